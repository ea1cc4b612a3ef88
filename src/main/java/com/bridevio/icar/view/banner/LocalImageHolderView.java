/*
 * Banner page whose data are drawable resource ids, each set directly on the page's image view.
 */
package com.bridevio.icar.view.banner;

import android.content.Context;

/**
 * 显示本地图片资源的轮播页
 */
public class LocalImageHolderView extends ImageHolderView<Integer> {

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}

package com.bridevio.icar.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 显示本地图片资源的轮播页
 */
public class LocalImageHolderView implements ConvenientBanner.Holder<Integer> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}

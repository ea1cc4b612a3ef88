/*
 * Banner page whose data is an image address string, passed to MyImageLoader.getLoaer to load into
 * the page's image view.
 */
package com.bridevio.icar.view.banner;

import android.content.Context;

import com.bridevio.icar.util.MyImageLoader;

/**
 * 显示网络图片的轮播页
 */
public class NetworkImageHolderView extends ImageHolderView<String> {

    @Override
    public void UpdateUI(Context context, int position, String data) {
        MyImageLoader.getLoaer(context).displayImage(data, imageView);
    }
}

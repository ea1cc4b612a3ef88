package com.bridevio.icar.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bridevio.icar.util.MyImageLoader;

/**
 * 显示网络图片的轮播页
 */
public class NetworkImageHolderView implements ConvenientBanner.Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        MyImageLoader.getLoaer(context).displayImage(data, imageView);
    }
}

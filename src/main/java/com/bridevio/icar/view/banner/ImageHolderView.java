/*
 * Base banner page: createView makes a fresh ImageView stretched to fill the page and keeps it in
 * imageView, where the subclass's UpdateUI shows the data.
 */
package com.bridevio.icar.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 轮播的一页：铺满的一张图片，子类把每页的数据显示在 imageView 上
 */
public abstract class ImageHolderView<T> implements ConvenientBanner.Holder<T> {

    /**
     * Set by createView, so UpdateUI relies on createView having run first, which is the order the
     * banner uses.
     */
    protected ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}

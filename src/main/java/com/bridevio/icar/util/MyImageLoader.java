/*
 * Builds Universal Image Loader display options for user icons. Both kinds cache in memory and on
 * disk, and decode as RGB_565, which uses 2 bytes per pixel and drops transparency; the round kind
 * adds a corner radius of 90 pixels.
 */
package com.bridevio.icar.util;

import android.graphics.Bitmap;

import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.icar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MyImageLoader extends BridevioImageLoader {

    /**
     * 用于正方形显示的options
     */
    public static DisplayImageOptions userIcon(int IconOnEmpty) {
        // showStubImage sets the same loading image as showImageOnLoading, and since it is called
        // last, IconOnEmpty replaces star1 while loading; IconOnEmpty also shows for an empty URI
        // or a failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(
                true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(IconOnEmpty).showImageOnFail(IconOnEmpty).showImageOnLoading(R.drawable.star1)
                .showStubImage(IconOnEmpty).cacheOnDisk(true).build();
        return options;
    }

    /**
     * 用于圆形显示的options
     */
    public static DisplayImageOptions userRoundIcon(int IconOnEmpty) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(
                true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(90))
                .showImageForEmptyUri(IconOnEmpty).showImageOnFail(IconOnEmpty).showImageOnLoading(R.drawable.star1)
                .showStubImage(IconOnEmpty).cacheOnDisk(true).build();
        return options;
    }


}

package com.bridevio.icar.util;

import android.content.Context;

import com.example.mvplibrary.utils.system_utils.DensityUtils;

/**
 * Sizes for the older versions' screens: dp to pixels, and the screen's size in pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

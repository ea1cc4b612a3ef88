package com.bridevio.common.util;

import android.content.Context;

import com.example.mvplibrary.utils.system_utils.DensityUtils;

/**
 * Sizes in pixels for the older versions' views.
 */
public class PixelFormat {

    public static int formatDipToPx(Context context, float dip) {
        return DensityUtils.dp2px(context, dip);
    }
}

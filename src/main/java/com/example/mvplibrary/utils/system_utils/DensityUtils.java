package com.example.mvplibrary.utils.system_utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp与px转换
 */
public class DensityUtils {

    /**
     * dp转px，四舍五入到整像素; without a context (an adapter before its first row) the screen's density
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp，四舍五入
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}

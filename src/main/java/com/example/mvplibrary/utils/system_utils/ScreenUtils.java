/*
 * Reads screen dimensions in pixels from display metrics, the real display size and the platform's
 * status bar dimension resource. Navigation bar visibility comes from the decor view's navigation
 * bar background when that view exists. Otherwise it is inferred from the gap between the real and
 * the usable display height.
 */
package com.example.mvplibrary.utils.system_utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/**
 * 屏幕尺寸（单位px）
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        // Resource display metrics follow the current configuration, so width and height swap on
        // rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕可用高度（px，不含虚拟导航栏）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实高度（px，含虚拟导航栏）
     */
    public static int getRootScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes system decorations such as the navigation bar, unlike getMetrics.
        display.getRealSize(size);
        return size.y;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusHeight(Context context) {
        return getStatusHeight(context.getResources());
    }

    /**
     * 状态栏高度（px），取系统资源
     */
    public static int getStatusBarHeight() {
        // Resources.getSystem needs no Context and reads the platform's own resources.
        return getStatusHeight(Resources.getSystem());
    }

    private static int getStatusHeight(Resources resources) {
        // The dimension is looked up by name in the android package; an id of 0, meaning not
        // found, yields a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 虚拟导航栏高度（px）：真实高度与可用高度之差
     */
    public static int getVirtualBarHeigh(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Trace: a real height of 2340 and a usable height of 2210 give 130; the result is 0 when
        // no navigation bar takes screen space.
        return getRootScreenHeight(activity) - metrics.heightPixels;
    }

    /**
     * 是否显示虚拟导航栏
     */
    public static boolean isShowNavigationBar(Activity activity) {
        View navigationBar = activity.getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        // When the decor view has no navigation bar background view, the height difference decides
        // instead.
        if (navigationBar != null) {
            return navigationBar.getVisibility() == View.VISIBLE;
        }
        return getVirtualBarHeigh(activity) > 0;
    }
}

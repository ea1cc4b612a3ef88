/*
 * Sets the status bar color, makes the bar transparent with content drawn beneath it, switches its
 * icons between dark and light, and asks the content root to pad for system windows. Each change
 * is made on the Activity's window or decor view. The system UI flags are combined with the ones
 * already set rather than replacing them.
 */
package com.example.mvplibrary.utils.system_utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色、文字颜色
 */
public class StatusBarUtils {

    /**
     * 设置状态栏背景色
     *
     * @param colorResId 颜色资源id
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (activity == null)
            return;
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // colorResId is a resource id, not a color value, and is resolved here through
        // ContextCompat.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setWindowStatusBarTransparent(Activity activity) {
        // activity must not be null here, since this method has no guard like the others.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
        // insets steady while bars show or hide; OR-ing keeps the flags already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param isLightMode true：状态栏文字、图标为深色（用于浅色状态栏）
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        setAndroidNativeLightStatusBar(activity, isLightMode);
    }

    /**
     * @param dark true：状态栏文字、图标为深色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity == null)
            return;
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            // LIGHT_STATUS_BAR asks for dark status bar icons and text, and it takes effect only
            // from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only this bit is cleared, so the other flags stay as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 内容根布局留出状态栏的位置
     */
    public static void setFitsSystemWindows(Activity activity) {
        if (activity == null)
            return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the layout set by setContentView; if no content has
        // been set, nothing happens.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }
}

/*
 * Applies a set of popup options to a PopupWindow. PopupParams collects the content, size, touch,
 * dimming and animation settings, and apply pushes them into a PopupController in a fixed order.
 * The controller keeps the content view and the requested height so they can be read later. It
 * dims the host Activity's whole window by changing the window's alpha.
 */
package com.example.mvplibrary.popup.popup_window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * CommonPopupWindow/TransparentPopupWindow的内容、尺寸、动画及背景透明度
 */
class PopupController {
    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    /**
     * Set during apply; stays null when neither a view nor a layout id was given.
     */
    View mPopupView;
    private int mHeight;

    PopupController(Activity activity, PopupWindow popupWindow) {
        this.mActivity = activity;
        this.mPopupWindow = popupWindow;
    }

    /**
     * Inflating with a null parent drops the layout root's layout_* attributes, so the window
     * width and height set in setWidthAndHeight decide the popup's size.
     */
    private void setView(int layoutResId) {
        mPopupView = LayoutInflater.from(mActivity).inflate(layoutResId, null);
        mPopupWindow.setContentView(mPopupView);
    }

    private void setView(View view) {
        mPopupView = view;
        mPopupWindow.setContentView(mPopupView);
    }

    private void setWidthAndHeight(int width, int height) {
        // Stores the raw argument, so an unset height of 0 reads back as 0 even though the window
        // itself gets WRAP_CONTENT.
        mHeight = height;
        // Only 0 is treated as unset and mapped to WRAP_CONTENT; MATCH_PARENT (-1), WRAP_CONTENT
        // and pixel sizes pass through unchanged.
        mPopupWindow.setWidth(width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width);
        mPopupWindow.setHeight(height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height);
    }

    /**
     * 设置的高度（未设置或为MATCH_PARENT/WRAP_CONTENT时不大于0）
     */
    int getHeight() {
        return mHeight;
    }

    /**
     * 设置Activity窗口透明度，1为不透明
     */
    void setBackGroundLevel(float level) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha applies to the whole Activity window and nothing here restores it, so the
        // screen stays dimmed until something sets it back to 1.
        params.alpha = level;
        window.setAttributes(params);
    }

    private void setOutsideTouchable(boolean touchable) {
        // A transparent background is set alongside the touch flags, and focusable follows
        // touchable, so a touchable popup also takes key input such as back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(touchable);
        mPopupWindow.setFocusable(touchable);
    }

    static class PopupParams {
        final Activity mActivity;
        int layoutResId;
        View mView;
        int mWidth, mHeight;
        boolean isShowBg, isShowAnim;
        float bg_level;
        int animationStyle;
        /**
         * Defaults to true, so outside touch and focus are on unless a caller turns them off.
         */
        boolean isTouchable = true;

        PopupParams(Activity activity) {
            this.mActivity = activity;
        }

        void apply(PopupController controller) {
            // A supplied View wins over layoutResId; with neither, the window's existing content
            // is left as it is.
            if (mView != null) {
                controller.setView(mView);
            } else if (layoutResId != 0) {
                controller.setView(layoutResId);
            }
            // Always applied, so a width or height left at 0 becomes WRAP_CONTENT.
            controller.setWidthAndHeight(mWidth, mHeight);
            controller.setOutsideTouchable(isTouchable);
            // bg_level is used only when isShowBg is set; otherwise the Activity's alpha is not
            // touched.
            if (isShowBg) {
                controller.setBackGroundLevel(bg_level);
            }
            if (isShowAnim) {
                controller.mPopupWindow.setAnimationStyle(animationStyle);
            }
        }
    }
}

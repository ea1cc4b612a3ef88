/*
 * Builds and shows a PopupWindow whose content, size and animation come from the nested Builder
 * and are applied through a PopupController. create() fills the controller from PopupParams, calls
 * the optional child-view callback for layout-id content and measures the content view, which
 * getWidth and getHeight then report. Before showing, each showAsDropDown overload may fit the
 * height to the space below the anchor. It shows and dismisses with the controller's background
 * level at 1f, so the level is never lowered.
 */
package com.example.mvplibrary.popup.popup_window;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import com.example.mvplibrary.utils.system_utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class TransparentPopupWindow extends PopupWindow {
    /**
     * Filled by Builder.create() through PopupParams.apply and used by the show, dismiss and size
     * methods.
     */
    final PopupController controller;

    /**
     * A weak reference, so the window does not keep the Activity alive; once it is gone the height
     * fitting is skipped.
     */
    private WeakReference<Activity> app;

    /**
     * Private, so instances come only from Builder.create().
     */
    private TransparentPopupWindow(Activity app) {
        this.app = new WeakReference<>(app);
        controller = new PopupController(app, this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Sets the same 1f level used when showing, so the level stays at 1f on both paths.
        controller.setBackGroundLevel(1f);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (app.get() != null) {
            //根据是否显示虚拟导航栏对view的大小做处理
            selfAdaptionHeight(anchor);
        }
        // Uses 1f, where CommonPopupWindow uses 0.5f.
        controller.setBackGroundLevel(1f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (app.get() != null) {
            //根据是否显示虚拟导航栏对view的大小做处理
            selfAdaptionHeight(anchor);
        }
        controller.setBackGroundLevel(1f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // No Activity check here, but selfAdaptionHeight checks it again before using it.
        selfAdaptionHeight(anchor);
        controller.setBackGroundLevel(1f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);

    }

    private void selfAdaptionHeight(View anchor) {
        // Runs only when the controller's height is not positive. Example: root height 1920, no
        // navigation bar and anchor bottom at 400 gives setHeight(1520).
        if (controller.getHeight() <= 0 && app.get() != null) {
            //获取view在整个屏幕中的位置（矩形的左上角和右下角坐标）
            Rect outRect = new Rect();
            // Gives the anchor's visible bounds in screen coordinates; its bottom is where the
            // popup's free space starts.
            anchor.getGlobalVisibleRect(outRect);
            int navigation = 0;
            if (ScreenUtils.isShowNavigationBar(app.get())) {
                //获取虚拟导航栏的高度
                navigation = ScreenUtils.getVirtualBarHeigh(app.get());
            }
            //设置PopupWindow的高度，
            setHeight(ScreenUtils.getRootScreenHeight(app.get()) - navigation - outRect.bottom);
        }
    }

    /**
     * Stores settings in PopupParams made from the Activity until create() turns them into a
     * window.
     */
    public static class Builder {
        private final PopupController.PopupParams params;
        private ViewInterface listener;

        /**
         * @param app 这里要注意传activity，如果传了ApplicationContext内存泄漏内存泄漏，application不允许显示window
         */
        public Builder(Activity app) {
            params = new PopupController.PopupParams(app);
        }

        /**
         * 设置PopupWindow的ContentView
         */
        public Builder setView(int layoutResId) {
            // The two setView methods clear each other, so whichever is called last wins.
            params.mView = null;
            params.layoutResId = layoutResId;
            return this;
        }

        public Builder setView(View view) {
            params.mView = view;
            params.layoutResId = 0;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置view的宽高
         */
        public Builder setWidthAndHeight(int width, int height) {
            params.mWidth = width;
            params.mHeight = height;
            return this;
        }

        /**
         * 设置背景透明度
         */
        public Builder setBackGroundLevel(float level) {
            params.isShowBg = true;
            params.bg_level = level;
            return this;
        }

        /**
         * 设置外部是否可点击
         */
        public Builder setOutsideTouchable(boolean touchable) {
            params.isTouchable = touchable;
            return this;
        }

        /**
         * 设置弹窗入场和出场动画
         */
        public Builder setAnimationStyle(int animationStyle) {
            params.isShowAnim = true;
            params.animationStyle = animationStyle;
            return this;
        }

        public TransparentPopupWindow create() {
            final TransparentPopupWindow P = new TransparentPopupWindow(params.mActivity);
            // Must come first, as it fills controller.mPopupView, which the callback and the
            // measuring use.
            params.apply(P.controller);
            //监听事件回调
            if (listener != null && params.layoutResId != 0) {
                listener.getChildView(P.controller.mPopupView, params.layoutResId);
            }
            // Measures now so getWidth and getHeight give sizes before the window is shown.
            CommonUtil.measureWidthAndHeight(P.controller.mPopupView);
            return P;
        }
    }


    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    @Override
    public int getWidth() {
        // Reports the content view's measured width from create(), not the width set on the
        // PopupWindow.
        return controller.mPopupView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.mPopupView.getMeasuredHeight();
    }
}

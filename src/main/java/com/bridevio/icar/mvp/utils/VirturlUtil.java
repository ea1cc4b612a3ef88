/*
 * Keeps a root view's height equal to the bottom edge of the window's visible frame, checked on
 * every global layout pass. The listener remembers the last height it applied, so layout params
 * change only when that bottom edge moves, e.g. when the navigation bar shows or hides.
 */
package com.bridevio.icar.mvp.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 沉浸式界面下虚拟导航键遮挡底部：把根布局的高度限制在可见区域底部之内，导航键显示/隐藏时跟着变
 */
public class VirturlUtil {

    public static void assistActivity(final View content) {
        if (content == null)
            return;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int usableHeightNow = r.bottom;
                // Skips 0 and unchanged values; since requestLayout causes another layout pass,
                // the change check is what stops the listener from re-running forever.
                if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
                    usableHeightPrevious = usableHeightNow;
                    ViewGroup.LayoutParams params = content.getLayoutParams();
                    // r.bottom is counted from the top of the screen, so the height includes any
                    // area above the view.
                    params.height = usableHeightNow;
                    content.requestLayout();
                }
            }
        });
    }
}

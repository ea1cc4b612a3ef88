/*
 * Reports soft keyboard show and hide events for an activity to a KeyboardListener. assistActivity
 * attaches a global layout listener to the content view's first child. On each layout pass the
 * visible frame height (bottom minus top) is compared with the last value. When it has changed,
 * its difference from the root view height decides which callback fires. Unlike
 * AndroidBug5497Workaround, it resizes nothing.
 */
package com.bridevio.icar.mvp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * @describe #监听软键盘的显示与隐藏
 */
public class GoodsDetailsKeyboardShelterEditTextBugUtil {

    /**
     * To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
     */
    private int viewTop;
    /**
     * May be null; changes are then measured but not reported.
     */
    private KeyboardListener mKeyboardListener;

    public static void assistActivity(Activity activity, int vHight, KeyboardListener listener) {
        new GoodsDetailsKeyboardShelterEditTextBugUtil(activity, vHight,listener);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the check and reports once.
     */
    private int usableHeightPrevious;

    private GoodsDetailsKeyboardShelterEditTextBugUtil(Activity activity, int vHight, KeyboardListener listener) {
        viewTop = vHight;
        mKeyboardListener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();

        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;//软键盘的高度
            usableHeightPrevious = usableHeightNow;
            int hight = usableHeightSansKeyboard-heightDifference;

            Math.abs(viewTop -hight);

            // A gap over a quarter of the root height means the keyboard is shown: with a 2000 px
            // root and 1100 px visible, the gap is 900 > 500. showKeyboard then receives
            // usableHeightNow (1100), not the 900 gap.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if(mKeyboardListener!=null)
                mKeyboardListener.showKeyboard(usableHeightNow);

            } else {
                if(mKeyboardListener!=null)
                mKeyboardListener.hideKeyboard();
            }
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }


    /**
     * 添加键盘显示隐藏监听
     */
    public interface KeyboardListener {
        void showKeyboard(int keyboardHeight);

        void hideKeyboard();
    }
}

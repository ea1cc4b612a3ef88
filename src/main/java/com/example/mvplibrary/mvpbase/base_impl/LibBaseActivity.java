/*
 * Activity base on top of SwipeBackActivity. On create it sets mContext and the
 * InputMethodManager, adds the activity to ActivityManager's collection and configures the
 * swipe-back layout; on destroy it removes the activity again. It also hides the soft keyboard on
 * every touch-down while a focused view has a window token, unless a subclass turns that off with
 * setClickSpaceHideKeyboard(false).
 */
package com.example.mvplibrary.mvpbase.base_impl;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.example.mvplibrary.mvpbase.base_impl.swipe_back.SwipeBackActivity;
import com.example.mvplibrary.mvpbase.base_impl.swipe_back.SwipeBackLayout;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.example.mvplibrary.utils.debug_util.L;

/**
 * 主要完成一些 添加到activity集合管理 隐藏键盘 显示键盘
 */
public abstract class LibBaseActivity extends SwipeBackActivity {
    /**
     * 为了方便 设置获取状态 选择获取资源
     */
    protected Context mContext = null;
    /**
     * Fetched in onCreate and null before that, which is why showKeyboard and hideKeyboard check
     * it.
     */
    protected InputMethodManager imm;


    protected SwipeBackLayout mSwipeBackLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before subclass onCreate code that runs after super, so subclasses can use
        // mContext there.
        mContext = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //这里只是将 它加入了集合 并不能 去 监听他状态
        ActivityManager.getAppInstance().addActivity(this);
        initSwipeBackLayout();
    }
    private void initSwipeBackLayout() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(1);

    }
    /**
     * 点击 隐藏键盘的
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture, including a tap
        // on the focused field itself. The event is always passed on to super, so the touched view
        // still handles it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isClickSpaceHideKeyboard() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 弹出键盘 给当前焦点控件
     */
    protected void showKeyboard() {
        if (imm != null && getCurrentFocus() != null) {
            imm.showSoftInput(getCurrentFocus(), 0);
        } else {
            L.e("imm is null or can not find current focus");
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            // HIDE_NOT_ALWAYS leaves in place a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            L.e("imm is null or can not find current focus");
        }
    }

    /**
     * 从activity集合中移除
     */
    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the collection no longer holds this activity once it
        // is destroyed.
        ActivityManager.getAppInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 是否点击 空白处 自动隐藏键盘
     */
    private boolean isClickSpaceHideKeyboard = true;
    /**
     * The field defaults to true, so every subclass hides the keyboard on touch unless it passes
     * false here.
     */
    public void setClickSpaceHideKeyboard(boolean isClickSpaceHideKeyboard) {
        this.isClickSpaceHideKeyboard = isClickSpaceHideKeyboard;
    }

    public boolean isClickSpaceHideKeyboard() {
        return isClickSpaceHideKeyboard;
    }
}

/*
 * A ScrollView that passes every size change to one listener, for example when the soft keyboard
 * shrinks or restores the window.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 尺寸变化（软键盘弹出、收起）时通知监听者的 ScrollView
 */
public class KeyBoardScrollview extends ScrollView {

    public interface OnResizeRelativeListener {
        void OnResizeRelative(int w, int h, int oldw, int oldh);
    }

    private OnResizeRelativeListener mListener;

    public KeyBoardScrollview(Context context) {
        super(context);
    }

    public KeyBoardScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeRelativeListener(OnResizeRelativeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super runs first, so ScrollView's own size handling finishes before the listener is
        // called.
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, only ScrollView handles the change.
        if (mListener != null) {
            mListener.OnResizeRelative(w, h, oldw, oldh);
        }
    }
}

/*
 * Wraps the window content of each subclass in a SwipeBackLayout. The layout is created in
 * onCreate and moved into the decor in onPostCreate, after the subclass has set its content view.
 * The gesture stays on unless setSwipeBackEnable turns it off.
 */
package com.example.mvplibrary.mvpbase.base_impl.swipe_back;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 支持侧滑返回的Activity，默认开启
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // By onPostCreate the decor's first child already holds the content view that the layout
        // must take over.
        mSwipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }
}

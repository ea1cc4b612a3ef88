/*
 * Base screen for the older versions' pages: onCreate runs BaseActivity's setup, then puts the
 * screen on MyApplication's stack.
 */
package com.bridevio.icar.base;

import android.os.Bundle;
import android.util.TypedValue;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.application.MyApplication;

/**
 * BaseActivity that joins the older versions' open screens (MyApplication.tagStack) by itself.
 */
public class MyBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }

    protected int dp2px(int dpValue) {
        // Scales by display density; for example, 10 dp at density 2.0 gives 20 px, and the cast
        // drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}

/*
 * Fixes the setup order for subclasses: after the base onCreate, it calls initView with the saved
 * state, then initUIWidget, initLogic and setUI, in that sequence.
 */
package com.bridevio.icar;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import com.bridevio.common.activity.base.BaseActivity;

public abstract class MyActivity extends BaseActivity {


    protected Context ctx = this;
    protected int requesting = 0;
    protected int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        initUIWidget();
        initLogic();
        setUI();
    }

    /**
     * Converts using the display density and truncates; at density 2.0, 16 dp gives 32 px.
     */
    protected int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initUIWidget();

    protected abstract void initLogic();

    protected abstract void setUI();


}

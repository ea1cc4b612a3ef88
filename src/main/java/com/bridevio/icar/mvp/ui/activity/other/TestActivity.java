/*
 * Opens a screen with a fixed title on the activity_test layout, with no presenter, receiver or
 * loaded data. Its only actions are starting itself and opening LoginActivity when unLogin() is
 * called.
 */
package com.bridevio.icar.mvp.ui.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        // The activity starts only when FastClick.isFastClick() returns true.
        if (FastClick.isFastClick()){
            Intent intent = new Intent(context,TestActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected String getTitleText() {
        // The title comes from this fixed string, since initView makes no setTitleText call.
        return "测试ViewPager";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Hosts one ExtensionActivityFragment, created with the tag "very_choosy", in the
 * ll_very_choosy_activity container of activity_very_choosy, under a white status bar with dark
 * icons. initView adds the fragment once. There is no title, presenter, receiver or click
 * handling, and unLogin does nothing.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.fragment.ExtensionActivityFragment;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class VeryChoosyActivity extends BaseActivity {

    public static void start(Context context) {
        // Starts the screen only when FastClick.isFastClick() returns true.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, VeryChoosyActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //设置状态栏字符颜色
        StatusBarUtils.setStatusBarLightMode(this, true);
        initShowFragment();
    }

    private void initShowFragment() {
        // After recreation the fragment manager may already have restored a fragment into the
        // container. Adding another would show two copies, so the method returns early.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_very_choosy_activity) != null) {
            return;
        }
        ExtensionActivityFragment mExtensionActivityFragment = ExtensionActivityFragment.newInstance("very_choosy");
        // commitAllowingStateLoss means the add is not rejected after state is saved, but such a
        // transaction is not kept in the saved state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_very_choosy_activity, mExtensionActivityFragment)
                .commitAllowingStateLoss();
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
    protected int getContentLayout() {
        return R.layout.activity_very_choosy;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void unLogin() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}

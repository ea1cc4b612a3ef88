/*
 * Hosts one ExtensionActivityFragment, created with the tag "extension", inside the
 * ll_extension_activity container of activity_extension, plus a button that opens
 * BranchSellIntroductionActivity. initView sets a white status bar with dark icons, makes the
 * activity the button's click listener, then adds the fragment. No title, presenter, receiver or
 * intent filter is supplied, and unLogin does nothing.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.BranchSellIntroductionActivity;
import com.bridevio.icar.mvp.ui.fragment.ExtensionActivityFragment;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class ExtensionActivity extends BaseActivity {
    /**
     * Launches only when FastClick.isFastClick() returns true; otherwise nothing happens.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, ExtensionActivity.class);
            context.startActivity(intent);
        }
    }

    private TextView mTvExtensionActivity;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //设置状态栏字符颜色
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTvExtensionActivity=(TextView)findViewById(R.id.tv_extension_activity);
        // The activity itself is the listener, so taps on the button reach onClick below.
        mTvExtensionActivity.setOnClickListener(this);
        initShowFragment();
    }

    private void initShowFragment(){
        // After recreation the fragment manager restores the earlier fragment into this container.
        // Adding again would stack a second copy, so the method returns early.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_extension_activity) != null) {
            return;
        }
        ExtensionActivityFragment mExtensionActivityFragment=ExtensionActivityFragment.newInstance("extension");
        // commitAllowingStateLoss lets the add go through even after state has been saved. The
        // cost is that such a transaction is not kept if the activity is later restored from that
        // state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_extension_activity, mExtensionActivityFragment)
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
        return R.layout.activity_extension;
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
        // Only the tv_extension_activity button is handled; other view ids fall through the switch
        // without effect.
        switch (v.getId()){
            case R.id.tv_extension_activity:
                BranchSellIntroductionActivity.start(mContext,2);
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}

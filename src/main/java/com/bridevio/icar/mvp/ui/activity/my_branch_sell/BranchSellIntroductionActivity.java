/*
 * Shows a static guide page that comes in two variants, chosen by an int extra passed to start.
 * The extra is copied into type in onCreate, and getContentLayout and getTitleText both branch on
 * getType to pick the layout and the title. The page has no data loading, click handling or
 * broadcast receiver. Its only other work is setting a white status bar with light-mode icons, and
 * it opens LoginActivity when the presenter reports the user as not logged in.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.BranchSellIntroductionContact;
import com.bridevio.icar.mvp.presenter.presenter.BranchSellIntroductionPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

/**
 * 功能描述： 分销攻略
 */
public class BranchSellIntroductionActivity extends BaseActivity<BranchSellIntroductionContact.presenter> implements View.OnClickListener, BranchSellIntroductionContact.view {

    /**
     * Values for the "type" extra; only EXTENSION is tested for, so any other value, such as 3,
     * gets the branch-sell page.
     */
    public static final int BRANCH_SELL = 1;
    public static final int EXTENSION = 2;

    /**
     * Starts at BRANCH_SELL and is overwritten from the launching intent in onCreate.
     */
    private int type = 1;

    /**
     * Builds the intent and puts type under the "type" key. It only starts the activity when
     * FastClick.isFastClick() returns true.
     */
    public static void start(Context context, int type) {
        if (FastClick.isFastClick()) {
            Intent mIntent = new Intent(context, BranchSellIntroductionActivity.class);
            mIntent.putExtra("type", type);
            context.startActivity(mIntent);
        }
    }

    @Override
    public BranchSellIntroductionContact.presenter initPresenter() {
        return new BranchSellIntroductionPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so type is already set if the base class asks for the layout
        // or title while it is being created. A missing extra falls back to BRANCH_SELL.
        type = getIntent().getIntExtra("type", BRANCH_SELL);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return getType() == EXTENSION ? R.layout.activity_extension_introduction : R.layout.activity_branch_sell_introduction;
    }

    @Override
    protected String getTitleText() {
        return getType() == EXTENSION ? "推广说明" : "分销攻略";
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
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
    public void onClick(View view) {
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    public int getType() {
        return type;
    }
}

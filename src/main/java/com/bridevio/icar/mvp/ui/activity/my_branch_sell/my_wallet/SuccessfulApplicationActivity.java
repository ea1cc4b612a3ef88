/*
 * Confirmation screen shown after a withdrawal application is made. It keeps the order number
 * passed to start and opens CashWithdrawalDetailsActivity with it when the details text is tapped.
 * It implements WithdrawalContact.view, but loadData requests nothing and every presenter callback
 * is empty, so the screen starts no requests of its own.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalModel;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.presenter.contact.WithdrawalContact;
import com.bridevio.icar.mvp.presenter.presenter.WithdrawalPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

/**
 * 申请成功
 */
public class SuccessfulApplicationActivity extends BaseActivity<WithdrawalContact.presenter> implements View.OnClickListener, WithdrawalContact.view {

    private TextView tvSeeDetails;
    /**
     * Replaced in initView by the "order_sn" extra; getStringExtra returns null if the launching
     * intent lacks it.
     */
    private String order_sn = "";

    /**
     * The screen launches only when FastClick.isFastClick() returns true; the order number travels
     * as the "order_sn" extra.
     */
    public static void start(Context context, String order_sn) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, SuccessfulApplicationActivity.class);
            intent.putExtra("order_sn",order_sn);
            context.startActivity(intent);
        }
    }

    @Override
    public WithdrawalContact.presenter initPresenter() {
        return new WithdrawalPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_successful_application;
    }

    @Override
    protected String getTitleText() {
        return "申请成功";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The order number is read before the click listener is attached, so onClick always sees
        // the value from the launching intent.
        order_sn = getIntent().getStringExtra("order_sn");
        tvSeeDetails = (TextView) findViewById(R.id.tv_see_details);
        tvSeeDetails.setOnClickListener(this);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        BroadcastReceiver mBaseActivityBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        return mBaseActivityBroadcast;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // An IntentFilter with no actions matches no broadcast intent.
        IntentFilter mMainBaseActivityFilter = new IntentFilter();
        return mMainBaseActivityFilter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_see_details) {
            // Passes the same order number on so the details screen can show that withdrawal.
            CashWithdrawalDetailsActivity.start(this, order_sn);
        }
    }

    @Override
    public void unLogin() {
        // When the presenter reports the user is not logged in, the login screen is opened.
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel model) {

    }

    @Override
    public void distributionGetCashOutLogsSuccess(CashWithdrawalRecordModel model) {

    }

    @Override
    public void distributionGetCouldCashOutTimesSuccess(CashWithdrawalModel model) {

    }

    @Override
    public void distributionGetWithdrawInfoSuccess(CashWithdrawalModel.WithdrawalDetails details) {

    }

    @Override
    public void distributionApplyCashOutSuccess(CashWithdrawalModel.WithdrawalDetails details) {

    }
}

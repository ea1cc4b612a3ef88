/*
 * Shows the result of a completed activity order. Order id, store id and order type come from
 * intent extras; loadData asks presenter.getOrderInfo, and getOrderInfoSuccess stores the model,
 * replaces the loading view with content and fills the texts. When the model reports a lottery, a
 * dialog shows its image, and a click opens the lottery detail. A "pay_complete_lottery_activity"
 * broadcast closes the screen and starts it again with the same extras; onDestroy releases the
 * dialog.
 */
package com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.PaymentCompletedModel;
import com.bridevio.icar.mvp.presenter.contact.PaymentCompletedContact;
import com.bridevio.icar.mvp.presenter.presenter.PaymentCompletedPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.my_activity.MyServicePlanDetailOtherActivity;
import com.bridevio.icar.mvp.ui.dialog.PayCompleteLotteryActivityDialog;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ActivityPaymentCompletedActivity extends BaseActivity<PaymentCompletedContact.presenter> implements PaymentCompletedContact.view {

    /**
     * Defaults to 0 when the extra is absent; it is sent as text to the presenter and to the order
     * detail screen.
     */
    private int order_id;//订单ID
    private int sstore_id;
    private String order_type;
    private PaymentCompletedModel mPaymentCompletedModel;
    private TextView mTvPaymentCompletedActivityName,
            mTvPaymentCompletedPayTime,
            mTvPaymentCompletedPayAmount,
            mTvPaymentCompletedOwnerPhone,
            mTvPaymentCompletedShowOrder;
    private LinearLayout mLlPaymentCompletedMoreActivity;
    private PayCompleteLotteryActivityDialog mPayCompleteLotteryActivityDialog;

    /**
     * Called by ActivityOrderConfirmActivity after a zero-cost purchase and by the receiver below;
     * nothing is launched unless FastClick.isFastClick() returns true.
     */
    public static void start(Context mContext, int order_id, int sstore_id, String order_type) {
        if (!FastClick.isFastClick()) {return;}
        Intent intent = new Intent(mContext, ActivityPaymentCompletedActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("sstore_id", sstore_id);
        intent.putExtra("order_type", order_type);
        mContext.startActivity(intent);
    }

    @Override
    public PaymentCompletedContact.presenter initPresenter() {
        return new PaymentCompletedPresenter(this);
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.payment_completed);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_activity_payment_completed;
    }

    @Override
    protected void initView() {
        // The loading view remains until getOrderInfoSuccess calls showContent; swipe-back is
        // turned off so the page can only be left through its own actions.
        showLoadingView();
        setSwipeBackEnable(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        order_id = getIntent().getIntExtra("order_id", 0);
        order_type  = getIntent().getStringExtra("order_type");
        mTvPaymentCompletedActivityName = findViewById(R.id.tv_payment_completed_activity_name);
        mTvPaymentCompletedPayTime = findViewById(R.id.tv_payment_completed_pay_time);
        mTvPaymentCompletedPayAmount = findViewById(R.id.tv_payment_completed_pay_amount);
        mTvPaymentCompletedOwnerPhone = findViewById(R.id.tv_payment_completed_owner_phone);
        mTvPaymentCompletedShowOrder = findViewById(R.id.tv_payment_completed_show_order);
        mLlPaymentCompletedMoreActivity = findViewById(R.id.ll_payment_completed_more_activity);
        mTvPaymentCompletedShowOrder.setOnClickListener(this);
        mLlPaymentCompletedMoreActivity.setOnClickListener(this);

    }


    private void setData() {
        if (mPaymentCompletedModel != null) {
            ViewSetTextUtils.setTextViewText(mTvPaymentCompletedActivityName, mPaymentCompletedModel.getOrder_show_name());
            ViewSetTextUtils.setTextViewText(mTvPaymentCompletedPayTime, mPaymentCompletedModel.getOrder_time());
            // For example, an order_cost of "99.00" shows as "¥99.00".
            ViewSetTextUtils.setTextViewText(mTvPaymentCompletedPayAmount, "¥", mPaymentCompletedModel.getOrder_cost());
            ViewSetTextUtils.setTextViewText(mTvPaymentCompletedOwnerPhone, mPaymentCompletedModel.getPhone_mob());
            // A lottery is shown only when is_exist_lottery is exactly "1"; the dialog is created
            // once and reused, but its click listener is set again on each call.
            if (TextUtils.equals(mPaymentCompletedModel.getIs_exist_lottery(), "1")) {
                if (mPayCompleteLotteryActivityDialog == null) {
                    mPayCompleteLotteryActivityDialog = new PayCompleteLotteryActivityDialog(mContext);
                }
                mPayCompleteLotteryActivityDialog.setmOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the lottery detail with an empty last argument, destroys the
                        // dialog and sets the shared static Contants.isPayCompleted to true.
                        JumpMiniProgramUtil.jumpLotteryActivityDetail(getApplicationContext(), mPaymentCompletedModel.getLottery_activity_id(), "");
                        mPayCompleteLotteryActivityDialog.onDestroy();
                        Contants.isPayCompleted = true;
                    }
                });
                mPayCompleteLotteryActivityDialog.show(mPaymentCompletedModel.getLottery_image_url());
            }
        }
    }

    @Override
    protected void loadData() {
        // Both ints are sent as strings, e.g. order_id 0 becomes "0".
        presenter.getOrderInfo("" + sstore_id, "" + order_id, order_type);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons close this screen after navigating; the order detail opens only once
            // the order info has loaded.
            case R.id.ll_payment_completed_more_activity:
                SpecialOfferListActivity.start(mContext, sstore_id);
                finish();
                break;
            case R.id.tv_payment_completed_show_order:
                if (mPaymentCompletedModel != null) {
                    MyServicePlanDetailOtherActivity.start(mContext, order_id+ "");
                    finish();
                }
                break;

        }
    }

    @Override
    public void getOrderInfoSuccess(PaymentCompletedModel mPaymentCompletedModel) {
        this.mPaymentCompletedModel = mPaymentCompletedModel;
        showContent();
        setData();

    }


    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    // Closes this instance and starts a new one with the same order, store and
                    // type, which loads the order info again; start's FastClick check still
                    // applies to the relaunch.
                    case "pay_complete_lottery_activity"://抽奖活动
                        finish();
                        start(mContext, order_id, sstore_id,order_type);
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Only the lottery action is registered, so the receiver handles nothing else.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_complete_lottery_activity");
        return intentFilter;
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only if a lottery was shown, hence the null check.
        if (mPayCompleteLotteryActivityDialog != null) {
            mPayCompleteLotteryActivityDialog.onDestroy();
        }
        super.onDestroy();
    }
}

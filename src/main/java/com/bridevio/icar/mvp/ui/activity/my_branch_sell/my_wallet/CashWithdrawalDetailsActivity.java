/*
 * Shows one withdrawal application: amount, number, time, card, status and the list of audit
 * steps. start passes the withdrawal id as the order_sn extra, initView reads it and loadData
 * sends it to the presenter. When distributionGetWithdrawInfoSuccess answers, the details are
 * stored, the flow steps go to the adapter and updateUi fills the text fields. The other
 * callbacks, the receiver and the click handler are empty because this screen makes only this one
 * request.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalModel;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.presenter.contact.WithdrawalContact;
import com.bridevio.icar.mvp.presenter.presenter.WithdrawalPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CashWithdrawalDetailsAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 现金提现详情
 */

public class CashWithdrawalDetailsActivity extends BaseActivity<WithdrawalContact.presenter>
        implements View.OnClickListener, WithdrawalContact.view {


    private TextView tvAmount;
    private RecyclerView rvAuditStatus;
    CashWithdrawalDetailsAdapter mCashWithdrawalDetailsAdapter;
    /**
     * Replaced by the answer's own flow list; the empty list is only the starting value.
     */
    List<CashWithdrawalModel.WithdrawalDetails.Flow> mWithdrawalDetailsList = new LinkedList<>();
    CashWithdrawalModel.WithdrawalDetails mWithdrawalDetails;
    private TextView tvWithdrawalNo;
    private TextView tvApplicationTime;
    private TextView tvWithdrawBankCard;
    private TextView tvWithdrawalAmount;
    private TextView tvWithdrawalStatus;

    /**
     * Empty until initView reads the extra; loadData sends whatever value it holds, so initView
     * must run first.
     */
    private String order_sn = "";

    public static void start(Context context, String order_sn) {
        //防止多次点击
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CashWithdrawalDetailsActivity.class);
            intent.putExtra("order_sn", order_sn);
            context.startActivity(intent);
        }
    }

    @Override
    public WithdrawalContact.presenter initPresenter() {
        return new WithdrawalPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "提现详情";
    }

    @Override
    protected void loadData() {
        presenter.distributionGetWithdrawInfoPresenter(order_sn);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        order_sn = getIntent().getStringExtra("order_sn");

        tvAmount = (TextView) findViewById(R.id.tv_amount);
        rvAuditStatus = (RecyclerView) findViewById(R.id.rv_audit_status);
        rvAuditStatus.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with its container instead of scrolling on its
        // own.
        rvAuditStatus.setNestedScrollingEnabled(false);
        rvAuditStatus.setLayoutManager(new LinearLayoutManager(this));
        mCashWithdrawalDetailsAdapter = new CashWithdrawalDetailsAdapter();
        rvAuditStatus.setAdapter(mCashWithdrawalDetailsAdapter);
        tvWithdrawalNo = (TextView) findViewById(R.id.tv_withdrawal_no);
        tvApplicationTime = (TextView) findViewById(R.id.tv_application_time);
        tvWithdrawBankCard = (TextView) findViewById(R.id.tv_withdraw_bank_card);
        tvWithdrawalAmount = (TextView) findViewById(R.id.tv_withdrawal_amount);
        tvWithdrawalStatus = (TextView) findViewById(R.id.tv_withdrawal_status);

    }

    /**
     * Needs mWithdrawalDetails, so it is called only after the info callback has set it. The
     * amount fills two views, and the card id is turned into text with + "".
     */
    private void updateUi() {
        ViewSetTextUtils.setTextViewText(tvAmount, mWithdrawalDetails.getMoney());
        ViewSetTextUtils.setTextViewText(tvWithdrawalNo, mWithdrawalDetails.getWithdraw_deposit_id());
        ViewSetTextUtils.setTextViewText(tvApplicationTime, mWithdrawalDetails.getApply_time());
        ViewSetTextUtils.setTextViewText(tvWithdrawBankCard, mWithdrawalDetails.getBlank_card_id() + "");
        ViewSetTextUtils.setTextViewText(tvWithdrawalAmount, mWithdrawalDetails.getMoney());
        ViewSetTextUtils.setTextViewText(tvWithdrawalStatus, setState(mWithdrawalDetails.getWithdraw_deposit_status()));
    }

    /**
     * 0 is pending review, 1 awaiting payment and 2 paid, while 3 and 4 both show failed. Any
     * other value gives an empty label.
     */
    private String setState(int s) {
        String state = "";
        switch (s) {
            case 0:
                state = "待审核";
                break;
            case 1:
                state = "待打款";
                break;
            case 2:
                state = "已打款";
                break;
            case 3:
            case 4:
                state = "失败";
                break;
        }
        return state;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // An empty filter matches no action, so the empty receiver above never fires.
        return new IntentFilter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_cash_withdrawal_details;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * Empty because this screen requests only the withdrawal info.
     */
    @Override
    public void distributionGetCouldCashOutTimesSuccess(CashWithdrawalModel CashWithdrawalModel) {

    }

    @Override
    public void distributionApplyCashOutSuccess(CashWithdrawalModel.WithdrawalDetails WithdrawalDetails) {

    }

    @Override
    public void distributionGetWithdrawInfoSuccess(CashWithdrawalModel.WithdrawalDetails WithdrawalDetails) {
        mWithdrawalDetails = WithdrawalDetails;
        mWithdrawalDetailsList = WithdrawalDetails.getFlow();
        // The flow list reaches the adapter before updateUi runs, so the steps and the text fields
        // come from the same answer.
        mCashWithdrawalDetailsAdapter.setNewData(mWithdrawalDetailsList);
        updateUi();
    }

    @Override
    public void distributionGetCashOutLogsSuccess(CashWithdrawalRecordModel CashWithdrawalRecordModel) {

    }

    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel MyBankCardModel) {

    }
}

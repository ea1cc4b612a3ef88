/*
 * Shows the wallet balances (withdrawable, not yet credited, credited, frozen) and sends taps on
 * to the bank-card, withdrawal, record and order screens. The data comes either from a model
 * passed in the "branchSellHome" extra, which initView reads, or from the presenter's balance
 * overview request when no model was passed. Both paths copy has_card, balance_can_withdrawn,
 * is_can_withdrawn and msg into fields that onClick checks, then call setUiData to fill the text
 * views. An "update_withdrawal_balance" broadcast asks the presenter again, so the screen
 * refreshes after a withdrawal elsewhere.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BranchSellHomePageModel;
import com.bridevio.icar.mvp.presenter.contact.BranchSellHomePageContact;
import com.bridevio.icar.mvp.presenter.presenter.BranchSellHomePagePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.OrderCoreActivity;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity<BranchSellHomePageContact.presenter> implements View.OnClickListener, BranchSellHomePageContact.view {

    TextView mTvBaseTitleRight;
    FrameLayout mFlBaseTitleRight;

    private RelativeLayout rlMyInformation;
    private TextView tvWithdrawalBalance;
    private TextView tvUnearned;
    private TextView tvSettled;
    private TextView tvFrozen;
    private LinearLayout llUnearned;
    private LinearLayout llSettled;
    private LinearLayout llFrozen;
    private TextView tvWithdrawalRecord;
    private TextView tvCashWithdrawal;
    private LinearLayout llChangeRecord;


    /*是否有银行卡*/
    private String has_card = "0";

    /*可提现余额*/
    private String balance_can_withdrawn = "0";

    /*是否可以提现，1可提现*/
    private String is_can_withdrawn ="0";

    /**
     * Shown as a short toast when a withdrawal is refused; it stays empty until data arrives, so a
     * tap on withdraw before loading shows an empty toast.
     */
    private String msg = "";

    /**
     * Latest balance overview. It is null until the intent extra or the presenter supplies one,
     * and onClick checks it before opening the frozen-balance list.
     */
    BranchSellHomePageModel mBranchSellHomePageModel;

    /**
     * Starts the screen only when FastClick.isFastClick() returns true. The model travels as a
     * Serializable extra that initView reads back; passing null makes loadData fetch the overview
     * from the server instead.
     */
    public static void start(Context context, BranchSellHomePageModel mBranchSellHomePageModel) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("branchSellHome", mBranchSellHomePageModel);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    @Override
    public BranchSellHomePageContact.presenter initPresenter() {
        return new BranchSellHomePagePresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected String getTitleText() {
        return "我的钱包";
    }

    @Override
    protected void loadData() {
        // With no model from the intent, the fields are filled later by
        // distributionGetBalanceOverviewSuccess; with one, the flags are copied now so onClick
        // works without a request.
        if (mBranchSellHomePageModel == null) {
            presenter.distributionGetBalanceOverviewPresenter();
        } else {
            has_card = mBranchSellHomePageModel.getHas_card();
            balance_can_withdrawn = mBranchSellHomePageModel.getBalance_can_withdrawn();
            is_can_withdrawn = mBranchSellHomePageModel.getIs_can_withdrawn();
            msg = mBranchSellHomePageModel.getMsg();
            setUiData();
        }

    }

    /**
     * Reads the model directly rather than the copied fields, so it must only run once the model
     * is non-null. The three secondary amounts get the "元" suffix and the withdrawable balance
     * does not, e.g. wait_account "12.5" shows as "12.5元".
     */
    private void setUiData() {
        ViewSetTextUtils.setTextViewText(tvWithdrawalBalance, mBranchSellHomePageModel.getBalance_can_withdrawn());
        ViewSetTextUtils.setTextViewText(tvUnearned, mBranchSellHomePageModel.getWait_account() + "元");
        ViewSetTextUtils.setTextViewText(tvSettled, mBranchSellHomePageModel.getAlready_account() + "元");
        ViewSetTextUtils.setTextViewText(tvFrozen, mBranchSellHomePageModel.getDisabled_balance() + "元");
    }

    @Override
    protected void initView() {
        // The extra may be absent, leaving the model null, which loadData treats as the signal to
        // request the overview.
        mBranchSellHomePageModel = (BranchSellHomePageModel) getIntent().getSerializableExtra("branchSellHome");
        mFlBaseTitleRight = (FrameLayout) findViewById(R.id.fl_base_title_right);
        mTvBaseTitleRight = (TextView) findViewById(R.id.tv_base_title_right);
        mTvBaseTitleRight.setVisibility(View.VISIBLE);
        mTvBaseTitleRight.setText("银行卡");
        mTvBaseTitleRight.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        // Uses the pixel unit because getDimensionPixelSize already converts the dimen to pixels;
        // the default scaled-pixel unit would scale it a second time.
        mTvBaseTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_title));
        mFlBaseTitleRight.setOnClickListener(this);
        rlMyInformation = (RelativeLayout) findViewById(R.id.rl_my_information);
        tvWithdrawalBalance = (TextView) findViewById(R.id.tv_withdrawal_balance);
        tvWithdrawalRecord = (TextView) findViewById(R.id.tv_withdrawal_record);
        tvWithdrawalRecord.setOnClickListener(this);
        tvCashWithdrawal = (TextView) findViewById(R.id.tv_cash_withdrawal);
        tvCashWithdrawal.setOnClickListener(this);
        llUnearned = (LinearLayout) findViewById(R.id.ll_unearned);
        llUnearned.setOnClickListener(this);
        tvUnearned = (TextView) findViewById(R.id.tv_unearned);
        llSettled = (LinearLayout) findViewById(R.id.ll_settled);
        llSettled.setOnClickListener(this);
        tvSettled = (TextView) findViewById(R.id.tv_settled);
        llFrozen = (LinearLayout) findViewById(R.id.ll_frozen);
        llFrozen.setOnClickListener(this);
        tvFrozen = (TextView) findViewById(R.id.tv_frozen);
        llChangeRecord = (LinearLayout) findViewById(R.id.ll_change_record);
        llChangeRecord.setOnClickListener(this);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Only the "update_withdrawal_balance" action triggers a reload, which reaches the UI
        // through distributionGetBalanceOverviewSuccess.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "update_withdrawal_balance":
                        presenter.distributionGetBalanceOverviewPresenter();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Must list the same action the receiver switches on, or the refresh broadcast never
        // arrives.
        intentFilter.addAction("update_withdrawal_balance");
        return intentFilter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_record://变更记录
                // An empty type opens the list in its general balance-change mode, which hides the
                // frozen total and uses the change-record title.
                NotAvailableBalanceActivity.start(this,"","");
                break;
            // Credited and not-yet-credited both open OrderCoreActivity and differ only in the int
            // passed, 2 or 1.
            case R.id.ll_settled://已入账
                OrderCoreActivity.start(this, 2);
                break;
            case R.id.ll_unearned://未入账
                OrderCoreActivity.start(this, 1);
                break;
            case R.id.ll_frozen://不可用余额
                // Skipped until data has loaded. Type "5" switches the list into its
                // unavailable-amount mode, which shows the frozen total passed here.
                if (mBranchSellHomePageModel != null) {
                    NotAvailableBalanceActivity.start(this,"5",mBranchSellHomePageModel.getDisabled_balance());
                }
                break;
            case R.id.fl_base_title_right://银行卡
                // Only has_card "1" opens the existing card screen; any other value, including the
                // default "0" before data arrives, opens the add-card form.
                if(TextUtils.equals(has_card,"1")){
                    MyBankCardActivity.start(this);
                }else {
                    EditBankCardActivity.start(this,"添加银行卡");
                }
                break;
            case R.id.tv_withdrawal_record://提现记录
                CashWithdrawalRecordActivity.start(this);
                break;
            case R.id.tv_cash_withdrawal://提现
                // Both flags must be "1" to withdraw. For example, is_can_withdrawn "1" with
                // has_card "0" opens the add-card form, while is_can_withdrawn "0" shows msg
                // whether or not a card exists.
                if(TextUtils.equals(is_can_withdrawn,"1")){
                    if(TextUtils.equals(has_card,"1")){
                        CashWithdrawalActivity.start(this,balance_can_withdrawn);
                    }else {
                        EditBankCardActivity.start(this,"添加银行卡");
                    }
                }else{
                    T.showShort(msg);
                }
                break;
        }
    }


    @Override
    public void getUserInfoSuccess(UserModel userModel) {

    }

    @Override
    public void unLogin() {
        // Called when the presenter reports the user is not logged in; it sends them to the login
        // screen.
        LoginActivity.start(mContext);
    }

    @Override
    public void requestCancel() {

    }

    @Override
    public void distributionGetBalanceOverviewSuccess(BranchSellHomePageModel mBranchSellHomePageModel) {
        // Replacing the model lets later frozen-balance taps and setUiData use the fresh values;
        // the same four fields as in loadData are then copied.
        this.mBranchSellHomePageModel = mBranchSellHomePageModel;
        has_card = mBranchSellHomePageModel.getHas_card();
        balance_can_withdrawn = mBranchSellHomePageModel.getBalance_can_withdrawn();
        is_can_withdrawn = mBranchSellHomePageModel.getIs_can_withdrawn();
        msg = mBranchSellHomePageModel.getMsg();
        setUiData();
    }
}

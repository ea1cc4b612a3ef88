/*
 * Lets the user ask to withdraw part of a balance to a bank card. The balance arrives as a string
 * extra from start and is used both as the shown figure and as the upper limit. loadData asks the
 * presenter for the bound card and the allowed withdrawal count, and the answers fill the fields
 * that goSubmit checks. A successful application broadcasts update_withdrawal_balance, opens the
 * success screen and closes this one.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalModel;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.presenter.contact.WithdrawalContact;
import com.bridevio.icar.mvp.presenter.presenter.WithdrawalPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.CashierInputFilterNotMinusSign;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 现金提现申请
 */

public class CashWithdrawalActivity extends BaseActivity<WithdrawalContact.presenter>
        implements View.OnClickListener, WithdrawalContact.view {


    private TextView tvBankName;
    private LinearLayout rlMyInformation;
    private EditText etAmount;
    private TextView tvWholeCash;
    private TextView tvNumberWithdrawals;
    private TextView tvWithdrawalBalance;
    private TextView tvApplyCashWithdrawal;
    /**
     * Last card from the presenter; null until the first answer, and a later null answer keeps the
     * old value.
     */
    MyBankCardModel mMyBankCardModel;
    /**
     * Set by distributionGetCouldCashOutTimesSuccess; while still null, goSubmit treats it as no
     * withdrawals left.
     */
    CashWithdrawalModel mCashWithdrawalModel;

    String has_card = "";
    /**
     * Read from the intent in initView; shown, copied into the amount by the whole-cash button and
     * parsed as the upper limit in goSubmit.
     */
    String balance_can_withdrawn = "";

    /**
     * Opens the screen only when FastClick lets the tap through, so a quick double tap does not
     * open it twice.
     */
    public static void start(Context context, String balance_can_withdrawn) {
        //防止多次点击
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CashWithdrawalActivity.class);
            intent.putExtra("balance_can_withdrawn", balance_can_withdrawn);
            context.startActivity(intent);
        }
    }


    @Override
    public WithdrawalContact.presenter initPresenter() {
        return new WithdrawalPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "提现";
    }

    @Override
    protected void loadData() {
        // Both requests go out together and answer independently through their own success
        // callbacks.
        presenter.distributionGetBankAccountPresenter();
        presenter.distributionGetCouldCashOutTimesPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        balance_can_withdrawn = getIntent().getStringExtra("balance_can_withdrawn");

        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankName.setOnClickListener(this);

        rlMyInformation = (LinearLayout) findViewById(R.id.rl_my_information);
        etAmount = (EditText) findViewById(R.id.et_amount);
        tvWholeCash = (TextView) findViewById(R.id.tv_whole_cash);
        tvWholeCash.setOnClickListener(this);
        tvNumberWithdrawals = (TextView) findViewById(R.id.tv_number_withdrawals);
        tvWithdrawalBalance = (TextView) findViewById(R.id.tv_withdrawal_balance);
        tvWithdrawalBalance.setText(balance_can_withdrawn);
        tvApplyCashWithdrawal = (TextView) findViewById(R.id.tv_apply_cash_withdrawal);
        tvApplyCashWithdrawal.setOnClickListener(this);

        CashierInputFilterNotMinusSign.inputFilter(etAmount);

        // The 20 dp span covers only the hint, so the placeholder gets that size while typed
        // amounts keep the field's own size.
        SpannableString ss = new SpannableString("请输入提现金额");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etAmount.setHint(new SpannedString(ss));

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Handles update_bank_card, the one action added in initIntentFilter, by
                // re-requesting the card so the label shows a card changed on the card screen.
                switch (action) {
                    case "update_bank_card":
                        presenter.distributionGetBankAccountPresenter();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_bank_card");
        return myIntentFilter;
    }

    //提交申请
    void goSubmit() {
        // Checks run in order and the first failure shows a toast and stops. With balance "100":
        // "9.5" stops at the minimum of 10, "150" stops at the balance check, and "50" is sent
        // only if the stored count is at least 1.
        if (TextUtils.equals("", etAmount.getText().toString())) {
            T.showShort("请输入提现金额");
            return;
        }
        if (Double.parseDouble(etAmount.getText().toString()) < 10) {
            T.showShort("提现金额最低10.00元");
            return;
        }

        if (Double.parseDouble(etAmount.getText().toString()) > Double.parseDouble(balance_can_withdrawn)) {
            T.showShort("提现金额大于可用余额");
            return;
        }

        // If the count request has not answered yet, the used-up message is shown as well.
        if (mCashWithdrawalModel != null && mCashWithdrawalModel.getWithdraw_deposit_count() >= 1) {
            presenter.distributionApplyCashOutPresenter(etAmount.getText().toString());
        } else {
            T.showShort("今日提现次数已用完");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击提现
            case R.id.tv_apply_cash_withdrawal:
                goSubmit();
                break;
            case R.id.tv_bank_name:
                MyBankCardActivity.start(CashWithdrawalActivity.this);
                break;
            //点击全现
            case R.id.tv_whole_cash:
                L.i("--------正规的值---------" + balance_can_withdrawn);
                // Fills in the whole balance; the amount still goes through goSubmit's checks, so
                // a balance under 10 is refused on submit.
                etAmount.setText(balance_can_withdrawn);
                break;

            default:
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    //获取银行卡
    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel MyBankCardModel) {
        mMyBankCardModel = MyBankCardModel;
        if (mMyBankCardModel != null) {
            // Shows the card id followed by the opening bank name in full-width parentheses.
            ViewSetTextUtils.setTextViewText(tvBankName, mMyBankCardModel.getCard_id() + "（" + mMyBankCardModel.getOpening_bank_name() + "）");
        }
    }

    //最大提现次数
    @Override
    public void distributionGetCouldCashOutTimesSuccess(CashWithdrawalModel cashWithdrawalModel) {
        mCashWithdrawalModel = cashWithdrawalModel;
        tvNumberWithdrawals.setText(cashWithdrawalModel.getWithdraw_deposit_count() + "");
    }

    @Override
    public void distributionApplyCashOutSuccess(CashWithdrawalModel.WithdrawalDetails WithdrawalDetails) {
        //订单提交成功之后要给我的余额发一个广播 更新数据
        Intent intent = new Intent("update_withdrawal_balance");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        // The new withdrawal id goes to the success screen, and finish closes this form so back
        // does not return to a submitted amount.
        SuccessfulApplicationActivity.start(CashWithdrawalActivity.this, WithdrawalDetails.getWithdraw_deposit_id());
        finish();
    }

    /**
     * Part of the view contract shared with the detail and record screens; this screen requests
     * neither details nor logs.
     */
    @Override
    public void distributionGetWithdrawInfoSuccess(CashWithdrawalModel.WithdrawalDetails WithdrawalDetails) {

    }

    @Override
    public void distributionGetCashOutLogsSuccess(CashWithdrawalRecordModel CashWithdrawalRecordModel) {

    }
}

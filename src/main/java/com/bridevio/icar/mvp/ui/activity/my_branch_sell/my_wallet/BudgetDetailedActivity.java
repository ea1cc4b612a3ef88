/*
 * Shows the detail of one wallet income or expense record. start puts a record_id extra on the
 * intent; initView reads it and looks up every row view; loadData asks AmountMoneyChangePresenter
 * for that record; distributionGetRevenueInfoSuccess stores the model and calls setUiData.
 * setUiData uses the record's type (1 to 6) to decide which rows to show and which titles to
 * relabel, while setState and setplusReduce map the same type to a status label and a sign. Rows
 * are only ever set to VISIBLE, so rows a type does not use keep the visibility the layout gives
 * them.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BudgetDetailedModel;
import com.bridevio.icar.mvp.data.bean.NotAvailableBalanceModel;
import com.bridevio.icar.mvp.presenter.contact.AmountMoneyChangeContact;
import com.bridevio.icar.mvp.presenter.presenter.AmountMoneyChangePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * @Description  收支明细
 */
public class BudgetDetailedActivity extends BaseActivity<AmountMoneyChangeContact.presenter>
        implements View.OnClickListener, AmountMoneyChangeContact.view {


    private TextView tvState;
    private TextView tvAmount;
    private LinearLayout llOrderNo;
    private TextView tvOrderNoTitle;
    private TextView tvOrderNo;
    private LinearLayout llAddTime;
    private TextView tvAddTimeTitle;
    private TextView tvAddTime;
    private LinearLayout llGoodsName;
    private TextView tvGoodsNameTitle;
    private TextView tvGoodsName;
    private LinearLayout llAmountMoneyType;
    private TextView tvAmountMoneyTitle;
    private TextView tvAmountMoneyType;
    private LinearLayout llBudgetType;
    private TextView tvBudgetTypeTitle;
    private TextView tvBudgetType;
    private LinearLayout llSettlementTime;
    private TextView tvSettlementTimeTitle;
    private TextView tvSettlementTime;
    private LinearLayout llSerialNumber;
    private TextView tvSerialNumberTitle;
    private TextView tvSerialNumber;
    private LinearLayout llBalance;
    private TextView tvBalanceTitle;
    private TextView tvBalance;
    private LinearLayout llCommission;
    private TextView tvCommissionTitle;
    private TextView tvCommission;


    /**
     * Stores record_id under the key "record_id", the same key initView reads. The activity is
     * started only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context, String record_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, BudgetDetailedActivity.class);
            intent.putExtra("record_id", record_id);
            context.startActivity(intent);
        }
    }


    /**
     * Starts as the empty string and is replaced in initView by the intent extra. That extra is
     * null if the activity was started without one.
     */
    String record_id = "";


    @Override
    protected int getContentLayout() {
        return R.layout.activity_budget_detailed;
    }

    @Override
    public AmountMoneyChangeContact.presenter initPresenter() {
        return new AmountMoneyChangePresenter(this);
    }


    @Override
    protected String getTitleText() {
        return "收支明细";
    }

    @Override
    protected void loadData() {
        // Requests the single record named by record_id; the result arrives in
        // distributionGetRevenueInfoSuccess. The real id is only present after initView has read
        // it.
        presenter.distributionGetRevenueInfoPresenter(record_id);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // record_id is read here, so loadData must run after initView to send the real id rather
        // than the empty string.
        record_id = getIntent().getStringExtra("record_id");
        // Each row has three views: a container (ll…), a title view and a value view. setUiData
        // shows the containers and, depending on the type, rewrites the titles, so all three are
        // kept in fields.
        tvState = (TextView) findViewById(R.id.tv_state);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        llOrderNo = (LinearLayout) findViewById(R.id.ll_order_no);
        tvOrderNoTitle = (TextView) findViewById(R.id.tv_order_no_title);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        llAddTime = (LinearLayout) findViewById(R.id.ll_add_time);
        tvAddTimeTitle = (TextView) findViewById(R.id.tv_add_time_title);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        llGoodsName = (LinearLayout) findViewById(R.id.ll_goods_name);
        tvGoodsNameTitle = (TextView) findViewById(R.id.tv_goods_name_title);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        llAmountMoneyType = (LinearLayout) findViewById(R.id.ll_amount_money_type);
        tvAmountMoneyTitle = (TextView) findViewById(R.id.tv_amount_money_title);
        tvAmountMoneyType = (TextView) findViewById(R.id.tv_amount_money_type);
        llCommission = (LinearLayout) findViewById(R.id.ll_commission);
        tvCommissionTitle = (TextView) findViewById(R.id.tv_commission_title);
        tvCommission = (TextView) findViewById(R.id.tv_commission);

        llBudgetType = (LinearLayout) findViewById(R.id.ll_budget_type);
        tvBudgetTypeTitle = (TextView) findViewById(R.id.tv_budget_type_title);
        tvBudgetType = (TextView) findViewById(R.id.tv_budget_type);
        llSettlementTime = (LinearLayout) findViewById(R.id.ll_settlement_time);
        tvSettlementTimeTitle = (TextView) findViewById(R.id.tv_settlement_time_title);
        tvSettlementTime = (TextView) findViewById(R.id.tv_settlement_time);
        llSerialNumber = (LinearLayout) findViewById(R.id.ll_serial_number);
        tvSerialNumberTitle = (TextView) findViewById(R.id.tv_serial_number_title);
        tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
        llBalance = (LinearLayout) findViewById(R.id.ll_balance);
        tvBalanceTitle = (TextView) findViewById(R.id.tv_balance_title);
        tvBalance = (TextView) findViewById(R.id.tv_balance);

    }

    /**
     * Fills the screen from mBudgetDetailedModel, so it must run only after a model has been
     * stored. The status and amount rows are filled for every type. The switch then shows only the
     * rows that type uses and relabels shared rows; for example, type 3 turns the order row into a
     * withdrawal order number and the add-time row into the application time. A type outside 1–6
     * leaves every optional row untouched.
     */
    private void setUiData() {
        ViewSetTextUtils.setTextViewText(tvState, setState(mBudgetDetailedModel.getType()));//状态
        // The amount is the sign from setplusReduce followed by getMoney(). For example, type 3
        // with money 50 shows "-50", type 1 shows "+50", and an unknown type gets no sign.
        ViewSetTextUtils.setTextViewText(tvAmount, setplusReduce(mBudgetDetailedModel.getType()) + mBudgetDetailedModel.getMoney());//金额
        switch (mBudgetDetailedModel.getType()) {
            // Types 1 and 2 share one branch and show every row. The title of the goods row
            // depends on order_type.
            case 1:
            case 2:
                llOrderNo.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvOrderNo, mBudgetDetailedModel.getOrder_id());//订单号
                llAddTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAddTime, mBudgetDetailedModel.getPlace_order_time());//交易时间
                // An order_type of 0 labels the goods row as a distribution goods name; any other
                // value labels it as a marketing activity name.
                if (mBudgetDetailedModel.getOrder_type() == 0) {
                    ViewSetTextUtils.setTextViewText(tvGoodsNameTitle, "分销商品名称：");
                } else {
                    ViewSetTextUtils.setTextViewText(tvGoodsNameTitle, "营销活动名称：");
                }
                llGoodsName.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvGoodsName, mBudgetDetailedModel.getGoods_name());//商品名称
                llAmountMoneyType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAmountMoneyType, mBudgetDetailedModel.getPay_money());//全款金额
                llCommission.setVisibility(View.VISIBLE);
                // The commission row repeats getMoney(), the same value shown in the amount
                // header. The amount-type row above shows getPay_money() instead.
                ViewSetTextUtils.setTextViewText(tvCommission, mBudgetDetailedModel.getMoney());//佣金
                llBudgetType.setVisibility(View.VISIBLE);
                // For types 1 and 2 setplusReduce returns "+", so this row reads "收入" (income).
                ViewSetTextUtils.setTextViewText(tvBudgetType, setplusReduce(mBudgetDetailedModel.getType()) == "+" ? "收入" : "支出");//收支类型
                llSettlementTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvSettlementTime, mBudgetDetailedModel.getCut_off_time());//结算时间
                llSerialNumber.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvSerialNumber, mBudgetDetailedModel.getSerial_number());//流水号
                llBalance.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBalance, mBudgetDetailedModel.getTotal_money());//余额
                break;
            // Type 3 relabels the order, time and amount rows for a withdrawal and shows no goods,
            // commission or settlement rows. Its sign is "-", so the budget type reads "支出"
            // (expense).
            case 3:
                llOrderNo.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvOrderNoTitle, "关联提现单号");
                ViewSetTextUtils.setTextViewText(tvOrderNo, mBudgetDetailedModel.getOrder_id());//提现单号
                llAddTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAddTimeTitle, "申请时间");
                ViewSetTextUtils.setTextViewText(tvAddTime, mBudgetDetailedModel.getApplication_time());//申请时间
                llAmountMoneyType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAmountMoneyTitle, "提现金额");
                ViewSetTextUtils.setTextViewText(tvAmountMoneyType, mBudgetDetailedModel.getMoney());//提现金额
                llBudgetType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBudgetType, setplusReduce(mBudgetDetailedModel.getType()) == "+" ? "收入" : "支出");//收支类型
                llSerialNumber.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvSerialNumber, mBudgetDetailedModel.getSerial_number());//流水号
                llBalance.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBalance, mBudgetDetailedModel.getTotal_money());//余额
                break;
            // Type 4 mirrors type 3, but uses fixed budget-type text and adds the settlement row,
            // relabelled as the return time.
            case 4:
                llOrderNo.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvOrderNoTitle, "关联提现单号");
                ViewSetTextUtils.setTextViewText(tvOrderNo, mBudgetDetailedModel.getOrder_id());//提现单号
                llAddTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAddTimeTitle, "申请时间");
                ViewSetTextUtils.setTextViewText(tvAddTime, mBudgetDetailedModel.getApplication_time());//申请时间
                llAmountMoneyType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAmountMoneyTitle, "提现金额");
                ViewSetTextUtils.setTextViewText(tvAmountMoneyType, mBudgetDetailedModel.getMoney());//提现金额
                llBudgetType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBudgetType, "提现失败，退回余额");//收支类型
                llSettlementTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvSettlementTimeTitle, "退回时间");
                ViewSetTextUtils.setTextViewText(tvSettlementTime, mBudgetDetailedModel.getReturn_time());//退回时间
                llSerialNumber.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvSerialNumber, mBudgetDetailedModel.getSerial_number());//流水号
                llBalance.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBalance, mBudgetDetailedModel.getTotal_money());//余额
                break;
            // Types 5 and 6 have no order row. They reuse the time, amount and goods rows for the
            // freeze or unfreeze time, amount and reason.
            case 5:
                llAddTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAddTimeTitle, "冻结时间");
                ViewSetTextUtils.setTextViewText(tvAddTime, mBudgetDetailedModel.getFreeze_time());//冻结时间
                llAmountMoneyType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAmountMoneyTitle, "冻结金额");
                ViewSetTextUtils.setTextViewText(tvAmountMoneyType, mBudgetDetailedModel.getMoney());//冻结金额
                llGoodsName.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvGoodsNameTitle, "冻结原因");
                ViewSetTextUtils.setTextViewText(tvGoodsName, mBudgetDetailedModel.getFreeze_reason());//冻结原因
                llBudgetType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBudgetType, setplusReduce(mBudgetDetailedModel.getType()) == "+" ? "收入" : "支出");//收支类型
                llSerialNumber.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvSerialNumber, mBudgetDetailedModel.getSerial_number());//流水号
                llBalance.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBalance, mBudgetDetailedModel.getTotal_money());//余额
                break;
            // Type 6 writes fixed budget-type text instead of deriving it from the sign, just as
            // type 4 does.
            case 6:
                llAddTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAddTimeTitle, "解冻时间");
                ViewSetTextUtils.setTextViewText(tvAddTime, mBudgetDetailedModel.getUnfreeze_time());//解冻时间
                llAmountMoneyType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvAmountMoneyTitle, "解冻金额");
                ViewSetTextUtils.setTextViewText(tvAmountMoneyType, mBudgetDetailedModel.getMoney());//解冻金额
                llGoodsName.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvGoodsNameTitle, "解冻原因");
                ViewSetTextUtils.setTextViewText(tvGoodsName, mBudgetDetailedModel.getUnfreeze_reason());//解冻原因
                llBudgetType.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBudgetType, "解冻，退回余额");//收支类型
                llSerialNumber.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvSerialNumber, mBudgetDetailedModel.getSerial_number());//流水号
                llBalance.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBalance, mBudgetDetailedModel.getTotal_money());//余额
                break;
        }
    }

    /**
     * Maps the type to the status heading shown in tvState. Any type outside 1–6 returns the empty
     * string.
     */
    private String setState(int type) {
        String state = "";
        switch (type) {
            case 1:
                state = "佣金奖励";
                break;
            case 2:
                state = "邀请奖励";
                break;
            case 3:
                state = "提现";
                break;
            case 4:
                state = "提现失败返回";
                break;
            case 5:
                state = "冻结";
                break;
            case 6:
                state = "解冻";
                break;
        }
        return state;
    }

    /**
     * Types 1, 2, 4 and 6 map to "+", and types 3 and 5 map to "-". Any other value returns the
     * empty string, so the amount gets no prefix.
     */
    private String setplusReduce(int type) {
        String state = "";
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 6:
                state = "+";
                break;
            case 3:
            case 5:
                state = "-";
                break;
        }
        return state;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void unLogin() {
        // Opens LoginActivity using mContext from the base class.
        LoginActivity.start(mContext);
    }

    /**
     * Set only by distributionGetRevenueInfoSuccess. setUiData reads it, so it must be assigned
     * before setUiData runs.
     */
    BudgetDetailedModel mBudgetDetailedModel;

    @Override
    public void distributionGetRevenueInfoSuccess(BudgetDetailedModel budgetDetailedModel) {
        // The model is stored before setUiData is called, because setUiData reads this field
        // rather than taking a parameter.
        mBudgetDetailedModel = budgetDetailedModel;
        setUiData();
    }

    /**
     * Left empty, because this screen requests only the single record.
     */
    @Override
    public void distributionGetAmountModifyListSuccess(NotAvailableBalanceModel notAvailableBalanceModel) {

    }

    /**
     * Returns no receiver here and no filter below, unlike the change-log screen, which listens
     * for "updata_address_list" to reload.
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}

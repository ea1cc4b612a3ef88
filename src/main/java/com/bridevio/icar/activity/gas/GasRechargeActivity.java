/*
 * Runs the gas-card recharge screen, from choosing an amount and an optional coupon through
 * payment and on to the result page. A radio choice or a coupon change updates mMoneyValue or
 * mCouponMoney, and updateMoney redraws the discounted and payable prices. The pay button first
 * requires the agreement box, then posts /oil/recharge to create an order, keeps mOrderId and
 * opens the pay-way dialog. The chosen PayMode comes back through payModePopBack, which fetches a
 * trade number and hands it to the WeChat, UnionPay or Alipay helper. The outcome returns through
 * onActivityResult, through onResume (WeChat, read from MyApplication.WXPAY) or through the
 * AlipayTask callbacks, and leads either to GasRechargeResultActivity or to a cancel-order
 * request.
 */
package com.bridevio.icar.activity.gas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.PayWayChooseDialog;
import com.bridevio.icar.entry.PayMode;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.Trade;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.popwindow.GasBonusSelectPopwindow;
import com.bridevio.icar.popwindow.PayModePopwindow;
import com.bridevio.icar.util.AlipayTask;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.UnipayHelper;
import com.bridevio.icar.util.WxpayHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GasRechargeActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, GasBonusSelectPopwindow.BonusPopBack, PayModePopwindow.PayModePopBack,
        AlipayTask.PayResultListener, CompoundButton.OnCheckedChangeListener {
    private Button btn_back, btn_pay;
    private TextView tv_title, tv_cardname, tv_cardno, tv_discountname,
            tv_discount, tv_coupon, tv_protocol, tv_totalmoney;
    private ImageView iv_logo;
    private RadioGroup rg_value;
    private RadioButton rb_one, rb_two, rb_three, rb_four, rb_five;
    private LinearLayout ll_coupon;
    private CheckBox cb_agree;
    private RelativeLayout rl_title;

    //金额，默认2000元
    private int mMoneyValue = 2000;
    //充值面额列表
    private int[] mDenomination;
    //优惠券编号，默认空
    private String mCouponId = "";
    //优惠券优惠金额
    private double mCouponMoney = 0;
    /**
     * Null until gotoBuy succeeds; getPayOrederno and CanclOder both send it as order_id.
     */
    private String mOrderId;

    //选择优惠券弹框
    private GasBonusSelectPopwindow mGasBonusSelectPopwindow;
    //选择支付方式弹框
    private PayWayChooseDialog mPayWayChooseDialog;
    private PayModePopwindow mPaymodePopwindow;

    /**
     * A new instance is created on every onResume and unregistered in onPause.
     */
    private OnUpdateCouponBroadcaseReceiver mReceiver;
    private AlipayTask mAlipayTask;
    // 判断是否是微信支付
    private boolean mIsWxPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_recharge);
        initUI();
        intiData();
    }

    private void initUI() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title is the stored discount name followed by a fixed suffix.
        tv_title.setText(PreferenceUtils.getString(this, "oil_discount_name")
                + "充值");
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_cardname = (TextView) findViewById(R.id.tv_cardname);
        tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        tv_discountname = (TextView) findViewById(R.id.tv_discountname);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        rg_value = (RadioGroup) findViewById(R.id.rg_value);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        cb_agree.setOnCheckedChangeListener(this);

        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rb_four = (RadioButton) findViewById(R.id.rb_four);
        rb_five = (RadioButton) findViewById(R.id.rb_five);
        // The resource array must hold at least five ints, or the label lines below throw
        // ArrayIndexOutOfBoundsException.
        mDenomination = getResources().getIntArray(R.array.gas_denomination);
        rb_one.setText(mDenomination[0] + "");
        rb_two.setText(mDenomination[1] + "");
        rb_three.setText(mDenomination[2] + "");
        rb_four.setText(mDenomination[3] + "");
        rb_five.setText(mDenomination[4] + "");

        ll_coupon.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        rg_value.setOnCheckedChangeListener(this);

        // This activity is passed as the callback, so coupon choices arrive in bonusPopBack.
        mGasBonusSelectPopwindow = new GasBonusSelectPopwindow(this, this);
        mPayWayChooseDialog = new PayWayChooseDialog(this, this);

        // 支付界面支付一项
        Store store = new Store();
        store.store_name = "选择支付方式";
        mPaymodePopwindow = new PayModePopwindow(this, store, this);

    }
    /**
     * Card name and number come from the intent extras; if there is no bundle, those views keep
     * their layout text. The prices are still drawn once here.
     */
    private void intiData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tv_cardname.setText(bundle.getString("oil_name"));
            tv_cardno.setText(bundle.getString("oil_num"));
        }
        tv_discountname.setText(PreferenceUtils.getString(this,
                "oil_discount_name") + "后价");
        updateMoney();

    }

    /**
     * 设置应付的金额，实付的金额
     */
    private void updateMoney() {
        // The discount is a percentage. With mMoneyValue 2000 and oil_discount 95: 2000 * 95 =
        // 190000, and 190000 / 100.0 = 1900.0.
        tv_discount
                .setText("￥" + FormatUtil.toFormatDouble(mMoneyValue * PreferenceUtils.getInt(this, "oil_discount")
                        / 100.0));
        // Payable amount is the discounted price minus the coupon. For example, 1900.0 - 50 =
        // 1850.0.
        double totalmoney = mMoneyValue
                * PreferenceUtils.getInt(this, "oil_discount") / 100.0
                - mCouponMoney;
        // A coupon larger than the discounted price would give a negative total, so the display is
        // clamped at 0.
        tv_totalmoney.setText("￥"
                + FormatUtil.toFormatDouble(totalmoney < 0 ? 0 : totalmoney));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                gotoActivity(this, GasProtocolActivity.class, false);
                break;
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.btn_pay:
                // Payment starts only after the agreement check passes; otherwise a toast is all
                // that happens.
                if (checkInput()) {
                    gotoBuy();
                }
                break;
            case R.id.ll_coupon:
                // The coupon picker is anchored below the title bar.
                mGasBonusSelectPopwindow.showAsDropDown(rl_title);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否已同意服务协议
     */
    private boolean checkInput() {
        // Only the agreement checkbox is validated; amount and card number are not checked.
        boolean valid = true;
        if (!cb_agree.isChecked()) {
            Toast.makeText(this, "请确保已阅读并同意枫车快手加油卡服务协议!",
                    Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    /**
     * 点击支付,首先生成订单,然后再请求支付方式页面
     */
    private void gotoBuy() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // The card number is read from preferences under "oil_num", not from the intent extras
        // shown on screen.
        mHashMap.put("card_num", PreferenceUtils.getString(getApplicationContext(), "oil_num"));
        mHashMap.put("coupon_id", mCouponId);
        mHashMap.put("price", mMoneyValue + "");
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        // 日志中不输出token
        HashMap<String, String> logParams = new HashMap<String, String>(mHashMap);
        logParams.remove("token");
        L.i(logParams);
        // On success the response must hold data.order_id. If that field is missing or malformed,
        // a JSONException shows a toast and the pay-way dialog stays closed. The loading indicator
        // is hidden on every path.
        HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/oil/recharge", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object response) {
                hideLoading();
                try {
                    JSONObject obj= new JSONObject(response.toString());
                    mOrderId = obj.getJSONObject("data").getString("order_id");
                    L.i("获取到的订单id" +mOrderId);
                    mPayWayChooseDialog.show();
                } catch (JSONException e){
                    e.printStackTrace();
                    ShowToast("提交失败！");
                }
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                ShowToast(error);
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to a fixed amount. An unmatched id keeps the current amount, but the
        // prices are still redrawn.
        switch (checkedId) {
            case R.id.rb_one:
                mMoneyValue = 500;
                break;
            case R.id.rb_two:
                mMoneyValue = 1000;
                break;
            case R.id.rb_three:
                mMoneyValue = 2000;
                break;
            case R.id.rb_four:
                mMoneyValue = 5000;
                break;
            case R.id.rb_five:
                mMoneyValue = 1;
                break;
            default:
                break;
        }
        updateMoney();
    }

    /**
     * 优惠券选择回调
     *@param user_bonus
     */
    @Override
    public void bonusPopBack(UserBonus user_bonus) {
        // A non-numeric user_bonus_price makes Double.parseDouble throw NumberFormatException,
        // which is not caught here.
        mCouponId = user_bonus.user_bonus_id;
        mCouponMoney = Double.parseDouble(user_bonus.user_bonus_price);
        tv_coupon.setText("-￥" + user_bonus.user_bonus_price);
        updateMoney();
    }

    @Override
    public void payModePopBack(PayMode mode) {
        // The selected mode goes straight to the trade-number request; mOrderId must already be
        // set by gotoBuy.
        getPayOrederno(mode);
    }

    /**
     * 获取支付订单号
     */
    private void getPayOrederno(final PayMode mode) {
        // Sends a GET to /pay/get_out_trade_no/ with the order id and payment code. The "data"
        // string is turned into a Trade, and pay_code picks the helper. A code other than the
        // three below only hides the loading indicator.
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(context, "token"));
        mHashMap.put("order_id", mOrderId);
        mHashMap.put("payment_code", mode.pay_code);
        mHashMap.put("order_type", "oil_card_recharge");
        // 日志中不输出token
        HashMap<String, String> logParams = new HashMap<String, String>(mHashMap);
        logParams.remove("token");
        L.i(logParams);
        HttpBase.doTaskGetToString(context,
                Constants.URL_EVI_CAR_API2_VAUE + "/pay/get_out_trade_no/", mHashMap,
                new HttpBase.OnResult() {

                    @Override
                    public void onSuccess(Object response) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject((String) response);
                            Trade trade = new Trade(obj.getString("data"));
                            L.v(response);
                            //调取支付接口
                            if ("wxpay".equals(mode.pay_code)) {
                                // Setting the flag before launching WeChat Pay makes onResume
                                // check MyApplication.WXPAY when the user comes back.
                                mIsWxPay = true;
                                WxpayHelper.WXPay(trade, GasRechargeActivity.this);
                            }
                            else if ("unionpay".equals(mode.pay_code)) {
                                mIsWxPay = false;
                                // The amount handed to the helper is mMoneyValue as text, for
                                // example "2000".
                                UnipayHelper.UniPay(trade, mMoneyValue + "", GasRechargeActivity.this);
                            } else if ("alipay2".equals(mode.pay_code)) {
                                //调用支付宝
                                mIsWxPay = false;
                                // The activity is both the context and the PayResultListener, so
                                // the result arrives in onPaySuccess or onPayFail.
                                mAlipayTask = new AlipayTask(trade, mMoneyValue + "", GasRechargeActivity.this, GasRechargeActivity.this);
                                mAlipayTask.execute();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowToast("支付失败！");
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        ShowToast(error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An unfinished Alipay task is cancelled with interruption when the activity is destroyed,
        // and the reference is dropped.
        if (mAlipayTask != null &&!mAlipayTask.isCancelled()) {
            mAlipayTask.cancel(true);
            mAlipayTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. The pay_result extra is matched case-insensitively
        // against success, fail and cancel; any other or empty value does nothing.
        if (requestCode == 10) {
            hideLoading();
            String payResult = data.getExtras().getString("pay_result");
            L.v(payResult);
            if (!TextUtils.isEmpty(payResult)) {
                if (payResult.equalsIgnoreCase("success")) {
                    ShowToast("支付成功！");
                    gotoPaySuccess();
                } else if (payResult.equalsIgnoreCase("fail")) {
                    ShowToast("支付失败！");
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    ShowToast("用户取消了支付！");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // WXPAY equal to 1 leads to the result page; any other value cancels the order. Both
        // branches reset the flag to 0 so a later resume does not repeat the action.
        if (mIsWxPay && MyApplication.WXPAY == 1) {
            MyApplication.WXPAY = 0;
            gotoPaySuccess();
        } else if (mIsWxPay && MyApplication.WXPAY != 1){
            MyApplication.WXPAY = 0;
            //取消订单
            CanclOder();
        }
        super.onResume();
        // Registering here and unregistering in onPause means coupon broadcasts are only received
        // while the screen is in the foreground.
        mReceiver = new OnUpdateCouponBroadcaseReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.bridevio.icar.coupon.action");
        mFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onPaySuccess() {
        // Alipay success takes the same path as the other payment methods.
        gotoPaySuccess();
    }

    @Override
    public void onPayFail(String failmsg) {
        //取消订单
        CanclOder();
    }

    /**
     * 支付成功后跳转到支付结果页
     */
    private void gotoPaySuccess() {
        Bundle bundle = new Bundle();
        // The result page receives the face value under "money", not the discounted amount paid.
        bundle.putInt("money", mMoneyValue);
        gotoActivityWithData(this, GasRechargeResultActivity.class, bundle, false);
    }

    /**
     * 取消订单
     */
    private void CanclOder() {
        // Built with an instance-initializer HashMap subclass. Exceptions from the POST are
        // ignored and completion is only logged, so a failed cancel is invisible to the user.
        HashMap<String, String> mHashMap = new HashMap<String, String>() {
            {
                put("token", PreferenceUtils.getString(context, "token"));
                put("order_id", mOrderId);
            }
        };
        HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/order/service_cancel_order/", mHashMap, new AsyncListener() {

            @Override
            public void onException(Object exceptionInfo) {

            }

            @Override
            public void onComplete(String values) {
                L.v("cancl successfull ");
            }
        }, "POST", true);
    }

    /**
     * 遵循协议
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button colour follows the checkbox; the button stays clickable, and checkInput
        // enforces the agreement.
        if (isChecked)
            btn_pay.setBackgroundResource(R.drawable.shape_btn_round_red);
        else
            btn_pay.setBackgroundResource(R.drawable.shape_btn_round_gray);
    }

    /**
     * Applies a coupon pushed by local broadcast. A missing "data" extra shows none and disables
     * the coupon row. Otherwise the coupon is applied the same way as bonusPopBack, and the row is
     * re-enabled.
     */
    public class OnUpdateCouponBroadcaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            UserBonus userBonus = (UserBonus) intent.getSerializableExtra("data");
            if (userBonus == null) {
                tv_coupon.setText("无");
                ll_coupon.setEnabled(false);
            } else {
                ll_coupon.setEnabled(true);
                tv_coupon.setText("-￥" + userBonus.user_bonus_price);
                mCouponId = userBonus.user_bonus_id;
                mCouponMoney = Double.parseDouble(userBonus.user_bonus_price);
                updateMoney();
            }
        }
    }
}

/*
 * Runs the order-and-pay flow for a meal package. Tapping pay checks the phone number and opens a
 * payment-mode popup, and its callback places the package order; the returned order id is
 * exchanged for a trade number, and the chosen pay_code picks the wallet launched. Results come
 * back three ways: a listener for alipay2, onActivityResult for unionpay, and onResume reading a
 * shared application flag for wxpay codes. Success opens MealPaySuccessActivity, while failure or
 * cancel asks the server to cancel the placed order. The activity also observes session changes so
 * it can refill the phone field after a login.
 */
package com.bridevio.icar.activity.meal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.PayingDialog;
import com.bridevio.icar.entry.ExtraValueMealDetailData;
import com.bridevio.icar.entry.Order;
import com.bridevio.icar.entry.PayMode;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.Trade;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.PayModePopwindow;
import com.bridevio.icar.util.AlipayTask;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.util.UnipayHelper;
import com.bridevio.icar.util.WxpayHelper;
import com.bridevio.icar.view.RoundAngleImageView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class MealPayActivty extends BaseActivity implements PayModePopwindow.PayModePopBack, Observer {

    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_store_name)
    TextView tvStoreName;
    @InjectView(R.id.iv_goods_img)
    RoundAngleImageView ivGoodsImg;
    @InjectView(R.id.tv_template_name)
    TextView tvTemplateName;
    @InjectView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_leave_words)
    EditText etLeaveWords;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_pay)
    TextView tvPay;
    @InjectView(R.id.tv_car_tip)
    TextView tvCarTip;
    /**
     * A fresh dialog is created for each order attempt, and dismissPayDialog only hides the latest
     * one.
     */
    private PayingDialog mPayDialog;
    private PayModePopwindow payModePopwindow;
    /**
     * Built in initView with only store_name filled, then handed to the payment-mode popup.
     */
    private Store store;
    private ExtraValueMealDetailData meal_data;
    AlipayTask mAliPayTask;
    /**
     * Set when place_package_order succeeds and null until then; CanclOder uses it to cancel the
     * order.
     */
    private Order order;
    /**
     * Set when get_out_trade_no succeeds; its trade_id is sent to notify_order_pay after a wxpay
     * result.
     */
    private Trade order_trade;
    private String modelId;
    private String modelName;
    /**
     * Payment channel last launched: 0 none, 1 alipay2, 2 wxpay, 3 unionpay. Only the value 2 is
     * read, in onResume.
     */
    private int pay_method = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_pay);
        // Injection must come before initView, which writes into the bound views.
        ButterKnife.inject(this);
        // Paired with deleteObserver in onDestroy, so update is no longer called once the activity
        // is gone.
        Sessions.getinstance().addObserver(this);
        // initView dereferences meal_data at once, so the caller must pass "meal_data"; model_id
        // and model_name are sent with the order, and the model name is also shown in the car tip.
        meal_data = (ExtraValueMealDetailData) getIntent().getSerializableExtra("meal_data");
        modelId = getIntent().getStringExtra("model_id");
        modelName = getIntent().getStringExtra("model_name");
        initView();

    }

    private void initView() {
        tvTitle.setText("确认订单");
        tvStoreName.setText(meal_data.getModule_store().getStore_name());
        tvTemplateName.setText(meal_data.getModule_name());
        // Only the first goods entry and the first image are shown, so both lists must be
        // non-empty.
        tvGoodsName.setText(meal_data.getGood_list().get(0).getGoods_name());
        tvPrice.setText("￥" + meal_data.getModule_price());
        tvTotalPrice.setText("合计：￥" + meal_data.getModule_price());
        MyImageLoader.getLoaer(this).displayImage(meal_data.getModule_imags().get(0), ivGoodsImg);
        tvCarTip.setText("本套餐匹配车型：" + modelName + "\n非本车型车主请谨慎购买。");
        store = new Store();
        store.store_name = meal_data.getModule_store().getStore_name();
        //默认取登入用户的手机号
        String phone = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.phone_mob;
        etPhone.setText(phone);
        etPhone.setSelection(phone.length());
    }


    @OnClick({R.id.btn_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_pay:
                checkInput();
                break;
        }
    }

    private void checkInput() {
        // Only the trimmed length is tested, not the characters: exactly 11 characters of any kind
        // go on to the popup, while 0 and every other length each show a toast and stop.
        String phoneNum = etPhone.getText().toString().trim();
        if (phoneNum.length() == 11) {
            showPayMode();
        } else if (phoneNum.length() == 0) {
            ToastUtil.showToast("请填写手机号码");
        } else {
            ToastUtil.showToast("请填写正确的手机号码");
        }

    }

    /*
       * 提交订单
       * /goods_value/place_package_order
       */
    private void placePackageOrder(PayMode mode) {
        // The dialog stays up through both requests and is dismissed on any error or once a wallet
        // is launched.
        showPayDialog();
        //购买参数
        @SuppressWarnings("serial")
        HashMap<String, String> mHashMap = new HashMap<String, String>() {
            {
                put("api_version", "3.771");
                put("token", UserService.getToken(getApplicationContext()));
                put("module_id", meal_data.getModule_id());
                put("ids", meal_data.getIds());
                // Concatenating with "" turns the store id into a string whatever its type.
                put("sstore_id", "" + meal_data.getModule_store().getStore_id());
                put("model_id", modelId);
                put("model_name", modelName);
                put("contact_tel", etPhone.getText().toString().trim());
                put("customer_remark", etLeaveWords.getText().toString().trim());
            }
        };

        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/place_package_order", mHashMap, new AsyncListener() {


            @Override
            public void onComplete(String values) {

                // The response is parsed into an Order and kept in the field, so a later failure
                // or cancel can cancel it; its id is then traded for a trade number with order
                // type "package".
                order = new Order(values);
                Log.d("tag", "order_id:" + order.order_id);
                getTradeNo(order, mode, "package");
            }

            @Override
            public void onException(Object exceptionInfo) {
                dismissPayDialog();
                ToastUtil.showToast(context, exceptionInfo.toString());

            }

        }, "GET", true);
    }

    /**
     * 获取第三方支付流水号
     */
    private void getTradeNo(final Order order, final PayMode mode, final String order_type) {
        L.v(order.order_id);
        // When mode is null no trade-number request is sent.
        if (mode != null) {
            @SuppressWarnings("serial")
            HashMap<String, String> mHashMap = new HashMap<String, String>() {
                {
                    put("token", PreferenceUtils.getString(context, "token"));
                    put("order_id", order.order_id);
                    Log.d("tag", order.order_id);
                    put("order_type", order_type);
                    put("payment_code", mode.pay_code);
                }
            };
            HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/pay/get_out_trade_no/", mHashMap, new AsyncListener() {

                @Override
                public void onException(Object exceptionInfo) {
                    dismissPayDialog();
                    L.v(exceptionInfo);
                    ToastUtil.showToast(context, exceptionInfo.toString());
                }

                @Override
                public void onComplete(String values) {
                    L.v("get_out_trade_no success");
                    order_trade = new Trade(values);
                    L.v("支付方式：" + mode.pay_code + "，支付信息：" + order_trade.order_info);
                    Log.d("tag", "流水号：" + order_trade.trade_id);
                    // Checks run in order: any pay_code containing "wxpay", then exactly
                    // "unionpay", then exactly "alipay2"; any other code launches nothing.
                    if ((mode.pay_code).contains("wxpay")) {
                        WXPay(order_trade);
                    } else if ("unionpay".equals(mode.pay_code)) {
                        UniPay(order_trade);
                    } else if ("alipay2".equals(mode.pay_code)) {
                        AliPay(order_trade);
                    }
                }
            }, "POST", true);
        }
    }

    private void CanclOder(Order order) {
        // The dialog is dismissed before the null check, so it closes even when no order exists;
        // the server's reply to the cancel is only logged.
        dismissPayDialog();
        if (order != null) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("token", PreferenceUtils.getString(context, "token"));
            mHashMap.put("api_version", "3.771");
            mHashMap.put("order_id", order.order_id);
            HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/package_order_cancel/", mHashMap, new AsyncListener() {

                @Override
                public void onException(Object exceptionInfo) {
                    System.out.println("1");
                }

                @Override
                public void onComplete(String values) {
                    L.v("cancl successfull ");
                }
            }, "POST", true);
        }
    }

    /**
     * 支付完成，跳转
     */
    private void PaySuccess(int type) {
        L.v();
              /*微信支付完成通知接口*/
        if (type == 2) {
            if (order_trade != null) {
                try {
                    @SuppressWarnings("serial")
                    HashMap<String, String> mHashMap = new HashMap<String, String>() {
                        {
                            put("token", PreferenceUtils.getString(context, "token"));
                            put("trade_no", order_trade.trade_id);
                        }
                    };
                    HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/pay/notify_order_pay/", mHashMap, new AsyncListener() {

                        @Override
                        public void onException(Object e) {
                            L.v("当微信支付时，会调用接口:" + e);
                        }

                        @Override
                        public void onComplete(String values) {
                            L.v("当微信支付时，会调用接口:" + values);
                        }
                    }, "GET", false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        gotoPaySuccessAcitivity();
    }

    private void gotoPaySuccessAcitivity() {
        Bundle bundle = new Bundle();
        // The package goes under the key "data", which MealPaySuccessActivity reads back.
        bundle.putSerializable("data", meal_data);
        gotoActivityWithData(this, MealPaySuccessActivity.class, bundle, false);

    }


    /**
     * 微信支付
     */
    public void WXPay(Trade trade) {
        // Set before launching so that onResume, which runs when the user comes back, knows to
        // check the wxpay result flag.
        pay_method = 2;
        WxpayHelper.WXPay(trade, this, new WxpayHelper.WXPayListener() {
            @Override
            public void wxLauchSuccess() {
                // A successful launch only closes the dialog, because the outcome is read later in
                // onResume; a failed launch does nothing.
                dismissPayDialog();
            }

            @Override
            public void wxLauchFail() {

            }
        });
    }

    /**
     * 支付宝支付
     */
    public void AliPay(Trade w_order_trade) {
        pay_method = 1;
        // The amount is module_price turned into a string; success goes to PaySuccess(1), and
        // failure shows the message and cancels the placed order.
        mAliPayTask = new AlipayTask(w_order_trade, meal_data.getModule_price() + "", MealPayActivty.this, new AlipayTask.PayResultListener() {
            @Override
            public void onPaySuccess() {
                PaySuccess(1);
            }

            @Override
            public void onPayFail(String failmsg) {
                Toast.makeText(MealPayActivty.this, failmsg, Toast.LENGTH_SHORT).show();
                //订单取消
                CanclOder(order);
            }
        });
        mAliPayTask.execute();
        // The dialog is closed right after execute rather than when the task finishes; the result
        // arrives later through the listener.
        dismissPayDialog();

    }

    /**
     * 银联支付
     */
    public void UniPay(Trade trade) {
        pay_method = 3;
        L.v(trade.order_info);
        try {
            // order_info must be JSON with a "tn" field, which is what UnipayHelper receives; the
            // outcome comes back through onActivityResult.
            JSONObject jsonObject = new JSONObject(trade.order_info);
            // setDefault changes the default locale for the whole process, not just for this
            // screen.
            Locale.setDefault(Locale.CHINA);
            UnipayHelper.UniPay(jsonObject.getString("tn"), MealPayActivty.this);
            dismissPayDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            L.v("UniPay fail");
            dismissPayDialog();
        }
        L.v("UniPay success");

    }


    /**
     * dialog
     */

    private void showPayDialog() {
        mPayDialog = new PayingDialog(this);
        mPayDialog.show();
    }

    private void dismissPayDialog() {
        if (mPayDialog != null) {
            mPayDialog.dismiss();
        }
    }

    /**
     * PopupWindow
     */
    private void showPayMode() {
        L.v();
        // The popup is created once and reused on later taps; the user's choice comes back through
        // payModePopBack.
        if (payModePopwindow == null) {
            payModePopwindow = new PayModePopwindow(this, store, this);
        }
        payModePopwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void payModePopBack(PayMode mode) {
        placePackageOrder(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are handled. A "pay_result" of success, fail or cancel,
        // compared ignoring case, picks the outcome, and an empty or other value only closes the
        // dialog.
        if (data != null) {
            L.v("requestCode:" + requestCode + "resultCode:" + resultCode);
            dismissPayDialog();
            Bundle bundle = data.getExtras();
            String payResult = bundle.getString("pay_result");
            L.v(payResult);
            if (!TextUtils.isEmpty(payResult)) {
                if (payResult.equalsIgnoreCase("success")) {
                    ToastUtil.showToast(context, "支付成功！");
                    // Type 3 marks the unionpay path in PaySuccess, which sends no notify request
                    // for it.
                    PaySuccess(3);
                } else if (payResult.equalsIgnoreCase("fail")) {
                    ToastUtil.showToast(context, "支付失败！");
                    CanclOder(order);
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    ToastUtil.showToast(context, "用户取消了支付！");
                    CanclOder(order);
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        L.v(pay_method + "," + MyApplication.WXPAY);
        // WXPAY is an application-wide flag read here and reset to 0 in both branches. With
        // pay_method 2, a flag of 1 counts as paid; any other value cancels the order.
        if (pay_method == 2 && MyApplication.WXPAY == 1) {
            MyApplication.WXPAY = 0;
            PaySuccess(2);
        } else if (pay_method == 2 && MyApplication.WXPAY != 1) {
            MyApplication.WXPAY = 0;
            CanclOder(order);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Sessions.getinstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // data is cast to SessionInfo, so every notification from Sessions must carry one; only
        // LOGIN_SUCCESS refills the phone field.
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.LOGIN_SUCCESS) {
            //默认取登入用户的手机号
            String phone = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.phone_mob;
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }

    }
}

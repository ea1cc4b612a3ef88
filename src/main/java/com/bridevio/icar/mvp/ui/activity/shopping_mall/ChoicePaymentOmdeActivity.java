/*
 * Runs the payment screen for one order. It loads the order's enabled payment methods, lets the
 * user pick one, and then starts either a WeChat payment or a stored-value-card payment, ending on
 * a completion screen or the order details. The main presenter makes the network calls and answers
 * through the view callbacks. A local presenter formats the pay-mode list, tracks the selection
 * and decides whether to pay. A countdown presenter ticks the server's remaining payment time, and
 * a separate RxJava timer counts down a deadline given by the caller. WeChat results arrive as
 * local broadcasts, and isGoPay, set by onPause and onResume, detects a return from another app.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ActivityPaymentCompletedModel;
import com.bridevio.icar.mvp.data.bean.MotifyOrderPayModel;
import com.bridevio.icar.mvp.data.bean.PayMethodModel;
import com.bridevio.icar.mvp.data.bean.PaymentAllModel;
import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.bridevio.icar.mvp.data.bean.UutTradeModel;
import com.bridevio.icar.mvp.presenter.contact.ChoicePaymentOmdeContact;
import com.bridevio.icar.mvp.presenter.contact.ChoicePaymentomdeLocaContact;
import com.bridevio.icar.mvp.presenter.contact.CountDownContact;
import com.bridevio.icar.mvp.presenter.presenter.ChoicePaymentOmdePresenter;
import com.bridevio.icar.mvp.presenter.presenter.ChoicePaymentomdeLocaPresenter;
import com.bridevio.icar.mvp.presenter.presenter.CountDownPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.my_activity.MyServicePlanDetailOtherActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.ActivityPaymentCompletedActivity;
import com.bridevio.icar.mvp.ui.activity.order.OrderDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.PayModeAdapter;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChoicePaymentOmdeActivity extends BaseActivity<ChoicePaymentOmdeContact.presenter>
        implements View.OnClickListener, ChoicePaymentOmdeContact.view, CountDownContact.view, ChoicePaymentomdeLocaContact.view {
    /**
     * Order type values passed in by callers; only SSTORE_PACKAGE is compared here, and it selects
     * the package-specific completion and detail screens.
     */
    public final static String SSTORE_GOODS = "sstore_goods";
    public final static String SSTORE_PACKAGE = "service_package";
    public final static String SSTORE_CARD = "sstore_card";

    private TextView mTvPayment;

    private PayModeAdapter mPayModeAdapter;
    private RecyclerView mRvPayMode;
    private TextView mTvStoreName;
    private TextView mTvPaymentPrice;
    private TextView mTvPayModeChargeTip;
    /**
     * Trade data from payGetUutTradeNoSuccess; its trade id is re-checked after WeChat returns,
     * and its order info fills the WeChat PayReq.
     */
    private UutTradeModel mUutTradeModel;
    private PaymentAllModel mPaymentAllModel;
    /**
     * Currently chosen payment method, set by formatPayModeDataComplete (default) and
     * selectPayModeComplete; while null, the pay button only shows a prompt to choose.
     */
    private PayMethodModel mPayMethodModel;
    private IWXAPI wxApi;
    private TextView mTvPaymentCountDown;
    private CountDownPresenter mCountDownPresenter;
    private ChoicePaymentomdeLocaPresenter mChoicePaymentomdeLocaPresenter;
    /**
     * Starts true; every onPause sets it false and each WeChat broadcast sets it back to true, so
     * onResume asks "has payment completed?" only after leaving the screen without receiving a
     * WeChat result.
     */
    private boolean isGoPay = true;
    /**
     * True from the WeChat button press until the trade-number request succeeds or fails or any
     * request errors; it is passed to checkCanPay.
     */
    private boolean isGetPayInfo = false;

    /**
     * 订单ID
     */
    private int order_id = -1;
    /**
     * 门店id
     */
    private int sstore_id = WechatStoreIdUtil.INIT_SSTORE_ID_DATA;
    /**
     * 微信支付用的门店id
     */
    private int wechat_sstore_id = WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA;
    /**
     * sstore_goods 、 service_package
     */
    private String order_type = "";

    /**
     * Set when the server countdown ends and cleared when payment methods load again; while true
     * the pay button refuses to proceed.
     */
    private boolean isOvertime = false;

    /**
     * Seconds since boot, taken when payment methods arrive; SystemClock.elapsedRealtime is not
     * affected by wall-clock changes, so it serves as the countdown's start point.
     */
    private long elapsedRealtime;

    @Override
    public ChoicePaymentOmdeContact.presenter initPresenter() {
        return new ChoicePaymentOmdePresenter(this);
    }

    /**
     * @param context
     * @param order_id
     * @param sstore_id        门店id
     * @param order_type       订单类型
     * @param wechat_sstore_id 微信支付用的门店id
     */
    public static void start(Context context, int order_id, int sstore_id, String order_type, int wechat_sstore_id) {
        // The screen opens only when FastClick.isFastClick() returns true; otherwise the call does
        // nothing.
        if (FastClick.isFastClick()) {
            Intent starter = new Intent(context, ChoicePaymentOmdeActivity.class);
            starter.putExtra("order_id", order_id);
            starter.putExtra("sstore_id", sstore_id);
            starter.putExtra("order_type", order_type);
            starter.putExtra("wechat_sstore_id", wechat_sstore_id);
            context.startActivity(starter);
        }
    }

    /**
     * Same as the overload above, plus count_down, the number of seconds setCountDown counts from;
     * the other overload leaves it unset, so it reads as 0 and no timer starts.
     */
    public static void start(Context context, int order_id, int sstore_id, String order_type, int wechat_sstore_id, long count_down) {
        if (FastClick.isFastClick()) {
            Intent starter = new Intent(context, ChoicePaymentOmdeActivity.class);
            starter.putExtra("order_id", order_id);
            starter.putExtra("sstore_id", sstore_id);
            starter.putExtra("order_type", order_type);
            starter.putExtra("wechat_sstore_id", wechat_sstore_id);
            starter.putExtra("count_down", count_down);
            context.startActivity(starter);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_choice_payment_omde;
    }

    @Override
    protected String getTitleText() {
        return "选择支付";
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(ChoicePaymentOmdeActivity.this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(ChoicePaymentOmdeActivity.this, true);
        mCountDownPresenter = new CountDownPresenter(this);
        mCountDownPresenter.setContext(mContext);
        mChoicePaymentomdeLocaPresenter = new ChoicePaymentomdeLocaPresenter(this);
        mChoicePaymentomdeLocaPresenter.setContext(mContext);
        // Missing extras fall back to -1 and the WechatStoreIdUtil initial values; order_type
        // becomes null when absent, which TextUtils.equals in payCompleted and goOrderDetails
        // accepts and treats as a non-package order.
        order_id = getIntent().getIntExtra("order_id", -1);
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        order_type = getIntent().getStringExtra("order_type");
        wechat_sstore_id = getIntent().getIntExtra("wechat_sstore_id", WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA);
        // Must be read before setCountDown below, which decides from this value whether to start
        // the timer.
        count_down = getIntent().getLongExtra("count_down", 0L);

        // The loading view stays up until payGetEnablePaymentsSuccess calls showContent.
        setShowErrorView(true);
        showLoadingView();
        // Builds the header and footer, which assign the TextView fields that setData and the
        // countdown callbacks write to, so it must run before any data arrives.
        initRecyclerView();
        setCountDown();
        //注册微信支付
        wxApi = WXAPIFactory.createWXAPI(ChoicePaymentOmdeActivity.this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 初始化recycler_view
     */
    private void initRecyclerView() {
        mRvPayMode = findViewById(R.id.rv_pay_mode);
        mPayModeAdapter = new PayModeAdapter();
        mRvPayMode.setLayoutManager(new LinearLayoutManager(this));
        mRvPayMode.setAdapter(mPayModeAdapter);
        //添加headview
        mPayModeAdapter.addHeaderView(getHeadView());
        //添加footview
        mPayModeAdapter.addFooterView(getFootView());
        //recycler_view点击事件
        mPayModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection logic lives in the local presenter; it receives the current list and
                // selection, and its result comes back through selectPayModeComplete.
                mChoicePaymentomdeLocaPresenter.selectPayMode(mContext, mPayModeAdapter.getData(), mPayMethodModel, position);
            }
        });
    }


    /**
     * Remaining seconds of the caller-supplied deadline; 0 (the default) or -1 means no deadline.
     */
    private long count_down = 0;

    /**
     * Non-null while the caller's deadline timer runs; stopDisposable disposes it and resets it to
     * null.
     */
    private Disposable surplusPayTimeDisposable;

    private void setCountDown() {
        // Any value other than 0 and -1 starts the timer. interval(0, 1) fires at once and then
        // every second, so with count_down = 3 the ticks at 0 s, 1 s and 2 s leave 2, 1 and 0, and
        // the expiry dialog appears about two seconds in.
        if (count_down != -1 && count_down != 0) {
            // Guards against starting a second timer for the same screen.
            if (surplusPayTimeDisposable == null) {
                surplusPayTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Ticks that arrive while the activity is finishing are ignored.
                                if (isFinishing()) {
                                    return;
                                }
                                // Flowable.interval emits on RxJava's computation scheduler, so
                                // the decrement and the dialog are moved to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        count_down--;
                                        if (count_down <= 0) {
                                            // The timer is stopped before the dialog is built, so
                                            // the dialog appears only once.
                                            stopDisposable();
                                            new DialogBuilder(mContext).title("支付超时，该订单已失效")
                                                    .message("请重新选择活动购买")
                                                    .sureText("重新下单")
                                                    .setCancelable(false)
                                                    .setTouchOutside(false)
                                                    .setSureOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // On this path the action
                                                            // "activity_order_pay_overtime" is sent, not the
                                                            // "order_pay_overtime" that finishActivity sends.
                                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("activity_order_pay_overtime"));
                                                            finish();
                                                        }
                                                    })
                                                    .build()
                                                    .show();
                                        }
                                    }
                                });
                            }
                        })
                        .subscribe();
            }
        }
    }

    /**
     * 获取recycler_view的head
     */
    private View getHeadView() {
        // Inflated without a parent; the three TextViews are kept in fields for setData and
        // countDownSuccess.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_head_pay_mode, null);
        mTvStoreName = headView.findViewById(R.id.tv_store_name);
        mTvPaymentPrice = headView.findViewById(R.id.tv_payment_price);
        mTvPaymentCountDown = headView.findViewById(R.id.tv_payment_count_down);
        return headView;
    }

    /**
     * 获取recycler_view的foot view
     */
    private View getFootView() {
        View footView = LayoutInflater.from(mContext).inflate(R.layout.item_foot_pay_mode, null);
        mTvPayment = footView.findViewById(R.id.tv_payment);
        mTvPayModeChargeTip = footView.findViewById(R.id.tv_pay_mode_charge_tip);
        mTvPayment.setOnClickListener(ChoicePaymentOmdeActivity.this);
        return footView;
    }

    @Override
    protected void loadData() {
        // Asks for the order's enabled payment methods; the result lands in
        // payGetEnablePaymentsSuccess. A missing order id is sent as "-1".
        presenter.payGetEnablePayments(order_id + "", order_type);
    }

    /**
     * 获取套餐信息
     */
    private void getPackageInfo(String order_id, String order_type, boolean isAfterPayment) {
        // The isAfterPayment flag is forwarded as given: the DEBITCARD button passes true and the
        // resume prompt passes false.
        presenter.getPackageInfo(order_id + "", order_type, isAfterPayment);
    }

    /**
     * order_id: 订单id
     * pay_type_code : 付款方式
     * -DEBITCARD: 储值卡支付
     * -WEIXIN_PAY: 微信支付
     * <p>
     * order_type : 订单类型
     */
    private void payGetUutTradeNo(String order_id, String pay_type_code, String order_type) {
        presenter.payGetUutTradeNo(order_id + "", pay_type_code, order_type);
    }

    /**
     * trade_id: 交易ID
     */
    private void payMotifyOrderPay(String trade_id, boolean isLoadingData) {
        presenter.payMotifyOrderPay(trade_id, isLoadingData);
    }

    /**
     * Fills the header, sends the method list to the local presenter, which answers in
     * formatPayModeDataComplete, and shows the charge tip only when store info exists; otherwise
     * the tip keeps its layout visibility.
     */
    private void setData() {
        if (mPaymentAllModel != null) {
            if (mPaymentAllModel.getSstore_info() != null) {
                ViewSetTextUtils.setTextViewText(mTvStoreName, mPaymentAllModel.getSstore_info().getSstore_name());
            }
            ViewSetTextUtils.setTextViewText(mTvPaymentPrice, mPaymentAllModel.getOrder_price());
            mChoicePaymentomdeLocaPresenter.formatPayModeData(mPaymentAllModel.getPay_method_list());
            if (mPaymentAllModel.getSstore_info() != null) {
                mTvPayModeChargeTip.setVisibility(View.VISIBLE);

                //设置用户订单注意事项
                SpannableStringBuilder str = StringOperationUtil.getDifferentColorComposeString("*本次消费金额由", mPaymentAllModel.getSstore_info().getSstore_name(), ContextCompat.getColor(mContext, R.color.orange));
                str.append("收取，请提前与门店联系。相关服务和责任由门店承担，云途仅提供技术支持，如有疑问可联系门店。");
                mTvPayModeChargeTip.setText(str);
            }
        }
    }

    /**
     * 储值卡支付
     *
     * @param payment_order_id
     * @param order_type
     */
    private void payByStoredValueCard(String payment_order_id, String order_type) {
        presenter.payByStoredValueCard(payment_order_id, order_type);
    }

    @Override
    public void payGetEnablePaymentsSuccess(PaymentAllModel paymentAllModel) {
        // Reset so that a reload after the server deadline makes the pay button usable again.
        isOvertime = false;
        mPaymentAllModel = paymentAllModel;
        // Stored in seconds to match the remaining payment time passed to the countdown presenter.
        elapsedRealtime = SystemClock.elapsedRealtime() / 1000;
        setData();
        showContent();
        setShowErrorView(false);
        /**
         * 校验过期时间
         */
        if (mPaymentAllModel.getRemaining_payment_time() != -1 && mPaymentAllModel.getRemaining_payment_time() != 0) {
            mTvPaymentCountDown.setVisibility(View.VISIBLE);
            mCountDownPresenter.countDownStart(elapsedRealtime, mPaymentAllModel.getRemaining_payment_time());
        } else {
            mTvPaymentCountDown.setVisibility(View.GONE);
        }
    }

    @Override
    public void payGetUutTradeNoSuccess(UutTradeModel uutTradeModel) {
        // The flag is cleared on every result so later checks don't see a stale request.
        setGetPayInfo(false);
        mUutTradeModel = uutTradeModel;
        if (mUutTradeModel != null) {
            // Before launching WeChat, the trade's order state is queried with the loading view
            // enabled; the answer comes back in one of the payMotifyOrderPay callbacks.
            payMotifyOrderPay(uutTradeModel.getTrade_id(), true);
        }
    }

    @Override
    public void payGetUutTradeNoFail() {
        setGetPayInfo(false);
        T.showShort(getString(R.string.get_pay_data_fail_please_try_again_later));
    }

    @Override
    public void payMotifyOrderPayForAfterPaymentSuccess(MotifyOrderPayModel motifyOrderPayModel) {
        // A null model is ignored without feedback.
        if (motifyOrderPayModel != null) {
            boolean isPayCompleted = false;
            // Status 1 marks the order paid and status 2 ends in a non-cancellable dialog; any
            // other status is passed on as not paid.
            if (motifyOrderPayModel.getPay_status() == 1) {
                //1 表示支付完成， 2表示订单已取消
                isPayCompleted = true;
            } else if (motifyOrderPayModel.getPay_status() == 2) {
                new DialogBuilder(mContext).title("订单已取消").message("请重新选择购买").sureText(getString(R.string.repurchase)).setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }).setCancelable(false).setTouchOutside(false).build().show();
                return;
            }
            mChoicePaymentomdeLocaPresenter.afterPaymentCheckOrderState(mContext, isPayCompleted);
        }
    }

    @Override
    public void payMotifyOrderPayForAfterPaymentCompleted() {
        mChoicePaymentomdeLocaPresenter.afterPaymentCheckOrderState(mContext, true);
    }

    @Override
    public void payMotifyOrderPayForBeforePaymentSuccess(MotifyOrderPayModel motifyOrderPayModel) {
        // Here status 1 means paying may proceed; any status other than 1 or 2 passes false.
        if (motifyOrderPayModel != null) {
            boolean canPay = false;
            if (motifyOrderPayModel.getPay_status() == 1) {
                //1 表示支付完成， 2表示订单已取消
                canPay = true;
            } else if (motifyOrderPayModel.getPay_status() == 2) {
                new DialogBuilder(mContext).title("订单已取消").message("请重新选择购买").sureText(getString(R.string.repurchase)).setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }).setCancelable(false).setTouchOutside(false).build().show();
                return;
            }
            // The local presenter's decision is acted on through the view callbacks further down,
            // such as initiateWechatPayment and the checkCan... methods.
            mChoicePaymentomdeLocaPresenter.checkCanPay(mContext, canPay, mPayMethodModel, mPaymentAllModel, isGetPayInfo());
        }
    }

    @Override
    public void payMotifyOrderPayForBeforePaymentCompleted() {
        // The "completed" answer is handled as if paying may proceed.
        mChoicePaymentomdeLocaPresenter.checkCanPay(mContext, true, mPayMethodModel, mPaymentAllModel, isGetPayInfo());
    }

    @Override
    public void payMotifyOrderPayFail() {
        // Clears the pending-request flag so a later tap starts fresh.
        setGetPayInfo(false);
        T.showShort(getString(R.string.get_order_data_fail_please_try_again_later));
    }

    @Override
    public void payByStoredValueCardSuccess() {
        // A successful card payment goes straight to the completion screen with no further status
        // check.
        payCompleted();
    }

    @Override
    public void payByStoredValueCardFail() {
        T.showShort(mContext.getString(R.string.order_payment_failed_please_try_again_later));
    }

    @Override
    public void getPackageInfoForAfterPaymentSuccess(ActivityPaymentCompletedModel activityPaymentCompletedModel) {
        if (activityPaymentCompletedModel != null) {
            // Here pay_status is a string and only "1" counts as paid; null or any other text
            // gives false.
            boolean isPayCompleted = TextUtils.equals(activityPaymentCompletedModel.getPay_status(), "1");
            mChoicePaymentomdeLocaPresenter.afterPaymentCheckOrderState(mContext, isPayCompleted);
        }
    }

    @Override
    public void getPackageInfoForAfterPaymentFail() {
        T.showShort(getString(R.string.get_order_data_fail_please_try_again_later));
    }

    @Override
    public void getPackageInfoForBeforePaymentSuccess(ActivityPaymentCompletedModel activityPaymentCompletedModel) {
        if (activityPaymentCompletedModel != null) {
            // Same rule: only the string "1" allows paying, and anything else, null included,
            // passes false.
            boolean canPay = TextUtils.equals(activityPaymentCompletedModel.getPay_status(), "1");
            mChoicePaymentomdeLocaPresenter.checkCanPay(mContext, canPay, mPayMethodModel, mPaymentAllModel, isGetPayInfo());
        }
    }

    @Override
    public void getPackageInfoForBeforePaymentFail() {
        T.showShort(getString(R.string.get_order_data_fail_please_try_again_later));
    }

    @Override
    public void formatPayModeDataComplete(List<PayMethodModel> payModeData, PayMethodModel defaultChoosePayModel) {
        // The adapter list is replaced and the presenter's default choice becomes the selection; a
        // null default leaves the pay button asking for a method.
        mPayModeAdapter.setNewData(payModeData);
        mPayMethodModel = defaultChoosePayModel;
    }

    @Override
    public void selectPayModeComplete(List<PayMethodModel> formatPayModeData, PayMethodModel selectPayModel) {
        mPayModeAdapter.setNewData(formatPayModeData);
        mPayMethodModel = selectPayModel;
    }

    @Override
    public void initiateWechatPayment() {
        weiXinPay();
    }

    @Override
    public void checkCanPayByStoredValueCard() {
        // Pays the whole order by card, using its id and type rather than a trade id.
        payByStoredValueCard(order_id + "", order_type);
    }

    @Override
    public void checkCanGoOrderDetails() {
        goOrderDetails();
    }

    @Override
    public void checkCanGoPayCompleted() {
        payCompleted();
    }

    /**
     * 拉起微信支付
     */
    private void weiXinPay() {
        // Needs both the trade and its order info. Each field is copied into PayReq as is, and the
        // outcome comes back as one of the three broadcasts handled in initBroadcastReceiver.
        if (mUutTradeModel != null && mUutTradeModel.getOrder_info() != null) {
            PayReq req = new PayReq();
            //appId
            req.appId = mUutTradeModel.getOrder_info().getAppId();
            //微信支付商户号
            req.partnerId = mUutTradeModel.getOrder_info().getPartnerId();
            // 预支付码
            req.prepayId = mUutTradeModel.getOrder_info().getPrepayId();
            req.packageValue = mUutTradeModel.getOrder_info().getPackageValue();
            // 随机字符串
            req.nonceStr = mUutTradeModel.getOrder_info().getNonceStr();
            // 时间戳
            req.timeStamp = mUutTradeModel.getOrder_info().getTimeStamp();
            // 签名
            req.sign = mUutTradeModel.getOrder_info().getSign();
            // Hands the request to the WeChat app. The activity then pauses, which sets isGoPay
            // false until a result broadcast arrives.
            wxApi.sendReq(req);
        } else {
            T.showShort(mContext.getString(R.string.lack_of_necessary_payment_information));
        }
    }

    /**
     * 支付完成
     */
    private void payCompleted() {
        // Package orders go to ActivityPaymentCompletedActivity, which does not take
        // wechat_sstore_id; all other types, null included, go to PaymentCompletedActivity.
        if (TextUtils.equals(order_type, SSTORE_PACKAGE)) {
            ActivityPaymentCompletedActivity.start(mContext, order_id, sstore_id, order_type);
        } else {
            PaymentCompletedActivity.start(mContext, order_id, sstore_id, order_type, wechat_sstore_id);
        }
        finishActivity();
    }

    /**
     * 去订单详情
     */
    private void goOrderDetails() {
        // Uses the same package or non-package split as payCompleted, but leads to the order
        // detail screens.
        if (TextUtils.equals(order_type, SSTORE_PACKAGE)) {
            MyServicePlanDetailOtherActivity.start(mContext, order_id + "");
        } else {
            OrderDetailsActivity.start(mContext, order_id);
        }
        finishActivity();
    }

    private void finishActivity() {
        // Every exit except the caller-deadline dialog sends "order_pay_overtime" before
        // finishing.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("order_pay_overtime"));
        finish();
    }

    @Override
    public void requestError(String msg) {
        // Clears the pending WeChat flag so checkCanPay doesn't act on a request that failed.
        setGetPayInfo(false);
        super.requestError(msg);
        L.i("错误");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_payment:
                if (!LogoutHelper.isLogin(mContext)) {
                    return;
                }
                // Checks run in order: login, server deadline, then a chosen method; each failure
                // stops the tap.
                if (isOvertime) {
                    T.showShort(getString(R.string.pay_overtime_tip));
                    return;
                }
                if (mPayMethodModel == null) {
                    T.showShort(getString(R.string.please_select_payment_method));
                    return;
                }

                switch (mPayMethodModel.getPay_type_code()) {
                    case "WEIXIN_PAY":
                        // The flag is set before the request so checkCanPay can see that trade
                        // data is pending.
                        setGetPayInfo(true);
                        payGetUutTradeNo(order_id + "", mPayMethodModel.getPay_type_code(), order_type);
                        break;
                    case "DEBITCARD":
                        //获取最新的套餐信息
                        getPackageInfo(order_id + "", order_type, true);
                        break;
                    default:
                        /**
                         * 其他支付方式暂不支持
                         * */
                        T.showShort(mContext.getString(R.string.payment_method_not_supported));
                        break;
                }
                break;
        }
    }

    @Override
    public void countDownSuccess(SeckillTimeModel seckillTimeModel) {
        // Minutes and seconds are joined as given; for example, minute 4 and second 7 become
        // "4分7秒".
        String countTime = seckillTimeModel.getMinute() + "分" + seckillTimeModel.getSecond() + "秒";
        ViewSetTextUtils.setTextViewText(mTvPaymentCountDown, "订单支付倒计时：", countTime);
    }

    @Override
    public void countDownEnd(SeckillTimeModel seckillTimeModel) {
        // Set before the dialog so the pay button is blocked even while the dialog is showing; the
        // dialog can be closed only by confirming, which finishes the screen.
        isOvertime = true;
        new DialogBuilder(mContext).title(getString(R.string.pay_overtime_tip))
                .message(getString(R.string.please_repurchase)).sureText(getString(R.string.repurchase))
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                })
                .setCancelable(false)
                .setTouchOutside(false)
                .build().show();

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every case resets isGoPay, so returning from WeChat with a result does not
                // trigger the resume prompt.
                switch (intent.getAction()) {
                    //支付失败
                    case "wechat_pay_fail":
                        isGoPay = true;
                        dismissLoadingDialog();
                        T.showShort(getString(R.string.payment_failed));
                        break;

                    //支付成功
                    case "wechat_pay_success":
                        isGoPay = true;
                        // A success broadcast is not taken as final; the order state is re-checked
                        // with the trade id, without the loading view.
                        payMotifyOrderPay(mUutTradeModel.getTrade_id(), false);
                        break;

                    //取消支付
                    case "wechat_pay_cancel":
                        isGoPay = true;
                        dismissLoadingDialog();
                        T.showShort(getString(R.string.cancel_payment));
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Lists exactly the three actions the receiver handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechat_pay_success");
        filter.addAction("wechat_pay_fail");
        filter.addAction("wechat_pay_cancel");
        return filter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prompt appears only after a pause with no WeChat broadcast, and only if the chosen
        // method could have paid: a card, or WeChat once trade data exists.
        if (!isGoPay) {
            if (mPayMethodModel != null && (TextUtils.equals(mPayMethodModel.getPay_type_code(), "DEBITCARD") ||
                    (TextUtils.equals(mPayMethodModel.getPay_type_code(), "WEIXIN_PAY") && mUutTradeModel != null))) {
                new DialogBuilder(mContext).message(getString(R.string.has_the_payment_been_completed)).cancelText(getString(R.string.dialog_no)).sureText(getString(R.string.dialog_yes)).setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "Yes" re-checks the order by the payment route in use; "no" just closes
                        // the dialog.
                        if (TextUtils.equals(mPayMethodModel.getPay_type_code(), "WEIXIN_PAY")) {
                            payMotifyOrderPay(mUutTradeModel.getTrade_id(), false);
                        } else {
                            //获取最新的套餐信息
                            getPackageInfo(order_id + "", order_type, false);
                        }
                    }
                }).build().show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause arms the resume prompt, including the switch to the WeChat app.
        isGoPay = false;
    }

    /**
     * Safe to call repeatedly; a second call finds null and does nothing.
     */
    private void stopDisposable() {
        if (surplusPayTimeDisposable != null) {
            surplusPayTimeDisposable.dispose();
            surplusPayTimeDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown presenter and the deadline timer are both stopped before the base class
        // tears down the activity.
        mCountDownPresenter.detach();
        stopDisposable();
        super.onDestroy();
    }

    @Override
    public void unLogin() {
        // Opens the login screen and keeps this screen in place.
        LoginActivity.start(mContext);
    }

    /**
     * Read by the payment checks; it reports whether a WeChat trade-number request is in flight.
     */
    public boolean isGetPayInfo() {
        return isGetPayInfo;
    }

    public void setGetPayInfo(boolean getPayInfo) {
        isGetPayInfo = getPayInfo;
    }
}

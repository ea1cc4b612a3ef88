/*
 * Shows the details of one service-package order. The order id arrives as an intent extra, and
 * loadData asks the presenter for that order. The success callback stores the returned model and
 * fills the status, buyer, store, service and footer sections from it. Pull-to-refresh reruns the
 * same load, and load-more is switched off. For status 0 a one-second RxJava interval counts down
 * the time left to pay and a pay button opens the payment chooser; the interval is disposed when
 * the count reaches zero or the screen is destroyed. An "order_pay_overtime" broadcast closes the
 * screen, and the call icon dials the store through a call-phone presenter.
 */
package com.bridevio.icar.mvp.ui.activity.my.my_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyServicePlanDetailModel;
import com.bridevio.icar.mvp.presenter.contact.MyServicePlanDetailContact;
import com.bridevio.icar.mvp.presenter.presenter.MyServicePlanDetailPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ChoicePaymentOmdeActivity;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.example.mvplibrary.view.easy_refresh_layout.LoadModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MyServicePlanDetailActivity extends BaseActivity<MyServicePlanDetailContact.presenter> implements MyServicePlanDetailContact.view, CallPhoneContact.view {

    /**
     * Last order returned by the presenter. It is null until the first successful load, so the
     * click handlers and bindCountView check it before use.
     */
    private MyServicePlanDetailModel mMyServicePlanDetailModel;

    private EasyRefreshLayout mEasyRefreshLayout;

    /**
     * 订单详情剩余支付时间
     */
    private ConstraintLayout mClOrderDetailsStatus;
    private TextView mTvOrderDetailsStatusText;
    private TextView mTvOrderDetailsStatusContent;

    /**
     * 预约信息
     */
    private ConstraintLayout mClOrderDetailsLocation;
    private ConstraintLayout mClOrderDetailsLocationFirst;
    private ImageView mImgOrderDetailsLocationNameIcon;
    private TextView mTvOrderDetailsLocationNameText;
    private TextView mTvOrderDetailsLocationName;
    private ImageView mImgOrderDetailsLocationPhoneIcon;
    private TextView mTvOrderDetailsLocationPhone;

    private ConstraintLayout mClOrderDetailsLocationSecond;
    private View mVOrderDetailsLocationSecondLine;
    private ImageView mImgOrderDetailsLocationCarIcon;
    private TextView mTvOrderDetailsLocationCarText;
    private TextView mTvOrderDetailsLocationCarNo;

    private ConstraintLayout mClOrderDetailsLocationThree;
    private View mVOrderDetailsLocationThreeLine;
    private ImageView mImgOrderDetailsLocationAddressIcon;
    private TextView mTvOrderDetailsLocationAddress;
    private LinearLayout mLlOrderDetailsLocationCall;
    private ImageView mImgOrderDetailsLocationCall;

    /**
     * 服务站店
     */
    private ConstraintLayout mClOrderDetailsStore;
    private ImageView mImgOrderDetailsStore;
    private TextView mTvOrderDetailsStore;
    private TextView mTvOrderDetailsUseDetail;

    /**
     * 服务信息
     */
    private View mVServiceOrderDetailsServiceInformation;
    private LinearLayout mLlServiceOrderDetailsServiceInformation;

    private ImageView mImgServiceOrderDetailsService;
    private TextView mTvServiceOrderDetailsServiceName;
    private TextView mTvServiceOrderDetailsServicePrice;
    private TextView mTvServiceOrderDetailsServiceOriginalPrice;
    private TextView mTvServiceOrderDetailsServiceCount;

    /**
     * 底部信息
     */
    private LinearLayout mLlFootOrderDetailsInformation;
    private LinearLayout mLlOrderDetailsGoodsCount;
    private TextView mTvFootOrderDetailsGoodsCount;
    private TextView mTvFootOrderDetailsTotal;
    private LinearLayout mLlFootOrderDetailsFactoryActivityMoney;
    private TextView mTvFootOrderDetailsFactoryActivityMoney;
    private TextView mTvFootOrderActualPay;
    private LinearLayout mLlFootOrderDetailsNo;
    private TextView mTvFootOrderDetailsNo;
    private TextView mTvFootOrderDetailsCreatorDate;
    private LinearLayout mLlFootOrderDetailsShortButton;
    private TextView mTvFootOrderDetailsPay;

    /**
     * Replaced in initView by the "order_id" extra and passed unchanged to the presenter on every
     * load and refresh.
     */
    private String orderId = "";
    /**
     * Seconds left to pay. It is reset from the model on every bind and lowered by one on each
     * countdown tick inside bindCountView.
     */
    private long surplusTime;
    /**
     * Handle to the running countdown. A non-null value means a timer exists, which stops
     * setOrderData from starting a second one on refresh.
     */
    private Disposable surplusPayTimeDisposable;
    /**
     * Permission helper built with this activity and handed to the call-phone presenter when the
     * store is dialed.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    //拨打电话
    private CallPhonePresenter mCallPhonePresenter;

    /**
     * Launches this screen for the given order only when FastClick.isFastClick() returns true;
     * when it returns false the call does nothing.
     */
    public static void start(Context mContext, String orderId) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, MyServicePlanDetailActivity.class);
            intent.putExtra("order_id", orderId);
            mContext.startActivity(intent);
        }
    }

    @Override
    public MyServicePlanDetailContact.presenter initPresenter() {
        return new MyServicePlanDetailPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "订单详情";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_service_plan_detail;
    }

    @Override
    protected void initView() {
        // A missing extra makes getStringExtra return null, which replaces the "" default and is
        // what the presenter then receives.
        orderId = getIntent().getStringExtra("order_id");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        // Second presenter used only for dialing the store. It gets this activity as its view and
        // is detached in onDestroy.
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);

        mEasyRefreshLayout = findViewById(R.id.easyRefreshLayout);

        mClOrderDetailsStatus = findViewById(R.id.cl_order_details_status);
        mTvOrderDetailsStatusText = findViewById(R.id.tv_order_details_status_text);
        mTvOrderDetailsStatusContent = findViewById(R.id.tv_order_details_status_content);

        mClOrderDetailsLocation = findViewById(R.id.cl_order_details_location);
        mClOrderDetailsLocationFirst = findViewById(R.id.cl_order_details_location_first);
        mImgOrderDetailsLocationNameIcon = findViewById(R.id.img_order_details_location_name_icon);
        mTvOrderDetailsLocationNameText = findViewById(R.id.tv_order_details_location_name_text);
        mTvOrderDetailsLocationName = findViewById(R.id.tv_order_details_location_name);
        mImgOrderDetailsLocationPhoneIcon = findViewById(R.id.img_order_details_location_phone_icon);
        mTvOrderDetailsLocationPhone = findViewById(R.id.tv_order_details_location_phone);

        mClOrderDetailsLocationSecond = findViewById(R.id.cl_order_details_location_second);
        mVOrderDetailsLocationSecondLine = findViewById(R.id.v_order_details_location_second_line);
        mImgOrderDetailsLocationCarIcon = findViewById(R.id.img_order_details_location_car_icon);
        mTvOrderDetailsLocationCarText = findViewById(R.id.tv_order_details_location_car_text);
        mTvOrderDetailsLocationCarNo = findViewById(R.id.tv_order_details_location_car_no);

        mClOrderDetailsLocationThree = findViewById(R.id.cl_order_details_location_three);
        mVOrderDetailsLocationThreeLine = findViewById(R.id.v_order_details_location_three_line);
        mImgOrderDetailsLocationAddressIcon = findViewById(R.id.img_order_details_location_address_icon);
        mTvOrderDetailsLocationAddress = findViewById(R.id.tv_order_details_location_address);
        mLlOrderDetailsLocationCall = findViewById(R.id.ll_order_details_location_call);
        mImgOrderDetailsLocationCall = findViewById(R.id.img_order_details_location_call);

        mClOrderDetailsStore = findViewById(R.id.cl_order_details_store);
        mImgOrderDetailsStore = findViewById(R.id.img_order_details_store);
        mTvOrderDetailsStore = findViewById(R.id.tv_order_details_store);
        mTvOrderDetailsUseDetail = findViewById(R.id.tv_order_details_use_detail);

        mVServiceOrderDetailsServiceInformation = findViewById(R.id.v_service_order_details_service_information);
        mLlServiceOrderDetailsServiceInformation = findViewById(R.id.ll_service_order_details_service_information);
        mImgServiceOrderDetailsService = findViewById(R.id.img_service_order_details_service);
        mTvServiceOrderDetailsServiceName = findViewById(R.id.tv_service_order_details_service_name);
        mTvServiceOrderDetailsServicePrice = findViewById(R.id.tv_service_order_details_service_price);
        mTvServiceOrderDetailsServiceOriginalPrice = findViewById(R.id.tv_service_order_details_service_original_price);
        mTvServiceOrderDetailsServiceCount = findViewById(R.id.tv_service_order_details_service_count);

        mLlFootOrderDetailsInformation = findViewById(R.id.ll_foot_order_details_information);
        mLlOrderDetailsGoodsCount = findViewById(R.id.ll_order_details_goods_count);
        mTvFootOrderDetailsGoodsCount = findViewById(R.id.tv_foot_order_details_goods_count);
        mTvFootOrderDetailsTotal = findViewById(R.id.tv_foot_order_details_total);
        mLlFootOrderDetailsFactoryActivityMoney = findViewById(R.id.ll_foot_order_details_factory_activity_money);
        mTvFootOrderDetailsFactoryActivityMoney = findViewById(R.id.tv_foot_order_details_factory_activity_money);
        mTvFootOrderActualPay = findViewById(R.id.tv_foot_order_actual_pay);
        mLlFootOrderDetailsNo = findViewById(R.id.ll_foot_order_details_no);
        mTvFootOrderDetailsNo = findViewById(R.id.tv_foot_order_details_no);
        mTvFootOrderDetailsCreatorDate = findViewById(R.id.tv_foot_order_details_creator_date);
        mLlFootOrderDetailsShortButton = findViewById(R.id.ll_foot_order_details_short_button);
        mTvFootOrderDetailsPay = findViewById(R.id.tv_foot_order_details_pay);


        // Both taps are routed to onClick below, so each view id must have a matching case there.
        mImgOrderDetailsLocationCall.setOnClickListener(this);
        mTvFootOrderDetailsPay.setOnClickListener(this);

        // 初始化EasyRefreshLayout
        initEasyRefreshLayout();
        // 设置骨架屏
        initViewSkeletonScreen(mEasyRefreshLayout, com.bridevio.icar.R.layout.item_order_details_skelenton);
    }

    /**
     * Pull-to-refresh calls loadData unless the activity is finishing. Load-more is set to NONE,
     * so the empty onLoadMore is not expected to run.
     */
    private void initEasyRefreshLayout() {
        //下拉刷新
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onRefreshing() {
                    if (!isFinishing()) {
                        loadData();
                    }
                }

                @Override
                public void onLoadMore() {
                }
            });
        }

        // 禁止加载更多
        if (mEasyRefreshLayout != null) mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }

    @Override
    protected void loadData() {
        // Asynchronous: the answer comes back through getUserPackagesOrderInfoSuccess or
        // orderDetailFail.
        presenter.getUserPackagesOrderInfo(orderId);
    }

    /**
     * Copies the stored model into the views and does nothing when it is null. It runs after every
     * successful load, so a refresh rewrites every field from fresh data.
     */
    private void setOrderData() {
        if (mMyServicePlanDetailModel != null) {
            /**
             * 订单状态
             */
            surplusTime = mMyServicePlanDetailModel.getOrder_count_down();
            // surplusTime was just reset from the server's countdown, so a timer already running
            // from an earlier load continues from the new value.
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusText, mMyServicePlanDetailModel.getOrder_status_trans());
            /**
             * 预约信息
             */
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationNameText, "微信昵称：");
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationName, mMyServicePlanDetailModel.getBuyer_name());
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationPhone, mMyServicePlanDetailModel.getBuyer_phone());

            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationCarText, "车牌号：");
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationCarNo, mMyServicePlanDetailModel.getCar_no());

            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationAddress, "提货地址：", mMyServicePlanDetailModel.getSstore_address());

            /**
             * 服务门店
             */
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsStore, mMyServicePlanDetailModel.getSstore_name());
            /**
             * 服务信息
             */
            GlideImgManager.glideLoader(mContext, mMyServicePlanDetailModel.getGoods_img_url(), mImgServiceOrderDetailsService);
            ViewSetTextUtils.setTextViewText(mTvServiceOrderDetailsServiceName, mMyServicePlanDetailModel.getGoods_name());
            ViewSetTextUtils.setTextViewText(mTvServiceOrderDetailsServicePrice, getString(R.string.rmb_symbol), mMyServicePlanDetailModel.getPrice());
            // Both prices are strings. They are converted only for this comparison, and the text
            // still shows the raw strings. For example, price "99" and original "129" give 129 >
            // 99, so the struck-through original is shown; equal values such as 99 and 99 hide it.
            double price = IsNumber.StringToDouble(mMyServicePlanDetailModel.getPrice());
            double originalPrice = IsNumber.StringToDouble(mMyServicePlanDetailModel.getOriginal_price());
            if (originalPrice > price) {
                mTvServiceOrderDetailsServiceOriginalPrice.setVisibility(View.VISIBLE);
                // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags keeps the flags
                // already set and draws a line through the old price. Hiding the view later does
                // not clear the flag.
                mTvServiceOrderDetailsServiceOriginalPrice.getPaint().setFlags(mTvServiceOrderDetailsServiceOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ViewSetTextUtils.setTextViewText(mTvServiceOrderDetailsServiceOriginalPrice, getString(R.string.rmb_symbol), mMyServicePlanDetailModel.getOriginal_price());
            } else {
                mTvServiceOrderDetailsServiceOriginalPrice.setVisibility(View.GONE);
            }
            // The same goods count is used here with an "x" prefix and in the footer with "共" and
            // "件".
            ViewSetTextUtils.setTextViewText(mTvServiceOrderDetailsServiceCount, "x", mMyServicePlanDetailModel.getGoods_count());
            /**
             * 底部信息
             */
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsGoodsCount, "共", mMyServicePlanDetailModel.getGoods_count() + "件");
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsTotal, "¥", mMyServicePlanDetailModel.getOrder_amount());
            // TextUtils.isEmpty covers both null and "", so a missing coupon shows a fixed
            // "-¥0.00" instead of a bare "-¥".
            if (!TextUtils.isEmpty(mMyServicePlanDetailModel.getCoupon_money())) {
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsFactoryActivityMoney, "-¥", mMyServicePlanDetailModel.getCoupon_money());
            } else {
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsFactoryActivityMoney, "-¥0.00");
            }
            // Here the "¥" prefix is joined to the pay amount with string concatenation before the
            // call, unlike the total, which passes the symbol and the value separately.
            ViewSetTextUtils.setTextViewText(mTvFootOrderActualPay, "¥" + mMyServicePlanDetailModel.getPay_amount());

            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsNo, mMyServicePlanDetailModel.getOrder_no());
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsCreatorDate, mMyServicePlanDetailModel.getOrder_time());

            // The order status string is parsed to an int. Only 0 shows the pay button and the
            // countdown line. 100 and every other value hide both, though the countdown
            // disposable, if any, keeps running until it ends or the screen is destroyed.
            switch (IsNumber.StringToNumber(mMyServicePlanDetailModel.getOrder_status())) {
                case 0:
                    mTvFootOrderDetailsPay.setVisibility(View.VISIBLE);
                    mTvOrderDetailsStatusContent.setVisibility(View.VISIBLE);
                    // Flowable.interval(0, 1, SECONDS) emits at once and then every second on
                    // RxJava's computation scheduler. Each tick therefore posts the text update to
                    // the UI thread, where bindCountView both reads and lowers surplusTime.
                    if (surplusPayTimeDisposable == null) {
                        surplusPayTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusContent, "剩余支付时间：", bindCountView());
                                    }
                                });
                            }
                        }).subscribe();
                    }
                    break;
                case 100:
                    mTvFootOrderDetailsPay.setVisibility(View.GONE);
                    mTvOrderDetailsStatusContent.setVisibility(View.GONE);
                    break;
                default:
                    mTvFootOrderDetailsPay.setVisibility(View.GONE);
                    mTvOrderDetailsStatusContent.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * Formats surplusTime as hours, minutes and seconds separated by full-width colons, then
     * lowers it by one, so each call both shows and advances the countdown. Example: 3725 gives
     * hour 3725 % 86400 / 3600 = 1, minute 3725 / 60 % 60 = 2 and second 5, returning "01：02：05"
     * and leaving 3724.
     */
    private String bindCountView() {
        // With no model loaded, the timer is stopped and cleared and zeros are returned.
        if (mMyServicePlanDetailModel == null) {
            if (surplusPayTimeDisposable != null) {
                surplusPayTimeDisposable.dispose();
                surplusPayTimeDisposable = null;
            }
            return "00：00：00";
        }

        // At zero or below, the timer is disposed and the handle set to null, so the ticks stop. A
        // later refresh that still reports status 0 would then start a new timer.
        if (surplusTime <= 0) {
            if (surplusPayTimeDisposable != null) {
                surplusPayTimeDisposable.dispose();
                surplusPayTimeDisposable = null;
            }
            return "00：00：00";
        }

        // The modulo by 24 * 3600 drops whole days: 90000 seconds is 3600 after the modulo and
        // shows as hour 01.
        int hour = (int) (surplusTime % (24 * 3600) / 3600);
        int minute = (int) (surplusTime / 60 % 60);
        int second = (int) (surplusTime % 60);
        // Each of the three parts is padded to two digits, so a value under 10 gets a leading "0".
        String time = "";
        if (hour < 10) {
            time = time + "0" + hour;
        } else {
            time = time + hour;
        }
        time = time + "：";
        if (minute < 10) {
            time = time + "0" + minute;
        } else {
            time = time + minute;
        }
        time = time + "：";
        if (second < 10) {
            time = time + "0" + second;
        } else {
            time = time + second;
        }
        // The decrement comes after formatting, so the first tick, emitted at time zero, shows the
        // server's value unchanged.
        surplusTime--;
        return time;
    }

    @Override
    public void unLogin() {
        // Opens the login screen and leaves this one open underneath.
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The call icon shows the phone_error toast before the order has loaded. Otherwise it
            // passes the store phone and the permission helper to the call-phone presenter.
            case R.id.img_order_details_location_call: {
                if (mMyServicePlanDetailModel == null) {
                    T.showShort(getString(R.string.phone_error));
                } else {
                    mCallPhonePresenter.callPhone(mContext, mMyServicePlanDetailModel.getSstore_phone(), rxPermissions);
                }
                break;
            }
            case R.id.tv_foot_order_details_pay: {
                // The pay button ignores taps before data has loaded. The order id and store id
                // are parsed to numbers, the order type is passed as received, and the last
                // argument is 0.
                if (mMyServicePlanDetailModel == null) return;
                ChoicePaymentOmdeActivity.start(mContext, IsNumber.StringToNumber(mMyServicePlanDetailModel.getOrder_id()), IsNumber.StringToNumber(mMyServicePlanDetailModel.getSstore_id()), mMyServicePlanDetailModel.getOrder_type(), 0);
                break;
            }
        }
    }

    @Override
    public void getUserPackagesOrderInfoSuccess(MyServicePlanDetailModel data) {
        // Removes the skeleton placeholder and ends the refresh animation before the views are
        // filled, so the first load and later refreshes take the same path.
        hideSkeletonScreen();
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
        mMyServicePlanDetailModel = data;
        // 设置数据
        setOrderData();
    }

    @Override
    public void orderDetailFail() {
        // A failed load only stops the refresh animation. The previous model and views stay as
        // they were, and the skeleton is not hidden here.
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Reacts only to "order_pay_overtime" by finishing this screen. Other actions fall through
        // the switch with no effect.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                switch (action) {
                    case "order_pay_overtime": {
                        finish();
                        break;
                    }
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Listens for the single action handled by the receiver above, so both must be changed
        // together.
        IntentFilter intentFilter = new IntentFilter();
        // 订单支付超时
        intentFilter.addAction("order_pay_overtime");
        return intentFilter;
    }

    /**
     * Nothing extra happens on this screen after a successful call.
     */
    @Override
    public void callPhoneSuccess() {

    }

    @Override
    protected void onDestroy() {
        // Disposing the interval stops further ticks from posting text updates to a destroyed
        // activity. Clearing the handle matches the null checks used elsewhere.
        if (surplusPayTimeDisposable != null) {
            surplusPayTimeDisposable.dispose();
            surplusPayTimeDisposable = null;
        }

        if (mCallPhonePresenter != null) {
            // The call-phone presenter is detached and dropped before super.onDestroy runs.
            mCallPhonePresenter.detach();
            mCallPhonePresenter = null;
        }
        super.onDestroy();
    }

}

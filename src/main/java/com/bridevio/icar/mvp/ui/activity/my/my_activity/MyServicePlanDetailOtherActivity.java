/*
 * Shows the detail of one paid service-plan order and lets the user act on it. The order id comes
 * in through the launching intent, and `loadData` asks the presenter for the order. The result
 * comes back through the success or fail callback, and the success path stores the model and
 * rebuilds every view in `setOrderData`. The bottom button's text, colours and tap target all
 * follow the order status. The explanation text ends with the store phone, which is a tappable
 * span that calls through `CallPhonePresenter`. The navigation icon hands the store coordinates to
 * `StartGuidePresenter`. The screen closes itself when the `wrieoff_success_back_home` broadcast
 * arrives.
 */
package com.bridevio.icar.mvp.ui.activity.my.my_activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyServicePlanDetailOtherModel;
import com.bridevio.icar.mvp.presenter.contact.MyServicePlanDetailOtherContact;
import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.presenter.presenter.MyServicePlanDetailOtherPresenter;
import com.bridevio.icar.mvp.presenter.presenter.StartGuidePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.other.UseHelpActivity;
import com.bridevio.icar.mvp.ui.activity.writeoff.SelectWriteoffActivity;
import com.bridevio.icar.mvp.ui.adapter.RecordDetailPlanProjectAdapter;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.example.mvplibrary.view.easy_refresh_layout.LoadModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MyServicePlanDetailOtherActivity extends BaseActivity<MyServicePlanDetailOtherContact.presenter>
        implements MyServicePlanDetailOtherContact.view, CallPhoneContact.view, StartGuideContact.view {
    /**
     * Sent as the first argument of every order-info request; it is a fixed "1" and is never
     * changed.
     */
    private final String SERVICE_PACKAGE = "1";

    /**
     * Holds "" until `initView` copies the intent extra into it. `getStringExtra` returns null
     * when the extra is absent, so a launch that bypasses `start` can send null to the request.
     */
    private String service_plan_orderid = "";
    /**
     * Stays null until the first successful load. `setOrderData` and both `onClick` branches that
     * read it check for null, so taps made before data arrives do nothing.
     */
    private MyServicePlanDetailOtherModel mMyServicePlanDetailOtherModel;
    private EasyRefreshLayout mEasyRefreshLayout;
    private TextView mTvPlanDetailOtherStoreName;
    private TextView mTvPlanDetailOtherStoreAddress;
    private ImageView mImgPlanDetailOtherNavigation;
    private TextView mTvPlanDetailOtherName;
    private ImageView mImgPlanDetailOtherSupportRefund;
    private TextView mTvPlanDetailOtherBuyTime;
    private TextView mTvPlanDetailOtherTermValidity;
    private TextView mTvPlanDetailOtherCode;
    private ImageView mImgPlanDetailOtherStatus;
    private RecyclerView mRvPlanDetailOther;
    private TextView mTvPlanDetailOtherExplain;
    private TextView mTvPlanDetailOtherButton;
    private RecordDetailPlanProjectAdapter mRecordDetailPlanProjectAdapter;
    private Dialog mDialog;
    /**
     * Overwritten only with a non-empty phone from a loaded order. A later refresh whose phone is
     * empty keeps the old number. The dialog message and the call span both read this field when
     * they are built or tapped.
     */
    private String phone = "";
    private CallPhonePresenter mCallPhonePresenter;
    /**
     * Built while the activity object is being constructed and passed to both the phone-call and
     * navigation presenters, so one instance serves both permission requests.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    private StartGuidePresenter mStartGuidePresenter;

    /**
     * The intent is started only when `FastClick.isFastClick()` returns true; otherwise the call
     * returns without launching anything.
     */
    public static void start(Context context, String service_plan_orderid) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, MyServicePlanDetailOtherActivity.class);
            intent.putExtra("service_plan_orderid", service_plan_orderid);
            context.startActivity(intent);
        }
    }

    @Override
    public MyServicePlanDetailOtherContact.presenter initPresenter() {
        return new MyServicePlanDetailOtherPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_service_plan_detail_other;
    }

    @Override
    protected String getTitleText() {
        return "活动详情";
    }

    @Override
    protected void initView() {
        // Must be read before any `loadData` call, including the one the pull-to-refresh triggers,
        // or the request carries an empty id.
        service_plan_orderid = getIntent().getStringExtra("service_plan_orderid");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        // Each helper presenter gets its context before `callPhone` or `startGuide` can run from a
        // tap.
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);

        mStartGuidePresenter = new StartGuidePresenter(this);
        mStartGuidePresenter.setContext(mContext);

        mEasyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.easyRefreshLayout);
        mTvPlanDetailOtherStoreName = (TextView) findViewById(R.id.tv_plan_detail_other_store_name);
        mTvPlanDetailOtherStoreAddress = (TextView) findViewById(R.id.tv_plan_detail_other_store_address);
        mImgPlanDetailOtherNavigation = (ImageView) findViewById(R.id.img_plan_detail_other_navigation);
        mTvPlanDetailOtherName = (TextView) findViewById(R.id.tv_plan_detail_other_name);
        mImgPlanDetailOtherSupportRefund = (ImageView) findViewById(R.id.img_plan_detail_other_support_refund);
        mTvPlanDetailOtherBuyTime = (TextView) findViewById(R.id.tv_plan_detail_other_buy_time);
        mTvPlanDetailOtherTermValidity = (TextView) findViewById(R.id.tv_plan_detail_other_term_validity);
        mTvPlanDetailOtherCode = (TextView) findViewById(R.id.tv_plan_detail_other_code);
        mImgPlanDetailOtherStatus = (ImageView) findViewById(R.id.img_plan_detail_other_status);
        mRvPlanDetailOther = (RecyclerView) findViewById(R.id.rv_plan_detail_other);
        mTvPlanDetailOtherExplain = (TextView) findViewById(R.id.tv_plan_detail_other_explain);
        mTvPlanDetailOtherButton = (TextView) findViewById(R.id.tv_plan_detail_other_button);
        //设置标题事件
        fl_base_title_right.setOnClickListener(this);
        // The right-hand title text is shown here and routed through this activity's `onClick`
        // together with the other two clickable views.
        tv_base_title_right.setVisibility(View.VISIBLE);
        ViewSetTextUtils.setTextViewText(tv_base_title_right, "使用帮助");

        mImgPlanDetailOtherNavigation.setOnClickListener(this);
        mTvPlanDetailOtherButton.setOnClickListener(this);

        initEasyRefreshLayout();

        // The skeleton placeholder is hidden only in the success callback. After a failed load it
        // stays in place until a later request succeeds.
        initViewSkeletonScreen(mEasyRefreshLayout, R.layout.item_service_plan_detail_skeleton);

        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRvPlanDetailOther.setLayoutManager(new LinearLayoutManager(mContext));
        mRecordDetailPlanProjectAdapter = new RecordDetailPlanProjectAdapter();
        // The adapter is given type 1 before it is attached, so it renders rows in that mode from
        // the first data set.
        mRecordDetailPlanProjectAdapter.setType(1);
        mRvPlanDetailOther.setAdapter(mRecordDetailPlanProjectAdapter);
        mRecordDetailPlanProjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Each tap builds a new dialog and replaces the `mDialog` reference, so
                    // `onDestroy` can only dismiss the most recent one. The message uses whatever
                    // `phone` holds at tap time, which is "" before the first load that has a
                    // phone.
                    case R.id.img_record_detail_plan_project_project_occupied_quantity:
                        //弹出说明
                        mDialog = new DialogBuilder(mContext)
                                .title("说明")
                                .message("已占用的服务次数不能重复核销，如有疑问请拨打电话：" + phone + "联系本店")
                                .cancelText("我知道了")
                                .build();
                        mDialog.show();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化下拉刷新布局
     */
    private void initEasyRefreshLayout() {
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {
                }

                @Override
                public void onRefreshing() {
                    // Skips the request while the activity is finishing, so no result is delivered
                    // to a screen that is closing.
                    if (!isFinishing())
                        loadData();
                }
            });
        }
        // Load-more is switched off, which fits the empty `onLoadMore`: the page holds a single
        // order, not a paged list.
        if (mEasyRefreshLayout != null)
            mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }

    @Override
    protected void loadData() {
        // Returns at once. The outcome arrives later through `getUserPackagesOrderInfoPaidSuccess`
        // or `getUserPackagesOrderInfoPaidFail`.
        presenter.getUserPackagesOrderInfoPaid(SERVICE_PACKAGE, service_plan_orderid);
    }


    /**
     * Does nothing while the model is null. Otherwise it rewrites every field from the current
     * model, so calling it again after a refresh fully replaces the previous order's display.
     */
    private void setOrderData() {
        if (mMyServicePlanDetailOtherModel != null) {
            ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherStoreName, mMyServicePlanDetailOtherModel.getSstore_name());
            ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherStoreAddress, mMyServicePlanDetailOtherModel.getSstore_address());
            ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherName, mMyServicePlanDetailOtherModel.getService_plan_title());
            ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherBuyTime, "购买时间：", mMyServicePlanDetailOtherModel.getService_plan_buytime());
            ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherTermValidity, "有效期：", mMyServicePlanDetailOtherModel.getService_plan_stilltime());
            ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherCode, "活动验证码：", mMyServicePlanDetailOtherModel.getActivity_code());
            //是否支持过期退款
            if (mMyServicePlanDetailOtherModel.getIs_overdue_refund() == 1) {
                mImgPlanDetailOtherSupportRefund.setImageResource(R.mipmap.icon_support_refund);
            } else {
                mImgPlanDetailOtherSupportRefund.setImageResource(R.mipmap.icon_support_refund_not);
            }

            // The button is made visible first because the default branch hides it. If a refresh
            // moves the order into a known status, the button comes back.
            mTvPlanDetailOtherButton.setVisibility(View.VISIBLE);
            // Only statuses 1, 99 and 9 get a button. Any other value hides both the status stamp
            // and the button, and `onClick` also ignores such a status.
            switch (mMyServicePlanDetailOtherModel.getOrder_status()) {
                case 1://使用中
                    mImgPlanDetailOtherStatus.setVisibility(View.GONE);
                    //设置按钮文本和背景
                    ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherButton, "点击此处使用本活动结算");
                    mTvPlanDetailOtherButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                    mTvPlanDetailOtherButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    break;
                case 99://已过期
                    mImgPlanDetailOtherStatus.setVisibility(View.VISIBLE);
                    mImgPlanDetailOtherStatus.setImageResource(R.mipmap.icon_have_expired);
                    //设置按钮文本和背景
                    ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherButton, "再次购买");
                    mTvPlanDetailOtherButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    mTvPlanDetailOtherButton.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case 9://已完成
                    mImgPlanDetailOtherStatus.setVisibility(View.VISIBLE);
                    mImgPlanDetailOtherStatus.setImageResource(R.mipmap.icon_have_used);
                    //设置按钮文本和背景
                    ViewSetTextUtils.setTextViewText(mTvPlanDetailOtherButton, "再次购买");
                    mTvPlanDetailOtherButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    mTvPlanDetailOtherButton.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                default:
                    mImgPlanDetailOtherStatus.setVisibility(View.GONE);
                    mTvPlanDetailOtherButton.setVisibility(View.GONE);
                    break;

            }
            // `setNewData` replaces the whole project list rather than appending, so a refresh
            // does not duplicate rows.
            mRecordDetailPlanProjectAdapter.setNewData(mMyServicePlanDetailOtherModel.getService_plan_item_list());
            // The phone must be updated before the explanation string is built, because the span
            // below is measured from the string's end.
            if (!TextUtils.isEmpty(mMyServicePlanDetailOtherModel.getService_plan_phone())) {
                phone = mMyServicePlanDetailOtherModel.getService_plan_phone();
            }
            // The phone is placed last on purpose, so the span can cover exactly the final
            // `phone.length()` characters. For example, with an 11-digit phone and a string of
            // length 80, the span covers 69 to 80. With an empty phone the span is zero-length and
            // nothing can be tapped.
            String explain = "完成服务后，请出示活动验证码或手机号给门店使用本活动结算。或扫描门店小程序二维码主动发起结算操作。"
                    + (mMyServicePlanDetailOtherModel.getIs_overdue_refund() == 1 ? "本活动支持过期退款。" : "本活动不支持过期退款。")
                    + "如有疑问，请联系门店协商退款，门店电话：" + phone;
            SpannableString spannable = new SpannableString(explain);
            spannable.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i("点击");
                    // Reads `phone` when tapped, not when the span was built. It passes the shared
                    // `RxPermissions` so the presenter can request the call permission.
                    mCallPhonePresenter.callPhone(mContext, phone, rxPermissions);
                }
            }), explain.length() - phone.length(), explain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPlanDetailOtherExplain.setText(spannable);
            // Without a `LinkMovementMethod` the `TextView` never sends touches to the
            // `ClickableSpan`, so the phone would not react.
            mTvPlanDetailOtherExplain.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_plan_detail_other_navigation:
                if (mMyServicePlanDetailOtherModel != null) {
                    // Longitude and latitude are turned into strings by concatenating them with
                    // "". The decor view and the `RxPermissions` are passed along for the
                    // presenter's own use.
                    mStartGuidePresenter.startGuide(this,getWindow().getDecorView(),""+mMyServicePlanDetailOtherModel.getLongitude()
                            ,""+mMyServicePlanDetailOtherModel.getLatitude(),mMyServicePlanDetailOtherModel.getSstore_address(),rxPermissions);
                }
                break;
            case R.id.tv_plan_detail_other_button:
                if (mMyServicePlanDetailOtherModel != null) {
                    // The same status codes as in `setOrderData` decide the action. Status 1 opens
                    // the write-off screen, while 9 and 99 both reopen the offer detail with "2"
                    // to buy again.
                    switch (mMyServicePlanDetailOtherModel.getOrder_status()) {
                        case 1://使用中
                            //跳转核销页面
                            SelectWriteoffActivity.start(mContext,IsNumber.StringToNumber(mMyServicePlanDetailOtherModel.getSstore_id()),service_plan_orderid);
                            break;
                        case 9://已完成
                            //再次购买
                            SpecialOfferDetailsActivity.start(mContext,IsNumber.StringToNumber(mMyServicePlanDetailOtherModel.getSstore_id()),
                                    mMyServicePlanDetailOtherModel.getService_plan_id(), "2");
                            break;
                        case 99://已过期
                            //再次购买
                            SpecialOfferDetailsActivity.start(mContext,IsNumber.StringToNumber(mMyServicePlanDetailOtherModel.getSstore_id()),
                                    mMyServicePlanDetailOtherModel.getService_plan_id(), "2");
                            break;
                    }
                }
                break;
            case R.id.fl_base_title_right:
                // Opens the help screen with the fixed argument 1.
                UseHelpActivity.start(mContext, 1);
                break;
        }
    }

    @Override
    public void unLogin() {
        // Called by the presenter when the request reports the user is not logged in; it opens the
        // login screen.
        LoginActivity.start(mContext);
    }

    @Override
    public void callPhoneSuccess() {

    }

    @Override
    public void startGuideSuccess() {

    }

    @Override
    public void getUserPackagesOrderInfoPaidSuccess(MyServicePlanDetailOtherModel myServicePlanDetailOtherModel) {
        // Ends the pull indicator, then stores the new model and redraws. `setOrderData` reads
        // only the field, so the assignment must come before the call.
        hideSkeletonScreen();
        if (mEasyRefreshLayout != null)
            mEasyRefreshLayout.refreshComplete();
        mMyServicePlanDetailOtherModel = myServicePlanDetailOtherModel;
        setOrderData();
    }

    @Override
    public void getUserPackagesOrderInfoPaidFail() {
        // On failure only the refresh indicator stops. The previous model, views and skeleton are
        // left as they were.
        if (mEasyRefreshLayout != null)
            mEasyRefreshLayout.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed makes Android report a leaked
        // window, so it is dismissed first.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Both helper presenters are detached before `super.onDestroy()` runs, so neither keeps a
        // hold on this view after teardown.
        if (mCallPhonePresenter != null)
            mCallPhonePresenter.detach();
        if (mStartGuidePresenter != null)
            mStartGuidePresenter.detach();
        super.onDestroy();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Reacts to the single action registered in `initIntentFilter`, finishing this screen so
        // the user returns past it after a write-off.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "wrieoff_success_back_home":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The filter admits only this action, which the receiver's switch handles. The two strings
        // must match exactly for the screen to close.
        intentFilter.addAction("wrieoff_success_back_home");
        return intentFilter;
    }

    /**
     * Inner (non-static) class, because `updateDrawState` reads the activity's `mContext`. It
     * forwards span taps to the wrapped listener and restyles the linked text.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//去除超链接的下划线
            // This colour replaces the default link colour the superclass applied, so the phone
            // number appears in red.
            ds.setColor(ContextCompat.getColor(mContext, R.color.red));
        }
    }
}

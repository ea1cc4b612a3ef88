/*
 * Shows one order's details and the actions its status allows. The order id from the launching
 * intent goes to the detail presenter. orderDetailSuccess stores the returned model and its
 * remaining pay seconds, then setOrderData fills a recycler whose header and footer views hold
 * status, address, QR, logistics, store, totals and buttons, shown or hidden by order type,
 * delivery mode and status code. While an order is unpaid, a one-second RxJava timer counts the
 * shared surplusTime down into the status line. Clicks lead to calling, logistics, goods, payment,
 * write-off details, receipt confirmation and store chat, and a broadcast closes the screen on
 * payment timeout.
 */
package com.bridevio.icar.mvp.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.car_im_view_ibrary.bean.SstoreUserClientModel;
import com.car.car_im_view_ibrary.presenter.contact.GetSstoreUserClientContact;
import com.car.car_im_view_ibrary.presenter.presenter.GetSstoreUserClientPresenter;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.OrderModel;
import com.bridevio.icar.mvp.presenter.contact.OrderDetailsContact;
import com.bridevio.icar.mvp.presenter.presenter.OrderDetailsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.ChatActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ChoicePaymentOmdeActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.writeoff.WrieoffUseDetailActivity;
import com.bridevio.icar.mvp.ui.adapter.ConfirmOrderGoodsAdapter;
import com.bridevio.icar.mvp.ui.adapter.OrderDetailsRemarksAdapter;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.im.entity.OrderData;
import com.bridevio.im.entity.UserInfo;
import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.utils.QRUtil;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.example.mvplibrary.view.easy_refresh_layout.LoadModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view for three presenters: the order detail presenter returned by initPresenter, and
 * a phone-call presenter and a store chat client presenter created in initView. Each presenter
 * reports back through the matching view callbacks further down.
 */
public class OrderDetailsActivity extends BaseActivity<OrderDetailsContact.presenter> implements
        OrderDetailsContact.view, CallPhoneContact.view, GetSstoreUserClientContact.view {

    /**
     * Starts the activity only when FastClick.isFastClick() returns true; otherwise the call is
     * dropped and nothing opens.
     */
    public static void start(Context context, int orderId) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, OrderDetailsActivity.class);
            // The key "orderId" must match the one read back in initView, or the screen loads with
            // the -1 default.
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }

    /**
     * Stays -1 until initView reads the intent, and also stays -1 when the extra is absent; that
     * value is still sent to the presenter, as the string "-1".
     */
    private int orderId = -1;

    /**
     * Created in initView, then detached and cleared in onDestroy; it is used only by the store
     * phone icon.
     */
    private CallPhonePresenter mCallPhonePresenter;
    /**
     * Fetches the store's chat client for the chat button; the result arrives in
     * getSstoreUserClientSuccess, which opens the chat.
     */
    private GetSstoreUserClientPresenter mGetSstoreUserClientPresenter;
    /**
     * Read only in orderDetailFail, where, together with a missing model, it decides whether a
     * failure toast is shown.
     */
    private boolean isPayOrder = false;//是否是支付订单

    @Override
    public OrderDetailsContact.presenter initPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected String getTitleText() {
        return "订单详情";
    }

    @Override
    protected void loadData() {
        // The int id is sent as a string. Pull-to-refresh and a confirmed receipt also call this,
        // and each success replaces the model and redraws everything through orderDetailSuccess.
        presenter.orderDetail("" + orderId);
    }

    @Override
    protected void initView() {
        // Must run before loadData so the request carries the real id instead of the -1 default.
        orderId = getIntent().getIntExtra("orderId", -1);

        // A white status bar combined with light mode so the status bar icons draw dark and stay
        // visible.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);

        mGetSstoreUserClientPresenter = new GetSstoreUserClientPresenter(this);
        mGetSstoreUserClientPresenter.setContext(mContext);

        mEasyRefreshLayout = findViewById(R.id.easyRefreshLayout);
        mRvBaseRecycler = findViewById(R.id.rv_base_recycler);
        mTvFootOrderDetailsPay = findViewById(R.id.tv_foot_order_details_pay);
        // The activity is the listener for every clickable view on this screen, and onClick
        // dispatches on the view id.
        mTvFootOrderDetailsPay.setOnClickListener(OrderDetailsActivity.this);

        mRvBaseRecycler.setLayoutManager(new LinearLayoutManager(this));
        mConfirmOrderGoodsAdapter = new ConfirmOrderGoodsAdapter(1);
        // Load-more is off because the whole order arrives in one response; only pull-to-refresh
        // reloads it.
        mConfirmOrderGoodsAdapter.setEnableLoadMore(false);
        mConfirmOrderGoodsAdapter.closeLoadAnimation();
        mRvBaseRecycler.setAdapter(mConfirmOrderGoodsAdapter);

        // The header and footer must be inflated here, before any result arrives, because
        // setOrderData writes into the views they assign to fields.
        mConfirmOrderGoodsAdapter.addHeaderView(getHeadView());
        mConfirmOrderGoodsAdapter.addFooterView(getFootView());
        // Runs after the views exist; the setup tolerates a missing refresh layout by skipping it.
        initEasyRefreshLayout();

        // Shows a skeleton placeholder over the refresh layout until hideSkeletonScreen runs on
        // success or on failure.
        initViewSkeletonScreen(mEasyRefreshLayout, R.layout.item_order_details_skelenton);
    }

    /**
     * Latest order from the presenter, null until the first success. Click handlers that guard on
     * it either ignore the tap or show a toast while it is null.
     */
    private OrderModel mOrderModel;
    /**
     * Handle to the running countdown, null when no timer runs. It is created only for unpaid
     * orders and only when null, so at most one timer exists. It is cleared by bindCountView, by
     * any non-unpaid status and by onDestroy.
     */
    private Disposable surplusPayTimeDisposable;
    /**
     * Seconds left to pay. Each successful load sets it from getOrder_tamps, and bindCountView
     * lowers it by one on every timer tick.
     */
    private long surplusTime;//剩余支付时间

    /**
     * Rebuilds every part of the screen from mOrderModel and does nothing while the model is null.
     * Each branch shows or hides views explicitly because the same views are reused across
     * refreshes, so a status change must undo the layout of the previous status.
     */
    private void setOrderData() {
        if (mOrderModel != null) {
            // Services go first, then goods, in one list so the shared adapter renders both kinds;
            // a missing or empty list is skipped.
            List<BaseModel> list = new ArrayList<>();
            if (Arith.hasList(mOrderModel.getService_list()))
                list.addAll(mOrderModel.getService_list());
            if (Arith.hasList(mOrderModel.getGoods_list()))
                list.addAll(mOrderModel.getGoods_list());
            mConfirmOrderGoodsAdapter.setNewData(list);

            // Logistics, store and vehicle text are written whatever the status; whether the
            // logistics card is visible is decided later, per status.
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLogisticsStatus, mOrderModel.getExpress_status());
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsLogisticsContent, mOrderModel.getExpress_info());
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsStore, mOrderModel.getSstore_name());
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsVehicle, mOrderModel.getBuyer_vehicle_name());

            //留言
            if (Arith.hasList(mOrderModel.getPostscript())) {
                // With remarks, the remarks list replaces the placeholder text; without any, the
                // placeholder shows and the list is hidden.
                mTvFootOrderDetailsRemarks.setVisibility(View.GONE);
                mRvFootOrderDetailsRemarks.setVisibility(View.VISIBLE);
                mOrderDetailsRemarksAdapter.setNewData(mOrderModel.getPostscript());
            } else {
                mTvFootOrderDetailsRemarks.setVisibility(View.VISIBLE);
                mRvFootOrderDetailsRemarks.setVisibility(View.GONE);
            }

            //信息处理
            if (TextUtils.equals(mOrderModel.getOrder_type(),"sstore_service")) {
                mLlFootOrderDetailsServiceCount.setVisibility(View.VISIBLE);
                mLlOrderDetailsGoodsCount.setVisibility(View.GONE);
                mLlOrderDetailsFreight.setVisibility(View.GONE);
                mLlFootOrderDetailsActivityMoney.setVisibility(View.GONE);
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsServiceCount, "共", mOrderModel.getService_count() + "次");
            } else if (TextUtils.equals(mOrderModel.getOrder_type(),"sstore_goods_and_service")) {
                mLlFootOrderDetailsServiceCount.setVisibility(View.VISIBLE);
                mLlOrderDetailsGoodsCount.setVisibility(View.VISIBLE);
                mLlOrderDetailsFreight.setVisibility(View.VISIBLE);
                mLlFootOrderDetailsActivityMoney.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsServiceCount, "共", mOrderModel.getService_count() + "件");
            } else {
                mLlOrderDetailsGoodsCount.setVisibility(View.VISIBLE);
                mLlOrderDetailsFreight.setVisibility(View.VISIBLE);
                mLlFootOrderDetailsActivityMoney.setVisibility(View.VISIBLE);
                mLlFootOrderDetailsServiceCount.setVisibility(View.GONE);
            }
            // Goods count, freight and total are written in every branch, even where their rows
            // were just hidden.
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsGoodsCount, "共", mOrderModel.getGoods_count() + "件");
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsFreight, "¥", mOrderModel.getFreight());
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsTotal, "¥", mOrderModel.getOrder_amount());
            // An empty or null discount shows a fixed -¥0.00 rather than a bare prefix; the coupon
            // amount below follows the same rule.
            if (!TextUtils.isEmpty(mOrderModel.getAct_discounts())) {
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsActivityMoney, "-¥", mOrderModel.getAct_discounts());
            } else {
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsActivityMoney, "-¥0.00");
            }
            if (!TextUtils.isEmpty(mOrderModel.getCoupon_money())) {
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsFactoryActivityMoney, "-¥", mOrderModel.getCoupon_money());
            } else {
                ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsFactoryActivityMoney, "-¥0.00");
            }
            String payType;
            // Pay way codes 0 and 1 get their own labels, and any other value falls back to the
            // generic label.
            switch (mOrderModel.getPay_way()) {
                case 0:
                    payType = "微信支付";
                    break;
                case 1:
                    payType = "储值卡支付";
                    break;
                default:
                    payType = "其他方式";
                    break;
            }
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsPayType, payType);
            ViewSetTextUtils.setTextViewText(mTvFootOrderActualPay, "¥" + mOrderModel.getPay_amount());

            // Order number and creation time are shown exactly as the server sends them.
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsNo, mOrderModel.getOrder_no());
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsCreatorDate, mOrderModel.getOrder_time());

            // The status title is the server's text, while the detail line under it is chosen per
            // status in the switch below.
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusText, mOrderModel.getOrder_status_trans());

            if (mOrderModel.getIs_address() == 0) {//是否上门,0-是,1-否
                // The pickup layout shows the plate number row and labels the address for pickup.
                // The delivery layout hides that row and relabels the address. Both fill in the
                // buyer name, the phone and the store address.
                mClOrderDetailsLocationSecond.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationNameText, "提货人：");
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationName, mOrderModel.getBuyer_name());
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationPhone, mOrderModel.getBuyer_phone());

                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationCarText, "车牌号：");
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationCarNo, mOrderModel.getBuyer_carno());

                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationAddress, "提货地址：", mOrderModel.getSstore_address());
            } else {
                mClOrderDetailsLocationSecond.setVisibility(View.GONE);
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationNameText, "收货人：");
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationName, mOrderModel.getBuyer_name());
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationPhone, mOrderModel.getBuyer_phone());
                ViewSetTextUtils.setTextViewText(mTvOrderDetailsLocationAddress, "收货地址：", mOrderModel.getSstore_address());
            }
            //订单状态
            if (mOrderModel.getOrder_status() == 1) {
                // Only unpaid orders hide the chat button. Every other status also stops any
                // countdown left from an earlier unpaid load, so a refresh after payment no longer
                // rewrites the status line.
                mTvFootOrderDetailsShortChatService.setVisibility(View.GONE);
            } else {
                mTvFootOrderDetailsShortChatService.setVisibility(View.VISIBLE);
                if (surplusPayTimeDisposable != null) {
                    surplusPayTimeDisposable.dispose();
                    surplusPayTimeDisposable = null;
                }
            }
            L.i("订单状态：" + mOrderModel.getOrder_status());
            // Most cases below set the pay button, confirm button, status line, call button, QR,
            // logistics, write-off detail and pay type rows together so no state leaks from the
            // status shown before; shared layouts live in setOrderStaySend and setOrderInvalid.
            switch (mOrderModel.getOrder_status()) {
                case 1://未付款
                    // Unpaid: only the pay button and the countdown line show, while call, QR,
                    // logistics, pay type and completion date are hidden.
                    mTvOrderDetailsUseDetail.setVisibility(View.GONE);
                    mTvFootOrderDetailsPay.setVisibility(View.VISIBLE);
                    mTvFootOrderDetailsShortFirstButton.setVisibility(View.GONE);
                    mClOrderDetailsConfirmQr.setVisibility(View.GONE);
                    mTvOrderDetailsStatusContent.setVisibility(View.VISIBLE);
                    mLlOrderDetailsLocationCall.setVisibility(View.GONE);
                    mClOrderDetailsLogistics.setVisibility(View.GONE);
                    mLlFootOrderDetailsPayType.setVisibility(View.GONE);
                    setCompleteDateHide();

                    // A timer starts only when none exists, so repeated refreshes of an unpaid
                    // order keep a single timer; the first tick fires at once, then one per
                    // second.
                    if (surplusPayTimeDisposable == null) {
                        // Flowable.interval emits on RxJava's computation scheduler by default, so
                        // each text update is posted with runOnUiThread. bindCountView therefore
                        // runs on the main thread, where it decrements surplusTime and may dispose
                        // this same subscription.
                        surplusPayTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                                .doOnNext(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusContent,
                                                        "剩余支付时间：", bindCountView());
                                            }
                                        });

                                    }
                                }).subscribe();
                    }
                    break;
                case 2://已付款
                    // Paid, awaiting shipment or pickup; setOrderStaySend supplies the layout and
                    // the message.
                    setCompleteDateStatus(mOrderModel.getFinished_time());
                    setOrderStaySend();
                    break;
                case 3://待到店服务
                    // Awaiting in-store service: no pay or confirm button, and the call button
                    // shows. Logistics appears only when data exists, and the status line gives a
                    // fixed waiting message.
                    mTvFootOrderDetailsPay.setVisibility(View.GONE);
                    mTvFootOrderDetailsShortFirstButton.setVisibility(View.GONE);
                    mTvOrderDetailsStatusContent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mOrderModel.getService_code())) {
                        mClOrderDetailsConfirmQr.setVisibility(View.VISIBLE);
                        //生成二维码
                        Bitmap bitmap = QRUtil.createQRCodeBitmap(mOrderModel.getService_code(), 800, 800,
                                "UTF-8", "H", "1",
                                Color.BLACK, Color.WHITE);
                        mImgOrderDetailsConfirmQr.setImageBitmap(bitmap);
                    } else {
                        mClOrderDetailsConfirmQr.setVisibility(View.GONE);
                    }
                    mLlOrderDetailsLocationCall.setVisibility(View.VISIBLE);

                    String expressStatus = mOrderModel.getExpress_status();
                    String expressInfo = mOrderModel.getExpress_info();
                    // The logistics card appears only when both the express status and the express
                    // info are non-empty.
                    if (expressInfo != null && !TextUtils.isEmpty(expressStatus) && !TextUtils.isEmpty(expressInfo))
                        mClOrderDetailsLogistics.setVisibility(View.VISIBLE);
                    else
                        mClOrderDetailsLogistics.setVisibility(View.GONE);
                    mLlFootOrderDetailsPayType.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusContent, "等待车主到店服务");
                    setCompleteDateStatus(mOrderModel.getFinished_time());
                    // Write-off details are offered only for pure service orders.
                    if (TextUtils.equals(mOrderModel.getOrder_type(),"sstore_service")) {
                        mTvOrderDetailsUseDetail.setVisibility(View.VISIBLE);
                    } else {
                        mTvOrderDetailsUseDetail.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    // Status 5 hides the status line and both action buttons. Pickup orders keep
                    // the call button with no logistics card, and delivery orders show logistics
                    // instead.
                    mTvFootOrderDetailsPay.setVisibility(View.GONE);
                    mTvFootOrderDetailsShortFirstButton.setVisibility(View.GONE);
                    mTvOrderDetailsStatusContent.setVisibility(View.GONE);
                    mClOrderDetailsConfirmQr.setVisibility(View.GONE);
                    mLlFootOrderDetailsPayType.setVisibility(View.VISIBLE);

                    if (mOrderModel.getIs_address() == 0) {//是否上门(0-是,1-否),无需物流
                        mLlOrderDetailsLocationCall.setVisibility(View.VISIBLE);
                        mClOrderDetailsLogistics.setVisibility(View.GONE);
                    } else {//不上门，需要物流
                        mLlOrderDetailsLocationCall.setVisibility(View.GONE);
                        mClOrderDetailsLogistics.setVisibility(View.VISIBLE);
                    }
                    setCompleteDateStatus(mOrderModel.getFinished_time());
                    if (TextUtils.equals(mOrderModel.getOrder_type(),"sstore_service")) {
                        mTvOrderDetailsUseDetail.setVisibility(View.VISIBLE);
                    } else {
                        mTvOrderDetailsUseDetail.setVisibility(View.GONE);
                    }
                    break;
                case 7://订单失效
                    // The completion date is set before setOrderInvalid, which never touches that
                    // row.
                    setCompleteDateStatus(mOrderModel.getFinished_time());
                    setOrderInvalid();
                    break;
                case 8://待收货
                    mTvOrderDetailsUseDetail.setVisibility(View.GONE);
                    mTvFootOrderDetailsPay.setVisibility(View.GONE);
                    // This is the only status that shows the confirm-receipt button, whose click
                    // first opens a confirmation dialog.
                    mTvFootOrderDetailsShortFirstButton.setVisibility(View.VISIBLE);
                    mTvOrderDetailsStatusContent.setVisibility(View.VISIBLE);
                    mClOrderDetailsConfirmQr.setVisibility(View.GONE);
                    String expressStatus1 = mOrderModel.getExpress_status();
                    String expressInfo1 = mOrderModel.getExpress_info();
                    if (expressInfo1 != null && !TextUtils.isEmpty(expressStatus1) && !TextUtils.isEmpty(expressInfo1))
                        mClOrderDetailsLogistics.setVisibility(View.VISIBLE);
                    else
                        mClOrderDetailsLogistics.setVisibility(View.GONE);
                    mLlFootOrderDetailsPayType.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusContent, "请注意查收");
                    setCompleteDateStatus(mOrderModel.getFinished_time());
                    break;
                case 9:
                    // Status 9 reuses the status 2 layout; the calls run in the opposite order,
                    // but setOrderStaySend does not touch the completion date, so the screen ends
                    // up the same.
                    setOrderStaySend();
                    setCompleteDateStatus(mOrderModel.getFinished_time());
                    break;
                default:
                    // Unknown statuses hide every action, the status line, QR, logistics and
                    // write-off detail, but keep the pay type row.
                    mTvFootOrderDetailsPay.setVisibility(View.GONE);
                    mTvFootOrderDetailsShortFirstButton.setVisibility(View.GONE);
                    mTvOrderDetailsStatusContent.setVisibility(View.GONE);
                    mLlOrderDetailsLocationCall.setVisibility(View.GONE);
                    mClOrderDetailsConfirmQr.setVisibility(View.GONE);
                    mClOrderDetailsLogistics.setVisibility(View.GONE);
                    mTvOrderDetailsUseDetail.setVisibility(View.GONE);
                    mLlFootOrderDetailsPayType.setVisibility(View.VISIBLE);
                    setCompleteDateHide();
                    break;
            }
        }
    }

    //设置完成时间
    private void setCompleteDateStatus(String finishedTime) {
        // Shows the finish time only for pure service orders with a non-empty time. Any other case
        // hides the row; for example, a goods order that has a finish time still hides it.
        if (!TextUtils.isEmpty(finishedTime)&& TextUtils.equals(mOrderModel.getOrder_type(),"sstore_service")) {
            mLlFootOrderDetailsCompleteDate.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(mTvFootOrderDetailsCompleteDate, finishedTime);
        } else {
            setCompleteDateHide();
        }
    }

    //隐藏完成时间
    private void setCompleteDateHide() {
        mLlFootOrderDetailsCompleteDate.setVisibility(View.GONE);
    }

    //设置待发货
    private void setOrderStaySend() {
        // Shared by statuses 2 and 9. It hides every action, the QR and the logistics card, and
        // shows the status line and pay type. It then picks the call button and the message by
        // delivery mode.
        mTvOrderDetailsUseDetail.setVisibility(View.GONE);
        mTvFootOrderDetailsPay.setVisibility(View.GONE);
        mTvFootOrderDetailsShortFirstButton.setVisibility(View.GONE);
        mTvOrderDetailsStatusContent.setVisibility(View.VISIBLE);
        mClOrderDetailsConfirmQr.setVisibility(View.GONE);
        mClOrderDetailsLogistics.setVisibility(View.GONE);
        mLlFootOrderDetailsPayType.setVisibility(View.VISIBLE);

        if (mOrderModel.getIs_address() == 0) {
            mLlOrderDetailsLocationCall.setVisibility(View.VISIBLE);
            // Pickup orders are told to wait for the store's scheduling notice and get the call
            // button; delivery orders only wait for shipment.
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusContent, "等待门店排期通知到店取货，如有疑问可联系本店");
        } else {
            mLlOrderDetailsLocationCall.setVisibility(View.GONE);
            ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusContent, "等待商家发货");
        }
    }

    //订单失效
    private void setOrderInvalid() {
        // Used for status 7. A closed order hides its actions and the pay type row. Pickup orders
        // keep the call button and delivery orders show logistics instead.
        L.i("订单失效");
        mTvOrderDetailsUseDetail.setVisibility(View.GONE);
        mTvFootOrderDetailsPay.setVisibility(View.GONE);
        mTvFootOrderDetailsShortFirstButton.setVisibility(View.GONE);
        mTvOrderDetailsStatusContent.setVisibility(View.VISIBLE);
        mClOrderDetailsConfirmQr.setVisibility(View.GONE);
        mLlFootOrderDetailsPayType.setVisibility(View.GONE);

        if (mOrderModel.getIs_address() == 0) {
            mLlOrderDetailsLocationCall.setVisibility(View.VISIBLE);
            mClOrderDetailsLogistics.setVisibility(View.GONE);
        } else {
            mLlOrderDetailsLocationCall.setVisibility(View.GONE);
            mClOrderDetailsLogistics.setVisibility(View.VISIBLE);
        }
        ViewSetTextUtils.setTextViewText(mTvOrderDetailsStatusContent, "订单已关闭");
    }

    /**
     * Formats surplusTime as hours, minutes and seconds joined by full-width colons, then uses up
     * one second. When the model is gone or the time has run out, it stops its own timer and
     * returns 00：00：00, so the display settles at zero without ever counting below it.
     */
    private String bindCountView() {
        if (mOrderModel == null) {
            if (surplusPayTimeDisposable != null) {
                surplusPayTimeDisposable.dispose();
                surplusPayTimeDisposable = null;
            }
            return "00：00：00";
        }

        if (surplusTime <= 0) {
            //倒计时结束，停止计时
            if (surplusPayTimeDisposable != null) {
                surplusPayTimeDisposable.dispose();
                surplusPayTimeDisposable = null;
            }
            return "00：00：00";
        }

        long day = surplusTime / (24 * 3600);

        long second = surplusTime / (24 * 3600);

        // Hours take the remainder after whole days; minutes and seconds come from the total.
        // Example: 3725 seconds gives hour 1, minute 62 % 60 = 2 and second 5, printed as
        // 01：02：05.
        long hour = (surplusTime % (24 * 3600)) / 3600;

        long minute = (surplusTime / 60) % 60;

        long secondAll = surplusTime % 60;

        String time;
        // Each part below 10 gets a leading zero so every field shows two digits.
        if (hour < 10) {
            time = "0" + hour;
        } else
            time = "" + hour;

        time = time + "：";

        if (minute < 10) {
            time = time + "0" + minute;
        } else {
            time = time + minute;
        }

        time = time + "：";

        if (secondAll < 10) {
            time = time + "0" + secondAll;
        } else {
            time = time + secondAll;
        }

        // Decrementing after formatting means the first tick shows the full value loaded from the
        // server; then 3725 becomes 3724 for the next tick.
        surplusTime--;
        return time;
    }

    private EasyRefreshLayout mEasyRefreshLayout;

    /**
     * Pull-to-refresh reloads the order unless the activity is finishing. Load-more is disabled
     * both here and on the adapter.
     */
    private void initEasyRefreshLayout() {
        if (mEasyRefreshLayout != null)
            mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {

                }

                @Override
                public void onRefreshing() {
                    if (!isFinishing()) {
                        loadData();
                    }
                }
            });
        if (mEasyRefreshLayout != null)
            mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }

    /**
     * Holds the merged goods and service rows, wrapped by the header and footer views built below.
     */
    private ConfirmOrderGoodsAdapter mConfirmOrderGoodsAdapter;

    private TextView mTvOrderDetailsStatusText;                 //订单状态
    private TextView mTvOrderDetailsStatusContent;              //订单状态信息

    private ConstraintLayout mClOrderDetailsLocation;           //收货/提货信息

    private LinearLayout mLlOrderDetailsLocationCall;              //拨打电话
    private ImageView mImgOrderDetailsLocationCall;              //拨打电话

    private ConstraintLayout mClOrderDetailsConfirmQr;          //核销二维码
    private TextView mTvOrderDetailsConfirmQrText;
    private ImageView mImgOrderDetailsConfirmQr;

    private ConstraintLayout mClOrderDetailsLogistics;          //物流信息
    private ImageView mImgOrderDetailsLogistics;                 //物流信息-图
    private TextView mTvOrderDetailsLogisticsStatus;             //物流信息
    private TextView mTvOrderDetailsLogisticsContent;            //物流信息
    private ImageView mImgOrderDetailsLogisticsRight;            //物流信息

    private ConstraintLayout mClOrderDetailsStore;              //店铺
    private ImageView mImgOrderDetailsStore;                     //店铺logo
    private TextView mTvOrderDetailsStore;                      //店铺名称

    private RecyclerView mRvBaseRecycler;  //商品列表
    private TextView mTvFootOrderDetailsPay;                    //去支付

    private TextView mTvOrderDetailsUseDetail;//核销明细

    /**
     * Inflates the header with no parent because the adapter attaches it, and stores each child
     * view in a field for setOrderData. Only the call icon, the logistics card, the store card and
     * the write-off detail text receive the click listener.
     */
    private View getHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_head_order_details, null);
        /*订单状态*/
        mClOrderDetailsStatus = headView.findViewById(R.id.cl_order_details_status);
        mTvOrderDetailsStatusText = headView.findViewById(R.id.tv_order_details_status_text);
        mTvOrderDetailsStatusContent = headView.findViewById(R.id.tv_order_details_status_content);
        /*收货/提货信息*/
        mClOrderDetailsLocation = headView.findViewById(R.id.cl_order_details_location);
        mClOrderDetailsLocationFirst = headView.findViewById(R.id.cl_order_details_location_first);
        mImgOrderDetailsLocationNameIcon = headView.findViewById(R.id.img_order_details_location_name_icon);
        mTvOrderDetailsLocationNameText = headView.findViewById(R.id.tv_order_details_location_name_text);
        mTvOrderDetailsLocationName = headView.findViewById(R.id.tv_order_details_location_name);
        mImgOrderDetailsLocationPhoneIcon = headView.findViewById(R.id.img_order_details_location_phone_icon);
        mTvOrderDetailsLocationPhone = headView.findViewById(R.id.tv_order_details_location_phone);
        mClOrderDetailsLocationSecond = headView.findViewById(R.id.cl_order_details_location_second);
        mVOrderDetailsLocationSecondLine = headView.findViewById(R.id.v_order_details_location_second_line);
        mImgOrderDetailsLocationCarIcon = headView.findViewById(R.id.img_order_details_location_car_icon);
        mTvOrderDetailsLocationCarText = headView.findViewById(R.id.tv_order_details_location_car_text);
        mTvOrderDetailsLocationCarNo = headView.findViewById(R.id.tv_order_details_location_car_no);
        mClOrderDetailsLocationThree = headView.findViewById(R.id.cl_order_details_location_three);
        mVOrderDetailsLocationThreeLine = headView.findViewById(R.id.v_order_details_location_three_line);
        mImgOrderDetailsLocationAddressIcon = headView.findViewById(R.id.img_order_details_location_address_icon);
        mTvOrderDetailsLocationAddress = headView.findViewById(R.id.tv_order_details_location_address);

        mLlOrderDetailsLocationCall = headView.findViewById(R.id.ll_order_details_location_call);
        mImgOrderDetailsLocationCall = headView.findViewById(R.id.img_order_details_location_call);
        /*扫码**/
        mClOrderDetailsConfirmQr = headView.findViewById(R.id.cl_order_details_confirm_qr);
        mTvOrderDetailsConfirmQrText = headView.findViewById(R.id.tv_order_details_confirm_qr_text);
        mImgOrderDetailsConfirmQr = headView.findViewById(R.id.img_order_details_confirm_qr);
        /*物流信息*/
        mClOrderDetailsLogistics = headView.findViewById(R.id.cl_order_details_logistics);
        mImgOrderDetailsLogistics = headView.findViewById(R.id.img_order_details_logistics);
        mTvOrderDetailsLogisticsStatus = headView.findViewById(R.id.tv_order_details_logistics_status);
        mTvOrderDetailsLogisticsContent = headView.findViewById(R.id.tv_order_details_logistics_content);
        mImgOrderDetailsLogisticsRight = headView.findViewById(R.id.img_order_details_logistics_right);
        /*店铺*/
        mClOrderDetailsStore = headView.findViewById(R.id.cl_order_details_store);
        mImgOrderDetailsStore = headView.findViewById(R.id.img_order_details_store);
        mTvOrderDetailsStore = headView.findViewById(R.id.tv_order_details_store);
        /*核销明细*/
        mTvOrderDetailsUseDetail = headView.findViewById(R.id.tv_order_details_use_detail);

        // The listener sits on the call icon rather than the surrounding call layout, so onClick
        // matches the icon's id.
        mImgOrderDetailsLocationCall.setOnClickListener(this);
        mClOrderDetailsLogistics.setOnClickListener(this);
        mClOrderDetailsStore.setOnClickListener(this);
        mTvOrderDetailsUseDetail.setOnClickListener(this);
        return headView;
    }

    private ConstraintLayout mClFootOrderDetailsVehicle;           //车辆信息
    private View mVFootOrderDetailsVehicle;
    private ConstraintLayout mClFootOrderDetailsRemarks;           //用户留言
    private View mVFootOrderDetailsRemarks;

    private TextView mTvFootOrderDetailsVehicle;                   //车辆信息
    private TextView mTvFootOrderDetailsRemarks;                   //用户留言
    private RecyclerView mRvFootOrderDetailsRemarks;
    private OrderDetailsRemarksAdapter mOrderDetailsRemarksAdapter;

    private LinearLayout mLlFootOrderDetailsInformation;           //商品信息

    private LinearLayout mLlOrderDetailsGoodsCount;                //共{}件
    private TextView mTvFootOrderDetailsGoodsCount;
    private LinearLayout mLlOrderDetailsFreight;                    //运费
    private TextView mTvFootOrderDetailsFreight;
    private LinearLayout mLlFootOrderDetailsServiceCount;           //共{}次
    private TextView mTvFootOrderDetailsServiceCount;
    private TextView mTvFootOrderDetailsTotal;                      //合计
    private LinearLayout mLlFootOrderDetailsActivityMoney;          //活动优惠
    private TextView mTvFootOrderDetailsActivityMoney;
    private LinearLayout mLlFootOrderDetailsFactoryActivityMoney;   //厂家优惠券
    private TextView mTvFootOrderDetailsFactoryActivityMoney;

    private LinearLayout mLlFootOrderDetailsPayType;                //支付方式
    private TextView mTvFootOrderDetailsPayType;
    private TextView mTvFootOrderActualPay;                    //实付款

    private LinearLayout mLlFootOrderDetailsNo;                     //订单编号
    private TextView mTvFootOrderDetailsNo;

    private TextView mTvFootOrderDetailsCreatorDate;                //创建日期

    private LinearLayout mLlFootOrderDetailsShortFirstButton;
    private TextView mTvFootOrderDetailsShortFirstButton;
    private TextView mTvFootOrderDetailsShortChatService;          //聊天

    private ConstraintLayout mClOrderDetailsStatus;             //订单状态

    private ConstraintLayout mClOrderDetailsLocationFirst;      //订单状态-提货或收货
    private ImageView mImgOrderDetailsLocationNameIcon;
    private TextView mTvOrderDetailsLocationNameText;
    private TextView mTvOrderDetailsLocationName;
    private ImageView mImgOrderDetailsLocationPhoneIcon;
    private TextView mTvOrderDetailsLocationPhone;

    private ConstraintLayout mClOrderDetailsLocationSecond;          //车牌号
    private View mVOrderDetailsLocationSecondLine;
    private ImageView mImgOrderDetailsLocationCarIcon;
    private TextView mTvOrderDetailsLocationCarText;
    private TextView mTvOrderDetailsLocationCarNo;

    private ConstraintLayout mClOrderDetailsLocationThree;          //提货地址
    private View mVOrderDetailsLocationThreeLine;
    private ImageView mImgOrderDetailsLocationAddressIcon;
    private TextView mTvOrderDetailsLocationAddress;

    private LinearLayout mLlFootOrderDetailsCompleteDate;           //完成时间
    private TextView mTvFootOrderDetailsCompleteDate;

    /**
     * Inflates the footer holding vehicle, remarks, amounts, pay type, order number, dates and the
     * two bottom buttons, and sets up the remarks list. It must run before setOrderData, because
     * that method writes into these fields.
     */
    private View getFootView() {
        View footView = LayoutInflater.from(mContext).inflate(R.layout.item_foot_order_details, null);
        /*车辆信息*/
        mClFootOrderDetailsVehicle = footView.findViewById(R.id.cl_foot_order_details_vehicle);
        mVFootOrderDetailsVehicle = footView.findViewById(R.id.v_foot_order_details_vehicle);
        /*用户留言*/
        mClFootOrderDetailsRemarks = footView.findViewById(R.id.cl_foot_order_details_remarks);
        mVFootOrderDetailsRemarks = footView.findViewById(R.id.v_foot_order_details_remarks);
        /*车辆信息*/
        mTvFootOrderDetailsVehicle = footView.findViewById(R.id.tv_foot_order_details_vehicle);
        /*用户留言*/
        mRvFootOrderDetailsRemarks = footView.findViewById(R.id.rv_foot_order_details_remarks);
        mTvFootOrderDetailsRemarks = footView.findViewById(R.id.tv_foot_order_details_remarks);
        /*商品信息*/
        mLlFootOrderDetailsInformation = footView.findViewById(R.id.ll_foot_order_details_information);

        mTvFootOrderDetailsServiceCount = footView.findViewById(R.id.tv_foot_order_details_service_count);
        mLlFootOrderDetailsServiceCount = footView.findViewById(R.id.ll_foot_order_details_service_count);
        mTvFootOrderDetailsGoodsCount = footView.findViewById(R.id.tv_foot_order_details_goods_count);
        mTvFootOrderDetailsFreight = footView.findViewById(R.id.tv_foot_order_details_freight);
        mTvFootOrderDetailsTotal = footView.findViewById(R.id.tv_foot_order_details_total);
        mTvFootOrderDetailsActivityMoney = footView.findViewById(R.id.tv_foot_order_details_activity_money);
        mTvFootOrderDetailsFactoryActivityMoney = footView.findViewById(R.id.tv_foot_order_details_factory_activity_money);
        /*支付方式*/
        mLlFootOrderDetailsPayType = footView.findViewById(R.id.ll_foot_order_details_pay_type);
        mTvFootOrderDetailsPayType = footView.findViewById(R.id.tv_foot_order_details_pay_type);
        mTvFootOrderActualPay = footView.findViewById(R.id.tv_foot_order_actual_pay);

        mLlFootOrderDetailsNo = footView.findViewById(R.id.ll_foot_order_details_no);

        mTvFootOrderDetailsNo = footView.findViewById(R.id.tv_foot_order_details_no);
        mTvFootOrderDetailsCreatorDate = footView.findViewById(R.id.tv_foot_order_details_creator_date);

        mLlFootOrderDetailsShortFirstButton = footView.findViewById(R.id.ll_foot_order_details_short_button);
        mTvFootOrderDetailsShortFirstButton = footView.findViewById(R.id.tv_foot_order_details_short_first_button);
        mTvFootOrderDetailsShortChatService = footView.findViewById(R.id.tv_foot_order_details_short_chat_service);

        mLlOrderDetailsGoodsCount = footView.findViewById(R.id.ll_order_details_goods_count);
        mLlOrderDetailsFreight = footView.findViewById(R.id.ll_order_details_freight);
        mLlFootOrderDetailsActivityMoney = footView.findViewById(R.id.ll_foot_order_details_activity_money);
        mLlFootOrderDetailsFactoryActivityMoney = footView.findViewById(R.id.ll_foot_order_details_factory_activity_money);

        mLlFootOrderDetailsCompleteDate = footView.findViewById(R.id.ll_foot_order_details_complete_date);
        mTvFootOrderDetailsCompleteDate = footView.findViewById(R.id.tv_foot_order_details_complete_date);

        // Only the confirm-receipt and chat buttons are clickable in the footer; the pay button
        // lives in the activity layout and is wired in initView.
        mTvFootOrderDetailsShortFirstButton.setOnClickListener(this);
        mTvFootOrderDetailsShortChatService.setOnClickListener(this);

        // Remarks have their own adapter, which setOrderData feeds when the order has postscripts.
        mRvFootOrderDetailsRemarks.setLayoutManager(new LinearLayoutManager(mContext));
        mOrderDetailsRemarksAdapter = new OrderDetailsRemarksAdapter();
        mRvFootOrderDetailsRemarks.setAdapter(mOrderDetailsRemarksAdapter);
        return footView;
    }

    @Override
    public void unLogin() {
        // Opens the login screen when a presenter reports that the user is not logged in.
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Several branches guard on mOrderModel, so taps before the
        // first load either do nothing or show a toast.
        switch (v.getId()) {
            case R.id.img_order_details_location_call://拨打电话
                if (mOrderModel != null) {
                    // The store phone number goes to the call presenter together with
                    // rxPermissions for the runtime permission request.
                    mCallPhonePresenter.callPhone(mContext, mOrderModel.getSstore_phone(), rxPermissions);
                } else {
                    T.showShort(getString(R.string.phone_error));
                }
                break;
            case R.id.cl_order_details_logistics://查看物流
                if (mOrderModel != null) {
                    // Opens logistics for the first linked mall order id only; with no ids the tap
                    // does nothing.
                    if (Arith.hasList(mOrderModel.getMall_order_id())) {
                        LogisticsDetailsNewActivity.start(mContext, mOrderModel.getMall_order_id().get(0));
                    }
                }
                break;
            case R.id.cl_order_details_store://商品详情
                // The store card opens the first goods item's detail page, with the store id
                // parsed to a number. Orders without goods ignore the tap.
                if (mOrderModel != null && Arith.hasList(mOrderModel.getGoods_list())) {
                    GoodsDetailsActivity.start(mContext, IsNumber.StringToNumber(mOrderModel.getSstore_id() )
                            , mOrderModel.getGoods_list().get(0).getGoods_type()
                            , mOrderModel.getGoods_list().get(0).getGoods_id()
                            , mOrderModel.getGoods_list().get(0).getSpu_id()
                            , "");
                }
                break;
            case R.id.tv_foot_order_details_short_first_button:
                // Only the dialog's sure button sends confirmCollectGoods, and a success then
                // reloads the order.
                new DialogBuilder(mContext).message("确定收到货了吗？")
                        .sureText("确定").cancelText("还没收到")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.confirmCollectGoods("" + orderId);
                            }
                        }).build().show();
                break;
            case R.id.tv_foot_order_details_short_chat_service:
                // Requests the store's chat client; the chat screen itself opens later, in
                // getSstoreUserClientSuccess.
                mGetSstoreUserClientPresenter.getSstoreUserClient(mOrderModel.getSstore_id());
                break;
            case R.id.tv_foot_order_details_pay://弹出选择支付方式，并去支付
                if (mOrderModel != null) {
                    // Payment is chosen on a separate screen, which receives the order id, the
                    // store id, the order type and getWechat_sstore_id; both ids are parsed from
                    // strings.
                    ChoicePaymentOmdeActivity.start(mContext, orderId, IsNumber.StringToNumber(mOrderModel.getSstore_id())
                            , mOrderModel.getOrder_type()
                            , IsNumber.StringToNumber(mOrderModel.getWechat_sstore_id()));
                }
                break;
            case R.id.tv_order_details_use_detail:
                // Write-off details receive the order id as a string plus the store id.
                WrieoffUseDetailActivity.start(mContext, "" + mOrderModel.getOrder_id(), mOrderModel.getSstore_id());
                break;
        }
    }

    @Override
    public void orderDetailSuccess(OrderModel orderModel) {
        // Ends the refresh spinner first. surplusTime is stored before setOrderData runs because
        // the countdown that setOrderData may start reads it on its first tick.
        if (mEasyRefreshLayout != null)
            mEasyRefreshLayout.refreshComplete();
        this.mOrderModel = orderModel;
        surplusTime = orderModel.getOrder_tamps();
        setOrderData();
        hideSkeletonScreen();
    }

    @Override
    public void orderDetailFail() {
        if (mEasyRefreshLayout != null)
            mEasyRefreshLayout.refreshComplete();
        // The failure toast is shown while isPayOrder is true or no order has been loaded yet.
        // Otherwise a failed load leaves the current content without a message.
        if (isPayOrder || mOrderModel == null) {
            T.showShort("请求失败，请重试！");
        }
        // The skeleton is hidden on failure as well, so the screen never stays stuck on
        // placeholders.
        hideSkeletonScreen();
    }

    @Override
    public void confirmCollectGoodsSuccess(String message) {
        // Reloads after a confirmed receipt so setOrderData can redraw the screen for the order's
        // new status.
        loadData();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Closes the screen when the payment-timeout broadcast arrives; any other action is
        // ignored.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "order_pay_overtime": //支付订单超时
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The only action listed, matching the string the receiver switches on.
        intentFilter.addAction("order_pay_overtime");
        return intentFilter;
    }

    /**
     * Built with this activity when the activity is constructed, and handed to the call presenter
     * for the phone permission request.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);


    @Override
    protected void onDestroy() {

        // The timer is disposed before the rest of teardown so no further ticks post text updates
        // to destroyed views.
        if (surplusPayTimeDisposable != null) {
            surplusPayTimeDisposable.dispose();
            surplusPayTimeDisposable = null;
        }

        if (mCallPhonePresenter != null) {
            // Detaching drops the call presenter's link back to this view before the field is
            // cleared.
            mCallPhonePresenter.detach();
            mCallPhonePresenter = null;
        }

        super.onDestroy();
    }

    @Override
    public void callPhoneSuccess() {

    }

    @Override
    public void getSstoreUserClientSuccess(SstoreUserClientModel sstoreUserClientModel) {
        //登录处理
        if (!LogoutHelper.isLogin(mContext)) {
            // Without a login, the chat is not opened.
            return;
        }

        // Builds the two chat parties and the order card. The store's customer account comes from
        // the response and takes the order's store id. The current user is named by the masked
        // mobile when there is no unionid, and by the account name otherwise.
        if (mOrderModel != null && sstoreUserClientModel != null) {
            UserInfo customerInfo = new UserInfo();
            //设置客户信息
            customerInfo.setName(sstoreUserClientModel.getCustomer_name());
            customerInfo.setAvater(sstoreUserClientModel.getCustomer_avater());
            customerInfo.setSstore_id(IsNumber.StringToNumber(mOrderModel.getSstore_id()));
            customerInfo.setClient_id(sstoreUserClientModel.getCustomer_client_id());
            //设置用户信息
            UserInfo userInfo = new UserInfo();
            userInfo.setClient_id(UserServiceUtil.getClient_id());
            userInfo.setName(TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid()) ?
                    StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile())
                    : UserServiceUtil.getUser().getName());
            userInfo.setAvater(UserServiceUtil.getUser().getWechat_avatar());
            userInfo.setIcar_id(UserServiceUtil.getUser().getIcar_id());

            OrderData orderData = new OrderData();
            orderData.setOrder_id("" + mOrderModel.getOrder_id());
            orderData.setOrder_sn(mOrderModel.getOrder_no());
            String order_type = "";
            // The order type maps to "0" for goods and "1" for service; any other type, mixed
            // orders included, sends an empty string.
            if (TextUtils.equals(mOrderModel.getOrder_type(), "sstore_goods")) {
                order_type = "0";
            } else if (TextUtils.equals(mOrderModel.getOrder_type(), "sstore_service")) {
                order_type = "1";
            }
            orderData.setOrder_type(order_type);
            ChatActivity.startForOrderDetail(mContext, userInfo, customerInfo, orderData);
        }
    }
}

/*
 * Shows the payment result page for one order and offers next steps: order details, the home page,
 * more goods, a promotion, or a lottery. The static start methods put the order id, store ids,
 * order type and a dialog flag into the intent. initView reads them back, binds the views and sets
 * up the hot goods grid. loadData sends the ids to the presenter, and getOrderInfoSuccess stores
 * the returned model and runs setData to fill the page. Swipe-back, the left button and the back
 * key are all disabled, so the page is left through its own buttons. The receiver handles
 * "pay_complete_lottery_activity" by finishing and relaunching this page with the lottery dialog
 * turned off.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.PaymentCompletedModel;
import com.bridevio.icar.mvp.presenter.contact.PaymentCompletedContact;
import com.bridevio.icar.mvp.presenter.presenter.PaymentCompletedPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.order.OrderDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.other.UseHelpActivity;
import com.bridevio.icar.mvp.ui.adapter.ShoppingMallSellWellGoodsAdapter;
import com.bridevio.icar.mvp.ui.dialog.PayCompleteLotteryActivityDialog;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StarServiceRecyclerViewItemDecoration;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.utils.QRUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

/***
 * 支付完成
 */
public class PaymentCompletedActivity extends BaseActivity<PaymentCompletedContact.presenter> implements View.OnClickListener, PaymentCompletedContact.view {

    //支付状态图标
    private ImageView mIvPaymentStateIcon;

    //支付状态
    private TextView mTvPaymentState;

    //支付金额
    private TextView mTvPaymentPrice;

    //使用帮助
    private TextView mTvPaymentCompletedUseHelp;

    //订单编号
    private TextView mTvPaymentNumbers;

    //订单类型
    private TextView mTvPaymentOrderType;

    //付款时间
    private TextView mTvPaymentTime;

    //订单完成
    private TextView mTvPaymentOrderComplete;

    /**
     * Shown only for "sstore_service" orders; tapping it broadcasts a tab switch and returns
     * toward MainActivity.
     */
    private TextView mTvPaymentSee;

    //活动海报
    private ImageView mIvPoster;

    //更多商品
    private LinearLayout mLlMoreGoods;
    /**
     * Label inside mLlMoreGoods; initView underlines it.
     */
    private TextView mTvMoreGoods;

    /**
     * Three-column grid of hot goods; its adapter is filled from the model's hot goods in setData.
     */
    private RecyclerView mRvPaymentGoods;
    private ShoppingMallSellWellGoodsAdapter myShoppingMallSellWellGoodsAdapter;

    //接口返回数据
    private PaymentCompletedModel mPaymentCompletedModel;

    //热门商品数据
    private List<GoodsModel> hot_goods;

    //订单id
    private int order_id = -1;

    //当前门店id
    private int sstore_id = WechatStoreIdUtil.INIT_SSTORE_ID_DATA;
    //微信门店id
    private int wechat_sstore_id = WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA;

    //订单类型
    private String order_type = "";

    //是否展示中奖弹窗
    private boolean isShowDialog = true;

    //热门商品区域
    private LinearLayout mLlPaymentGoods;

    /**
     * Wraps the poster and is hidden when the model has no promotion or the promotion's
     * activity_id is 0.
     */
    private LinearLayout mLlPoster;

    //支付完成中奖弹窗
    private PayCompleteLotteryActivityDialog mPayCompleteLotteryActivityDialog;

    //服务相关
    private LinearLayout mLlServiceTip;
    /**
     * These three views belong to the service block (mLlServiceTip) and are filled only for
     * "sstore_service" orders.
     */
    private TextView mTvServicePaymentTime;
    private TextView tvServiceName;
    private ImageView ivServiceCode;

    /***
     * @param context
     * @param order_id   订单id
     * @param sstore_id  门店id
     * @param order_type  订单类型
     * @param wechat_sstore_id  微信门店id
     */
    public static void start(Context context, int order_id, int sstore_id, String order_type, int wechat_sstore_id) {
        // Same as the six-argument start with the lottery dialog enabled.
        PaymentCompletedActivity.start(context, order_id, sstore_id, order_type, wechat_sstore_id, true);
    }

    /***
     * @param context
     * @param order_id   订单id
     * @param sstore_id  门店id
     * @param order_type  订单类型
     * @param wechat_sstore_id  微信门店id
     * @param isShowDialog 是否展示中奖弹窗
     */
    public static void start(Context context, int order_id, int sstore_id, String order_type, int wechat_sstore_id, boolean isShowDialog) {
        // The intent is built and started only when FastClick.isFastClick() returns true. The
        // extra keys here must match the keys initView reads: "order_id", "sstore_id",
        // "order_type", "wechat_sstore_id" and "is_show".
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, PaymentCompletedActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("order_type", order_type);
            intent.putExtra("wechat_sstore_id", wechat_sstore_id);
            intent.putExtra("is_show", isShowDialog);
            context.startActivity(intent);

        }

    }

    @Override
    public PaymentCompletedContact.presenter initPresenter() {
        // Passes this activity to the presenter so that getOrderInfo can report back through the
        // view methods below.
        return new PaymentCompletedPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_payment_completed;
    }

    @Override
    protected String getTitleText() {
        return "交易完成";
    }

    @Override
    protected void loadData() {
        // Sends the ids as strings, so order_id 57 becomes "57". The values come from the fields
        // initView fills from the intent; before that they hold their defaults, for example
        // order_id -1.
        presenter.getOrderInfo(sstore_id + "", order_id + "", order_type);
    }

    @Override
    protected void initView() {
        //禁止滑动返回
        setSwipeBackEnable(false);
        // Together with the disabled swipe-back and the blocked back key, this leaves the page
        // only through its buttons.
        hideLeftButton();
        order_id = getIntent().getIntExtra("order_id", -1);
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        // getStringExtra yields null when the extra is absent; TextUtils.equals then fails for
        // every type check, so the page uses the non-service layout.
        order_type = getIntent().getStringExtra("order_type");
        wechat_sstore_id = getIntent().getIntExtra("wechat_sstore_id", WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA);
        isShowDialog = getIntent().getBooleanExtra("is_show", true);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //修改状态栏图标深色  黑色
        StatusBarUtils.setStatusBarLightMode(this, true);
        mIvPaymentStateIcon = findViewById(R.id.iv_payment_state_icon);
        mTvPaymentState = findViewById(R.id.tv_payment_state);
        mTvPaymentPrice = findViewById(R.id.tv_payment_price);

        mLlServiceTip = findViewById(R.id.ll_service_tip);
        mTvServicePaymentTime = findViewById(R.id.tv_service_payment_time);

        mTvPaymentCompletedUseHelp = findViewById(R.id.tv_payment_completed_use_help);
        mTvPaymentCompletedUseHelp.setOnClickListener(this);
        mTvPaymentNumbers = findViewById(R.id.tv_payment_numbers);
        mTvPaymentOrderType = findViewById(R.id.tv_payment_order_type);
        mTvPaymentTime = findViewById(R.id.tv_payment_time);
        // This field is declared further down, next to onKeyDown, and is assigned here before
        // setData reads it.
        mRlPaymentTime = findViewById(R.id.rl_payment_time);

        mTvPaymentOrderComplete = findViewById(R.id.tv_payment_order_complete);
        mTvPaymentOrderComplete.setOnClickListener(this);
        mTvPaymentSee = findViewById(R.id.tv_payment_see);
        mTvPaymentSee.setOnClickListener(this);
        mIvPoster = findViewById(R.id.iv_poster);
        mIvPoster.setOnClickListener(this);
        mLlMoreGoods = findViewById(R.id.ll_more_goods);
        mLlMoreGoods.setOnClickListener(this);
        mTvMoreGoods = findViewById(R.id.tv_more_goods);
        //添加下划线
        mTvMoreGoods.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        mRvPaymentGoods = findViewById(R.id.rv_payment_goods);
        mLlPaymentGoods = findViewById(R.id.ll_payment_goods);
        mLlPoster = findViewById(R.id.ll_poster);

        tvServiceName = findViewById(R.id.tv_service_name);
        ivServiceCode = findViewById(R.id.iv_service_code);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvPoster.getLayoutParams();
        // Poster height is 47% of the screen width, truncated to int. A 1080 px wide screen gives
        // 507 (507.6 truncated).
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.47);

        mRvPaymentGoods.setLayoutManager(new GridLayoutManager(this, 3));
        myShoppingMallSellWellGoodsAdapter = new ShoppingMallSellWellGoodsAdapter();
        mRvPaymentGoods.setAdapter(myShoppingMallSellWellGoodsAdapter);
        // With nested scrolling off, the grid scrolls together with the surrounding page instead
        // of on its own.
        mRvPaymentGoods.setNestedScrollingEnabled(false);
        // The item spacing of 5 dp is converted to pixels for the current density.
        mRvPaymentGoods.addItemDecoration(new StarServiceRecyclerViewItemDecoration(this, DensityUtils.dp2px(mContext, 5)));
        myShoppingMallSellWellGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens details for the tapped goods in the current store, then finishes this page
                // so that back does not return to it.
                GoodsDetailsActivity.start(mContext, sstore_id, myShoppingMallSellWellGoodsAdapter.getItem(position).getGoods_type()
                        , myShoppingMallSellWellGoodsAdapter.getItem(position).getGoods_id()
                        , myShoppingMallSellWellGoodsAdapter.getItem(position).getSpu_id(), "");
                finish();

            }
        });


        //设置骨架图
        initViewSkeletonScreen(findViewById(R.id.sv_skeleton), R.layout.item_payment_completed_skeleton);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //屏蔽返回键
            case KeyEvent.KEYCODE_BACK:
                // Consuming KEYCODE_BACK means back does nothing here; all other keys go on to the
                // default handling.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private RelativeLayout mRlPaymentTime;

    /***
     * 设置数据
     */
    private void setData() {

        // Does nothing until getOrderInfoSuccess has stored a model.
        if (mPaymentCompletedModel == null) {
            return;
        }

        // "sstore_service" orders show the service block with time, name and QR code, and show the
        // see button; the plain time row is hidden. Every other type, including null, does the
        // reverse and puts the order time into mTvPaymentTime.
        if (TextUtils.equals(order_type, "sstore_service")) {
            mLlServiceTip.setVisibility(View.VISIBLE);
            mRlPaymentTime.setVisibility(View.GONE);
            mTvPaymentSee.setVisibility(View.VISIBLE);
            //设置数据
            ViewSetTextUtils.setTextViewText(mTvServicePaymentTime, mPaymentCompletedModel.getOrder_time());
            ViewSetTextUtils.setTextViewText(tvServiceName, mPaymentCompletedModel.getService_name());

            // The QR bitmap is built from the service code at 800x800, drawn in opaque black
            // (0xff000000) on opaque white (0xffffffff).
            Bitmap bitmap = QRUtil.createQRCodeBitmap(mPaymentCompletedModel.getService_code(), 800, 800, "UTF-8",
                    "H", "1", 0xff000000, 0xffffffff);

            ivServiceCode.setImageBitmap(bitmap);
        } else {
            mLlServiceTip.setVisibility(View.GONE);
            mRlPaymentTime.setVisibility(View.VISIBLE);
            mTvPaymentSee.setVisibility(View.GONE);
            ViewSetTextUtils.setTextViewText(mTvPaymentTime, mPaymentCompletedModel.getOrder_time());
        }

        // Price, order number and order type text are filled for every order type.
        ViewSetTextUtils.setTextViewText(mTvPaymentPrice, mPaymentCompletedModel.getOrder_cost());
        ViewSetTextUtils.setTextViewText(mTvPaymentNumbers, mPaymentCompletedModel.getOrder_sn());
        ViewSetTextUtils.setTextViewText(mTvPaymentOrderType, mPaymentCompletedModel.getOrder_type_text());

        //活动相关
        if (mPaymentCompletedModel.getPromot() == null || mPaymentCompletedModel.getPromot().getActivity_id() == 0) {
            mLlPoster.setVisibility(View.GONE);

        } else {
            //活动海报
            mLlPoster.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoader(mContext, mPaymentCompletedModel.getPromot().getActivity_img(), mIvPoster);
        }

        //商品数据
        hot_goods = mPaymentCompletedModel.getHot_goods();
        // When Arith.hasList accepts the list, the goods section is shown and the adapter's data
        // is replaced with it; otherwise the whole section is hidden.
        if (Arith.hasList(hot_goods)) {
            //有热卖商品
            mLlPaymentGoods.setVisibility(View.VISIBLE);
            myShoppingMallSellWellGoodsAdapter.setNewData(hot_goods);
        } else {
            //没有热卖商品
            mLlPaymentGoods.setVisibility(View.GONE);
        }

        //中奖弹窗
        if (TextUtils.equals(mPaymentCompletedModel.getIs_exist_lottery(), "1") &&
                isShowDialog) {
            // Reached only when is_exist_lottery is "1" and isShowDialog is true. The dialog is
            // created once and reused, while its click listener is replaced on every setData call.
            if (mPayCompleteLotteryActivityDialog == null) {
                mPayCompleteLotteryActivityDialog = new PayCompleteLotteryActivityDialog(mContext);
            }

            mPayCompleteLotteryActivityDialog.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the lottery detail for the model's lottery_activity_id, destroys
                    // the dialog and sets the static Contants.isPayCompleted flag to true.
                    JumpMiniProgramUtil.jumpLotteryActivityDetail(getApplicationContext(),
                            mPaymentCompletedModel.getLottery_activity_id(), "");
                    //关闭弹窗
                    mPayCompleteLotteryActivityDialog.onDestroy();
                    //修改状态
                    Contants.isPayCompleted = true;
                }
            });
            // Shows the dialog with the model's lottery image URL.
            mPayCompleteLotteryActivityDialog.show(mPaymentCompletedModel.getLottery_image_url());

        }


    }


    @Override
    public void getOrderInfoSuccess(PaymentCompletedModel mPaymentCompletedModel) {
        // The skeleton is hidden first so that the real content becomes visible as setData fills
        // it.
        hideSkeletonScreen();
        // The model is kept in a field because the poster click handler in onClick reads it later.
        this.mPaymentCompletedModel = mPaymentCompletedModel;

        //设置数据
        setData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_payment_completed_use_help:
                UseHelpActivity.start(mContext, 2);
                break;
            case R.id.iv_poster:
                // Poster taps are ignored until data has arrived, and also when the model has no
                // promotion.
                if (mPaymentCompletedModel == null || mPaymentCompletedModel.getPromot() == null) {
                    return;
                }
                // Both branches pass the same activity id, name, store ids and type string; only
                // the last argument differs. activity_type 1 passes 1, and any other type, for
                // example 3, passes 2.
                if (mPaymentCompletedModel.getPromot().getActivity_type() == 1) {
                    JumpMiniProgramUtil.jumpActivityDetail(getApplicationContext(), "" + mPaymentCompletedModel.getPromot().getActivity_id(),
                            mPaymentCompletedModel.getPromot().getActivity_name(), "" + sstore_id, wechat_sstore_id + "",
                            "" + mPaymentCompletedModel.getPromot().getActivity_type(), 1);
                } else {
                    JumpMiniProgramUtil.jumpActivityDetail(getApplicationContext(), "" + mPaymentCompletedModel.getPromot().getActivity_id(),
                            mPaymentCompletedModel.getPromot().getActivity_name(), "" + sstore_id, wechat_sstore_id + "",
                            "" + mPaymentCompletedModel.getPromot().getActivity_type(), 2);
                }
                break;
            case R.id.ll_more_goods:
                // Opens the activity list for the current store and WeChat store ids, both passed
                // as strings.
                JumpMiniProgramUtil.jumpActivityList(getApplicationContext(), "" + sstore_id, wechat_sstore_id + "");
                break;
            case R.id.tv_payment_order_complete:
                // Every order type except "sstore_card" (a null type included) opens order details
                // for order_id first; in every case this page then finishes.
                if (!TextUtils.equals(order_type, "sstore_card")) {
                    OrderDetailsActivity.start(mContext, order_id);
                }
                finish();
                break;
            case R.id.tv_payment_see:
                // 发送本地广播
                Intent intent = new Intent("go_main_page_appoint_tab");
                intent.putExtra("show_index", 0);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                ActivityManager.getAppInstance().finishBesidesActivity(MainActivity.class);
                finish();
                break;
        }
    }


    @Override
    public void unLogin() {
        // Sends the user to the login screen.
        LoginActivity.start(mContext);
    }

    @Override
    protected void onDestroy() {

        // The dialog exists only if a lottery was shown, so it is released only when it was
        // created.
        if (mPayCompleteLotteryActivityDialog != null) {
            mPayCompleteLotteryActivityDialog.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "pay_complete_lottery_activity":
                        // Finishes this page and starts it again with the same order and store
                        // values but isShowDialog false, so the new page does not pop the lottery
                        // dialog again. The restart goes through start, so it is subject to the
                        // same FastClick check.
                        finish();
                        PaymentCompletedActivity.start(mContext, order_id, sstore_id, order_type,
                                wechat_sstore_id, false);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The filter lists only the single action that the receiver above handles.
        intentFilter.addAction("pay_complete_lottery_activity");
        return intentFilter;
    }
}

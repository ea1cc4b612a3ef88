/*
 * Shows an order confirmation for a service-package or store-card purchase and then submits it.
 * The goods JSON, store id and goods type arrive as intent extras. initView reads them, and
 * loadData asks the presenter for a priced preview (orderConfirmPayment), which
 * orderConfirmPaymentSuccess stores and renders. Choosing a coupon goes through
 * CouponSelectActivity: a "select_coupon" broadcast stores user_coupon_id and reloads the preview.
 * Submitting needs the agreement flag and a loaded preview; the submit result then leads either to
 * presenter.zeroPurchase and the completion screen, or to the payment-method screen.
 */
package com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.OrderConfirmPaymentModel;
import com.bridevio.icar.mvp.data.bean.SubmitActivityOrderModel;
import com.bridevio.icar.mvp.presenter.contact.ActivityOrderConfirmContact;
import com.bridevio.icar.mvp.presenter.presenter.ActivityOrderConfirmPresenter;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponSelectActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.XieYiActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ChoicePaymentOmdeActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOrderConfirmActivity extends BaseActivity<ActivityOrderConfirmContact.presenter> implements ActivityOrderConfirmContact.view {

    /**
     * Holds a raw JSON array string; only the "goods_id" of its first element is read, into
     * package_id.
     */
    private String goods = "";//商品信息
    private int sstore_id = 0;
    private SubmitActivityOrderModel mSubmitActivityOrderModel;
    private OrderConfirmPaymentModel mPaymentModel;
    private TextView mTvOrderConfirmStoreName,
            mTvOrderConfirmActivityName,
            mTvOrderConfirmTermValidity,
            mTvOrderConfirmActivityCount,
            mTvOrderConfirmTotalPrice,
            mTvOrderConfirmGoPay,
            tvUsableCouponNum,
            tvNoneCoupon;
    private LinearLayout llContainerCoupon;
    private ImageView tvArrowsRight;
    /**
     * Stays "" when goods is empty, "[]" or unparsable; it is sent as the plan id to both the
     * coupon picker and the order submission.
     */
    String package_id = "";
    private String goods_type = "";//商品类型
    public static final String GOODS_TYPE_SERVICE_PACKAGE = "service_package";
    public static final String GOODS_TYPE_SSTORE_CARD = "sstore_card";
    /**
     * An empty value means no coupon is chosen; it is sent with every preview and submit request
     * and decides whether a failed preview closes the screen.
     */
    private String user_coupon_id = "";//选中的优惠券
    CheckBox cb_agree;
    /**
     * Only this flag, not the checkbox's own state, gates the pay button.
     */
    boolean isAgreed_xieyi = false;
    TextView tv_yangche_fuwu_xieyi, tv_mendian_fuwu_xieyi;

    /**
     * Puts the three extras read back in initView; nothing is launched unless
     * FastClick.isFastClick() returns true.
     */
    public static void start(Context mContext, String mGoodsStr, int sstore_id, String goods_type) {
        if (!FastClick.isFastClick()) {return;}
        Intent intent = new Intent(mContext, ActivityOrderConfirmActivity.class);
        intent.putExtra("goods", mGoodsStr);
        intent.putExtra("sstore_id", sstore_id);
        intent.putExtra("goods_type", goods_type);
        mContext.startActivity(intent);
    }

    @Override
    public ActivityOrderConfirmContact.presenter initPresenter() {
        return new ActivityOrderConfirmPresenter(this);
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.order_confirm);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_activity_order_confirm;
    }


    @Override
    protected void loadData() {
        // Depends on initView having filled goods, sstore_id and goods_type; the int store id is
        // sent as text, e.g. 12 becomes "12". It runs again after each coupon selection so the
        // totals include the coupon.
        presenter.orderConfirmPayment(goods, sstore_id + "", goods_type, user_coupon_id);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        cb_agree = findViewById(R.id.cb_agree);
        cb_agree.setChecked(false);
        tv_yangche_fuwu_xieyi = findViewById(R.id.tv_yangche_fuwu_xieyi);
        tv_mendian_fuwu_xieyi = findViewById(R.id.tv_mendian_fuwu_xieyi);
        cb_agree.setOnClickListener(this);
        tv_yangche_fuwu_xieyi.setOnClickListener(this);
        tv_mendian_fuwu_xieyi.setOnClickListener(this);
        goods = getIntent().getStringExtra("goods");
        // Both an empty value and the literal "[]" skip parsing; for example [{"goods_id":"7"}]
        // yields package_id "7", and a JSONException leaves it as "".
        if (!(TextUtils.isEmpty(goods) || TextUtils.equals("[]", goods))) {
            try {
                JSONArray jsonArray = new JSONArray(goods);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                package_id = jsonObject.optString("goods_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Falls back to WechatStoreIdUtil.INIT_SSTORE_ID_DATA when the extra is absent.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        goods_type = getIntent().getStringExtra("goods_type");
        // Binds the coupon views that setCouponData later changes, so it must run before any
        // preview is rendered.
        initCouponView();
        mTvOrderConfirmStoreName = (TextView) findViewById(R.id.tv_order_confirm_store_name);
        mTvOrderConfirmActivityName = (TextView) findViewById(R.id.tv_order_confirm_activity_name);
        mTvOrderConfirmTermValidity = (TextView) findViewById(R.id.tv_order_confirm_term_validity);
        mTvOrderConfirmActivityCount = (TextView) findViewById(R.id.tv_order_confirm_activity_count);
        mTvOrderConfirmTotalPrice = (TextView) findViewById(R.id.tv_order_confirm_total_price);
        mTvOrderConfirmGoPay = (TextView) findViewById(R.id.tv_order_confirm_go_pay);
        mTvOrderConfirmGoPay.setOnClickListener(this);
        // The skeleton placeholder stays until orderConfirmPaymentSuccess calls
        // hideSkeletonScreen.
        initViewSkeletonScreen(findViewById(R.id.ll_order_confirm), R.layout.item_activity_order_confirm_skelenton);
    }

    /**
     * Does nothing until a preview model exists; for example, a number of 2 shows as "2个活动".
     */
    private void setData() {
        if (mPaymentModel != null) {
            ViewSetTextUtils.setTextViewText(mTvOrderConfirmStoreName, mPaymentModel.getSstore_name());
            ViewSetTextUtils.setTextViewText(mTvOrderConfirmActivityName, mPaymentModel.getService_plan_info().getService_plan_name());
            ViewSetTextUtils.setTextViewText(mTvOrderConfirmTermValidity, "有 效 期：", mPaymentModel.getService_plan_info().getGuarantee_period());
            ViewSetTextUtils.setTextViewText(mTvOrderConfirmActivityCount, mPaymentModel.getNumber() + "", "个活动");
            ViewSetTextUtils.setTextViewText(mTvOrderConfirmTotalPrice, mPaymentModel.getTotal_price());
            setCouponData(mPaymentModel);
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_container_coupon:
                // The coupon row is ignored before the preview loads and when show_coupon_type is
                // 1, the no-usable-coupon state.
                if (mPaymentModel == null) {return;}
                if (mPaymentModel.getShow_coupon_type() == 1) {
                    return;
                }
                // Builds, e.g., {"service_plan_id":"7","quantity":2} for the picker and passes the
                // current user_coupon_id so the picker knows the present choice.
                JSONObject group_data = new JSONObject();
                try {
                    group_data.put("service_plan_id", package_id);
                    group_data.put("quantity", mPaymentModel.getNumber());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CouponSelectActivity.start(mContext, sstore_id, "", "", group_data.toString(), user_coupon_id);
                break;
            case R.id.tv_order_confirm_go_pay:
                // The agreement is checked before the preview; submission sends package_id rather
                // than the whole goods JSON.
                if (!isAgreed_xieyi) {
                    T.showShort(" 请阅读并同意《示例服务协议》,《示例活动协议》");
                    return;
                }
                if (mPaymentModel != null) {
                    presenter.submitActivityOrder(package_id, sstore_id + "", user_coupon_id);
                }
                break;
            case R.id.cb_agree:
                // Both branches set the box to the opposite of the old flag and then flip the
                // flag, so the box and isAgreed_xieyi stay in step.
                if (isAgreed_xieyi) {//当前是已读，则设置未读
                    cb_agree.setChecked(!isAgreed_xieyi);
                    isAgreed_xieyi = false;
                } else {//当前是未读，则设置已读
                    cb_agree.setChecked(!isAgreed_xieyi);
                    isAgreed_xieyi = true;
                }
                break;
            case R.id.tv_yangche_fuwu_xieyi:
                // Each agreement text opens XieYiActivity with a page key taken from AssistUtils.
                XieYiActivity.start(mContext, "", AssistUtils.mendian_fuwu_xiangmu_xieyi, false);
                break;
            case R.id.tv_mendian_fuwu_xieyi:
                XieYiActivity.start(mContext, "", AssistUtils.mendian_tehui_huodong_xieyi, false);
                break;
        }
    }

    @Override
    public void submitActivityOrderSuccess(SubmitActivityOrderModel mSubmitActivityOrderModel) {
        this.mSubmitActivityOrderModel = mSubmitActivityOrderModel;
        if (this.mSubmitActivityOrderModel.getZero_purchase() == 1) {
            presenter.zeroPurchase(this.mSubmitActivityOrderModel.getOrder_id(), goods_type);
        } else {
            ChoicePaymentOmdeActivity.start(mContext, IsNumber.StringToNumber(this.mSubmitActivityOrderModel.getOrder_id()), sstore_id, goods_type, 0, this.mSubmitActivityOrderModel.getCount_down());
        }
    }

    @Override
    public void submitActivityOrderFail() {

    }

    @Override
    public void orderConfirmPaymentSuccess(OrderConfirmPaymentModel mPaymentModel) {
        hideSkeletonScreen();
        this.mPaymentModel = mPaymentModel;
        setData();
    }

    /**
     * Closes the screen only when no coupon is selected, so a failed first load ends it, while a
     * failure after picking a coupon keeps the last shown preview.
     */
    @Override
    public void orderConfirmPaymentFail() {
        if (TextUtils.isEmpty(user_coupon_id)) {
            finish();
        }
    }

    @Override
    public void zeroPurchaseSuccess() {
        if (mSubmitActivityOrderModel != null) {
            ActivityPaymentCompletedActivity.start(mContext, IsNumber.StringToNumber(mSubmitActivityOrderModel.getOrder_id()), sstore_id, goods_type);
            finish();
        }

    }


    private void initCouponView() {
        llContainerCoupon = (LinearLayout) findViewById(R.id.ll_container_coupon);
        tvUsableCouponNum = (TextView) findViewById(R.id.tv_usable_coupon_num);
        tvArrowsRight = (ImageView) findViewById(R.id.tv_arrows_right);
        tvNoneCoupon = (TextView) findViewById(R.id.tv_none_coupon);
        llContainerCoupon.setOnClickListener(this);
    }

    private void setCouponData(OrderConfirmPaymentModel mPaymentModel) {
        // Types 1, 2 and 3 switch between the "none" text and the count/saving text with its
        // arrow; any other value leaves the views as they were.
        switch (mPaymentModel.getShow_coupon_type()) {
            case 1://无可用优惠券
                tvUsableCouponNum.setVisibility(View.GONE);
                tvArrowsRight.setVisibility(View.GONE);
                tvNoneCoupon.setVisibility(View.VISIBLE);
                break;
            case 2://已选择优惠券
                tvUsableCouponNum.setVisibility(View.VISIBLE);
                tvArrowsRight.setVisibility(View.VISIBLE);
                tvNoneCoupon.setVisibility(View.GONE);
                // For example, a selected_coupon_price of "10" shows "省", the currency symbol,
                // then "10".
                ViewSetTextUtils.setTextViewText(tvUsableCouponNum, "省", getString(R.string.rmb_symbol), mPaymentModel.getSelected_coupon_price());
                break;
            case 3://有可用优惠券
                tvUsableCouponNum.setVisibility(View.VISIBLE);
                tvArrowsRight.setVisibility(View.VISIBLE);
                tvNoneCoupon.setVisibility(View.GONE);
                ViewSetTextUtils.setTextViewText(tvUsableCouponNum, "可用", mPaymentModel.getUsable_coupon_num(), "张券");
                break;
        }
    }


    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Both timeout actions close the screen; "select_coupon" replaces user_coupon_id with the
        // extra and reruns loadData.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "order_pay_overtime"://订单支付超时

                        finish();

                        break;
                    case "select_coupon"://选择优惠券
                        user_coupon_id = intent.getStringExtra("user_coupon_id");
                        loadData();
                        break;
                    case "activity_order_pay_overtime"://订单支付超时

                        finish();

                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Only the actions added here reach the receiver, so this list must match its switch.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order_pay_overtime");
        intentFilter.addAction("activity_order_pay_overtime");
        intentFilter.addAction("select_coupon");
        return intentFilter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

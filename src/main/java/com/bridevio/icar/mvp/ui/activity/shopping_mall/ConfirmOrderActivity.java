/*
 * Runs the order confirmation screen. It takes the order parameters passed in by start, asks the
 * presenter for the user's address and for a priced check of the order, and shows the result as a
 * RecyclerView of service and goods packages. A header above the list holds the choice between
 * self pickup and mail delivery, and a footer below it holds the totals. The delivery mode, the
 * address, the pickup name, the car and the coupon can all change while the screen is open:
 * through clicks here, or through local broadcasts sent back by the editor and selection screens
 * it opens. Each change updates the shared fields (receivingGoodsState, delivery_id, name,
 * user_coupon_id, coupon_type) and then calls judgeDisplay, loadData or both. Submitting checks
 * the agreement and the mode-specific input, turns packageList into JSON strings, and calls
 * presenter.orderCreate. The ...Success and ...Fail callbacks then lead either to the order
 * details screen or to the zero-purchase completion flow.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderModel;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.data.bean.EstablishOrderModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.data.bean.ServiceModel;
import com.bridevio.icar.mvp.presenter.contact.ConfirmOrderContact;
import com.bridevio.icar.mvp.presenter.presenter.ConfirmOrderPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponSelectActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.XieYiActivity;
import com.bridevio.icar.mvp.ui.activity.order.OrderDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ConfirmOrderAdapter;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the click listener for the header, agreement and bottom-bar views and as the view
 * side of ConfirmOrderContact, so every presenter result comes back into one of the callback
 * methods below.
 */
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderContact.presenter> implements View.OnClickListener, ConfirmOrderContact.view {
    /**
     * These three values are what start receives as from_cart and what from_type holds. Only
     * SERVICE_TYPE changes the layout, and only SHOPPING_CAR_TYPE changes the is-from-cart flag
     * sent when the order is created.
     */
    public final static int GOODS_DETAIL_TYPE = 0;//商品详情直接购买
    public final static int SHOPPING_CAR_TYPE = 1;//购物车
    public final static int SERVICE_TYPE = 2;//服务项目列表
    private RelativeLayout mRlTotalView;
    private RecyclerView mRvConfirmOrderList;
    private ConfirmOrderAdapter mConfirmOrderAdapter;
    private LinearLayout mLlConfirmOrderModeDelivery;
    private TextView mTvCarryGoods;
    private TextView mTvSendByPost;
    private TextView mTvEditAddress;
    private RelativeLayout mRlConfirmOrderDeliveryType;
    private LinearLayout mLlCarryGoodsInformation;
    private LinearLayout mLlSendByPostInformation;
    private LinearLayout mLlFootConfirmServiceNum;
    private TextView mTvFootConfirmServiceNum;
    private LinearLayout mLlFootConfirmGoodsNum;
    private TextView mTvFootConfirmGoodsNum;
    private LinearLayout mLlFootConfirmTotalMoney;
    private TextView mTvFootConfirmTotalMoney;
    private LinearLayout mLlFootConfirmDiscount;
    private TextView mTvFootConfirmDiscount;
    private LinearLayout mLlFootConfirmCoupon;
    private TextView mTvFootConfirmCoupon;
    private LinearLayout mLlFootConfirmFreight;
    private TextView mTvFootConfirmFreight;
    private LinearLayout mRlReceivingGoodsAddress;
    private RelativeLayout mRlNewAddress;
    private TextView mTvTotalPrice;
    private TextView mTvConfirmOrder;
    /**
     * Read from the "model" extra in initView. It supplies the store id and address, the car
     * archive, and the goods and services for every check request. The car archive is replaced
     * when the car broadcast arrives.
     */
    private ConfirmOrderParameterModel mConfirmOrderParameterModel;
    /**
     * Stays null until the address fetch or an address broadcast fills it. A clear-address
     * broadcast sets it back to null. In mail mode, a null address or an empty delivery id shows
     * the new-address row instead of the address card.
     */
    private ReceivingGoodsAddressModel mReceivingGoodsAddressModel;
    //提车人信息
    private TextView mTvSelfTakingName;
    private TextView mTvSelfTakingVehicleBrand;
    private TextView mTvSelfTakingPhone;
    private TextView mTvSelfTakingAddress;
    //邮寄到家
    private TextView mTvReceivingGoodsName;
    private TextView mTvReceivingGoodsPhone;
    private TextView mTvReceivingGoodsAddress;

    /**
     * These are the return values of getOrderType, which decide which footer rows are hidden. When
     * the result has neither services nor goods, getOrderType returns -1 and no footer branch
     * runs.
     */
    private final int ONLY_SERVICE = 1;//只有服务
    private final int ONLY_GOODS = 2;   //只有商品
    private final int SERVICE_AND_GOODS = 3;   //服务+商品

    /**
     * Mirrors the agreement checkbox. It starts false, and submissionOrder refuses to create an
     * order while it is false.
     */
    boolean isAgreed;
    TextView tv_ziying_shangpin_xieyi;
    TextView tv_yangche_fuwu_xieyi;
    TextView tv_mendian_fuwu_xieyi;

    /**
     * Holds the latest check-order result. It is null until the first success, and submissionOrder
     * stops on null.
     */
    private ConfirmOrderModel mConfirmOrderModel;
    /**
     * Kept after order creation so that zeroPurchaseSuccess can read the order id and the WeChat
     * store id later.
     */
    private EstablishOrderModel mEstablishOrderModel;
    /**
     * The same list instance is handed to the adapter on every result and read at submission.
     * Because it persists across reloads, the messages typed into packages survive a repricing.
     */
    private List<BaseModel> packageList = new ArrayList<>();

    private TextView mTvConfirmSupportDebit;

    private TextView mTvFreightState;

    /**
     * Forced back to true for service-only orders in judgeDisplay. express_type is derived from it
     * at submission.
     */
    boolean receivingGoodsState = true;   //true 自提，false 邮寄到家

    /**
     * Keeps its default of 1 until the first check result overwrites it. Until then, the mail
     * button shows as enabled.
     */
    int is_support_mailing = 1;   //1 支持邮寄  0不支持邮寄

    CheckBox cb_agree;
    /**
     * Opens the screen only when FastClick.isFastClick returns true. The parameter model travels
     * as the Serializable extra "model" and the source as the int extra "from_cart", and initView
     * reads both back.
     */
    public static void start(Context context, ConfirmOrderParameterModel mModel, int from_cart) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, ConfirmOrderActivity.class);
            intent.putExtra("model", mModel);
            intent.putExtra("from_cart", from_cart);
            context.startActivity(intent);
        }
    }


    /**
     * Falls back to 0, the goods-detail source, when the extra is missing.
     */
    private int from_type = 0; //0商品详情，1购物车，2服务项目列表

    private UserModel mUserModel = null;

    /*默认姓名*/
    private String name = "";
    /**
     * goods_id and services are overwritten at submission with the JSON text built by
     * setServiceAndGoodsId. quantity and express_type are also set at submission. delivery_id
     * follows the chosen address and is cleared in pickup mode. user_coupon_id and coupon_type
     * come from the coupon selection broadcast.
     */
    private String goods_id = "";
    private String quantity = "";
    private String express_type = "";
    private String delivery_id = "";
    private String maintain_id = "";
    private String sms_code = "";
    private String source = "";
    private String goods_package = "";
    private String activity_id = "";
    private String coupon_id = "";
    private String user_coupon_id = "";
    private String coupon_type = "";
    private String services = "";


    @Override
    public ConfirmOrderContact.presenter initPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected String getTitleText() {
        return "确认订单";
    }

    @Override
    protected void loadData() {
        // Asks the presenter to price the order with the current store, car, delivery and coupon
        // choices. It runs again after a delivery mode change and after a coupon is picked, so the
        // totals follow those choices. In pickup mode the delivery id is empty. The vehicle id and
        // mileage come from the car archive, and the mileage is empty when there is none.
        presenter.orderCheckOrder(mConfirmOrderParameterModel.getSstore_id() + "",
                getVehicle_id(),
                getDrive_mileage(),
                delivery_id,
                mConfirmOrderParameterModel.getGoods(),
                coupon_id,
                user_coupon_id,
                coupon_type,
                mConfirmOrderParameterModel.getServices());
    }

    @Override
    protected void initView() {
        // The user is read first because the pickup name defaults to the car owner's name.
        // setSelfTakingData also needs the user's mobile number later in setTopView.
        mUserModel = UserServiceUtil.getUser();
        name = mUserModel.getCar_owner_name();
        // Must be read before the header is built, because setTopView calls setVehicleText and
        // setSelfTakingData, which both read this model.
        mConfirmOrderParameterModel = (ConfirmOrderParameterModel) getIntent().getSerializableExtra("model");
        from_type = getIntent().getIntExtra("from_cart", 0);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvConfirmOrder = findViewById(R.id.tv_confirm_order);
        mTvConfirmSupportDebit = findViewById(R.id.tv_confirm_support_debit);
        mTvFreightState = findViewById(R.id.tv_freight_state);
        cb_agree = findViewById(R.id.cb_agree);
        // Starts unchecked so that the box matches isAgreed, which starts false.
        cb_agree.setChecked(false);
        tv_yangche_fuwu_xieyi = findViewById(R.id.tv_yangche_fuwu_xieyi);
        tv_ziying_shangpin_xieyi = findViewById(R.id.tv_ziying_shangpin_xieyi);
        tv_mendian_fuwu_xieyi = findViewById(R.id.tv_mendian_fuwu_xieyi);


        cb_agree.setOnClickListener(this);
        tv_yangche_fuwu_xieyi.setOnClickListener(this);
        tv_ziying_shangpin_xieyi.setOnClickListener(this);
        tv_mendian_fuwu_xieyi.setOnClickListener(this);
        mTvConfirmOrder.setOnClickListener(this);
        mRlTotalView = findViewById(R.id.rl_total_view);
        mRvConfirmOrderList = findViewById(R.id.rv_confirm_order_list);
        mConfirmOrderAdapter = new ConfirmOrderAdapter();
        mRvConfirmOrderList.setAdapter(mConfirmOrderAdapter);
        mRvConfirmOrderList.setLayoutManager(new LinearLayoutManager(this));
        // Building the header fills the header view fields and applies judgeDisplay with the
        // default pickup state. The footer fields stay unwritten until orderCheckOrderSuccess.
        mConfirmOrderAdapter.addHeaderView(setTopView());
        mConfirmOrderAdapter.addFooterView(getFootView());
        mConfirmOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens coupon selection with the store id, the services, two empty strings
                    // and the current user_coupon_id. The choice comes back through the
                    // "select_coupon" broadcast, not as an activity result.
                    case R.id.ll_confirm_coupon:

                        /**
                         * 去选择优惠券
                         */
                        CouponSelectActivity.start(mContext,
                                mConfirmOrderParameterModel.getSstore_id(),
                                mConfirmOrderParameterModel.getServices(),
                                "", "",
                                user_coupon_id);

                        break;
                    default:
                        break;

                }
            }
        });
        // The address comes back in userAddressGetUserAddressSuccess. The skeleton placeholder
        // laid over mRlTotalView stays until the check result, or its failure, calls
        // hideSkeletonScreen.
        presenter.userAddressGetUserAddressPresenter(1);
        /*占位view*/
        initViewSkeletonScreen(mRlTotalView, R.layout.item_confirm_order_skelenton);
    }

    /**
     * 设置头布局
     */
    private View setTopView() {
        // Inflated without a parent, because the adapter attaches it as a header view.
        View head_view = LayoutInflater.from(this).inflate(R.layout.item_head_confirm_order, null);
        mLlConfirmOrderModeDelivery = head_view.findViewById(R.id.ll_confirm_order_mode_delivery);
        mTvCarryGoods = head_view.findViewById(R.id.tv_carry_goods);
        mTvCarryGoods.setOnClickListener(this);
        mTvSendByPost = head_view.findViewById(R.id.tv_send_by_post);
        mTvSendByPost.setOnClickListener(this);
        mTvEditAddress = head_view.findViewById(R.id.tv_edit_address);
        mTvSelfTakingVehicleBrand = head_view.findViewById(R.id.tv_self_taking_vehicle_brand);
        mTvSelfTakingName = head_view.findViewById(R.id.tv_self_taking_name);
        mTvEditAddress.setOnClickListener(this);
        mTvSelfTakingVehicleBrand.setOnClickListener(this);
        mTvSelfTakingName.setOnClickListener(this);
        mRlConfirmOrderDeliveryType = head_view.findViewById(R.id.rl_confirm_order_delivery_type);
        mLlCarryGoodsInformation = head_view.findViewById(R.id.ll_carry_goods_information);
        mTvSelfTakingName = head_view.findViewById(R.id.tv_self_taking_name);
        mTvSelfTakingVehicleBrand = head_view.findViewById(R.id.tv_self_taking_vehicle_brand);
        mTvSelfTakingPhone = head_view.findViewById(R.id.tv_self_taking_phone);
        mTvSelfTakingAddress = head_view.findViewById(R.id.tv_self_taking_address);
        mLlSendByPostInformation = head_view.findViewById(R.id.ll_send_by_post_information);
        mRlNewAddress = head_view.findViewById(R.id.rl_new_address);
        mRlNewAddress.setOnClickListener(this);
        mRlReceivingGoodsAddress = head_view.findViewById(R.id.rl_receiving_goods_address);
        mTvReceivingGoodsName = head_view.findViewById(R.id.tv_receiving_goods__name);
        mTvReceivingGoodsPhone = head_view.findViewById(R.id.tv_receiving_goods_phone);
        mTvReceivingGoodsAddress = head_view.findViewById(R.id.tv_receiving_goods_address);
        // Called only after every header view has been looked up, because judgeDisplay touches
        // them all. The address card text is filled later, by updateAddress.
        judgeDisplay();

        setVehicleText();
        setSelfTakingData();
        return head_view;
    }


    /**
     * 设置脚布局
     */
    private View getFootView() {
        // Only looks up the footer rows. Their text and visibility are set in
        // orderCheckOrderSuccess once the server totals are known.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.foot_confirm_order, null);
        mLlFootConfirmServiceNum = footView.findViewById(R.id.ll_foot_confirm_service_num);
        mTvFootConfirmServiceNum = footView.findViewById(R.id.tv_foot_confirm_service_num);
        mLlFootConfirmGoodsNum = footView.findViewById(R.id.ll_foot_confirm_goods_num);
        mTvFootConfirmGoodsNum = footView.findViewById(R.id.tv_foot_confirm_goods_num);
        mLlFootConfirmTotalMoney = footView.findViewById(R.id.ll_foot_confirm_total_money);
        mTvFootConfirmTotalMoney = footView.findViewById(R.id.tv_foot_confirm_total_money);
        mLlFootConfirmDiscount = footView.findViewById(R.id.ll_foot_confirm_discount);
        mTvFootConfirmDiscount = footView.findViewById(R.id.tv_foot_confirm_discount);
        mLlFootConfirmCoupon = footView.findViewById(R.id.ll_foot_confirm_coupon);
        mTvFootConfirmCoupon = footView.findViewById(R.id.tv_foot_confirm_coupon);
        mLlFootConfirmFreight = footView.findViewById(R.id.ll_foot_confirm_freight);
        mTvFootConfirmFreight = footView.findViewById(R.id.tv_foot_confirm_freight);
        return footView;
    }

    /**
     * Re-derives the header from receivingGoodsState, from_type, is_support_mailing and the
     * address. It runs after each mode click, each address change and each check result. In pickup
     * mode with is_support_mailing 0, the mail button turns grey, is disabled and reads "不支持邮寄".
     * In mail mode with an address that has a delivery id, the address card and edit link show;
     * otherwise only the new-address row does.
     */
    private void judgeDisplay() {

        L.i("receivingGoodsState=" + receivingGoodsState + " " + (from_type == SERVICE_TYPE));
        // A service-list order has no delivery choice. The mode row is hidden and the state is
        // forced to pickup, so the pickup info block is what shows.
        if (from_type == SERVICE_TYPE) {
            mLlConfirmOrderModeDelivery.setVisibility(View.GONE);
            mLlSendByPostInformation.setVisibility(View.GONE);
            mLlCarryGoodsInformation.setVisibility(View.VISIBLE);
            mRlConfirmOrderDeliveryType.setVisibility(View.VISIBLE);
            mTvEditAddress.setVisibility(View.VISIBLE);
            receivingGoodsState = true;
        } else {
            mLlConfirmOrderModeDelivery.setVisibility(View.VISIBLE);
            if (receivingGoodsState) {//选择自提
                mTvCarryGoods.setBackgroundResource(R.drawable.rectangle_orange_orange01_radius_12);
                mTvCarryGoods.setTextColor(getResources().getColor(R.color.red));


                // The mailing flag only changes the mail button while pickup is selected. Mail
                // mode can only be entered through that button, so a disabled button keeps the
                // user in pickup.
                if (is_support_mailing == 0) {//不支持邮寄
                    mTvSendByPost.setBackgroundResource(R.drawable.rectangle_gary_gary13_radius_12);
                    mTvSendByPost.setTextColor(getResources().getColor(R.color.white));
                    mTvSendByPost.setEnabled(false);
                    ViewSetTextUtils.setTextViewText(mTvSendByPost, "不支持邮寄");
                }else{
                    mTvSendByPost.setBackgroundResource(R.drawable.rectangle_gary_gary08_radius_12);
                    mTvSendByPost.setTextColor(getResources().getColor(R.color.text_gray_08));
                    mTvSendByPost.setEnabled(true);
                    ViewSetTextUtils.setTextViewText(mTvSendByPost, "邮寄到家");
                }

                mTvEditAddress.setVisibility(View.VISIBLE);
                mLlCarryGoodsInformation.setVisibility(View.VISIBLE);
                mLlSendByPostInformation.setVisibility(View.GONE);
            } else {//选择邮寄
                mTvCarryGoods.setBackgroundResource(R.drawable.rectangle_gary_gary08_radius_12);
                mTvCarryGoods.setTextColor(getResources().getColor(R.color.text_gray_08));

                mTvSendByPost.setBackgroundResource(R.drawable.rectangle_orange_orange01_radius_12);
                mTvSendByPost.setTextColor(getResources().getColor(R.color.red));
                mLlCarryGoodsInformation.setVisibility(View.GONE);
                mLlSendByPostInformation.setVisibility(View.VISIBLE);
                //判断邮寄到家地址是否选中
                if (mReceivingGoodsAddressModel != null && !TextUtils.isEmpty(mReceivingGoodsAddressModel.getDelivery_id())) {
                    mTvEditAddress.setVisibility(View.VISIBLE);
                    mRlNewAddress.setVisibility(View.GONE);
                    mRlReceivingGoodsAddress.setVisibility(View.VISIBLE);
                } else {
                    mTvEditAddress.setVisibility(View.GONE);
                    mRlNewAddress.setVisibility(View.VISIBLE);
                    mRlReceivingGoodsAddress.setVisibility(View.GONE);
                }

            }
        }

    }

    //设置提车人数据
    private void setSelfTakingData() {
        // Shows whatever name currently holds, which at build time is the car owner's name. The
        // phone number comes from the logged-in user and the address from the store in the
        // parameters.
        ViewSetTextUtils.setTextViewText(mTvSelfTakingName, name);
        ViewSetTextUtils.setTextViewText(mTvSelfTakingPhone, mUserModel.getMobile());
        ViewSetTextUtils.setTextViewText(mTvSelfTakingAddress, mConfirmOrderParameterModel.getSstore_address());
    }

    //设置车辆信息
    private void setVehicleText() {
        // Writes an empty text when there is no car archive or it has no plate number.
        ViewSetTextUtils.setTextViewText(mTvSelfTakingVehicleBrand, getCar_no());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_agree:
                // A CheckBox already toggles itself on click. Here the box is then set from the
                // flipped flag, so the box and isAgreed always end up equal. For example, with
                // isAgreed false the box is set to true and the flag becomes true.
                if (isAgreed) {
                    cb_agree.setChecked(!isAgreed);
                    isAgreed = false;
                } else {
                    cb_agree.setChecked(!isAgreed);
                    isAgreed = true;
                }
                break;
            case R.id.tv_carry_goods: {
                // Pickup needs no address, so delivery_id is cleared and name is taken back from
                // the pickup name text. loadData then reprices without a delivery id.
                receivingGoodsState = true;
                delivery_id = "";
                name = mTvSelfTakingName.getText().toString();
                judgeDisplay();
                loadData();
                break;
            }
            case R.id.tv_send_by_post: {
                // The consignee's delivery id and name are copied only when an address is known.
                // Without one, delivery_id keeps its current value, which is "" after pickup, so
                // submission then asks for an address.
                receivingGoodsState = false;
                if (mReceivingGoodsAddressModel != null) {
                    delivery_id = mReceivingGoodsAddressModel.getDelivery_id();
                    name = mReceivingGoodsAddressModel.getConsignee_name();
                }
                judgeDisplay();
                loadData();
                break;
            }
            case R.id.tv_edit_address:
            // All three views route by mode. In pickup mode they open the pickup editor with the
            // car archive. In mail mode they open the address list with the current delivery id,
            // or "" when there is no address.
            case R.id.tv_self_taking_vehicle_brand:
            case R.id.tv_self_taking_name:
                if (receivingGoodsState) {//编辑提车信息
                    EditPickUpGoodsActivity.start(this, mConfirmOrderParameterModel.getCar_archives());
                } else {//编辑收货地址
                    ReceivingGoodsAddressActivity.start(this, mReceivingGoodsAddressModel != null ? mReceivingGoodsAddressModel.getDelivery_id() : "");
                }

                break;
            case R.id.rl_new_address:
            case R.id.rl_receiving_goods_address:
                // These two address rows return without opening anything when LogoutHelper.isLogin
                // reports false. The other address entry above has no such check.
                if (!LogoutHelper.isLogin(mContext)) return;
                ReceivingGoodsAddressActivity.start(this, mReceivingGoodsAddressModel != null ? mReceivingGoodsAddressModel.getDelivery_id() : "");
                break;
            case R.id.tv_confirm_order:
                submissionOrder();
                break;
            // The two service agreement links open the same document, and the goods link opens the
            // other one. Each is opened with an empty first argument and false.
            case R.id.tv_yangche_fuwu_xieyi:
            case R.id.tv_mendian_fuwu_xieyi:
                XieYiActivity.start(mContext, "", AssistUtils.mendian_fuwu_xiangmu_xieyi, false);
                break;
            case R.id.tv_ziying_shangpin_xieyi:
                XieYiActivity.start(mContext, "", AssistUtils.mendian_ziying_shangpin_xieyi, false);
                break;
        }
    }

    /**
     * The checks run in a fixed order: agreement first, then that a check result exists, then the
     * input the current mode needs (a delivery id for mail, a name for pickup). Only when all pass
     * are the request fields built and orderCreate called. The result arrives in
     * orderCreateSuccess or orderCreatefail.
     */
    private void submissionOrder() {

        if (!isAgreed) {
            T.showShort(" 请阅读并同意《示例服务协议》,《示例商品协议》");
            return;
        }

        //判断是否有商品信息
        if (mConfirmOrderModel == null) {
            T.showShort("没有商品信息");
            return;
        }

        if (!receivingGoodsState) {

            if (TextUtils.isEmpty(delivery_id)) {
                T.showShort("请选择收货地址");
                return;
            }

        } else {
            if (TextUtils.isEmpty(name)) {
                T.showShort("请填写提货人名称");
                return;
            }
        }


        // Must run before orderCreate, because it writes the goods_id and services strings passed
        // below.
        setServiceAndGoodsId();
        quantity = mConfirmOrderModel.getAll_goods_total_count() + "";
        // "0" is sent for pickup and "1" for mail, following receivingGoodsState.
        express_type = receivingGoodsState ? "0" : "1";

        presenter.orderCreate(
                name,
                goods_id,
                mConfirmOrderModel.getOrder_type(),
                quantity,
                express_type,
                delivery_id,
                maintain_id,
                sms_code,
                source,
                goods_package,
                activity_id, getIsFromCart(),
                coupon_id,
                user_coupon_id,
                coupon_type,
                services
        );
    }

    private String getIsFromCart() {
        // Sends "1" only when the screen was opened from the shopping cart, and "0" for the other
        // two sources.
        return from_type == SHOPPING_CAR_TYPE ? "1" : "0";
    }

    //服务id和商品id
    private void setServiceAndGoodsId() {
        // Walks packageList. Each goods package becomes one object in a JSON array, and services
        // holds the JSON of the last service package met. For example, [S1, G1, G2] gives services
        // = S1's object and goods_id = "[{G1},{G2}]". With no goods packages, goods_id is ""
        // rather than "[]", and a goods package whose JSON failed to build is left out.
        if (mConfirmOrderModel != null) {
            JSONArray mGoods = new JSONArray();
            JSONObject mServices = null;
            for (int i = 0; i < packageList.size(); i++) {
                if (packageList.get(i) instanceof ConfirmOrderModel.GoodsPackageModel) {
                    //配件
                    JSONObject jsonObject = getGoodsJson((ConfirmOrderModel.GoodsPackageModel) packageList.get(i));
                    if (jsonObject != null) {
                        mGoods.put(jsonObject);
                    }
                } else if (packageList.get(i) instanceof ConfirmOrderModel.ServicePackageModel) {
                    //服务
                    mServices = getServicesJson((ConfirmOrderModel.ServicePackageModel) packageList.get(i));
                }
            }
            if (mGoods.length() > 0) {
                goods_id = mGoods.toString();
            } else {
                goods_id = "";
            }

            if (mServices != null) {
                services = mServices.toString();
            } else {
                services = "";
            }
        }
    }

    //获取商品
    private JSONObject getGoodsJson(ConfirmOrderModel.GoodsPackageModel mModel) {
        // Builds one goods package object: its message, freight price, freight id, an empty
        // coupon_id, its warehouse id, and a "goods" array with one entry per item. The loop runs
        // only while Arith.hasList accepts the goods list; otherwise the array stays empty. On
        // JSONException the method returns null, which the caller skips.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", mModel.getMessage());
            jsonObject.put("freight_price", mModel.getFreight());
            jsonObject.put("freight_id", mModel.getFreight_id());
            jsonObject.put("coupon_id", "");
            jsonObject.put("warehouse_id", mModel.getWarehouse_id());

            JSONArray jsGoods = new JSONArray();
            for (int j = 0; Arith.hasList(mModel.getGoods()) && j < mModel.getGoods().size(); j++) {
                JSONObject jsGoodsDate = new JSONObject();
                jsGoodsDate.put("quantity", mModel.getGoods().get(j).getGoods_count());
                jsGoodsDate.put("goods_id", mModel.getGoods().get(j).getGoods_id());
                jsGoodsDate.put("goods_type", mModel.getGoods().get(j).getGoods_type());
                jsGoodsDate.put("goods_name", mModel.getGoods().get(j).getGoods_name());
                jsGoodsDate.put("goods_price", mModel.getGoods().get(j).getGoods_price());
                jsGoodsDate.put("order_rate", mModel.getGoods().get(j).getOrder_rate());
                jsGoodsDate.put("store_deposit_rate", mModel.getGoods().get(j).getStore_deposit_rate());
                jsGoodsDate.put("teach_commission", mModel.getGoods().get(j).getTeach_commission());
                jsGoods.put(jsGoodsDate);
            }
            jsonObject.put("goods", jsGoods);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取服务项目列表
     */
    private JSONObject getServicesJson(ConfirmOrderModel.ServicePackageModel mModel) {
        // Builds the service object: its message and a "list" array of quantity, service_id and
        // price per service. The array is empty when Arith.hasList rejects the list. On
        // JSONException the method returns null, which leaves services as "".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", mModel.getMessage());
            JSONArray serviceDate = new JSONArray();
            for (int j = 0; Arith.hasList(mModel.getService_list()) && j < mModel.getService_list().size(); j++) {
                JSONObject serviceObject = new JSONObject();
                serviceObject.put("quantity", mModel.getService_list().get(j).getService_count());
                serviceObject.put("service_id", mModel.getService_list().get(j).getService_id());
                serviceObject.put("price", mModel.getService_list().get(j).getService_price());
                serviceDate.put(serviceObject);
            }
            jsonObject.put("list", serviceDate);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Each of the five actions is registered in initIntentFilter. The address actions change
        // name and delivery_id and then redraw, but they do not reprice the order. Only
        // "select_coupon" calls loadData. The car action replaces the car archive with the user's
        // last car archive taken from UserServiceUtil.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "updata_confirm_order_address":
                        // name and delivery_id switch to the chosen consignee. updateAddress fills
                        // the card before judgeDisplay decides whether the card is visible.
                        mReceivingGoodsAddressModel = (ReceivingGoodsAddressModel) intent.getSerializableExtra("addressData");
                        name = mReceivingGoodsAddressModel.getConsignee_name();
                        delivery_id = mReceivingGoodsAddressModel.getDelivery_id();
                        updateAddress();
                        judgeDisplay();
                        break;
                    case "updata_confirm_order_car_no":
                        name = intent.getStringExtra("name");
                        /**
                         * 更新车辆信息
                         */
                        mConfirmOrderParameterModel.setCar_archives(UserServiceUtil.getUser().getLast_car_archives());
                        setVehicleText();
                        ViewSetTextUtils.setTextViewText(mTvSelfTakingName, name);
                        break;
                    case "order_pay_overtime":
                        finish();
                        break;
                    case "clear_receiving_address":
                        // updateAddress writes nothing while the address is null, so the old card
                        // text is left in place. judgeDisplay then hides the card in mail mode,
                        // because there is no address.
                        mReceivingGoodsAddressModel = null;
                        delivery_id = "";
                        name = "";
                        updateAddress();
                        judgeDisplay();
                        break;
                    case "select_coupon":
                        //选择优惠券回来
                        user_coupon_id = intent.getStringExtra("user_coupon_id");
                        coupon_type=intent.getStringExtra("coupon_type");
                        loadData();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Every action added here has a case in the receiver above. A new action needs both an
        // addAction here and a case there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updata_confirm_order_address");
        intentFilter.addAction("updata_confirm_order_car_no");
        intentFilter.addAction("order_pay_overtime");
        intentFilter.addAction("clear_receiving_address");
        intentFilter.addAction("select_coupon");
        return intentFilter;
    }

    /**
     * 更新收货地址
     */
    void updateAddress() {
        // Writes only when an address exists. A null address leaves the current card text
        // unchanged.
        if (mReceivingGoodsAddressModel != null) {
            ViewSetTextUtils.setTextViewText(mTvReceivingGoodsAddress, mReceivingGoodsAddressModel.getDistrict_detail());
            ViewSetTextUtils.setTextViewText(mTvReceivingGoodsName, mReceivingGoodsAddressModel.getConsignee_name());
            ViewSetTextUtils.setTextViewText(mTvReceivingGoodsPhone, mReceivingGoodsAddressModel.getConsignee_tel());
        }
    }

    /**
     * 返回车辆id
     *
     * @return 返回车id
     */
    private String getVehicle_id() {
        return IntIdUtil.getVehicle_id(mConfirmOrderParameterModel.getCar_archives());
    }

    /**
     * 返回行驶的公里数
     *
     * @return 行驶公里数
     */
    private String getDrive_mileage() {
        // Returns an empty string when there is no car archive. Otherwise the mileage is turned
        // into text by string concatenation.
        if (mConfirmOrderParameterModel.getCar_archives() != null) {
            return mConfirmOrderParameterModel.getCar_archives().getDrive_mileage() + "";
        } else {
            return "";
        }
    }

    /**
     * 返回车辆信息
     *
     * @return 车牌号
     */
    private String getCar_no() {
        // Falls back to "" when there is no car archive or its plate number is empty, so the
        // vehicle field shows blank.
        if (mConfirmOrderParameterModel.getCar_archives() != null && !TextUtils.isEmpty(mConfirmOrderParameterModel.getCar_archives().getCar_no())) {
            return mConfirmOrderParameterModel.getCar_archives().getCar_no();
        } else {
            return "";
        }
    }

    /**
     * 得到订单类型
     */
    private int getOrderType() {
        //订单是商品+服务
        if (mConfirmOrderModel != null) {
            // This check reads getService_package().getList(), not the getService_package_list()
            // that fills the list. For example, a non-empty service list with no goods packages
            // gives ONLY_SERVICE, and both present give SERVICE_AND_GOODS. When there is no
            // result, or neither part is present, the method returns -1.
            if (mConfirmOrderModel.getService_package() != null && Arith.hasList(mConfirmOrderModel.getService_package().getList())) {
                if (Arith.hasList(mConfirmOrderModel.getGoods_package())) {
                    return SERVICE_AND_GOODS;
                } else {
                    return ONLY_SERVICE;
                }
            } else {
                //订单只有商品
                if (Arith.hasList(mConfirmOrderModel.getGoods_package())) {
                    return ONLY_GOODS;
                }
            }
        }
        return -1;
    }

    @Override
    public void unLogin() {
        // Opens the login screen. This screen is not closed here.
        LoginActivity.start(mContext);
    }

    @Override
    public void userAddressGetUserAddressSuccess(ReceivingGoodsAddressModel mReceivingGoodsAddressModel) {
        // The parameter shadows the field, so this. is needed to store it. The card is then filled
        // and judgeDisplay re-checks which address rows show.
        this.mReceivingGoodsAddressModel = mReceivingGoodsAddressModel;
        updateAddress();
        judgeDisplay();
    }


    @Override
    public void orderCheckOrderSuccess(ConfirmOrderModel mConfirmOrderModel) {
        // The skeleton is hidden and the result stored first. The mailing flag is read next,
        // because the judgeDisplay call at the end uses it to style the mail button.
        hideSkeletonScreen();
        this.mConfirmOrderModel = mConfirmOrderModel;

        is_support_mailing = mConfirmOrderModel.getIs_support_mailing();   //1 支持邮寄  0不支持邮寄

        //服务包
        List<BaseModel> mList = new ArrayList<>();
        List<ConfirmOrderModel.ServicePackageModel> mServicePackageModel = mConfirmOrderModel.getService_package_list();

        if (Arith.hasList(mServicePackageModel)) {
            mList.addAll(mServicePackageModel);
            // The adapter's service count is updated only when the new result has service
            // packages. Service packages are added before goods, so they occupy the first
            // positions of the list.
            mConfirmOrderAdapter.setServiceCount(mServicePackageModel.size());
        }

        //订单是商品
        if (Arith.hasList(mConfirmOrderModel.getGoods_package())) {
            mList.addAll(mConfirmOrderModel.getGoods_package());
        }

        //已有列表时保留用户填写的留言
        if (Arith.hasList(packageList)) {
            // Messages the user typed are kept by position. The new server object replaces the old
            // one at the same index and takes over its message when both are of the same kind, any
            // extra new entries are appended, and old entries past the new end are dropped. For
            // example, old [S1 "a", G1 "b"] and new [S1', G1', G2'] give [S1' "a", G1' "b", G2'],
            // and old [S1 "a", G1 "b"] and new [G1'] give [G1'].
            for (int i = 0; i < mList.size(); i++) {
                if (i < packageList.size()) {
                    if (packageList.get(i) instanceof ConfirmOrderModel.ServicePackageModel && mList.get(i) instanceof ConfirmOrderModel.ServicePackageModel) {
                        String message = ((ConfirmOrderModel.ServicePackageModel) packageList.get(i)).getMessage();
                        packageList.set(i, (mList.get(i)));
                        ((ConfirmOrderModel.ServicePackageModel) packageList.get(i)).setMessage(message);
                    } else if (packageList.get(i) instanceof ConfirmOrderModel.GoodsPackageModel && mList.get(i) instanceof ConfirmOrderModel.GoodsPackageModel) {
                        String message=((ConfirmOrderModel.GoodsPackageModel)packageList.get(i)).getMessage();
                        packageList.set(i, (mList.get(i)));
                        ((ConfirmOrderModel.GoodsPackageModel)packageList.get(i)).setMessage(message);
                    } else {
                        packageList.set(i, (mList.get(i)));
                    }

                } else {
                    packageList.add(mList.get(i));
                }
            }
            // The loop above leaves packageList at least as long as mList. This clear removes only
            // the old entries past the new end, and it does nothing when both lists are the same
            // length.
            packageList.subList(mList.size(), packageList.size()).clear();
        } else {
            packageList.addAll(mList);
        }
        // The same packageList instance is handed over on every result, with the merged contents.
        mConfirmOrderAdapter.setNewData(packageList);

        //设置商品的金额
        ViewSetTextUtils.setTextViewText(mTvFootConfirmTotalMoney,getString(R.string.rmb_symbol), mConfirmOrderModel.getAll_goods_total_original_price());
        //优惠券
        ViewSetTextUtils.setTextViewText(mTvFootConfirmCoupon, "-" + getString(R.string.rmb_symbol), mConfirmOrderModel.getSelected_coupon_price());
        //订单总计
        ViewSetTextUtils.setTextViewText(mTvTotalPrice, "" + mConfirmOrderModel.getAll_goods_total_payment_price());
        // ONLY_SERVICE hides the goods, discount and freight rows, and ONLY_GOODS hides the
        // service row. None of the branches sets a row back to visible. On -1, no case matches and
        // the footer rows keep their current state.
        switch (getOrderType()) {
            case ONLY_SERVICE:
                mLlFootConfirmGoodsNum.setVisibility(View.GONE);
                mLlFootConfirmDiscount.setVisibility(View.GONE);
                mLlFootConfirmFreight.setVisibility(View.GONE);
                //服务总数
                ViewSetTextUtils.setTextViewText(mTvFootConfirmServiceNum, "共", mConfirmOrderModel.getAll_service_num(), "次");
                // When is_support_debit is 1, the debit hint replaces the count text. Any other
                // value shows the count text in mTvFreightState instead.
                if (mConfirmOrderModel.getIs_support_debit() == 1) {
                    mTvConfirmSupportDebit.setVisibility(View.VISIBLE);
                    mTvFreightState.setVisibility(View.GONE);
                } else {
                    mTvConfirmSupportDebit.setVisibility(View.GONE);
                    mTvFreightState.setVisibility(View.VISIBLE);

                    ViewSetTextUtils.setTextViewText(mTvFreightState, mConfirmOrderModel.getAll_service_num(), "次服务");
                }
                break;
            case ONLY_GOODS:
                mLlFootConfirmServiceNum.setVisibility(View.GONE);
                //共几件商品
                ViewSetTextUtils.setTextViewText(mTvFootConfirmGoodsNum, "共" + mConfirmOrderModel.getAll_goods_total_count() + "件");
                //优惠金额
                ViewSetTextUtils.setTextViewText(mTvFootConfirmDiscount, "-" + getString(R.string.rmb_symbol), mConfirmOrderModel.getAll_goods_total_activity_price());
                //运费
                ViewSetTextUtils.setTextViewText(mTvFootConfirmFreight, getString(R.string.rmb_symbol), mConfirmOrderModel.getAll_freight_total_price());
               if (mConfirmOrderModel.getIs_support_debit() == 1) {
                    mTvConfirmSupportDebit.setVisibility(View.VISIBLE);
                    mTvFreightState.setVisibility(View.GONE);
                } else {
                    mTvConfirmSupportDebit.setVisibility(View.GONE);
                    mTvFreightState.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvFreightState, mConfirmOrderModel.getAll_goods_total_count() + "件商品");
                }
                break;
            case SERVICE_AND_GOODS:
                //共几次服务
                ViewSetTextUtils.setTextViewText(mTvFootConfirmServiceNum, "共", mConfirmOrderModel.getAll_service_num(), "次");
                //共几件商品
                ViewSetTextUtils.setTextViewText(mTvFootConfirmGoodsNum, "共" + mConfirmOrderModel.getAll_goods_total_count() + "件");
                //优惠金额和运费
                ViewSetTextUtils.setTextViewText(mTvFootConfirmDiscount, "-" + getString(R.string.rmb_symbol), mConfirmOrderModel.getAll_goods_total_activity_price());
                ViewSetTextUtils.setTextViewText(mTvFootConfirmFreight, getString(R.string.rmb_symbol), mConfirmOrderModel.getAll_freight_total_price());
                //根据is_support_debit切换底部提示
                if (mConfirmOrderModel.getIs_support_debit() == 1) {
                    mTvConfirmSupportDebit.setVisibility(View.VISIBLE);
                    mTvFreightState.setVisibility(View.GONE);
                } else {
                    mTvConfirmSupportDebit.setVisibility(View.GONE);
                    mTvFreightState.setVisibility(View.VISIBLE);
                    String text = "";

                    // The text is built from whichever counts are positive. For example, 2 goods
                    // and a service count of "3" give "2件商品+3次服务". With 0 goods the same service
                    // count gives "+3次服务".
                    if (mConfirmOrderModel.getAll_goods_total_count() > 0) {
                        text += mConfirmOrderModel.getAll_goods_total_count() + "件商品";
                    }

                    // The service count arrives as a string, so it is compared only after
                    // IsNumber.StringToNumber converts it.
                    if (IsNumber.StringToNumber(mConfirmOrderModel.getAll_service_num()) > 0) {
                        text += "+" + mConfirmOrderModel.getAll_service_num() + "次服务";
                    }

                    ViewSetTextUtils.setTextViewText(mTvFreightState, text);
                }

                break;
        }

        judgeDisplay();
    }

    @Override
    public void orderCheckOrderFail(ResponseModel mResponseModel) {
        // A failed check closes the screen after the error toast. Closing goes through
        // finishActivity, so the cart update is broadcast as well.
        hideSkeletonScreen();
        T.showShort(mResponseModel.getErrmsg());
        finishActivity();
    }

    private void finishActivity() {
        //发送广播关于购物车商品数量
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_shopping_car"));
        finish();
    }

    @Override
    public void orderCreateSuccess(EstablishOrderModel mModel) {
        mEstablishOrderModel = mModel;
        // When the result is null, nothing happens and the screen stays open. A zero-purchase
        // order with flag 1 is settled through presenter.zeroPurchase and does not go to order
        // details.
        if (mEstablishOrderModel != null) {
            if (mEstablishOrderModel.getIs_zero_purchase() == 1) {
                presenter.zeroPurchase(mEstablishOrderModel.getOrder_id() + "", mConfirmOrderModel.getOrder_type());
            } else {
                OrderDetailsActivity.start(mContext, mEstablishOrderModel.getOrder_id());
                finishActivity();
            }
        }
    }

    @Override
    public void orderCreatefail(ResponseModel mResponseModel) {
        hideSkeletonScreen();
        // Codes 99 and 4016 show a blocking dialog whose button closes the screen; for 4016 the
        // button first opens the car archives. Type 3, used for 4005, matches no case in the
        // button handler, so that dialog only shows the message. Any other code shows a toast and
        // leaves the screen open, so the user can retry.
        switch (mResponseModel.getErrcode() + "") {
            case "99":
                popUpDialog(mResponseModel.getErrmsg(), 1);
                break;
            case "4016":
                /**
                 * 跳转车辆档案
                 */
                popUpDialog(mResponseModel.getErrmsg(), 2);
                break;
            case "4005":
                popUpDialog(mResponseModel.getErrmsg(), 3);
                break;
            default:
                T.showShort(mResponseModel.getErrmsg());
                break;
        }
    }

    @Override
    public void zeroPurchaseSuccess() {
        // This broadcast also reaches this activity's own receiver, whose "order_pay_overtime"
        // case calls finish. The completion page is given the order id, the store id, the order
        // type and the WeChat store id.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("order_pay_overtime"));
        PaymentCompletedActivity.start(mContext,
                mEstablishOrderModel.getOrder_id(),
                mConfirmOrderParameterModel.getSstore_id(),
                mConfirmOrderModel.getOrder_type(),
                mEstablishOrderModel.getWechat_sstore_id());
        finishActivity();
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside, so its single button is the
     * only way out. type picks what that button does: 1 closes the screen, and 2 opens the car
     * archives and then closes it.
     */
    private void popUpDialog(String msg, int type) {
        new DialogBuilder(mContext)
                .message(msg)
                .sureText("我知道了")
                .setCancelable(false)
                .setTouchOutside(false)
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (type) {
                            case 1:
                                finishActivity();
                                break;
                            case 2:
                                CarArchivesActivity.start(mContext, false);
                                finishActivity();
                                break;
                        }
                    }
                })
                .build()
                .show();
    }
}

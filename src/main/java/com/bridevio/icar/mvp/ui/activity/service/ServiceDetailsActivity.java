/*
 * Shows the details screen for one store service. The launch extras name the store, the service
 * and a template flag. loadData asks the presenter for the details, and getServiceDetailsSuccess
 * keeps the model and fills the banner, the two content tabs, the store block, the price rows and
 * a bottom action bar. getOffShelfType turns the model and is_template into an action type from 1
 * to 3, and both the bar layout in initData and the bar's click in onClick switch on it, so what
 * is shown matches what a tap does. Sharing takes two steps: ShareOperationParameter returns a
 * ShareModel through splicingParameterSuccess, which opens a popup, and the popup's moments button
 * asks for a poster that getServiceGoodsShareSuccess shows.
 */
package com.bridevio.icar.mvp.ui.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.data.bean.ServiceDetailsModel;
import com.bridevio.icar.mvp.data.bean.ServiceGoodsShareModel;
import com.bridevio.icar.mvp.presenter.contact.ServiceDetailsContact;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.presenter.presenter.ServiceDetailsPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.presenter.presenter.StartGuidePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ConfirmOrderActivity;
import com.bridevio.icar.mvp.ui.adapter.ServiceDetailsPagerAdapter;
import com.bridevio.icar.mvp.ui.adapter.banner.CoverAdapter;
import com.bridevio.icar.mvp.ui.dialog.CouponReceiveDialog;
import com.bridevio.icar.mvp.ui.dialog.ServiceNumberDialog;
import com.bridevio.icar.mvp.ui.dialog.ShareImageDialog;
import com.bridevio.icar.mvp.ui.listener.ServiceNumberDialogListener;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.WechatOperationUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.bean.BannerModel;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.welbetix.public_library.mvp.ui.view.WrapContentViewPager;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * *******************************************************
 * 服务详情
 */
public class ServiceDetailsActivity extends BaseActivity<ServiceDetailsContact.presenter> implements NestedScrollView.OnScrollChangeListener, ServiceDetailsContact.view, CallPhoneContact.view, StartGuideContact.view, ShareParameterContact.view {

    //默认服务图片
    private static final String GOODS_PIC_DEFAULT = "https://image.autocare.example/images/service_default.png";

    /**
     * Built when the field is initialised, with this activity, and handed to the call and
     * navigation presenters whenever they need runtime permissions.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);


    /**
     * Launch extra, passed unchanged to every presenter request and to the poster dialog; the
     * value "2" forces action type 1 and makes sharing use the first service image.
     */
    private String is_template;

    @Override

    protected String getTitleText() {
        return "服务详情";
    }

    /**
     * When the screen was opened with isBackStore true, switches back to the launch store ids
     * before closing, so every path that ends in finish() restores the store.
     */
    @Override
    public void finish() {
        //如果需要返回门店，则切换回门店
        if (isBackStore) {
            JumpUtil.switchStoreByWechatSstoreId(this, sstore_id, wechat_sstore_id, -1);
        }
        super.finish();
    }

    /**
     * The intent is built and started only when FastClick.isFastClick() returns true; the extra
     * keys written here must match the ones initView reads back.
     */
    public static void start(Context mContext, int sstore_id, int wechat_sstore_id, String service_id, String is_template, boolean isBackStore) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, ServiceDetailsActivity.class);
            intent.putExtra("is_template", is_template);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("wechat_sstore_id", wechat_sstore_id);
            intent.putExtra("service_id", service_id);
            intent.putExtra("is_back_store", isBackStore);
            mContext.startActivity(intent);
        }
    }

    private ShareOperationParameter mShareOperationParameter;
    /**
     * Numeric store id from the launch intent; it is turned into a string with + "" for each
     * presenter call and is also given to the coupon dialog.
     */
    private int sstore_id;
    /**
     * Only used by finish() when switching back to the store.
     */
    private int wechat_sstore_id;
    private CallPhonePresenter mCallPhonePresenter;
    private StartGuidePresenter mStartGuidePresenter;
    private TextView tvServiceName;
    private LinearLayout llStoreInformation;
    private TextView tvStoreName;
    private ImageView ivLocation;
    private TextView tvStoreLocation;
    private ImageView ivBusinessHours;
    private TextView tvBusinessHours;
    private ImageView ivCall;
    private LinearLayout clServiceDetailsViewPager;
    private TabLayout tlServiceDetails;
    /**
     * Second tab strip bound to the same pager; onScrollChange shows it once the inline tabs have
     * scrolled out of view.
     */
    private TabLayout tlServiceDetailsSuspension;
    private WrapContentViewPager vpServiceDetails;
    private ServiceDetailsPagerAdapter mServiceDetailsPagerAdapter;
    private LinearLayout llPrice;
    private LinearLayout llIsSuitDebit;
    private TextView tvIsSuitDebit;
    private TextView tvOffShelfTip;
    private RelativeLayout rlOffShelf;
    private TextView tvOffShelf;
    private LinearLayout llOffShelfContainer;
    private ImageView ivOffShelfCall;
    private TextView tvShopPrice;
    private TextView tvOriginalPrice;
    private ImageView ivGoto;
    private TextView tvGetCoupon;
    /**
     * Created on the first coupon tap and reused afterwards; released in onDestroy.
     */
    private CouponReceiveDialog mCouponReceiveDialog;
    private NestedScrollView nsvServiceDetails;
    /**
     * Hidden at start and made visible after the first restock reminder, and onClick reads that
     * visibility to refuse a second reminder on this screen.
     */
    private View vIsTemplate;

    /**
     * Reads the launch extras, using the WechatStoreIdUtil defaults when a store id is missing,
     * then creates the helper presenters and binds views. initBanner runs here, before any data
     * arrives, so the adapter already holds bannerList when initData fills it.
     */
    @Override
    protected void initView() {
        is_template = getIntent().getStringExtra("is_template");
        this.sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        this.wechat_sstore_id = getIntent().getIntExtra("wechat_sstore_id", WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA);
        this.service_id = getIntent().getStringExtra("service_id");
        isBackStore = getIntent().getBooleanExtra("is_back_store", false);

        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);
        mStartGuidePresenter = new StartGuidePresenter(this);
        mStartGuidePresenter.setContext(mContext);

        tvServiceName = (TextView) findViewById(R.id.tv_service_name);
        llStoreInformation = (LinearLayout) findViewById(R.id.ll_store_information);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        ivLocation = (ImageView) findViewById(R.id.iv_location);
        tvStoreLocation = (TextView) findViewById(R.id.tv_store_location);
        ivBusinessHours = (ImageView) findViewById(R.id.iv_business_hours);
        tvBusinessHours = (TextView) findViewById(R.id.tv_business_hours);
        ivCall = (ImageView) findViewById(R.id.iv_call);
        clServiceDetailsViewPager = (LinearLayout) findViewById(R.id.cl_service_details_view_pager);
        tlServiceDetails = (TabLayout) findViewById(R.id.tl_service_details);

        tlServiceDetailsSuspension = (TabLayout) findViewById(R.id.tl_service_details_suspension);
        // The floating tab strip starts hidden; only onScrollChange makes it visible.
        tlServiceDetailsSuspension.setVisibility(View.GONE);
        vpServiceDetails = (WrapContentViewPager) findViewById(R.id.vp_service_details);
        nsvServiceDetails = (NestedScrollView) findViewById(R.id.nsv_service_details);
        vpServiceDetails.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll step, so the wrap-content pager resizes to the page at
                // the current position while the user swipes.
                vpServiceDetails.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        llIsSuitDebit = (LinearLayout) findViewById(R.id.ll_is_suit_debit);
        tvIsSuitDebit = (TextView) findViewById(R.id.tv_is_suit_debit);
        tvOffShelfTip = (TextView) findViewById(R.id.tv_off_shelf_tip);
        rlOffShelf = (RelativeLayout) findViewById(R.id.rl_off_shelf);
        tvOffShelf = (TextView) findViewById(R.id.tv_off_shelf);
        llOffShelfContainer = (LinearLayout) findViewById(R.id.ll_off_shelf_container);

        // The bottom action bar stays hidden until initData has picked an action type.
        llOffShelfContainer.setVisibility(View.GONE);
        ivOffShelfCall = (ImageView) findViewById(R.id.iv_off_shelf_call);
        tvShopPrice = (TextView) findViewById(R.id.tv_shop_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        vIsTemplate = findViewById(R.id.v_is_template);
        vIsTemplate.setVisibility(View.GONE);
        initBanner();

        // The share icon is shown, and its container made clickable, only when
        // WechatOperationUtil.isWeixinAvilible() is true; otherwise the title-right area gets no
        // listener here.
        if (WechatOperationUtil.isWeixinAvilible()) {
            img_base_title_right.setVisibility(View.VISIBLE);
            img_base_title_right.setImageResource(R.mipmap.icon_goods_share_black);
            fl_base_title_right.setOnClickListener(this);
        }
        // All of these clicks go to onClick, which dispatches on the view id.
        rlOffShelf.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        tvStoreLocation.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        nsvServiceDetails.setOnScrollChangeListener(this);
        initViewReceiveCoupon();
        // Puts a skeleton placeholder over the scroll view; getServiceDetailsSuccess removes it
        // when data arrives.
        initViewSkeletonScreen(findViewById(R.id.nsv_service_details), R.layout.item_service_details_skelenton);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Compares the scroll offset with the top of the pager container. For example, with the
        // container top at 600 px, scrollY 601 shows the floating tabs and 600 hides them, so they
        // toggle in both directions while scrolling.
        if (scrollY > clServiceDetailsViewPager.getTop()) {
            tlServiceDetailsSuspension.setVisibility(View.VISIBLE);
        } else {
            tlServiceDetailsSuspension.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_service_details;
    }

    @Override
    protected void loadData() {
        // The numeric store id is sent as text; the reply arrives in getServiceDetailsSuccess.
        presenter.getServiceDetails(sstore_id + "", service_id, is_template);
    }

    @Override
    public ServiceDetailsContact.presenter initPresenter() {
        return new ServiceDetailsPresenter(this);
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    /**
     * /---------------------------------------------------------领取优惠券
     */
    private boolean isBackStore = false;

    /**
     * Coupon row. initDataReceiveCoupon decides whether it shows, and initData hides it for action
     * type 1.
     */
    private RelativeLayout rlBcCouponContainer;

    private TextView tvBcCoupon1;
    private TextView tvBcCoupon2;

    private void initViewReceiveCoupon() {
        rlBcCouponContainer = findViewById(R.id.rl_bc_coupon_container);
        tvBcCoupon1 = findViewById(R.id.tv_bc_coupon1);
        tvBcCoupon2 = findViewById(R.id.tv_bc_coupon2);
        tvGetCoupon = findViewById(R.id.tv_get_coupon);
        ivGoto = findViewById(R.id.iv_goto);
        // A tap on the row is handled in onClick, which opens the coupon dialog after a login
        // check.
        rlBcCouponContainer.setOnClickListener(this);

    }

    /**
     * Shows the row only when has_coupon is 1 and the coupon list is non-null. One entry fills the
     * first label and hides the second, and two entries fill both. With any other size the row is
     * shown, but the labels keep whatever text and visibility they already had.
     */
    protected void initDataReceiveCoupon(@NonNull ServiceDetailsModel serviceDetailsModel) {
        // The arrow and the "get coupon" text are always made visible here, even when the row
        // itself is then hidden.
        ivGoto.setVisibility(View.VISIBLE);
        tvGetCoupon.setVisibility(View.VISIBLE);
        List<String> bc_coupon = serviceDetailsModel.getBc_coupon();

        if (serviceDetailsModel.getHas_coupon() == 1 && bc_coupon != null) {
            rlBcCouponContainer.setVisibility(View.VISIBLE);
            if (bc_coupon.size() == 1) {
                ViewSetTextUtils.setTextViewText(tvBcCoupon1, bc_coupon.get(0));
                tvBcCoupon2.setVisibility(View.GONE);
            }
            if (bc_coupon.size() == 2) {
                tvBcCoupon2.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvBcCoupon1, bc_coupon.get(0));
                ViewSetTextUtils.setTextViewText(tvBcCoupon2, bc_coupon.get(1));
            }
        } else {
            rlBcCouponContainer.setVisibility(View.GONE);
        }
    }

    /**
     * /---------------------------------------------------------领取优惠券
     */

    @Override
    public void getServiceDetailsSuccess(ServiceDetailsModel serviceDetailsModel) {
        // The model is stored before initData runs, so the click handlers, which all reject clicks
        // while mServiceDetailsModel is null, accept them from then on.
        hideSkeletonScreen();
        mServiceDetailsModel = serviceDetailsModel;
        initData(serviceDetailsModel);
    }

    protected void initData(@NonNull ServiceDetailsModel serviceDetailsModel) {
        // Builds the pager and tabs first, then the title, banner, store block, action bar and
        // price rows, in that order.
        initPagerViewAndData(serviceDetailsModel);

        ViewSetTextUtils.setTextViewText(tvServiceName, serviceDetailsModel.getService_name());

        // Each image URL becomes a BannerModel with empty content. If there are no images, a
        // single default image is used. Entries are appended to bannerList, the same list
        // CoverAdapter got in initBanner.
        List<String> serviceImgList = serviceDetailsModel.getService_img();
        if (Arith.hasList(serviceImgList)) {
            for (int i = 0; i < serviceImgList.size(); i++) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.setUrl(serviceImgList.get(i));
                bannerModel.setContent("");
                bannerList.add(bannerModel);
            }
        } else {
            BannerModel bannerModel = new BannerModel();
            bannerModel.setUrl(GOODS_PIC_DEFAULT);
            bannerModel.setContent("");
            bannerList.add(bannerModel);
        }
        bannerServiceDetails.setDatas(bannerList);

        // The page counter is shown only when there is more than one image; for example, three
        // images show it, while the lone default image hides it.
        if (bannerList.size() > 1) {
            numIndicator.setVisibility(View.VISIBLE);
        } else {
            numIndicator.setVisibility(View.GONE);
        }

        // Store name, address and hours are filled only when sstore_content is present; otherwise
        // the layout's own text stays.
        if (serviceDetailsModel.getSstore_content() != null) {
            ViewSetTextUtils.setTextViewText(tvStoreLocation, serviceDetailsModel.getSstore_content().getSstore_address());
            ViewSetTextUtils.setTextViewText(tvStoreName, serviceDetailsModel.getSstore_content().getSstore_name());
            ViewSetTextUtils.setTextViewText(tvBusinessHours, "营业时间：" + serviceDetailsModel.getSstore_content().getWork_time());
        }

        llOffShelfContainer.setVisibility(View.VISIBLE);

        // Type 1 offers a restock reminder, type 2 a purchase and type 3 a phone call; the labels
        // set here must match the branches of the same switch in onClick.
        switch (getOffShelfType(serviceDetailsModel)) {
            case 1:
                ivOffShelfCall.setVisibility(View.GONE);
                tvOffShelfTip.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvOffShelfTip, "暂时下架，若感兴趣，可提醒门店上架");
                ViewSetTextUtils.setTextViewText(tvOffShelf, "提醒门店上架");
                break;
            //正常上架，点击后弹窗选择数量，
            case 2:
                tvOffShelfTip.setVisibility(View.GONE);
                ivOffShelfCall.setVisibility(View.GONE);
                ViewSetTextUtils.setTextViewText(tvOffShelf, "立即购买");
                break;
            //上架，但是后台设置价格是区间价，需来电咨询
            case 3:
                tvOffShelfTip.setVisibility(View.VISIBLE);
                ivOffShelfCall.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(tvOffShelfTip, "本服务涉及多种服务标准，请来电咨询");
                ViewSetTextUtils.setTextViewText(tvOffShelf, "拨打电话");
                break;
            default:
                llOffShelfContainer.setVisibility(View.GONE);
                break;
        }

        // Type 1 hides the price, the coupon row and the debit row entirely, so no price is shown
        // for unlisted services or templates.
        if (getOffShelfType(serviceDetailsModel) == 1) {
            llPrice.setVisibility(View.GONE);
            rlBcCouponContainer.setVisibility(View.GONE);
            llIsSuitDebit.setVisibility(View.GONE);
        }else {
            // For a fixed price, the original price is shown struck through only when it is
            // non-empty and differs from the shop price. For example, shop "88" with original
            // "128" shows both, while shop "88" with original "88" hides the second.
            if (serviceDetailsModel.getPrice_type() == 1) {
                ViewSetTextUtils.setTextViewText(tvShopPrice, getPrice(serviceDetailsModel));
                if (!serviceDetailsModel.getShop_price().equals(serviceDetailsModel.getOriginal_price()) && !TextUtils.isEmpty(serviceDetailsModel.getOriginal_price())) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(tvOriginalPrice, getString(R.string.rmb_symbol) + "" + serviceDetailsModel.getOriginal_price());
                    TextPaint tp = tvOriginalPrice.getPaint();
                    // ORs the strike-through flag into the paint's existing flags, so the other
                    // paint flags are kept.
                    tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvOriginalPrice.setVisibility(View.GONE);
                }
            } else {
                // A range price shows min–max from getPrice and never an original price.
                ViewSetTextUtils.setTextViewText(tvShopPrice, getPrice(serviceDetailsModel));
                tvOriginalPrice.setVisibility(View.GONE);
            }

            // The coupon row is set up here only outside type 1, so initDataReceiveCoupon cannot
            // undo the hiding above.
            initDataReceiveCoupon(serviceDetailsModel);

            // The debit row appears only when is_suit_debit is exactly 1.
            if (serviceDetailsModel.getIs_suit_debit() == 1) {
                llIsSuitDebit.setVisibility(View.VISIBLE);
            } else {
                llIsSuitDebit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否上架状态，0：上架，1：下架
     * 价格类型，1：不是区间价，2：是区间价
     *
     * @param serviceDetailsModel
     * @return 1：下架状态或服务模板详情   2 ：立即购买  3 ：上架，但是后台设置价格是区间价
     */
    private int getOffShelfType(@NonNull ServiceDetailsModel serviceDetailsModel) {
        L.i("是否上架状态，0：上架，1：下架 = " + serviceDetailsModel.getOff_shelf());
        L.i(" 价格类型，1：不是区间价，2：是区间价 = " + serviceDetailsModel.getPrice_type());

        L.i("1：服务详情，2：服务模板详情 = " + is_template);
        if (serviceDetailsModel.getOff_shelf() == 1 || "2".equals(is_template)) {
            return 1;
        } else {
            if (serviceDetailsModel.getPrice_type() == 1) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Shared by reference with CoverAdapter, so items added in initData are what the banner shows
     * after setDatas.
     */
    private List<BannerModel> bannerList = new ArrayList<>();
    private TextView numIndicator;
    private Banner bannerServiceDetails;

    private void initBanner() {
        bannerServiceDetails = (Banner) findViewById(R.id.banner_service_details);
        numIndicator = (TextView) findViewById(R.id.numIndicator);

        // The adapter is attached once, and the banner is tied to this activity's lifecycle
        // through addBannerLifecycleObserver.
        bannerServiceDetails.setAdapter(new CoverAdapter(bannerList))
                .addBannerLifecycleObserver(this)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Selected positions are 0-based, so adding 1 makes the first of three
                        // images read "1/3".
                        setBannerCount(position + 1);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    private void setBannerCount(int position) {
        // Takes an already 1-based position; the total comes from getRealCount, the number of data
        // items.
        numIndicator.setText(position + "/" + bannerServiceDetails.getRealCount());
    }

    /**
     * Creates a fresh adapter holding the model and sets tab texts by index 0 and 1, so the
     * adapter must supply at least two pages for getTabAt to find both tabs.
     */
    private void initPagerViewAndData(@NonNull ServiceDetailsModel serviceDetailsModel) {

        mServiceDetailsPagerAdapter = new ServiceDetailsPagerAdapter(mContext);
        mServiceDetailsPagerAdapter.setVpServiceDetails(vpServiceDetails);
        mServiceDetailsPagerAdapter.setServiceDetailsModel(serviceDetailsModel);
        vpServiceDetails.setAdapter(mServiceDetailsPagerAdapter);


        // setupWithViewPager rebuilds the tabs from the adapter, so the texts are set only after
        // it. Both strips are bound to the same pager, so selecting a tab in either one moves the
        // shared page.
        tlServiceDetails.setupWithViewPager(vpServiceDetails);

        // A 2 dp indicator height converted to pixels for this device.
        tlServiceDetails.setSelectedTabIndicatorHeight(DensityUtils.dp2px(mContext, 2));
        tlServiceDetails.getTabAt(0).setText("服务介绍");
        tlServiceDetails.getTabAt(1).setText("服务须知");
        tabIndicator(tlServiceDetails);

        tlServiceDetailsSuspension.setupWithViewPager(vpServiceDetails);
        tlServiceDetailsSuspension.setSelectedTabIndicatorHeight(DensityUtils.dp2px(mContext, 2));
        tlServiceDetailsSuspension.getTabAt(0).setText("服务介绍");
        tlServiceDetailsSuspension.getTabAt(1).setText("服务须知");
        tabIndicator(tlServiceDetailsSuspension);

    }

    /**
     * Reaches the TabLayout's private field "slidingTabIndicator" through reflection, takes its
     * child at index 1 as a tab, centres that tab's text view with zero width and weight 1, and
     * then puts a thin divider first in that tab. Any exception, such as a missing field or a
     * failed cast, is printed and leaves the tabs as they were.
     */
    protected void tabIndicator(TabLayout tabLayout) {
        Class<?> tablayout = tabLayout.getClass();
        try {
            Field tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
            //允许访问私有变量
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);

            //取索引为1的子控件
            LinearLayout tapLayout = (LinearLayout) ll_tab.getChildAt(1);
            tapLayout.setPadding(0, 0, 0, 0);

            for (int i = 0; i < tapLayout.getChildCount(); i++) {
                // Each pass takes the view at index 1 and casts it to AppCompatTextView, so a
                // different view type there throws and ends the whole method in the catch.
                AppCompatTextView childAt = (AppCompatTextView) tapLayout.getChildAt(1);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.weight = 1;
                childAt.setGravity(Gravity.CENTER);
            }

            tapLayout.setOrientation(LinearLayout.HORIZONTAL);
            /***************************加分割线处理**************************/
            View itemLine = new View(mContext);
            //设置分割线颜色以及大小
            itemLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_color));
            // The divider size is in raw pixels, 1 wide and 37 high, not dp, so it looks different
            // on screens of different density.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, 37);

            //添加分割线,注意第二个参数是插入的位置
            tapLayout.addView(itemLine, 0, p);
            // Asks for a redraw so the inserted divider shows without waiting for another layout
            // pass.
            tapLayout.invalidate();
            /****************************************************/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilt on every share in shareWindow; onDestroy dismisses the last one.
     */
    private CommonPopupWindow mSharePopupWindow;
    private ShareImageDialog mShareImageDialog;
    private ServiceNumberDialog mServiceNumberDialog;
    /**
     * Starts as an empty string and is replaced by the launch extra in initView.
     */
    private String service_id = "";
    private ServiceDetailsModel mServiceDetailsModel;


    /**
     * Price type 1 gives the currency symbol followed by shop_price. Any other type gives a range;
     * for example, with symbol S, min 50 and max 120 the result is "S50-S120".
     */
    private String getPrice(@NonNull ServiceDetailsModel serviceDetailsModel) {
        String price = "";
        if (serviceDetailsModel.getPrice_type() == 1) {
            price = getString(R.string.rmb_symbol) + "" + serviceDetailsModel.getShop_price();
        } else {
            price = getString(R.string.rmb_symbol) + "" + serviceDetailsModel.getMin_price() + "-" + getString(R.string.rmb_symbol) + "" + serviceDetailsModel.getMax_price();
        }
        return price;
    }

    @Override
    public void onClick(View v) {
        // Every click is refused with an error toast until the details have loaded.
        if (mServiceDetailsModel == null) {
            T.showShort(getString(R.string.error_tip));
            return;
        }
        switch (v.getId()) {
            case R.id.iv_location:
            case R.id.tv_store_location:
                if (mServiceDetailsModel.getSstore_content() == null) {
                    T.showShort("位置信息有误");
                    return;
                }
                // Sends the store's longitude, latitude and address to the navigation presenter,
                // with the window's root view as the anchor.
                mStartGuidePresenter.startGuide(this, getWindow().getDecorView(), mServiceDetailsModel.getSstore_content().getLng(), mServiceDetailsModel.getSstore_content().getLat(), mServiceDetailsModel.getSstore_content().getSstore_address(), rxPermissions);
                break;
            case R.id.iv_call:
                if (mServiceDetailsModel.getSstore_content() == null) {
                    T.showShort(getString(R.string.phone_error));
                    return;
                }
                mCallPhonePresenter.callPhone(mContext, mServiceDetailsModel.getSstore_content().getMobile(), rxPermissions);

                break;
            case R.id.rl_off_shelf:

                if (mServiceDetailsModel == null) {
                    return;
                }

                // Switches on the same action type as the bar's label, so the tap does what the
                // label says.
                switch (getOffShelfType(mServiceDetailsModel)) {
                    //下架时提醒门店上架，并显示已提醒
                    case 1:
                        // The reminder needs a logged-in user, and a visible vIsTemplate means one
                        // reminder was already sent from this screen.
                        if (!LogoutHelper.isLogin(mContext, 2)) {
                            return;
                        }
                        if (vIsTemplate.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        // The success toast and the marker are set right after the request is
                        // sent, without waiting for serviceDetailRemindSuccess.
                        presenter.serviceDetailRemind(sstore_id + "", service_id, is_template);
                        T.showShort("提醒成功");
                        vIsTemplate.setVisibility(View.VISIBLE);
                        break;
                    //正常上架，点击后弹窗选择数量，
                    case 2:

                        // Buying needs a login before the quantity dialog opens, so the user
                        // object is present when the dialog's listener builds the order.
                        if (!LogoutHelper.isLogin(mContext, 2)) {
                            return;
                        }
                        showServiceNumberDialog();
                        break;
                    //上架，但是后台设置价格是区间价，拨打电话咨询
                    case 3:
                        if (mServiceDetailsModel.getSstore_content() == null) {
                            T.showShort(getString(R.string.phone_error));
                            return;
                        }
                        mCallPhonePresenter.callPhone(mContext, mServiceDetailsModel.getSstore_content().getMobile(), rxPermissions);
                        break;

                }
                break;

            case R.id.fl_base_title_right:
                // The share title is a bracketed prefix plus the service name, with the price
                // added when the type is not 1. For example, a fixed 88 price gives the name
                // followed by "仅" and the symbol with 88.
                String tvNameString = "【柠檬】 " + mServiceDetailsModel.getService_name();
                if (getOffShelfType(mServiceDetailsModel) != 1) {
                    tvNameString = tvNameString + "仅" + getPrice(mServiceDetailsModel);
                }

                String imageUrl = GOODS_PIC_DEFAULT;
                // Templates share their first service image, and other services share their icon;
                // both fall back to the default image when the field is empty.
                if ("2".equals(is_template)) {
                    List<String> serviceImgList = mServiceDetailsModel.getService_img();
                    if (Arith.hasList(serviceImgList)) {
                        imageUrl = serviceImgList.get(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(mServiceDetailsModel.getService_icon())) {
                        imageUrl = mServiceDetailsModel.getService_icon();
                    }
                }
                splicingParameter(tvNameString, imageUrl, tvNameString, mServiceDetailsModel.getShare_webpageUrl());
                break;

            case R.id.rl_bc_coupon_container:
                if (!LogoutHelper.isLogin(mContext, 2)) {
                    return;
                }
                // The dialog is built once with the store id, service id and 1, then shown again
                // on later taps.
                if (mCouponReceiveDialog == null) {
                    mCouponReceiveDialog = new CouponReceiveDialog(this, sstore_id, service_id, 1);
                }
                mCouponReceiveDialog.show();
                break;
            default:
                break;
        }
    }

    private void splicingParameter(String path, String image, String shareTitle, String shareUrl) {
        // The caller passes the same text as both path and title; the result comes back in
        // splicingParameterSuccess.
        mShareOperationParameter.splicingParameter(path, image, shareTitle, "", shareUrl, false);
    }

    /**
     * 销毁资源
     */
    @Override
    protected void onDestroy() {
        // Detaches and nulls the helper presenters, dismisses the share popup and releases the
        // dialogs before the base class tears down.
        if (mCallPhonePresenter != null) {
            mCallPhonePresenter.detach();
            mCallPhonePresenter = null;
        }

        if (mStartGuidePresenter != null) {
            mStartGuidePresenter.detach();
            mStartGuidePresenter = null;
        }

        if (mSharePopupWindow != null) {
            mSharePopupWindow.dismiss();
        }
        if (mShareImageDialog != null) {
            mShareImageDialog.onDestroy();
        }
        if (mCouponReceiveDialog != null) {
            mCouponReceiveDialog.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void unLogin() {
        // Called when a presenter reports that the user is not logged in; opens the login screen.
        LoginActivity.start(mContext);
    }

    @Override
    public void serviceDetailRemindSuccess(String data) {
        // Both branches do nothing; the reminder UI was already updated when the button was
        // tapped.
        switch (data) {
            case "1":
                break;
            default:
                break;
        }
    }

    @Override
    public void callPhoneSuccess() {
    }

    @Override
    public void startGuideSuccess() {
    }

    @Override
    public void getServiceGoodsShareSuccess(ServiceGoodsShareModel model) {
        // The poster dialog is created once and shown again for each share request, together with
        // the template flag.
        if (mShareImageDialog == null) {
            mShareImageDialog = new ShareImageDialog(this);
        }
        mShareImageDialog.show(is_template, model);
    }

    /**
     * The quantity dialog is built once, holding the model as it was at the first purchase tap,
     * and reused after that.
     */
    private void showServiceNumberDialog() {
        if (mServiceDetailsModel == null) {
            T.showShort(getString(R.string.error_tip));
            return;
        }
        if (mServiceNumberDialog == null) {
            mServiceNumberDialog = new ServiceNumberDialog(this, mServiceDetailsModel);
            mServiceNumberDialog.setServiceNumberDialogListener(new ServiceNumberDialogListener() {
                @Override
                public void jumpConfirmOrderActivity(int serviceNumber) {
                    if (mServiceDetailsModel == null) {
                        T.showShort(getString(R.string.error_tip));
                        return;
                    }

                    // The order needs the store's id and address, so it goes no further without
                    // store content.
                    if (mServiceDetailsModel.getSstore_content() == null) {
                        T.showShort(getString(R.string.phone_error));
                        return;
                    }

                    ConfirmOrderParameterModel confirmOrderParameterModel = new ConfirmOrderParameterModel();
                    confirmOrderParameterModel.setSstore_address(mServiceDetailsModel.getSstore_content().getSstore_address());
                    confirmOrderParameterModel.setSstore_id(mServiceDetailsModel.getSstore_content().getSstore_id());

                    // Only the service list depends on the chosen quantity; the store fields and
                    // the car archives come from the model and the current user.
                    confirmOrderParameterModel.setServices(getServiceJson(serviceNumber));

                    confirmOrderParameterModel.setCar_archives(UserServiceUtil.getUser().getCar_archives());

                    L.i("confirmOrderParameterModel");
                    L.j(MyJsonUtils.toJson(confirmOrderParameterModel));
                    // Logs the finished parameters as JSON before opening order confirmation with
                    // mode 2.
                    ConfirmOrderActivity.start(mContext, confirmOrderParameterModel, 2);
                }

                @Override
                public void onDismiss(int serviceNumber) {
                }

            });
        }
        mServiceNumberDialog.show();
    }

    /**
     * 根据购买数量获取对应json
     *
     * @param serviceNumber
     * @return
     */
    private String getServiceJson(int serviceNumber) {
        if (mServiceDetailsModel != null) {
            JSONArray buyJsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("service_id", service_id);
                jsonObject.put("quantity", "" + serviceNumber);
                jsonObject.put("price", mServiceDetailsModel.getShop_price());
                buyJsonArray.put(jsonObject);
                return buyJsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }

        }
        return "";
    }

    private void shareWindow(ShareModel shareModel) {
        if (mServiceDetailsModel == null) {
            T.showShort(getString(R.string.error_tip));
            return;
        }

        // The moments button closes the popup and asks for a poster, which arrives in
        // getServiceGoodsShareSuccess; the popup is anchored at the bottom of the window.
        mSharePopupWindow = new SharePopupWindowBuilder(this, true)
                .setShareModel(shareModel)
                .setWechatCircleOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSharePopupWindow.dismiss();
                        presenter.getServiceGoodsShare(sstore_id + "", service_id, is_template);
                    }
                })
                .setShareModel(shareModel)
                .build();
        mSharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        if (mServiceDetailsModel == null) {
            T.showShort(getString(R.string.error_tip));
            return;
        }
        // Replaces the path built by ShareOperationParameter with the model's share_path before
        // the popup uses the ShareModel.
        shareModel.setPath(mServiceDetailsModel.getShare_path());
        shareWindow(shareModel);
    }
}

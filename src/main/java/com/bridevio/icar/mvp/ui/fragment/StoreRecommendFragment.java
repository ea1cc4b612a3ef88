/*
 * Builds a store home page as a fragment. On load it asks the ShoppingMallContact presenter for
 * the store, the seckill goods, the live broadcast list and the user's car list, and each success
 * callback fills its own sections: store header, goods and service icons, banner, coupons, three
 * image blocks, seckill pager, live broadcast cards and the car card. Pull-to-refresh, tab changes
 * and several app-wide broadcasts all lead back into loadData or into a local broadcast aimed at
 * the two child tab fragments below the header. The last store and seckill models are kept in
 * fields, and the click handlers read whatever the latest success stored there. Most clicks go
 * through one onClick switch or through adapter listeners, and many end in
 * ClickAdvertisementHandlePresenter with an AdvertisementModel built from banner, icon or block
 * data.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.data.bean.BusinessPromotionThemeModel;
import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.LiveBroadcastModel;
import com.bridevio.icar.mvp.data.bean.LiveBroadcastRoomModel;
import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.bridevio.icar.mvp.data.bean.SeckillModel;
import com.bridevio.icar.mvp.data.bean.SeckillTimeModel;
import com.bridevio.icar.mvp.data.bean.ShoppingMallClassifyModel;
import com.bridevio.icar.mvp.data.bean.ShoppingMallStoreModel;
import com.bridevio.icar.mvp.data.bean.SpecialModel;
import com.bridevio.icar.mvp.data.bean.WebSeckillModel;
import com.bridevio.icar.mvp.presenter.contact.AdvertisementContact;
import com.bridevio.icar.mvp.presenter.contact.ClickAdvertisementHandleContact;
import com.bridevio.icar.mvp.presenter.contact.ShoppingMallContact;
import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.presenter.presenter.AdvertisementPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ClickAdvertisementHandlePresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShoppingMallPresenter;
import com.bridevio.icar.mvp.presenter.presenter.StartGuidePresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponGoodsActivity;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponListActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.StoreIntroductionActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceListActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsListActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsSearchActivity;
import com.bridevio.icar.mvp.ui.activity.writeoff.ActivityWriteoffActivity;
import com.bridevio.icar.mvp.ui.adapter.ManufacturerPreferentialThemeAdapter;
import com.bridevio.icar.mvp.ui.adapter.SeckillViewPagerStateAdapter;
import com.bridevio.icar.mvp.ui.adapter.ShoppingMallCouponAdapter;
import com.bridevio.icar.mvp.ui.adapter.ShoppingMallIconAdapter;
import com.bridevio.icar.mvp.ui.view.NoScrollViewPager;
import com.bridevio.icar.mvp.ui.view.tablayout.FragmentAdapter;
import com.bridevio.icar.mvp.ui.view.tablayout.WeTabLayout;
import com.bridevio.icar.mvp.ui.view.tablayout.WeTabSelectedListener;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.SeckillCountDownUtil;
import com.bridevio.icar.mvp.utils.ShowICarTipUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.welbetix.public_library.mvp.ui.activity.base.pages.FragmentDataModel;
import com.welbetix.public_library.mvp.ui.view.WrapContentHeightViewPager;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the ShoppingMallContact presenter that BaseFragment holds, the fragment serves as the
 * view for three more contracts whose presenters are created in initData. It also listens to
 * refresh, app bar offset and clicks itself, so one instance is passed as listener to many
 * widgets.
 */
public class StoreRecommendFragment extends BaseFragment<ShoppingMallContact.presenter> implements ShoppingMallContact.view, OnRefreshListener, AppBarLayout.OnOffsetChangedListener, View.OnClickListener, AdvertisementContact.view, ClickAdvertisementHandleContact.view, StartGuideContact.view {

    /**
     * Bundle keys that newInstance writes the page index and FragmentDataModel under.
     */
    private static final String FRAGMENT_PAGE = "fragment_page";
    private static final String FRAGMENT_DATA = "fragment_data";
    public static final String I_CAR_ARCHIVES_MODEL = "i_car_archives_model"; //爱车档案md

    private static final String TAG = "StoreRecommendFragment";
    private Toolbar store_toolbar;
    private CoordinatorLayout mClayout;
    private View mViewSpace;
    private View view_bottom;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_shopping_mall_title_store_name;
    private LinearLayout ll_shopping_mall_title_switch_store;
    private LinearLayout ll_search_goods;//搜索商品
    private AppBarLayout abl_recommend;
    private WeTabLayout tab_recommend;
    private NoScrollViewPager vp_recommend;
    /**
     * Status bar height in pixels, set in initData. It sets the spacer height in initView and is
     * added to the scroll offset in onOffsetChanged, so it must be set before either runs.
     */
    private int statusHeight;
    private int mTitleHeight;

    private CardView mCwIcArchives;//ICar档案
    private ImageView mImgIcarChivesIcon;
    private TextView mTvIcarChivesName;
    private LinearLayout mLlIcarChivesNo;
    private TextView mTvIcarChivesNoPrefix;
    private TextView mTvIcarChivesNo;
    private TextView mTvIcarChivesTipContent;
    private TextView mTvIcarChivesAdd;
    private ImageView mIvClose;


    private ImageView mImgShoppingMallTop;//店铺头像
    private TextView mTvAllTips;
    private ImageView mImgShoppingMallSearch;//商品搜索
    private LinearLayout mLlShoppingMallStore;
    private TextView mTvShoppingMallStoreName;//店铺名称
    private ImageView mImgShoppingMallSwitchStore;//切换店铺
    private TextView mTvShoppingMallDistance;//店铺距离
    private TextView mTvShoppingMallAddress;//店铺地址
    private LinearLayout mLlShoppingMallLocation;//位置导航
    private LinearLayout mLlShoppingMallNavigationButton;
    private RecyclerView mRvShoppingMallNavigationButton;//导航按钮
    private LinearLayout mLlShoppingMallGoodsAndService;
    private LinearLayout mLlShoppingMallGoods;//商品
    private TextView mTvShoppingMallGoods;
    private View mVShoppingMallGoods;
    private LinearLayout mLlShoppingMallService;//服务
    private TextView mTvShoppingMallService;
    private View mVShoppingMallService;
    private LinearLayout mLlShoppingMallAllType;
    private RecyclerView mRvShoppingMallGoodsAndService;//商品或服务列表
    private CardView mCvShoppingMallAdvertisement;
    private Banner mBannerShoppingMall;//广告
    private FrameLayout mFlAdContainer;
    private LinearLayout mLlShoppingMallCoupon;
    private RecyclerView mRvShoppingMallCoupon;//优惠券
    private LinearLayout mLlShoppingMallCouponMore;
    private ConstraintLayout mClShoppingMallModularFirst;//第一版块
    private CardView mCvShoppingMallModularFirst01;
    private ImageView mImgShoppingMallModularFirst01;
    private CardView mCvShoppingMallModularFirst02;
    private ImageView mImgShoppingMallModularFirst02;
    private ConstraintLayout mClShoppingMallModularSecond;//第二板块
    private CardView mCvShoppingMallModularSecond01;
    private ImageView mImgShoppingMallModularSecond01;
    private CardView mCvShoppingMallModularSecond02;
    private ImageView mImgShoppingMallModularSecond02;
    private ConstraintLayout mClShoppingMallModularThree;//第三板块
    private CardView mCvShoppingMallModularThree01;
    private ImageView mImgShoppingMallModularThree01;
    private CardView mCvShoppingMallModularThree02;
    private ImageView mImgShoppingMallModularThree02;
    private CardView mCvShoppingMallModularThree03;
    private ImageView mImgShoppingMallModularThree03;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager = null;
    private CardView mCvMallHeadSeckill;//秒杀
    private LinearLayout mLlMallHeadSeckillTop;
    private TextView mTvSeckillText;
    private TextView mTvSeckillHour;//小时
    private TextView mTvSeckillMinute;//分钟
    private TextView mTvSeckillSecond;//秒
    private WrapContentHeightViewPager mVpSeckill;//秒杀页面
    private LinearLayout mLlSeckillPage;
    private LinearLayout mClMyStoreLiveBroadcast;
    private CardView mCvMyStoreLiveBroadcast;
    private ImageView mImgMyStoreLiveBroadcast;
    private LinearLayout mLlMyStoreLiveBroadcastState;
    private ImageView mImgMyStoreLiveBroadcastState;
    private TextView mTvMyStoreLiveBroadcastState;
    private CardView mCvMyStoreLiveBroadcastFirst;
    private ImageView mImgMyStoreLiveBroadcastFirst;
    private View mVMyStoreLiveBroadcastFirstTranslucent50;
    private TextView mTvMyStoreLiveBroadcastFirst;
    private CardView mCvMyStoreLiveBroadcastSecond;
    private ImageView mImgMyStoreLiveBroadcastSecond;
    private View mVMyStoreLiveBroadcastSecondTranslucent50;
    private TextView mTvMyStoreLiveBroadcastSecond;


    /**
     * Created anew each time seckill data with goods arrives; onDestroy stops its timer when one
     * exists.
     */
    private SeckillCountDownUtil mSeckillCountDownUtil;

    /**
     * Tab titles. Their order must match the child fragment list built in initTab, and their count
     * sets the offscreen page limit there.
     */
    private String[] mTitles = new String[]{"热销商品", "厂商特惠"};
    /**
     * Index of the selected lower tab. sendBroadcastLikeOrManufacturer treats 0 as the first tab
     * and any other value as the second.
     */
    private int mPosition = 0;
    /**
     * GOODS and SERVICE are the two values goodsAndServiceType takes; onClick and
     * setGoodsAndServiceData compare against them.
     */
    private final int GOODS = 1;            //商品类型
    private final int SERVICE = 2;          //服务类型
    /**
     * Type values for the lower two tabs, kept next to likeAndManufacturer.
     */
    private final int LIKE = 1;             //猜你喜欢类型
    private final int MANUFACTURER = 2;     //厂商特惠类型

    /**
     * Gate for network loading. loadData sends its requests only while this is true;
     * setCanLoadData is the only place it changes.
     */
    private boolean isCanLoadData = false;
    /**
     * Which classify list the icon grid shows. It starts as GOODS and changes only through
     * updataGoodsAndServiceView, which also restyles the two headers.
     */
    private int goodsAndServiceType = GOODS;
    private int likeAndManufacturer = LIKE;
    /**
     * The banner's data. updataBanner replaces it with the store's ad list, and the banner click
     * reads from this field by position, so clicks use the latest list.
     */
    private List<AdvertisementModel> bannerList = new ArrayList<>();//广告及推广
    /**
     * Raw seckill goods from the last SeckillModel; setSeckillViewPagerData cuts it into pages of
     * up to three goods in seckillList.
     */
    private List<GoodsModel> seckillOriginalList = new ArrayList<>();//秒杀原始数据
    private List<List<GoodsModel>> seckillList = new ArrayList<>();//秒杀数据
    /**
     * Null until the first getMySstoreSuccess. The section setters and several click cases read
     * it, and setCanLoadData uses its emptiness to decide whether to load.
     */
    private ShoppingMallStoreModel mShoppingMallStoreModel;
    private ShoppingMallCouponAdapter mShoppingMallCouponAdapter;
    private ShoppingMallIconAdapter mShoppingMallGoodsAndServiceAdapter;
    private ShoppingMallIconAdapter mShoppingMallIconAdapter;
    private SeckillViewPagerStateAdapter mViewPagerStateAdapter;
    private SeckillModel mSeckillModel;

    private AdvertisementPresenter mAdvertisementPresenter;
    private ClickAdvertisementHandlePresenter mClickAdvertisementHandlePresenter;
    private RxPermissions rxPermissions = null;
    private StartGuidePresenter mStartGuidePresenter;

    /**
     * Items per page of the goods and service grid; allPageData pads to and splits by this count.
     */
    private final int ONE_PAGE_SIZE = 10;//一页数据

    private ManufacturerPreferentialThemeAdapter mManufacturerPreferentialThemeAdapter;

    /**
     * Puts the page index and data model into the argument Bundle before returning, the usual way
     * to hand values to a fragment so they survive re-creation.
     */
    public static StoreRecommendFragment newInstance(int page, FragmentDataModel dataModel) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_PAGE, page);
        args.putSerializable(FRAGMENT_DATA, dataModel);
        StoreRecommendFragment fragment = new StoreRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_store_recommend;
    }

    @Override
    public ShoppingMallContact.presenter initPresenter() {
        return new ShoppingMallPresenter(this);
    }

    /**
     * The countdown is stopped before super.onDestroy so its callbacks stop posting UI updates to
     * an activity that is going away.
     */
    @Override
    public void onDestroy() {
        if (mSeckillCountDownUtil != null) {
            mSeckillCountDownUtil.stopTimeDisposable();
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        // initData must run first: it creates the extra presenters and measures statusHeight,
        // which initView uses for the spacer. Views are found before listeners, adapters and the
        // skeleton are attached to them, so this order cannot be shuffled.
        initData();
        initView();

        initRefreshLayout();
        initTab();
        initListener();
        initIconButton();
        initGoodsAndServiceRecyclerView();
        initBanner();
        initCouponRecyclerView();
        showViewSkeleton();
        initSeckillViewPager();
    }

    /**
     * Three extra presenters share this fragment as their view; two of them also get mContext.
     * RxPermissions is bound to this fragment and is later passed to StartGuidePresenter for the
     * location guide.
     */
    private void initData() {
        rxPermissions = new RxPermissions(this);
        mClickAdvertisementHandlePresenter = new ClickAdvertisementHandlePresenter(this);
        mAdvertisementPresenter = new AdvertisementPresenter(this);
        mAdvertisementPresenter.setContext(mContext);
        mStartGuidePresenter = new StartGuidePresenter(this);
        mStartGuidePresenter.setContext(mContext);
        // Converts 44 dp to pixels; at density 3.0 that is 132 px.
        statusHeight = ScreenUtils.getStatusHeight(mContext);
        mTitleHeight = DensityUtils.dp2px(mContext, 44);
    }

    private void initView() {
        store_toolbar = (Toolbar) view.findViewById(R.id.store_toolbar);
        mClayout = (CoordinatorLayout) view.findViewById(R.id.mClayout);
        mViewSpace = view.findViewById(R.id.mViewSpace);
        view_bottom = view.findViewById(R.id.view_bottom);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_shopping_mall_title_store_name = (TextView) view.findViewById(R.id.tv_shopping_mall_title_store_name);
        ll_shopping_mall_title_switch_store = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_title_switch_store);
        ll_search_goods = (LinearLayout) view.findViewById(R.id.ll_search_goods);
        abl_recommend = (AppBarLayout) view.findViewById(R.id.abl_recommend);
        tab_recommend = (WeTabLayout) view.findViewById(R.id.tab_recommend);
        vp_recommend = (NoScrollViewPager) view.findViewById(R.id.vp_recommend);

        // The spacer above the content is sized to the status bar so the page content starts below
        // it; the LayoutParams object is edited in place.
        LinearLayout.LayoutParams mView_space_layout_params = (LinearLayout.LayoutParams) mViewSpace.getLayoutParams();
        mView_space_layout_params.height = statusHeight;

        //ICar档案
        mCwIcArchives = (CardView) view.findViewById(R.id.cw_ic_archives);
        mImgIcarChivesIcon = (ImageView) view.findViewById(R.id.img_icar_chives_icon);
        mTvIcarChivesName = (TextView) view.findViewById(R.id.tv_icar_chives_name);
        mLlIcarChivesNo = (LinearLayout) view.findViewById(R.id.ll_icar_chives_no);
        mTvIcarChivesNoPrefix = (TextView) view.findViewById(R.id.tv_icar_chives_no_prefix);
        mTvIcarChivesNo = (TextView) view.findViewById(R.id.tv_icar_chives_no);
        mTvIcarChivesTipContent = (TextView) view.findViewById(R.id.tv_icar_chives_tip_content);
        mTvIcarChivesAdd = (TextView) view.findViewById(R.id.tv_icar_chives_add);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);

        mImgShoppingMallTop = (ImageView) view.findViewById(R.id.img_shopping_mall_top);
        mTvAllTips = (TextView) view.findViewById(R.id.tv_all_tips);
        mImgShoppingMallSearch = (ImageView) view.findViewById(R.id.img_shopping_mall_search);
        mLlShoppingMallStore = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_store);
        mTvShoppingMallStoreName = (TextView) view.findViewById(R.id.tv_shopping_mall_store_name);
        mImgShoppingMallSwitchStore = (ImageView) view.findViewById(R.id.img_shopping_mall_switch_store);
        mTvShoppingMallDistance = (TextView) view.findViewById(R.id.tv_shopping_mall_distance);
        mTvShoppingMallAddress = (TextView) view.findViewById(R.id.tv_shopping_mall_address);
        mLlShoppingMallLocation = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_location);
        mLlShoppingMallNavigationButton = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_navigation_button);
        mRvShoppingMallNavigationButton = (RecyclerView) view.findViewById(R.id.rv_shopping_mall_navigation_button);
        mLlShoppingMallGoodsAndService = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_goods_and_service);
        mLlShoppingMallGoods = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_goods);
        mTvShoppingMallGoods = (TextView) view.findViewById(R.id.tv_shopping_mall_goods);
        mVShoppingMallGoods = view.findViewById(R.id.v_shopping_mall_goods);
        mLlShoppingMallService = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_service);
        mTvShoppingMallService = (TextView) view.findViewById(R.id.tv_shopping_mall_service);
        mVShoppingMallService = view.findViewById(R.id.v_shopping_mall_service);
        mLlShoppingMallAllType = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_all_type);
        mRvShoppingMallGoodsAndService = (RecyclerView) view.findViewById(R.id.rv_shopping_mall_goods_and_service);
        mCvShoppingMallAdvertisement = (CardView) view.findViewById(R.id.cv_shopping_mall_advertisement);
        mBannerShoppingMall = (Banner) view.findViewById(R.id.banner_shopping_mall_advertisement);
        mFlAdContainer = (FrameLayout) view.findViewById(R.id.fl_ad_container);
        mLlShoppingMallCoupon = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_coupon);
        mRvShoppingMallCoupon = (RecyclerView) view.findViewById(R.id.rv_shopping_mall_coupon);
        mLlShoppingMallCouponMore = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_coupon_more);
        mClShoppingMallModularFirst = (ConstraintLayout) view.findViewById(R.id.cl_shopping_mall_modular_first);
        mCvShoppingMallModularFirst01 = (CardView) view.findViewById(R.id.cv_shopping_mall_modular_first_01);
        mImgShoppingMallModularFirst01 = (ImageView) view.findViewById(R.id.img_shopping_mall_modular_first_01);
        mCvShoppingMallModularFirst02 = (CardView) view.findViewById(R.id.cv_shopping_mall_modular_first_02);
        mImgShoppingMallModularFirst02 = (ImageView) view.findViewById(R.id.img_shopping_mall_modular_first_02);
        mClShoppingMallModularSecond = (ConstraintLayout) view.findViewById(R.id.cl_shopping_mall_modular_second);
        mCvShoppingMallModularSecond01 = (CardView) view.findViewById(R.id.cv_shopping_mall_modular_second_01);
        mImgShoppingMallModularSecond01 = (ImageView) view.findViewById(R.id.img_shopping_mall_modular_second_01);
        mCvShoppingMallModularSecond02 = (CardView) view.findViewById(R.id.cv_shopping_mall_modular_second_02);
        mImgShoppingMallModularSecond02 = (ImageView) view.findViewById(R.id.img_shopping_mall_modular_second_02);
        mClShoppingMallModularThree = (ConstraintLayout) view.findViewById(R.id.cl_shopping_mall_modular_three);
        mCvShoppingMallModularThree01 = (CardView) view.findViewById(R.id.cv_shopping_mall_modular_three_01);
        mImgShoppingMallModularThree01 = (ImageView) view.findViewById(R.id.img_shopping_mall_modular_three_01);
        mCvShoppingMallModularThree02 = (CardView) view.findViewById(R.id.cv_shopping_mall_modular_three_02);
        mImgShoppingMallModularThree02 = (ImageView) view.findViewById(R.id.img_shopping_mall_modular_three_02);
        mCvShoppingMallModularThree03 = (CardView) view.findViewById(R.id.cv_shopping_mall_modular_three_03);
        mImgShoppingMallModularThree03 = (ImageView) view.findViewById(R.id.img_shopping_mall_modular_three_03);
        mCvMallHeadSeckill = (CardView) view.findViewById(R.id.cv_mall_head_seckill);
        mLlMallHeadSeckillTop = (LinearLayout) view.findViewById(R.id.ll_mall_head_seckill_top);
        mTvSeckillText = (TextView) view.findViewById(R.id.tv_seckill_text);
        mTvSeckillHour = (TextView) view.findViewById(R.id.tv_seckill_hour);
        mTvSeckillMinute = (TextView) view.findViewById(R.id.tv_seckill_minute);
        mTvSeckillSecond = (TextView) view.findViewById(R.id.tv_seckill_second);
        mVpSeckill = (WrapContentHeightViewPager) view.findViewById(R.id.vp_seckill);
        mLlSeckillPage = (LinearLayout) view.findViewById(R.id.ll_seckill_page);
        mClMyStoreLiveBroadcast = (LinearLayout) view.findViewById(R.id.cl_my_store_live_broadcast);
        mCvMyStoreLiveBroadcast = (CardView) view.findViewById(R.id.cv_my_store_live_broadcast);
        mImgMyStoreLiveBroadcast = (ImageView) view.findViewById(R.id.img_my_store_live_broadcast);
        mLlMyStoreLiveBroadcastState = (LinearLayout) view.findViewById(R.id.ll_my_store_live_broadcast_state);
        mImgMyStoreLiveBroadcastState = (ImageView) view.findViewById(R.id.img_my_store_live_broadcast_state);
        mTvMyStoreLiveBroadcastState = (TextView) view.findViewById(R.id.tv_my_store_live_broadcast_state);
        mCvMyStoreLiveBroadcastFirst = (CardView) view.findViewById(R.id.cv_my_store_live_broadcast_first);
        mImgMyStoreLiveBroadcastFirst = (ImageView) view.findViewById(R.id.img_my_store_live_broadcast_first);
        mVMyStoreLiveBroadcastFirstTranslucent50 = view.findViewById(R.id.v_my_store_live_broadcast_first_translucent50);
        mTvMyStoreLiveBroadcastFirst = (TextView) view.findViewById(R.id.tv_my_store_live_broadcast_first);
        mCvMyStoreLiveBroadcastSecond = (CardView) view.findViewById(R.id.cv_my_store_live_broadcast_second);
        mImgMyStoreLiveBroadcastSecond = (ImageView) view.findViewById(R.id.img_my_store_live_broadcast_second);
        mVMyStoreLiveBroadcastSecondTranslucent50 = view.findViewById(R.id.v_my_store_live_broadcast_second_translucent50);
        mTvMyStoreLiveBroadcastSecond = (TextView) view.findViewById(R.id.tv_my_store_live_broadcast_second);

        // The seckill header spans the screen less 20 dp and is 17% as tall as it is wide. At 1080
        // px wide and density 3.0: 1080 - 60 = 1020 px wide, (int) 173.4 = 173 px tall.
        LinearLayout.LayoutParams mLlMallHeadSeckillTopParams = (LinearLayout.LayoutParams) mLlMallHeadSeckillTop.getLayoutParams();
        int mLlMallHeadSeckillTopWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 20);//width 平铺
        mLlMallHeadSeckillTopParams.width = mLlMallHeadSeckillTopWidth;
        mLlMallHeadSeckillTopParams.height = (int) (mLlMallHeadSeckillTopWidth * 0.17);

        // Sizes the live broadcast row from the screen width less 52 dp. At 1080 px and density
        // 3.0: the area is 924 px, the main card floor(924 × 0.294) = 271 px wide and floor(271 ×
        // 0.95) = 257 px tall, and each of the two room images floor((924 - 271) / 2) = 326 px
        // wide with the same 257 px height.
        int clMyStoreLiveBroadcastAreaWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 52);
        int cvMyStoreLiveBroadcastWidth = (int) Math.floor(Arith.mul(((double) clMyStoreLiveBroadcastAreaWidth * 1.00d), 0.294));
        int cvMyStoreLiveBroadcastHeight = (int) Math.floor(Arith.mul(((double) cvMyStoreLiveBroadcastWidth * 1.00d), 0.95));

        int cvMyStoreLiveBroadcastFirstWidth = (int) Math.floor(Arith.div(clMyStoreLiveBroadcastAreaWidth - cvMyStoreLiveBroadcastWidth, 2));


        LinearLayout.LayoutParams mCvMyStoreLiveBroadcastLayoutParams = (LinearLayout.LayoutParams) mCvMyStoreLiveBroadcast.getLayoutParams();
        mCvMyStoreLiveBroadcastLayoutParams.width = cvMyStoreLiveBroadcastWidth;
        mCvMyStoreLiveBroadcastLayoutParams.height = cvMyStoreLiveBroadcastHeight;

        // The room sizes are set on the images inside the two room cards, so those cards take
        // their size from their image.
        ConstraintLayout.LayoutParams mCvMyStoreLiveBroadcastFirstLayoutParams = (ConstraintLayout.LayoutParams) mImgMyStoreLiveBroadcastFirst.getLayoutParams();
        mCvMyStoreLiveBroadcastFirstLayoutParams.width = cvMyStoreLiveBroadcastFirstWidth;
        mCvMyStoreLiveBroadcastFirstLayoutParams.height = cvMyStoreLiveBroadcastHeight;

        ConstraintLayout.LayoutParams mCvMyStoreLiveBroadcastSecondLayoutParams = (ConstraintLayout.LayoutParams) mImgMyStoreLiveBroadcastSecond.getLayoutParams();
        mCvMyStoreLiveBroadcastSecondLayoutParams.width = cvMyStoreLiveBroadcastFirstWidth;
        mCvMyStoreLiveBroadcastSecondLayoutParams.height = cvMyStoreLiveBroadcastHeight;

        // Starting the frame animation is posted so it runs after the view is attached. The cast
        // needs the view's background to be an AnimationDrawable.
        mImgMyStoreLiveBroadcastState.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) mImgMyStoreLiveBroadcastState.getBackground();//获取资源图片
                animationDrawable.start();//启动动画
            }
        });

    }

    /**
     * Only pull-to-refresh is used here; load-more is switched off.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * The two child fragments are added in title order and are owned by this fragment's child
     * FragmentManager. The offscreen limit equals the title count, so neither child page is
     * dropped while the other shows.
     */
    private void initTab() {
        List mFragmentList2 = new ArrayList<>();
        mFragmentList2.add(StoreRecommendLikeFragment.newInstance());
        mFragmentList2.add(StoreRecommendManufacturerFragment.newInstance());
        FragmentAdapter mFragmentAdapter2 = new FragmentAdapter<>(getChildFragmentManager(), mFragmentList2);
        vp_recommend.setAdapter(mFragmentAdapter2);
        vp_recommend.setOffscreenPageLimit(mTitles.length);
        vp_recommend.setNoScroll(true);

        // Selecting a tab records its index and then broadcasts the refresh action for that tab,
        // so each switch asks the newly shown list to update.
        tab_recommend.attachToViewPager(vp_recommend, mTitles);
        tab_recommend.setTabSelectedListener(new WeTabSelectedListener() {
            @Override
            public void onTabSelected(View tab, int position) {
                mPosition = position;
                sendBroadcastLikeOrManufacturer(null);
            }

            @Override
            public void onPreTabSelected(View tab, int position) {

            }
        });
    }

    /**
     * Each clickable view listed here must also have a case in onClick, which dispatches on view
     * id.
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        abl_recommend.addOnOffsetChangedListener(this);
        ll_shopping_mall_title_switch_store.setOnClickListener(this);
        ll_search_goods.setOnClickListener(this);
        mTvIcarChivesAdd.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mCwIcArchives.setOnClickListener(this);
        mImgShoppingMallSearch.setOnClickListener(this);
        mImgShoppingMallTop.setOnClickListener(this);
        mTvShoppingMallStoreName.setOnClickListener(this);
        mImgShoppingMallSwitchStore.setOnClickListener(this);
        mLlShoppingMallLocation.setOnClickListener(this);
        mLlShoppingMallGoods.setOnClickListener(this);
        mLlShoppingMallService.setOnClickListener(this);
        mLlShoppingMallAllType.setOnClickListener(this);
        mCvShoppingMallModularFirst01.setOnClickListener(this);
        mCvShoppingMallModularFirst02.setOnClickListener(this);
        mCvShoppingMallModularSecond01.setOnClickListener(this);
        mCvShoppingMallModularSecond02.setOnClickListener(this);
        mCvShoppingMallModularThree01.setOnClickListener(this);
        mCvShoppingMallModularThree02.setOnClickListener(this);
        mCvShoppingMallModularThree03.setOnClickListener(this);
        mCvMallHeadSeckill.setOnClickListener(this);
        mClMyStoreLiveBroadcast.setOnClickListener(this);
        mLlShoppingMallCouponMore.setOnClickListener(this);
    }

    /**
     * Each banner item loads the ad image with Glide. The lifecycle observer ties the banner to
     * this fragment's lifecycle. A click passes the ad at that position in bannerList to
     * ClickAdvertisementHandlePresenter.
     */
    private void initBanner() {
        mBannerShoppingMall
                .setAdapter(new BannerImageAdapter<AdvertisementModel>(bannerList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, AdvertisementModel data, int position, int size) {
                        GlideImgManager.glideLoader(mContext, data.getAd_img(), holder.imageView);
                    }
                })
                .setIndicator(new CircleIndicator(mContext))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .addBannerLifecycleObserver(this)//添加观察者
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), bannerList.get(position));
                    }
                });
    }

    /**
     * Keeps the dot row under the seckill pager in step with the page: the dot whose index equals
     * the selected page gets the solid shape and every other dot the outline. The dots are built
     * in setSeckillViewPagerData, one per page.
     */
    private void initSeckillViewPager() {
        mViewPagerStateAdapter = new SeckillViewPagerStateAdapter(getChildFragmentManager());
        mVpSeckill.setAdapter(mViewPagerStateAdapter);
        mVpSeckill.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mLlSeckillPage.getChildCount(); i++) {
                    ImageView mPage = (ImageView) mLlSeckillPage.getChildAt(i);
                    if (i == position) {
                        mPage.setImageResource(R.drawable.shape_white_soild);
                    } else {
                        mPage.setImageResource(R.drawable.shape_white_stroke);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the first car whose if_last_choose is 1, or null for a null or empty list or when
     * none matches. A null result makes setIcarChive show the add-car state.
     */
    private ICarArchivesModel getICarArchivesModel(List<ICarArchivesModel> iCarArchivesModelList) {
        if (Arith.hasList(iCarArchivesModelList)) {
            for (int i = 0; i < iCarArchivesModelList.size(); i++) {
                if (iCarArchivesModelList.get(i).getIf_last_choose() == 1) {//最后选择
                    return iCarArchivesModelList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * One span laid out horizontally gives a single scrolling row of buttons. The local layout
     * manager hides the field of the same name.
     */
    private void initIconButton() {
        mShoppingMallIconAdapter = new ShoppingMallIconAdapter();
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mStaggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.HORIZONTAL);
        mRvShoppingMallNavigationButton.setItemAnimator(null);
        mRvShoppingMallNavigationButton.setLayoutManager(mStaggeredGridLayoutManager);
        mRvShoppingMallNavigationButton.setAdapter(mShoppingMallIconAdapter);
        mShoppingMallIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Actions are chosen by position, so the order of the list set by loadData from
                // presenter.getMySstoreLocalData() must match these five cases. Position 0 does
                // nothing until a store model has loaded because it needs the store name;
                // positions past 4 do nothing.
                switch (position) {
                    case 0:
                        if (mShoppingMallStoreModel != null) {
                            JumpMiniProgramUtil.jumpOfferPay(getContext().getApplicationContext(), "" + getWechatSstoreId(), mShoppingMallStoreModel.getSstore_name());
                        }
                        break;
                    case 1:
                        JumpMiniProgramUtil.jumpStoreCards(getContext().getApplicationContext(), WechatStoreIdUtil.getSstoreId() + "");
                        break;
                    case 2:
                        JumpMiniProgramUtil.jumpVoucherCenter(getContext().getApplicationContext(), WechatStoreIdUtil.getSstoreId() + "", WechatStoreIdUtil.getWechatSstoreId() + "");
                        break;
                    case 3:
                        JumpMiniProgramUtil.jumpReservation(getContext().getApplicationContext(), getWechatSstoreId() + "");
                        break;
                    case 4:
                        ActivityWriteoffActivity.start(getContext(), WechatStoreIdUtil.getSstoreId());
                        break;
                }
            }
        });
    }

    /**
     * Two spans laid out horizontally give a two-row grid that scrolls sideways; the item order
     * from allPageData decides what lands in each row.
     */
    private void initGoodsAndServiceRecyclerView() {
        mShoppingMallGoodsAndServiceAdapter = new ShoppingMallIconAdapter();
        mShoppingMallGoodsAndServiceAdapter.setTextColor(Color.parseColor("#666666"));
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mStaggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.HORIZONTAL);
        mRvShoppingMallGoodsAndService.setItemAnimator(null);
        mRvShoppingMallGoodsAndService.setLayoutManager(mStaggeredGridLayoutManager);
        mRvShoppingMallGoodsAndService.setAdapter(mShoppingMallGoodsAndServiceAdapter);
        mShoppingMallGoodsAndServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A classify item carries the same jump fields as an ad, so it is copied into a
                // new AdvertisementModel and handed to the shared click handler, which routes it
                // the way it routes banner clicks.
                ShoppingMallClassifyModel mShoppingMallClassifyModel = mShoppingMallGoodsAndServiceAdapter.getItem(position);
                AdvertisementModel mAdvertisementModel = new AdvertisementModel();
                mAdvertisementModel.setAd_id(mShoppingMallClassifyModel.getAd_id());
                mAdvertisementModel.setAd_name(mShoppingMallClassifyModel.getAd_name());
                mAdvertisementModel.setJump_html(mShoppingMallClassifyModel.getJump_html());
                mAdvertisementModel.setAd_img(mShoppingMallClassifyModel.getAd_img());
                mAdvertisementModel.setGoods_id(mShoppingMallClassifyModel.getGoods_id());
                mAdvertisementModel.setJump_id(mShoppingMallClassifyModel.getJump_id());
                mAdvertisementModel.setJump_page(mShoppingMallClassifyModel.getJump_page());
                mAdvertisementModel.setJump_type(mShoppingMallClassifyModel.getJump_type());
                mAdvertisementModel.setFirst_service_cate_id(mShoppingMallClassifyModel.getFirst_service_cate_id());
                mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), mAdvertisementModel);
            }
        });
    }

    /**
     * A horizontal list of the store's coupons. Only taps on the tv_receive child do anything.
     */
    private void initCouponRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvShoppingMallCoupon.setLayoutManager(mLinearLayoutManager);
        mShoppingMallCouponAdapter = new ShoppingMallCouponAdapter();
        mRvShoppingMallCoupon.setAdapter(mShoppingMallCouponAdapter);
        mShoppingMallCouponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Needs a login; otherwise it returns at once. A coupon with can_use 0 is
                // requested through getBcCoupons together with its row position, which
                // getBcCouponsSuccess uses to update that row. Any other can_use value opens the
                // coupon goods page with the received coupon id.
                CouponListModel mCouponListModel = (CouponListModel) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_receive:
                        if (!LogoutHelper.isLogin(getContext())) {
                            return;
                        }
                        if (mCouponListModel.getCan_use() == 0) {//未领取
                            presenter.getBcCoupons("" + WechatStoreIdUtil.getSstoreId(), mCouponListModel.getCoupon_id(), position);
                        } else {
                            CouponGoodsActivity.start(getActivity(), mCouponListModel.getUser_receive_coupon_id(), mCouponListModel.getCoupon_type(), mCouponListModel.getCoupon_id(), WechatStoreIdUtil.getSstoreId(), mCouponListModel.getWechat_sstore_id());
                        }
                        break;
                }
            }
        });
    }

    /**
     * The skeleton covers refreshLayout until getMySstoreSuccess or getMySstoreFail hides it.
     */
    private void showViewSkeleton() {
        initViewSkeletonScreen(refreshLayout, R.layout.item_shopping_mall_skeleton);
    }

    private int getWechatSstoreId() {
        return WechatStoreIdUtil.getWechatSstoreId();
    }

    /**
     * Records the chosen type, restyles the two headers and rebuilds the grid from the matching
     * list of the current store model.
     */
    private void updataGoodsAndServiceView(int type) {
        goodsAndServiceType = type;
        switch (goodsAndServiceType) {
            case GOODS:
                setGoodsClassStyle();
                break;
            case SERVICE:
                setServiceClassStyle();
                break;
        }
        setGoodsAndServiceData();
    }

    /**
     * The selected header is drawn red at 17 and shows its underline, the other gray at 15 without
     * one; setServiceClassStyle is the mirror image.
     */
    private void setGoodsClassStyle() {
        mTvShoppingMallGoods.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        mTvShoppingMallGoods.setTextSize(17);
        mVShoppingMallGoods.setVisibility(View.VISIBLE);
        mTvShoppingMallService.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_08));
        mTvShoppingMallService.setTextSize(15);
        mVShoppingMallService.setVisibility(View.GONE);
        mTvAllTips.setText("全部商品分类");
    }

    private void setServiceClassStyle() {
        mTvShoppingMallGoods.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_08));
        mTvShoppingMallGoods.setTextSize(15);
        mVShoppingMallGoods.setVisibility(View.GONE);
        mTvShoppingMallService.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        mTvShoppingMallService.setTextSize(17);
        mVShoppingMallService.setVisibility(View.VISIBLE);
        mTvAllTips.setText("全部服务分类");
    }

    /**
     * Hides the car card now and calls ShowICarTipUtil.hideICarTip. isShowICar also checks
     * ShowICarTipUtil.isShow(), so later car list results keep the card hidden while that check
     * returns false.
     */
    private void hideICarTip() {
        ShowICarTipUtil.hideICarTip();
        mCwIcArchives.setVisibility(View.GONE);
    }

    /**
     * Writes the store name both to the header and to the collapsed toolbar title that
     * onOffsetChanged shows. Does nothing while no store model is loaded.
     */
    private void setStoreData() {
        if (mShoppingMallStoreModel != null) {
            GlideImgManager.glideLoader(mContext, mShoppingMallStoreModel.getSstore_logo(), mImgShoppingMallTop);
            ViewSetTextUtils.setTextViewText(mTvShoppingMallStoreName, mShoppingMallStoreModel.getSstore_name());
            //吸顶相关
            ViewSetTextUtils.setTextViewText(tv_shopping_mall_title_store_name, mShoppingMallStoreModel.getSstore_name());

            ViewSetTextUtils.setTextViewText(mTvShoppingMallDistance, NumberShowUtil.distanceShowText(mShoppingMallStoreModel.getDistance()));
            ViewSetTextUtils.setTextViewText(mTvShoppingMallAddress, mShoppingMallStoreModel.getSstore_address());
            // The distance is hidden while the latitude still equals
            // LocationUtil.INIT_LOCATION_DATA.
            mTvShoppingMallDistance.setVisibility(LocationUtil.getLatitude() == LocationUtil.INIT_LOCATION_DATA ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Splits a classify list into pages of ten and reorders each page with onePageData for the
     * two-row grid. A null or empty list yields an empty result. A shorter list is padded up to
     * ten with placeholder items appended to the list passed in, which is the model's own list.
     * Example with 13 items: remainder 3, two pages, indices 0–9 and 10–12.
     */
    private List<ShoppingMallClassifyModel> allPageData(List<ShoppingMallClassifyModel> list) {
        List<ShoppingMallClassifyModel> shoppingMallClassifyModelList = new ArrayList<>();
        if (Arith.hasList(list)) {
            if (list.size() < ONE_PAGE_SIZE) {//不满一页数据补满一页占位数据
                int placeholderCount = ONE_PAGE_SIZE - list.size();
                for (int i = 0; i < placeholderCount; i++) {
                    ShoppingMallClassifyModel mShoppingMallClassifyModel = new ShoppingMallClassifyModel();
                    mShoppingMallClassifyModel.setPlaceholder(true);//占位
                    list.add(mShoppingMallClassifyModel);
                }
            }
            // Page count is the quotient rounded up: 20 items give 2 pages, 13 items give 13 / 10
            // + 1 = 2.
            int remainder = list.size() % ONE_PAGE_SIZE;// 余数
            int pageSize;//总页数
            if (remainder == 0) {
                pageSize = list.size() / ONE_PAGE_SIZE;//总页数
            } else {
                pageSize = list.size() / ONE_PAGE_SIZE + 1;//总页数
            }
            for (int i = 1; i <= pageSize; i++) {
                List<ShoppingMallClassifyModel> oneShoppingMallClassifyModelList = new ArrayList<>();
                int minData = (i - 1) * ONE_PAGE_SIZE;
                int maxData = i * ONE_PAGE_SIZE;
                // Only the final page can be short, and then only when the size is not a multiple
                // of ten; for 13 items it takes indices 10 to 12.
                if (i == pageSize && remainder != 0) {//最后一页只取余数部分
                    maxData = minData + remainder;
                }
                for (int k = minData; k < maxData; k++) {
                    oneShoppingMallClassifyModelList.add(list.get(k));
                }
                shoppingMallClassifyModelList.addAll(onePageData(oneShoppingMallClassifyModelList));
            }
        }
        return shoppingMallClassifyModelList;
    }

    /**
     * Interleaves the first half of a page with the second half. Ten items give order
     * 0,5,1,6,2,7,3,8,4,9; three items give half = 1 + 1 = 2 and order 0,2,1, the index 3 check
     * skipping the missing partner. Read as top-bottom pairs in the two-span grid, the first half
     * forms the top row.
     */
    private List<ShoppingMallClassifyModel> onePageData(List<ShoppingMallClassifyModel> oneShoppingMallClassifyModelList) {
        int pageSize = oneShoppingMallClassifyModelList.size() / 2 + oneShoppingMallClassifyModelList.size() % 2;
        List<ShoppingMallClassifyModel> shoppingMallClassifyModelList = new ArrayList<>();
        for (int k = 0; k < pageSize; k++) {
            shoppingMallClassifyModelList.add(oneShoppingMallClassifyModelList.get(k));
            if (k + pageSize < oneShoppingMallClassifyModelList.size()) {
                shoppingMallClassifyModelList.add(oneShoppingMallClassifyModelList.get(k + pageSize));
            }
        }
        return shoppingMallClassifyModelList;
    }

    /**
     * The section shows when either the goods or the service list has items, but the grid gets
     * only the list of the selected type, which can be empty. With no store model the section is
     * hidden.
     */
    private void setGoodsAndServiceData() {
        if (mShoppingMallStoreModel != null) {
            if ((ObjectUtils.isNotEmpty(mShoppingMallStoreModel.getGoods_classify_list())
                    && mShoppingMallStoreModel.getGoods_classify_list().size() > 0) ||
                    (ObjectUtils.isNotEmpty(mShoppingMallStoreModel.getService_classify_list())
                            && mShoppingMallStoreModel.getService_classify_list().size() > 0)) {
                mLlShoppingMallGoodsAndService.setVisibility(View.VISIBLE);
            } else {
                mLlShoppingMallGoodsAndService.setVisibility(View.GONE);
            }
            if (goodsAndServiceType == GOODS) {
                mShoppingMallGoodsAndServiceAdapter.setNewData(allPageData(mShoppingMallStoreModel.getGoods_classify_list()));
            } else {
                mShoppingMallGoodsAndServiceAdapter.setNewData(allPageData(mShoppingMallStoreModel.getService_classify_list()));
            }
        } else {
            mLlShoppingMallGoodsAndService.setVisibility(View.GONE);
        }
    }

    /**
     * The null check on the card guards against being called before initView. The banner gets the
     * new list even when it is empty, and the card is then hidden.
     */
    private void updataBanner() {
        if (mShoppingMallStoreModel != null && mCvShoppingMallAdvertisement != null) {
            bannerList = mShoppingMallStoreModel.getAd_list();
            mBannerShoppingMall.setDatas(bannerList);
            if (Arith.hasList(bannerList)) {
                mCvShoppingMallAdvertisement.setVisibility(View.VISIBLE);
            } else {
                mCvShoppingMallAdvertisement.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The "more" link shows only with two or more coupons. With no store model nothing changes.
     */
    private void setCoupon() {
        if (mShoppingMallStoreModel != null) {
            if (Arith.hasList(mShoppingMallStoreModel.getCoupon_list())) {
                mLlShoppingMallCoupon.setVisibility(View.VISIBLE);
                if (mShoppingMallStoreModel.getCoupon_list().size() > 1) {
                    mLlShoppingMallCouponMore.setVisibility(View.VISIBLE);
                } else {
                    mLlShoppingMallCouponMore.setVisibility(View.GONE);
                }
                mShoppingMallCouponAdapter.setNewData(mShoppingMallStoreModel.getCoupon_list());
            } else {
                mLlShoppingMallCoupon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first and second blocks need at least two specials and the third at least three, else
     * the block is hidden. onClick checks the same counts, so a hidden block's cards never reach
     * clickModular.
     */
    private void setModular() {
        if (mShoppingMallStoreModel != null) {
            if (Arith.hasList(mShoppingMallStoreModel.getFirst_special()) && mShoppingMallStoreModel.getFirst_special().size() >= 2) {
                mClShoppingMallModularFirst.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getFirst_special().get(0).getSpecial_img(), mImgShoppingMallModularFirst01);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getFirst_special().get(1).getSpecial_img(), mImgShoppingMallModularFirst02);
            } else {
                mClShoppingMallModularFirst.setVisibility(View.GONE);
            }
            if (Arith.hasList(mShoppingMallStoreModel.getSecond_special()) && mShoppingMallStoreModel.getSecond_special().size() >= 2) {
                mClShoppingMallModularSecond.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getSecond_special().get(0).getSpecial_img(), mImgShoppingMallModularSecond01);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getSecond_special().get(1).getSpecial_img(), mImgShoppingMallModularSecond02);
            } else {
                mClShoppingMallModularSecond.setVisibility(View.GONE);
            }
            if (Arith.hasList(mShoppingMallStoreModel.getThird_special()) && mShoppingMallStoreModel.getThird_special().size() >= 3) {
                mClShoppingMallModularThree.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getThird_special().get(0).getSpecial_img(), mImgShoppingMallModularThree01);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getThird_special().get(1).getSpecial_img(), mImgShoppingMallModularThree02);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getThird_special().get(2).getSpecial_img(), mImgShoppingMallModularThree03);
            } else {
                mClShoppingMallModularThree.setVisibility(View.GONE);
            }
        } else {
            mClShoppingMallModularFirst.setVisibility(View.GONE);
            mClShoppingMallModularSecond.setVisibility(View.GONE);
            mClShoppingMallModularThree.setVisibility(View.GONE);
        }
    }

    private void setIcarChives(List<ICarArchivesModel> iCarArchivesModelList) {
        ICarArchivesModel mICarArchivesModel = getICarArchivesModel(iCarArchivesModelList);
        setIcarChive(mICarArchivesModel);
    }

    /**
     * The filled card needs both a login and a chosen car; otherwise the same views show the
     * add-car prompt with its icon and texts.
     */
    private void setIcarChive(ICarArchivesModel mICarArchivesModel) {
        if (UserServiceUtil.isLogin() && mICarArchivesModel != null) {
            mLlIcarChivesNo.setVisibility(View.VISIBLE);
            mTvIcarChivesTipContent.setVisibility(View.GONE);
            GlideImgManager.glideLoader(getContext(), mICarArchivesModel.getCar_logo(), mImgIcarChivesIcon);
            ViewSetTextUtils.setTextViewText(mTvIcarChivesName, mICarArchivesModel.getModel_name());
            // The plate prefix is built from two fields of the model passed together to
            // ViewSetTextUtils.
            ViewSetTextUtils.setTextViewText(mTvIcarChivesNoPrefix, mICarArchivesModel.getShort_name(), mICarArchivesModel.getLetter_name());
            ViewSetTextUtils.setTextViewText(mTvIcarChivesNo, mICarArchivesModel.getCars_num());
            mTvIcarChivesAdd.setText("查看爱车\n专属推荐");
        } else {
            mLlIcarChivesNo.setVisibility(View.GONE);
            mTvIcarChivesTipContent.setVisibility(View.VISIBLE);
            mImgIcarChivesIcon.setImageResource(R.mipmap.icon_add_icar);
            mTvIcarChivesName.setText("添加您的爱车");
            mTvIcarChivesAdd.setText("添加爱车");
        }
    }

    /**
     * The card shows only when both UserServiceUtil.isShowShoppingMallCarArchives() and
     * ShowICarTipUtil.isShow() are true.
     */
    private void isShowICar() {
        if (UserServiceUtil.isShowShoppingMallCarArchives() && ShowICarTipUtil.isShow()) {
            mCwIcArchives.setVisibility(View.VISIBLE);
        } else {
            mCwIcArchives.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one room card: the label hides on empty text, the state string picks the label
     * background and whether the 50% overlay shows, and an empty image URL falls back to a
     * placeholder icon. Passing empty strings, as the callers do for missing rooms, gives a hidden
     * label, red background, no overlay and the placeholder.
     */
    private void setLiveBroadcastRoomView(TextView textView, String textString, ImageView imageView, String imageURL, View view50, String live_broadcast_state) {
        if (!TextUtils.isEmpty(textString)) {
            textView.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(textView, textString);
        } else {
            textView.setVisibility(View.GONE);
        }
        // Only "102" gets the blue background and only "103" gets the gradient plus the overlay;
        // every other value, empty included, gets red with no overlay.
        switch (live_broadcast_state) {
            case "101":
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                view50.setVisibility(View.GONE);
                break;
            case "102":
                textView.setBackgroundResource(R.drawable.rectangle_blue_no_line_radius_lefttop_bottomright_10dp);
                view50.setVisibility(View.GONE);
                break;
            case "103":
                textView.setBackgroundResource(R.drawable.gradient_blue_no_line_radius_lefttop_bottomright_10dp);
                view50.setVisibility(View.VISIBLE);
                break;
            case "105":
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                view50.setVisibility(View.GONE);
                break;
            case "106":
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                view50.setVisibility(View.GONE);
                break;
            default:
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                view50.setVisibility(View.GONE);
                break;
        }
        if (!TextUtils.isEmpty(imageURL)) {
            GlideImgManager.glideLoader(getContext(), imageURL, imageView);
        } else {
            imageView.setImageResource(R.mipmap.icon_live_broadcast_null);
        }
    }

    /**
     * With a model that has goods it starts a countdown, shows the seckill card and rebuilds the
     * pages and dots; a null model or an empty goods list hides the card.
     */
    private void setSeckillViewPagerData() {
        if (mSeckillModel != null) {
            seckillOriginalList = mSeckillModel.getGoods_list();
            if (Arith.hasList(seckillOriginalList)) {
                mSeckillCountDownUtil = new SeckillCountDownUtil();
                mSeckillCountDownUtil.init(mSeckillModel, new SeckillCountDownUtil.CountDownListener() {
                    @Override
                    public void countDownNext(SeckillTimeModel seckillTimeModel) {
                        // Both countdown callbacks post to the UI thread because they touch views
                        // or start a request. A seckill_state of 1 picks the until-next-round
                        // label, any other value the until-end label.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seckillTimeModel.getSeckill_state() == 1) {
                                    ViewSetTextUtils.setTextViewText(mTvSeckillText, "距下轮开始还有:");
                                } else {
                                    ViewSetTextUtils.setTextViewText(mTvSeckillText, "距本轮结束还有:");
                                }
                                ViewSetTextUtils.setTextViewText(mTvSeckillHour, seckillTimeModel.getHour());
                                ViewSetTextUtils.setTextViewText(mTvSeckillMinute, seckillTimeModel.getMinute());
                                ViewSetTextUtils.setTextViewText(mTvSeckillSecond, seckillTimeModel.getSecond());
                            }
                        });
                    }

                    @Override
                    public void countDownComplete() {
                        // When the countdown ends the seckill list is requested again, and its
                        // success runs this method again with the new round.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getSeckillGoodsList();
                            }
                        });
                    }
                });
                mCvMallHeadSeckill.setVisibility(View.VISIBLE);
                // Cuts the goods into pages of three, using at most eight goods. With 8 goods:
                // [0,1,2], [3,4,5], [6,7]; with 5: [0,1,2], [3,4]; with 10, goods 8 and 9 are left
                // out. step counts goods on the current page, and a short page is closed on the
                // last good or the eighth.
                seckillList.clear();
                List<GoodsModel> list = new ArrayList<>();
                int step = 0;
                int maxData = 8;
                for (int i = 0; i < seckillOriginalList.size() && i < maxData; i++) {
                    if (step == 0) {
                        list = new ArrayList<>();
                    }
                    list.add(seckillOriginalList.get(i));
                    step++;
                    if (step > 2) {
                        step = 0;
                        seckillList.add(list);
                    } else if ((i + 1) == seckillOriginalList.size() || (i + 1) == maxData) {
                        step = 0;
                        seckillList.add(list);
                    }
                }
                // The adapter gets the new pages along with the model, and the pager is sent back
                // to the first page when any page exists.
                mViewPagerStateAdapter.setList(seckillList, this.mSeckillModel);
                if (Arith.hasList(seckillList)) {
                    mVpSeckill.setCurrentItem(0);
                }
                // Dots are rebuilt to match the new page count: 10 dp each with 4 dp side margins,
                // the first solid and the rest outlined, in step with the page that
                // setCurrentItem(0) selects.
                mLlSeckillPage.removeAllViews();
                for (int i = 0; i < seckillList.size(); i++) {
                    ImageView mPage = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10));
                    params.setMargins(DensityUtils.dp2px(mContext, 4), 0, DensityUtils.dp2px(mContext, 4), 0);
                    mPage.setLayoutParams(params);
                    if (i == 0) {
                        mPage.setImageResource(R.drawable.shape_white_soild);
                    } else {
                        mPage.setImageResource(R.drawable.shape_white_stroke);
                    }
                    mLlSeckillPage.addView(mPage);
                }
            } else {
                mCvMallHeadSeckill.setVisibility(View.GONE);
            }
        } else {
            mCvMallHeadSeckill.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh reloads the top sections and tells the selected lower tab to reload too; the
     * spinner is finished in getMySstoreSuccess or getMySstoreFail.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
        sendBroadcastLikeOrManufacturer(null);
    }

    /**
     * While the gate is open, four requests go out; each fills its own sections in its success
     * callback. The icon row is set from presenter.getMySstoreLocalData() on every call, gate or
     * not.
     */
    @Override
    protected void loadData() {
        if (isCanLoadData()) {
            userCarList();
            presenter.getMySstore("" + LocationUtil.getLatitude(), "" + LocationUtil.getLongitude(), "" + WechatStoreIdUtil.getWechatSstoreId());
            getSeckillGoodsList();
            presenter.getLiveBroadcastList("" + WechatStoreIdUtil.getWechatSstoreId());
        }
        mShoppingMallIconAdapter.setNewData(presenter.getMySstoreLocalData());
    }

    @Override
    protected void firstLoad() {

    }

    @Override
    public void unLogin() {
        LoginActivity.start(getContext());
    }

    /**
     * Any of the four car-related actions reloads only the car list. A store change or a login
     * reloads the page and the selected lower tab. A logout resets the car card to the add-car
     * prompt without asking the server.
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "update_last_choose_car_archives_data":
                    case "update_i_car":
                    case "update_last_choose_car_archives":
                    case "updata_confirm_order_car_no":
                        userCarList();
                        break;
                    case "select_store_go_my_store":
                    case "login_success":
                        loadData();
                        sendBroadcastLikeOrManufacturer(intent);
                        break;
                    case "logout":
                        setIcarChives(null);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Must list every action handled by the receiver in initBroadcastReceiver; an action missing
     * here is never delivered to it.
     */
    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_last_choose_car_archives_data");
        intentFilter.addAction("update_i_car");
        intentFilter.addAction("update_last_choose_car_archives");
        intentFilter.addAction("updata_confirm_order_car_no");
        intentFilter.addAction("select_store_go_my_store");
        intentFilter.addAction("login_success");
        intentFilter.addAction("logout");
        return intentFilter;
    }

    /**
     * Sends a local broadcast whose action depends only on mPosition: "update_store_like" for tab
     * 0 and "update_store_manufacturer" for any other.
     */
    private void sendBroadcastLikeOrManufacturer(Intent intent) {
        Intent mIntent = null;
        if (mPosition == 0) {//热销商品
            mIntent = new Intent("update_store_like");
        } else {//厂商特惠
            mIntent = new Intent("update_store_manufacturer");
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    @Override
    public void getMySstoreSuccess(ShoppingMallStoreModel shoppingMallStoreModel) {
        // The model is stored before the setters run, because each one reads it. The refresh
        // spinner is finished here and on the failure path.
        this.mShoppingMallStoreModel = shoppingMallStoreModel;
        setStoreData();
        setGoodsAndServiceData();
        updataBanner();
        setCoupon();
        setModular();
        refreshLayout.finishRefresh();
        hideSkeletonScreen();
    }

    @Override
    public void getMySstoreFail() {
        // On failure only the refresh spinner and the skeleton are removed. The previous model and
        // views stay as they were.
        refreshLayout.finishRefresh();
        hideSkeletonScreen();
    }

    /**
     * Stores the model before rebuilding, since setSeckillViewPagerData and the seckill card click
     * both read the field.
     */
    @Override
    public void getSeckillGoodsListSuccess(SeckillModel mSeckillModel) {
        this.mSeckillModel = mSeckillModel;
        setSeckillViewPagerData();
    }

    /**
     * A null model leaves the live section as it was. is_show 1 shows the section and any other
     * value hides it, but the state text and room cards are still filled either way.
     */
    @Override
    public void getLiveBroadcastListSuccess(LiveBroadcastModel liveBroadcastModel) {
        if (liveBroadcastModel == null) {
            return;
        }
        if (liveBroadcastModel.getLive_broadcast_is_show() == 1) {//1：显示
            mClMyStoreLiveBroadcast.setVisibility(View.VISIBLE);
        } else {
            mClMyStoreLiveBroadcast.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(mTvMyStoreLiveBroadcastState, liveBroadcastModel.getLive_broadcast_state_show_text());
        // The state badge shows for states 101, 105 and 106 and is hidden for all others.
        switch (liveBroadcastModel.getLive_broadcast_state()) {
            case 101:
            case 106:
            case 105:
                mLlMyStoreLiveBroadcastState.setVisibility(View.VISIBLE);
                break;
            case 102:
                mLlMyStoreLiveBroadcastState.setVisibility(View.GONE);
                break;
            case 103:
                mLlMyStoreLiveBroadcastState.setVisibility(View.GONE);
                break;
            default:
                mLlMyStoreLiveBroadcastState.setVisibility(View.GONE);
                break;
        }

        // Only the first two rooms are used. With one room the second card is cleared, and with
        // none both are cleared, by passing empty strings to setLiveBroadcastRoomView.
        List<LiveBroadcastRoomModel> liveBroadcastRoomModelList = liveBroadcastModel.getLive_broadcast_list();
        if (Arith.hasList(liveBroadcastRoomModelList)) {
            if (liveBroadcastRoomModelList.size() >= 2) {
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastFirst, liveBroadcastRoomModelList.get(0).getThe_live_broadcast_state_show_text(), mImgMyStoreLiveBroadcastFirst, liveBroadcastRoomModelList.get(0).getLive_broadcast_img(), mVMyStoreLiveBroadcastFirstTranslucent50, liveBroadcastRoomModelList.get(0).getThe_live_broadcast_state());
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastSecond, liveBroadcastRoomModelList.get(1).getThe_live_broadcast_state_show_text(), mImgMyStoreLiveBroadcastSecond, liveBroadcastRoomModelList.get(1).getLive_broadcast_img(), mVMyStoreLiveBroadcastSecondTranslucent50, liveBroadcastRoomModelList.get(1).getThe_live_broadcast_state());
            } else {
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastFirst, liveBroadcastRoomModelList.get(0).getThe_live_broadcast_state_show_text(), mImgMyStoreLiveBroadcastFirst, liveBroadcastRoomModelList.get(0).getLive_broadcast_img(), mVMyStoreLiveBroadcastFirstTranslucent50, liveBroadcastRoomModelList.get(0).getThe_live_broadcast_state());
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastSecond, "", mImgMyStoreLiveBroadcastSecond, "", mVMyStoreLiveBroadcastSecondTranslucent50, "");
            }
        } else {
            setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastFirst, "", mImgMyStoreLiveBroadcastFirst, "", mVMyStoreLiveBroadcastFirstTranslucent50, "");
            setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastSecond, "", mImgMyStoreLiveBroadcastSecond, "", mVMyStoreLiveBroadcastSecondTranslucent50, "");
        }
    }

    @Override
    public void getBcCouponsSuccess(String is_success, String user_receive_coupon_id, int position) {
        // The outcome is passed to AssistUtils.afterTakeCoupon before the row is updated below.
        AssistUtils.afterTakeCoupon(is_success, "", true, false);
        // Only is_success "2" with a returned receive id marks the row as received and stores that
        // id in place. The next tap on that row then opens the coupon goods page instead of
        // receiving again. Other values leave the row as it was.
        if ("2".equals(is_success) &&
                ObjectUtils.isNotEmpty(user_receive_coupon_id)) {
            CouponListModel mCouponListModel = mShoppingMallCouponAdapter.getItem(position);
            mCouponListModel.setCan_use(1);
            mCouponListModel.setUser_receive_coupon_id(user_receive_coupon_id);
            mShoppingMallCouponAdapter.notifyItemChanged(position);
        }
    }

    /**
     * After filling the car card it rechecks whether the card should show, since a logout may have
     * hidden it.
     */
    @Override
    public void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModelList) {
        setIcarChives(iCarArchivesModelList);
        isShowICar();
    }

    /**
     * Builds a WebSeckillModel from the store id, the seckill activity id and the H5 token and
     * user id just fetched, then opens the activity page URL in the web view.
     */
    @Override
    public void getH5TokenSuccess(PhpUserModel phpUserModel, String activity_id, String activity_h5_url) {
        WebSeckillModel webSeckillModel = new WebSeckillModel();
        webSeckillModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
        webSeckillModel.setActivity_id(activity_id);
        webSeckillModel.setToken(phpUserModel.getH5_token());
        webSeckillModel.setUser_id(phpUserModel.getUser_id());
        CurrencyWebViewActivity.start(getContext(), activity_h5_url, 1, webSeckillModel);//1从秒杀页点击
    }

    private void getSeckillGoodsList() {
        presenter.getSeckillGoodsList("" + WechatStoreIdUtil.getSstoreId());
    }

    private void userCarList() {
        // The car list result comes back in userCarListSuccess.
        presenter.userCarList(1, "1");
    }

    public boolean isCanLoadData() {
        return isCanLoadData;
    }

    /**
     * Loads right away only when no store model is held yet, so turning the gate on for an already
     * filled page does not reload it. Calling it with false and no model still calls loadData,
     * which then only sets the icon row.
     */
    public void setCanLoadData(boolean canLoadData) {
        isCanLoadData = canLoadData;
        if (ObjectUtils.isEmpty(mShoppingMallStoreModel)) {
            loadData();
        }
    }

    /**
     * verticalOffset is 0 when the app bar is fully open and grows negative as it collapses. The
     * compact toolbar shows once the scrolled distance plus the status bar height reaches the
     * bottom of the store row. Example: status bar 72 px and store row bottom 400 px give a
     * visible toolbar from offset -328 on.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if ((-verticalOffset + statusHeight) >= mLlShoppingMallStore.getBottom()) {
            store_toolbar.setVisibility(View.VISIBLE);
        } else {
            store_toolbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Needs a login; otherwise nothing else happens.
            case R.id.ll_shopping_mall_coupon_more:
                if (!LogoutHelper.isLogin(getContext())) {
                    return;
                }
                CouponListActivity.start(getContext(), true, WechatStoreIdUtil.getSstoreId());
                break;
            // A logged-in user with a car archive is sent to tab 0 of the host, but only when the
            // host is MainActivity. A user without one opens CarArchivesActivity, and a logged-out
            // user goes to LoginActivity with the extra argument 1.
            case R.id.cw_ic_archives://爱车档案入口
            case R.id.tv_icar_chives_add:
                if (UserServiceUtil.isLogin()) {
                    if (UserServiceUtil.isHasCarArchives()) {//已有爱车档案
                        if (getActivity() instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.switchTabLayout(0);
                        }
                    } else {                    //暂无爱车档案
                        CarArchivesActivity.start(mContext, false);
                    }
                } else {
                    LoginActivity.start(mContext, 1);
                }
                break;
            case R.id.iv_close://隐藏爱车提示
                hideICarTip();
                break;
            case R.id.ll_search_goods://搜索
                GoodsSearchActivity.start(getContext());
                break;
            case R.id.ll_shopping_mall_title_switch_store://切换店铺
                JumpUtil.switchStore(getActivity());
                break;
            case R.id.img_shopping_mall_top://店铺头像
                StoreIntroductionActivity.start(getContext(), WechatStoreIdUtil.getWechatSstoreId() + "");
                break;
            case R.id.img_shopping_mall_search://搜索
                GoodsSearchActivity.start(getContext());
                break;
            case R.id.tv_shopping_mall_store_name://店铺名称
                StoreIntroductionActivity.start(getContext(), WechatStoreIdUtil.getWechatSstoreId() + "");
                break;
            case R.id.img_shopping_mall_switch_store://切换店铺
                JumpUtil.switchStore(getActivity());
                break;
            case R.id.ll_shopping_mall_location://位置导航
                // Navigation starts only once a store model exists, using its coordinates and
                // address along with the fragment's RxPermissions.
                if (mShoppingMallStoreModel != null) {
                    mStartGuidePresenter.startGuide(getActivity(), getActivity().getWindow().getDecorView(), mShoppingMallStoreModel.getLng(), mShoppingMallStoreModel.getLat(), mShoppingMallStoreModel.getSstore_address(), rxPermissions);
                }
                break;
            case R.id.ll_shopping_mall_goods://商品
                updataGoodsAndServiceView(GOODS);
                break;
            case R.id.ll_shopping_mall_service://服务
                updataGoodsAndServiceView(SERVICE);
                break;
            // The all-categories link follows the selected header: the goods list with empty
            // arguments, or the service list for the current store id.
            case R.id.ll_shopping_mall_all_type://全部商品或者服务分类
                if (goodsAndServiceType == GOODS) {
                    GoodsListActivity.start(getContext(), "", "");
                } else {
                    ServiceListActivity.start(getContext(), 0, 0, WechatStoreIdUtil.getSstoreId());
                }
                break;
            case R.id.cv_shopping_mall_modular_first_01://第一板块
                if (Arith.hasList(mShoppingMallStoreModel.getFirst_special()) && mShoppingMallStoreModel.getFirst_special().size() >= 2) {
                    clickModular(mShoppingMallStoreModel.getFirst_special().get(0));
                }
                break;
            case R.id.cv_shopping_mall_modular_first_02://第一板块
                if (Arith.hasList(mShoppingMallStoreModel.getFirst_special()) && mShoppingMallStoreModel.getFirst_special().size() >= 2) {
                    clickModular(mShoppingMallStoreModel.getFirst_special().get(1));
                }
                break;
            case R.id.cv_shopping_mall_modular_second_01:
                if (Arith.hasList(mShoppingMallStoreModel.getSecond_special()) && mShoppingMallStoreModel.getSecond_special().size() >= 2) {
                    clickModular(mShoppingMallStoreModel.getSecond_special().get(0));
                }
                break;
            case R.id.cv_shopping_mall_modular_second_02:
                if (Arith.hasList(mShoppingMallStoreModel.getSecond_special()) && mShoppingMallStoreModel.getSecond_special().size() >= 2) {
                    clickModular(mShoppingMallStoreModel.getSecond_special().get(1));
                }
                break;
            case R.id.cv_shopping_mall_modular_three_01:
                if (Arith.hasList(mShoppingMallStoreModel.getThird_special()) && mShoppingMallStoreModel.getThird_special().size() >= 3) {
                    clickModular(mShoppingMallStoreModel.getThird_special().get(0));
                }
                break;
            case R.id.cv_shopping_mall_modular_three_02:
                if (Arith.hasList(mShoppingMallStoreModel.getThird_special()) && mShoppingMallStoreModel.getThird_special().size() >= 3) {
                    clickModular(mShoppingMallStoreModel.getThird_special().get(1));
                }
                break;
            case R.id.cv_shopping_mall_modular_three_03:
                if (Arith.hasList(mShoppingMallStoreModel.getThird_special()) && mShoppingMallStoreModel.getThird_special().size() >= 3) {
                    clickModular(mShoppingMallStoreModel.getThird_special().get(2));
                }
                break;
            // Asks for an H5 token first; getH5TokenSuccess then opens the activity page. Nothing
            // happens until seckill data has arrived.
            case R.id.cv_mall_head_seckill:
                if (mSeckillModel != null) {
                    presenter.getH5Token(mSeckillModel.getActivity_id(), mSeckillModel.getActivity_h5_url());
                }
                break;
            // Opens the live player list through JumpMiniProgramUtil with both store ids.
            case R.id.cl_my_store_live_broadcast:
                JumpMiniProgramUtil.jumpLivePlayerList(getActivity().getApplicationContext(), getWechatSstoreId() + "", "" + WechatStoreIdUtil.getSstoreId());
                break;
        }
    }

    /**
     * Turns an image block into an AdvertisementModel so ClickAdvertisementHandlePresenter can
     * route it like an ad. The type is always "4" and goods_id is always empty.
     */
    private void clickModular(SpecialModel specialModel) {
        AdvertisementModel mAdvertisementModel = new AdvertisementModel();
        mAdvertisementModel.setAd_id(specialModel.getSpecial_id());
        mAdvertisementModel.setJump_html(specialModel.getSpecial_html());
        mAdvertisementModel.setAd_img(specialModel.getSpecial_img());
        mAdvertisementModel.setGoods_id("");
        mAdvertisementModel.setCate_id(specialModel.getCate_id());
        String ad_id;
        int jump_page = -1;
        // special_page 转换为跳转页面类型，3 时跳转 id 取分类 id
        switch (Integer.parseInt(specialModel.getSpecial_page())) {
            // Example: special_page "1" gives jump_page 6 and the special id; "3" gives jump_page
            // 8 and the cate id. Since default shares the case 4 branch, "4" or any other number
            // gives jump_page 2.
            case 1:
                jump_page = 6;
                ad_id = specialModel.getSpecial_id();
                break;
            case 2:
                jump_page = 7;
                ad_id = specialModel.getSpecial_id();
                break;
            case 3:
                jump_page = 8;
                ad_id = specialModel.getCate_id();
                break;
            default:
            case 4:
                jump_page = 2;
                ad_id = specialModel.getSpecial_id();
                break;
        }
        mAdvertisementModel.setJump_id(ad_id);
        mAdvertisementModel.setJump_page(jump_page);
        // special_type is parsed from text into the integer jump type.
        mAdvertisementModel.setJump_type(Integer.parseInt(specialModel.getSpecial_type()));
        mAdvertisementModel.setType("4");
        mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), mAdvertisementModel);
    }

    /**
     * Empty callbacks required by the implemented view contracts; the shown code never uses their
     * results.
     */
    @Override
    public void getAdvertisementSuccess(List<AdvertisementModel> advertisementModelList, String type) {

    }

    @Override
    public void getAdvertisementFail() {

    }

    @Override
    public void startGuideSuccess() {

    }

    @Override
    public void getStoreCustomListSuccess(List<BusinessPromotionThemeModel> businessPromotionThemeModelList) {

    }

    @Override
    public void guessYouLikeGoodsListSuccess(List<GoodsModel> goodsModelList) {

    }

    @Override
    public void guessYouLikeGoodsListAbnormal() {

    }

}

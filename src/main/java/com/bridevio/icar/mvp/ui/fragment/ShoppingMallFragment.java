/*
 * Builds the store mall home screen as a scrolling list. Its header shows the current store's
 * logo, name, distance and address, a row of shortcut icons, a paged grid of goods or service
 * categories, an ad banner, coupons, three image modules, a flash-sale pager with a countdown, a
 * live-broadcast block and a tab pair; the list body below pages either recommended goods in two
 * columns or promotion themes in one. Once setCanLoadData has enabled loading, each refresh asks
 * the presenter for the user's cars, the store, the flash sale and the live broadcasts, and every
 * load asks for the current body page; each Success callback then fills its own header block. The
 * store model kept in mShoppingMallStoreModel feeds the categories, banner, coupons and modules,
 * and several click handlers read it too. Scrolling toggles a pinned title bar and a pinned copy
 * of the tab pair, and broadcasts for login, logout, car and store changes reload the matching
 * parts.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.bridevio.icar.mvp.ui.activity.my_store.CustomSingleStoreDetailActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.StoreIntroductionActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceListActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsListActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsSearchActivity;
import com.bridevio.icar.mvp.ui.activity.writeoff.ActivityWriteoffActivity;
import com.bridevio.icar.mvp.ui.adapter.ManufacturerPreferentialThemeAdapter;
import com.bridevio.icar.mvp.ui.adapter.SeckillViewPagerStateAdapter;
import com.bridevio.icar.mvp.ui.adapter.ShoppingMallCouponAdapter;
import com.bridevio.icar.mvp.ui.adapter.ShoppingMallIconAdapter;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.SeckillCountDownUtil;
import com.bridevio.icar.mvp.utils.ShowICarTipUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.welbetix.public_library.mvp.ui.activity.base.pages.FragmentDataModel;
import com.welbetix.public_library.mvp.ui.view.WrapContentHeightViewPager;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallFragment extends BaseRecyclerFragment<ShoppingMallContact.presenter> implements View.OnClickListener, ShoppingMallContact.view, AdvertisementContact.view, ClickAdvertisementHandleContact.view, StartGuideContact.view {


    //存放标记Fragment页面的key
    private static final String FRAGMENT_PAGE = "fragment_page";
    //存放Fragment数据的key
    private static final String FRAGMENT_DATA = "fragment_data";
    /**
     * Values for goodsAndServiceType: they choose which category list the header grid shows and
     * where the all-categories button leads.
     */
    private final int GOODS = 0x01;
    private final int SERVICE = 0x02;
    public static final String I_CAR_ARCHIVES_MODEL = "i_car_archives_model";


    /**
     * Views in the fragment's own layout, outside the list: a title bar and a tab bar pinned at
     * the top, shown and hidden by the scroll listener set up in
     * getStoreBindCompletedGoodsHeadView.
     */
    LinearLayout  ll_shopping_mall_title;
    LinearLayout ll_shopping_mall_title_switch_store;
    LinearLayout ll_shopping_mall_tab;
    TextView tv_shopping_mall_title_store_name;
    LinearLayout ll_search_goods;
    LinearLayout mLlShoppingMallManufacturerSuspension; //厂商特惠
    LinearLayout mLlShoppingMallLikeSuspension; //猜你喜欢
    /**
     * Pinned copies of the tab text and underline, restyled together with the header's tab pair in
     * setLikeStyle and setManufacturerStyle.
     */
    TextView tv_shopping_mall_like;
    View v_shopping_mall_like;
    TextView tv_shopping_mall_manufacturer;
    View v_shopping_mall_manufacturer;
    /**
     * Spacer whose height is set to the status-bar height in init; it shows and hides together
     * with the pinned title bar.
     */
    View mViewSpace;

    /**
     * Title bar height in pixels (50dp); the scroll listener adds it so the pinned tab appears
     * when the header's tab row reaches the bottom edge of the title bar.
     */
    private int mTitleHeight;

    /**
     * Views inside the list header, all bound in getStoreBindCompletedGoodsHeadView; they stay
     * null until that header is inflated.
     */
    private ImageView mImgShoppingMallTop;
    private TextView mTvAllTips; //全部分类标题提示
    private ImageView mImgShoppingMallSearch; //搜索
    private LinearLayout mLlShoppingMallStore;
    private TextView mTvShoppingMallStoreName; //门店名称
    private ImageView mImgShoppingMallSwitchStore; //切换门店
    private TextView mTvShoppingMallDistance; //距离
    private TextView mTvShoppingMallAddress; //地址
    private LinearLayout mLlShoppingMallLocation; //门店导航按钮
    private LinearLayout mLlShoppingMallNavigationButton;  //门店快捷按钮
    private RecyclerView mRvShoppingMallNavigationButton;
    private LinearLayout mLlShoppingMallGoodsAndService; //门店商品大类
    private LinearLayout mLlShoppingMallGoods;
    private TextView mTvShoppingMallGoods;
    private View mVShoppingMallGoods;
    private LinearLayout mLlShoppingMallService;
    private TextView mTvShoppingMallService;
    private View mVShoppingMallService;
    private LinearLayout mLlShoppingMallAllType; //全部分类
    private RecyclerView mRvShoppingMallGoodsAndService;
    private CardView mCvShoppingMallAdvertisement; //广告banner
    private Banner mBannerShoppingMall;
    private LinearLayout mLlShoppingMallCoupon;
    private RecyclerView mRvShoppingMallCoupon; //优惠券
    private LinearLayout mLlShoppingMallCouponMore; //更多优惠券
    private ConstraintLayout mClShoppingMallModularFirst; //模块一
    private CardView mCvShoppingMallModularFirst01;
    private ImageView mImgShoppingMallModularFirst01;
    private CardView mCvShoppingMallModularFirst02;
    private ImageView mImgShoppingMallModularFirst02;
    private ConstraintLayout mClShoppingMallModularSecond; //模块二
    private CardView mCvShoppingMallModularSecond01;
    private ImageView mImgShoppingMallModularSecond01;
    private CardView mCvShoppingMallModularSecond02;
    private ImageView mImgShoppingMallModularSecond02;
    private ConstraintLayout mClShoppingMallModularThree; //模块三
    private CardView mCvShoppingMallModularThree01;
    private ImageView mImgShoppingMallModularThree01;
    private CardView mCvShoppingMallModularThree02;
    private ImageView mImgShoppingMallModularThree02;
    private CardView mCvShoppingMallModularThree03;
    private ImageView mImgShoppingMallModularThree03;
    private CardView mCvMallHeadSeckill;  //秒杀团
    private LinearLayout mLlMallHeadSeckillTop;
    private TextView mTvSeckillText;
    private TextView mTvSeckillHour;
    private TextView mTvSeckillMinute;
    private TextView mTvSeckillSecond;
    private WrapContentHeightViewPager mVpSeckill;
    private LinearLayout mLlSeckillPage;

    /**
     * Live-broadcast block: one presenter card plus two room cards, each room with an image, a
     * translucent overlay and a state label, filled by getLiveBroadcastListSuccess.
     */
    private LinearLayout mClMyStoreLiveBroadcast;
    private CardView mCvMyStoreLiveBroadcast;
    private ImageView mImgMyStoreLiveBroadcast;  //直播间人物头像
    private LinearLayout mLlMyStoreLiveBroadcastState;
    private ImageView mImgMyStoreLiveBroadcastState;
    private TextView mTvMyStoreLiveBroadcastState;
    private CardView mCvMyStoreLiveBroadcastFirst;  //直播间内容
    private ImageView mImgMyStoreLiveBroadcastFirst;
    private View mVMyStoreLiveBroadcastFirstTranslucent50;
    private TextView mTvMyStoreLiveBroadcastFirst;
    private CardView mCvMyStoreLiveBroadcastSecond;  //直播间内容
    private ImageView mImgMyStoreLiveBroadcastSecond;
    private View mVMyStoreLiveBroadcastSecondTranslucent50;
    private TextView mTvMyStoreLiveBroadcastSecond;

    /**
     * Header copy of the tab pair that switches the list body between recommended goods and
     * promotion themes.
     */
    private LinearLayout mLlShoppingMallLikeAndManufacturer;
    private LinearLayout mLlShoppingMallLike;
    private TextView mTvShoppingMallLike;
    private View mVShoppingMallLike;
    private LinearLayout mLlShoppingMallManufacturer;
    private TextView mTvShoppingMallManufacturer;
    private View mVShoppingMallManufacturer;

    /**
     * Car-archive prompt card in the fragment layout, bound in init and filled by setIcarChive.
     */
    private CardView mCwIcArchives;
    private ImageView mImgIcarChivesIcon;
    private TextView mTvIcarChivesName;
    private LinearLayout mLlIcarChivesNo;
    private TextView mTvIcarChivesNoPrefix;
    private TextView mTvIcarChivesNo;
    private TextView mTvIcarChivesTipContent;
    private TextView mTvIcarChivesAdd;
    private ImageView mIvClose;

    private int goodsAndServiceType = GOODS;//商品和服务
    /**
     * Values for likeAndManufacturer; LIKE pages recommended goods in two columns, MANUFACTURER
     * pages promotion themes in one column.
     */
    private final int LIKE = 0x01;
    private final int MANUFACTURER = 0x02;
    private int likeAndManufacturer = LIKE;//猜你喜欢和厂商特惠

    /**
     * Latest store payload from getMySstoreSuccess; null until the first success, and read by the
     * header setters and by several click cases.
     */
    private ShoppingMallStoreModel mShoppingMallStoreModel;
    /**
     * Adapters for the shortcut-icon row and for the category grid; both are
     * ShoppingMallIconAdapter, the second one with grey text.
     */
    private ShoppingMallIconAdapter mShoppingMallIconAdapter;
    private ShoppingMallIconAdapter mShoppingMallGoodsAndServiceAdapter;
    private ShoppingMallCouponAdapter mShoppingMallCouponAdapter;

    /**
     * Adapter of the list body, created in getAdapter; it holds both GoodsModel and
     * BusinessPromotionThemeModel items, and its click handler branches on the type.
     */
    private ManufacturerPreferentialThemeAdapter mManufacturerPreferentialThemeAdapter;
    /**
     * Banner source list. The banner adapter is built on the initial empty list; updataBanner
     * later points this field at the store's ad list and pushes it through setDatas, and the click
     * handler indexes this field.
     */
    private List<AdvertisementModel> bannerList = new ArrayList<AdvertisementModel>();
    /**
     * Countdown for the current flash-sale round; replaced on every setSeckillViewPagerData and
     * stopped there and in onDestroy.
     */
    private SeckillCountDownUtil mSeckillCountDownUtil;
    private SeckillViewPagerStateAdapter mViewPagerStateAdapter;
    private SeckillModel mSeckillModel;
    private List<GoodsModel> seckillOriginalList = new ArrayList<GoodsModel>(); //未分页秒杀商品列表
    private List<List<GoodsModel>> seckillList = new ArrayList<List<GoodsModel>>(); //分页秒杀列表

    /**
     * Created lazily by getStaggeredGridLayoutManager and then reused; refreshGoodsData changes
     * its span count in place.
     */
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager = null;

    /**
     * Skeleton placeholder over the loading layout, built once in showViewSkeleton.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * Helper presenters for ad clicks, ad loading and navigation; init creates them with this
     * fragment as their view.
     */
    private ClickAdvertisementHandlePresenter mClickAdvertisementHandlePresenter;
    private AdvertisementPresenter mAdvertisementPresenter;
    private StartGuidePresenter mStartGuidePresenter;
    /**
     * Permission helper bound to this fragment in init and handed to the navigation presenter.
     */
    private RxPermissions rxPermissions = null;


    /**
     * Stores the page index and the page data model in the arguments bundle under FRAGMENT_PAGE
     * and FRAGMENT_DATA; putSerializable only compiles here because FragmentDataModel is
     * Serializable.
     */
    public static ShoppingMallFragment newInstance(int page, FragmentDataModel fragmentDataModel) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_PAGE, page);
        bundle.putSerializable(FRAGMENT_DATA, fragmentDataModel);
        ShoppingMallFragment fragment = new ShoppingMallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ShoppingMallContact.presenter initRecyclerPresenter() {
        // The presenter is built with this fragment as its view, so its results come back through
        // the ShoppingMallContact.view callbacks below.
        return new ShoppingMallPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Item clicks branch on the runtime type at the clicked position. Goods open the goods
        // detail page for the current store, promotion themes open the theme's store detail page,
        // and any other item does nothing.
        mManufacturerPreferentialThemeAdapter = new ManufacturerPreferentialThemeAdapter();
        mManufacturerPreferentialThemeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getListAll().get(position) instanceof GoodsModel) {
                    GoodsModel goodsModel = (GoodsModel) getListAll().get(position);
                    GoodsDetailsActivity.start(mContext, WechatStoreIdUtil.getSstoreId(), goodsModel.getGoods_type(), goodsModel.getGoods_id(), goodsModel.getSpu_id(), "");
                } else if (getListAll().get(position) instanceof BusinessPromotionThemeModel) {
                    BusinessPromotionThemeModel businessPromotionThemeModel = (BusinessPromotionThemeModel) getListAll().get(position);
                    CustomSingleStoreDetailActivity.start(mContext, businessPromotionThemeModel.getId(), businessPromotionThemeModel.getTheme_name());
                }
            }
        });
        return mManufacturerPreferentialThemeAdapter;
    }

    @Override
    protected View getHeadView() {
        // The header returned here is the one whose views the rest of the fragment binds and
        // updates.
        return getStoreBindCompletedGoodsHeadView();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_shopping_mall;
    }

    @Override
    protected void init() {
        // List options are set ahead of super.init(): no divider and no empty-list view.
        setDivider(false);
        setShowListNull(false);
        // The status bar is made white with dark icons for this page.
        StatusBarUtils.setFitsSystemWindows(getActivity());
        StatusBarUtils.setWindowStatusBarColor(getActivity(), R.color.white);
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);

        super.init();
        // Helpers are created after super.init(); the ad and navigation presenters get the context
        // before any use.
        rxPermissions = new RxPermissions(this);
        mClickAdvertisementHandlePresenter = new ClickAdvertisementHandlePresenter(this);
        mAdvertisementPresenter = new AdvertisementPresenter(this);
        mAdvertisementPresenter.setContext(mContext);
        mStartGuidePresenter = new StartGuidePresenter(this);
        mStartGuidePresenter.setContext(mContext);

        // Item animations are off for the list body, as they are for the two header grids.
        getRecyclerView().setItemAnimator(null);

        // The car-archive prompt and the pinned bars live in the fragment's own view, not in the
        // list header.
        mCwIcArchives = (CardView) view.findViewById(R.id.cw_ic_archives);
        mImgIcarChivesIcon = (ImageView) view.findViewById(R.id.img_icar_chives_icon);
        mTvIcarChivesName = (TextView) view.findViewById(R.id.tv_icar_chives_name);
        mLlIcarChivesNo = (LinearLayout) view.findViewById(R.id.ll_icar_chives_no);
        mTvIcarChivesNoPrefix = (TextView) view.findViewById(R.id.tv_icar_chives_no_prefix);
        mTvIcarChivesNo = (TextView) view.findViewById(R.id.tv_icar_chives_no);
        mTvIcarChivesTipContent = (TextView) view.findViewById(R.id.tv_icar_chives_tip_content);
        mTvIcarChivesAdd = (TextView) view.findViewById(R.id.tv_icar_chives_add);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);

        ll_shopping_mall_title = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_title);
        ll_shopping_mall_title_switch_store = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_title_switch_store);
        ll_shopping_mall_tab = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_tab);
        tv_shopping_mall_title_store_name = (TextView) view.findViewById(R.id.tv_shopping_mall_title_store_name);
        ll_search_goods = (LinearLayout) view.findViewById(R.id.ll_search_goods);
        mLlShoppingMallManufacturerSuspension = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_manufacturer);
        mLlShoppingMallLikeSuspension = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_like);
        tv_shopping_mall_like = (TextView) view.findViewById(R.id.tv_shopping_mall_like);
        v_shopping_mall_like = view.findViewById(R.id.v_shopping_mall_like);
        tv_shopping_mall_manufacturer = (TextView) view.findViewById(R.id.tv_shopping_mall_manufacturer);
        v_shopping_mall_manufacturer = view.findViewById(R.id.v_shopping_mall_manufacturer);
        mViewSpace = view.findViewById(R.id.mViewSpace);

        // The spacer takes the status bar's height so the pinned title bar sits below it;
        // mTitleHeight is 50dp in pixels, for example 150 px at density 3.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewSpace.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusHeight(mContext);
        mTitleHeight = DensityUtils.dp2px(mContext, 50);

        ll_shopping_mall_title_switch_store.setOnClickListener(this);
        ll_search_goods.setOnClickListener(this);

        mLlShoppingMallManufacturerSuspension.setOnClickListener(this);
        mLlShoppingMallLikeSuspension.setOnClickListener(this);
        mTvIcarChivesAdd.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        mCwIcArchives.setOnClickListener(this);

        // Adds 10dp gaps between cells in the list body.
        getRecyclerView().addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(getContext(), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10)));

        // These four setups use views bound in getStoreBindCompletedGoodsHeadView, so that header
        // must already be inflated at this point.
        initIconButton();
        initGoodsAndServiceRecyclerView();
        initBanner();
        initCouponRecyclerView();

        // The skeleton covers the loading layout until the store request succeeds or fails.
        showViewSkeleton();
        initSeckillViewPager();
        // Starts on the goods tab; with no store model yet, setGoodsAndServiceData hides the
        // category block.
        updataGoodsAndServiceView(GOODS);
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getStaggeredGridLayoutManager();
    }

    /**
     * Two vertical columns; the gap strategy lets items move between columns so gaps left by items
     * of different heights close up.
     */
    private RecyclerView.LayoutManager getStaggeredGridLayoutManager() {
        if (mStaggeredGridLayoutManager == null) {
            mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // 设置item 不停换位，最终停留在需要呈现的位置
            mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        }

        return mStaggeredGridLayoutManager;
    }

    /**
     * Builds the adapter only while the field is still null and attaches a child-click listener
     * that shows a short toast.
     */
    private ManufacturerPreferentialThemeAdapter getManufacturerPreferentialThemeAdapter() {
        if (mManufacturerPreferentialThemeAdapter == null) {
            mManufacturerPreferentialThemeAdapter = new ManufacturerPreferentialThemeAdapter();
            mManufacturerPreferentialThemeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    T.showShort("厂商特惠");
                }
            });
        }
        return mManufacturerPreferentialThemeAdapter;
    }


    @Override
    public void guessYouLikeGoodsListSuccess(List<GoodsModel> list) {
        // Recommended goods go to the base class through setRefreshLoadData, the same path
        // getStoreCustomListSuccess uses for themes.
        setRefreshLoadData(list);
    }

    @Override
    public void guessYouLikeGoodsListAbnormal() {

    }

    @Override
    public void startGuideSuccess() {

    }

    @Override
    public void getAdvertisementSuccess(List<AdvertisementModel> list, String advertisementType) {

    }

    @Override
    public void getAdvertisementFail() {

    }

    @Override
    protected void firstLoad() {

    }

    @Override
    protected void loadData() {
        // Nothing is requested until setCanLoadData has set the gate to true; isCanLoadData starts
        // false.
        if (isCanLoadData()) {
            // Header data is reloaded only on a refresh; a load-more only fetches the next body
            // page.
            if (isRefresh()) {
                userCarList();
                // Coordinates and the WeChat store id are sent as strings; the store block is
                // filled in getMySstoreSuccess.
                recyclerPresenter.getMySstore("" + LocationUtil.getLatitude(), "" + LocationUtil.getLongitude(), "" + WechatStoreIdUtil.getWechatSstoreId());
                getSeckillGoodsList();
                recyclerPresenter.getLiveBroadcastList("" + WechatStoreIdUtil.getWechatSstoreId());
            }
            // Fetches the body page for the active tab at the current pageNo.
            updateStoreCustomAndYouLikeGoods();
        }
        // The shortcut icons come from the presenter's local data and are set on every call, even
        // while loading is disabled.
        mShoppingMallIconAdapter.setNewData(recyclerPresenter.getMySstoreLocalData());
    }

    private void getSeckillGoodsList() {
        // This request uses the store id, while the store and live-broadcast requests use the
        // WeChat store id.
        recyclerPresenter.getSeckillGoodsList("" + WechatStoreIdUtil.getSstoreId());
    }

    //获取活动展示模块列表
    private void getStoreCustomList() {
        // Promotion themes are paged with PAGE_SIZE_THREE, the page size refreshGoodsData sets for
        // this tab.
        recyclerPresenter.getStoreCustomList("" + getWechatSstoreId(), "" + pageNo, "" + Contants.PAGE_SIZE_THREE);
    }

    //获取猜你喜欢商品列表
    private void loadYouLikeGoodsListData() {
        // Recommended goods are paged with PAGE_SIZE, the page size refreshGoodsData sets for the
        // LIKE tab.
        recyclerPresenter.guessYouLikeGoodsListPresenter("" + getWechatSstoreId(), "", "0", pageNo, Contants.PAGE_SIZE);
    }

    /**
     * Picks the body request from likeAndManufacturer, so the tab must be stored before this is
     * called.
     */
    private void updateStoreCustomAndYouLikeGoods() {
        if (likeAndManufacturer == LIKE) {
            loadYouLikeGoodsListData();
        } else {
            getStoreCustomList();
        }
    }

    //已绑定门店获取头部视图
    public View getStoreBindCompletedGoodsHeadView() {
        // Inflates the header and binds every header field; calling it again rebinds the fields to
        // a new header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_head_fragment_shopping_mall, null);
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
        mLlShoppingMallLikeAndManufacturer = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_like_and_manufacturer);
        mLlShoppingMallLike = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_like);
        mTvShoppingMallLike = (TextView) view.findViewById(R.id.tv_shopping_mall_like);
        mVShoppingMallLike = view.findViewById(R.id.v_shopping_mall_like);
        mLlShoppingMallManufacturer = (LinearLayout) view.findViewById(R.id.ll_shopping_mall_manufacturer);
        mTvShoppingMallManufacturer = (TextView) view.findViewById(R.id.tv_shopping_mall_manufacturer);
        mVShoppingMallManufacturer = view.findViewById(R.id.v_shopping_mall_manufacturer);

        // All clickable header views share onClick, which dispatches on the view id.
        mImgShoppingMallSearch.setOnClickListener(this);
        mImgShoppingMallTop.setOnClickListener(this);
        mTvShoppingMallStoreName.setOnClickListener(this);
        mImgShoppingMallSwitchStore.setOnClickListener(this);
        mLlShoppingMallLocation.setOnClickListener(this);
        mLlShoppingMallGoods.setOnClickListener(this);
        mLlShoppingMallService.setOnClickListener(this);
        mLlShoppingMallAllType.setOnClickListener(this);
        mLlShoppingMallCouponMore.setOnClickListener(this);
        mCvShoppingMallModularFirst01.setOnClickListener(this);
        mCvShoppingMallModularFirst02.setOnClickListener(this);
        mCvShoppingMallModularSecond01.setOnClickListener(this);
        mCvShoppingMallModularSecond02.setOnClickListener(this);
        mCvShoppingMallModularThree01.setOnClickListener(this);
        mCvShoppingMallModularThree02.setOnClickListener(this);
        mCvShoppingMallModularThree03.setOnClickListener(this);
        mCvMallHeadSeckill.setOnClickListener(this);
        mClMyStoreLiveBroadcast.setOnClickListener(this);
        mLlShoppingMallLike.setOnClickListener(this);
        mLlShoppingMallManufacturer.setOnClickListener(this);

        // Flash-sale top strip: full width minus 20dp, with a height of 17% of that width. At a
        // 1080 px screen and density 3 the width is 1080 - 60 = 1020 px and the height is
        // (int)(1020 × 0.17) = 173 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlMallHeadSeckillTop.getLayoutParams();
        int myRv = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 20);
        layoutParams.width = myRv;
        layoutParams.height = (int) ((double) myRv * 0.17);


        // Live block sizes: the presenter card takes 29.4% of the width left after 52dp, its
        // height is 95% of its width, and each room image gets half of what remains. At 1080 px
        // and density 3: 1080 - 156 = 924, card width 271, height 257, and each room image gets
        // (924 - 271) / 2 floored = 326.
        int liveBroadcastWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 52);
        int liveBroadcastCardWidth = (int) Math.floor(Arith.mul((double) (liveBroadcastWidth * 1), 0.294));
        int liveBroadcastCardHeight = (int) Math.floor(Arith.mul((double) (liveBroadcastCardWidth * 1), 0.95));
        int liveBroadcastHalfWidth = (int) Math.floor(Arith.div(liveBroadcastWidth - liveBroadcastCardWidth, 2));

        LinearLayout.LayoutParams cvLayoutParams = (LinearLayout.LayoutParams) mCvMyStoreLiveBroadcast.getLayoutParams();
        cvLayoutParams.width = liveBroadcastCardWidth;
        cvLayoutParams.height = liveBroadcastCardHeight;

        ConstraintLayout.LayoutParams cvFirstLayoutParams = (ConstraintLayout.LayoutParams) mImgMyStoreLiveBroadcastFirst.getLayoutParams();
        cvFirstLayoutParams.width = liveBroadcastHalfWidth;
        cvFirstLayoutParams.height = liveBroadcastCardHeight;

        ConstraintLayout.LayoutParams cvSecondLayoutParams = (ConstraintLayout.LayoutParams) mImgMyStoreLiveBroadcastSecond.getLayoutParams();
        cvSecondLayoutParams.width = liveBroadcastHalfWidth;
        cvSecondLayoutParams.height = liveBroadcastCardHeight;

        // Started from a post so it runs after the view is attached; the cast expects the state
        // image's background to be an AnimationDrawable.
        mImgMyStoreLiveBroadcastState.post(new Runnable() {
            @Override
            public void run() {
                //获取动画播放的drawable对象 逐帧动画类AnimationDrawable
                AnimationDrawable animationDrawable = (AnimationDrawable) mImgMyStoreLiveBroadcastState.getBackground();
                animationDrawable.start();
            }
        });

        // Toggles the pinned bars from how far the header has scrolled. Adapter position 0 is the
        // header, so once the first visible child is past it both bars show.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                // 获取第一个item的顶部位置
                int itemTop = recyclerView.getChildAt(0).getTop();
                // 判断位置并操作
                int statusHeight = ScreenUtils.getStatusHeight(mContext);
                // The title bar shows when the scrolled distance (-itemTop) plus the status-bar
                // height reaches the bottom of the store block. With a 72 px status bar and a
                // store block ending at 600 px, it appears once the header top has moved to -528
                // or further.
                if (firstVisibleItemPosition > 0 || (firstVisibleItemPosition == 0 && -itemTop + statusHeight >= mLlShoppingMallStore.getBottom())) {
                    mViewSpace.setVisibility(View.VISIBLE);
                    ll_shopping_mall_title.setVisibility(View.VISIBLE);
                }else {
                    mViewSpace.setVisibility(View.GONE);
                    ll_shopping_mall_title.setVisibility(View.GONE);
                }
                // The pinned tab appears once the header's tab row reaches the bottom edge of the
                // title bar, so the title height is added to the same distance.
                if (firstVisibleItemPosition > 0 || (firstVisibleItemPosition == 0 && -itemTop + statusHeight + mTitleHeight >= mLlShoppingMallLikeAndManufacturer.getTop())) {
                    ll_shopping_mall_tab.setVisibility(View.VISIBLE);
                }else {
                    ll_shopping_mall_tab.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }


    private void initBanner() {
        // Images load through Glide from each ad's image URL; the adapter receives the list that
        // bannerList holds at this moment.
        mBannerShoppingMall.setAdapter(new BannerImageAdapter<AdvertisementModel>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, AdvertisementModel data, int position, int size) {
                GlideImgManager.glideLoader(mContext, data.getAd_img(), holder.imageView);
            }
        }).setIndicator(new CircleIndicator(mContext)).setIndicatorGravity(1).addBannerLifecycleObserver(this).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Clicks go through the ad-click presenter, using the item at the same index in
                // bannerList.
                mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), bannerList.get(position));
            }
        });
    }


    //初始化秒杀图及其数据
    private void initSeckillViewPager() {
        // Uses the child fragment manager so the page fragments belong to this fragment.
        mViewPagerStateAdapter = new SeckillViewPagerStateAdapter(getChildFragmentManager());
        mVpSeckill.setAdapter(mViewPagerStateAdapter);

        mVpSeckill.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fills the dot for the selected page and outlines the rest;
                // setSeckillViewPagerData builds one dot per page.
                for (int i = 0; i < mLlSeckillPage.getChildCount(); i++) {
                    ImageView iv = (ImageView) mLlSeckillPage.getChildAt(i);
                    if (i == position) {
                        iv.setImageResource(R.drawable.shape_white_soild);
                    } else {
                        iv.setImageResource(R.drawable.shape_white_stroke);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置秒杀图
    private void setSeckillViewPagerData() {
        // The previous countdown is stopped first, so only one timer runs even when the list is
        // reloaded or the block ends up hidden.
        if (mSeckillCountDownUtil != null) {
            mSeckillCountDownUtil.stopTimeDisposable();
        }
        // A missing model or an empty goods list hides the whole flash-sale card and leaves no
        // timer running.
        if (mSeckillModel == null) {
            mCvMallHeadSeckill.setVisibility(View.GONE);
            return;
        }
        seckillOriginalList = mSeckillModel.getGoods_list();

        if (!Arith.hasList(seckillOriginalList)) {
            mCvMallHeadSeckill.setVisibility(View.GONE);
            return;
        }

        mSeckillCountDownUtil = new SeckillCountDownUtil();
        // The countdown delivers ticks and a completion; both are posted to the UI thread before
        // they touch views.
        mSeckillCountDownUtil.init(mSeckillModel, new SeckillCountDownUtil.CountDownListener() {
            @Override
            public void countDownNext(SeckillTimeModel seckillTimeModel) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A state of 1 shows the time until the next round starts; any other state
                        // shows the time until the current round ends.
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
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When a round finishes, the flash-sale list is fetched again; it comes
                        // back through getSeckillGoodsListSuccess and starts a new countdown.
                        getSeckillGoodsList();
                    }
                });
            }
        });

        mCvMallHeadSeckill.setVisibility(View.VISIBLE);

        //最多取8个商品，每页3个
        seckillList.clear();
        // Splits at most the first 8 goods into pages of 3. A page closes after its third item, at
        // the end of the list or at item 8. With 8 or more goods the pages hold 3, 3 and 2; with 5
        // goods they hold 3 and 2; with 1 good there is a single page of 1.
        List<GoodsModel> _seckillList = new ArrayList<GoodsModel>();
        int j = 0;
        for (int i = 0; i < seckillOriginalList.size(); i++) {
            if (i >= 8) {
                break;
            }

            if (j == 0) {
                _seckillList = new ArrayList<GoodsModel>();
            }
            _seckillList.add(seckillOriginalList.get(i));
            j++;

            // j counts the items on the open page, so j > 2 means it now holds 3.
            if (j > 2 || i + 1 == seckillOriginalList.size() || i + 1 == 8) {
                j = 0;
                seckillList.add(_seckillList);
            }
        }

        // The adapter receives the pages together with the model.
        mViewPagerStateAdapter.setList(seckillList, mSeckillModel);
        if (Arith.hasList(seckillList)) {
            mVpSeckill.setCurrentItem(0);
        }

        //下面小圆点
        mLlSeckillPage.removeAllViews();
        // One 10dp dot with 4dp side margins per page; the first is filled to match page 0,
        // selected just above.
        for (int i = 0; i < seckillList.size(); i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10));
            params.setMargins(DensityUtils.dp2px(mContext, 4), 0, DensityUtils.dp2px(mContext, 4), 0);
            iv.setLayoutParams(params);
            if (i == 0) {
                iv.setImageResource(R.drawable.shape_white_soild);
            } else {
                iv.setImageResource(R.drawable.shape_white_stroke);
            }
            mLlSeckillPage.addView(iv);
        }
    }

    /**
     * Returns the first car marked as last chosen (if_last_choose == 1), or null when the list is
     * null, empty or has no marked car.
     */
    private ICarArchivesModel getICarArchivesModel(List<ICarArchivesModel> iCarArchivesModelList) {
        if (Arith.hasList(iCarArchivesModelList)) {
            for (int i = 0; i < iCarArchivesModelList.size(); i++) {
                if (iCarArchivesModelList.get(i).getIf_last_choose() == 1) {
                    return iCarArchivesModelList.get(i);
                }
            }
        }

        return null;
    }


    private void initIconButton() {
        mShoppingMallIconAdapter = new ShoppingMallIconAdapter();
        // One span in horizontal orientation gives a single scrolling row of icons.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        //解决item刷新闪动问题
        mRvShoppingMallNavigationButton.setItemAnimator(null);
        mRvShoppingMallNavigationButton.setLayoutManager(manager);
        mRvShoppingMallNavigationButton.setAdapter(mShoppingMallIconAdapter);

        mShoppingMallIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Actions are bound to fixed positions, so the order of the icon data decides what
                // each icon does. Positions past 4 do nothing, and position 0 does nothing until a
                // store model has loaded.
                switch (position) {
                    case 0:
                        if (mShoppingMallStoreModel != null) {
                            //会员买单码
                            JumpMiniProgramUtil.jumpOfferPay(getContext().getApplicationContext(), "" + WechatStoreIdUtil.getWechatSstoreId(), mShoppingMallStoreModel.getSstore_name());
                        }
                        break;
                    case 1:
                        //会员卡
                        JumpMiniProgramUtil.jumpStoreCards(getContext().getApplicationContext(), "" + WechatStoreIdUtil.getSstoreId());
                        break;
                    case 2:
                        //领劵中心
                        JumpMiniProgramUtil.jumpVoucherCenter(getContext().getApplicationContext(), "" + WechatStoreIdUtil.getSstoreId(), "" + WechatStoreIdUtil.getWechatSstoreId());
                        break;
                    case 3:
                        //预约进厂
                        JumpMiniProgramUtil.jumpReservation(getContext().getApplicationContext(), "" + WechatStoreIdUtil.getWechatSstoreId());
                        break;
                    case 4:
                        //门店卡券核销
                        ActivityWriteoffActivity.start(getContext(), WechatStoreIdUtil.getSstoreId());
                        break;
                }
            }
        });
    }

    private void initGoodsAndServiceRecyclerView() {
        mShoppingMallGoodsAndServiceAdapter = new ShoppingMallIconAdapter();
        mShoppingMallGoodsAndServiceAdapter.setTextColor(Color.parseColor("#666666"));
        // Two spans in horizontal orientation give a two-row grid that scrolls sideways;
        // allPageData orders the items for this layout.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        //解决item刷新闪动问题
        mRvShoppingMallGoodsAndService.setItemAnimator(null);
        mRvShoppingMallGoodsAndService.setLayoutManager(manager);
        mRvShoppingMallGoodsAndService.setAdapter(mShoppingMallGoodsAndServiceAdapter);

        mShoppingMallGoodsAndServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The category is copied field by field into an AdvertisementModel so the shared
                // ad-click presenter can route it like a banner ad.
                ShoppingMallClassifyModel shoppingMallClassifyModel = mShoppingMallGoodsAndServiceAdapter.getItem(position);
                AdvertisementModel advertisementModel = new AdvertisementModel();
                advertisementModel.setAd_id(shoppingMallClassifyModel.getAd_id());
                advertisementModel.setAd_name(shoppingMallClassifyModel.getAd_name());
                advertisementModel.setJump_html(shoppingMallClassifyModel.getJump_html());
                advertisementModel.setAd_img(shoppingMallClassifyModel.getAd_img());
                advertisementModel.setGoods_id(shoppingMallClassifyModel.getGoods_id());
                advertisementModel.setJump_id(shoppingMallClassifyModel.getJump_id());
                advertisementModel.setJump_page(shoppingMallClassifyModel.getJump_page());
                advertisementModel.setJump_type(shoppingMallClassifyModel.getJump_type());
                advertisementModel.setFirst_service_cate_id(shoppingMallClassifyModel.getFirst_service_cate_id());
                mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), advertisementModel);
            }
        });

    }

    private void initCouponRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvShoppingMallCoupon.setLayoutManager(linearLayoutManager);
        mShoppingMallCouponAdapter = new ShoppingMallCouponAdapter();
        mRvShoppingMallCoupon.setAdapter(mShoppingMallCouponAdapter);

        // Only the receive button is handled, and a user who is not logged in stops at the
        // LogoutHelper.isLogin check.
        mShoppingMallCouponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponListModel couponListModel = (CouponListModel) adapter.getItem(position);
                switch (view.getId()) {
                    //领劵值 0 未领劵去领取，其他 已领劵去使用
                    case R.id.tv_receive:
                        if (!LogoutHelper.isLogin(getContext())) {
                            return;
                        }
                        // can_use 0 means the coupon is not yet received: the presenter claims it
                        // and reports back with this position in getBcCouponsSuccess. Any other
                        // value opens the goods the coupon applies to.
                        if (couponListModel.getCan_use() == 0) {
                            //领劵
                            recyclerPresenter.getBcCoupons("" + WechatStoreIdUtil.getSstoreId(), couponListModel.getCoupon_id(), position);
                        } else {
                            //使用优惠券
                            CouponGoodsActivity.start(getActivity(), couponListModel.getUser_receive_coupon_id(), couponListModel.getCoupon_type(), couponListModel.getCoupon_id(), WechatStoreIdUtil.getSstoreId(), couponListModel.getWechat_sstore_id());
                        }
                        break;
                }
            }
        });
    }

    private void showViewSkeleton() {
        // Built on the first call and only re-shown afterwards; shimmer is off, and the color and
        // duration apply to the skeleton view.
        if (skeletonScreen == null) {
            skeletonScreen =
                    Skeleton.bind(getLoadingLayout())
                            .load(R.layout.item_shopping_mall_skeleton)
                            .shimmer(false)
                            .duration(1000)
                            .shimmer(false)
                            .color(R.color.shimmer_color)
                            .angle(0)
                            .show();
        } else {
            skeletonScreen.show();
        }
    }


    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    private int getWechatSstoreId() {
        return WechatStoreIdUtil.getWechatSstoreId();
    }

    private void refreshGoodsData() {
        // Switching tabs restarts paging from the first page.
        pageNo = Contants.PAGE;
        if (likeAndManufacturer == LIKE) {
            setPageSize(Contants.PAGE_SIZE);
            // Goods use two columns and themes use one. The views are removed and the same layout
            // manager is set again so the list lays out anew with the new span count. This needs
            // mStaggeredGridLayoutManager to exist already, which getLayoutManager ensures.
            mStaggeredGridLayoutManager.setSpanCount(2);
            getRecyclerView().removeAllViews();
            getRecyclerView().setLayoutManager(mStaggeredGridLayoutManager);
        } else {
            setPageSize(Contants.PAGE_SIZE_THREE);
            mStaggeredGridLayoutManager.setSpanCount(1);
            getRecyclerView().removeAllViews();
            getRecyclerView().setLayoutManager(mStaggeredGridLayoutManager);
        }

        // Then requests the first page of the newly selected body list.
        updateStoreCustomAndYouLikeGoods();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_my_store_live_broadcast:
                //点击直播，跳转微信小程序直播列表
                JumpMiniProgramUtil.jumpLivePlayerList(getActivity().getApplicationContext(), "" + WechatStoreIdUtil.getWechatSstoreId(), "" + WechatStoreIdUtil.getSstoreId());
                break;
            case R.id.cv_mall_head_seckill:
                // Opening the flash-sale page first fetches an H5 token; getH5TokenSuccess then
                // opens the web view.
                if (mSeckillModel == null) {
                    return;
                }
                //点击秒杀活动，跳转到webview页面 需要调用 H5Token方法
                recyclerPresenter.getH5Token(mSeckillModel.getActivity_id(), mSeckillModel.getActivity_h5_url());
                break;
            case R.id.cv_shopping_mall_modular_first_01:
                // Each module card acts only when its module list has the size setModular needs to
                // show it: 2 for the first and second modules and 3 for the third.
                if (Arith.hasList(mShoppingMallStoreModel.getFirst_special())) {
                    if (mShoppingMallStoreModel.getFirst_special().size() >= 2) {
                        clickModular(mShoppingMallStoreModel.getFirst_special().get(0));
                    }
                }
                break;
            case R.id.cv_shopping_mall_modular_first_02:
                if (Arith.hasList(mShoppingMallStoreModel.getFirst_special())) {
                    if (mShoppingMallStoreModel.getFirst_special().size() >= 2) {
                        clickModular(mShoppingMallStoreModel.getFirst_special().get(1));
                    }
                }
                break;
            case R.id.cv_shopping_mall_modular_second_01:
                if (Arith.hasList(mShoppingMallStoreModel.getSecond_special())) {
                    if (mShoppingMallStoreModel.getSecond_special().size() >= 2) {
                        clickModular(mShoppingMallStoreModel.getSecond_special().get(0));
                    }
                }
                break;
            case R.id.cv_shopping_mall_modular_second_02:
                if (Arith.hasList(mShoppingMallStoreModel.getSecond_special())) {
                    if (mShoppingMallStoreModel.getSecond_special().size() >= 2) {
                        clickModular(mShoppingMallStoreModel.getSecond_special().get(1));
                    }
                }
                break;
            case R.id.cv_shopping_mall_modular_three_01:
                if (Arith.hasList(mShoppingMallStoreModel.getThird_special())) {
                    if (mShoppingMallStoreModel.getThird_special().size() >= 3) {
                        clickModular(mShoppingMallStoreModel.getThird_special().get(0));
                    }
                }
                break;
            case R.id.cv_shopping_mall_modular_three_02:
                if (Arith.hasList(mShoppingMallStoreModel.getThird_special())) {
                    if (mShoppingMallStoreModel.getThird_special().size() >= 3) {
                        clickModular(mShoppingMallStoreModel.getThird_special().get(1));
                    }
                }
                break;
            case R.id.cv_shopping_mall_modular_three_03:
                if (Arith.hasList(mShoppingMallStoreModel.getThird_special())) {
                    if (mShoppingMallStoreModel.getThird_special().size() >= 3) {
                        clickModular(mShoppingMallStoreModel.getThird_special().get(2));
                    }
                }
                break;
            case R.id.cw_ic_archives: //点击爱车档案跳转汽车档案
            case R.id.tv_icar_chives_add: //点击添加爱车跳转汽车档案
                // Logged in with a car: switch MainActivity to tab 0. Logged in without a car:
                // open the add-car page. Not logged in: open login. The tab switch is skipped if
                // the host is not MainActivity.
                if (UserServiceUtil.isLogin()) {
                    if (UserServiceUtil.isHasCarArchives()) {
                        //有车辆档案，跳转到底部导航栏爱车页面
                        if (getActivity() instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.switchTabLayout(0);
                        }
                    } else {
                        //添加爱车
                        CarArchivesActivity.start(mContext, false);
                    }
                } else {
                    //去登陆页面
                    LoginActivity.start(mContext, 1);
                }
                break;
            //关闭爱车档案提示
            case R.id.iv_close:
                // Records the dismissal through ShowICarTipUtil and hides the card; isShowICar
                // checks the same util.
                hideICarTip();
                break;
            //搜索商品
            case R.id.img_shopping_mall_search:
            case R.id.ll_search_goods:
                GoodsSearchActivity.start(getContext());
                break;
            case R.id.img_shopping_mall_top:
            case R.id.tv_shopping_mall_store_name:
                //门店简介
                StoreIntroductionActivity.start(getContext(), "" + WechatStoreIdUtil.getWechatSstoreId());
                break;
            case R.id.img_shopping_mall_switch_store:
            case R.id.ll_shopping_mall_title_switch_store:
                //切换门店
                JumpUtil.switchStore(getActivity());
                break;
            //门店位置查找
            case R.id.ll_shopping_mall_location:
                if (mShoppingMallStoreModel != null) {
                    // Navigation needs the store's coordinates and address, so the tap is ignored
                    // until the store has loaded.
                    mStartGuidePresenter.startGuide(getActivity(), getActivity().getWindow().getDecorView(), mShoppingMallStoreModel.getLng(), mShoppingMallStoreModel.getLat(), mShoppingMallStoreModel.getSstore_address(), rxPermissions);
                }
                break;
            //商品
            case R.id.ll_shopping_mall_goods:
                updataGoodsAndServiceView(GOODS);
                break;
            //服务
            case R.id.ll_shopping_mall_service:
                updataGoodsAndServiceView(SERVICE);
                break;
            //全部分类
            case R.id.ll_shopping_mall_all_type:
                // The target follows the active category tab.
                if (goodsAndServiceType == GOODS) {
                    //商品列表
                    GoodsListActivity.start(getContext(), "", "");
                } else {
                    //服务分类
                    ServiceListActivity.start(getContext(), 0, 0, WechatStoreIdUtil.getSstoreId());
                }
                break;
            //更多优惠券
            case R.id.ll_shopping_mall_coupon_more:
                if (!LogoutHelper.isLogin(getContext())) {
                    return;
                }
                // Opens the full coupon list for the current store after the login check.
                CouponListActivity.start(getContext(), true, WechatStoreIdUtil.getSstoreId());
                break;
            //猜你喜欢
            case R.id.ll_shopping_mall_like:
                // Tapping the tab that is already active does nothing; a switch restyles both tab
                // copies and reloads the body from page 1.
                if (likeAndManufacturer != LIKE) {
                    updataLikeAndManufacturerView(LIKE);
                }
                break;
            //厂商特惠
            case R.id.ll_shopping_mall_manufacturer:
                if (likeAndManufacturer != MANUFACTURER) {
                    updataLikeAndManufacturerView(MANUFACTURER);
                }
                break;
            default:
                break;
        }
    }

    //广告专题模块点击处理
    private void clickModular(SpecialModel specialModel) {
        // Converts a module entry into an AdvertisementModel for the ad-click presenter, with an
        // empty goods id and type "4".
        AdvertisementModel advertisementModel = new AdvertisementModel();
        advertisementModel.setAd_id(specialModel.getSpecial_id());
        advertisementModel.setJump_html(specialModel.getSpecial_html());
        advertisementModel.setAd_img(specialModel.getSpecial_img());
        advertisementModel.setGoods_id("");
        advertisementModel.setCate_id(specialModel.getCate_id());
        // special_page maps to jump_page as follows: 1 gives 6, 2 gives 7, 3 gives 8 with the
        // category id as the jump id, and anything else gives 2 with the special id.
        int jump_page = 2;
        String jump_id = specialModel.getSpecial_id();
        // Integer.parseInt throws NumberFormatException if special_page, or special_type below, is
        // null or not a whole number.
        int special_page = Integer.parseInt(specialModel.getSpecial_page());
        if (special_page == 1) {
            jump_page = 6;
        } else if (special_page == 2) {
            jump_page = 7;
        } else if (special_page == 3) {
            //跳转id取分类id
            jump_page = 8;
            jump_id = specialModel.getCate_id();
        }
        advertisementModel.setJump_id(jump_id);
        advertisementModel.setJump_page(jump_page);
        advertisementModel.setJump_type(Integer.parseInt(specialModel.getSpecial_type()));
        advertisementModel.setType("4");
        mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), advertisementModel);
    }

    //更新商品与服务数据 1商品 2服务
    private void updataGoodsAndServiceView(int type) {
        // The type is stored first because setGoodsAndServiceData reads goodsAndServiceType to
        // pick the list.
        goodsAndServiceType = type;
        switch (type) {
            case GOODS:
                setGoodsClassStyle();
                break;
            case SERVICE:
                setServiceClassStyle();
                break;
            default:
                break;
        }

        setGoodsAndServiceData();
    }

    /**
     * Active tab: red, 17sp, underline shown; the other tab: grey, 15sp, no underline. The
     * all-categories caption follows the tab.
     */
    private void setGoodsClassStyle() {
        mTvShoppingMallGoods.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.red));
        mTvShoppingMallGoods.setTextSize(17);
        mVShoppingMallGoods.setVisibility(View.VISIBLE);

        mTvShoppingMallService.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.text_gray_08));
        mTvShoppingMallService.setTextSize(15);
        mVShoppingMallService.setVisibility(View.GONE);

        mTvAllTips.setText("全部商品分类");
    }

    private void setServiceClassStyle() {
        mTvShoppingMallGoods.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.text_gray_08));
        mTvShoppingMallGoods.setTextSize(15);
        mVShoppingMallGoods.setVisibility(View.GONE);

        mTvShoppingMallService.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.red));
        mTvShoppingMallService.setTextSize(17);
        mVShoppingMallService.setVisibility(View.VISIBLE);

        mTvAllTips.setText("全部服务分类");
    }

    //1 猜你喜欢 2 厂商特惠
    private void updataLikeAndManufacturerView(int type) {
        // Stored before refreshGoodsData, which reads likeAndManufacturer for the page size, span
        // count and request.
        likeAndManufacturer = type;
        switch (type) {
            case LIKE:
                setLikeStyle();
                break;
            case MANUFACTURER:
                setManufacturerStyle();
                break;
            default:
                break;
        }
        refreshGoodsData();
    }

    /**
     * Both the header tab pair and the pinned copy are restyled, so the two always match.
     */
    private void setLikeStyle() {
        mTvShoppingMallLike.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.red));
        mTvShoppingMallLike.setTextSize(17);
        mVShoppingMallLike.setVisibility(View.VISIBLE);

        tv_shopping_mall_like.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.red));
        tv_shopping_mall_like.setTextSize(17);
        v_shopping_mall_like.setVisibility(View.VISIBLE);

        mTvShoppingMallManufacturer.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.text_black));
        mTvShoppingMallManufacturer.setTextSize(15);
        mVShoppingMallManufacturer.setVisibility(View.GONE);

        tv_shopping_mall_manufacturer.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.text_black));
        tv_shopping_mall_manufacturer.setTextSize(15);
        v_shopping_mall_manufacturer.setVisibility(View.GONE);
    }

    private void setManufacturerStyle() {
        mTvShoppingMallLike.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.text_black));
        mTvShoppingMallLike.setTextSize(15);
        mVShoppingMallLike.setVisibility(View.GONE);

        tv_shopping_mall_like.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.text_black));
        tv_shopping_mall_like.setTextSize(15);
        v_shopping_mall_like.setVisibility(View.GONE);

        mTvShoppingMallManufacturer.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.red));
        mTvShoppingMallManufacturer.setTextSize(17);
        mVShoppingMallManufacturer.setVisibility(View.VISIBLE);

        tv_shopping_mall_manufacturer.setTextColor(ContextCompat.getColor(getContext(), com.bridevio.icar.R.color.red));
        tv_shopping_mall_manufacturer.setTextSize(17);
        v_shopping_mall_manufacturer.setVisibility(View.VISIBLE);
    }


    private void hideICarTip() {
        ShowICarTipUtil.hideICarTip();
        mCwIcArchives.setVisibility(View.GONE);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Car-related actions reload the car list, a store selection refreshes the whole page,
        // login does both, and logout resets the car card to its add-car state.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A switch on a String throws NullPointerException for a null action; the filter
                // below lets only these seven actions through.
                switch (action) {
                    case "update_last_choose_car_archives_data":
                    case "update_i_car":
                    case "update_last_choose_car_archives":
                    case "updata_confirm_order_car_no":
                        userCarList();
                        break;
                    case "select_store_go_my_store":
                        autoRefreshNoAnimation();
                        break;
                    case "login_success":
                        userCarList();
                        autoRefreshNoAnimation();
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

    @Override
    protected IntentFilter initIntentFilter() {
        // Registers exactly the actions the receiver handles.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("update_last_choose_car_archives_data");
        mIntentFilter.addAction("update_i_car");
        mIntentFilter.addAction("update_last_choose_car_archives");
        mIntentFilter.addAction("updata_confirm_order_car_no");
        mIntentFilter.addAction("select_store_go_my_store");
        mIntentFilter.addAction("login_success");
        mIntentFilter.addAction("logout");
        return mIntentFilter;
    }

    @Override
    public void unLogin() {
        // Opens login when the presenter reports a logged-out user.
        LoginActivity.start(getContext());
    }

    @Override
    public void getMySstoreSuccess(ShoppingMallStoreModel shoppingMallStoreModel) {
        // The model is stored before the setters run, because each of them reads
        // mShoppingMallStoreModel; the skeleton is hidden last.
        this.mShoppingMallStoreModel = shoppingMallStoreModel;
        setStoreData();
        setGoodsAndServiceData();
        updataBanner();
        setCoupon();
        setModular();
        hideSkeleton();
    }

    @Override
    public void getMySstoreFail() {
        // On failure the header keeps whatever it showed before; only the skeleton is removed.
        hideSkeleton();
    }

    private void setStoreData() {
        if (mShoppingMallStoreModel != null) {
            //门店logo
            GlideImgManager.glideLoader(mContext, mShoppingMallStoreModel.getSstore_logo(), mImgShoppingMallTop);
            //门店名
            ViewSetTextUtils.setTextViewText(mTvShoppingMallStoreName, mShoppingMallStoreModel.getSstore_name());
            // The store name goes to both the header and the pinned title bar.
            ViewSetTextUtils.setTextViewText(tv_shopping_mall_title_store_name, mShoppingMallStoreModel.getSstore_name());
            //距离
            ViewSetTextUtils.setTextViewText(mTvShoppingMallDistance, NumberShowUtil.distanceShowText(mShoppingMallStoreModel.getDistance()));
            //地址
            ViewSetTextUtils.setTextViewText(mTvShoppingMallAddress, mShoppingMallStoreModel.getSstore_address());
            // Distance is hidden while the latitude still equals LocationUtil.INIT_LOCATION_DATA.
            mTvShoppingMallDistance.setVisibility(LocationUtil.getLatitude() == LocationUtil.INIT_LOCATION_DATA ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Orders category items into pages of ONE_PAGE_SIZE (10) for the two-row grid. A list shorter
     * than 10 is padded with placeholder items, added to the passed list itself, so the first page
     * is full. Each page is then reordered by onePageData. With 7 items it adds 3 placeholders and
     * makes one page; with 23 it makes pages of 10, 10 and 3. A null or empty list gives an empty
     * result.
     */
    private List<ShoppingMallClassifyModel> allPageData(List<ShoppingMallClassifyModel> list) {
        List<ShoppingMallClassifyModel> listAll = new ArrayList<ShoppingMallClassifyModel>();
        if (Arith.hasList(list)) {
            if (list.size() < ONE_PAGE_SIZE) {
                int placeholderCount = ONE_PAGE_SIZE - list.size();
                for (int i = 0; i < placeholderCount; i++) {
                    ShoppingMallClassifyModel shoppingMallClassifyModel = new ShoppingMallClassifyModel();
                    shoppingMallClassifyModel.setPlaceholder(true);
                    list.add(shoppingMallClassifyModel);
                }
            }

            // mod is the size of a short last page; length counts the pages, with one more when
            // mod is not zero.
            int mod = list.size() % ONE_PAGE_SIZE;
            int length = 0;
            if (mod == 0) {
                //余数为0
                length = list.size() / ONE_PAGE_SIZE;
            } else {
                //余数为1-9
                length = list.size() / ONE_PAGE_SIZE + 1;
            }
            for (int i = 1; i <= length; i++) {
                List<ShoppingMallClassifyModel> listPage = new ArrayList<ShoppingMallClassifyModel>();
                // The last page stops after mod items when the size is not a multiple of 10; every
                // other page takes 10.
                for (int j = (i - 1) * ONE_PAGE_SIZE; j < (i == length && mod != 0 ? (i - 1) * ONE_PAGE_SIZE + mod : i * ONE_PAGE_SIZE); j++) {
                    listPage.add(list.get(j));
                }
                listAll.addAll(onePageData(listPage));
            }
        }
        return listAll;
    }

    /**
     * Interleaves the first half of a page with the second half. For 10 items, length is 5 and the
     * order is 0,5,1,6,2,7,3,8,4,9; for 3 items, length is 2 and the order is 0,2,1. With items of
     * equal size the two-row grid alternates rows, so the first half runs along the top row.
     */
    private List<ShoppingMallClassifyModel> onePageData(List<ShoppingMallClassifyModel> list) {
        int length = list.size() / 2 + list.size() % 2;
        List<ShoppingMallClassifyModel> listAll = new ArrayList<ShoppingMallClassifyModel>();
        for (int i = 0; i < length; i++) {
            listAll.add(list.get(i));
            if (length + i < list.size()) {
                listAll.add(list.get(length + i));
            }
        }
        return listAll;
    }

    private void setGoodsAndServiceData() {
        if (mShoppingMallStoreModel != null) {
            // The block shows when either list has items, even if the active tab's list is empty.
            if ((ObjectUtils.isNotEmpty(mShoppingMallStoreModel.getGoods_classify_list()) && mShoppingMallStoreModel.getGoods_classify_list().size() > 0) || (ObjectUtils.isNotEmpty(mShoppingMallStoreModel.getService_classify_list()) && mShoppingMallStoreModel.getService_classify_list().size() > 0)) {
                mLlShoppingMallGoodsAndService.setVisibility(View.VISIBLE);
            } else {
                mLlShoppingMallGoodsAndService.setVisibility(View.GONE);
            }
            // Only the active tab's list is shown, padded and reordered by allPageData.
            if (goodsAndServiceType == GOODS) {
                mShoppingMallGoodsAndServiceAdapter.setNewData(allPageData(mShoppingMallStoreModel.getGoods_classify_list()));
            } else {
                mShoppingMallGoodsAndServiceAdapter.setNewData(allPageData(mShoppingMallStoreModel.getService_classify_list()));
            }
        } else {
            mLlShoppingMallGoodsAndService.setVisibility(View.GONE);
        }
    }

    //更新活动广告banner
    private void updataBanner() {
        // Also returns when the header's banner card has not been bound.
        if (mShoppingMallStoreModel == null || mCvShoppingMallAdvertisement == null) {
            return;
        }
        bannerList = mShoppingMallStoreModel.getAd_list();
        //更新数据
        mBannerShoppingMall.setDatas(bannerList);
        if (Arith.hasList(bannerList)) {
            mCvShoppingMallAdvertisement.setVisibility(View.VISIBLE);
        } else {
            mCvShoppingMallAdvertisement.setVisibility(View.GONE);
        }
    }

    //设置优惠券
    private void setCoupon() {
        if (mShoppingMallStoreModel == null) {
            return;
        }
        if (Arith.hasList(mShoppingMallStoreModel.getCoupon_list())) {
            mLlShoppingMallCoupon.setVisibility(View.VISIBLE);
            // The "more" link shows only when there are at least two coupons.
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

    //设置模块
    private void setModular() {
        if (mShoppingMallStoreModel == null) {
            mClShoppingMallModularFirst.setVisibility(View.GONE);
            mClShoppingMallModularSecond.setVisibility(View.GONE);
            mClShoppingMallModularThree.setVisibility(View.GONE);
            return;
        }

        // Each module shows only with enough entries for all its cards (2, 2 and 3); otherwise it
        // is hidden.
        if (Arith.hasList(mShoppingMallStoreModel.getFirst_special())) {
            if (mShoppingMallStoreModel.getFirst_special().size() >= 2) {
                mClShoppingMallModularFirst.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getFirst_special().get(0).getSpecial_img(), mImgShoppingMallModularFirst01);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getFirst_special().get(1).getSpecial_img(), mImgShoppingMallModularFirst02);
            } else {
                mClShoppingMallModularFirst.setVisibility(View.GONE);
            }
        } else {
            mClShoppingMallModularFirst.setVisibility(View.GONE);
        }

        if (Arith.hasList(mShoppingMallStoreModel.getSecond_special())) {
            if (mShoppingMallStoreModel.getSecond_special().size() >= 2) {
                mClShoppingMallModularSecond.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getSecond_special().get(0).getSpecial_img(), mImgShoppingMallModularSecond01);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getSecond_special().get(1).getSpecial_img(), mImgShoppingMallModularSecond02);
            } else {
                mClShoppingMallModularSecond.setVisibility(View.GONE);
            }
        } else {
            mClShoppingMallModularSecond.setVisibility(View.GONE);
        }

        if (Arith.hasList(mShoppingMallStoreModel.getThird_special())) {
            if (mShoppingMallStoreModel.getThird_special().size() >= 3) {
                mClShoppingMallModularThree.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getThird_special().get(0).getSpecial_img(), mImgShoppingMallModularThree01);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getThird_special().get(1).getSpecial_img(), mImgShoppingMallModularThree02);
                GlideImgManager.glideLoader(getContext(), mShoppingMallStoreModel.getThird_special().get(2).getSpecial_img(), mImgShoppingMallModularThree03);
            } else {
                mClShoppingMallModularThree.setVisibility(View.GONE);
            }
        } else {
            mClShoppingMallModularThree.setVisibility(View.GONE);
        }
    }

    @Override
    public void getStoreCustomListSuccess(List<BusinessPromotionThemeModel> list) {
        setRefreshLoadData(list);
    }

    @Override
    public void getSeckillGoodsListSuccess(SeckillModel seckillModel) {
        // The model is stored before the rebuild, and the flash-sale click reads it later.
        mSeckillModel = seckillModel;
        setSeckillViewPagerData();
    }

    @Override
    public void getLiveBroadcastListSuccess(LiveBroadcastModel liveBroadcastModel) {
        // A null result leaves the live block as it was.
        if (liveBroadcastModel == null) {
            return;
        }
        if (liveBroadcastModel.getLive_broadcast_is_show() == 1) {
            mClMyStoreLiveBroadcast.setVisibility(View.VISIBLE);
        } else {
            mClMyStoreLiveBroadcast.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(mTvMyStoreLiveBroadcastState, liveBroadcastModel.getLive_broadcast_state_show_text());
        // The state indicator shows for 101, 105 and 106 and hides for every other state.
        switch (liveBroadcastModel.getLive_broadcast_state()) {
            case 101:
                mLlMyStoreLiveBroadcastState.setVisibility(View.VISIBLE);
                break;
            case 102:
                mLlMyStoreLiveBroadcastState.setVisibility(View.GONE);
                break;
            case 103:
                mLlMyStoreLiveBroadcastState.setVisibility(View.GONE);
                break;
            case 105:
                mLlMyStoreLiveBroadcastState.setVisibility(View.VISIBLE);
                break;
            case 106:
                mLlMyStoreLiveBroadcastState.setVisibility(View.VISIBLE);
                break;
            default:
                mLlMyStoreLiveBroadcastState.setVisibility(View.GONE);
                break;
        }

        List<LiveBroadcastRoomModel> live_broadcast_list = liveBroadcastModel.getLive_broadcast_list();

        // With two or more rooms the first two fill the cards; with one room the second card is
        // blanked; with none both are blanked by passing empty strings.
        if (Arith.hasList(live_broadcast_list)) {
            if (live_broadcast_list.size() >= 2) {
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastFirst, live_broadcast_list.get(0).getThe_live_broadcast_state_show_text(),
                        mImgMyStoreLiveBroadcastFirst, live_broadcast_list.get(0).getLive_broadcast_img(), mVMyStoreLiveBroadcastFirstTranslucent50, live_broadcast_list.get(0).getThe_live_broadcast_state());
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastSecond, live_broadcast_list.get(1).getThe_live_broadcast_state_show_text(),
                        mImgMyStoreLiveBroadcastSecond, live_broadcast_list.get(1).getLive_broadcast_img(), mVMyStoreLiveBroadcastSecondTranslucent50, live_broadcast_list.get(1).getThe_live_broadcast_state());
            } else {
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastFirst, live_broadcast_list.get(0).getThe_live_broadcast_state_show_text(),
                        mImgMyStoreLiveBroadcastFirst, live_broadcast_list.get(0).getLive_broadcast_img(), mVMyStoreLiveBroadcastFirstTranslucent50, live_broadcast_list.get(0).getThe_live_broadcast_state());
                setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastSecond, "", mImgMyStoreLiveBroadcastSecond, "", mVMyStoreLiveBroadcastSecondTranslucent50, "");
            }
        } else {
            setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastFirst, "", mImgMyStoreLiveBroadcastFirst, "", mVMyStoreLiveBroadcastFirstTranslucent50, "");
            setLiveBroadcastRoomView(mTvMyStoreLiveBroadcastSecond, "", mImgMyStoreLiveBroadcastSecond, "", mVMyStoreLiveBroadcastSecondTranslucent50, "");
        }
    }

    @Override
    public void getBcCouponsSuccess(String canUse, String userReceiveCouponId, int position) {
        // AssistUtils.afterTakeCoupon always runs first; the item changes only when canUse is "2"
        // and a received-coupon id came back.
        AssistUtils.afterTakeCoupon(canUse, "", true, false);
        if ("2".equals(canUse) && ObjectUtils.isNotEmpty(userReceiveCouponId)) {
            CouponListModel couponListModel = mShoppingMallCouponAdapter.getItem(position);
            // can_use becomes 1, so the next tap on the button opens the coupon's goods instead of
            // claiming it again.
            couponListModel.setCan_use(1);
            couponListModel.setUser_receive_coupon_id(userReceiveCouponId);
            mShoppingMallCouponAdapter.notifyItemChanged(position);
        }
    }

    private void userCarList() {
        // The result arrives in userCarListSuccess.
        recyclerPresenter.userCarList(1, "1");
    }

    @Override
    public void userCarListSuccess(List<ICarArchivesModel> list) {
        // Fills the card first, then decides whether it shows at all.
        setIcarChives(list);
        isShowICar();
    }

    private void setIcarChives(List<ICarArchivesModel> iCarArchivesModelList) {
        ICarArchivesModel iCarArchivesModel = getICarArchivesModel(iCarArchivesModelList);
        setIcarChive(iCarArchivesModel);
    }

    private void setIcarChive(ICarArchivesModel iCarArchivesModel) {
        // The filled state needs both a login and a car marked as last chosen; otherwise the card
        // shows the add-car prompt. Logout reaches here with null.
        if (UserServiceUtil.isLogin() && iCarArchivesModel != null) {
            mLlIcarChivesNo.setVisibility(View.VISIBLE);
            mTvIcarChivesTipContent.setVisibility(View.GONE);
            GlideImgManager.glideLoader(getContext(), iCarArchivesModel.getCar_logo(), mImgIcarChivesIcon);
            ViewSetTextUtils.setTextViewText(mTvIcarChivesName, iCarArchivesModel.getModel_name());
            // The plate prefix is built from the short name and the letter name.
            ViewSetTextUtils.setTextViewText(mTvIcarChivesNoPrefix, iCarArchivesModel.getShort_name(), iCarArchivesModel.getLetter_name());
            ViewSetTextUtils.setTextViewText(mTvIcarChivesNo, iCarArchivesModel.getCars_num());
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
     * The card shows only when UserServiceUtil.isShowShoppingMallCarArchives() and
     * ShowICarTipUtil.isShow() both return true.
     */
    private void isShowICar() {
        //是否显示爱车提示
        if (UserServiceUtil.isShowShoppingMallCarArchives() && ShowICarTipUtil.isShow()) {
            mCwIcArchives.setVisibility(View.VISIBLE);
        } else {
            mCwIcArchives.setVisibility(View.GONE);
        }
    }

    /**
     * 101=直播中 102=直播未开始 103=直播已结束 104=暂无直播间  105=回放中 106=回放未开始
     */
    private void setLiveBroadcastRoomView(TextView textView, String liveBroadcastStateTip, ImageView imageView, String liveBroadcastImg, View translucent, String liveBroadcastState) {
        // An empty tip hides the label, but the label background and the overlay still follow the
        // state.
        if (!TextUtils.isEmpty(liveBroadcastStateTip)) {
            textView.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(textView, liveBroadcastStateTip);
        } else {
            textView.setVisibility(View.GONE);
        }
        // Callers pass "" for an empty card, which falls to default. Only "103" shows the
        // translucent overlay; "102" gets a blue background, "103" a blue gradient, and every
        // other state red.
        switch (liveBroadcastState) {
            case "101": //直播中
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                translucent.setVisibility(View.GONE);
                break;
            case "102": //直播未开始
                textView.setBackgroundResource(R.drawable.rectangle_blue_no_line_radius_lefttop_bottomright_10dp);
                translucent.setVisibility(View.GONE);
                break;
            case "103": //直播已结束
                textView.setBackgroundResource(R.drawable.gradient_blue_no_line_radius_lefttop_bottomright_10dp);
                translucent.setVisibility(View.VISIBLE);
                break;
            case "105": //回放中
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                translucent.setVisibility(View.GONE);
                break;
            case "106": //回放未开始
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                translucent.setVisibility(View.GONE);
                break;
            default:
                textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_lefttop_bottomright_10dp);
                translucent.setVisibility(View.GONE);
                break;
        }
        // With no image URL the empty live-broadcast icon is shown.
        if (!TextUtils.isEmpty(liveBroadcastImg)) {
            GlideImgManager.glideLoader(getContext(), liveBroadcastImg, imageView);
        } else {
            imageView.setImageResource(R.mipmap.icon_live_broadcast_null);
        }
    }


    @Override
    public void onDestroy() {
        // Stops the countdown before super.onDestroy, so it no longer posts updates through this
        // fragment's activity.
        if (mSeckillCountDownUtil != null) {
            mSeckillCountDownUtil.stopTimeDisposable();
        }

        super.onDestroy();
    }

    @Override
    public void getH5TokenSuccess(PhpUserModel phpUserModel, String activityId, String activityH5Url) {
        // Builds the web-view payload from the store id, the activity id passed through getH5Token
        // and the token and user id in the response, then opens the activity URL.
        WebSeckillModel webSeckillModel = new WebSeckillModel();
        webSeckillModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
        webSeckillModel.setActivity_id(activityId);
        webSeckillModel.setToken(phpUserModel.getH5_token());
        webSeckillModel.setUser_id(phpUserModel.getUser_id());
        CurrencyWebViewActivity.start(getContext(), activityH5Url, 1, webSeckillModel);
    }

    public boolean isCanLoadData() {
        return isCanLoadData;
    }

    /**
     * Triggers an auto refresh whenever the body list is empty, whether the gate is set to true or
     * false; with data present, only the gate changes.
     */
    public void setCanLoadData(boolean canLoadData) {
        isCanLoadData = canLoadData;
        if (!Arith.hasList(getListAll())) {
            autoRefreshNoAnimation();
        }
    }

    private void initFragment() {

    }

    /**
     * Gate read by loadData; it stays false until setCanLoadData changes it.
     */
    private boolean isCanLoadData = false;

    /**
     * Number of category items per page in the header grid, used by allPageData.
     */
    private final int ONE_PAGE_SIZE = 10;

}

/*
 * Runs the home tab for the user's chosen store. It first picks a store state from the saved store
 * ids and the saved location, then shows either the full store page or a single message page for
 * the other states. On the full page, firstLoad sends several presenter requests, and each success
 * callback fills one part of a header that sits above a two-column goods grid. Shared fields such
 * as storeState, carProductsType, isMatching and iCarArchivesList carry state between clicks,
 * callbacks and local broadcasts. Views exist only after initShowView has inflated the bound-store
 * layout, and no data loads until setCanLoadData(true) is called.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.car.car_im_view_ibrary.bean.SstoreUserClientModel;
import com.car.car_im_view_ibrary.presenter.contact.GetSstoreUserClientContact;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.baidu_map_utils.UploadLocationService;
import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.bridevio.icar.mvp.data.bean.CarMaintenanceModel;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.HomePageMainInformationModel;
import com.bridevio.icar.mvp.data.bean.HomePageRecommendationServiceModel;
import com.bridevio.icar.mvp.data.bean.HomePageServiceModel;
import com.bridevio.icar.mvp.data.bean.HomePageTypeModel;
import com.bridevio.icar.mvp.data.bean.ICarArchivesInfoModel;
import com.bridevio.icar.mvp.data.bean.LuckDrawModel;
import com.bridevio.icar.mvp.data.bean.MyStoreIconInfoModel;
import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.bridevio.icar.mvp.data.bean.ShowCarDialogModel;
import com.bridevio.icar.mvp.data.bean.WebSeckillModel;
import com.bridevio.icar.mvp.presenter.contact.AdvertisementContact;
import com.bridevio.icar.mvp.presenter.contact.ClickAdvertisementHandleContact;
import com.bridevio.icar.mvp.presenter.contact.MyStoreContact;
import com.bridevio.icar.mvp.presenter.contact.ShowCarContact;
import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.presenter.presenter.AdvertisementPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ClickAdvertisementHandlePresenter;
import com.bridevio.icar.mvp.presenter.presenter.MyStorePresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShowCarPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesEditActivity;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.my.ChatActivity;
import com.bridevio.icar.mvp.ui.activity.my.MessageDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.NearbyStoreActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.SwitchStoreActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferListActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceListActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ConfirmOrderActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsListActivity;
import com.bridevio.icar.mvp.ui.adapter.HomePageServiceAdapter;
import com.bridevio.icar.mvp.ui.adapter.HomeServicePlanAdapter;
import com.bridevio.icar.mvp.ui.adapter.IconEntranceAdapter;
import com.bridevio.icar.mvp.ui.adapter.MyStoreBindCompletedGoodsAdapter;
import com.bridevio.icar.mvp.ui.adapter.banner.BannerAdImageAdapter;
import com.bridevio.icar.mvp.ui.dialog.MainAdvertisementDialog;
import com.bridevio.icar.mvp.ui.dialog.ShowCarDataDialog;
import com.bridevio.icar.mvp.ui.popup_window.SwitchCarArchivesWindow;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.ui.view.VerticalTextview;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.CommonDividerItemDecoration;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.bridevio.icar.mvp.utils.GpsUtil;
import com.bridevio.icar.mvp.utils.JumpMiniProgramUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.bridevio.im.entity.UserInfo;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.bean.IconEntranceModel;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.welbetix.public_library.mvp.ui.activity.base.pages.FragmentDataModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.example.mvplibrary.view.easy_refresh_layout.LoadModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function:首页
 */
public class MyStoreFragment extends BaseFragment<MyStoreContact.presenter> implements View.OnClickListener, MyStoreContact.view, CallPhoneContact.view, StartGuideContact.view, GetSstoreUserClientContact.view, AdvertisementContact.view, ClickAdvertisementHandleContact.view, ShowCarContact.view {
    private static final String TAG = MyStoreFragment.class.getSimpleName();
    /**
     * Keys for the arguments bundle built in newInstance. SSTORE_ID and WECHAT_SSTORE_ID are also
     * the extra names that the select_store_go_my_store broadcast is read with in the receiver
     * below.
     */
    public static final String FRAGMENT_PAGE = "fragment_page";
    public static final String FRAGMENT_DATA = "fragment_data";
    public static final String SSTORE_ID = "sstore_id";
    public static final String WECHAT_SSTORE_ID = "wehcat_sstore_id";

    /**
     * Created in init and used by sendLocation to request both location permissions together, so
     * it must exist before any location button can be tapped.
     */
    private RxPermissions rxPermissions;
    /**
     * Request code for the system location settings screen started from sendLocation;
     * onActivityResult compares against it so that returning from settings runs getLocation again.
     */
    private final int OPEN_SETTING_GPS = 875;
    /*****************
     * View
     *****************/
    private Dialog mDialog;
    private View dialogView;
    /**
     * Host container whose only child is swapped by initShowView and setStoreOrtherState, so at
     * most one state layout is attached at a time and every view field belongs to the layout added
     * last.
     */
    private LinearLayout ll_my_store;
    /*************
     * 未授权位置展示页
     ************/
    //背景
    private ImageView mImgMyStoreOtherState;
    //文字
    private TextView mTvMyStoreOtherStateTip;
    //授权
    private TextView mTvMyStoreOtherStateEmpower;

    /*************
     * 门店绑定完成展示页
     ************/
    //ConstraintLayout
    private ConstraintLayout mClMyStore;
    //门店信息
    private LinearLayout mLlHomePageDetailsTitle;
    private LinearLayout mLlHomePageDetailsTitleSwitchStore;
    private LinearLayout mLlHomePageDetailsTitleModel;
    private TextView mTvHomePageDetailsTitleStoreName;
    private TextView mTvHomePageDetailsTitleModel;
    //RecyclerView
    private RecyclerView mRvMyStoreBindCompleted;
    private EasyRefreshLayout mEasyRefreshLayout;
    private ConstraintLayout mClHomePageDetailsContent;
    //抽奖活动
    private ImageView mImgLotteryActivity;
    private ImageView mImgBecomeDistributor;
    //导航悬停部分
    private LinearLayout mLlHomePageDetailsNavigationSuspension;
    //导航悬停
    private LinearLayout mLlCarProductsMaintainSuspension;
    /**
     * Floating copies of the three product tabs, found in the page layout by
     * findViewByBindCompleted. setCarProductsButton restyles them together with the header copies,
     * so both bars always show the same selected tab.
     */
    private TextView mTvCarProductsMaintainSuspension;
    private View mVCarProductsMaintainSuspension;
    private LinearLayout mLlCarProductsCosmetologySuspension;
    private TextView mTvCarProductsCosmetologySuspension;
    private View mVCarProductsCosmetologySuspension;
    private LinearLayout mLlCarProductsMoreSuspension;
    private TextView mTvCarProductsMoreSuspension;
    private View mVCarProductsMoreSuspension;
    /**********************
     * 门店绑定完成展示页头部部分
     *********************/
    private LinearLayout mLlHomePageDetailsIcar;
    //是否有爱车
    private ImageView mImgHomePageDetailsCarIcon;
    private TextView mTvHomePageDetailsNo;
    //是否有爱车（编辑）
    private LinearLayout mLlHomePageDetailsCarEdit;
    //是否有爱车（切换）
    private LinearLayout mLlHomePageDetailsCarSwitch;
    //是否有爱车（添加）
    private TextView mTvHomePageDetailsCarAdd;
    //车信息
    private TextView mTvHomePageDetailsCarModel;
    //没有公里数据的
    private LinearLayout mLlHomePageDetailsCarMileageNotData;
    //有公里数据的
    private LinearLayout mLlHomePageDetailsCarMileage;
    private TextView mTvHomePageDetailsCarMileage;
    //没有洗车数据的
    private LinearLayout mLlHomePageDetailsCarWashNotData;
    //有洗车的数据
    private LinearLayout mLlHomePageDetailsCarWash;
    private TextView mTvHomePageDetailsCarWashStatus;
    private TextView mTvHomePageDetailsCarWashText;
    private TextView mTvHomePageDetailsCarWashLastDay;
    private LinearLayout mLlHomePageDetailsCarVehicleRecords;
    private LinearLayout mLlHomePageDetailsCarVehicleInspectionReport;
    private View mVHomePageDetailsNewRead;
    private LinearLayout mLlHomePageDetailsCarShow;
    private ConstraintLayout mClHomePageDetailsVehicleDetection;
    private ImageView mImgHomePageDetailsVehicleDetection;
    private ImageView mImgHomePageDetailsMakeStore;
    private ImageView mImgHomePageDetailsDoMaintenance;
    //待办提醒
    private LinearLayout mLlHomePageDetailsToDoReminder;
    /**
     * Scrolling reminder ticker filled by setToDoReminder; onResume restarts its scrolling and
     * onPause stops it, and both check for null because it exists only in the bound-store layout.
     */
    private VerticalTextview mTvHomePageDetailsToDoReminder;
    //广告
    private Banner mBannerMyStoreAdvertisement;
    private CardView mCvBannerMyStoreAdvertisement;
    private FrameLayout mFlAdContainer;
    //预约保养
    private LinearLayout mLlHomePageDetailsActivity;
    private LinearLayout mLlDotDefault;
    private TextView mTvSpecialOfferDetailsActivityContentText;
    private ImageView mImgHomePageDetailsCard;
    private ImageView mImgHomePageDetailsCardTag;
    private TextView mTvHomePageDetailsActivityTitle;
    private RecyclerView mRvHomePageDetailsActivity;
    private TextView mTvHomePageDetailsPrice;
    private TextView mTvHomePageDetailsOriginalPrice;
    private FluidLayout mFlHomePageDetailsCoupon;
    private TextView mTvHomePageDetailsSnapUp;
    //门店头部工具
    private LinearLayout mLlHomePageDetailsTool;
    private TextView mTvHomePageDetailsToolText;
    private RecyclerView mRvMyStoreHeadIcon;
    private FrameLayout mFlScrollLine;
    private View mVScrollLine;
    private LinearLayout mLlHomePageDetailsTopic;
    private LinearLayout mLlHomePageDetailsTopicTitle;
    private LinearLayout mLlHomePageDetailsTopicContent;
    private TextView mTvHomePageDetailsHotTopic;
    private TextView mTvHomePageDetailsTopicName;
    private TextView mTvHomePageDetailsTopicType;
    private TextView mTvHomePageDetailsTopicTime;
    private ImageView mImgHomePageDetailsTopic;

    //车品选择栏
    private LinearLayout mLlCarProductsMaintain;
    private TextView mTvCarProductsMaintain;
    private View mVCarProductsMaintain;
    private LinearLayout mLlCarProductsCosmetology;
    private TextView mTvCarProductsCosmetology;
    private View mVCarProductsCosmetology;
    private LinearLayout mLlCarProductsMore;
    private TextView mTvCarProductsMore;
    private View mVCarProductsMore;
    //车品选择
    private LinearLayout mLlHomePageDetailsCarProducts;
    //特价活动
    private ConstraintLayout mClHomePageDetailsActivity;
    //子类别
    private ConstraintLayout mClHomePageDetailsSort;
    private CardView mCvHomePageDetailsActivityLeft;
    private ImageView mImgHomePageDetailsActivityLeft;
    private CardView mCvHomePageDetailsActivityRight;
    private ImageView mImgHomePageDetailsActivityRight;
    private TextView mTvHomePageDetailsSortFirst;
    private ImageView mIvHomePageDetailsSortFirst;
    private TextView mTvHomePageDetailsSortSecond;
    private ImageView mIvHomePageDetailsSortSecond;
    private TextView mTvHomePageDetailsSortThree;
    private ImageView mIvHomePageDetailsSortThree;
    private LinearLayout mLlHomePageDetailsSortMore;
    //主服务列表
    private RecyclerView mRvHomePageDetailsService;
    /**
     * Adapter for the services of the selected subcategory. initServiceRecycler creates it and
     * selectSubcategory replaces its data, so it must exist before the first recommendation
     * response arrives.
     */
    private HomePageServiceAdapter mHomePageServiceAdapter;
    //暂无内容
    private AppCompatTextView mTvNoData;
    //推荐车品
    private LinearLayout mLlHomePageDetailsRecommendGoods;
    private LinearLayout mLlHomePageDetailsRecommendGoodsScreen;
    private TextView mTvHomePageDetailsRecommendGoodsScreen;
    private ImageView mIvCarWashQuestion;
    private ImageView mIvCarWashQuestionDefault;

    /***********************
     * 门店商品列表
     ***********************/
    /**
     * 门店绑定完成商品列表
     */
    private MyStoreBindCompletedGoodsAdapter mMyStoreBindCompletedGoodsAdapter;
    /**
     * Footer views from getStoreBindCompletedGoodsFootView. The goods callbacks hide the footer's
     * list part whenever the goods list is empty or the request fails.
     */
    private LinearLayout mLlGoodsLoadMore;
    private TextView mTvGoodsLoadMore;
    private LinearLayout mLlFootGoodsList;
    /**
     * Two-span staggered manager of the goods grid. setCarProductsButton scrolls through it to
     * bring the product tabs to the top, so it must be assigned before the header is built.
     */
    StaggeredGridLayoutManager layoutManager;

    /**
     * 门店头部icon入口
     */
    private IconEntranceAdapter mIconEntranceAdapter;

    /*****************
     * Model
     *****************/
    //门店绑定完成
    private final int STORE_BIND_COMPLETED = 0;
    //推荐门店
    private final int STORE_RECOMMEND = 1;
    //未授权位置
    private final int STORE_NOT_LOCATION = 2;
    //下架门店
    private final int STORE_LOWER_SHELF = 3;
    //门店空
    private final int STORE_NULL = 4;
    //车品保养
    private final int MAINTAIN_TYPE = 0;
    //车品美容
    private final int COSMETOLOGY_TYPE = 1;
    //车品更多
    private final int MORE_TYPE = 2;
    //匹配车型
    private final int MATCHING = 1;
    private final int NOT_MATCHING = 0;
    /**
     * Latest icon-info response. The lottery, distributor and lottery-result handlers read it and
     * do nothing while it is null, that is, until getIconInfoSuccess has run once.
     */
    private MyStoreIconInfoModel mMyStoreIconInfoModel;
    /**
     * Store details from getSsotreIntroduceSuccess. It is null until that callback runs and again
     * after a logout broadcast; setCanLoadData reloads only while it is null, and goods taps are
     * ignored while it is null.
     */
    private StoreModel mStoreModel;
    /**
     * One of STORE_BIND_COMPLETED(0), STORE_RECOMMEND(1), STORE_NOT_LOCATION(2),
     * STORE_LOWER_SHELF(3) or STORE_NULL(4). firstLoad only requests data while it is 0.
     */
    private int storeState = STORE_BIND_COMPLETED;
    /**
     * Backing list for the goods grid. Each goods response clears and refills it and hands it to
     * the adapter, so the grid always shows one response's goods only.
     */
    private List goodsModelList = new ArrayList<>();
    /**
     * Selected product tab: MAINTAIN_TYPE, COSMETOLOGY_TYPE or MORE_TYPE. It is sent with both the
     * goods and the recommendation requests, and MORE_TYPE skips the subcategories and the
     * activity images.
     */
    private int carProductsType = MAINTAIN_TYPE;
    /**
     * Subcategories from the last recommendation response. Only the first three get buttons, and
     * selectSubcategory indexes into this list, so a position past its size is ignored there.
     */
    private List<HomePageTypeModel> carProductsList = new ArrayList<>();
    /**
     * Cate id of the selected subcategory, converted to a number when the more link opens the
     * service list; it stays empty until a subcategory has been selected.
     */
    private String subcategoryId = "";
    /**
     * Icon grid sizing, with mSpanCount icons per row and mSpanColumn rows. More than 4 × 2 = 8
     * icons switches setUtilities to a sideways-scrolling two-row grid with a scroll indicator.
     */
    private int mSpanCount = 4;
    private int mSpanColumn = 2;
    /**
     * Category id from the last recommendation response; the footer's load-more link passes it to
     * the goods list screen.
     */
    private String mCateId = "";
    /**
     * MATCHING or NOT_MATCHING, sent as the second argument of the goods request.
     * setRecommendGoodsScreenStatus sets it from the chosen car and setRecommendGoodsScreenStyle
     * flips it.
     */
    private int isMatching = NOT_MATCHING;
    /**
     * The user's car archives from userCarListSuccess. It is reordered in place after a car is
     * chosen, getICarArchivesModel searches it, and showWindow hands it to the switch window.
     */
    private List<ICarArchivesModel> iCarArchivesList = new ArrayList<>();
    /**
     * Load gate set by setCanLoadData; initStoreState and firstLoad both return without doing
     * anything while it is false.
     */
    private boolean isCanLoadData;
    /**
     * Latest home-page main information. Most car-related click handlers read car_info from it,
     * and hasCarArchives treats a null model as having no car.
     */
    private HomePageMainInformationModel mHomePageMainInformationModel;
    /**
     * When true, the next userCarListSuccess opens the switch window once and then resets the
     * flag.
     */
    private boolean isShowCarArchivesWindow = false;
    private SwitchCarArchivesWindow mSwitchCarArchivesWindow;
    private ICarArchivesModel mICarArchivesModel;
    private List<HomePageMainInformationModel.UtilitiesModel> iconEntranceList = new ArrayList<>();
    /**
     * Activities from the last recommendation response. The left image opens the first entry and
     * the right image the second, and both images show only when there are at least two entries.
     */
    private List<HomePageRecommendationServiceModel.RecommendationActivityModel> activity_list;
    private int scrollLastEndX = 0;
    /**
     * Banner data. Each type "2" advertisement response replaces the whole list, and the banner
     * click listener reads it by position.
     */
    private List<AdvertisementModel> bannerList = new ArrayList<>();
    /**
     * Builds the fragment with its page index and a serializable data model in the arguments
     * bundle, stored under FRAGMENT_PAGE and FRAGMENT_DATA.
     */
    public static MyStoreFragment newInstance(int index, FragmentDataModel fragmentDataModel) {
        Bundle bundle = new Bundle();
        //传入当前页
        bundle.putInt(FRAGMENT_PAGE, index);
        //传入数据
        bundle.putSerializable(FRAGMENT_DATA, fragmentDataModel);

        MyStoreFragment myStoreFragment = new MyStoreFragment();
        //setArguments()传值：bundle
        myStoreFragment.setArguments(bundle);
        return myStoreFragment;
    }

    @Override
    public MyStoreContact.presenter initPresenter() {
        // The base class keeps this as presenter. The store, icon, main-information, goods,
        // recommendation, car-list and car-choice requests all go through it, and its results come
        // back to the view methods below.
        return new MyStorePresenter(this);
    }


    /**
     * First popup advertisement of the last type "1" response; the popup's click listener reads
     * this field at tap time.
     */
    private AdvertisementModel mAdvertisementModel;
    /*********************
     * Presenter
     *********************/
    @Override
    protected void init() {
        // The side presenters are created before initStoreState runs, because firstLoad uses the
        // advertisement presenter as soon as loading is allowed.
        rxPermissions = new RxPermissions(this);
        mClickAdvertisementHandlePresenter = new ClickAdvertisementHandlePresenter(this);
        mAdvertisementPresenter = new AdvertisementPresenter(this);
        mAdvertisementPresenter.setContext(mContext);
        showCarPresenter = new ShowCarPresenter(this);
        showCarPresenter.setContext(mContext);
        // Host container from the fragment's content layout; every state layout is added into it.
        ll_my_store = view.findViewById(R.id.ll_my_store);
        //无数据-点击
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty, error and no-network retries all rerun firstLoad, which requests every
                // section again for the saved store.
                firstLoad();
            }
        });
        //获取数据失败-点击
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoad();
            }
        });
        //无网络-点击
        setNetworkErrorAgainGetDataClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLoad();
            }
        });
        // For a logged-in user with no saved store id, the user's own wechat store id is copied
        // in, so initStoreState can then pick the bound-store state.
        if (UserServiceUtil.isLogin()) {
            if (!WechatStoreIdUtil.isTrue() && ObjectUtils.isNotEmpty(UserServiceUtil.getUser().getWechat_sstore_id())) {
                WechatStoreIdUtil.setWechatSstoreId(UserServiceUtil.getUser().getWechat_sstore_id());
            }
        }

        // Does nothing until setCanLoadData(true) has been called, because initStoreState checks
        // the same flag.
        initStoreState();
    }

    /**
     * 刷新微信ID
     *
     * @param wechatSstoreId
     * @param sstoreId
     */
    private void refreshWehcatSstoreId(int wechatSstoreId, int sstoreId) {
        //微信门店ID
        WechatStoreIdUtil.setWechatSstoreId(wechatSstoreId);
        //门店ID
        WechatStoreIdUtil.setSstoreId(sstoreId);
    }



    /**
     * 上拉加载，下拉刷新
     *
     * @return
     */
    private EasyRefreshLayout.EasyEvent getEasyEvent() {
        // Load-more does nothing because the layout is set to LoadModel.NONE. A pull to refresh
        // reruns firstLoad, and the refresh indicator is stopped by the main-information success
        // or by one of the failure callbacks.
        return new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                L.i("刷新");
                firstLoad();
            }
        };
    }

    /***************
     * 门店绑定完成
     ****************/

    /**
     * ViewByBindCompleted
     *
     * @param view
     */
    private void findViewByBindCompleted(View view) {
        // Finds the page-level views of the bound-store layout. The header is inflated separately
        // and is not yet added when these lookups run, so the car-products ids below resolve to
        // the floating copies in this layout.
        mClHomePageDetailsContent = view.findViewById(R.id.cl_home_page_details_content);
        mLlHomePageDetailsTitle = view.findViewById(R.id.ll_home_page_details_title);
        mLlHomePageDetailsTitleSwitchStore = view.findViewById(R.id.ll_home_page_details_title_switch_store);
        mLlHomePageDetailsTitleModel = view.findViewById(R.id.ll_home_page_details_title_model);
        mTvHomePageDetailsTitleStoreName = view.findViewById(R.id.tv_home_page_details_title_store_name);
        mTvHomePageDetailsTitleModel = view.findViewById(R.id.tv_home_page_details_title_model);
        mRvMyStoreBindCompleted = view.findViewById(R.id.rv_my_store_bind_completed);
        mEasyRefreshLayout = view.findViewById(R.id.easyRefreshLayout);
        mImgLotteryActivity = view.findViewById(R.id.img_lottery_activity);
        mImgBecomeDistributor = view.findViewById(R.id.img_become_distributor);

        mLlHomePageDetailsNavigationSuspension = view.findViewById(R.id.ll_home_page_details_navigation_suspension);
        mLlCarProductsMaintainSuspension = view.findViewById(R.id.ll_car_products_maintain);
        mTvCarProductsMaintainSuspension = view.findViewById(R.id.tv_car_products_maintain);
        mVCarProductsMaintainSuspension = view.findViewById(R.id.v_car_products_maintain);
        mLlCarProductsCosmetologySuspension = view.findViewById(R.id.ll_car_products_cosmetology);
        mTvCarProductsCosmetologySuspension = view.findViewById(R.id.tv_car_products_cosmetology);
        mVCarProductsCosmetologySuspension = view.findViewById(R.id.v_car_products_cosmetology);
        mLlCarProductsMoreSuspension = view.findViewById(R.id.ll_car_products_more);
        mTvCarProductsMoreSuspension = view.findViewById(R.id.tv_car_products_more);
        mVCarProductsMoreSuspension = view.findViewById(R.id.v_car_products_more);
        // The floating and header tabs share ids, so onClick handles a tap on either through the
        // same cases.
        mLlCarProductsMaintainSuspension.setOnClickListener(this);
        mLlCarProductsCosmetologySuspension.setOnClickListener(this);
        mLlCarProductsMoreSuspension.setOnClickListener(this);

        mImgLotteryActivity.setOnClickListener(this);//抽奖活动
        mImgBecomeDistributor.setOnClickListener(this);//成为分销员
        mLlHomePageDetailsTitleSwitchStore.setOnClickListener(this);//门店名-切换门店
        mLlHomePageDetailsTitleModel.setOnClickListener(this);//门店名-切换车档

        // Only pull-to-refresh is wired. Load-more is disabled, so the grid fills only from goods
        // responses.
        mEasyRefreshLayout.addEasyEvent(getEasyEvent());
        mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);//不加载

        // The grid manager must exist before the header is added, because building the header
        // calls setCarProductsButton, which scrolls through layoutManager.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRvMyStoreBindCompleted.setLayoutManager(layoutManager);
        // Item animations are off so the grid does not animate when setNewData swaps in a whole
        // new goods list.
        mRvMyStoreBindCompleted.setItemAnimator(null);
        // Adds 10dp of spacing each way between grid cells, converted to pixels.
        mRvMyStoreBindCompleted.addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(getContext(), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10)));
        // The header holds every section above the goods and the footer holds the load-more link.
        // Both are built once each time the bound-store layout is inflated.
        mMyStoreBindCompletedGoodsAdapter = new MyStoreBindCompletedGoodsAdapter(true);
        mRvMyStoreBindCompleted.setAdapter(mMyStoreBindCompletedGoodsAdapter);
        //添加头部
        mMyStoreBindCompletedGoodsAdapter.addHeaderView(getStoreBindCompletedGoodsHeadView());
        //添加尾部
        mMyStoreBindCompletedGoodsAdapter.addFooterView(getStoreBindCompletedGoodsFootView());
        //列表点击事件
        mMyStoreBindCompletedGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goods details need the store id, so taps made before the store details have
                // arrived are ignored.
                if (mStoreModel == null) {
                    return;
                }
                GoodsDetailsActivity.start(getContext(), mStoreModel.getSstore_id(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_type(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getGoods_id(), mMyStoreBindCompletedGoodsAdapter.getItem(position).getSpu_id(), "");
            }
        });
        mRvMyStoreBindCompleted.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position 0 is the header. Once it has scrolled past the top of the car-products
                // bar, the floating copy appears: with the header's top at -500 and the bar 450
                // down inside it, 500 >= 450, so it shows. A first item after 0 means the header
                // is off screen.
                super.onScrolled(recyclerView, dx, dy);
                //显示的第一条item的index
                int visibleTopFirstItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                //显示第一条item的子view在h-recyclerView中的顶部y位置
                int top = recyclerView.getChildAt(0).getTop();
                //当头部范围完全滑出屏幕时，则出现悬停部分
                if (visibleTopFirstItem > 0 || (visibleTopFirstItem == 0 && -top >= mLlHomePageDetailsCarProducts.getTop())) {
                    mLlHomePageDetailsNavigationSuspension.setVisibility(View.VISIBLE);
                } else {
                    mLlHomePageDetailsNavigationSuspension.setVisibility(View.GONE);
                }
                //当门店icar范围完全滑出屏幕时，则出现调起，切换部分
                if (visibleTopFirstItem > 0 || (visibleTopFirstItem == 0 && -top >= mLlHomePageDetailsIcar.getBottom())) {
                    // The same test against the bottom of the car card shows the title's car-model
                    // switcher only after the card has scrolled away; INVISIBLE keeps its space in
                    // the title row.
                    mLlHomePageDetailsTitleModel.setVisibility(View.VISIBLE);
                } else {
                    mLlHomePageDetailsTitleModel.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /**
     * 头部视图
     */
    private View getStoreBindCompletedGoodsHeadView() {
        // Inflated without a parent so it can be given to the adapter as a header. All header
        // fields are set here and stay valid only while this bound-store layout is shown.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_head_my_store_bind_completed, null);
        mClMyStore = headView.findViewById(R.id.cl_my_store);
        //是否有爱车
        mLlHomePageDetailsIcar = headView.findViewById(R.id.ll_home_page_details_icar);
        mImgHomePageDetailsCarIcon = headView.findViewById(R.id.img_home_page_details_car_icon);
        mTvHomePageDetailsNo = headView.findViewById(R.id.tv_home_page_details_no);
        //是否有爱车（编辑）
        mLlHomePageDetailsCarEdit = headView.findViewById(R.id.ll_home_page_details_car_edit);
        //是否有爱车（切换）
        mLlHomePageDetailsCarSwitch = headView.findViewById(R.id.ll_home_page_details_car_switch);
        //是否有爱车（添加）
        mTvHomePageDetailsCarAdd = headView.findViewById(R.id.tv_home_page_details_car_add);
        //车信息
        mTvHomePageDetailsCarModel = headView.findViewById(R.id.tv_home_page_details_car_model);
        //没有公里数据的
        mLlHomePageDetailsCarMileageNotData = headView.findViewById(R.id.ll_home_page_details_car_mileage_not_data);
        //有公里数据的
        mLlHomePageDetailsCarMileage = headView.findViewById(R.id.ll_home_page_details_car_mileage);
        mTvHomePageDetailsCarMileage = headView.findViewById(R.id.tv_home_page_details_car_mileage);
        //没有洗车数据的
        mLlHomePageDetailsCarWashNotData = headView.findViewById(R.id.ll_home_page_details_car_wash_not_data);
        //有洗车的数据
        mLlHomePageDetailsCarWash = headView.findViewById(R.id.ll_home_page_details_car_wash);
        mTvHomePageDetailsCarWashStatus = headView.findViewById(R.id.tv_home_page_details_car_wash_status);
        mTvHomePageDetailsCarWashText = headView.findViewById(R.id.tv_home_page_details_car_wash_text);
        mTvHomePageDetailsCarWashLastDay = headView.findViewById(R.id.tv_home_page_details_car_wash_last_day);
        mLlHomePageDetailsCarVehicleRecords = headView.findViewById(R.id.ll_home_page_details_car_vehicle_records);
        mLlHomePageDetailsCarVehicleInspectionReport = headView.findViewById(R.id.ll_home_page_details_car_vehicle_inspection_report);
        mVHomePageDetailsNewRead = headView.findViewById(R.id.v_home_page_details_new_read);
        mLlHomePageDetailsCarShow = headView.findViewById(R.id.ll_home_page_details_car_show);
        mClHomePageDetailsVehicleDetection = headView.findViewById(R.id.cl_home_page_details_vehicle_detection);
        mImgHomePageDetailsVehicleDetection = headView.findViewById(R.id.img_home_page_details_vehicle_detection);
        mImgHomePageDetailsMakeStore = headView.findViewById(R.id.img_home_page_details_make_store);
        mImgHomePageDetailsDoMaintenance = headView.findViewById(R.id.img_home_page_details_do_maintenance);
        //代办提醒
        mLlHomePageDetailsToDoReminder = headView.findViewById(R.id.ll_home_page_details_to_do_reminder);
        mTvHomePageDetailsToDoReminder = headView.findViewById(R.id.tv_home_page_details_to_do_reminder);
        //广告
        mCvBannerMyStoreAdvertisement = headView.findViewById(R.id.cv_banner_my_store_advertisement);
        mBannerMyStoreAdvertisement = headView.findViewById(R.id.banner_my_store_advertisement);
        mFlAdContainer = headView.findViewById(R.id.fl_ad_container);
        //预约保养
        mLlHomePageDetailsActivity = headView.findViewById(R.id.ll_home_page_details_activity);
        mLlDotDefault = headView.findViewById(R.id.ll_dot_default);
        mTvSpecialOfferDetailsActivityContentText = headView.findViewById(R.id.tv_special_offer_details_activity_content_text);
        mImgHomePageDetailsCard = headView.findViewById(R.id.img_home_page_details_card);
        mImgHomePageDetailsCardTag = headView.findViewById(R.id.img_home_page_details_card_tag);
        mTvHomePageDetailsActivityTitle = headView.findViewById(R.id.tv_home_page_details_activity_title);
        mRvHomePageDetailsActivity = headView.findViewById(R.id.rv_home_page_details_activity);
        mTvHomePageDetailsPrice = headView.findViewById(R.id.tv_home_page_details_price);
        mTvHomePageDetailsOriginalPrice = headView.findViewById(R.id.tv_home_page_details_original_price);
        mFlHomePageDetailsCoupon = headView.findViewById(R.id.fl_home_page_details_coupon);
        mTvHomePageDetailsSnapUp = headView.findViewById(R.id.tv_home_page_details_snap_up);
        //门店头部工具
        mLlHomePageDetailsTool = headView.findViewById(R.id.ll_home_page_details_tool);
        mTvHomePageDetailsToolText = headView.findViewById(R.id.tv_home_page_details_tool_text);
        mRvMyStoreHeadIcon = headView.findViewById(R.id.rv_my_store_head_icon);
        mFlScrollLine = headView.findViewById(R.id.fl_scroll_line);
        mVScrollLine = headView.findViewById(R.id.v_scroll_line);
        //热门话题
        mLlHomePageDetailsTopic = headView.findViewById(R.id.ll_home_page_details_topic);
        mLlHomePageDetailsTopicTitle = headView.findViewById(R.id.ll_home_page_details_topic_title);
        mLlHomePageDetailsTopicContent = headView.findViewById(R.id.ll_home_page_details_topic_content);
        mTvHomePageDetailsHotTopic = headView.findViewById(R.id.tv_home_page_details_hot_topic);
        mTvHomePageDetailsTopicName = headView.findViewById(R.id.tv_home_page_details_topic_name);
        mTvHomePageDetailsTopicType = headView.findViewById(R.id.tv_home_page_details_topic_type);
        mTvHomePageDetailsTopicTime = headView.findViewById(R.id.tv_home_page_details_topic_time);
        mImgHomePageDetailsTopic = headView.findViewById(R.id.img_home_page_details_topic);
        //车品选择栏
        mLlCarProductsMaintain = headView.findViewById(R.id.ll_car_products_maintain);
        mTvCarProductsMaintain = headView.findViewById(R.id.tv_car_products_maintain);
        mVCarProductsMaintain = headView.findViewById(R.id.v_car_products_maintain);
        mLlCarProductsCosmetology = headView.findViewById(R.id.ll_car_products_cosmetology);
        mTvCarProductsCosmetology = headView.findViewById(R.id.tv_car_products_cosmetology);
        mVCarProductsCosmetology = headView.findViewById(R.id.v_car_products_cosmetology);
        mLlCarProductsMore = headView.findViewById(R.id.ll_car_products_more);
        mTvCarProductsMore = headView.findViewById(R.id.tv_car_products_more);
        mVCarProductsMore = headView.findViewById(R.id.v_car_products_more);
        //车品选择
        mLlHomePageDetailsCarProducts = headView.findViewById(R.id.ll_home_page_details_car_products);
        //特价活动
        mClHomePageDetailsActivity = headView.findViewById(R.id.cl_home_page_details_activity);
        //子类别
        mClHomePageDetailsSort = headView.findViewById(R.id.cl_home_page_details_sort);
        mCvHomePageDetailsActivityLeft = headView.findViewById(R.id.cv_home_page_details_activity_left);
        mImgHomePageDetailsActivityLeft = headView.findViewById(R.id.img_home_page_details_activity_left);
        mCvHomePageDetailsActivityRight = headView.findViewById(R.id.cv_home_page_details_activity_right);
        mImgHomePageDetailsActivityRight = headView.findViewById(R.id.img_home_page_details_activity_right);
        mTvHomePageDetailsSortFirst = headView.findViewById(R.id.tv_home_page_details_sort_first);
        mIvHomePageDetailsSortFirst = headView.findViewById(R.id.iv_home_page_details_sort_first);
        mTvHomePageDetailsSortSecond = headView.findViewById(R.id.tv_home_page_details_sort_second);
        mIvHomePageDetailsSortSecond = headView.findViewById(R.id.iv_home_page_details_sort_second);
        mTvHomePageDetailsSortThree = headView.findViewById(R.id.tv_home_page_details_sort_three);
        mIvHomePageDetailsSortThree = headView.findViewById(R.id.iv_home_page_details_sort_three);
        mLlHomePageDetailsSortMore = headView.findViewById(R.id.ll_home_page_details_sort_more);
        //主服务列表
        mRvHomePageDetailsService = headView.findViewById(R.id.rv_home_page_details_service);
        mTvNoData = headView.findViewById(R.id.tv_no_data);
        //推荐车品
        mLlHomePageDetailsRecommendGoods = headView.findViewById(R.id.ll_home_page_details_recommend_goods);
        mLlHomePageDetailsRecommendGoodsScreen = headView.findViewById(R.id.ll_home_page_details_recommend_goods_screen);
        mTvHomePageDetailsRecommendGoodsScreen = headView.findViewById(R.id.tv_home_page_details_recommend_goods_screen);
        mIvCarWashQuestion = headView.findViewById(R.id.iv_car_wash_question);
        mIvCarWashQuestionDefault = headView.findViewById(R.id.iv_car_wash_question_default);
        //没有公里数据的
        mLlHomePageDetailsCarMileageNotData.setOnClickListener(this);
        //是否有爱车
        mLlHomePageDetailsIcar.setOnClickListener(this);
        //洗车
        mLlHomePageDetailsCarWash.setOnClickListener(this);
        //有公里数据的
        mLlHomePageDetailsCarMileage.setOnClickListener(this);
        //洗车问号
        mIvCarWashQuestion.setOnClickListener(this);
        mIvCarWashQuestionDefault.setOnClickListener(this);
        //更多，跳转服务列表
        mLlHomePageDetailsSortMore.setOnClickListener(this);
        //是否有爱车（编辑）
        mLlHomePageDetailsCarEdit.setOnClickListener(this);
        //是否有爱车（切换）
        mLlHomePageDetailsCarSwitch.setOnClickListener(this);
        //是否有爱车（添加）
        mTvHomePageDetailsCarAdd.setOnClickListener(this);
        //车档案 --仪表记录
        mLlHomePageDetailsCarVehicleRecords.setOnClickListener(this);
        //车档案 --检测报告
        mLlHomePageDetailsCarVehicleInspectionReport.setOnClickListener(this);
        //小红点
        mVHomePageDetailsNewRead.setOnClickListener(this);
        //车辆检测
        mImgHomePageDetailsVehicleDetection.setOnClickListener(this);
        //预约保养
        mImgHomePageDetailsMakeStore.setOnClickListener(this);
        //车档案---尽快保养
        mImgHomePageDetailsDoMaintenance.setOnClickListener(this);
        //特价活动列表
        mLlHomePageDetailsActivity.setOnClickListener(this);
        //特价活动--去抢购
        mTvHomePageDetailsSnapUp.setOnClickListener(this);
        //热门话题title
        mLlHomePageDetailsTopicTitle.setOnClickListener(this);
        //热门话题
        mLlHomePageDetailsTopicContent.setOnClickListener(this);
        //车品选择
        mLlCarProductsMaintain.setOnClickListener(this);
        mLlCarProductsCosmetology.setOnClickListener(this);
        mLlCarProductsMore.setOnClickListener(this);
        //卖品子类别
        mTvHomePageDetailsSortFirst.setOnClickListener(this);
        mTvHomePageDetailsSortSecond.setOnClickListener(this);
        mTvHomePageDetailsSortThree.setOnClickListener(this);

        //特价活动
        mImgHomePageDetailsActivityLeft.setOnClickListener(this);
        mImgHomePageDetailsActivityRight.setOnClickListener(this);

        //推荐车品--筛选
        mLlHomePageDetailsRecommendGoodsScreen.setOnClickListener(this);
        //秀爱车
        mLlHomePageDetailsCarShow.setOnClickListener(this);

        // The service adapter must exist before setCarProductsButton, because the recommendation
        // response it triggers is shown through that adapter. setCarProductsButton also sends the
        // first recommendation and goods requests for the maintain tab.
        initBanner();
        initServiceRecycler();
        setCarProductsButton(MAINTAIN_TYPE);
        return headView;
    }

    /**
     * 设置门店信息数据
     */
    private void setStoreDetailsData() {
        // Shows only the store name; when the model is null the previous name is left in place.
        if (mStoreModel != null) {
            ViewSetTextUtils.setTextViewText(mTvHomePageDetailsTitleStoreName, mStoreModel.getSstore_name());
        }
    }


    /**
     * 客户广告
     */
    private void initBanner() {
        //设置样式
        mBannerMyStoreAdvertisement.setAdapter(new BannerAdImageAdapter(bannerList)).setIndicator(new CircleIndicator(mContext)).setIndicatorGravity(1).addBannerLifecycleObserver(this).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Reads the current bannerList field by position, so clicks resolve against the
                // list that getAdvertisementSuccess last put there.
                mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), bannerList.get(position));
            }
        });
    }

    /**
     * 车品选择下，主推列表
     */
    private void initServiceRecycler() {
        // The decoration count keeps a second divider from being added, and the manager from being
        // reset, if this runs again on the same view.
        if (mRvHomePageDetailsService.getItemDecorationCount() == 0) {
            mRvHomePageDetailsService.setLayoutManager(new LinearLayoutManager(mContext));
            CommonDividerItemDecoration dividerItemDecoration = new CommonDividerItemDecoration.Builder(mContext).setRectSpace(10).build();
            mRvHomePageDetailsService.addItemDecoration(dividerItemDecoration);
        }
        // A new adapter is made on each call, and the click listener reads this field, so it
        // always uses the adapter attached now.
        mHomePageServiceAdapter = new HomePageServiceAdapter();
        mRvHomePageDetailsService.setAdapter(mHomePageServiceAdapter);
        mHomePageServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the service details with both saved store ids and the tapped service's id.
                ServiceDetailsActivity.start(mContext, WechatStoreIdUtil.getSstoreId(), WechatStoreIdUtil.getWechatSstoreId(), mHomePageServiceAdapter.getItem(position).getService_id(), "1", false);
            }
        });
    }

    /**
     * 跳转确认订单
     */
    private void goConfirmServiceOrder(HomePageServiceModel homePageServiceModel) {
        // Wraps one service in a JSON array, such as
        // [{"service_id":...,"quantity":"1","price":...}], and sends it to the order screen with
        // the store address, the saved store id and the user's car archives. mStoreModel must be
        // set, because its address is read without a check.
        ConfirmOrderParameterModel confirmOrderParameterModel = new ConfirmOrderParameterModel();
        JSONArray servicesArray = new JSONArray();
        JSONObject servicesObject = new JSONObject();
        try {
            //服务ID
            servicesObject.put("service_id", homePageServiceModel.getService_id());
            //服务数量
            servicesObject.put("quantity", "1");
            //服务价格
            servicesObject.put("price", homePageServiceModel.getShop_price());
            servicesArray.put(servicesObject);
            //服务列表
            confirmOrderParameterModel.setServices(servicesArray.toString());
        } catch (JSONException e) {
            // A JSON failure is only logged; the order screen still opens, without any services.
            e.printStackTrace();
        }
        //门店地址
        confirmOrderParameterModel.setSstore_address(mStoreModel.getSstore_address());
        //门店ID
        confirmOrderParameterModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
        /**车档案*/
        confirmOrderParameterModel.setCar_archives(UserServiceUtil.getUser().getCar_archives());
        //跳转--确认订单页
        ConfirmOrderActivity.start(mContext, confirmOrderParameterModel, 2);
    }

    /**
     * 更新广告
     */
    private void updateBanner() {
        // The banner views exist only in the bound-store layout. A response that arrives while
        // another state is shown is still kept in bannerList but is not displayed.
        if (mBannerMyStoreAdvertisement != null && mCvBannerMyStoreAdvertisement != null) {
            mBannerMyStoreAdvertisement.setDatas(bannerList);
            // The whole banner card is hidden when the list is null or empty.
            if (Arith.hasList(bannerList)) {
                mCvBannerMyStoreAdvertisement.setVisibility(View.VISIBLE);
            } else {
                mCvBannerMyStoreAdvertisement.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置抽奖活动窗口
     */
    private void setLotteryActivityWindow() {
        if (mMyStoreIconInfoModel != null) {
            // A lottery flag of 1 shows the entry and loads its image; any other value hides it.
            // Nothing changes before icon info arrives.
            if (1 == mMyStoreIconInfoModel.getIs_exist_lottery()) {
                mImgLotteryActivity.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(mContext, mMyStoreIconInfoModel.getActivity_entrance_img(), mImgLotteryActivity);
            } else {
                mImgLotteryActivity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置成为分销员按钮
     */
    private void setBecomeDistributorButton() {
        if (mMyStoreIconInfoModel != null) {
            // A distribution flag of 1 shows the distributor button; any other value hides it.
            if (mMyStoreIconInfoModel.getDistribution_open() == 1) {
                mImgBecomeDistributor.setVisibility(View.VISIBLE);
            } else {
                mImgBecomeDistributor.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 底部视图
     *
     * @return
     */
    private View getStoreBindCompletedGoodsFootView() {
        // Built once together with the header. Its load-more row opens the full goods list through
        // onClick.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot_goods_list, null);
        mLlGoodsLoadMore = footView.findViewById(R.id.ll_goods_load_more);
        mTvGoodsLoadMore = footView.findViewById(R.id.tv_goods_load_more);
        mLlFootGoodsList = footView.findViewById(R.id.ll_foot_goods_list);
        mLlGoodsLoadMore.setOnClickListener(this);
        return footView;
    }


    private void initStoreBindCompletedGoodsHeadView() {
        // Called from setUtilities each time icons arrive. The adapter is replaced, and mSpanCount
        // tells it how many icons make up one line.
        mIconEntranceAdapter = new IconEntranceAdapter();
        mIconEntranceAdapter.setOneLineCount(mSpanCount);
        mRvMyStoreHeadIcon.setAdapter(mIconEntranceAdapter);
        mIconEntranceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the icon's ad and jump fields into an AdvertisementModel, so the shared
                // click handler routes an icon tap the same way as a banner tap.
                HomePageMainInformationModel.UtilitiesModel utilitiesModel = mIconEntranceAdapter.getItem(position);
                AdvertisementModel mAdvertisementModel = new AdvertisementModel();
                mAdvertisementModel.setAd_id(utilitiesModel.getAd_id());
                mAdvertisementModel.setAd_name(utilitiesModel.getAd_name());
                mAdvertisementModel.setJump_html(utilitiesModel.getJump_html());
                mAdvertisementModel.setAd_img(utilitiesModel.getAd_img());
                mAdvertisementModel.setGoods_id(utilitiesModel.getGoods_id());
                mAdvertisementModel.setJump_id(utilitiesModel.getJump_id());
                mAdvertisementModel.setJump_page(utilitiesModel.getJump_page());
                mAdvertisementModel.setJump_type(utilitiesModel.getJump_type());
                mAdvertisementModel.setFirst_service_cate_id(utilitiesModel.getFirst_service_cate_id());
                mClickAdvertisementHandlePresenter.clickAdvertisementHandle(getContext(), mAdvertisementModel);
            }
        });
        mRvMyStoreHeadIcon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves the indicator in proportion to the sideways scroll. With range 1000,
                // extent 400 and offset 300 the share is 300 / 600 = 0.5; with a parent 200 wide
                // and an indicator 50 wide the largest shift is 150, so it moves 75.
                int rangeDistance = mRvMyStoreHeadIcon.computeHorizontalScrollRange();
                if (rangeDistance <= 0) {
                    rangeDistance = 0;
                }
                float percent = (float) (1.0 * mRvMyStoreHeadIcon.computeHorizontalScrollOffset() / (rangeDistance - mRvMyStoreHeadIcon.computeHorizontalScrollExtent()));
                float translationDistanceMax = ((ViewGroup) (mVScrollLine.getParent())).getWidth() - mVScrollLine.getWidth();

                float distance = translationDistanceMax * percent;
                mVScrollLine.setTranslationX(distance);
            }
        });
    }

    /***********************
     * 门店其他状态
     ***********************/
//其它门店状态
    private void setStoreOrtherState() {
        // Used for every state except bound. The previous layout is removed and the message layout
        // takes its place, then findViewByOrtherState fills it from storeState.
        View ortherState = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_store_other_state, null);
        //移除之前views
        ll_my_store.removeAllViews();
        ll_my_store.addView(ortherState);
        findViewByOrtherState(ortherState);
    }


    /**
     * ViewByOrtherState
     */
    private void findViewByOrtherState(View view) {
        // Each state sets the tip, the action text and the image, with the image sized in dp
        // through its LinearLayout params: 60dp for the location and lower-shelf states, 100dp for
        // an empty area. STORE_NULL hides the action button, and STORE_RECOMMEND has no case, so
        // it keeps the layout's defaults.
        mImgMyStoreOtherState = view.findViewById(R.id.img_my_store_other_state);
        mTvMyStoreOtherStateTip = view.findViewById(R.id.tv_my_store_other_state_tip);
        mTvMyStoreOtherStateEmpower = view.findViewById(R.id.tv_my_store_other_state_empower);
        mTvMyStoreOtherStateEmpower.setOnClickListener(this);

        /****************
         * SET_STORE_STATE_ORTHER
         ***************/
        switch (storeState) {
            //未授权位置
            case STORE_NOT_LOCATION:
                int width_dp_not_location = 60;
                int height_dp_not_location = 60;

                mTvMyStoreOtherStateEmpower.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvMyStoreOtherStateTip, "您还没有授权地理位置~");
                ViewSetTextUtils.setTextViewText(mTvMyStoreOtherStateEmpower, "去授权");
                mImgMyStoreOtherState.setImageResource(R.mipmap.icon_location_warrant);

                LinearLayout.LayoutParams notLocationLp = (LinearLayout.LayoutParams) mImgMyStoreOtherState.getLayoutParams();
                notLocationLp.width = DensityUtils.dp2px(mContext, width_dp_not_location);
                notLocationLp.height = DensityUtils.dp2px(mContext, height_dp_not_location);
                break;
            //下架门店
            case STORE_LOWER_SHELF:
                int width_dp_lower_shelf = 60;
                int height_dp_lower_shelf = 60;

                mTvMyStoreOtherStateEmpower.setVisibility(View.VISIBLE);
                // Logged-in users are offered a store switch and other users nearby stores;
                // onClick makes the same split when the button is tapped.
                if (UserServiceUtil.isLogin()) {
                    ViewSetTextUtils.setTextViewText(mTvMyStoreOtherStateTip, "当前门店已被下架，请切换门店~");
                    ViewSetTextUtils.setTextViewText(mTvMyStoreOtherStateEmpower, "切换门店");
                } else {
                    ViewSetTextUtils.setTextViewText(mTvMyStoreOtherStateTip, "当前门店已被下架，请查看更多门店");
                    ViewSetTextUtils.setTextViewText(mTvMyStoreOtherStateEmpower, "请查看更多门店");
                }
                mImgMyStoreOtherState.setImageResource(R.mipmap.icon_lower_shelf_warning);

                LinearLayout.LayoutParams lowerShelfLp = (LinearLayout.LayoutParams) mImgMyStoreOtherState.getLayoutParams();
                lowerShelfLp.width = DensityUtils.dp2px(mContext, width_dp_lower_shelf);
                lowerShelfLp.height = DensityUtils.dp2px(mContext, height_dp_lower_shelf);
                break;
            case STORE_NULL:
                int width_dp_store_null = 100;
                int height_dp_store_null = 100;

                mTvMyStoreOtherStateEmpower.setVisibility(View.GONE);
                ViewSetTextUtils.setTextViewText(mTvMyStoreOtherStateTip, "您当前位置没有门店");
                mImgMyStoreOtherState.setImageResource(R.mipmap.icon_lower_shelf_warning);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImgMyStoreOtherState.getLayoutParams();
                lp.width = DensityUtils.dp2px(mContext, width_dp_store_null);
                lp.height = DensityUtils.dp2px(mContext, height_dp_store_null);
                break;
            default:
                break;
        }

    }

    /***********************
     * Store State Setting
     ***********************/

    private void initStoreState() {
        // The state comes from saved data. A saved store id means bound; otherwise an unset
        // latitude means no location; otherwise a store is to be recommended. This method never
        // yields STORE_LOWER_SHELF, which is set only by getSsotreIntroduceLowerShelf.
        if (isCanLoadData()) {
            if (WechatStoreIdUtil.isTrue()) {
                storeState = STORE_BIND_COMPLETED;
            } else if (LocationUtil.getLatitude() == LocationUtil.INIT_LOCATION_DATA) {
                storeState = STORE_NOT_LOCATION;
            } else {
                storeState = STORE_RECOMMEND;
            }
            L.i("storeState11=" + storeState + " " + WechatStoreIdUtil.getSstoreId() + " " + WechatStoreIdUtil.getWechatSstoreId());
            initShowView();
        }
    }

    /**
     * 展示界面
     */
    private void initShowView() {

        switch (storeState) {
            //门店绑定完成
            case STORE_BIND_COMPLETED:
                // The bound-store layout is inflated again each time, so every view field, the
                // header, the adapters and the listeners are rebuilt. The skeleton then covers the
                // content until the main information or a failure hides it.
                View bindCompletedView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_store_bind_completed, null);
                //移除之前views
                ll_my_store.removeAllViews();
                ll_my_store.addView(bindCompletedView);
                findViewByBindCompleted(bindCompletedView);
                showViewSkeleton();
                break;
            // Both no-store states cast the host to MainActivity and switch its tab layout to
            // index 4 before the message page is shown, so in these states the fragment must be
            // hosted by MainActivity.
            case STORE_RECOMMEND:
            case STORE_NOT_LOCATION:
                ((MainActivity) getActivity()).switchTabLayout(4);
                setStoreOrtherState();
                break;
            //其它门店状态
            case STORE_LOWER_SHELF:
            case STORE_NULL:
                setStoreOrtherState();
                break;
            default:
                break;
        }
    }

    /**
     * show ViewSkeleton
     */
    private void showViewSkeleton() {
        // Covers the content area with the skeleton layout; hideSkeletonScreen in the callbacks
        // removes it.
        initViewSkeletonScreen(mClHomePageDetailsContent, R.layout.item_store_details_skeleton);
    }

    /**********************
     * 门店商品数据
     **********************/

    @Override
    protected void firstLoad() {
        // For the bound state this sends, in order, store details, icon info, main information,
        // the car list and the banner advert for the saved store. Each response fills its own
        // section on its own, so they may arrive in any order.
        if (isCanLoadData()) {
            // The "0" in this log is STORE_BIND_COMPLETED. Other states make no requests.
            L.i("storeState=" + storeState + " " + "0");
            //获取门店信息
            if (storeState == STORE_BIND_COMPLETED) {
                //门店信息
                presenter.getSsotreIntroduce(WechatStoreIdUtil.getWechatSstoreId() + "");
                //icon信息
                presenter.getIconInfo(WechatStoreIdUtil.getWechatSstoreId() + "");
                //获取首页主要信息
                getHomePageMainInformation();
                //获取车档案
                userCarList();
                //广告
                mAdvertisementPresenter.getAdvertisement(WechatStoreIdUtil.getWechatSstoreId() + "", "2");
                // The static flag means the popup advert is requested only once while it stays
                // set, so pull-to-refresh and retries do not show the popup again.
                if (!Contants.isShowAdvertisement) {
                    Contants.isShowAdvertisement = true;
                    mAdvertisementPresenter.getAdvertisement(WechatStoreIdUtil.getWechatSstoreId() + "", "1");
                }

            }
        }
    }

    /**
     * 获取首页主要信息
     */
    private void getHomePageMainInformation() {
        //获取首页车档案
        presenter.getHomePageMainInformation(WechatStoreIdUtil.getWechatSstoreId() + "");
    }
    /**
     * 获取-根据车档案和车服务获取
     */
    private void getMySstoreGoodsList() {
        //根据门店ID、是否匹配车型和车品类型获取商品列表
        presenter.getMySstoreGoodsList(WechatStoreIdUtil.getWechatSstoreId() + "", "" + isMatching, "" + carProductsType);
    }
    /**
     * 获取--车品选择
     */
    private void getRecommendationService() {

        // Sends the saved store id and the current tab. getRecommendationServiceSuccess applies
        // the subcategories and activities that come back.
        presenter.getRecommendationService(WechatStoreIdUtil.getWechatSstoreId() + "", carProductsType + "");
    }
    /**
     * 获取车档案
     */
    private void userCarList() {
        // The list is cleared before the request, so getICarArchivesModel returns an empty model
        // until userCarListSuccess refills it.
        if (ObjectUtils.isNotEmpty(iCarArchivesList)) {
            iCarArchivesList.clear();
        }
        presenter.userCarList(1, "1");
    }

    /**
     * The failure callbacks compare page with Contants.PAGE to decide whether the error page and
     * skeleton handling apply.
     */
    private int page = Contants.PAGE;

    /************************
     * 点击事件
     ***********************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_become_distributor:
                // Ignored until icon info has loaded, because the distribution URL comes from it.
                if (mMyStoreIconInfoModel != null) {
                    CurrencyWebViewActivity.start(mContext, mMyStoreIconInfoModel.getDistribution_url());
                }
                break;
            case R.id.img_home_page_details_activity_left:
                // The left image maps to activity_list[0] and the right to [1]; the right one also
                // checks that there are at least two entries.
                if (Arith.hasList(activity_list)) {
                    SpecialOfferDetailsActivity.start(getContext(), WechatStoreIdUtil.getSstoreId(), activity_list.get(0).getActivity_id(), "0");
                }
                break;
            case R.id.img_home_page_details_activity_right:
                if (Arith.hasList(activity_list) && activity_list.size() >= 2) {
                    SpecialOfferDetailsActivity.start(getContext(), WechatStoreIdUtil.getSstoreId(), activity_list.get(1).getActivity_id(), "0");
                }
                break;
            case R.id.ll_store_load_more:
                //跳转附近门店
                NearbyStoreActivity.start(getContext(), false);
                break;
            case R.id.img_lottery_activity://进入活动
                // FastClick suppresses rapid repeat taps. A store id is passed to the lottery jump
                // only when the icon info's type is 1; otherwise an empty string is sent.
                if (mMyStoreIconInfoModel != null && FastClick.isFastInNetworkClick()) {
                    String sstoreId = "";
                    if (mMyStoreIconInfoModel.getType() == 1) {
                        sstoreId = WechatStoreIdUtil.getSstoreId() + "";
                    }
                    JumpMiniProgramUtil.jumpLotteryActivityDetail(getContext().getApplicationContext(), mMyStoreIconInfoModel.getLottery_id(), sstoreId);
                }
                break;
            case R.id.ll_home_page_details_title_switch_store:
                JumpUtil.switchStore(getActivity());
                break;
            case R.id.ll_home_page_details_title_model:
                if (!LogoutHelper.isLogin(mContext)) {
                    return;
                }
                // A valid car, meaning a car_id other than 0 and -1, opens the switch window;
                // otherwise the edit screen opens with no car so one can be added.
                if (UserServiceUtil.isLogin() && (mHomePageMainInformationModel != null && mHomePageMainInformationModel.getCar_info() != null && mHomePageMainInformationModel.getCar_info().getCar_id() != 0 && mHomePageMainInformationModel.getCar_info().getCar_id() != -1)) {
                    showWindow();
                } else {
                    CarArchivesEditActivity.start(getContext(), 0, null);
                }
                break;
            case R.id.img_home_page_details_vehicle_detection://车辆检测
                // Shows a fixed notice dialog and nothing else.
                new DialogBuilder(getContext()).message("功能即将开放，敬请期待!").sureText("确定").build().show();
                break;
            case R.id.img_home_page_details_make_store://预约保养
                JumpMiniProgramUtil.jumpReservation(getContext().getApplicationContext(), WechatStoreIdUtil.getWechatSstoreId() + "");
                break;
            case R.id.img_home_page_details_do_maintenance://车档案---尽快保养
                JumpMiniProgramUtil.jumpMaintain(getContext().getApplicationContext(), WechatStoreIdUtil.getWechatSstoreId() + "");
                break;
            //车品选择
            case R.id.ll_car_products_cosmetology:
                // Each tab first recomputes isMatching from the chosen car, so switching tabs
                // turns matching on again whenever a chosen car has a plate; then
                // setCarProductsButton reloads that tab.
                setRecommendGoodsScreenStatus();
                setCarProductsButton(COSMETOLOGY_TYPE);
                break;
            case R.id.ll_car_products_maintain:
                setRecommendGoodsScreenStatus();
                setCarProductsButton(MAINTAIN_TYPE);
                break;
            case R.id.ll_car_products_more:
                setRecommendGoodsScreenStatus();
                setCarProductsButton(MORE_TYPE);
                break;
            case R.id.tv_my_store_other_state_empower://点击权限

                // The action button's meaning follows the current state: location permission for
                // no location, or store choice for a lower-shelf store. STORE_NULL hides the
                // button.
                switch (storeState) {
                    case STORE_NOT_LOCATION:
                        getLocation();
                        break;
                    case STORE_LOWER_SHELF:
                        if (UserServiceUtil.isLogin()) {
                            SwitchStoreActivity.start(getContext());
                        } else {
                            //跳转附近门店
                            NearbyStoreActivity.start(getContext(), false);
                        }
                        break;
                    case STORE_NULL:
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_my_store_recommend_authorization_location://推荐权限
                getLocation();
                break;
            case R.id.ll_home_page_details_recommend_goods_screen://推荐车品筛选
                if (!LogoutHelper.isLogin(mContext)) {
                    return;
                }
                ICarArchivesModel model = getICarArchivesModel();
                // With no chosen car or an empty plate, a prompt to add a car is shown instead of
                // filtering, since matching needs a car.
                if (ObjectUtils.isEmpty(model) || ObjectUtils.isEmpty(model.getCar_no())) {
                    new DialogBuilder(getContext()).message("暂无车型~请填写车型精准匹配商品！").cancelText("关闭").sureText("添加爱车").setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CarArchivesEditActivity.start(getContext(), 0, null);
                        }
                    }).build().show();
                    return;
                }
                // Flips the filter, then requests goods again with the new isMatching.
                setRecommendGoodsScreenStyle();
                getMySstoreGoodsList();
                break;
            case R.id.ll_home_page_details_car_mileage_not_data:
            case R.id.ll_home_page_details_icar://调用添加车档案
                // With a valid car the edit screen gets the current car_info; otherwise it opens
                // empty to add a car.
                if (LogoutHelper.isLogin(mContext)) {
                    if (hasCarArchives()) {
                        CarArchivesEditActivity.start(getContext(), 0, mHomePageMainInformationModel.getCar_info());
                    } else {
                        CarArchivesEditActivity.start(getContext(), 0, null);
                    }
                }
                break;
            case R.id.ll_home_page_details_car_show://秀爱车
                if (LogoutHelper.isLogin(mContext)) {
                    if (hasCarArchives()) {
                        // isGetShareUrl blocks repeat requests until ShowCarDataSuccess or
                        // ShowCarDataFail clears it.
                        if (!isGetShareUrl) {
                            isGetShareUrl = true;
                            showCarPresenter.getShowCarData("" + (mHomePageMainInformationModel.getCar_info().getCar_id()));
                        }
                    } else {
                        CarArchivesEditActivity.start(getContext(), 0, null);
                    }
                }
                break;
            case R.id.ll_home_page_details_car_edit://车档案----编辑
            case R.id.ll_home_page_details_car_mileage:
                if (LogoutHelper.isLogin(mContext)) {
                    // Edit and mileage both open the editor for the current car, and do nothing
                    // before the main information has arrived.
                    if (mHomePageMainInformationModel != null) {
                        CarArchivesEditActivity.start(getContext(), 0, mHomePageMainInformationModel.getCar_info());
                    }
                }
                break;
            case R.id.ll_home_page_details_car_switch://切换车档案
                showWindow();
                break;
            case R.id.tv_home_page_details_car_add:
                if (LogoutHelper.isLogin(mContext)) {
                    // The add button acts only when no valid car exists.
                    if (!hasCarArchives()) {
                        CarArchivesEditActivity.start(getContext(), 0, null);
                    }
                }
                break;
            case R.id.ll_home_page_details_car_vehicle_records://车档案----仪表记录
                if (LogoutHelper.isLogin(mContext)) {
                    if (hasCarArchives()) {
                        // Both car-detail entries pass the car id as a string and the plate;
                        // records pass 0 as the last argument and the inspection report passes 1.
                        CarDetailsActivity.start(getContext(), "" + mHomePageMainInformationModel.getCar_info().getCar_id(), mHomePageMainInformationModel.getCar_info().getCar_no(), 0);

                    } else {
                        CarArchivesEditActivity.start(getContext(), 0, null);
                    }
                }
                break;
            case R.id.iv_car_wash_question:
            case R.id.iv_car_wash_question_default:
                // The tips dialog is built on first use and kept for later taps.
                if (mDialog == null) {
                    dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_car_wash_tips_layout, null);
                    mDialog = new DialogBuilder(getContext(), R.style.CustomDialog, dialogView).title("车多久洗一次最合适？").sureText("我知道了").build();
                }
                mDialog.show();
                break;
            case R.id.tv_home_page_details_sort_first:
                selectSubcategory(0);
                break;
            case R.id.tv_home_page_details_sort_second:
                selectSubcategory(1);
                break;
            case R.id.tv_home_page_details_sort_three:
                selectSubcategory(2);
                break;
            case R.id.ll_home_page_details_sort_more://跳转服务分类
                // The selected subcategory's id is converted to a number and opened together with
                // the saved store id.
                ServiceListActivity.start(getContext(), IsNumber.StringToNumber(subcategoryId), 0, WechatStoreIdUtil.getSstoreId());
                break;
            case R.id.ll_home_page_details_car_wash://洗车
                // Uses the car's wash_cate_id when a valid car exists; otherwise the fixed default
                // above is sent.
                int washCateId = 100;
                if (hasCarArchives()) {
                    washCateId = mHomePageMainInformationModel.getCar_info().getWash_cate_id();
                }
                ServiceListActivity.start(getContext(), washCateId, 0, WechatStoreIdUtil.getSstoreId());
                break;
            case R.id.ll_home_page_details_car_vehicle_inspection_report:
                if (LogoutHelper.isLogin(mContext)) {
                    if (hasCarArchives()) {
                        CarDetailsActivity.start(getContext(), "" + mHomePageMainInformationModel.getCar_info().getCar_id(), mHomePageMainInformationModel.getCar_info().getCar_no(), 1);
                    } else {
                        CarArchivesEditActivity.start(getContext(), 0, null);
                    }
                }
                break;
            case R.id.tv_home_page_details_snap_up://特价活动--去抢购
                // Needs the maintenance card from the main information to get its activity id.
                if (ObjectUtils.isNotEmpty(mHomePageMainInformationModel) && mHomePageMainInformationModel.getCar_maintenance_time_card() != null) {
                    SpecialOfferDetailsActivity.start(getContext(), WechatStoreIdUtil.getSstoreId(), mHomePageMainInformationModel.getCar_maintenance_time_card().getActivity_id(), "0");
                }
                break;
            case R.id.ll_home_page_details_activity://特价活动列表
                SpecialOfferListActivity.start(getContext(), WechatStoreIdUtil.getSstoreId());
                break;
//------跳转热门话题
            case R.id.ll_home_page_details_topic_content:
                //进入H5
                if (ObjectUtils.isNotEmpty(mHomePageMainInformationModel) && ObjectUtils.isNotEmpty(mHomePageMainInformationModel.getTopic_information()) && ObjectUtils.isNotEmpty(mHomePageMainInformationModel.getTopic_information().getInformation_h5())) {
                    // Opens the topic's H5 page only when the model, the topic and its URL are all
                    // non-empty.
                    CurrencyWebViewActivity.start(getContext(), mHomePageMainInformationModel.getTopic_information().getInformation_h5());
                }
                break;
            case R.id.ll_goods_load_more://动态跳转全部车品
                // Opens the full goods list for mCateId, and only when the host is MainActivity.
                if (getActivity() instanceof MainActivity) {
                    GoodsListActivity.start(mContext, mCateId, "");
                }
                break;
            default:
                break;

        }
    }

    /**
     * 推荐车品的筛选样式设置
     */
    private void setRecommendGoodsScreenStatus() {
        // Sets the filter from the chosen car: a car with a plate turns matching on with the
        // highlighted style, and anything else turns it off. Unlike setRecommendGoodsScreenStyle,
        // it does not toggle.
        ICarArchivesModel model = getICarArchivesModel();
        if (!ObjectUtils.isEmpty(model) && !ObjectUtils.isEmpty(model.getCar_no())) {
            isMatching = MATCHING;
            mLlHomePageDetailsRecommendGoodsScreen.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_20dp);
            ViewSetTextUtils.setTextViewText(mTvHomePageDetailsRecommendGoodsScreen, getString(R.string.chicked_screen_goods_list));
        } else {
            isMatching = NOT_MATCHING;
            mLlHomePageDetailsRecommendGoodsScreen.setBackgroundResource(R.drawable.rectangle_white_red_line_radius_20dp);
            ViewSetTextUtils.setTextViewText(mTvHomePageDetailsRecommendGoodsScreen, getString(R.string.chick_screen_goods_list));

        }
    }

    /**
     * 推荐车品的筛选样式切换
     */
    private void setRecommendGoodsScreenStyle() {
        // Toggles matching along with its style and text; the caller requests goods afterwards.
        if (isMatching == MATCHING) {
            isMatching = NOT_MATCHING;
            mLlHomePageDetailsRecommendGoodsScreen.setBackgroundResource(R.drawable.rectangle_white_red_line_radius_20dp);
            ViewSetTextUtils.setTextViewText(mTvHomePageDetailsRecommendGoodsScreen, getString(R.string.chick_screen_goods_list));
        } else {
            isMatching = MATCHING;
            mLlHomePageDetailsRecommendGoodsScreen.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_20dp);
            ViewSetTextUtils.setTextViewText(mTvHomePageDetailsRecommendGoodsScreen, getString(R.string.chicked_screen_goods_list));

        }
    }

    /**
     * 获取车档案
     *
     * @return
     */
    private ICarArchivesModel getICarArchivesModel() {
        // Returns the first archive marked if_last_choose == 1, or a new empty model when none is
        // marked or the list is empty, so callers check car_no rather than null.
        ICarArchivesModel iCarArchivesModel = new ICarArchivesModel();
        if (Arith.hasList(iCarArchivesList)) {
            for (int i = 0; i < iCarArchivesList.size(); i++) {
                if (iCarArchivesList.get(i).getIf_last_choose() == 1) {
                    iCarArchivesModel = iCarArchivesList.get(i);
                    return iCarArchivesModel;
                }
            }
        }
        return iCarArchivesModel;
    }

    /**
     * 判断-是否有车档案
     *
     * @return
     */
    private boolean hasCarArchives() {
        boolean hasCar = false;
        // A car counts only when the main information has car_info with an id other than 0 and -1;
        // for example, car_id -1 gives false, and so does a missing model.
        if (!ObjectUtils.isEmpty(mHomePageMainInformationModel) && !ObjectUtils.isEmpty(mHomePageMainInformationModel.getCar_info()) && !ObjectUtils.isEmpty(mHomePageMainInformationModel.getCar_info().getCar_id()) && mHomePageMainInformationModel.getCar_info().getCar_id() != 0 && mHomePageMainInformationModel.getCar_info().getCar_id() != -1) {
            hasCar = true;
        }
        return hasCar;
    }

    @Override
    public void getNearSstoreSuccess(List<StoreModel> mStoreModelList) {

    }

    @Override
    public void getNearSstoreFail() {
        // Shows the error page and removes the skeleton only for the first page; the refresh
        // indicator is stopped either way.
        if (page == Contants.PAGE) {
            showError();
            hideSkeletonScreen();
        }
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }


    @Override
    public void unLogin() {
        // A response that needs a login sends the user to the login screen.
        LoginActivity.start(getContext());
    }

    /**
     * 请求接口错误
     *
     * @param error
     */
    @Override
    public void requestError(String error) {
        // The base error view is shown only for the first page. In the recommend state the
        // skeleton is hidden only on the first page; in every other state any error hides it.
        if (page == Contants.PAGE) {
            super.requestError(error);
        }
        if (storeState == STORE_RECOMMEND) {
            if (page == Contants.PAGE) {
                hideSkeletonScreen();
            }
        } else {
            hideSkeletonScreen();
        }

        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }


    @Override
    public void startGuideSuccess() {

    }

    @Override
    public void getSsotreIntroduceSuccess(StoreModel mStoreModel_) {
        // Saves the store id from the response, broadcasts update_shopping_car_count, and then
        // shows the store name.
        this.mStoreModel = mStoreModel_;
        WechatStoreIdUtil.setSstoreId(mStoreModel.getSstore_id());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_shopping_car_count"));
        setStoreDetailsData();
    }

    @Override
    public void getSsotreIntroduceFail() {
        // A failed store request shows the error page, removes the skeleton and stops the refresh
        // indicator.
        showError();
        hideSkeletonScreen();
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void getSsotreIntroduceLowerShelf() {
        // The store has been taken down. The error view is cleared and storeState becomes
        // STORE_LOWER_SHELF, so initShowView swaps in the message page and later firstLoad calls
        // send nothing.
        showContent();
        setShowErrorView(false);
        storeState = STORE_LOWER_SHELF;
        initShowView();
        hideSkeletonScreen();
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void getMySstoreGoodsListSuccess(List<GoodsModel> list) {
        // Replaces the whole list. An empty result shows the no-data text and hides the footer, so
        // the load-more link appears only when there are goods.
        goodsModelList.clear();
        goodsModelList.addAll(list);
        mMyStoreBindCompletedGoodsAdapter.setNewData(goodsModelList);
        L.i("数据：" + !Arith.hasList(goodsModelList));
        if (!Arith.hasList(goodsModelList)) {
            mTvNoData.setVisibility(View.VISIBLE);
            mLlFootGoodsList.setVisibility(View.GONE);
        } else {
            mTvNoData.setVisibility(View.GONE);
            mLlFootGoodsList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 请求接口错误
     */
    @Override
    public void getMySstoreGoodsListFail() {
        // A failed goods request is shown the same way as an empty result.
        mTvNoData.setVisibility(View.VISIBLE);
        mLlFootGoodsList.setVisibility(View.GONE);
    }

    @Override
    public void getIconInfoSuccess(MyStoreIconInfoModel mMyStoreIconInfoModel_) {
        // Stores the model before the two setters run, because both read the field.
        this.mMyStoreIconInfoModel = mMyStoreIconInfoModel_;
        setLotteryActivityWindow();
        setBecomeDistributorButton();
    }

    //领取抽奖
    @Override
    public void luckDrawSuccess(LuckDrawModel model) {
        if (mMyStoreIconInfoModel != null) {
            String sstoreId = "";
            // The store id is added when the response's type is 1, whereas the click path checks
            // the icon info's type instead.
            if (model.getType() == 1) {
                sstoreId = WechatStoreIdUtil.getSstoreId() + "";
            }
            JumpMiniProgramUtil.jumpLotteryActivityDetail(getContext().getApplicationContext(), mMyStoreIconInfoModel.getLottery_id(), sstoreId);
        }
    }

    /**
     * H5参数
     *
     * @param phpUserModel token
     * @param activityId   活动ID
     * @param url          H5地址
     */
    @Override
    public void getH5TokenSuccess(PhpUserModel phpUserModel, String activityId, String url) {
        // Bundles the store id, the activity id, and the H5 token and user id from the response,
        // then opens the URL in the web view with mode 1.
        WebSeckillModel webSeckillModel = new WebSeckillModel();
        webSeckillModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
        webSeckillModel.setActivity_id(activityId);
        webSeckillModel.setToken(phpUserModel.getH5_token());
        webSeckillModel.setUser_id(phpUserModel.getUser_id());
        CurrencyWebViewActivity.start(mContext, url, 1, webSeckillModel);
    }


    /**
     * Guards the show-car request; onClick sets it, and both show-car callbacks clear it.
     */
    private boolean isGetShareUrl = false;

    @Override
    public void getHomePageMainInformationSuccess(HomePageMainInformationModel homePageMainInformationModel) {
        // Every section setter reads this field, so it is stored first. The goods request below
        // goes out with the current isMatching, and setRecommendGoodsScreenStatus then recomputes
        // the filter from the chosen car for later requests.
        this.mHomePageMainInformationModel = homePageMainInformationModel;
        //车档案信息
        setICarArchivesInfo(homePageMainInformationModel.getCar_info());
        //代办提醒
        setToDoReminder();
        //预约保养
        setICarCardActivity();
        //门店头部工具
        setUtilities();
        //热门话题
        setTopic();
        //获取门店商品列表
        getMySstoreGoodsList();

        //设置推荐车品筛选样式
        setRecommendGoodsScreenStatus();
        hideSkeletonScreen();
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
        // The content view is shown and the error view cleared only after every section has been
        // filled.
        showContent();
        setShowErrorView(false);
    }

    @Override
    public void getRecommendationServiceSuccess(HomePageRecommendationServiceModel homePageRecommendationServiceModel) {

        // The subcategories, the first-subcategory selection and the activity images are refreshed
        // only for the maintain and cosmetology tabs; for MORE_TYPE they stay hidden as
        // setCarProductsButton left them.
        carProductsList = homePageRecommendationServiceModel.getCate_list();
        mCateId = homePageRecommendationServiceModel.getCate_id();
        if (carProductsType != MORE_TYPE) {
            setSubcategoryShow();
            selectSubcategory(0);
            setHomePageActivity(homePageRecommendationServiceModel.getActivity_list());
        }
    }

    @Override
    public void userCarListSuccess(List<ICarArchivesModel> iCarArchivesList_) {
        // Clears and refills the same list object, so code already holding it sees the new
        // archives; a pending switch-window request is then served once.
        iCarArchivesList.clear();
        iCarArchivesList.addAll(iCarArchivesList_);
        if (isShowCarArchivesWindow) {
            isShowCarArchivesWindow = false;
            showWindow();
        }
    }

    private void setICarArchivesInfo(ICarArchivesInfoModel iCarArchivesInfoModel) {
        try {
            // A car with an id other than 0 and -1 fills the card and is saved as the user's car
            // archives; otherwise the default add-a-car card is shown.
            if (ObjectUtils.isNotEmpty(iCarArchivesInfoModel) && iCarArchivesInfoModel.getCar_id() != 0 && iCarArchivesInfoModel.getCar_id() != -1) {
                UserServiceUtil.getUser().setCar_archives(iCarArchivesInfoModel);
                //---------------洗车部分-----------------------
                mLlHomePageDetailsCarWashNotData.setVisibility(View.GONE);
                mLlHomePageDetailsCarWash.setVisibility(View.VISIBLE);
                //-----------车档案部分-----------
                mLlHomePageDetailsCarEdit.setVisibility(View.VISIBLE);//编辑
                mLlHomePageDetailsCarSwitch.setVisibility(View.VISIBLE);//切换
                mTvHomePageDetailsCarAdd.setVisibility(View.GONE);//添加
                //有车型
                if (!TextUtils.isEmpty(iCarArchivesInfoModel.getModel_name())) {
                    //车型名
                    ViewSetTextUtils.setTextViewText(mTvHomePageDetailsCarModel, iCarArchivesInfoModel.getModel_name());
                    //路程
                    ViewSetTextUtils.setTextViewText(mTvHomePageDetailsCarMileage, iCarArchivesInfoModel.getDrive_mileage() + "");
                    //公里数
                    if (iCarArchivesInfoModel.getDrive_mileage() > 0) {
                        // Mileage above 0 shows the value; 0 or less shows the no-data prompt
                        // instead.
                        mLlHomePageDetailsCarMileageNotData.setVisibility(View.GONE);
                        mLlHomePageDetailsCarMileage.setVisibility(View.VISIBLE);
                    } else {
                        mLlHomePageDetailsCarMileageNotData.setVisibility(View.VISIBLE);
                        mLlHomePageDetailsCarMileage.setVisibility(View.GONE);
                    }
                } else {
                    //公里数无数据
                    mLlHomePageDetailsCarMileageNotData.setVisibility(View.VISIBLE);
                    mLlHomePageDetailsCarMileage.setVisibility(View.GONE);
                    //车型名
                    ViewSetTextUtils.setTextViewText(mTvHomePageDetailsCarModel, "");
                }
                // Falls back to the add-car icon when the car has no logo.
                if (ObjectUtils.isNotEmpty(iCarArchivesInfoModel.getCar_logo())) {
                    GlideImgManager.glideLoader(getContext(), iCarArchivesInfoModel.getCar_logo(), mImgHomePageDetailsCarIcon);
                } else {
                    mImgHomePageDetailsCarIcon.setImageResource(R.mipmap.icon_add_icar);
                }
                //车牌号
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsNo, iCarArchivesInfoModel.getCar_no());
                //车型名
                if (mHomePageMainInformationModel.getCar_info() != null && (mHomePageMainInformationModel.getCar_info().getCar_id() != 0 && mHomePageMainInformationModel.getCar_info().getCar_id() != -1) && TextUtils.isEmpty(mHomePageMainInformationModel.getCar_info().getModel_name())) {
                    // When the car has no model name, both the hint and the text of the title
                    // model are cleared, so the title shows nothing rather than its hint.
                    mTvHomePageDetailsTitleModel.setHint("");
                    ViewSetTextUtils.setTextViewText(mTvHomePageDetailsTitleModel, "");
                } else {
                    ViewSetTextUtils.setTextViewText(mTvHomePageDetailsTitleModel, iCarArchivesInfoModel.getModel_name());
                }
                //洗车部分
                //车洗状态
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsCarWashStatus, iCarArchivesInfoModel.getWash_car_type_name());
                // The wash status badge is shown only when a type name exists.
                mTvHomePageDetailsCarWashStatus.setVisibility(ObjectUtils.isNotEmpty(iCarArchivesInfoModel.getWash_car_type_name()) ? View.VISIBLE : View.GONE);
                //车洗状态背景色
                if (!TextUtils.isEmpty(iCarArchivesInfoModel.getWash_car_type_color()) && iCarArchivesInfoModel.getWash_car_type_color().startsWith("#")) {
                    // The color is applied only when it starts with #, before Color.parseColor;
                    // the badge's background is cast to ColorDrawable and recolored in place.
                    int washCarTypeColor = Color.parseColor(iCarArchivesInfoModel.getWash_car_type_color());
                    ColorDrawable drawable = (ColorDrawable) mTvHomePageDetailsCarWashStatus.getBackground();
                    drawable.setColor(washCarTypeColor);
                }
                //未洗车提示
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsCarWashText, ObjectUtils.isNotEmpty(iCarArchivesInfoModel.getNot_wash_car_days()) ? iCarArchivesInfoModel.getNot_wash_car_days() : "?", " 天 未洗车");
                //最后一次洗车
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsCarWashLastDay, "上次洗车 ", iCarArchivesInfoModel.getLast_wash_time());
                //有无最新的检测报告
                if (iCarArchivesInfoModel.getHas_read() == 1) {
                    // A has_read value of 1 shows the new-report dot; any other value hides it.
                    mVHomePageDetailsNewRead.setVisibility(View.VISIBLE);
                } else {
                    mVHomePageDetailsNewRead.setVisibility(View.GONE);
                }
            } else {
                //默认车档案
                mImgHomePageDetailsCarIcon.setImageResource(R.mipmap.icon_add_icar);
                // Default card texts for a user without a valid car.
                mTvHomePageDetailsNo.setText("添加您的爱车");
                mTvHomePageDetailsCarModel.setText("填写车型精确匹配商品！");
                mTvHomePageDetailsCarWashText.setText("? 天 未洗车");

                mLlHomePageDetailsCarMileageNotData.setVisibility(View.VISIBLE);
                mLlHomePageDetailsCarMileage.setVisibility(View.GONE);

                mLlHomePageDetailsCarWashNotData.setVisibility(View.VISIBLE);
                mLlHomePageDetailsCarWash.setVisibility(View.GONE);

                mLlHomePageDetailsCarEdit.setVisibility(View.GONE);//编辑
                mLlHomePageDetailsCarSwitch.setVisibility(View.GONE);//切换
                mTvHomePageDetailsCarAdd.setVisibility(View.VISIBLE);//添加
                //检测报告
                mVHomePageDetailsNewRead.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while filling the card is only logged, so the card may stay partly
            // filled.
            e.printStackTrace();
        }
    }


    /**
     * 待办提醒
     */
    private void setToDoReminder() {
        try {
            // The banner card's top margin is 10dp when reminders are shown and 5dp when they are
            // not.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCvBannerMyStoreAdvertisement.getLayoutParams();
            //用户是否登录
            if (mHomePageMainInformationModel != null && UserServiceUtil.isLogin() && Arith.hasList(mHomePageMainInformationModel.getReminder_info())) {
                //显示待办提醒
                List<String> list = new ArrayList<>();
                // Collects each reminder's message content in order, so a ticker click position
                // indexes back into reminder_info.
                for (int i = 0; i < mHomePageMainInformationModel.getReminder_info().size(); i++) {
                    list.add(mHomePageMainInformationModel.getReminder_info().get(i).getMessage_content());
                }
                mLlHomePageDetailsToDoReminder.setVisibility(View.VISIBLE);
                lp.topMargin = DensityUtils.dp2px(mContext, 10);
                //代办提醒
                mTvHomePageDetailsToDoReminder.setTextList(list);
                mTvHomePageDetailsToDoReminder.setText(12, 0, ContextCompat.getColor(getContext(), R.color.text_black));//设置属性
                mTvHomePageDetailsToDoReminder.setTextStillTime(3000);//设置停留时长间隔
                mTvHomePageDetailsToDoReminder.setAnimTime(300);//设置进入和退出的时间间隔
                //开始滚动
                mTvHomePageDetailsToDoReminder.startAutoScroll();
                mTvHomePageDetailsToDoReminder.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Reads the current model at click time and checks that the position is in
                        // range before opening that reminder's message.
                        if (Arith.hasList(mHomePageMainInformationModel.getReminder_info()) && mHomePageMainInformationModel.getReminder_info().size() > position) {
                            //跳转消息详情
                            MessageDetailsActivity.start(getContext(), mHomePageMainInformationModel.getReminder_info().get(position).getJump_id(), 0);
                        }
                    }
                });

            } else {
                lp.topMargin = DensityUtils.dp2px(mContext, 5);
                mLlHomePageDetailsToDoReminder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预约保养
     */
    private void setICarCardActivity() {
        try {
            // The maintenance card shows only when has_car_maintenance is 1 and a time card
            // exists; otherwise the whole block is hidden.
            if (mHomePageMainInformationModel != null && mHomePageMainInformationModel.getHas_car_maintenance() == 1 && mHomePageMainInformationModel.getCar_maintenance_time_card() != null) {
                CarMaintenanceModel carMaintenanceModel = mHomePageMainInformationModel.getCar_maintenance_time_card();
                mLlHomePageDetailsActivity.setVisibility(View.VISIBLE);
                //banner图片
                GlideImgManager.glideLoader(mContext, carMaintenanceModel.getService_plan_mainImg(), mImgHomePageDetailsCard);
                //名称
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsActivityTitle, carMaintenanceModel.getService_plan_title());
                //优惠价格
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsPrice, carMaintenanceModel.getService_plan_discount_price());
                //原价
                if (ObjectUtils.isNotEmpty(carMaintenanceModel.getService_plan_origin_price()) && Double.parseDouble(carMaintenanceModel.getService_plan_origin_price()) > 0) {
                    // The original price shows with a strike-through only when it parses above 0;
                    // the flag is ORed into the paint so its other flags stay set.
                    mTvHomePageDetailsOriginalPrice.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvHomePageDetailsOriginalPrice, "¥", carMaintenanceModel.getService_plan_origin_price());
                    mTvHomePageDetailsOriginalPrice.getPaint().setFlags(mTvHomePageDetailsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间线
                } else {
                    mTvHomePageDetailsOriginalPrice.setVisibility(View.GONE);
                }
                //优惠券
                setCarCradCoupon(carMaintenanceModel);
                //内容
                setServiceContent(carMaintenanceModel);
            } else {
                mLlHomePageDetailsActivity.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务保养内容
     *
     * @param carMaintenanceModel
     */
    private void setServiceContent(CarMaintenanceModel carMaintenanceModel) {
        // Shows at most three plan items: five items show the first three plus the dots row. An
        // empty or null list leaves the previous rows in place.
        List serviceList = carMaintenanceModel.getService_plan_list();
        if (ObjectUtils.isNotEmpty(serviceList)) {
            if (serviceList.size() > 3) {
                serviceList = serviceList.subList(0, 3);
                mLlDotDefault.setVisibility(View.VISIBLE);
            } else {
                mLlDotDefault.setVisibility(View.GONE);
            }
            HomeServicePlanAdapter homeServicePlanAdapter = new HomeServicePlanAdapter();
            // The layout manager is set only when the view has no decorations.
            if (mRvHomePageDetailsActivity.getItemDecorationCount() == 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                mRvHomePageDetailsActivity.setLayoutManager(linearLayoutManager);
            }
            mRvHomePageDetailsActivity.setAdapter(homeServicePlanAdapter);
            homeServicePlanAdapter.setNewData(serviceList);
        }
    }

    /**
     * 优惠券
     *
     * @param carMaintanceModel
     */
    private void setCarCradCoupon(CarMaintenanceModel carMaintanceModel) {
        try {
            List<String> list = carMaintanceModel.getBc_coupon();
            // Rebuilds the coupon chips only when there are coupons. The first chip has no left
            // margin and the others have 3dp on every side; an empty list leaves the old chips in
            // place.
            if (Arith.hasList(list)) {
                mFlHomePageDetailsCoupon.removeAllViews();
                mFlHomePageDetailsCoupon.setGravity(Gravity.TOP);
                for (int i = 0; i < list.size(); i++) {

                    TextView textView = new TextView(mContext);
                    ViewSetTextUtils.setTextViewText(textView, list.get(i));
                    textView.setBackgroundResource(R.drawable.rectangle_width_red_line_radius_3dp);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    textView.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        layoutParams.setMargins(0, DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3));
                    } else {
                        layoutParams.setMargins(DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3));
                    }
                    mFlHomePageDetailsCoupon.addView(textView, layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置头部icon
     */
    private void setUtilities() {
        try {
            // Picks the icon grid by count. Up to 8 icons use a vertical four-column grid; more
            // use two sideways-scrolling rows and show the scroll indicator, so 9 icons give two
            // rows.
            if (mHomePageMainInformationModel != null && Arith.hasList(mHomePageMainInformationModel.getUtilities_list())) {
                mLlHomePageDetailsTool.setVisibility(View.VISIBLE);
                iconEntranceList = mHomePageMainInformationModel.getUtilities_list();
                if (iconEntranceList.size() > mSpanCount * mSpanColumn) {
                    mFlScrollLine.setVisibility(View.VISIBLE);
                } else {
                    mFlScrollLine.setVisibility(View.GONE);
                }
                StaggeredGridLayoutManager layoutManager;
                if (iconEntranceList.size() > mSpanCount * mSpanColumn) {
                    layoutManager = new StaggeredGridLayoutManager(mSpanColumn, StaggeredGridLayoutManager.VERTICAL);
                    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                } else {
                    layoutManager = new StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL);
                    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                }
                // A new manager and adapter are set on each response, and setNewData fills the
                // fresh adapter.
                mRvMyStoreHeadIcon.setItemAnimator(null);
                mRvMyStoreHeadIcon.setLayoutManager(layoutManager);
                initStoreBindCompletedGoodsHeadView();
                mIconEntranceAdapter.setNewData(iconEntranceList);
            } else {
                mLlHomePageDetailsTool.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热门频道
     */
    private void setTopic() {
        // The topic shows only when has_information is 1 and its image, time, title and type are
        // all non-empty; any failure is only logged.
        try {
            //显示热门话题
            if (mHomePageMainInformationModel.getHas_information() == 1 && (mHomePageMainInformationModel != null && mHomePageMainInformationModel.getTopic_information() != null && ObjectUtils.isNotEmpty(mHomePageMainInformationModel.getTopic_information().getInformation_image()) && ObjectUtils.isNotEmpty(mHomePageMainInformationModel.getTopic_information().getInformation_time()) && ObjectUtils.isNotEmpty(mHomePageMainInformationModel.getTopic_information().getInformation_title()) && ObjectUtils.isNotEmpty(mHomePageMainInformationModel.getTopic_information().getInformation_type()))) {
                mLlHomePageDetailsTopic.setVisibility(View.VISIBLE);
                mLlHomePageDetailsTopicTitle.setVisibility(View.VISIBLE);
                mLlHomePageDetailsTopicContent.setVisibility(View.VISIBLE);
                HomePageMainInformationModel.TopicInformationModel topicInformationModel = mHomePageMainInformationModel.getTopic_information();
                String displayType = topicInformationModel.getInformation_type();
                //保留字数
                String samplingType = "";
                // A type longer than 4 characters is cut to its first four followed by "...", so a
                // six-character type keeps four and gains the ellipsis.
                int number = 4;
                if (ObjectUtils.isNotEmpty(displayType) && displayType.length() > number) {
                    samplingType = displayType.substring(0, number);
                    displayType = samplingType + "...";
                }
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsTopicName, topicInformationModel.getInformation_title());
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsTopicType, displayType);
                ViewSetTextUtils.setTextViewText(mTvHomePageDetailsTopicTime, topicInformationModel.getInformation_time());
                GlideImgManager.glideLoader(getContext(), topicInformationModel.getInformation_image(), mImgHomePageDetailsTopic);
            } else {
                mLlHomePageDetailsTopic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //改变车品选择栏状态
    private void setCarProductsButton(int type) {
        // Scrolls the grid so the car-products bar is at the top, records the tab, and resets both
        // tab copies and the dependent views before the chosen tab is styled.
        layoutManager.scrollToPositionWithOffset(0, -mLlHomePageDetailsCarProducts.getTop());
        carProductsType = type;
        //清空所有车品按钮
        setUnSelectCarProductsViewStyle(mTvCarProductsMaintain, mVCarProductsMaintain);
        setUnSelectCarProductsViewStyle(mTvCarProductsCosmetology, mVCarProductsCosmetology);
        setUnSelectCarProductsViewStyle(mTvCarProductsMore, mVCarProductsMore);

        setUnSelectCarProductsViewStyle(mTvCarProductsMaintainSuspension, mVCarProductsMaintainSuspension);
        setUnSelectCarProductsViewStyle(mTvCarProductsCosmetologySuspension, mVCarProductsCosmetologySuspension);
        setUnSelectCarProductsViewStyle(mTvCarProductsMoreSuspension, mVCarProductsMoreSuspension);
        mLlHomePageDetailsSortMore.setVisibility(View.GONE);
        mClHomePageDetailsSort.setVisibility(View.GONE);
        mRvHomePageDetailsService.setVisibility(View.GONE);
        mTvNoData.setVisibility(View.GONE);
        switch (carProductsType) {
            case MAINTAIN_TYPE:
                setSelectCarProductsViewStyle(mTvCarProductsMaintain, mVCarProductsMaintain);
                setSelectCarProductsViewStyle(mTvCarProductsMaintainSuspension, mVCarProductsMaintainSuspension);
                break;
            case COSMETOLOGY_TYPE:
                setSelectCarProductsViewStyle(mTvCarProductsCosmetology, mVCarProductsCosmetology);
                setSelectCarProductsViewStyle(mTvCarProductsCosmetologySuspension, mVCarProductsCosmetologySuspension);
                break;
            case MORE_TYPE:
                setSelectCarProductsViewStyle(mTvCarProductsMore, mVCarProductsMore);
                setSelectCarProductsViewStyle(mTvCarProductsMoreSuspension, mVCarProductsMoreSuspension);
                break;
            default:
                break;
        }
        // Requests the tab's recommendation and goods. Until the new response arrives, the
        // activity row is shown or hidden from the previous activity_list.
        getRecommendationService();
        checkShowHomePageActivity();
        getMySstoreGoodsList();
    }


    private void setHomePageActivity(List<HomePageRecommendationServiceModel.RecommendationActivityModel> activity_list) {
        // Stores the list first because checkShowHomePageActivity reads the field; the two images
        // load only when there are at least two entries.
        this.activity_list = activity_list;

        if (checkShowHomePageActivity()) {
            GlideImgManager.glideLoader(getContext(), activity_list.get(0).getActivity_icon(), mImgHomePageDetailsActivityLeft);
            GlideImgManager.glideLoader(getContext(), activity_list.get(1).getActivity_icon(), mImgHomePageDetailsActivityRight);
        }
    }

    private boolean checkShowHomePageActivity() {
        // Outside MORE_TYPE, with at least two activities, this shows the activity row and gives
        // the subcategory block a 10dp top margin; otherwise it hides the row and sets the margin
        // to 0.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mClHomePageDetailsSort.getLayoutParams();
        if (carProductsType != MORE_TYPE && Arith.hasList(activity_list) && activity_list.size() >= 2) {
            mClHomePageDetailsActivity.setVisibility(View.VISIBLE);
            lp.topMargin = DensityUtils.dp2px(mContext, 10);
            return true;
        } else {
            mClHomePageDetailsActivity.setVisibility(View.GONE);
            lp.topMargin = 0;
            return false;
        }
    }

    private void setSubcategoryShow() {
        // Hides the three buttons, then shows one per entry up to three, so entries after the
        // third get no button. The more link and the block show whenever there is at least one
        // entry.
        mTvHomePageDetailsSortFirst.setVisibility(View.GONE);
        mTvHomePageDetailsSortSecond.setVisibility(View.GONE);
        mTvHomePageDetailsSortThree.setVisibility(View.GONE);
        if (Arith.hasList(carProductsList)) {
            mClHomePageDetailsSort.setVisibility(View.VISIBLE);
            for (int i = 0; i < carProductsList.size(); i++) {
                mLlHomePageDetailsSortMore.setVisibility(View.VISIBLE);
                HomePageTypeModel homePageTypeModel = carProductsList.get(i);
                switch (i) {
                    case 0:
                        mTvHomePageDetailsSortFirst.setVisibility(View.VISIBLE);
                        ViewSetTextUtils.setTextViewText(mTvHomePageDetailsSortFirst, homePageTypeModel.getCate_name());
                        break;
                    case 1:
                        mTvHomePageDetailsSortSecond.setVisibility(View.VISIBLE);
                        ViewSetTextUtils.setTextViewText(mTvHomePageDetailsSortSecond, homePageTypeModel.getCate_name());
                        break;
                    case 2:
                        mTvHomePageDetailsSortThree.setVisibility(View.VISIBLE);
                        ViewSetTextUtils.setTextViewText(mTvHomePageDetailsSortThree, homePageTypeModel.getCate_name());
                        break;
                    default:
                        break;
                }

            }
        }
    }

    private void selectSubcategory(int position) {
        // A position past the list only hides the markers and keeps the old id. Otherwise it
        // records that subcategory's id, highlights its button and shows its services.
        mIvHomePageDetailsSortFirst.setVisibility(View.GONE);
        mIvHomePageDetailsSortSecond.setVisibility(View.GONE);
        mIvHomePageDetailsSortThree.setVisibility(View.GONE);
        if (Arith.hasList(carProductsList) && carProductsList.size() > position) {
            subcategoryId = carProductsList.get(position).getCate_id();

            setUnSelectSubcategoryViewStyle(mTvHomePageDetailsSortFirst);
            setUnSelectSubcategoryViewStyle(mTvHomePageDetailsSortSecond);
            setUnSelectSubcategoryViewStyle(mTvHomePageDetailsSortThree);
            switch (position) {
                case 0:
                    mIvHomePageDetailsSortFirst.setVisibility(View.VISIBLE);
                    setSelectSubcategoryViewStyle(mTvHomePageDetailsSortFirst);
                    break;
                case 1:
                    mIvHomePageDetailsSortSecond.setVisibility(View.VISIBLE);
                    setSelectSubcategoryViewStyle(mTvHomePageDetailsSortSecond);
                    break;
                case 2:
                    mIvHomePageDetailsSortThree.setVisibility(View.VISIBLE);
                    setSelectSubcategoryViewStyle(mTvHomePageDetailsSortThree);
                    break;
                default:
                    break;
            }
            if (ObjectUtils.isNotEmpty(carProductsList.get(position))) {
                mRvHomePageDetailsService.setVisibility(View.VISIBLE);
                mHomePageServiceAdapter.setNewData(carProductsList.get(position).getService_list());
            }
        }
    }

    //设置车品button的选择样式
    private void setSelectCarProductsViewStyle(TextView tv, View view) {
        // Selected tabs get red text and a visible underline; unselected tabs get black text and a
        // hidden underline.
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        view.setVisibility(View.VISIBLE);
    }

    //设置车品button的正常样式
    private void setUnSelectCarProductsViewStyle(TextView tv, View view) {
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        view.setVisibility(View.GONE);

    }

    //设置子类别的选择样式
    private void setSelectSubcategoryViewStyle(TextView textView) {
        // Selected subcategories get white text on a red rounded background; unselected ones get
        // black text on the plain rounded background.
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_5dp);
    }

    //设置子类别的正常样式
    private void setUnSelectSubcategoryViewStyle(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        textView.setBackgroundResource(R.drawable.rectangle_width_no_line_radius_5dp);
    }

    private void showWindow() {
        // A new window is made on each call, and a selection in it calls updateSelectedVtate with
        // a server update. The list is handed over after the window is shown.
        mSwitchCarArchivesWindow = new SwitchCarArchivesWindow(getActivity());
        mSwitchCarArchivesWindow.setSwitchCarArchivesListener(new SwitchCarArchivesWindow.SwitchCarArchivesListener() {
            @Override
            public void selectCarArchives(ICarArchivesModel model) {
                updateSelectedVtate(model, true);
            }
        });
        mSwitchCarArchivesWindow.build().showAsDropDown(mLlHomePageDetailsTitleModel, 0, 1, Gravity.BOTTOM);
        mSwitchCarArchivesWindow.setCarArchivesList(iCarArchivesList);
    }


    @Override
    public void userCcarChooseUserCarSuccess(String string) {
        //显示到第一位
        if (Arith.hasList(iCarArchivesList) && mICarArchivesModel != null) {
            int select = -1;
            for (int i = 0; i < iCarArchivesList.size(); i++) {
                if (mICarArchivesModel.getCar_id() == iCarArchivesList.get(i).getCar_id()) {
                    UserServiceUtil.getUser().setCar_archives(mICarArchivesModel);
                    iCarArchivesList.get(i).setIf_last_choose(1);
                    select = i;
                } else {
                    iCarArchivesList.get(i).setIf_last_choose(0);
                }
            }
            // Nothing moves when the chosen car has id -1 or is the only car.
            if (select != -1 && iCarArchivesList.get(select).getCar_id() != -1 && iCarArchivesList.size() > 1) {
                //交换位置
                Collections.swap(iCarArchivesList, select, 0);
            }
            for (int i = 0; i < iCarArchivesList.size(); i++) {
                if (iCarArchivesList.get(i).getIs_default() == 1) {
                    if (i == 0) {
                        break;
                    }
                    // The default car is moved only when there are more than two cars; with
                    // exactly two it stays where it is.
                    if (iCarArchivesList.size() > 2) {
                        Collections.swap(iCarArchivesList, i, 1);
                        break;
                    }
                }
            }
        }
        // Closes the switch window and reloads the main information for the newly chosen car.
        if (mSwitchCarArchivesWindow != null) {
            mSwitchCarArchivesWindow.dismiss();
        }
        /**刷新首页数据*/
        getHomePageMainInformation();
    }

    /***********************
     * 控制切换状态
     ***********************/
    private void updateSelectedVtate(ICarArchivesModel iCarArchivesModel, boolean isUpdateNet) {
        // With isUpdateNet, the choice goes to the server, whose success reloads the page, and
        // update_last_choose_car_archives is broadcast. Without it, the passed model is ignored
        // and the car list and main information are reloaded. The receiver below handles that same
        // action with the reload branch.
        if (isUpdateNet) {
            mICarArchivesModel = iCarArchivesModel;
            presenter.userCcarChooseUserCar(iCarArchivesModel.getCar_id());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_last_choose_car_archives"));
        } else {
            //车档案
            userCarList();
            /**刷新首页车档案数据*/
            getHomePageMainInformation();
        }
    }

    //------------------------授权部分------------------------------------
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 获取权限
     */

    private void getLocation() {
        //检查权限
        int coarsePermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both coarse and fine location must be granted. If either is missing, an explanation
        // dialog comes first and only its confirm button goes on to request permissions.
        int finePermission = getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarsePermission != PackageManager.PERMISSION_GRANTED || finePermission != PackageManager.PERMISSION_GRANTED) {
            new DialogBuilder(getActivity()).setTouchOutside(false).title("温馨提示").setCancelable(false).message("授权示例应用获取您的位置信息，可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息").sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLocation();
                }
            }).setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).build().show();
        } else {
            sendLocation();
        }
    }

    private void sendLocation() {
        // With permission: if GPS is off, GpsUtil tries to turn it on, and if it is still off the
        // user is sent to location settings with OPEN_SETTING_GPS. Otherwise the dialog flag is
        // saved, a loading dialog is shown and the location service is started;
        // get_location_success later dismisses the dialog.
        rxPermissions.request(needPermissions).subscribe(granted -> {
            if (granted) {
                Boolean isOpen = GpsUtil.isOPen(mContext);
                // 如果当前的GPS不可用
                if (!isOpen) {
                    // 自动开启GPS
                    GpsUtil.openGPS(mContext);

                    isOpen = GpsUtil.isOPen(mContext);
                    // 自动开启后GPS仍不可用，提示去设置
                    if (!isOpen) {
                        new DialogBuilder(mContext).sureText("去开启").cancelText("取消").message("请开启GPS以获取位置信息").setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //透过Intent调用系统内建定位设定画面
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                //设定完成后显示原本APP画面
                                startActivityForResult(myIntent, OPEN_SETTING_GPS);
                            }
                        }).build().show();
                        return;
                    } else {
                        SPUtils.putBoolean(CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG, true);
                        T.showShort("已授权，请稍候...");
                        //已经打开定位了
                        showLoadingDialog();
                        //重新注册定位
                        UploadLocationService.controlLocationService(getContext().getApplicationContext(), true);
                    }
                } else {
                    SPUtils.putBoolean(CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG, true);
                    //重新注册定位
                    T.showShort("已授权定位功能，请稍候...");
                    showLoadingDialog();
                    UploadLocationService.controlLocationService(getContext().getApplicationContext(), true);
                }

            } else { // 用户拒绝后再次申请
                // On refusal, the follow-up for the denied location permission is handed to
                // AssistUtils.
                AssistUtils.locationRefuse(getActivity(), true, true);
            }
        });
    }

    private Disposable showLoadingDisposable;

    /**
     * Disposes and clears the loading subscription if one is set; onDestroy calls it.
     */
    private void clearShowLoadingDisposable() {
        if (showLoadingDisposable != null) {
            showLoadingDisposable.dispose();
        }
        if (showLoadingDisposable != null) {
            showLoadingDisposable = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the location settings screen runs the permission and GPS check again.
        if (requestCode == OPEN_SETTING_GPS) {
            getLocation();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Car archive actions reload the list and the main information. Store selection
                // saves both ids from the extras, using the INIT defaults when they are missing,
                // then recomputes the state and loads again.
                switch (intent.getAction()) {
                    case "update_last_choose_car_archives_data":
                    case "update_last_choose_car_archives":
                    case "updata_confirm_order_car_no"://提交订单更新车档案
                        // The false flag means the passed model is not used; only the list and the
                        // main information are reloaded.
                        updateSelectedVtate(UserServiceUtil.getUser().getLast_car_archives(), false);
                        break;
                    case "login_success":
                        //登录成功，重新获取数据
                        if (storeState == STORE_NOT_LOCATION) {
                            initStoreState();
                            firstLoad();
                        }
                        break;
                    case "select_store_go_my_store":
                        if (intent != null) {
                            int sstoreId = intent.getIntExtra(SSTORE_ID, WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
                            int wehcatSstoreId = intent.getIntExtra(WECHAT_SSTORE_ID, WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA);
                            refreshWehcatSstoreId(wehcatSstoreId, sstoreId);
                            //初始化门店状态
                            initStoreState();
                            firstLoad();
                        }
                        break;
                    ///获取经纬度成功操作
                    case "get_location_success":
                        // Dismisses the loading dialog that sendLocation showed.
                        dismissLoadingDialog();
                        if (storeState == STORE_NOT_LOCATION) {
                            initStoreState();
                            firstLoad();
                        }
                        break;
                    case "logout":
                        // Clearing mStoreModel lets setCanLoadData load again later; the state is
                        // recomputed from the saved ids.
                        mStoreModel = null;
                        initStoreState();
                        firstLoad();
                        break;
                    case "add_car_archives":
                    case "update_car_archives":
                        // An added or edited car reloads both the car list and the main
                        // information.
                        userCarList();
                        /**刷新首页车档案数据*/
                        getHomePageMainInformation();
                        break;
                    case "vehicle_inspection_report":
                        // A type of 0 hides the new-report dot and any other value shows it;
                        // nothing happens before the header exists.
                        int type = intent.getIntExtra("type", 0);
                        if (mVHomePageDetailsNewRead == null) {
                            return;
                        }
                        if (type == 0) {
                            mVHomePageDetailsNewRead.setVisibility(View.GONE);
                        } else {
                            mVHomePageDetailsNewRead.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:

                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // The actions this fragment's receiver is registered for.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_store_go_my_store");
        intentFilter.addAction("logout");
        intentFilter.addAction("get_location_success");
        intentFilter.addAction("login_success");
        intentFilter.addAction("update_last_choose_car_archives_data");
        intentFilter.addAction("update_i_car");
        intentFilter.addAction("update_last_choose_car_archives");
        intentFilter.addAction("updata_confirm_order_car_no");
        intentFilter.addAction("vehicle_inspection_report");
        intentFilter.addAction("add_car_archives");
        intentFilter.addAction("update_car_archives");
        return intentFilter;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_my_store;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void getIconEntranceDataSuccess(List<IconEntranceModel> iconEntranceModelList) {
    }

    @Override
    public void getServiceCateListSuccess(List<ClassifyModel> classifyList) {

    }

    @Override
    public void getSwitchSstoreListSuccess(List<StoreModel> mNearSstoreModelList) {

    }

    @Override
    public void searchSstoreByCodeResult(String str) throws JSONException {

    }

    @Override
    public void searchSstoreCodeFail(String str) {

    }

    @Override
    public void callPhoneSuccess() {

    }

    @Override
    public void bindSStoreByCodeSuccess(BindSstoreCodeModel bindSstoreCodeModel) {

    }

    @Override
    public void onDestroy() {
        // Releases the loading subscription, the popup dialog, the two side presenters and the
        // switch window. The tips dialog is dismissed and dropped only if it is showing.
        clearShowLoadingDisposable();
        if (mMainAdvertisementDialog != null) {
            mMainAdvertisementDialog.onDestroy();
        }
        if (mAdvertisementPresenter != null) {
            mAdvertisementPresenter.detach();
        }
        if (showCarPresenter != null) {
            showCarPresenter.detach();
        }
        if (mSwitchCarArchivesWindow != null) {
            mSwitchCarArchivesWindow.dismiss();
        }
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
        super.onDestroy();
    }

    /**************
     * 广告
     *************/
    private MainAdvertisementDialog mMainAdvertisementDialog;
    private AdvertisementPresenter mAdvertisementPresenter;
    private ClickAdvertisementHandlePresenter mClickAdvertisementHandlePresenter;

    @Override
    public void getAdvertisementSuccess(List<AdvertisementModel> bannerModelList, String type) {
        //"1"：弹窗广告，"2"：门店轮播广告
        if (TextUtils.equals(type, "1")) {
            // Type "1" shows the first advert as a popup when it has an image, reusing one dialog;
            // type "2" replaces the banner data and refreshes the banner.
            if (Arith.hasList(bannerModelList)) {
                mAdvertisementModel = bannerModelList.get(0);
                if (mAdvertisementModel != null && !TextUtils.isEmpty(mAdvertisementModel.getAd_img())) {
                    if (mMainAdvertisementDialog == null) {
                        mMainAdvertisementDialog = new MainAdvertisementDialog(mContext);
                    }
                    mMainAdvertisementDialog.setmOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickAdvertisementHandlePresenter.clickAdvertisementHandle(mContext, mAdvertisementModel);
                        }
                    });
                    mMainAdvertisementDialog.show(mAdvertisementModel.getAd_img());
                }
            }
        } else if (TextUtils.equals(type, "2")) {

            bannerList = bannerModelList;
            updateBanner();
        }
    }


    @Override
    public void getAdvertisementFail() {

    }

    /**
     * Read by initStoreState and firstLoad as the load gate.
     */
    public boolean isCanLoadData() {
        return isCanLoadData;
    }

    /**
     * 是否可以加载数据
     *
     * @param canLoadData
     */
    public void setCanLoadData(boolean canLoadData) {
        // The host calls this when the tab may load. While no store details have arrived it
        // recomputes the state and loads; once mStoreModel is set, it only updates the flag.
        isCanLoadData = canLoadData;
        if (mStoreModel == null) {
            initStoreState();
            firstLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerMyStoreAdvertisement != null) {
            // The banner's ViewPager2 child is a RecyclerView; it is scrolled to the current item
            // before autoplay restarts.
            RecyclerView recyclerView = (RecyclerView) mBannerMyStoreAdvertisement.getViewPager2().getChildAt(0);
            recyclerView.smoothScrollToPosition(mBannerMyStoreAdvertisement.getCurrentItem());
            mBannerMyStoreAdvertisement.start();
        }
        // Reminder scrolling resumes here and stops in onPause.
        if (mTvHomePageDetailsToDoReminder != null) {
            mTvHomePageDetailsToDoReminder.startAutoScroll();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner autoplay and the reminder ticker while the fragment is paused.
        if (mBannerMyStoreAdvertisement != null) {
            mBannerMyStoreAdvertisement.stop();
        }
        if (mTvHomePageDetailsToDoReminder != null) {
            mTvHomePageDetailsToDoReminder.stopAutoScroll();
        }
    }

    /********************
     * 秀爱车
     **********************/
    private ShowCarPresenter showCarPresenter;
    private ShowCarDataDialog showCarDataDialog;

    @Override
    public void ShowCarDataSuccess(ShowCarDialogModel showCarDialogModel) {
        // A new dialog is made for each response, and the guard is cleared so the next tap can
        // request again.
        showCarDataDialog = new ShowCarDataDialog(getActivity());
        showCarDataDialog.show(showCarDialogModel);
        isGetShareUrl = false;
    }

    @Override
    public void ShowCarDataFail() {
        // Clears the guard after the error toast so the user can try again.
        T.showLong("获取数据失败");
        isGetShareUrl = false;

    }

    @Override
    public void getSstoreUserClientSuccess(SstoreUserClientModel sStoreUserClientModel) {
        // Stops when the user is not logged in; after that, the chat needs both the store details
        // and the response.
        if (!LogoutHelper.isLogin(mContext)) {
            return;
        }
        if (mStoreModel != null && sStoreUserClientModel != null) {
            //门店
            UserInfo storeInfo = new UserInfo();
            // Builds the store side of the chat from the customer-service fields and the loaded
            // store id.
            storeInfo.setName(sStoreUserClientModel.getCustomer_name());
            storeInfo.setAvater(sStoreUserClientModel.getCustomer_avater());
            storeInfo.setSstore_id(mStoreModel.getSstore_id());
            storeInfo.setClient_id(sStoreUserClientModel.getCustomer_client_id());

            //个人
            UserInfo userInfo = new UserInfo();
            userInfo.setClient_id(UserServiceUtil.getClient_id());
            // Uses a masked mobile number when the user has no unionid, and the user's name
            // otherwise.
            userInfo.setName(TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid()) ? StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()) : UserServiceUtil.getUser().getName());
            userInfo.setAvater(UserServiceUtil.getUser().getWechat_avatar());
            userInfo.setIcar_id(UserServiceUtil.getUser().getIcar_id());
            ChatActivity.start(getContext(), userInfo, storeInfo, "store_home");
        }
    }
}

/*
 * Builds the user's distribution mall screen: a header with a banner of promotion activities, a
 * paged strip of promoted services, a two-column staggered grid of promoted goods, and below it a
 * list of distribution stores that fills the base recycler. loadData sends two presenter requests
 * that are not chained, so either success callback can arrive first; each fills its part,
 * re-checks whether the store section should show, sets its own flag and calls showEmptyLayout,
 * which decides between the empty view and the content only once both flags are set. setTopData,
 * the sort helpers and the page indicators work on the header views cached in getHeadView. Header
 * links, the two sort tabs and the title share button all route through onClick, and choosing a
 * sort tab requests the store list again.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.distribution_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.DistributionMallModel;
import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;
import com.bridevio.icar.mvp.data.bean.StoreDistributionListModel;
import com.bridevio.icar.mvp.presenter.contact.DistributionMallContact;
import com.bridevio.icar.mvp.presenter.presenter.DistributionMallPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.ExtensionActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.ExtensionDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_goods.ExtensionGoodsListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_service.ExtensionServiceListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_store.ExtensionStoreListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_store.StoreDistributionMainActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.DistributionStoreAdapter;
import com.bridevio.icar.mvp.ui.adapter.ExtensionDetailsAdapter;
import com.bridevio.icar.mvp.ui.adapter.banner.CoverAdapter;
import com.bridevio.icar.mvp.ui.fragment.PromotionServicesFragment;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.welbetix.public_library.mvp.data.bean.BannerModel;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPagerAdapter;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.welbetix.public_library.mvp.ui.view.WrapContentHeightViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：DistributionMallActivity<br>
 * 功能简述：我的分销商城页面<br>
 * 功能详述：<br>
 * 注意事项：无<br>
 */
public class DistributionMallActivity extends BaseRecyclerActivity<DistributionMallContact.presenter> implements DistributionMallContact.view {
    private LinearLayout mLlDistributionMallActivity;
    private TextView mTvDistributionMallActivityShowAll;
    private Banner mBannerDistributionMall;
    private LinearLayout mLlBannerDistributionMallPage;
    private WrapContentHeightViewPager mVpDistributionMallService;
    private LinearLayout mLlDistributionMallService;
    private TextView mTvDistributionMallServiceShowAll;
    private LinearLayout mLlDistributionMallServicePage;
    private LinearLayout mLlDistributionMallGoods;
    private TextView mTvDistributionMallGoodsShowAll;
    private RecyclerView mRvDistributionMallGoods;
    private LinearLayout mLlDistributionMallStore;
    private TextView mTvDistributionMallStoreShowAll;
    private TextView mTvDistributionMallNearest;
    private TextView mTvDistributionMallRecentVisit;
    private CommonPopupWindow mPopupWindow;
    private DistributionMallModel mDistributionMallModel;
    /**
     * Sort codes sent as the first argument of getDistributionStoreList. Both are constant
     * variables, which lets setSortType use them as case labels in its String switch.
     */
    private final String NEAREST = "0";
    private final String RECENT_VISIT = "1";
    /**
     * Number of services per ViewPager page when setTopData splits the service list.
     */
    private final int SERVICE_LIST_PAGE_SIZE = 3;
    /**
     * The same list instance is handed to CoverAdapter in initBanner and to setDatas in
     * setBannerData. setTopData clears and refills it in place, one entry per promotion activity
     * and in the same order, so a banner index is also an index into the activity list.
     */
    private List<BannerModel> bannerList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * One inner list per service page, each holding at most SERVICE_LIST_PAGE_SIZE services. It is
     * rebuilt by setTopData and read by updateViewPage.
     */
    private List<List<PromotionServicesModel>> promotionServicesViewPageData = new ArrayList<>();
    private DistributionStoreAdapter mDistributionStoreAdapter;
    private ExtensionDetailsAdapter mExtensionDetailsAdapter;
    /**
     * Current store sort. It starts as NEAREST and is replaced only through setSortType.
     */
    private String sort_type = NEAREST;
    private List<Fragment> fragmentList;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Set by the two success callbacks. Once set, neither flag is reset, so showEmptyLayout acts
     * only after both responses have arrived at least once.
     */
    private boolean isMyDistributionMallPresenterSuccess = false;
    private boolean isDistributionStoreListPresenterSuccess = false;

    /**
     * Opens the screen only when FastClick.isFastClick() returns true. A call it rejects starts
     * nothing.
     */
    public static void start(Context activity) {
        if (!FastClick.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, DistributionMallActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_distribution_mall);
    }

    /**
     * Returns false; the store list here is always requested with the fixed arguments "1" and "3"
     * (see getDistributionStoreList), and the full store list is reached through
     * ExtensionStoreListActivity.
     */
    @Override
    public boolean isLoadMoreRequested() {
        return false;
    }

    @Override
    public boolean isLoadMoreEndGone() {
        return true;
    }

    @Override
    public void initCustomTitleView(View view) {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler_wihte_title;
    }

    @Override
    public DistributionMallContact.presenter initRecyclerPresenter() {
        return new DistributionMallPresenter(this);
    }

    /**
     * Turns off the base class's own error and null-list views, so emptiness is decided only by
     * showEmptyLayout. It also sets a white status bar with dark icons and shows the share icon on
     * the right of the title. Its container's click goes to onClick. The skeleton placeholder then
     * covers the refresh layout until getMyDistributionMallSuccess hides it.
     */
    @Override
    protected void initView() {
        super.initView();
        setShowErrorView(false);
        setShowListNull(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        img_base_title_right.setVisibility(View.VISIBLE);
        img_base_title_right.setImageResource(R.mipmap.icon_goods_share_black);
        fl_base_title_right.setOnClickListener(this);
        initViewSkeletonScreen(easyRefreshLayout, R.layout.item_disribution_mall_skelenton);
    }

    /**
     * Both the "enter store" button and the row itself open StoreDistributionMainActivity with the
     * store id of the tapped row.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mDistributionStoreAdapter = new DistributionStoreAdapter(true);
        mDistributionStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_distribution_enter_store://进入门店
                        StoreDistributionMainActivity.start(mContext, mDistributionStoreAdapter.getItem(position).getSstore_id());
                        break;
                }
            }
        });
        mDistributionStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreDistributionMainActivity.start(mContext, mDistributionStoreAdapter.getItem(position).getSstore_id());
            }
        });
        return mDistributionStoreAdapter;
    }

    /**
     * Returns false; the skeleton is hidden explicitly in getMyDistributionMallSuccess, after the
     * mall data has been applied.
     */
    @Override
    public boolean isHideSkeletonScreen() {
        return false;
    }

    /**
     * Inflates the header with no parent and caches every view that setTopData,
     * mallStoreShowStatus and the sort helpers use later. This activity is the click listener for
     * the four "show all" links and the two sort tabs. The banner and goods grid are configured
     * here once, and their data is supplied later.
     */
    @Override
    protected View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_distribution_mall, null);
        mLlDistributionMallActivity = view.findViewById(R.id.ll_distribution_mall_activity);
        mTvDistributionMallActivityShowAll = view.findViewById(R.id.tv_distribution_mall_activity_show_all);
        mBannerDistributionMall = view.findViewById(R.id.banner_distribution_mall);
        mLlBannerDistributionMallPage = view.findViewById(R.id.ll_banner_distribution_mall_page);
        mVpDistributionMallService = view.findViewById(R.id.vp_distribution_mall_service);
        mLlDistributionMallService = view.findViewById(R.id.ll_distribution_mall_service);
        mTvDistributionMallServiceShowAll = view.findViewById(R.id.tv_distribution_mall_service_show_all);
        mLlDistributionMallServicePage = view.findViewById(R.id.ll_distribution_mall_service_page);
        mLlDistributionMallGoods = view.findViewById(R.id.ll_distribution_mall_goods);
        mTvDistributionMallGoodsShowAll = view.findViewById(R.id.tv_distribution_mall_goods_show_all);
        mRvDistributionMallGoods = view.findViewById(R.id.rv_distribution_mall_goods);
        mTvDistributionMallStoreShowAll = view.findViewById(R.id.tv_distribution_mall_store_show_all);
        mLlDistributionMallStore = view.findViewById(R.id.ll_distribution_mall_store);

        mTvDistributionMallNearest = view.findViewById(R.id.tv_distribution_mall_nearest);
        mTvDistributionMallRecentVisit = view.findViewById(R.id.tv_distribution_mall_recent_visit);

        mTvDistributionMallActivityShowAll.setOnClickListener(this);
        mTvDistributionMallServiceShowAll.setOnClickListener(this);
        mTvDistributionMallGoodsShowAll.setOnClickListener(this);
        mTvDistributionMallStoreShowAll.setOnClickListener(this);
        mTvDistributionMallNearest.setOnClickListener(this);
        mTvDistributionMallRecentVisit.setOnClickListener(this);
        initBanner();
        initGoodsRecyclerView();
        return view;
    }

    /**
     * Sizes the banner from the screen width. With a 1080 px screen at density 3, the width is
     * 1080 - 60 = 1020 px and the height is (int)(1020 * 0.467) = 476 px. The cast requires the
     * banner's parent in head_distribution_mall to be a FrameLayout.
     */
    private void initBanner() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBannerDistributionMall.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 20);
        layoutParams.height = (int) (layoutParams.width * 0.467);
        mBannerDistributionMall.setAdapter(new CoverAdapter(bannerList))
                .setIndicator(new CircleIndicator(mContext))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)//设置指示器位置
                .addBannerLifecycleObserver(this)//设置生命周期
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object o, int position) {
                        // Checks the index against the activity list before opening its details.
                        // This holds because bannerList is built one-to-one from that same list.
                        if (position >= 0 && position < mDistributionMallModel.getExtension_activity_list().size()) {
                            ExtensionDetailsActivity.start(mContext, mDistributionMallModel.getExtension_activity_list().get(position).getTheme(), mDistributionMallModel.getExtension_activity_list().get(position).getActivity_id());
                        }
                    }
                })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        for (int i = 0; i < mLlBannerDistributionMallPage.getChildCount(); i++) {
                            ImageView iv = (ImageView) mLlBannerDistributionMallPage.getChildAt(i);
                            if (i == position) {
                                iv.setImageResource(R.drawable.rectangle_red_no_line_radius_5dp);
                            } else {
                                iv.setImageResource(R.drawable.rectangle_gray03_no_line_radius_5dp);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * Two columns in a vertical staggered grid. Moving items between spans fills the gaps left by
     * items of uneven height, and a null item animator turns off change animations. The decoration
     * adds 10 dp spacing in both directions.
     */
    private void initGoodsRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //在两个瀑布流不规则的item中互相填补
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRvDistributionMallGoods.setLayoutManager(layoutManager);
        mRvDistributionMallGoods.setItemAnimator(null);
        mRvDistributionMallGoods.addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(mContext, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10)));
        mExtensionDetailsAdapter = new ExtensionDetailsAdapter(0);
        mRvDistributionMallGoods.setAdapter(mExtensionDetailsAdapter);
        mExtensionDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods details for the tapped item, passing an empty string as the
                // third argument.
                GoodsDetailsActivity.startForExtension(mContext, mExtensionDetailsAdapter.getItem(position), "");
            }
        });
    }

    /**
     * Creates one PromotionServicesFragment per page in promotionServicesViewPageData, plus a
     * fresh adapter, on every call. It then rebuilds the dot row so there is one dot per page, and
     * only the first dot is red to match the initial page. For example, 7 services give 3 pages
     * and 3 dots.
     */
    private void updateViewPage() {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < promotionServicesViewPageData.size(); i++) {
            fragmentList.add(PromotionServicesFragment.newInstance(promotionServicesViewPageData.get(i)));
        }
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mVpDistributionMallService.setAdapter(mViewPagerAdapter);
        mVpDistributionMallService.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with the service pager, with the selected page red and
                // the rest gray.
                for (int i = 0; i < mLlDistributionMallServicePage.getChildCount(); i++) {
                    ImageView iv = (ImageView) mLlDistributionMallServicePage.getChildAt(i);
                    if (i == position) {
                        iv.setImageResource(R.drawable.rectangle_red_no_line_radius_5dp);
                    } else {
                        iv.setImageResource(R.drawable.rectangle_gray03_no_line_radius_5dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Old dots are removed first, so a refresh does not add dots on top of the previous ones.
        mLlDistributionMallServicePage.removeAllViews();
        for (int i = 0; Arith.hasList(fragmentList) && i < fragmentList.size(); i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 3));
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 4), 0, DensityUtils.dp2px(mContext, 4), 0);
            iv.setLayoutParams(layoutParams);
            if (i == 0) {
                iv.setImageResource(R.drawable.rectangle_red_no_line_radius_5dp);
            } else {
                iv.setImageResource(R.drawable.rectangle_gray03_no_line_radius_5dp);
            }
            mLlDistributionMallServicePage.addView(iv);
        }
    }

    /**
     * Pushes the current bannerList into the banner, then rebuilds its dot row. Each dot is 20x3
     * dp with 4 dp side margins, and the first is red because the banner starts at index 0.
     */
    private void setBannerData() {
        if (null != mBannerDistributionMall) {
            mBannerDistributionMall.setDatas(bannerList);
        }
        mLlBannerDistributionMallPage.removeAllViews();
        for (int i = 0; Arith.hasList(bannerList) && i < bannerList.size(); i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 20), DensityUtils.dp2px(mContext, 3));
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 4), 0, DensityUtils.dp2px(mContext, 4), 0);
            iv.setLayoutParams(layoutParams);
            if (i == 0) {
                iv.setImageResource(R.drawable.rectangle_red_no_line_radius_5dp);
            } else {
                iv.setImageResource(R.drawable.rectangle_gray03_no_line_radius_5dp);
            }
            mLlBannerDistributionMallPage.addView(iv);
        }
    }

    /**
     * Each of the three header sections is shown only when its list from the model has entries,
     * and a null model hides all three. When the activity list is empty, bannerList keeps its old
     * entries and only the section is hidden.
     */
    private void setTopData() {
        if (null != mDistributionMallModel) {
            if (Arith.hasList(mDistributionMallModel.getExtension_activity_list())) {
                mLlDistributionMallActivity.setVisibility(View.VISIBLE);
                bannerList.clear();
                titles.clear();
                for (int i = 0; i < mDistributionMallModel.getExtension_activity_list().size(); i++) {
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setUrl(mDistributionMallModel.getExtension_activity_list().get(i).getBanner());
                    bannerModel.setTitle(mDistributionMallModel.getExtension_activity_list().get(i).getTheme());
                    bannerList.add(bannerModel);
                    titles.add(mDistributionMallModel.getExtension_activity_list().get(i).getTheme());
                }
                setBannerData();
            } else {
                mLlDistributionMallActivity.setVisibility(View.GONE);
            }

            if (Arith.hasList(mDistributionMallModel.getExtension_service_list())) {
                mLlDistributionMallService.setVisibility(View.VISIBLE);
                promotionServicesViewPageData.clear();
                List<PromotionServicesModel> promotionServicesList = new ArrayList<>();
                // Splits the services into pages of SERVICE_LIST_PAGE_SIZE. A page is added to the
                // outer list when it reaches 3 items, or at the last index if it is still partial.
                // A single if does both, so no page is added twice. For 7 services, indexes 0-2
                // form page A (added at i=2), 3-5 form page B (added at i=5), and index 6 starts
                // page C, added at i=6 because i+1 == 7, giving [3,3,1]. For 6 services, the
                // result is [3,3].
                for (int i = 0; i < mDistributionMallModel.getExtension_service_list().size(); i++) {
                    if (promotionServicesList.size() < SERVICE_LIST_PAGE_SIZE) {
                        promotionServicesList.add(mDistributionMallModel.getExtension_service_list().get(i));
                    } else {
                        promotionServicesList = new ArrayList<>();
                        promotionServicesList.add(mDistributionMallModel.getExtension_service_list().get(i));
                    }
                    if (promotionServicesList.size() == SERVICE_LIST_PAGE_SIZE || (Arith.hasList(promotionServicesList) && (i + 1) == mDistributionMallModel.getExtension_service_list().size())) {
                        promotionServicesViewPageData.add(promotionServicesList);
                    }
                }
                L.i("服务数量：" + promotionServicesViewPageData.size() + " " + mDistributionMallModel.getExtension_service_list().size());
                updateViewPage();
            } else {
                mLlDistributionMallService.setVisibility(View.GONE);
            }

            if (Arith.hasList(mDistributionMallModel.getExtension_goods_list())) {
                mLlDistributionMallGoods.setVisibility(View.VISIBLE);
                // The goods grid receives the model's goods list directly through setNewData.
                mExtensionDetailsAdapter.setNewData(mDistributionMallModel.getExtension_goods_list());
            } else {
                mLlDistributionMallGoods.setVisibility(View.GONE);
            }
        } else {
            mLlDistributionMallActivity.setVisibility(View.GONE);
            mLlDistributionMallService.setVisibility(View.GONE);
            mLlDistributionMallGoods.setVisibility(View.GONE);
        }
    }

    /**
     * The store section shows only when the mall model has arrived, its distribution_role is not
     * 0, and the store list currently held by the base class has entries. Both success callbacks
     * call this, because whichever response comes last completes the inputs.
     */
    private void mallStoreShowStatus() {
        if (null != mDistributionMallModel) {
            if (mDistributionMallModel.getDistribution_role() == 0) {
                mLlDistributionMallStore.setVisibility(View.GONE);
            } else {
                if (Arith.hasList(getListAll())) {
                    mLlDistributionMallStore.setVisibility(View.VISIBLE);
                } else {
                    mLlDistributionMallStore.setVisibility(View.GONE);
                }
            }
        } else {
            mLlDistributionMallStore.setVisibility(View.GONE);
        }
    }

    /**
     * Sends both requests at once. Their order of arrival is not fixed, which is why each response
     * has its own success flag.
     */
    @Override
    protected void loadData() {
        recyclerPresenter.getMyDistributionMall();
        getDistributionStoreList();
    }

    /**
     * Only the sort type varies between calls. The other three arguments are always "", "1" and
     * "3".
     */
    private void getDistributionStoreList() {
        recyclerPresenter.getDistributionStoreList(sort_type, "", "1", "3");
    }

    /**
     * Saves the new sort, restyles the two tabs and requests the store list again. A value
     * matching neither case skips the restyling but still triggers the request.
     */
    private void setSortType(String sort_type) {
        this.sort_type = sort_type;
        switch (sort_type) {
            case NEAREST:
                setNearest();
                break;
            case RECENT_VISIT:
                setRecentVisit();
                break;
        }
        getDistributionStoreList();
    }

    /**
     * The selected tab gets the pink-red bordered background and red text, and the other tab gets
     * the plain background and gray text. setRecentVisit is the mirror image.
     */
    private void setNearest() {
        mTvDistributionMallNearest.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
        mTvDistributionMallRecentVisit.setBackgroundResource(R.drawable.rectangle_width_no_line_radius_5dp);
        mTvDistributionMallNearest.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        mTvDistributionMallRecentVisit.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
    }

    private void setRecentVisit() {
        mTvDistributionMallNearest.setBackgroundResource(R.drawable.rectangle_width_no_line_radius_5dp);
        mTvDistributionMallRecentVisit.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
        mTvDistributionMallNearest.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        mTvDistributionMallRecentVisit.setTextColor(ContextCompat.getColor(mContext, R.color.red));
    }

    /**
     * Does nothing until both responses have succeeded. After that, each later callback
     * re-evaluates immediately, because the flags stay true.
     */
    private void showEmptyLayout() {
        if (isMyDistributionMallPresenterSuccess && isDistributionStoreListPresenterSuccess) {
            if (isEmpty()) {
                showEmpty(-1, getString(R.string.no_relevant_information));
            } else {
                showContent();
            }
        }
    }

    /**
     * The screen counts as empty only when both halves are empty. The mall half is empty when the
     * model is null or has no activities, services or goods, and the store half is empty when the
     * loaded store list is empty. For example, a model with goods but no stores is not empty, so
     * showContent is used.
     */
    private boolean isEmpty() {
        boolean isNull = false;
        if (null == mDistributionMallModel) {
            isNull = true;
        } else if (!Arith.hasList(mDistributionMallModel.getExtension_activity_list()) && !Arith.hasList(mDistributionMallModel.getExtension_service_list()) && !Arith.hasList(mDistributionMallModel.getExtension_goods_list())) {
            isNull = true;
        }
        boolean isDistributionStoreListPresenterNull = false;
        if (!Arith.hasList(getListAll())) {
            isDistributionStoreListPresenterNull = true;
        }
        return isNull && isDistributionStoreListPresenterNull;
    }

    @Override
    public void getMyDistributionMallSuccess(DistributionMallModel distributionMallModel) {
        // The model is stored first because setTopData and mallStoreShowStatus both read the
        // field. The flag is set before showEmptyLayout so that this response is counted.
        mDistributionMallModel = distributionMallModel;
        setTopData();
        mallStoreShowStatus();
        hideSkeletonScreen();
        isMyDistributionMallPresenterSuccess = true;
        showEmptyLayout();
    }

    @Override
    public void getDistributionStoreListSuccess(List<StoreDistributionListModel> list) {
        // Hands the stores to the base class before mallStoreShowStatus and showEmptyLayout run,
        // so their checks through getListAll look at this response.
        setRefreshLoadData(list);
        mallStoreShowStatus();
        isDistributionStoreListPresenterSuccess = true;
        showEmptyLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_base_title_right://分享
                // Sharing needs the loaded model for its share URL, so taps before the first
                // response are ignored. A tap rejected by FastClick is also ignored.
                if (null == mDistributionMallModel) {
                    return;
                }
                if (!FastClick.isFastClick()) {
                    return;
                }
                ShareModel shareModel = new ShareModel();
                // The title starts with the user's masked mobile number when the unionid is empty,
                // and with the user's name otherwise, followed by the share title string. The same
                // text is used for both the share title and the WeChat Moments text.
                String shareTitle = (TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid()) ?
                        StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()) :
                        UserServiceUtil.getUser().getName()) +
                        getString(R.string.my_distributor_share_title);
                shareModel.setShareTitle(shareTitle);
                shareModel.setShareWechatMoments(shareTitle);
                shareModel.setDescription(getString(R.string.my_distributor_share_description));
                shareModel.setShareUrl(mDistributionMallModel.getShare_url());
                shareModel.setThumbBmp(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_logo_square));
                showShareWindow(shareModel);
                break;
            case R.id.tv_distribution_mall_goods_show_all://全部商品
                ExtensionGoodsListActivity.start(mContext);
                break;
            case R.id.tv_distribution_mall_store_show_all:
                ExtensionStoreListActivity.start(mContext);
                break;
            case R.id.tv_distribution_mall_activity_show_all:
                ExtensionActivity.start(mContext);
                break;
            case R.id.tv_distribution_mall_service_show_all:
                ExtensionServiceListActivity.start(mContext);
                break;
            // Both sort tabs go through setSortType, which also reloads the store list.
            case R.id.tv_distribution_mall_nearest:
                setSortType(NEAREST);
                break;
            case R.id.tv_distribution_mall_recent_visit:
                setSortType(RECENT_VISIT);
                break;
        }
    }

    /**
     * Builds a new share popup with the save-QR button shown and anchors it to the bottom of the
     * decor view. The reference is kept so onDestroy can dismiss it.
     */
    private void showShareWindow(ShareModel shareModel) {
        mPopupWindow = new SharePopupWindowBuilder(this, false).setShareModel(shareModel).setShowSaveQrButton(true).build();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before the activity is destroyed, because a popup still showing when
        // its window goes away is reported as a leaked window.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Part of the view contract: when the presenter reports that the user is not logged in, this
     * opens LoginActivity.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }
}

/*
 * Shows one store's custom topic page: a header with an advert image, a titled goods carousel, a
 * paged list of goods floors, a footer of special offers, and a share button. Creation reads the
 * topic id and theme name from the launching intent. loadData then asks the presenter for the page
 * detail. Its success callback fills the header and requests floor goods twice, once for the paged
 * list and once for the offers footer, with each reply routed by its flag. Share data and a bitmap
 * downloaded on a background thread are kept in fields, and the share popup needs both of them.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CustomSingleStoreDetailModel;
import com.bridevio.icar.mvp.data.bean.StoreFloorGoodsModel;
import com.bridevio.icar.mvp.data.bean.StoreFloorModel;
import com.bridevio.icar.mvp.data.bean.StoreGoodsModel;
import com.bridevio.icar.mvp.data.bean.StoreShareModel;
import com.bridevio.icar.mvp.data.bean.StoreSpeciallyActivityModel;
import com.bridevio.icar.mvp.presenter.contact.CustomSingleStoreDetailContact;
import com.bridevio.icar.mvp.presenter.presenter.CustomSingleStoreDetailPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.BannerCustomSingleStoreDetailAdapter;
import com.bridevio.icar.mvp.ui.adapter.CustomSingleStoreDetailAdapter;
import com.bridevio.icar.mvp.ui.adapter.CustomSingleStoreDetailSpeciallyAdapter;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.BackTopView;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.CommonDividerItemDecoration;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.WechatShareUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.FileManipulationUtils;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

/**
 * <p>
 * description：创建详情_单店
 * </p>
 *
 */
public class CustomSingleStoreDetailActivity extends BaseRecyclerActivity<CustomSingleStoreDetailContact.presenter> implements CustomSingleStoreDetailContact.view {

    private LinearLayout ll_search;
    private BackTopView mBTVTop;
    private ImageView img_base_title_right;
    private ClearEditText etTitleExtensionContent;

    /**
     * Topic id from the launching intent; it is sent with every presenter request and passed on to
     * the search screen.
     */
    private String mTopicId;
    private String mThemeName;
    private FrameLayout mFlBannerTitle;
    private AppCompatImageView iv_head_banner;
    private AppCompatImageView iv_head_primary_title_bg;

    private AppCompatTextView tv_head_primary_title;

    private Banner banner;
    private RectangleIndicator indicator;
    private RecyclerView rv_footer_recycler;
    private CommonPopupWindow mSharePopupWindow;

    private FrameLayout fl_footer_title;
    private AppCompatImageView iv_footer_primary_title_bg;
    private AppCompatTextView tv_footer_primary_title;

    private SkeletonScreen skeletonScreen;

    /**
     * Thumbnail for sharing, downloaded on a worker thread in updateHeadView and recycled in
     * onDestroy; while it is null the share button only shows a toast.
     */
    private Bitmap mShareBitMap;

    /**
     * Share data from the last detail response; the moments-share click reads its url, title and
     * description.
     */
    private StoreShareModel mStoreShareModel;
    private CustomSingleStoreDetailAdapter mCustomSingleStoreDetailAdapter;

    /**
     * The extra keys "topic_id" and "theme_name" must match the keys read back in getIntentData.
     */
    public static void start(Context context, String topicId, String themeName) {
        Intent intent = new Intent(context, CustomSingleStoreDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("theme_name", themeName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so mTopicId and mThemeName are already set when
        // any overridden hook here, such as getTitleText, initView or loadData, runs.
        getIntentData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup avoids leaving a window attached to a destroyed activity.
        if (mSharePopupWindow != null) {
            mSharePopupWindow.dismiss();
        }

        // The bitmap is recycled only if not already recycled, then the field is cleared so no
        // later click can hand a recycled bitmap to the share window.
        if (mShareBitMap != null) {
            if (!mShareBitMap.isRecycled()) {
                mShareBitMap.recycle();
            }
            mShareBitMap = null;
        }
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return mThemeName;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_custom_single_store_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        initRightView();
        initEditTextView();
        initOtherView();

        // initPullToList runs last because it shows the skeleton over the loading layout set up by
        // the earlier steps.
        initPullToList();
    }

    @Override
    public CustomSingleStoreDetailContact.presenter initRecyclerPresenter() {
        return new CustomSingleStoreDetailPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {

        // The adapter is kept in a field as well as returned, so this class can still reach the
        // instance it handed to the base class.
        mCustomSingleStoreDetailAdapter = new CustomSingleStoreDetailAdapter();
        mCustomSingleStoreDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row of this adapter is a StoreFloorModel, so the cast matches the data
                // given through setRefreshLoadData.
                StoreFloorModel infoBean = (StoreFloorModel) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_more_goods: // 更多商品
                        // The "more goods" button opens the search-result screen limited to this
                        // row's floor id and name within the current topic.
                        CustomSingleStoreDetailSearchResultActivity.start(mContext, mTopicId, infoBean.getFloor_id(), infoBean.getFloor_name());
                        break;
                }

            }
        });

        return mCustomSingleStoreDetailAdapter;
    }

    @Override
    protected View getHeadView() {
        return addHeadView();
    }

    @Override
    protected View getFootView() {
        return addFooterView();
    }

    @Override
    public void initCustomTitleView(View view) {

    }

    private View addHeadView() {
        // Inflated with no parent; the base class gets this view through getHeadView and attaches
        // it to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.item_head_custom_single_store_detail, null);
        mFlBannerTitle = view.findViewById(R.id.mFlBannerTitle);
        iv_head_banner = view.findViewById(R.id.iv_head_banner);
        iv_head_primary_title_bg = view.findViewById(R.id.iv_head_primary_title_bg);
        tv_head_primary_title = view.findViewById(R.id.tv_head_primary_title); // 商品轮播

        banner = view.findViewById(R.id.banner);
        indicator = view.findViewById(R.id.indicator);
        return view;
    }

    private View addFooterView() {
        // Like the header, the footer is inflated detached and handed over through getFootView;
        // updateFooterView fills it later.
        View view = LayoutInflater.from(this).inflate(R.layout.item_footer_custom_single_store_detail, null);
        fl_footer_title = view.findViewById(R.id.fl_footer_title);
        iv_footer_primary_title_bg = view.findViewById(R.id.iv_footer_primary_title_bg);
        tv_footer_primary_title = view.findViewById(R.id.tv_footer_primary_title);
        rv_footer_recycler = view.findViewById(R.id.rv_footer_recycler);
        return view;
    }

    private void getIntentData() {
        mTopicId = getIntent().getStringExtra("topic_id");
        mThemeName = getIntent().getStringExtra("theme_name");
    }

    private void setStatusBar() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    private void initRightView() {
        img_base_title_right = findViewById(R.id.img_base_title_right);
        img_base_title_right.setImageResource(R.mipmap.icon_goods_share_black);
        img_base_title_right.setOnClickListener(this);
    }

    private void initEditTextView() {
        etTitleExtensionContent = findViewById(R.id.et_title_extension_content);
        // The search box is not focusable, so a tap reaches onClick and opens the search screen
        // instead of starting text input.
        etTitleExtensionContent.setFocusable(false);
        etTitleExtensionContent.setOnClickListener(this);
    }

    private void initOtherView() {
        ll_search = findViewById(R.id.ll_search);
        mBTVTop = findViewById(R.id.mBTVTop);
        // The back-to-top button is bound to the base class's main list so it can scroll that
        // list.
        mBTVTop.setRecyclerView(rv_base_recycler);
    }

    @Override
    protected void autoRefreshNoAnimation() {
        // The back-to-top button is hidden before a refresh reloads the list from the top.
        if (mBTVTop.getVisibility() == View.VISIBLE) {
            mBTVTop.setVisibility(View.GONE);
        }
        super.autoRefreshNoAnimation();
    }

    private void initPullToList() {
        // Ten items per page. An empty list shows no placeholder, while a failed load shows the
        // error view.
        setPageSize(Contants.PAGE_SIZE_TEN);
        setShowListNull(false);
        setShowErrorView(true);
        showViewSkeleton();
    }

    private void showViewSkeleton() {
        // The skeleton is built once over the loading layout and then only shown again on later
        // calls.
        if (skeletonScreen == null) {

            skeletonScreen = Skeleton.bind(getLoadingLayout())
                    .load(R.layout.item_custom_single_store_detail_skeleton)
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
        if (null != skeletonScreen) {
            skeletonScreen.hide();
        }
    }

    @Override
    protected void loadData() {
        // The store id comes from WechatStoreIdUtil and is turned into a string; the topic id
        // comes from the launching intent.
        recyclerPresenter.getCustomSingleStoreDetail(String.valueOf(WechatStoreIdUtil.getSstoreId()), mTopicId);
    }

    @Override
    public void unLogin() {

        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Both actions end with the popup dismissed. The first case has no break, so it
                // continues into the second case's dismiss.
                switch (action) {
                    case "wechat_share_success": // 分享成功
                        if (mSharePopupWindow != null) {
                            mSharePopupWindow.dismiss();
                        }
                    case "wechat_empower_error": // 分享授权失败
                        if (mSharePopupWindow != null) {
                            mSharePopupWindow.dismiss();
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // The filter lists the same two action strings that onReceive handles.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wechat_share_success");
        myIntentFilter.addAction("wechat_empower_error");
        return myIntentFilter;
    }

    /**
     * 【首页】获取首页装修信息_单店
     */
    @Override
    public void getCustomSingleStoreDetailSuccess(CustomSingleStoreDetailModel model) {
        //获取头部信息
        updateHeadView(model);

        //请求首页楼层商品
        recyclerPresenter.getFloorGoodsList(mTopicId, String.valueOf(WechatStoreIdUtil.getSstoreId()), "0", pageNo, pageSize, "1");
        //请求特惠活动
        recyclerPresenter.getFloorGoodsList(mTopicId, String.valueOf(WechatStoreIdUtil.getSstoreId()), "1", 1, pageSize, "1");
    }

    /**
     * The skeleton is hidden and content shown even when model is null; in that case only the
     * share button and search bar are hidden.
     */
    private void updateHeadView(CustomSingleStoreDetailModel model) {

        showContent();
        hideSkeleton();

        if (model != null) {

            img_base_title_right.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.VISIBLE);
            String page_bg_color = model.getPage_bg_color();
            // A null banner gives a null url, which is passed on to the image loader unchanged.
            String bannerUrl = model.getBanner() != null ? model.getBanner().getUrl() : null;
            //标题
            StoreFloorModel storeFloorModel = model.getFloor();

            StoreShareModel shareModel = model.getShare();
            // This field is set even when the image url is empty. The bitmap then stays null, so
            // sharing is still blocked.
            mStoreShareModel = shareModel;

            // Without share data mStoreShareModel stays null, so the share button only shows the
            // "暂无分享信息" toast.
            if (shareModel != null && ObjectUtils.isNotEmpty(shareModel.getImgUrl())) {
                // The download runs off the main thread and writes mShareBitMap when it finishes.
                // A share tap before then sees null and gets the toast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mShareBitMap = FileManipulationUtils.getNetBitmap(mStoreShareModel.getImgUrl());
                    }
                }).start();
            }
            // The header is filled inside a post on the list, so these view updates run on the
            // main thread after the callback returns.
            rv_base_recycler.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception here, for example from an unparseable background colour
                    // string, is printed. The header steps after the failing line are then
                    // skipped.
                    try {
                        rv_base_recycler.setBackgroundColor(Color.parseColor(page_bg_color));//背景
                        //广告
                        GlideImgManager.glideLoader(CustomSingleStoreDetailActivity.this, bannerUrl, iv_head_banner);

                        //标题
                        tv_head_primary_title.setText(storeFloorModel.getFloor_title());

                        GlideImgManager.glideLoader(CustomSingleStoreDetailActivity.this, storeFloorModel.getFloor_title_bg_img(), iv_head_primary_title_bg);
                        //商品轮播
                        banner.setAdapter(new BannerCustomSingleStoreDetailAdapter(banner.getContext(), storeFloorModel.getFloor_goods()))
                                .addBannerLifecycleObserver(CustomSingleStoreDetailActivity.this)
                                .setIndicator(indicator, false)
                                .setIndicatorSelectedColor(Color.WHITE)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {

                                        // Carousel items are StoreGoodsModel objects, and their
                                        // type, goods, spu and spec ids open the goods detail page
                                        // for the current store.
                                        StoreGoodsModel storeGoodsModel = (StoreGoodsModel) data;
                                        String goodsType = storeGoodsModel.getGoods_type();
                                        String goodsId = storeGoodsModel.getGoods_id();
                                        String spuId = storeGoodsModel.getSpu_id();
                                        String skuId = storeGoodsModel.getSpec_id();
                                        GoodsDetailsActivity.start(mContext, WechatStoreIdUtil.getSstoreId(), goodsType, goodsId, spuId, skuId, "");
                                    }
                                });

                        // The carousel title shows with at least one item. Example: one item shows
                        // the title but, by the next check, hides the indicator.
                        mFlBannerTitle.setVisibility(ObjectUtils.isNotEmpty(storeFloorModel.getFloor_goods())
                                && storeFloorModel.getFloor_goods().size() > 0 ? View.VISIBLE : View.GONE);

                        // The indicator needs more than one item. Two items show both title and
                        // indicator, and an empty or null list hides both.
                        indicator.setVisibility(ObjectUtils.isNotEmpty(storeFloorModel.getFloor_goods())
                                && storeFloorModel.getFloor_goods().size() > 1 ? View.VISIBLE : View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            img_base_title_right.setVisibility(View.GONE);
            ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * 【首页】获取首页装修信息_单店
     */
    @Override
    public void getCustomSingleStoreDetailFail() {
        // A failed detail load shows an empty state with a no-data image and message in place of
        // the list, and removes the skeleton.
        showEmpty(R.mipmap.icon_no_data, "暂无数据，稍后再来");
        hideSkeleton();
    }

    private void showShareWindow(ShareModel shareModel) {
        // The popup is kept in a field so onDestroy and the share broadcasts can dismiss it.
        mSharePopupWindow = new SharePopupWindowBuilder(this, false)
                .setShareModel(shareModel)
                .setWechatCircleOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The moments button reads mStoreShareModel and mShareBitMap when tapped,
                        // not when the popup was built. onClick ensured both were non-null before
                        // the popup opened.
                        WechatShareUtil.shareWebPage(CustomSingleStoreDetailActivity.this, mStoreShareModel.getShare_url(), mStoreShareModel.getTitle(), mStoreShareModel.getDesc(), mShareBitMap, 2);
                    }
                })
                .build();
        // The popup is anchored to the bottom of the window's decor view.
        mSharePopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getFloorGoodsListSuccess(StoreFloorGoodsModel goodsModel, String isSpecallyActivity) {
        hideSkeleton();
        // In getCustomSingleStoreDetailSuccess the two requests differ in their third argument,
        // "0" and "1". A reply flagged "1" fills the offers footer, and any other flag feeds the
        // paged floor list.
        if ("1".equals(isSpecallyActivity)) {
            // Paging is not applied to the offers footer; updateFooterView replaces its whole
            // content on each reply.
            updateFooterView(goodsModel.getSpecially_activity_data());
        } else {
            // Floor rows go through the base class's paging, using pageNo and pageSize as sent in
            // the request.
            setRefreshLoadData(goodsModel.getFloor_infos());
        }
    }

    @Override
    public void getFloorGoodsListFail() {

    }

    private void updateFooterView(StoreSpeciallyActivityModel speciallyActivityModel) {
        // A null offers model leaves the footer as it was; a non-null model with an empty list
        // hides the footer title.
        if (speciallyActivityModel != null) {

            if (ObjectUtils.isNotEmpty(speciallyActivityModel.getList())
                    && speciallyActivityModel.getList().size() > 0) {

                fl_footer_title.setVisibility(View.VISIBLE);
                tv_footer_primary_title.setText(speciallyActivityModel.getFloor_name());

                GlideImgManager.glideLoader(this, speciallyActivityModel.getFloor_bg_img(), iv_footer_primary_title_bg);
                //特惠活动
                if (rv_footer_recycler.getItemDecorationCount() == 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CustomSingleStoreDetailActivity.this);
                    rv_footer_recycler.addItemDecoration(new CommonDividerItemDecoration.Builder(mContext).setRectSpace(10).build());
                    rv_footer_recycler.setLayoutManager(linearLayoutManager);
                }

                // A new adapter is made on every call, so its click listener and data always match
                // the latest reply.
                CustomSingleStoreDetailSpeciallyAdapter speciallyAdapter = new CustomSingleStoreDetailSpeciallyAdapter();
                speciallyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        StoreSpeciallyActivityModel.SpeciallyActivityModel activityModel = (StoreSpeciallyActivityModel.SpeciallyActivityModel) adapter.getData().get(position);
                        // A tapped offer opens its package details for the current store; the last
                        // argument is passed as the string "2".
                        SpecialOfferDetailsActivity.start(mContext, WechatStoreIdUtil.getSstoreId(), activityModel.getPackage_id(), "2");
                    }
                });

                rv_footer_recycler.setAdapter(speciallyAdapter);
                speciallyAdapter.setNewData(speciallyActivityModel.getList());

            } else {
                fl_footer_title.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_title_extension_content: // 搜索
                // The search screen opens for this topic with an empty floor id and name, so no
                // floor is selected.
                CustomSingleStoreDetailSearchResultActivity.start(mContext, mTopicId, "", "");
                break;
            case R.id.img_base_title_right: // 分享
                // Sharing needs both the share data and the downloaded thumbnail. If either is
                // missing, for example while the download is still running, only the toast
                // appears.
                if (mStoreShareModel != null && mShareBitMap != null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.setShareTitle(mStoreShareModel.getTitle());
                    shareModel.setDescription(mStoreShareModel.getDesc());
                    shareModel.setShareUrl(mStoreShareModel.getShare_url());
                    shareModel.setThumbBmp(mShareBitMap);
                    showShareWindow(shareModel);
                } else {
                    T.showShort("暂无分享信息");
                }

                break;
            default:
                break;
        }
    }
}

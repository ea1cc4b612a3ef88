/*
 * Shows a paged "guess you like" goods list for the current store in a two-column staggered grid.
 * BaseRecyclerFragment drives paging through loadData and pageNo. The presenter's reply arrives in
 * guessYouLikeGoodsListSuccess, which passes each page to setRefreshLoadData. A spacer view,
 * mViewSpace, is shown only while the list sits at its top, and it is updated on every scroll and
 * again when the Contants.PAGE page arrives. An "update_store_like" broadcast reloads the list
 * without the refresh animation, and tapping an item opens a goods or theme page depending on the
 * item's class.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BusinessPromotionThemeModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.LiveBroadcastModel;
import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.bridevio.icar.mvp.data.bean.SeckillModel;
import com.bridevio.icar.mvp.data.bean.ShoppingMallStoreModel;
import com.bridevio.icar.mvp.presenter.contact.ShoppingMallContact;
import com.bridevio.icar.mvp.presenter.presenter.ShoppingMallPresenter;
import com.bridevio.icar.mvp.ui.activity.my_store.CustomSingleStoreDetailActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ManufacturerPreferentialThemeAdapter;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StaggeredDividerItemDecorationInShoppingCar;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.DensityUtils;

import java.util.List;

/**
 * 店铺为你推荐 猜你喜欢
 */
public class StoreRecommendLikeFragment extends BaseRecyclerFragment<ShoppingMallContact.presenter> implements ShoppingMallContact.view {
    private ManufacturerPreferentialThemeAdapter mStoreRecommendAdapter;
    /**
     * Spacer above the list that is visible only while the list cannot scroll further up.
     */
    private View mViewSpace;

    public static StoreRecommendLikeFragment newInstance() {
        Bundle bundle = new Bundle();
        StoreRecommendLikeFragment fragment = new StoreRecommendLikeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ShoppingMallContact.presenter initRecyclerPresenter() {
        return new ShoppingMallPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        mViewSpace = view.findViewById(R.id.mViewSpace);
        // The same constant is sent as the request size in loadData, so the two must change
        // together.
        setPageSize(Contants.PAGE_SIZE);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with zero deltas after a layout pass changes
                // the visible range, so the spacer follows content changes as well as user
                // scrolls.
                super.onScrolled(recyclerView, dx, dy);
                // -1: can still scroll up, i.e. not at the top
                if (getRecyclerView().canScrollVertically(-1)) {
                    mViewSpace.setVisibility(View.GONE);
                } else {
                    mViewSpace.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // A new adapter and click listener are made on each call. The decoration below is guarded
        // because addItemDecoration would otherwise stack another divider each time.
        mStoreRecommendAdapter = new ManufacturerPreferentialThemeAdapter();
        mStoreRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of the full loaded list are told apart by class. Goods open
                // GoodsDetailsActivity with the store id and the goods' type, id and SPU id.
                // Promotion themes open CustomSingleStoreDetailActivity by id and name. Any other
                // class does nothing.
                if (getListAll().get(position) instanceof GoodsModel) {
                    GoodsModel goodsModel = (GoodsModel) getListAll().get(position);
                    GoodsDetailsActivity.start(mContext, WechatStoreIdUtil.getSstoreId(), goodsModel.getGoods_type(), goodsModel.getGoods_id(), goodsModel.getSpu_id(), "");
                } else if (getListAll().get(position) instanceof BusinessPromotionThemeModel) {
                    BusinessPromotionThemeModel themeModel = (BusinessPromotionThemeModel) getListAll().get(position);
                    CustomSingleStoreDetailActivity.start(mContext, themeModel.getId(), themeModel.getTheme_name());
                }
            }
        });
        if (rv_base_recycler.getItemDecorationCount() == 0) {
            // Passes 10 dp, converted to pixels for the screen density, as both spacing values.
            rv_base_recycler.addItemDecoration(new StaggeredDividerItemDecorationInShoppingCar(mContext, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10)));
        }
        return mStoreRecommendAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // This strategy lets the staggered manager move items between the two columns to close
        // gaps left after items change size or are removed.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return staggeredGridLayoutManager;
    }

    @Override
    protected void loadData() {
        // Concatenating with an empty string turns the store id into the String the presenter
        // takes; pageNo is the page the base class is currently loading.
        recyclerPresenter.guessYouLikeGoodsListPresenter(WechatStoreIdUtil.getWechatSstoreId() + "", "", "0", pageNo, Contants.PAGE_SIZE);
    }

    @Override
    protected void firstLoad() {

    }

    @Override
    public void guessYouLikeGoodsListSuccess(List<GoodsModel> mGoodsModelList) {
        setRefreshLoadData(mGoodsModelList);
        // For the Contants.PAGE page, the list is jumped back to its top and the spacer is shown,
        // which matches the state onScrolled would set at the top.
        if (pageNo == Contants.PAGE) {
            mViewSpace.setVisibility(View.VISIBLE);
            rv_base_recycler.scrollToPosition(0);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_store_recommend_bottom;
    }


    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the action registered in initIntentFilter leads to a reload; any other
                // action falls through the switch unchanged.
                switch (action) {
                    case "update_store_like":
                        autoRefreshNoAnimation();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the case in the receiver above.
        intentFilter.addAction("update_store_like");
        return intentFilter;
    }

    /**
     * The remaining ShoppingMallContact callbacks have no work here. This fragment reacts only to
     * guessYouLikeGoodsListSuccess, so an abnormal reply leaves the list as it is.
     */
    @Override
    public void guessYouLikeGoodsListAbnormal() {

    }

    @Override
    public void getMySstoreSuccess(ShoppingMallStoreModel mShoppingMallStoreModel) {

    }

    @Override
    public void getMySstoreFail() {

    }

    @Override
    public void getBcCouponsSuccess(String is_success, String user_receive_coupon_id, int position) {

    }

    @Override
    public void getH5TokenSuccess(PhpUserModel model, String activityId, String h5Url) {

    }

    @Override
    public void getSeckillGoodsListSuccess(SeckillModel mSeckillModel) {

    }

    @Override
    public void getLiveBroadcastListSuccess(LiveBroadcastModel mLiveBroadcastModel) {

    }

    @Override
    public void getStoreCustomListSuccess(List<BusinessPromotionThemeModel> businessPromotionThemeModelList) {

    }

    @Override
    public void unLogin() {

    }

    @Override
    public void userCarListSuccess(List<ICarArchivesModel> list) {

    }

}

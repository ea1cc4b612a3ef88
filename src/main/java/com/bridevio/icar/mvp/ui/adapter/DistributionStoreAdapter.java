/*
 * Binds one distribution store per row: the name, a distance-and-address line and an optional
 * three-column grid of the store's goods drawn by DistributionStoreGoodsAdapter. A tap on any
 * goods cell is passed on as a tap on the whole store row. The "enter store" and "share" buttons
 * are registered as child clicks for the host. The isMall flag, fixed at construction, decides
 * whether the share button appears.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreDistributionListModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class DistributionStoreAdapter extends BaseQuickAdapter<StoreDistributionListModel, DistributionStoreAdapter.ViewHolder> {

    /**
     * Set once in the constructor; when true the share button is hidden on every row.
     */
    private boolean isMall;

    public DistributionStoreAdapter(boolean isMall) {
        super(R.layout.item_recycler_distribution_store, null);
        this.isMall = isMall;
    }

    @Override
    protected void convert(ViewHolder helper, StoreDistributionListModel item) {
        ViewSetTextUtils.setTextViewText(helper.mTvDistributionStoreName, item.getSstore_name());
        // The distance text comes from NumberShowUtil. The address is appended after " | " only
        // when it is non-empty, and TextUtils.isEmpty also treats null as empty, so a missing
        // address leaves the distance alone.
        String distance = NumberShowUtil.distanceShowText(item.getDistance());
        String distanceAndAddress = "";
        if (!TextUtils.isEmpty(item.getSstore_address())) {
            distanceAndAddress = distance + " | " + item.getSstore_address();
        } else {
            distanceAndAddress = distance;
        }
        ViewSetTextUtils.setTextViewText(helper.mTvDistributionDistanceAndAddress, distanceAndAddress);
        // Rows without goods hide the grid entirely. Rows with goods get a new layout manager and
        // inner adapter on each bind, replacing any left from a recycled store.
        if (Arith.hasList(item.getGoods_list())) {
            helper.mRvDistributionGoods.setVisibility(View.VISIBLE);
            helper.mRvDistributionGoods.setLayoutManager(new GridLayoutManager(mContext, 3));
            DistributionStoreGoodsAdapter adapter = new DistributionStoreGoodsAdapter();
            helper.mRvDistributionGoods.setAdapter(adapter);
            adapter.setNewData(item.getGoods_list());
            // The inner position is ignored. The outer listener receives this adapter, the store
            // row's view and the row's layout position minus the header count, so tapping any
            // goods reaches the same handler as tapping the store.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //设置item条目点击事件
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(DistributionStoreAdapter.this,
                                helper.itemView, helper.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        } else {
            helper.mRvDistributionGoods.setVisibility(View.GONE);
        }

        // Both branches set visibility, so a recycled row always matches the current flag.
        if (isMall) {
            helper.mTvDistributionShare.setVisibility(View.GONE);
        } else {
            helper.mTvDistributionShare.setVisibility(View.VISIBLE);
        }

        // These only register the two buttons as child views; the host's child-click listener
        // decides what they do.
        helper.addOnClickListener(R.id.tv_distribution_enter_store);
        helper.addOnClickListener(R.id.tv_distribution_share);
    }

    /**
     * BaseQuickAdapter instantiates this holder type from the generic parameter, so it must remain
     * public static with a single View constructor.
     */
    public static class ViewHolder extends BaseViewHolder {

        private TextView mTvDistributionStoreName;
        private TextView mTvDistributionDistanceAndAddress;
        private RecyclerView mRvDistributionGoods;
        private TextView mTvDistributionShare;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvDistributionStoreName = itemView.findViewById(R.id.tv_distribution_store_name);
            mTvDistributionDistanceAndAddress = itemView.findViewById(R.id.tv_distribution_distance_and_address);
            mRvDistributionGoods = itemView.findViewById(R.id.rv_distribution_goods);
            mTvDistributionShare = itemView.findViewById(R.id.tv_distribution_share);
        }
    }
}

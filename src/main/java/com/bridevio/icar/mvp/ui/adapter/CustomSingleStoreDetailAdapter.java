/*
 * Binds one store floor per row: the floor name, a background image, and an inner three-column
 * grid of at most six goods drawn by CustomSingleStoreDetailGoodsAdapter. convert first resets the
 * "more goods" link, then trims the floor's goods list. It sets up the inner RecyclerView once per
 * holder and installs a new inner adapter whose item clicks open GoodsDetailsActivity. Taps on the
 * "more goods" link are only registered as a child click, so the host reacts to them through
 * BaseQuickAdapter's child-click listener and gets the row position.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreFloorModel;
import com.bridevio.icar.mvp.data.bean.StoreGoodsModel;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.GridDividerDecoration;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class CustomSingleStoreDetailAdapter extends BaseQuickAdapter<StoreFloorModel, CustomSingleStoreDetailAdapter.ViewHolder> {

    public CustomSingleStoreDetailAdapter() {
        super(R.layout.item_recycler_custom_single_store_detail);
    }

    @Override
    protected void convert(CustomSingleStoreDetailAdapter.ViewHolder helper, StoreFloorModel item) {
        if (item == null) return;
        List<StoreGoodsModel> list = item.getShop_info();
        ViewSetTextUtils.setTextViewText(helper.mTvPrimaryTitle, item.getFloor_name());
        GlideImgManager.glideLoader(mContext, item.getFloor_bg_img(), helper.mIvPrimaryTitleBg);
        //控制 更多超值商品 显示隐藏
        helper.mTvMoreGoods.setVisibility(View.GONE);
        // The "more" link was set to GONE just above so a recycled row from a longer floor does
        // not keep it visible. A null or empty goods list clears the inner grid.
        if (list != null && !list.isEmpty()) {
            // Only more than six goods shows the link. For example, 9 goods show the first 6 as
            // two full grid rows plus the link, while exactly 6 show all of them with the link
            // still hidden.
            if (list.size() > 6) {
                list = list.subList(0, 6);
                helper.mTvMoreGoods.setVisibility(View.VISIBLE);
            }
            // The decoration count doubles as the flag that this holder's inner RecyclerView is
            // already set up. The layout manager and the 5dp transparent spacing are therefore
            // added only on the holder's first bind, however often it is recycled.
            if (helper.mRvInnerRecycler.getItemDecorationCount() == 0) {//防止出现重复添加的问题
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                helper.mRvInnerRecycler.setLayoutManager(layoutManager);
                helper.mRvInnerRecycler.addItemDecoration(new GridDividerDecoration(DensityUtils.dp2px(mContext, 5.0F), Color.parseColor("#00000000")));//设置item间隔
            }
            // A fresh inner adapter is built on every bind, so a recycled row never keeps the
            // goods or click handler of the floor it showed before.
            CustomSingleStoreDetailGoodsAdapter adapter = new CustomSingleStoreDetailGoodsAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from the inner adapter at tap time, so the position refers
                    // to the trimmed list of at most six goods.
                    StoreGoodsModel entity = (StoreGoodsModel) adapter.getItem(position);
                    // The store id is read when the goods is tapped, not when the row is bound. It
                    // is passed on with the goods type, goods id, spu id and spec id; the last
                    // argument is always an empty string.
                    int id = WechatStoreIdUtil.getSstoreId();
                    GoodsDetailsActivity.start(mContext,
                            id,
                            entity.getGoods_type(),
                            entity.getGoods_id(),
                            entity.getSpu_id(),
                            entity.getSpec_id(),
                            "");
                }
            });
            helper.mRvInnerRecycler.setAdapter(adapter);
            adapter.setNewData(list);
        } else {
            // Clearing the adapter empties the grid for a floor with a null or empty goods list,
            // instead of leaving a recycled row's old goods on screen.
            helper.mRvInnerRecycler.setAdapter(null);
        }

        helper.addOnClickListener(R.id.tv_more_goods);
    }

    /**
     * BaseQuickAdapter creates this holder type from the generic parameter, so it has to stay a
     * public static class with a single View constructor. The views are looked up once per
     * inflated row.
     */
    public static class ViewHolder extends BaseViewHolder {

        private LinearLayout mLlRootView;
        private AppCompatImageView mIvPrimaryTitleBg;
        private AppCompatTextView mTvPrimaryTitle;
        private AppCompatTextView mTvMoreGoods;
        private RecyclerView mRvInnerRecycler;


        public ViewHolder(View itemView) {
            super(itemView);
            mLlRootView = itemView.findViewById(R.id.ll_root_view);
            mIvPrimaryTitleBg = itemView.findViewById(R.id.iv_primary_title_bg);
            mTvPrimaryTitle = itemView.findViewById(R.id.tv_primary_title);
            mTvMoreGoods = itemView.findViewById(R.id.tv_more_goods);
            mRvInnerRecycler = itemView.findViewById(R.id.rv_inner_recycler);
        }
    }
}

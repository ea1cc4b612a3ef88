/*
 * Fills each recommended-store row with the store name, formatted distance and address. An
 * apply-conditions block is shown only when the model carries that text. convert runs for each
 * bound row. The apply-to-join button is registered as a child click, so the adapter's item-child
 * listener receives the tap together with the row position.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.RecommendStoresModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 功能描述:  RecommendStoresAdapter 推荐门店列表
 * 推荐门店列表
 */
public class RecommendStoresAdapter extends BaseQuickAdapter<RecommendStoresModel, RecommendStoresAdapter.ViewHolder> {

    /**
     * Uses the item_recommend_stores layout and starts with no data.
     */
    public RecommendStoresAdapter() {
        super(R.layout.item_recommend_stores, null);
    }

    @Override
    protected void convert(RecommendStoresAdapter.ViewHolder holder, RecommendStoresModel model) {

        //门店名称
        ViewSetTextUtils.setTextViewText(holder.tvStoresName, model.getSstore_name());
        //距离
        ViewSetTextUtils.setTextViewText(holder.tvDistance, NumberShowUtil.distanceShowText(model.getSstore_distance()));
        //门店地址
        ViewSetTextUtils.setTextViewText(holder.tvSstoreAddress, model.getSstore_address());

        // Null or empty apply conditions hide the whole block. The text is written only in the
        // visible branch, so a hidden block is never filled for that row.
        if (TextUtils.isEmpty(model.getApply_conditions())){
            holder.llApplyConditions.setVisibility(View.GONE);
        }else {
            holder.llApplyConditions.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(holder.tvApplyConditions, model.getApply_conditions());
        }

        // Taps on the apply-to-join button reach the item-child click listener with this id, and
        // the host looks up the store by the row position.
        holder.addOnClickListener(R.id.tv_apply_to_join);
    }

    public static class ViewHolder extends BaseViewHolder {
        /**
         * 门店名称
         */
        private TextView tvStoresName;
        /**
         * 距离
         */
        private TextView tvDistance;
        /**
         * 门店地址
         */
        private TextView tvSstoreAddress;
        /**
         * 博主申请费用
         */
        private TextView tvApplyConditions;
        /**
         * 申请费用有值时 为空隐藏布局
         */
        private LinearLayout llApplyConditions;
        /**
         * 申请加入
         */
        private TextView tvApplyToJoin;
        /**
         * 图片
         */
        private ImageView ivIcon;

        /**
         * Finds every child view once per created row view, so later binds reuse the same
         * references.
         */
        public ViewHolder(View view) {
            super(view);
            /**门店名称*/
            this.tvStoresName = (TextView) view.findViewById(R.id.tv_stores_name);
            /**距离*/
            this.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            /**门店地址*/
            this.tvSstoreAddress = (TextView) view.findViewById(R.id.tv_sstore_address);
            /**博主申请费用*/
            this.tvApplyConditions = (TextView) view.findViewById(R.id.tv_apply_conditions);
            /**申请费用有值时 为空隐藏布局*/
            this.llApplyConditions = (LinearLayout) view.findViewById(R.id.ll_apply_conditions);
            /**申请加入*/
            this.tvApplyToJoin = (TextView) view.findViewById(R.id.tv_apply_to_join);
            /**图片*/
            this.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}

/*
 * Binds one special-activity package per row: the package title, and the activity price and
 * original price, each with a literal label and the currency symbol. The original price gets a
 * strike line and is hidden when it is empty. The package image is loaded last. No click handling
 * is set up in this adapter, so taps are handled by whoever owns it.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreSpeciallyActivityModel;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CustomSingleStoreDetailSpeciallyAdapter extends BaseQuickAdapter<StoreSpeciallyActivityModel.SpeciallyActivityModel, CustomSingleStoreDetailSpeciallyAdapter.ViewHolder> {

    public CustomSingleStoreDetailSpeciallyAdapter() {
        super(R.layout.item_recycler_custom_single_store_detail_specially);
    }

    @Override
    protected void convert(ViewHolder helper, StoreSpeciallyActivityModel.SpeciallyActivityModel item) {
        // A null item returns early and leaves the recycled row as it was.
        if (item == null) return;
        ViewSetTextUtils.setTextViewText(helper.tv_specially_title, item.getPackage_title());

        // The label, currency symbol and price are handed to ViewSetTextUtils as separate pieces
        // rather than joined here.
        ViewSetTextUtils.setTextViewText(helper.tv_store_specially_price,
                "活动价：",
                mContext.getString(R.string.rmb_symbol),
                item.getActivity_price());
        ViewSetTextUtils.setTextViewText(helper.tv_store_specially_original_price,
                "原价：",
                mContext.getString(R.string.rmb_symbol),
                item.getOrgin_price());

        // The strike line is set on each bind. The original price stays visible only when
        // ObjectUtils.isEmpty says it has a value, and is made visible again for recycled rows.
        ViewUtil.addStrikeLine(helper.tv_store_specially_original_price);
        if (ObjectUtils.isEmpty(item.getOrgin_price())) {
            helper.tv_store_specially_original_price.setVisibility(View.GONE);
        } else {
            helper.tv_store_specially_original_price.setVisibility(View.VISIBLE);
        }

        GlideImgManager.glideLoader(mContext, item.getPackage_img(), helper.img_specially);
    }

    /**
     * BaseQuickAdapter builds this holder from the generic parameter, so it needs to stay public
     * static with a single View constructor.
     */
    public static class ViewHolder extends BaseViewHolder {

        private AppCompatImageView img_specially;
        private AppCompatTextView tv_specially_title;
        private AppCompatTextView tv_store_specially_price;
        private AppCompatTextView tv_store_specially_original_price;
        private AppCompatTextView tv_buy_specially_at_once;

        public ViewHolder(View itemView) {
            super(itemView);
            img_specially = itemView.findViewById(R.id.img_specially);
            tv_specially_title = itemView.findViewById(R.id.tv_specially_title);
            tv_store_specially_price = itemView.findViewById(R.id.tv_store_specially_price);
            tv_store_specially_original_price = itemView.findViewById(R.id.tv_store_specially_original_price);
            tv_buy_specially_at_once = itemView.findViewById(R.id.tv_buy_specially_at_once);
        }
    }
}

/*
 * Binds one goods row of a search result list, using its own result layout. The row shows the
 * name, the current price and a struck-through original price, plus a sold-out badge and the goods
 * image. Unlike the floor grid cell, it hides the buy button for every result. No click handling
 * is set up here, so any reaction to taps belongs to whoever owns this adapter.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreGoodsModel;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CustomSingleStoreDetailSearchGoodsResultAdapter extends BaseQuickAdapter<StoreGoodsModel, CustomSingleStoreDetailSearchGoodsResultAdapter.ViewHolder> {

    public CustomSingleStoreDetailSearchGoodsResultAdapter() {
        super(R.layout.item_recycler_custom_single_store_detail_search_result);
    }

    @Override
    protected void convert(ViewHolder helper, StoreGoodsModel item) {
        // A null item returns early, so nothing in the recycled row is updated.
        if (item == null) return;
        ViewSetTextUtils.setTextViewText(helper.tv_store_goods_title, item.getGoods_name());
        ViewSetTextUtils.setTextViewText(helper.tv_store_goods_price,
                mContext.getString(R.string.rmb_symbol),
                item.getGoods_price());
        ViewSetTextUtils.setTextViewText(helper.tv_store_goods_original_price,
                mContext.getString(R.string.rmb_symbol),
                item.getGoods_original_price());

        // The strike line is applied every time. The original price is hidden when
        // ObjectUtils.isEmpty reports it empty and made visible again otherwise, so recycled rows
        // show it correctly.
        ViewUtil.addStrikeLine(helper.tv_store_goods_original_price);
        if (ObjectUtils.isEmpty(item.getGoods_original_price())) {
            helper.tv_store_goods_original_price.setVisibility(View.GONE);
        } else {
            helper.tv_store_goods_original_price.setVisibility(View.VISIBLE);
        }

        // The buy button is hidden for every result, whatever the sold-out state.
        helper.tv_buy_goods_at_once.setVisibility(View.GONE);
        // The badge is shown only when is_sold_out is exactly "1". Null or any other value counts
        // as available, and "1".equals never throws on a null field.
        helper.tv_sole_status.setVisibility(
                "1".equals(item.getIs_sold_out()) ? View.VISIBLE : View.GONE);
        int drawableResId;
        String buyText = mContext.getString(R.string.buy_at_once);
        if ("1".equals(item.getIs_sold_out())) {
            buyText = mContext.getString(R.string.had_sold_out);
            drawableResId = R.drawable.rectangle_transparent50_no_line_radius_15dp;
        } else {
            drawableResId = R.drawable.rectangle_red_no_line_radius_15dp;
        }
        helper.tv_buy_goods_at_once.setBackgroundResource(drawableResId);
        helper.tv_buy_goods_at_once.setText(buyText);

        // The image load is requested on every bind, so a recycled row is pointed at the new goods
        // image.
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), helper.img_store_goods);
    }

    /**
     * BaseQuickAdapter instantiates this holder type from the generic parameter, so it must stay
     * public static with a single View constructor.
     */
    public static class ViewHolder extends BaseViewHolder {

        private AppCompatTextView tv_sole_status;
        private AppCompatImageView img_store_goods;
        private AppCompatTextView tv_store_goods_title;
        private AppCompatTextView tv_store_goods_price;
        private AppCompatTextView tv_store_goods_original_price;
        private AppCompatTextView tv_buy_goods_at_once;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sole_status = itemView.findViewById(R.id.tv_sole_status);
            img_store_goods = itemView.findViewById(R.id.img_store_goods);
            tv_store_goods_title = itemView.findViewById(R.id.tv_store_goods_title);
            tv_store_goods_price = itemView.findViewById(R.id.tv_store_goods_price);
            tv_store_goods_original_price = itemView.findViewById(R.id.tv_store_goods_original_price);
            tv_buy_goods_at_once = itemView.findViewById(R.id.tv_buy_goods_at_once);
        }
    }
}

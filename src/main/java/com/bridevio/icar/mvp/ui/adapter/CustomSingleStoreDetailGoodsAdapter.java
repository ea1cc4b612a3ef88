/*
 * Binds one goods cell of a floor grid: the name, the current price and a struck-through original
 * price, plus a sold-out badge. It also styles the buy button by sold-out state and loads the
 * goods image. The cell handles no clicks itself; the outer floor adapter creates a new instance
 * per floor and attaches the item click handler. For a non-null item every view is set on each
 * bind, so a recycled cell carries nothing over from the goods it showed before.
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

public class CustomSingleStoreDetailGoodsAdapter extends BaseQuickAdapter<StoreGoodsModel, CustomSingleStoreDetailGoodsAdapter.ViewHolder> {

    public CustomSingleStoreDetailGoodsAdapter() {
        super(R.layout.item_recycler_custom_single_store_detail_goods);
    }

    @Override
    protected void convert(ViewHolder helper, StoreGoodsModel item) {
        // A null item returns before anything is set, so the cell keeps whatever a previous bind
        // left in it.
        if (item == null) return;
        ViewSetTextUtils.setTextViewText(helper.tv_store_goods_title, item.getGoods_name());
        ViewSetTextUtils.setTextViewText(helper.tv_store_goods_price,
                mContext.getString(R.string.rmb_symbol),
                item.getGoods_price());
        ViewSetTextUtils.setTextViewText(helper.tv_store_goods_original_price,
                mContext.getString(R.string.rmb_symbol),
                item.getGoods_original_price());

        // The strike line is added on every bind whatever the price. Visibility is decided
        // separately: the original price is hidden when ObjectUtils.isEmpty reports it empty, and
        // shown again otherwise so a recycled cell gets it back.
        ViewUtil.addStrikeLine(helper.tv_store_goods_original_price);
        if (ObjectUtils.isEmpty(item.getGoods_original_price())) {
            helper.tv_store_goods_original_price.setVisibility(View.GONE);
        } else {
            helper.tv_store_goods_original_price.setVisibility(View.VISIBLE);
        }

        // The button is forced visible on each bind here; only its look and text change with the
        // sold-out state below.
        helper.tv_buy_goods_at_once.setVisibility(View.VISIBLE);
        // Only the exact string "1" counts as sold out. A null or any other value shows the goods
        // as available and hides the badge.
        helper.tv_sole_status.setVisibility(
                "1".equals(item.getIs_sold_out()) ? View.VISIBLE : View.GONE);
        int drawableResId;
        String buyText = mContext.getString(R.string.buy_at_once);
        // Example: is_sold_out "1" gives the had_sold_out text on the half-transparent background.
        // Any other value keeps the buy_at_once text on the red background. Both branches set text
        // and background, so a recycled button is always reset.
        if ("1".equals(item.getIs_sold_out())) {
            buyText = mContext.getString(R.string.had_sold_out);
            drawableResId = R.drawable.rectangle_transparent50_no_line_radius_15dp;
        } else {
            drawableResId = R.drawable.rectangle_red_no_line_radius_15dp;
        }
        helper.tv_buy_goods_at_once.setBackgroundResource(drawableResId);
        helper.tv_buy_goods_at_once.setText(buyText);

        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), helper.img_store_goods);
    }

    /**
     * BaseQuickAdapter creates this holder from the generic parameter, so it must remain public
     * static with a single View constructor. It holds the six views that convert sets on each
     * bind.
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

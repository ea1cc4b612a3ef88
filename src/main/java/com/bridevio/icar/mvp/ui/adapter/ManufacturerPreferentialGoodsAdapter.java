/*
 * Binds discounted goods cards, each with an image, a current price and an optional struck-through
 * original price. The image width is a third of the screen width minus 50dp. Only the item at data
 * index 2 drops its 5dp right margin, which leaves room for three cards across. The original price
 * is shown only when it converts to a positive number.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ManufacturerPreferentialGoodsAdapter extends BaseQuickAdapter<GoodsModel, ManufacturerPreferentialGoodsAdapter.ViewHolder> {

    public ManufacturerPreferentialGoodsAdapter() {
        super(R.layout.item_recycler_manufacturer_preferential_goods, null);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsModel item) {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mImgManufacturerGoods
                .getLayoutParams();

        // Example: a 1080px screen at density 3 turns 50dp into 150px, so the width is floor((1080
        // - 150) / 3) = 310px. It is recomputed on every bind.
        layoutParams.width = (int) Math.floor(Arith.div((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 50)), 3));
        holder.mImgManufacturerGoods.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) holder.mCvManufacturerGoods.getLayoutParams();

        // Subtracting the header count turns the layout position into a data index. Data index 2
        // gets no right margin, and every other index gets 5dp, set in both branches for recycled
        // holders.
        if (holder.getLayoutPosition() - getHeaderLayoutCount() == 2) {
            layoutParam.rightMargin = 0;
        } else {
            layoutParam.rightMargin = DensityUtils.dp2px(mContext, 5);
        }


        // GlideImgManager loads the goods image into the view that was just resized.
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), holder.mImgManufacturerGoods);
        ViewSetTextUtils.setTextViewText(holder.mTvManufacturerGoodsPrice, mContext.getString(R.string.rmb_symbol), item.getGoods_price());

        // A value of 0 or less hides the view with GONE, so no empty gap remains in the card.
        if (IsNumber.StringToDouble(item.getGoods_original_price()) > 0) {
            holder.mTvManufacturerGoodsOriginalPrice.setVisibility(View.VISIBLE);
            // OR-ing adds strike-through while keeping the paint's other flags. Repeating it on
            // later binds leaves the flags unchanged.
            holder.mTvManufacturerGoodsOriginalPrice.getPaint().setFlags(holder.mTvManufacturerGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ViewSetTextUtils.setTextViewText(holder.mTvManufacturerGoodsOriginalPrice, mContext.getString(R.string.rmb_symbol), item.getGoods_original_price());
        } else {
            holder.mTvManufacturerGoodsOriginalPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the card, image and both price views, found once per inflated row.
     */
    public static class ViewHolder extends BaseViewHolder {
        private CardView mCvManufacturerGoods;
        private ImageView mImgManufacturerGoods;
        private TextView mTvManufacturerGoodsPrice, mTvManufacturerGoodsOriginalPrice;


        public ViewHolder(View view) {
            super(view);
            mCvManufacturerGoods = view.findViewById(R.id.cv_manufacturer_goods);
            mImgManufacturerGoods = view.findViewById(R.id.img_manufacturer_goods);
            mTvManufacturerGoodsPrice = view.findViewById(R.id.tv_manufacturer_goods_price);
            mTvManufacturerGoodsOriginalPrice = view.findViewById(R.id.tv_manufacturer_goods_original_price);
        }
    }
}

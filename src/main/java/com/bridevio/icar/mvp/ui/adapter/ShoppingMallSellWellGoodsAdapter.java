/*
 * Binds best-selling goods into cells sized for three per row. Each cell gets a width cached on
 * the first bind, and a square product image recomputed on every bind. It also shows the price
 * with a ¥ prefix, an activity tag image when the item has one, and a struck-through original
 * price when GoodsDiscountUtil reports a discount.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ShoppingMallSellWellGoodsAdapter extends BaseQuickAdapter<GoodsModel, ShoppingMallSellWellGoodsAdapter.ViewHolder> {

    /**
     * Cached cell width in pixels; 0 until the first bind computes it, after which it stays fixed.
     */
    private int iconSize = 0;

    public ShoppingMallSellWellGoodsAdapter() {
        super(R.layout.item_nine_spaces_goods, null);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsModel item) {
        //计算宽度
        if (iconSize == 0) {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            double margin = DensityUtils.dp2px(mContext, 50);
            // Example at density 3 on a 1080px screen: 50dp is 150px, so each cell is (1080 - 150)
            // / 3 = 310px wide.
            iconSize = (int) ((screenWidth - margin) / 3);
        }
        LinearLayout llyt = holder.mLlRecyclerStar;
        llyt.getLayoutParams().width = iconSize;

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height use the same expression, making the image square. At density 3 on
        // 1080px that is (1080 - 156) / 3 = 308px, using integer division.
        params.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 52)) / 3;
        params.height = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 52)) / 3;
        holder.mImgIcon.setLayoutParams(params);

        ViewSetTextUtils.setTextViewText(holder.mTvPavorablePrice, "¥", item.getGoods_price());

        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), holder.mImgIcon);

        // The tag view is hidden for items without a tag URL, so recycled cells don't show a
        // previous item's tag.
        if (!TextUtils.isEmpty(item.getActivity_tag_img())) {
            holder.mImgIconActivity.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, item.getActivity_tag_img(), holder.mImgIconActivity);
        } else {
            holder.mImgIconActivity.setVisibility(View.GONE);
        }

        //是否打折(有打折属性)
        if (GoodsDiscountUtil.isGoodsDiscount(item)) {
            ViewSetTextUtils.setTextViewText(holder.mTvOriginalPrice, "原价：¥", item.getGoods_original_price());
            //添加删除线
            holder.mTvOriginalPrice.setPaintFlags(holder.mTvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Only the text is cleared here. A strike flag set during an earlier bind stays on the
            // view but has nothing to draw across.
            ViewSetTextUtils.setTextViewText(holder.mTvOriginalPrice, "");
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgIcon;
        private ImageView mImgIconActivity;

        private TextView mTvPavorablePrice;

        private TextView mTvOriginalPrice;

        private LinearLayout mLlRecyclerStar;

        public ViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.img_icon);
            mImgIconActivity = view.findViewById(R.id.img_icon_activity);
            mTvPavorablePrice = view.findViewById(R.id.tv_pavorable_price);
            mTvOriginalPrice = view.findViewById(R.id.tv_original_price);
            mLlRecyclerStar = view.findViewById(R.id.ll_recycler_star);
        }
    }
}

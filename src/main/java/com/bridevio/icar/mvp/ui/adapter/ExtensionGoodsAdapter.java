/*
 * Binds goods entries to list rows in a plain mode or a history mode fixed at construction. In
 * history mode the share icon is hidden and rows are grouped under date headers by comparing each
 * item's record time with the previous item's; in plain mode the share icon shows and headers stay
 * hidden. Each bind also fills the name with an optional head tag, a row of tag chips, sales,
 * starting price, commission and sold-out state. The share icon is registered as a child click so
 * the owner's item-child click listener receives its taps, and the price-rise label depends on
 * IntIdUtil.getIntid for the sale type passed in.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.GoodsNameSplicingUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ExtensionGoodsAdapter extends BaseQuickAdapter<ExtensionGoodsModel, ExtensionGoodsAdapter.ViewHolder> {
    //是否是历史
    private boolean isHistory = false;

    //售卖类型
    private int sstore_id;
    public final static int DEFAULT_SSTORE_ID = 0;

    /**
     * Both values stay fixed for the adapter's life.
     */
    public ExtensionGoodsAdapter(boolean isHistory, int sstore_id) {
        super(R.layout.item_recycler_extension_goods, null);
        this.isHistory = isHistory;
        this.sstore_id = sstore_id;
    }

    @Override
    protected void convert(ViewHolder holder, ExtensionGoodsModel item) {
        // Date headers: for dates A, A, B at positions 0 to 2, rows 0 and 2 show a header, and
        // only row 0 also shows the tip.
        if (isHistory) {
            holder.mImgExtensionGoodsShare.setVisibility(View.GONE);
            String date = item.getRecord_time_str();
            // Position 0 has no previous item, so it always shows the header.
            if (getPosition(holder) > 0) {
                String previousDate = getData().get(getPosition(holder) - 1).getRecord_time_str();
                holder.mLlExtensionGoodsDate.setVisibility(TextUtils.equals(previousDate, date) ? View.GONE : View.VISIBLE);
                holder.mTvExtensionGoodsTip.setVisibility(View.GONE);
            } else {
                holder.mLlExtensionGoodsDate.setVisibility(View.VISIBLE);
                holder.mTvExtensionGoodsTip.setVisibility(View.VISIBLE);
            }
            ViewSetTextUtils.setTextViewText(holder.mTvExtensionGoodsDate, date);
        } else {
            holder.mImgExtensionGoodsShare.setVisibility(View.VISIBLE);
            holder.mTvExtensionGoodsTip.setVisibility(View.GONE);
            holder.mLlExtensionGoodsDate.setVisibility(View.GONE);
        }
        // The tag image is always hidden.
        holder.mImgExtensionGoodsTag.setVisibility(View.GONE);
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), holder.mImgExtensionGoods);
        //Spu_goods_name
        setGoodsName(holder,item);
        setFlExtensionGoods(holder, item);
        ViewSetTextUtils.setTextViewText(holder.mTvExtensionGoodsSalesVolume, "销量", item.getSales_count());

        // The price is bound the same way in both branches; only an empty or null getIntid result
        // shows the price-rise label.
        String intid = IntIdUtil.getIntid("" + sstore_id);
        if (TextUtils.isEmpty(intid)) {
            ViewSetTextUtils.setTextViewDouble(holder.mTvExtensionGoodsPrice, item.getGoods_starting_price());
            holder.mTvExtensionGoodsPriceRise.setVisibility(View.VISIBLE);
        } else {
            ViewSetTextUtils.setTextViewDouble(holder.mTvExtensionGoodsPrice, item.getGoods_starting_price());
            holder.mTvExtensionGoodsPriceRise.setVisibility(View.GONE);
        }

        // A null or empty commission shows a literal zero instead of the prefix alone.
        if (!TextUtils.isEmpty(item.getCommission())) {
            ViewSetTextUtils.setTextViewText(holder.mTvExtensionGoodsCommission, "/预估佣金¥", item.getCommission());
        } else {
            ViewSetTextUtils.setTextViewText(holder.mTvExtensionGoodsCommission, "/预估佣金¥0");
        }
        // Only the value 1 counts as sold out.
        if (item.getIs_sold_out() == 1) {
            holder.mTvExtensionSoldOut.setVisibility(View.VISIBLE);
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            holder.mImgExtensionGoods.setColorFilter(colorMatrixColorFilter);
        } else {
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 1 leaves colours unchanged and clears the grayscale a recycled holder may
            // still carry from a sold-out item.
            colorMatrix.setSaturation(1);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            holder.mImgExtensionGoods.setColorFilter(colorMatrixColorFilter);
            holder.mTvExtensionSoldOut.setVisibility(View.GONE);
        }
        // Routes taps on the share icon to the adapter's item-child click listener; in history
        // mode the icon is hidden and cannot be tapped.
        holder.addOnClickListener(R.id.img_extension_goods_share);
    }

    /**
     * Layout position minus header count; with one header, layout position 3 is data index 2.
     */
    private int getPosition(ViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }

    /**
     * 设置商品名称
     */
    private void setGoodsName(ViewHolder holder, ExtensionGoodsModel goodsModel) {
        // A null model leaves the name view as it was; only the first head tag is used.
        if (goodsModel != null) {
            if (Arith.hasList(goodsModel.getHead_tags())) {
                //拿到标签
                String tag = goodsModel.getHead_tags().get(0);
                SpannableStringBuilder spannableString = GoodsNameSplicingUtil.splicingHot(mContext, goodsModel.getSpu_goods_name(), tag);
                holder.mTvExtensionGoodsName.setText(spannableString);
            } else {
                ViewSetTextUtils.setTextViewText(holder.mTvExtensionGoodsName, goodsModel.getSpu_goods_name());
            }
        }
    }

    /**
     * 设置标签
     */
    private void setFlExtensionGoods(ViewHolder holder, ExtensionGoodsModel model) {
        // Holders are recycled, so earlier chips are removed before the current tags are added;
        // with a null model or no tags the whole row is hidden.
        if (model != null && Arith.hasList(model.getTags())) {
            holder.mFlExtensionGoods.setVisibility(View.VISIBLE);
            holder.mFlExtensionGoods.removeAllViews();
            holder.mFlExtensionGoods.setGravity(Gravity.TOP);
            // One chip per tag in list order; e.g. tags "包邮" then "赚" give an orange chip followed
            // by a red one.
            for (int i = 0; i < model.getTags().size(); i++) {
                TextView textView = new TextView(mContext);
                String tag = model.getTags().get(i);
                ViewSetTextUtils.setTextViewText(textView, tag);
                // Only "包邮" gets the orange background; every other tag, "赚" included, gets the
                // red one.
                if (TextUtils.equals(tag, "包邮")) {
                    textView.setBackgroundResource(R.drawable.rectangle_orange_no_line_radius_20dp);
                } else if (TextUtils.equals(tag, "赚")) {
                    textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_20dp);
                } else {
                    textView.setBackgroundResource(R.drawable.rectangle_red_no_line_radius_20dp);
                }
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // Each chip has a fixed 40 × 18 dp size with 3 dp margins on every side, so it
                // does not widen for longer text at 10 sp.
                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 18));
                layoutParams.setMargins(DensityUtils.dp2px(mContext, 3)
                        , DensityUtils.dp2px(mContext, 3)
                        , DensityUtils.dp2px(mContext, 3)
                        , DensityUtils.dp2px(mContext, 3));
                holder.mFlExtensionGoods.addView(textView, layoutParams);
            }
        } else {
            holder.mFlExtensionGoods.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's views once per inflated row so each bind can reuse them.
     */
    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgExtensionGoods;
        private ImageView mImgExtensionGoodsTag;
        private TextView mTvExtensionSoldOut;
        private TextView mTvExtensionGoodsName;
        private FluidLayout mFlExtensionGoods;
        private TextView mTvExtensionGoodsSalesVolume;
        private TextView mTvExtensionGoodsPrice;
        private TextView mTvExtensionGoodsCommission;
        private ImageView mImgExtensionGoodsShare;
        private TextView mTvExtensionGoodsPriceRise;
        private LinearLayout mLlExtensionGoodsDate;
        private TextView mTvExtensionGoodsDate;
        private TextView mTvExtensionGoodsTip;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvExtensionGoodsTip = itemView.findViewById(R.id.tv_extension_goods_tip);
            mLlExtensionGoodsDate = itemView.findViewById(R.id.ll_extension_goods_date);
            mTvExtensionGoodsDate = itemView.findViewById(R.id.tv_extension_goods_date);
            mImgExtensionGoods = itemView.findViewById(R.id.img_extension_goods);
            mImgExtensionGoodsTag = itemView.findViewById(R.id.img_extension_goods_tag);
            mTvExtensionSoldOut = itemView.findViewById(R.id.tv_extension_sold_out);
            mTvExtensionGoodsName = itemView.findViewById(R.id.tv_extension_goods_name);
            mFlExtensionGoods = itemView.findViewById(R.id.fl_extension_goods);
            mTvExtensionGoodsSalesVolume = itemView.findViewById(R.id.tv_extension_goods_sales_volume);
            mTvExtensionGoodsPrice = itemView.findViewById(R.id.tv_extension_goods_price);
            mTvExtensionGoodsCommission = itemView.findViewById(R.id.tv_extension_goods_commission);
            mImgExtensionGoodsShare = itemView.findViewById(R.id.img_extension_goods_share);
            mTvExtensionGoodsPriceRise = itemView.findViewById(R.id.tv_extension_goods_price_rise);
        }
    }
}

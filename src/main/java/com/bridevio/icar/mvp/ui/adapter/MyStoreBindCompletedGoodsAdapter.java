/*
 * Binds goods items into cells sized for two across the screen, each with a square image, label
 * chips, name, price, discount and lottery badges and an optional sold-out marker. convert
 * computes a shared square image size once from the screen width and rebuilds the chips through
 * setFlStoreGoods. It then sets each badge's visibility from the item. The isShowSole flag is
 * fixed at construction and decides whether stock is checked at all. The manufacturer-theme views
 * in ViewHolder are only ever hidden here, while the goods card is always shown.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStoreBindCompletedGoodsAdapter extends BaseQuickAdapter<GoodsModel,
        MyStoreBindCompletedGoodsAdapter.ViewHolder> {
    /**
     * Side length in pixels of the square goods image. 0 means not yet measured; once set, it is
     * reused for every later row.
     */
    private int imgSize = 0;
    /**
     * When true, convert shows the sold-out text for items without positive stock; when false,
     * that view's visibility is never changed here.
     */
    private boolean isShowSole;

    public MyStoreBindCompletedGoodsAdapter(boolean isShowSole) {
        super(R.layout.item_recycler_my_store_bind_completed_goods, null);
        this.isShowSole = isShowSole;
    }

    @Override
    protected void convert(ViewHolder helper, GoodsModel item) {
        // Both are set on every bind because a recycled holder's layout contains a theme block
        // that this adapter never fills.
        helper.mCvGoods.setVisibility(View.VISIBLE);
        helper.mLlManufacturerTheme.setVisibility(View.GONE);

        // Two cells share the width left after 30dp is removed, rounded down. For a 1080px screen
        // at density 3, (1080 - 90) / 2 gives 495px.
        if (imgSize == 0) {
            imgSize =
                    (int) Math.floor(Arith.div(Arith.sub(ScreenUtils.getScreenWidth(mContext), DensityUtils.dp2px
                            (mContext, 30)), 2.0));
        }

        setFlStoreGoods(helper, item);

        ViewSetTextUtils.setTextViewText(helper.mTvStoreGoodsContent, item.getGoods_name());
        ViewSetTextUtils.setTextViewText(helper.mTvStorePrice, "¥", item.getGoods_price());

        // Width and height both take imgSize, so the image view is square before Glide loads into
        // it.
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) helper.mImgStoreGoods
                .getLayoutParams();
        layoutParam.height = imgSize;
        layoutParam.width = imgSize;
        GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), helper.mImgStoreGoods);

        if (!TextUtils.isEmpty(item.getActivity_tag_img())) {
            helper.mImgStoreGoodsActivity.setVisibility(View.VISIBLE);
            GlideImgManager.glideLoaderDefaultTranslucent(mContext, item.getActivity_tag_img(), helper
                    .mImgStoreGoodsActivity);
        } else {
            helper.mImgStoreGoodsActivity.setVisibility(View.GONE);
        }
        // For discounted goods, the original price is struck through by OR-ing
        // STRIKE_THRU_TEXT_FLAG into the paint's existing flags. A goods_is_seckill of 1 picks the
        // seckill badge instead of the discount badge.
        if (GoodsDiscountUtil.isGoodsDiscount(item)) {
            helper.mImgStoreGoodsDiscount.setVisibility(View.VISIBLE);
            helper.mTvStoreGoodsOriginalPrice.setVisibility(View.VISIBLE);
            helper.mTvStoreGoodsOriginalPrice.getPaint().setFlags(helper.mTvStoreGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ViewSetTextUtils.setTextViewText(helper.mTvStoreGoodsOriginalPrice, "¥" + item.getGoods_original_price());
            if (item.getGoods_is_seckill() == 1) {
                helper.mImgStoreGoodsDiscount.setImageResource(R.mipmap.icon_seckill);
            } else {
                helper.mImgStoreGoodsDiscount.setImageResource(R.mipmap.icon_discount);
            }
        } else {
            helper.mImgStoreGoodsDiscount.setVisibility(View.GONE);
            helper.mTvStoreGoodsOriginalPrice.setVisibility(View.GONE);
        }

        // Only the exact string "1" shows the lottery badge; null or any other value hides it.
        if (TextUtils.equals(item.getIs_exsit_lottery(), "1")) {
            helper.mImgStoreGoodsLotteryActivity.setVisibility(View.VISIBLE);
        } else {
            helper.mImgStoreGoodsLotteryActivity.setVisibility(View.GONE);
        }
        String stock = item.getStock();
        // The sold-out text is hidden only when stock is non-empty and parses above 0, so "0",
        // "-3" or an empty stock show it. A stock string that is not an integer makes parseInt
        // throw NumberFormatException.
        if (isShowSole){
            helper.tv_sole_status.setVisibility(!ObjectUtils.isEmpty(stock) && Integer.parseInt(stock) > 0 ?
                    View.GONE : View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chips from up to three item texts, in the order spot, pinkage and matching,
     * skipping empty ones. A null item leaves the layout unchanged.
     */
    private void setFlStoreGoods(ViewHolder helper, GoodsModel item) {
        if (item != null) {
            List<String> labelList = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getIs_spot_text())) {
                labelList.add(item.getIs_spot_text());
            }
            if (!TextUtils.isEmpty(item.getIs_pinkage_text())) {
                labelList.add(item.getIs_pinkage_text());
            }
            if (!TextUtils.isEmpty(item.getIs_matching_text())) {
                labelList.add(item.getIs_matching_text());
            }
            // Old chips are removed first because the holder is recycled; otherwise the previous
            // row's labels would remain next to the new ones.
            helper.mFlStoreGoods.removeAllViews();
            helper.mFlStoreGoods.setGravity(Gravity.TOP);
            for (int i = 0; i < labelList.size(); i++) {
                TextView labelTv = new TextView(mContext);
                ViewSetTextUtils.setTextViewText(labelTv, labelList.get(i));
                labelTv.setBackgroundResource(R.drawable.rectangle_width_red_line_radius_20dp);
                labelTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                labelTv.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2),
                        DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2));
                // Each chip is a red-outlined, rounded TextView with red text at 10 in dip units,
                // so it does not follow the font-scale setting. It has 5dp by 2dp padding and 3dp
                // margins on every side.
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3),
                        DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3));
                helper.mFlStoreGoods.addView(labelTv, layoutParams);
            }
        }
    }

    /**
     * Caches the cell's views. The card, sold-out and theme fields are protected, so subclasses
     * and same-package code can reach them.
     */
    public static class ViewHolder extends BaseViewHolder {
        protected CardView mCvGoods;
        private ImageView mImgStoreGoods;
        private ImageView mImgStoreGoodsActivity;
        private ImageView mImgStoreGoodsLotteryActivity;
        private ImageView mImgStoreGoodsDiscount;
        private TextView mTvStoreGoodsOriginalPrice;
        private TextView mTvStoreGoodsContent;
        private TextView mTvStorePrice;
        private FluidLayout mFlStoreGoods;
        protected AppCompatTextView tv_sole_status;
        protected LinearLayout mLlManufacturerTheme;
        protected TextView mTvManufacturerTheme;
        protected RecyclerView mRvManufacturerThemeGoods;

        public ViewHolder(View view) {
            super(view);
            mCvGoods = view.findViewById(R.id.cv_goods);
            mImgStoreGoods = view.findViewById(R.id.img_store_goods);
            mImgStoreGoodsActivity = view.findViewById(R.id.img_store_goods_activity);
            mImgStoreGoodsLotteryActivity = view.findViewById(R.id.img_store_goods_lottery_activity);
            mTvStoreGoodsContent = view.findViewById(R.id.tv_store_goods_content);
            mFlStoreGoods = view.findViewById(R.id.fl_store_goods);
            mImgStoreGoodsDiscount = view.findViewById(R.id.img_store_goods_discount);
            mTvStorePrice = view.findViewById(R.id.tv_store_price);
            mTvStoreGoodsOriginalPrice = view.findViewById(R.id.tv_store_goods_original_price);
            tv_sole_status = view.findViewById(R.id.tv_sole_status);

            mLlManufacturerTheme = view.findViewById(R.id.ll_manufacturer_theme);
            mTvManufacturerTheme = view.findViewById(R.id.tv_manufacturer_theme);
            mRvManufacturerThemeGoods = view.findViewById(R.id.rv_manufacturer_theme_goods);
        }
    }
}

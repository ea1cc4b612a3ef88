/*
 * Renders one mixed list in which each entry is either a single goods card or a themed promotion
 * row holding its own horizontal goods strip. The item layout carries both sections, and convert
 * picks one by the model's runtime type, shows it and hides the other. Goods cards get a square
 * image sized to half the usable screen width, a row of tag chips built by setFlStoreGoods, and
 * discount, seckill, activity and lottery markers. Theme rows cycle through three gradient
 * backgrounds and forward taps on their inner goods to this adapter's own item click listener.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BusinessPromotionThemeModel;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.GoodsDiscountUtil;
import com.welbetix.public_library.mvp.data.bean.BaseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂商优惠专区主题适配器
 */
public class ManufacturerPreferentialThemeAdapter extends BaseQuickAdapter<BaseModel, ManufacturerPreferentialThemeAdapter.ViewHolder> {
    /**
     * 图片尺寸
     */
    private int imgSize = 0;
    /**
     * Holds both halves of the shared item layout: the goods card views and the theme row views
     * (container, title, nested list); convert shows only one half per bind.
     */
    public static class ViewHolder extends BaseViewHolder {
        protected CardView mCvGoods;
        /**
         * 商品图片
         */
        private ImageView mImgStoreGoods;
        /**
         * 商品活动
         */
        private ImageView mImgStoreGoodsActivity;
        /**
         * 抽奖活动
         */
        private ImageView mImgStoreGoodsLotteryActivity;
        /**
         * 商品名称
         */
        private TextView mTvStoreGoodsContent;
        /**
         * 标签
         */
        private FluidLayout mFlStoreGoods;

        /**
         * 限时折扣
         */
        private ImageView mImgStoreGoodsDiscount;

        /**
         * 商品价格
         */
        private TextView mTvStorePrice;
        /**
         * 商品的原价
         */
        private TextView mTvStoreGoodsOriginalPrice;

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

            mLlManufacturerTheme = view.findViewById(R.id.ll_manufacturer_theme);
            mTvManufacturerTheme = view.findViewById(R.id.tv_manufacturer_theme);
            mRvManufacturerThemeGoods = view.findViewById(R.id.rv_manufacturer_theme_goods);
        }
    }

    /**
     * Uses one layout for every item type and starts with no data (null list).
     */
    public ManufacturerPreferentialThemeAdapter() {
        super(R.layout.item_recycler_my_store_bind_completed_goods, null);
    }

    /**
     * Dispatches on the concrete BaseModel subtype; any model that is neither GoodsModel nor
     * BusinessPromotionThemeModel leaves the holder exactly as it was last bound.
     */
    @Override
    protected void convert(ViewHolder helper, BaseModel model) {
        if (model instanceof GoodsModel) {
            GoodsModel item = (GoodsModel) model;
            // Both visibilities are set on every bind because a recycled holder may last have
            // shown the other section.
            helper.mCvGoods.setVisibility(View.VISIBLE);
            helper.mLlManufacturerTheme.setVisibility(View.GONE);
            //图片大小
            if (imgSize == 0) {
                // Width of one of two image columns: screen width minus 30dp of spacing, halved,
                // floored. Example: 1080px screen at density 3 gives 30dp = 90px, so (1080 - 90) /
                // 2 = 495px. Computed on the first goods bind only and reused for every later one.
                imgSize = ((int) Math.floor(Arith.div(Arith.sub(ScreenUtils.getScreenWidth(mContext), DensityUtils.dp2px(mContext, 30)), Double.valueOf(2.0))));
            }

            setFlStoreGoods(helper, item);
            ViewSetTextUtils.setTextViewText(helper.mTvStoreGoodsContent, item.getGoods_name());
            ViewSetTextUtils.setTextViewText(helper.mTvStorePrice, "¥", item.getGoods_price());
            // The image view must sit in a ConstraintLayout for this cast; width and height are
            // both set to imgSize to keep the picture square.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.mImgStoreGoods.getLayoutParams();
            layoutParams.height = imgSize;
            layoutParams.width = imgSize;
            GlideImgManager.glideLoader(mContext, item.getGoods_img_url(), helper.mImgStoreGoods);
            // The activity badge is shown only when a tag image URL is present; otherwise it is
            // hidden so a recycled view does not keep an old badge.
            if (!TextUtils.isEmpty(item.getActivity_tag_img())) {
                //显示活动标签
                helper.mImgStoreGoodsActivity.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoaderDefaultTranslucent(mContext, item.getActivity_tag_img(), helper.mImgStoreGoodsActivity);
            } else {
                helper.mImgStoreGoodsActivity.setVisibility(View.GONE);
            }
            // For discounted goods the original price is shown with a strike-through and the badge
            // picks the seckill or discount icon; for other goods both views are hidden.
            if (GoodsDiscountUtil.isGoodsDiscount(item)) {
                //显示限时折扣标签
                helper.mImgStoreGoodsDiscount.setVisibility(View.VISIBLE);
                helper.mTvStoreGoodsOriginalPrice.setVisibility(View.VISIBLE);
                // ORs the strike-through bit into the existing paint flags so other flags such as
                // anti-aliasing are kept.
                helper.mTvStoreGoodsOriginalPrice.getPaint().setFlags(helper.mTvStoreGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ViewSetTextUtils.setTextViewText(helper.mTvStoreGoodsOriginalPrice, "¥" + item.getGoods_original_price());
                // Only the value 1 means seckill; every other value falls back to the plain
                // discount icon.
                if (item.getGoods_is_seckill() == 1) {
                    helper.mImgStoreGoodsDiscount.setImageResource(R.mipmap.icon_seckill);
                } else {
                    helper.mImgStoreGoodsDiscount.setImageResource(R.mipmap.icon_discount);
                }
            } else {
                //不显示限时折扣标签
                helper.mImgStoreGoodsDiscount.setVisibility(View.GONE);
                helper.mTvStoreGoodsOriginalPrice.setVisibility(View.GONE);
            }

            // The lottery marker appears only when the flag string equals "1"; null, empty or any
            // other value hides it.
            if (TextUtils.equals(item.getIs_exsit_lottery(), "1")) {
                //是抽奖活动
                helper.mImgStoreGoodsLotteryActivity.setVisibility(View.VISIBLE);
            } else {
                helper.mImgStoreGoodsLotteryActivity.setVisibility(View.GONE);
            }
        } else if (model instanceof BusinessPromotionThemeModel) {
            helper.mCvGoods.setVisibility(View.GONE);
            helper.mLlManufacturerTheme.setVisibility(View.VISIBLE);
            BusinessPromotionThemeModel businessPromotionThemeModel = (BusinessPromotionThemeModel) model;
            // Data index (layout position minus header count) modulo 3 chooses the gradient, so
            // rows rotate theme01, theme02, theme03. Example: with one header, a row at layout
            // position 5 has index 4, and 4 % 3 = 1 selects theme02. The index counts goods items
            // too, not only theme rows.
            if ((helper.getLayoutPosition() - getHeaderLayoutCount()) % 3 == 0) {
                helper.mLlManufacturerTheme.setBackgroundResource(R.drawable.gradient_manufacturer_theme01_no_line_radius_10dp);
            }else if ((helper.getLayoutPosition() - getHeaderLayoutCount()) % 3 == 1) {
                helper.mLlManufacturerTheme.setBackgroundResource(R.drawable.gradient_manufacturer_theme02_no_line_radius_10dp);
            }else{
                helper.mLlManufacturerTheme.setBackgroundResource(R.drawable.gradient_manufacturer_theme03_no_line_radius_10dp);
            }
            ViewSetTextUtils.setTextViewText(helper.mTvManufacturerTheme, businessPromotionThemeModel.getTheme_name());

            // A new horizontal layout manager and nested adapter are created on every bind, so the
            // inner strip is rebuilt from scratch for each theme row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            helper.mRvManufacturerThemeGoods.setLayoutManager(linearLayoutManager);
            ManufacturerPreferentialGoodsAdapter manufacturerPreferentialGoodsAdapter = new ManufacturerPreferentialGoodsAdapter();
            helper.mRvManufacturerThemeGoods.setAdapter(manufacturerPreferentialGoodsAdapter);
            // Feeds the theme's own goods list to the inner adapter.
            manufacturerPreferentialGoodsAdapter.setNewData(businessPromotionThemeModel.getBusiness_promotion_theme());
            manufacturerPreferentialGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if (getOnItemClickListener() != null){
                        // The inner position i is dropped: the outer listener gets this adapter,
                        // the theme row's itemView and the row's data index, so tapping any goods
                        // in a strip reports the whole theme row.
                        getOnItemClickListener().onItemClick(ManufacturerPreferentialThemeAdapter.this, helper.itemView,  helper.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }

    }

    /**
     * 标签
     *
     * @param helper
     * @param model
     */
    private void setFlStoreGoods(ViewHolder helper, GoodsModel model) {
        // Builds up to three chip tags from the spot, free-shipping and matching texts, in that
        // order, skipping empty ones; a null model leaves the existing chips untouched. The old
        // chips are cleared first so a recycled holder does not accumulate them.
        if (model != null) {
            List<String> tags = new ArrayList<>();
            if (!TextUtils.isEmpty(model.getIs_spot_text())) {
                tags.add(model.getIs_spot_text());
            }
            if (!TextUtils.isEmpty(model.getIs_pinkage_text())) {
                tags.add(model.getIs_pinkage_text());
            }
            if (!TextUtils.isEmpty(model.getIs_matching_text())) {
                tags.add(model.getIs_matching_text());
            }

            //设置数据之前先移除之前的数据
            helper.mFlStoreGoods.removeAllViews();
            //设置流式布局的组件摆放为左上
            helper.mFlStoreGoods.setGravity(Gravity.TOP);

            // Each chip is a new red-outlined TextView at 10sp with 5dp/2dp padding and 3dp
            // margins on all sides; with no non-empty texts the layout stays empty.
            for (int i = 0; i < tags.size(); i++) {
                TextView tv = new TextView(mContext);
                ViewSetTextUtils.setTextViewText(tv, tags.get(i));
                tv.setBackgroundResource(R.drawable.rectangle_width_red_line_radius_20dp);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tv.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtils.dp2px(mContext,3), DensityUtils.dp2px(mContext,3), DensityUtils.dp2px(mContext,3), DensityUtils.dp2px(mContext,3));
                helper.mFlStoreGoods.addView(tv, layoutParams);
            }
        }
    }

}

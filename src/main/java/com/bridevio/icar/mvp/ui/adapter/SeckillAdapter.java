/*
 * Shows flash-sale goods as rows with square product images sized so three fit across the screen.
 * Each row also has an activity badge, the sale price and, when the goods count as discounted, a
 * struck-through original price. The image side is computed on the first bind and cached in
 * imgSize, so all later rows of the same adapter use the same size.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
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

/**
 * 功能描述:  SeckillAdapter 抢购或者秒杀适配器
 * 抢购或者秒杀适配器
 */
public class SeckillAdapter extends BaseQuickAdapter<GoodsModel, SeckillAdapter.ViewHolder> {
    /**
     * Side length in pixels of the square product image; 0 means it has not been computed yet.
     */
    private int imgSize = 0;
    public SeckillAdapter() {
        super(R.layout.item_recycler_shopping_mall_seckill, null);
    }

    @Override
    protected void convert(SeckillAdapter.ViewHolder holder, GoodsModel model) {

        //Dp2px(2)*4 正常间距为2 左右共4个间距
        //dp2px(mContext, 10.0f) * 2 加长的2个间距 用于显示左右两侧超出屏幕边缘值
        //图片边长只计算一次 一屏显示3个
        if (imgSize == 0){
            // The screen width minus four 2dp gaps and two 10dp edge gaps is divided by 3, and the
            // integer division drops any remainder. For example, a 1080px screen at density 3
            // gives 1080 − 24 − 60 = 996, and 996 / 3 = 332.
            imgSize = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext,2.0f)*4 - DensityUtils.dp2px(mContext, 10.0f) * 2) / 3;
        }
        // The image's existing layout params are changed in place, giving it equal width and
        // height on every bind.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)holder.mImgSeckill.getLayoutParams();
        layoutParams.height = imgSize;
        layoutParams.width = imgSize;

        //商品图片
        GlideImgManager.glideLoader(mContext,model.getGoods_img_url(),holder.mImgSeckill);
        //活动图片
        GlideImgManager.glideLoaderDefaultTranslucent(mContext,model.getActivity_tag_img(),holder.mImgSeckillActivity);
        //价格
        ViewSetTextUtils.setTextViewText(holder.mTvSeckillPrice,model.getSeckill_price());

        //原价显示判断
        if (GoodsDiscountUtil.isGoodsDiscount(model, true)) {
            //商品原价显示
            holder.mTvSeckillOriginalPrice.setVisibility(View.VISIBLE);
            // A fixed price prefix is placed before the model's original price. The strike-through
            // flag is OR-ed into the current paint flags, so flags already set on the text stay
            // on.
            ViewSetTextUtils.setTextViewText(holder.mTvSeckillOriginalPrice, "原价：¥", model.getGoods_original_price());
            //原价划线
            holder.mTvSeckillOriginalPrice.getPaint().setFlags(holder.mTvSeckillOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            //隐藏
            holder.mTvSeckillOriginalPrice.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        /**
         * 商品图片
         */
        private ImageView mImgSeckill;
        /**
         * 活动图片
         */
        private ImageView mImgSeckillActivity;
        /**
         * 商品价格
         */
        private TextView mTvSeckillPrice;
        /**
         * 商品原价
         */
        private TextView mTvSeckillOriginalPrice;

        /**
         * Finds the product image, activity image and both price views once per created row view.
         */
        public ViewHolder(View view) {
            super(view);
            //商品图片
            mImgSeckill = (ImageView) view.findViewById(R.id.img_seckill);
            //活动图片
            mImgSeckillActivity = (ImageView) view.findViewById(R.id.img_seckill_activity);
            //商品价格
            mTvSeckillPrice = (TextView) view.findViewById(R.id.tv_seckill_price);
            //商品原价
            mTvSeckillOriginalPrice = (TextView) view.findViewById(R.id.tv_seckill_original_price);
        }
    }
}

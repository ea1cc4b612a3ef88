/*
 * Renders coupon entries as cards, each half as wide as the screen minus 60dp, for a
 * BaseQuickAdapter list. For every item, convert does five things: it sets the card width, toggles
 * the new-user tag, and picks which currency view sits beside the amount from the discount type.
 * It also builds a one-line condition text from the minimum-spend and maximum-deduction strings,
 * and labels the action button from can_use. The button is registered as a child-click target, so
 * receiving or using the coupon is handled by whoever listens on the adapter.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.bridevio.icar.mvp.ui.view.DynamicTextSizeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ShoppingMallCouponAdapter extends BaseQuickAdapter<CouponListModel, ShoppingMallCouponAdapter.ViewHolder> {

    public ShoppingMallCouponAdapter() {
        super(R.layout.item_recycler_shopping_mall_coupon, null);
    }

    @Override
    protected void convert(ViewHolder holder, CouponListModel item) {
        //设置宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mClShoppingMallCoupon.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        double rightMarginWidth = DensityUtils.dp2px(mContext, 60f);
        // Two cards share the screen width left after 60dp. Example at density 3 on a 1080px
        // screen: 60dp is 180px, so the width is (1080 - 180) / 2 = 450px.
        layoutParams.width = (int) ((screenWidth - rightMarginWidth) / 2);
        // Setting the params back makes the view pick up the new width on its next layout.
        holder.mClShoppingMallCoupon.setLayoutParams(layoutParams);

        if (item.getOnly_new_user() == 1) {
            holder.mTvNewUser.setVisibility(View.VISIBLE);
        } else {
            holder.mTvNewUser.setVisibility(View.GONE);
        }

        ViewSetTextUtils.setTextViewText(holder.mTvCouponMoney, item.getCoupon_money());

        ViewSetTextUtils.setTextViewText(holder.mTvCouponMoneyFront, mContext.getString(R.string.rmb_symbol));

        StringBuilder builder = new StringBuilder();
        // Holders are recycled, so every visibility is reset before the per-item choices below;
        // otherwise a card could keep the symbol placement of a previously bound coupon.
        holder.mTvCouponMoneyFront.setVisibility(View.GONE);
        holder.mTvCondition.setVisibility(View.VISIBLE);
        holder.mTvCouponMoneyLater.setVisibility(View.GONE);
        if (item.getCoupon_discount_type() == 1) {
            holder.mTvCouponMoneyFront.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCouponMoneyLater.setVisibility(View.VISIBLE);
        }
        //购买条件
        if (!TextUtils.isEmpty(item.getCoupon_use_condition_money()) && Double.parseDouble(item.getCoupon_use_condition_money()) > 0) {
            // The string is parsed only to compare it with zero and is shown unchanged. For "100"
            // the line starts "满100元可用 ". An empty string, null or a value of 0 or less gives the
            // no-threshold text instead.
            builder.append("满").append(item.getCoupon_use_condition_money()).append("元可用").append(" ");
        } else {
            builder.append("无金额门槛").append(" ");
        }
        //最大抵扣
        if (!TextUtils.isEmpty(item.getCoupon_max_deduction_amount()) && Double.parseDouble(item.getCoupon_max_deduction_amount()) > 0) {
            // The cap is appended only when positive. With threshold "100" and cap "20" the text
            // reads "满100元可用 最多抵扣20元". Without a cap the trailing space from the first part
            // remains.
            builder.append("最多抵扣").append(item.getCoupon_max_deduction_amount()).append("元");
        }
        ViewSetTextUtils.setTextViewText(holder.mTvCondition, builder.toString());

        // can_use 0 gives "领取"; any other value gives "去使用".
        ViewSetTextUtils.setTextViewText(holder.mTvReceive, item.getCan_use() == 0 ? "领取" : "去使用");

        // Clicks on tv_receive are delivered to the adapter's item-child click listener rather
        // than the row click.
        holder.addOnClickListener(R.id.tv_receive);
    }

    /**
     * Looks up each child view once when the holder is created, so convert can bind without
     * repeated findViewById calls.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ConstraintLayout mClShoppingMallCoupon;

        private TextView mTvNewUser;

        private TextView mTvCouponMoneyFront;

        private DynamicTextSizeTextView mTvCouponMoney;

        private TextView mTvCouponMoneyLater;

        private TextView mTvReceive;

        private TextView mTvCondition;

        public ViewHolder(View view) {
            super(view);
            mClShoppingMallCoupon = view.findViewById(R.id.cl_shopping_mall_coupon);
            mTvNewUser = view.findViewById(R.id.tv_new_user);
            mTvCouponMoneyFront = view.findViewById(R.id.tv_coupon_money_front);
            mTvCouponMoney = view.findViewById(R.id.tv_coupon_money);
            mTvCouponMoneyLater = view.findViewById(R.id.tv_coupon_money_later);
            mTvReceive = view.findViewById(R.id.tv_receive);
            mTvCondition = view.findViewById(R.id.tv_condition);
        }
    }
}

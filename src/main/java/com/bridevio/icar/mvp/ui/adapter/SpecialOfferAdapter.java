/*
 * Binds special-offer packages, one per row. Each row has a banner whose height is 47% of the
 * screen width, the package name, an optional purchase-limit line, a wrap-around row of tag chips,
 * and a coupon area with up to two lines. convert fills the fixed views first, then calls
 * initLabel and initDataReceiveCoupon. Both rebuild or reset their views at the start, because
 * holders are reused across items.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class SpecialOfferAdapter extends BaseQuickAdapter<SpecialOfferDetailsModel, SpecialOfferAdapter.ViewHolder> {

    public SpecialOfferAdapter() {
        super(R.layout.item_recycler_special_offer, null);
    }

    @Override
    protected void convert(ViewHolder holder, SpecialOfferDetailsModel item) {
        GlideImgManager.glideLoader(mContext, item.getBanner(), holder.mImgSpecialOffer);

        ViewSetTextUtils.setTextViewText(holder.mTvSpecialOfferContent, item.getPackage_name());
        // Only a positive limit is shown, formatted into the purchase_limit string resource. A
        // value of 0 or less hides the line.
        if (item.getLimited() > 0) {
            holder.mTvSpecialOfferPurchaseLimit.setVisibility(View.VISIBLE);
            String content = String.format(mContext.getString(R.string.purchase_limit), item.getLimited());
            ViewSetTextUtils.setTextViewText(holder.mTvSpecialOfferPurchaseLimit, content);
        } else {
            holder.mTvSpecialOfferPurchaseLimit.setVisibility(View.GONE);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mImgSpecialOffer.getLayoutParams();
        // The banner's existing params are changed in place. Example: a 1080px-wide screen gives
        // 1080 × 0.47 = 507.6, truncated to 507px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.47);

        //标签
        initLabel(holder, item);
        //使用优惠券
        initDataReceiveCoupon(holder, item);
    }

    /**
     * 标签
     */
    private void initLabel(ViewHolder holder, SpecialOfferDetailsModel item) {
        // Chips are created anew on each bind, so the old ones must be removed first or a recycled
        // row would accumulate tags from earlier items.
        holder.mFlSpecialOfferLabel.removeAllViews();
        // When Arith.hasList rejects the tag list, the whole chip container is hidden instead of
        // left empty.
        if (Arith.hasList(item.getActivity_tag())) {
            holder.mFlSpecialOfferLabel.setVisibility(View.VISIBLE);
            holder.mFlSpecialOfferLabel.setGravity(Gravity.TOP);
            // Each tag becomes its own TextView chip, added in list order.
            for (int i = 0; i < item.getActivity_tag().size(); i++) {
                TextView textView = new TextView(mContext);
                ViewSetTextUtils.setTextViewText(textView, item.getActivity_tag().get(i));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setBackgroundResource(R.drawable.rectangle_transparent50_no_line_radius_5dp);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Padding is 5dp horizontally and 2dp vertically; at density 3 that is 15px and
                // 6px.
                textView.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 2));
                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 3dp left and right margins separate neighbouring chips. Vertical margin is 0.
                layoutParams.setMargins(DensityUtils.dp2px(mContext, 3), 0, DensityUtils.dp2px(mContext, 3), 0);
                holder.mFlSpecialOfferLabel.addView(textView, layoutParams);
            }
        } else {
            holder.mFlSpecialOfferLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 宝贝优惠券
     */
    private void initDataReceiveCoupon(ViewHolder holder, SpecialOfferDetailsModel item) {
        // Both views are hidden on every bind, and nothing in this adapter makes them visible
        // again.
        holder.ivGoto.setVisibility(View.GONE);
        holder.tvGetCoupon.setVisibility(View.GONE);
        List<String> coupon = item.getBc_coupon();
        // The container shows only when has_coupon is 1 and the list is non-empty.
        if (item.getHas_coupon() == 1 && coupon != null && !coupon.isEmpty()) {
            holder.rlBcCouponContainer.setVisibility(View.VISIBLE);
            // Size 1 sets the first line. Two or more set both lines from the first two
            // coupons.
            if (coupon.size() == 1) {
                ViewSetTextUtils.setTextViewText(holder.tvBcCoupon1, coupon.get(0));
                // The second line is hidden for a single coupon so a recycled row that showed two
                // lines doesn't keep the old second coupon.
                holder.tvBcCoupon2.setVisibility(View.GONE);
            }
            if (coupon.size() >= 2) {
                holder.tvBcCoupon2.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(holder.tvBcCoupon1, coupon.get(0));
                ViewSetTextUtils.setTextViewText(holder.tvBcCoupon2, coupon.get(1));
            }
        } else {
            // Covers has_coupon other than 1, a null list and an empty list alike.
            holder.rlBcCouponContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the views looked up once per row, including the coupon container and its two text
     * lines.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgSpecialOffer;

        private FluidLayout mFlSpecialOfferLabel;

        private TextView mTvSpecialOfferContent;

        private TextView mTvSpecialOfferPurchaseLimit;

        private RelativeLayout rlBcCouponContainer;
        private TextView tvBcCoupon1;
        private TextView tvBcCoupon2;
        private ImageView ivGoto;

        private TextView tvGetCoupon;


        public ViewHolder(View view) {
            super(view);
            mImgSpecialOffer = view.findViewById(R.id.img_special_offer);
            mFlSpecialOfferLabel = view.findViewById(R.id.fl_special_offer_label);
            mTvSpecialOfferContent = view.findViewById(R.id.tv_special_offer_content);
            mTvSpecialOfferPurchaseLimit = view.findViewById(R.id.tv_special_offer_purchase_limit);
            rlBcCouponContainer = view.findViewById(R.id.rl_bc_coupon_container);
            tvBcCoupon1 = view.findViewById(R.id.tv_bc_coupon1);
            tvBcCoupon2 = view.findViewById(R.id.tv_bc_coupon2);
            ivGoto = view.findViewById(R.id.iv_goto);
            tvGetCoupon = view.findViewById(R.id.tv_get_coupon);
        }
    }
}

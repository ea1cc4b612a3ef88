/*
 * Binds home page service items. Glide loads the icon, the labels get the name and the currency
 * symbol with the shop price, and setServiceCoupon fills a FluidLayout with one red outlined chip
 * per coupon string from getBc_coupon. The coupon area is rebuilt on each bind that has coupons
 * and hidden otherwise.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.HomePageServiceModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class HomePageServiceAdapter extends BaseQuickAdapter<HomePageServiceModel, HomePageServiceAdapter.ViewHolder> {


    public HomePageServiceAdapter() {
        super(R.layout.item_recycler_home_page_service, null);
    }

    @Override
    protected void convert(ViewHolder helper, HomePageServiceModel item) {
        GlideImgManager.glideLoader(mContext, item.getService_icon(), helper.mImgHomePageService);
        ViewSetTextUtils.setTextViewText(helper.mTvHomePageServiceName, item.getService_name());
        // The currency symbol comes from string resources and is passed to ViewSetTextUtils
        // separately from the price value.
        ViewSetTextUtils.setTextViewText(helper.mTvHomePageServicePrice, mContext.getString(R.string.rmb_symbol), item.getShop_price());
        setServiceCoupon(helper, item.getBc_coupon());
    }

    /**
     * 设置服务项目中的优惠券
     *
     * @param helper
     * @param stringList
     */
    private void setServiceCoupon(ViewHolder helper, List<String> stringList) {
        // INVISIBLE rather than GONE keeps the coupon area's space in the layout when a service
        // has no coupons.
        if (Arith.hasList(stringList)) {
            helper.mFlHomePageServiceCoupon.setVisibility(View.VISIBLE);
        } else {
            helper.mFlHomePageServiceCoupon.setVisibility(View.INVISIBLE);
            // Returning early leaves any chips from a recycled holder inside the hidden layout.
            // They are cleared on the next bind that has coupons.
            return;
        }
        // Clearing first matters because holders are reused; without it, a row would append its
        // coupons to those of the item bound before it.
        helper.mFlHomePageServiceCoupon.removeAllViews();
        helper.mFlHomePageServiceCoupon.setGravity(Gravity.TOP);
        // Adds one chip per string, in list order. For example, two coupon strings give two chips,
        // each with 5dp side padding, 1dp vertical padding, 10sp red text and a 3dp margin on
        // every side.
        for (int i = 0; i < stringList.size(); i++) {
            TextView textView = new TextView(mContext);
            ViewSetTextUtils.setTextViewText(textView, stringList.get(i));
            textView.setBackgroundResource(R.drawable.rectangle_width_red_line_radius_3dp);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            textView.setPadding(DensityUtils.dp2px(mContext, 5),
                    DensityUtils.dp2px(mContext, 1),
                    DensityUtils.dp2px(mContext, 5),
                    DensityUtils.dp2px(mContext, 1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            FluidLayout.LayoutParams lp = new FluidLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtils.dp2px(mContext, 3),
                    DensityUtils.dp2px(mContext, 3),
                    DensityUtils.dp2px(mContext, 3),
                    DensityUtils.dp2px(mContext, 3));
            helper.mFlHomePageServiceCoupon.addView(textView, lp);
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgHomePageService;
        private TextView mTvHomePageServiceName;
        private FluidLayout mFlHomePageServiceCoupon;
        private TextView mTvHomePageServicePrice;
        private TextView mTvHomePageServiceBuy;

        /**
         * All views are resolved once per holder; convert and setServiceCoupon only update them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImgHomePageService = itemView.findViewById(R.id.img_home_page_service);
            mTvHomePageServiceName = itemView.findViewById(R.id.tv_home_page_service_name);
            mFlHomePageServiceCoupon = itemView.findViewById(R.id.fl_home_page_service_coupon);
            mTvHomePageServicePrice = itemView.findViewById(R.id.tv_home_page_service_price);
            mTvHomePageServiceBuy = itemView.findViewById(R.id.tv_home_page_service_buy);
        }
    }
}

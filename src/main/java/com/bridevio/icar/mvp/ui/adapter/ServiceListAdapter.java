/*
 * Binds service records to list rows through BaseQuickAdapter, and ServiceListAdapter.ViewHolder
 * caches each row's views. convert sets the name and icon for every row. It then chooses between a
 * priced layout and a template-marker layout, based on is_template and is_show. The priced layout
 * calls initDataReceiveCoupon, which may hide the coupon area again, so that call must come after
 * convert makes the area visible. Each visibility set in one branch is reset in the other, because
 * recycled rows keep the state of the item they last showed.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ServiceListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class ServiceListAdapter extends BaseQuickAdapter<ServiceListModel, ServiceListAdapter.ViewHolder> {

    /**
     * Uses the item_service_list layout and passes null instead of a list as the initial data.
     */
    public ServiceListAdapter() {
        super(R.layout.item_service_list, null);
    }

    @Override
    protected void convert(ViewHolder helper, ServiceListModel data) {

        ViewSetTextUtils.setTextViewText(helper.tvServiceName, data.getService_name());
        // A null or empty icon URL falls back to the bundled default image instead of loading
        // through Glide.
        if (!TextUtils.isEmpty(data.getService_icon())) {
            GlideImgManager.glideLoader(mContext, data.getService_icon(), helper.ivServiceIcon);
        } else {
            helper.ivServiceIcon.setImageResource(R.mipmap.service_default);
        }
        // is_template is compared as the string "1" while is_show is an int. Both must match for
        // prices and sales to appear, so is_template "1" with is_show 0 takes the else branch.
        if ("1".equals(data.getIs_template()) && data.getIs_show() == 1) {
            helper.tvShopPrice.setVisibility(View.VISIBLE);
            helper.tvSales.setVisibility(View.VISIBLE);
            helper.vIsTemplate.setVisibility(View.GONE);
            helper.rlBcCouponContainer.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(helper.tvSales, "销量：", data.getSales());
            initDataReceiveCoupon(helper, data);
            // A price_type of 1 shows a single shop price. Any other value shows a range: the
            // currency symbol, the min price, "~", then the max price.
            if (data.getPrice_type() == 1) {
                ViewSetTextUtils.setTextViewText(helper.tvShopPrice,
                        mContext.getString(R.string.rmb_symbol), data.getShop_price());
            } else {
                ViewSetTextUtils.setTextViewText(helper.tvShopPrice,
                        mContext.getString(R.string.rmb_symbol), data.getMin_price(), "~", data.getMax_price());
            }
        } else {
            helper.tvShopPrice.setVisibility(View.GONE);
            helper.tvSales.setVisibility(View.GONE);
            helper.vIsTemplate.setVisibility(View.VISIBLE);
            helper.rlBcCouponContainer.setVisibility(View.GONE);
        }

    }

    protected void initDataReceiveCoupon(ViewHolder holder, ServiceListModel data) {
        // Both views are hidden on every bind, and nothing in this adapter shows them again.
        holder.ivGoto.setVisibility(View.GONE);
        holder.tvGetCoupon.setVisibility(View.GONE);
        List<String> bc_coupon = data.getBc_coupon();
        // A null or empty list hides the whole coupon area, even when has_coupon is 1.
        if (data.getHas_coupon() == 1 && bc_coupon != null && !bc_coupon.isEmpty()) {
            holder.rlBcCouponContainer.setVisibility(View.VISIBLE);
            // With one coupon the second label is hidden. With two or more, the first two are shown.
            if (bc_coupon.size() == 1) {
                ViewSetTextUtils.setTextViewText(holder.tvBcCoupon1, bc_coupon.get(0));
                holder.tvBcCoupon2.setVisibility(View.GONE);
            }
            // Setting the second label visible here matters for a recycled row whose previous item
            // had only one coupon.
            if (bc_coupon.size() >= 2) {
                holder.tvBcCoupon2.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(holder.tvBcCoupon1, bc_coupon.get(0));
                ViewSetTextUtils.setTextViewText(holder.tvBcCoupon2, bc_coupon.get(1));
            }
        } else {
            holder.rlBcCouponContainer.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        private View vIsTemplate;
        private ImageView ivServiceIcon;
        private TextView tvServiceName;
        private TextView tvShopPrice;
        private TextView tvSales;
        private RelativeLayout rlBcCouponContainer;
        private TextView tvBcCoupon1;
        private TextView tvBcCoupon2;
        private ImageView ivGoto;
        private TextView tvGetCoupon;

        /**
         * Finds each child view once per row, so convert and initDataReceiveCoupon reach them
         * without searching again.
         */
        public ViewHolder(View view) {
            super(view);
            vIsTemplate = view.findViewById(R.id.v_is_template);
            ivServiceIcon = (ImageView) view.findViewById(R.id.iv_service_icon);
            tvServiceName = (TextView) view.findViewById(R.id.tv_service_name);
            tvShopPrice = (TextView) view.findViewById(R.id.tv_shop_price);
            tvSales = (TextView) view.findViewById(R.id.tv_sales);
            rlBcCouponContainer = view.findViewById(R.id.rl_bc_coupon_container);
            tvBcCoupon1 = view.findViewById(R.id.tv_bc_coupon1);
            tvBcCoupon2 = view.findViewById(R.id.tv_bc_coupon2);
            ivGoto = view.findViewById(R.id.iv_goto);
            tvGetCoupon = view.findViewById(R.id.tv_get_coupon);
        }
    }
}

/*
 * Binds coupon rows on a different row layout, with the same hosts and store-detail navigation as
 * StoreCouponAdapter. Here the services are written into text views instead of a nested list. Paid
 * and free services are listed separately, and the row shows at most four entries in total. The
 * store's fields are read directly, so a coupon must carry a store for its row to bind fully.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.coupon.StoreCardActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;

import java.util.List;

/**
 * Unlike StoreCouponAdapter, the coupon body here has no click handler; only the store strip
 * navigates.
 */
public class StoreCouponAdapterOld extends MyAdapter<Coupon> {
    private boolean isShowAddress = true;

    public StoreCouponAdapterOld(Context ct, List<Coupon> list, boolean isShowAddress) {
        super(ct, list);
        this.isShowAddress = isShowAddress;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and then reused through the holder in
        // the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_store_old, parent, false);
            holder = new ViewHolder();
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_service_list = (TextView) convertView.findViewById(R.id.tv_service_list);
            holder.rl_coupon = (ViewGroup) convertView.findViewById(R.id.rl_coupon);
            holder.iv_mark_cobrand = (ImageView) convertView.findViewById(R.id.iv_mark_cobrand);
            holder.iv_order_status = (ImageView) convertView.findViewById(R.id.iv_order_status);
            holder.tv_servcie_list_free = (TextView) convertView.findViewById(R.id.tv_servcie_list_free);
            holder.tv_store_name_top = (TextView) convertView.findViewById(R.id.tv_store_name_top);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.rl_store = (RelativeLayout) convertView.findViewById(R.id.rl_store);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A failure anywhere below is printed and swallowed. A coupon with a null store fails at
        // the first line, leaving the row with whatever the recycled view showed before.
        try {
            final Coupon coupon = data.get(position);
            holder.tv_store_name_top.setText(coupon.store.store_name);
            holder.tv_store_name.setText(coupon.store.store_name);
            holder.tv_address.setText(coupon.store.store_address);
            // A null or non-numeric distance blanks only the distance, and binding carries on.
            // Because the value stays a float, 850 prints "850.0m", while 2345 sends 2.345 to
            // FormatUtil.toFormatDouble with "km" appended.
            try {
                float distance = Float.parseFloat(coupon.store.distance);
                if (distance < 1000) {
                    holder.tv_distance.setText(distance + "m");
                } else {
                    holder.tv_distance.setText(FormatUtil.toFormatDouble(distance / 1000) + "km");
                }
            } catch (Exception e) {
                holder.tv_distance.setText("");
            }
            holder.tv_coupon_price.setText(coupon.coupon_price);
            holder.tv_coupon_name.setText(coupon.coupon_name);
            if (isShowAddress) {
                holder.rl_store.setVisibility(View.VISIBLE);
            } else {
                holder.rl_store.setVisibility(View.GONE);
            }
            holder.rl_store.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StoreInfo store_info = new StoreInfo();
                    store_info.store = coupon.store;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA", store_info);
                    L.v(store_info.store.store_id + store_info.store.store_name);
                    if (context instanceof StoreCardActivity) {
                        ((StoreCardActivity) context).gotoActivityWithData((StoreCardActivity) context,
                                StoreDetailActivity.class, bundle, false);
                    } else if (context instanceof SearchListActivity) {
                        ((SearchListActivity) context).gotoActivityWithData((SearchListActivity) context,
                                StoreDetailActivity.class, bundle, false);
                    }
                }
            });

            // The background is set on every row here, whatever isShowAddress is. The platform
            // case comes first, then the colour lookup, which drops the first character and falls
            // back to the default when the name is too short or no drawable matches.
            int drawable;
            if ("0".equals(coupon.store.store_id)) {
                // 平台
                drawable = R.drawable.bg_platform;
            } else if (TextUtils.isEmpty(coupon.coupon_color) || coupon.coupon_color.length() < 5) {
                drawable = R.drawable.bg_ff4c4c;

            } else {
                int draw = context.getResources().getIdentifier("bg_" + coupon.coupon_color.substring(1), "drawable", context.getPackageName());
                if (draw == 0) {
                    drawable = R.drawable.bg_ff4c4c;
                } else {
                    drawable = draw;
                }
            }
            holder.rl_coupon.setBackgroundDrawable(context.getResources().getDrawable(drawable));

            if ("3".equals(coupon.coupon_type)) {
                holder.iv_mark_cobrand.setVisibility(View.VISIBLE);
                holder.iv_order_status.setVisibility(View.VISIBLE);
                holder.iv_order_status.setImageResource(R.drawable.ic_corbrand_logo);
                // Paid service names are joined with no separator, so any spacing must come from
                // the strings themselves.
                StringBuilder sbb = new StringBuilder();
                for (String str : coupon.getPayServiceListToString()) {
                    sbb.append(str);
                }
                holder.tv_service_list.setText(sbb.toString());
                L.v(coupon.getPayServiceListToString().size() + "购买服务的大小");
                // Free services appear only when there are some and fewer than four paid ones,
                // keeping the row to at most four entries.
                if (!coupon.getFreeServiceListToString().isEmpty() && coupon.getPayServiceListToString().size() < 4) {
                    holder.tv_servcie_list_free.setVisibility(View.VISIBLE);
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    // The count fills the space left after paid services. For example, 1 paid and
                    // 5 free gives min(3, 5) = 3 free entries.
                    for (int i = 0; i < Math.min(4 - coupon.getPayServiceListToString().size(), coupon.getFreeServiceListToString().size()); i++) {
                        // The leading "m" is only a placeholder. The ImageSpan over its single
                        // character replaces it with the free icon before each name.
                        SpannableStringBuilder sb1 = new SpannableStringBuilder("m" + coupon.getFreeServiceListToString().get(i));
                        sb1.setSpan(new ImageSpan(context, R.drawable.ic_free), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        sb.append(sb1);
                    }
                    holder.tv_servcie_list_free.setText(sb);
                } else {
                    holder.tv_servcie_list_free.setVisibility(View.GONE);
                }
            } else {
                holder.iv_mark_cobrand.setVisibility(View.GONE);
                holder.iv_order_status.setVisibility(View.GONE);
                // Other types show the combined service string and hide the free list, which also
                // resets a recycled row.
                holder.tv_service_list.setText(coupon.getServiceListToString());
                holder.tv_servcie_list_free.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the row's child views; fields not assigned in getView stay null.
     */
    private class ViewHolder {
        TextView tv_coupon_price;
        TextView tv_coupon_name;
        ImageView iv_style_color;
        TextView tv_store_name;
        ViewGroup rl_coupon;
        TextView tv_service_list;
        TextView tv_distance;
        RelativeLayout rl_store;

        ImageView iv_mark_cobrand;
        ImageView iv_order_status;

        TextView tv_store_name_top, tv_address, tv_servcie_list_free;

    }

}

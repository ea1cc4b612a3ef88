/*
 * Binds Coupon objects into coupon rows. Each row shows the store name, address and distance, the
 * coupon price and name, a background chosen from the coupon's colour, and service lists whose
 * layout depends on the coupon type. The list, inflater and context come from the MyAdapter base.
 * Tapping the store area opens StoreDetailActivity for the coupon's store through the context,
 * which must be a CouponCenterActivity because the click handler casts it. If binding throws, the
 * row falls back to the default background with the type marks hidden and the service lists hidden
 * or cleared.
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
import com.bridevio.icar.activity.coupon.CouponCenterActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.util.L;

import java.util.List;

/**
 * Coupon adapter
 *
 */
public class NearRecommendCouponAdapter extends MyAdapter<Coupon> {

    public NearRecommendCouponAdapter(Context ct, List<Coupon> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated. Recycled rows take them from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_store_old, parent, false);
            holder = new ViewHolder();
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_service_list =  (TextView) convertView.findViewById(R.id.tv_service_list);
            holder.rl_coupon = (ViewGroup) convertView.findViewById(R.id.rl_coupon);
            holder.iv_mark_cobrand = (ImageView) convertView.findViewById(R.id.iv_mark_cobrand);
            holder.iv_order_status = (ImageView) convertView.findViewById(R.id.iv_order_status);
            holder.tv_servcie_list_free =  (TextView) convertView.findViewById(R.id.tv_servcie_list_free);
            holder.tv_store_name_top = (TextView) convertView.findViewById(R.id.tv_store_name_top);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.rl_store = (RelativeLayout) convertView.findViewById(R.id.rl_store);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 数据绑定
        try {
            // Reading the coupon inside the try means a bad position, or a coupon whose store is
            // null, lands in the catch below instead of escaping getView.
            final Coupon coupon = data.get(position);

            // The listener is set before any field is read, so even a row whose binding later
            // fails has a store click listener for its own coupon. It is replaced on every bind.
            holder.rl_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreInfo store_info = new StoreInfo();
                    store_info.store = coupon.store;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA",store_info);

                    L.v(store_info.store.store_id+store_info.store.store_name);
                    // This cast throws ClassCastException if the adapter was built with any other
                    // kind of context.
                    CouponCenterActivity ma = (CouponCenterActivity) context;
                    ma.gotoActivityWithData(ma,StoreDetailActivity.class,bundle,false);
                }
            });

            holder.tv_store_name.setText(coupon.store.store_name);
            holder.tv_coupon_price.setText(coupon.coupon_price);
            holder.tv_coupon_name.setText(coupon.coupon_name);

            holder.tv_store_name_top.setText(coupon.store.store_name);
            holder.tv_address.setText(coupon.store.store_address);
            // The distance is parsed as a float only for this comparison, and the shown text is
            // the raw string plus "m". So "850" shows "850m" and "12000" shows ">10000m". A
            // non-numeric distance throws into the catch.
            if (Float.parseFloat(coupon.store.distance) > 10000)
                holder.tv_distance.setText(">10000m");
            else
                holder.tv_distance.setText(coupon.store.distance+"m");



            // A store_id of "0" takes the platform background before the colour is looked at. A
            // missing colour, or one shorter than 5 characters, takes bg_ff4c4c.
            int draw_id = R.drawable.bg_ff4c4c;
            if (coupon.store.store_id.equals("0")) {
                draw_id = R.drawable.bg_platform;
            } else if (TextUtils.isEmpty(coupon.coupon_color)||coupon.coupon_color.length()<5) {
                draw_id = R.drawable.bg_ff4c4c;
            } else {
                // Drops the colour's first character and looks up a drawable named bg_ plus the
                // rest, so "#3a7bd5" looks for bg_3a7bd5. getIdentifier returns 0 when no such
                // drawable exists, and that falls back to bg_ff4c4c.
                draw_id = context.getResources().getIdentifier("bg_" + coupon.coupon_color.substring(1), "drawable", context.getPackageName());
                if(draw_id==0) {
                    draw_id = R.drawable.bg_ff4c4c;
                }
            }
            holder.rl_coupon.setBackgroundDrawable(context.getResources().getDrawable(draw_id));
            // Type "3" shows the co-brand mark and logo and lists the paid services joined with no
            // separator. Every other type shows the general service list with both marks hidden.
            if("3".equals(coupon.coupon_type)){
                holder.iv_mark_cobrand.setVisibility(View.VISIBLE);
                holder.iv_order_status.setVisibility(View.VISIBLE);
                holder.iv_order_status.setImageResource(R.drawable.ic_corbrand_logo);
                StringBuilder sbb = new StringBuilder();
                for (String s : coupon.getPayServiceListToString()) {
                    sbb.append(s);
                }
                holder.tv_service_list.setText(sbb.toString());
                L.v(coupon.getPayServiceListToString().size()+"购买服务的大小");
                // Free services show only when there is at least one and fewer than four paid
                // services, and they fill the remaining slots up to four. For example, with 2 paid
                // and 5 free services, the loop adds 2 free entries.
                if(!coupon.getFreeServiceListToString().isEmpty()&&coupon.getPayServiceListToString().size()<4) {
                    holder.tv_servcie_list_free.setVisibility(View.VISIBLE);
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (int i = 0; i <  Math.min((4-(coupon.getPayServiceListToString().size())),coupon.getFreeServiceListToString().size()); i++) {
                        // The leading "m" is replaced by the free-service icon
                        SpannableStringBuilder sb1 = new SpannableStringBuilder("m" + coupon.getFreeServiceListToString().get(i));
                        sb1.setSpan(new ImageSpan(context, R.drawable.ic_free), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        sb.append(sb1);
                    }
                    holder.tv_servcie_list_free.setText(sb);
                }else{
                    holder.tv_servcie_list_free.setVisibility(View.GONE);
                }

            }else{
                holder.iv_mark_cobrand.setVisibility(View.GONE);
                holder.iv_order_status.setVisibility(View.GONE);
                holder.tv_service_list.setText(coupon.getServiceListToString());
                holder.tv_servcie_list_free.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
            // The fallback resets only the background, the marks and the service lists. Text
            // fields set before the failure keep their new values, and fields not yet reached keep
            // what the recycled row last showed.
            holder.rl_coupon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_ff4c4c));
            holder.iv_mark_cobrand.setVisibility(View.GONE);
            holder.iv_order_status.setVisibility(View.GONE);
            holder.tv_service_list.setText("");
            holder.tv_servcie_list_free.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds the row's child views. It is stored in the row tag so each view is found only once per
     * inflated row.
     */
    private class ViewHolder {
        TextView tv_store_name;
        TextView tv_coupon_price;
        TextView tv_coupon_name;
        TextView tv_service_list;
        ViewGroup rl_coupon;
        ImageView iv_style_color;
        ImageView iv_mark_cobrand;
        ImageView iv_order_status;
        TextView tv_servcie_list_free;
        TextView tv_store_name_top;
        TextView tv_address;
        TextView tv_distance;
        RelativeLayout rl_store;
    }
}

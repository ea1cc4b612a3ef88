/*
 * Binds Store records into item_store_local rows, filling in name, address, rating, distance,
 * sales count, coupon and bonus badges, and a logo loaded through MyImageLoader. All binding
 * happens inside one try block, with inner catches for number parsing. Rows at positions 0 and 1
 * get their own markers. Tapping a row's discount area opens StoreCouponCenterActivity for that
 * row's store.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.StoreCouponCenterActivity;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

public class LocalStoreAdapter extends MyAdapter<Store> {

    public LocalStoreAdapter(Context ct, List<Store> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching lets the row's layout params resolve
            // while the list attaches the row itself.
            convertView = inflater.inflate(R.layout.item_store_local,
                    parent, false);
            holder = new ViewHolder();
            holder.tv_store_name = (TextView) convertView
                    .findViewById(R.id.tv_store_name);
            holder.tv_store_address = (TextView) convertView
                    .findViewById(R.id.tv_store_address);
            holder.iv_store_logo = (ImageView) convertView
                    .findViewById(R.id.iv_store_logo);

            holder.iv_coupon_platform = (ImageView) convertView
                    .findViewById(R.id.iv_coupon_platform);
            holder.iv_coupon_store = (ImageView) convertView
                    .findViewById(R.id.iv_coupon_store);
            holder.iv_coupon_bonus = (ImageView) convertView
                    .findViewById(R.id.iv_coupon_bonus);
            holder.iv_store_open = (ImageView) convertView
                    .findViewById(R.id.iv_store_open);
            holder.rb_store_score = (RatingBar) convertView
                    .findViewById(R.id.rb_store_score);

            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_bouns_name = (TextView) convertView.findViewById(R.id.tv_bouns_name);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.line = convertView.findViewById(R.id.line);
            holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.discount_layout);
            holder.iv_store_nearest = (ImageView) convertView.findViewById(R.id.iv_store_nearest);
            holder.tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);
            holder.tv_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            // A parse failure below (sales, score, distance) only resets its own view; the rest
            // of this row is still bound.
            try {
                // The store is final so the click listener below can capture this row's store.
                final Store store = data.get(position);
                holder.tv_store_name.setText(store.store_name);
                holder.tv_store_address.setText(" " + store.store_address);
                if (TextUtils.isEmpty(store.store_score_avg)) {
                    // The default is written back into the Store, so later binds and any other
                    // readers of this object see "0".
                    store.store_score_avg = "0";
                }
                if (store.sales_amount != null) {
                    try {
                        // Fewer than 10 sold hides the count. "25" shows "已售25", and anything over
                        // 10000 shows ">10000". A non-numeric value also hides the count.
                        if(Integer.valueOf(store.sales_amount) < 10){
                            holder.tv_sale_num.setVisibility(View.GONE);
                        }else {
                            holder.tv_sale_num.setVisibility(View.VISIBLE);
                            holder.tv_sale_num.setText("已售"+(Integer.valueOf(store.sales_amount) > 10000?">10000":store.sales_amount));
                        }
                    } catch (NumberFormatException e) {
                        holder.tv_sale_num.setVisibility(View.GONE);
                    }
                }
                try {
                    // The stored value, or the "0" set above, is parsed as a float; a value that
                    // isn't a number gives 0 stars.
                    holder.rb_store_score.setRating(Float
                            .valueOf(store.store_score_avg));
                } catch (NumberFormatException e) {
                    holder.rb_store_score.setRating(0);
                }
                // Distance is in metres. 850 shows "850m"; 2345 becomes 2.345 before FormatUtil
                // formats it with "km". A null or non-integer value clears the distance text.
                try {
                    Integer distance = Integer.valueOf(store.distance);
                    if (distance < 1000) {
                        holder.tv_distance.setText(distance + "m");
                    } else {
                        holder.tv_distance.setText(FormatUtil
                                .toFormatDouble(distance / 1000.0F)
                                + "km");
                    }
                } catch (NumberFormatException e) {
                    holder.tv_distance.setText("");
                }

                // Each badge shows only for the exact string "1"; null or any other value hides
                // it. The else branches matter because recycled rows keep their last visibility.
                if ("1".equals(store.store_store_used)) {
                    holder.iv_coupon_store.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_coupon_store.setVisibility(View.GONE);
                }

                if ("1".equals(store.store_platform_used)) {
                    holder.iv_coupon_platform.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_coupon_platform.setVisibility(View.GONE);
                }
                if ("1".equals(store.store_bonus_used)) {
                    holder.iv_coupon_bonus.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_coupon_bonus.setVisibility(View.GONE);
                }
                // The open-type icon shows only for "0", the reverse of the badge checks above.
                if ("0".equals(store.store_open_type)) {
                    holder.iv_store_open.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_store_open.setVisibility(View.GONE);
                }
                // No load is started for a null logo; the default image is shown instead.
                if (store.store_logo != null) {
                    MyImageLoader.getLoaer(context).displayImage(store.store_logo, holder.iv_store_logo, MyImageLoader.userIcon(R.drawable.stores_default));
                } else {
                    holder.iv_store_logo.setImageResource(R.drawable.stores_default);
                }

                // The bonus and coupon labels each need a non-null object and a non-empty name.
                if(store.bonus != null && !TextUtils.isEmpty(store.bonus.bonus_name)){
                    holder.tv_bouns_name.setText(store.bonus.bonus_name);
                    holder.tv_bouns_name.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_bouns_name.setVisibility(View.GONE);
                }
                if(store.coupon != null && !TextUtils.isEmpty(store.coupon.coupon_name)){
                    holder.tv_coupon_name.setText(store.coupon.coupon_name);
                    holder.tv_coupon_name.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_coupon_name.setVisibility(View.GONE);
                }

                // The divider shows when at least one of the two labels above is visible,
                // repeating their conditions.
                if((store.bonus != null && !TextUtils.isEmpty(store.bonus.bonus_name)) || (store.coupon != null && !TextUtils.isEmpty(store.coupon.coupon_name))){
                    holder.line.setVisibility(View.VISIBLE);
                }else{
                    holder.line.setVisibility(View.GONE);
                }

                // A new listener is set on every bind, replacing the one a recycled row held, so a
                // tap always opens the store currently shown.
                holder.discountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(StoreCouponCenterActivity.actionView(context, store));
                    }
                });

                //是否显示最近或者热点
                if(position == 0){
                    // Position 0 always gets the nearest marker and position 1 the hint text,
                    // whatever the store, so the list's order decides which stores get them.
                    holder.iv_store_nearest.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_store_nearest.setVisibility(View.GONE);
                }

                if(position == 1){
                    holder.tv_hint.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_hint.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // An exception not caught above stops binding at that point. Views not yet reached
                // keep the recycled row's content, and the row is still returned.
                e.printStackTrace();
            }
        return convertView;
    }

    /**
     * Holds view references found once per inflated row and kept in that row's tag.
     */
    private class ViewHolder {
        TextView tv_store_name;
        TextView tv_store_address;
        ImageView iv_store_logo;
        ImageView iv_coupon_store;
        ImageView iv_coupon_platform;
        ImageView iv_coupon_bonus;
        ImageView iv_store_open;
        RatingBar rb_store_score;
        TextView tv_distance;
        TextView tv_bouns_name;
        TextView tv_coupon_name;
        View line;
        LinearLayout discountLayout;
        ImageView iv_store_nearest;
        TextView tv_hint;
        TextView tv_sale_num;
    }
}

/*
 * Shows red-packet coupons as list rows and draws platform coupons differently from store coupons.
 * A store id of "0" marks a platform coupon, which gets the platform background, the coupon name
 * as its title and an all-stores address line. A store coupon shows the store name in orange with
 * its address and distance. A status badge is chosen from bonus_state and bonus_active_num. Rows
 * are recycled through a ViewHolder tag, so each branch sets the fields it uses.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Bonus;

import java.util.ArrayList;

/**
 * 红包卡券
 */
public class BonusCouponAdapter extends MyAdapter<Bonus> {

    public BonusCouponAdapter(Context ct, ArrayList<Bonus> list) {
        super(ct, list);
    }

    private class ViewHolder {
        TextView tv_store_name;
        TextView tv_store_name0;
        TextView tv_store_name1;

        TextView tv_dead_time;
        TextView tv_bonus_price;
        TextView tv_store_address;
        ViewGroup rl_bonus;

        ImageView iv_bonus_status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bonus, null);
            holder = new ViewHolder();
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_store_name0 = (TextView) convertView.findViewById(R.id.tv_store_name0);
            holder.tv_store_name1 = (TextView) convertView.findViewById(R.id.tv_store_name1);
            holder.tv_dead_time = (TextView) convertView.findViewById(R.id.tv_dead_time);
            holder.tv_bonus_price = (TextView) convertView.findViewById(R.id.tv_bonus_price);
            holder.tv_store_address = (TextView) convertView.findViewById(R.id.tv_store_address);
            holder.rl_bonus = (ViewGroup) convertView.findViewById(R.id.rl_bonus);
            holder.iv_bonus_status = (ImageView) convertView.findViewById(R.id.iv_bonus_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is swallowed, and the row is returned with whatever had been
        // set before the exception.
        try {
            Bonus item = data.get(position);

            // An item without a store name has its row cleared.
            if (item.store.store_name == null || "".equals(item.store.store_name)) {
                //店铺不存在
                holder.tv_store_name.setText("");
                // This branch leaves the background and the two extra name views alone, so they
                // keep the state of any recycled row.
                holder.tv_dead_time.setText("");
                holder.tv_bonus_price.setText("");
                holder.tv_store_address.setText("");
                holder.iv_bonus_status.setVisibility(View.GONE);
            } else {
                int num = 0;
                try {
                    // The count shown is total minus active, so "100" and "30" display 70. A
                    // non-numeric value leaves the count at 0, and a negative result is clamped to
                    // 0.
                    num = Integer.valueOf(item.bonus_amount_num) - Integer.valueOf(item.bonus_active_num);
                } catch (Exception e) {
                }
                if (num < 0) {
                    num = 0;
                }
                holder.tv_dead_time.setText(Html.fromHtml("<font>已有</font><font color='#FC2D2D'>" + num + "</font><font>人领取</font>"));
                holder.tv_bonus_price.setText(item.bonus_price);

                // Platform coupons (store id "0") get the platform background; every other store
                // id gets the store background.
                if ("0".equals(item.store.store_id)) {//平台
                    holder.rl_bonus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_bg_platform_line));
                } else {
                    holder.rl_bonus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_bg_store_line));
                }

                if ("0".equals(item.store.store_id)) {//平台
                    holder.tv_store_name.setText(item.bonus_name);
                    holder.tv_store_name0.setVisibility(View.GONE);
                    holder.tv_store_name1.setVisibility(View.GONE);
                    holder.tv_store_address.setText("所有门店可用");
                } else {
                    holder.tv_store_name.setText(Html.fromHtml("<font color='#ff6600'>" + item.store.store_name + "</font>"));
                    holder.tv_store_name0.setVisibility(View.VISIBLE);
                    holder.tv_store_name1.setVisibility(View.VISIBLE);
                    String distance = item.store.distance;
                    // A distance longer than four characters is shown as ">10000": "9999" is kept
                    // and "12345" becomes ">10000".
                    if(item.store.distance.length() > 4){
                        distance = ">10000";
                    }
                    // The address and distance are joined with two spaces, followed by the metre
                    // unit.
                    holder.tv_store_address.setText(item.store.store_address + "  "+distance+"米");
                }
                // The checks run in order. State "1" shows the claimed badge, state "-1" shows the
                // gone badge, and an active count of "0" also shows the gone badge. Any other case
                // hides the badge.
                if ("1".equals(item.bonus_state)) {//领取状态
                    holder.iv_bonus_status.setImageResource(R.drawable.item_bg_status_got);
                    holder.iv_bonus_status.setVisibility(View.VISIBLE);
                } else if ("-1".equals(item.bonus_state)) {
                    holder.iv_bonus_status.setImageResource(R.drawable.item_bg_status_gotover);
                    holder.iv_bonus_status.setVisibility(View.VISIBLE);
                } else if ("0".equals(item.bonus_active_num)) {
                    holder.iv_bonus_status.setImageResource(R.drawable.item_bg_status_gotover);
                    holder.iv_bonus_status.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_bonus_status.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

        return convertView;
    }

}

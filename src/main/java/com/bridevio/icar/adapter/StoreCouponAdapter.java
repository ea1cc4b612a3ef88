/*
 * Binds coupon rows: the store's name, address and distance; the coupon's price and name; and a
 * nested list of the coupon's services. Rows are recycled through a ViewHolder kept in each view's
 * tag. isShowAddress is fixed at construction and decides two things: whether the store strip
 * shows, and whether the coupon body gets a colour background. Tapping the store strip opens the
 * store detail screen, and tapping the coupon body opens the coupon detail screen. Both taps need
 * a StoreCardActivity or SearchListActivity context; with any other context nothing happens.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.view.MyListView;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.coupon.StoreCardActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;

import java.util.List;

public class StoreCouponAdapter extends MyAdapter<Coupon> {
    /**
     * The default true is always replaced by the constructor argument.
     */
    private boolean isShowAddress = true;

    public StoreCouponAdapter(Context ct, List<Coupon> list, boolean isShowAddress) {
        super(ct, list);
        this.isShowAddress = isShowAddress;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_store, parent, false);
            holder = new ViewHolder();
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.rl_coupon = (ViewGroup) convertView.findViewById(R.id.rl_coupon);
            holder.iv_mark_cobrand = (ImageView) convertView.findViewById(R.id.iv_mark_cobrand);
            holder.iv_order_status = (ImageView) convertView.findViewById(R.id.iv_order_status);
            holder.tv_store_name_top = (TextView) convertView.findViewById(R.id.tv_store_name_top);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.rl_store = (RelativeLayout) convertView.findViewById(R.id.rl_store);
            holder.listView = (MyListView) convertView.findViewById(R.id.listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed and swallowed, for example a non-numeric
        // distance. The row is then returned only partly bound, so
        // it may still show values from the row it was recycled from.
        try {
            final Coupon coupon = data.get(position);
            // A coupon without a store binds empty text here instead of throwing, so the coupon
            // fields below still get bound.
            holder.tv_store_name_top.setText(coupon.store == null ? "" : coupon.store.store_name);
            holder.tv_address.setText(coupon.store == null ? "" : coupon.store.store_address);
            // The distance is parsed as a number and truncated to whole metres; a missing store
            // leaves it blank. For example, 850 gives "850m", and 2345
            // sends 2.345 to FormatUtil.toFormatDouble with "km" appended.
            int distance = coupon.store == null ? -1 : (int) Double.parseDouble(coupon.store.distance);
            // This branch covers the -1 used for a missing store and any negative parsed distance.
            if (distance < 0) {
                holder.tv_distance.setText("");
            } else if (distance < 1000) {
                holder.tv_distance.setText(distance + "m");
            } else {
                holder.tv_distance.setText(FormatUtil.toFormatDouble(distance / 1000f) + "km");
            }
            holder.tv_coupon_price.setText(coupon.coupon_price);
            holder.tv_coupon_name.setText(coupon.coupon_name);
            if (isShowAddress) {
                holder.rl_store.setVisibility(View.VISIBLE);
            } else {
                holder.rl_store.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled row's click acts on the
            // coupon now at this position, not the one it showed before.
            holder.rl_store.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A coupon with no store has no detail screen to open, so the tap is ignored.
                    if (coupon.store == null) {
                        return;
                    }
                    StoreInfo store_info = new StoreInfo();
                    store_info.store = coupon.store;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DATA", store_info);
                    L.v(store_info.store.store_id + store_info.store.store_name);
                    // Navigation goes through the host activity's gotoActivityWithData. The same
                    // bundle is passed whichever of the two activity types hosts the list.
                    if (context instanceof StoreCardActivity) {
                        ((StoreCardActivity) context).gotoActivityWithData((StoreCardActivity) context,
                                StoreDetailActivity.class, bundle, false);
                    } else if (context instanceof SearchListActivity) {
                        ((SearchListActivity) context).gotoActivityWithData((SearchListActivity) context,
                                StoreDetailActivity.class, bundle, false);
                    }
                }
            });
            holder.rl_coupon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The coupon is wrapped, and its id and type are read back through the
                    // wrapper. The values put in the bundle are therefore the clicked coupon's
                    // own.
                    UserCouponInfo user_coupon_info = new UserCouponInfo();
                    user_coupon_info.coupon_info.coupon = coupon;
                    StoreInfo store_info = new StoreInfo();
                    store_info.store = coupon.store;
                    bundle.putSerializable("DATA", store_info);
                    bundle.putString("couponid", user_coupon_info.coupon_info.coupon.coupon_id);
                    bundle.putString("coupontype", user_coupon_info.coupon_info.coupon.coupon_type);
                    bundle.putString("type", "2");
                    bundle.putBoolean("extra_type_is_store", false);
                    if (context instanceof StoreCardActivity) {
                        ((StoreCardActivity) context).gotoActivityWithData((StoreCardActivity) context,
                                MyCouponDetailActivity.class, bundle, false);
                    } else if (context instanceof SearchListActivity) {
                        ((SearchListActivity) context).gotoActivityWithData((SearchListActivity) context,
                                MyCouponDetailActivity.class, bundle, false);
                    }
                }
            });
            // isShowAddress is fixed for the adapter, so either every row gets its background set
            // here or none does. Recycled rows never mix the two.
            if (!isShowAddress) {
                int drawable;
                // A store id of "0" takes the platform background ahead of any coupon colour.
                if (coupon.store != null && "0".equals(coupon.store.store_id)) {
                    // 平台
                    drawable = R.drawable.bg_platform;
                } else if (TextUtils.isEmpty(coupon.coupon_color) || coupon.coupon_color.length() < 5) {
                    drawable = R.drawable.bg_ff4c4c;

                } else {
                    // The first character is dropped and the rest names a drawable. For example,
                    // "#12ab34" looks up "bg_12ab34". getIdentifier returns 0 when no such
                    // drawable exists, and that falls back to the default.
                    int draw = context.getResources().getIdentifier("bg_" + coupon.coupon_color.substring(1), "drawable", context.getPackageName());
                    if (draw == 0) {
                        drawable = R.drawable.bg_ff4c4c;
                    } else {
                        drawable = draw;
                    }
                }
                holder.rl_coupon.setBackgroundDrawable(context.getResources().getDrawable(drawable));
            }

            // Type "3" shows both markers and the logo. Every other type hides them, which also
            // clears markers left on a recycled row.
            if ("3".equals(coupon.coupon_type)) {
                holder.iv_mark_cobrand.setVisibility(View.VISIBLE);
                holder.iv_order_status.setVisibility(View.VISIBLE);
                holder.iv_order_status.setImageResource(R.drawable.ic_corbrand_logo);
            } else {
                holder.iv_mark_cobrand.setVisibility(View.GONE);
                holder.iv_order_status.setVisibility(View.GONE);
            }
            // A new service adapter is built on every bind. Context and inflater must be set
            // before update fills it with coupon.service.
            StoreCardServiceAdapter adapter = new StoreCardServiceAdapter();
            adapter.setContext(context);
            adapter.setLayoutInflater(LayoutInflater.from(context));
            adapter.update(coupon.service);
            holder.listView.setAdapter(adapter);
            // The nested list is disabled and made non-clickable, so its rows do not respond to
            // taps themselves.
            holder.listView.setEnabled(false);
            holder.listView.setClickable(false);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row. Only the fields assigned in
     * getView are non-null.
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

        TextView tv_servcie_list_free;
        TextView tv_store_name_top, tv_address;
        MyListView listView;

    }

}

/*
 * Renders the user's coupons as list rows, styling each from string codes on the entry:
 * user_coupon_status picks expired, used, returned or normal styling, coupon_type picks the price,
 * type icon and co-brand marks, and store_id "0" separates platform coupons from store coupons.
 * Store coupons in normal state get a background drawable looked up by colour name, with a fixed
 * fallback. In selection mode each row's button forwards taps to the CallBack set through
 * setCallBack, which must be set before any tap.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyCouponActivity;
import com.bridevio.icar.entry.UserCoupon;
import com.bridevio.icar.util.L;

public class MyCouponAdapter extends BaseListAdapter<UserCoupon> {

    private boolean showCarno = false;

    /**
     * ct must be a MyCouponActivity or the cast throws; the car number is never shown through this
     * constructor.
     */
    public MyCouponAdapter(Context ct, boolean show_select) {
        ctx = (MyCouponActivity) ct;
        this.show_select = show_select;
        this.setLayoutInflater(LayoutInflater.from(ctx));
    }

    /**
     * Accepts any BaseActivity; showCarno enables the car-number line for qualifying coupons.
     */
    public MyCouponAdapter(Context ct, boolean show_select, boolean showCarno) {
        ctx = (BaseActivity) ct;
        this.show_select = show_select;
        this.setLayoutInflater(LayoutInflater.from(ctx));
        this.showCarno = showCarno;
    }


    /**
     * Activity used for colours, drawables and the package name in the colour lookup.
     */
    private BaseActivity ctx;
    boolean show_select = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final UserCoupon user_coupon = data.get(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_coupon, parent, false);
            holder = new ViewHolder();
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            holder.tv_coupon_price_icon = (TextView) convertView.findViewById(R.id.tv_coupon_price_icon);
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_service_list = (TextView) convertView.findViewById(R.id.tv_service_list);
            holder.tv_region_name = (TextView) convertView.findViewById(R.id.tv_region_name);

            holder.rl_coupon = (ViewGroup) convertView.findViewById(R.id.rl_coupon);
            holder.iv_order_status = (ImageView) convertView.findViewById(R.id.iv_order_status);
            holder.iv_store_name = (ImageView) convertView.findViewById(R.id.iv_store_name);
            holder.btn_select = (Button) convertView.findViewById(R.id.btn_select);
            holder.iv_mark_cobrand = (ImageView) convertView.findViewById(R.id.iv_mark_cobrand);
            holder.tv_car_no = (TextView) convertView.findViewById(R.id.tv_car_no);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tv_change = (TextView) convertView.findViewById(R.id.tv_change);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The car number appears only when enabled, the coupon type is not "2", and car_no has at
        // least 7 characters; shorter or empty values hide it.
        if(showCarno && !"2".equals(user_coupon.coupon.coupon_type)){
            if (!TextUtils.isEmpty(user_coupon.car_no) && user_coupon.car_no.length() >= 7) {
                holder.tv_car_no.setVisibility(View.VISIBLE);
                holder.tv_car_no.setText(user_coupon.car_no);
            } else {
                holder.tv_car_no.setVisibility(View.GONE);
            }
        }else{
            holder.tv_car_no.setVisibility(View.GONE);
        }


        holder.tv_coupon_name.setText(user_coupon.coupon.coupon_name);
        holder.tv_coupon_price.setText(user_coupon.user_coupon_price);

        // Price views hidden here may be shown again by the coupon-type block further down, which
        // runs after this and decides their final visibility; for example a type "1" coupon in
        // selection mode still shows its price.
        if (show_select) {
            holder.btn_select.setVisibility(View.VISIBLE);
            // Rebound on every call so a recycled row reports its current position.
            holder.btn_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.select(position);
                }
            });
            holder.tv_coupon_price_icon.setVisibility(View.GONE);
            holder.tv_coupon_price.setVisibility(View.GONE);
        } else {
            holder.btn_select.setVisibility(View.GONE);
        }

        // The select flag drives the button image whether or not the button is visible.
        if (user_coupon.select) {
            holder.btn_select.setBackgroundResource(R.drawable.cb_pre);
        } else {
            holder.btn_select.setBackgroundResource(R.drawable.cb_nol);
        }

        int drawable;

        if (!"0".equals(user_coupon.coupon.region_id)) {
        }


        holder.tv_service_list.setText("有效期至:" + user_coupon.user_coupon_deadtime);
        L.v(user_coupon.user_coupon_status);
        // Status "5" is the expired style: gray text, and a gray platform or store background
        // chosen by store_id.
        if ("5".equals(user_coupon.user_coupon_status)) {
            holder.iv_order_status.setImageResource(R.drawable.item_bg_status_over);

            holder.tv_coupon_name.setTextColor(ctx.getResources().getColor(R.color.gray));
            holder.tv_coupon_price.setTextColor(ctx.getResources().getColor(R.color.gray));
            holder.tv_coupon_price_icon.setTextColor(ctx.getResources().getColor(R.color.gray));

            if ("0".equals(user_coupon.coupon.store.store_id)) {
                L.v(position + "枫车券已过期");
                holder.rl_coupon.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_grap_platform));
            } else {
                L.v(position + "门店卡已过期");
                holder.rl_coupon.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_grap_store));
            }

            if ("0".equals(user_coupon.coupon.store.store_id)) {
                holder.tv_store_name.setText("标识门店");
                holder.iv_store_name.setVisibility(View.VISIBLE);
                holder.iv_store_name.setImageResource(R.drawable.item_coupon_platform_gray);
            } else {
                // The store name is wrapped in an HTML font tag so Html.fromHtml colours it gray;
                // active coupons use the same pattern in orange.
                holder.tv_store_name.setText(Html.fromHtml("<font color='#808080'>" + user_coupon.coupon.store.store_name + "</font>"));
                holder.iv_store_name.setVisibility(View.GONE);
            }
        } else {
            holder.tv_coupon_name.setTextColor(ctx.getResources().getColor(R.color.black));
            // Active coupons reset colours to black and orange, undoing any gray left on a
            // recycled row from an expired coupon.
            holder.tv_coupon_price.setTextColor(ctx.getResources().getColor(R.color.orange));
            holder.tv_coupon_price_icon.setTextColor(ctx.getResources().getColor(R.color.black));

            // Among non-expired statuses, "4" shows the used image and "-2" its own status image;
            // any other status shows the co-brand logo for type "3" coupons, or clears the image.
            if ("4".equals(user_coupon.user_coupon_status)) {
                L.v(position + "已用完");
                holder.iv_order_status.setImageResource(R.drawable.item_bg_status_used);
            } else if ("-2".equals(user_coupon.user_coupon_status)) {
                holder.iv_order_status.setImageResource(R.drawable.ic_bg_status_back);
            } else {
                L.v(position + "枫车券正常");
                if ("3".equals(user_coupon.coupon.coupon_type)) {
                    holder.iv_order_status.setImageResource(R.drawable.ic_corbrand_logo);
                } else {
                    // Resource id 0 removes the image, so a recycled row does not keep a previous
                    // coupon's status picture.
                    holder.iv_order_status.setImageResource(0);
                }
            }

            // store_id must be non-null here since equals is called on it.
            if (user_coupon.coupon.store.store_id.equals("0")) {
                holder.rl_coupon.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_platform));
            } else {
                // Store coupons use a drawable named after their colour, e.g. "bg_" plus the hex digits
                if (TextUtils.isEmpty(user_coupon.coupon.coupon_color) || user_coupon.coupon.coupon_color.length() < 5) {
                    // A colour that is empty or shorter than 5 characters, e.g. "#fff", gets the
                    // default background.
                    drawable = R.drawable.bg_ff4c4c;
                } else {
                    // The first character is dropped, so "#33aa77" is looked up as drawable
                    // "bg_33aa77"; getIdentifier returns 0 when this package has no drawable of
                    // that name, which also falls back to the default.
                    int draw = ctx.getResources().getIdentifier("bg_" + user_coupon.coupon.coupon_color.substring(1),
                            "drawable", ctx.getPackageName());
                    if (0 == draw) {
                        drawable = R.drawable.bg_ff4c4c;
                    } else {
                        drawable = draw;
                    }
                }
                L.v(position + "门店券颜色:" + user_coupon.coupon.coupon_color + drawable);
                holder.rl_coupon.setBackgroundDrawable(ctx.getResources().getDrawable(drawable));
            }

            // Platform coupons show a fixed label with the platform icon; store coupons show the
            // store name in orange and hide the icon.
            if ("0".equals(user_coupon.coupon.store.store_id)) {
                holder.tv_store_name.setText("标识门店");
                holder.iv_store_name.setImageResource(R.drawable.item_coupon_platform);
                holder.iv_store_name.setVisibility(View.VISIBLE);
            } else {
                holder.tv_store_name.setText(Html.fromHtml("<font color='#ff6600'>" + user_coupon.coupon.store.store_name + "</font>"));
                holder.iv_store_name.setVisibility(View.GONE);
            }

        }

        // Co-brand coupons (type "3") show the co-brand mark in place of the region name.
        if ("3".equals(user_coupon.coupon.coupon_type)) {
            holder.iv_mark_cobrand.setVisibility(View.VISIBLE);
            holder.tv_region_name.setVisibility(View.GONE);
        } else {
            holder.iv_mark_cobrand.setVisibility(View.GONE);
            holder.tv_region_name.setText(user_coupon.coupon.region_name);
            holder.tv_region_name.setVisibility(View.VISIBLE);
        }

        // Types "4" and "5" replace the price with a type icon; type "3" shows tv_change instead
        // of the price when is_can_transform is "1"; all other types show the price.
        if ("4".equals(user_coupon.coupon.coupon_type)) {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setImageResource(R.drawable.icon_change_coupon);
            holder.tv_coupon_price.setVisibility(View.GONE);
            holder.tv_coupon_price_icon.setVisibility(View.GONE);
            holder.tv_change.setVisibility(View.GONE);
        } else if ("5".equals(user_coupon.coupon.coupon_type)) {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setImageResource(R.drawable.icon_present_coupon);
            holder.tv_coupon_price.setVisibility(View.GONE);
            holder.tv_coupon_price_icon.setVisibility(View.GONE);
            holder.tv_change.setVisibility(View.GONE);
        } else if ("3".equals(user_coupon.coupon.coupon_type)) {
            holder.iv_type.setVisibility(View.GONE);
            if ("1".equals(user_coupon.coupon.is_can_transform)) {
                holder.tv_coupon_price.setVisibility(View.GONE);
                holder.tv_coupon_price_icon.setVisibility(View.GONE);
                holder.tv_change.setVisibility(View.VISIBLE);
            } else {
                holder.tv_coupon_price.setVisibility(View.VISIBLE);
                holder.tv_coupon_price_icon.setVisibility(View.VISIBLE);
                holder.tv_change.setVisibility(View.GONE);
            }
        } else {
            holder.iv_type.setVisibility(View.GONE);
            holder.tv_coupon_price.setVisibility(View.VISIBLE);
            holder.tv_coupon_price_icon.setVisibility(View.VISIBLE);
            holder.tv_change.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_coupon_name;
        TextView tv_coupon_price;
        TextView tv_coupon_price_icon;
        TextView tv_store_name;
        TextView tv_service_list;
        TextView tv_region_name;

        ViewGroup rl_coupon;
        ImageView iv_order_status;
        ImageView iv_store_name;
        Button btn_select;
        ImageView iv_mark_cobrand;
        TextView tv_car_no;
        ImageView iv_type;
        TextView tv_change;
    }

    /**
     * Receiver for select taps; null until setCallBack is called.
     */
    CallBack mCallBack;

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack {
        public void select(int position);
    }
}

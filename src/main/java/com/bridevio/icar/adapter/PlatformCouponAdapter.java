/*
 * Binds platform coupon rows: name, price and region are copied straight from the Coupon fields,
 * and the description falls back to a fixed notice when it is absent. Rows are recycled through a
 * ViewHolder stored in the tag, and all text setting runs inside one try block.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Coupon;

import java.util.List;

/**
 * 平台优惠券适配器
 */
public class PlatformCouponAdapter extends MyAdapter<Coupon> {
    public PlatformCouponAdapter(Context ct, List<Coupon> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        Coupon data = this.data.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_platform, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            viewHolder.tv_coupon_desc = (TextView) convertView.findViewById(R.id.tv_coupon_desc);
            viewHolder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
            viewHolder.tv_region_name = (TextView) convertView.findViewById(R.id.tv_region_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An exception from any setText is caught and discarded, so getView still returns the row
        // with whichever fields were set before the failure.
        try {
            viewHolder.tv_coupon_name.setText(data.coupon_name);
            // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
            // 该券暂无描述 instead of a blank line.
            if (TextUtils.isEmpty(data.coupon_desc)) {
                viewHolder.tv_coupon_desc.setText("该券暂无描述");
            } else {
                viewHolder.tv_coupon_desc.setText(data.coupon_desc);
            }
            viewHolder.tv_coupon_price.setText(data.coupon_price);
            viewHolder.tv_region_name.setText(data.region_name);
        } catch (Exception e) {
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_coupon_name;
        TextView tv_coupon_desc;
        TextView tv_coupon_price;
        TextView tv_region_name;
    }
}

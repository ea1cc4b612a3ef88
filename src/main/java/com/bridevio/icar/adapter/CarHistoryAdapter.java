/*
 * Shows searched vehicle records as rows with a title and an optional mileage line, reusing rows
 * through a ViewHolder tag.
 */
package com.bridevio.icar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.MaintainSearchItem;

public class CarHistoryAdapter extends BaseListAdapter<MaintainSearchItem> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MaintainSearchItem item = getItem(position);
        // The title is cleared first, then set to the VIN, then to the car name, with each step
        // overriding the one before. When both are set the car name wins; when neither is set the
        // row stays blank.
        holder.tv_car_no.setText("");
        if (!TextUtils.isEmpty(item.vin)) {
            holder.tv_car_no.setText(item.vin);
        }
        if (!TextUtils.isEmpty(item.carname)) {
            holder.tv_car_no.setText(item.carname);
        }
        // The mileage line appears only when mileage is non-empty; for example, "12000" gives a
        // line in kilometres. Otherwise the line is cleared and hidden so a recycled row shows
        // nothing.
        if (!TextUtils.isEmpty(item.mileage)) {
            holder.tv_car_type.setText("行驶里程数 " + item.mileage + "公里");
            holder.tv_car_type.setVisibility(View.VISIBLE);
        } else {
            holder.tv_car_type.setText("");
            holder.tv_car_type.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up the two text views once for each inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_car_no;
        public TextView tv_car_type;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_car_no = (TextView) rootView.findViewById(R.id.tv_car_no);
            this.tv_car_type = (TextView) rootView.findViewById(R.id.tv_car_type);
        }

    }
}

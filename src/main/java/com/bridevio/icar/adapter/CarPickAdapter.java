/*
 * Lists the user's cars for picking, showing the plate, model name and frame number. Each of the
 * three fields has a value view and a placeholder view. When a field is empty, its value is
 * cleared and the placeholder shown; otherwise the value is shown and the placeholder hidden. Rows
 * are recycled through a ViewHolder tag, so both views of each pair are set on every bind.
 */
package com.bridevio.icar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.MyCar;

public class CarPickAdapter extends BaseListAdapter<MyCar.Data.Entity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_pick, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCar.Data.Entity entity = data.get(position);
        // Only cars_num decides whether a plate exists, and the plate text joins cars_short,
        // cars_letter and cars_num with no separators.
        if (TextUtils.isEmpty(entity.cars_num)) {
            holder.tv_car_no_none.setVisibility(View.VISIBLE);
            holder.tv_car_no.setText("");
        } else {
            holder.tv_car_no.setText(entity.cars_short + entity.cars_letter + entity.cars_num);
            holder.tv_car_no_none.setVisibility(View.GONE);
        }
        // The placeholder shows only when both vehicle_id and vehicle_name are empty. With an id
        // but no name, the name view is set to that empty name and no placeholder appears.
        if (TextUtils.isEmpty(entity.vehicle_id) && TextUtils.isEmpty(entity.vehicle_name)) {
            holder.tv_car_name.setText("");
            holder.tv_car_name_none.setVisibility(View.VISIBLE);
        } else {
            holder.tv_car_name.setText(entity.vehicle_name);
            holder.tv_car_name_none.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(entity.cars_framenum)) {
            holder.tv_car_vin.setText("");
            holder.tv_car_vin_none.setVisibility(View.VISIBLE);
        } else {
            holder.tv_car_vin.setText(entity.cars_framenum);
            holder.tv_car_vin_none.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the six child views, which are found once for each inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_car_no;
        public TextView tv_car_no_none;
        public TextView tv_car_vin;
        public TextView tv_car_vin_none;
        public TextView tv_car_name;
        public TextView tv_car_name_none;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_car_no = (TextView) rootView.findViewById(R.id.tv_car_no);
            this.tv_car_no_none = (TextView) rootView.findViewById(R.id.tv_car_no_none);
            this.tv_car_vin = (TextView) rootView.findViewById(R.id.tv_car_vin);
            this.tv_car_vin_none = (TextView) rootView.findViewById(R.id.tv_car_vin_none);
            this.tv_car_name = (TextView) rootView.findViewById(R.id.tv_car_name);
            this.tv_car_name_none = (TextView) rootView.findViewById(R.id.tv_car_name_none);
        }

    }
}

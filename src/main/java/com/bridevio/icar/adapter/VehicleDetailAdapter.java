/*
 * Shows vehicle detail entries as "name: value" rows, and getCount decides how many of the data
 * rows the list sees.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.VehicleDetailData;

/**
 * 车辆详情adapter，默认最多显示item条数为20
 */
public class VehicleDetailAdapter extends BaseListAdapter<VehicleDetailData> {
    private boolean isShowAll = false;

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged for the change to show.
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    @Override
    public int getCount() {
        // With 35 entries the list shows 20, or all 35 once show-all is on; fewer than 20 entries
        // are shown in full.
        return isShowAll ? data.size() : Math.min(data.size(), 20);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with parent and false gives the row the list's layout params without
            // attaching it, since the list attaches rows itself.
            convertView = inflater.inflate(R.layout.item_vehicle_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VehicleDetailData item = getItem(position);
        holder.tv_name.setText(item.name + ":");
        holder.tv_value.setText(item.value);
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_name;
        public TextView tv_value;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_value = (TextView) rootView.findViewById(R.id.tv_value);
        }

    }
}

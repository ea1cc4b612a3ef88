/*
 * Lists vehicle models, each row showing the brand name, the vehicle name and the brand logo. The
 * logo loads through MyImageLoader with the ic_service_default drawable passed alongside. Rows are
 * recycled, and a ViewHolder on the row's tag keeps the three views, so they are looked up once
 * per inflated row.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.VehicleData;
import com.bridevio.icar.util.MyImageLoader;

/**
 * 按车架号查到的车型：品牌标志、品牌和车型名称
 */
public class VehicleAdapter extends BaseListAdapter<VehicleData> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vehicle, parent, false);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.tv_vehicle_name = (TextView) convertView.findViewById(R.id.tv_vehicle_name);
            convertView.setTag(holder);
        } else {
            // The tag is set whenever this adapter inflates a row, so a row it recycles always
            // carries one.
            holder = (ViewHolder) convertView.getTag();
        }
        VehicleData item = data.get(position);
        MyImageLoader.getLoaer(context).displayImage(item.logo, holder.iv_logo,
                MyImageLoader.userIcon(R.drawable.ic_service_default));
        holder.tv_brand_name.setText(item.brand_name);
        holder.tv_vehicle_name.setText(item.vehicle_name);
        return convertView;
    }

    /**
     * Holds a row's three child views; one is made per inflated row.
     */
    private class ViewHolder {
        ImageView iv_logo;
        TextView tv_brand_name;
        TextView tv_vehicle_name;
    }
}

/*
 * Puts a district's name into each grid cell, one cell per DistrictData in the list it was given.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.DistrictData;

import java.util.List;

/**
 * 一个城市的区县: one name per grid cell.
 */
public class CityDistrictAdapter extends MyAdapter<DistrictData> {

    public CityDistrictAdapter(Context ct, List<DistrictData> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new cell is inflated; a recycled one just gets its text replaced.
            convertView = inflater.inflate(R.layout.item_city_grid, parent, false);
        }
        // MyAdapter keeps the caller's list itself, so changes to it show once the caller
        // refreshes the grid.
        DistrictData item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        return convertView;
    }
}

/*
 * Fills a grid with recently visited places, one cell per CityClassData, naming the district when
 * there is one and the city otherwise.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.CityClassData;

import java.util.List;

/**
 * 最近访问的城市: one cell per visited place, its district when it has one, else its city.
 */
public class HitCityAdapter extends MyAdapter<CityClassData> {

    public HitCityAdapter(Context ct, List<CityClassData> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_grid, parent, false);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a record with district "" and a
        // city set shows the city.
        CityClassData item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(
                TextUtils.isEmpty(item.district) ? item.city : item.district);
        return convertView;
    }
}

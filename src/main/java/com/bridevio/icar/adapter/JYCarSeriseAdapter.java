/*
 * Lists the car series of a brand, one series name per row.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.JYSeriseCarData;

/**
 * 品牌下的车系，每行一个车系名
 */
public class JYCarSeriseAdapter extends BaseListAdapter<JYSeriseCarData.DataBean.Car> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root view is itself the TextView, so the inflated row is cast directly
            // and given the series' line field as its text.
            convertView = inflater.inflate(R.layout.item_text_listview, parent, false);
        }
        ((TextView) convertView).setText(data.get(position).line);
        return convertView;
    }
}

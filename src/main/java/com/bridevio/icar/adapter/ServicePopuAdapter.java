/*
 * Lists the service categories of a menu, one name per row; the category whose isChose flag is set
 * is drawn red and the rest dark grey.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.SvcCate;

import java.util.List;

/**
 * The service categories of the service list's menu; the chosen one is red.
 */
public class ServicePopuAdapter extends MyAdapter<SvcCate> {

    public ServicePopuAdapter(Context ct, List<SvcCate> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, parent, false);
        }
        SvcCate cate = data.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_title);
        name.setText(cate.cate_name);
        // The flag lives on each SvcCate, so changing the choice means clearing the old flag,
        // setting the new one and refreshing the list; if more than one flag is set, more than one
        // row is red.
        name.setTextColor(cate.isChose ? Color.RED : Color.parseColor("#333333"));
        return convertView;
    }
}

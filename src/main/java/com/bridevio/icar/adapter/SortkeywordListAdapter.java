/*
 * Lists the store list's sort orders, one name per row; the order whose isChoose flag is set is
 * drawn red and the others dark grey.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.SortKeyWordData;

import java.util.List;

/**
 * The sort orders of the store list; the chosen one is red.
 */
public class SortkeywordListAdapter extends MyAdapter<SortKeyWordData> {

    public SortkeywordListAdapter(Context ct, List<SortKeyWordData> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, parent, false);
        }
        SortKeyWordData item = data.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_title);
        name.setText(item.name);
        // The color is set on every bind, so a recycled row that was red turns back to grey when
        // it shows an unchosen order.
        name.setTextColor(item.isChoose ? Color.RED : Color.parseColor("#333333"));
        return convertView;
    }
}

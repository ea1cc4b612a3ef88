/*
 * Shows each String in the list as one row's text, in the tv_title view of item_list_text.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;

/**
 * One line of text per row.
 */
public class TextAdapter extends BaseListAdapter<String> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; a recycled row just gets its text replaced.
            convertView = inflater.inflate(R.layout.item_list_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(data.get(position));
        return convertView;
    }
}

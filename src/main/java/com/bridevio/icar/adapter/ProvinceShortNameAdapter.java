package com.bridevio.icar.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.OneText;

/**
 * The left list of the two-level pickers: the chosen row stands out grey, the others white.
 */
public class ProvinceShortNameAdapter extends BaseListAdapter<OneText> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, parent, false);
        }
        OneText cell = data.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_title);
        name.setText(cell.getName());
        bind(convertView, name, cell.isSelected());
        return convertView;
    }

    /**
     * Shows whether the row is the chosen one.
     */
    protected void bind(View row, TextView name, boolean selected) {
        row.findViewById(R.id.layout_item).setBackgroundColor(selected ? Color.parseColor("#DEDEDE") : Color.WHITE);
        name.setTextColor(Color.parseColor("#333333"));
    }
}

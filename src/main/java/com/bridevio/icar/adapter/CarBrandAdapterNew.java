/*
 * Renders text rows for a two-list picker; setAdapterType configures an instance as either the
 * left list or the right list. Both modes highlight the row at curentPosition, which setSelect
 * sets before redrawing the list. The left mode marks the selection with a grey background and
 * hides the divider lines next to it. The right mode colours the selected name red and shows any
 * text after a line break in smaller grey type.
 */
package com.bridevio.icar.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.OneText;

@SuppressLint("ResourceAsColor")
public class CarBrandAdapterNew extends BaseListAdapter<OneText> {
    /**
     * listview 左边标识
     */
    public static final int LEFT_LISTVIEW_TYPE = 1;
    /**
     * listview 右边标识
     */
    public static final int RIGHT_LISTVIEW_TYPE = 2;

    /**
     * Defaults to 0, so the first row counts as selected until setSelect is called.
     */
    private int curentPosition;
    /**
     * Defaults to 0, which matches neither type constant; in that state rows get only the divider
     * colour and no text.
     */
    private int mType;


    private class ViewHolder {
        LinearLayout layout_item;
        TextView name;
        View line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_title);
            holder.line = convertView.findViewById(R.id.line);
            holder.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider colour is reset on every bind because the row may be recycled.
        holder.line.setBackgroundColor(Color.parseColor("#E1E1E1"));
        if (mType == LEFT_LISTVIEW_TYPE) {
            if (position == curentPosition) {
                holder.layout_item.setBackgroundColor(Color.parseColor("#DEDEDE"));
                holder.line.setVisibility(View.INVISIBLE);
            } else if (position == (curentPosition - 1)) {
                holder.line.setVisibility(View.INVISIBLE);
                holder.layout_item.setBackgroundColor(Color.WHITE);
            } else {
                holder.layout_item.setBackgroundColor(Color.WHITE);
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.name.setText(data.get(position).getName());
        } else if (mType == RIGHT_LISTVIEW_TYPE) {
            if (position == curentPosition) {
                holder.name.setTextColor(Color.RED);
            } else {
                // Unselected rows get a white background and translucent black text (alpha 0x90).
                holder.layout_item.setBackgroundColor(Color.WHITE);
                holder.name.setTextColor(Color.parseColor("#90000000"));
            }
            // Only the part from the first newline to the end is styled. For "Audi\nA4",
            // characters 4 to 7 turn grey at 90% size. A name without a newline is shown plain.
            int startIndex = data.get(position).getName().indexOf("\n");
            SpannableString spStr = new SpannableString(data.get(position).getName());
            if (startIndex >= 0) {
                spStr.setSpan(new ForegroundColorSpan(Color.GRAY), startIndex, data.get(position).getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spStr.setSpan(new RelativeSizeSpan(0.9f), startIndex, data.get(position).getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.name.setText(spStr);
        }
        return convertView;
    }

    public void setSelect(int position) {
        curentPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectionPostion() {
        return curentPosition;
    }

    /**
     * Unlike setSelect, this does not redraw the list.
     */
    public void setAdapterType(int type) {
        mType = type;
    }

}

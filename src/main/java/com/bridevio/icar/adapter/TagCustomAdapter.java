/*
 * Draws complaint-type tags; each cell shows a Feedback's name, with the selected or unselected
 * background chosen by its select field.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Feedback;

import java.util.List;

/**
 * 投诉类型标签：select 为 "1" 的标签显示为选中
 */
public class TagCustomAdapter extends MyAdapter<Feedback> {

    public TagCustomAdapter(Context context) {
        // Starts with no list; MyAdapter counts a null list as 0 rows until setData is called.
        super(context, null);
    }

    public void setData(List<Feedback> data) {
        // MyAdapter.update only swaps the list, so the caller must refresh the view afterwards.
        update(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tag_custom, parent, false);
        }
        TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        Feedback feedback = data.get(position);
        tv_tag.setText(feedback.name);
        // Only the string "1" counts as selected; any other value, null included, draws the
        // unselected background.
        tv_tag.setBackgroundResource("1".equals(feedback.select) ? R.drawable.selected : R.drawable.unselected);
        return convertView;
    }
}

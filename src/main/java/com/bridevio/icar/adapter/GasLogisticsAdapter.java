/*
 * Shows logistics tracking entries as a list, each row with a date line and content text. Rows are
 * recycled through a holder kept in the tag. Only the first row hides the connecting line.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Logistics;

import java.util.List;

public class GasLogisticsAdapter extends BaseAdapter {

    private List<Logistics> list = null;
    private LayoutInflater inflater = null;

    public GasLogisticsAdapter(Context context, List<Logistics> listItems) {
        list = listItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The count and items come straight from the list passed in, so that list must be non-null.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldera viewHolder = null;
        // A new row is inflated and its child views are cached. A recycled row takes the cached
        // views from its tag.
        if (convertView == null) {
            viewHolder = new ViewHoldera();
            convertView = inflater.inflate(R.layout.item_gas_logistics,
                    parent, false);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.img_icon);
            viewHolder.details = (TextView) convertView
                    .findViewById(R.id.tex_details);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tex_date);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tex_time);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHoldera) convertView.getTag();
        }
        // The first entry has no line above it. Because rows are recycled, the else branch must
        // restore the line for every other position.
        if(position == 0){
            viewHolder.line.setVisibility(View.GONE);
        }else{
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // The date view shows the entry's time field, and the details view shows its content.
        viewHolder.date.setText(list.get(position).time);
        viewHolder.details.setText(list.get(position).content);
        return convertView;
    }
}

/*
 * Lists maintenance result items as single text rows. Each row joins the formatted maintenance
 * type and the item name with no separator, and a fresh row is inflated for every position.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.MaintainResultItem;

public class CarFilesMaintainAdapter extends BaseListAdapter<MaintainResultItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_carfiles_maintain, parent, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_maintain_name);

        tv_name.setText(data.get(position).bylx_format + data.get(position).byxmmc);
        return view;
    }
}

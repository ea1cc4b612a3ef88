/*
 * Lists service stores for selection, showing price, name, address, a formatted distance and a
 * checkbox image driven by each entry's selected flag. Rows reuse their child views through the
 * tagged ViewHolder, and every value is rebound on each call.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.MealServeStoreListData;

public class ServeStoreAdapter extends BaseListAdapter<MealServeStoreListData.DataBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_serve_store_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            viewHolder.tv_prive = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MealServeStoreListData.DataBean dataBean = data.get(position);
        viewHolder.tv_prive.setText("￥" + dataBean.getStore_module_price());
        viewHolder.tv_store_name.setText(dataBean.getStore_name());
        // The cast to int drops any fraction. Below 1000 the value is shown in metres; from 1000
        // up, integer division gives whole kilometres, so 999.7 shows 999米 and 1999 shows 1公里.
        int distance = (int) dataBean.getDistance();
        if (distance < 1000) {

            viewHolder.tv_distance.setText(distance + "米");
        } else {
            viewHolder.tv_distance.setText(distance / 1000 + "公里");
        }
        viewHolder.tv_address.setText(dataBean.getStore_address());

        // Selection state lives on each DataBean, not in the row, so a recycled row always shows
        // the flag of the entry it is currently bound to.
        if (dataBean.getIs_selected()) {
            viewHolder.iv_selected.setImageResource(R.drawable.cb_pre);
        } else {
            viewHolder.iv_selected.setImageResource(R.drawable.cb_no);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_store_name, tv_distance, tv_prive, tv_address;
        ImageView iv_selected;
    }
}

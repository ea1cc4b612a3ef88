/*
 * Binds each fuel record in the inherited data list to a row showing cost, the fixed label 加油,
 * mileage and fuel amount. Row views are looked up once and cached in a ViewHolder stored as the
 * view's tag, so recycled rows are only rebound. Row position drives the timeline decorations: the
 * first row hides its top dash line, and the last row swaps the middle divider for the end
 * divider. Each record's own flag decides whether its date appears.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.OilRecordListData;

public class OilRecordListAdapter extends BaseListAdapter<OilRecordListData.InfoBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated against the parent but not attached, so its layout params come from
        // the list; the holder caches every child lookup so recycled rows skip findViewById.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_oil_record_list_child, parent, false);
            viewHolder.tv_child_money = (TextView) convertView.findViewById(R.id.tv_child_money);
            viewHolder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
            viewHolder.tv_child_time = (TextView) convertView.findViewById(R.id.tv_child_time);
            viewHolder.tv_down_first = (TextView) convertView.findViewById(R.id.tv_down_first);
            viewHolder.tv_down_second = (TextView) convertView.findViewById(R.id.tv_down_second);
            viewHolder.down_dash_line = convertView.findViewById(R.id.down_dash_line);
            viewHolder.top_dash_line = convertView.findViewById(R.id.top_dash_line);
            viewHolder.middle_divider = convertView.findViewById(R.id.middle_devider);
            viewHolder.end_divider = convertView.findViewById(R.id.end_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OilRecordListData.InfoBean infoBean = data.get(position);
        viewHolder.tv_child_money.setText("￥" + infoBean.getCost_fee());
        viewHolder.tv_child_name.setText("加油");
        viewHolder.tv_down_first.setText("里程：  " + infoBean.getTravle_mileage() + "km");
        viewHolder.tv_down_second.setText("加油量：  " + infoBean.getOil_amount() + "L");

        // INVISIBLE rather than GONE keeps the line's space, so row 0 stays aligned with the other
        // rows while showing no connector above it.
        viewHolder.top_dash_line.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (infoBean.getShow_Time()) {
            viewHolder.tv_child_time.setVisibility(View.VISIBLE);
            viewHolder.tv_child_time.setText(infoBean.getDate_time_day());
        } else {
            viewHolder.tv_child_time.setVisibility(View.GONE);
        }

        // With 3 records, only position 2 equals size - 1 and gets the end divider. Both branches
        // set both dividers because a recycled view may still carry the other state.
        if (position == data.size() - 1) {
            viewHolder.end_divider.setVisibility(View.VISIBLE);
            viewHolder.middle_divider.setVisibility(View.GONE);
        } else {
            viewHolder.end_divider.setVisibility(View.GONE);
            viewHolder.middle_divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_child_money, tv_child_name, tv_child_time, tv_down_first, tv_down_second;
        private View down_dash_line, top_dash_line, middle_divider, end_divider;
    }
}

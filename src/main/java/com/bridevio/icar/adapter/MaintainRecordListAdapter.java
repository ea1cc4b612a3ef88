/*
 * Shows maintenance records as a vertical timeline, with each row binding the date, mileage,
 * project and cost of one MaintainRecordListData.Info. The dashed connectors above and below the
 * axis marker are hidden at the ends of the list, so the line starts at the first record and stops
 * at the last.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.MaintainRecordListData;

public class MaintainRecordListAdapter extends BaseListAdapter<MaintainRecordListData.Info> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if(convertView == null){
            hodler = new ViewHodler();
            convertView = inflater.inflate(R.layout.item_maintain_record_list, parent, false);
            hodler.down_dash_line = convertView.findViewById(R.id.down_dash_line);
            hodler.top_dash_line = convertView.findViewById(R.id.top_dash_line);
            hodler.iv_time_axis_selected = (ImageView) convertView.findViewById(R.id.iv_time_axis_selected);
            hodler.tv_maintain_item = (TextView) convertView.findViewById(R.id.tv_maintain_item);
            hodler.tv_maintain_money = (TextView) convertView.findViewById(R.id.tv_maintain_money);
            hodler.tv_maintain_travle = (TextView) convertView.findViewById(R.id.tv_maintain_travle);
            hodler.tv_maintain_time = (TextView) convertView.findViewById(R.id.tv_maintain_time);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHodler) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the connector's space, so the marker stays aligned with
        // other rows. With a single record, both connectors are hidden.
        hodler.top_dash_line.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        hodler.down_dash_line.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        MaintainRecordListData.Info info = data.get(position);
        hodler.tv_maintain_time.setText(info.getDate_time());
        // A mileage of 12000 reads "12000km"; the value is appended as-is, with no unit
        // conversion.
        hodler.tv_maintain_travle.setText(info.getTravle_mileage()+"km");
        hodler.tv_maintain_item.setText(info.getMaintain_project());
        // The cost is prefixed with the full-width yuan sign and shown without formatting.
        hodler.tv_maintain_money.setText("￥"+info.getCost_fee());

        return convertView;
    }

    private class ViewHodler{
        View down_dash_line;
        View top_dash_line;
        ImageView iv_time_axis_selected;
        TextView tv_maintain_item;
        TextView tv_maintain_money;
        TextView tv_maintain_travle;
        TextView tv_maintain_time;
    }
}

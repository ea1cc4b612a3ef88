/*
 * Renders one consumption record per list row, reusing row views through a holder kept in each
 * view's tag. getView picks the icon and the label rows from cost_type: "1" shows the detail type
 * name plus optional fuel volume or insurance details, and "2" shows the service item or type name
 * plus an optional store. The row's position decides which connecting lines and dividers show, so
 * the first and last rows look different from the rest. setMonth should be called before rows are
 * bound so the insurance date carries its month prefix.
 */
package com.bridevio.icar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.ConsumeRecordResponse;

public class ConsumenRecordAdapter extends BaseListAdapter<ConsumeRecordResponse.DataBean.DetailBean.InfoBean> {

    /**
     * Prefix for the insurance date text. It stays empty until setMonth is called, and the date
     * then starts with a bare hyphen.
     */
    private String mMonth="";

    public void setMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // A new row inflates the layout once and caches every child view in the holder. Recycled
        // rows read the holder back from the tag, so findViewById runs only when a row is
        // inflated.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = inflater.inflate(R.layout.item_consume_list_children, parent, false);
            hodler.tv_child_money = convertView.findViewById(R.id.tv_child_money);
            hodler.tv_child_name = convertView.findViewById(R.id.tv_child_name);
            hodler.tv_child_time = convertView.findViewById(R.id.tv_child_time);
            hodler.tv_down_first = convertView.findViewById(R.id.tv_down_first);
            hodler.tv_down_second = convertView.findViewById(R.id.tv_down_second);
            hodler.tv_down_fourth = convertView.findViewById(R.id.tv_down_fourth);
            hodler.tv_down_third = convertView.findViewById(R.id.tv_down_third);
            hodler.tv_down_fifth = convertView.findViewById(R.id.tv_down_fifth);
            hodler.tv_down_sixth = convertView.findViewById(R.id.tv_down_sixth);
            hodler.down_dash_line = convertView.findViewById(R.id.down_dash_line);
            hodler.top_dash_line = convertView.findViewById(R.id.top_dash_line);
            hodler.iv_type = convertView.findViewById(R.id.iv_type);
            hodler.middle_divider = convertView.findViewById(R.id.middle_devider);
            hodler.end_divider = convertView.findViewById(R.id.end_divider);
            hodler.ll_first = convertView.findViewById(R.id.ll_first);
            hodler.ll_second = convertView.findViewById(R.id.ll_second);
            hodler.ll_third = convertView.findViewById(R.id.ll_third);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final ConsumeRecordResponse.DataBean.DetailBean.InfoBean searchData = data.get(position);
        hodler.tv_child_money.setText("￥" + searchData.getCost_money());
        // INVISIBLE rather than GONE keeps the line's space on the first row, so the first row
        // stays aligned with the others while the line above it is hidden.
        hodler.top_dash_line.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // The record carries its own flag for whether this row shows the day. GONE removes the
        // time view's space when the flag is off.
        if (searchData.getShow_Time()) {
            hodler.tv_child_time.setVisibility(View.VISIBLE);
            hodler.tv_child_time.setText(searchData.getDate_time_day());
        } else {
            hodler.tv_child_time.setVisibility(View.GONE);
        }
        //判断类型显示图标
        if ("2".equals(searchData.getCost_type())) {
            hodler.iv_type.setImageResource(R.drawable.ic_record_fengche);
        } else {
            hodler.iv_type.setImageResource(R.drawable.ic_record_self);
        }

        // Only the last row gets the end divider, for example position 4 of 5 items. Every other
        // row shows the middle divider instead.
        if (position == data.size() - 1) {
            hodler.end_divider.setVisibility(View.VISIBLE);
            hodler.middle_divider.setVisibility(View.GONE);
        } else {
            hodler.end_divider.setVisibility(View.GONE);
            hodler.middle_divider.setVisibility(View.VISIBLE);
        }

        // 没有行驶里程时隐藏
        if (TextUtils.isEmpty(searchData.getDrive_mileage())) {
            hodler.ll_first.setVisibility(View.GONE);
        } else {
            hodler.ll_first.setVisibility(View.VISIBLE);
            hodler.tv_down_first.setText("里程：");
            hodler.tv_down_second.setText(searchData.getDrive_mileage() + "km");
        }

        //车主消费
        if ("1".equals(searchData.getCost_type())) {
            // For type "1", the row is named by its detail type, and that name then decides what
            // the second and third label rows hold.
            hodler.tv_child_name.setText(searchData.getCost_detail_type_name());
            hodler.ll_third.setVisibility(View.GONE);
            // Refuel rows reuse the second label row for the volume taken from extra, so an extra
            // of "40" shows "40L".
            if ("加油".equals(searchData.getCost_detail_type_name())) {
                hodler.tv_down_third.setText("加油量：");
                hodler.tv_down_fourth.setText(searchData.getExtra() + "L");
                hodler.ll_second.setVisibility(View.VISIBLE);
            } else if ("车险".equals(searchData.getCost_detail_type_name())) {
                // Insurance rows force all three label rows visible, regardless of the mileage
                // check above. Here extra holds the insurer, and the third row shows mMonth, a
                // hyphen and the day.
                hodler.ll_first.setVisibility(View.VISIBLE);
                hodler.ll_second.setVisibility(View.VISIBLE);
                hodler.ll_third.setVisibility(View.VISIBLE);
                hodler.tv_down_first.setText("里程：");
                hodler.tv_down_third.setText("保险公司：");
                hodler.tv_down_fifth.setText("保险日期：");
                hodler.tv_down_sixth.setText(mMonth + "-" + searchData.getDate_time_day());
                hodler.tv_down_fourth.setText(searchData.getExtra());
                hodler.tv_down_second.setText(searchData.getDrive_mileage() + "km");
            } else {
                // Rows are recycled, so each type-1 branch sets the second row's visibility
                // itself. Otherwise a previous item's state would remain.
                hodler.ll_second.setVisibility(View.GONE);
            }
        } else if ("2".equals(searchData.getCost_type())) {
            //有服务项目时显示项目名，否则显示类型名
            if (!TextUtils.isEmpty(searchData.getExtra())) {
                hodler.tv_child_name.setText(searchData.getExtra());
            } else {
                hodler.tv_child_name.setText(searchData.getCost_detail_type_name());
            }
            // Type "2" never uses the third row. The third label is cleared first, so an empty
            // store name leaves no leftover label text.
            hodler.ll_third.setVisibility(View.GONE);
            hodler.tv_down_third.setText("");
            if (TextUtils.isEmpty(searchData.getSstore_name())) {
                hodler.ll_second.setVisibility(View.GONE);
            } else {
                hodler.ll_second.setVisibility(View.VISIBLE);
                hodler.tv_down_third.setText("门店：");
                hodler.tv_down_fourth.setText(searchData.getSstore_name());
            }
        }
        return convertView;
    }

    /**
     * Holds the child views found at inflation, so recycled rows skip repeated lookups.
     */
    public class ViewHodler {
        TextView tv_child_money;
        TextView tv_child_name;
        TextView tv_child_time;
        TextView tv_down_first;
        TextView tv_down_second;
        TextView tv_down_fourth;
        TextView tv_down_third;
        TextView tv_down_fifth;
        TextView tv_down_sixth;

        View down_dash_line;
        View top_dash_line;
        ImageView iv_type;
        View middle_divider;
        View end_divider;

        View ll_first;
        View ll_second;
        View ll_third;
    }

}

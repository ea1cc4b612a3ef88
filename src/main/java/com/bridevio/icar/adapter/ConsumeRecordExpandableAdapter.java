/*
 * Drives an expandable list of spending records. Each group is one month (a DetailBean) showing
 * its year, month and total cost, and each child is one cost record (an InfoBean) in that month.
 * Both kinds of row are wrapped in a SlideView whose content is the inflated item layout, and
 * their holders are cached as tags. Counts and rows are read directly from the
 * ConsumeRecordListData passed to the constructor, so edits to its lists show only after
 * notifyDataSetChanged.
 */
package com.bridevio.icar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.ConsumeRecordListData;
import com.bridevio.icar.view.slideexpandablelistview.SlideView;

public class ConsumeRecordExpandableAdapter extends BaseExpandableListAdapter{
    private ConsumeRecordListData mData;
    private LayoutInflater mInflater;
    /**
     * data and its detail list must be non-null, since every count and row reads them without
     * checks.
     */
    public ConsumeRecordExpandableAdapter(ConsumeRecordListData data,LayoutInflater inflater) {
        this.mData=data;
        this.mInflater=inflater;
    }

    @Override
    public int getGroupCount() {
        return mData.getDetail().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.getDetail().get(groupPosition).getInfo().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.getDetail().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.getDetail().get(groupPosition).getInfo().get(childPosition);
    }

    /**
     * Ids are all 0 and hasStableIds is false, so the list cannot use ids to track rows.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SlideView slideView = (SlideView) convertView;
        GroupHodler hodler;
        if (slideView == null) {
            hodler = new GroupHodler();
            View itemView = mInflater.inflate(R.layout.item_consume_list_group, parent, false);
            slideView = new SlideView(mInflater.getContext());
            slideView.setContentView(itemView);
            hodler.tv_group_year = (TextView) slideView.findViewById(R.id.tv_group_year);
            hodler.tv_group_month = (TextView) slideView.findViewById(R.id.tv_group_month);
            hodler.tv_group_money = (TextView) slideView.findViewById(R.id.tv_group_money);
            hodler.iv_arrow = (ImageView) slideView.findViewById(R.id.iv_arrow);
            slideView.setTag(hodler);
        } else {
            hodler = (GroupHodler) slideView.getTag();
        }

        ConsumeRecordListData.DetailBean detail = mData.getDetail().get(groupPosition);
        // date_time_month is split on the hyphen: part 0 is shown as the year, and part 1 followed
        // by the month character is shown as the month. A value without a hyphen throws
        // ArrayIndexOutOfBoundsException.
        String[] mon_date = detail.getDate_time_month().split("-");
        hodler.tv_group_money.setText("￥"+detail.getTotal_cost());
        hodler.tv_group_year.setText(mon_date[0]);
        hodler.tv_group_month.setText(mon_date[1] + "月");

        // Set on every call, so a recycled group view points down when open and right when closed.
        if (isExpanded){
            hodler.iv_arrow.setImageResource(R.drawable.ic_black_down);
        }else {
            hodler.iv_arrow.setImageResource(R.drawable.ic_right);
        }
        return slideView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        SlideView slideView = (SlideView) convertView;
        ChildHodler hodler;
        if (slideView == null) {
            hodler = new ChildHodler();
            View itemView = mInflater.inflate(R.layout.item_consume_list_children, parent, false);
            slideView = new SlideView(mInflater.getContext());
            slideView.setContentView(itemView);
            hodler.tv_child_money = (TextView) slideView.findViewById(R.id.tv_child_money);
            hodler.tv_child_name = (TextView) slideView.findViewById(R.id.tv_child_name);
            hodler.tv_child_time = (TextView) slideView.findViewById(R.id.tv_child_time);
            hodler.tv_down_first = (TextView) slideView.findViewById(R.id.tv_down_first);
            hodler.tv_down_third = (TextView) slideView.findViewById(R.id.tv_down_third);
            hodler.down_dash_line = slideView.findViewById(R.id.down_dash_line);
            hodler.top_dash_line = slideView.findViewById(R.id.top_dash_line);
            hodler.iv_type = (ImageView) slideView.findViewById(R.id.iv_type);
            hodler.middle_divider = slideView.findViewById(R.id.middle_devider);
            hodler.end_divider = slideView.findViewById(R.id.end_divider);
            // Child views key their tags by id, with the holder under tag_first and the string
            // do_slide under tag_second. Group views use the plain tag, so the two kinds must be
            // read with different getTag calls.
            slideView.setTag(R.id.tag_first, hodler);
            slideView.setTag(R.id.tag_second, "do_slide");
        } else {
            hodler = (ChildHodler) slideView.getTag(R.id.tag_first);
        }
        // Runs for every child, new or recycled, so a view taken over from another row is shrunk
        // before it receives this record's data.
        slideView.shrink();
        ConsumeRecordListData.DetailBean.InfoBean infoBean = mData.getDetail().get(groupPosition).getInfo().get(childPosition);
        hodler.tv_child_money.setText("￥"+infoBean.getCost_money());
        hodler.tv_child_name.setText(infoBean.getCost_detail_type_name());
        hodler.tv_down_first.setText(infoBean.getCost_info1());
        hodler.tv_down_third.setText(infoBean.getCost_info2());
        // The dashed line above a record is hidden only for the first record of a month.
        hodler.top_dash_line.setVisibility(childPosition==0?View.GONE:View.VISIBLE);
        //设置时间显示状态
        if (infoBean.getShow_Time()){
            hodler.tv_child_time.setVisibility(View.VISIBLE);
            hodler.tv_child_time.setText(infoBean.getDate_time_day());
        }else {
            hodler.tv_child_time.setVisibility(View.GONE);
        }
        //设置记录类型
        if ("1".equals(infoBean.getCost_type())){
            hodler.iv_type.setImageResource(R.drawable.ic_record_fengche);
        }else {
            hodler.iv_type.setImageResource(R.drawable.ic_record_self);
        }
        //设置分割线显示状态
        if (childPosition==mData.getDetail().get(groupPosition).getInfo().size()-1){
            hodler.end_divider.setVisibility(View.VISIBLE);
            hodler.middle_divider.setVisibility(View.GONE);
        }else {
            hodler.end_divider.setVisibility(View.GONE);
            hodler.middle_divider.setVisibility(View.VISIBLE);
        }
        return slideView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
    public class GroupHodler{
        TextView tv_group_year;
        TextView tv_group_month;
        TextView tv_group_money;
        ImageView iv_arrow;
    }
    public class ChildHodler{
        TextView tv_child_time;
        ImageView iv_type;
        TextView tv_child_money;
        TextView tv_child_name;
        TextView tv_down_first;
        TextView tv_down_third;
        View down_dash_line;
        View top_dash_line;
        View middle_divider;
        View end_divider;
    }
}

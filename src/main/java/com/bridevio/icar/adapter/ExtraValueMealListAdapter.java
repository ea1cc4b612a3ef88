/*
 * Shows package list entries with the module icon, module name, goods name and price. Rows are
 * recycled through a holder stored in the view tag. setShowType only stores a value in this
 * adapter.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.ExtraValueMealData;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.RoundAngleImageView;

public class ExtraValueMealListAdapter extends BaseListAdapter<ExtraValueMealData.ListBean> {
    private String mShowType = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its children. A recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_extra_value_meal_list, parent, false);
            holder.iv_logo = convertView.findViewById(R.id.iv_logo);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.tv_template_name = convertView.findViewById(R.id.tv_template_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExtraValueMealData.ListBean searchData = data.get(position);
        holder.tv_template_name.setText(searchData.getModule_name());
        holder.tv_goods_name.setText(searchData.getGood_name());
        MyImageLoader.getLoaer(context).displayImage(searchData.getModule_icon(), holder.iv_logo);
        // The price is shown with a yuan sign in front, so a module price of "99" becomes "￥99".
        holder.tv_price.setText("￥" + searchData.getModule_price());
        return convertView;
    }


    public void setShowType(String showType) {
        mShowType = showType;
    }

    private class ViewHolder {
        /**
         * findViewById is generic, so the view with id iv_logo in this layout must be a
         * RoundAngleImageView for the assignment to succeed.
         */
        RoundAngleImageView iv_logo;
        TextView tv_goods_name;
        TextView tv_template_name;
        TextView tv_price;
    }

}

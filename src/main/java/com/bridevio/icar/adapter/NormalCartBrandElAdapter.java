/*
 * Shows car brands as a list grouped by letter. Each row has the brand name and logo, a letter
 * header on the first row of its group, and a divider line between rows of the same group. Groups
 * are found through the SectionIndexer methods: a section is the char code of a brand's uppercased
 * first sort letter, and a missing letter counts as '#'. A header appears only on the first row
 * whose letter matches, so each letter's brands must sit next to each other to get one header per
 * group. The data and inflater come from BaseListAdapter.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.CartBrand;

public class NormalCartBrandElAdapter extends BaseListAdapter<CartBrand> implements SectionIndexer {

    // 头部额外字符
    private String str_extra = "#";
    private Context context;

    public NormalCartBrandElAdapter(Context context) {
        this.context = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart_brand, null);
            holder = new ViewHolder();
            holder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.img_brand = (ImageView) convertView.findViewById(R.id.img_brand);
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 得到当前下标的数据
        final CartBrand brand = data.get(position);
        // 取出下标的第一个字母
        int section = getSectionForPosition(position);
        // 判读当前position是不是当前section的第一个元素
        if (position == getPositionForSection(section)) {
            holder.tv_head.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(brand.getSortLetters())) {
                holder.tv_head.setText(str_extra);
            } else {
                holder.tv_head.setText(brand.getSortLetters());
            }
        } else {
            holder.tv_head.setVisibility(View.GONE);
        }

        // 绑定数据
        holder.tv_title.setText(brand.getBrand());
        // The image loads only when brand_img is non-null; otherwise img_brand is cleared.
        if (null != brand.getBrand_img())
            BridevioImageLoader.getLoaer(context).displayImage(brand.getBrand_img(), holder.img_brand,
                    BridevioImageLoader.options(context));
        else
            holder.img_brand.setImageDrawable(null);

        // The divider is hidden on the last row and on any row whose next row opens a new section.
        // For example, with sort letters "A" then "B", row 0 checks position 1, whose section 66
        // starts at position 1, so row 0 gets no line.
        if (position == data.size() - 1) {
            holder.tv_line.setVisibility(View.GONE);
        } else {
            int next_positon = position + 1;
            int next_section = getSectionForPosition(next_positon);
            if (next_positon == getPositionForSection(next_section)) {
                holder.tv_line.setVisibility(View.GONE);
            } else {
                holder.tv_line.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_head;
        TextView tv_title;
        ImageView img_brand;
        TextView tv_line;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans from the top for the first brand whose uppercased first sort letter equals the section
     * code, and returns -1 if none matches. The scan grows with the list size, and getView calls
     * it up to twice per row.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            if ( TextUtils.isEmpty(sortStr) )
                sortStr = str_extra;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The section is the char code of the uppercased first sort letter, so "B" gives 66. An empty or null
     * value gives '#', which is 35.
     */
    @Override
    public int getSectionForPosition(int position) {
        String sortStr = data.get(position).getSortLetters();
        if ( TextUtils.isEmpty(sortStr) )
            sortStr = str_extra;
        return sortStr.toUpperCase().charAt(0);
    }
}

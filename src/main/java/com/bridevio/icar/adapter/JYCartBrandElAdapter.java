/*
 * Lists JYCarBrand.Cell entries with a letter header above the first entry of each group and a
 * divider between entries inside a group. Sections are char codes taken from each entry's sort
 * letters, and getPositionForSection and getSectionForPosition drive both the header and the
 * divider decisions. A letter's header appears only on the first entry carrying it, so entries of
 * one letter need to sit together for one header per group.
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
import com.bridevio.icar.R;
import com.bridevio.icar.entry.JYCarBrand;

public class JYCartBrandElAdapter extends BaseListAdapter<JYCarBrand.Cell> implements SectionIndexer {
    /**
     * Stands in for a missing sort letter, both as the header text and as the section character.
     */
    private String str_extra = "#";
    private Context context;

    public JYCartBrandElAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cart_brand, null);
            holder = new ViewHolder();
            holder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.img_brand = (ImageView) convertView.findViewById(R.id.img_brand);
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The brand image is hidden on every row.
        holder.img_brand.setVisibility(View.GONE);

        JYCarBrand.Cell brand = data.get(position);

        // A section is the char code of the upper-cased first sort letter, e.g. "b" gives 66. The
        // header shows only on the first position carrying that code.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tv_head.setVisibility(View.VISIBLE);
            // The header shows the stored sort letters as they are, not upper-cased, while
            // grouping ignores case.
            if(TextUtils.isEmpty(brand.getSortLetters()))
                holder.tv_head.setText(str_extra);
            else
                holder.tv_head.setText(brand.getSortLetters());
        } else {
            holder.tv_head.setVisibility(View.GONE);
        }
        holder.tv_title.setText(brand.getName());


        /**  下一条带有head时隐藏分割线，反之则显示分割线  */
        if(position == data.size()-1){
            /** 最后一个 */
            holder.tv_line.setVisibility(View.GONE);
        }else {
            int next_positon = position + 1;
            int next_section = getSectionForPosition(next_positon);
            // The divider is dropped when the next entry starts a new section, so it never sits
            // directly above a header.
            if (next_positon == getPositionForSection(next_section)) {
                holder.tv_line.setVisibility(View.GONE);
            } else {
                holder.tv_line.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan from the start, so each call costs O(n), and getView makes two
        // such calls per row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            if(TextUtils.isEmpty(sortStr))
                sortStr = str_extra;
            // Matching upper-cases the stored letter, as getSectionForPosition does, so sections
            // are expected as upper-case char codes.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // Returns -1 when no entry carries the section.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String sortStr = data.get(position).getSortLetters();
        if(TextUtils.isEmpty(sortStr))
            sortStr = str_extra;
        // An empty or null value maps to '#', which is 35.
        return sortStr.toUpperCase().charAt(0);
    }

    private class ViewHolder {
        TextView tv_head, tv_title, tv_line;
        ImageView img_brand;

    }
}

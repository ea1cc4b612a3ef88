/*
 * Lists car brands grouped by sort letter and shows a letter header only on the first row of each
 * group. It implements SectionIndexer with section numbers that are character codes.
 * getSectionForPosition takes a row's upper-cased first sort letter. getPositionForSection scans
 * for the first row with that code, and getView compares the two to decide whether a row gets a
 * header.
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

public class CartBrandElAdapter extends BaseListAdapter<CartBrand> implements SectionIndexer {
    /**
     * Used in place of an empty or null sort letter, both for computing sections and as the header
     * text.
     */
    private String str_extra = "#";
    private Context context;
    public CartBrandElAdapter(Context context){
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_cart_brand,null);
            holder=new ViewHolder();
            holder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.img_brand = (ImageView)convertView.findViewById(R.id.img_brand);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        CartBrand brand = data.get(position);
        int section = getSectionForPosition(position);
        // Example: with sort letters "A", "a", "B", row 1 has section 65 and the first row with 65
        // is row 0, so row 1 hides its header while rows 0 and 2 show theirs.
        if (position == getPositionForSection(section)) {
            holder.tv_head.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(brand.getSortLetters())) {
                holder.tv_head.setText(str_extra);
            } else {
                // The header shows the sort letters as stored, not upper-cased, though sections
                // compare upper-cased.
                holder.tv_head.setText(brand.getSortLetters());
            }
        } else {
            holder.tv_head.setVisibility(View.GONE);
        }
        holder.tv_title.setText(brand.getBrand());
        if(brand.getBrand_img()!=null){
           BridevioImageLoader.getLoaer(context).displayImage(brand.getBrand_img(), holder.img_brand, BridevioImageLoader.options(context));        }
        else {
            // Clearing the drawable keeps a recycled row from showing the previous brand's image.
            holder.img_brand.setImageDrawable(null);
        }

        return convertView;
    }
    @Override
    public Object[] getSections() {

        return null;
    }

    @Override
    public int getPositionForSection(int section) {

        // A linear scan over all rows, and getView runs it once per row it binds.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getSortLetters();
            if (TextUtils.isEmpty(sortStr)) {
                sortStr = str_extra;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // Returned when no row's first letter matches the section.
        return -1;
    }

    /**
     * The section is the upper-cased first character of the sort letters. Empty or null maps to '#',
     * code 35.
     */
    @Override
    public int getSectionForPosition(int position) {
        String sortStr = data.get(position).getSortLetters();
        if (TextUtils.isEmpty(sortStr)) {
            sortStr = str_extra;
        }
        // The char widens to int, so "bmw" gives 'B', which is 66.
        return sortStr.toUpperCase().charAt(0);
    }

    private class ViewHolder{
        TextView tv_head;
        TextView tv_title;
        ImageView img_brand;
    }

}

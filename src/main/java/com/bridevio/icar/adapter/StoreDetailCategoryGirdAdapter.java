/*
 * Shows category names in a grid, with the cell at selectedPosition in red and the rest in dark
 * grey. It holds its own list and selected index, and both setters redraw the grid at once.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridevio.icar.R;

import java.util.ArrayList;

/**
 * The store's service categories as a grid when the category bar is opened; the current one is
 * red.
 */
public class StoreDetailCategoryGirdAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<String> categoryList = new ArrayList<String>();
    /**
     * Starts at 0, so the first cell is red before setSelectedPosition is called; an index outside
     * the list, such as -1, leaves every cell grey.
     */
    private int selectedPosition;

    public StoreDetailCategoryGirdAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setCategoryList(ArrayList<String> categoryList) {
        // A null list is replaced with an empty one, so getCount never sees null.
        this.categoryList = categoryList == null ? new ArrayList<String>() : categoryList;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the city grid's cell layout and its tv_name view.
            convertView = inflater.inflate(R.layout.item_city_grid, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(categoryList.get(position));
        // The color is set on every bind, so a recycled red cell turns grey when it shows another
        // position.
        name.setTextColor(position == selectedPosition ? Color.RED : Color.parseColor("#333333"));
        return convertView;
    }
}

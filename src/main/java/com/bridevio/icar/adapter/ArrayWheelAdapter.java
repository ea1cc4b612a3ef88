/*
 * Supplies a list of strings to the spinner wheel as one text row per item, painting the row at
 * the selected index red and every other row black.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.view.spinnerwheel.AbstractWheelTextAdapter;

import java.util.List;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter extends AbstractWheelTextAdapter {

    // items
    private List<String> items;
    /**
     * Index that is painted red; it starts at the first item and changes only through
     * setmSelected.
     */
    private int mSelected = 0;

    /**
     * Constructor
     *
     * @param context the current context
     * @param items   the items
     */
    public ArrayWheelAdapter(Context context, List<String> items) {
        super(context, R.layout.item_wheel_text, 0);
        setItemTextResource(R.id.tv_title);
        this.items = items;

    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // The base class builds or reuses the row and fills tv_title from getItemText. The colour
        // is then set for both cases because a cached view may still carry the previous colour.
        View view = super.getItem(index, cachedView, parent);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (index == mSelected) {
            tvTitle.setTextColor(Color.RED);
        } else {
            tvTitle.setTextColor(Color.BLACK);
        }
        return view;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        // An index outside the list gives null instead of throwing.
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    public void setmSelected(int mSelected) {
        // Does not refresh the wheel by itself; rows pick up the new colour when they are next
        // built.
        this.mSelected = mSelected;
    }
}

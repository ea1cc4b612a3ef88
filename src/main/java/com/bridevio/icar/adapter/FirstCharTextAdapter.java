package com.bridevio.icar.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The right list of the two-level pickers: the chosen row's text is red.
 */
public class FirstCharTextAdapter extends ProvinceShortNameAdapter {

    @Override
    protected void bind(View row, TextView name, boolean selected) {
        row.setBackgroundColor(Color.WHITE);
        name.setTextColor(selected ? Color.RED : Color.parseColor("#333333"));
    }
}

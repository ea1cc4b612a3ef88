/*
 * Shows city search results in the platform's one-line list row; each row's text is the
 * CityClassData's toString().
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.bridevio.icar.entry.CityClassData;

import java.util.List;

/**
 * 城市搜索结果，每行显示“省-市-区”
 */
public class ResultListAdapter extends ArrayAdapter<CityClassData> {

    public ResultListAdapter(Context context, List<CityClassData> results) {
        super(context, android.R.layout.simple_list_item_1, results);
    }
}

/*
 * Shows at most eight child-category names in a grid, and the eighth cell reads "更多" instead of a
 * name. With 12 categories, getCount gives 8 and cell 7 reads "更多"; with 5, all five names show
 * and no "更多" cell appears.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.ChildCategoryData;

import java.util.ArrayList;

/**
 * 服务列表顶部的子分类格子：最多 8 格，第 8 格为“更多”
 */
public class ChildCategoryGridAdapter extends MyAdapter<ChildCategoryData> {

    private static final int MAX_CELLS = 8;

    public ChildCategoryGridAdapter(Context context, ArrayList<ChildCategoryData> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // MyAdapter's count is 0 for a null list, so the grid is then empty.
        return Math.min(super.getCount(), MAX_CELLS);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_category, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // With exactly eight categories, the eighth name is also hidden behind "更多".
        tv_name.setText(position == MAX_CELLS - 1 ? "更多" : data.get(position).cate_name);
        return convertView;
    }
}

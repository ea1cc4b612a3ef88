/*
 * List adapter for category groups. Each row shows the group's icon and name and lays out its
 * child categories as text views, built anew on every bind. A collapsed group shows at most
 * COLLAPSED children followed by a "more" item, while an expanded group shows all of them. Clicks
 * go to the optional listener with the group position, child position and a type. This adapter
 * only reads isExpand, so expanding a group happens outside it.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.CategoryData;
import com.bridevio.icar.entry.ChildCategoryData;
import com.bridevio.icar.util.MyImageLoader;

import java.util.ArrayList;

/**
 * 全部分类：每组显示分类名和子分类；未展开时只显示前 COLLAPSED 个子分类和“展开更多”。
 * 点子分类回调 type 0，点“展开更多”回调 type 1
 */
public class CategoryListAdapter extends MyAdapter<CategoryData> {

    private static final int COLLAPSED = 6;

    private OnCategoryClickListener listener;

    public CategoryListAdapter(Context context, ArrayList<CategoryData> list) {
        super(context, list);
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int groupPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_list, parent, false);
        }
        CategoryData category = data.get(groupPosition);
        ImageView iv_cate_icon = (ImageView) convertView.findViewById(R.id.iv_cate_icon);
        MyImageLoader.getLoaer(context).displayImage(category.cate_icon, iv_cate_icon,
                MyImageLoader.userIcon(R.drawable.ic_service_default));
        ((TextView) convertView.findViewById(R.id.tv_cate_name)).setText(category.cate_name);
        LinearLayout ll_children = (LinearLayout) convertView.findViewById(R.id.ll_children);
        // Rows are recycled, so the child views left from the previous group are cleared before
        // new ones are added.
        ll_children.removeAllViews();
        // A null children list is treated as empty, which gives a row with no children and no
        // "more" item.
        ArrayList<ChildCategoryData> children = category.children == null ? new ArrayList<ChildCategoryData>() : category.children;
        // For example, a collapsed group with 9 children shows 6 plus the "more" item; a group
        // with 4 children shows all 4 and no "more" item.
        int shown = category.isExpand ? children.size() : Math.min(children.size(), COLLAPSED);
        for (int i = 0; i < shown; i++) {
            // Copied into a final local so the click listener can capture this row's index.
            final int childPosition = i;
            TextView child = (TextView) inflater.inflate(R.layout.item_category_child, ll_children, false);
            child.setText(children.get(i).cate_name);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickCategory(groupPosition, childPosition, 0);
                    }
                }
            });
            ll_children.addView(child);
        }
        // True only for a collapsed group with more than COLLAPSED children.
        if (shown < children.size()) {
            TextView more = (TextView) inflater.inflate(R.layout.item_category_child, ll_children, false);
            more.setText("展开更多");
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The "more" item passes -1 as the child position because it stands for no
                        // child.
                        listener.onClickCategory(groupPosition, -1, 1);
                    }
                }
            });
            ll_children.addView(more);
        }
        return convertView;
    }

    public interface OnCategoryClickListener {
        /**
         * @param type 0 点了子分类, 1 点了展开更多
         */
        void onClickCategory(int groupPosition, int childPosition, int type);
    }
}

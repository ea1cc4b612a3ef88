/*
 * Lays out home-screen HomeItem entries as square grid cells sized from the screen width. An entry
 * flagged expansion gets a double-width cell, and the next position is hidden. The pos_hide field
 * carries that choice from one getView call to the next, so the result depends on the list asking
 * for positions in order. Icons come from packaged drawables or MyImageLoader, and the isEmpty
 * flag chooses the cell background.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.HomeItem;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

public class HomeTypeAdapter extends MyAdapter<HomeItem> {
    /**
     * numColumns and verticalSpacing only feed the cell-size formula here; they don't configure
     * the grid itself.
     */
    public int numColumns = 4;
    public int verticalSpacing = 1;
    public int gd_width = 1;
    public int gd_hight = 1;
    /**
     * Holds the position to hide, set when an expanded cell is bound; -1 means no position has
     * been set yet.
     */
    public int pos_hide = -1;
    /**
     * Read once during construction, after super(ct, list) returns, so cell sizes don't follow
     * later width changes such as rotation.
     */
    public int baseview_width = getScreenWidth();

    public HomeTypeAdapter(Context ct, List<HomeItem> list) {
        super(ct, list);
        L.v(baseview_width);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_home_type, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            holder.vg_home_item = (RelativeLayout) convertView.findViewById(R.id.vg_home_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may have been hidden as a pos_hide cell, so its visibility is reset
        // before binding.
        convertView.setVisibility(View.VISIBLE);

        // 设置宽高
        if (data.get(position).expansion) {
            // With width 1080, spacing 1 and 4 columns, (1080 - 1*2) / 4 gives 269 by integer
            // division, so this cell is 538 wide and 269 high.
            AbsListView.LayoutParams lps = new AbsListView.LayoutParams((baseview_width - verticalSpacing * (numColumns - 2)) / numColumns * 2, (baseview_width -
                    verticalSpacing * (numColumns - 2)) / numColumns);
            convertView.setLayoutParams(lps);
            pos_hide = position + 1;
        } else {

            if (position == pos_hide) {

                // The cell is returned before binding, so a hidden cell keeps whatever text and
                // image it last had.
                convertView.setVisibility(View.GONE);
                return convertView;

            } else {
                AbsListView.LayoutParams lps = new AbsListView.LayoutParams((baseview_width - verticalSpacing * (numColumns - 2)) / numColumns, (baseview_width -
                        verticalSpacing * (numColumns - 2)) / numColumns);
                convertView.setLayoutParams(lps);
            }

        }

        holder.name.setText(data.get(position).home_name);
        String url = data.get(position).home_img;
        try {
            if (data.get(position).home_img.contains("drawable://")) {
                String[] str = data.get(position).home_img.split("[.]");
                int rid = context.getResources().getIdentifier(str[str.length - 1], "drawable", context.getPackageName());
                String s = "drawable://" + rid;
                // getDrawable throws when the name isn't found (id 0). The exception lands in the
                // catch below, so no image is set for that row.
                context.getResources().getDrawable(rid);
                holder.img_logo.setImageResource(rid);
            } else if (data.get(position).home_img.contains("http://")) {
                MyImageLoader.getLoaer(context).displayImage(url, holder.img_logo, MyImageLoader.userIcon(R.drawable.icar_logo));
            } else {
                MyImageLoader.getLoaer(context).displayImage(url, holder.img_logo, MyImageLoader.userIcon(R.drawable.ic_service_default));
            }
        } catch (Exception e) {
            L.w(e);
        }


        if (data.get(position).isEmpty) {
            holder.vg_home_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_colordrawable));
        } else {
            holder.vg_home_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_item_white));
        }

        return convertView;
    }

    // 获取屏幕的宽度
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private class ViewHolder {
        TextView name;
        RelativeLayout vg_home_item;
        ImageView img_logo;
    }

}

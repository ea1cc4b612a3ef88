/*
 * Binds the choices of a navigation popup list, showing each MapUtilModel's map name and
 * registering the tv_last_item view for child clicks.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.bean.MapUtilModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 一键导航ListPopupWindow布局适配器
 */
public class MapUtilAdapter extends BaseQuickAdapter<MapUtilModel,MapUtilAdapter.ViewHolder> {


    /**
     * Single item layout, no initial data; entries arrive later through the base adapter's data
     * setters.
     */
    public MapUtilAdapter(){
        super(R.layout.item_recycler_list_popup_window,null);
    }

    @Override
    protected void convert(ViewHolder helper, MapUtilModel item) {
        ViewSetTextUtils.setTextViewText(helper.tv_list_popup_window, item.getMapName());
        // Registers tv_last_item for child clicks, which the base adapter delivers to its item
        // child click listener with this row's position.
        helper.addOnClickListener(R.id.tv_last_item);
    }

    /**
     * Looks up both the normal item views and the last-item views; convert fills only
     * tv_list_popup_window.
     */
    public static class ViewHolder extends BaseViewHolder {
        /**
         * listPopupWindow的Item
         */
        LinearLayout ll_item;
        TextView tv_list_popup_window;

        /**
         *  listPopupWindow的最后一个Item
         */
        LinearLayout ll_last_item;
        TextView tv_last_item;
        View v_last_item;



        public ViewHolder(View view) {
            super(view);

            ll_item = view.findViewById(R.id.ll_item);
            tv_list_popup_window = (TextView) view.findViewById(R.id.tv_list_popup_window);


            ll_last_item = view.findViewById(R.id.ll_last_item);
            tv_last_item = (TextView) view.findViewById(R.id.tv_last_item);
            v_last_item = view.findViewById(R.id.v_last_item);

        }
    }
}

/*
 * Shows store-type options in a list, writing each option's name into its row. The last-item text
 * view is registered as a child click target, so taps on it go to the adapter's item-child click
 * listener.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SearchStoreTypeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class SearchStoreTypeAdapter extends BaseQuickAdapter<SearchStoreTypeModel, SearchStoreTypeAdapter.ViewHolder> {

    /**
     * Uses the item_recycler_search_store_type layout and starts with no data.
     */
    public SearchStoreTypeAdapter() {
        super(R.layout.item_recycler_search_store_type, null);
    }

    @Override
    protected void convert(ViewHolder holder, SearchStoreTypeModel model) {
        // Only the name text is set per row; the other views found by the holder keep whatever
        // state the layout gives them.
        ViewSetTextUtils.setTextViewText(holder.tv_list_popup_window,model.getName());
        // Taps on tv_last_item reach the item-child click listener with this id and the row
        // position, so the host decides what that view does per row.
        holder.addOnClickListener(R.id.tv_last_item);
    }



    public static class ViewHolder extends BaseViewHolder {

        LinearLayout ll_item;

        TextView tv_list_popup_window;

        LinearLayout ll_last_item;

        TextView tv_last_item;

        View v_last_item;

        /**
         * Finds all five child views once when the row view is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            /**  item  */
            this.ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            /** item文字 */
            this.tv_list_popup_window = (TextView) itemView.findViewById(R.id.tv_list_popup_window);
            /**  最后的按 */
            this.ll_last_item = (LinearLayout) itemView.findViewById(R.id.ll_last_item);
            /**  最后的按文字  */
            this.tv_last_item = (TextView) itemView.findViewById(R.id.tv_last_item);
            /**  最后的按view  */
            this.v_last_item = itemView.findViewById(R.id.v_last_item);
        }
    }
}

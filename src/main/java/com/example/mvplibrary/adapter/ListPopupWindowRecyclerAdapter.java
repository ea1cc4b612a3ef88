/*
 * Binds each string to a row's text view and shows the cancel section under the last data row only
 * while isShowCancel is set. Clicks on the cancel view reach the base adapter's child-click
 * listener.
 */
package com.example.mvplibrary.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.R;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * ListPopupWindowBuilder默认的文字列表适配器，最后一行下方可显示"取消"
 */
public class ListPopupWindowRecyclerAdapter extends BaseQuickAdapter<String, ListPopupWindowRecyclerAdapter.ViewHolder> {

    private boolean isShowCancel = true;//是否显示最后一个item（取消）

    public ListPopupWindowRecyclerAdapter(int showType) {
        super(R.layout.item_recycler_list_popup_window, null);
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
        // Rebinds every row because the cancel section's visibility is decided only at bind time.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        ViewSetTextUtils.setTextViewText(helper.tv_list_popup_window, item);
        // Header rows shift layout positions, so the header count is subtracted: with one header
        // and three items, the last item sits at layout position 3, and 3 - 1 equals the last data
        // index 2.
        boolean isLast = helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1;
        helper.ll_last_item.setVisibility(isShowCancel && isLast ? View.VISIBLE : View.GONE);
        // Registered on every row, although only the last row's cancel section is visible.
        helper.addOnClickListener(R.id.tv_last_item);
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView tv_list_popup_window;
        LinearLayout ll_last_item;

        public ViewHolder(View view) {
            super(view);
            tv_list_popup_window = view.findViewById(R.id.tv_list_popup_window);
            ll_last_item = view.findViewById(R.id.ll_last_item);
        }
    }
}

/*
 * Shows each order remark string in one row. The text is prefixed with a sub-order label whose
 * number comes from the row's position in the list.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 订单详情 订单备注适配器
 */

public class OrderDetailsRemarksAdapter extends BaseQuickAdapter<String, OrderDetailsRemarksAdapter.ViewHolder> {

    public OrderDetailsRemarksAdapter() {
        super(R.layout.item_recycler_order_details_remarks, null);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        // The number is 1-based, so the first row reads "子单1留言：". Because it uses the layout
        // position, any header row added to the adapter would shift every number up by the header
        // count.
        String order_number = "子单" + (helper.getLayoutPosition() + 1) + "留言：";
        // Label and remark are passed as two pieces for the helper to place in one text view.
        ViewSetTextUtils.setTextViewText(helper.mTvFootOrderDetailsRemarks, order_number, item);
    }


    public static class ViewHolder extends BaseViewHolder {

        private TextView mTvFootOrderDetailsRemarks;

        public ViewHolder(View view) {
            super(view);
            mTvFootOrderDetailsRemarks = view.findViewById(R.id.tv_foot_order_details_remarks);
        }

    }
}

/*
 * Shows one row per DiscountModel, holding only that model's description text in a single text
 * view.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.DiscountModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 订单优惠文字适配器
 */

public class OrderDiscountAdapter extends BaseQuickAdapter<DiscountModel, OrderDiscountAdapter.ViewHolder> {

    public OrderDiscountAdapter() {
        super(R.layout.item_recycler_order_details_discount, null);
    }

    @Override
    protected void convert(ViewHolder helper, DiscountModel item) {

        // The description is shown as-is, with no prefix or formatting applied.
        ViewSetTextUtils.setTextViewText(helper.mTvRecyclerOrderDetailsDiscount, item.getDesc());

    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTvRecyclerOrderDetailsDiscount;

        /**
         * The text view is looked up once per holder and reused on every rebind.
         */
        public ViewHolder(View view) {
            super(view);
            mTvRecyclerOrderDetailsDiscount = view.findViewById(R.id.tv_recycler_order_details_discount);
        }

    }
}

/*
 * Shows each discount as a two-part row: ViewSetTextUtils puts the model's tag into the type label
 * and its description into the discount label.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.DiscountModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class GoodsDetailsDiscountAdapter extends BaseQuickAdapter<DiscountModel, GoodsDetailsDiscountAdapter.ViewHolder> {


    public GoodsDetailsDiscountAdapter() {
        super(R.layout.item_recycler_goods_details_discount, null);
    }

    @Override
    protected void convert(ViewHolder helper, DiscountModel item) {
        // Both texts are reassigned on every bind, so a recycled row never keeps the previous
        // discount's tag or description.
        ViewSetTextUtils.setTextViewText(helper.mTvRecyclerGoodsDetailsDiscountType, item.getTag());
        ViewSetTextUtils.setTextViewText(helper.mTvRecyclerGoodsDetailsDiscount, item.getDesc());
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView mTvRecyclerGoodsDetailsDiscountType;
        private TextView mTvRecyclerGoodsDetailsDiscount;

        /**
         * Both labels are looked up once when the holder is created, so convert only has to assign
         * text on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvRecyclerGoodsDetailsDiscountType = itemView.findViewById(R.id.tv_recycler_goods_details_discount_type);
            mTvRecyclerGoodsDetailsDiscount = itemView.findViewById(R.id.tv_recycler_goods_details_discount);
        }
    }
}

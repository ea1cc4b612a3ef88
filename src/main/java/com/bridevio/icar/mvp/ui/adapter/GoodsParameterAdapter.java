/*
 * Binds goods parameters as name/value pairs into two labels per row and shows a top separator
 * view only on the first row.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsParamsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class GoodsParameterAdapter extends BaseQuickAdapter<GoodsParamsModel, GoodsParameterAdapter.ViewHolder> {

    public GoodsParameterAdapter() {
        super(R.layout.item_recycler_goods_parameter, null);
    }


    @Override
    protected void convert(ViewHolder helper, GoodsParamsModel item) {
        ViewSetTextUtils.setTextViewText(helper.mTvGoodsParameterText, item.getName());
        ViewSetTextUtils.setTextViewText(helper.mTvGoodsParameter, item.getValue());
        // Visibility is set in both branches because holders are recycled, so only the row at
        // layout position 0 shows mVGoodsParameterTop. This is the raw layout position, so a
        // header view would change which row gets the separator.
        if (helper.getLayoutPosition() == 0) {
            helper.mVGoodsParameterTop.setVisibility(View.VISIBLE);
        } else {
            helper.mVGoodsParameterTop.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView mTvGoodsParameterText;
        private TextView mTvGoodsParameter;
        private View mVGoodsParameterTop;


        /**
         * All three views are looked up once per holder, so convert only sets text and visibility.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvGoodsParameterText = itemView.findViewById(R.id.tv_goods_parameter_text);
            mTvGoodsParameter = itemView.findViewById(R.id.tv_goods_parameter);
            mVGoodsParameterTop = itemView.findViewById(R.id.v_goods_parameter_top);
        }
    }
}

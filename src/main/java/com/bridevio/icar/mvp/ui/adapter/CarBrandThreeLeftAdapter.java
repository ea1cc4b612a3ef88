/*
 * Binds year entries into a selectable left-hand column, writing getYear() into one TextView and
 * colouring it by isSelect(). Selection state lives on the model. Any code that changes a
 * selection must update isSelect() on the items and refresh the adapter for the colours to follow.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CarBrandThreeLeftAdapter extends BaseQuickAdapter<CarBrandThreeModel, CarBrandThreeLeftAdapter.ViewHolder> {

    public CarBrandThreeLeftAdapter() {
        super(R.layout.item_recycler_car_brand_three_left, null);
    }


    @Override
    protected void convert(ViewHolder holder, CarBrandThreeModel item) {
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandThreeLeftName,item.getYear());
        // Both the text colour and the background are set in each branch, so a recycled row never
        // keeps the highlight of a previously selected year. Selected rows get blue text on white;
        // all others get grey text on the app grey background.
        if (item.isSelect()) {//选中
            holder.mTvCarBrandThreeLeftName.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            holder.mTvCarBrandThreeLeftName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.mTvCarBrandThreeLeftName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
            holder.mTvCarBrandThreeLeftName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_gray));
        }
    }




    public static class ViewHolder extends BaseViewHolder {
        private TextView mTvCarBrandThreeLeftName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCarBrandThreeLeftName = (TextView) itemView.findViewById(R.id.tv_car_brand_three_left_name);
        }
    }
}

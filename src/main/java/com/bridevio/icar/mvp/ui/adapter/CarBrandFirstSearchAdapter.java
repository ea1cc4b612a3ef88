/*
 * Binds car brand models into a single-text row that shows only the brand name, reusing the
 * second-level layout instead of the grouped first-level one. No heading or image is set, so row
 * order has no effect on what each row shows.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CarBrandFirstSearchAdapter extends BaseQuickAdapter<CarBrandFirstModel, CarBrandFirstSearchAdapter.ViewHolder> {


    public CarBrandFirstSearchAdapter() {
        // Starts with no data; rows come from data set later through BaseQuickAdapter.
        super(R.layout.item_recycler_car_brand_second, null);
    }

    @Override
    protected void convert(ViewHolder holder, CarBrandFirstModel item) {
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandSecondName,item.getName());
    }


    public static class ViewHolder extends BaseViewHolder {
        private TextView mTvCarBrandSecondName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCarBrandSecondName = (TextView) itemView.findViewById(R.id.tv_car_brand_second_name);
        }
    }
}

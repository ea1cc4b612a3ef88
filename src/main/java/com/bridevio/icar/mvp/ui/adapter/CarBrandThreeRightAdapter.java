/*
 * Binds configuration entries into a right-hand column, where each row shows a title built from
 * five fields and a standard name beneath it. Both texts are tinted by the model's isSelect()
 * flag. As in the year column, selection is held on each model, so the caller changes isSelect()
 * and refreshes the adapter to move the highlight.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandThreeRightModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CarBrandThreeRightAdapter extends BaseQuickAdapter<CarBrandThreeRightModel, CarBrandThreeRightAdapter.ViewHolder> {

    public CarBrandThreeRightAdapter() {
        super(R.layout.item_recycler_car_brand_three_right, null);
    }


    @Override
    protected void convert(ViewHolder holder, CarBrandThreeRightModel item) {
        // The title passes engine description, gearbox type, power type, config level and body
        // type to the varargs setTextViewText overload in that order; that utility decides how
        // they are joined.
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandThreeRightTitle, item.getEngine_desc(), item.getGearbox_type(), item.getPowerType(), item.getCfg_level(), item.getBodyType());
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandThreeRightContent, item.getStandardName());
        // Both TextViews are recoloured in each branch, blue for the selected entry and grey
        // otherwise, so recycled rows do not carry the previous row's colour.
        if (item.isSelect()) {//选中
            holder.mTvCarBrandThreeRightTitle.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            holder.mTvCarBrandThreeRightContent.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        } else {
            holder.mTvCarBrandThreeRightTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
            holder.mTvCarBrandThreeRightContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
        }
    }


    public static class ViewHolder extends BaseViewHolder {
        private TextView mTvCarBrandThreeRightTitle;
        private TextView mTvCarBrandThreeRightContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCarBrandThreeRightTitle = (TextView) itemView.findViewById(R.id.tv_car_brand_three_right_title);
            mTvCarBrandThreeRightContent = (TextView) itemView.findViewById(R.id.tv_car_brand_three_right_content);
        }
    }
}

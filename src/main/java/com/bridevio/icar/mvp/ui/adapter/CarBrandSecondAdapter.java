/*
 * Binds car series models into rows with a group heading and a line name, and shows the heading
 * only where the model's name differs from the row above. convert reads getName() for this item
 * and for the previous item in getData(). Items that share a name must therefore sit next to each
 * other for each name to appear once as a heading. The row text below the heading comes from
 * getLine().
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandSecondModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CarBrandSecondAdapter extends BaseQuickAdapter<CarBrandSecondModel, CarBrandSecondAdapter.ViewHolder> {


    public CarBrandSecondAdapter() {
        super(R.layout.item_recycler_car_brand_second, null);
    }

    @Override
    protected void convert(ViewHolder holder, CarBrandSecondModel item) {
        String currentTypeName = item.getName();
        // Row 0 has no predecessor and always shows the heading. For example, names X, X, Y give
        // show, hide, show. Each branch sets visibility explicitly because a recycled holder may
        // still be GONE from another row.
        if (holder.getLayoutPosition() > 0) {
            String preTypeName = getData().get(holder.getLayoutPosition() - 1).getName();
            if (TextUtils.equals(currentTypeName, preTypeName)) {
                holder.mTvCarBrandSecondTypeName.setVisibility(View.GONE);
            } else {
                holder.mTvCarBrandSecondTypeName.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mTvCarBrandSecondTypeName.setVisibility(View.VISIBLE);
        }
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandSecondTypeName,currentTypeName);
        // The heading holds the shared name, while this line holds the per-item line value.
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandSecondName,item.getLine());
    }


    public static class ViewHolder extends BaseViewHolder {
        private TextView mTvCarBrandSecondTypeName;
        private TextView mTvCarBrandSecondName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCarBrandSecondTypeName = (TextView) itemView.findViewById(R.id.tv_car_brand_second_type_name);
            mTvCarBrandSecondName = (TextView) itemView.findViewById(R.id.tv_car_brand_second_name);
        }
    }
}

/*
 * Binds maintenance service plans for a card-style home page list. Each row shows a shortened plan
 * name followed by a full-width colon, and the plan count followed by "次". The ViewHolder looks up
 * both text views once, so convert only sets their text.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarMaintenanceModel;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 卡片首页保养计划页面
 */
public class HomeServicePlanAdapter extends BaseQuickAdapter<CarMaintenanceModel.ServicePlanModel, HomeServicePlanAdapter.ViewHolder> {

    /**
     * The null data argument means the adapter is created holding no rows.
     */
    public HomeServicePlanAdapter() {
        super(R.layout.item_recycler_home_service_plan, null);
    }

    @Override
    protected void convert(ViewHolder holder, CarMaintenanceModel.ServicePlanModel item) {
        //设置类型
        String mServicePlanName = item.getService_plan_name();
        // Names of six characters or fewer are kept as they are. Longer names keep their first six
        // characters plus "...", so a nine-character name shows six characters and then "...".
        if (ObjectUtils.isNotEmpty(mServicePlanName)) {
            if (mServicePlanName.length() > 6) {
                mServicePlanName = mServicePlanName.substring(0, 6) + "...";
            }
        }
        ViewSetTextUtils.setTextViewText(holder.mServiceTitle, mServicePlanName + "：");
        // The count is joined to "次", so a count of 3 displays as "3次".
        ViewSetTextUtils.setTextViewText(holder.mServiceCount, item.getService_plan_count() + "次");
    }

    /**
     * Caches the title and count views from the row layout so each bind avoids searching the view
     * tree.
     */
    public static class ViewHolder extends BaseViewHolder {
        private AppCompatTextView mServiceTitle, mServiceCount;

        public ViewHolder(View view) {
            super(view);
            mServiceTitle = view.findViewById(R.id.tv_service_title);
            mServiceCount = view.findViewById(R.id.tv_service_count);
        }
    }
}

/*
 * Shows service categories as labels whose look follows a per-item isSelect flag. A selected label
 * has red text on a pink outlined background; any other label has gray text on a borderless gray
 * background.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class AllServicesAdapter extends BaseQuickAdapter<ClassifyModel, AllServicesAdapter.ViewHolder> {


    public AllServicesAdapter() {
        super(R.layout.item_recycler_nearby_allservice, null);
    }

    @Override
    protected void convert(ViewHolder helper, ClassifyModel item) {
        ViewSetTextUtils.setTextViewText(helper.tv_service, item.getCate_name());
        // Both branches set the text color and the background together, because a recycled holder
        // would otherwise keep the styling of the item it showed before.
        if (item.isSelect){
            helper.tv_service.setTextColor(mContext.getResources().getColor(R.color.red));
            helper.tv_service.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_pink_red_line_radius_5dp));
        }else {
            helper.tv_service.setTextColor(mContext.getResources().getColor(R.color.text_gray_08));
            helper.tv_service.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_gray04_no_line_radius_5dp));
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView tv_service;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_service = itemView.findViewById(R.id.tv_service);
        }
    }
}

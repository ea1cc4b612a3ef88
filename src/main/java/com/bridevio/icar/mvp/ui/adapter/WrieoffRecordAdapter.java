/*
 * Binds write-off record entries into rows showing the booked service title, its booking time and
 * its project type text. convert only copies three strings from the model into views that the
 * holder finds once.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.WrieoffRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 核销记录
 */
public class WrieoffRecordAdapter extends BaseQuickAdapter<WrieoffRecordModel, WrieoffRecordAdapter.ViewHolder> {

    /**
     * Starts with no data; rows appear once a list is set on the adapter.
     */
    public WrieoffRecordAdapter() {
        super(R.layout.item_recycler_wrieoff_record, null);
    }

    @Override
    protected void convert(ViewHolder helper, WrieoffRecordModel item) {

        //预约服务名称
        ViewSetTextUtils.setTextViewText(helper.mTvWrieoffRecordName, item.getService_plan_title());
        //预约时间
        ViewSetTextUtils.setTextViewText(helper.mTvWrieoffRecordTime, item.getService_plan_time());
        //项目类型
        ViewSetTextUtils.setTextViewText(helper.mTvWrieoffRecordType, item.getService_plan_way_text());

    }

    /**
     * Holds the three text views filled by convert, looked up by id once per row view.
     */
    public static class ViewHolder extends BaseViewHolder {

        //预约服务名称
        private TextView mTvWrieoffRecordName;
        //预约时间
        private TextView mTvWrieoffRecordTime;
        //项目类型
        private TextView mTvWrieoffRecordType;

        public ViewHolder(View view) {
            super(view);
            //预约服务名称
            mTvWrieoffRecordName = view.findViewById(R.id.tv_wrieoff_record_name);
            //预约时间
            mTvWrieoffRecordTime = view.findViewById(R.id.tv_wrieoff_record_time);
            //项目类型
            mTvWrieoffRecordType = view.findViewById(R.id.tv_wrieoff_record_type);
        }

    }

}

/*
 * Binds write-off detail records into rows that show the record time and one line summing up the
 * services used. convert joins every service in the record into that line, each name followed by
 * its count and the count suffix.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 核销详情-核销详情 适配器
 */
public class WrieoffUseDetailRecordAdapter extends BaseQuickAdapter<WrieoffUseDetailRecordModel, WrieoffUseDetailRecordAdapter.ViewHolder> {

    public WrieoffUseDetailRecordAdapter() {
        super(R.layout.item_recycler_wrieoff_use_detail_record, null);
    }

    @Override
    protected void convert(ViewHolder helper, WrieoffUseDetailRecordModel item) {

        ViewSetTextUtils.setTextViewText(helper.mTvWrieoffUseDetailRecordTime, item.getTime());

        // Stays empty when the record has no services, so the row then shows an empty service
        // line.
        String name = "";
        if (Arith.hasList(item.getService_list())) {
            for (int i = 0; i < item.getService_list().size(); i++) {
                name += item.getService_list().get(i).getName() + item.getService_list().get(i).getUser_count() + "次";
                // A comma goes between entries but not after the last; two services named A with 2
                // uses and B with 1 give "A2次,B1次".
                if ((i + 1) < item.getService_list().size()) {
                    name += ",";
                }
            }
        }

        ViewSetTextUtils.setTextViewText(helper.mTvWrieoffUseDetailRecordName, name);

    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTvWrieoffUseDetailRecordName;
        private TextView mTvWrieoffUseDetailRecordTime;

        public ViewHolder(View view) {
            super(view);
            mTvWrieoffUseDetailRecordName = view.findViewById(R.id.tv_wrieoff_use_detail_record_name);
            mTvWrieoffUseDetailRecordTime = view.findViewById(R.id.tv_wrieoff_use_detail_record_time);
        }

    }

}

/*
 * Binds inspection records into a list row showing an unread marker, the time, a summary of item
 * counts, the item name, the store and the worker. The summary is built as an HTML string with its
 * three counts in red and rendered through Html.fromHtml. The divider under the row is hidden only
 * for the last item in getData(), so the list ends without a trailing line.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarDetailsInspectModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CarDetailsInspectAdapter extends BaseQuickAdapter<CarDetailsInspectModel.ListModel, CarDetailsInspectAdapter.ViewHolder> {

    public CarDetailsInspectAdapter() {
        // Uses the constructor without initial data; items arrive through BaseQuickAdapter's data
        // methods.
        super(R.layout.item_car_details_inspect);

    }


    @Override
    protected void convert(ViewHolder holder, CarDetailsInspectModel.ListModel item) {

        // An is_read of 0 marks an unread record and shows the marker; any other value hides it.
        if (item.getIs_read() == 0)
            holder.vNewRead.setVisibility(View.VISIBLE);
        else {
            holder.vNewRead.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(holder.tvTime, item.getTime());
        // Empty or null counts fall back to "0", so the summary never shows a blank between its
        // labels. For example, an empty uninspected count renders as a red 0.
        String inspectedCount = TextUtils.isEmpty(item.getItem_inspected_count()) ? "0" : item.getItem_inspected_count();
        String uninspectedCount = TextUtils.isEmpty(item.getItem_uninspected_count()) ? "0" : item.getItem_uninspected_count();
        String notInspectedCount = TextUtils.isEmpty(item.getItem_not_inspected_count()) ? "0" : item.getItem_not_inspected_count();

        // The colour #FC2D2D wraps only the three numbers; the surrounding labels keep the
        // TextView's own colour.
        String string = "已检<font color='#FC2D2D'>" + inspectedCount + "</font>项，不合格<font color='#FC2D2D'>" + uninspectedCount + "</font>项，未检<font color='#FC2D2D'>" + notInspectedCount + "</font>项";
        holder.tvReport.setText(Html.fromHtml(string));

        ViewSetTextUtils.setTextViewText(holder.tvTestItems, item.getItem_name());

        // Store and worker values are shown after fixed label prefixes joined by string
        // concatenation.
        ViewSetTextUtils.setTextViewText(holder.tvSstoreName, "检测门店: " + item.getSstore_name());

        ViewSetTextUtils.setTextViewText(holder.tvWorkerName, "检测师傅: " + item.getWorker_name());



        // Compares the last data index with getAdapterPosition(). With 3 items, only position 2
        // hides the line.
        if (getData().size() - 1 == holder.getAdapterPosition()) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);

        }


    }


    public static class ViewHolder extends BaseViewHolder {
        private View vNewRead;
        private TextView tvReport;
        private TextView tvTime;
        private TextView tvTestItems;
        private TextView tvSstoreName;
        private TextView tvWorkerName;
        private View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            vNewRead = itemView.findViewById(R.id.v_new_read);
            tvReport = itemView.findViewById(R.id.tv_report);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTestItems = itemView.findViewById(R.id.tv_test_items);
            tvSstoreName = itemView.findViewById(R.id.tv_sstore_name);
            tvWorkerName = itemView.findViewById(R.id.tv_worker_name);
            vLine = itemView.findViewById(R.id.v_line);

        }
    }
}

/*
 * Binds vehicle record entries into rows with a label, a title, a store, a time, and either a
 * price or a service plan item chosen by the record's type. Type 1 rows mark the label selected
 * and show the order price behind a yuan sign. Every other type unselects the label and puts the
 * service plan item in the price slot. The bottom divider is hidden only for the last item in
 * getData().
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarDetailsVehicleRecordsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CarDetailsVehicleRecordsApadter extends BaseQuickAdapter<CarDetailsVehicleRecordsModel, CarDetailsVehicleRecordsApadter.ViewHolder> {

    public CarDetailsVehicleRecordsApadter() {
        super(R.layout.item_car_details_vehicle_records);

    }


    @Override
    protected void convert(ViewHolder holder, CarDetailsVehicleRecordsModel item) {
        // setSelected is called in both branches, so the label's selected state follows the type
        // even when the holder is reused.
        if (item.getType() == 1) {
            holder.tvLabel.setSelected(true);
            // For example, an order price of 120 shows as "¥ 120".
            ViewSetTextUtils.setTextViewText(holder.tvPrice,"¥ "+item.getOrder_price());
        } else {
            holder.tvLabel.setSelected(false);
            ViewSetTextUtils.setTextViewText(holder.tvPrice, item.getService_plan_item());
        }
        // The label text is set apart from its selected state, so any type can carry any record
        // title.
        ViewSetTextUtils.setTextViewText(holder.tvLabel, item.getRecord_title());
        ViewSetTextUtils.setTextViewText(holder.tvTitle, item.getRecord_name());

        ViewSetTextUtils.setTextViewText(holder.tvSstoreName, item.getSstore_name());

        ViewSetTextUtils.setTextViewText(holder.tvTime, item.getTime());



        // The same last-row check as other lists: with 5 items, only position 4 hides the divider.
        if (getData().size() - 1 == holder.getAdapterPosition()) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);

        }


    }


    public static class ViewHolder extends BaseViewHolder {

        private TextView tvLabel;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvSstoreName;
        private TextView tvTime;
        private View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvSstoreName = itemView.findViewById(R.id.tv_sstore_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            vLine = itemView.findViewById(R.id.v_line);

        }
    }
}

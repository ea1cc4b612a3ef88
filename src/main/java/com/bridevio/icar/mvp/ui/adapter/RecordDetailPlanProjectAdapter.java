/*
 * Lists the project items of a service plan or write-off record. Each row shows the item name,
 * remaining count, an optional occupied count and one more labelled value. A title strip appears
 * only above the first data row. A type field, set through setType, decides whether that last
 * value is the last write-off time or this write-off's count. convert reads type on every bind, so
 * the type must be set before rows are bound.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.WrieoffRecordDetailSecondModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 功能描述:  RecordDetailPlanProjectAdapter 服务记录详情/消费记录详情
 * 服务记录详情/消费记录详情
 */
public class RecordDetailPlanProjectAdapter extends BaseQuickAdapter<WrieoffRecordDetailSecondModel, RecordDetailPlanProjectAdapter.ViewHolder> {

    /**
     * 我的服务/套餐详情
     */
    public static final int MY_SERVICE_PLAN_DETAIL = 1;

    /**
     * 核销记录详情/消费记录详情
     */
    public static final int WRIEOFF_RECORD_DETAIL = 2;

    /**
     * 那个地方过来的
     */
    private int type = WRIEOFF_RECORD_DETAIL;

    /**
     * Values other than MY_SERVICE_PLAN_DETAIL fall through to the write-off layout. Because
     * convert reads the field at bind time, a change only appears after rows are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Uses the item_recycler_record_detail_plan_project layout and starts with no data. The type
     * stays WRIEOFF_RECORD_DETAIL until setType is called.
     */
    public RecordDetailPlanProjectAdapter() {
        super(R.layout.item_recycler_record_detail_plan_project, null);
    }

    @Override
    protected void convert(RecordDetailPlanProjectAdapter.ViewHolder holder, WrieoffRecordDetailSecondModel model) {

        //显示头部
        if (holder.getLayoutPosition() - getHeaderLayoutCount() == 0 ){
            // getLayoutPosition counts header views, so subtracting the header count gives the
            // data index. Only data index 0 shows the title strip. For example, with one header
            // the first data row sits at layout position 1, and 1 − 1 = 0.
            holder.mLlRecordDetailPlanProjectTitle.setVisibility(View.VISIBLE);
        }else {
            holder.mLlRecordDetailPlanProjectTitle.setVisibility(View.GONE);
        }

        //项目名称
        ViewSetTextUtils.setTextViewText(holder.mTvRecordDetailPlanProjectProjectName, model.getService_plan_item_name());

        //项目剩余次数
        ViewSetTextUtils.setTextViewInt(holder.mTvRecordDetailPlanProjectProjectRemainingQuantity, model.getService_plan_item_num());

        //项目占用次数
        if (IsNumber.StringToNumber(model.getOccupy_num()) > 0){
            // The row appears only when IsNumber.StringToNumber turns the occupied string into a
            // value above zero, and it then shows the raw string. A value of 0 or below hides the
            // row.
            holder.mLlRecordDetailPlanProjectProjectOccupiedQuantity.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(holder.mTvRecordDetailPlanProjectProjectOccupiedQuantity, model.getOccupy_num());
        }else {
            holder.mLlRecordDetailPlanProjectProjectOccupiedQuantity.setVisibility(View.GONE);
        }

        // The caption and the count switch together. The service-plan view pairs the
        // last-write-off-time caption with last_service_plan_buytime. Every other type pairs the
        // this-write-off caption with write_off_times.
        if (type == MY_SERVICE_PLAN_DETAIL){
            ViewSetTextUtils.setTextViewText(holder.mTvRecordDetailPlanProjectProjectNameText, "最后核销时间");
            ViewSetTextUtils.setTextViewInt(holder.mTvRecordDetailPlanProjectCountShow, model.getLast_service_plan_buytime());
        }else {
            //本次核销次数
            ViewSetTextUtils.setTextViewText(holder.mTvRecordDetailPlanProjectProjectNameText, "本次核销次数");
            ViewSetTextUtils.setTextViewInt(holder.mTvRecordDetailPlanProjectCountShow, model.getWrite_off_times());
        }

        // The question-mark icon next to the occupied count is a child click target. Its taps
        // reach the adapter's item-child click listener with this id and the row position.
        holder.addOnClickListener(R.id.img_record_detail_plan_project_project_occupied_quantity);
    }

    public static class ViewHolder extends BaseViewHolder {
        /**
         * title
         */
        private LinearLayout mLlRecordDetailPlanProjectTitle;
        /**
         * 本次核销次数text
         */
        private TextView mTvRecordDetailPlanProjectProjectNameText;
        /**
         * 项目名称
         */
        private TextView mTvRecordDetailPlanProjectProjectName;
        /**
         * 剩余次数
         */
        private TextView mTvRecordDetailPlanProjectProjectRemainingQuantity;
        /**
         * 占用次数ll
         */
        private LinearLayout mLlRecordDetailPlanProjectProjectOccupiedQuantity;
        /**
         * 占用次数
         */
        private TextView mTvRecordDetailPlanProjectProjectOccupiedQuantity;
        /**
         * 占用次数问号
         */
        private ImageView mImgRecordDetailPlanProjectProjectOccupiedQuantity;
        /**
         * 次数
         */
        private TextView mTvRecordDetailPlanProjectCountShow;

        /**
         * Binds every field once per created row view, including the title strip that convert
         * shows or hides by position.
         */
        public ViewHolder(View view) {
            super(view);
            //title
            mLlRecordDetailPlanProjectTitle = (LinearLayout) view.findViewById(R.id.ll_record_detail_plan_project_title);
            //本次核销次数text
            mTvRecordDetailPlanProjectProjectNameText = (TextView) view.findViewById(R.id.tv_record_detail_plan_project_project_name_text);
            //项目名称
            mTvRecordDetailPlanProjectProjectName = (TextView) view.findViewById(R.id.tv_record_detail_plan_project_project_name);
            //剩余次数
            mTvRecordDetailPlanProjectProjectRemainingQuantity = (TextView) view.findViewById(R.id.tv_record_detail_plan_project_project_remaining_quantity);
            //占用次数
            mLlRecordDetailPlanProjectProjectOccupiedQuantity = (LinearLayout) view.findViewById(R.id.ll_record_detail_plan_project_project_occupied_quantity);
            //占用次数
            mTvRecordDetailPlanProjectProjectOccupiedQuantity = (TextView) view.findViewById(R.id.tv_record_detail_plan_project_project_occupied_quantity);
            //占用次数问号
            mImgRecordDetailPlanProjectProjectOccupiedQuantity = (ImageView) view.findViewById(R.id.img_record_detail_plan_project_project_occupied_quantity);
            //次数
            mTvRecordDetailPlanProjectCountShow = (TextView) view.findViewById(R.id.tv_record_detail_plan_project_count_show);
        }
    }
}

/*
 * Binds one application record per row: store, inviter, remark and apply time, then a status block
 * chosen by the numeric type. Type 0 shows an orange pending label with a remind-store action. Any
 * other type shows a red rejection label with the audit time and the failure reason. Taps on the
 * conditions area and the remind area reach the host through the adapter's child click listener,
 * and the rows register these taps on each bind.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ApplicationProgressModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 申请进度
 */
public class ApplicationProgressAdapter extends BaseQuickAdapter<ApplicationProgressModel, ApplicationProgressAdapter.ViewHolder> {

    public ApplicationProgressAdapter() {
        super(R.layout.item_application_progress, null);
    }

    @Override
    protected void convert(ViewHolder holder, ApplicationProgressModel model) {
        // Registered on every row whatever its status, so taps on the conditions area reach the
        // listener for each record.
        holder.addOnClickListener(R.id.ll_view_application_conditions);

        ViewSetTextUtils.setTextViewText(holder.tvStoresName, model.getStore_name());
        ViewSetTextUtils.setTextViewText(holder.tvInviter, model.getInvite_name());
        ViewSetTextUtils.setTextViewText(holder.tvRemark, model.getRemark());
        ViewSetTextUtils.setTextViewText(holder.tvApplicationTime, model.getApply_time());

        // Only 0 counts as pending; every other value, unknown ones included, takes the rejection
        // branch. For example, type 2 shows "不通过" (not approved) in red together with the failure
        // cause and the audit time.
        if (model.getType() == 0) {
            ViewSetTextUtils.setTextViewText(holder.tvAuditStatus,"待审核");
            holder.tvAuditStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            // Each branch sets all three visibilities, because holders are reused across rows of
            // different status.
            holder.llAuditTime.setVisibility(View.GONE);
            holder.llFailureCause.setVisibility(View.GONE);
            holder.llRemindStores.setVisibility(View.VISIBLE);

            // The remind tap is registered only for pending rows; on rejected rows the same area
            // is hidden.
            holder.addOnClickListener(R.id.ll_remind_stores);//提醒门店
        } else {
            ViewSetTextUtils.setTextViewText(holder.tvAuditStatus,"不通过");
            holder.tvAuditStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.llAuditTime.setVisibility(View.VISIBLE);
            holder.llFailureCause.setVisibility(View.VISIBLE);
            holder.llRemindStores.setVisibility(View.GONE);
            ViewSetTextUtils.setTextViewText(holder.tvFailureCause, model.getFail_reason());
            // Audit time and failure reason are written only here; pending rows hide these views,
            // so any older text left in them is not seen.
            ViewSetTextUtils.setTextViewText(holder.tvAuditTime, model.getExamine_time());
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        private ImageView ivIconStoreName;
        private TextView tvStoresName;
        private TextView tvAuditStatus;
        private TextView tvInviter;
        private TextView tvRemark;
        private TextView tvApplicationTime;
        private LinearLayout llAuditTime;
        private TextView tvAuditTime;
        private LinearLayout llFailureCause;
        private TextView tvFailureCause;
        private LinearLayout llViewApplicationConditions;
        private LinearLayout llRemindStores;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIconStoreName = (ImageView) itemView.findViewById(R.id.iv_icon_store_name);
            tvStoresName = (TextView) itemView.findViewById(R.id.tv_stores_name);
            tvAuditStatus = (TextView) itemView.findViewById(R.id.tv_audit_status);
            tvInviter = (TextView) itemView.findViewById(R.id.tv_inviter);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            tvApplicationTime = (TextView) itemView.findViewById(R.id.tv_application_time);
            llAuditTime = (LinearLayout) itemView.findViewById(R.id.ll_audit_time);
            tvAuditTime = (TextView) itemView.findViewById(R.id.tv_audit_time);
            llFailureCause = (LinearLayout) itemView.findViewById(R.id.ll_failure_cause);
            tvFailureCause = (TextView) itemView.findViewById(R.id.tv_failure_cause);
            llViewApplicationConditions = (LinearLayout) itemView.findViewById(R.id.ll_view_application_conditions);
            llRemindStores = (LinearLayout) itemView.findViewById(R.id.ll_remind_stores);
        }
    }
}

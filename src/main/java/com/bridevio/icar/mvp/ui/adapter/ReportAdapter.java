/*
 * Lists vehicle inspection report items, showing each item's project name, optional configuration
 * and description. The description is colored by whether the item passed. The adapter can start
 * empty or with a given list, and BaseQuickAdapter calls convert once for each row it binds.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.VehicleInspectionReportModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

/**
 * 检测报告项目adpater
 */
public class ReportAdapter extends BaseQuickAdapter<VehicleInspectionReportModel.ProjectModel, ReportAdapter.ViewHolder>{

    /**
     * Starts with no data; items are supplied to the adapter later.
     */
    public ReportAdapter() {
        super(R.layout.item_report, null);
    }

    /**
     * Starts with the given list as the adapter's data, unlike the no-argument form, which starts
     * empty.
     */
    public ReportAdapter(List<VehicleInspectionReportModel.ProjectModel> list) {
        super(R.layout.item_report, list);
    }

    @Override
    protected void convert(ViewHolder holder, VehicleInspectionReportModel.ProjectModel model) {

        //项目名称
        ViewSetTextUtils.setTextViewText(holder.tvProjectName,model.getProject_name());
        //选装配置
        ViewSetTextUtils.setTextViewText(holder.tvOptional,model.getOptional());
        //描述
        ViewSetTextUtils.setTextViewText(holder.tvContent,model.getContent());

        //pass  是否通过 1通过 0 不通过
        if ("0".equals(model.getPass())) {
            // Only a pass value of exactly "0" turns the description red. "1", null or any other
            // string gets the normal black. Setting the color in both branches resets any color
            // left on a recycled row.
            holder.tvContent.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red));
        } else {
            holder.tvContent.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_black));
        }

    }

    public static class ViewHolder extends BaseViewHolder {
        /**
         * 项目名称
         */
        private TextView tvProjectName;
        /**
         * 选装配置
         */
        private TextView tvOptional;
        /**
         * 描述
         */
        private TextView tvContent;

        private View viewLine;

        /**
         * Finds the name, optional, content and divider views once per created row view.
         */
        public ViewHolder(View view) {
            super(view);
            /** 项目名称*/
            this.tvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            /** 选装配置*/
            this.tvOptional = (TextView) view.findViewById(R.id.tv_optional);
            /** 描述*/
            this.tvContent = (TextView) view.findViewById(R.id.tv_content);
            this.viewLine = view.findViewById(R.id.view_line);
        }
    }
}

/*
 * Lists region names for an address picker, coloring the selected one red and the rest black. Taps
 * on each row's container go to the child click listener.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 区域适配器
 */
public class AreaAdapter extends BaseQuickAdapter<AreaModel, AreaAdapter.ViewHolder> {

    /**
     * Context given at construction and used to resolve the two text colors.
     */
    private Context mContext;

    public AreaAdapter(Context mContext) {
        super(R.layout.item_address_area, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, AreaModel model) {
        ViewSetTextUtils.setTextViewText(holder.tvName, model.getRegion_name());
        if (model.isSelect()) {
            holder.tvName.setTextColor(mContext.getColor(R.color.red));
        } else {
            holder.tvName.setTextColor(mContext.getColor(R.color.text_black));
        }
        // Registered on every bind, so each row forwards taps on its ll_area container.
        holder.addOnClickListener(R.id.ll_area);
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

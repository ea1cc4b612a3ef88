/*
 * Binds vehicle model entries into rows of a model-picking popup. Each row shows the model name, a
 * default tag when the entry is the default model, and a checked or unchecked icon depending on
 * whether it was the last one chosen. Taps on a row go to the adapter's child-click listener.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 选择车型popupwindow
 */
public class VehicleTypePopupWindowAdapter extends BaseQuickAdapter<ICarArchivesModel, VehicleTypePopupWindowAdapter.ViewHolder> {

    public VehicleTypePopupWindowAdapter() {
        super(R.layout.item_shopping_mall_popup_window, null);
    }

    @Override
    protected void convert(ViewHolder helper, ICarArchivesModel item) {
        ViewSetTextUtils.setTextViewText(helper.mTvName, item.getModel_name());

        // Only the value 1 shows the default tag; any other value hides it.
        if (item.getIs_default() == 1)
            helper.tv_default.setVisibility(View.VISIBLE);
        else
            helper.tv_default.setVisibility(View.GONE);

        // A last-choose flag of 1 gets the checked icon; every other value gets the unchecked one.
        if (item.getIf_last_choose() == 1)
            helper.mIvChoice.setImageResource(R.mipmap.icon_checklist_open);
        else
            helper.mIvChoice.setImageResource(R.mipmap.icon_checklist_shut);

        // The click is registered on the row container, so the whole row acts as the choice
        // target.
        helper.addOnClickListener(R.id.ll_automobile);
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTvName;
        private TextView tv_default;
        private ImageView mIvChoice;
        private LinearLayout mLlAutomobile;

        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            tv_default = view.findViewById(R.id.tv_default);
            mIvChoice = view.findViewById(R.id.iv_choice);
            mLlAutomobile = view.findViewById(R.id.ll_automobile);
        }

    }

}

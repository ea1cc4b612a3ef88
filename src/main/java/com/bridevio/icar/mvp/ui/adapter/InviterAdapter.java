/*
 * Lists inviters by name, each with a SmoothCheckBox. A box is checked only for the row whose
 * invite_id equals that of the inviter given to the constructor. With a null selection, every row
 * is drawn unchecked.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.InviterModel;
import com.bridevio.icar.mvp.ui.view.SmoothCheckBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class InviterAdapter extends BaseQuickAdapter<InviterModel, InviterAdapter.ViewHolder> {

    /**
     * The current choice, compared with each row only by invite_id. Null means no row is checked.
     */
    private InviterModel mSelectInviterModel;

    public InviterAdapter(InviterModel mSelectInviterModel) {
        super(R.layout.item_inviter, null);
        this.mSelectInviterModel = mSelectInviterModel;
    }

    @Override
    protected void convert(ViewHolder holder, InviterModel item) {
        ViewSetTextUtils.setTextViewText(holder.tvInviterName,item.getName());

        // Both branches set the checked state explicitly. Without that, a recycled holder would
        // keep the state from the row it showed before.
        if(mSelectInviterModel != null && item.getInvite_id() == mSelectInviterModel.getInvite_id()){
            holder.schkInviter.setChecked(true);
        } else {
            holder.schkInviter.setChecked(false);
        }
    }

    /**
     * Holds the container, checkbox and name views found once per inflated row.
     */
    public static class ViewHolder extends BaseViewHolder {
        private LinearLayout llContainer;
        private SmoothCheckBox schkInviter;
        private TextView tvInviterName;


        public ViewHolder(View view) {
            super(view);
            llContainer = view.findViewById(R.id.ll_container);
            schkInviter = view.findViewById(R.id.schk_inviter);
            tvInviterName = view.findViewById(R.id.tv_inviter_name);
        }
    }
}

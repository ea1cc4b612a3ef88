/*
 * Shows a bank card's change history, one log entry per row: cardholder, card number, bank,
 * sub-branch, region, phone and time. Each field comes straight from the AccountLog item, and only
 * the time gets a label.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BankCardModificationRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 银行卡修改记录
 */
public class BankCardModificationRecordAdapter extends BaseQuickAdapter<BankCardModificationRecordModel.AccountLog, BankCardModificationRecordAdapter.ViewHolder> {

    public BankCardModificationRecordAdapter() {
        super(R.layout.item_bank_card_modification_record, null);
    }

    @Override
    protected void convert(ViewHolder holder, BankCardModificationRecordModel.AccountLog model) {
        ViewSetTextUtils.setTextViewText(holder.tvCardholder, model.getName());
        ViewSetTextUtils.setTextViewText(holder.tvBankCardNumber, model.getCard_id());
        ViewSetTextUtils.setTextViewText(holder.tvBankName, model.getBank_name());
        ViewSetTextUtils.setTextViewText(holder.tvSubBranchName, model.getSub_bank_name());
        ViewSetTextUtils.setTextViewText(holder.tvArea, model.getRegion_name());
        ViewSetTextUtils.setTextViewText(holder.tvPhoneNumber, model.getMobile());
        // The prefix "下单时间：" (order time) is joined by plain string concatenation, so a null time
        // shows as the prefix followed by "null".
        ViewSetTextUtils.setTextViewText(holder.tvTime, "下单时间：" + model.getTime());
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView tvTime;
        private TextView tvCardholder;
        private TextView tvBankCardNumber;
        private TextView tvBankName;
        private TextView tvSubBranchName;
        private TextView tvArea;
        private TextView tvPhoneNumber;

        /**
         * All seven views are looked up once here and reused for every row this holder later
         * shows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCardholder = (TextView) itemView.findViewById(R.id.tv_cardholder);
            tvBankCardNumber = (TextView) itemView.findViewById(R.id.tv_bank_card_number);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvSubBranchName = (TextView) itemView.findViewById(R.id.tv_sub_branch_name);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tv_phone_number);
        }
    }
}

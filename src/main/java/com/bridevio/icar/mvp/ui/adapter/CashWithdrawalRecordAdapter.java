/*
 * Binds withdrawal log entries into rows showing a prefixed amount, the time and a status label.
 * setState maps the numeric status to a fixed label. Statuses 0, 1 and 2 each get their own label
 * and 3 and 4 share one. Any other value gives an empty string, so the status view shows nothing.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CashWithdrawalRecordAdapter extends BaseQuickAdapter<CashWithdrawalRecordModel.Logs, CashWithdrawalRecordAdapter.ViewHolder> {

    public CashWithdrawalRecordAdapter() {
        super(R.layout.item_cash_withdrawal_record, null);

    }


    @Override
    protected void convert(ViewHolder holder, CashWithdrawalRecordModel.Logs item) {

        // The amount is appended after a fixed prefix exactly as getMoney() returns it, with no
        // number formatting.
        ViewSetTextUtils.setTextViewText(holder.tvAmountMoney, "提现金额：" + item.getMoney());
        ViewSetTextUtils.setTextViewText(holder.tvTime, item.getTime());

        // The status text is recomputed on each bind from the item's status, so recycled rows
        // never keep an old label.
        ViewSetTextUtils.setTextViewText(holder.tvState, setState(item.getStatus()));

    }



    /**
     * Returns a label rather than setting anything; convert passes the result to the status
     * TextView. Case 3 falls through to case 4, so both show the same label, and unknown codes
     * keep the initial empty string.
     */
    private String setState(int status){
        String state="";
        switch (status){
            case 0:
                state="待审核";
                break;
            case 1:
                state="待打款";
                break;
            case 2:
                state="已打款";
                break;
            case 3:
            case 4:
                state="失败";
                break;
        }
        return  state;
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView tvAmountMoney;
        private TextView tvTime;
        private TextView tvState;
        private ImageView mImgStoreGoodsActivity;
        private TextView mTvStoreGoodsContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAmountMoney = itemView.findViewById(R.id.tv_amount_money);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);

        }
    }
}

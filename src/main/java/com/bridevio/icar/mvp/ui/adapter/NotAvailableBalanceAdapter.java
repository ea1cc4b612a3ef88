/*
 * Binds each non-available-balance record to one row of item_frozen_amount_money. The record's
 * type code drives two lookups over the same codes, 1 to 6: setState picks the label text and
 * setplusReduce picks the sign. The sign is glued in front of the money amount, while time and
 * running total are shown exactly as received. Any code outside 1 to 6 gives empty strings from
 * both lookups, so the row shows no label and an unsigned amount.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.NotAvailableBalanceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 不可用余额明细
 */
public class NotAvailableBalanceAdapter extends BaseQuickAdapter<NotAvailableBalanceModel.Records, NotAvailableBalanceAdapter.ViewHolder> {

    public NotAvailableBalanceAdapter() {
        // Passing null as the data starts the adapter with no rows; rows appear once a list is
        // supplied.
        super(R.layout.item_frozen_amount_money, null);
    }


    @Override
    protected void convert(ViewHolder helper, NotAvailableBalanceModel.Records item) {

        ViewSetTextUtils.setTextViewText(helper.tvState, setState(item.getType()));
        //加减
        ViewSetTextUtils.setTextViewText(helper.tvChangeAmountMmoney, setplusReduce(item.getType()) + item.getMoney());

        //日期
        ViewSetTextUtils.setTextViewText(helper.tvTime, item.getTime());

        //余额
        ViewSetTextUtils.setTextViewText(helper.tvTotalAmountMmoney, item.getTotal_money());
    }


    /**
     * 冻结金额交易状态 1-佣金奖励   2-邀请奖励  3提现   4提现失败返回  5冻结  6 解冻
     */

    private String setState(int type) {
        // Stays empty for any type outside 1 to 6, and that empty string is what the label shows.
        String mType = "";
        switch (type) {
            case 1:
                mType = "佣金奖励";
                break;
            case 2:
                mType = "邀请奖励";
                break;
            case 3:
                mType = "提现";
                break;
            case 4:
                mType = "提现失败返回";
                break;
            case 5:
                mType = "冻结";
                break;
            case 6:
                mType = "解冻";
                break;
        }

        return mType;
    }


    /**
     * 加减
     */
    private String setplusReduce(int type) {
        // Types 1, 2, 4 and 6 add and types 3 and 5 subtract. Keep this mapping in step with
        // setState when codes are added, or a row's label and sign will disagree.
        String plusReduce = "";
        switch (type) {
            case 1: //佣金奖励
                plusReduce = "+";
                break;
            case 2:  //邀请奖励
                plusReduce = "+";
                break;
            case 3:  //提现
                plusReduce = "-";
                break;
            case 4: //提现失败返回
                plusReduce = "+";
                break;
            case 5: //冻结
                plusReduce = "-";
                break;
            case 6: //解冻
                plusReduce = "+";
                break;
        }
        return plusReduce;
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView tvState;
        private TextView tvChangeAmountMmoney;
        private TextView tvTime;
        private TextView tvTotalAmountMmoney;

        /**
         * The four text views are looked up once per holder and reused each time convert rebinds
         * the row.
         */
        public ViewHolder(View view) {
            super(view);

            tvState = view.findViewById(R.id.tv_state);

            tvChangeAmountMmoney = view.findViewById(R.id.tv_change_amount_mmoney);
            tvTime = view.findViewById(R.id.tv_time);
            tvTotalAmountMmoney = view.findViewById(R.id.tv_total_amount_mmoney);
        }
    }
}

/*
 * Renders payment method rows with an icon, a name and a select mark. For the "DEBITCARD" code it
 * adds a balance line with the amount coloured red, and an insufficient-balance notice when
 * needed. isSupportDebitCard sorts a method into 0, -2, -1 or 1. convert uses a negative result to
 * put a gray dot behind the select mark. That method is public, so callers can run the same check,
 * for example before accepting a selection.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.PayMethodModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 自定义adapter ，更新支付方式
 */

public class PayModeAdapter extends BaseQuickAdapter<PayMethodModel, PayModeAdapter.ViewHolder> {

    public PayModeAdapter() {
        super(R.layout.item_recycler_pay_mode, null);
    }

    @Override
    protected void convert(ViewHolder helper, PayMethodModel item) {

        GlideImgManager.glideLoader(mContext, item.getPay_type_pic(), helper.mImgPayMode);
        ViewSetTextUtils.setTextViewText(helper.mTvPayMode, item.getPay_type_name());
        // The check mark follows the model's isSelect flag. To move the selection, the caller must
        // update those flags and then refresh the rows.
        if (item.isSelect()) {
            helper.mImgPayModeSelect.setImageResource(R.mipmap.icon_checklist_open);
        } else {
            helper.mImgPayModeSelect.setImageResource(R.mipmap.icon_checklist_shut);
        }

        int supportDebitCard = isSupportDebitCard(item);
        // Example: a DEBITCARD method with is_debit 0 returns -2 and gets the gray background. A
        // non-debit method returns 0 and a usable card returns 1, and both get a transparent
        // background.
        if (supportDebitCard == -1 || supportDebitCard == -2) {
            helper.mImgPayModeSelect.setBackgroundResource(R.drawable.dot_gray04);
        } else {
            helper.mImgPayModeSelect.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }

        // The notice depends on is_balance_enough alone. A debit card that is not opened but
        // reports 0 still shows the insufficient line.
        if (TextUtils.equals(item.getPay_type_code(), "DEBITCARD")) {
            helper.mTvPayBalance.setVisibility(View.VISIBLE);
            if (item.getIs_balance_enough() == 0) {
                helper.mTvPayBalanceInsufficient.setVisibility(View.VISIBLE);
            } else {
                helper.mTvPayBalanceInsufficient.setVisibility(View.GONE);
            }
            // Builds " (余额¥" followed by the balance, which is passed with the red colour, then
            // closes the bracket.
            SpannableStringBuilder spannableStringBuilder = StringOperationUtil.getDifferentColorComposeString(" (余额¥", item.getBalance(), ContextCompat.getColor(mContext, R.color.red));
            spannableStringBuilder.append(")");
            helper.mTvPayBalance.setText(spannableStringBuilder);
        } else {
            // INVISIBLE keeps the balance line's space in the layout, so non-debit rows line up
            // with debit rows, while the notice is removed entirely.
            helper.mTvPayBalance.setVisibility(View.INVISIBLE);
            helper.mTvPayBalanceInsufficient.setVisibility(View.GONE);
        }

    }

    /**
     * 判断是否为 DEBITCARD 支付方式，若是，判断是否开通，余额是否充足。
     *
     * @param item 支付方式数据模型
     * @return 0-非 DEBITCARD 支付方式；
     * -2-未开通 ；
     * -1-余额不足 ；
     * 1-可用 ；
     */
    public int isSupportDebitCard(PayMethodModel item) {
        // The order of checks matters here. A card that is not opened returns -2 even when its
        // balance is also flagged as insufficient.
        if (TextUtils.equals(item.getPay_type_code(), "DEBITCARD")) {
            if (item.getIs_debit() == 0) {
                return -2;
            }
            if (item.getIs_balance_enough() == 0) {
                return -1;
            }
            return 1;
        }
        // Every code other than "DEBITCARD", including a null code, lands here.
        return 0;
    }

    public class ViewHolder extends BaseViewHolder {
        private ImageView mImgPayMode;
        private TextView mTvPayMode;
        private TextView mTvPayBalance;
        private TextView mTvPayBalanceInsufficient;
        private ImageView mImgPayModeSelect;

        public ViewHolder(View view) {
            super(view);
            mImgPayMode = view.findViewById(R.id.img_pay_mode);

            mTvPayMode = view.findViewById(R.id.tv_pay_mode);
            mTvPayBalance = view.findViewById(R.id.tv_pay_balance);
            mTvPayBalanceInsufficient = view.findViewById(R.id.tv_pay_balance_Insufficient);
            mImgPayModeSelect = view.findViewById(R.id.img_pay_mode_select);

        }
    }
}

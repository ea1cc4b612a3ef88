/*
 * Lists bank names and colours red the row whose name equals the name given to setBankName, with
 * every other row gray. The name is only read inside convert, so after changing it the caller must
 * refresh the list before the new highlight appears.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.OpenAccountBankModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class OpenAccountBankAdapter extends BaseQuickAdapter<OpenAccountBankModel, OpenAccountBankAdapter.ViewHolder> {


    /**
     * Name of the bank to highlight. While it is null, TextUtils.equals only matches an item whose
     * name is also null.
     */
    private String bankName;

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    public OpenAccountBankAdapter() {
        super(R.layout.item_open_account_bank, null);
    }

    @Override
    protected void convert(ViewHolder helper, OpenAccountBankModel item) {

        ViewSetTextUtils.setTextViewText(helper.tvBankName, item.getName());

        // Both branches set a colour because rows are recycled. A row that was red would otherwise
        // keep its red after being rebound to another bank.
        if (TextUtils.equals(item.getName(), bankName))
            helper.tvBankName.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        else
            helper.tvBankName.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));

    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView tvBankName;

        public ViewHolder(View view) {
            super(view);
            tvBankName = view.findViewById(R.id.tv_bank_name);
        }
    }
}

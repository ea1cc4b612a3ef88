/*
 * Lists stores for choosing a customer's store, highlighting the one whose id matches the id given
 * at construction with red text and a pink outlined background, and showing the rest in gray.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 我的客户门店列表
 */
public class MyCustomerStoreAdapter extends BaseQuickAdapter<StoreModel, MyCustomerStoreAdapter.ViewHolder> {
    /**
     * Id of the store to highlight; fixed at construction, so a new selection needs a new adapter.
     */
    private int sstore_id;

    public MyCustomerStoreAdapter(int sstore_id) {
        super(R.layout.item_my_customer_store, null);
        this.sstore_id = sstore_id;
    }

    @Override
    protected void convert(ViewHolder helper, StoreModel item) {
        // Both text colour and background are set in each branch so a recycled row never keeps the
        // highlight of another store; when no item matches, none is highlighted.
        if (sstore_id == item.getSstore_id()) {
            helper.tvCustomerStore.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            helper.llSelectInviter.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
        } else {
            helper.tvCustomerStore.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_08));
            helper.llSelectInviter.setBackgroundResource(R.drawable.rectangle_gray02_no_line_radius_5dp);
        }
        ViewSetTextUtils.setTextViewText(helper.tvCustomerStore, item.getSstore_name());
    }

    /**
     * Holds the container that takes the selection background and the store name text.
     */
    public static class ViewHolder extends BaseViewHolder {
        private LinearLayout llSelectInviter;
        private TextView tvCustomerStore;
        public ViewHolder(View view) {
            super(view);
            llSelectInviter = view.findViewById(R.id.ll_select_inviter);
            tvCustomerStore = view.findViewById(R.id.tv_customer_store);
        }
    }
}

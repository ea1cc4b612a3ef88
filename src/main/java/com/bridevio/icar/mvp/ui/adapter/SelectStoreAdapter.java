/*
 * Fills each store row with its name, address and distance, and shows an "already bound" label
 * only for stores whose is_bind is 1. The custom ViewHolder finds its four text views once, and
 * BaseQuickAdapter builds holders of this type from the row layout and calls convert for each
 * item.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SelectStoreModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 选择门店item adapter
 */
public class SelectStoreAdapter extends BaseQuickAdapter<SelectStoreModel, SelectStoreAdapter.ViewHolder> {

    public SelectStoreAdapter() {
        // Starts with no data; the list is supplied later through the base adapter's data methods.
        super(R.layout.item_recycler_select_store, null);
    }

    @Override
    protected void convert(ViewHolder helper, SelectStoreModel item) {
        ViewSetTextUtils.setTextViewText(helper.mTvSelectStoreName, item.getStore_name());
        // Only the value 1 shows the label; any other value hides it. Both branches set
        // visibility, so a recycled row never keeps the label of another store.
        if (item.getIs_bind() == 1) {
            helper.mTvSelectStoreIsBinding.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(helper.mTvSelectStoreIsBinding, "已绑定门店");
        } else {
            helper.mTvSelectStoreIsBinding.setVisibility(View.GONE);
        }
        ViewSetTextUtils.setTextViewText(helper.mTvSelectStoreAddress, item.getStore_address());
        // The raw distance goes through NumberShowUtil.distanceShowText, and this adapter does no
        // formatting of its own.
        ViewSetTextUtils.setTextViewText(helper.mTvSelectStoreDistance, NumberShowUtil.distanceShowText(item.getDistance()));
    }

    /**
     * Keeps references to the row's text views so convert doesn't search the layout on each bind.
     */
    public class ViewHolder extends BaseViewHolder {

        private TextView mTvSelectStoreName;
        private TextView mTvSelectStoreIsBinding;

        private TextView mTvSelectStoreAddress;
        private TextView mTvSelectStoreDistance;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvSelectStoreName = itemView.findViewById(R.id.tv_select_store_name);
            mTvSelectStoreIsBinding = itemView.findViewById(R.id.tv_select_store_is_binding);
            mTvSelectStoreAddress = itemView.findViewById(R.id.tv_select_store_address);
            mTvSelectStoreDistance = itemView.findViewById(R.id.tv_select_store_distance);
        }
    }


}

/*
 * Shows store inviters as rows, with the inviter's name in one TextView and the store name in
 * another. Both texts are set through ViewSetTextUtils, and no click targets are registered.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.StoreInviterModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class StoreInviterAdapter extends BaseQuickAdapter<StoreInviterModel, StoreInviterAdapter.ViewHolder> {

    public StoreInviterAdapter() {
        super(R.layout.item_recycler_store_inviter, null);
    }

    @Override
    protected void convert(ViewHolder holder, StoreInviterModel item) {
        // The name and store name go into separate views, both looked up once in the holder.
        ViewSetTextUtils.setTextViewText(holder.tvName, item.getName());
        ViewSetTextUtils.setTextViewText(holder.tvSstoreName, item.getSstore_name());
    }

    /**
     * Caches the two text views of item_recycler_store_inviter for reuse across binds.
     */
    public static class ViewHolder extends BaseViewHolder {

        private TextView tvSstoreName;
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvSstoreName = view.findViewById(R.id.tv_sstore_name);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Binds rows in a store picker. Each row shows the store's name, address and formatted distance, a
 * bound-store badge when is_binding_sstore is 1, and a checked icon when the row's store id equals
 * the id from WechatStoreIdUtil. Every branch sets the badge visibility and the icon, so recycled
 * rows show no stale state.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponSwitchStoreModel;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CouponSwitchStoreAdapter extends BaseQuickAdapter<CouponSwitchStoreModel, CouponSwitchStoreAdapter.ViewHolder> {

    public CouponSwitchStoreAdapter() {
        super(R.layout.item_coupon_switch_store);
    }

    @Override
    protected void convert(ViewHolder helper, CouponSwitchStoreModel item) {
        ViewSetTextUtils.setTextViewText(helper.tvSstoreName,item.getSstore_name());
        if(item.getIs_binding_sstore() == 1){
            helper.tvisBindingSstore.setVisibility(View.VISIBLE);
        }else{
            helper.tvisBindingSstore.setVisibility(View.GONE);
        }
        // The checked icon follows the current store id from WechatStoreIdUtil, not a flag on the
        // item. Redrawing the rows after that id changes moves the check mark.
        if(item.getSstore_id() == WechatStoreIdUtil.getSstoreId()){
            helper.ivSelect.setImageResource(R.mipmap.icon_car_select);
        }else{
            helper.ivSelect.setImageResource(R.mipmap.icon_car_unselect);
        }

        // NumberShowUtil.distanceShowText turns the raw distance value into the display string.
        ViewSetTextUtils.setTextViewText(helper.tvDistance, NumberShowUtil.distanceShowText(item.getDistance()));
        ViewSetTextUtils.setTextViewText(helper.tvSstoreAddress,item.getSstore_address());

    }

    /**
     * Caches the five views of item_coupon_switch_store once per inflated row. The select icon's
     * id is iv__select, written with a double underscore.
     */
    public static class ViewHolder extends BaseViewHolder {

        private ImageView ivSelect;
        private TextView tvSstoreName;
        private TextView tvisBindingSstore;
        private TextView tvSstoreAddress;
        private TextView tvDistance;
        public ViewHolder(View view) {
            super(view);
            ivSelect = (ImageView) view.findViewById(R.id.iv__select);
            tvSstoreName = (TextView) view.findViewById(R.id.tv_sstore_name);
            tvisBindingSstore = (TextView) view.findViewById(R.id.tvis_binding_sstore);
            tvSstoreAddress = (TextView) view.findViewById(R.id.tv_sstore_address);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);

        }
    }
}

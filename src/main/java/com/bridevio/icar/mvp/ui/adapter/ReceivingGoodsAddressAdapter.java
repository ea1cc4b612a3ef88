/*
 * Shows a list of delivery addresses, each row with the consignee name, phone, address, a
 * selection check icon and a default-address tag. convert runs for each bound row and reads only
 * the model. To change the check icon, the model's selected flag must be updated and the row bound
 * again. Selecting, editing and deleting are not handled here: their view ids are registered as
 * child clicks and passed to the adapter's listener.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ReceivingGoodsAddressAdapter extends BaseQuickAdapter<ReceivingGoodsAddressModel, ReceivingGoodsAddressAdapter.ViewHolder> {

    /**
     * Uses the item_receiving_goods_address layout and starts with no data; address rows are
     * supplied to the adapter later.
     */
    public ReceivingGoodsAddressAdapter() {
        super(R.layout.item_receiving_goods_address, null);
    }

    @Override
    protected void convert(ReceivingGoodsAddressAdapter.ViewHolder holder, ReceivingGoodsAddressModel model) {
        ViewSetTextUtils.setTextViewText(holder.mTvName, model.getConsignee_name());
        ViewSetTextUtils.setTextViewText(holder.mTvPhone, model.getConsignee_tel());
        ViewSetTextUtils.setTextViewText(holder.mTvAddress, model.getDistrict_detail());

        //判断是否被勾选
        if (model.isSelect()){
            //勾选
            holder.mIvChecklist.setImageResource(R.mipmap.icon_checklist_open);
        }else {
            //未勾选
            holder.mIvChecklist.setImageResource(R.mipmap.icon_checklist_shut);
        }

        //判断是否默认地址 1 默认地址 0 非默认地址
        if (model.getIs_default() == 1){
            // Only is_default equal to 1 shows the tag; any other value hides it. Setting
            // visibility in both branches also clears a tag left on a recycled row.
            holder.mTvAddressDefault.setVisibility(View.VISIBLE);
        }else {
            holder.mTvAddressDefault.setVisibility(View.GONE);
        }

        // All three ids report to the same item-child click listener, so the listener must check
        // the view id to tell select, edit and delete apart.
        holder.addOnClickListener(R.id.ll_address);//选中地址
        holder.addOnClickListener(R.id.tv_edit_address);//编辑地址
        holder.addOnClickListener(R.id.tv_delete_address);//删除地址
    }

    /**
     * Looks up each child view once when the row view is created, so convert reaches them directly
     * on every bind.
     */
    public static class ViewHolder extends BaseViewHolder {
        /**
         * 地址布局
         */
        private LinearLayout mLlAddress;
        /**
         * 选中地址按钮
         */
        private ImageView mIvChecklist;
        /**
         * 姓名
         */
        private TextView mTvName;
        /**
         * 手机号
         */
        private TextView mTvPhone;
        /**
         * 地址
         */
        private TextView mTvAddress;
        /**
         * 默认地址
         */
        private TextView mTvAddressDefault;
        /**
         * 地址编辑按钮
         */
        private TextView mTvEditAddress;
        /**
         * 地址删除按钮
         */
        private TextView mTvDeleteAddress;

        public ViewHolder(View view) {
            super(view);
            /**  地址布局  */
            this.mLlAddress = (LinearLayout) view.findViewById(R.id.ll_address);
            /**  选中地址按钮  */
            this.mIvChecklist = (ImageView) view.findViewById(R.id.iv_checklist);
            /**  姓名  */
            this.mTvName = (TextView) view.findViewById(R.id.tv_name);
            /**  手机号  */
            this.mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
            /**  地址  */
            this.mTvAddress = (TextView) view.findViewById(R.id.tv_address);
            /**  默认地址  */
            this.mTvAddressDefault = (TextView) view.findViewById(R.id.tv_address_default);
            /**  地址编辑按钮  */
            this.mTvEditAddress = (TextView) view.findViewById(R.id.tv_edit_address);
            /**  地址删除按钮  */
            this.mTvDeleteAddress = (TextView) view.findViewById(R.id.tv_delete_address);
        }
    }
}

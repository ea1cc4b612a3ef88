/*
 * Binds each order shortcut entry to a row. The row shows the entry's name, an icon taken from a
 * drawable resource id, and a count badge. NumberShowUtil.textViewshowText99Plus formats the count
 * into the badge view.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyOrderItemModel;
import com.welbetix.public_library.mvp.utils.NumberShowUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * @describe 我的订单选项适配器适配器
 */
public class MyOrderItemAdapter extends BaseQuickAdapter<MyOrderItemModel, MyOrderItemAdapter.ViewHolder> {

    //普通布局
    public MyOrderItemAdapter() {
        // No initial data is passed, so rows appear only once entries are given to the base
        // adapter.
        super(R.layout.item_recycler_order_item, null);
    }

    public static class ViewHolder extends BaseViewHolder {
        private LinearLayout mLlMyOrderItem;
        private ImageView mImgMyOrderItem;
        private TextView mTvMyOrderItem;
        private TextView mTvMyOrderItemCount;

        public ViewHolder(View view) {
            super(view);
            mLlMyOrderItem = view.findViewById(R.id.ll_my_order_item);
            mImgMyOrderItem = view.findViewById(R.id.img_my_order_item);
            mTvMyOrderItem = view.findViewById(R.id.tv_my_order_item);
            mTvMyOrderItemCount = view.findViewById(R.id.tv_my_order_item_count);
        }
    }

    /**
     * getRes() is used directly as a drawable resource id, so each model must carry a valid
     * resource.
     */
    @Override
    protected void convert(ViewHolder holder, MyOrderItemModel model) {
        ViewSetTextUtils.setTextViewText(holder.mTvMyOrderItem, model.getName());
        holder.mImgMyOrderItem.setImageResource(model.getRes());
        setCount(holder, model);
    }

    /**
     * The count is bound on every convert call, so a reused row shows the current entry's
     * status_count rather than an earlier one.
     */
    private void setCount(ViewHolder holder, MyOrderItemModel model) {
        //小红点
        NumberShowUtil.textViewshowText99Plus(mContext, holder.mTvMyOrderItemCount, model.getStatus_count());
    }

}

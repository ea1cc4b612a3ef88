/*
 * Binds each service shortcut entry to a row that shows only its name and an icon. The icon comes
 * from a drawable resource id held in the model, and no click handling is set up here.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyServiceItemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * @describe 我的服务选项适配器适配器
 */
public class MyServiceItemAdapter extends BaseQuickAdapter<MyServiceItemModel, MyServiceItemAdapter.ViewHolder> {

    //普通布局
    public MyServiceItemAdapter() {
        // No initial data is passed, so rows appear once entries are given to the base adapter.
        super(R.layout.item_recycler_service_item, null);
    }

    public static class ViewHolder extends BaseViewHolder {
        private ImageView mImgMyServiceItem;
        private TextView mTvMyServiceItem;

        public ViewHolder(View view) {
            super(view);
            mImgMyServiceItem = view.findViewById(R.id.img_my_service_item);
            mTvMyServiceItem = view.findViewById(R.id.tv_my_service_item);
        }
    }

    /**
     * getRes() is passed straight to setImageResource, so each model must carry a valid drawable
     * resource id.
     */
    @Override
    protected void convert(ViewHolder holder, MyServiceItemModel model) {
        ViewSetTextUtils.setTextViewText(holder.mTvMyServiceItem, model.getName());
        holder.mImgMyServiceItem.setImageResource(model.getRes());
    }

}

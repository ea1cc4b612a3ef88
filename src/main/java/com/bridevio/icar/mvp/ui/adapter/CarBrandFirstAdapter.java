/*
 * Binds each car brand into a list row with its logo, its name and a first-character group
 * heading, so that an alphabetic list reads as sections. convert compares the row's first_char
 * with the item just before it in getData(). It shows the heading only at position 0 or where the
 * character changes, so the data must already be ordered by first_char for each letter to get one
 * heading. ViewHolder looks up the three views once, and convert then only sets text, visibility
 * and the image.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CarBrandFirstModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class CarBrandFirstAdapter extends BaseQuickAdapter<CarBrandFirstModel, CarBrandFirstAdapter.ViewHolder> {


    public CarBrandFirstAdapter() {
        // Passing null as the data starts the adapter empty; rows appear once data is set through
        // BaseQuickAdapter.
        super(R.layout.item_recycler_car_brand_frist, null);
    }

    @Override
    protected void convert(ViewHolder holder, CarBrandFirstModel item) {
        String currentTypeName = item.getFirst_char();
        // Example: with first_char values A, A, B the heading shows at 0, hides at 1 and shows at
        // 2. Visibility is set in every branch because a recycled holder keeps whatever state its
        // previous row left.
        if (holder.getLayoutPosition() > 0) {
            String preTypeName =getData().get(holder.getLayoutPosition() - 1).getFirst_char();
            if (TextUtils.equals(currentTypeName, preTypeName)) {
                holder.mTvCarBrandFirstTypeName.setVisibility(View.GONE);
            } else {
                holder.mTvCarBrandFirstTypeName.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mTvCarBrandFirstTypeName.setVisibility(View.VISIBLE);
        }
        // The heading text is set even when the heading is hidden, so the view always holds this
        // row's own character.
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandFirstTypeName,currentTypeName);
        ViewSetTextUtils.setTextViewText(holder.mTvCarBrandFirstName,item.getName());
        // The logo is loaded through GlideImgManager using the adapter's mContext.
        GlideImgManager.glideLoader(mContext, item.getLogo(), holder.mImgCarBrandFirst);

    }


    public static class ViewHolder extends BaseViewHolder {
        private TextView mTvCarBrandFirstTypeName;
        private ImageView mImgCarBrandFirst;
        private TextView mTvCarBrandFirstName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCarBrandFirstTypeName = (TextView) itemView.findViewById(R.id.tv_car_brand_first_type_name);
            mImgCarBrandFirst = (ImageView) itemView.findViewById(R.id.img_car_brand_first);
            mTvCarBrandFirstName = (TextView) itemView.findViewById(R.id.tv_car_brand_first_name);
        }
    }
}

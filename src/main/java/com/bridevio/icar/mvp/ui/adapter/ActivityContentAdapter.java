/*
 * Binds each service entry of a special-offer detail into a row with a name and a quantity. Both
 * are tinted with one adapter-wide color that the host sets through the setter, and the theme's
 * black is used when that color is empty.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 活动内容 适配器
 */
public class ActivityContentAdapter extends BaseQuickAdapter<SpecialOfferDetailsModel.SpecialOfferDetailsServiceModel, ActivityContentAdapter.ViewHolder> {

    /**
     * Passed to Color.parseColor, so it must be a form that method accepts, such as "#RRGGBB" or
     * "#AARRGGBB"; any other text throws IllegalArgumentException during binding.
     */
    private String content_title_text_color;

    public ActivityContentAdapter() {
        super(R.layout.item_recycler_activity_content, null);
    }

    @Override
    protected void convert(ViewHolder holder, SpecialOfferDetailsModel.SpecialOfferDetailsServiceModel model) {
        ViewSetTextUtils.setTextViewText(holder.mTvActivityContentName, model.getName());
        // The literal "x" is passed beside the count so the quantity reads as a multiplier.
        ViewSetTextUtils.setTextViewText(holder.mTvActivityContentNumber, "x", model.getNumber());

        //设置颜色
        if (!TextUtils.isEmpty(content_title_text_color)) {
            int color = Color.parseColor(content_title_text_color);
            holder.mTvActivityContentName.setTextColor(color);
            holder.mTvActivityContentNumber.setTextColor(color);
        } else {
            // Resetting to black matters because a recycled holder may still carry a custom color
            // after the field was cleared.
            holder.mTvActivityContentName.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
            holder.mTvActivityContentNumber.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        }

    }

    /**
     * Only stores the value; rows already on screen keep their colors until they are bound again.
     */
    public void setContent_title_text_color(String content_title_text_color) {
        this.content_title_text_color = content_title_text_color;
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTvActivityContentName;
        private TextView mTvActivityContentNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvActivityContentName = (TextView) itemView.findViewById(R.id.tv_activity_content_name);
            mTvActivityContentNumber = (TextView) itemView.findViewById(R.id.tv_activity_content_number);
        }
    }
}

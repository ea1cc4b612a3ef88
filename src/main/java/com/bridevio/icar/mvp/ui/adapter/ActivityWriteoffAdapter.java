/*
 * Fills each write-off row with an icon, given as a drawable resource id, and a line of text taken
 * from the model.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ActivityWriteoffModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class ActivityWriteoffAdapter extends BaseQuickAdapter<ActivityWriteoffModel, ActivityWriteoffAdapter.ViewHolder> {

    public ActivityWriteoffAdapter() {
        super(R.layout.item_recycler_activity_writeoff, null);
    }

    @Override
    protected void convert(ViewHolder holder, ActivityWriteoffModel model) {
        // getResId must name a valid drawable, because setImageResource resolves it from the app
        // resources when the row is bound.
        holder.mImgActivityWriteoff.setImageResource(model.getResId());
        ViewSetTextUtils.setTextViewText(holder.mTvActivityWriteoff, model.getContent());
    }

    public static class ViewHolder extends BaseViewHolder {

        private ImageView mImgActivityWriteoff;
        private TextView mTvActivityWriteoff;

        /**
         * BaseQuickAdapter builds this holder type from its generic argument, so the class stays
         * public static with a single View constructor.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImgActivityWriteoff = (ImageView) itemView.findViewById(R.id.img_activity_writeoff);
            mTvActivityWriteoff = (TextView) itemView.findViewById(R.id.tv_activity_writeoff);
        }
    }
}

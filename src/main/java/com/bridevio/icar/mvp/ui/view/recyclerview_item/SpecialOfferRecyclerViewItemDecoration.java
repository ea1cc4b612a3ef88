/*
 * Gives every item of the RecyclerView the same interval as its top, left and right offset.
 */
package com.bridevio.icar.mvp.ui.view.recyclerview_item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpecialOfferRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int interval;
    public SpecialOfferRecyclerViewItemDecoration(Context context,int interval) {
        this.mContext = context;
        this.interval = interval;
    }

    /**
     * RecyclerView clears outRect before each call, so bottom stays 0. Vertical neighbours are
     * spaced only by the lower item's top. Horizontal neighbours get interval from each side, so
     * interval 10 leaves 20 between them.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        /**
         * 参数设置：
         * 1. outRect
         * outRect.left, outRect.right, outRect.bottom, outRect.top 设置该item 周边需要偏移的值
         */
        outRect.top = interval;
        outRect.left = interval;
        outRect.right = interval;

    }

}

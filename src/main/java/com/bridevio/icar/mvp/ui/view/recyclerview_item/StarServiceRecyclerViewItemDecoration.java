/*
 * Gives every item except adapter position 0 a left offset of interval. All other sides stay 0, so
 * horizontally laid-out items are separated by exactly interval.
 */
package com.bridevio.icar.mvp.ui.view.recyclerview_item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StarServiceRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int interval;
    public StarServiceRecyclerViewItemDecoration(Context context,int interval) {
        this.mContext = context;
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        /**
         * 参数设置：
         * 1. outRect
         * outRect.left, outRect.right, outRect.bottom, outRect.top 设置该item 周边需要偏移的值
         */
        int arrPosition = parent.getChildAdapterPosition(view);

        /*第一个不设置间距*/
         if (arrPosition == 0) {
             return;
         }
         /*设置左间距 */
        outRect.left = interval;

        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }

    }

}

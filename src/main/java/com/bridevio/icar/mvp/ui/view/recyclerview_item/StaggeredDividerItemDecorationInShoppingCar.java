/*
 * Spaces the items of a staggered-grid RecyclerView on the shopping cart page. Positions that fall
 * inside a BaseQuickAdapter's header count get no offset. Column 0 gets the full rightAndLeft on
 * its left, and every other column gets it on its right. The side facing the neighbour gets the
 * floored Arith.div(rightAndLeft, 2).
 */
package com.bridevio.icar.mvp.ui.view.recyclerview_item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;

/**
 * 购物车页面专用 item间隔样式
 */
public class StaggeredDividerItemDecorationInShoppingCar extends RecyclerView.ItemDecoration {
    private Context context;
    private int rightAndLeft;
    private int midAndBottom;

    public StaggeredDividerItemDecorationInShoppingCar(Context context, int rightAndLeft, int midAndBottom) {
        this.context = context;
        this.rightAndLeft = rightAndLeft;
        this.midAndBottom = midAndBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        /**
         * 参数设置：
         * 1. outRect
         * outRect.left, outRect.right, outRect.bottom, outRect.top 设置该item 周边需要偏移的值
         */
        int arrPosition = parent.getChildAdapterPosition(view);

        /*只限制瀑布流样式*/
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }

        // For adapters that are not BaseQuickAdapter the count stays 0. The test below then only
        // skips position -1, which RecyclerView returns when the view has no adapter position.
        int headerLayoutCount = 0;
        if (parent.getAdapter() != null && parent.getAdapter() instanceof BaseQuickAdapter) {
            headerLayoutCount = ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        }
         // With two headers, positions 0 and 1 return here with zero offsets, and position 2 is
         // the first spaced item.
         if (arrPosition <= headerLayoutCount-1) {
             /*头部不设置间距*/
            return;
         }

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        // Unlike StaggeredDividerItemDecoration, the raw span index is used with no header shift.
        // Only column 0 is treated as the left column.
        if (spanIndex == 0) {
            outRect.left = rightAndLeft;
            outRect.right = (int) Math.floor(Arith.div(rightAndLeft, 2));
        } else {
            outRect.right = rightAndLeft;
            outRect.left = (int) Math.floor(Arith.div(rightAndLeft, 2));
        }
        outRect.bottom = midAndBottom;

    }

}

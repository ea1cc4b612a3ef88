/*
 * Spaces the items of a staggered-grid RecyclerView. The first adapter position and any view whose
 * layout params are not StaggeredGridLayoutManager's get no offset. For the rest, a parity index
 * picks which side gets the full rightAndLeft gap and which gets the Arith.div(rightAndLeft, 2)
 * share, and midAndBottom goes under each item.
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

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int rightAndLeft;
    private int midAndBottom;

    public StaggeredDividerItemDecoration(Context context, int rightAndLeft, int midAndBottom) {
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
        /*第一个不设置间距*/
        if (arrPosition == 0) {
            // outRect was cleared by RecyclerView, so returning here leaves all four offsets at 0.
            return;
        }
        /*只限制瀑布流样式*/
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        // With a BaseQuickAdapter, the header count shifts the span index used for parity. With
        // one header, column 1 becomes 0 and takes the even branch.
        int headerLayoutCount = 0;
        if (parent.getAdapter() != null && parent.getAdapter() instanceof BaseQuickAdapter) {
            headerLayoutCount = ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
            spanIndex -= headerLayoutCount;
        } else {
            // Any other adapter forces 0, so every item gets the even-branch offsets whatever its
            // column.
            spanIndex = 0;
        }
        if (spanIndex % 2 == 0) {
            outRect.right = rightAndLeft;
            outRect.left = (int) Math.floor(Arith.div(rightAndLeft, 2));
        } else {
            outRect.left = rightAndLeft;
            outRect.right = (int) Math.floor(Arith.div(rightAndLeft, 2));
        }
        // midAndBottom spaces rows vertically and is applied to every decorated item, including
        // those in the last row.
        outRect.bottom = midAndBottom;

    }

}

/*
 * Spaces a StaggeredGridLayoutManager list by interval between columns and between rows. The
 * horizontal split uses the span the layout actually put the item in, because staggered items
 * don't fill columns in position order. The top gap depends on the adapter position.
 */
package com.bridevio.icar.mvp.ui.view.recyclerview_item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 我的服务瀑布流：spanCount 列之间留 interval，第一行以下每条上方留 interval
 */
public class MyServiceRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int interval;
    private int spanCount;

    public MyServiceRecyclerViewItemDecoration(Context context, int interval, int spanCount) {
        this.mContext = context;
        this.interval = interval;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views not laid out by a staggered grid get no offsets.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams))
            return;
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Example with interval 20 and 2 spans: span 0 gets left 0 / right 10, and span 1 gets 10
        // / 0, giving a 20 px gap between columns and none at the edges.
        outRect.left = spanIndex * interval / spanCount;
        outRect.right = interval - (spanIndex + 1) * interval / spanCount;
        // The first spanCount adapter positions count as the first row and get no top gap.
        if (parent.getChildAdapterPosition(view) >= spanCount)
            outRect.top = interval;
    }
}

/*
 * Separates the items of a GridLayoutManager list by space pixels between columns and between
 * rows, leaving the outer edges flush, and fills the gaps with a colour. getItemOffsets reserves
 * room for each item from its adapter position and the span count. onDraw then paints that room
 * from each child's decorated bounds.
 */
package com.bridevio.icar.mvp.ui.view.recyclerview_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分隔线：列之间与行之间各 space 像素（外边缘不留），间隙用 color 填充
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public GridDividerDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, and lists not using a GridLayoutManager, get no
        // offsets.
        if (position < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager))
            return;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column comes from position modulo span count, treating each item as one cell wide.
        int column = position % spanCount;
        // 每列分到的左右偏移之和相同，各列宽度一致
        outRect.left = column * space / spanCount;
        // Example with space 12 and 3 spans: column 0 gets left 0 / right 8, column 1 gets 4 / 4,
        // and column 2 gets 8 / 0. Each column loses 8 px, and every gap between neighbours adds
        // up to 12.
        outRect.right = space - (column + 1) * space / spanCount;
        // Only items from the second row down get a top gap, so the first row sits against the top
        // edge.
        if (position >= spanCount)
            outRect.top = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Drawing is skipped when the colour is fully transparent.
        if (paint.getAlpha() == 0)
            return;
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets set above. The three rects fill the
            // full-height left and right strips and the top strip over the child's width, so the
            // corners are covered too.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            c.drawRect(offsets.left, offsets.top, child.getLeft(), offsets.bottom, paint);
            c.drawRect(child.getRight(), offsets.top, offsets.right, offsets.bottom, paint);
            c.drawRect(child.getLeft(), offsets.top, child.getRight(), child.getTop(), paint);
        }
    }
}

/*
 * Puts a fixed gap above every item of a vertical list except the one at adapter position 0. The
 * gap is set in dp through Builder and converted to pixels once, in build().
 */
package com.bridevio.icar.mvp.ui.view.recyclerview_item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mvplibrary.utils.system_utils.DensityUtils;

/**
 * 纵向列表的条目间距：除第一条外每条上方留 rectSpace(dp) 的空白
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * Private, so instances come only from Builder, which passes the value already in pixels.
     */
    private CommonDividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 and the -1 that RecyclerView reports for a view without an adapter position
        // both get no gap.
        if (parent.getChildAdapterPosition(view) > 0)
            outRect.top = space;
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Stays 0 unless setRectSpace is called.
         */
        private int rectSpace;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setRectSpace(int dp) {
            this.rectSpace = dp;
            return this;
        }

        public CommonDividerItemDecoration build() {
            return new CommonDividerItemDecoration(DensityUtils.dp2px(mContext, rectSpace));
        }
    }
}

/*
 * A FluidLayout limited to two lines. It reports whether any tags did not fit, and callers can
 * lift the limit to show every line.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.bridevio.icar.mvp.ui.view.FluidLayout;

/**
 * 标签流式布局：收起时最多显示两行，ismIsMore 表示是否有放不下的标签；展开后显示全部
 */
public class BGAFlowLayout extends FluidLayout {

    private static final int COLLAPSED_LINES = 2;

    public BGAFlowLayout(Context context) {
        this(context, null);
    }

    public BGAFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLineCount(COLLAPSED_LINES);
    }

    /**
     * 上次测量时是否有标签超出收起的行数
     */
    public boolean ismIsMore() {
        // Reflects the last measure pass, so it only means something after layout.
        return isExceeded();
    }

    public void setmIsExpand(boolean isExpand) {
        // Integer.MAX_VALUE works as no line limit.
        setMaxLineCount(isExpand ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public static int dp2px(Context context, float dpValue) {
        // Converts dp to pixels and truncates; for example, 10dp at density 3 gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}

/*
 * Flow layout that places visible children left to right and starts a new row when the next one
 * would pass the inner width. onMeasure counts rows up to maxLineCount, stops at the first child
 * needing a further row, and sizes itself to the rows kept. onLayout redoes the same row breaks
 * from the measured sizes and gives children in later rows an empty frame. Margins count in every
 * width and height, so children carry FluidLayout.LayoutParams.
 */
package com.bridevio.icar.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bridevio.icar.mvp.ui.listener.FluidLayoutMaxLineLintener;

/**
 * 流式布局：子控件从左到右排列，放不下时换行；超过最大行数的子控件不显示，并通知监听者
 */
public class FluidLayout extends ViewGroup {

    private int gravity = Gravity.TOP;
    private int maxLineCount = Integer.MAX_VALUE;
    private FluidLayoutMaxLineLintener mFluidLayoutMaxLineLintener;
    /**
     * Overflow result of the latest measure pass; notifyExceed compares against it so the listener
     * hears only of a change from fitting to overflowing.
     */
    private boolean exceedNotified;

    public FluidLayout(Context context) {
        super(context);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 行内垂直对齐：Gravity.TOP、CENTER_VERTICAL 或 BOTTOM
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        requestLayout();
    }

    public void setFluidLayoutMaxLineLintener(FluidLayoutMaxLineLintener listener) {
        this.mFluidLayoutMaxLineLintener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every child lands on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0, lines = 0;
        boolean exceed = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row opens on the first visible child, and otherwise when the child would overflow
            // a non-empty row; a child wider than the limit still gets a row of its own.
            if (lines == 0 || (lineWidth + w > maxWidth && lineWidth > 0)) {
                // Needing row maxLineCount+1 ends the pass: inner width 200, max 1 line and
                // children 80, 80, 80 wide give one row of 160 and an overflow; with max 0 the
                // first child already overflows and only padding is measured.
                if (lines == maxLineCount) {
                    exceed = true;
                    break;
                }
                height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The loop adds a row's height only when the next row opens, so the last row is added
        // here.
        height += lineHeight;
        notifyExceed(exceed);
        // EXACTLY takes the given width; AT_MOST takes the widest row plus padding, capped at the
        // given size; UNSPECIFIED takes the widest row plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int start = 0, top = getPaddingTop(), lines = 0;
        while (start < count) {
            // 先找出这一行放得下的子控件 [start, end) 及行高
            int end = start, lineWidth = 0, lineHeight = 0;
            // Breaks rows like onMeasure but against the width actually given; the first visible
            // child is always taken, so start moves forward on every pass and the while loop ends.
            for (; end < count; end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE)
                    continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                if (lineWidth > 0 && lineWidth + w > maxWidth)
                    break;
                lineWidth += w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            boolean hidden = lines >= maxLineCount;
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;
                if (hidden) {
                    // Rows past maxLineCount are still walked so their children get a zero-size
                    // frame instead of keeping an earlier one.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // Gravity is compared for equality: lineHeight 60 and a 40 px child give offset 20
                // for BOTTOM, 10 for CENTER_VERTICAL or CENTER, and 0 for anything else, including
                // combined flags.
                int offset = gravity == Gravity.BOTTOM ? lineHeight - h : (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) ? (lineHeight - h) / 2 : 0;
                int childLeft = left + lp.leftMargin;
                int childTop = top + offset + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeight;
            lines++;
            start = end;
        }
    }

    /**
     * 上次测量时是否有子控件超出最大行数
     */
    public boolean isExceeded() {
        return exceedNotified;
    }

    private void notifyExceed(boolean exceed) {
        if (exceed && !exceedNotified && mFluidLayoutMaxLineLintener != null) {
            // 不在测量过程中改动其它控件
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener may be cleared before the posted task
                    // runs.
                    if (mFluidLayoutMaxLineLintener != null)
                        mFluidLayoutMaxLineLintener.exceedMaxLine();
                }
            });
        }
        // Updated on every pass, so dropping back under the limit re-arms the notice; an overflow
        // seen while no listener is set is still recorded, so a listener set afterwards hears only
        // of a later one.
        exceedNotified = exceed;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The casts in onMeasure and onLayout rely on this: other params are converted by
        // generateLayoutParams before the child is added, keeping margins when the source has
        // them.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

/*
 * Makes a horizontal row reveal trailing menu views on a left swipe by scrolling the whole layout.
 * The first child is measured to the row's full width, so the other children sit beyond the right
 * edge, and the scroll range is the sum of their widths. A drag starts once horizontal travel
 * passes the touch slop and exceeds vertical travel, whether that is detected while intercepting
 * or in onTouchEvent. The content then follows the finger within that range. On release it snaps
 * open or closed at the halfway mark, and settle reports the result to the listener.
 */
package com.car.car_im_view_ibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 左滑显示菜单的列表行：第一个子 View 是内容（占满宽度），其后的子 View 是滑出的菜单（如删除）。
 * 松手时滑过菜单宽度一半则打开，否则关闭。
 */
public class WzhSwipeView extends LinearLayout {

    public interface OnWzhSwipedListener {
        void onOpen(WzhSwipeView view);

        void onClose(WzhSwipeView view);

        void onSwipe(WzhSwipeView view);
    }

    private OnWzhSwipedListener mOnWzhSwipedListener;
    /**
     * When false, no new drag starts; a menu that is already open is left as it is.
     */
    private boolean mCanSwipe = true;
    private boolean mDragging;
    private float mDownX, mDownY;
    /**
     * Scroll position at the down touch, so a drag on an open row continues from the open offset.
     */
    private int mDownScrollX;
    private final int mTouchSlop;

    public WzhSwipeView(Context context) {
        this(context, null);
    }

    public WzhSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnWzhSwipedListener(OnWzhSwipedListener listener) {
        mOnWzhSwipedListener = listener;
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    /**
     * Snaps shut without animation and calls onClose whenever a listener is set, even if the menu
     * was already closed.
     */
    public void closeSwipe() {
        settle(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content takes the row's whole width, so the menu lies beyond the right edge.
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Only the first child is measured again at the row's exact size; the menu children
            // keep the widths LinearLayout gave them.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side from x=0, ignoring padding and margins, so everything after
        // the full-width content starts beyond the right edge.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
            left += child.getMeasuredWidth();
        }
    }

    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownScrollX = getScrollX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mCanSwipe && !mDragging) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                // Stops a scrolling parent, such as a list, from taking the gesture once the
                // horizontal drag has been claimed.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mOnWzhSwipedListener != null) {
                    mOnWzhSwipedListener.onSwipe(this);
                }
            }
        }
        // Returning true takes the rest of the gesture away from the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // A row whose content takes no touches gets the drag here, not through onIntercept.
                onInterceptTouchEvent(ev);
                if (mDragging) {
                    // Moving the finger left raises scrollX: starting at 0 with a 200 px menu, a
                    // 150 px left drag gives 150, and a 260 px drag is clamped to 200.
                    int x = mDownScrollX - (int) (ev.getX() - mDownX);
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // With a 200 px menu, integer half is 100, so scrollX 101 opens the menu and
                    // 100 closes it.
                    settle(getScrollX() > getMenuWidth() / 2);
                    mDragging = false;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle(boolean open) {
        scrollTo(open ? getMenuWidth() : 0, 0);
        if (mOnWzhSwipedListener != null) {
            if (open) {
                mOnWzhSwipedListener.onOpen(this);
            } else {
                mOnWzhSwipedListener.onClose(this);
            }
        }
    }
}

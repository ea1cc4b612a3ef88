/*
 * Lets a vertical layout be pulled down to load older chat history. It takes the touch stream from
 * its children only when a downward drag passes the touch slop while the first list inside is
 * scrolled to its top. During the drag the content moves down by half the finger's travel.
 * Releasing with that offset at HEADER_HEIGHT dp or more calls the listener once and leaves the
 * content shifted until onHeaderRefreshComplete clears mRefreshing and scrolls it back.
 */
package com.bridevio.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 聊天记录下拉加载：列表在顶部时向下拉过 HEADER_HEIGHT 并松手，回调 onHeaderRefresh，直到
 * onHeaderRefreshComplete 之前不再回调
 */
public class ChatPullToRefreshView extends LinearLayout {

    /**
     * Compared with the scrolled offset, which is half the pull, so at density 2 the finger must
     * travel 240 px to reach the 120 px offset.
     */
    private static final int HEADER_HEIGHT = 60; // dp

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(ChatPullToRefreshView view);
    }

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    /**
     * Set when the listener is called and cleared only by onHeaderRefreshComplete; while it is
     * set, drags are not intercepted and a release does not scroll back.
     */
    private boolean mRefreshing;
    private float mDownY;
    private final int mTouchSlop;

    public ChatPullToRefreshView(Context context) {
        this(context, null);
    }

    public ChatPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    /**
     * Only the header refreshes here: an upward drag at the bottom is always left to the list, so
     * there is nothing to switch off.
     */
    public void setEnablePullBottom(boolean enable) {
    }

    public void onHeaderRefreshComplete() {
        mRefreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here because, once the gesture is intercepted, onTouchEvent measures the
            // pull from this same down point.
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return !mRefreshing && ev.getY() - mDownY > mTouchSlop && isContentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = ev.getY() - mDownY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's way down.
                scrollTo(0, -(int) Math.max(0, pulled / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift can start a refresh; a cancel just springs back, unless a
                // refresh is already running.
                if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing && pulled / 2 >= HEADER_HEIGHT * getResources().getDisplayMetrics().density
                        && mOnHeaderRefreshListener != null) {
                    mRefreshing = true;
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                }
                if (!mRefreshing) {
                    scrollTo(0, 0);
                }
                return true;
        }
        // Claiming DOWN keeps the rest of the gesture coming here when no child takes the touch.
        return ev.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    /**
     * The first list inside shows its first row at its top; without a list the content counts as
     * at the top.
     */
    private boolean isContentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                AbsListView list = (AbsListView) child;
                // An empty list counts as at the top; otherwise position 0 must be the first
                // visible row and must not be scrolled above the list's top padding.
                return list.getChildCount() == 0
                        || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
            }
        }
        return true;
    }
}

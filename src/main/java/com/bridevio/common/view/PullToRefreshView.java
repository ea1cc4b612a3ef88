/*
 * Lets a vertical layout be pulled past the ends of its content. onInterceptTouchEvent takes a
 * vertical drag once it passes the touch slop while the inner AbsListView or ScrollView can scroll
 * no further that way. onTouchEvent then scrolls the whole layout by half the finger's travel and,
 * on release, compares that half with the threshold to start a refresh. The two refreshing flags
 * block new pulls of either kind until a complete call clears them, and the layout returns to
 * offset 0 on every release and every completion.
 */
package com.bridevio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Pull to refresh and load more around a list (or scroll view) inside: pulled down past
 * PULL_DISTANCE at the list's top and let go, it tells its OnHeaderRefreshListener; pulled up at the
 * list's bottom, its OnFooterRefreshListener. Each waits for its ...RefreshComplete() before it
 * tells again.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * This is compared with half the finger's travel, so at density 2 (120 px) the finger must
     * move 240 px.
     */
    private static final int PULL_DISTANCE = 60; // dp

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    /**
     * Each direction can be turned off on its own; a disabled direction is neither intercepted nor
     * acted on at release.
     */
    private boolean mEnablePullTorefresh = true;
    private boolean mEnablePullBottom = true;
    /**
     * Set when a refresh starts and cleared only by the complete calls. While either flag is set,
     * no drag is intercepted and no release starts a refresh.
     */
    private boolean mHeaderRefreshing;
    private boolean mFooterRefreshing;
    /**
     * Recorded on the down in onInterceptTouchEvent, which a parent always sees for a down. It is
     * the origin for both the slop check and the pull distance.
     */
    private float mDownY;
    private final int mTouchSlop;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setEnablePullTorefresh(boolean enable) {
        mEnablePullTorefresh = enable;
    }

    public void setEnablePullBottom(boolean enable) {
        mEnablePullBottom = enable;
    }

    /**
     * Refreshes as if pulled down: tells the header listener now.
     */
    public void headerRefreshing() {
        // The flag is set before the listener runs, so a listener that completes at once leaves it
        // cleared.
        mHeaderRefreshing = true;
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        mHeaderRefreshing = false;
        scrollTo(0, 0);
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mHeaderRefreshing && !mFooterRefreshing) {
            float moved = ev.getY() - mDownY;
            // A downward move past the slop with the content at its top, or an upward one with the
            // content at its bottom, makes the layout take the gesture; otherwise the child keeps
            // scrolling. Each && chain binds before the ||.
            return moved > mTouchSlop && mEnablePullTorefresh && isContentAtTop()
                    || -moved > mTouchSlop && mEnablePullBottom && isContentAtBottom();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Half the finger's travel since the down, positive when pulled downward.
        float pulled = (ev.getY() - mDownY) / 2;
        switch (ev.getAction()) {
            // Pulling down gives a negative scroll, which moves the content down: 100 px of finger
            // travel scrolls to -50.
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's way.
                scrollTo(0, -(int) pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // PULL_DISTANCE converted to pixels for this screen.
                float distance = PULL_DISTANCE * getResources().getDisplayMetrics().density;
                // Only a real release can start a refresh; a cancel just springs back.
                if (ev.getAction() == MotionEvent.ACTION_UP && !mHeaderRefreshing && !mFooterRefreshing) {
                    // pulled is positive for the header and negative for the footer, so at most
                    // one refresh fires, and only when its listener is set.
                    if (pulled >= distance && mEnablePullTorefresh && mOnHeaderRefreshListener != null) {
                        headerRefreshing();
                    } else if (-pulled >= distance && mEnablePullBottom && mOnFooterRefreshListener != null) {
                        mFooterRefreshing = true;
                        mOnFooterRefreshListener.onFooterRefresh(this);
                    }
                }
                // The layout springs back on every release, even when a refresh starts, so the
                // content is not held open while it runs.
                scrollTo(0, 0);
                return true;
        }
        // Claiming the down keeps the rest of the gesture coming here when no child took it.
        return ev.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    /**
     * The first AbsListView or ScrollView child is the content whose ends are checked; other
     * children are ignored.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView || child instanceof ScrollView) {
                return child;
            }
        }
        return null;
    }

    /**
     * Without a list or scroll view inside, the content counts as at its top and its bottom.
     */
    private boolean isContentAtTop() {
        View content = content();
        // canScrollVertically(-1) is false once the content can scroll no further up, that is,
        // when it is at its top.
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean isContentAtBottom() {
        View content = content();
        return content == null || !content.canScrollVertically(1);
    }
}

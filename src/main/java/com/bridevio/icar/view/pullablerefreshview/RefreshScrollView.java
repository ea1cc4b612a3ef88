/*
 * ScrollView that reports every new vertical scroll offset to its ScrollListener and, when a
 * downward scroll reaches the end of its content, tells a PullToRefreshLayout parent.
 */
package com.bridevio.icar.view.pullablerefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * PullToRefreshLayout 里的滚动内容：报告滑动距离，滑到底部时通知外层加载更多
 */
public class RefreshScrollView extends ScrollView {

    private ScrollListener mScrollListener;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(t);
        }
        View content = getChildAt(0);
        // The bottom counts as reached when the content's bottom is within the visible range; for
        // example, content 3000 tall in an 800-tall view at t 2200 gives 3000 <= 3000. Only
        // downward moves count.
        if (t > oldt && content != null && content.getBottom() <= getHeight() + t
                && getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).onScrolledToBottom();
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int scrollY);
    }
}

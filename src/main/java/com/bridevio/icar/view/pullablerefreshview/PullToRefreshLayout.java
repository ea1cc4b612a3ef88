/*
 * Vertical layout that asks its listener to load more when its RefreshScrollView child scrolls
 * down to the bottom. The loading flag lets only one request through until loadmoreFinish clears
 * it.
 */
package com.bridevio.icar.view.pullablerefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可加载更多的页面：竖直排列头部（head_view）和 RefreshScrollView；内容滑到底部时回调 onLoadMore，
 * 直到调用 loadmoreFinish 才会再次回调
 */
public class PullToRefreshLayout extends LinearLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private OnRefreshListener mListener;
    private boolean loading;

    public PullToRefreshLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * RefreshScrollView 滑到底部时调用
     */
    void onScrolledToBottom() {
        // Called only by a RefreshScrollView that is a direct child. With no listener set, loading
        // stays false, so a listener added later still gets the next bottom reach.
        if (!loading && mListener != null) {
            loading = true;
            mListener.onLoadMore(this);
        }
    }

    /**
     * 加载完毕
     *
     * @param refreshResult SUCCEED 或 FAIL
     */
    public void loadmoreFinish(int refreshResult) {
        // Clears the flag, so the next downward scroll that reaches the bottom calls onLoadMore
        // again.
        loading = false;
    }

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 上拉加载更多 */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}

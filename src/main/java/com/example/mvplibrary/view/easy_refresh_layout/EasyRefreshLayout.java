/*
 * Pull-to-refresh container that places a header above its content and shifts both down by
 * mCurrentOffset. Touches are intercepted only when the content is at its top and the finger moves
 * down past the touch slop; onTouchEvent then turns finger movement into offset, and releasing
 * past the threshold starts a refresh, otherwise the offset animates back to 0. State goes RESET
 * to PULL on drag, to REFRESHING on release or autoRefresh, to COMPLETE on refreshComplete, and
 * back to RESET when the offset reaches 0, with each step passed to the header. A RecyclerView
 * content also gets a scroll listener for load-more.
 */
package com.example.mvplibrary.view.easy_refresh_layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mvplibrary.view.easy_refresh_layout.view.TestRefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新布局：内容（第一个子View）在顶部继续下拉时拉出刷新头，越过刷新阈值松手即刷新；
 * 加载模式不为NONE时，内容为RecyclerView且滑到底部会回调加载更多
 */
public class EasyRefreshLayout extends ViewGroup {

    /**
     * A 100 px finger movement moves the content 50 px.
     */
    private static final float DRAG_RATE = 0.5f;//拉动阻尼
    private static final int ANIMATION_DURATION = 300;

    /**
     * Both fields hold the same header object: one as a View for measuring and layout, one as
     * IRefreshHeader for state callbacks.
     */
    private final View mRefreshHeaderView;
    private final IRefreshHeader mRefreshHeader;
    private View mContentView;
    private final List<EasyEvent> mEasyEvents = new ArrayList<>();
    private LoadModel mLoadModel = LoadModel.COMMON_MODEL;
    private State mState = State.RESET;
    /**
     * Blocks repeated load-more callbacks until loadMoreComplete clears it.
     */
    private boolean isLoadingMore;

    private final int mTouchSlop;
    private int mCurrentOffset;//内容当前下移距离
    private float mInitialDownY, mLastMotionY;
    private boolean isBeingDragged;
    private ValueAnimator mAnimator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is added in the constructor, before any children inflated from XML, so it is
        // child 0 and getContentView takes the first other child.
        TestRefreshHeaderView header = new TestRefreshHeaderView(context);
        mRefreshHeaderView = header;
        mRefreshHeader = header;
        addView(mRefreshHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addEasyEvent(EasyEvent event) {
        mEasyEvents.add(event);
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        mLoadModel = loadModel;
    }

    /**
     * 自动下拉并刷新
     */
    public void autoRefresh() {
        // Ignored while already refreshing, so a second call neither restarts the animation nor
        // fires onRefreshing again.
        if (mState == State.REFRESHING)
            return;
        mState = State.PULL;
        mRefreshHeader.pull();
        startRefresh();
    }

    /**
     * 刷新完成，刷新头收回
     */
    public void refreshComplete() {
        if (mState == State.REFRESHING) {
            mState = State.COMPLETE;
            mRefreshHeader.complete();
        }
        // Runs whatever the state, so the offset always animates back to 0; reaching 0 then sets
        // RESET inside setOffset.
        animateOffsetTo(0);
    }

    /**
     * 加载更多完成，可再次触发加载更多
     */
    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    private int getRefreshThreshold() {
        // The header's measured height, but never less than 60 dp: with density 3, a 120 px header
        // gives max(120, 180) = 180 px.
        return Math.max(mRefreshHeaderView.getMeasuredHeight(), (int) (60 * getResources().getDisplayMetrics().density));
    }

    private void startRefresh() {
        mState = State.REFRESHING;
        mRefreshHeader.refreshing();
        // The content stays pushed down by the threshold while refreshing, so the header remains
        // in view.
        animateOffsetTo(getRefreshThreshold());
        // Listeners are called on a copy, so a callback may add another listener without a
        // ConcurrentModificationException.
        for (EasyEvent event : new ArrayList<>(mEasyEvents)) {
            event.onRefreshing();
        }
    }

    /**
     * Found on first use and cached; a RecyclerView gets the load-more listener here, once, at the
     * moment it is first found.
     */
    private View getContentView() {
        if (mContentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mRefreshHeaderView) {
                    mContentView = child;
                    if (child instanceof RecyclerView) {
                        ((RecyclerView) child).addOnScrollListener(mLoadMoreListener);
                    }
                    break;
                }
            }
        }
        return mContentView;
    }

    private final RecyclerView.OnScrollListener mLoadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Needs a downward scroll (dy > 0) ending where the list cannot scroll further down,
            // no load already running and no refresh in progress.
            if (mLoadModel != LoadModel.NONE && dy > 0 && !isLoadingMore && mState != State.REFRESHING
                    && !recyclerView.canScrollVertically(1)) {
                isLoadingMore = true;
                for (EasyEvent event : new ArrayList<>(mEasyEvents)) {
                    event.onLoadMore();
                }
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        // Measured with an unspecified height so the header takes its natural height, which
        // getRefreshThreshold and onLayout read.
        measureChild(mRefreshHeaderView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            // Unless the parent fixes the height, the layout wraps the content; with no content
            // and no fixed height it measures 0 tall.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
                height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
                width = content.getMeasuredWidth();
        } else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = 0;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int headerHeight = mRefreshHeaderView.getMeasuredHeight();
        // The header's bottom edge sits on the content's top: at offset 0 it spans -headerHeight
        // to 0, above the layout's top edge, and each pixel of offset brings one pixel of it into
        // view.
        mRefreshHeaderView.layout(0, mCurrentOffset - headerHeight, width, mCurrentOffset);
        View content = getContentView();
        if (content != null) {
            content.layout(0, mCurrentOffset, width, mCurrentOffset + content.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted while the content can still scroll up or a refresh runs, so those
        // gestures stay with the content.
        if (!isEnabled() || canChildScrollUp() || mState == State.REFRESHING)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = mLastMotionY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement past the slop starts a drag; mLastMotionY is reset here
                // so onTouchEvent measures from this point, not from the down event.
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mLastMotionY = ev.getY();
                    isBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a refresh the offset cannot be dragged; the event gets default ViewGroup
        // handling.
        if (mState == State.REFRESHING)
            return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = mLastMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - mLastMotionY) * DRAG_RATE;
                mLastMotionY = ev.getY();
                // COMPLETE is included so a new drag can begin while the header is still
                // retracting after a refresh.
                if (mState == State.RESET || mState == State.COMPLETE) {
                    mState = State.PULL;
                    mRefreshHeader.pull();
                }
                // Clamped at 0 so dragging up cannot move the content above its resting place; the
                // int cast drops the fraction of each step.
                setOffset(Math.max(0, mCurrentOffset + (int) dy), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                if (mState == State.PULL && mCurrentOffset >= getRefreshThreshold()) {
                    startRefresh();
                } else {
                    animateOffsetTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setOffset(int offset, boolean isPressed) {
        int old = mCurrentOffset;
        mCurrentOffset = offset;
        mRefreshHeader.onPositionChange(old, offset, getRefreshThreshold(), isPressed, mState);
        // RESET is excluded so the reset fires once; REFRESHING is excluded so an offset of 0
        // during a refresh does not end it.
        if (offset == 0 && mState != State.REFRESHING && mState != State.RESET) {
            mState = State.RESET;
            mRefreshHeader.reset();
        }
        requestLayout();
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null)
            mAnimator.cancel();
        // The running animation is cancelled first so two animators never write the offset at
        // once; the new one starts from the current offset, even mid-animation.
        mAnimator = ValueAnimator.ofInt(mCurrentOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further setOffset and requestLayout calls on a view that has left the window.
        if (mAnimator != null)
            mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 刷新、加载更多事件
     */
    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}

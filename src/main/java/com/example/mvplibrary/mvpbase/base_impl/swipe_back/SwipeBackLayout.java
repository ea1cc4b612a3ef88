/*
 * Takes over an Activity's decor content and lets ViewDragHelper drag it sideways from an enabled
 * screen edge. A drag can start only from an edge, because tryCaptureView needs mTrackingEdge,
 * which onEdgeDragStarted sets and the idle state clears. mContentLeft carries the drag offset
 * into onLayout, so a layout pass keeps the content where the finger put it. On release the
 * content settles fully off screen or back to 0. Reaching the full width finishes the Activity
 * with no exit animation.
 */
package com.example.mvplibrary.mvpbase.base_impl.swipe_back;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回：从开启的屏幕边缘拖动页面，超过一半宽度（或快速滑动）松手即关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float SCROLL_THRESHOLD = 0.5f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlag;
    /**
     * Current horizontal offset of the content, updated on each drag step and reused by onLayout.
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * @param edgeFlags ViewDragHelper.EDGE_LEFT(1)、EDGE_RIGHT(2)及其组合
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把Activity的内容放进本布局
     */
    public void attachToActivity(Activity activity) {
        // Must run after the Activity has set its content, because it moves the decor's first
        // child into this layout.
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        // The child is removed from the decor before being added here because a view can have only
        // one parent.
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable)
            return false;
        try {
            // An ArrayIndexOutOfBoundsException from the helper is treated as no intercept, which
            // leaves the touch with the children.
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable)
            return false;
        mDragHelper.processTouchEvent(event);
        // Consumes every event while enabled so the helper sees the whole gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // Places the content at the drag offset; without this, a layout pass during a drag
            // would snap it back to 0.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            // Keeps requesting frames until the settle animation started by settleCapturedViewAt
            // ends.
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private int mTrackingEdge;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView && mTrackingEdge != 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Keeps only edges that were both touched and enabled, so a left-edge drag with only
            // EDGE_RIGHT enabled gives 0 and captures nothing.
            mTrackingEdge = edgeFlags & mEdgeFlag;
            if (mTrackingEdge != 0 && mContentView != null)
                mDragHelper.captureChildView(mContentView, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat the child as draggable horizontally.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // From the left the offset stays within 0 to width, and from the right within -width
            // to 0; with a 1080 px view, a left of 1200 becomes 1080.
            if ((mTrackingEdge & ViewDragHelper.EDGE_LEFT) != 0)
                return Math.min(child.getWidth(), Math.max(left, 0));
            if ((mTrackingEdge & ViewDragHelper.EDGE_RIGHT) != 0)
                return Math.min(0, Math.max(left, -child.getWidth()));
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // Finishes the Activity once the offset reaches the full width, usually at the end of
            // the settle; isFinishing prevents repeat calls.
            if (Math.abs(left) >= changedView.getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int left = 0;
            // Completes on a mainly rightward fling or past half the width: on a 1080 px view, a
            // slow release at 541 px completes and one at 540 returns.
            if ((mTrackingEdge & ViewDragHelper.EDGE_LEFT) != 0
                    && (xvel > 0 && xvel > Math.abs(yvel) || mContentLeft > width * SCROLL_THRESHOLD)) {
                left = width;
            } else if ((mTrackingEdge & ViewDragHelper.EDGE_RIGHT) != 0
                    && (xvel < 0 && -xvel > Math.abs(yvel) || -mContentLeft > width * SCROLL_THRESHOLD)) {
                left = -width;
            }
            mDragHelper.settleCapturedViewAt(left, 0);
            // invalidate leads to computeScroll, which drives the settle one frame at a time.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Clearing the edge at rest means the next gesture must start from an edge again.
            if (state == ViewDragHelper.STATE_IDLE)
                mTrackingEdge = 0;
        }
    }
}

/*
 * Collapses a header view as a RecyclerView is dragged up, and grows it back when the list is at
 * its top and dragged down, by rewriting the header's height. A GestureDetector is meant to feed
 * it; only onScroll acts, and the other callbacks return false or do nothing. The header's parent
 * must be a LinearLayout, because its layout params are cast to that type.
 */
package com.bridevio.icar.mvp.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 为RecyclerView 添加 滑动时，顶部view隐藏
 */
public class TopDisappeared  implements GestureDetector.OnGestureListener {
    //需要滑动消失的view
    private View mDisappearedView;
    //view正常高度
    private int mDisappearedViewNormalHeight;
    private RecyclerView mRecyclerView;

    public TopDisappeared( RecyclerView mRecyclerView,View mDisappearedView, int mDisappearedViewNormalHeight) {
        this.mDisappearedView = mDisappearedView;
        this.mRecyclerView = mRecyclerView;
        this.mDisappearedViewNormalHeight = mDisappearedViewNormalHeight;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     *  //distanceY > 0  向上滑动
     * //distanceY < 0  向下滑动
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The measured height tells whether any header is still visible, while the new size is
        // computed from layoutParams.height, which is treated as a pixel count.
        int mHeadHeight = mDisappearedView.getHeight();
        //1. RecyclerView是否可以向上滑动
        //2.更改顶部显示布局layout高度
        //3.显示布局layout，没有全部隐藏。height 大于等于设定高度，方向向上滑动（distanceY > 0）,
        if ((mRecyclerView != null && mRecyclerView.canScrollVertically(-1)) || mHeadHeight >= mDisappearedViewNormalHeight || distanceY >= 0) {
            // Shrinks only while dragging up and some header remains. For example, height 200 with
            // distanceY 30 gives 170, and 20 minus 30 clamps to 0. Returning true consumes the
            // scroll.
            if ((mHeadHeight > 0) && (distanceY > 0)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDisappearedView.getLayoutParams();
                float nowHeadHeight = layoutParams.height - distanceY;
                if (nowHeadHeight > 0) {
                    layoutParams.height = (int) nowHeadHeight;
                } else {
                    layoutParams.height = 0;
                }

                mDisappearedView.setLayoutParams(layoutParams);
                return true;
            }
            return false;
        }
        // 列表已到顶部且向下滑动，恢复顶部view高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDisappearedView.getLayoutParams();
        float nowHeadHeight = layoutParams.height - distanceY;
        // Growth is capped at the normal height: with normal 200, height 180 and distanceY -40
        // give 220, which is stored as 200.
        if (nowHeadHeight > mDisappearedViewNormalHeight) {
            layoutParams.height = mDisappearedViewNormalHeight;
        } else {
            layoutParams.height = (int) nowHeadHeight;
        }
        mDisappearedView.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

}

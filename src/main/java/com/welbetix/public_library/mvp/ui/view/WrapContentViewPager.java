/*
 * A ViewPager sized to one registered page instead of the tallest. The adapter registers page
 * views by position in a map; resetHeight records the current position and asks for a new layout.
 * onMeasure then measures that page with unbounded height and passes its height to ViewPager as
 * exact.
 */
package com.welbetix.public_library.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页面变化的ViewPager：适配器用setObjectForPosition登记各页，切换时调用resetHeight
 */
public class WrapContentViewPager extends ViewPager {

    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int mCurrentPosition;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the current position was never registered, the incoming height spec is used
        // unchanged.
        View child = mChildrenViews.get(mCurrentPosition);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按position页的高度重新布局
     */
    public void resetHeight(int position) {
        // The position is stored even when unregistered, so a later layout pass still measures
        // that page once it is registered.
        mCurrentPosition = position;
        if (mChildrenViews.containsKey(position)) {
            requestLayout();
        }
    }

    /**
     * 登记position位置的页面
     */
    public void setObjectForPosition(View view, int position) {
        // Registering the same position again replaces the earlier view; entries are never
        // removed.
        mChildrenViews.put(position, view);
    }
}

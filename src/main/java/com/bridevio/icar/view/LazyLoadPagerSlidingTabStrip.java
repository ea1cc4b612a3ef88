/*
 * A PagerSlidingTabStrip with only its two constructors and no behavior of its own, so that
 * layouts can name it.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip above a LazyLoadViewPager.
 */
public class LazyLoadPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public LazyLoadPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public LazyLoadPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

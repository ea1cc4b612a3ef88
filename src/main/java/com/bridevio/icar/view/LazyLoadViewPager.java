package com.bridevio.icar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the store categories: a ViewPager (pages are made as the pager asks for them).
 */
public class LazyLoadViewPager extends ViewPager {

    public LazyLoadViewPager(Context context) {
        super(context);
    }

    public LazyLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

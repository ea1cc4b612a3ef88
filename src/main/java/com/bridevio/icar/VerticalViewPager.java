package com.bridevio.icar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages are stacked and turned up and down (the cars of MyCarsActivity).
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// cancels the horizontal slide and moves the page vertically instead
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		});
	}

	/** The adapter's pages have changed: they are made again. */
	public void dataSetChanged() {
		if (getAdapter() != null)
			getAdapter().notifyDataSetChanged();
	}

	/** The pages are read again from the adapter, whose list may have changed, before turning to one. */
	@Override
	public void setCurrentItem(int item) {
		dataSetChanged();
		super.setCurrentItem(item);
	}

	/** A vertical move is handed to the pager as a horizontal one. */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0)
			ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}

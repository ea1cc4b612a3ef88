package com.bridevio.icar;

/**
 * The pages of a VerticalViewPager (MyCarsActivity's cars).
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}

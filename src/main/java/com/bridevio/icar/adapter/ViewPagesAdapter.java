package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of plain views, each made when the pager first shows it (the guide's pictures, the help's
 * texts).
 */
public abstract class ViewPagesAdapter extends PagerAdapter {

    private final int count;

    public ViewPagesAdapter(int count) {
        this.count = count;
    }

    /**
     * The view of this page.
     */
    protected abstract View page(int position);

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = page(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

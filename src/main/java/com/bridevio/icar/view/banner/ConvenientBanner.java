/*
 * A ViewPager with a row of dots laid over its bottom edge. setPages installs an adapter that
 * builds each page through a new Holder from the creator, calling createView and then UpdateUI
 * with that page's data. setPageIndicator makes one dot per data item, and selectDot sets the dot
 * images on each page change. The dots follow the data count whichever of setPages and
 * setPageIndicator runs first, because setPages rebuilds them once dot images are set.
 * startTurning posts a main-thread task that advances one page per period and reposts itself while
 * mTurning is true; stopTurning and detaching cancel it.
 */
package com.bridevio.icar.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每页由 {@link CBViewHolderCreator} 创建的 Holder 显示，底部圆点指示当前页，可定时自动翻页
 */
public class ConvenientBanner<T> extends FrameLayout {

    /** 一页的视图：先创建，再填入该页的数据 */
    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<ImageView> mDots = new ArrayList<>();
    /**
     * Bound to the main looper, so the auto-turn task touches the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The list passed to setPages is kept as is, not copied, and the adapter reads it on every
     * call.
     */
    private List<T> mDatas = new ArrayList<>();
    /**
     * Two drawable ids: index 0 for unselected dots and index 1 for the selected one.
     */
    private int[] mIndicatorRes;
    private long mTurningTime;
    private boolean mTurning;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            // The task stops reposting once turning is stopped or when there are fewer than two
            // pages; only startTurning starts it again.
            if (mTurning && mDatas.size() > 1) {
                // Wraps from the last page to the first; with 3 pages, page 2 becomes (2 + 1) % 3
                // = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
                mHandler.postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        // The dots sit centred at the bottom, 8dp above the edge, drawn over the pager because
        // they are added after it.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with every page change, whether from a swipe or from
                // auto-turning.
                selectDot(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator<? extends Holder<T>> creator, List<T> datas) {
        // null data is treated as no pages.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new Holder for every page built, so holders carry no state from one page to
                // another.
                Holder<T> holder = creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mDatas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not reused; a page dropped by the pager is rebuilt later with a fresh
                // holder.
                container.removeView((View) object);
            }
        });
        // Rebuilds the dots to match the new page count when dot images were set earlier.
        if (mIndicatorRes != null) {
            setPageIndicator(mIndicatorRes);
        }
        return this;
    }

    /**
     * @param indicatorRes {未选中, 选中} 两个圆点图片
     */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorRes) {
        mIndicatorRes = indicatorRes;
        // Clears the old dots before making one per data item, so repeated calls do not pile up
        // dots.
        mIndicator.removeAllViews();
        mDots.clear();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mIndicator.addView(dot, lp);
            mDots.add(dot);
        }
        // Marks the dot of the page shown now, which is item 0 before any adapter is set.
        selectDot(mViewPager.getCurrentItem());
        return this;
    }

    private void selectDot(int position) {
        // Before setPageIndicator there are no dot images, so page changes leave the dots alone.
        if (mIndicatorRes == null) {
            return;
        }
        for (int i = 0; i < mDots.size(); i++) {
            // indicatorRes needs at least two entries, because index 1 is read for the selected
            // dot.
            mDots.get(i).setImageResource(mIndicatorRes[i == position ? 1 : 0]);
        }
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        // Cancels any pending task first, so repeated calls never leave two timers running.
        stopTurning();
        mTurning = true;
        mTurningTime = turningTime;
        // The first turn comes one full period after the call, not at once.
        mHandler.postDelayed(mTurningTask, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurningTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending task so that a view no longer in a window stops turning pages.
        stopTurning();
        super.onDetachedFromWindow();
    }
}

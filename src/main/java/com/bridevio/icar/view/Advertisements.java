/*
 * Builds an ad banner: a ViewPager of image URLs, with a height set by a height-to-width ratio of
 * the screen width and a row of dots marking the current page. With more than one URL it adds the
 * dots and turns the page every timeDelay milliseconds while the view is attached. setRatio must
 * be called before initView, because the height is computed there.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.AdvertisementAdapter;

import java.util.List;

/**
 * 广告轮播：图片按宽高比显示，多于一张时自动翻页，下方圆点指示当前页
 */
public class Advertisements implements ViewPager.OnPageChangeListener {

    private Context context;
    private boolean fitXY;
    private LayoutInflater inflater;
    private int timeDelay;
    private AdvertisementAdapter.ADCallBack callBack;
    /** 高 : 宽 */
    private int ratioHeight = 1, ratioWidth = 2;

    private ViewPager vp_advertisement;
    private LinearLayout ll_dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves one page forward and wraps around; with 3 ads, page 2 goes to 0. It then schedules
     * itself again, so it keeps repeating until it is removed.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = vp_advertisement.getAdapter().getCount();
            vp_advertisement.setCurrentItem((vp_advertisement.getCurrentItem() + 1) % count);
            handler.postDelayed(this, timeDelay);
        }
    };

    public Advertisements(Context context, boolean fitXY, LayoutInflater inflater, int timeDelay, AdvertisementAdapter.ADCallBack callBack) {
        this.context = context;
        this.fitXY = fitXY;
        this.inflater = inflater;
        this.timeDelay = timeDelay;
        this.callBack = callBack;
    }

    /**
     * 图片的高宽比，如 1:4
     */
    public Advertisements setRatio(int height, int width) {
        this.ratioHeight = height;
        this.ratioWidth = width;
        return this;
    }

    public View initView(List<String> urls) {
        View view = inflater.inflate(R.layout.advertisement_board, null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Height is the screen width times ratioHeight divided by ratioWidth, truncated by integer
        // division; the default 1:2 on a 1080-pixel screen gives 540.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * ratioHeight / ratioWidth));
        vp_advertisement = (ViewPager) view.findViewById(R.id.vp_advertisement);
        ll_dots = (LinearLayout) view.findViewById(R.id.ll_dots);
        vp_advertisement.setAdapter(new AdvertisementAdapter(context, urls, fitXY, callBack));
        vp_advertisement.addOnPageChangeListener(this);
        // A single ad gets no dots and no automatic paging.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView dot = new ImageView(context);
                dot.setPadding(4, 0, 4, 0);
                ll_dots.addView(dot);
            }
            // Marks the first dot before any page change happens.
            onPageSelected(0);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removing the runnable first keeps just one pending page turn when the view
                    // is reattached.
                    handler.removeCallbacks(nextPage);
                    handler.postDelayed(nextPage, timeDelay);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops paging while the view is detached from its window.
                    handler.removeCallbacks(nextPage);
                }
            });
        }
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        // The selected dot gets the focused image and every other dot the normal image; with no
        // dots, nothing changes.
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ((ImageView) ll_dots.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

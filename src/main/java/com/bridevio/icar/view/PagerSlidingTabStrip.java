/*
 * Builds a horizontally scrolling row of equal-width TextView tabs and keeps one of them marked.
 * With a pager, setViewPager takes over the pager's page listener and reads the adapter's titles;
 * a tab tap only moves the pager. The pager's onPageSelected then calls setCurrentPosition, which
 * recolours the tabs, centres the chosen one and redraws the underline in onDraw. Without a pager
 * (setTitleList), a tap calls setCurrentPosition directly and reports to the OnSelectedListener.
 * currentPosition is the shared state that onDraw reads, so it is set before invalidate.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles above a ViewPager (setViewPager: one tab per page, taps turn the pages) or
 * standing alone (setTitleList: taps go to the OnSelectedListener). The current tab is red with a
 * red line under it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    /**
     * Colour of the marked tab's text and of the underline; every other tab uses NORMAL_COLOR.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#E83B3B");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    /**
     * Sole child of the scroll view, holding one TextView per tab in title order, so a child's
     * index equals its tab position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * Underline thickness in pixels, converted once from 2dp; for example, density 3 gives 6px.
     */
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * Gets every pager event after the strip's own handling, because setViewPager takes the
     * pager's single listener slot.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnSelectedListener selectedListener;
    /**
     * May point past the tabs, for example before any tabs exist; then getChildAt returns null,
     * every tab is drawn in NORMAL_COLOR and no underline is drawn.
     */
    private int currentPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, so the weighted tabs share that
        // width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is drawn there, so drawing has to
        // be switched on.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * Makes one tab per page of the pager (its page titles) and follows its pages.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces any listener set on the pager before; other code should register through
        // this strip's setOnPageChangeListener to keep getting page events.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the tab before the delegate runs, so the delegate already sees the new
                // getCurrentPosition.
                setCurrentPosition(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        List<String> titles = new ArrayList<String>();
        // A pager without an adapter yields zero tabs instead of failing.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title becomes an empty tab, so the tab count still matches the page
            // count.
            titles.add(title == null ? "" : title.toString());
        }
        setTabs(titles);
        // Syncs the mark with the page the pager already shows.
        setCurrentPosition(pager.getCurrentItem());
    }

    /**
     * Tabs without a pager: a tap marks the tab and tells the OnSelectedListener.
     */
    public void setTitleList(ArrayList<String> titles) {
        // With pager cleared, tab taps take the listener path in setTabs.
        pager = null;
        setTabs(titles);
        // Reapplies the previous position to the new tabs; if the new list is shorter, that index
        // has no tab and nothing is marked.
        setCurrentPosition(currentPosition);
    }

    /**
     * The delegate is read on every pager event, so it can be set before or after setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Marks the tab at position and scrolls it into sight.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // The cast relies on every child being a TextView, which setTabs ensures.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the strip. For example, a 400px strip and a 100px tab at left 500
            // give 500 - 150 = 350; tabs near the start clamp to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        // Redraws so that onDraw moves the underline to the new tab.
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void setTabs(List<String> titles) {
        tabsContainer.removeAllViews();
        // The same 12dp padding is applied on all four sides of each tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            // A final copy gives each click listener its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pager is read when the tab is clicked, not when the tab is built.
                    if (pager != null) {
                        // The page change comes back through onPageSelected, which marks the tab;
                        // the OnSelectedListener is not told in this mode.
                        pager.setCurrentItem(position);
                    } else {
                        setCurrentPosition(position);
                        if (selectedListener != null) {
                            selectedListener.onSelected(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tab's left and right are positions in the scrolled content, so the underline moves
        // with its tab as the strip scrolls.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}

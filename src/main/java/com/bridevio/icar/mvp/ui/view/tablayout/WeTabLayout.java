/*
 * Horizontal bar of text tabs kept in step with a ViewPager. attachToViewPager builds one
 * equal-width TextView per title; tapping a tab moves the pager, and page changes come back
 * through a page-change listener into selectTab. selectTab keeps the one selected index, restyles
 * every tab and notifies the listener. It also triggers onDraw, which paints a 20 dp by 3 dp red
 * bar centred under the selected tab. Children are cast to TextView, so only the tabs created here
 * may be added.
 */
package com.bridevio.icar.mvp.ui.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 联动的文字 Tab 栏：标题等分宽度，选中项加粗变红并在下方画指示条
 */
public class WeTabLayout extends LinearLayout {

    private ViewPager mViewPager;
    private WeTabSelectedListener mTabSelectedListener;
    /**
     * -1 means nothing is selected yet; it also makes the first selectTab call skip
     * onPreTabSelected.
     */
    private int selectedPosition = -1;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public WeTabLayout(Context context) {
        this(context, null);
    }

    public WeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this turns it on so the indicator gets painted.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(Color.RED);
    }

    public void setTabSelectedListener(WeTabSelectedListener listener) {
        this.mTabSelectedListener = listener;
    }

    public void attachToViewPager(ViewPager viewPager, String[] titles) {
        this.mViewPager = viewPager;
        // Drops earlier tabs, so the titles given here fully replace the bar's children.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 10 dp converted with the screen density; e.g. density 3 gives 30 px above and below
            // the text.
            int padding = (int) (10 * density);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the bar's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Applies the pager's current page right away, because onPageSelected only reports later
        // changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Ignores a repeat selection of the same tab and any index outside the tab list, so
        // listeners fire only on a real change.
        if (position == selectedPosition || position < 0 || position >= getChildCount())
            return;
        int pre = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? Color.RED : Color.DKGRAY);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Redraws so onDraw moves the indicator to the new tab.
        invalidate();
        if (mTabSelectedListener != null) {
            // The tab losing selection is reported before the new one.
            if (pre >= 0)
                mTabSelectedListener.onPreTabSelected(getChildAt(pre), pre);
            mTabSelectedListener.onTabSelected(getChildAt(position), position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition < 0 || selectedPosition >= getChildCount())
            return;
        View tab = getChildAt(selectedPosition);
        float width = 20 * density;
        // Centres the bar under the tab; e.g. a tab at left 0 and 360 px wide with density 3 gives
        // a 60 px bar starting at 150.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - 3 * density, left + width, getHeight(), indicatorPaint);
    }
}

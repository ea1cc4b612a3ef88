/*
 * Combines a tab strip and a pager with a collapsible grid of all categories. Checking the arrow
 * box hides the tabs and shows the grid. Picking a grid item moves the pager, updates the tab
 * strip and collapses the grid again. Page changes reported through the tab strip's listener keep
 * the tab position in step. The arrow stays disabled until setData supplies a pager adapter, and
 * the grid's contents come from setCategroyList.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.StoreDetailCategoryGirdAdapter;

import java.util.ArrayList;

/**
 * 可展开收缩title分类
 */
public class ExpandCategoryView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, LazyLoadViewPager.OnPageChangeListener {
    private LazyLoadPagerSlidingTabStrip stab;
    private CheckBox arrow_down;
    private GridView grid_view;
    private LazyLoadViewPager vp_content;
    private View v_divider;
    private StoreDetailCategoryGirdAdapter gridAdapter;
    private TextView tv_all_category;
    private ArrayList<String> titles;


    public ExpandCategoryView(Context context) {
        super(context);
        init(context);

    }

    /**
     * Only this constructor wires the tab listener and creates the grid adapter. After the
     * one-argument constructor, gridAdapter stays null.
     */
    public ExpandCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initEvent();
        initData(context);


    }

    private void init(Context context) {
        inflate(context, R.layout.layout_expand_category, this);
        stab = (LazyLoadPagerSlidingTabStrip) findViewById(R.id.tab_strip);
        arrow_down = (CheckBox) findViewById(R.id.arrow_down);
        grid_view = (GridView) findViewById(R.id.grid_view);
        v_divider = findViewById(R.id.divider);
        vp_content = (LazyLoadViewPager) findViewById(R.id.vp_content);
        tv_all_category = (TextView) findViewById(R.id.all_category);
        vp_content.setOffscreenPageLimit(0);
        // Disabled here and enabled by setData, so the grid can only be expanded once the pager
        // has an adapter.
        arrow_down.setEnabled(false);
        arrow_down.setOnCheckedChangeListener(this);
        grid_view.setOnItemClickListener(this);
    }

    private void initData(Context context) {
        gridAdapter = new StoreDetailCategoryGirdAdapter(context);
        grid_view.setAdapter(gridAdapter);
    }

    private void initEvent() {
        stab.setOnPageChangeListener(this);
    }

    public void setData(FragmentStatePagerAdapter fAdapter) {
        arrow_down.setEnabled(true);
        vp_content.setAdapter(fAdapter);
        stab.setViewPager(vp_content);
    }

    public void setData(FragmentPagerAdapter fAdapter) {
        arrow_down.setEnabled(true);
        vp_content.setAdapter(fAdapter);
        stab.setViewPager(vp_content);
    }

    public void setCategroyList(ArrayList<String> categoryList) {
        titles = categoryList;
        // The null check covers the one-argument constructor, which never creates the adapter. The
        // list is kept in titles either way.
        if (gridAdapter != null) {
            gridAdapter.setCategoryList(categoryList);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //关闭 or 展开分类
        if (isChecked) {
            //展开分类
            expandCategory();
        } else {
            //关闭分类
            closeCategory();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //切换到指定item
        vp_content.setCurrentItem(position, false);
        // The pager was already switched without animation. Marking the grid cell and the tab
        // keeps all three on the same index before the grid collapses.
        gridAdapter.setSelectedPosition(position);
        stab.setCurrentPosition(position);
        //关闭分类
        closeCategory();
    }

    public void setViewPagerVisibility(int visibility) {
        vp_content.setVisibility(visibility);
    }

    /**
     * 关闭分类
     */
    private void closeCategory() {
        //关闭分类，tab显示,分割线显示，隐藏全部类目和gridview
        arrow_down.setChecked(false);
        // Unchecking the box reaches onCheckedChanged only if the box was checked, because
        // CompoundButton reports real state changes only. So calling this from that listener does
        // not loop.
        tv_all_category.setVisibility(GONE);
        stab.setVisibility(View.VISIBLE);
        grid_view.setVisibility(GONE);
        v_divider.setVisibility(VISIBLE);

    }

    /**
     * 展开分类
     */
    private void expandCategory() {
        //展开分类，就显示全部类目，gridview。隐藏tab和分割线
        arrow_down.setChecked(true);
        // Highlights the current page in the grid each time it opens, since swiping may have
        // changed the page while the grid was collapsed.
        gridAdapter.setSelectedPosition(vp_content.getCurrentItem());
        v_divider.setVisibility(GONE);
        tv_all_category.setVisibility(View.VISIBLE);
        stab.setVisibility(GONE);
        grid_view.setVisibility(VISIBLE);
    }


    public void setCurrentPosition(int position) {
        vp_content.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the tab indicator to the page reported as selected.
        stab.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Builds a tab strip tied to a ViewPager of child fragments inside a fragment screen. In init, the
 * subclass supplies the fragment list and the titles. setFragment then installs an adapter, lets
 * TabLayout create one tab per page, and swaps each tab's content for a MyTabItem view. A page
 * listener keeps only the selected page's item in selected style and records its position in
 * index. Style fields are read only inside setFragment, so they must be set before it runs, and
 * the ViewPageOnPageSelected callback hears of every selection, including the starting page.
 */
package com.welbetix.public_library.mvp.ui.activity.base.pages;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welbetix.public_library.R;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePagesFragment<P extends BasePresenter> extends BaseFragment<P> {


    /**
     * One MyTabItem per tab, in tab order, rebuilt on each setFragment call and shared by the page
     * listener and setTabNumber.
     */
    protected List<MyTabItem> tabItemList;




    /**
     * 默认布局
     */
    private int TAB_MODE = TabLayout.MODE_FIXED;
    /**
     * Position of the selected page, set to the starting page in setFragment and then kept current
     * by the page listener.
     */
    protected int index = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_viewpager_tab;
    }

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected View v_line;
    protected View v_line_tab;
    protected List<Fragment> list;
    protected List<String> listTitle;
    protected PagerAdapter adapter;

    /**
     * Finds the views in the inflated layout, then calls both abstract factories before
     * setFragment, because setFragment reads list and listTitle.
     */
    @Override
    protected void init() {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        v_line = view.findViewById(R.id.v_line);
        v_line_tab = view.findViewById(R.id.v_line_tab);
        //Tablayout 嵌套 Viewpager
        list = initFragments();
        listTitle = initFragmentsTitle();
        setFragment();







    }

    /**
     * 设置选中的字体颜色
     */
    private int selectTextColor = 0;
    private int unSelectTextColor = 0;
    private int selectBackgroundColor = 0;
    private int unSelectBackgroundColor = 0;

    private boolean isShowLine = false;

    /**
     * A subclass adapter takes priority; otherwise a ViewPagerAdapter over list is built on the
     * child fragment manager, so this fragment owns the pages.
     */
    public void setFragment() {
        adapter = getPagerAdapter();
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getChildFragmentManager(), list);
        }
        viewPager.setAdapter(adapter);

        tabLayout.setTabMode(TAB_MODE);

        // setupWithViewPager creates the tabs from the adapter's pages, so the loop runs once per
        // page and reads one title per page from listTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabItemList = new ArrayList<>();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        int size = list.size();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            MyTabItem myTabItem = new MyTabItem(mContext, listTitle.get(i), showType);
            // Marking the first item lets MyTabItem keep its leading divider hidden.
            if (i == 0) {
                myTabItem.setFirst(true);
            }
            myTabItem.setShowTypeheight(showTypeheight);
            tabItemList.add(myTabItem);
            tab.setCustomView(tabItemList.get(i).getTabView());
            // Fixed mode splits the screen width evenly in whole pixels, e.g. 1080 px over 3 pages
            // gives 360 px each, and over 7 pages gives 154 px with the remainder dropped.
            if (TAB_MODE == TabLayout.MODE_FIXED) {
                tabItemList.get(i).setViewWidth(screenWidth / size, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                tabItemList.get(i).setViewWidth(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            /**
             * 设置选中的背景颜色
             */
            if (selectBackgroundColor != 0 && unSelectBackgroundColor != 0) {
                tabItemList.get(i).setSelectBackgroundColor(selectBackgroundColor, unSelectBackgroundColor);
            }
            /**
             * 设置选中的字体颜色
             */
            if (selectTextColor != 0 && unSelectTextColor != 0) {
                tabItemList.get(i).setSelectTextColor(selectTextColor, unSelectTextColor);

            }
            tabItemList.get(i).setShowLine(isShowLine());
            /**
             * 初始化第一个为选中状态
             */
            if (i == 0 && tabItemList.get(0) != null)
                tabItemList.get(0).setSelectStatic(true);
            else if (tabItemList.get(i) != null)
                tabItemList.get(i).setSelectStatic(false);


        }
        // Runs after the tabs exist, so the reflected strip already holds one child per tab.
        tabIndicator();


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }


            @Override
            public void onPageSelected(int position) {
                // The callback runs before index and the item styles change, so it can still read
                // the previous index.
                if (viewPageOnPageSelected != null) {
                    viewPageOnPageSelected.onPageSelected(position);
                }
                index = position;
                for (int i = 0; i < tabItemList.size(); i++) {
                    if (position == i) {
                        tabItemList.get(i).setSelectStatic(true);
                    } else {
                        tabItemList.get(i).setSelectStatic(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A starting page at or past the list size is skipped and the pager stays where it is;
        // otherwise the callback is told directly and the pager moves there.
        if (fistCurPage() < list.size()) {
            index = fistCurPage();
            if (viewPageOnPageSelected != null) {
                viewPageOnPageSelected.onPageSelected(fistCurPage());
            }
            viewPager.setCurrentItem(fistCurPage());
        }
    }


    /**
     * Reads TabLayout's private slidingTabIndicator field, the LinearLayout that holds the tab
     * views, and gives each tab zero padding and margins with width 0 and weight 1, so the tabs
     * share the strip width equally; this depends on that field name in the material library.
     */
    protected void tabIndicator() {
        Class<?> tablayout = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int childCount = 0;
        if (ll_tab != null) {
            childCount = ll_tab.getChildCount();
        }

        for (int i = 0; i < childCount; i++) {
            View tab = ll_tab.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = 0;
            params.rightMargin = 0;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }


    /**
     * 设置第index 个 tab 数字
     *
     * @param index
     * @param num
     */

    protected void setTabNumber(int index, int num, boolean isShow) {
        // An index outside the current tab list is ignored with no effect.
        if (index >= 0 && index < tabItemList.size())
            tabItemList.get(index).setItemNum(num, isShow);


    }


    /**
     * Page to show first, checked against the fragment count in setFragment.
     */
    protected abstract int fistCurPage();

    /**
     * 一般不建议使用
     * 返回 null 时使用默认的 ViewPagerAdapter
     */
    protected PagerAdapter getPagerAdapter() {

        return null;
    }

    protected abstract List<Fragment> initFragments();

    protected abstract List<String> initFragmentsTitle();

    /**
     * 配置tab模式
     */
    public void setTabMode(int TAB_MODE) {
        // Read only in setFragment, so set it before init runs.
        this.TAB_MODE = TAB_MODE;
    }

    /**
     * Uses tabLayout, so call it only after init has looked it up.
     */
    public void setTabIndicatorColor(int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    /**
     * 选中，没有选中 ，字体颜色
     *
     * @param selectTextColor
     * @param unSelectTextColor
     */
    public void setSelectTextColor(int selectTextColor, int unSelectTextColor) {
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
    }

    public void setSelectBackgroundColor(int selectBackgroundColor, int unSelectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
        this.unSelectBackgroundColor = unSelectBackgroundColor;
    }


    public boolean isShowLine() {
        return isShowLine;
    }

    private int showType = 1;

    /**
     * Returns the value it was given; only items built later in setFragment use it.
     */
    public int setItemShowType(int showType) {
        this.showType = showType;
        return showType;
    }

    /**
     * Passed to every MyTabItem, overriding that class's default of 3; in showType 3 it sets the
     * underline height in dp.
     */
    int showTypeheight = 1;

    public void setShowTypeheight(int showTypeheight) {
        this.showTypeheight = showTypeheight;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    private ViewPageOnPageSelected viewPageOnPageSelected;

    public void setViewPageOnPageSelected(ViewPageOnPageSelected viewPageOnPageSelected) {
        this.viewPageOnPageSelected = viewPageOnPageSelected;
    }
}

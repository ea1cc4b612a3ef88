/*
 * Hosts a tab strip tied to a ViewPager of fragments as a whole activity. In initView, the
 * subclass supplies the pages and titles. setFragment then picks an adapter, builds a MyTabItem
 * for each tab that TabLayout creates, and registers a listener that restyles the items and
 * updates index on every page change. Style fields only take effect if set before setFragment, and
 * the ViewPageOnPageSelected callback is told of each selection, including the starting page.
 */
package com.welbetix.public_library.mvp.ui.activity.base.pages;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welbetix.public_library.R;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePagesFragmentActivity<P extends BasePresenter> extends BaseActivity<P> {


    /**
     * MyTabItem wrappers in tab order, rebuilt by each setFragment call and read by the page
     * listener and setTabNumber.
     */
    protected List<MyTabItem> tabItemList;


    /**
     * 默认布局
     */
    private int TAB_MODE = TabLayout.MODE_FIXED;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_viewpager_tab;
    }

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected List<Fragment> list;
    protected List<String> listTitle;
    /**
     * The adapter actually installed, whether subclass-supplied or the default; getAdapter exposes
     * it.
     */
    private PagerAdapter adapter;

    protected View v_line;
    protected View v_line_tab;

    /**
     * Looks up the views, then fills list and listTitle before setFragment, which depends on both.
     */
    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        v_line = findViewById(R.id.v_line);
         v_line_tab = findViewById(R.id.v_line_tab);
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
     * With no subclass adapter, a ViewPagerAdapter over list is created on the activity's support
     * fragment manager.
     */
    public void setFragment() {
        adapter = getPagerAdapter();
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
        }
        viewPager.setAdapter(adapter);

        tabLayout.setTabMode(TAB_MODE);

        // The tabs come from the adapter's pages, so the loop below makes one MyTabItem per page
        // and needs a title for each.
        tabLayout.setupWithViewPager(viewPager);
        tabItemList = new ArrayList<>();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        int size = list.size();
        L.i("tabLayout=" + tabLayout.getTabCount());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            MyTabItem myTabItem = new MyTabItem(mContext, listTitle.get(i), showType);
            // Flags the first item so its leading divider stays hidden.
            if (i == 0) {
                myTabItem.setFirst(true);
            }
            myTabItem.setShowTypeheight(showTypeheight);
            tabItemList.add(myTabItem);
            tab.setCustomView(tabItemList.get(i).getTabView());
            if (TAB_MODE == TabLayout.MODE_FIXED) {

                // Fixed mode gives each tab an equal whole-pixel share of the screen width, e.g.
                // 1080 px and 4 pages give 270 px each.
                tabItemList.get(i).setViewWidth(screenWidth / size, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                // In scrollable mode each tab view fills the height and width of its tab slot.
                tabItemList.get(i).setViewWidth(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            if (i == 0 && tabItemList.get(i) != null) {

                tabItemList.get(i).setSelectStatic(true);

            } else if (tabItemList.get(i) != null)
                tabItemList.get(i).setSelectStatic(false);


        }
        // Called after the loop so the reflected tab strip already contains every tab view.
        tabIndicator();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }


            @Override
            public void onPageSelected(int position) {

                // The callback fires before index and the item styles update, so it still sees the
                // old index.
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

        // index takes the starting page even when it is out of range, in which case the pager is
        // not moved.
        index = firstCurPage();
        if (index < list.size()) {
            // setCurrentItem reports no selection when the target is already the current page, so
            // only then is the callback fired here; moving to another page reaches the callback
            // through the listener above.
            if (viewPageOnPageSelected != null && index == viewPager.getCurrentItem()) {
                viewPageOnPageSelected.onPageSelected(index);
            }
            viewPager.setCurrentItem(index);
            L.i("index="+index);
        }
    }


    /**
     * Uses reflection on TabLayout's private slidingTabIndicator field to reach the LinearLayout
     * of tab views, clearing their padding and margins and giving each width 0 and weight 1 so the
     * tabs divide the strip equally.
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
        // Silently does nothing for an index outside the tab list.
        if (index >= 0 && index < tabItemList.size())
            tabItemList.get(index).setItemNum(num, isShow);


    }

    /**
     * Starting page index, compared with the fragment count in setFragment.
     */
    protected abstract int firstCurPage();

    /**
     * 一般不建议使用
     * 返回 null 时使用默认的 ViewPagerAdapter
     */
    protected PagerAdapter getPagerAdapter() {
        return null;
    }

    protected abstract List<Fragment> initFragments();

    protected abstract List<String> initFragmentsTitle();

    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public abstract P initPresenter();

    /**
     * 配置tab模式
     */
    public void setTabMode(int TAB_MODE) {
        // Only setFragment reads this, so set it before initView runs.
        this.TAB_MODE = TAB_MODE;
    }

    public void setTabIndicatorColor(int color) {
        // Needs tabLayout, so valid only after initView.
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


    /**
     * Currently selected page, updated by the page listener and initialised from firstCurPage.
     */
    protected int index = 0;

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    private int showType = 1;

    public int setItemShowType(int showType) {
        // Echoes its argument; only items created in a later setFragment call pick it up.
        this.showType = showType;
        return showType;
    }

    /**
     * Handed to each MyTabItem, replacing its own default of 3; it is the underline height in dp
     * for showType 3.
     */
    int showTypeheight = 1;

    public void setShowTypeheight(int showTypeheight) {
        this.showTypeheight = showTypeheight;
    }

    private ViewPageOnPageSelected viewPageOnPageSelected;

    public void setViewPageOnPageSelected(ViewPageOnPageSelected viewPageOnPageSelected) {
        this.viewPageOnPageSelected = viewPageOnPageSelected;
    }


}

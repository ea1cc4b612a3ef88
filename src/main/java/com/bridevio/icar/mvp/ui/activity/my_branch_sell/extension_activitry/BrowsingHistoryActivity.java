/*
 * Shows the browsing history as a two-tab pager page, built by the base pages activity from the
 * fragment list and title list given here. initFragments and initFragmentsTitle return their
 * entries in the same order: goods history first, activity records second. A page added to one
 * list therefore needs its title at the same position in the other. No presenter, broadcast
 * receiver or intent filter is supplied, and unLogin sends the user to the login screen.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.fragment.BrowseHistoryGoodsFragment;
import com.bridevio.icar.mvp.ui.fragment.ExtensionActivityFragment;
import com.welbetix.public_library.mvp.ui.activity.base.pages.BasePagesFragmentActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryActivity
        extends BasePagesFragmentActivity {
    /**
     * Opens the page only when FastClick.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, BrowsingHistoryActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getTitleText() {
        return "浏览记录";
    }

    @Override
    protected void loadData() {

    }

    /**
     * Returns 0, which in the list order below is the goods history tab.
     */
    @Override
    protected int firstCurPage() {
        return 0;
    }

    @Override
    protected void initView() {
        // The base setup runs first. The white status bar with light mode set to true then gives
        // dark status bar icons over the white title.
        super.initView();
        v_line.setVisibility(View.VISIBLE);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //设置状态栏字符颜色
        StatusBarUtils.setStatusBarLightMode(this, true);

    }

    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BrowseHistoryGoodsFragment.newInstance());
        // The activity tab reuses ExtensionActivityFragment with the tag string "record".
        // ExtensionActivity passes "extension" and VeryChoosyActivity passes "very_choosy" to the
        // same fragment.
        fragments.add(ExtensionActivityFragment.newInstance("record"));
        return fragments;
    }

    @Override
    protected List<String> initFragmentsTitle() {
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("活动");
        return titles;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_viewpager_tab_wihte_title;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }
}

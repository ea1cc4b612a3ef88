/*
 * Hosts the order list as six tabs, each a MyOrderFrament built with its own index 0–5, with
 * titles added in the same order. start passes the tab to open first in the "page" extra. initView
 * reads it before calling super.initView, and firstCurPage returns it. No presenter, data loading
 * or broadcast handling belongs to this screen itself.
 */
package com.bridevio.icar.mvp.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.fragment.MyOrderFrament;
import com.welbetix.public_library.mvp.ui.activity.base.pages.BasePagesFragmentActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.FastClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页面
 * 0 - 全部
 * 1 - 未付款
 * 2 - 备货中
 * 3 - 待服务
 * 4 - 待收货
 * 5 - 已完成
 */
public class MyOrderActivity extends BasePagesFragmentActivity {
    private int fistPage = 0;

    public static void start(Context context, int fistPage) {
        if (FastClick.isFastClick()) {
            // Logs the requested tab index before starting the activity; nothing happens unless
            // FastClick.isFastClick() returns true.
            L.i("fistPage=" + fistPage);
            Intent in = new Intent(context, MyOrderActivity.class);
            in.putExtra("page", fistPage);
            context.startActivity(in);
        }
    }

    @Override
    protected String getTitleText() {
        return "我的订单";
    }

    @Override
    protected void initView() {
        // Read before super.initView() so firstCurPage already returns it during that call; when
        // the extra is missing, the page opens on tab 0.
        fistPage = getIntent().getIntExtra("page", 0);
        setSelectTextColor(R.color.red, R.color.text_gray_08);
        super.initView();
        setShowTypeheight(3);
    }

    @Override
    protected int firstCurPage() {
        return fistPage;
    }

    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Each fragment's index is its status tab. This loop and the title loop below must stay
        // the same length so that titles line up with fragments.
        for (int i = 0; i < 6; i++) {
            fragmentList.add(MyOrderFrament.newInstance(i));
        }
        return fragmentList;
    }

    @Override
    protected List<String> initFragmentsTitle() {
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            switch (i) {
                case 0:
                    titleList.add("全部");
                    break;
                case 1:
                    titleList.add("未付款");
                    break;
                case 2:
                    titleList.add("备货中");
                    break;
                case 3:
                    titleList.add("待服务");
                    break;
                case 4:
                    titleList.add("待收货");
                    break;
                case 5:
                    titleList.add("已完成");
                    break;
            }
        }
        return titleList;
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
    protected void loadData() {

    }

    @Override
    public void unLogin() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter: the fragments load their own data.
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}

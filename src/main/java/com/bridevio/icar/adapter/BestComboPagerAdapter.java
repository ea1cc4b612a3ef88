/*
 * Supplies the four tabs of the combo order list, each one a BestComboFragment filtered by order
 * status. TITLES and ORDER_STATUS are parallel arrays: position 1, for example, is titled 待备货 and
 * filters by status 2.
 */
package com.bridevio.icar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridevio.icar.activity.mine.BestComboFragment;

/**
 * 我的超值套餐的各页：全部、待备货、待服务、已完成（按订单状态筛选的 {@link BestComboFragment}）
 */
public class BestComboPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"全部", "待备货", "待服务", "已完成"};
    /** 0 为全部，其余同订单详情的订单状态 */
    private static final int[] ORDER_STATUS = {0, 2, 3, 5};

    public BestComboPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return BestComboFragment.getInstance(ORDER_STATUS[position]);
    }

    @Override
    public int getCount() {
        // The count comes from TITLES, so both arrays must grow together or getItem will fail for
        // the extra positions.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

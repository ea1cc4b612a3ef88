/*
 * Makes one coupon-list page per category. Page i is a StoreCouponListFragment for the cate_id of
 * category i, with false as its first argument, and its tab title is that category's name.
 */
package com.bridevio.icar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridevio.icar.entry.Cate;
import com.bridevio.icar.fragment.StoreCouponListFragment;

import java.util.ArrayList;

/**
 * 门店卡券：每个分类一页门店优惠券列表
 */
public class StoreCardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given, so the count and titles follow this list; it must not be null, since getCount
     * calls size() on it.
     */
    private ArrayList<Cate> cates;

    public StoreCardPagerAdapter(FragmentManager fm, ArrayList<Cate> cates) {
        super(fm);
        this.cates = cates;
    }

    @Override
    public Fragment getItem(int position) {
        return StoreCouponListFragment.getInstance(false, cates.get(position).cate_id);
    }

    @Override
    public int getCount() {
        return cates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cates.get(position).cate_name;
    }
}

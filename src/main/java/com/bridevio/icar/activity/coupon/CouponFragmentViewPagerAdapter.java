/*
 * Supplies the two coupon list pages of a view pager: position 0 builds the platform coupon list
 * and position 1 the store coupon list.
 */
package com.bridevio.icar.activity.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridevio.icar.fragment.ListFragment;
import com.bridevio.icar.fragment.PlatformCouponListFragment;
import com.bridevio.icar.fragment.StoreCouponListFragment;

public class CouponFragmentViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Must equal the number of cases handled in getItem.
	 */
	private static final int PAGE_SIZE = 2;

	public CouponFragmentViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		ListFragment f = null;
		switch (position) {
		case 0:
			f = PlatformCouponListFragment.getInstance(false);
			break;
		case 1:
			f = StoreCouponListFragment.getInstance(true, "");
			break;
	}
		return f;
	}

	@Override
	public int getCount() {
		return PAGE_SIZE;
	}
}

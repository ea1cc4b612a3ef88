/*
 * Supplies one pager page per Cate: each page is a TodayBarginCategoryFragment built from the
 * cate's id and the shared type, titled with cate_name. FragmentPagerAdapter keeps created
 * fragments in the manager and calls getItem only for pages that have none yet.
 */
package com.bridevio.icar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridevio.icar.activity.coupon.TodayBarginCategoryFragment;
import com.bridevio.icar.entry.Cate;

import java.util.ArrayList;

public class TodayBarginPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Cate> cates;
	/**
	 * Read only when a page's fragment is first created, so changing it later does not reach
	 * fragments already made.
	 */
	public String type;

	public TodayBarginPagerAdapter(FragmentManager fm, ArrayList<Cate> cates,
			String type) {
		super(fm);
		this.cates = cates;
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		return TodayBarginCategoryFragment.newInstance(
				cates.get(position).cate_id, type);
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

/*
 * FragmentStatePagerAdapter whose fragment list can be swapped at runtime through setList. It
 * reports every existing page as gone on each refresh, so the pager rebuilds all pages from the
 * new list. Only the current fragment is resumed, and a null list counts as zero pages.
 */
package com.welbetix.public_library.mvp.ui.activity.base.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {

    List<Fragment> list;

    public ViewPagerStateAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }
    /**
     * Replaces the list and notifies the pager; with getItemPosition below, every page is then
     * recreated from the new list.
     */
    public void  setList(List<Fragment> list){
        this.list =list;
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return getDate().size();
    }


    /**
     * A null list is swapped for an empty one, so getCount yields 0.
     */
    private List<Fragment> getDate() {
        if (list != null) {
            return list;
        } else {
            list = new ArrayList<>();
            return list;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged, even
     * when its fragment did not change.
     */
    @Override
    public int   getItemPosition(@NonNull Object object) {
        /** 解决刷新list 数据 的问题**/
        return PagerAdapter.POSITION_NONE;


    }
}

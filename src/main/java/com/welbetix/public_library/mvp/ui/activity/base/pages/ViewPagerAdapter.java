/*
 * FragmentPagerAdapter over a fixed list of fragments that returns the list entries themselves as
 * pages. Pages that are not current are held below the resumed state. A null list is replaced by
 * an empty one, giving zero pages. Titles are null because the tabs draw their own text.
 */
package com.welbetix.public_library.mvp.ui.activity.base.pages;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> list;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("定位信息",list.get(position).toString());
        return list.get(position);
    }

    @Override
    public int getCount() {
        return getDate().size();
    }


    /**
     * Lazily replaces a null list with an empty one so getCount returns 0.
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
}

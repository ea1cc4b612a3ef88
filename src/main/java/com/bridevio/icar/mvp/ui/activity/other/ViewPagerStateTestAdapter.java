/*
 * Supplies ViewPager pages from a caller-owned list of Fragment instances, returning each one by
 * position. getItemPosition always answers POSITION_NONE, so after setList calls
 * notifyDataSetChanged every page is treated as removed and rebuilt from the new list.
 */
package com.bridevio.icar.mvp.ui.activity.other;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerStateTestAdapter extends FragmentStatePagerAdapter {

    List<Fragment> list;
    public ViewPagerStateTestAdapter(FragmentManager fm, List<Fragment> list) {
        // With this behavior only the current page's fragment is resumed; the other pages stay at
        // most started.
        super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list=list;
    }

    public void setList(List<Fragment> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // getDate replaces a null list with an empty one, so a null list yields zero pages instead
        // of an exception.
        return getDate().size();
    }

    private List<Fragment> getDate() {
        if (list!=null) {
            return list;
        } else {
            list = new ArrayList<>();
            return list;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}

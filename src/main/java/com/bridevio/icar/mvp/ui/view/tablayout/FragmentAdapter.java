/*
 * Pager adapter that serves a fixed list of fragments by index. Because of
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, the other loaded pages stop at STARTED and only the shown
 * page reaches RESUMED.
 */
package com.bridevio.icar.mvp.ui.view.tablayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定页面列表的 ViewPager 适配器，只有当前页进入 RESUMED
 */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragments;

    public FragmentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must be inside the list; getCount limits what the pager asks for.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}

/*
 * Builds one list-fragment page per category for a view pager. Each fragment receives the model
 * id, the model name, its category id and the show type. The page count and page titles come from
 * the category list.
 */
package com.bridevio.icar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bridevio.icar.entry.Cate;
import com.bridevio.icar.fragment.ExtraValueMealListFragment;

import java.util.List;

public class ExtraValueMealPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Held by reference, so after the list changes the pager must be told through
     * notifyDataSetChanged.
     */
    private List<Cate> cates;
    private String modelId;
    private String modelName;
    private String mShowType;

    public ExtraValueMealPagerAdapter(FragmentManager fm, String modelId, String modelName, List<Cate> cates, String showType) {
        super(fm);
        this.cates = cates;
        this.modelId = modelId;
        this.modelName = modelName;
        mShowType = showType;
    }


    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild all
     * pages, so changed categories show up.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return ExtraValueMealListFragment.getInstance(modelId, modelName, cates.get(position).cate_id, mShowType);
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

/*
 * Builds the evaluation pages as fragments, one page per title. Each page is an
 * EvaluateListFragment made from the stored type, the page index and the stored id. The title list
 * alone decides the page count and the tab labels.
 */
package com.bridevio.icar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridevio.icar.activity.home.EvaluateListFragment;

import java.util.ArrayList;

/**
 * 评价列表：全部、好评、中评、差评各一页，按门店或服务 id 查询
 */
public class EvaluatePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mTitleList = new ArrayList<String>();
    /**
     * Set with setId and setType before the pager first asks for pages; a page built earlier gets
     * null here.
     */
    private String id;
    private String type;

    public EvaluatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setmTitleList(ArrayList<String> titleList) {
        this.mTitleList = titleList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // The page index itself is handed to the fragment, so reordering the titles changes which
        // index each tab's page receives.
        return EvaluateListFragment.newInstance(type, position, id);
    }

    @Override
    public int getCount() {
        // An empty title list gives no pages.
        return mTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}

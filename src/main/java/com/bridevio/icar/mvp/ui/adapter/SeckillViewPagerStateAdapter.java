/*
 * Builds one ShoppingMallSeckillFragment per inner list of goods, and hands every page the same
 * SeckillModel along with its own list. setList replaces both values and notifies the pager.
 * getItemPosition always answers POSITION_NONE, so each refresh tears down all existing pages and
 * builds new ones rather than reusing the old fragments.
 */
package com.bridevio.icar.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.SeckillModel;
import com.bridevio.icar.mvp.ui.fragment.ShoppingMallSeckillFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀 -PageAdapter
 */
public class SeckillViewPagerStateAdapter extends FragmentStatePagerAdapter {

    /**
     * One inner list per page; stays null until setList or getDate fills it.
     */
    private List<List<GoodsModel>> seckillList;

    private SeckillModel mSeckillModel;
    public SeckillViewPagerStateAdapter(FragmentManager manager) {
        // With this behavior only the visible fragment reaches RESUMED; pages kept off screen stay
        // at STARTED.
        super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setList(List<List<GoodsModel>> seckillList,SeckillModel mSeckillModel){
        this.seckillList = seckillList;
        this.mSeckillModel = mSeckillModel;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so the index is always inside
        // getDate().
        return ShoppingMallSeckillFragment.newInstance(mSeckillModel,getDate().get(position));
    }



    /**
     * 在适配器数据改变，各个标签上的文字增标签不在变化，所以为 POSITION_NONE 时，才需要返回“<0”的数,反正刷新View
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all fragments, so a
        // change in page count or contents always shows.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return getDate().size();
    }

    private List<List<GoodsModel>> getDate(){
        // Swaps a null list for an empty one and stores it, so getCount gives 0 before setList is
        // called.
        return seckillList != null ? seckillList : (seckillList = new ArrayList<>());
    }

    /***
     * 请注意这个设置标题的方式。
     * TabLayout将通过ViewPager本身的getPageTitle方法获得的标题设置成TAB的标题。
     * @param position
     * @return
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No title is given for any position.
        return null;
    }
}

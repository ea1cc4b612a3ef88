/*
 * Shows a four-page image guide in a ViewPager of GuideFragment pages. When started with an
 * AdvertisementModel extra, it also hands that model to ClickAdvertisementHandlePresenter. The
 * presenter reports back through getH5TokenSuccess, which builds a WebSeckillModel from the
 * returned user and the store id and opens CurrencyWebViewActivity. Launches are throttled by
 * FastClick in start. nextPage moves the pager forward one page and stops at the last page.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.bridevio.icar.mvp.data.bean.WebSeckillModel;
import com.bridevio.icar.mvp.presenter.contact.ClickAdvertisementHandleContact;
import com.bridevio.icar.mvp.presenter.presenter.ClickAdvertisementHandlePresenter;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.fragment.GuideFragment;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class NewVersionGuideActivity extends BaseActivity implements ClickAdvertisementHandleContact.view {
    private ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> fragTitles = new ArrayList<>();

    private ClickAdvertisementHandlePresenter mClickAdvertisementHandlePresenter;

    /**
     * Passes a null model, so initView finds no extra and skips advertisement handling entirely.
     */
    public static void start(Context mContext) {
        start(mContext, null);
    }


    public static void start(Context mContext, AdvertisementModel model) {

        // The activity is only launched when FastClick.isFastClick() returns true; otherwise the
        // call is silently dropped. The model goes under the "model" key that initView reads back.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, NewVersionGuideActivity.class);
            intent.putExtra("model", model);
            mContext.startActivity(intent);
        }

    }

    @Override
    public BasePresenter initPresenter() {
        // The advertisement presenter is built directly in initView rather than returned from
        // here.
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }


    @Override
    protected void initView() {
        mClickAdvertisementHandlePresenter = new ClickAdvertisementHandlePresenter(this);
        AdvertisementModel item = (AdvertisementModel) getIntent().getSerializableExtra("model");
        if (item != null) {
            // The last click time is cleared to 0 before the presenter call, so any FastClick
            // check made during advertisement handling starts from a reset state rather than from
            // the click that launched this screen.
            FastClick.setLastClickTime(0);
            mClickAdvertisementHandlePresenter.clickAdvertisementHandle(mContext, item);
        }
        setSwipeBackEnable(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.new_version_tip_title);
        StatusBarUtils.setStatusBarLightMode(this, false);
        // findView must run before setAdapter below, because it is what assigns mViewPager.
        findView();
        // Each page gets its image, its 1-based page number and a hard-coded total of 4, which has
        // to match the number of pages added here.
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_new_version_tip_one, 1, 4, true));
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_new_version_tip_two, 2, 4, true));
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_new_version_tip_three, 3, 4, true));
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_new_version_tip_four, 4, 4, true));
        // The adapter keeps the same list objects as the activity, so fragments.size() in nextPage
        // and getCount always agree.
        GuideStateAdapter adapter = new GuideStateAdapter(getSupportFragmentManager(), fragments, fragTitles);
        mViewPager.setAdapter(adapter);

    }

    @Override
    protected void loadData() {

    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * For example, with 4 pages and current item 2, position becomes 3 and the pager moves. From
     * item 3, position becomes 4, which is not below the count, so nothing happens on the last
     * page.
     */
    public void nextPage() {
        int position = mViewPager.getCurrentItem();
        int count = fragments.size();
        position++;
        if (position < count) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void unLogin() {

    }

    @Override
    public void getH5TokenSuccess(PhpUserModel user, String activity_id, String link_url) {
        // Only the store id comes from WechatStoreIdUtil; the activity id and link come from the
        // presenter callback, and the token and user id come from the returned user.
        WebSeckillModel webSeckill = new WebSeckillModel();
        webSeckill.setSstore_id(WechatStoreIdUtil.getSstoreId());
        webSeckill.setActivity_id(activity_id);
        webSeckill.setToken(user.getH5_token());
        webSeckill.setUser_id(user.getUser_id());
        CurrencyWebViewActivity.start(mContext, link_url, 1, webSeckill);
    }


    /**
     * The adapter is built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page
     * reaches the resumed state and neighbouring pages stay at most started.
     */
    public class GuideStateAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> stringList;

        public GuideStateAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> stringList) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragmentList = fragmentList;
            this.stringList = stringList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances already built in initView rather than creating new ones, so
            // the pager shows exactly those four fragments.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringList.get(position);
        }
    }


}

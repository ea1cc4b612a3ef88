/*
 * Hosts a swipeable five-page onboarding pager and, when launched with an advertisement, hands
 * that ad to a click-handling presenter. `start` puts the optional `AdvertisementModel` into the
 * intent. `initView` reads it back, builds one `GuideFragment` per background image and attaches
 * them through the nested state adapter. If the presenter later reports an H5 token,
 * `getH5TokenSuccess` packs the user's token, the user id and the activity id into a
 * `WebSeckillModel` and opens the shared web view.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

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

public class GuideActivity extends BaseActivity implements  ViewPager.OnPageChangeListener , ClickAdvertisementHandleContact.view {


    private ViewPager mViewPager;
    /**
     * Holds the pages shown by the pager; the adapter keeps this same list reference, so pages
     * must be added before `setAdapter`.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One title per page, filled to the same length as `fragments`, because `getPageTitle` indexes
     * it by page position.
     */
    private List<String> fragTitles = new ArrayList<>();
    private LinearLayout mLayoutCircles;
    private int circleSize;
    private ClickAdvertisementHandlePresenter mClickAdvertisementHandlePresenter;

    public static void start(Context context) {
        start(context,null);
    }

    /**
     * Both launch paths pass through `FastClick`, so a repeated tap within its throttle window
     * starts nothing; a null model is stored as a null extra and skipped in `initView`.
     */
    public static void start(Context context, AdvertisementModel model){
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, GuideActivity.class);
            intent.putExtra("model", model);
            context.startActivity(intent);
        }
    }
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // The presenter is created here by hand rather than through `initPresenter`, which returns
        // null for this screen.
        mClickAdvertisementHandlePresenter = new ClickAdvertisementHandlePresenter(this);
        AdvertisementModel model = (AdvertisementModel) getIntent().getSerializableExtra("model");
        if(model != null){
            // `start` passed a `FastClick` check moments ago. Resetting the stored time to 0 keeps
            // that launch tap from making the presenter's follow-up navigation look like a
            // too-fast click.
            FastClick.setLastClickTime(0);
            mClickAdvertisementHandlePresenter.clickAdvertisementHandle(mContext,model);
        }
        setSwipeBackEnable(false);
        StatusBarUtils.setWindowStatusBarTransparent(GuideActivity.this);
        findView();
        boolean bSpecialFreeCode = false;
        // Each page receives its image, its 1-based position and the page total of 5, for example
        // the third page gets (bg_guide_three, 3, 5); the last argument is false for every page.
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_guide_one, 1, 5, bSpecialFreeCode));
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_guide_two, 2, 5, bSpecialFreeCode));
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_guide_three, 3, 5, bSpecialFreeCode));
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_guide_four, 4, 5, bSpecialFreeCode));
        fragments.add(GuideFragment.newInstance(R.mipmap.bg_guide_five, 5, 5, bSpecialFreeCode));


        // With five fragments this adds five "default" titles, keeping `fragTitles.size()` equal
        // to `fragments.size()`.
        for (int i = 0; i < fragments.size(); i++) {
            fragTitles.add("default");
        }

        GuideStateAdapter adapter = new GuideStateAdapter(getSupportFragmentManager(), fragments, fragTitles);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // The adapter's count is the fragment list size, so `circleSize` becomes 5 here.
        circleSize = adapter.getCount();
    }

    @Override
    public void onClick(View v) {

    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void loadData() {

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
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages straight from the activity's lists; `getItem` and `getPageTitle` both index by
     * position, so the two lists must stay in step.
     */
    public class GuideStateAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> stringList;

        public GuideStateAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> stringList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.stringList = stringList;

        }

        @Override
        public Fragment getItem(int position) {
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

    @Override
    public void unLogin() {
    }

    @Override
    public void getH5TokenSuccess(PhpUserModel user, String id, String toUrl) {
        WebSeckillModel webSeckillModel = new WebSeckillModel();
        webSeckillModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
        webSeckillModel.setActivity_id(id);
        webSeckillModel.setToken(user.getH5_token());
        webSeckillModel.setUser_id(user.getUser_id());
        CurrencyWebViewActivity.start(mContext,toUrl,1, webSeckillModel );
    }
}

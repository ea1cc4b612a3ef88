/*
 * Lists a coupon's goods and services as tabbed pages, one page per category. loadData asks the
 * presenter for the categories of a store and coupon. On success each category becomes a
 * ServiceFragment page titled with its name, and an empty or missing list shows the empty state
 * instead. The store id and coupon id read in init go to the category request and to every page.
 * tabIndicator reaches the tab strip's inner layout by reflection to reshape each tab.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.CouponGoodsServiceContact;
import com.bridevio.icar.mvp.presenter.presenter.CouponGoodsServicePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.pages.BasePagesFragment;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPagerStateAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CouponGoodsServiceFragment extends BasePagesFragment<CouponGoodsServiceContact.presenter> implements CouponGoodsServiceContact.view {
    /**
     * Store id used for the category request and handed to every page; it is
     * WechatStoreIdUtil.INIT_SSTORE_ID_DATA when none was stored.
     */
    private int mSstore_id;
    /**
     * Holds the categories from the last successful request. initFragments and initFragmentsTitle
     * walk it in the same order, so page i and title i always match.
     */
    private List<ClassifyModel> mClassifyModels;

    public int getSstore_id() {
        return mSstore_id;
    }

    private String mUser_receive_coupon_id;

    /**
     * 初始化界面传递参数
     */
    public static CouponGoodsServiceFragment newInstance(String user_receive_coupon_id, int sstore_id) {
        // The store id is stored as an int and the coupon id as a string, under the same keys init
        // reads back.
        Bundle args = new Bundle();
        args.putString("user_receive_coupon_id", user_receive_coupon_id);
        args.putInt("sstore_id", sstore_id);
        CouponGoodsServiceFragment fragment = new CouponGoodsServiceFragment();
        fragment.setArguments(args);
        Log.i("FragmentStatePager", "CouponGoodsServiceFragment sstore_id =" + sstore_id);
        Log.i("FragmentStatePager", "CouponGoodsServiceFragment couponGoodsServiceFragment =" + fragment.toString());
        return fragment;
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
    public CouponGoodsServiceContact.presenter initPresenter() {
        return new CouponGoodsServicePresenter(this);
    }


    @Override
    protected PagerAdapter getPagerAdapter() {
        // The pages come from the current list, so list must be filled before the adapter is
        // created.
        return new ViewPagerStateAdapter(getChildFragmentManager(), list);
    }


    //tab默认选中的位置
    @Override
    protected int fistCurPage() {
        return 0;
    }

    @Override
    protected void init() {
        // Values are read through getSavedInstanceState() by the keys newInstance writes. A
        // missing store id falls back to INIT_SSTORE_ID_DATA, and a missing coupon id leaves null.
        mSstore_id = getSavedInstanceState().getInt("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        mUser_receive_coupon_id = getSavedInstanceState().getString("user_receive_coupon_id");
        Log.i("FragmentStatePager", "CouponGoodsServiceFragment mSstore_id =" + mSstore_id);
        Log.i("FragmentStatePager", "CouponGoodsServiceFragment couponGoodsServiceFragment =" + toString());
        // Tab and text settings are applied before super.init(), and tabLayout is touched only
        // after it.
        setTabMode(0);
        setItemShowType(3);
        setShowTypeheight(3);
        setSelectTextColor(R.color.red, R.color.text_gray_08);
        super.init();
        tabLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_gray));
        hideTitleBar();
    }

    /*初始化ViewPager显示的Fragment*/
    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        if (Arith.hasList(mClassifyModels)) {
            for (int i = 0; i < mClassifyModels.size(); i++) {
                // Each page gets the coupon id, its category id, the store id and its index i as
                // position.
                fragmentList.add(ServiceFragment.newInstance(mUser_receive_coupon_id, mClassifyModels.get(i).getCate_id(), getSstore_id(), i));
            }
        }
        return fragmentList;
    }

    @Override
    protected List<String> initFragmentsTitle() {
        List<String> fragmentList = new ArrayList<>();
        if (Arith.hasList(mClassifyModels)) {
            for (int i = 0; i < mClassifyModels.size(); i++) {
                fragmentList.add(mClassifyModels.get(i).getCate_name());
            }
        }
        return fragmentList;
    }


    @Override
    protected void firstLoad() {

    }

    @Override
    protected void loadData() {
        // The int store id is sent as text; for example, 15 becomes "15".
        presenter.getCouponGoodsServiceCateList(getSstore_id() + "", mUser_receive_coupon_id);
    }


    @Override
    public void unLogin() {
        LoginActivity.start(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getCouponGoodsServiceCateListSuccess(List<ClassifyModel> classifyModels) {
        mClassifyModels = classifyModels;
        // Arith.hasList chooses between the pages and the empty view. list and listTitle are
        // rebuilt before setFragment() so the new pages and titles are the ones shown.
        if (Arith.hasList(mClassifyModels)) {
            showContent();
            list = initFragments();
            listTitle = initFragmentsTitle();
            setFragment();
        } else {
            showEmpty();
        }
    }


    @Override
    protected void tabIndicator() {
        // Reflection reads the TabLayout field named slidingTabIndicator, the LinearLayout that
        // holds the tab views. The loop below is skipped when that value could not be read.
        Class c = tabLayout.getClass();
        Field field = null;
        try {
            field = c.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        LinearLayout linearLayout = null;
        try {
            linearLayout = (LinearLayout) field.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        for (int i = 0; linearLayout != null && i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            // Each tab gets 12dp padding on both sides, no minimum width, zero margins and a
            // wrap-content width, so its width follows its title.
            child.setPadding(DensityUtils.dp2px(mContext, 12), 0, DensityUtils.dp2px(mContext, 12), 0);
            child.setMinimumWidth(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            params.setMarginEnd(0);
            params.setMarginStart(0);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}

/*
 * Creates and caches one fragment per home tab in a static map keyed by the page constants 0 to 3.
 * createFragment returns the cached fragment if there is one, otherwise it builds one and stores
 * it. getHomePageFragment reads page 0, and only from a non-empty map. cleanFragmentMap drops the
 * map, so the next createFragment starts over with new instances.
 */
package com.bridevio.icar.mvp.utils;

import com.bridevio.icar.mvp.ui.fragment.MyFragment;
import com.bridevio.icar.mvp.ui.fragment.MyStoreFragment;
import com.bridevio.icar.mvp.ui.fragment.ShoppingCarFragment;
import com.bridevio.icar.mvp.ui.fragment.ShoppingMallFragment;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.welbetix.public_library.mvp.ui.activity.base.pages.FragmentDataModel;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe #fragment 工厂类
 */
public class FragmentFractoryUtil {
    /**
     * 我的门店
     */
    public final static int HOME_PAGE = 0;
    /**
     * 商城
     */
    public final static int HOME_SHOPPING_MALL = 1;
    /**
     * 购物车
     */
    public final static int HOME_SHOPPING_CAR = 2;
    /**
     * 我的
     */
    public final static int HOME_MY = 3;

    /**
     * Created lazily by createFragment and set to null by cleanFragmentMap.
     */
    private static Map<Integer, BaseFragment> sFragmentMap;//保存fragment对象
    /**
     * Holds only the fragment last looked up or built; createFragment returns it right away.
     */
    private static BaseFragment baseFragment;


    /**
     * 获取首页fragment
     */
    public static BaseFragment getHomePageFragment() {
        if (sFragmentMap != null && sFragmentMap.size() > 0) {
            return sFragmentMap.get(HOME_PAGE);
        }
        return null;
    }

    /**
     * 根据图层的位置获取图层统一管理
     */
    public static BaseFragment createFragment(int fragmentPage, FragmentDataModel fragmentDataModel) {

        if (sFragmentMap == null) {
            sFragmentMap = new HashMap<>();
        }
        //根据 fragment对应的位置 获取对应的fragment
        baseFragment = sFragmentMap.get(fragmentPage);
        if (baseFragment == null) {// 添加fragment 的位置和对象
            //根据图层位置 获取对应的fragment
            switch (fragmentPage) {
                case HOME_PAGE://主页
                    baseFragment = MyStoreFragment.newInstance(fragmentPage,fragmentDataModel);
                    break;
                case HOME_SHOPPING_MALL://商城
                    baseFragment = ShoppingMallFragment.newInstance(fragmentPage,fragmentDataModel);
                    break;
                case HOME_SHOPPING_CAR://购物车
                    // The cart tab takes only a boolean, not the page or the data model.
                    baseFragment = ShoppingCarFragment.newInstance(true);
                    break;
                case HOME_MY://我的
                    baseFragment = MyFragment.newInstance(fragmentPage,fragmentDataModel);
                    break;
            }
            //添加fragment对象
            sFragmentMap.put(fragmentPage, baseFragment);
        }
        return baseFragment;
    }

    /**
     * 清空添加的fragmnet对象
     */
    public static void cleanFragmentMap() {
        if (sFragmentMap != null) {
            sFragmentMap.clear();
            sFragmentMap = null;
        }
    }
}

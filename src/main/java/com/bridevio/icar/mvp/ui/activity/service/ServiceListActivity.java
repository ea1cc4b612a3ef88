/*
 * Shows a store's services as a tabbed pager with one ServiceFragment page per first-level
 * category. The launch intent supplies the store id and the first- and second-level category ids
 * to preselect. loadData asks the presenter for the category list, and getServiceCateListSuccess
 * builds the pages and titles from it and hands the list to the category popup. The fields
 * first_cate_id, second_cate_id and second_cate_id_for_position are shared state: the popup
 * callback and onPageSelected update them, and getSecondCateId reads them so that only one page
 * position receives the chosen second-level id. Tapping the search box opens ServiceSearchActivity
 * for the same store.
 */
package com.bridevio.icar.mvp.ui.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.ServiceCateContact;
import com.bridevio.icar.mvp.presenter.presenter.ServiceCatePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.other.UseHelpActivity;
import com.bridevio.icar.mvp.ui.fragment.ServiceFragment;
import com.bridevio.icar.mvp.ui.popup_window.ServiceCateListWindow;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.pages.BasePagesFragmentActivity;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPageOnPageSelected;
import com.welbetix.public_library.mvp.ui.activity.base.pages.ViewPagerStateAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BasePagesFragmentActivity<ServiceCateContact.presenter> implements ServiceCateContact.view, ViewPageOnPageSelected {
    private LinearLayout llContainerAll;
    private LinearLayout llContainer;
    private ImageView imgTitleExtensionBack;
    private ImageView ivTitleExtensionIcon;
    private ClearEditText etTitleExtensionContent;
    private LinearLayout llTitleExtensionClass;
    private ImageView ivTitleExtensionRight;
    private TextView tvTitleExtensionRight;
    private TextView tvTitleExtensionSearch;

    //是商家的第几个门店
    private int mSstore_id;

    /**
     * Puts the three ids under the same extra keys that initView reads; nothing is started when
     * FastClick.isFastClick() returns false.
     */
    public static void start(Context context,int first_cate_id, int second_cate_id, int sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent_login = new Intent(context, ServiceListActivity.class);
            intent_login.putExtra("first_cate_id", first_cate_id);
            intent_login.putExtra("second_cate_id", second_cate_id);
            intent_login.putExtra("sstore_id", sstore_id);
            context.startActivity(intent_login);
        }
    }

    private int first_cate_id = WechatStoreIdUtil.INIT_FIRST_ID_DATA;//选中一级分类
    private int second_cate_id = WechatStoreIdUtil.INIT_SECOND_ID_DATA;//选中二级分类
    /**
     * Index of the page that second_cate_id applies to; getSecondCateId gives the second-level id
     * only to this position.
     */
    private int second_cate_id_for_position = 0;//选中二级分类所在页

    /**
     * Null until the category request succeeds; its order fixes the page order, the tab titles and
     * the indexes used by onPageSelected and the popup callback.
     */
    private List<ClassifyModel> mServiceClassifyList;
    private ServiceCateListWindow mServiceCateListWindow;

    @Override
    public ServiceCateContact.presenter initPresenter() {
        return new ServiceCatePresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "服务列表";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_viewpager_tab_wihte_title_service;
    }

    @Override
    protected void initView() {
        // The ids are read before the base setup runs, so they are already in place when the
        // category list arrives and firstCurPage looks up the start page.
        first_cate_id = getIntent().getIntExtra("first_cate_id", WechatStoreIdUtil.INIT_FIRST_ID_DATA);
        second_cate_id = getIntent().getIntExtra("second_cate_id", WechatStoreIdUtil.INIT_SECOND_ID_DATA);
        mSstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        llContainerAll = findViewById(R.id.ll_container_all);
        // The tab look is configured before super.initView(), and the title-bar views are used
        // only after it.
        setItemShowType(3);
        setTabMode(TabLayout.MODE_SCROLLABLE);
        setSelectTextColor(R.color.red, R.color.text_gray_08);
        setShowTypeheight(3);
        super.initView();
        tv_base_title_right.setVisibility(View.VISIBLE);
        tv_base_title_right.setText("如何使用");
        fl_base_title_right.setOnClickListener(this);
        tabLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_gray));

        initViewExtensionGoods();

        // Registers onPageSelected so that swiping keeps first_cate_id and the popup's selection
        // in step with the visible page.
        setViewPageOnPageSelected(this);

        mServiceCateListWindow = new ServiceCateListWindow(this);
        // When a category is chosen in the popup, the page whose cate_id equals firstId is looked
        // up; if no page matches, nothing changes.
        mServiceCateListWindow.setServiceCateListListener(new ServiceCateListWindow.ServiceCateListListener() {
            @Override
            public void selectSecondCate(int firstId, int secondId) {
                if (Arith.hasList(mServiceClassifyList)) {
                    for (int i = 0; i < mServiceClassifyList.size(); i++) {
                        if (mServiceClassifyList.get(i).getCate_id() == firstId) {
                            setFirst_cate_id(firstId);
                            setSecond_cate_id(secondId, i);
                            // Moving the pager to the page already shown selects nothing new, so
                            // in that case that page's ServiceFragment is refreshed directly;
                            // otherwise the pager moves to the matching page.
                            if (viewPager.getCurrentItem() == i) {
                                if (list.get(i) instanceof ServiceFragment) {
                                    ServiceFragment fragment = (ServiceFragment) list.get(i);
                                    fragment.onRefresh();
                                }
                            } else {
                                viewPager.setCurrentItem(i);
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Guarded because the popup is only created partway through initView.
        if (null != mServiceCateListWindow) {
            mServiceCateListWindow.onDestroy();
        }

        super.onDestroy();
    }
    @Override
    protected PagerAdapter getPagerAdapter() {
        // Built from the list field that getServiceCateListSuccess replaces once the categories
        // arrive.
        return new ViewPagerStateAdapter(getSupportFragmentManager(), list);
    }

    /**
     * Wires the search-style title bar: the back arrow and the search button are hidden, the
     * category selector is shown, and both the field and its container open the search screen.
     */
    void initViewExtensionGoods() {
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        imgTitleExtensionBack = (ImageView) findViewById(R.id.img_title_extension_back);
        ivTitleExtensionIcon = (ImageView) findViewById(R.id.iv_title_extension_icon);
        etTitleExtensionContent = (ClearEditText) findViewById(R.id.et_title_extension_content);
        llTitleExtensionClass = (LinearLayout) findViewById(R.id.ll_title_extension_class);
        ivTitleExtensionRight = (ImageView) findViewById(R.id.iv_title_extension_right);
        tvTitleExtensionRight = (TextView) findViewById(R.id.tv_title_extension_right);
        tvTitleExtensionSearch = (TextView) findViewById(R.id.tv_title_extension_search);


        imgTitleExtensionBack.setOnClickListener(this);
        imgTitleExtensionBack.setVisibility(View.GONE);
        etTitleExtensionContent.setHint("请输入服务名称");
        // Not focusable, so a tap acts like a button that opens ServiceSearchActivity instead of
        // taking typed input.
        etTitleExtensionContent.setFocusable(false);
        etTitleExtensionContent.setOnClickListener(this);
        llTitleExtensionClass.setVisibility(View.VISIBLE);
        llTitleExtensionClass.setOnClickListener(this);
        llContainer.setOnClickListener(this);
        tvTitleExtensionSearch.setVisibility(View.GONE);
        tvTitleExtensionSearch.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.getServiceCateList("" + mSstore_id);
    }

    /**
     * Creates one ServiceFragment per category, given its cate_id, the store id and its index; the
     * result is an empty list while no categories are loaded.
     */
    @Override
    protected List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        if (Arith.hasList(mServiceClassifyList)) {
            for (int i = 0; i < mServiceClassifyList.size(); i++) {
                list.add(ServiceFragment.newInstance(mServiceClassifyList.get(i).getCate_id(), mSstore_id, i));
            }
        }
        return list;
    }

    @Override
    protected List<String> initFragmentsTitle() {
        List<String> fragmentsTitle = new ArrayList<>();
        if (Arith.hasList(mServiceClassifyList)) {
            for (int i = 0; i < mServiceClassifyList.size(); i++) {
                fragmentsTitle.add(mServiceClassifyList.get(i).getCate_name());
            }
        }
        return fragmentsTitle;
    }

    /**
     * The start page is the index whose cate_id equals first_cate_id, or 0 if none does; for
     * example, cate ids [5, 8, 11] with first_cate_id 8 give page 1.
     */
    @Override
    protected int firstCurPage() {
        if (Arith.hasList(mServiceClassifyList)) {
            for (int i = 0; i < mServiceClassifyList.size(); i++) {
                if (mServiceClassifyList.get(i).getCate_id() == first_cate_id) {
                    return i;
                }
            }
        }
        return 0;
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
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * The help screen is opened with 2; the search field and its container both open the search
     * screen for the same store.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_base_title_right:
                UseHelpActivity.start(mContext, 2);
                break;
            case R.id.ll_title_extension_class:
                showServiceCateListWindow();
                break;
            case R.id.et_title_extension_content:
            case R.id.ll_container:
                ServiceSearchActivity.start(mContext, mSstore_id);
                break;

        }
    }

    private void showServiceCateListWindow() {
        mServiceCateListWindow.show(getWindow().getDecorView());
    }

    /**
     * Called by the presenter with the store's categories. It hides the skeleton, then either
     * builds the pages or shows the empty state.
     */
    @Override
    public void getServiceCateListSuccess(List<ClassifyModel> classifyList) {
        hideSkeletonScreen();
        mServiceClassifyList = classifyList;

        if (Arith.hasList(classifyList)) {
            // k counts the categories passed before a match, so it reaches the list size only when
            // no cate_id equals first_cate_id. With ids [5, 8, 11] and first_cate_id 8, the loop
            // stops at i = 1 with k = 1; with first_cate_id 9, it ends with k = 3.
            int k = 0;
            for (int i = 0; i < mServiceClassifyList.size(); i++) {
                if (mServiceClassifyList.get(i).getCate_id() == first_cate_id) {
                    second_cate_id_for_position = i;
                    break;
                }
                k++;
            }


            showContent();

            // Pages and titles are rebuilt from the new list before setFragment is called.
            list = initFragments();

            listTitle = initFragmentsTitle();

            // 未找到传入的一级分类时回退到第一个分类并提示
            if (k == mServiceClassifyList.size()) {
                second_cate_id_for_position = 0;
                first_cate_id = mServiceClassifyList.get(0).getCate_id();
                second_cate_id = 0;
                new DialogBuilder(mContext).message("没有找到该服务分类!")
                        .sureText("确定").setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFragment();
                        mServiceCateListWindow.setOneServiceClassifyList(mServiceClassifyList);

                    }
                }).build().show();
                return;
            }
            setFragment();

            mServiceCateListWindow.setOneServiceClassifyList(mServiceClassifyList);
        } else {
            // An empty or null list shows the empty state and leaves the pager without pages.
            showEmpty();
        }


    }

    public void setFirst_cate_id(int first_cate_id) {
        this.first_cate_id = first_cate_id;
    }

    /**
     * Stores the second-level id together with the page position it applies to.
     */
    public void setSecond_cate_id(int second_cate_id, int positon) {
        this.second_cate_id_for_position = positon;
        this.second_cate_id = second_cate_id;
    }

    /**
     * Other positions get INIT_SECOND_ID_DATA, so a second-level choice only affects its own
     * category's page. For example, with position 2 and second id 40, page 2 gets "40" and page 0
     * gets the default.
     */
    public String getSecondCateId(int postiton) {
        if (postiton == second_cate_id_for_position) {
            return second_cate_id + "";
        } else {
            return WechatStoreIdUtil.INIT_SECOND_ID_DATA + "";
        }
    }

    /**
     * The position indexes mServiceClassifyList directly, because the pages were built from it in
     * the same order.
     */
    @Override
    public void onPageSelected(int postition) {
        mServiceCateListWindow.setFirst_cate_id(mServiceClassifyList.get(postition).getCate_id());
        setFirst_cate_id(mServiceClassifyList.get(postition).getCate_id());
    }

    /**
     * Reaches TabLayout's private slidingTabIndicator field by reflection to get the row holding
     * the tab views. Each tab then gets 12dp side padding, no minimum width, wrap-content width
     * and no margins, so tabs size to their titles.
     */
    @Override
    protected void tabIndicator() {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The loop is skipped when the field value could not be read.
        for (int i = 0; ll_tab != null && i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(DensityUtils.dp2px(mContext, 12.0F), 0, DensityUtils.dp2px(mContext, 12.0F), 0);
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

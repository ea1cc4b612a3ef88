/*
 * Shows a distributor's customers. A header holds sales-performance figures, sort controls and two
 * tabs, bound and expired, above a paged customer list. A title-bar popup picks platform or store
 * customers. Startup first requests the customer types, and loadData does nothing until that model
 * arrives; its success sets the store id and triggers a refresh. A refresh requests both
 * performance and the client list, and setTabLayout needs both results to label the tabs. Tab
 * switches, sort taps and store changes clear the list, reset paging and reload with the shared
 * fields customers_type, sort_rule, sort_type and mSstore_id as request parameters.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CustomerTypeModel;
import com.bridevio.icar.mvp.data.bean.MyCustomerModel;
import com.bridevio.icar.mvp.presenter.contact.MyCustomerContact;
import com.bridevio.icar.mvp.presenter.presenter.MyCustomerPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.distribution_mall.DistributionMallActivity;
import com.bridevio.icar.mvp.ui.adapter.MyCustomerAdapter;
import com.bridevio.icar.mvp.ui.popup_window.CustomerTypeWindow;
import com.bridevio.icar.mvp.utils.TabLayoutUtil;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.LoadingLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * 我的客户
 */
public class MyCustomerActivity extends BaseRecyclerActivity<MyCustomerContact.presenter> implements View.OnClickListener,
        MyCustomerContact.view {
    /**
     * Set when the title button is tapped before customer types have loaded, so the next type
     * result opens the popup.
     */
    private boolean isGetCustomerTypeFail = false;
    public final static int SSTORE_ID_INIT = 0;
    private LoadingLayout mLoadingLayout;
    private SkeletonScreen skeletonScreen;
    private MyCustomerAdapter mMyCustomerAdapter;
    private CommonPopupWindow mCustomerTypePopupWindow;
    private CustomerTypeModel mCustomerTypeModel;
    /**
     * Stays null until the first list result; that null check lets the tab indicator be applied
     * only once.
     */
    MyCustomerModel mMyCustomerModel;
    MyCustomerModel.MyAchievements mMyAchievements;
    /**
     * Store filter sent as a string to both the performance and list requests. When the user is
     * not a platform customer, the type result sets it to the first store.
     */
    private int mSstore_id = 0;
    private int customers_type = 0;// 客户类型：0=已绑定，1=已失效
    private String sort_rule = "0"; //	排序类型：0=绑定时间，1=客户消费，2=订单数量
    private String sort_type = "";// 排序方式：0或1，按绑定时间排序时为空
    /**
     * Direction for the spending sort, 0 or 1, sent as sort_type; flipped only by a repeated tap
     * on the same sort.
     */
    private int consumptionArrow = 0;
    /**
     * Direction for the order-count sort, 0 or 1, handled the same way as consumptionArrow.
     */
    private int arderArrow = 0;

    //Find
    private TextView tvExtensionNumber;
    private TextView tvTotalCommission;
    private TextView tvToBeSettled;
    private TextView tvTotalConsumption;
    private TextView tvExtensionOrderNumber;
    private TextView tvBindingTime;
    private LinearLayout llConsumption;
    private TextView tvConsumption;
    private ImageView imgConsumption;
    private LinearLayout llOrder;
    private TextView tvOrder;
    private ImageView imgOrder;
    private TabLayout tabCustomerState;
    private LinearLayout mLaNoData;
    private ImageView mIvOnDataIcon;
    private TextView mTvNoDataName;
    private TextView tvAddData;

    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, MyCustomerActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_customer;
    }

    @Override
    public MyCustomerContact.presenter initRecyclerPresenter() {
        return new MyCustomerPresenter(this);
    }

    /**
     * The header is built here, and it creates the header views and listeners that the callbacks
     * and setScreen use later.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mMyCustomerAdapter = new MyCustomerAdapter();
        mMyCustomerAdapter.addHeaderView(getGoodsListHeadView());
        return mMyCustomerAdapter;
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
    protected String getTitleText() {
        return "我的客户";
    }

    @Override
    public void initCustomTitleView(View custom_title_view) {

    }

    @Override
    protected void initView() {
        super.initView();
        setShowListNull(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        showViewSkeleton();

        //初始化顶部数据
        ll_base_title_right_txt_img.setVisibility(View.VISIBLE);
        tv_base_title_right_group_left.setText("客户类型");
        img_base_title_right_group_right.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.icon_down_arrow));
        fl_base_title_right.setOnClickListener(this);

        // First request of the startup chain; until its result arrives, loadData and getListData
        // send nothing.
        getCustomerType();
    }

    @Override
    protected void loadData() {
        // Performance is fetched only on refresh, so load-more passes request just the next list
        // page.
        if (mCustomerTypeModel != null) {
            if (isRefresh()) {
                recyclerPresenter.distributionGetPerformancePresenter("0", "" + mSstore_id);
            }
            getListData();
        }
    }

    private void getCustomerType() {
        recyclerPresenter.distributionGetCustomerTypePresenter();
    }

    private void getListData() {
        if (mCustomerTypeModel != null) {
            // Parameters are the tab index, the sort rule, the sort direction, the store id and
            // the base class's paging values.
            recyclerPresenter.distributionGetClientListPresenter("" + customers_type, sort_rule, sort_type, "" + mSstore_id, pageNo,
                    pageSize);
        }
    }

    /**
     * 我的客户--销售业绩  数据刷新
     */
    private void setupdateUi() {
        // Called only after mMyAchievements has been assigned by the performance callback.
        ViewSetTextUtils.setTextViewText(tvExtensionNumber, mMyAchievements.getPeople_number() + "");
        ViewSetTextUtils.setTextViewText(tvTotalCommission, mMyAchievements.getTotal_award());
        // The pending-settlement amount is shown inside full-width brackets after the total
        // commission.
        ViewSetTextUtils.setTextViewText(tvToBeSettled, "（含待结算" + mMyAchievements.getWait_account_award() + "）");
        ViewSetTextUtils.setTextViewText(tvTotalConsumption, mMyAchievements.getTotal_expense() + "");
        ViewSetTextUtils.setTextViewText(tvExtensionOrderNumber, mMyAchievements.getOrder_number() + "");
    }

    private void showViewSkeleton() {
        skeletonScreen = Skeleton.bind(mLoadingLayout)
                .load(R.layout.item_team)//加载
                .duration(1000)
                .shimmer(false)//是否显示动画
                .color(R.color.shimmer_color)
                .angle(0)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_data:
                DistributionMallActivity.start(mContext);
                break;
            case R.id.fl_base_title_right:
                // If the types are still missing, for example because the first request failed,
                // this retries and flags the popup to open on success.
                if (mCustomerTypeModel == null) {
                    isGetCustomerTypeFail = true;
                    getCustomerType();
                } else {
                    showWindow();
                }
                break;
            case R.id.tv_binding_time:
                setScreen(0);
                break;
            case R.id.ll_consumption:
                setScreen(1);
                break;
            case R.id.ll_order:
                setScreen(2);
                break;
        }
    }

    /**
     * 显示客户类型popup
     */
    private void showWindow() {
        // The popup is rebuilt on every tap, with the current store id passed in as the selection.
        mCustomerTypePopupWindow = new CustomerTypeWindow(MyCustomerActivity.this)
                .setCustomerTypeModel(mCustomerTypeModel)
                .setStrPlatformCustomer("平台客户")
                .setStrStoreName("门店客户")
                .setSstore_id(mSstore_id)
                .setCustomerTypeListener(new CustomerTypeWindow.CustomerTypeListener() {
                    @Override
                    public void selectStoreId(int sstore_id) {
                        // Only a different store triggers a refresh. That refresh goes through
                        // loadData as a refresh, so performance is fetched again for the new
                        // store.
                        if (mSstore_id != sstore_id) {
                            //需要刷新
                            mSstore_id = sstore_id;
                            autoRefreshNoAnimation();
                        }
                    }

                    @Override
                    public void windowClose() {
                        img_base_title_right_group_right.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                                R.mipmap.icon_down_arrow));
                    }
                })
                .build();
        // The arrow turns up while the popup is open; the windowClose callback turns it back down.
        mCustomerTypePopupWindow.showAsDropDown(rl_base_title_all, 0,
                1, Gravity.BOTTOM);
        img_base_title_right_group_right.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.mipmap.icon_up_arrow));
    }

    /**
     * 排序：0=绑定时间，1=客户消费，2=订单数量
     */
    private void setScreen(int type) {
        // Each case clears the current items and resets pageNo to Contants.PAGE before requesting,
        // so the new order is not appended to the old pages.
        switch (type) {
            case 0:
                sort_rule = "0";
                tvBindingTime.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tvConsumption.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                // Sorting by binding time always sends an empty direction.
                sort_type = "";
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
                break;
            case 1:
                tvBindingTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvConsumption.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                // The arrow toggle runs before sort_rule is set to "1". A tap coming from another
                // sort keeps the stored direction, and only repeat taps flip it. Example: rule "0"
                // with consumptionArrow 0 sends sort_type "0"; a second tap flips it to 1 and
                // sends "1".
                setConsumptionTriangle();
                sort_type = consumptionArrow + "";
                sort_rule = "1";
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
                break;
            case 2:
                tvBindingTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvConsumption.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                // Same order as the spending case: the toggle checks the previous rule before
                // sort_rule becomes "2".
                setOrderTriangle();
                sort_type = arderArrow + "";
                sort_rule = "2";
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
                break;
        }
    }

    /**
     * 消费金额 切换
     */
    private void setConsumptionTriangle() {
        // Depends on sort_rule still holding the rule from before this tap.
        if (TextUtils.equals(sort_rule, "1")) {
            if (consumptionArrow == 0) {
                consumptionArrow = 1;
                imgConsumption.setImageResource(R.mipmap.icon_sort_triangle_top);
            } else {
                consumptionArrow = 0;
                imgConsumption.setImageResource(R.mipmap.icon_sort_triangle_bottom);
            }
        }
    }

    /**
     * 订单数量 切换
     */
    private void setOrderTriangle() {
        if (TextUtils.equals(sort_rule, "2")) {
            if (arderArrow == 0) {
                arderArrow = 1;
                imgOrder.setImageResource(R.mipmap.icon_sort_triangle_top);
            } else {
                arderArrow = 0;
                imgOrder.setImageResource(R.mipmap.icon_sort_triangle_bottom);
            }
        }
    }


    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionGetClientListSuccess(MyCustomerModel myCustomerModel) {
        // Whichever result arrives first hides the skeleton.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        // Applies the tab indicator only on the first list result.
        if (mMyCustomerModel == null) {
            TabLayoutUtil.setIndicator(tabCustomerState);
        }
        mMyCustomerModel = myCustomerModel;
        setRefreshLoadData(myCustomerModel.getList());

        // Checks the merged list, not just this page, so a later empty page does not bring the
        // empty state back.
        if (getListAll().size() > 0) {
            mLaNoData.setVisibility(View.GONE);
        } else {
            mLaNoData.setVisibility(View.VISIBLE);
        }

        setTabLayout();
    }

    @Override
    public void distributionGetPerformanceSuccess(MyCustomerModel.MyAchievements myAchievements) {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        mMyAchievements = myAchievements;
        setupdateUi();
        setTabLayout();
    }

    @Override
    public void distributionGetCustomerTypeSuccess(CustomerTypeModel customerTypeModel) {
        // For non-platform customers with at least one store, the first store becomes the filter.
        // Otherwise mSstore_id keeps its current value, which is 0 at startup.
        mCustomerTypeModel = customerTypeModel;

        if (mCustomerTypeModel.getIs_platform_customer() == 0) {
            if (Arith.hasList(mCustomerTypeModel.getStore_customer_list())) {
                mSstore_id = mCustomerTypeModel.getStore_customer_list().get(0).getSstore_id();
            }
        }
        // With the type model now set, this refresh passes loadData's guard and sends the first
        // real requests.
        autoRefreshNoAnimation();

        // Opens the popup the user asked for while the types were loading, then clears the flag.
        if (isGetCustomerTypeFail) {
            isGetCustomerTypeFail = false;
            showWindow();
        }
    }

    @Override
    public void distributionGetCustomerTypeFail() {

    }

    /**
     * 获取 头布局
     */
    private View getGoodsListHeadView() {
        // Inflated with no parent because the adapter attaches it as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.item_head_my_customer, null);
        tvExtensionNumber = view.findViewById(R.id.tv_extension_number);
        tvTotalCommission = view.findViewById(R.id.tv_total_commission);
        tvToBeSettled = view.findViewById(R.id.tv_to_be_settled);
        tvTotalConsumption = view.findViewById(R.id.tv_total_consumption);
        tvExtensionOrderNumber = view.findViewById(R.id.tv_extension_order_number);
        tvBindingTime = view.findViewById(R.id.tv_binding_time);
        tvBindingTime.setOnClickListener(this);
        llConsumption = view.findViewById(R.id.ll_consumption);
        llConsumption.setOnClickListener(this);
        tvConsumption = view.findViewById(R.id.tv_consumption);
        imgConsumption = view.findViewById(R.id.img_consumption);
        llOrder = view.findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        tvOrder = view.findViewById(R.id.tv_order);
        imgOrder = view.findViewById(R.id.img_order);
        tabCustomerState = view.findViewById(R.id.tab_customer_state);
        // The tab position becomes customers_type: 0 is bound and 1 is expired. Adding the first
        // tab below selects it and calls this listener. That early call sends nothing, because
        // getListData checks for the type model.
        tabCustomerState.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                customers_type = tab.getPosition();
                getListAll().clear();
                pageNo = Contants.PAGE;
                getListData();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        tabCustomerState.addTab(tabCustomerState.newTab().setText("已绑定"));//0
        tabCustomerState.addTab(tabCustomerState.newTab().setText("已失效"));//1
        mLaNoData = view.findViewById(R.id.la_no_data);
        mIvOnDataIcon = view.findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = view.findViewById(R.id.tv_no_data_name);
        ViewSetTextUtils.setTextViewText(mTvNoDataName, "没有相关的客户记录哦~");
        mLoadingLayout = view.findViewById(R.id.loadingLayout);
        tvAddData = view.findViewById(R.id.tv_add_data);
        tvAddData.setText("马上推广");
        tvAddData.setOnClickListener(this);
        // The promote button is hidden when distribution_status is 0, which includes
        // non-distribution users.
        if (getDistributionStatus() == 0) {
            tvAddData.setVisibility(View.GONE);
        } else {
            tvAddData.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvAddData.getLayoutParams();
        // Sets the button to half the screen width and 44dp tall.
        param.width = ScreenUtils.getScreenWidth(mContext) / 2;
        param.height = DensityUtils.dp2px(mContext, 44);
        return view;
    }

    /**
     * distribution_status	int	分销商入驻状态
     */
    private int getDistributionStatus() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getDistribution_status();
        }
        return 0;
    }

    /**
     * 设置Tab数据
     */
    private void setTabLayout() {
        // Waits until both the performance and list results are present.
        if (mMyAchievements != null && mMyCustomerModel != null) {
            // total_count belongs to the tab being shown, and the other tab gets people_number
            // minus it. Example: people_number 10 and total_count 7 on the bound tab label the
            // tabs bound 7 and expired 3.
            if (customers_type == 0) {
                //Tab 已绑定（3755）
                tabCustomerState.getTabAt(0).setText("已绑定（" + mMyCustomerModel.getTotal_count() + "）");
                //Tab 已失效（3755）
                int invalid = mMyAchievements.getPeople_number() - mMyCustomerModel.getTotal_count();
                tabCustomerState.getTabAt(1).setText("已失效（" + invalid + "）");
            } else {
                //Tab 已绑定（3755）
                int binding = mMyAchievements.getPeople_number() - mMyCustomerModel.getTotal_count();
                tabCustomerState.getTabAt(0).setText("已绑定（" + binding + "）");
                //Tab 已失效（3755）
                tabCustomerState.getTabAt(1).setText("已失效（" + mMyCustomerModel.getTotal_count() + "）");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup if one was created, so its window does not outlive the activity.
        if (mCustomerTypePopupWindow != null) mCustomerTypePopupWindow.dismiss();
        super.onDestroy();
    }
}

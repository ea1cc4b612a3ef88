/*
 * Shows the user's distribution orders as a paged list filtered along two axes: own versus team
 * orders, picked with two toggle buttons, and settlement state, picked with a three-tab TabLayout.
 * Both filters live in fields. loadData reads those fields on every request, so any change clears
 * the list, resets pageNo and calls loadData again. The presenter answers through
 * distributionOrderGetOrderListSuccess, which hides the skeleton screen, passes the rows to the
 * base class and switches between the list and an empty-state panel. For users whose distribution
 * status is 0, the empty state hides its promote button, which otherwise opens the distribution
 * mall.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.OrderCoreModel;
import com.bridevio.icar.mvp.presenter.contact.OrderCoreContact;
import com.bridevio.icar.mvp.presenter.presenter.OrderCorePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.distribution_mall.DistributionMallActivity;
import com.bridevio.icar.mvp.ui.adapter.OrderCoreAdapter;
import com.bridevio.icar.mvp.utils.TabLayoutUtil;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.LoadingLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 订单中心
 */
public class OrderCoreActivity extends BaseRecyclerActivity<OrderCoreContact.presenter>
        implements View.OnClickListener, OrderCoreContact.view {

    private TabLayout tabLayout;
    private OrderCoreAdapter mOrderCoreAdapter;
    private LoadingLayout mLoadingLayout;
    private LinearLayout mLlLoadingLayout;
    private TextView tvAutonomyExtension;
    private TextView tvTeamExtension;

    private LinearLayout mLaNoData;
    private ImageView mIvOnDataIcon;
    private TextView mTvNoDataName;

    private TextView tvAddData;

    /**
     * 0 全部   1 待结算   2 已结算
     */
    private int tabLayoutPostision = 0;
    //0  自有订单  1 团队订单
    private String order_type = "0";

    /**
     * The activity is launched only when FastClick.isFastClick() returns true. The postision extra
     * picks the tab selected at startup and must be 0, 1 or 2, one for each tab added in initView.
     */
    public static void start(Context context, int postision) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, OrderCoreActivity.class);
            intent.putExtra("postision", postision);
            context.startActivity(intent);
        }
    }

    @Override
    public OrderCoreContact.presenter initRecyclerPresenter() {
        return new OrderCorePresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mOrderCoreAdapter = new OrderCoreAdapter();
        return mOrderCoreAdapter;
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
    public void initCustomTitleView(View titleView) {

    }

    @Override
    protected String getTitleText() {
        return "订单中心";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_core;
    }

    @Override
    protected void loadData() {
        // Sends the current order_type, the state string mapped from the selected tab, and the
        // base class's pageNo and pageSize. Every reload path funnels through here, so changing a
        // field before calling it is enough to change the query.
        recyclerPresenter.distributionOrderGetOrderListPresenter(order_type, setState(tabLayoutPostision), pageNo, pageSize);
    }

    @Override
    protected void initView() {
        super.initView();
        setShowListNull(false);
        // Read before the tabs are built, so the select call below can use it.
        tabLayoutPostision = getIntent().getIntExtra("postision", 0);

        mLlLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
        tvAutonomyExtension = (TextView) findViewById(R.id.tv_autonomy_extension);
        tvAutonomyExtension.setOnClickListener(this);
        tvTeamExtension = (TextView) findViewById(R.id.tv_team_extension);
        tvTeamExtension.setOnClickListener(this);


        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("待结算"));
        tabLayout.addTab(tabLayout.newTab().setText("已结算"));

        // This select runs before the listener is attached, so it does not trigger onTabSelected.
        // The first load therefore comes only from the base class's own loadData call, not from
        // this selection.
        tabLayout.getTabAt(tabLayoutPostision).select();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the new tab index so that loadData, via setState, sends the matching
                // state filter.
                tabLayoutPostision = tab.getPosition();
                //每次加载第一页数据的时候 都需要清空
                getListAll().clear();
                // Resetting the page along with clearing the list makes paging start over under
                // the new filter.
                pageNo = Contants.PAGE;
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Queued with post so the indicator adjustment runs after the current UI-thread work, once
        // the tabs have been added to the view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setIndicator(tabLayout);
            }
        });

        mLaNoData = (LinearLayout) findViewById(R.id.la_no_data);
        mIvOnDataIcon = (ImageView) findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = (TextView) findViewById(R.id.tv_no_data_name);
        // This text belongs to the empty-state panel that distributionOrderGetOrderListSuccess
        // shows when the list is empty.
        ViewSetTextUtils.setTextViewText(mTvNoDataName, "还没有相关分销订单，加油哦~");

        mLoadingLayout = findViewById(R.id.loadingLayout);

        tvAddData = (TextView) findViewById(R.id.tv_add_data);
        tvAddData.setText("马上推广");
        tvAddData.setOnClickListener(this);

        // Because getDistributionStatus falls back to 0 for non-distributors, they never see the
        // promote button either.
        if (getDistributionStatus() == 0) {
            //分销商状态为0时隐藏推广按钮
            tvAddData.setVisibility(View.GONE);
        } else {
            tvAddData.setVisibility(View.VISIBLE);
        }
        // The button is sized to half the screen width and 44dp high. The existing LayoutParams
        // object is changed in place during initView, before the first layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvAddData.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext) / 2;
        params.height = DensityUtils.dp2px(mContext, 44);

        // The skeleton placeholder uses the order item layout and stays until hideSkeletonScreen
        // runs in the success callback.
        initViewSkeletonScreen(mLlLoadingLayout, R.layout.item_branch_sell_order_core);
    }

    /**
     * Returns the stored distribution_status only when UserServiceUtil.isDistribution() is true,
     * and 0 otherwise.
     */
    private int getDistributionStatus() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getDistribution_status();
        }
        return 0;
    }

    /**
     * Maps a tab index to the state string for the request: 0 gives an empty string, 1 gives "0"
     * and 2 gives "1". Any other index also gives "0". For example, the 待结算 tab (index 1) sends
     * "0".
     */
    private String setState(int type) {
        switch (type) {
            case 0:
                return "";
            case 1:
                return "0";
            case 2:
                return "1";
        }
        return "0";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_autonomy_extension:
                //自有推广
                order_type = "0";
                // The tapped button gets the white red-outlined drawable with red text, and the
                // other button gets the solid red drawable with white text. The team branch
                // applies the reverse pairing.
                tvAutonomyExtension.setBackground(getResources().getDrawable(R.drawable.rectangle_white_red_line_radius_20dp));
                tvAutonomyExtension.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tvTeamExtension.setBackground(getResources().getDrawable(R.drawable.rectangle_red_no_line_radius_20dp));
                tvTeamExtension.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                //每次加载第一页数据的时候 都需要清空
                getListAll().clear();
                pageNo = Contants.PAGE;
                loadData();
                break;
            case R.id.tv_team_extension:
                //团队推广
                order_type = "1";
                tvAutonomyExtension.setBackground(getResources().getDrawable(R.drawable.rectangle_red_no_line_radius_20dp));
                tvAutonomyExtension.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvTeamExtension.setBackground(getResources().getDrawable(R.drawable.rectangle_white_red_line_radius_20dp));
                tvTeamExtension.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                //每次加载第一页数据的时候 都需要清空
                getListAll().clear();
                pageNo = Contants.PAGE;
                loadData();
                break;
            case R.id.tv_add_data:
                //去推广
                DistributionMallActivity.start(mContext);
                break;

        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionOrderGetOrderListSuccess(List<OrderCoreModel> orderCoreModels) {
        // The empty-state decision uses the full accumulated list from getListAll, not just the
        // page just received, and is made after setRefreshLoadData has processed the new rows.
        hideSkeletonScreen();
        setRefreshLoadData(orderCoreModels);
        if (getListAll().size() > 0) {
            mLaNoData.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLaNoData.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
        }
    }
}

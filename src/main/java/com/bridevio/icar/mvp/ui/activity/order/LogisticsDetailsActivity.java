/*
 * Shows the shipment tracking for one mall order. start puts the order id into the intent,
 * initView reads it back and sets up the pull-to-refresh layout and the list, and loadData asks
 * the presenter for that order's logistics. The presenter answers through
 * getOrderLogisticsSuccess, which ends the refresh animation, stores the model and calls setData.
 * setData fills the header text views and replaces the adapter's rows with the tracking entries.
 * Each pull-to-refresh calls loadData again, so every successful answer overwrites the header and
 * the list, while unLogin opens the login page instead.
 */
package com.bridevio.icar.mvp.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.LogisticsModel;
import com.bridevio.icar.mvp.presenter.contact.LogisticsDetailsContact;
import com.bridevio.icar.mvp.presenter.presenter.LogisticsDetailsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.LogisticsDetailsAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.example.mvplibrary.view.easy_refresh_layout.LoadModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 物流详情页面
 * 根据传id
 */

public class LogisticsDetailsActivity extends BaseActivity<LogisticsDetailsContact.presenter> implements LogisticsDetailsContact.view {
    private String mall_order_id = ""; //商城订单id
    /**
     * Built in a field initializer from this activity and handed to the list adapter when the list
     * is created.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);

    public static void start(Context context, String mall_order_id) {
        // The activity is launched only when FastClick.isFastClick() returns true; otherwise the
        // call does nothing.
        if (FastClick.isFastClick()) {
            Intent in = new Intent(context, LogisticsDetailsActivity.class);
            in.putExtra("mall_order_id", mall_order_id);
            context.startActivity(in);
        }
    }

    @Override
    public LogisticsDetailsContact.presenter initPresenter() {
        return new LogisticsDetailsPresenter(this);
    }


    @Override
    protected String getTitleText() {
        return "物流详情";
    }

    @Override
    protected void initView() {
        // If the extra is absent, getStringExtra gives null, which replaces the empty default and
        // is then passed to the presenter by loadData.
        mall_order_id = getIntent().getStringExtra("mall_order_id");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        // Both views must be found before initEasyRefreshLayout and setRecyclerView run, because
        // those methods use the fields directly.
        mEasyRefreshLayout = findViewById(R.id.easyRefreshLayout);
        mRvBaseRecycler = findViewById(R.id.rv_base_recycler);

        initEasyRefreshLayout();
        setRecyclerView();
    }

    @Override
    protected void loadData() {
        // Called for the first load and again from the refresh listener; the result comes back
        // through getOrderLogisticsSuccess.
        presenter.getOrderLogistics(mall_order_id);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_logistics_details;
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
    public void onClick(View v) {

    }

    private EasyRefreshLayout mEasyRefreshLayout; //刷新
    private TextView mTvHeadLogisticsSend; // 配送方式：物流
    private TextView mTvHeadLogisticsNo; //物流公司代号
    private TextView mTvHeadLogisticsCompany; //物流公司
    private TextView mTvHeadLogisticsSendNo; //物流单号
    private RecyclerView mRvBaseRecycler;

    private LogisticsDetailsAdapter mLogisticsDetailsAdapter;
    private LogisticsModel mLogisticsModel;


    private void setRecyclerView() {
        mRvBaseRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLogisticsDetailsAdapter = new LogisticsDetailsAdapter(this, rxPermissions);
        mRvBaseRecycler.setAdapter(mLogisticsDetailsAdapter);
        // getHeadView assigns the four header TextView fields here, so setData can only fill them
        // after this line has run.
        mLogisticsDetailsAdapter.setHeaderView(getHeadView());
    }


    /**
     * 下拉刷新控件 设置
     */
    private void initEasyRefreshLayout() {
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {
                    //加载更多
                }

                @Override
                public void onRefreshing() {
                    //刷新
                    if (!isFinishing()) {
                        // Skips the request once the activity is finishing, so no new load starts
                        // for a closing page.
                        loadData();
                    }
                }
            });
        }
        //设置没有更多模式（隐藏）
        if (mEasyRefreshLayout != null) {
            // Load-more is switched off because one request returns the whole tracking history;
            // onLoadMore above is therefore left empty.
            mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        }
    }

    private View getHeadView() {
        // Inflated without a parent, because the adapter attaches the view as its list header.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_head_logistics_details, null);

        mTvHeadLogisticsSend = headView.findViewById(R.id.tv_head_logistics_send);
        mTvHeadLogisticsNo = headView.findViewById(R.id.tv_head_logistics_no);
        mTvHeadLogisticsCompany = headView.findViewById(R.id.tv_head_logistics_company);
        mTvHeadLogisticsSendNo = headView.findViewById(R.id.tv_head_logistics_send_no);

        return headView;
    }

    /**
     * 填充物流数据
     */
    private void setData() {

        // A null result leaves the header and the list as they were.
        if (mLogisticsModel != null) {

            ViewSetTextUtils.setTextViewText(mTvHeadLogisticsSend, mLogisticsModel.getShip_type());
            ViewSetTextUtils.setTextViewText(mTvHeadLogisticsNo, mLogisticsModel.getCom());
            ViewSetTextUtils.setTextViewText(mTvHeadLogisticsCompany, mLogisticsModel.getExp_company());
            ViewSetTextUtils.setTextViewText(mTvHeadLogisticsSendNo, mLogisticsModel.getSn());

            // Replaces the whole list rather than appending, so a refresh never duplicates
            // entries.
            mLogisticsDetailsAdapter.setNewData(mLogisticsModel.getLogistics_data());
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void getOrderLogisticsSuccess(LogisticsModel logisticsModel) {
        // Stops the pull-to-refresh spinner before the new data is shown.
        if (mEasyRefreshLayout != null) {
            mEasyRefreshLayout.refreshComplete();
        }
        mLogisticsModel = logisticsModel;
        setData();
    }


}

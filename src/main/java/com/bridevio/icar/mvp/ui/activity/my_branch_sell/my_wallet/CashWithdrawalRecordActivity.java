/*
 * Lists withdrawal records page by page, filtered by status through four tabs. The tab position
 * doubles as the status code sent to the presenter, so the tab order must match setState.
 * Selecting a tab clears the list and requests that status. distributionGetCashOutLogsSuccess
 * hands the logs to the base class and switches between the list and the no-data view. Tapping a
 * record opens CashWithdrawalDetailsActivity with its withdrawal id.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalModel;
import com.bridevio.icar.mvp.data.bean.CashWithdrawalRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.presenter.contact.WithdrawalContact;
import com.bridevio.icar.mvp.presenter.presenter.WithdrawalPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CashWithdrawalRecordAdapter;
import com.bridevio.icar.mvp.utils.TabLayoutUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.view.LoadingLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * 提现记录
 */

public class CashWithdrawalRecordActivity extends BaseRecyclerActivity<WithdrawalContact.presenter>
        implements View.OnClickListener, WithdrawalContact.view {

    private CashWithdrawalRecordAdapter mCashWithdrawalRecordAdapter;
    private LoadingLayout mLoadingLayout;
    private TabLayout tabLayout;
    /**
     * Current tab index, sent as the status in every log request; 0 is the first tab.
     */
    private int tabLayoutState = 0;
    private String tabLayoutData = "待审核";
    private LinearLayout mLaNoData;
    private TextView mTvNoDataName;
    private ImageView mIvOnDataIcon;

    public static void start(Context context) {
        //防止多次点击
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CashWithdrawalRecordActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public WithdrawalContact.presenter initRecyclerPresenter() {
        return new WithdrawalPresenter(this);
    }

    /**
     * Kept in a field so the click listener can read the tapped record; its withdrawal id becomes
     * the order_sn the detail screen loads.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mCashWithdrawalRecordAdapter = new CashWithdrawalRecordAdapter();
        mCashWithdrawalRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CashWithdrawalRecordModel.Logs cashWithdrawalRecordModel = mCashWithdrawalRecordAdapter.getItem(position);
                CashWithdrawalDetailsActivity.start(mContext, cashWithdrawalRecordModel.getWithdraw_deposit_id());
            }
        });
        return mCashWithdrawalRecordAdapter;
    }

    @Override
    protected String getTitleText() {
        return "提现记录";
    }

    @Override
    protected void loadData() {
        // pageNo and pageSize come from the base recycler class; the status goes as a string.
        recyclerPresenter.distributionGetCashOutLogsPresenter(tabLayoutState + "", pageNo, pageSize);
    }

    @Override
    public void initCustomTitleView(View v) {

    }

    @Override
    protected void initView() {
        super.initView();
        setShowListNull(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mLaNoData = (LinearLayout) findViewById(R.id.la_no_data);
        mIvOnDataIcon = (ImageView) findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = (TextView) findViewById(R.id.tv_no_data_name);
        // Sets the no-data text for the starting tab; onTabSelected updates it on each change.
        mTvNoDataName.setText("暂无" + setState(tabLayoutState) + "记录");
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Posted so TabLayoutUtil.setIndicator runs after the tab layout has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setIndicator(tabLayout);
            }
        });
        // Registered before the tabs are added, so the selections made below already reach this
        // listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayoutState = tab.getPosition();
                // Emptied first so records of the previous status are not mixed with the new
                // answer.
                getListAll().clear();
                recyclerPresenter.distributionGetCashOutLogsPresenter(tabLayoutState + "", pageNo, pageSize);
                mTvNoDataName.setText("暂无" + setState(tabLayoutState) + "记录");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("待审核"));
        tabLayout.addTab(tabLayout.newTab().setText("待打款"));
        tabLayout.addTab(tabLayout.newTab().setText("已打款"));
        tabLayout.addTab(tabLayout.newTab().setText("失败"));
        // Selects the tab for tabLayoutState so the tab shown and the status requested agree.
        tabLayout.getTabAt(tabLayoutState).select();

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return new IntentFilter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_cash_withdrawal_record;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * Same labels as the tabs, indexed 0 to 3 by tab position; any other value gives an empty
     * label and a no-data text with no status.
     */
    private String setState(int s) {
        String state = "";
        switch (s) {
            case 0:
                state = "待审核";
                break;
            case 1:
                state = "待打款";
                break;
            case 2:
                state = "已打款";
                break;
            case 3:
                state = "失败";
                break;

        }
        return state;
    }

    @Override
    public void distributionGetCouldCashOutTimesSuccess(CashWithdrawalModel CashWithdrawalModel) {

    }

    @Override
    public void distributionGetCashOutLogsSuccess(CashWithdrawalRecordModel CashWithdrawalRecordModel) {
        // The emptiness check below uses getListAll, the whole list held by the base class, not
        // just this page.
        setRefreshLoadData(CashWithdrawalRecordModel.getLogs());
        // With at least one record the list shows and the no-data block hides; with none the
        // reverse, showing the status-specific no-data text.
        if (getListAll().size() > 0) {
            mLaNoData.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLaNoData.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty because this screen requests only log pages.
     */
    @Override
    public void distributionApplyCashOutSuccess(CashWithdrawalModel.WithdrawalDetails WithdrawalDetails) {

    }

    @Override
    public void distributionGetWithdrawInfoSuccess(CashWithdrawalModel.WithdrawalDetails WithdrawalDetails) {

    }

    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel MyBankCardModel) {

    }
}

/*
 * Shows a paged list of bank account change log entries. loadData asks a BankCardPresenter for
 * page pageNo with Contants.PAGE_SIZE entries, and the answer comes back through
 * distributionGetBankAccountChangeLogSuccess, which hands the entries to the base class and
 * switches between the list and an empty-state panel. A local broadcast with action
 * "updata_address_list" runs loadData again. Only the change log is requested here, so the other
 * BankCardContact.view callbacks are empty, and unLogin opens LoginActivity.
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
import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.data.bean.BankCardModificationRecordModel;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;
import com.bridevio.icar.mvp.data.bean.OpenAccountBankModel;
import com.bridevio.icar.mvp.presenter.contact.BankCardContact;
import com.bridevio.icar.mvp.presenter.presenter.BankCardPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.BankCardModificationRecordAdapter;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.view.LoadingLayout;

import java.util.List;

/**
 * @Description  修改记录
 */
public class BankCardModificationRecordActivity extends BaseRecyclerActivity<BankCardContact.presenter>
        implements View.OnClickListener, BankCardContact.view {

    private BankCardModificationRecordAdapter mBankCardModificationRecordAdapter;
    private LinearLayout mLaNoData;
    private ImageView mIvOnDataIcon;
    private TextView mTvNoDataName;
    private LoadingLayout mLoadingLayout;


    /**
     * Launches the screen with no extras. The intent is started only when FastClick.isFastClick()
     * returns true; when it returns false, the call does nothing.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, BankCardModificationRecordActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public BankCardContact.presenter initRecyclerPresenter() {
        return new BankCardPresenter(this);
    }

    /**
     * Creates the adapter and also keeps it in a field, so the instance handed to the base class
     * stays reachable from this class.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mBankCardModificationRecordAdapter = new BankCardModificationRecordAdapter();
        return mBankCardModificationRecordAdapter;
    }

    @Override
    protected String getTitleText() {
        return "修改记录";
    }

    @Override
    protected void loadData() {
        // Requests the page held in the base class field pageNo, sized by Contants.PAGE_SIZE. The
        // entries come back through distributionGetBankAccountChangeLogSuccess.
        recyclerPresenter.distributionGetBankAccountChangeLogPresenter(pageNo, Contants.PAGE_SIZE);
    }

    @Override
    protected void initView() {
        // The base initView runs before the empty-state views are looked up. The empty-state text
        // is set once here, because each later result only toggles visibility.
        super.initView();
        setShowListNull(false);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mLaNoData = (LinearLayout) findViewById(R.id.la_no_data);
        mIvOnDataIcon = (ImageView) findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = (TextView) findViewById(R.id.tv_no_data_name);
        mTvNoDataName.setText("暂无修改记录");
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
    }


    /**
     * 注册本地广播接收器
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Only the "updata_address_list" action is handled. Any other action falls through the
        // switch and has no effect.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "updata_address_list":
                        //收到列表更新通知，重新加载
                        loadData();
                        break;
                }
            }
        };
    }

    /**
     * 注册本地广播 传入相应的action
     */
    @Override
    protected IntentFilter initIntentFilter() {
        // Registers the single action that the receiver above handles. Both must use the same
        // string for reloads to happen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updata_address_list");
        return intentFilter;
    }


    @Override
    public void initCustomTitleView(View titleView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void unLogin() {
        // Part of BankCardContact.view; opens LoginActivity using mContext from the base class.
        LoginActivity.start(mContext);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_bank_card_modification_record;
    }

    @Override
    public void distributionGetBankAccountChangeLogSuccess(BankCardModificationRecordModel bankCardModificationRecordModel) {
        // Passes this page's account_log entries to the base class first, so the size check below
        // sees the list after this page has been applied.
        setRefreshLoadData(bankCardModificationRecordModel.getAccount_log());
        // If getListAll() has at least one entry, the list container mLoadingLayout is shown and
        // the empty panel hidden. If it is empty, the empty panel is shown instead.
        if (getListAll().size() > 0) {
            mLaNoData.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLaNoData.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This callback and the ones below are left empty, because this activity only requests the
     * change log.
     */
    @Override
    public void distributionGetBankAccountSuccess(MyBankCardModel myBankCardModel) {

    }

    @Override
    public void distributionSaveBankAccountSuccess(String msg) {

    }

    @Override
    public void commonBankListSuccess(List<OpenAccountBankModel> openAccountBankModels) {

    }

    @Override
    public void commonGetRegionPresenterSuccess(List<AreaModel> areaModelList) {

    }
}

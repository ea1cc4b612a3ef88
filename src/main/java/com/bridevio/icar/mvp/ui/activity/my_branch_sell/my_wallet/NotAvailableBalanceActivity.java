/*
 * Shows a paged list of amount-change records in one of two modes chosen by the "type" extra. An
 * empty type shows every balance change with the title "余额变更记录". Any other type (MyWalletActivity
 * passes "5") shows a header with the total from the "balance" extra and uses the title "不可用金额".
 * loadData sends type, pageNo and pageSize to the presenter. Its success callback hands the
 * records to the base class and switches between the list and a no-data placeholder. Tapping a
 * record opens BudgetDetailedActivity with that record's id.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BudgetDetailedModel;
import com.bridevio.icar.mvp.data.bean.NotAvailableBalanceModel;
import com.bridevio.icar.mvp.presenter.contact.AmountMoneyChangeContact;
import com.bridevio.icar.mvp.presenter.presenter.AmountMoneyChangePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.NotAvailableBalanceAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.example.mvplibrary.view.LoadingLayout;

/**
 * 不可用金额
 */
public class NotAvailableBalanceActivity extends BaseRecyclerActivity<AmountMoneyChangeContact.presenter> implements View.OnClickListener, AmountMoneyChangeContact.view {

    private LinearLayout mLaNoData;
    private ImageView mIvOnDataIcon;
    private TextView mTvNoDataName;
    private LoadingLayout mLoadingLayout;
    private TextView mTvFrozen;

    private NotAvailableBalanceAdapter mNotAvailableBalanceAdapter;

    String type = "";

    String balance = "";

    /**
     * Both extras are Strings that initView reads back; the screen opens only when
     * FastClick.isFastClick() returns true.
     */
    public static void start(Context context, String type, String balance) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, NotAvailableBalanceActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("balance", balance);
            context.startActivity(intent);
        }
    }


    @Override
    public AmountMoneyChangeContact.presenter initRecyclerPresenter() {
        return new AmountMoneyChangePresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_not_available_balance;
    }

    @Override
    public void initCustomTitleView(View titleBar) {
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Kept in a field so the item click listener can look up the tapped record by position.
        mNotAvailableBalanceAdapter = new NotAvailableBalanceAdapter();

        mNotAvailableBalanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NotAvailableBalanceModel.Records Records = mNotAvailableBalanceAdapter.getItem(position);
                BudgetDetailedActivity.start(mContext, Records.getId());
            }
        });
        return mNotAvailableBalanceAdapter;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void loadData() {
        // pageNo and pageSize come from the base class; type is passed as received, so an empty
        // string asks for the unfiltered change list.
        recyclerPresenter.distributionGetAmountModifyListPresenter(type, pageNo, pageSize);
    }

    @Override
    protected void initView() {
        super.initView();
        setShowListNull(false);
        StatusBarUtils.setWindowStatusBarColor(NotAvailableBalanceActivity.this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(NotAvailableBalanceActivity.this, true);

        // getStringExtra returns null when the extra is missing, and TextUtils.equals(null, "") is
        // false, so a missing type takes the unavailable-amount branch below.
        type = getIntent().getStringExtra("type");
        balance = getIntent().getStringExtra("balance");

        mLaNoData = (LinearLayout) findViewById(R.id.la_no_data);
        mIvOnDataIcon = (ImageView) findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = (TextView) findViewById(R.id.tv_no_data_name);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);


        mTvFrozen = (TextView) findViewById(R.id.tv_frozen);
        ViewSetTextUtils.setTextViewText(mTvNoDataName, "暂无相关记录");

        // Chooses the mode: an empty type hides the total header and sets the change-record title.
        if (TextUtils.equals(type, "")) {
            mTvFrozen.setVisibility(View.GONE);
            setTitleText("余额变更记录");
        } else {
            mTvFrozen.setVisibility(View.VISIBLE);
            // For example, balance "30.00" shows as "不可用金额：合计30.00元".
            ViewSetTextUtils.setTextViewText(mTvFrozen, "不可用金额：合计" + balance + "元");
            setTitleText("不可用金额");
        }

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


    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void distributionGetAmountModifyListSuccess(NotAvailableBalanceModel mNotAvailableBalanceModel) {
        // The check runs on getListAll() after setRefreshLoadData, not on the page just received,
        // so the placeholder follows the whole list rather than the latest page.
        setRefreshLoadData(mNotAvailableBalanceModel.getRecords());
        if (getListAll().size() > 0) {
            mLaNoData.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLaNoData.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void distributionGetRevenueInfoSuccess(BudgetDetailedModel body) {

    }
}

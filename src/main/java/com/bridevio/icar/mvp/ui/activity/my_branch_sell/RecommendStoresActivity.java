/*
 * Lists recommended stores page by page and lets a distributor apply to join one. Tapping a row's
 * apply button records that store's id in mSstore_id and asks the presenter for its recommenders.
 * The result opens a reusable AddStoreDialog, whose callback submits the application with the
 * recorded id, the distributor name and the chosen inviter. A successful submission dismisses the
 * dialog, refreshes the list and broadcasts apply_join_store_success locally. Opening the screen
 * broadcasts close_recommendstoresactivity, which this activity's own receiver answers with
 * finish().
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.InviterModel;
import com.bridevio.icar.mvp.data.bean.RecommendStoresModel;
import com.bridevio.icar.mvp.presenter.contact.RecommendStoresContact;
import com.bridevio.icar.mvp.presenter.presenter.RecommendStoresPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.RecommendStoresAdapter;
import com.bridevio.icar.mvp.ui.dialog.AddStoreDialog;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.List;

/**
 * 推荐门店
 */
public class RecommendStoresActivity extends BaseRecyclerActivity<RecommendStoresContact.presenter>
        implements View.OnClickListener, RecommendStoresContact.view {
    private RecommendStoresAdapter mRecommendStoresAdapter;

    /**
     * Set when an apply button is tapped and read later by the dialog callback, so the application
     * always targets the most recently tapped store.
     */
    private int mSstore_id;//门店id
    private AddStoreDialog mAddStoreDialog;

    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            // Sent before the new activity starts so that any already-open instance, whose
            // receiver handles this action, finishes itself.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("close_recommendstoresactivity"));
            context.startActivity(new Intent(context, RecommendStoresActivity.class));
        }
    }

    @Override
    public RecommendStoresContact.presenter initRecyclerPresenter() {
        return new RecommendStoresPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mRecommendStoresAdapter = new RecommendStoresAdapter();
        mRecommendStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_apply_to_join:
                        //申请加入
                        mSstore_id = mRecommendStoresAdapter.getData().get(position).getSstore_id();
                        recyclerPresenter.getRecommenderList("" + mSstore_id);
                        break;
                }
            }
        });

        return mRecommendStoresAdapter;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public String toString() {
                return super.toString();
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter below registers only this one action, so this case is the only one
                // expected.
                switch (action) {
                    case "close_recommendstoresactivity":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_recommendstoresactivity");
        return intentFilter;
    }


    @Override
    public void initCustomTitleView(View titleView) {

    }

    @Override
    protected String getTitleText() {
        return "推荐门店";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler_wihte_title;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        // The 申请进度 entry appears only when the user is a distributor with wait_verify above 0. Its
        // click is routed through the fl_base_title_right case in onClick.
        if (getgetWaitVerify() > 0) {
            tv_base_title_right.setVisibility(View.VISIBLE);
            tv_base_title_right.setText("申请进度");
            fl_base_title_right.setOnClickListener(this);
        }
        initBaseRecyclerViewSkeletonScreen(R.layout.item_recommend_stores_skeleton);
    }

    private int getgetWaitVerify() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getWait_verify();
        }
        return 0;
    }

    @Override
    protected void loadData() {
        // Only the page number is passed, because this list has no filters.
        recyclerPresenter.getRecommendStoreList(pageNo);
    }

    @Override
    public void getRecommendStoreListSuccess(List<RecommendStoresModel> recommendStoresModels) {
        setRefreshLoadData(recommendStoresModels);

    }

    @Override
    public void getRecommendStoreListFail() {

    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void getRecommenderListSuccess(List<InviterModel> inviterModels) {
        // Runs after each apply tap and shows the dialog with that store's recommenders.
        showAddStoreDialog(inviterModels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the destroyed activity.
        if (mAddStoreDialog != null) {
            mAddStoreDialog.dismiss();
        }
    }

    private void showAddStoreDialog(List<InviterModel> inviterModels) {
        // The dialog and its listener are created once and reused. The listener reads mSstore_id
        // when it fires rather than capturing it, so a reused dialog still submits for the latest
        // tapped store.
        if (mAddStoreDialog == null) {
            mAddStoreDialog = new AddStoreDialog(this);
            mAddStoreDialog.setAddStoreDialogListListener(new AddStoreDialog.AddStoreDialogListListener() {
                @Override
                public void applyJoinStore(int inviter_id, String apply_info) {
                    recyclerPresenter.applyJoinStore("" + mSstore_id, getDistributorName(), "" + inviter_id, apply_info);
                }
            });
        }
        // New inviters are set on every call, so the reused dialog always shows the current
        // store's recommenders.
        mAddStoreDialog.setmInviterModels(inviterModels);
        mAddStoreDialog.show();
    }

    /**
     * Returns the stored distributor_name for distributors, and an empty string otherwise.
     */
    private String getDistributorName() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getDistributor_name();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_base_title_right:
                //申请进度
                ApplicationProgressActivity.start(this);
                break;
        }
    }

    @Override
    public void applyJoinStoreSuccess() {
        T.showShort("提交申请成功！");
        // mAddStoreDialog is non-null here because a submission can only start from the dialog's
        // callback.
        mAddStoreDialog.dismiss();
        autoRefreshNoAnimation();
        // Sent after the refresh so that other screens listening for this action can react to the
        // new application.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("apply_join_store_success"));
    }
}

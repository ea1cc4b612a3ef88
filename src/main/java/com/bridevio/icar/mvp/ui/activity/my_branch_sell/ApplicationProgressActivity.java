/*
 * Shows the signed-in distributor's store-join applications as a paged list, built on
 * BaseRecyclerActivity. loadData passes the base class's pageNo to ApplicationProgressPresenter,
 * and each page comes back through applyProgressListSuccess into setRefreshLoadData. Row buttons
 * either phone the row's store through CallPhonePresenter or show its application conditions in a
 * dialog. A title-bar button to RecommendStoresActivity appears only for an active distributor who
 * can still join stores. start() and the broadcast receiver share the "close_applicationprogress"
 * action, so that opening this screen again finishes an older instance.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ApplicationProgressModel;
import com.bridevio.icar.mvp.presenter.contact.ApplicationProgressContact;
import com.bridevio.icar.mvp.presenter.presenter.ApplicationProgressPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.ApplicationProgressAdapter;
import com.welbetix.public_library.mvp.data.bean.DistributionInfoModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

//申请进度
public class ApplicationProgressActivity extends BaseRecyclerActivity<ApplicationProgressContact.presenter>
        implements View.OnClickListener, ApplicationProgressContact.view, CallPhoneContact.view {
    /**
     * Kept as a field so the child-click listener can read the tapped row's model with getItem.
     */
    private ApplicationProgressAdapter mApplicationProgressAdapter;
    private CallPhonePresenter mCallPhonePresenter;
    /**
     * Created when the activity is constructed and handed to callPhone so the phone presenter can
     * ask for its permission.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Acts only when FastClick.isFastClick() returns true. It first broadcasts
     * "close_applicationprogress", and any instance listening for that action finishes, so the new
     * instance takes the place of an older one.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("close_applicationprogress"));
            Intent intent = new Intent(context, ApplicationProgressActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The returned presenter is the recyclerPresenter that loadData calls.
     */
    @Override
    public ApplicationProgressContact.presenter initRecyclerPresenter() {
        return new ApplicationProgressPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // A new adapter is built and stored on every call, and the listener below reads rows from
        // that stored adapter.
        mApplicationProgressAdapter = new ApplicationProgressAdapter();
        mApplicationProgressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                ApplicationProgressModel item = mApplicationProgressAdapter.getItem(pos);
                switch (view.getId()) {
                    case R.id.ll_remind_stores:
                        // mCallPhonePresenter is only created in initView, so this click depends
                        // on initView having run first.
                        mCallPhonePresenter.callPhone(mContext, item.getStore_phone(), rxPermissions);
                        break;
                    case R.id.ll_view_application_conditions:
                        // Shows the row's apply_conditions text in a dialog whose only button
                        // closes it.
                        new DialogBuilder(mContext)
                                .title("申请条件")
                                .message(item.getApply_conditions())
                                .sureText("关闭")
                                .build()
                                .show();

                        break;
                }
            }
        });
        return mApplicationProgressAdapter;
    }

    @Override
    protected String getTitleText() {
        return "申请进度";
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);
        // Both helpers return 0 for a user who is not a distributor, so the button is shown only
        // when status is exactly 1 and join_more is at least 1. For example, status 1 with
        // join_more 2 shows it, while status 1 with join_more 0 leaves it untouched.
        if (getDistributionStatus()==1&&getJoinMore()>0) {
            tv_base_title_right.setText("加入更多门店");
            tv_base_title_right.setVisibility(View.VISIBLE);
            fl_base_title_right.setOnClickListener(this);
        }
        initBaseRecyclerViewSkeletonScreen(R.layout.item_application_progress_skeleton);
    }

    /**
     * Returns the cached user's distribution_status, or 0 when UserServiceUtil says the user is
     * not a distributor.
     */
    private int getDistributionStatus() {
        if (UserServiceUtil.isDistribution()) {
            DistributionInfoModel distributionInfoModel = UserServiceUtil.getUser().getDistribution_info();
            return distributionInfoModel.getDistribution_status();
        }
        return 0;
    }

    /**
     * Returns how many more stores the cached user may join, or 0 for a user who is not a
     * distributor.
     */
    private int getJoinMore() {
        if (UserServiceUtil.isDistribution()) {
            DistributionInfoModel distributionInfoModel = UserServiceUtil.getUser().getDistribution_info();
            return distributionInfoModel.getJoin_more();
        }
        return 0;
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.no_relevant_information);
    }

    @Override
    public void initCustomTitleView(View apContentPanel) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler_wihte_title;
    }

    @Override
    protected void loadData() {
        // Requests the page numbered by the base class's pageNo; the results arrive in
        // applyProgressListSuccess.
        recyclerPresenter.applyProgressList(pageNo);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void applyProgressListSuccess(List<ApplicationProgressModel> applicationProgressModelList) {
        // Passes the page to the base class, which fills or extends the adapter.
        setRefreshLoadData(applicationProgressModelList);
    }

    @Override
    public void callPhoneSuccess() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_base_title_right:
                // Reached only through the title-bar button, which initView wires up only for an
                // active distributor with join slots left.
                RecommendStoresActivity.start(mContext);
                break;
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishes this instance when start() broadcasts the close action, so a newer
                // instance can take its place.
                switch (intent.getAction()) {
                    case "close_applicationprogress":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action string sent in start(), or older instances would stay open.
        intentFilter.addAction("close_applicationprogress");
        return intentFilter;
    }
}

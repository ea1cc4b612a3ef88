/*
 * Shows a paged list of service-plan write-off records, filtered by a start and end time taken
 * from the hosting activity. BaseRecyclerFragment calls loadData with pageNo, the presenter
 * replies through getServicePlanWriteoffListSuccess, and the page goes to setRefreshLoadData.
 * Tapping a record opens its detail page by service plan order id, and a logged-out reply sends
 * the user to LoginActivity.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.WrieoffRecordModel;
import com.bridevio.icar.mvp.presenter.contact.WrieoffRecordContact;
import com.bridevio.icar.mvp.presenter.presenter.WrieoffRecordPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.writeoff.WrieoffRecordActivity;
import com.bridevio.icar.mvp.ui.activity.writeoff.WrieoffRecordDetailActivity;
import com.bridevio.icar.mvp.ui.adapter.WrieoffRecordAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class WrieoffRecordFragment extends BaseRecyclerFragment<WrieoffRecordContact.presenter> implements WrieoffRecordContact.view {
    private WrieoffRecordAdapter mWrieoffRecordAdapter;

    public static WrieoffRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        WrieoffRecordFragment fragment = new WrieoffRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public WrieoffRecordContact.presenter initRecyclerPresenter() {
        return new WrieoffRecordPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        setEmptyText("暂无核销记录");
        hideTitleBar();
        initBaseRecyclerViewSkeletonScreen(R.layout.item_wrieoff_record_list_skeleton);
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        mWrieoffRecordAdapter = new WrieoffRecordAdapter();
        mWrieoffRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record comes from the adapter at the tapped position, and only its service
                // plan order id is passed to the detail page.
                WrieoffRecordModel wrieoffRecordModel = mWrieoffRecordAdapter.getItem(position);
                WrieoffRecordDetailActivity.start(mContext, wrieoffRecordModel.getService_plan_orderid());
            }
        });
        return mWrieoffRecordAdapter;
    }

    @Override
    protected void loadData() {
        // Times are read from the host each time a page loads, so a refresh after the host's range
        // changes requests the new range.
        recyclerPresenter.getServicePlanWriteoffList(getStartTime(), getEndTime(), "" + pageNo);
    }

    @Override
    protected void firstLoad() {

    }

    /**
     * Public so the host can request a reload; the next loadData reads the host's current start
     * and end times.
     */
    public void onRefresh() {
        autoRefreshNoAnimation();
    }

    public String getStartTime() {
        // Any host other than WrieoffRecordActivity gives an empty start time, and getEndTime does
        // the same for the end, so the request then goes out with empty bounds.
        if (getActivity() instanceof WrieoffRecordActivity) {
            return ((WrieoffRecordActivity) getActivity()).getStartTime();
        }
        return "";
    }

    public String getEndTime() {
        if (getActivity() instanceof WrieoffRecordActivity) {
            return ((WrieoffRecordActivity) getActivity()).getEndTime();
        }
        return "";
    }


    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void getServicePlanWriteoffListSuccess(List<WrieoffRecordModel> mModelList) {
        setRefreshLoadData(mModelList);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}

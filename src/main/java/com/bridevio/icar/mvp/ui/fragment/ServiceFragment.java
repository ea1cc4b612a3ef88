/*
 * Shows one tab of services for a store and first category. The list is either a plain category
 * list or the services a received coupon applies to. newInstance writes the category, store id,
 * tab position and coupon id into a bundle, and init reads them through getSavedInstanceState().
 * loadData then picks the presenter call. The second category comes from a ServiceListActivity
 * host by tab position, or a default otherwise, and the host also decides the empty-list text.
 * Results come back through getServiceListSuccess.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ServiceListModel;
import com.bridevio.icar.mvp.presenter.contact.GetServiceListForListContact;
import com.bridevio.icar.mvp.presenter.presenter.ServiceListFosListAndCouponGoodsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceListActivity;
import com.bridevio.icar.mvp.ui.adapter.ServiceListAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ServiceFragment extends BaseRecyclerFragment<GetServiceListForListContact.presenter> implements GetServiceListForListContact.view {

    private ServiceListAdapter mServiceListAdapter;

    /**
     * Starts at the default first category and is replaced in init.
     */
    private int first_cate_id = WechatStoreIdUtil.INIT_FIRST_ID_DATA;
    private int mSstore_id ;
    /**
     * Tab index in the pager, used to ask ServiceListActivity for this tab's second category.
     */
    private int position = 0;
    private String mUser_receive_coupon_id;

    /**
     * Plain-list factory: its empty coupon id makes loadData take the second-category branch.
     */
    public static ServiceFragment newInstance(int first_cate_id, int sstore_id, int position) {
        return newInstance("", first_cate_id, sstore_id, position);
    }

    public int getSstore_id() {
        return mSstore_id;
    }

    public static ServiceFragment newInstance(String user_receive_coupon_id, int first_cate_id, int sstore_id, int position) {
        Bundle b = new Bundle();
        b.putInt("first_cate_id", first_cate_id);
        b.putInt("sstore_id", sstore_id);
        b.putInt("position", position);
        b.putString("user_receive_coupon_id", user_receive_coupon_id);
        ServiceFragment fragment = new ServiceFragment();
        // These FragmentStatePager log lines show which store id each new instance was built with.
        Log.i("FragmentStatePager", "ServiceFragment sstore_id =" + sstore_id);
        Log.i("FragmentStatePager", "ServiceFragment ServiceFragment =" + fragment.toString());
        fragment.setArguments(b);

        return fragment;

    }
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public GetServiceListForListContact.presenter initRecyclerPresenter() {
        return new ServiceListFosListAndCouponGoodsPresenter(this);
    }

    @Override
    protected void init() {
        // Each value is read with a default, so a missing key gives the WechatStoreIdUtil INIT
        // constants, or position 0.
        first_cate_id = getSavedInstanceState().getInt("first_cate_id", WechatStoreIdUtil.INIT_FIRST_ID_DATA);
        mSstore_id = getSavedInstanceState().getInt("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        Log.i("FragmentStatePager", "ServiceFragment mSstore_id =" + mSstore_id);
        Log.i("FragmentStatePager", "ServiceFragment ServiceFragment =" + toString());
        mUser_receive_coupon_id = getSavedInstanceState().getString("user_receive_coupon_id");
        position = getSavedInstanceState().getInt("position", 0);
        // The fields are filled before super.init(), so they are set for any loading it starts.
        super.init();
        hideTitleBar();
        // A search host gets a hint to search again; any other host gets a no-applicable-services
        // message.
        if (getActivity() instanceof ServiceListActivity) {
            setEmptyText("没有搜索到服务，请尝试重新搜索");
        } else {
            setEmptyText("暂无可适用服务");
        }

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mServiceListAdapter = new ServiceListAdapter();
        mServiceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is taken from the adapter data by position and opened with this
                // fragment's store id.
                ServiceListModel model = mServiceListAdapter.getData().get(position);
                ServiceDetailsActivity.start(mContext, getSstore_id(), 0, model.getService_id(), model.getIs_template(),false);
            }
        });
        return mServiceListAdapter;
    }

    @Override
    protected void loadData() {
        // A non-empty coupon id selects the coupon service list. Store and first-category ids are
        // sent as strings, and pageNo is passed through for paging.
        if (!TextUtils.isEmpty(mUser_receive_coupon_id)) {
            recyclerPresenter.getServiceForCouponGoodsList(getSstore_id() + "", mUser_receive_coupon_id, first_cate_id + "", pageNo);
        } else {
            recyclerPresenter.getSecondServiceListForList(getSstore_id() + "", first_cate_id + "", getSecond_cate_id(), pageNo);
        }
        Log.d("first_cate_id", " position =" + position);
        Log.d("first_cate_id", " first_cate_id =" + first_cate_id);
        Log.d("second_cate_id", " second_cate_id =" + getSecond_cate_id());
    }

    @Override
    protected void firstLoad() {
    }

    /**
     * Public hooks that let the host show the empty state or refresh without the pull animation.
     */
    public void setEmpty() {
        showEmpty();
    }

    public void onRefresh() {
        autoRefreshNoAnimation();
    }

    /**
     * Asked on every load, so a change in the host's second category for this position takes
     * effect on the next refresh.
     */
    private String getSecond_cate_id() {
        if (getActivity() instanceof ServiceListActivity) {
            return ((ServiceListActivity) getActivity()).getSecondCateId(position);
        } else {
            // Outside ServiceListActivity the default second-category id is sent as a string.
            return WechatStoreIdUtil.INIT_SECOND_ID_DATA + "";
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getServiceListSuccess(List<ServiceListModel> list) {
        setRefreshLoadData(list);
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

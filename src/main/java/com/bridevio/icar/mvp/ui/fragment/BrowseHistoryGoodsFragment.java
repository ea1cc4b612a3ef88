/*
 * Shows the user's browsed-goods history as a paged list inside the base recycler fragment.
 * loadData asks the presenter for the current page, and the presenter answers through
 * getBrowsingCommodityHistorySuccess. Each item then gets a formatted date string before the list
 * goes to setRefreshLoadData. Tapping an item opens the goods detail page unless the user's
 * distribution status is 0.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.bridevio.icar.mvp.presenter.contact.BrowseHistoryGoodsContact;
import com.bridevio.icar.mvp.presenter.presenter.BrowseHistoryGoodsPresenter;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ExtensionGoodsAdapter;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.TimeUtil;

import java.util.List;

public class BrowseHistoryGoodsFragment extends BaseRecyclerFragment<BrowseHistoryGoodsContact.presenter> implements BrowseHistoryGoodsContact.view {

    /**
     * 适配器
     */
    private ExtensionGoodsAdapter mExtensionGoodsAdapter;


    public static BrowseHistoryGoodsFragment newInstance() {
        Bundle args = new Bundle();

        BrowseHistoryGoodsFragment fragment = new BrowseHistoryGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BrowseHistoryGoodsContact.presenter initRecyclerPresenter() {
        return new BrowseHistoryGoodsPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter is kept in a field so the click listener can fetch the tapped item by
        // position.
        mExtensionGoodsAdapter = new ExtensionGoodsAdapter(true, 0);
        mExtensionGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 0 blocks opening details and shows the account-disabled toast. This
                // includes every user for whom isDistribution is false.
                if (getDistributionStatus() == 0) {
                    T.showShort(getString(R.string.account_disabled));
                } else {



                    GoodsDetailsActivity.startForExtension(mContext, mExtensionGoodsAdapter.getItem(position), "");
                }
            }
        });
        return mExtensionGoodsAdapter;
    }

    /**
     * 获取推广者分销状态，0 为禁用
     */
    private int getDistributionStatus() {
        // Starts at 0, so a user without distribution counts as disabled. The stored user's status
        // is read only when isDistribution is true.
        int distribution_status = 0;
        if (UserServiceUtil.isDistribution()) {
            distribution_status = UserServiceUtil.getUser().getDistribution_info().getDistribution_status();
        }
        return distribution_status;
    }

    @Override
    protected void init() {
        super.init();
        hideTitleBar();
        initBaseRecyclerViewSkeletonScreen(R.layout.item_extension_goods_list_skeleton);
    }

    @Override
    protected void loadData() {
        // The page number is sent as a string; pageNo itself belongs to the base recycler
        // fragment.
        recyclerPresenter.getBrowsingCommodityHistory(pageNo + "");
    }

    /**
     * 格式化集合
     */
    private List<ExtensionGoodsModel> formatList(List<ExtensionGoodsModel> list) {
        if (Arith.hasList(list)) {
            for (int i = 0; i < list.size(); i++) {
                // record_time holds seconds. Multiplying by 1000L gives milliseconds as a long
                // (86400 becomes 86400000), which is then formatted with the yyyy年MM月dd日 pattern.
                list.get(i).setRecord_time_str(TimeUtil.getLongToString(list.get(i).getRecord_time()*1000L, "yyyy年MM月dd日"));
            }
        }
        // The same list is modified in place and returned. A list that Arith.hasList rejects is
        // passed on unchanged.
        return list;
    }

    @Override
    public void getBrowsingCommodityHistorySuccess(List<ExtensionGoodsModel> list) {
        setRefreshLoadData(formatList(list));
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // This fragment supplies no broadcast receiver and no intent filter.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void unLogin() {

    }

    @Override
    protected void firstLoad() {
    }
}

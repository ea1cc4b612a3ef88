/*
 * Shows a full-screen popup with a two-column grid of stores, pages more stores in through
 * MyServicePlanWindowPresenter, and reports the picked store name and id to a SelectStoreListener.
 * The caller sets the selected id and an initial list, then calls build(), which creates the
 * popup, wires the views and shows that list as the first page. Scrolling to the end asks the
 * presenter for the next page, and a pull-to-refresh asks for page one again. Each answer comes
 * back through getActivityStoreListSuccess or requestError and is applied according to pageNo. The
 * field storeList mirrors the adapter's data and drives both the grid height and the page counter.
 */
package com.bridevio.icar.mvp.ui.popup_window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.MyServicePlanWindowContact;
import com.bridevio.icar.mvp.presenter.presenter.MyServicePlanWindowPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.MyCustomerStoreAdapter;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.GridSpacingItemDecoration;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.CommonUtil;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.example.mvplibrary.view.easy_refresh_layout.LoadModel;

import java.util.ArrayList;
import java.util.List;

public class ServicePlanListSelectStoreWindow implements MyServicePlanWindowContact.view {
    /**
     * Page size sent to the presenter, and the threshold below which a page counts as the last
     * one; it is static, so a change applies to every instance.
     */
    public static int pageSize = 6;
    /**
     * Number of the first page; isRefresh compares pageNo with it to choose between replacing and
     * appending data.
     */
    private final int PAGE = 1;
    private RecyclerView mRvServicePlanListSelectStore;
    private LinearLayout mLlServicePlanList;
    private RelativeLayout mRlListSelectAll;
    private CommonPopupWindow mPopupWindow;
    private Activity mActivity;
    /**
     * Reassigned to the adapter's data list after each load, so it always reflects what the grid
     * shows.
     */
    private List<StoreModel> storeList = new ArrayList<>();
    /**
     * List shown as the first page when build() runs.
     */
    private List<StoreModel> tempList = new ArrayList<>();
    private SelectStoreListener mSelectStoreListener;
    private EasyRefreshLayout easyRefreshLayout;
    private MyCustomerStoreAdapter mMyCustomerStoreAdapter;
    private int pageNo = PAGE;
    /**
     * Selected store id; the adapter receives it when initView runs and it is overwritten when a
     * store is clicked.
     */
    private int sstore_id = 0;
    private MyServicePlanWindowPresenter mMyServicePlanWindowPresenter;
    private View layout;


    public ServicePlanListSelectStoreWindow(Activity activity) {
        this(activity, LayoutInflater.from(activity).inflate(R.layout.popup_service_plan_list_select_store, null));
    }

    /**
     * The presenter is created here, but its results are only applied once build() has set
     * mPopupWindow.
     */
    public ServicePlanListSelectStoreWindow(Activity activity, View layout) {
        this.mActivity = activity;
        this.layout = layout;
        mMyServicePlanWindowPresenter = new MyServicePlanWindowPresenter(this);
        mMyServicePlanWindowPresenter.setContext(mActivity);

    }


    public ServicePlanListSelectStoreWindow setSelectStoreListener(SelectStoreListener selectStoreListener) {
        mSelectStoreListener = selectStoreListener;
        return this;
    }

    /**
     * Must be called before build(), because initView hands this id to the adapter when it creates
     * it.
     */
    public ServicePlanListSelectStoreWindow setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
        return this;
    }

    public ServicePlanListSelectStoreWindow setTempList(List<StoreModel> tempList) {
        this.tempList = tempList;
        return this;
    }

    /**
     * The order matters: mPopupWindow must exist and initView must create the adapter before
     * updateStoreList, since setRefreshLoadData ignores data while the popup is null and then uses
     * the adapter.
     */
    public CommonPopupWindow build() {
        L.i("build高度：" + ScreenUtils.getScreenHeight(mActivity) + " " + (ScreenUtils.getScreenHeight(mActivity) - DensityUtils.dp2px(mActivity, 90)));
        CommonUtil.measureWidthAndHeight(layout);
        mPopupWindow = new CommonPopupWindow.Builder(mActivity).setView(layout).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setViewOnclickListener(null).create();
        // Every way of closing the popup, including a store click or the select-all row, ends with
        // windowClose.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mSelectStoreListener != null) {
                    mSelectStoreListener.windowClose();
                }
            }
        });
        initView();
        updateStoreList(tempList);
        return mPopupWindow;

    }

    private void initView() {
        mRlListSelectAll = (RelativeLayout) layout.findViewById(R.id.rl_list_select_all);
        mLlServicePlanList = (LinearLayout) layout.findViewById(R.id.ll_service_plan_list);

        mRvServicePlanListSelectStore = (RecyclerView) layout.findViewById(R.id.rv_list_select);
        easyRefreshLayout = (EasyRefreshLayout) layout.findViewById(R.id.easyRefreshLayout);
        if (easyRefreshLayout != null) {
            easyRefreshLayout.addEasyEvent(getEasyEvent());
        }
        if (easyRefreshLayout != null) {
            // The refresh layout only handles pull-to-refresh; paging to further pages is driven
            // by the adapter's load-more listener below.
            easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        }
        mMyCustomerStoreAdapter = new MyCustomerStoreAdapter(sstore_id);
        mRvServicePlanListSelectStore.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRvServicePlanListSelectStore.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mActivity, 11), false));
        mRvServicePlanListSelectStore.setAdapter(mMyCustomerStoreAdapter);
        mMyCustomerStoreAdapter.loadMoreEnd(false);
        mMyCustomerStoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, mRvServicePlanListSelectStore);
        mMyCustomerStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the clicked store's id, reports its name and id, then dismisses; the
                // dismiss listener then calls windowClose, so selectStoreId always comes first.
                sstore_id = mMyCustomerStoreAdapter.getItem(position).getSstore_id();
                if (mSelectStoreListener != null) {
                    mSelectStoreListener.selectStoreId(mMyCustomerStoreAdapter.getItem(position).getSstore_name(), sstore_id);
                }

                mPopupWindow.dismiss();
            }
        });
        // The select-all row only closes the popup and does not call selectStoreId.
        mRlListSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // storeList is still empty here, so this sets the list area to the 30 dp base height until
        // data arrives.
        calculationServicePlanListHeight();

    }

    /**
     * Sizes the list container to 30 dp plus room for four 45 dp rows separated by 11 dp gaps (4 ×
     * 56 − 11 = 213 dp, 243 dp in total) once any store is present, capped at three fifths of the
     * screen height.
     */
    private void calculationServicePlanListHeight() {
        int height = DensityUtils.dp2px(mActivity, 30);
        if (Arith.hasList(storeList)) {
            storeList.size();
            int item = DensityUtils.dp2px(mActivity, 45);
            int left = DensityUtils.dp2px(mActivity, 11);
            // height is always reserved for four rows
            int all = 4 * (item + left) - left;
            height += all;
        }
        // On a 1920 px screen the cap is 1152 px, so a 243 dp height only gets clipped on small
        // screens or at high densities.
        int maxHeight = ScreenUtils.getScreenHeight(mActivity) * 3 / 5;
        if (height > maxHeight) {
            height = maxHeight;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlServicePlanList.getLayoutParams();
        params.height = height;
        mLlServicePlanList.setLayoutParams(params);
    }

    @Override
    public void getActivityStoreListSuccess(List<StoreModel> storeModelList) {
        updateStoreList(storeModelList);
    }

    /**
     * Copies the incoming list so the caller's list is not modified; on the first page a store
     * with id 0 is put at the front as the all-stores option, so a first page of 6 stores shows 7
     * items.
     */
    private void updateStoreList(List<StoreModel> storeModelList) {
        List<StoreModel> list = new ArrayList<>();
        list.addAll(storeModelList);
        if (isRefresh()) {
            StoreModel storeModel = new StoreModel();
            storeModel.setSstore_id(0);
            storeModel.setSstore_name("全部");
            list.add(0, storeModel);
        }
        setRefreshLoadData(list);
        calculationServicePlanListHeight();
    }

    /**
     * Does nothing until the popup is built. On page one it replaces the adapter data and ends
     * paging when fewer than pageSize items arrive, a count that includes the extra first entry.
     * On later pages it appends the data and ends paging on an empty or short page.
     */
    public void setRefreshLoadData(List mData) {
        if (mActivity != null && mPopupWindow != null) {
            if (isRefresh()) {
                //刷新
                L.i("刷新");
                mMyCustomerStoreAdapter.setNewData(mData);
                storeList = mMyCustomerStoreAdapter.getData();
                if (mData == null || mData.size() < pageSize) {
                    mMyCustomerStoreAdapter.loadMoreEnd(true);
                }
                if (easyRefreshLayout != null) {
                    easyRefreshLayout.refreshComplete();
                }
            } else {
                //加载
                L.i("加载");
                if (Arith.hasList(mData)) {
                    mMyCustomerStoreAdapter.addData(mData);
                    storeList = mMyCustomerStoreAdapter.getData();
                    mMyCustomerStoreAdapter.loadMoreComplete();
                    if (mData.size() < pageSize) {
                        mMyCustomerStoreAdapter.loadMoreEnd(true);
                    }
                } else {
                    mMyCustomerStoreAdapter.loadMoreEnd(true);
                }

            }
        }
    }

    /**
     * Handles pull-to-refresh and the refresh layout's load-more callback; each runs only while
     * the popup is showing.
     */
    protected EasyRefreshLayout.EasyEvent getEasyEvent() {
        return new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                if (mActivity != null && mPopupWindow != null && mPopupWindow.isShowing()) {
                    pageNoIncrease();
                    loadData();
                }
            }

            @Override
            public void onRefreshing() {
                autoRefreshNoAnimation();
            }
        };
    }

    protected boolean isRefresh() {
        return pageNo == PAGE;
    }

    /**
     * Advances only when the shown items outnumber the pages already counted: with pageSize 6, 7
     * items on page 1 exceed 0, so pageNo becomes 2, and 13 items on page 2 exceed 6, so pageNo
     * becomes 3. An empty list leaves pageNo unchanged.
     */
    private void pageNoIncrease() {
        if (Arith.hasList(storeList)) {
            int num = storeList.size();
            if (num > (pageNo - 1) * pageSize) {
                pageNo++;
            }
        }
    }

    private void onLoadMore() {
        if (mActivity != null && mPopupWindow != null && mPopupWindow.isShowing()) {
            pageNoIncrease();
            loadData();
        }
    }

    /**
     * Resets to page one so that the next result is treated as a refresh and replaces the grid
     * contents.
     */
    protected void autoRefreshNoAnimation() {
        if (mActivity != null && mPopupWindow != null && mPopupWindow.isShowing()) {
            pageNo = PAGE;
            loadData();
        }
    }

    /**
     * The response arrives asynchronously through getActivityStoreListSuccess or requestError,
     * which read pageNo at that moment to decide how to apply it.
     */
    private void loadData() {
        if (mMyServicePlanWindowPresenter != null) {
            mMyServicePlanWindowPresenter.getActivityStoreList(pageNo, pageSize);
        }
    }

    /**
     * Closes the popup if it is showing and detaches the presenter so that later responses are not
     * delivered to this view.
     */
    protected void onDestroy() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mMyServicePlanWindowPresenter != null) {
            mMyServicePlanWindowPresenter.detach();
        }
    }

    /**
     * Stops the refresh spinner on page one; on later pages it marks the adapter's load-more as
     * failed.
     */
    @Override
    public void requestError(String msg) {
        if (isRefresh()) {
            if (easyRefreshLayout != null) {
                easyRefreshLayout.refreshComplete();
            }
        } else {
            mMyCustomerStoreAdapter.loadMoreFail();
        }
    }

    @Override
    public void showLoadingDialog(String msg, boolean iscancelable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    /**
     * Opens the login screen when the presenter reports that the user is not logged in.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mActivity);
    }

    /**
     * Callback for the popup's owner. On a store click, selectStoreId is called before
     * windowClose.
     */
    public interface SelectStoreListener {
        void selectStoreId(String storeName, int storeId);

        void windowClose();

    }


}

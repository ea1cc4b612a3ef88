/*
 * A fragment base class that shows one RecyclerView inside an EasyRefreshLayout and loads it page
 * by page. init gets the presenter from initRecyclerPresenter, finds the views, builds the adapter
 * and then wires the refresh and load-more events. Pull-to-refresh resets pageNo and calls
 * loadData. Load-more advances pageNo through pageNoIncrease and calls loadData. Each result comes
 * back through setRefreshLoadData, which replaces the list when pageNo equals Contants.PAGE and
 * appends to it otherwise. listAll points at the adapter's data after each load and decides
 * whether the page number may advance.
 */
package com.welbetix.public_library.mvp.ui.activity.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welbetix.public_library.R;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.presenter.contact.BaseRecyclerContact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.view.easy_refresh_layout.EasyRefreshLayout;
import com.example.mvplibrary.view.easy_refresh_layout.LoadModel;

import java.util.ArrayList;
import java.util.List;

//P 继承自Presenter
public abstract class BaseRecyclerFragment<P extends BasePresenter> extends BaseFragment<P> implements BaseRecyclerContact.view {

    /**
     * Text and resource passed to showEmpty when a refresh returns no items; -1 means no resource
     * has been set.
     */
    private String emptyText = "";
    private int emptyRes = -1;

    protected RecyclerView rv_base_recycler;
    protected EasyRefreshLayout easyRefreshLayout;
    protected P recyclerPresenter;
    protected LinearLayout ll_base_recycler;
    protected View v_line;
    /**
     * Page to request next; while it equals Contants.PAGE, responses and errors are handled as a
     * refresh.
     */
    protected int pageNo = Contants.PAGE;
    protected int pageSize = Contants.PAGE_SIZE;
    protected BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Reassigned to the adapter's own data list after every load, so pageNoIncrease counts the
     * items actually shown.
     */
    protected List listAll = new ArrayList();
    /**
     * When false, load-more triggers only close their indicator without loading, and a refresh
     * turns the adapter's load-more off.
     */
    private boolean isLoadMoreRequested = true;
    private boolean isShowListNull = true;// 当列表为空时是否显示xx无数据
    private boolean isDivider = false;
    /**
     * Passed to loadMoreEnd to choose whether the end-of-list footer is hidden.
     */
    private boolean isLoadMoreEndGone = false;// loadMoreViewGone

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler;
    }

    @Override
    protected void init() {
        // Resetting here makes the first response after init take the refresh branch of
        // setRefreshLoadData.
        pageNo = Contants.PAGE;
        recyclerPresenter = initRecyclerPresenter();
        if (recyclerPresenter != null) {
            recyclerPresenter.setContext(mContext);
        }
        // Order matters: views must be found before the adapter is attached, and the adapter must
        // exist before initEasyRefreshLayout registers a listener on it.
        initRecyclerView();
        initAdapter();
        initEasyRefreshLayout();
    }

    protected void initRecyclerView() {
        rv_base_recycler = view.findViewById(R.id.rv_base_recycler);
        easyRefreshLayout = view.findViewById(R.id.easyRefreshLayout);
        ll_base_recycler = view.findViewById(R.id.ll_base_recycler);
        v_line = view.findViewById(R.id.v_line);
    }

    /**
     * 默认属性
     */
    protected void initAdapter() {
        rv_base_recycler.setLayoutManager(getLayoutManager());
        if (isDivider()) {
            rv_base_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        pullToRefreshAdapter = getAdapter();
        if (pullToRefreshAdapter != null) {
            // Load-more starts disabled on the adapter.
            pullToRefreshAdapter.setEnableLoadMore(false);
            //去掉动画效果
            pullToRefreshAdapter.closeLoadAnimation();
            //禁用动画
            ((SimpleItemAnimator) rv_base_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
            rv_base_recycler.setAdapter(pullToRefreshAdapter);
            View headView = getHeadView();
            if (headView != null) {
                pullToRefreshAdapter.addHeaderView(headView);
            }
            View footView = getFootView();
            if (footView != null) {
                pullToRefreshAdapter.addFooterView(footView);
            }
        }
    }

    /**
     * pullToRefreshAdapter如果是自定义paging+adapter,需要重写这个方法
     */
    protected void initEasyRefreshLayout() {
        if (easyRefreshLayout != null) {
            easyRefreshLayout.addEasyEvent(getEasyEvent());
        }
        if (easyRefreshLayout != null) {
            easyRefreshLayout.setLoadMoreModel(getLoadModel());
        }
        // The adapter's own load-more trigger follows the same rules as onLoadMore in
        // getEasyEvent.
        pullToRefreshAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Triggers that arrive after the activity is gone or finishing are ignored.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (isLoadMoreRequested()) {
                        pageNoIncrease();
                        loadData();
                    } else {
                        if (pullToRefreshAdapter != null) {
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                    }
                }
            }
        }, rv_base_recycler);
    }

    /**
     * 自动刷新,先进性加载状态,再刷新
     */
    protected void autoRefresh() {
        easyRefreshLayout.autoRefresh();
    }

    /**
     * 不带效果刷新
     */
    protected void autoRefreshNoAnimation() {
        // Going back to the first page makes the response replace the list instead of appending to
        // it.
        pageNo = Contants.PAGE;
        loadData();
    }

    @Override
    public void setRefreshLoadData(List datas) {
        // Responses that arrive after the activity is gone are dropped without touching the views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The branch depends only on pageNo, so pageNo must not change between the request and its
        // response.
        if (isRefresh()) {
            L.i("刷新");
            // An empty first page shows the empty view only when isShowListNull allows it; the
            // adapter is still given the empty data.
            if (!Arith.hasList(datas)) {
                if (isShowListNull()) {
                    showEmpty(getEmptyRes(), getEmptyText());
                }
            } else {
                showContent();
            }
            hideSkeletonScreen();
            pullToRefreshAdapter.setNewData(datas);
            listAll = pullToRefreshAdapter.getData();
            if (!isLoadMoreRequested()) {

                pullToRefreshAdapter.setEnableLoadMore(isLoadMoreRequested());

            }
            // A page smaller than pageSize means no more pages. For example, with a pageSize of
            // 10, a refresh that returns 7 items (or null) ends load-more at once.
            if (datas == null || datas.size() < getPageSize()) {
                if (pullToRefreshAdapter != null) {
                    pullToRefreshAdapter.loadMoreEnd(isLoadMoreEndGone());
                }
            }
            if (easyRefreshLayout != null) {
                easyRefreshLayout.refreshComplete();
            }
        } else {
            L.i("加载");
            // Append branch: with a pageSize of 10, a page of 4 items is appended and then
            // load-more is ended; an empty page ends load-more without adding anything.
            if (Arith.hasList(datas)) {
                pullToRefreshAdapter.addData(datas);
                listAll = pullToRefreshAdapter.getData();
                if (pullToRefreshAdapter != null) {
                    pullToRefreshAdapter.loadMoreComplete();
                }
                if (datas.size() < getPageSize()) {
                    if (pullToRefreshAdapter != null) {
                        pullToRefreshAdapter.loadMoreEnd(isLoadMoreEndGone());
                    }
                }
            } else {
                if (pullToRefreshAdapter != null) {
                    pullToRefreshAdapter.loadMoreEnd(isLoadMoreEndGone());
                }
            }
        }

    }

    /**
     * 更新adaper对应位置的数据
     */
    protected void updateChangeListData(int position, Object item) {
        // A null item is ignored. Otherwise the whole list is notified, and listAll is re-pointed
        // at the adapter data.
        if (item != null) {
            this.pullToRefreshAdapter.setData(position, item);
            pullToRefreshAdapter.notifyDataSetChanged();
            this.setListAll(pullToRefreshAdapter.getData());
        }
    }

    /**
     * Events for EasyRefreshLayout: refreshing restarts from the first page, and loading more
     * advances the page only when isLoadMoreRequested is true.
     */
    protected EasyRefreshLayout.EasyEvent getEasyEvent() {
        return new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                L.i("加载");
                if (isLoadMoreRequested()) {
                    pageNoIncrease();
                    loadData();
                } else {
                    // Only closes the layout's load-more indicator, so it does not stay stuck
                    // spinning.
                    easyRefreshLayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                L.i("刷新");
                autoRefreshNoAnimation();
            }
        };
    }

    /**
     * 非第一页自增
     */
    private void pageNoIncrease() {
        // The page advances only when the list already holds more items than all earlier pages.
        // For example, with a pageSize of 10 and pageNo 3, it increments only when more than 20
        // items are held; otherwise the same page is requested again.
        if (Arith.hasList(listAll) && listAll.size() > (pageNo - 1) * getPageSize()) {
            pageNo++;
        }
    }

    /**
     * 刷新
     *
     * @return
     */
    protected boolean isRefresh() {
        return pageNo == Contants.PAGE;
    }

    @Override
    public void requestError(String msg) {
        L.i("加载失败:pageNo=" + pageNo + " " + easyRefreshLayout);
        // Only a failure on the first page reaches super.requestError; a failure on a later page
        // only resets the refresh header and marks the adapter's load-more as failed.
        if (isRefresh()) {
            super.requestError(msg);
        }
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
            pullToRefreshAdapter.loadMoreFail();
        }
    }


    protected abstract BaseQuickAdapter getAdapter();

    /**
     * headView
     *
     * @return
     */
    protected View getHeadView() {
        return null;
    }

    protected View getFootView() {
        return null;
    }

    protected LoadModel getLoadModel() {
        return LoadModel.NONE;
    }

    /**
     * Returns null, so this class obtains its presenter from initRecyclerPresenter in init
     * instead.
     */
    @Override
    public P initPresenter() {
        return null;
    }

    /**
     * presenter可能继承不同的presenter
     *
     * @return
     */
    public abstract P initRecyclerPresenter();

    @Override
    public void onDestroy() {
        // The presenter is detached and cleared before the superclass teardown runs.
        if (recyclerPresenter != null) {
            recyclerPresenter.detach();
            recyclerPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * layout属性
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new LinearLayoutManager on every call, which hideSkeletonScreen relies on to
        // replace the current layout manager.
        return new LinearLayoutManager(getContext());
    }

    public RecyclerView getRecyclerView() {
        return rv_base_recycler;
    }

    protected void initBaseRecyclerViewSkeletonScreen(int itemId) {
        initRecyclerViewSkeletonScreen(getRecyclerView(), pullToRefreshAdapter, itemId);
    }


    @Override
    protected void hideSkeletonScreen() {
        // When a skeleton screen exists and the list is using a StaggeredGridLayoutManager, a
        // fresh manager from getLayoutManager is installed before the skeleton is hidden.
        if (getSkeletonScreen() != null) {
            if (getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
                getRecyclerView().setLayoutManager(getLayoutManager());
            }
        }
        super.hideSkeletonScreen();
    }

    protected void setBackgroundColor(int colorId) {
        // colorId is a color resource id, resolved through the fragment's context.
        ll_base_recycler.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
    }

    public List getListAll() {
        return listAll;
    }

    public void setListAll(List listAll) {
        this.listAll = listAll;
    }


    public boolean isLoadMoreRequested() {
        return isLoadMoreRequested;
    }

    public void setLoadMoreRequested(boolean loadMoreRequested) {
        isLoadMoreRequested = loadMoreRequested;
    }

    public boolean isShowListNull() {
        return isShowListNull;
    }

    public void setShowListNull(boolean showListNull) {
        isShowListNull = showListNull;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public int getEmptyRes() {
        return emptyRes;
    }

    public void setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
    }

    public P getRecyclerPresenter() {
        return recyclerPresenter;
    }

    public void setRecyclerPresenter(P recyclerPresenter) {
        this.recyclerPresenter = recyclerPresenter;
    }

    public void setRv_base_recycler(RecyclerView rv_base_recycler) {
        this.rv_base_recycler = rv_base_recycler;
    }

    public EasyRefreshLayout getEasyRefreshLayout() {
        return easyRefreshLayout;
    }

    public void setEasyRefreshLayout(EasyRefreshLayout easyRefreshLayout) {
        this.easyRefreshLayout = easyRefreshLayout;
    }

    public LinearLayout getLl_base_recycler() {
        return ll_base_recycler;
    }

    public void setLl_base_recycler(LinearLayout ll_base_recycler) {
        this.ll_base_recycler = ll_base_recycler;
    }

  

    public View getV_line() {
        return v_line;
    }

    public void setV_line(View v_line) {
        this.v_line = v_line;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public BaseQuickAdapter getPullToRefreshAdapter() {
        return pullToRefreshAdapter;
    }

    public void setPullToRefreshAdapter(BaseQuickAdapter pullToRefreshAdapter) {
        this.pullToRefreshAdapter = pullToRefreshAdapter;
    }

    public boolean isLoadMoreEndGone() {
        return isLoadMoreEndGone;
    }

    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        isLoadMoreEndGone = loadMoreEndGone;
    }
}

/*
 * Base screen for a paged list: a RecyclerView with a quick adapter, wrapped in a pull-to-refresh
 * layout, driven by its own presenter. initView wires the presenter, views, adapter and refresh
 * listeners in that order. Refresh resets pageNo to the first page, and load-more advances it.
 * Both then call loadData, whose results come back through setRefreshLoadData or requestError.
 * pageNo and listAll are shared state: pageNo equal to Contants.PAGE means the result replaces the
 * list, and any other value means it is appended.
 */
package com.welbetix.public_library.mvp.ui.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

public abstract class BaseRecyclerActivity<P extends BasePresenter> extends BaseActivity<P> implements BaseRecyclerContact.view {

    /**
     * Empty-state text and image passed to showEmpty when a first page comes back empty; -1 is the
     * value used when no image has been set.
     */
    private String emptyText = "";
    private int emptyRes = -1;
    protected int pageNo = Contants.PAGE;
    protected int pageSize = Contants.PAGE_SIZE;
    /**
     * Holds the adapter's current data, re-read after each replace, append or item update, so
     * pageNoIncrease can judge how many rows have arrived.
     */
    private List listAll = new ArrayList();
    /**
     * When false, the adapter's load-more is disabled, and any load-more callback only completes
     * without requesting a page.
     */
    private boolean isLoadMoreRequested = true;
    private boolean isShowListNull = true;
    //是否添加分割线
    private boolean isDivider = false;
    //是否加载结束是否隐藏
    private boolean isLoadMoreEndGone = false;
    //是否隐藏骨架屏
    private boolean isHideSkeletonScreen = true;
    //客户自定义的头部
    protected LinearLayout ll_base_recycler_title;
    //横线
    protected View v_line;
    protected LinearLayout ll_base_recycler;
    //转圈刷新控件
    protected EasyRefreshLayout easyRefreshLayout;
    //适配器
    protected BaseQuickAdapter pullToRefreshAdapter;
    //recyclerView
    protected RecyclerView rv_base_recycler;
    //presenter
    protected P recyclerPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler;
    }

    @Override
    protected void initView() {
        // This presenter is separate from the one BaseActivity creates through initPresenter,
        // which returns null here; it is detached in onDestroy.
        recyclerPresenter = initRecyclerPresenter();
        if (recyclerPresenter != null) {
            recyclerPresenter.setContext(mContext);
        }
        // The order matters: initEasyRefreshLayout attaches its listener to the adapter that
        // initAdapter builds, so the views must be found first, then the adapter built, then the
        // listeners attached.
        initRecyclerView();
        initAdapter();
        initEasyRefreshLayout();
    }


    /**
     * 设置自定义布局
     *
     * @param resID
     */
    protected void setCustomTitleLayout(int resID) {
        // Hides the base title bar and replaces any earlier custom title, so calling this again
        // swaps the title rather than stacking a second one.
        hideTitleBar();
        ll_base_recycler_title.setVisibility(View.VISIBLE);
        View customTitleView = LayoutInflater.from(mContext).inflate(resID, null);
        ll_base_recycler_title.removeAllViews();
        ll_base_recycler_title.addView(customTitleView);
        initCustomTitleView(customTitleView);
    }

    protected void initRecyclerView() {
        rv_base_recycler = findViewById(R.id.rv_base_recycler);
        easyRefreshLayout = findViewById(R.id.easyRefreshLayout);
        ll_base_recycler = findViewById(R.id.ll_base_recycler);
        ll_base_recycler_title = findViewById(R.id.ll_base_recycler_title);
        v_line = findViewById(R.id.v_line);
    }

    protected void initAdapter() {
        if (rv_base_recycler != null) {
            //manager
            rv_base_recycler.setLayoutManager(getLayoutManager());
            //判断是否添加分割线
            if (isDivider()) {
                // The divider is added only once, here, so setDivider must be called before
                // initView runs to have any effect.
                rv_base_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            //init adapter
            pullToRefreshAdapter = getAdapter();
            //是否加载更多
            pullToRefreshAdapter.setEnableLoadMore(isLoadMoreRequested());
            //加载更多完成是否隐藏footerView
            pullToRefreshAdapter.loadMoreEnd(isLoadMoreEndGone());
            //关闭加载更多Item动画
            pullToRefreshAdapter.closeLoadAnimation();
            rv_base_recycler.setAdapter(pullToRefreshAdapter);
            //添加head view
            View headView = getHeadView();
            if (headView != null) {
                pullToRefreshAdapter.addHeaderView(headView);
            }
            //添加foot view
            View footView = getFootView();
            if (footView != null) {
                pullToRefreshAdapter.addFooterView(footView);
            }
        }
    }


    protected void initEasyRefreshLayout() {
        //add listener
        if (easyRefreshLayout != null) {
            easyRefreshLayout.addEasyEvent(getEasyEvent());
        }
        if (easyRefreshLayout != null) {
            easyRefreshLayout.setLoadMoreModel(getLoadModel());
        }


        // Adapter-driven load-more: it advances the page and fetches, or, when load-more is
        // switched off, just clears the loading footer.
        pullToRefreshAdapter.setOnLoadMoreListener(() -> {
            if (!isFinishing()) {//Activity已经退出则不处理
                if (isLoadMoreRequested()) {
                    pageNoIncrease();
                    loadData();
                } else if (pullToRefreshAdapter != null) {
                    pullToRefreshAdapter.loadMoreComplete();
                }
            }
        }, rv_base_recycler);
    }

    /**
     * Moves to the next page only when more rows are held than the pages before the current one
     * could hold. Example: with pageNo 2 and pageSize 10, 15 rows gives 15 > 10, so pageNo becomes
     * 3. With 10 rows, pageNo stays 2 and that page is requested again. An empty list never
     * advances the page.
     */
    private void pageNoIncrease() {
        if (Arith.hasList(listAll)) {
            if(listAll.size() > (pageNo - 1) * getPageSize()){
                pageNo++;
            }

        }
    }


    protected void autoRefresh() {
        if(easyRefreshLayout != null){
            easyRefreshLayout.autoRefresh();
        }
    }

    /**
     * Resets to the first page without the pull animation, so the next setRefreshLoadData takes
     * the replace branch.
     */
    protected void autoRefreshNoAnimation() {
        if (!isFinishing()) {//Activity已经退出则不处理
            pageNo = Contants.PAGE;
            loadData();
        }
    }

    protected RecyclerView getRecyclerView() {
        return rv_base_recycler;
    }

    protected abstract BaseQuickAdapter getAdapter();

    protected View getFootView() {
        return null;
    }

    protected View getHeadView() {
        return null;
    }

    @Override
    public P initPresenter() {
        return null;
    }

    public abstract P initRecyclerPresenter();


    public abstract void initCustomTitleView(View contentView);

    /**
     * Result callback for both refresh and load-more. isRefresh decides whether the list replaces
     * the adapter data or is appended to it. A list shorter than getPageSize, or null, marks the
     * end of paging with loadMoreEnd. On refresh, showEmpty is shown for a null or empty list only
     * when isShowListNull is true.
     */
    @Override
    public void setRefreshLoadData(List list) {
        L.i("setRefreshLoadData-->"+(list == null ? 0 : list.size()));
        if (isFinishing()) {//Activity已经退出则不处理
            return;
        }
        setShowErrorView(false);
        if (isRefresh()) {
            L.i("刷新");
            if (isHideSkeletonScreen()) {
                hideSkeletonScreen();
            }
            if (!Arith.hasList(list)) {
                if (isShowListNull()) {
                    showEmpty(getEmptyRes(), getEmptyText());
                }
            } else {
                showContent();
            }
            pullToRefreshAdapter.setNewData(list);
            listAll = pullToRefreshAdapter.getData();
            // Re-disables load-more after setNewData, since the adapter could otherwise offer
            // load-more again for the new list.
            if (!isLoadMoreRequested()) {
                pullToRefreshAdapter.setEnableLoadMore(isLoadMoreRequested());
            }
            if (list == null || list.size() < getPageSize()) {
                if (pullToRefreshAdapter != null) {
                    pullToRefreshAdapter.loadMoreEnd(isLoadMoreEndGone());
                }
            }
            if (easyRefreshLayout != null) {
                easyRefreshLayout.refreshComplete();
            }
        } else {
            L.i("加载");
            if (Arith.hasList(list)) {
                pullToRefreshAdapter.addData(list);
                listAll = pullToRefreshAdapter.getData();
                if (pullToRefreshAdapter != null) {
                    pullToRefreshAdapter.loadMoreComplete();
                }
                if (list.size() < getPageSize()) {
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
     * 更新数据
     *
     * @param position
     * @param t        数据源
     */
    protected void updateChangeListData(int position, Object t) {
        // A null item is ignored. Otherwise the row at position is replaced, the whole list is
        // redrawn, and listAll is re-synced for paging.
        if (t != null) {
            pullToRefreshAdapter.setData(position, t);
            pullToRefreshAdapter.notifyDataSetChanged();
            setListAll(pullToRefreshAdapter.getData());
        }
    }

    protected EasyRefreshLayout.EasyEvent getEasyEvent() {
        return new EasyRefreshLayout.EasyEvent() {

            // Load-more coming from the refresh layout. It follows the same rule as the adapter
            // listener, but completes on the layout instead of the adapter.
            @Override
            public void onLoadMore() {
                if (!isFinishing()) {//Activity已经退出则不处理
                    if (isLoadMoreRequested()) {
                        pageNoIncrease();
                        loadData();
                    } else if (easyRefreshLayout != null) {
                        easyRefreshLayout.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onRefreshing() {
                autoRefreshNoAnimation();
            }
        };
    }


    protected boolean isRefresh() {
        // The first page doubles as the refresh marker, so pageNo must be reset to Contants.PAGE
        // before a refresh for the data to be replaced.
        if (this.pageNo == Contants.PAGE) {
            return true;
        }
        return false;
    }

    @Override
    public void requestError(String toastMsg) {
        // Only a first-page failure goes to the base error handling; a failed later page only
        // marks load-more as failed.
        if (pageNo == Contants.PAGE) {
            super.requestError(toastMsg);
        }
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
            pullToRefreshAdapter.loadMoreFail();
        }
    }

    //-------------------------方法重写和封装----------------------------
    @Override
    protected void onDestroy() {
        // The recycler presenter is detached before super.onDestroy and then cleared.
        if (recyclerPresenter != null) {
            recyclerPresenter.detach();
            recyclerPresenter = null;
        }
        super.onDestroy();
    }

    protected LoadModel getLoadModel() {
        return LoadModel.NONE;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 初始化骨架屏
     *
     * @param layoutId
     */
    protected void initBaseRecyclerViewSkeletonScreen(int layoutId) {
        initRecyclerViewSkeletonScreen(getRecyclerView(), pullToRefreshAdapter, layoutId);
    }

    @Override
    protected void hideSkeletonScreen() {
        // When a skeleton screen exists and the current manager is a StaggeredGridLayoutManager,
        // the manager from getLayoutManager is put back before the skeleton is hidden.
        if (getSkeletonScreen() != null && getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            getRecyclerView().setLayoutManager(getLayoutManager());
        }
        super.hideSkeletonScreen();
    }

    protected void setBackgroundColor(int redId) {
        // redId is a color resource, resolved through ContextCompat against mContext.
        ll_base_recycler.setBackgroundColor(ContextCompat.getColor(mContext, redId));
    }

    //------------------------------get and set ---------------------------------------------
    public boolean isLoadMoreRequested() {
        return isLoadMoreRequested;
    }

    public void setLoadMoreRequested(boolean loadMoreRequested) {
        isLoadMoreRequested = loadMoreRequested;
    }

    public List getListAll() {
        return listAll;
    }

    public void setListAll(List listAll) {
        this.listAll = listAll;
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

    /**
     * Changing the page size affects both pageNoIncrease and the short-page end check in
     * setRefreshLoadData.
     */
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

    public boolean isLoadMoreEndGone() {
        return isLoadMoreEndGone;
    }

    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        isLoadMoreEndGone = loadMoreEndGone;
    }

    public boolean isHideSkeletonScreen() {
        return isHideSkeletonScreen;
    }

    public void setHideSkeletonScreen(boolean hideSkeletonScreen) {
        isHideSkeletonScreen = hideSkeletonScreen;
    }
}

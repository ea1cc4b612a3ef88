/*
 * Base list screen: inflates a layout holding a search box, a pull-to-refresh list and an
 * empty/error panel, and routes pulls and taps back to itself. A header pull calls request(true)
 * and a footer pull calls request(false). Because request is empty here, subclasses override it
 * and use the shared page and requesting fields to track paging and a call in flight. Subclass
 * request callbacks call setNoDataLayout to switch the empty/error panel, and onItemClick is an
 * empty hook for subclasses.
 */
package com.bridevio.icar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.util.L;
import com.bridevio.icar.mvp.ui.view.ClearEditText;

/**
 * 各种列表基类
 */
public class ListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener  {

    /**
     * Paging index and in-flight flag kept for subclasses; nothing in this class reads or writes
     * them.
     */
    protected int page;
    protected boolean requesting;
    protected boolean isShowEditTextSearch = false;


    public PullToRefreshView layout_refresh;
    protected ListView lv_list;
    protected ClearEditText et_search;

    protected ViewGroup ly_nodata;
    protected TextView tv_nodata;
    protected Button btn_refresh;
    protected View vg_context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in vg_context, the root in which initUIWidget and
        // subclass overrides look up their views.
        vg_context = inflater.inflate(R.layout.fragment_coupon_list, null);
        // A failure in initUIWidget is caught, so the view is still returned, but every widget
        // field assigned after the failing step stays null.
        try {
            initUIWidget();
        } catch (Exception e) {
            L.w(e);
        }
        return vg_context;
    }

    protected void initUIWidget() {
        et_search = (ClearEditText) vg_context.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        // Requires arguments carrying "isShowEtSearch"; with no arguments bundle, getArguments()
        // returns null and this throws, which onCreateView catches before the list and panel are
        // looked up.
        isShowEditTextSearch = getArguments().getBoolean("isShowEtSearch");
        if (isShowEditTextSearch) {
            et_search.setVisibility(View.VISIBLE);
        } else {
            et_search.setVisibility(View.GONE);
        }
        ly_nodata = (ViewGroup) vg_context.findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) vg_context.findViewById(R.id.tv_nodata);
        tv_nodata.setOnClickListener(this);
        btn_refresh = (Button) vg_context.findViewById(R.id.btn_refresh);
        // The button starts visible; only the no-data paths of setNoDataLayout change it
        // afterwards.
        btn_refresh.setVisibility(View.VISIBLE);
        btn_refresh.setOnClickListener(this);


        layout_refresh = (PullToRefreshView) vg_context.findViewById(R.id.layout_refresh);
        lv_list = (ListView) vg_context.findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(this);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
    }

    /**
     * Empty hook: true means reload from the top, false means fetch the next page; subclasses
     * supply the call.
     */
    protected void request(boolean isPullDown) {

    }


    protected void setNoDataLayout(boolean isNetworkError, boolean isNoData) {
        // Uses the default empty text when the caller supplies none.
        setNoDataLayout(isNetworkError, isNoData, "暂无数据");
    }
    protected void setNoDataLayout(boolean isNetworkError, boolean isNoData,String nodaText) {
        // A network error takes priority over no-data; this branch shows the panel but leaves
        // btn_refresh at whatever visibility it already had.
        if (isNetworkError) {
            tv_nodata.setText("网络异常，请刷新再试");
            ly_nodata.setVisibility(View.VISIBLE);
        } else if (isNoData) {
            tv_nodata.setText(nodaText);
            ly_nodata.setVisibility(View.VISIBLE);
            btn_refresh.setVisibility(View.GONE);
        } else {
            ly_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * In this variant, isGone picks the button's visibility whenever the panel shows. Outside a
     * network error, the text is set to the search-not-found message even when the panel is then
     * hidden.
     */
    protected void setNoDataLayout(boolean isNetworkError, boolean isNoData,String nodaText,boolean isGone) {
        if (isNetworkError) {
            tv_nodata.setText("网络异常，请刷新再试");
            ly_nodata.setVisibility(View.VISIBLE);
            if(isGone){
                btn_refresh.setVisibility(View.GONE);
            }else{
                btn_refresh.setVisibility(View.VISIBLE);
            }
        } else {
             tv_nodata.setText("您搜索的内容不存在，请重新搜索");
            if(isNoData){
                ly_nodata.setVisibility(View.VISIBLE);
                if(isGone){
                    btn_refresh.setVisibility(View.GONE);
                }else{
                    btn_refresh.setVisibility(View.VISIBLE);
                }
            }else{
                ly_nodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull asks the subclass for the next page.
        request(false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull asks the subclass to reload from the first page.
        request(true);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        L.v();
        // Only btn_refresh is handled; taps on et_search and tv_nodata, which also use this
        // listener, do nothing here unless a subclass overrides onClick.
        switch (v.getId()) {
            case R.id.btn_refresh:
                layout_refresh.headerRefreshing();
                break;
        }

    }

    public interface OnKeyWordsChangedListener {
        String OnKeyWordsChanged();
    }

    public interface OnRequestFinishedListener {
        void OnRequestFinished();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * Shows one category of a paged list of discounted or "best" services near the user's stored
 * coordinates, in a pull-to-refresh list. newInstance stores the category id and request type as
 * arguments; intData reads them back, builds the adapter over service_list.data and either copies
 * data already held by the host TodayBarginActivity (category "0") or requests the first page.
 * request picks the endpoint by type, parses the JSON into TodayBarginDatas and passes it to
 * parseData, which replaces or appends rows and advances the page counter. Session events and the
 * retry button trigger a refresh, and row clicks open service or store detail screens.
 */
package com.bridevio.icar.activity.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.ServiceDetailActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.adapter.ServiceListAdapter;
import com.bridevio.icar.adapter.TodayBarginCategoryAdapter;
import com.bridevio.icar.entry.BestServiceDatas;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.ServiceList;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.TodayBarginDatas;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 今日特价子页面
 */

public class TodayBarginCategoryFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener, ServiceListAdapter.SvcOnClick, Observer {
    private ListView lv_content;
    private TodayBarginCategoryAdapter tAdapter;
    private PullToRefreshView pull_refresh;
    /**
     * Its data list is handed to the adapter and is only cleared and appended in place, never
     * reassigned, so the adapter keeps showing the same list object.
     */
    private ServiceList service_list = new ServiceList();
    private RelativeLayout layout_nodata;
    private Button btn_refresh;
    private TextView tv_nodata;
    /**
     * Count of pages loaded so far; a load-more sends page + 1. Example: after a first load with
     * results page is 1, so a footer pull asks the server for page "2".
     */
    private int page;
    private String cateId = "";
    private ServiceListAdapter.SvcOnClick sLinstner;
    private String requst_type;
    /**
     * The fragment must be built through here, because intData reads both values back from
     * getArguments().
     */
    public static TodayBarginCategoryFragment newInstance(String cateId, String type){
        TodayBarginCategoryFragment fragment = new TodayBarginCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cate_id",cateId);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_today_bargin_categroy,null);
        intView(root);
        initEvent();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because category "0" casts getActivity() to
        // TodayBarginActivity and reads its data, and the views must already exist.
        intData();
    }

    private void intView(View root) {
        lv_content = (ListView) root.findViewById(R.id.lv_content);
        pull_refresh = (PullToRefreshView) root.findViewById(R.id.pull_refresh);
        layout_nodata = (RelativeLayout) root.findViewById(R.id.layout_nodata);
        btn_refresh = (Button) root.findViewById(R.id.btn_refresh);
        tv_nodata = (TextView) root.findViewById(R.id.tv_nodata);
        pull_refresh.setEnablePullTorefresh(true);
        pull_refresh.setEnablePullBottom(true);
    }
    /**
     * Only the first type-0 request shows the loading indicator; the flag is cleared on its first
     * success or failure, so later loads run silently.
     */
    private boolean isFirstInit = true;

    private void initEvent() {
        // Registered here and removed again in onDestroy, so update() only fires while the
        // fragment exists.
        Sessions.getinstance().addObserver(this);
        pull_refresh.setOnFooterRefreshListener(this);
        pull_refresh.setOnHeaderRefreshListener(this);
        btn_refresh.setOnClickListener(this);
    }

    private void intData() {
        cateId = getArguments().getString("cate_id");
        requst_type = getArguments().getString("type");
        sLinstner = this;
        // The adapter's last flag is false for "best_service" and true for every other type.
        if ("best_service".equals(requst_type)){
            tAdapter = new TodayBarginCategoryAdapter(getActivity(), service_list.data, sLinstner,false);
        }else{
            tAdapter = new TodayBarginCategoryAdapter(getActivity(), service_list.data, sLinstner,true);
        }

        lv_content.setAdapter(tAdapter);

        // Category "0" reuses the activity's data and passes page 0, so it replaces the list;
        // other categories fetch only when the list is still empty.
        if(TextUtils.equals("0",cateId)){
            //全部
            TodayBarginActivity todayBarginActivity = (TodayBarginActivity) getActivity();
            parseData(todayBarginActivity.getTodayBarginDatas(),0);
        }else if(service_list.data.isEmpty()){
            request(0);
        }
    }

    /**
     * @param type 0 初始化加载
     *             1 刷新
     *             2 加载下一页
     */
    public void request(int type) {
        if (type == 0 && isFirstInit) {
            showLoading();
        }
        String latitude = PreferenceUtils.getString(getActivity().getApplicationContext(), "latitude");
        String longitude = PreferenceUtils.getString(getActivity().getApplicationContext(), "longitude");
        // Initial load (0) and refresh (1) both restart at page 0; only load-more (2) continues
        // from page. The server page is one-based, so pageForResult 0 is sent as "1".
        final int pageForResult = type == 2 ? page : 0;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserService.getToken(getActivity()));
        map.put("page", (pageForResult + 1) + "");
        map.put("cate_id", cateId);
        // String concatenation turns a missing preference (null) into the text "null" instead of
        // failing.
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");

        String url;
        if ("best_service".equals(requst_type)){
            url= Constants.URL_EVI_CAR_API2_VAUE + "/sstore/nearby_best_service_list/";
        }else{
            url= Constants.URL_EVI_CAR_API2_VAUE + "/sstore/nearby_special_price_list/";
        }

        HttpRequest.getInstance().requestForResult(getActivity().getApplicationContext(), url, map, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                // Both indicators are completed because this callback does not know whether a
                // header or footer pull started the request.
                pull_refresh.onFooterRefreshComplete();
                pull_refresh.onHeaderRefreshComplete();
                if (type == 0 && isFirstInit) {
                    isFirstInit = false;
                    hideLoading();
                }
                TodayBarginDatas datas;
                if("best_service".equals(requst_type)){
                    BestServiceDatas bestServiceDatas = new Gson().fromJson(values, BestServiceDatas.class);
                    // Best-service responses are converted into TodayBarginDatas so parseData
                    // handles both request types the same way.
                    datas = bestServiceDatas == null ? null : bestServiceDatas.bestServiceDatasToTodayBarginDatas();
                }else{
                    datas = new Gson().fromJson(values, TodayBarginDatas.class);
                }
                // A null parse result is replaced by an empty TodayBarginDatas, so parseData
                // treats it as a page with no rows.
                parseData(datas == null ? new TodayBarginDatas() : datas,pageForResult);


            }
            @Override
            public void onException(Object exceptionInfo) {
                pull_refresh.onFooterRefreshComplete();
                pull_refresh.onHeaderRefreshComplete();
                if (type == 0 && isFirstInit) {
                    isFirstInit = false;
                    hideLoading();
                }
                // A failed load-more leaves the current rows visible; a failed initial load or
                // refresh shows the error text with the retry button.
                if (type != 2) {
                    layout_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText("网络异常，请重新刷新");
                    btn_refresh.setVisibility(View.VISIBLE);
                } else {
                    layout_nodata.setVisibility(View.GONE);
                }

            }

        }, "GET", true);
    }

    /**
     * Merges one response page into service_list: page 0 replaces the rows, any other page appends
     * them, then the empty-state view, toast and page counter are updated.
     */
    private void parseData(TodayBarginDatas datas, int pageForResult){
        ServiceList temp = new ServiceList();
        if(!datas.list.isEmpty()){
            temp.data.addAll(datas.list);
        }
        // Coord is applied only to the new batch before it is merged into the shown list.
        temp.Coord(getActivity());
        if (pageForResult == 0) {
            service_list.data.clear();
        }
        service_list.data.addAll(temp.data);
        tAdapter.notifyDataSetChanged();
        layout_nodata.setVisibility(View.GONE);
        // An empty first page shows the no-data message chosen by request type; an empty later
        // page only shows a "no more data" toast.
        if (pageForResult == 0 && service_list.data.size() == 0) {
            layout_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText("best_service".equals(requst_type)?"小狮子找遍了您附近门店，并无发现最拿手":"小狮子找遍了您附近门店，并无发现特价");
        } else if (temp.data.isEmpty()) {
            ToastUtil.showToast("没有更多数据");
        }
        // page advances only when rows arrived. Example: with page 3 and an empty reply, page
        // stays 3, so the next footer pull asks for "4" again.
        if (!temp.data.isEmpty()) {
            page = pageForResult + 1;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        request(2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        request(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // The retry button reloads from page 0 as a refresh, so it never shows the
                // first-load indicator.
                request(1);
                break;
        }
    }

    @Override
    public void svcOnClick(int pos, int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case 0:
                ServiceInfo service_info = new ServiceInfo();
                service_info.service = new Service(new Gson().toJson(service_list.data.get(pos)));
                bundle.putString("service_id", service_info.service.svc_id);
                gotoActivityWithData(getActivity(), ServiceDetailActivity.class, bundle, false);
                break;
            case 1:
                StoreInfo store_info = new StoreInfo();
                store_info.store = new Store(new Gson().toJson(service_list.data.get(pos).store));
                bundle.putSerializable("DATA", store_info);
                L.v(pos + "当前门店ID：" + store_info.store.store_id);
                gotoActivityWithData(getActivity(), StoreDetailActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void showLoading() {
        // When hosted by TodayBarginActivity the activity's shared indicator is used, so several
        // category fragments show one indicator.
        if(getActivity() instanceof TodayBarginActivity){
            TodayBarginActivity tContext = (TodayBarginActivity) getActivity();
            tContext.showLoading();
        }else{
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if(getActivity() instanceof TodayBarginActivity){
            TodayBarginActivity tContext = (TodayBarginActivity) getActivity();
            tContext.hideLoading();
        }else{
            super.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's broadcast registration and the session observer added in
        // initEvent.
        tAdapter.unregistBrocast();
        Sessions.getinstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification from Sessions is expected to carry a SessionInfo; any other payload
        // fails this cast.
        SessionInfo info = (SessionInfo) data;
        // Dismissal, share and login-success actions reload from page 0; other session actions are
        // ignored.
        if(info.getAction() == Sessions.BAGINDISMISS || info.getAction() == Sessions.BARGINSHARE || info.getAction() == Sessions.LOGIN_SUCCESS){
            request(1);
        }
    }
}

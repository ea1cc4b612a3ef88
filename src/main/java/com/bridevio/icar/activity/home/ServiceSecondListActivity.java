/*
 * Shows a paged list of services for the category passed in the intent, filtered by category,
 * region and sort order and loaded from the server's service search endpoint. About 100 ms after
 * creation it shows any cached JSON for the category, then starts a header refresh that reloads
 * page one. The filter bar exists twice, pinned above the list and inside the list header, and
 * every change is applied to both. Opening a tab swaps that tab's panel into one container, and a
 * choice updates region_id, mCategory, orderBy or positionRecord before starting another header
 * refresh.
 */
package com.bridevio.icar.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.adapter.ServiceListAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.ServiceList;
import com.bridevio.icar.entry.SortKeyWordData;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow111;
import com.bridevio.icar.popwindow.ServicePopWindow;
import com.bridevio.icar.popwindow.ServicePopWindow111;
import com.bridevio.icar.popwindow.ServicePopupWindowNew;
import com.bridevio.icar.popwindow.SortKeywordPopupWindow;
import com.bridevio.icar.popwindow.SortKeywordPopupWindow111;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.view.FilterChooseView;
import com.bridevio.icar.view.GetLocationView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 服务列表
 */
public class ServiceSecondListActivity extends MyBaseActivity
        implements ServicePopWindow.CallBack, ProvinceCityDistrictPopWindow.DistinctCallBack,
        View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        ServiceListAdapter.SvcOnClick,
        SortKeywordPopupWindow.OnKeywordChangeListener, FilterChooseView.FilterChooseListener
        ,
        SortKeywordPopupWindow111.OnKeywordChangeListener, ProvinceCityDistrictPopWindow111
        .DistinctCallBack, ServicePopWindow111.CallBack,
        ProvinceCityDistrictPopWindow111.OnOutsideClickListener,
        ServicePopWindow111.OnOutsideClickListener,
        SortKeywordPopupWindow111.OnOutsideClickListener, Observer,
        ServicePopupWindowNew.OnOutsideClickListener, ServicePopupWindowNew.CallBack {

    /**
     * The adapter receives service_list.data at construction, and paraseData only clears and
     * appends to that list, never reassigns it.
     */
    private ServiceList service_list = new ServiceList();
    private PullToRefreshView layout_refresh;
    private Button btn_back;
    protected TextView tv_right;
    private ServiceListAdapter mServiceListAdapter;
    private ListView mListView;
    //region id
    private String region_id = "";
    private Context mContext;
    //默认page =0 ,相当于 page=1
    private int page = 0;
    /**
     * Set just before the HTTP call and cleared in both callbacks; while it is set, request()
     * returns at once and the new call is dropped, not queued.
     */
    private boolean requesting = false;
    private Button btn_refresh;
    private String search_key = "";
    private GetLocationView cum_getlocation;
    private GetLocationView cum_getlocation1;
    private FrameLayout fl_classification_content;

    private ClearEditText et_search;

    protected TextView tv_nodata;
    private ImageView img_nodata;
    private ViewGroup ly_nodata;

    private SvcCate mCategory;

    private FilterChooseView filterChoose;
    private ViewGroup ll_filter;

    private SortKeywordPopupWindow111 mSortPopupWindow111;
    private ProvinceCityDistrictPopWindow111 mProvinceCityDistrictPopWindow111;
    private ServicePopupWindowNew mServicePopWindow111;
    private String latitude;
    private String longitude;
    private GetLocationView cum_getlocation_list;
    private FilterChooseView filterChoose_list;
    private View mHeaderView;
    /**
     * Sent as store_status; taken from the sort panel's current position whenever a filter is
     * applied or a panel is dismissed after a change.
     */
    private int positionRecord = 1;
    /**
     * Sent as order_type and replaced by the chosen sort keyword's keyid.
     */
    private String orderBy = "2";
    private ArrayList<SvcCate> cateList = new ArrayList<>();


    /**
     * initUIWidget must run first because initLogic uses the views it finds, and initData runs
     * last because the cache lookup reads mCategory, which initLogic sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_service_list_second);
        mContext = this;
        initUIWidget();
        initLogic();
        initData();
    }

    private void initData() {
        getCacheFromLocalOrRequestFormNet();

    }

    /**
     * The 100 ms delay posts the work to the refresh view's queue instead of running it inside
     * onCreate. A cached page is rendered as page 0, replacing the list, and a network refresh
     * follows either way; an IOException is only printed, so no refresh starts in that case.
     */
    private void getCacheFromLocalOrRequestFormNet() {
        layout_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cache is keyed by cate_id and written only in request's onComplete, for
                    // pull-down loads while the left tab reads "全部".
                    String cache =  FileCacheManager.getInstance().readServiceListCache(mCategory.cate_id);
                    if (TextUtils.isEmpty(cache)) {
                        layout_refresh.headerRefreshing();
                    } else {
                        paraseData(cache, 0);
                        layout_refresh.headerRefreshing();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }, 100);

    }

    /**
     * Looks up the views of the pinned layout and wires their listeners; the adapter is attached
     * to the ListView only later in initLogic, after the header view is added.
     */
    protected void initUIWidget() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);

        layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
        layout_refresh.setOnFooterRefreshListener(this);
        layout_refresh.setOnHeaderRefreshListener(this);

        fl_classification_content = (FrameLayout) findViewById(R.id.fl_classification_content);
        cum_getlocation1 = (GetLocationView) findViewById(R.id.cum_getlocation);

        // The list is handed over while still empty; rows appear once paraseData fills it and
        // notifies the adapter.
        mServiceListAdapter = new ServiceListAdapter(context, service_list.data, this, false, false);
        mListView = (ListView) findViewById(R.id.lv_store);


        et_search = (ClearEditText) findViewById(R.id.et_search);

        et_search.setVisibility(View.VISIBLE);
        et_search.setHint("请输入服务或门店");

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
        img_nodata.setImageResource(R.drawable.img_nodata);
        ly_nodata = (ViewGroup) findViewById(R.id.ly_nodata);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);

        ll_filter = (ViewGroup) findViewById(R.id.ll_filter);
        // The category grid is hidden here and again in the header copy, so only the filter bar
        // and location view stay visible.
        findViewById(R.id.gv_category).setVisibility(View.GONE);
        filterChoose = (FilterChooseView) findViewById(R.id.cum_filterchoose);
        filterChoose.setListener(this);
        // The pinned filter bar's top margin is set to zero.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) filterChoose
                .getLayoutParams();
        lp.topMargin = 0;
        filterChoose.setLayoutParams(lp);
    }

    /**
     * Wires the filter panels, the header copy of the filter bar and location views, and the
     * ListView. This depends on the views found in initUIWidget.
     */
    protected void initLogic() {
        Sessions.getinstance().addObserver(this);

        et_search.setOnClickListener(this);
        // With focus disabled, a tap on the search box goes to onClick, which opens
        // SearchListActivity, instead of raising the keyboard here.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        // The category comes from the intent extra "DATA"; its cate_id is used below and in the
        // cache lookup without a null check.
        mCategory = (SvcCate) getIntent().getSerializableExtra("DATA");
        mServicePopWindow111 = new ServicePopupWindowNew(this, mCategory.cate_id);
        mServicePopWindow111.setCallBack(this);
        mProvinceCityDistrictPopWindow111 = new ProvinceCityDistrictPopWindow111(this, this);
        mProvinceCityDistrictPopWindow111.setOnOutsideClickListener(this);
        L.v("cate:" + new Gson().toJson(mCategory));
        ViewGroup.LayoutParams ll = tv_right.getLayoutParams();
        ll.width = DensityUtil.dip2px(context, 30);
        ll.height = DensityUtil.dip2px(context, 30);
        tv_right.setLayoutParams(ll);
        tv_right.setBackgroundResource(R.drawable.ic_actionbar_map);

        // The saved province and city, falling back to the defaults given here, form the middle
        // tab text of both filter bars.
        final String left = PreferenceUtils.getString(this, "province_name", "广东");
        final String middle = PreferenceUtils.getString(this, "city_name", "广州");
        filterChoose.setMiddleText(left + middle);
        filterChoose.setLeftText("全部");


        // Same view id as cum_getlocation1, so both fields refer to the one location view in the
        // activity layout.
        cum_getlocation = (GetLocationView) findViewById(R.id.cum_getlocation);
        // A fix found by the pinned location view refreshes the list and copies the city to the
        // header copy, keeping the two views in step.
        cum_getlocation.setListener(new GetLocationView.OnLocationFinish() {
            @Override
            public void onFinish(String city) {
                layout_refresh.headerRefreshing();
                cum_getlocation_list.setCity(city);
            }

            @Override
            public void onFaile() {
                cum_getlocation.fail();
            }
        });

        // Inflated with a null parent, so it gets its layout params only when the ListView adds it
        // as a header.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout
                .item_pick_location, null);
        cum_getlocation_list = (GetLocationView) mHeaderView.findViewById(R.id.cum_getlocation);
        mHeaderView.findViewById(R.id.gv_category).setVisibility(View.GONE);
        // Mirrors the pinned listener; a failure in either view is reported through the pinned
        // view's fail().
        cum_getlocation_list.setListener(new GetLocationView.OnLocationFinish() {
            @Override
            public void onFinish(String city) {
                layout_refresh.headerRefreshing();
                cum_getlocation.setCity(city);
            }

            @Override
            public void onFaile() {
                cum_getlocation.fail();
            }
        });

        filterChoose_list = (FilterChooseView) mHeaderView.findViewById(R.id.cum_filterchoose);
        filterChoose_list.setMiddleText(left + middle);
        filterChoose_list.setLeftText("全部");
        filterChoose_list.setListener(this);

        // The header must be added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        mListView.addHeaderView(mHeaderView);


        mListView.setAdapter(mServiceListAdapter);
        // The pinned filter bar is shown only while the ListView's own top edge is at or above its
        // parent's top; a positive top hides it.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (mListView.getTop() > 0) {
                    ll_filter.setVisibility(View.GONE);
                } else {
                    ll_filter.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Shorthand for a pull-down load of page one without scrolling back to the top.
     */
    private void request() {
        request(true, false, positionRecord);
    }

    /**
     * isPullDown restarts at page one and rereads the saved coordinates; otherwise the stored page
     * index is used. For example, after a pull-down and two footer loads that all return items,
     * page is 3 and the next footer call sends page "4".
     */
    private void request(final boolean isPullDown, final boolean isClassification, final int storeStatus) {
        if (requesting) {
            L.v("requesting...  ");
            return;
        }
        if (isPullDown) {
            latitude = PreferenceUtils.getString(getApplicationContext(), "latitude");
            longitude = PreferenceUtils.getString(getApplicationContext(), "longitude");
        }
        final int p = isPullDown ? 0 : page;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "" + (p + 1));//页数
        // cate_id is only sent when a category is present; the other parameters are always sent.
        if (mCategory != null)
            map.put("cate_id", "" + mCategory.cate_id);
        //地区id
        map.put("region_id", "" + region_id);
        map.put("order_type", orderBy);
        map.put("latitude", "" + latitude);//纬度
        map.put("longitude", "" + longitude);//经度
        map.put("keywords", "" + search_key);//搜索关键字
        map.put("token", UserService.getToken(this));
        map.put("store_status", "" + storeStatus);
        // Raised before the call so any refresh that fires while this one is pending is dropped.
        requesting = true;
        HttpRequest.getInstance().requestForResult(getApplicationContext(),
                                                   Constants.URL_EVI_CAR_API2_VAUE + "/sstore" +
                                                           "/service_search/",
                                                   map, new AsyncListener() {

                            // Both refresh indicators are closed and the pinned filter bar is
                            // restored. If rows are already shown the error is only toasted;
                            // otherwise the empty view shows the message with a retry button.
                            @Override
                            public void onException(Object exceptionInfo) {
                                requesting = false;
                                layout_refresh.onHeaderRefreshComplete();
                                layout_refresh.onFooterRefreshComplete();
                                ll_filter.setVisibility(View.VISIBLE);
                                hideLoading();
                                if (service_list.data != null && service_list.data.size() > 0) {

                                    ToastUtil.showToast("网络异常，请刷新再试");
                                } else {

                                    tv_nodata.setText("网络异常，请刷新再试");
                                    ly_nodata.setVisibility(View.VISIBLE);
                                    btn_refresh.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onComplete(String values) {
                                // paraseData merges the page into the shared list before any of
                                // the checks below.
                                ServiceList temp = paraseData(values, p);
                                ly_nodata.setVisibility(View.GONE);
                                // The empty view is shown only when page one leaves the whole list
                                // empty; an empty later page only toasts that there is no more
                                // data.
                                if (p == 0 && service_list.data.size() == 0) {
                                    ly_nodata.setVisibility(View.VISIBLE);

                                } else if (temp.data.isEmpty()) {
                                    ToastUtil.showToast("没有更多数据");
                                }
                                // page advances only when items came back, so an empty footer load
                                // retries the same page next time.
                                if (!temp.data.isEmpty()) {
                                    page = p + 1;
                                }
                                requesting = false;
                                layout_refresh.onHeaderRefreshComplete();
                                layout_refresh.onFooterRefreshComplete();
                                ll_filter.setVisibility(View.VISIBLE);
                                // Once a category is chosen the left tab no longer reads "全部", so
                                // loads for that category are not cached.
                                if(TextUtils.equals("全部",filterChoose_list.getLeftText())){//默认全部分类
                                    if(isPullDown){//下拉刷新
                                        //写入缓存
                                        FileCacheManager.getInstance().writeServiceListCache(values,mCategory.cate_id);
                                    }
                                }
                                hideLoading();
                                // Header refreshes pass isClassification, so the list scrolls back
                                // to the first row; post runs this after the current layout pass.
                                if (isClassification) {
                                    ll_filter.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mListView.setSelection(0);
                                        }
                                    });
                                }
                            }
                        }, "GET", true);

    }

    /**
     * Parses one page with Gson and calls Coord on it. Page 0 clears the shared list first, while
     * any other page appends to it; the parsed page is returned so the caller can see whether it
     * was empty.
     */
    @NonNull
    private ServiceList paraseData(String values, int p) {


        ServiceList temp = new Gson().fromJson(values, ServiceList.class);
        temp.Coord(context);
        if (p == 0) {
            service_list.data.clear();
        }
        service_list.data.addAll(temp.data);
        mServiceListAdapter.notifyDataSetChanged();
        return temp;
    }

    /**
     * A pull-down reloads page one and scrolls to the top when it completes.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        request(true, true, positionRecord);
    }

    /**
     * Loading more asks for the page after the last one that returned items.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        request(false, false, positionRecord);
    }

    /**
     * The map button collects the store of every loaded service and opens the map with REQ 3 only
     * when at least one is present. The search box opens the search screen with REQ 2, and the
     * retry button shows the loading view before a page-one reload.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                ArrayList<Store> stores = new ArrayList<>();
                for (int i = 0; i < service_list.data.size(); i++) {
                    stores.add(service_list.data.get(i).store);
                }
                if (stores.size() > 0) {
                    bundle.putSerializable("DATA", stores);
                    bundle.putInt("REQ", 3);
                    gotoActivityWithData(this, StoreMapActivity.class, bundle, false);
                }
                break;

            case R.id.et_search:
                bundle.putInt("REQ", 2);
                gotoActivityWithData(this, SearchListActivity.class, bundle, false);
                break;
            case R.id.btn_refresh://网络不好，重试
                showLoading();
                request(true, false, positionRecord);
                break;
        }
    }


    /**
     * The chosen district id becomes region_id. The sort position is copied only if the sort panel
     * was ever created, then the refresh starts. The panel is closed, and the pinned filter bar
     * stays hidden until the request callback shows it again.
     */
    @Override
    public void selectDistinct(String left, String middle, String right, String rightId) {

        filterChoose.setMiddleText(left + middle);
        filterChoose_list.setMiddleText(left + middle);
        if(null != mSortPopupWindow111) {
            positionRecord = mSortPopupWindow111.getCurPosition();
        }
        region_id = rightId;
        layout_refresh.headerRefreshing();
        cum_getlocation1.setVisibility(View.VISIBLE);
        fl_classification_content.setVisibility(View.GONE);
        ll_filter.setVisibility(View.GONE);

    }

    /**
     * In this callback right becomes cate_id and left the display name; the two-argument
     * selectService takes the id first instead.
     */
    @Override
    public void selectService(String left, String right, String left_cate_id) {
        mCategory.cate_id = right;
        mCategory.cate_name = left;
        filterChoose.setLeftText(mCategory.cate_name);
        filterChoose_list.setLeftText(mCategory.cate_name);

        if(null != mSortPopupWindow111) {
            positionRecord = mSortPopupWindow111.getCurPosition();
        }
        layout_refresh.headerRefreshing();
        cum_getlocation1.setVisibility(View.VISIBLE);
        fl_classification_content.setVisibility(View.GONE);
        ll_filter.setVisibility(View.GONE);
    }


    /**
     * The keyword's keyid replaces orderBy, which is sent as order_type on the refresh started
     * here.
     */
    @Override
    public void keywordChange(SortKeyWordData keyword) {

        filterChoose.setRightText(keyword.name);
        filterChoose_list.setRightText(keyword.name);
        orderBy = keyword.keyid;
        if(null != mSortPopupWindow111) {
            positionRecord = mSortPopupWindow111.getCurPosition();
        }
        layout_refresh.headerRefreshing();
        cum_getlocation1.setVisibility(View.VISIBLE);
        fl_classification_content.setVisibility(View.GONE);
        ll_filter.setVisibility(View.GONE);

    }

    /**
     * pos indexes service_list.data. Type 0 opens service details by svc_id, and type 1 opens
     * store details with a StoreInfo; each object is rebuilt from the row through a Gson JSON
     * round trip. Other types do nothing.
     */
    @Override
    public void svcOnClick(int pos, int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case 0:
                ServiceInfo service_info = new ServiceInfo();
                service_info.service = new Service(new Gson().toJson(service_list.data.get(pos)));
                bundle.putString("service_id", service_info.service.svc_id);
                gotoActivityWithData(this, ServiceDetailActivity.class, bundle, false);
                break;
            case 1:
                StoreInfo store_info = new StoreInfo();
                store_info.store = new Store(new Gson().toJson(service_list.data.get(pos).store));
                bundle.putSerializable("DATA", store_info);
                L.v(pos + "当前门店ID：" + store_info.store.store_id);
                gotoActivityWithData(this, StoreDetailActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    /**
     * Tabs 0, 1 and 2 open the category, region and sort panels, and the chosen tab is highlighted
     * in both filter bars.
     */
    @Override
    public void onChoose(View view, int position) {
        switch (position) {
            case 0:
                clickLeft(view);
                filterChoose.showLeftChick();
                filterChoose_list.showLeftChick();
                break;
            case 1:
                clickMiddle(view);
                filterChoose.showMiddleChlick();
                filterChoose_list.showMiddleChlick();
                break;

            case 2:
                chickRight(view);
                filterChoose.showRightChick();
                filterChoose_list.showRightChick();
                break;
        }

    }

    /**
     * The sort panel is created on first open only, so until then the null checks elsewhere leave
     * positionRecord at 1.
     */
    private void chickRight(View view) {

        if (null == mSortPopupWindow111) {
            mSortPopupWindow111 = new SortKeywordPopupWindow111(this);
            mSortPopupWindow111.setListener(this);
            mSortPopupWindow111.setOnOutsideClickListener(this);
        }

        // Clearing the container first keeps exactly one panel inside it at a time.
        fl_classification_content.removeAllViews();
        fl_classification_content.addView(mSortPopupWindow111.getRootView());

        // The location view is hidden while a panel is open and shown again when one closes.
        cum_getlocation1.setVisibility(View.GONE);
        fl_classification_content.setVisibility(View.VISIBLE);
    }

    private void clickMiddle(View view) {

        fl_classification_content.removeAllViews();
        fl_classification_content.addView(mProvinceCityDistrictPopWindow111.getRootView());

        cum_getlocation1.setVisibility(View.GONE);
        fl_classification_content.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other panels, this one re-registers its outside-click listener and calls sureData
     * each time it opens.
     */
    private void clickLeft(View view) {
        fl_classification_content.removeAllViews();
        fl_classification_content.addView(mServicePopWindow111.getRootView());

        cum_getlocation1.setVisibility(View.GONE);
        fl_classification_content.setVisibility(View.VISIBLE);
        mServicePopWindow111.setOnOutsideClickListener(this);
        mServicePopWindow111.sureData();
    }

    /**
     * The Sessions observer is removed so no session update reaches this activity after it is
     * destroyed, and both location views are stopped.
     */
    @Override
    protected void onDestroy() {
        Sessions.getinstance().deleteObserver(this);
        super.onDestroy();
        if (null != mServiceListAdapter) {
            mServiceListAdapter.unregistBrocast();
        }
        cum_getlocation_list.stopLocation();
        cum_getlocation.stopLocation();
    }

    /**
     * Dismissing a panel refreshes the list only when the sort position differs from
     * positionRecord; otherwise the panel just closes.
     */
    @Override
    public void onOutsideClick(View v) {
        cum_getlocation1.setVisibility(View.VISIBLE);
        if(null != mSortPopupWindow111 && positionRecord != mSortPopupWindow111.getCurPosition()) {
            positionRecord = mSortPopupWindow111.getCurPosition();
            layout_refresh.headerRefreshing();
        }
        fl_classification_content.setVisibility(View.GONE);
    }

    /**
     * Here left is stored as cate_id and right as the tab label, the reverse of the three-argument
     * selectService. The name in mCategory stays unchanged.
     */
    @Override
    public void selectService(String left, String right) {
        mCategory.cate_id = left;
        fl_classification_content.setVisibility(View.GONE);
        filterChoose.setLeftText(right);
        filterChoose_list.setLeftText(right);
        layout_refresh.headerRefreshing();
        cum_getlocation1.setVisibility(View.VISIBLE);
    }

    /**
     * data is cast to SessionInfo; actions 155 and 156 start a header refresh and all other
     * actions are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        SessionInfo info = (SessionInfo) data;
        switch (info.getAction()) {
            case 155:
            case 156:
                layout_refresh.headerRefreshing();
                break;
        }
    }
}

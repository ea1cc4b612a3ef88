/*
 * Shows a paged, filterable list of services for one category, or a keyword search list, depending
 * on the intent's REQ extra read in initLogic. In category mode a list header holds a
 * child-category grid, a location view and a filter bar; its three tabs swap a category, region or
 * sort panel into fl_classification_content. Each choice updates mCategory, region_id or orderBy,
 * sets isClassificationSelected and starts a header refresh. Refreshes go through request, and
 * results flow through parseListData into service_list, whose data list the adapter shares. Fields
 * page and requesting coordinate paging, and initLogic relies on widgets bound in initUIWidget.
 */
package com.bridevio.icar.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.adapter.ChildCategoryGridAdapter;
import com.bridevio.icar.adapter.ServiceListAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.CategoryData;
import com.bridevio.icar.entry.CategoryDataDeserializer;
import com.bridevio.icar.entry.ChildCategoryData;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.ServiceList;
import com.bridevio.icar.entry.SortKeyWordData;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.fragment.ServiceListFragment;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow111;
import com.bridevio.icar.popwindow.ServicePopWindow;
import com.bridevio.icar.popwindow.ServicePopWindow111;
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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 服务类别页面-列表
 */
public class ServiceListActivity extends MyActivity implements
        ServicePopWindow.CallBack, ProvinceCityDistrictPopWindow.DistinctCallBack, View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        ServiceListAdapter.SvcOnClick, SortKeywordPopupWindow.OnKeywordChangeListener,
        ServicePopWindow111.CallBack, ProvinceCityDistrictPopWindow111.DistinctCallBack, SortKeywordPopupWindow111.OnKeywordChangeListener,
        SortKeywordPopupWindow111.OnOutsideClickListener, ProvinceCityDistrictPopWindow111.OnOutsideClickListener, ServicePopWindow111.OnOutsideClickListener,
        Observer {
    /**
     * Empty two-argument form of the ServicePopWindow callback; category picks from the panel
     * arrive through the three-argument selectService further down.
     */
    @Override
    public void selectService(String left, String right) {

    }

    /**
     * One-pixel list footer that setFootViewHeight stretches or shrinks, so the list can always
     * scroll far enough for the filter bar to sit right under the title.
     */
    private View footView;
    private AbsListView.LayoutParams lp_footView;
    private FilterChooseView filterChoose;
    private ImageView img_arr_l, img_arr_r, img_nodata, iv_sort;
    private TextView tv_l, tv_r, tv_sort;
    protected TextView tv_nodata;
    private RelativeLayout rl_sort;
    private Button btn_back, btn_refresh;
    protected TextView tv_right;
    private GetLocationView cum_getlocation, cum_getlocation_list;
    private ClearEditText et_search;
    private boolean newVersion = false;
    private ServiceListFragment mServiceListFragment;

    private FrameLayout fl_classification_content;
    private ServicePopWindow111 mServicePopWindow111;
    private ProvinceCityDistrictPopWindow111 mProvinceCityDistrictPopWindow111;
    private SortKeywordPopupWindow111 mSortPopupWindow111;
    private View v_left, v_right, v_sort;
    private ViewGroup layout_left, layout_right;
    public static final String REQ = "REQ";
    /**
     * Mode taken from the REQ intent extra, one of the three REQ_SVCLIST constants; onClick
     * branches on it again when tv_right is tapped.
     */
    private int REQ_VALUE = 0;
    public static final int REQ_SVCLIST_DEFAULT = 0;
    public static final int REQ_SVCLIST_SVCCATE = 1;
    public static final int REQ_SVCLIST_KEYWORDS = 2;
    private PullToRefreshView layout_refresh;
    private ListView mListView;
    /**
     * Holds every loaded page; its data list is handed to the adapter by reference, so it is
     * cleared and refilled in place and never replaced.
     */
    private ServiceList service_list = new ServiceList();
    private ServiceListAdapter mServiceListAdapter;
    /**
     * Sent as region_id; filled from preferences in category mode and later set to the district id
     * chosen in selectDistinct.
     */
    private String region_id = "";
    /**
     * Count of pages already loaded; request sends page + 1 to the server. After the first page
     * loads, page is 1 and a footer refresh asks for page "2".
     */
    private int page = 0;
    /**
     * Allows one list request at a time; set just before sending and cleared by both the failure
     * callback and parseListData.
     */
    private boolean requesting = false;
    private String search_key = "";
    private SvcCate mCategory;
    /**
     * Value sent as order_type; keywordChange replaces it with the chosen keyword's keyid.
     */
    private String orderBy = "2";
    /**
     * Sort panel position last applied, sent as store_status; onOutsideClick compares it with the
     * panel's current position to catch a sort change made without keywordChange.
     */
    private int positionRecord = 1;
    /**
     * When true, the next header refresh reloads only the list with isClassification set, so the
     * list is scrolled to the filter bar afterwards; onHeaderRefresh resets it.
     */
    private boolean isClassificationSelected;//分类选择器是否被点击过

    private GridView gv_category;

    private ViewGroup ly_nodata, ll_search_button;
    /**
     * Read from preferences only on a pull-down request, so later pages reuse the coordinates of
     * page one.
     */
    private String latitude, longitude;
    private View mHeaderView;
    /**
     * Measured once after the filter bar's first layout; onScroll compares the bar's window
     * position with their sum.
     */
    private int statusBarHeight, titleHeight;
    private RelativeLayout rl_title;

    /**
     * Passed as LEFTCATEID to ServiceSecondListActivity; set only from the intent category, so
     * selectService changing mCategory does not change it.
     */
    private String left_cate_id;    //二级目录传递的一级目录

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set here because initUIWidget looks up every view in it.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_service_list);
    }

    @Override
    protected void initUIWidget() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
        layout_refresh.setOnFooterRefreshListener(this);
        layout_refresh.setOnHeaderRefreshListener(this);
        v_right = findViewById(R.id.v_right);
        v_left = findViewById(R.id.v_left);
        fl_classification_content = (FrameLayout) findViewById(R.id.fl_classification_content);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // The adapter receives the live service_list.data list, so clear/addAll followed by
        // notifyDataSetChanged is what updates the screen.
        mServiceListAdapter = new ServiceListAdapter(context, service_list.data, ServiceListActivity.this, false, false);
        mListView = (ListView) findViewById(R.id.lv_store);
        // The spacer footer is added before setAdapter is called in initLogic, an order that older
        // ListView versions require for headers and footers.
        footView = new View(this);
        lp_footView = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        lp_footView.height = 1;
        footView.setLayoutParams(lp_footView);
        mListView.addFooterView(footView);
        img_arr_l = (ImageView) findViewById(R.id.img_arr_l);
        img_arr_l.setOnClickListener(this);
        img_arr_r = (ImageView) findViewById(R.id.img_arr_r);
        img_arr_r.setOnClickListener(this);
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
        img_nodata.setImageResource(R.drawable.img_nodata);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        et_search.setVisibility(View.VISIBLE);
        et_search.setHint("请输入服务或门店");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action or the Enter key acts like tapping tv_right, which in
                // keyword mode runs the search; returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    tv_right.performClick();
                    hideSoftKeyboard();
                }
                return false;
            }
        });
        ly_nodata = (ViewGroup) findViewById(R.id.ly_nodata);
        ll_search_button = (ViewGroup) findViewById(R.id.ll_search_button);
        layout_left = (ViewGroup) findViewById(R.id.layout_left);
        layout_left.setOnClickListener(this);
        layout_right = (ViewGroup) findViewById(R.id.layout_right);
        layout_right.setOnClickListener(this);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
    }

    @Override
    protected void initLogic() {
        Sessions.getinstance().addObserver(this);
        // A value matching no case leaves only the widgets bound in initUIWidget set up, with no
        // list adapter attached.
        REQ_VALUE = getIntent().getIntExtra(REQ, REQ_SVCLIST_DEFAULT);
        switch (REQ_VALUE) {
            case REQ_SVCLIST_DEFAULT:
                break;
            case REQ_SVCLIST_SVCCATE:
                // In category mode the search box cannot take focus, so a tap reaches onClick and
                // opens SearchListActivity instead.
                et_search.setOnClickListener(this);
                et_search.setFocusable(false);
                et_search.setFocusableInTouchMode(false);
                // The "DATA" extra must hold a SvcCate; its name becomes the file-cache key for
                // the list JSON and its id the key for the category JSON.
                mCategory = (SvcCate) getIntent().getSerializableExtra("DATA");
                cacheListKey = mCategory.cate_name;
                cacheCateKey = mCategory.cate_id;
                left_cate_id = mCategory.cate_id;
                // Panels are built only in this mode, and clickLeft and clickMiddle use them
                // without null checks.
                mServicePopWindow111 = new ServicePopWindow111(this, this, mCategory.cate_id);
                mProvinceCityDistrictPopWindow111 = new ProvinceCityDistrictPopWindow111(this, this);
                L.v("cate:" + new Gson().toJson(mCategory));
                // tv_right turns into a 30dp map icon; in this mode onClick opens StoreMapActivity
                // from it.
                ViewGroup.LayoutParams ll = tv_right.getLayoutParams();
                ll.width = dp2px(30);
                ll.height = dp2px(30);
                tv_right.setLayoutParams(ll);
                tv_right.setBackgroundResource(R.drawable.ic_actionbar_map_new);
                // The region label and region_id fall back to these preference defaults when
                // nothing has been saved yet.
                String leftText = PreferenceUtils.getString(this, "province_name", "广东");
                String middleText = PreferenceUtils.getString(this, "city_name", "广州");
                region_id = PreferenceUtils.getString(this, "city_id", "76");
                tv_r = (TextView) findViewById(R.id.tv_r);
                tv_r.setText(leftText + middleText);
                tv_l = (TextView) findViewById(R.id.tv_l);
                tv_l.setText(mCategory.cate_name);
                rl_sort = (RelativeLayout) findViewById(R.id.rl_sort);
                tv_sort = (TextView) findViewById(R.id.tv_sort);
                iv_sort = (ImageView) findViewById(R.id.iv_sort);
                v_sort = findViewById(R.id.v_sort);
                rl_sort.setOnClickListener(this);
                //定位
                cum_getlocation = (GetLocationView) findViewById(R.id.cum_getlocation);
                // The title location view and the one in the list header mirror each other: a
                // result in either one updates the other and starts a header refresh.
                cum_getlocation.setListener(new GetLocationView.OnLocationFinish() {

                    @Override
                    public void onFinish(String city) {
                        layout_refresh.headerRefreshing();
                        cum_getlocation_list.setCity(city);
                    }

                    @Override
                    public void onFaile() {
                        cum_getlocation_list.fail();
                    }
                });

                cum_getlocation.setOnLocationRefresh(new GetLocationView.OnLocationRefresh() {

                    @Override
                    public void onRefresh() {
                        //友盟统计 定位
                        MobclickAgent.onEvent(ServiceListActivity.this, "service_list_refresh_location");// 自定义事件
                    }
                });

                // Header must be added before setAdapter on the next line, for the same ListView
                // ordering rule as the footer.
                mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_pick_location, null);
                mHeaderView.setVisibility(View.GONE);
                mListView.addHeaderView(mHeaderView);
                mListView.setAdapter(mServiceListAdapter);
                // The cache thread posts cached JSON to the UI thread so content can show before
                // the network answers; then categories are fetched and a pull-down refresh is
                // started.
                getCachethread.start();
                requestCategory(true);
                layout_refresh.headerRefreshing();
                //让筛选框置顶
                filterChoose = (FilterChooseView) mHeaderView.findViewById(R.id.cum_filterchoose);

                // Heights are measured once after the first layout pass, and the listener removes
                // itself so later layouts do not repeat the work.
                filterChoose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        statusBarHeight = getStatusBarHeight();
                        rl_title.measure(0, 0);
                        titleHeight = rl_title.getMeasuredHeight();
                        filterChoose.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

                filterChoose.setMiddleText(leftText + middleText);
                filterChoose.setLeftText(mCategory.cate_name);
                filterChoose.setListener(new FilterChooseView.FilterChooseListener() {
                    @Override
                    public void onChoose(View view, int pos) {
                        // Shows the pinned copy of the filter bar, then scrolls so row 1 (the
                        // first service, after the header at 0) sits below the header's filter
                        // bar, location view and 10dp. With a 120px bar, 90px location view and
                        // 30px for 10dp, row 1 lands 240px from the list top.
                        ll_search_button.setVisibility(View.VISIBLE);
                        ll_search_button.post(new Runnable() {
                            @Override
                            public void run() {
                                mListView.setSelectionFromTop(1, filterChoose.getHeight() + cum_getlocation_list.getHeight()
                                        + DensityUtil.dip2px(ServiceListActivity.this, 10));
                            }
                        });
                        switch (pos) {
                            case 0: //左分类
                                clickLeft();
                                break;
                            case 1: //中地区
                                clickMiddle();
                                break;
                            case 2: //右排序
                                clickRight();
                                break;
                        }
                        // The open panel changes the layout, so the spacer is recomputed to keep
                        // that scroll position reachable.
                        setFootViewHeight(footView);

                    }
                });

                //定位
                cum_getlocation_list = (GetLocationView) mHeaderView.findViewById(R.id.cum_getlocation);
                cum_getlocation_list.setListener(new GetLocationView.OnLocationFinish() {

                    @Override
                    public void onFinish(String city) {
                        cum_getlocation.setCity(city);
                        layout_refresh.headerRefreshing();
                    }

                    @Override
                    public void onFaile() {
                        cum_getlocation.fail();
                    }
                });

                cum_getlocation_list.setOnLocationRefresh(new GetLocationView.OnLocationRefresh() {

                    @Override
                    public void onRefresh() {
                        //友盟统计 定位
                        MobclickAgent.onEvent(ServiceListActivity.this, "service_list_refresh_location");// 自定义事件
                    }
                });

                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // The pinned bar appears once the header's filter bar reaches the title's
                        // bottom edge. With a 60px status bar and 140px title, a bar at window y
                        // 190 gives 190 <= 200, so the pinned bar shows.
                        int[] location = new int[2];
                        filterChoose.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                        // 这里返回距离状态栏的距离，所以这里判断距离应该+状态栏的高度
                        if (location[1] <= statusBarHeight + titleHeight) {
                            ll_search_button.setVisibility(View.VISIBLE);
                        } else {
                            ll_search_button.setVisibility(View.GONE);
                        }
                    }
                });

                //输入类目面板
                gv_category = (GridView) mHeaderView.findViewById(R.id.gv_category);

                //点击类目监听事件
                gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Grid index 7 opens CategoryListActivity; every other cell opens
                        // ServiceSecondListActivity in SVCCATE mode with that child category and
                        // the first-level id.
                        if (position == 7) {
                            MobclickAgent.onEvent(ServiceListActivity.this, "service_list_more");//更多
                            gotoActivity(ServiceListActivity.this, CategoryListActivity.class, false);
                        } else {
                            MobclickAgent.onEvent(ServiceListActivity.this, "service_list_select_category");// 自定义事件
                            ChildCategoryData data = (ChildCategoryData) parent.getAdapter().getItem(position);
                            SvcCate cate = new SvcCate(data.cate_id, data.cate_name);
                            Bundle bun = new Bundle();
                            bun.putSerializable("DATA", cate);
                            bun.putString("LEFTCATEID", left_cate_id);
                            bun.putInt(REQ, REQ_SVCLIST_SVCCATE);
                            gotoActivityWithData(ServiceListActivity.this, ServiceSecondListActivity.class, bun, false);
                        }
                    }
                });
                break;
            case REQ_SVCLIST_KEYWORDS:
                // Keyword mode has no header and loads nothing on start; the list fills only when
                // tv_right triggers a search.
                et_search.setFocusable(true);
                tv_right.setText("搜索");
                ll_search_button.setVisibility(View.GONE);
                mListView.setAdapter(mServiceListAdapter);
                break;
        }
    }

    @Override
    protected void setUI() {

    }

    private String cacheListKey, cacheCateKey;
    /**
     * Created with the activity but started only in category mode, after the cache keys are set; a
     * Thread can be started once, so initLogic must reach start only once.
     */
    Thread getCachethread = new Thread() {

        @Override
        public void run() {
            // File reads happen off the UI thread, and each parse is posted back because it
            // touches views; categories are parsed first, then the list as page 0 without the
            // scroll-to-filter step.
            final String cateCacheData = FileCacheManager.getInstance().getAsString(cacheCateKey);
            if (TextUtils.isEmpty(cateCacheData)) {
                Log.d("tag", cacheListKey + "-> service cate cache is null...");
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        parseCateData(cateCacheData);
                    }
                });
            }
            final String listCacheData = FileCacheManager.getInstance().getAsString(cacheListKey);
            if (TextUtils.isEmpty(listCacheData)) {
                Log.d("tag", cacheListKey + "-> service list cache is null...");
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        parseListData(0, listCacheData, false);
                    }
                });
            }
        }
    };

    /**
     * Expects JSON whose data object holds a data array of CategoryData, and fills the grid with
     * the children of the entry whose cate_id equals mCategory's. Any parse or lookup exception is
     * printed and the grid keeps its old content.
     */
    private void parseCateData(String cateData) {
        try {
            hideLoading();
            JSONObject mJsonObject = new JSONObject(cateData);
            Gson gson = new GsonBuilder().registerTypeAdapter(CategoryData.class, new CategoryDataDeserializer()).create();
            Type type = new TypeToken<ArrayList<CategoryData>>() {
            }.getType();
            ArrayList<CategoryData> list = gson.fromJson(mJsonObject.getJSONObject("data").getString("data"), type);
            for (int i = 0; i < list.size(); i++) {
                CategoryData categoryData = list.get(i);
                if (mCategory.cate_id.equals(categoryData.cate_id)) {
                    ChildCategoryGridAdapter adapter = new ChildCategoryGridAdapter(context, categoryData.children);
                    gv_category.setAdapter(adapter);
                    // If a filter panel was open, it closes, the spacer is recomputed and the
                    // filter bar is pinned; otherwise the list goes back to the top.
                    if (fl_classification_content.getVisibility() == View.VISIBLE) { //筛选框展开状态发出请求
                        fl_classification_content.setVisibility(View.GONE);
                        setFootViewHeight(footView);
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mListView.setSelectionFromTop(1, filterChoose.getHeight() + cum_getlocation_list.getHeight()
                                        + DensityUtil.dip2px(ServiceListActivity.this, 10));
                            }
                        });
                    } else {
                        mListView.setSelection(0);
                    }
                    break;
                }
            }
            // Posted so the header has been laid out with the new grid before its height is used
            // as the no-data view's top margin.
            mHeaderView.post(new Runnable() {
                @Override
                public void run() {
                    setNodataMargin();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * p is the zero-based page this response answers: 0 replaces the list, higher values append.
     * With p=0 and 10 items the list holds 10 and page becomes 1; with p=1 and no items a toast
     * shows and page stays 1, so the next footer refresh asks for page 2 again.
     */
    private void parseListData(int p, String values, boolean isClassification) {
        ServiceList temp = new Gson().fromJson(values, ServiceList.class);
        temp.Coord(context);
        if (p == 0) {
            service_list.data.clear();
        }
        service_list.data.addAll(temp.data);
        mServiceListAdapter.notifyDataSetChanged();
        ly_nodata.setVisibility(View.GONE);
        // An empty first page shows the no-data view; an empty later page only shows the toast.
        if (p == 0 && service_list.data.size() == 0) {
            ly_nodata.setVisibility(View.VISIBLE);
        } else if (temp.data.isEmpty()) {
            ToastUtil.showToast("没有更多数据");
        }
        if (!temp.data.isEmpty()) {
            page = p + 1;
        }
        // Clearing the guard here lets the next footer or header refresh send a request.
        requesting = false;
        hideLoading();
        // Loads triggered by a filter change resize the spacer and pin the filter bar under the
        // title.
        if (isClassification) {
            setFootViewHeight(footView);
            ll_search_button.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelectionFromTop(1, filterChoose.getHeight() + cum_getlocation_list.getHeight()
                            + DensityUtil.dip2px(ServiceListActivity.this, 10));
                }
            });
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension; if it cannot be found the result
        // stays 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void requestCategory(boolean isShowLoading) {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Fetches the whole category tree, stores the raw string under cacheCateKey for the next
        // start, then parses it; on failure only the loading view is hidden and the grid keeps any
        // cached content.
        HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/cate/index/", mHashMap,
                new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object o) {
                        FileCacheManager.getInstance().put(cacheCateKey, o.toString());
                        parseCateData((String) o);
                    }

                    @Override
                    public void onFail(String rs) {
                        hideLoading();
                    }
                });
    }

    private void request() {
        // A fresh first-page load using the last applied sort position.
        request(true, false, positionRecord);
    }

    private void request(boolean isPullDown, final boolean isClassification, int storeStatus) {
        // A call made while another request is running is dropped, not queued.
        if (requesting) {
            L.v("requesting...  ");
            return;
        }
        // Pull-down starts again at page 0 and rereads coordinates; otherwise the next page is
        // fetched with the coordinates already held.
        if (isPullDown) {
            latitude = PreferenceUtils.getString(getApplicationContext(), "latitude");
            longitude = PreferenceUtils.getString(getApplicationContext(), "longitude");
        }

        // Captured as final for the callback. With isPullDown false and page 2, p is 2 and the
        // server is asked for page "3".
        final int p = (isPullDown) ? 0 : page;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "" + (p + 1));
        if (null != mCategory) {
            map.put("cate_id", "" + mCategory.cate_id);
        }
        map.put("region_id", "" + region_id);
        map.put("order_type", orderBy);
        // String concatenation turns a null coordinate or keyword into the text "null" in the
        // query.
        map.put("latitude", "" + latitude);
        map.put("longitude", "" + longitude);
        map.put("keywords", "" + search_key);
        map.put("token", UserService.getToken(this));
        map.put("store_status", "" + storeStatus);
        // Set right before sending, so overlapping calls are refused until one of the callbacks
        // below clears it.
        requesting = true;
        HttpRequest.getInstance().requestForResult(getApplicationContext(),
                Constants.URL_EVI_CAR_API2_VAUE + "/sstore/service_search/", map, new AsyncListener() {
                    @Override
                    public void onException(Object exceptionInfo) {
                        // On failure the guard is cleared and both refresh indicators stop; with
                        // no loaded items the network-error view with its refresh button shows,
                        // otherwise only a toast.
                        requesting = false;
                        layout_refresh.onHeaderRefreshComplete();
                        layout_refresh.onFooterRefreshComplete();
                        hideLoading();
                        if (service_list.data == null || service_list.data.size() <= 0) {
                            setNoDataLayout(true, true, "您搜索的内容不存在，请重新搜索", false);
                        } else {
                            ToastUtil.showToast("网络异常，请刷新再试");
                        }
                    }

                    @Override
                    public void onComplete(String values) {
                        // Every successful response is cached under cacheListKey, later pages
                        // included, and the cache thread replays whatever is stored as page 0 on
                        // the next start.
                        FileCacheManager.getInstance().put(cacheListKey, values);
                        parseListData(p, values, isClassification);
                        layout_refresh.onHeaderRefreshComplete();
                        layout_refresh.onFooterRefreshComplete();
                    }
                }, "GET", true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a filter change only the list reloads and gets pinned; a plain pull reloads both
        // the list and the category grid.
        if (isClassificationSelected) {
            isClassificationSelected = false;
            request(true, true, positionRecord);
        } else {
            request(true, false, positionRecord);
            requestCategory(false);
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the next page, keeping the current filters and coordinates.
        request(false, false, positionRecord);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                switch (REQ_VALUE) {
                    case REQ_SVCLIST_DEFAULT:
                        break;
                    case REQ_SVCLIST_SVCCATE:
                        MobclickAgent.onEvent(this, "service_list_map");//地图
                        // Collects the store of each loaded service; the map opens only if at
                        // least one exists, with REQ set to 3.
                        ArrayList<Store> stores = new ArrayList<Store>();
                        for (int i = 0; i < service_list.data.size(); i++) {
                            stores.add(service_list.data.get(i).store);
                        }
                        if (stores.size() > 0) {
                            bundle.putSerializable("DATA", stores);
                            bundle.putInt(REQ, 3);
                            gotoActivityWithData(this, StoreMapActivity.class, bundle, false);
                        }
                        break;
                    case REQ_SVCLIST_KEYWORDS:
                        // The trimmed text becomes the keywords parameter, and request() restarts
                        // at page 0 so the new results replace the old ones.
                        search_key = et_search.getText().toString().trim();
                        if (newVersion) {
                            mServiceListFragment.setKeyWords(search_key);
                            mServiceListFragment.layout_refresh.headerRefreshing();
                        } else {
                            showLoading();
                            request();
                        }
                        break;
                }
                break;
            case R.id.et_search:
                MobclickAgent.onEvent(this, "service_list_search");//搜索
                if (newVersion) {
                    // Tapping the read-only search box opens SearchListActivity in keyword mode.
                    bundle.putInt(REQ, REQ_SVCLIST_KEYWORDS);
                    gotoActivityWithData(this, SearchListActivity.class, bundle, false);
                } else {
                    bundle.putInt(REQ, REQ_SVCLIST_KEYWORDS);
                    gotoActivityWithData(this, SearchListActivity.class, bundle, false);
                }
                break;
            case R.id.btn_refresh:
                // Retry from the no-data view reloads both the category grid and the first page.
                showLoading();
                requestCategory(true);
                request(true, false, positionRecord);
                break;
            case R.id.layout_right:
                MobclickAgent.onEvent(this, "service_list_region_selection"); //地区选择（切换城市）
                clickMiddle();
                break;

            case R.id.layout_left:
                MobclickAgent.onEvent(this, "service_list_class_selection"); //分类选择
                clickLeft();
                break;

            case R.id.rl_sort:
                MobclickAgent.onEvent(this, "service_list_comprehensive_selection"); //综合选择
                clickRight();
                break;
            default:
                break;
        }
    }

    private void clickRight() {
        // Highlights the sort tab red and grays the others, hides the title location view, creates
        // the sort panel once with both listeners, and shows it in the content frame.
        // removeAllViews keeps only one panel in the frame at a time.
        tv_r.setTextColor(Color.parseColor("#000000"));
        tv_l.setTextColor(Color.parseColor("#000000"));
        tv_sort.setTextColor(Color.parseColor("#ff0000"));
        img_arr_r.setBackgroundResource(R.drawable.icon_gray_down);
        img_arr_l.setBackgroundResource(R.drawable.icon_gray_down);
        iv_sort.setBackgroundResource(R.drawable.icon_red_down);
        v_right.setVisibility(View.GONE);
        v_left.setVisibility(View.GONE);
        v_sort.setVisibility(View.VISIBLE);
        filterChoose.showRightChick();
        cum_getlocation.setVisibility(View.GONE);
        if (mSortPopupWindow111 == null) {
            mSortPopupWindow111 = new SortKeywordPopupWindow111(this);
            mSortPopupWindow111.setListener(this);
            mSortPopupWindow111.setOnOutsideClickListener(this);
        }
        fl_classification_content.setVisibility(View.VISIBLE);
        fl_classification_content.removeAllViews();
        fl_classification_content.addView(mSortPopupWindow111.getRootView());
    }

    /**
     * 点击中间地区筛选项
     */
    private void clickMiddle() {
        // Uses the region panel built in initLogic; its outside-click listener is set again on
        // each opening.
        tv_r.setTextColor(Color.parseColor("#ff0000"));
        tv_l.setTextColor(Color.parseColor("#000000"));
        tv_sort.setTextColor(Color.parseColor("#000000"));
        img_arr_r.setBackgroundResource(R.drawable.icon_red_down);
        img_arr_l.setBackgroundResource(R.drawable.icon_gray_down);
        iv_sort.setBackgroundResource(R.drawable.icon_gray_down);
        v_right.setVisibility(View.VISIBLE);
        v_left.setVisibility(View.GONE);
        v_sort.setVisibility(View.GONE);
        filterChoose.showMiddleChlick();
        cum_getlocation.setVisibility(View.GONE);
        fl_classification_content.setVisibility(View.VISIBLE);
        fl_classification_content.removeAllViews();
        fl_classification_content.addView(mProvinceCityDistrictPopWindow111.getRootView());
        mProvinceCityDistrictPopWindow111.setOnOutsideClickListener(this);
    }

    /**
     * 点击左边分类选项
     */
    private void clickLeft() {
        tv_l.setTextColor(Color.parseColor("#ff0000"));
        tv_r.setTextColor(Color.parseColor("#000000"));
        tv_sort.setTextColor(Color.parseColor("#000000"));
        img_arr_l.setBackgroundResource(R.drawable.icon_red_down);
        img_arr_r.setBackgroundResource(R.drawable.icon_gray_down);
        iv_sort.setBackgroundResource(R.drawable.icon_gray_down);
        v_left.setVisibility(View.VISIBLE);
        v_right.setVisibility(View.GONE);
        v_sort.setVisibility(View.GONE);
        filterChoose.showLeftChick();
        cum_getlocation.setVisibility(View.GONE);
        fl_classification_content.setVisibility(View.VISIBLE);
        fl_classification_content.removeAllViews();
        fl_classification_content.addView(mServicePopWindow111.getRootView());
        // The category panel reloads its data each time it opens.
        mServicePopWindow111.loadData();
        mServicePopWindow111.setOnOutsideClickListener(this);
    }


    @Override
    public void selectDistinct(String left, String middle, String right, String rightId) {
        // Left and middle names are shown as the region label; only rightId is sent as region_id.
        tv_r.setText(left + middle);
        filterChoose.setMiddleText(left + middle);
        region_id = rightId;
        isClassificationSelected = true;
        filterChoose.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelectionFromTop(1, filterChoose.getHeight() + cum_getlocation_list.getHeight()
                        + DensityUtil.dip2px(ServiceListActivity.this, 10));
            }
        });
        // Records the sort panel's position as applied, so a later outside click does not see it
        // as a new change.
        if (mSortPopupWindow111 != null) {
            positionRecord = mSortPopupWindow111.getCurPosition();
        }
        if (newVersion) {
            mServiceListFragment.setRegion(region_id);
            mServiceListFragment.layout_refresh.headerRefreshing();
        } else {
            layout_refresh.headerRefreshing();
        }
        fl_classification_content.setVisibility(View.GONE);
        cum_getlocation.setVisibility(View.VISIBLE);
    }


    // ServicePopupWindow111
    @Override
    public void selectService(String left, String right, String left_cate_id) {
        // Changes id and name on the same SvcCate object that came from the intent; the cache keys
        // set in initLogic stay the old ones.
        mCategory.cate_id = right;
        mCategory.cate_name = left;
        tv_l.setText(mCategory.cate_name);
        filterChoose.setLeftText(mCategory.cate_name);
        filterChoose.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelectionFromTop(1, filterChoose.getHeight() + cum_getlocation_list.getHeight()
                        + DensityUtil.dip2px(ServiceListActivity.this, 10));
            }
        });
        isClassificationSelected = true;
        if (mSortPopupWindow111 != null) {
            positionRecord = mSortPopupWindow111.getCurPosition();
        }
        if (newVersion) {
            mServiceListFragment.setCate(mCategory);
            mServiceListFragment.layout_refresh.headerRefreshing();
        } else {
            layout_refresh.headerRefreshing();
        }
        fl_classification_content.setVisibility(View.GONE);
        cum_getlocation.setVisibility(View.VISIBLE);
    }

    @Override
    public void svcOnClick(int pos, int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case 0:
                MobclickAgent.onEvent(this, "service_list_service");//服务
                ServiceInfo service_info = new ServiceInfo();
                service_info.service = new Service(new Gson().toJson(service_list.data.get(pos)));
                bundle.putString("service_id", service_info.service.svc_id);
                gotoActivityWithData(this, ServiceDetailActivity.class, bundle, false);
                break;
            case 1:
                MobclickAgent.onEvent(this, "service_list_store");//门店
                StoreInfo store_info = new StoreInfo();
                store_info.store = new Store(new Gson().toJson(service_list.data.get(pos).store));
                bundle.putSerializable("DATA", store_info);
                L.v(pos + "当前门店ID：" + store_info.store.store_id);
                gotoActivityWithData(this, StoreDetailActivity.class, bundle, false);
                break;

        }

    }

    // 排序方式的下拉框
    @Override
    public void keywordChange(SortKeyWordData keyword) {
        tv_sort.setText(keyword.name);
        filterChoose.setRightText(keyword.name);
        // The chosen keyword's keyid becomes the order_type sent on the next request.
        orderBy = keyword.keyid;
        isClassificationSelected = true;
        filterChoose.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelectionFromTop(1, filterChoose.getHeight() + cum_getlocation_list.getHeight()
                        + DensityUtil.dip2px(ServiceListActivity.this, 10));
            }
        });
        if (mSortPopupWindow111 != null) {
            positionRecord = mSortPopupWindow111.getCurPosition();
        }
        if (newVersion) {
            mServiceListFragment.setOrderBy(orderBy);
            mServiceListFragment.layout_refresh.headerRefreshing();
        } else {
            layout_refresh.headerRefreshing();
        }
        fl_classification_content.setVisibility(View.GONE);
        cum_getlocation.setVisibility(View.VISIBLE);
    }

    protected void setNoDataLayout(boolean isNetworkError, boolean isNoData, String nodaText, boolean isGone) {
        // A network error takes precedence over no data and always shows the network message;
        // isGone hides the refresh button in either branch.
        if (isNetworkError) { // 网络问题
            tv_nodata.setText("网络异常，请刷新再试");
            ly_nodata.setVisibility(View.VISIBLE);
            if (isGone) {
                btn_refresh.setVisibility(View.GONE);
            } else {
                btn_refresh.setVisibility(View.VISIBLE);
            }

        } else { // 没网络问题，但是没有数据
            tv_nodata.setText("您搜索的内容不存在，请重新搜索");

            if (isNoData) {
                ly_nodata.setVisibility(View.VISIBLE);
                if (isGone) {
                    btn_refresh.setVisibility(View.GONE);
                } else {
                    btn_refresh.setVisibility(View.VISIBLE);
                }
            } else {
                ly_nodata.setVisibility(View.GONE);
            }


        }
    }

    private void setNodataMargin() {
        // Pushes the no-data view below the list header so the two do not overlap.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ly_nodata.getLayoutParams();
        lp.topMargin = mHeaderView.getHeight();
        ly_nodata.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        // Detaches from the Sessions singleton and stops both location views, so nothing keeps
        // calling into this activity after it is destroyed.
        Sessions.getinstance().deleteObserver(this);
        if (mServiceListAdapter != null) {
            mServiceListAdapter.unregistBrocast();
        }
        if (cum_getlocation_list != null) {
            cum_getlocation_list.stopLocation();
        }
        if (cum_getlocation != null) {
            cum_getlocation.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public void onOutsideClick(View v) {
        // Closes the open panel. If the sort panel's position differs from the applied one, it is
        // treated as a sort change: with positionRecord 1 and the panel at 3, the bar is pinned, 3
        // is recorded and a refresh sends store_status 3.
        fl_classification_content.setVisibility(View.GONE);
        cum_getlocation.setVisibility(View.VISIBLE);
        if (mSortPopupWindow111 != null && positionRecord != mSortPopupWindow111.getCurPosition()) {
            filterChoose.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelectionFromTop(1, filterChoose.getHeight() + cum_getlocation_list.getHeight()
                            + DensityUtil.dip2px(ServiceListActivity.this, 10));
                }
            });
            isClassificationSelected = true;
            positionRecord = mSortPopupWindow111.getCurPosition();
            layout_refresh.headerRefreshing();
        }
    }

    /***
     * 动态设置listView的底部距离以及悬浮导航
     *
     * @param footView
     */
    private void setFootViewHeight(View footView) {
        // Measures every row the ListView adapter reports, header and footer included, with
        // unspecified specs, then adds the dividers between them.
        if (mListView != null) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = mListView.getAdapter();
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, mListView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                int childHeight = listItem.getMeasuredHeight();
                totalHeight += childHeight;
            }
            totalHeight += (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
            rl_title.measure(0, 0);
            mHeaderView.measure(0, 0);
            footView.measure(0, 0);
            int footViewHeightPre = footView.getMeasuredHeight();
            int headViewHeight = mHeaderView.getMeasuredHeight();
            int titleHeight = rl_title.getMeasuredHeight();
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // If the rows below the header fit in the visible area (screen minus title and status
            // bar), the footer grows until the header can scroll away. With screen 1920, title
            // 150, status 60, header 600 and total 1000, 1710 >= 400, so the footer gains
            // 1920+600-150-60-1000+10 = 1320.
            if ((screenHeight - titleHeight - statusBarHeight) >= (totalHeight - headViewHeight)) { // 屏幕的高度 大于 listView 的高度
                int extraHeight = screenHeight + headViewHeight - titleHeight - statusBarHeight - totalHeight + 10;
                lp_footView.height = footViewHeightPre + extraHeight;
            } else {
                // Otherwise the footer shrinks by the overflow. With total 3000, the overflow is
                // 3000-600-1920+150+60 = 690; a 1320 footer gives 640, set as 650, and a result of
                // 0 or less falls back to 1.
                int extraFootviewHeight = footViewHeightPre - (totalHeight - headViewHeight - screenHeight + titleHeight + statusBarHeight) + 10;
                if (extraFootviewHeight > 0) {
                    lp_footView.height = extraFootviewHeight + 10;
                } else {
                    lp_footView.height = 1;
                }
            }
            footView.setLayoutParams(lp_footView);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable's data must be a SessionInfo; only the three listed session actions start
        // a header refresh, on whatever thread notified the observers.
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.BAGINDISMISS || info.getAction() == Sessions.BARGINSHARE || info.getAction() == Sessions.LOGIN_SUCCESS) {
            // 刷新数据细节信息.
            layout_refresh.headerRefreshing();
        }

    }
}

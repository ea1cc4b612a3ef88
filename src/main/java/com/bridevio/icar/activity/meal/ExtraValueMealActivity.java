/*
 * Shows a paged list of value meal packages that match a car model, either for a city or for a
 * single store. onCreate binds views with two injection libraries and registers with the Sessions
 * observable. It then resolves the model, store and show type from the intent and preferences,
 * sets up the adapter, and requests page 1. requestData picks the endpoint from showType, and a
 * successful reply goes through parseData to updateUi. That step either appends rows to a flat
 * list or hands the categories to an ExpandCategoryView pager. Pull-to-refresh, the car-selection
 * notification and request failures all act on the shared mPage, mPageCount, isFirstRequest and
 * listData state.
 */
package com.bridevio.icar.activity.meal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyCarActivity;
import com.bridevio.icar.adapter.ExtraValueMealListAdapter;
import com.bridevio.icar.adapter.ExtraValueMealPagerAdapter;
import com.bridevio.icar.entry.Cate;
import com.bridevio.icar.entry.ExtraValueMealData;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.ExpandCategoryView;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 超值套餐列表页
 */
public class ExtraValueMealActivity extends BaseActivity implements View.OnClickListener, Observer,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Possible values of showType; they pick the request endpoint, the title and the extras passed
     * to the detail screen.
     */
    public static final String EXTRA_VALUE_MEAL = "extra_value_meal";//超值套餐的显示类型
    public static final String SHOW_TYPE = "show_type";
    public static final String STORE_MEAL = "store_meal";//门店套餐的显示类型

    @InjectView(R.id.lv_meal)
    ListView lvMeal;
    @InjectView(R.id.layout_refresh)
    PullToRefreshView layoutRefresh;
    @InjectView(R.id.img_nodata)
    ImageView imgNodata;

    //加载超时或失败布局
    @ViewInject(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @ViewInject(R.id.btn_refresh)
    Button btn_refresh;
    @ViewInject(R.id.tv_nodata)
    TextView tv_nodata;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_select_car)
    TextView tv_select_car;
    @ViewInject(R.id.ev_category)
    ExpandCategoryView ev_category;


    private String url;
    /**
     * Stays true until the first successful reply, so it decides whether a request ends by hiding
     * the full-screen loader or by closing the pull-to-refresh indicators.
     */
    private boolean isFirstRequest = true;

    private ExtraValueMealListAdapter listAdapter;
    /**
     * Pages are 1-based. mPageCount comes from the last reply and is 0 before any reply, so a
     * footer pull before then only shows the toast.
     */
    private int mPage = 1;
    private int mPageCount = 0;
    /**
     * Holds the rows of every page loaded so far; item clicks read from it by list position.
     */
    private List<ExtraValueMealData.ListBean> listData = new ArrayList<>();
    private String modelId; // 车型ID
    private String modelName; // 车型名称
    private String cateId; // 分类ID
    private String storeId; // 门店ID
    private String showType; //页面显示类型

    private ExtraValueMealData data;

    public ExtraValueMealData getData() {
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_value_meal);
        // ButterKnife fills the @InjectView fields, and xUtils fills the @ViewInject fields and
        // binds @OnClick. Both must run before any view below is touched.
        ButterKnife.inject(this);
        ViewUtils.inject(this);
        Sessions.getinstance().addObserver(this);
        Sessions.getinstance().intoExtraValueMeal();

        tv_title.setText("超值套餐");
        UMengEvent();
        setupListener();
        // initData must come before initListView, which passes showType to the adapter, and before
        // requestData, which reads modelId, storeId and showType.
        initData();
        initListView();
        requestData(mPage);
    }

    private void initListView() {
        listAdapter = new ExtraValueMealListAdapter();
        listAdapter.setLayoutInflater(LayoutInflater.from(this));
        listAdapter.setContext(this);
        listAdapter.setShowType(showType);
        lvMeal.setAdapter(listAdapter);
    }

    private void setupListener() {
        layoutRefresh.setOnFooterRefreshListener(this);
        layoutRefresh.setOnHeaderRefreshListener(this);
        lvMeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("module_id", listData.get(position).getModule_id());
                bundle.putString("spec_id", listData.get(position).getSpec_id());
                bundle.putString("cate_id", listData.get(position).getCate_id());
                bundle.putString("model_id", modelId);
                bundle.putString("model_name", modelName);
                bundle.putString("show_type", showType);
                // The store id is read back from the preference written in initData, not from the
                // storeId field.
                if (STORE_MEAL.equals(showType)) {
                    bundle.putString("store_id", PreferenceUtils.getString(getApplicationContext(), "store_id_for_meal"));
                } else if (EXTRA_VALUE_MEAL.equals(showType)) {
                    bundle.putString("region_name", PreferenceUtils.getString(getApplicationContext(), "city_name"));
                }

                gotoActivityWithData(ExtraValueMealActivity.this,
                        ExtraValueMealDetailActivity.class, bundle, false);

                MobclickAgent.onEvent(ExtraValueMealActivity.this, "pkg_details");


            }
        });
    }

    /**
     * 友盟统计
     */
    private void UMengEvent() {
        // An absent or unrecognised "type" extra sends no analytics event.
        String eventType = getIntent().getStringExtra("type");

        if ("push_top".equals(eventType)) {
            MobclickAgent.onEvent(this, "push_top");
        } else if ("push_window".equals(eventType)) {
            MobclickAgent.onEvent(this, "push_window");
        } else if ("pkg_list".equals(eventType)) {
            MobclickAgent.onEvent(this, "pkg_list");
        } else if ("store_pkg_list".equals(eventType)) {
            MobclickAgent.onEvent(this, "store_pkg_list");
        }
    }

    private void initData() {
        storeId = getIntent().getStringExtra("store_id");
        modelId = getIntent().getStringExtra("model_id");
        cateId = getIntent().getStringExtra("cate_id");
        modelName = getIntent().getStringExtra("model_info");
        showType = getIntent().getStringExtra("show_type");

        // An explicit show_type extra wins. Without one, the presence of a store id decides the
        // mode: for example, store_id "12" with no show_type gives STORE_MEAL and saves "12" for
        // the detail screen.
        if (isEmpty(showType)) {
            if (isEmpty(storeId)) {
                showType = EXTRA_VALUE_MEAL;
            } else {
                //保存门店ID，供套餐详情使用
                showType = STORE_MEAL;
                PreferenceUtils.setString(getApplicationContext(), "store_id_for_meal", storeId);
            }
        }
        // With no model id in the intent, the model comes from the user's vehicle if one is set,
        // and otherwise from the model_id_jy and model_name_jy preferences.
        if (isEmpty(modelId)) {
            if (TextUtils.isEmpty(UserService.getVehicleId(this))) {
                modelName = PreferenceUtils.getString(getApplicationContext(), "model_name_jy");
                modelId = PreferenceUtils.getString(getApplicationContext(), "model_id_jy");
            } else {
                modelName = PreferenceUtils.getString(getApplicationContext(), "vehicle_name");
                modelId = UserService.getVehicleId(this);
            }
            tv_select_car.setText("套餐匹配的车辆：" + modelName);// 默认车型
        } else {
            tv_select_car.setText("套餐匹配的车辆：" + modelName);// 默认车型
        }
        // showType is non-empty here unless the intent supplied one, because the block above fills
        // it when empty.
        if (showType.equals(STORE_MEAL)) {
            tv_title.setText("门店超值套餐");
        }
    }

    /**
     * 请求套餐列表数据
     *
     * @param page
     */
    private void requestData(final int page) {
        // Only the first load shows the loading overlay; later loads are shown by the
        // pull-to-refresh indicator.
        if (isFirstRequest) {
            showLoading();
        }

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("api_version", "3.771"); //版本号
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("model_id", modelId);
        //默认城市为广州市
        String city = PreferenceUtils.getString(getApplicationContext(), "city_name");
        if (isEmpty(city)) {
            city = "广州市";
        } else {
            if (!city.endsWith("市")) {
                city = city + "市";
            }
        }
        mHashMap.put("region_name", city);
        mHashMap.put("cate_id", isEmpty(cateId) ? "" : cateId);
        mHashMap.put("page", page + "");

        // Store mode adds the store id under the key sstore_id and calls the store endpoint
        // instead of the city one.
        if (STORE_MEAL.equals(showType)) {
            mHashMap.put("sstore_id", storeId); // 门店Id
            url = Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/sstore_goods_list";
        } else {
            url = Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/value_good_list";
        }

        HttpRequest.getInstance().requestForResult(getApplicationContext(), url, mHashMap, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                // Both refresh indicators are closed whichever one started the request.
                if (isFirstRequest) {
                    hideLoading();
                    isFirstRequest = false;
                } else {
                    layoutRefresh.onHeaderRefreshComplete();
                    layoutRefresh.onFooterRefreshComplete();
                }
                parseData(page, values);
            }

            @Override
            public void onException(Object exceptionInfo) {
                // A failed page above 1 rolls mPage back so the next footer pull asks for it
                // again. For example, if page 3 fails, mPage goes to 2 and the next pull requests
                // 3. The page == mPage check leaves mPage alone if a header refresh has already
                // reset it to 1.
                if (page > 1 && page == mPage) {
                    mPage = page - 1;
                }
                // isFirstRequest is not cleared here, so after a failed first load the next
                // request shows the loading overlay again.
                if (isFirstRequest) {
                    hideLoading();
                } else {
                    layoutRefresh.onHeaderRefreshComplete();
                    layoutRefresh.onFooterRefreshComplete();
                }
                ev_category.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText("暂无数据");
                btn_refresh.setVisibility(View.GONE);
            }
        }, "GET", true);

    }

    @Override
    @OnClick({R.id.btn_back, R.id.tv_select_car, R.id.layout_refresh})
    public void onClick(View view) {
        // layout_refresh is bound in @OnClick but falls through to default.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_select_car:// 选择车型
                // Car selection needs a logged-in user; the chosen car comes back through
                // update().
                if (UserService.isLogin(getApplicationContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "from_extra_value_meal");
                    bundle.putBoolean("needGotoFileCar", true);
                    gotoActivityWithData(this, MyCarActivity.class, bundle, false);
                } else {
                    gotoActivity(this, LoginActivity.class, false);
                }
                break;
            default:
                break;
        }
    }

    private void parseData(int page, String values) {
        data = new Gson().fromJson(values, ExtraValueMealData.class);
        // The page count is saved before the empty check, so footer paging uses the latest reply's
        // count.
        mPageCount = data.getPage_count();

        if (data.getList().isEmpty()) {
            ev_category.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.GONE);
            layout_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText("无匹配车型的超值套餐");
            imgNodata.setImageResource(R.drawable.img_nodata_gray);
            btn_refresh.setVisibility(View.GONE);
        } else {
            updateUi(page, data);
        }
    }

    /**
     * 更新UI
     *
     * @param data
     */
    private void updateUi(int page, ExtraValueMealData data) {

        // Without categories, the rows go into the flat list. Page 1 replaces listData and later
        // pages append to it: 10 rows on page 2 after 10 from page 1 gives 20.
        if (data.getCate().isEmpty()) {
            ev_category.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.VISIBLE);
            if (page == 1) {
                listData.clear();
            }
            listData.addAll(data.getList());
            listAdapter.update(listData);
            listAdapter.notifyDataSetChanged();
        } else {
            // With categories, the refresh layout is hidden and each category becomes a page of
            // the pager adapter, built from the current model and show type.
            ExtraValueMealPagerAdapter pagerAdapter = new ExtraValueMealPagerAdapter(getSupportFragmentManager(), modelId, modelName, data.getCate(), showType);
            selectCate:
            {
                ev_category.setVisibility(View.VISIBLE);
                layoutRefresh.setVisibility(View.GONE);
                ArrayList titles = getTitles(data.getCate());
                ev_category.setCategroyList(titles);

                ev_category.setData(pagerAdapter);
                // The labeled break leaves both the loop and the block once a matching category is
                // found. If none matches, the view keeps its default position.
                if (!isEmpty(cateId)) {
                    // 切换到传入的分类
                    List<Cate> cates = data.getCate();
                    for (Cate cate : cates) {
                        if (cateId.equals(cate.cate_id)) {
                            ev_category.setCurrentPosition(cates.indexOf(cate));
                            break selectCate;
                        }
                    }
                }
            }
        }
    }

    /**
     * Titles keep the order of the categories, so tab positions line up with pager pages and with
     * the indexOf result used above.
     */
    private ArrayList getTitles(List<Cate> cate) {
        ArrayList temp = new ArrayList();
        for (Cate cdata : cate) {
            temp.add(cdata.cate_name);
        }
        return temp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the intoExtraValueMeal and addObserver calls made in onCreate.
        Sessions.getinstance().exitExtraValueMeal();
        Sessions.getinstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the SelectCustomCar action is handled. modelId comes from the default car, while
        // the label uses the name in the event's entity.
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.SelectCustomCar) {
            MyCar.Data.Entity carEntitiy = (MyCar.Data.Entity) info.getData();
            modelId = UserService.getDefaultCar().vehicle_id;
            tv_select_car.setText("套餐匹配的车辆：" + carEntitiy.vehicle_name);// 默认车型
            ev_category.setVisibility(View.VISIBLE);
            layout_nodata.setVisibility(View.GONE);
            // Resetting the page and the first-request flag makes the reload behave like the
            // initial load: it shows the overlay, and page 1 clears listData.
            mPage = 1;
            isFirstRequest = true;
            requestData(mPage);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The next page is requested only below the page count. With mPage 2 of 3, page 3 is
        // loaded; at 3 of 3, the toast is shown and the footer is closed.
        if (mPage < mPageCount) {
            mPage++;
            requestData(mPage);
        } else {
            ToastUtil.showToast("没有更多数据了");
            layoutRefresh.onFooterRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Page 1 makes updateUi clear listData before adding the fresh rows.
        mPage = 1;
        requestData(mPage);
    }
}

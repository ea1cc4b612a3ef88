/*
 * Lists service stores for a car model, module and set of spec ids in the user's saved city, paged
 * with pull-to-refresh, and returns the tapped store. onCreate reads the ids from the Intent, sets
 * up the adapter and listeners, then starts a header refresh. Header refresh reloads page 1, and
 * footer refresh loads the next page while page is below pageCount. The location view's finish
 * callback starts another header refresh, which reads the city preference again. Responses are
 * parsed with Gson into dataList, which the adapter and row taps share; a tap returns the store
 * with result code 2.
 */
package com.bridevio.icar.activity.meal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ServeStoreAdapter;
import com.bridevio.icar.entry.MealServeStoreListData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.GetLocationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServeStoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.location_view)
    GetLocationView locationView;
    @InjectView(R.id.lv_store)
    ListView lvStore;
    @InjectView(R.id.layout_refresh)
    PullToRefreshView layoutRefresh;
    private String moduleId;
    private String modelId;
    /**
     * Store already chosen; page 1 flags the row with this id, and a null value would throw in
     * that comparison.
     */
    private String storeId;
    private String specIds;
    List<MealServeStoreListData.DataBean> dataList = new ArrayList<>();
    /**
     * Shadowed by requestData's parameter; the failure callback compares the two to roll back only
     * the latest page.
     */
    private int page = 1;
    private int pageCount = 0;
    private ServeStoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve_store);
        ButterKnife.inject(this);
        moduleId = getIntent().getStringExtra("module_id");
        modelId = getIntent().getStringExtra("model_id");
        storeId = getIntent().getStringExtra("store_id");
        specIds = getIntent().getStringExtra("spec_ids");
        initView();
        // Listeners must be registered before the header refresh below so it reaches
        // onHeaderRefresh.
        setListener();

        layoutRefresh.headerRefreshing();
    }

    private void initView() {
        tvTitle.setText("服务门店");
        adapter = new ServeStoreAdapter();
        adapter.setContext(this);
        adapter.setLayoutInflater(LayoutInflater.from(this));
        lvStore.setAdapter(adapter);
    }

    private void requestData(final int page) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("api_version","3.771");
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("model_id", modelId);
        mHashMap.put("module_id", moduleId);
        mHashMap.put("spec_ids", specIds);
        String city = PreferenceUtils.getString(getApplicationContext(), "city_name");
        // Appends the city suffix when missing: "广州" becomes "广州市", while "广州市" is sent as is. A
        // null preference value would throw here.
        if(!city.endsWith("市")){
            city = city + "市";
        }
        mHashMap.put("region_name", city);
        mHashMap.put("page", page + "");
        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/goods_value/service_sstore_list", mHashMap, new AsyncListener() {

            @Override
            public void onComplete(String values) {
                MealServeStoreListData listData = new Gson().fromJson(values, MealServeStoreListData.class);
                // pageCount is refreshed from every page, so it follows whatever the server last
                // reported.
                pageCount = listData.getPage_count();
                // Only page 1 sets selection flags from storeId; rows appended from later pages
                // keep the flags the parsed data carries.
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll(listData.getData());
                    for (MealServeStoreListData.DataBean data : dataList) {
                        if (storeId.equals(data.getStore_id())){
                            data.setIs_selected(true);
                        }else{
                            data.setIs_selected(false);
                        }
                    }
                } else {
                    dataList.addAll(listData.getData());
                }
                adapter.update(dataList);
                adapter.notifyDataSetChanged();
                layoutRefresh.onFooterRefreshComplete();
                layoutRefresh.onHeaderRefreshComplete();
            }

            @Override
            public void onException(Object exceptionInfo) {
                // For example, page 4 fails while the field is still 4, so it becomes 3 and the
                // next footer pull retries page 4. After a header refresh has reset the field to
                // 1, it is left alone.
                if (page > 1 && ServeStoreActivity.this.page == page) {
                    ServeStoreActivity.this.page = page - 1;
                }
                layoutRefresh.onFooterRefreshComplete();
                layoutRefresh.onHeaderRefreshComplete();
            }
        }, "GET", true);
    }

    private void setListener() {
        lvStore.setOnItemClickListener(this);
        layoutRefresh.setOnFooterRefreshListener(this);
        layoutRefresh.setOnHeaderRefreshListener(this);
        // On success the list reloads through a header refresh; a failed lookup leaves the list
        // unchanged.
        locationView.setListener(new GetLocationView.OnLocationFinish() {
            @Override
            public void onFinish(String city) {
                layoutRefresh.headerRefreshing();
            }

            @Override
            public void onFaile() {

            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every flag before setting the tapped one, so exactly one row is marked.
        for (MealServeStoreListData.DataBean bean : dataList) {
            bean.setIs_selected(false);
        }
        dataList.get(position).setIs_selected(true);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("data", dataList.get(position));
        // Result code 2 carries the tapped store under "data", then the screen closes.
        setResult(2, intent);
        this.finish();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        requestData(page);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // For example, with page 1 and pageCount 2, page 2 is requested; at page 2, only the toast
        // shows and the footer is closed.
        if (page < pageCount){
            page ++;
            requestData(page);
        }else{
            ToastUtil.showToast(getApplicationContext(), "没有更多数据了");
            layoutRefresh.onFooterRefreshComplete();
        }
    }
}

/*
 * Shows a store's workers as a paged list fetched from a JSON endpoint. Pulling the header reloads
 * page 1 and pulling the footer appends the next page. initView sets the layout and initLogic
 * binds the views, then starts the first load. loadData tracks the page number, replaces or
 * extends the shared list, pushes it to the adapter and switches between the data, empty and error
 * views. A failed load-more rolls the page back, and tapping a row opens that worker's detail page
 * in a web view.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.StoreExpertAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.ExpertInfo;
import com.bridevio.icar.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店师傅列表
 */
public class StoreExpertActivity extends MyActivity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
    Button btn_back;
    ListView lv_expert;
    RelativeLayout ly_nodata;
    TextView tv_nodata;
    PullToRefreshView layout_refresh;
    TextView tv_title;
    StoreExpertAdapter adapter;
    /**
     * On a refresh this is replaced by a new list, and each success passes the current instance to
     * the adapter again.
     */
    List<ExpertInfo> lists = new ArrayList<ExpertInfo>();
    private View rl_data;
    private View rl_net_err;
    /**
     * 1-based page number; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_expert);
    }

    @Override
    protected void initUIWidget() {

    }

    @Override
    protected void initLogic() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        rl_data = findViewById(R.id.rl_data);
        rl_net_err = findViewById(R.id.rl_net_err);
        findViewById(R.id.btn_reload).setOnClickListener(this);

        ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText("该店没有师傅");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("门店师傅");
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_title.requestFocus();
        lv_expert = (ListView) findViewById(R.id.lv_expert);
        adapter = new StoreExpertAdapter(this, true);
        // Requests the first page; the adapter starts with the current, still empty list and is
        // refreshed when the results arrive.
        loadData(false);
        adapter.setLayoutInflater(getLayoutInflater());
        adapter.update(lists);
        lv_expert.setAdapter(adapter);
        lv_expert.setOnItemClickListener(this);

        layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);

    }

    // 分页加载门店师傅列表，sstore_id 为门店ID
    private void loadData(boolean isLoadmore) {
        // Example: on page 3, a load-more requests page 4 and drops back to 3 on failure, while a
        // refresh always requests page 1.
        if (isLoadmore) {
            page++;
        } else {
            page = 1;
        }
        HashMap<String, String> mHashMap = new HashMap<>();
        // Store id comes from the "sstore_id" intent extra; if that extra is absent, null is sent.
        mHashMap.put("sstore_id", getIntent().getStringExtra("sstore_id"));
        mHashMap.put("page", page + "");
        showLoading();
        HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API_VAUE + "/worker/sstore_worker_list/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object rs) {
                rl_data.setVisibility(View.VISIBLE);
                rl_net_err.setVisibility(View.GONE);
                hideLoading();
                String result = (String) rs;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject mJsonObjectdata = jsonObject.getJSONObject("data");
                    JSONArray mJsonArray = mJsonObjectdata.getJSONArray("page");
                    // A refresh starts a fresh list, so page 1 replaces the old rows; a load-more
                    // appends to the existing list.
                    if (!isLoadmore) {
                        lists = new ArrayList<>();
                    }
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        ExpertInfo info = new ExpertInfo();
                        JSONObject jo = mJsonArray.getJSONObject(i);
                        // getString throws when a field is missing, which goes to the catch block
                        // and shows the error view.
                        info.worker_id = jo.getString("worker_id");
                        info.worker_name = jo.getString("worker_name");
                        info.worker_imgurl = jo.getString("worker_imgurl");
                        info.star_score = jo.getString("star_score");
                        lists.add(info);
                    }
                    // Fallback only; initLogic normally creates the adapter before any response
                    // arrives.
                    if (null == adapter) {
                        adapter = new StoreExpertAdapter(getApplicationContext(), false);
                        adapter.setLayoutInflater(getLayoutInflater());
                        lv_expert.setAdapter(adapter);
                    }
                    adapter.update(lists);
                    adapter.notifyDataSetChanged();
                    ly_nodata.setVisibility(View.GONE);
                    // The empty view depends on the total list, so an empty later page keeps the
                    // rows already loaded.
                    if (lists.size() == 0) {
                        ly_nodata.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse failure is handled like a network failure: the error view is shown
                    // and a load-more page is rolled back.
                    e.printStackTrace();
                    rl_data.setVisibility(View.GONE);
                    rl_net_err.setVisibility(View.VISIBLE);
                    if (isLoadmore) {
                        page--;
                    }
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                rl_data.setVisibility(View.GONE);
                rl_net_err.setVisibility(View.VISIBLE);
                // Both indicators are reset, since either pull could have started the request.
                layout_refresh.onHeaderRefreshComplete();
                layout_refresh.onFooterRefreshComplete();
                if (isLoadmore) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void setUI() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_reload:
                loadData(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer indicator closes right away, before the request finishes.
        layout_refresh.onFooterRefreshComplete();
        loadData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        loadData(false);
        // Also closed right after the request starts, not when data arrives.
        layout_refresh.onHeaderRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        AdInfo ad = new AdInfo();
        ad.title = "师傅详情";
        // The position indexes lists, the list last handed to the adapter; the worker id and a
        // hidden flag are appended to the detail URL.
        ad.url = Constants.URL_H5_EXPERT_DETAIL + lists.get(position).worker_id + "&hidden=true";
        bundle.putInt("REQ", 2);
        bundle.putSerializable("DATA", ad);
        gotoActivityWithData(this, WebViewCustomActivity.class, bundle, false);
    }
}

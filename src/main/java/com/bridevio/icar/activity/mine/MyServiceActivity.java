/*
 * Shows the signed-in user's service records as a paged list with pull-to-refresh. Every load goes
 * through request(int): type 1 reloads from the first page and type 0 appends the next page. Two
 * fields gate it: page holds the next zero-based page, or -1 once the server returned an empty
 * page, and requesting is 1 while a call is in flight. Each response is parsed into Record objects
 * and merged into records, the list given to the adapter. Tapping a row or its evaluate action
 * opens another screen with the record's store and order ids, and a matching result from the
 * evaluation screen reloads the list.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ServiceRecordAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Record;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyServiceActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        ServiceRecordAdapter.Callback, AdapterView.OnItemClickListener {
    private ServiceRecordAdapter adapter;
    /**
     * Mutated in place by the response handler, which then calls notifyDataSetChanged; evaluate
     * and onItemClick index into it by list position.
     */
    private List<Record> records = new ArrayList<Record>();
    private Button btn_back;
    private TextView tv_title;
    /**
     * 1 while a request is in flight, 0 otherwise; both callbacks reset it, and while it is 1 any
     * further call to request only logs.
     */
    private int requesting = 0;
    /**
     * Used both as the request code and as the result code expected back from EvaluateActivity.
     */
    private static final int EVALUATE_SUCCESS = 100;
    /**
     * Zero-based index of the next page to load, sent as page + 1; e.g. after the first page loads
     * with items it becomes 1, so the next footer pull sends "page"=2.
     */
    private int page = 0;
    private PullToRefreshView layout_refresh;
    private ListView lv_service;
    private RelativeLayout ly_nodata;
    private TextView tv_nodata;
    private Button btn_refresh;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_service);
        initView();
        initLogic();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page whenever the activity comes back after being stopped.
        request(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer pull loads the next page, while the header pull below starts over from the
        // first page.
        request(0);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        request(1);
    }

    protected void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("服务记录");
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_title.requestFocus();
        lv_service = (ListView) findViewById(R.id.lv_service);
        layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
        ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText("您还未有服务记录");
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
    }

    protected void initLogic() {
        adapter = new ServiceRecordAdapter(this, this, "2", true);
        adapter.update(records);
        lv_service.setAdapter(adapter);
        lv_service.setOnItemClickListener(this);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);

        // The first load always requests page 1.
        request(1);
        showLoading();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.btn_refresh:
                // This button sits on the empty or error panel and retries from the first page.
                showLoading();
                request(1);
                break;
            default:
                break;

        }
    }

    private void request(int req_type) {
        // Only loading more is blocked once the last page was reached; a refresh always reloads
        if (page == -1 && req_type == 0) {
            // Both indicators are completed here so the pull gesture does not stay spinning when
            // nothing is fetched.
            L.v("no more data ");
            layout_refresh.onFooterRefreshComplete();
            layout_refresh.onHeaderRefreshComplete();
        } else if (requesting == 1) {
            // The running request's callbacks complete the refresh indicators, so nothing is reset
            // here.
            L.v("requesting...  ");
        } else {
            // Zero-based page to fetch: the stored page for load-more, 0 for a refresh, which also
            // restarts paging after page was set to -1.
            final int p = req_type == 0 ? page : 0;
            // Set before sending so any trigger arriving before a callback is dropped.
            requesting = 1;

            HashMap<String, String> mHashMap = new HashMap<String, String>() {
                {
                    put("token", PreferenceUtils.getString(MyServiceActivity.this, "token"));
                    // The server pages are one-based.
                    put("page", String.valueOf(p + 1));
                }
            };

            L.v(mHashMap);

            HttpRequest.getInstance().requestForResult(context,
                    Constants.URL_EVI_CAR_API2_VAUE + "/consumes/consumes_order_list/", mHashMap,
                    new AsyncListener() {

                        @Override
                        public void onException(Object exceptionInfo) {
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                            requesting = 0;
                            hideLoading();
                            L.v(exceptionInfo);
                            // The error panel replaces the list only when nothing is loaded yet;
                            // already loaded records stay visible.
                            if (records == null || records.size() <= 0) {
                                tv_nodata.setText("网络异常，请刷新再试");
                                ly_nodata.setVisibility(View.VISIBLE);
                                btn_refresh.setVisibility(View.VISIBLE);
                                btn_refresh.setText("刷新");
                            }

                        }

                        @Override
                        public void onComplete(String values) {
                            hideLoading();
                            layout_refresh.onFooterRefreshComplete();
                            layout_refresh.onHeaderRefreshComplete();
                            // Collects this page separately, so a JSONException during parsing
                            // leaves records and page unchanged.
                            List<Record> sr = new ArrayList<Record>();
                            try {
                                JSONObject Jobj = new JSONObject(values);
                                JSONArray Jarr = Jobj.getJSONArray("data");

                                L.v("JSONArray：" + Jarr.length());

                                for (int j = 0; j < Jarr.length(); j++) {
                                    Record record = new Record(Jarr.get(j).toString());
                                    sr.add(record);
                                }
                                // A refresh replaces the list; load-more appends to it.
                                if (p == 0) {
                                    records.clear();
                                }
                                records.addAll(sr);
                                ly_nodata.setVisibility(View.GONE);
                                if (records.size() == 0) {
                                    ly_nodata.setVisibility(View.VISIBLE);
                                    // Shows the empty panel without the refresh button, unlike the
                                    // network error state.
                                    btn_refresh.setVisibility(View.GONE);

                                }
                                if (sr.isEmpty()) {
                                    adapter.notifyDataSetChanged();
                                    // An empty page marks the end; footer pulls are then ignored
                                    // until a refresh. E.g. p = 2 returning no items sets page to
                                    // -1.
                                    page = -1;
                                    L.v(" or no more data");
                                } else {
                                    adapter.notifyDataSetChanged();
                                    // page becomes p + 1; e.g. a refresh (p = 0) that returns
                                    // items leaves page at 1.
                                    page = p;
                                    page++;
                                }

                            } catch (JSONException e) {
                                L.v(e);
                            }
                            L.v("orders.size:" + records.size());
                            // Reset after the catch so a parse failure still allows later
                            // requests.
                            requesting = 0;
                        }
                    }, "GET", true);

        }


    }

    @Override
    public void evaluate(int position) {
        MobclickAgent.onEvent(this, "service_record_comment");
        Bundle bundle = new Bundle();
        // CLASS_TYPE passes this activity's class name to EvaluateActivity along with the store
        // and order ids.
        bundle.putString("STORE_ID", records.get(position).service.store.store_id);
        bundle.putString("ORDER_ID", records.get(position).order_id);
        bundle.putString("CLASS_TYPE", getClass().toString());
        gotoActivityWithDataForResult(this, EvaluateActivity.class, bundle, EVALUATE_SUCCESS, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from the first page only when the evaluation screen answers this request with
        // the same code as its result.
        if (requestCode == EVALUATE_SUCCESS && resultCode == EVALUATE_SUCCESS) {
            request(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(this, "service_record_details");
        Bundle bundle = new Bundle();
        bundle.putString("STORE_ID", records.get(position).service.store.store_id);
        bundle.putString("ORDER_ID", records.get(position).order_id);
        // Opens the detail screen; ORDER_ID is the extra that MyServiceDetailActivity reads for
        // its request.
        gotoActivityWithData(this, MyServiceDetailActivity.class, bundle, false);
    }

}

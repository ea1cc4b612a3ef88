/*
 * Shows a paged list of user reviews for a worker, a store or a service, chosen by the "type"
 * intent extra. initLogic finds the views, wires the back button and both pull-to-refresh
 * listeners, shows the loading indicator and requests page 1. A header pull reloads page 1, and a
 * footer pull loads the next page once an adapter exists. loadData builds the URL and parameters
 * from the intent extras. Its success callback turns each response entry into an Evaluate row,
 * appends it to the shared lists, and refreshes the EvaluateAdapter. The page field is shared by
 * every load: it is advanced before a load-more request and stepped back when that request fails.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.EvaluateAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Evaluate;
import com.bridevio.icar.entry.ExpertComments;
import com.bridevio.icar.entry.ExpertDetailComments;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateListActivity extends MyActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener , PullToRefreshView.OnFooterRefreshListener {

    Button btn_back;

    EvaluateAdapter adapter;
    /**
     * Rows shown on screen. A refresh clears it and a load more appends to it; it is passed to
     * each new EvaluateAdapter, and notifyDataSetChanged is called after each change.
     */
    List<Evaluate> lists = new ArrayList<Evaluate>();

    ListView lv_commit;
    TextView tv_title,tv_nodata;
    ExpertComments mExpertComments;
    ExpertDetailComments mExpertDetailComments;
    RelativeLayout ly_nodata;
    PullToRefreshView layout_refresh;
    /**
     * One-based number of the page most recently requested; reset to 1 on refresh and stepped by
     * one on load more.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_evaluate_list);
    }

    @Override
    protected void initUIWidget() {

    }

    @Override
    protected void initLogic() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText("没有评价记录");
        ly_nodata = (RelativeLayout) findViewById(R.id.ly_nodata);
        tv_title.setText("用户评论");
        //设置焦点在此布局上
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        //请求焦点
        tv_title.requestFocus();

        lv_commit = (ListView) findViewById(R.id.lv_commit);
        layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);

        // Loading stays visible until one of the request callbacks calls hideLoading.
        showLoading();
        loadData(false);

    }

    @Override
    protected void setUI() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 重用 加载数据，根据是否刷新或者加载更多
     *
     * @param isLoadMore
     */
    private void loadData(final boolean isLoadMore)
    {
        // Page moves before the request is built, so the parameter always matches the page being
        // asked for; for example, a load more from page 2 sends "3".
        if (isLoadMore)
        {
            page++;
        }
        else
        {
            page = 1;
        }
        HashMap<String, String> mHashMapConnent = new HashMap<String, String>();
        String url = "";
        // The intent extra picks both the id parameter and the endpoint; worker reviews use the
        // first API base and the others use the second. If the type matches none of the three, url
        // stays empty and only the page is sent.
        if("worker".equals(getIntent().getStringExtra("type"))){
            mHashMapConnent.put("worker_id",getIntent().getStringExtra("worker_id"));
            url = Constants.URL_EVI_CAR_API_VAUE + "/worker/sstore_worker_comment/";

        }
        else if ("store".equals(getIntent().getStringExtra("type"))){
            mHashMapConnent.put("sstore_id",getIntent().getStringExtra("sstore_id"));
            url = Constants.URL_EVI_CAR_API2_VAUE + "/evaluate/get_sstore_evaluate/";
        }
        else if ("service".equals(getIntent().getStringExtra("type"))){
            mHashMapConnent.put("goods_id", getIntent().getStringExtra("service_id"));
            url = Constants.URL_EVI_CAR_API2_VAUE + "/evaluate/get_goods_evaluate/";
        }


        mHashMapConnent.put("page", page + "");


        // Worker responses have their own shape, ExpertDetailComments with comment, user_img and
        // mScore fields, so they are parsed and mapped separately; every other type is parsed as
        // ExpertComments.
        if("worker".equals(getIntent().getStringExtra("type"))) {
            HttpBase.doTaskGet(context, url, mHashMapConnent, ExpertDetailComments.class, new HttpBase.OnResult() {
                @Override
                public void onSuccess(Object result) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();

                    ExpertDetailComments mmExpertComments = (ExpertDetailComments) result;

                    // On refresh the old rows are dropped, so the new page replaces the list
                    // instead of being added under it.
                    if (!isLoadMore) {
                        mExpertDetailComments = new ExpertDetailComments();
                        lists.clear();
                    }

                        mExpertDetailComments.mData.mList.addAll(mmExpertComments.mData.mList);

                    // The reference is replaced with this response, so the loop below converts
                    // only the entries that just arrived; earlier pages are already in lists.
                    mExpertDetailComments = (ExpertDetailComments) result;
                    for (int i = 0; i < mExpertDetailComments.mData.mList.size(); i++) {
                        Evaluate msg = new Evaluate();
                        msg.evl_text = mExpertDetailComments.mData.mList.get(i).comment;
                        msg.user_icon = mExpertDetailComments.mData.mList.get(i).user_img;
                        msg.evl_time = mExpertDetailComments.mData.mList.get(i).extension_time;
                        msg.user_name = mExpertDetailComments.mData.mList.get(i).user_name;
                        // Copies each server field into the shared Evaluate shape so one adapter
                        // can render both kinds of response; the environment score here comes from
                        // store_environment.
                        msg.evl_score.score_avg = mExpertDetailComments.mData.mList.get(i).mScore.score_avg;
                        msg.evl_score.score_tech = mExpertDetailComments.mData.mList.get(i).mScore.score_tech;
                        msg.evl_score.score_svc = mExpertDetailComments.mData.mList.get(i).mScore.score_svc;
                        msg.evl_score.score_env = mExpertDetailComments.mData.mList.get(i).mScore.store_environment;
                        lists.add(msg);
                    }
                    // A new adapter is only built on refresh; a load more keeps the existing one
                    // and relies on notifyDataSetChanged below to show the appended rows.
                    if (!isLoadMore) {
                        adapter = new EvaluateAdapter(getApplicationContext(), lists);
                        lv_commit.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    ly_nodata.setVisibility(View.GONE);
                    // The placeholder appears only when a refresh returns no rows; a load more
                    // that adds nothing leaves the current list visible.
                    if (!isLoadMore && lists.size() == 0) {
                        ly_nodata.setVisibility(View.VISIBLE);
                        tv_nodata.setText("没有评价记录");
                    }
                    hideLoading();
                }

                @Override
                public void onFail(String message) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();

                    // Undoes the advance made before the request, so the next footer pull asks for
                    // the same page again; for example, 2 becomes 3, the request fails, and the
                    // counter returns to 2.
                    if (isLoadMore) {
                        page--;
                    }

                    ToastUtil.showToast(message);
                    hideLoading();
                }
            });

        }
        else {

            HttpBase.doTaskGet(context, url, mHashMapConnent, ExpertComments.class, new HttpBase.OnResult() {
                @Override
                public void onSuccess(Object result) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();

                    ExpertComments mmExpertComments = (ExpertComments) result;

                    if (!isLoadMore) {
                        mExpertComments = new ExpertComments();
                        lists.clear();
                    }

                        mExpertComments.mData.mList.addAll(mmExpertComments.mData.mList);

                    mExpertComments = (ExpertComments) result;
                    for (int i = 0; i < mExpertComments.mData.mList.size(); i++) {
                        Evaluate msg = new Evaluate();
                        msg.evl_text = mExpertComments.mData.mList.get(i).evl_text;
                        msg.user_icon = mExpertComments.mData.mList.get(i).user_icon;
                        msg.evl_time = mExpertComments.mData.mList.get(i).evl_time;
                        msg.user_name = mExpertComments.mData.mList.get(i).user_name;
                        msg.evl_score.score_avg = mExpertComments.mData.mList.get(i).evl_score.score_avg;
                        msg.evl_score.score_tech = mExpertComments.mData.mList.get(i).evl_score.score_tech;
                        msg.evl_score.score_svc = mExpertComments.mData.mList.get(i).evl_score.score_svc;
                        msg.evl_score.score_env = mExpertComments.mData.mList.get(i).evl_score.score_env;
                        lists.add(msg);
                    }
                    if (!isLoadMore) {
                        adapter = new EvaluateAdapter(getApplicationContext(), lists);
                        lv_commit.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    ly_nodata.setVisibility(View.GONE);
                    if (!isLoadMore && lists.size() == 0) {
                        ly_nodata.setVisibility(View.VISIBLE);
                    }
                    hideLoading();
                }

                @Override
                public void onFail(String message) {
                    layout_refresh.onFooterRefreshComplete();
                    layout_refresh.onHeaderRefreshComplete();

                    if (isLoadMore) {
                        page--;
                    }

                    ToastUtil.showToast(message);
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Until a first load has succeeded the adapter is null, so a footer pull falls back to a
        // page-1 load instead of advancing the page.
        loadData(adapter != null);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(false);
    }
}

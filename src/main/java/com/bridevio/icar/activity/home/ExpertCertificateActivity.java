/*
 * Shows a worker's certificates in a paged list, using the worker_id intent extra and the user's
 * token. initLogic sets up the views and pull-to-refresh and requests page 1 without showing a
 * loading indicator. Each pull handler stops its own refresh animation right away and then calls
 * loadData. A refresh resets the page and a load more advances it. On success, the response list
 * is merged into certificates, which holds every certificate loaded so far, and a newly built
 * CertificateAdapter is set on the list view.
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
import com.bridevio.icar.adapter.CertificateAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Certificate;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;

import java.util.HashMap;

public class ExpertCertificateActivity extends  MyActivity implements View.OnClickListener ,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

    Button btn_back ;
    TextView tv_title,tv_nodata ;
    RelativeLayout ly_nodata;
    PullToRefreshView layout_refresh;
    private ListView lv_certificate ;
    private CertificateAdapter certificateAdapter ;
    /**
     * Certificates loaded so far across pages. It stays null until the first successful response.
     */
    private Certificate certificates;
    /**
     * One-based page most recently requested. It is stepped back when a load more fails.
     */
    private  int page = 1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_expert_certificate);
    }

    @Override
    protected void initUIWidget() {

    }

    @Override
    protected void initLogic() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title =(TextView)findViewById(R.id.tv_title);
        tv_title.setText("师傅证书");
        //设置焦点在此布局上
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        //请求焦点
        tv_title.requestFocus();
        ly_nodata = (RelativeLayout)findViewById(R.id.ly_nodata);
        tv_nodata =(TextView)findViewById(R.id.tv_nodata);
        tv_nodata.setText("该师傅没有证书");
        lv_certificate = (ListView)findViewById(R.id.lv_certificate);
        layout_refresh = (PullToRefreshView)findViewById(R.id.layout_refresh);

        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);

        loadData(false);
    }
    /**
     * 重用 加载数据，根据是否刷新或者加载更多
     *
     * @param isLoadmore
     */
    private void loadData(final boolean isLoadmore) {
        if (isLoadmore) {
            page++;
        } else {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        // Every request carries the stored user token along with the worker id and page.
        params.put("token", UserService.getToken(getApplicationContext()));
        params.put("worker_id",getIntent().getStringExtra("worker_id"));
        params.put("page", page + "");

        HttpBase.doTaskGet(
                getApplicationContext(),
                Constants.URL_EVI_CAR_API_VAUE + "/worker/sstore_worker_certificate/",
                params,
                Certificate.class,
                new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object result) {
                        layout_refresh.onFooterRefreshComplete();
                        layout_refresh.onHeaderRefreshComplete();
                        // A new adapter is built on every success and set on the list again, so
                        // the view is always rebound to the full accumulated list.
                        certificateAdapter = new CertificateAdapter();
                        certificateAdapter.setContext(getApplicationContext());
                        certificateAdapter.setLayoutInflater(getLayoutInflater());
                        // A refresh starts a fresh list. A load more appends to the list from the
                        // last successful refresh, or starts a fresh list if none has loaded yet.
                        if (!isLoadmore || certificates == null) {
                            certificates = new Certificate();
                            certificates.mData.list.clear();
                        }
                        Certificate mCertificates = (Certificate) result;
                        certificates.mData.list.addAll(mCertificates.mData.list);
                        ly_nodata.setVisibility(View.GONE);
                        // The placeholder follows the accumulated list, so it shows whenever no
                        // certificates have been loaded, even after a load more.
                        if (certificates.mData.list.size() == 0) {
                            ly_nodata.setVisibility(View.VISIBLE);
                        }

                        certificateAdapter.update(certificates.mData.list);
                        lv_certificate.setAdapter(certificateAdapter);
                    }

                    @Override
                    public void onFail(String message) {
                        layout_refresh.onFooterRefreshComplete();
                        layout_refresh.onHeaderRefreshComplete();
                        // Failure only rolls back the page counter; no message is shown to the
                        // user.
                        if (isLoadmore) {
                            page--;
                        }
                    }
                }
        );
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
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer pulls always request the next page, even before any success. If the first load
        // failed, a footer pull asks for page 2, and because certificates is still null the list
        // starts from that page.
        layout_refresh.onFooterRefreshComplete();
        loadData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        layout_refresh.onHeaderRefreshComplete();
        loadData(false);
    }
}

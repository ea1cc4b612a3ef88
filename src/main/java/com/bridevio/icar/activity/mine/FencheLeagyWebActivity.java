/*
 * Shows a rules article as HTML in a WebView. onCreate inflates the layout, injects the views and
 * sets the title, then requestData posts a fixed code to the article endpoint. On errcode 0 the
 * returned content goes into html, and initWebview configures the WebView and loads that string.
 * The WebViewClient and GeoClient share the progress bar and the isLoadingFail flag:
 * onReceivedError sets the flag, onPageStarted clears it, and onPageFinished shows the no-data
 * view when the flag is set. The refresh and back buttons both route through onClick.
 */
package com.bridevio.icar.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 枫车超值套餐退款条例
 */
public class FencheLeagyWebActivity extends BaseActivity {


    @InjectView(R.id.wv_fenche_leagy_detail)
    WebView wvFencheLeagyDetail;
    @InjectView(R.id.pb_progress)
    ProgressBar pbProgress;
    @InjectView(R.id.tv_nodata)
    TextView tvNodata;
    @InjectView(R.id.img_nodata)
    ImageView imgNodata;
    @InjectView(R.id.btn_refresh)
    Button btnRefresh;
    @InjectView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private String leagy_detali_url;
    /**
     * Holds data.content from the latest successful response; it is assigned just before
     * initWebview loads it as the page.
     */
    private String html;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished sees only errors from
     * the current load.
     */
    private boolean isLoadingFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenche_leagy_web);
        ButterKnife.inject(this);
        // These steps run after ButterKnife.inject because initView writes tvTitle and the request
        // callbacks use the no-data views, which are null before injection.
        init();
        initView();
        initData();
    }

    private void init() {
    }

    private void initView() {
        tvTitle.setText("枫车超值套餐退款条例");
    }

    private void initData() {
        requestData();
    }

    private void requestData() {
        // Both callbacks call hideLoading, so each request opens and closes the loading state
        // once.
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<>();
        String url = Constants.URL_EVI_CAR_API2_VAUE + "/index/get_article_info";
        mHashMap.put("code", "package_refund_rules");
        // Posts code=package_refund_rules. Only errcode 0 reaches initWebview. Any other errcode
        // goes to onFail, and a JSONException shows the no-data view with its refresh button.
        HttpBase.doTaskPostToString(this, url, mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The no-data view is hidden before parsing, so a response with a non-zero errcode
                // leaves it hidden and loads nothing new.
                visibilityNoDataPage(View.GONE);
                try {
                    JSONObject obj = new JSONObject((String) result);
                    if (obj.getInt("errcode") == 0) {
                        html = obj.getJSONObject("data").getString("content");
                        initWebview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    visibilityNoDataPage(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                visibilityNoDataPage(View.VISIBLE);
                ToastUtil.showToast(getApplicationContext(), rs);
            }
        });
    }


    /**
     * 加载数据
     */
    private void initWebview() {
        //数据字段,此行加入以后才支持localStore
        wvFencheLeagyDetail.getSettings().setDomStorageEnabled(true);
        //db 数据库缓存
        wvFencheLeagyDetail.getSettings().setDatabaseEnabled(true);
        // The path is joined with no separator. If getFilesDir() is "/data/x/files", the result is
        // "/data/x/filesBridevio/Web".
        String cacheDirPath = context.getFilesDir().getAbsolutePath()
                + "Bridevio/Web";
        // One directory serves as both the database path and the app cache path.
        wvFencheLeagyDetail.getSettings().setDatabasePath(cacheDirPath);
        wvFencheLeagyDetail.getSettings().setAppCachePath(cacheDirPath);
        wvFencheLeagyDetail.getSettings().setAppCacheEnabled(true);
        wvFencheLeagyDetail.getSettings().setJavaScriptEnabled(true);
        wvFencheLeagyDetail.getSettings().setGeolocationEnabled(true);
        //将图片调整到适合webview大小
        wvFencheLeagyDetail.getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小
        wvFencheLeagyDetail.getSettings().setLoadWithOverviewMode(true);

        wvFencheLeagyDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page loads in this same WebView; returning true
                // marks the navigation as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag at each start keeps an error from an earlier load from hiding
                // a page that loads fine now.
                isLoadingFail = false;
                pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbProgress.setVisibility(View.GONE);
                if (isLoadingFail) {//处理加载失败
                    // On failure the WebView is hidden and the no-data container is shown with the
                    // same text that visibilityNoDataPage uses.
                    wvFencheLeagyDetail.setVisibility(View.GONE);
                    rlNodata.setVisibility(View.VISIBLE);
                    tvNodata.setText("网络异常，请刷新重试");
                    btnRefresh.setVisibility(View.VISIBLE);
                    // This replaces the listener bound through @OnClick. After a failed page load,
                    // refresh hides the no-data view and calls requestData again.
                    btnRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rlNodata.setVisibility(View.GONE);
                            requestData();
                            // The bar is shown at once, before the new request answers;
                            // onPageStarted shows it again when the next load begins.
                            pbProgress.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // A good load brings back a WebView that an earlier failure hid; otherwise its
                    // visibility is left as it is.
                    if (wvFencheLeagyDetail.getVisibility() == View.GONE) {
                        wvFencheLeagyDetail.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isLoadingFail = true;
            }
        });

        wvFencheLeagyDetail.setWebChromeClient(new GeoClient());
        // With a null base URL the content loads as about:blank, so relative links in the HTML
        // have no base to resolve against.
        wvFencheLeagyDetail.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Only VISIBLE shows the container with its retry text and refresh button; any other value,
     * GONE included, hides the whole container.
     */
    private void visibilityNoDataPage(int visibility) {
        if (visibility == View.VISIBLE) {
            rlNodata.setVisibility(View.VISIBLE);
            tvNodata.setText("网络异常，请刷新重试");
            btnRefresh.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.GONE);
        }
    }

    // 定位授权与监听Progress条
    class GeoClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Answers each geolocation prompt at once with allow false and retain false, so the
            // page is refused location every time it asks.
            callback.invoke(origin, false, false);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100; reaching 100 hides the bar, as onPageFinished also
            // does.
            pbProgress.setProgress(newProgress);
            if (newProgress == 100) {
                pbProgress.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_refresh, R.id.btn_back})
    public void onClick(View view) {
        // Dispatches by view id. Once onPageFinished has set its own listener on the refresh
        // button, this branch no longer runs for that button.
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                requestData();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows one store's shopping-mall goods list in a WebView and connects that page to native code.
 * onCreate builds the widgets, derives the start URL from the store_id extra, configures and loads
 * the WebView, then registers a local broadcast receiver. FindWebViewClient tracks whether each
 * load succeeded in isRoadSuccess and swaps between the page and an error layout. It also injects
 * a config object carrying the saved token into pages on the mall host, and hides the bottom bar
 * on goods-list URLs. Page script calls WebAppInterface to open login or close the screen, and the
 * receiver pushes a new token into the current mall page through window.invokeJS.
 */
package com.bridevio.icar.activity.shoppingmall;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.JsData;
import com.bridevio.icar.entry.UpdateJsData;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingMallStoreShopActivity extends BaseActivity implements View.OnClickListener, GeolocationPermissions.Callback {
    /**
     * Intent extra key read in initLogic; its value goes into the start URL without escaping, as
     * both store_id and channel_id.
     */
    public static final String STORE_ID="store_id";
    private WebView mWebView;
    private ViewGroup layout_nodata;
    private TextView tv_nodata;
    private ViewGroup vg_title;
    private TextView tv_title;
    private Button btn_back;
    private ProgressBar progress;

    private Button btn_refresh;
    /**
     * Set true when a page starts or refresh is tapped, and false on a load or SSL error;
     * onPageFinished reads it to choose between the WebView and the error layout.
     */
    boolean isRoadSuccess = true;
    private ImageButton ib_back, ib_go, ib_refresh, ib_home;
    private LinearLayout ll_bottom;
    //webview 初始页的url
    private String mUrl;
    /**
     * Prefix marking goods-list pages; any finished URL containing it hides the bottom navigation
     * bar.
     */
    private String mShopUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingmall_webview);
        // Order matters: initLogic must set mUrl before initWebView calls loadURl, and the widgets
        // must exist first because the client callbacks touch progress, layout_nodata and
        // ll_bottom.
        initUIWidget();
        initLogic();
        initWebView();

        // The same instance is unregistered in onDestroy; it only hears broadcasts sent on this
        // action through LocalBroadcastUtil.
        mReceiver = new OnUpdateStateBroadcastReceiver();
        LocalBroadcastUtil.registeBroadcast(mReceiver, "com.bridevio.icar.shoppingmall.action", this);

    }

    protected void initUIWidget() {
        mWebView = (WebView) findViewById(R.id.webkit);
        layout_nodata = (ViewGroup) findViewById(R.id.layout_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText("网络异常,请刷新再试");
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);
        progress = (ProgressBar) findViewById(R.id.progress);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_go = (ImageButton) findViewById(R.id.ib_go);
        ib_refresh = (ImageButton) findViewById(R.id.ib_refresh);
        ib_home = (ImageButton) findViewById(R.id.ib_home);

        ib_back.setOnClickListener(this);
        ib_go.setOnClickListener(this);
        ib_refresh.setOnClickListener(this);
        ib_home.setOnClickListener(this);

        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);

    }

    protected void initLogic() {
        String store_id = getIntent().getStringExtra(STORE_ID);
        // Example: store id "42" gives the base URL plus
        // "#goods-list/~store_id=42&shop_type=all&channel_id=42&channel_type=sstore"; a missing
        // extra puts the text "null" in both places.
        mUrl = Constants.URL_H5_SHOPPINGMALL+"#goods-list/~store_id="+store_id+"&shop_type=all&channel_id="+store_id+"&channel_type=sstore";
        mShopUrl = Constants.URL_H5_SHOPPINGMALL+"#goods-list";


    }


    protected void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // One directory is used for both the database and the application cache storage below.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "Bridevio/Web";
        mWebView.getSettings().setDatabasePath(cacheDirPath); //设置数据库缓存路径
        mWebView.getSettings().setAppCachePath(cacheDirPath); //设置 Application Caches 缓存目录
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        // Page script debugging is turned on only for debuggable builds on KitKat or later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);//开启js调试
        }
        mWebView.setWebViewClient(new FindWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            //地理定位
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants location only when the requesting origin's host matches the mall host;
                // the final false means the answer is not kept, so the page is asked about again
                // on its next request.
                callback.invoke(origin, isShoppingMallPage(origin), false);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again if hidden and sets its
                // level, so the bar returns for every new load.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    if (progress.getVisibility() == View.GONE)
                        progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Exposes the @JavascriptInterface methods of WebAppInterface to page script under this
        // name; it is added before loadURl, so the first page can already call it.
        mWebView.addJavascriptInterface(new WebAppInterface(this), "bridevio");
        loadURl();
    }
    private void loadURl() {
        mWebView.loadUrl(mUrl);
    }

    /**
     * 生成供 js 使用的本地配置
     */
    private String getLocalSetting() {
        // Builds the JSON the pages receive: fixed app name, version and platform strings, empty
        // coordinates, and the token saved in preferences under "token", serialized by Gson from
        // the JsData fields.
        JsData jsData = new JsData();
        jsData.app_name = "icar";
        jsData.api_version = "3.771";
        jsData.app_platform = "android";
        jsData.app_versiont = "3.771";
        jsData.lat = "";
        jsData.lng = "";
        jsData.token = PreferenceUtils.getString(this, "token");
        jsData.token_type = "icar";
        Gson gson = new Gson();
        return gson.toJson(jsData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does the default handling
        // close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void invoke(String origin, boolean allow, boolean retain) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Clears the flag and reloads the start URL rather than the current one; the layouts
            // are swapped at once and onPageFinished sets them again from the actual result.
            case R.id.btn_refresh: {
                isRoadSuccess = true;
                mWebView.loadUrl(mUrl);
                layout_nodata.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.ib_back: {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else
                    onBackPressed();
            }
            break;
            case R.id.ib_go: {
                if (mWebView.canGoForward())
                    mWebView.goForward();
            }
            break;
            case R.id.ib_refresh: {
                // Reloads the page now shown by requesting its current URL again.
                mWebView.loadUrl(mWebView.getUrl());
            }
            break;
            // Home leaves the activity instead of navigating inside the web page.
            case R.id.ib_home: {
                onBackPressed();
            }
            break;

            default:
                break;
        }
    }

    class GeoClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            callback.invoke(origin, isShoppingMallPage(origin), false);
        }
    }

    /**
     * Compares hosts only, ignoring case, scheme, port and path, so a URL on "Shop.Example.com"
     * matches a base on "shop.example.com". A null URL, a base with no host, or a page with no
     * host all give false.
     */
    private boolean isShoppingMallPage(String url) {
        if (url == null) {
            return false;
        }
        String baseHost = Uri.parse(Constants.URL_H5_SHOPPINGMALL).getHost();
        String pageHost = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(pageHost);
    }

    /**
     * The forward button is enabled only when the history has a forward entry; this runs after
     * every finished page.
     */
    private void updateGoBack(WebView webView) {
        if (webView.canGoForward()) {
            ib_go.setEnabled(true);
        } else {
            ib_go.setEnabled(false);
        }
    }

    private class FindWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only marks the load as failed; the error layout appears when onPageFinished runs
            // afterwards.
            isRoadSuccess = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request, so the page fails and the flag marks it
            // for the error layout.
            super.onReceivedSslError(view, handler, error);
            isRoadSuccess = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isShoppingMallPage(url)) {
                // Runs after each finished page on the mall host, so page script sees the config
                // only once loading ends; pages on other hosts get no token.
                view.loadUrl("javascript: (function(){ window.bridevioConfig = " + getLocalSetting() + "})() ");
            }
            if (!isRoadSuccess) {
                layout_nodata.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
            } else {
                layout_nodata.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            updateGoBack(view);
            L.d("url:"+url);
            // mUrl itself contains mShopUrl, so the first store page also hides the bar; URLs
            // without that prefix show it.
            if(url.contains(mShopUrl)){
                //商品列表去掉底部导航
                ll_bottom.setVisibility(View.GONE);
            }else{
                ll_bottom.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resets the flag for each new navigation so an earlier error does not hide a later
            // good page; an error during this load clears it again before onPageFinished.
            isRoadSuccess = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the WebView and unregisters the receiver added in onCreate, so no further
        // broadcasts reach this finished activity.
        mWebView.destroy();
        LocalBroadcastUtil.unRegisteBroadcast(mReceiver, this);
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void globalEventNavigate(String json_context) {
            try {
                JSONObject dataParam = new JSONObject(json_context);
                JSONObject data = dataParam.getJSONObject("data");
                String target = data.getString("target");
                if ("login".equals(target)) {
                    gotoActivity(ShoppingMallStoreShopActivity.this, LoginActivity.class,false);
                }else if("icarbBack".equals(target)){
                    //finish 当前的Activity
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void globalNavigate(String json_context) {
        }
    }
    private OnUpdateStateBroadcastReceiver mReceiver;
    /**
     * 接收登录信息更新广播
     */
    public class OnUpdateStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast unless the page now shown is on the mall host, so the token
            // only goes to mall pages.
            if (!isShoppingMallPage(mWebView.getUrl())) {
                return;
            }
            // Builds the same fields as getLocalSetting, but with the token from the broadcast's
            // "token" extra. It wraps them in an UpdateJsData of type "update_config" and passes
            // the serialized object as a literal argument to the page's window.invokeJS.
            String token=intent.getExtras().getString("token");
            UpdateJsData json = new UpdateJsData();
            json.type = "update_config";
            JsData jsData = new JsData();
            jsData.app_name = "icar";
            jsData.api_version = "3.771";
            jsData.app_platform = "android";
            jsData.app_versiont = "3.771";
            jsData.lat = "";
            jsData.lng = "";
            jsData.token = token;
            jsData.token_type = "icar";
            json.data = jsData;
            Gson gson = new Gson();
            String jsonStr = gson.toJson(json);
            mWebView.loadUrl("javascript: window.invokeJS(" + jsonStr + ")");
        }
    }
}

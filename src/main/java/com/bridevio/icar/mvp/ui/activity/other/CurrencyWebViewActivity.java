/*
 * Hosts a general-purpose in-app browser page. The start helpers put a URL, and optionally a page
 * type and WebBaseModel, into the Intent; initView reads them, configures the CustomWebView
 * through initWebView and loads the URL. FindWebViewClient records the current page in thisUrl,
 * hands payment and non-http schemes to other apps through startH5Pay, and closes the loading
 * dialog. The header share button and the JavaScript "android" bridge both call
 * ShareOperationParameter.splicingParameter, whose splicingParameterSuccess callback opens the
 * share popup, and the WeChat broadcasts close that popup. initWebView must run before the first
 * loadUrl so the clients and bridges are already attached.
 */
package com.bridevio.icar.mvp.ui.activity.other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.H5GoGoodsDetailsModel;
import com.bridevio.icar.mvp.data.bean.WebBaseModel;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.view.CustomWebView;
import com.bridevio.icar.mvp.utils.StartH5ParameterUitl;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用webview
 */
public class CurrencyWebViewActivity extends BaseActivity implements ShareParameterContact.view {

    /**
     * 秒杀活动
     */
    public static final int SECKILL_ACTIVITY = 1;

    private RelativeLayout mRlWebTitleAll;
    /**
     * 返回按钮
     */
    private ImageView mImgWebTitleBack;
    /**
     * 关闭按钮
     */
    private ImageView mImgWebTitleExit;
    /**
     * 刷新按钮
     */
    private ImageView mImgWebTitleRefresh;
    /**
     * 分享按钮
     */
    private ImageView mImgWebTitleShare;
    /**
     * 网页显示内容
     */
    private CustomWebView mWbCurrencyContent;
    /**
     * Its children are cleared in onDestroy just before the WebView is destroyed.
     */
    private LinearLayout mLlCurrencyWebView;

    /**
     * Receives each page title from the chrome client, and is read back as the share title.
     */
    private TextView mTvWebTitle;


    private IWXAPI wxApi;
    /**
     * Set false by an SSL error and checked in onPageFinished, which shows the failure toast once
     * and resets it to true.
     */
    private boolean isRoadSuccess = true;
    /**
     * Keeps the URL from the Intent, while thisUrl follows later navigation.
     */
    private String webInitUrl = "";

    /**
     * Updated in onPageStarted, so it holds the page being shown; the share button and the Referer
     * header for tenpay links read it.
     */
    private String thisUrl = "";

    /**
     * Holds the most recent share popup so the broadcast receiver and onDestroy can dismiss it.
     */
    private CommonPopupWindow mPopupWindow;
    private ShareOperationParameter mShareOperationParameter;

    /**
     * Stays 0 when the Intent has no "type" extra; SECKILL_ACTIVITY hides the share button, and
     * the value is also passed to StartH5ParameterUitl.
     */
    private int goType; //点击进入哪个页面

    /**
     * Null unless the Intent carried a "model" extra; it is read through getSerializableExtra.
     */
    private WebBaseModel mWebBaseModel;

    /**
     * Starts the activity only when FastClick.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void start(Context context, String url) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CurrencyWebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the single-URL start, and also passes the page type and the model that
     * initStartH5Parameter later uses to build a URL.
     */
    public static void start(Context context, String url, int type, WebBaseModel model) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CurrencyWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            intent.putExtra("model", model);
            context.startActivity(intent);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.title_gray_background);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The presenter is given this activity as its view, so the results of splicingParameter
        // come back to splicingParameterSuccess.
        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Without the extra, goType keeps its field default of 0, not the -1 fallback.
        if (getIntent().hasExtra("type")) {
            goType = getIntent().getIntExtra("type", -1);
        }
        if (getIntent().hasExtra("model")) {
            mWebBaseModel = (WebBaseModel) getIntent().getSerializableExtra("model");
        }
        webInitUrl = thisUrl = getIntent().getStringExtra("url");
        L.i("webInitUrl=" + webInitUrl);
        // Sets a cookie for the start URL and turns on cookie acceptance before the first load.
        CookieManager coockieManager = CookieManager.getInstance();
        coockieManager.setCookie(thisUrl, "android");
        coockieManager.setAcceptCookie(true);

        mRlWebTitleAll = findViewById(R.id.rl_web_title_all);
        mImgWebTitleBack = findViewById(R.id.img_web_title_back);
        mImgWebTitleExit = findViewById(R.id.img_web_title_exit);
        mImgWebTitleRefresh = findViewById(R.id.img_web_title_refresh);
        mImgWebTitleShare = findViewById(R.id.img_web_title_share);
        mWbCurrencyContent = findViewById(R.id.wb_currency_content);
        mLlCurrencyWebView = findViewById(R.id.ll_currency_web_view);
        mTvWebTitle = findViewById(R.id.tv_web_title);

        mImgWebTitleBack.setOnClickListener(this);
        mImgWebTitleExit.setOnClickListener(this);
        mImgWebTitleRefresh.setOnClickListener(this);
        mImgWebTitleShare.setOnClickListener(this);
        // The dialog is closed by onPageFinished, onReceivedError, onReceivedSslError or
        // startH5Pay.
        showLoadingDialog();
        // Settings, clients and JavaScript bridges must be attached before setLoadUrl, or the
        // first page would load without them.
        initWebView();
        setLoadUrl(thisUrl);
        if (goType == SECKILL_ACTIVITY) {
            mImgWebTitleShare.setVisibility(View.GONE);
        } else {
            mImgWebTitleShare.setVisibility(View.VISIBLE);
        }
        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Loads without extra headers; startH5Pay adds a Referer header only for tenpay links.
     */
    private void setLoadUrl(String url) {
        mWbCurrencyContent.loadUrl(url);
    }

    /**
     * 进入不同页面 加载不同参数
     */
    private void initStartH5Parameter() {
        // Builds a page-specific URL from the model and goType and loads it only when the result
        // is non-empty. It is posted from shouldInterceptRequest, so it runs once for each
        // resource request the WebView intercepts.
        String url = StartH5ParameterUitl.initStartH5Parameter(mWebBaseModel, goType);
        if (!TextUtils.isEmpty(url)) {
            mWbCurrencyContent.loadUrl(url);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_currency_web_view;
    }

    /**
     * 初始化webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initWebView() {
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        mWbCurrencyContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWbCurrencyContent.getSettings().setDomStorageEnabled(true);
        mWbCurrencyContent.getSettings().setDatabaseEnabled(true);
        String dir = this.getFilesDir().getAbsolutePath() + "Bridevio/Web";
        mWbCurrencyContent.getSettings().setDatabasePath(dir);

        mWbCurrencyContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWbCurrencyContent.getSettings().setJavaScriptEnabled(true);
        mWbCurrencyContent.getSettings().setUseWideViewPort(true);
        mWbCurrencyContent.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWbCurrencyContent.getSettings().setLoadWithOverviewMode(true);
        mWbCurrencyContent.getSettings().setAllowFileAccess(true);
        mWbCurrencyContent.getSettings().setSupportZoom(true);
        mWbCurrencyContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWbCurrencyContent.getSettings().setGeolocationEnabled(true);
        // Remote WebView debugging is enabled only when the app is built debuggable.
        CustomWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWbCurrencyContent.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        mWbCurrencyContent.setWebViewClient(new FindWebViewClient());
        mWbCurrencyContent.requestFocus();
        // Exposes shareAppMessage and goGoodsDetail to page JavaScript under the name "android".
        final WebAppInterface webAppInterface = new WebAppInterface(this);
        mWbCurrencyContent.addJavascriptInterface(webAppInterface, "android");
        mWbCurrencyContent.getSettings().setDomStorageEnabled(true);
        try {
            // Looked up through reflection; any exception is printed and the remaining setup
            // continues.
            Method setAllowUniversalAccessFromFileURLs = mWbCurrencyContent.getSettings().getClass()
                    .getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (setAllowUniversalAccessFromFileURLs != null) {
                setAllowUniversalAccessFromFileURLs.invoke(mWbCurrencyContent.getSettings(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWbCurrencyContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title shown in the header is reused as both title arguments when the share
                // button is pressed.
                super.onReceivedTitle(view, title);
                L.i("title=" + title);
                // 更新界面
                ViewSetTextUtils.setTextViewText(mTvWebTitle, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                L.i("onGeolocationPermissionsShowPrompt");
                new AlertDialog.Builder(CurrencyWebViewActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
                L.i("onGeolocationPermissionsHidePrompt");
            }
        });
    }

    @Override
    public void unLogin() {

    }

    @Override
    public void onClick(View v) {
        // The header back button steps through WebView history first and closes the page only when
        // there is no history left.
        switch (v.getId()) {
            case R.id.img_web_title_back:
                //返回上一页，如果不可返回，则finish当前
                if (mWbCurrencyContent.canGoBack()) {
                    mWbCurrencyContent.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_web_title_exit:
                //关闭当前Activity
                finish();
                break;
            case R.id.img_web_title_refresh:
                //刷新
                showLoadingDialog();
                mWbCurrencyContent.reload();
                break;
            case R.id.img_web_title_share:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //分享
                        if (TextUtils.isEmpty(thisUrl)) {
                            T.showShort("请稍后再试...");
                            return;
                        }
                        mShareOperationParameter.splicingParameter(mTvWebTitle.getText().toString(), "", getString(R.string.web_url_share_description), mTvWebTitle.getText().toString(), thisUrl, false);

                    }
                });
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to fullscreen and portrait switches it back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the header back button and returns true so the key is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWbCurrencyContent.canGoBack()) {
                mWbCurrencyContent.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        //分享
        share(shareModel);
    }

    /**
     * Builds a new popup for each share, anchored to the bottom of the decor view, and keeps it in
     * mPopupWindow so it can be dismissed later.
     */
    private void share(ShareModel shareModel) {
        mPopupWindow = new SharePopupWindowBuilder(CurrencyWebViewActivity.this, false).setShareModel(shareModel).build();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Both actions close the share popup; the null check covers a broadcast that arrives
        // before any share. The cases here must match the actions added in initIntentFilter.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "wechat_share_success":
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    case "wechat_empower_error":
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                }
            }
        };
        return broadcastReceiver;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechat_share_success");
        intentFilter.addAction("wechat_empower_error");
        return intentFilter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers apply to every WebView in the process, so onPause and
        // onResume call them in mirrored order.
        mWbCurrencyContent.resumeTimers();
        mWbCurrencyContent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWbCurrencyContent.onPause();
        mWbCurrencyContent.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup and detaches the presenter, then clears the container and destroys
        // the WebView before super.onDestroy.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mShareOperationParameter != null) {
            mShareOperationParameter.detach();
        }
        mLlCurrencyWebView.removeAllViews();
        mWbCurrencyContent.destroy();
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Registered as the page's "java_obj" bridge.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
        }
    }

    /**
     * Bridge methods run on a WebView background thread, not the UI thread, so shareAppMessage
     * posts its work with runOnUiThread.
     */
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * JS端点击分享调用方法
         */
        @JavascriptInterface
        public void shareAppMessage(final String jsonData) {
            L.i("shareAppMessage：" + jsonData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only text that starts with "{" is parsed. Missing keys become empty strings
                    // through optString, the title fills both title slots, and a parse error is
                    // printed and the share skipped.
                    if (!TextUtils.isEmpty(jsonData) && jsonData.indexOf("{") == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            mShareOperationParameter.splicingParameter(jsonObject.optString("title"), jsonObject.optString("img"), jsonObject.optString("desc"), jsonObject.optString("title"), jsonObject.optString("link"), false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void goGoodsDetail(final String json) {
            L.i("goGoodsDetail：" + json);
            // Uses the same "{" guard, maps the JSON to H5GoGoodsDetailsModel and opens
            // GoodsDetailsActivity with its store, type, goods and spu ids. This runs on the
            // bridge thread.
            if (!TextUtils.isEmpty(json) && json.indexOf("{") == 0) {
                H5GoGoodsDetailsModel model = MyJsonUtils.JsonO(json, H5GoGoodsDetailsModel.class);
                GoodsDetailsActivity.start(mContext,model.getSstore_id(),model.getGoods_type(),model.getGoods_id(),model.getSpu_id(),"");
            }
        }
    }

    private class FindWebViewClient extends WebViewClient {
        /**
         * Kept between calls, so if thisUrl is empty a tenpay link reuses the last Referer
         * computed.
         */
        String referer = "";

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dismissLoadingDialog();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initStartH5Parameter();
                }
            });
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancels the load and marks it failed, so onPageFinished shows "加载失败" once.
            handler.cancel();
            isRoadSuccess = false;
            dismissLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
            if (!isRoadSuccess) {
                T.showShort("加载失败");
                isRoadSuccess = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            thisUrl = url;
            L.i("shouldOverrideUrlLoading-onPageStarted=" + thisUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.i("shouldOverrideUrlLoading-->" + url);
            boolean shouldOverrideUrlLoading = startH5Pay(view, url);
            super.shouldOverrideUrlLoading(view, url);
            return shouldOverrideUrlLoading;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            L.i("shouldOverrideUrlLoading7.0-->" + request.getUrl().toString() + "   -->" + request.getUrl().getPath());
            boolean shouldOverrideUrlLoading = startH5Pay(view, request.getUrl().toString());
            super.shouldOverrideUrlLoading(view, request);
            return shouldOverrideUrlLoading;
        }

        /**
         * Returns true when the URL was handed to another app, and false otherwise. For http(s)
         * URLs it first calls loadUrl itself, adding a Referer header for tenpay links.
         */
        private boolean startH5Pay(WebView view, String url) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            try {
                // These schemes open through ACTION_VIEW, and returning true stops the WebView
                // from loading them.
                if (url.startsWith("weixin://") || url.startsWith("upwrp://")) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.intent.action.VIEW");
                    localIntent.setData(Uri.parse(url));
                    startActivity(localIntent);
                    return true;
                } else if (url.startsWith("alipays://")) {
                    //如果设置了该标志则表示可以被浏览器接受
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    //防止intent针对应用中的intent scheme的滥用问题
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } else if (url.contains("https://wx.tenpay.com")) {
                    // 微信H5支付需要带上当前页面的域名作为Referer
                    if (!TextUtils.isEmpty(thisUrl)) {
                        int servListStart = thisUrl.indexOf("//") + 2;
                        if (thisUrl.length() > servListStart) {
                            int servListEnd = thisUrl.indexOf("/", servListStart);
                            referer = thisUrl.substring(0, servListEnd);
                        }
                    }
                    extraHeaders.put("Referer", referer);
                } else if (!url.startsWith("http://") && !url.startsWith("https://") || url.endsWith(".apk")) {
                    L.i("请求打开其他应用");
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        L.e("错误：" + e.getMessage());
                        return true;
                    }
                }
            } catch (Exception e) {
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("dat=weixin://")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new DialogBuilder(mContext).message(getString(R.string.not_wechat)).sureText(getString(R.string.quitapp_yes)).build().show();
                        }
                    });
                }
                return false;
            }
            // Only reached for http(s) URLs: the page is loaded with the Referer header when one
            // was added, and without it otherwise.
            if (extraHeaders.size() > 0) {
                view.loadUrl(url, extraHeaders);
            } else {
                view.loadUrl(url);
            }
            dismissLoadingDialog();
            return false;
        }

    }
}

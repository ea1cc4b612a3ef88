/*
 * Shows a web page in a CustomWebView; the caller supplies the title, the URL and a
 * back-navigation flag as intent extras. loadData configures the WebView and installs a chrome
 * client. That client copies each page's title into the title bar and asks the user before
 * granting geolocation. The page loads only after all of this is set up. The title-bar back arrow
 * steps back through web history only when the flag is true; otherwise it closes the screen.
 * wv_xieyi is assigned in initView and ll_base_title_left in findBaseView, and the methods that
 * use them rely on those assignments having run first.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.view.CustomWebView;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.lang.reflect.Method;

public class XieYiActivity extends BaseActivity {
    private TextView mTvMessageDetailsTitle;
    private CustomWebView wv_xieyi;
    protected LinearLayout ll_base_title_left;
    /**
     * Stays false until loadData reads the extra, so a click on the back arrow before then always
     * finishes the activity.
     */
    private boolean isClickBallCallWebviewCall = false;

    /**
     * Packs the three values into extras named "title", "url" and "isClickBallCallWebviewCall";
     * loadData reads them back under the same keys.
     */
    public static void start(Context context, String title, String url,boolean isClickBallCallWebviewCall) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, XieYiActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("isClickBallCallWebviewCall", isClickBallCallWebviewCall);
            context.startActivity(intent);
        }
    }

    @Override
    protected void findBaseView() {
        super.findBaseView();
        ll_base_title_left = (LinearLayout) findViewById(R.id.ll_base_title_left);
    }

    @Override
    protected void initBaseView() {

        // The null check lets a layout without this view skip the listener instead of crashing.
        if (ll_base_title_left != null) {
            ll_base_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time. With it true and page history present, a
                    // click goes back one page; when history is empty, the view is missing or the
                    // flag is false, the screen finishes.
                    if (isClickBallCallWebviewCall) {
                        if (wv_xieyi != null){
                            if (wv_xieyi.canGoBack()) {
                                wv_xieyi.goBack();
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected String getTitleText() {
        return "协议";
    }

    @Override
    protected void loadData() {
        // The title from the intent shows first and is replaced once onReceivedTitle reports the
        // loaded page's own title.
        setTitle(getIntent().getStringExtra("title"));

        wv_xieyi.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        wv_xieyi.getSettings().setDomStorageEnabled(true);
        wv_xieyi.getSettings().setDatabaseEnabled(true);
        // The database path is the app's files-directory path with the suffix appended exactly as
        // written.
        String dir = getFilesDir().getAbsolutePath() + "Bridevio/Web";
        wv_xieyi.getSettings().setDatabasePath(dir);
        wv_xieyi.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        wv_xieyi.getSettings().setJavaScriptEnabled(true);

        wv_xieyi.getSettings().setUseWideViewPort(true);

        //设置加载插件
        wv_xieyi.getSettings().setPluginState(WebSettings.PluginState.ON);

        //设置缩放比例，以正常大小显示
        wv_xieyi.getSettings().setLoadWithOverviewMode(true);

        //把WebView设置将要显示的项目设为文件(file)，并允许文件的访问
        wv_xieyi.getSettings().setAllowFileAccess(true);

        //设置webview可以缩放
        wv_xieyi.getSettings().setSupportZoom(true);
        wv_xieyi.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        CustomWebView.setWebContentsDebuggingEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing URLs
        // to another app.
        wv_xieyi.setWebViewClient(new WebViewClient());

        wv_xieyi.requestFocus();

        wv_xieyi.getSettings().setDomStorageEnabled(true);
        try {
            // getMethod throws rather than returning null when the method is missing; the catch
            // covers that and any invoke failure, so the page still loads.
            Method setAllowUniversalAccessFromFileURLs = wv_xieyi.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (setAllowUniversalAccessFromFileURLs != null) {
                setAllowUniversalAccessFromFileURLs.invoke(wv_xieyi.getSettings(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wv_xieyi.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                L.i("title=" + title);
                // Runs for every page that reports a title, so the bar follows navigation,
                // including goBack from the title-bar arrow.
                setTitleText(title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                L.i("onGeolocationPermissionsShowPrompt");
                // The user is asked before the requesting origin gets geolocation. retain is false,
                // so the answer is not remembered and the next request asks again.
                new AlertDialog.Builder(XieYiActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The arguments are origin, allow and retain: allowed this time,
                                // not stored.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refusal is answered explicitly so the page's geolocation request
                                // does not stay pending.
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog by back press or outside touch counts as
                                // refusal, so the callback is answered on every path.
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
                L.i("onGeolocationPermissionsHidePrompt");
            }
        });

        // The URL and flag are read only now, after every setting and client is installed, so the
        // first load already uses them.
        url = getIntent().getStringExtra("url");
        isClickBallCallWebviewCall = getIntent().getBooleanExtra("isClickBallCallWebviewCall", false);
        wv_xieyi.getSettings().setJavaScriptEnabled(true);
        wv_xieyi.loadUrl(url);

    }

    @Override
    protected void initView() {


        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // loadData uses wv_xieyi without a null check, so it depends on this lookup having
        // happened first.
        wv_xieyi = (CustomWebView) findViewById(R.id.wv_xieyi);
    }

    private String url;

    /**
     * Wraps an HTML fragment in a page whose script caps every img at 100% width, so images scale
     * down to the view width instead of overflowing.
     */
    public String getJSContent(String text) {
        return "<html><body><div id=\"small\" class=\"main\"style=\"color:#676767\" style=\"width:device-width\" type = \"application/x-shockwave-flash\">" + text + "</div>" +
                "<script>var arr = document.getElementsByTagName('img');" +
                "for(var i = 0; i < arr.length; i++){" +
                "arr[i].style.maxWidth = '100%';" +
                "console.log(arr[i])  " +
                "}" +
                "</script>" +
                "</body><html>";

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * This screen has no receiver, filter or presenter and returns null for each of the three.
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
    @Override
    public void unLogin() {
        // Opens the login screen without closing this one.
        LoginActivity.start(mContext);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_xieyi;
    }
}

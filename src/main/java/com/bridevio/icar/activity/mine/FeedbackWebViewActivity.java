/*
 * Shows the help and feedback page inside a WebView and swaps to a no-network layout with a
 * refresh button when loading fails. onCreate binds the views, builds mUrl from the FAQ address
 * with the stored token and hidden=true, then configures and loads the WebView; this order matters
 * because initWebView reads mUrl. The isRoadSuccess flag is shared by FindWebViewClient and the
 * refresh button: it is reset when a page starts, cleared by load or SSL errors, and read when the
 * page finishes to choose the visible layout. The back key and back button step through web
 * history before leaving, and the page can call WebAppInterface under the name "bridevio".
 */
package com.bridevio.icar.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助与反馈
 */
public class FeedbackWebViewActivity extends BaseActivity implements
		View.OnClickListener, GeolocationPermissions.Callback {

	/**
	 * 无数据布局
	 */
	private ViewGroup layout_nodata;
	/**
	 * 无网络提示
	 */
	private TextView tv_nodata;
	/**
	 * 刷新按钮
	 */
	private Button btn_refresh;
	/**
	 * 网页
	 */
	private WebView mWebView;
	/**
	 * 加载条
	 */
	private ProgressBar progress;

	/**
	 * 返回
	 */
	private Button btn_back;
	/**
	 * 标题
	 */
	private TextView tv_title;
	/**
	 * 标题栏
	 */
	private ViewGroup vg_title;

	/**
	 * url
	 */
	private String mUrl;

	/**
	 * True while the current load has reported no error; onPageFinished reads it to pick between
	 * the web page and the no-data layout.
	 */
	boolean isRoadSuccess = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_webview);
		initUIWidget();
		initLogic();
		initWebView();
	}

	protected void initUIWidget() {
		mWebView = (WebView) findViewById(R.id.webkit);
		layout_nodata = (ViewGroup) findViewById(R.id.layout_nodata);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		tv_nodata.setText("网络异常,请刷新再试");
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);
		progress = (ProgressBar) findViewById(R.id.progress);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		vg_title = (ViewGroup) findViewById(R.id.vg_title);
		btn_back.setOnClickListener(this);
		tv_title.setText("帮助与反馈");
	}

	protected void initLogic() {
		// A missing token falls back to an empty string, so the page is still requested, just with
		// an empty token parameter.
		mUrl = Constants.URL_H5_FAQ + "?token="
				+ PreferenceUtils.getString(this, "token", "") + "&hidden=true";

	}

	/** 初始化webview */
	protected void initWebView() {
		// 这里做了API版本判断
		if (Build.VERSION.SDK_INT >= 21) {
			WebSettings settings = mWebView.getSettings();
			// On API 21 and later, HTTPS pages may load some HTTP subresources under the WebView's
			// compatibility rules.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		// The database and the app cache share this one directory under the app's files directory.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "Bridevio/Web";
		mWebView.getSettings().setDatabasePath(cacheDirPath);
		mWebView.getSettings().setAppCachePath(cacheDirPath);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setJavaScriptEnabled(true); // 设置支持JavaScript脚本
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);

		// Remote debugging of page contents is enabled only on API 19 and later and only for
		// debuggable builds.
		if (Build.VERSION.SDK_INT >= 19
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		mWebView.setWebViewClient(new FindWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// Location is granted only to an origin whose scheme and host (with port) match
				// mUrl's, ignoring case; an origin with another scheme, such as http against an
				// https page, or a null origin is denied.
				Uri page = Uri.parse(mUrl);
				Uri from = Uri.parse(origin == null ? "" : origin);
				boolean allow = page.getScheme() != null
						&& page.getScheme().equalsIgnoreCase(from.getScheme())
						&& page.getAuthority() != null
						&& page.getAuthority().equalsIgnoreCase(from.getAuthority());
				// retain=false means the decision is not remembered, so each later request prompts
				// this check again.
				callback.invoke(origin, allow, false);
			}

			@Override
			public void onGeolocationPermissionsHidePrompt() {
				super.onGeolocationPermissionsHidePrompt();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The bar is shown again as soon as a new load reports less than 100 and hidden
				// once loading completes.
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

		// Page scripts reach WebAppInterface's annotated methods as window.bridevio.
		mWebView.addJavascriptInterface(new WebAppInterface(this), "bridevio");

		loadURl();
	}

	private void loadURl() {
		mWebView.loadUrl(mUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, the back key navigates back inside the page instead of
		// closing the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class GeoClient extends WebChromeClient {
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			callback.invoke(origin, true, false);
		}
	}

	@Override
	public void invoke(String origin, boolean allow, boolean retain) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				onBackPressed();
			}
			break;
		case R.id.btn_refresh:
			// The flag is reset before reloading so a successful retry ends with the web page
			// visible in onPageFinished.
			isRoadSuccess = true;
			mWebView.loadUrl(mUrl);
			layout_nodata.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/** 暴露给JavaScript调用的原生方法 */
	@SuppressLint("SetJavaScriptEnabled")
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void globalNavigate(String redirectUrl) {
		}


		@JavascriptInterface
		public void globalEventNavigate(String jsonData) {
			String target;
			try {
				// Expects JSON shaped like {"data":{"target":"..."}}; malformed input only logs a
				// stack trace.
				JSONObject jo = new JSONObject(jsonData);
				target = jo.getJSONObject("data").getString("target");
				if ("icarbBack".equals(target)) {
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity's own teardown so it releases its resources
		// while still attached.
		mWebView.destroy();
		super.onDestroy();
	}

	private class FindWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens inside this same WebView instead of an external browser, because
			// true marks the load as handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed load marks the page as broken so onPageFinished shows the refresh layout.
			isRoadSuccess = false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The default handling cancels the request, and clearing the flag then shows the
			// no-data layout instead of a blank page.
			super.onReceivedSslError(view, handler, error);
			isRoadSuccess = false;
		}

		/**
		 * 页面加载结束，加载失败时显示错误页面
		 */
		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			// The refresh button is made visible explicitly together with the no-data layout so
			// the user can retry.
			if (!isRoadSuccess) {
				layout_nodata.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				btn_refresh.setVisibility(View.VISIBLE);
			} else {
				layout_nodata.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each new page start clears any earlier failure, so only errors from the current load
			// decide what onPageFinished shows.
			isRoadSuccess = true;
		}
	}
}

/*
 * Shows a fixed H5 maintenance-plan page in a WebView, with toolbar buttons for back, forward,
 * reload and leaving the screen. FindWebViewClient tracks whether the current load failed in
 * isRoadSuccess, then on page finish either swaps in the no-data layout or, on a page whose host
 * matches mUrl, injects a JSON config object as window.bridevioConfig. Page scripts call back
 * through WebAppInterface under the name "bridevio", which can open LoginActivity. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, pushes a new token into the
 * page through window.invokeJS.
 */
package com.bridevio.icar.activity.carfiles;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.CarMsg;
import com.bridevio.icar.entry.JsData;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UpdateJsData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewMaintainPlanActivity extends BaseActivity implements View.OnClickListener {

	private ProgressBar progress;
	WebView mWebView;
	private OnUpdateStateBroadcastReceiver mReceiver;
	private String mUrl;
	private ViewGroup layout_nodata;
	private TextView tv_nodata;
	private Button btn_refresh;
	/**
	 * Per-load failure flag: set true in onPageStarted and by the refresh button, set false by the
	 * error callbacks, and read in onPageFinished to choose between page and error layout.
	 */
	boolean isRoadSuccess = true;
	private ImageButton ib_back,ib_go,ib_refresh,ib_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingmall_webview);

		// Order matters: the views must exist before initWebView attaches clients that touch them,
		// and initLogic must set mUrl before initWebView loads it.
		initUIWidget();
		initLogic();
		initWebView();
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
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_go = (ImageButton) findViewById(R.id.ib_go);
		ib_refresh = (ImageButton) findViewById(R.id.ib_refresh);
		ib_home = (ImageButton) findViewById(R.id.ib_home);
		progress = (ProgressBar)findViewById(R.id.progress);

		ib_back.setOnClickListener(this);
		ib_go.setOnClickListener(this);
		ib_refresh.setOnClickListener(this);
		ib_home.setOnClickListener(this);
	}

	protected void initLogic() {
		mUrl = Constants.URL_H5_MAINTAIN_PLAN;
	}

	@SuppressWarnings("deprecation")
	protected void initWebView() {
		// Mixed content mode exists only from API 21, so older devices keep the WebView default.
		if (Build.VERSION.SDK_INT >= 21) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		// One directory serves both the WebView database and the app cache.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "Bridevio/Web";
		mWebView.getSettings().setDatabasePath(cacheDirPath);
		mWebView.getSettings().setAppCachePath(cacheDirPath);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote debugging of page content is turned on only when the app is built debuggable.
			WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}

		mWebView.setWebViewClient(new FindWebViewClient());

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// Geolocation is granted only to origins whose host matches mUrl's host, and the
				// false last argument keeps the decision from being remembered.
				callback.invoke(origin, isConfigPage(origin), false);
			}

			@Override
			public void onGeolocationPermissionsHidePrompt() {
				super.onGeolocationPermissionsHidePrompt();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 and is shown again as soon as a later load reports a lower
				// value.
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
		// Only methods marked @JavascriptInterface on this object are reachable from page script,
		// as window.bridevio.
		mWebView.addJavascriptInterface(new WebAppInterface(this), "bridevio");
		loadURl();
	}

	private void loadURl() {
		mWebView.loadUrl(mUrl);
	}

	/**
	 * Builds the config handed to the page: fixed app fields, empty lat/lng, the stored token and
	 * the car info; since getCarInfo returns a String, carMsg is serialized as a quoted JSON
	 * string inside this object rather than as a nested object.
	 */
	private String getLocalSetting() {

		JsData jsData = new JsData();
		jsData.app_name = "icar";
		jsData.api_version = "3.771";
		jsData.app_platform = "android";
		jsData.app_versiont = "3.771";
		jsData.lat = "";
		jsData.lng = "";
		jsData.token = PreferenceUtils.getString(this, "token");
		jsData.token_type = "icar";
		jsData.carMsg = getCarInfo();

		Gson gson = new Gson();
		return gson.toJson(jsData);
	}

	private String getCarInfo() {

		CarMsg carMsg = new CarMsg();

		// Car fields come from the logged-in user's entity held by UserService.
		LoginInfo.LoginEntity mLoginEntity = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity;

		carMsg.brand_img = mLoginEntity.car_model_logo;
		carMsg.driven_distance = mLoginEntity.travle_mileage;
		carMsg.vehicle_id = mLoginEntity.vehicle_id;
		carMsg.vehicle_name = mLoginEntity.vehicle_name;

		Gson gson = new Gson();

		return gson.toJson(carMsg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key walks the WebView history first and only falls through to the
		// default behaviour when there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_refresh:
				// Resetting the flag and showing the WebView before the load means a repeat
				// failure is detected afresh by the client callbacks.
				isRoadSuccess = true;
				mWebView.loadUrl(mUrl);
				layout_nodata.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				break;
			case R.id.ib_back:
				if (mWebView.canGoBack()){
					mWebView.goBack();
				}else {
					onBackPressed();
				}
				break;
			case R.id.ib_go:
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
				break;
			case R.id.ib_refresh:
				// Reloads whatever page is current, not the start URL.
				mWebView.loadUrl(mWebView.getUrl());
				break;
			case R.id.ib_home:
				onBackPressed();
				break;
		}
	}


	private class FindWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// onPageFinished still runs after an error, so the layout switch is left to it; this
			// only records the failure.
			isRoadSuccess = false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The default WebViewClient handling cancels the load, so the page is treated as
			// failed.
			super.onReceivedSslError(view, handler, error);
			isRoadSuccess = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Example: a load with no network triggers onReceivedError, the flag becomes false,
			// and here the WebView is hidden and the retry layout shown.
			if (!isRoadSuccess) {
				layout_nodata.setVisibility(View.VISIBLE);
				view.setVisibility(View.GONE);
				btn_refresh.setVisibility(View.VISIBLE);
			} else {
				layout_nodata.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				// Config is injected only into pages on mUrl's host; the JSON text is executed
				// directly as a JavaScript object literal.
				if (isConfigPage(url)) {
					// 向页面注入本地配置
					view.loadUrl("javascript: (function(){ window.bridevioConfig = " + getLocalSetting() + "})() ");
				}
			}
			// Re-evaluated after every page so the forward button reflects the new history.
			updateGoBack(view);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Resets at each page start so a failure from an earlier page does not mark this one
			// as failed.
			isRoadSuccess = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always reports the URL as handled: tel links open the dialer with the text after the
			// first colon, and every other URL is loaded into this same WebView.
			boolean result = true;
			if (url.startsWith("tel")) {
				String[] strs = url.split(":");
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strs[1]));
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return result;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public class WebAppInterface {
		Context mContext;

		WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void globalNavigate(String router) {
		}

		@JavascriptInterface
		public void globalEventNavigate(String event) {
			try {
				// Expects an event such as {"data":{"target":"login"}}; a missing key or malformed
				// text throws JSONException, which is printed and otherwise ignored.
				JSONObject eventJson = new JSONObject(event);
				JSONObject eventData = eventJson.getJSONObject("data");
				String target = eventData.getString("target");

				if ("login".equals(target)) {
					gotoActivity(WebViewMaintainPlanActivity.this, LoginActivity.class, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isConfigPage(String url) {
		// Compares hosts case-insensitively; a null URL, or one without a host such as
		// about:blank, yields false.
		if (url == null || mUrl == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String baseHost = Uri.parse(mUrl).getHost();
		return host != null && host.equalsIgnoreCase(baseHost);
	}

	private void updateGoBack(WebView view) {
		// The forward button is enabled exactly when the WebView has forward history.
		if (view.canGoForward()) {
			ib_go.setEnabled(true);
		} else {
			ib_go.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is torn down and the receiver removed so no token broadcast reaches the page
		// after the activity ends.
		mWebView.destroy();
		//移除监听
		LocalBroadcastUtil.unRegisteBroadcast(mReceiver, this);
		super.onDestroy();
	}

	class GeoClient extends WebChromeClient {
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// Applies the same host rule for geolocation as the client installed in initWebView.
			callback.invoke(origin, isConfigPage(origin), false);
		}
	}

	/**
	 * 更新webview中token配置的广播
	 */
	public class OnUpdateStateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds an update_config message carrying the broadcast token and the same fixed app
			// fields as getLocalSetting, but without car info.
			String token = intent.getExtras().getString("token");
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
			// The message is dropped unless the page currently shown is on mUrl's host; a null
			// current URL also drops it.
			if (!isConfigPage(mWebView.getUrl())) {
				return;
			}
			mWebView.loadUrl("javascript: window.invokeJS(" + jsonStr + ")");
		}
	}
}

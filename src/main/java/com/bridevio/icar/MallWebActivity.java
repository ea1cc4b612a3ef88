/*
 * Hosts the mall site in a ProgressWebView and swaps it for an error panel when a load fails.
 * onCreate turns on JavaScript, DOM storage, database and app cache, then loads the page named by
 * the url extra under the mall host. FindWebViewClient keeps every link in the view and clears the
 * shared isSuccess flag on errors; onPageFinished reads that flag to choose between the page and
 * the error panel, and the refresh button sets it again before reloading. The back key steps
 * through page history only when a url extra was given.
 */
package com.bridevio.icar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.service.tool.ProgressWebView;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" })
public class MallWebActivity extends Activity implements View.OnLongClickListener, View.OnClickListener {
	private String url;
	private ProgressWebView myWebView = null;
	LinearLayout layout_error;
	// Cleared by either error callback; only the refresh button sets it true again, so later page
	// finishes keep showing the error panel until then.
	boolean isSuccess = true;
	Button btn_refresh;
	ImageView iv_title;
	TextView tv_title;
	boolean isLocaled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		layout_error = (LinearLayout) findViewById(R.id.layout_error);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);
		iv_title = (ImageView)findViewById(R.id.id_win_title_image);
		iv_title.setOnClickListener(this);
		tv_title = (TextView)findViewById(R.id.id_win_title_text);
		tv_title.setText("枫车商城");
		myWebView = (ProgressWebView) findViewById(R.id.webkit);
		myWebView.setOnLongClickListener(this);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 这句话让webview能够支持javascript
		webSettings.setSupportZoom(false);
		webSettings.setDefaultTextEncodingName("GBK");// 设置字符编码
		myWebView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		myWebView.getSettings()
				.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setDatabaseEnabled(true);
		// One path serves both the web database and the app cache.
		String dbPath = this.getFilesDir().getAbsolutePath()
				+ "Bridevio/Web";
		myWebView.getSettings().setDatabasePath(dbPath);
		
		myWebView.getSettings().setAppCachePath(dbPath);
		myWebView.getSettings().setAppCacheEnabled(true);
		myWebView.setWebViewClient(new FindWebViewClient());
		myWebView.getSettings().setDomStorageEnabled(true);
		url = "http://imall.carwash.example" + getIntent().getStringExtra("url");
		// Any extra whose result leaves the mall host falls back to the home page; a null extra,
		// for example, is appended as the text null, which changes the host, so home is loaded.
		if (!"imall.carwash.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
			url = "http://imall.carwash.example/";
		}
		myWebView.loadUrl(url);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes long presses, so the view's default long-press handling does not
		// run.
		return true;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}
		
		@JavascriptInterface
		public void globalEventNavigate(String string) {
		}

		@JavascriptInterface
		public void globalNavigate(String url) {
		}
	}

	/**
	 * @ClassName FindWebViewClient
	 * @Description 加载页面等回调操作监听
	 */
	private class FindWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
			isSuccess = false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {

			// The superclass's default handling cancels the load, which then counts as a failure.
			super.onReceivedSslError(view, handler, error);

			isSuccess = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (isSuccess) {
				myWebView.setVisibility(View.VISIBLE);
				layout_error.setVisibility(View.GONE);
				isSuccess = true;
			} else {
				myWebView.setVisibility(View.GONE);
				layout_error.setVisibility(View.VISIBLE);
				isSuccess = false;
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same view; returning true tells WebView the app handled it,
			// so no other app is asked to open it.
			view.loadUrl(url);
			return true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键
			// Opened without a url extra, back simply closes the screen.
			if(getIntent().getStringExtra("url") == null){
				return super.onKeyDown(keyCode, event);
			}
			try {
				// A page whose address contains #index closes the screen; a null current address
				// makes indexOf throw, which is caught and falls through to the default close.
				if(myWebView.getUrl().indexOf("#index") != -1){
					return super.onKeyDown(keyCode, event);
				}else if(myWebView.canGoBack()){
					myWebView.goBack(); // 后退
					return true; // 已处理
				}else if(myWebView.getUrl().equals(url)){
					return super.onKeyDown(keyCode, event);
				}
			} catch (Exception e) {

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			// Set before reloading so onPageFinished shows the page again unless a new error
			// arrives.
			isSuccess = true;
			myWebView.reload();
			break;
			case R.id.id_win_title_image:
				finish();
				break;
			default:
				break;
		}
	}

}

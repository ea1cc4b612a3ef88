/*
 * Base web page screen with a title bar and a web view that has JavaScript and DOM storage
 * enabled. onCreate sets up the web view and then calls getPageTitle and loadPage. Subclasses
 * override these two methods to supply a fixed title or to build the address. By default both come
 * from the "title" and "url" extras. Back, whether from the key or the title bar button, first
 * steps back through the web history.
 */
package com.bridevio.icar.activity.maintain;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;

/**
 * 网页（保养手册、车型信息）：标题和地址由 "title"、"url" 传入；返回键先在网页里后退
 */
public class MaintainWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected so that subclasses can load pages into it from their own loadPage.
     */
    protected WebView mWebView;
    protected TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_web);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getPageTitle());
        mWebView = (WebView) findViewById(R.id.webkit);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Called last, once mWebView is ready, so overrides can use it directly or load the page
        // later after a request.
        loadPage();
    }

    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * 打开页面；子类可先取得完整地址
     */
    protected void loadPage() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only closes when the web view has no earlier page to return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

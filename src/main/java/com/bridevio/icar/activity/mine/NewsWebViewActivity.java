package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.util.Constants;

/**
 * 汽车资讯: the news pages (Constants.URL_H5_NEWS, which the address service fills in). Back goes
 * back in the pages first.
 */
public class NewsWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_custom);
        ((TextView) findViewById(R.id.tv_title)).setText("汽车资讯");
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(Constants.URL_H5_NEWS)) {
            mWebView.loadUrl(Constants.URL_H5_NEWS);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

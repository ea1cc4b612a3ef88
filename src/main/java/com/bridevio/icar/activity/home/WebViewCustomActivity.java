/*
 * Displays a web page described by an AdInfo, with a title bar and a progress bar. onCreate asks
 * getPage for the AdInfo; subclasses can override getPage to supply a fixed page. The AdInfo's
 * title goes into the bar, and only when that title is empty does the page's own title replace it.
 * The progress bar hides once loading reaches 100. The back key steps back through the web history
 * while there is any; the title bar button calls onBackPressed.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.AdInfo;

/**
 * Shows the web page of an advert, a message or an H5 page: the AdInfo under "DATA" gives its url
 * and title (the page's own title when it has none). Back goes back in the page first.
 */
public class WebViewCustomActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private ProgressBar mProgress;
    private TextView mTitle;
    private AdInfo mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_custom);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mWebView = (WebView) findViewById(R.id.webview);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // getPage never returns null, so the field reads below need no checks.
        mAd = getPage();
        mTitle.setText(mAd.title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing the
        // links to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // mAd.title is read when each page title arrives, so a non-empty AdInfo title
                // always wins over the page's own title.
                if (TextUtils.isEmpty(mAd.title)) {
                    mTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // At 100 the bar is hidden; any lower value, such as 40 after a new link starts
                // loading, shows it again.
                mProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // An empty url, as in the default AdInfo, leaves the web view blank.
        if (!TextUtils.isEmpty(mAd.url)) {
            mWebView.loadUrl(mAd.url);
        }
    }

    /**
     * The page to show: the AdInfo its caller hands under "DATA" (none: an empty page).
     */
    protected AdInfo getPage() {
        // The AdInfo arrives as a Serializable extra; a missing extra gives a new AdInfo with no
        // url or title.
        AdInfo ad = (AdInfo) getIntent().getSerializableExtra("DATA");
        return ad == null ? new AdInfo() : ad;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is web history; otherwise the superclass handles it
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity itself is torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}

/*
 * Loads the url given at construction into a WebView when the dialog is created; the close icon
 * dismisses it.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridevio.icar.R;

/**
 * The rules of a bargain (特价) as the web page at url shows them, with a close button.
 */
public class BarginDetailDialog extends Dialog {

    private final String mUrl;

    public BarginDetailDialog(Context context, String url) {
        super(context, R.style.DialogStyle);
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bargin_detail);
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        // With a null or empty url nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

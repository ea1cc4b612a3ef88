/*
 * WebView subclass whose three constructors pass the given Context through getFixedContext before
 * calling the matching WebView constructor.
 */
package com.bridevio.icar.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(getFixedContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Returns the context unchanged, so the WebView gets exactly what the caller passed.
     */
    public static Context getFixedContext(Context context) {
        return context;
    }
}

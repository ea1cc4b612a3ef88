/*
 * Shows the third-party service authorization agreement in the shared web page screen, with a
 * fixed title and a fixed address taken from Constants.
 */
package com.bridevio.icar.activity.home;

import com.bridevio.icar.activity.maintain.MaintainWebActivity;
import com.bridevio.icar.util.Constants;

/**
 * 第三方服务授权协议
 */
public class ThirdPartyProtocolWebViewActivity extends MaintainWebActivity {

    @Override
    protected String getPageTitle() {
        return "授权协议";
    }

    @Override
    protected void loadPage() {
        mWebView.loadUrl(Constants.URL_H5_THIRDPARTY_PROTOCOL);
    }
}

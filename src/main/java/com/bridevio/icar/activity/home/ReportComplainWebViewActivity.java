/*
 * Plugs the report page into MaintainWebActivity's web view by overriding its title and
 * page-loading hooks.
 */
package com.bridevio.icar.activity.home;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.maintain.MaintainWebActivity;
import com.bridevio.icar.util.Constants;

/**
 * 举报服务商：打开举报页面，带上服务商 id（"ID"）和用户 token
 */
public class ReportComplainWebViewActivity extends MaintainWebActivity {

    @Override
    protected String getPageTitle() {
        return "举报";
    }

    @Override
    protected void loadPage() {
        // The id is appended directly to URL_H5_REPORT, so that constant must end where the id
        // belongs; the token follows as another query parameter.
        mWebView.loadUrl(Constants.URL_H5_REPORT + getIntent().getStringExtra("ID")
                + "&token=" + PreferenceUtils.getString(this, "token"));
    }
}

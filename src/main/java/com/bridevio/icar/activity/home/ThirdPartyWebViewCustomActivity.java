/*
 * Opens a third-party service page in the shared web page screen by overriding loadPage. When the
 * caller does not set "isneedopenid", the "url" extra loads at once. Otherwise a loading indicator
 * shows while the server is asked for the user's openid for the service "id". The openid is then
 * appended to the url as a query parameter. A failed request or an unreadable reply shows a toast
 * and leaves the web view empty.
 */
package com.bridevio.icar.activity.home;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.maintain.MaintainWebActivity;
import com.bridevio.icar.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 第三方服务的页面（"url"、"title"）；"isneedopenid" 为 true 时先向服务器取该服务（"id"）给用户的
 * openid，拼在地址后再打开
 */
public class ThirdPartyWebViewCustomActivity extends MaintainWebActivity {

    @Override
    protected void loadPage() {
        final String url = getIntent().getStringExtra("url");
        if (!getIntent().getBooleanExtra("isneedopenid", false)) {
            mWebView.loadUrl(url);
            return;
        }
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("id", getIntent().getStringExtra("id"));
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        // The service id and the stored login token go as request parameters; both callbacks hide
        // the loading indicator before doing anything else.
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/ThirdParty/get_openid/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                try {
                    String openid = new JSONObject((String) o).getJSONObject("data").getString("openid");
                    // The separator depends on the url: "a.html" becomes "a.html?openid=X", while
                    // "a.html?x=1" becomes "a.html?x=1&openid=X".
                    mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "openid=" + openid);
                } catch (JSONException e) {
                    // A reply without a "data" object or an "openid" field lands here, and nothing
                    // is loaded.
                    ShowToast("获取授权信息失败");
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ShowToast(rs);
            }
        });
    }
}

// Stand-in for Umeng Social 4.x UMQQSsoHandler (QQ platform handler): QQ is not reachable here.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void setTitle(String title) { }
    public void setTargetUrl(String url) { }
    public void addToSocialSDK() { }
}

// Stand-in for Umeng Social 4.x QZoneSsoHandler (QQ platform handler): QQ is not reachable here.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void setTargetUrl(String url) { }
    public void addToSocialSDK() { }
}

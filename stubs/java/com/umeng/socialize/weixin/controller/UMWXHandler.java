// Stand-in for Umeng Social 4.x WeChat platform handler: WeChat is not reachable here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setTitle(String title) { }
    public void setTargetUrl(String url) { }
    public void setToCircle(boolean toCircle) { }
    public void addToSocialSDK() { }
}

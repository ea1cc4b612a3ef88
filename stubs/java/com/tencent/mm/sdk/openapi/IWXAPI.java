// Stand-in for the old WeChat SDK's API: WeChat is not installed here, so no request is sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {
    public boolean registerApp(String appId) { return true; }
    public boolean isWXAppInstalled() { return false; }
    public boolean isWXAppSupportAPI() { return false; }
    public int getWXAppSupportAPI() { return 0; }
    public boolean sendReq(BaseReq req) { return false; }
}

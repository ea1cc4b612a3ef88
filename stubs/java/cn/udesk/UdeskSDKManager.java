// Stand-in for Udesk's customer-service SDK: there is no IM server here, so nothing connects or opens.
package cn.udesk;

import android.content.Context;

import java.util.Map;

public class UdeskSDKManager {
    private static final UdeskSDKManager sInstance = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return sInstance;
    }

    public void initApiKey(Context context, String domain, String secretKey, String appId) { }
    public void setUserInfo(Context context, String token, Map<String, String> info) { }
    public void setUpdateUserinfo(Map<String, String> info) { }
    public void setUpdateTextField(Map<String, String> fields) { }
    public void setCustomerUrl(String url) { }
    public void isShowLog(boolean show) { }
    public void disConnectXmpp() { }
    public void toLanuchMainHelperAcitivty(Context context) { }

    public int getCurrentConnectUnReadMsgCount() {
        // Always 0 here, while the SDK counts the unread messages of the current conversation.
        return 0;
    }
}

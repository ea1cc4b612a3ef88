/*
 * Shows one of several agreement or policy pages in a web view, picked by the "type" string extra.
 * start() puts the key into the intent, and initView() maps it to a title and a page address. It
 * then appends a random query value, sets up the web view through AssistUtils and loads the page.
 * There is no presenter, broadcast receiver or data-loading step.
 */
package com.bridevio.icar.mvp.ui.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.view.CustomWebView;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;

import java.util.Random;

public class RegistrationProtocolActivity extends BaseActivity {

    /**
     * Any string may be passed as type; keys that match none of the constants below fall through
     * to the privacy policy page in initView.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RegistrationProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_registration_protocol;
    }

    CustomWebView webview;
    /**
     * Overwritten in initView from the intent; it becomes null when the extra is absent.
     */
    private String type = "";
    public static final String REGISTRATION_PROTOCOL = "registration_protocol";
    public static final String PRIVACY_PROTOCOL = "privacy_protocol";
    public static final String YANGCHE_FUWU_XIEYI = "yangche_fuwu_xieyi";//养车服务协议
    public static final String MENDIAN_FUWU_XIEYI = "mendian_fuwu_xieyi";//店铺服务协议
    public static final String MENDIAN_ZIYING_FUWU_XIEYI = "mendian_ziying_fuwu_xieyi";//门店自营服务协议
    public static final String REGISTRATION_URL = "https://h5.vendor.example/agreement/app-agreement.html";
    public static final String YANGCHE_FUWU_XIEYI_URL = "https://h5.vendor.example/agreement/app-service-agreement.html";
    public static final String MENDIAN_FUWU_XIEYI_URL = "https://h5.vendor.example/agreement/app-activity-agreement.html";
    public static final String MENDIAN_ZIYING_FUWU_XIEYI_URL = "https://h5.vendor.example/agreement/app-goods-agreement.html";
    public static final String PRIVACY_URL = "https://h5.vendor.example/agreement/app-privacy-policy.html";

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        String url = "";
        webview = (CustomWebView) findViewById(R.id.webview);
        // TextUtils.equals tolerates a null type, so an intent without the extra fails every
        // comparison and ends in the last else, which shows the privacy policy.
        if (TextUtils.equals(type, REGISTRATION_PROTOCOL)) {
            setTitleText("用户协议");
            url = REGISTRATION_URL;
        } else {
            if (TextUtils.equals(type, YANGCHE_FUWU_XIEYI)) {
                setTitleText("枫车养车服务协议");
                url = YANGCHE_FUWU_XIEYI_URL;
            } else {
                if (TextUtils.equals(type, MENDIAN_FUWU_XIEYI)) {
                    setTitleText("枫车养车服务协议");
                    url = MENDIAN_FUWU_XIEYI_URL;
                } else {
                    if (TextUtils.equals(type, MENDIAN_ZIYING_FUWU_XIEYI)) {
                        setTitleText("门店自营服务协议");
                        url = MENDIAN_ZIYING_FUWU_XIEYI_URL;
                    } else {
                        setTitleText("隐私政策");
                        url = PRIVACY_URL;
                    }
                }
            }
        }
        // Adds a query value from 0 to 99, so REGISTRATION_URL becomes REGISTRATION_URL +
        // "?random=42" for a draw of 42; repeated opens usually request a different address, but
        // two opens can draw the same number.
        url = url + "?random=" + new Random().nextInt(100);
        // Web view setup runs before loadUrl so that its settings apply to this load.
        AssistUtils.initWebView(mContext, webview);
        webview.loadUrl(url);
    }

    @Override
    public void unLogin() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}

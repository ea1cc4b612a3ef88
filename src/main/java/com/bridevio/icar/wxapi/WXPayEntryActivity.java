/*
 * Receives the WeChat pay result, turns it into a local broadcast and closes itself. onCreate
 * builds the IWXAPI and gives it the launching intent, and onNewIntent gives the same api any
 * later intent. The SDK then calls onResp, which broadcasts only for pay responses and finishes in
 * every case.
 */
package com.bridevio.icar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.common.ThirdPartyContants;
import com.example.mvplibrary.utils.debug_util.L;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: passes the pay result on as wechat_pay_success / wechat_pay_cancel / wechat_pay_fail
 * (ChoicePaymentOmdeActivity listens), then finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate. onNewIntent reuses it, which is possible because onNewIntent only
     * reaches an instance that has already run onCreate.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_error);
        // The app id must match the one the pay request was made with, or handleIntent cannot
        // match the response.
        api = WXAPIFactory.createWXAPI(this, ThirdPartyContants.APPID_WEIXIN, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent rather than the one that first started
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.i("微信支付返回：errCode=" + baseResp.errCode + " type=" + baseResp.getType());
        // Responses of any other type send no broadcast but still close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    action = "wechat_pay_success";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    action = "wechat_pay_cancel";
                    break;
                default:
                    // Every errCode other than OK and user cancel, such as a send or auth failure,
                    // is reported as a failure.
                    action = "wechat_pay_fail";
                    break;
            }
            // The broadcast is local, so only receivers in this app's process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        }
        // Reached for every response, so the screen never stays open.
        finish();
    }
}

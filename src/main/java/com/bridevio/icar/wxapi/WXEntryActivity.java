/*
 * Handles callbacks from the WeChat SDK. onCreate, and onNewIntent when the activity is reused,
 * hand the incoming intent to the IWXAPI, which calls back onReq or onResp on this activity.
 * onResp turns each successful response into a navigation or a local broadcast, chosen by response
 * type. Mini-program launches read and then clear the shared Contants.isPayCompleted flag. Auth
 * responses broadcast the code on a login or bind action, picked by the state string. Share
 * results send a success broadcast. Every non-OK error code sends one error broadcast, and the
 * activity finishes after each response.
 */
package com.bridevio.icar.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.example.mvplibrary.utils.debug_util.L;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信接口回调处理
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;
    /**
     * State value attached to a login auth request; onResp matches it against resp.state to pick
     * the "wechat_login" broadcast.
     */
    public static final String WECHAT_SDK_LOGIN = "wechat_sdk_login";
    /**
     * State value for a bind auth request; a match in onResp routes the code to the "wechat_bind"
     * broadcast.
     */
    public static final String WECHAT_SDK_BIND = "wechat_sdk_bind";
    /**
     * Kept for LocalBroadcastManager, so broadcasts only reach receivers registered inside this
     * app process.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // In WXAPIFactory.createWXAPI the third argument is checkSignature, so false turns off the
        // SDK's signature check for this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Parses the launching intent and dispatches to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_error);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only show-message requests are handled, and only to log their ext info; every other
        // request type is ignored.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
            L.d("extInfo=======" + ((ShowMessageFromWX.Req) req).message.messageExt);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because onResp rebuilds the auth response from getIntent() extras; without it, a
        // second callback would read the first intent's code and state.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        // Built from the current intent's extras rather than by casting baseResp, so code and
        // state are read for every response type but only used in the COMMAND_SENDAUTH branch.
        SendAuth.Resp resp = new SendAuth.Resp(this.getIntent().getExtras());
        String code = resp.code;
        L.i("微信授权返回：code=" + code + " baseRespErrCode=" + baseResp.errCode + " baseRespType=" + baseResp.getType());

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                        WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
                        String msg = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
                        L.i(msg);
                        // True only after a payment flow set it: the launch then broadcasts
                        // "pay_complete_lottery_activity" instead of opening MainActivity.
                        if (!Contants.isPayCompleted) {
                            MainActivity.start(this);
                        } else {
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("pay_complete_lottery_activity"));
                        }
                        // Cleared in both cases, so the next mini-program return defaults to
                        // starting MainActivity.
                        Contants.isPayCompleted = false;
                        break;
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // A state matching neither constant sends no broadcast, but the activity
                        // still finishes.
                        if (TextUtils.equals(resp.state, WECHAT_SDK_LOGIN)) {
                            Intent intent = new Intent("wechat_login");
                            intent.putExtra("code", code);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else if (TextUtils.equals(resp.state, WECHAT_SDK_BIND)) {
                            Intent intent = new Intent("wechat_bind");
                            intent.putExtra("code", code);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://微信分享
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("wechat_share_success"));
                        break;
                    default:
                        break;
                }

                break;
            // The listed codes, and any code not listed through default, all fall to sendError.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                sendError(baseResp);
                break;
        }
        // Runs after every branch, errors included, so this activity never stays on screen after a
        // response.
        finish();
    }

    /**
     * The broadcast carries no extras, so receivers see only the action, not which error code
     * occurred.
     */
    private void sendError(BaseResp baseResp) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("wechat_empower_error"));
    }
}

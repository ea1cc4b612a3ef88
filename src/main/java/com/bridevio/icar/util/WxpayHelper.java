/*
 * Parses a trade's order_info into WeChat pay fields, registers the app id and sends a PayReq. The
 * listener hears only whether the request was handed to WeChat. Any RuntimeException from parsing
 * or from the SDK is logged and counts as a failure.
 */
package com.bridevio.icar.util;

import android.app.Activity;

import com.bridevio.icar.entry.Trade;
import com.bridevio.icar.entry.WeixinPayInfo;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a trade's WeChat payment (its order_info, a WeixinPayInfo) to WeChat. Whether WeChat took
 * it goes to the listener; the payment's outcome comes back through MyApplication.WXPAY.
 */
public class WxpayHelper {

    public interface WXPayListener {
        void wxLauchSuccess();

        void wxLauchFail();
    }

    public static void WXPay(Trade trade, Activity activity) {
        // With no listener, the launch result is dropped.
        WXPay(trade, activity, null);
    }

    public static void WXPay(Trade trade, Activity activity, WXPayListener listener) {
        boolean launched = false;
        try {
            WeixinPayInfo info = new Gson().fromJson(trade.order_info, WeixinPayInfo.class);
            // A null parse result, for example from empty order_info, or an empty info object
            // skips sending and counts as a failure.
            if (info != null && !info.isEmpty()) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, info.appId);
                api.registerApp(info.appId);
                PayReq req = new PayReq();
                req.appId = info.appId;
                req.partnerId = info.partnerId;
                req.prepayId = info.prepayId;
                req.nonceStr = info.nonceStr;
                req.timeStamp = info.timeStamp;
                req.packageValue = info.packageValue;
                req.sign = info.sign;
                req.extData = info.extData;
                // sendReq is tried only when WeChat is installed, and a false return from it also
                // counts as a failure.
                launched = api.isWXAppInstalled() && api.sendReq(req);
            }
        } catch (RuntimeException e) {
            L.w(e);
        }
        // Reported after the try block, so a caught exception still reaches wxLauchFail.
        if (listener != null) {
            if (launched) {
                listener.wxLauchSuccess();
            } else {
                listener.wxLauchFail();
            }
        }
    }
}

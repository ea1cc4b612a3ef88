/*
 * Starts a WeChat Pay request built from the trade number in the TRADENO extra and waits for the
 * outcome through a public static handler. onCreate publishes myHandler in stHandler, registers
 * with the SDK and sends a PayReq filled from the parsed pre-order. A _MESSAGE_PAY_FINISHED
 * message whose obj is a Bundle with RESPCODE then sets that code as the result and closes. Before
 * that, the result is 30002 by default, -4 when WeChat is not installed or supported, and -3 when
 * the pay API level is too low or the trade number does not parse.
 */
package com.bridevio.icar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayByWeixinPay extends BaseNullActivity
{
    public static final int _MESSAGE_PAY_FINISHED = 100;

    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    private IWXAPI                api;
    private TBTradeNo             tbTradeNo;


    private Bundle dataBundle;
    /**
     * Public and static so other classes can reach it; it holds the live instance's handler from
     * onCreate until onDestroy.
     */
    public  static Handler stHandler;
    public  Context myContext        = this;
    private Handler myHandler        = new Handler() {

    @Override
    public void handleMessage(Message msg)
    {
        Bundle bundle;

        switch (msg.what) {
            case _MESSAGE_PAY_FINISHED: {
                int respCode;

                bundle = (Bundle)msg.obj;
                respCode = bundle.getInt("RESPCODE");
                Debug.out("message respcode=", respCode);
                System.out.printf("_MESSAGE_PAY_FINISHED respcode:" + respCode);

                setResult(respCode);
                finish();
            }
            break;

            default:
                // Any other message closes the activity without changing the result already set.
                finish();
                break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        boolean isPaySupported;
        boolean sIsWXAppInstalledAndSupported;

        super.onCreate(savedInstanceState);

        stHandler = myHandler;

        Debug.out("PayByWeixinPay...0");

        api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
        api.registerApp(WEIXIN_APP_ID);

        dataBundle = getIntent().getExtras();

        setResult(30002);  // 默认是取消

        sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            setResult(-4);
            finish();
        } else {
            Debug.out("PayByWeixinPay...1");

            // Payment needs the installed app's reported API level to be at least this fixed
            // minimum.
            isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
            tbTradeNo = TBTradeNo.parseTradeNo(dataBundle.getString("TRADENO"));

            // The request is sent only when payment is supported and the trade number parsed;
            // otherwise the result becomes -3.
            if (!(!isPaySupported || tbTradeNo == null)) {
                Debug.out("PayByWeixinPay...3");

                PayReq req = new PayReq();

                TBTradeNoWeixin wxdata = tbTradeNo.getWeixinPreOrder();
                Debug.out("wxdata=====", wxdata.getString());
                req.appId = wxdata.getAppid();
                req.partnerId = wxdata.getPartnerid();
                req.prepayId = wxdata.getPrepayid();
                req.nonceStr = wxdata.getNoncestr();
                req.timeStamp = wxdata.getTimestamp();
                req.packageValue = wxdata.getPackageValue();
                req.sign = wxdata.getSign();
                req.extData = "app data";

                api.sendReq(req);

                Debug.out("PayByWeixinPay...4");

            } else {
                setResult(-3);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cleared only if it is still this instance's handler, so a newer instance that has
        // already replaced it keeps its own.
        if (stHandler == myHandler) {
            stHandler = null;
        }
        // Drops any pending messages so none are handled after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

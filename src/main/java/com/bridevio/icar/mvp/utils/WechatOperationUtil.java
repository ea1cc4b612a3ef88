/*
 * Keeps a WeChat API handle and a weakly held context, both set by initMiniProgram, and uses them
 * to launch a WeChat mini program or to check whether WeChat is installed. initMiniProgram must
 * run first, because the other methods use both static fields directly.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;

import com.example.mvplibrary.utils.debug_util.T;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

public class WechatOperationUtil {

    private static IWXAPI wxApi;

    /**
     * A weak reference, so the static field does not keep the context alive; once the context is
     * collected, jumpMiniProgram returns without acting.
     */
    private  static WeakReference<Context> appContext;


    /**
     * 注册工具
     * @param api
     */
    public static void initMiniProgram(IWXAPI api, Context context) {
        wxApi = api;
        appContext = new WeakReference<Context>(context);
    }

    /**
     * 跳转微信小程序
     *
     */
    public static void jumpMiniProgram(String paths) {
        if(appContext.get()==null){
            return;
        }
        // When WeChat is not installed, a short toast is shown instead of sending the request.
        if (wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = paths;   // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            // 0 is the SDK's release mini-program type.
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            wxApi.sendReq(req);
        } else {
            T.showShort("您还没有安装微信，请先安装微信");
        }

    }

    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible() {

        return wxApi.isWXAppInstalled();

    }



}

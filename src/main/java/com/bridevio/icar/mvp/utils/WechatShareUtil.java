/*
 * Shares a web link to WeChat. It creates an API object for the app id and wraps the url, title
 * and description in a media message with a thumbnail scaled from the given bitmap. It then sends
 * the message to a chat or to Moments, depending on the flag.
 */
package com.bridevio.icar.mvp.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bridevio.im.util.PicUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <b>功能描述：微信分享工具,分享链接</b><br />
 */
public class WechatShareUtil {

    public static void shareWebPage(Activity activity, String url, String title, String description,
                                    Bitmap bitmap, int wechat_flag) {
        // A new API object is created on each call rather than shared.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

//初始化一个WXWebpageObject对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;

//用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = description;
        // Scaled to a fixed 120x120 with filtering, whatever the source aspect ratio; for example,
        // 400x300 is stretched to 120x120.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, WXUtil.WX_THUMB_SIZE, WXUtil.WX_THUMB_SIZE, true);
        msg.thumbData = PicUtils.bmpToByteArray(thumb, true);

//构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction becomes "webpage" followed by the current milliseconds.
        req.transaction = WXUtil.buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // Flag 1 sends to a single chat; any other value, 0 included, posts to Moments.
        if (1 == wechat_flag) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.userOpenId = "YOUR_WECHAT_APP_ID";
//调用api接口发送数据到微信
        api.sendReq(req);
    }


}

/*
 * Shares a bitmap as an image message through the WeChat SDK. It wraps the full bitmap as the
 * media object, attaches a scaled thumbnail as bytes, and sends a request tagged with the current
 * time to the given scene constant.
 */
package com.welbetix.public_library.mvp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * describe：微信分享
 */

public class WXShareUtils {
    //微信分享好友
    public static final int WXSceneSession = 0;
    //微信分享朋友圈
    public static final int WXSceneTimeline = 1;
    //微信添加到微信收藏
    public static final int WXSceneSave = 2;


    /**
     * @Description 微信分享图片
     * @param scene 微信分享 WXShareUtils.WXSceneSession(好友)/WXShareUtils.WXSceneTimeline(朋友圈)
     */
    public static void SharePicture(Context context, Bitmap bitmap, int scene) {

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(),"YOUR_WECHAT_APP_ID");

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;

        /**
         * 设置缩略图大小
         */
        int[] shareIMgWH = PictureUtils.BitmapProportionWH(bitmap.getWidth(), bitmap.getHeight());
        // The thumbnail uses the width and height from the first two entries returned by
        // PictureUtils, with filtering on. The source bitmap is recycled right after, so the
        // caller must not draw it again.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, shareIMgWH[0], shareIMgWH[1],true);
        bitmap.recycle();
        /**
         * 将数据转换为微信支持的byteArray
         */
        message.thumbData = PictureUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req =new SendMessageToWX.Req();
        // The transaction string is the current millisecond timestamp, so two shares started in
        // the same millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        //发送数据
        wxapi.sendReq(req);
    }

}

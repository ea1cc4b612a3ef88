/*
 * A bottom sheet whose setters store the page's fields. onClick maps the friend row to the session
 * scene and the Moments row to the timeline scene. share then builds a WXWebpageObject message and
 * sends it through the WeChat open SDK. Every tap, cancel included, ends by dismissing the sheet.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bridevio.icar.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welbetix.public_library.mvp.data.common.ThirdPartyContants;

/**
 * Shares a web page (url, title, content) to a WeChat friend or to WeChat Moments. type 2 marks a
 * share of the app itself; the thumbnail is the app's logo either way (logo names the page's
 * picture, which is not fetched here).
 */
public class WeixinShareDialog extends Dialog implements View.OnClickListener {

    private String mTitle, mContent, mUrl, mLogo;
    /**
     * Defaults to 1, so without setType the transaction id starts with "webpage".
     */
    private int mType = 1;

    public WeixinShareDialog(Context context) {
        super(context, R.style.DialogStyleBottom);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_share);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechat_circle).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wechat) {
            share(SendMessageToWX.Req.WXSceneSession);
        } else if (v.getId() == R.id.tv_wechat_circle) {
            share(SendMessageToWX.Req.WXSceneTimeline);
        }
        // Runs after share returns, so the sheet closes whether the request was sent or the
        // not-installed toast was shown.
        dismiss();
    }

    private void share(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), ThirdPartyContants.APPID_WEIXIN);
        // Without WeChat installed, no request is built and only a toast appears.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mTitle;
        msg.description = mContent;
        Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icar_logo);
        if (logo != null) {
            // The logo is scaled to 120 by 120 pixels with filtering to keep the thumbnail small.
            // If decoding fails, the message goes without a thumbnail.
            msg.setThumbImage(Bitmap.createScaledBitmap(logo, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is a prefix plus the current time in milliseconds, for example "app" followed by
        // the time for type 2, so shares made at different moments get distinct ids.
        req.transaction = (mType == 2 ? "app" : "webpage") + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}

/*
 * Shows a special-offer row: tapping the row opens a detail dialog, and tapping the share area
 * opens a share popup, or the login screen when no user is logged in. Callers configure it with
 * setBarginServiceId, setBarginTitle and setShareParamter. onClick reads those stored values only
 * when the user taps, so they must be set before then. The hosting Context is cast to Activity for
 * the popup and for navigation, so it must be one.
 */
package com.bridevio.icar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.dialog.BarginDetailDialog;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.Constants;

/**
 * 特价车型自定义view
 */
public class BarginView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout ll_share;
    private TextView tv_bargin_title;
    private RelativeLayout rl_root;
    private Context mContext;
    /**
     * Built by setBarginServiceId and null until then; the dialog gets whatever value this holds
     * at the moment of the click.
     */
    private String bargin_detali_url;
    /**
     * Created on the first share tap and reused after that.
     */
    private SharePopuWindow sharePopuWindow;
    private String title;
    private String qqurl;
    private String content;
    private String logoUrl;
    private String weixinurl;
    private SharePopuWindow.ShareListener listener;

    public BarginView(Context context) {
        super(context);
        init(context);
    }

    public BarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        this.mContext = context;
        inflate(context, R.layout.layout_bargin, this);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        tv_bargin_title = (TextView) findViewById(R.id.tv_bargin_title);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);

        ll_share.setOnClickListener(this);
        rl_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                new BarginDetailDialog(mContext, bargin_detali_url).show();
                break;
            case R.id.ll_share:
                // Sharing requires a login. Otherwise the tap only opens LoginActivity and keeps
                // the current screen.
                if (UserService.isLogin(mContext)){
                    showWXSharePopWindow(title, qqurl, content, logoUrl, weixinurl, listener);
                }else{
                    gotoActivity(mContext, LoginActivity.class, false);
                }
                break;
        }
    }

    /**
     * 隐藏分享按钮
     */
    public void hideShare() {
        ll_share.setVisibility(View.GONE);
    }

    /**
     * 显示分享按钮
     */
    public void showShare() {
        ll_share.setVisibility(View.VISIBLE);

    }


    /**
     * 设置点击特价车型跳转的详情页面的url
     */
    public void setBarginServiceId(String serviceId) {
        // The token is read once, here, so a later login or logout has no effect until this is
        // called again. Example: serviceId "12" gives the base URL followed by
        // ?isApp=true&serviceId=12&token= and the current token.
        bargin_detali_url = Constants.URL_H5_BAIGIN_DETAIL + "?isApp=true&serviceId=" + serviceId+"&token="+ UserService.getToken(mContext);
    }

    /**
     * 设置活动标题
     *
     * @param barginPrice（价格）
     * @param isShare（是否分享）
     */
    public void setBarginTitle(String barginPrice, boolean isShare, String bargainCount) {
        // When isShare is true, the text shows the price and the remaining count. When it is
        // false, the text shows only the price as the reward for sharing, and bargainCount is
        // ignored.
        if (isShare) {
            tv_bargin_title.setText("特价:已获得" + barginPrice + "元抢购机会，仅剩" + bargainCount + "份");
        } else {
            tv_bargin_title.setText("特价:分享成功后,获取" + barginPrice + "元抢购机会");

        }
    }

    /**
     * 设置分享的参数
     */
    public void setShareParamter(String title, String url, String content, String logoUrl, String weixinurl, SharePopuWindow.ShareListener listener) {
        this.title = title;
        qqurl = url;
        this.content = content;
        this.logoUrl = logoUrl;
        this.weixinurl = weixinurl;
        this.listener = listener;

    }

    /**
     * 显示微信分享弹窗
     */
    private void showWXSharePopWindow(String title, String qqurl, String content, String logoUrl, String weixinurl, final SharePopuWindow.ShareListener listener) {
        // The popup is set up again on every show, so new share parameters take effect on the next
        // tap even though the same instance is reused.
        if (sharePopuWindow == null) {
            sharePopuWindow = new SharePopuWindow((Activity) mContext);
        }
        sharePopuWindow.setFrom("bargin");
        sharePopuWindow.setShowQRCode(false);
        sharePopuWindow.setTipVisible(true);
        sharePopuWindow.setmWeixinUrl(weixinurl);
        sharePopuWindow.setData(title, content, qqurl, logoUrl);
        sharePopuWindow.setmListener(listener);
        // Anchored to the activity's decor view, so it appears at the bottom of the whole window.
        sharePopuWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    public void gotoActivity(Context curActivity, Class<?> targetActivity, boolean finish) {
        Activity temp = ((Activity) curActivity);
        Intent intent = new Intent();
        intent.setClass(curActivity, targetActivity);
        curActivity.startActivity(intent);
        // The slide animation is applied right after startActivity, so it controls this
        // transition. finish is optional, so the caller can keep the current screen on the back
        // stack.
        temp.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        if (finish)
            temp.finish();
    }

}

/*
 * Shows a deprecated share sheet built on a store-specific layout. Only the WeChat, WeChat Moments
 * and cancel views get its click listener. Callers fill title, text, link and an optional image
 * through the setData overloads. A platform tap registers the WeChat, Moments, QQ and QZone
 * handlers with that data, sets text and image on the Umeng controller, posts, and dismisses the
 * window. A result code of 200 shows a success toast. No listener is told of the start or the
 * result.
 */
package com.bridevio.icar.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bridevio.icar.R;
import com.bridevio.icar.util.L;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

@Deprecated
public class ShareStorePopWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * One controller per window instance; text and image are set on it again before each post.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private String content;
	private String url;
	private String title;
	private String icon;
	// 图标的资源ID
	private int icons = 0;

	public void setData(String title, String content, String url) {
		this.content = content;
		this.url = url;
		this.title = title;
	}

	/**
	 * Both image overloads first store the text fields through the three-argument form, so an
	 * image call alone is enough to set everything.
	 */
	public void setData(String title, String content, String url, String icon) {
		setData(title, content, url);
		this.icon = icon;
	}
	/**
	 * Stored in icons, which is used only when the icon address is empty.
	 */
	public void setData(String title, String content, String url, int icon) {
		setData(title, content, url);
		this.icons = icon;
	}

	private Activity context;

	public ShareStorePopWindow(Activity context) {
		super(context);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		View contextView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_share_store, null);

		contextView.findViewById(R.id.wechat).setOnClickListener(this);
		contextView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		contextView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// No focus or outside-touch flag is needed for content; the settings below make it a
		// full-width bottom sheet that takes key events.
		setContentView(contextView);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// The background is what lets the window close on outside touches and Back on older
		// Android versions.
		this.setBackgroundDrawable(dw);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.wechat:
			// The post starts first, then the window closes; the result toast uses the Activity,
			// so it still shows after dismissal.
			performShare(SHARE_MEDIA.WEIXIN);
			dismiss();
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			dismiss();
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			dismiss();
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			dismiss();
		}

	}

	private void performShare(SHARE_MEDIA platform) {
		addQQQZonePlatform();
		addWXPlatform();
		// Logs the share text before it is sent.
		L.v(content);
		mController.getConfig().cleanListeners();
		mController.setShareContent(content);
		// Image choice: a non-empty icon address wins, then a resource id above 0, then icar_logo.
		// Example: icon null and icons 0 gives icar_logo. Unlike the sibling window, the unset
		// value here is 0, not -1.
		if (!TextUtils.isEmpty(icon)) {
			mController.setShareMedia(new UMImage(context, icon));
		} else if (icons > 0) {
			mController.setShareMedia(new UMImage(context, icons));
		} else {
			mController.setShareMedia(new UMImage(context,
					R.drawable.icar_logo));
		}

		mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = platform.toString();
				// Any code other than 200 ends silently.
				if (eCode == 200) {

					showText += "平台分享成功";
					Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	private void addWXPlatform() {
		String appId = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.setTitle(title);
		// Both WeChat handlers share url; there is no separate WeChat link here.
		wxHandler.setTargetUrl(url);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setTitle(title);
		// This flag makes the second handler post to Moments rather than to a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.setTargetUrl(url);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 添加QQ空间的appId和appKey
	 * */
	private void addQQQZonePlatform() {

		// 添加QQ支持，并且设置QQ分享内容的target url
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
		qqSsoHandler.setTitle(title);
		qqSsoHandler.setTargetUrl(url);

		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, appId,
				appKey);
		// QZone gets the link only, with no title.
		qZoneSsoHandler.setTargetUrl(url);
		qZoneSsoHandler.addToSocialSDK();

	}

}

/*
 * Shows a bottom share sheet on the Umeng social SDK. Callers store a title, text, link and
 * optional image through a setData overload and then show the window. A tap on WeChat, WeChat
 * Moments, QQ or QZone registers all four platform handlers with the current title and links. It
 * sets text and image on the shared controller, posts to the chosen platform, tells ShareListener
 * the share started and dismisses. A result code of 200 shows a toast and calls onShareSuccess.
 * The QR-code button goes to OnCallBack.
 */
package com.bridevio.icar.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.icar.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SharePopuWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * One controller per window instance, fetched by its descriptor string. Content, image and
	 * listeners are set on it again before each post.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * When non-empty, this link replaces url for both WeChat handlers. QQ and QZone always use
	 * url.
	 */
	private String mWeixinUrl;

	/**
	 * UI声明
	 */
	private LinearLayout qrCodeLayout;
	private TextView tv_share_tip;
	private RelativeLayout rl_combo_share;


	// 分享监听器
	private ShareListener mListener;

	public void setmListener(ShareListener mListener) {
		this.mListener = mListener;
	}

	private String content;
	private String url;
	private String title;
	private String logoUrl;
	private String from;
	// 图标的资源ID
	private int logoRes = -1;

	/**
	 * Leaves logoUrl and logoRes as earlier calls set them, so an image from an earlier
	 * four-argument call is still shared.
	 */
	public void setData(String title, String content, String url) {
		this.content = content;
		this.url = url;
		this.title = title;
	}
	public void setmWeixinUrl(String mWeixinUrl){
		this.mWeixinUrl = mWeixinUrl;
	}

	/**
	 * A non-empty logoUrl wins over any logoRes when performShare picks the image.
	 */
	public void setData(String title, String content, String url, String logoUrl) {
		this.content = content;
		this.url = url;
		this.title = title;
		this.logoUrl = logoUrl;
	}

	public void setFrom(String from){
		this.from = from;
	}

	/**
	 * The resource id is used only while logoUrl is empty.
	 */
	public void setData(String title, String content, String url, int logo) {
		this.content = content;
		this.url = url;
		this.title = title;
		this.logoRes = logo;
	}

	private Activity context;

	public SharePopuWindow(Activity context) {
		super(context);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		// Resize mode lets the window shrink instead of being covered when the soft keyboard
		// opens.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View contextView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_share, null);
		contextView.findViewById(R.id.wechat).setOnClickListener(this);
		contextView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		contextView.findViewById(R.id.qq).setOnClickListener(this);
		contextView.findViewById(R.id.qzone).setOnClickListener(this);
		contextView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		contextView.findViewById(R.id.close_view).setOnClickListener(this);
		contextView.findViewById(R.id.iv_qrcode_create).setOnClickListener(this);

		qrCodeLayout = (LinearLayout) contextView.findViewById(R.id.qr_code_layout);
		tv_share_tip = (TextView) contextView.findViewById(R.id.tv_share_tip);
		rl_combo_share = (RelativeLayout) contextView.findViewById(R.id.rl_combo_share);
		setContentView(contextView);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the window take key events such as Back, which dismisses it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// PopupWindow needs a background set to close on outside touches and Back on older Android
		// versions; this one also tints the area behind the sheet.
		this.setBackgroundDrawable(dw);
	}

	/**设置二维码显示数据
	 * @param isShowQRCode  true 显示 false隐藏
	 * */
	public void setShowQRCode(boolean isShowQRCode){
		// Only toggles visibility; the QR content itself is not built here.
		qrCodeLayout.setVisibility(isShowQRCode?View.VISIBLE:View.GONE);
	}
	public void setTipVisible(boolean tipVisible){
		if (tipVisible) {
			tv_share_tip.setVisibility(View.VISIBLE);
		}else{
			tv_share_tip.setVisibility(View.GONE);
		}
	}
	public void setQrcodeCreateVisible(boolean visible){
		rl_combo_share.setVisibility(visible?View.VISIBLE:View.GONE);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_cancel:
		case R.id.close_view:
			dismiss();
			break;
		case R.id.wechat:
			// The post starts before onShareStart and dismiss. The result arrives later in a
			// listener that uses the Activity, not the window's views, so closing here does not
			// cut off the result toast.
			performShare(SHARE_MEDIA.WEIXIN);
			if (mListener != null) {
				mListener.onShareStart(SHARE_MEDIA.WEIXIN);
			}
			dismiss();
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			if (mListener != null) {
				mListener.onShareStart(SHARE_MEDIA.WEIXIN_CIRCLE);
			}
			dismiss();
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			if (mListener != null) {
				mListener.onShareStart(SHARE_MEDIA.QQ);
			}
			dismiss();
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			if (mListener != null) {
				mListener.onShareStart(SHARE_MEDIA.QZONE);
			}
			dismiss();
			break;
		case R.id.iv_qrcode_create:
			//生成二维码的操作
			onCallBack.clickCreateQrcode();
			break;
		default:
			break;
		}

	}

	/**
	 * The platform handlers are re-registered on every share, so title and link changes made after
	 * construction are picked up.
	 */
	private void performShare(SHARE_MEDIA platform) {
		addQQQZonePlatform();
		addWXPlatform();
		mController.getConfig().cleanListeners();
		mController.setShareContent(content);
		// Image choice: a non-empty logoUrl is loaded from that address. Otherwise logoRes is used
		// unless it is still -1, and then icar_logo is used. Example: setData with three arguments
		// only gives the icar_logo image.
		if (TextUtils.isEmpty(logoUrl)) {
			if (logoRes != -1) {
				mController.setShareMedia(new UMImage(context, logoRes));
			} else {

				mController.setShareMedia(new UMImage(context,
						R.drawable.icar_logo));
			}
		} else {
			mController.setShareMedia(new UMImage(context, logoUrl));

		}

		mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = platform.toString();
				// Only code 200 counts as success. Any other code ends with no toast and no
				// listener call.
				if (eCode == 200) {
					// For the bargin origin a fixed promotional toast replaces the platform-name
					// message, and onShareSuccess still fires.
					if (from != null && "bargin".equals(from)) {
						Toast.makeText(context, "恭喜获得特价抢购机会",
								Toast.LENGTH_SHORT).show();
					}else{
						showText += "平台分享成功";
						Toast.makeText(context, showText, Toast.LENGTH_SHORT)
								.show();
					}
					if (mListener != null)
						mListener.onShareSuccess();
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
		// Both WeChat handlers pick their link the same way: mWeixinUrl when set, else url.
		if(!TextUtils.isEmpty(mWeixinUrl)){
			wxHandler.setTargetUrl(mWeixinUrl);
		}else {
			wxHandler.setTargetUrl(url);
		}
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setTitle(title);
		// Same credentials as the first handler; this flag makes it the Moments target instead of
		// a chat.
		wxCircleHandler.setToCircle(true);
		if(!TextUtils.isEmpty(mWeixinUrl)){
			wxCircleHandler.setTargetUrl(mWeixinUrl);
		}else {
			wxCircleHandler.setTargetUrl(url);
		}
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
		// QQ gets a title and link. The QZone handler below gets the same link but no title.
		qqSsoHandler.setTargetUrl(url);

		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, appId,
				appKey);
		qZoneSsoHandler.setTargetUrl(url);
		qZoneSsoHandler.addToSocialSDK();

	}

	 //生成二维码的回调接口
	private  SharePopuWindow.OnCallBack onCallBack;

	 public interface OnCallBack{
		public void clickCreateQrcode();
	}
	public void setOnCallBack(SharePopuWindow.OnCallBack onCallBack) {
		this.onCallBack = onCallBack;
	}


	public interface ShareListener {

		void onShareStart(SHARE_MEDIA media);

		void onShareSuccess();

	}
}

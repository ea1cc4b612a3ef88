/*
 * Shows the recharge-success page with the amount paid and a hint loaded from /oil/get_date_type.
 * The share button requests a share bonus, builds the share URL from the bonus id and posts a
 * WeChat moments share through the social SDK service. The back button and the system back key
 * both return to MainActivity with CLEAR_TOP instead of going back to the recharge screen.
 */
package com.bridevio.icar.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.util.ToastUtil;
import com.bridevio.icar.MainActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FormatUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GasRechargeResultActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_title,tv_moneyvalue,tex_ticklings;
	Button btn_back;
	
	/**
	 * A single social service instance is reconfigured on each share.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	//分享weburl
	private String url;
	//微信分享标题
	private String title;
	//分享内容
	private String content;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen in the application's activity list.
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_gas_recharge_result);
		initUI();
		initData();
	}

	private void initUI(){
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("加油卡充值成功");
		tex_ticklings = (TextView) findViewById(R.id.tex_ticklings);
		findViewById(R.id.btn_share).setOnClickListener(this);
		tv_moneyvalue=(TextView) findViewById(R.id.tv_moneyvalue);
	}
	
	private void initData() {
		getCurrentDateType();
		String discount =PreferenceUtils.getString(this, "oil_discount_name");
		title=discount+"充值的加油卡，原来我养车花了那么多冤枉钱";
		content=discount+"充值的加油卡，原来我养车花了那么多冤枉钱";
		// Falls back to 500 when the "money" extra is missing; the int is turned into a double
		// only for FormatUtil.
		int money = getIntent().getIntExtra("money", 500);
		tv_moneyvalue.setText(FormatUtil.toFormatDouble(Double.parseDouble(money+"")));
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// CLEAR_TOP brings back the existing MainActivity and finishes every activity above it
			// in the stack.
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.btn_share:
			getBouns();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	
	private void performShare(SHARE_MEDIA platform) {
			// The WeChat handlers must be built after getBouns sets url, because they copy title
			// and url when they are created.
			addWXPlatform();
		// Listeners from an earlier share are removed before new content and the logo image are
		// set.
		mController.getConfig().cleanListeners();
		mController.setShareContent(content);
		mController.setShareMedia(new UMImage(context, R.drawable.icar_logo));
		mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				String showText = platform.toString();
				// Only code 200 counts as success; it shows a toast and returns to MainActivity.
				// Other codes are ignored.
				if (eCode == 200) {
					showText += "平台分享成功";
					Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        startActivity(intent);
				}
			}
		});
	}

	private void addWXPlatform() {
		
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.setTitle(title);
		wxHandler.setTargetUrl(url);
		wxHandler.addToSocialSDK();
		// A second handler with setToCircle(true) targets moments, which is the platform
		// performShare is called with.
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setTitle(title);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.setTargetUrl(url);
		wxCircleHandler.addToSocialSDK();
	}
	
	private void getBouns() {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", PreferenceUtils.getString(context, "token"));
		// Fixed parameters: store id "0" and bonus type "2".
		mHashMap.put("sstore_id", "0");
		mHashMap.put("bonus_type", "2");
		HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE+"/bonus/get_share_bonus/",
				mHashMap, new HttpBase.OnResult() {
			
				@Override
				public void onSuccess(Object response) {
					hideLoading();
				try {
					JSONObject obj = new JSONObject(response.toString());
					Bonus mBonus=new Bonus(obj.getString("data"));
					// An empty bonus_id means no bonus was granted, so the user is asked to retry
					// and nothing is shared.
					if(TextUtils.isEmpty(mBonus.bonus_id)){
						ToastUtil.ShowToast("获取红包失败,请重新获取",GasRechargeResultActivity.this.context);
					}else{
						url = Constants.URL_EVI_H5_OILCARD_SHARE_VAUE+mBonus.bonus_id;
						performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
						// The "oil_card" share type is stored in preferences after the share is
						// started.
						PreferenceUtils.setString(GasRechargeResultActivity.this, "share_type", "oil_card");
					}
					
				} catch (JSONException e) {
					// A JSON error is only logged; the loading indicator was already hidden above.
					e.printStackTrace();
				}

				}

				@Override
				public void onFail(String erro) {
					ShowToast("网络异常,请稍候重试");
					hideLoading();
				}
				});
	}


	private void getCurrentDateType() {
		HashMap<String, String> mHashmap = new HashMap<>();
		mHashmap.put("token", PreferenceUtils.getString(context, "token"));
		HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/oil/get_date_type", mHashmap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object response) {

				try {
					JSONObject object = new JSONObject(response.toString());
					JSONObject data = object.getJSONObject("data");
					String hint = data.getString("date_hint");
					// If date_code is missing or not an int, getInt throws JSONException, and the
					// hint is not set.
					data.getInt("date_code");
					tex_ticklings.setText(hint);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String error) {

			}
		});
	}

}

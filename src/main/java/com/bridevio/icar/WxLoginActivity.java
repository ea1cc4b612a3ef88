/*
 * WeChat sign-in screen with two choices. One posts the wechat_id and access_token extras to the
 * login_wx endpoint; the other opens WxLoginotherActivity to bind an existing account. On success
 * the response is parsed into LoginInfo and stored as the current user. Session observers are then
 * notified, result code 2 is set and the screen closes. A result of 2 from the bind screen closes
 * this screen too, so code 2 means logged in for both.
 */
package com.bridevio.icar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 登录
 */
public class WxLoginActivity extends BaseActivity implements View.OnClickListener{
	Button btn_back;
	TextView tv_title;
	TextView login_01,login_02;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_wxlogin);
		initUI();
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("微信登录");
		login_01 = (TextView) findViewById(R.id.login_01);
		login_02 = (TextView) findViewById(R.id.login_02);
		login_01.setOnClickListener(this);
		login_02.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.login_01:
			login();
			break;
		case R.id.login_02:
			Bundle bundle = new Bundle();
			bundle.putString("wechat_id",getIntent().getStringExtra("wechat_id"));
			gotoActivityWithDataForResult(this, WxLoginotherActivity.class, bundle, 1, false);  
			break;

		default:
			break;
		}

	}
	private void login() {
		L.v();
		showLoading();
		// Disables the button with its pressed look so repeat taps can't send a second request;
		// onFail restores it, while success finishes instead.
		login_01.setEnabled(false);
		login_01.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_green_pressed));
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("wechat_id", getIntent().getStringExtra("wechat_id"));
		mHashMap.put("access_token", getIntent().getStringExtra("access_token"));
		// platform_type is sent empty and type fixed to "2" for this endpoint.
		mHashMap.put("platform_type", "");
		mHashMap.put("type", "2");
		HttpBase.doTaskPostToString(this, Constants.URL_EVI_CAR_API_VAUE + "/user/login_wx/", mHashMap, new HttpBase.OnResult() {
			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object response) {
				hideLoading();
				Gson gson = new Gson();
				// The whole response body is parsed as LoginInfo.
				LoginInfo mLoginInfo = gson.fromJson(response.toString(), LoginInfo.class);
				// The user is stored before the session observers run, so they see the new login.
				UserService.getInstance().setLoginUser(WxLoginActivity.this, mLoginInfo);
				setResult(2);
				Sessions.getinstance().loginObserve();
				Sessions.getinstance().loginSuccess();
				ToastUtil.showToast("登录成功");
				finish();

			}

			@Override
			public void onFail(String message) {
				login_01.setEnabled(true);
				login_01.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_touch_bg_green));
				hideLoading();
				ToastUtil.showToast(message);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 1 is the bind screen started in onClick; its result code 2 means the bind logged
		// the user in.
		if(requestCode == 1 && resultCode == 2){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}

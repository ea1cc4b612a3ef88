/*
 * Binds a WeChat openid to an existing account by phone number and password, posting to
 * bind_wechat on the API2 base with api_version "2.50". Success needs "data.username_is_binded"
 * equal to "1". The full response is then stored as the logged-in user and session observers are
 * notified. Result code 2 is returned, which also closes WxLoginActivity, and the screen finishes.
 * Any other value shows an already-bound toast, and a failed request shows the server message. A
 * link switches to WxNoPasswordLoginActivity with the same wechat_id, and both fields are kept
 * across recreation.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录
 */
public class WxLoginotherActivity extends BaseActivity implements View.OnClickListener{
	Button btn_back, btn_login;
	TextView tv_title;
	EditText et_username,et_password;
	private TextView switchNoPassword;
	/**
	 * SINGLE_TOP reuses an instance already on top of the stack. No wechat_id extra is added here,
	 * so callers that need bind() to send an openid must add it themselves.
	 */
	public static Intent actionView(Context context) {
		return new Intent(context, WxLoginotherActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_wxotherlogin);
		initUI();
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("微信绑定");
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		switchNoPassword = (TextView) findViewById(R.id.tv_switch_login);
		switchNoPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_login:
			bind();
			break;
		case R.id.tv_switch_login:
			// Passes the wechat_id this screen received on to the no-password screen.
			startActivity(WxNoPasswordLoginActivity.actionView(this,getIntent().getStringExtra("wechat_id")));
			break;
		default:
			break;
		}

	}
	
	private void bind() {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("openid", getIntent().getStringExtra("wechat_id"));
		// Phone and password are sent exactly as typed, while the saved state stores them trimmed.
		mHashMap.put("phone_mob", et_username.getText().toString());
		mHashMap.put("type", "password");
		mHashMap.put("pwd_code", et_password.getText().toString());
		mHashMap.put("api_version", "2.50");
 		HttpBase.doTaskPostToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/user/bind_wechat/", mHashMap, new HttpBase.OnResult() {
			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object response) {
				// The spinner is hidden before parsing, so it clears on every outcome, including a
				// parse error.
				hideLoading();
				try {
					// "data" must hold a JSON object with "username_is_binded". If either is
					// missing, a bind-failed toast is shown and the screen stays open.
					JSONObject mObject = new JSONObject(response.toString());
					String data = mObject.getString("data");
					JSONObject mObject2 =new JSONObject(data);
					String username_is_binded=mObject2.getString("username_is_binded");
					// Only the string "1" counts as bound; "0", other values or a non-string value
					// that reads differently go to the already-bound toast.
					if("1".equals(username_is_binded)){
					Gson gson = new Gson();
					LoginInfo mLoginInfo = gson.fromJson(response.toString(), LoginInfo.class);
					UserService.getInstance().setLoginUser(WxLoginotherActivity.this, mLoginInfo);
					// Code 2 is what WxLoginActivity checks to close itself after this screen
					// finishes.
					setResult(2);
					Sessions.getinstance().loginObserve();
					Sessions.getinstance().loginSuccess();
					ToastUtil.showToast("绑定成功");
					finish();
					}else{
						ToastUtil.showToast("该账户已绑定");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast("绑定失败");
				}

			}

			@Override
			public void onFail(String message) {
				hideLoading();
				ToastUtil.showToast(message);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both fields are saved trimmed, so surrounding spaces are lost after recreation.
		outState.putString("user_name", et_username.getText().toString()
				.trim());
		outState.putString("password", et_password.getText().toString()
				.trim());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Runs after onCreate, so initUI has already found the fields.
		et_username.setText(savedInstanceState.getString("user_name"));
		et_password.setText(savedInstanceState.getString("password"));
	}

	
	
}

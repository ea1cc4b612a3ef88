/*
 * A password-change form validates two entries for the new password locally. When they pass, it
 * POSTs the token, the "code" intent extra as captcha, and the password to /user/password. On
 * success it saves the new password in preferences and closes; on failure it shows the server's
 * message and stays open. Each rejected check shows a toast, logs an analytics event and returns
 * before any request is made.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UpdatePassWordActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.btn_next)
	Button btn_next;
	@ViewInject(R.id.et_psw2)
	EditText et_psw2;
	@ViewInject(R.id.et_psw3)
	EditText et_psw3;
	Button btn_back;
	TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_updatepass);
		// `initUI` uses only `findViewById`, so it can run before injection. The injected
		// `EditText` fields are usable only after the next line.
		initUI();
		ViewUtils.inject(this);
	}
	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("修改密码"); 
	}
	@OnClick(R.id.btn_start_load_code)
	private void btn_start_load_code(View v){
		
		// The load-code button only reveals the first password field; it sends nothing.
		et_psw2.setVisibility(View.VISIBLE);
		
	}
	@OnClick(R.id.btn_next)
	private void btn_next(View v){
		MobclickAgent.onEvent(this, "forget_password_submit");
		// The checks run in order: first empty, then equality, then length. Length uses the
		// trimmed text, so "  abcde " trims to 5 characters and is rejected even though its raw
		// length is 8.
		if(et_psw2.getText().toString().equals("")){
			ToastUtil.showToast("请输入新密码");MobclickAgent.onEvent(this, "reset_password_pop");
			return;
		}else if(et_psw3.getText().toString().equals("")){
			ToastUtil.showToast("请再次输入新密码");MobclickAgent.onEvent(this, "reset_password_pop");
			return;
		}else if(!et_psw3.getText().toString().equals(et_psw2.getText().toString())){
			ToastUtil.showToast("两次输入的密码不一致");MobclickAgent.onEvent(this, "reset_password_pop");
			return;
		}else if(et_psw2.getText().toString().trim().length()<6 ||et_psw2.getText().toString().trim().length()>20){
			ToastUtil.showToast("密码长度不对，请输入6~20位置的密码"); MobclickAgent.onEvent(this, "reset_password_pop");
			return;

		}else if(et_psw3.getText().toString().trim().length()<6 ||et_psw3.getText().toString().trim().length()>20){
			ToastUtil.showToast("密码长度不对，请输入6~20位置的密码");MobclickAgent.onEvent(this, "reset_password_pop");
			return;

		}else{
			next();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	private void next() {
		 
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", UserService.getToken(this.getApplicationContext()));
		// If the intent has no "code" extra, `getStringExtra` returns null and null is stored in
		// the map.
		params.put("captcha",getIntent().getStringExtra("code")); 
		params.put("password", et_psw2.getText().toString().trim());
		// Both `password` and `repassword` come from `et_psw2`; the equality check in `btn_next`
		// guarantees they match `et_psw3` anyway.
		params.put("repassword", et_psw2.getText().toString().trim());
		HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/user/password", params,
				new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object result) {
						MobclickAgent.onEvent(UpdatePassWordActivity.this, "reset_password_success");
						hideLoading();
						// The saved value is the trimmed text, the same string sent in the
						// request.
						PreferenceUtils.setString(getApplicationContext(),"password",et_psw2.getText().toString().trim());
						ToastUtil.showToast("设置密码成功");
						MobclickAgent.onEvent(UpdatePassWordActivity.this, "reset_password_pop");
						finish();
					}

					@Override
					public void onFail(String rs) {
						hideLoading();
						ToastUtil.showToast(rs);
						MobclickAgent.onEvent(UpdatePassWordActivity.this, "reset_password_pop");
					}
				});
	}
}

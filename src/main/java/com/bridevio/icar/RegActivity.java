/*
 * Runs phone-number sign-up. The user enters an 11-character phone number and asks for a code,
 * then submits a 4-digit code with a 6 to 20 character password. A tap on get-code first asks the
 * server whether the number is free, sending the device IMEI along, and requests the SMS only when
 * it is. A 60-second countdown then locks the button. Submitting posts the registration, saves the
 * login, notifies session subscribers and binds the account to a push ID before the screen closes.
 * The type field and the countdown carry state between these asynchronous steps, while a text
 * watcher and the agreement checkbox decide whether register is clickable.
 */
package com.bridevio.icar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.MallHttpRequest;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.home.WebViewCustomActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.SharedPreferencesUtil;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	Button btn_back;
	@ViewInject(R.id.et_phone)
	TextView et_phone; //手机号
	@ViewInject(R.id.et_code)
	TextView et_code; //验证码
	@ViewInject(R.id.tv_get_code)
	TextView tv_get_code; //获取验证码
	@ViewInject(R.id.et_pwd)
	TextView et_pwd; //密码
	@ViewInject(R.id.cb_authroize)
	CheckBox cb_authroize;
	@ViewInject(R.id.tv_protocol)
	TextView tv_protocol;
	@ViewInject(R.id.btn_reg)
	Button btn_reg; //注册
	TextView tv_title;
	int k = 0;
	private TextViewDialog dialog;
	/**
	 * Stays 0 until the uniqueness check reports the number as free, then stays 1 for the life of
	 * the activity, so later get-code taps skip the check.
	 */
	int type;
	/**
	 * Device ID read in getcheckUnique and sent with the uniqueness check.
	 */
	String imei;
	/**
	 * Set true when a voice-call code request succeeds, and reset when the countdown ends.
	 */
	private boolean isSpeed = false;
	private LinearLayout lla_agreement;
	private TextView tv_agreement;
	/**
	 * Preferences store named after the package; the registered flag is written to it after a
	 * successful sign-up.
	 */
	private SharedPreferencesUtil spu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_reg);
		spu = new SharedPreferencesUtil(this, getApplicationInfo().packageName);
		initUI();
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注册");

		// Fills the @ViewInject fields and binds the @OnClick methods; it must run before the
		// listener setup below, because those fields are null until then.
		ViewUtils.inject(this);

		lla_agreement = (LinearLayout)findViewById(R.id.lla_agreement);
		tv_agreement = (TextView)findViewById(R.id.tv_agreement);
		tv_agreement.setOnClickListener(this);

		// All three inputs share one watcher, so editing any of them re-evaluates the register
		// button.
		et_phone.addTextChangedListener(watcher);
		et_code.addTextChangedListener(watcher);
		et_pwd.addTextChangedListener(watcher);
		cb_authroize.setOnCheckedChangeListener(this);
		tv_protocol.setOnClickListener(this);

	}


	/**
	 * 获取验证码
	 * @param v
	 */
	@OnClick(R.id.tv_get_code)
	private void onClicktv_get_code(View v){
		MobclickAgent.onEvent(RegActivity.this, "register_get_verification_code");
		// Only length is checked: any 11-character entry passes, and anything else shows a toast
		// and leaves the button enabled.
		if(!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11) {
			//先检测手机号是否已经注册过,type == 1 没有注册
			if(type == 1){
				getCode();//获取验证码
				lla_agreement.setVisibility(View.GONE);
			}else{
				getcheckUnique();
			}
			//获取验证码按钮置为不可用
			setGetCodeUnableUI();
		} else {
			ToastUtil.showToast("请输入正确的手机号码");
		}
	}

	/**
	 * 注册
	 * @param v
	 */
	@OnClick(R.id.btn_reg)
	private void btn_reg(View v){
		MobclickAgent.onEvent(RegActivity.this, "register_button");
		// 如果手机号码不正确
		if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
			ToastUtil.showToast("请输入正确的手机号码");
		}
		// 验证码不正确
		else if (TextUtils.isEmpty(et_code.getText().toString()) ||et_code.getText().toString().length() != 4) {
			ToastUtil.showToast("请输入正确的验证码");
		}
		// 密码不正确
		else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
			ToastUtil.showToast("请输入密码");
		}
		//密码长度限制6~20位
		else if (!(et_pwd.getText().toString().trim().length() >= 6 && et_pwd.getText().toString().trim().length() <= 20)) {
			ShowToast("密码输入不合法，请输入6~20位的密码");
		}
		//如果验证码和密码都正确就调用注册接口
		else {
			reg();
		}
	}

	/**
	 * 获取验证码按钮不可用的UI
	 */
	private void setGetCodeUnableUI(){
		tv_get_code.setTextColor(Color.parseColor("#ffffff"));
		tv_get_code.setEnabled(false);
		tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
	}

	/**
	 * 获取验证码按钮恢复可用的UI
	 */
	private void setGetCodeEnableUI(){
		// Used when the number is already registered: the button comes back with the resend label
		// instead of the original one.
		tv_get_code.setEnabled(true);
		tv_get_code.setText("重新发送");
		tv_get_code.setTextColor(Color.parseColor("#489cfa"));
		tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_agreement:
				// A phone number of 11 characters requests a voice-call code instead of an SMS.
				if(!et_phone.getText().toString().equals("") && et_phone.getText().toString().length() == 11) {
					getSpeedCode();
				}else{
					ToastUtil.showToast("请输入正确的手机号码");
				}
				break;
			case R.id.tv_protocol:
				// The agreement is a bundled asset page shown in the in-app web view; AdInfo
				// travels under the DATA key, with REQ set to 2.
				AdInfo adInfo = new AdInfo();
				adInfo.title = "枫车汽配电商用户协议";
				adInfo.url = "file:///android_asset/reg_protocol.html";
				Bundle bundle= new Bundle();
				bundle.putSerializable("DATA", adInfo);
				bundle.putInt("REQ", 2);
				gotoActivityWithData(RegActivity.this, WebViewCustomActivity.class,
						bundle, false);
				break;
			case R.id.btn_back:
				onBackPressed();
			default:
				break;
		}
	}


	/**
	 *注册
	 */
	private void reg(){
		// Password and code are trimmed before sending, while the phone number is sent as typed.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", et_phone.getText().toString());
		params.put("password", et_pwd.getText().toString().trim());
		params.put("type", "register");
		params.put("captcha", et_code.getText().toString().trim());
		HttpBase.doTaskPost(context,Constants.URL_EVI_CAR_API2_VAUE+"/user/on_register",params,LoginInfo.class,new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object o) {
				// On success the typed credentials are saved for later login, the returned
				// LoginInfo becomes the current user, and subscribers are told before the push
				// binding starts.
				hideLoading();
				//记录一下，登录的用户名和密码
				PreferenceUtils.setString(getApplicationContext(),
						"user_name", et_phone.getText().toString());
				PreferenceUtils.setString(getApplicationContext(),
						"password", et_pwd.getText().toString());

				LoginInfo  mLoginInfo = (LoginInfo) o;
				UserService.getInstance().setLoginUser(RegActivity.this,mLoginInfo);
				//推送到订阅者
				Sessions.getinstance().loginSuccess();
				ToastUtil.showToast("注册成功");
				MobclickAgent.onEvent(RegActivity.this, "register_success");
				// Records in the package-named preferences that this device has completed a
				// registration.
				spu.setString("registered", "registered");
				// The screen is closed by the push-binding callbacks, not here.
				getCocaVersion();//绑定推送设备

			}

			@Override
			public void onFail(String rs) {
				// The server's message is shown unchanged and the screen stays open so the user
				// can try again.
				MobclickAgent.onEvent(RegActivity.this, "register_fail");
				hideLoading();
				ToastUtil.showToast(rs);
			}
		});

	}

	/**
	 * 绑定登录账号和推送设备，完成后关闭页面
	 */
	private void getCocaVersion() {
		//用IMEI作为推送ID和登录账号绑定
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// The IMEI serves as the push registration ID bound to the stored token.
		String imei = tm.getDeviceId();

		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", PreferenceUtils.getString(getApplicationContext(), "token"));
		mHashMap.put("push_platform", "fengche");
		mHashMap.put("registration_id", imei);
		Log.d("tag", "推送ID:" + imei);
		mHashMap.put("os_type", "android");
		mHashMap.put("api_version", "3.771");
		mHashMap.put("app_version", "3.771");
		// Both outcomes close the activity, so a binding failure is only logged and a finished
		// registration is never held back.
		HttpBase.doTaskGetToString(getApplicationContext(),Constants.URL_EVI_CAR_API_VAUE+"/user/check_update/", mHashMap,new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object o) {
				Log.d("tag", "登录账号和推送设备绑定成功");
				hideLoading();
				finish();
			}

			@Override
			public void onFail(String rs) {
				Log.d("tag", "登录账号和推送设备绑定失败");
				hideLoading();
				finish();
			}
		});
	}

	/**
	 * 验证手机是否注册过，type == 0 注册了，type == 1 没注册
	 */
	private void getcheckUnique(){
		//和IMEI一起提交
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		 imei = tm.getDeviceId();

		HashMap<String, String> params = new HashMap<>();
		params.put("name", et_phone.getText().toString().trim());
		params.put("imei", imei);
		// The loading indicator is hidden in both callbacks.
		showLoading();
		HttpBase.doTaskPostToString(context,Constants.URL_EVI_CAR_API_VAUE+"/user/check_unique",params,new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object o) {
				hideLoading();
				String data = (String) o;
				JSONObject jsonObject;

				try {
					// Expects a body with a data object holding result; a missing key or a
					// malformed body goes to the catch, which resets the button.
					jsonObject = new JSONObject(data).getJSONObject("data");
					String result = jsonObject.getString("result");
					// 如果 result == 1 ,验证 没有注册过，可以注册，获取验证码
					if("1".equals(result)) {
						type = 1;
						getCode();
					}else {
						// 否则已经注册过了，不可以注册，腾出获取验证码按钮
						setGetCodeEnableUI();

						//如果验证过了，就提示用户直接登录吧!
						//创建对话框
						if (dialog == null) {
							dialog = new TextViewDialog(RegActivity.this);
						}
						dialog.setTip("您的手机号码已经注册过,请直接登录",
								"取消", "直接登录");
						dialog.setPositiveColor(R.color.red);
						dialog.setCallback(new TextViewDialog.Callback() {
							@Override
							public void confirm() {
								MobclickAgent.onEvent(RegActivity.this, "register_pop_direct_login");
								dialog.dismiss();
								gotoActivity(RegActivity.this,
										LoginActivity.class, true);
							}

							@Override
							public void cancel() {
								MobclickAgent.onEvent(RegActivity.this, "register_pop_cancel_button");
								dialog.dismiss();
							}

						});
						dialog.show();
						MobclickAgent.onEvent(RegActivity.this, "register_pop");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					failedGetCodeUI();
				}
			}

			@Override
			public void onFail(String rs) {
				hideLoading();
				ToastUtil.showToast(rs);
				failedGetCodeUI();

			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getCode(){
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", et_phone.getText().toString().trim());
		params.put("type", "register");
		params.put("api_version", "3.771");
		L.d(params);
		MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE+"/index/send_sms_captcha/", "GET",
				params, context, new MallHttpRequest.AsyncListener() {
					@Override
					public void onException(final Object exceptionInfo) {
						// Listener results are posted to the UI thread before any view or toast is
						// touched.
						runOnUiThread(new Runnable() {
							public void run() {
								hideLoading();
								// If the error matches the too-frequent string resource, the
								// server is already throttling, so the countdown starts as if a
								// code had been sent; any other error shows a network message and
								// resets the button.
								if(!TextUtils.isEmpty(exceptionInfo.toString()) && getResources().getString(R.string.error_message_frequently_send_code).trim().equals(exceptionInfo.toString().trim())){
									ToastUtil.showToast(exceptionInfo.toString());
									countdownTimer.start();//启动计时
								}else{
									ToastUtil.showToast("网络异常");
									failedGetCodeUI();
								}
							}
						});

					}

					@Override
					public void onComplete(final String values) {
						runOnUiThread(new Runnable() {
							public void run() {
								hideLoading();
								JSONObject json;
								try {
									json = new JSONObject(values);
									// An errcode of "0" means the code was sent; any other value
									// shows errmsg and unlocks the button.
									if("0".equals(json.getString("errcode"))){
										countdownTimer.start();
										ToastUtil.showToast("已发送验证码");
									}else{
										ToastUtil.showToast(json.optString("errmsg"));
										failedGetCodeUI();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									failedGetCodeUI();
								}
							}
						});

					}
				});
	}

	/**
	 * 获取验证码失败后UI变化
	 */
	private void failedGetCodeUI(){
		tv_get_code.setEnabled(true);
		tv_get_code.setText("获取验证码");
		tv_get_code.setTextColor(getResources().getColor(R.color.register_get_code));
		tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
	}

	/**
	 * 获得极速验证码
	 */
	private void getSpeedCode(){
		showLoading();
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", et_phone.getText().toString().trim());
		params.put("type", "register");
		// msg_type is the only parameter that differs from the SMS request in getCode.
		params.put("msg_type", "1");
		params.put("api_version", "3.771");
		MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE+"/index/send_sms_captcha/", "GET",
				params, context, new MallHttpRequest.AsyncListener() {
					@Override
					public void onException(Object exceptionInfo) {
						hideLoading();
						ToastUtil.showToast(exceptionInfo.toString());
					}

					@Override
					public void onComplete(final String values) {
						runOnUiThread(new Runnable() {
							public void run() {
								hideLoading();
								JSONObject json;
								try {
									json = new JSONObject(values);
									if("0".equals(json.getString("errcode"))){
										ToastUtil.showToast("我们将会给您拨打电话，请注意接听");
										isSpeed = true;
									}else{
										// A non-zero errcode shows the server's errmsg; a JSON
										// error is only printed, and the button state is left as
										// it was.
										ToastUtil.showToast(json.getString("errmsg"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

					}
				});

	}

	/**
	 * Counts down 60 s in one-second ticks; with 42500 ms left, integer division makes the label
	 * show 42.
	 */
	private CountDownTimer countdownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long value) {
			tv_get_code.setText("发送中" + (value / 1000));
		}

		@Override
		public void onFinish() {
			tv_get_code.setEnabled(true);
			tv_get_code.setText("重新发送");
			tv_get_code.setTextColor(Color.parseColor("#489cfa"));
			tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
			lla_agreement.setVisibility(View.VISIBLE);
			isSpeed = false;
		};
	};

	@Override
	protected void onDestroy() {
		// Stops pending ticks so they don't update views of a destroyed activity.
		countdownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 按钮是否高亮
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			//如果手机号码、验证码和密码都正确了，按钮就高亮了
			if (cb_authroize.isChecked() && et_phone.getText().length() == 11 && et_code.getText().length() == 4 && et_pwd.getText().length() > 5) {
				btn_reg.setClickable(true);
				btn_reg.setBackgroundResource(R.drawable.shape_btn_round_red);
			} else {
				btn_reg.setClickable(false);
				btn_reg.setBackgroundResource(R.drawable.shape_btn_round_gray);
			}
		}
	};


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		MobclickAgent.onEvent(RegActivity.this, "register_check_agreement");
		// Here clickability follows the checkbox alone; the next text edit applies the full field
		// check from the watcher again.
		btn_reg.setClickable(isChecked);
		btn_reg.setBackgroundResource(isChecked ? R.drawable.shape_btn_round_red : R.drawable.shape_btn_round_gray);
	}

}

/*
 * Runs a two-step phone change. With the "type" extra set to "one", the screen fills in and locks
 * the logged-in user's current phone, checks an SMS captcha for it, then starts itself for a
 * result with "type" set to "two". That second instance checks a captcha for a new number, posts
 * the number to the user phone endpoint, and returns it as "PHONE" with result code 1; the first
 * instance then passes that result on to its own caller. Captcha sends report back by posting
 * numbered messages to handler, which shows toasts and runs a countdown driven by timerTask, while
 * k and codeRequesting block repeat sends.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.MallHttpRequest;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindActivity extends BaseActivity implements android.view.View.OnClickListener {

	Button btn_next;
	EditText et_code;
	EditText et_phone;
	Button btn_back;
	TextView tv_title;
	TextView tv_hint;
	TextView tv_get_code;
	private LinearLayout lla_agreement;
	private TextView tv_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_phone_bind);
		initUI();
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_hint = (TextView) findViewById(R.id.tv_hint);

		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
		tv_get_code.setOnClickListener(this);

		et_phone = (EditText) findViewById(R.id.et_phone);

		et_code = (EditText) findViewById(R.id.et_code);

		// Only "one" locks the field to the logged-in phone. Any other value, including the "two"
		// passed by checkCode or a missing extra, leaves the field editable for a new number.
		if ("one".equals(getIntent().getStringExtra("type"))) {
			tv_title.setText("验证旧手机号码");
			et_phone.setText(UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.phone_mob);
			et_phone.setEnabled(false);
			tv_hint.setVisibility(View.VISIBLE);
		} else {
			tv_title.setText("绑定新手机号码");
		}

		lla_agreement = (LinearLayout) findViewById(R.id.lla_agreement);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_agreement.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (et_phone.getText().toString().equals("")) {
				ToastUtil.showToast("请输入手机号");
				return;
			}
			if (et_code.getText().toString().equals("")) {
				ToastUtil.showToast("请输入验证码");
				return;
			}
			checkCode();
			break;
		case R.id.tv_get_code:
			if (et_phone.getText().toString().equals("")) {
				ToastUtil.showToast("请输入手机号");
				return;
			}
			// k is nonzero while the countdown runs, and codeRequesting is true while a send is in
			// flight, so taps in either state are ignored. Hiding lla_agreement removes the
			// voice-code option until the countdown ends and shows it again.
			if (k == 0 && !codeRequesting) {
				codeRequesting = true;


				{
					getCode();
					lla_agreement.setVisibility(View.GONE);


				}
			}
			break;
		case R.id.btn_back:
			onBackPressed();
			break;

		case  R.id.tv_agreement:
			// Unlike the SMS path, which rejects only an empty field, the voice-code path requires
			// exactly 11 characters; it does not check k or codeRequesting.
			if(et_phone.getText().toString().equals("")||et_phone.getText().toString().length() != 11){
				ToastUtil.showToast("请输入正确的手机号码");
				return;
			}
			getSpeedCode();
			break;

		}
	}

	/**
	 * Sends the phone and captcha with type "edit_phone" to check_sms_captcha. On success it
	 * branches on the same "type" extra: the first step opens the second step under request code
	 * 200, and the second step goes on to bindPhone. On failure the server's text is shown as a
	 * toast.
	 */
	private void checkCode() {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("phone", et_phone.getText().toString());
		mHashMap.put("captcha", et_code.getText().toString());
		mHashMap.put("type", "edit_phone");
		HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/index/check_sms_captcha/", mHashMap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object o) {
				hideLoading();

				if ("one".equals(getIntent().getStringExtra("type"))) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "two");
					gotoActivityWithDataForResult(PhoneBindActivity.this, PhoneBindActivity.class, bundle, 200, false);
				} else {
					bindPhone();
				}

			}

			@Override
			public void onFail(String rs) {
				hideLoading();
				ToastUtil.showToast(rs);
			}
		});
	}

	private void bindPhone() {
		// The length is checked again here because in the second step et_phone is editable; a
		// number that is not 11 characters long stops before any request is made.
		if (et_phone.getText().length() != 11) {
			ToastUtil.showToast("请输入合法手机号");
		} else {
			showLoading();
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			mHashMap.put("phone", et_phone.getText().toString());
			mHashMap.put("token", PreferenceUtils.getString(PhoneBindActivity.this, "token"));
			HttpBase.doTaskPostToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/user/phone", mHashMap, new HttpBase.OnResult() {
				@Override
				public void onSuccess(Object o) {
					hideLoading();

					ToastUtil.showToast("修改手机成功");
					Intent intent = new Intent();
					intent.putExtra("PHONE", et_phone.getText().toString());
					// Result code 1 with the "PHONE" extra is what onActivityResult in the
					// first-step instance looks for under request code 200.
					setResult(1, intent);
					onBackPressed();
				}

				@Override
				public void onFail(String rs) {
					hideLoading();
					ToastUtil.showToast(rs);
				}
			});
		}
	}

	private void getCode() {
		showLoading();
		HashMap<String, Object> mHashMap = new HashMap<String, Object>();
		mHashMap.put("phone", et_phone.getText().toString());
		mHashMap.put("api_version", "3.771");
		mHashMap.put("type", "edit_phone");

		// The token is added only when one is stored, so a send can also go out without it.
		if (!TextUtils.isEmpty(UserService.getToken(getApplicationContext()))) {
			mHashMap.put("token", UserService.getToken(getApplicationContext()));
		}
		MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha", "GET", mHashMap, context, new MallHttpRequest.AsyncListener() {
			@Override
			public void onException(Object exceptionInfo) {
				L.e(exceptionInfo);
				codeRequesting = false;
				Message message = new Message();
				message.what = 10;
				handler.sendMessage(message);

			}

			@Override
			public void onComplete(String values) {

				// Only a success reply starts the countdown; an error reply or a network exception
				// does not, so k stays 0 and retry is allowed.
				codeRequesting = false;
				try {
					JSONObject json = new JSONObject(values);
					if ("0".equals(json.getString("errcode"))) {
						// A delay of 0 makes handler run timerTask at once, which starts the
						// one-second ticks.
						handler.postDelayed(timerTask, 0);
						Message message = new Message();
						message.what = 9;
						handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 11;
						message.obj = json.getString("errmsg");
						handler.sendMessage(message);
					}
					System.out.println("--------" + values);
				} catch (JSONException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(10);
				}
			}
		});
	}


	/**
	 * @Description: 获取语音验证码
	 */
	private void getSpeedCode() {
		// Sends the same request as getCode but adds msg_type "1", trims the phone and sends no
		// token. It leaves k, codeRequesting and the countdown untouched, and success posts
		// message 12 rather than 9.
		showLoading();
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", et_phone.getText().toString().trim());

		params.put("type", "edit_phone");
		params.put("api_version", "3.771");
		params.put("msg_type", "1");
		MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", "GET", params, context, new MallHttpRequest.AsyncListener() {
			@Override
			public void onException(final Object exceptionInfo) {
				L.e(exceptionInfo);
				Message message = new Message();
				message.what = 10;
				handler.sendMessage(message);
			}

			@Override
			public void onComplete(final String values) {
				try {
					JSONObject json = new JSONObject(values);
					if ("0".equals(json.getString("errcode"))) {
						Message message = new Message();
						message.what = 12;
						handler.sendMessage(message);
					} else if ("108".equals(json.getString("errcode"))) {
						Message message = new Message();
						message.what = 11;
						message.obj = "没有手机号码";
						handler.sendMessage(message);
					} else {

						Message message = new Message();
						message.what = 11;
						message.obj = json.getString("errmsg");
						handler.sendMessage(message);
					}
					System.out.println("--------" + values);
				} catch (JSONException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(10);
				}
			}
		});
	}

	/**
	 * k counts countdown ticks from 0 to 60, where 0 means idle. codeRequesting stays true from
	 * the tap until getCode gets a reply or an exception.
	 */
	int k = 0;
	boolean codeRequesting = false;
	/**
	 * Built without a Looper argument, so the handler binds to the thread that creates the
	 * activity. The message codes are: 1 for a countdown tick, 9 for an SMS sent, 10 for a network
	 * or JSON failure, 11 for a server message carried in obj, and 12 for a voice call requested.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msgs) {
			switch (msgs.what) {
			case 1:
				// On the first tick k is 0, so the label shows 60 and k becomes 1. The 60th tick
				// shows 1, and the 61st tick finds k at 60, then resets the label and colours,
				// stops the timer and shows the voice option again.
				if (k < 60) {
					tv_get_code.setText("发送中(" + (60 - k) + ")");
					tv_get_code.setText("发送中(" + (60 - k) + ")");
					k++;
					super.handleMessage(msgs);
				} else {
					k = 0;
					tv_get_code.setText("重新发送");
					tv_get_code.setTextColor(Color.parseColor("#489cfa"));
					tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
					onDestroyTimer2();
					lla_agreement.setVisibility(View.VISIBLE);						

				}
				break;
			case 9:
				hideLoading();
				ToastUtil.showToast("验证码获取成功");
				break;
			case 10:
				hideLoading();
				ToastUtil.showToast("网络异常");
				break;
			case 11:
				hideLoading();
				ToastUtil.showToast((String)msgs.obj);
				break;
			case 12:
				hideLoading();
				ToastUtil.showToast("我们将会给您拨打电话，请注意接听");
				break;
			}
		}
	};
	/**
	 * This TimerTask is run only as a Runnable on handler and never on a Timer. Each run reposts
	 * itself 1000 ms later before sending tick 1, so it repeats until removeCallbacks.
	 */
	TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			handler.postDelayed(timerTask, 1000);
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	protected void onDestroyTimer2() {
		// Removing the pending repost stops the ticks, and resetting k lets tv_get_code accept
		// taps again.
		handler.removeCallbacks(timerTask);
		k = 0;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending timerTask repost and any queued messages, so nothing updates views
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 200 is the second-step instance started by checkCode. Its "PHONE" is passed
		// on to this activity's caller, and this screen closes as well.
		case 200:
			if (resultCode == 1) {

				Intent intent = new Intent();
				intent.putExtra("PHONE", data.getStringExtra("PHONE"));
				setResult(1, intent);
				onBackPressed();
			}
			break;
		default:
			break;
		}
	}

}

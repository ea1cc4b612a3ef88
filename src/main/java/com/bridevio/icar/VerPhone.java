/*
 * Sends a check code to the bound phone and, once the server accepts the typed code, opens
 * BindingPhone and closes itself. onClick issues request 1 to send a code or request 13 to submit
 * the code through onDialogPositiveClick, with the phone in the bundle. httpResponse branches on
 * the same two numbers. A 60-second CountDownTimer keeps the get-code link disabled between sends
 * and is cancelled in onDestroy.
 */
package com.bridevio.icar;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Proves the user still has the bound phone (a check code sent to it) before BindingPhone binds
 * a new one.
 */
public class VerPhone extends BaseActivity implements View.OnClickListener {
	private String phone;
	private TextView tv_getcode;
	private EditText et_code;
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.bindingphone);
		setHeaderTitle(R.string.verify_bound_phone);
		phone = Setting.getTbMyInfo().getPhone_mob();
		EditText et_phoneno = (EditText) findViewById(R.id.et_phoneno);
		// The field is disabled so the number can't be edited; requests use the phone field, not
		// the displayed text.
		et_phoneno.setText(Common.simplifyName(phone));
		et_phoneno.setEnabled(false);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		et_code = (EditText) findViewById(R.id.et_code);
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_getcode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Runs 60000 ms with 1000 ms ticks; integer division shows whole seconds, e.g. 42500 ms
		// left shows 42.
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv_getcode.setText(millisUntilFinished / 1000 + "秒后可重发");
			}

			@Override
			public void onFinish() {
				tv_getcode.setEnabled(true);
				tv_getcode.setText(R.string.get_checkcode);
			}
		};
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("MOBILE", phone);
		if (v.getId() == R.id.tv_getcode) {
			// The link is disabled before the request so repeated taps can't send several codes.
			// The timer's onFinish re-enables it; the response does not.
			v.setEnabled(false);
			onDialogPositiveClick(null, 1, bundle);
			timer.start();
		} else if (TextUtils.isEmpty(et_code.getText().toString())) {
			showMessage(R.string.wrong_checkcode);
		} else {
			bundle.putString("CHECKCODE", et_code.getText().toString());
			onDialogPositiveClick(null, 13, bundle);
		}
	}

	@Override
	public void httpResponse(String textResponse, int httpIndex) {
		super.httpResponse(textResponse, httpIndex);
		TBHttpResponse response = TBHttpResponse.parseHttpResponse(textResponse);
		// Returns here when the base handler reports an error, so neither branch runs on a failed
		// reply.
		if (baseErrorHandler(response))
			return;
		if (httpIndex == 1) {
			showMessage("验证码已发，5分钟有效。");
		} else if (httpIndex == 13) {
			startActivity(new Intent(this, BindingPhone.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer before the activity goes, so onTick can't write to the views of a
		// destroyed screen.
		timer.cancel();
		super.onDestroy();
	}
}

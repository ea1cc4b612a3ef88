/*
 * Links a WeChat open ID, passed in the launching Intent, to a phone number: the user asks for an
 * SMS code, then submits the phone and code. initUI wires the click handlers and a text watcher
 * that turns the login button red and clickable only when the phone has 11 characters and the code
 * has 4. Tapping get-code starts a 60-second countdown that disables that view, then getCode sends
 * the SMS request; its callbacks move to the UI thread and either keep the countdown or cancel it
 * and restore the view through failedUI. Submitting calls bind, which on success stores the login
 * user, notifies Sessions, opens MainActivity and finishes. countdownTimer is shared by onClick,
 * the getCode callbacks and onDestroy.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.MallHttpRequest;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WxNoPasswordLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which actionView stores the open ID; bind reads it back and sends it
     * as the "openid" parameter.
     */
    private static final String EXTRA_OPEN_ID = "wechat_id";

    private Button btn_back;
    private TextView tv_title;
    private EditText et_phone;
    private EditText et_code;
    private Button login;
    private TextView tv_get_code;
    private View archView;
    private TextView sendHint, switchLogin;
    private TextViewDialog dialog;


    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses this activity when it is already on top of its task instead
     * of stacking a second instance.
     */
    public static Intent actionView(Context context, String openId) {
        return new Intent(context, WxNoPasswordLoginActivity.class).putExtra(EXTRA_OPEN_ID, openId)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_wx_no_password_login);
        initUI();
    }


    private void initUI() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        login = (Button) findViewById(R.id.login);
        archView = findViewById(R.id.rl_title);
        sendHint = (TextView) findViewById(R.id.tv_send_hint);
        switchLogin = (TextView) findViewById(R.id.tv_switch_login);

        btn_back.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        switchLogin.setOnClickListener(this);
        login.setOnClickListener(this);
        tv_title.setText("登录");
        // One watcher serves both fields, so an edit to either one re-checks both lengths.
        et_phone.addTextChangedListener(watcher);
        et_code.addTextChangedListener(watcher);
    }

    /**
     * showLoading here pairs with the hideLoading at the top of both callbacks, so the spinner is
     * dismissed on every path, including a parse exception.
     */
    private void bind(String phone, String code) {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("openid", getIntent().getStringExtra(EXTRA_OPEN_ID));
        mHashMap.put("phone_mob", phone);
        mHashMap.put("type", "code");
        mHashMap.put("pwd_code", code);
        mHashMap.put("api_version", "2.50");
        HttpBase.doTaskPostToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/user/bind_wechat/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object response) {
                hideLoading();
                try {
                    // The "data" field holds a JSON string that is parsed a second time; a missing
                    // key or bad JSON throws and lands in the catch below.
                    JSONObject jo = new JSONObject((String) response);
                    String data = jo.getString("data");
                    jo = new JSONObject(data);
                    // Only the string "1" counts as bound; any other value shows the already-bound
                    // toast and leaves this screen open.
                    if ("1".equals(jo.getString("username_is_binded"))) {
                        Gson g = new Gson();
                        // Gson maps the whole response body into LoginInfo, not just the inner
                        // data object.
                        LoginInfo mLoginInfo = g.fromJson(response.toString(), LoginInfo.class);
                        UserService.getInstance().setLoginUser(WxNoPasswordLoginActivity.this, mLoginInfo);
                        // Result code 2 is what a caller that started this activity for a result
                        // receives on success.
                        setResult(2);// 登录成功
                        /**
                         * 通知观察者,登录成功
                         */
                        Sessions.getinstance().loginObserve();
                        // Both Sessions calls run after setLoginUser, so the new user is already
                        // stored when observers are notified.
                        Sessions.getinstance().loginSuccess();
                        ToastUtil.showToast("绑定成功");
                        startActivity(MainActivity.actionViewMy(WxNoPasswordLoginActivity.this));
                        finish();
                    } else {
                        ToastUtil.showToast("该账户已绑定");
                    }
                } catch (Exception e) {
                    // A parse failure is logged and the user is told the bind did not complete.
                    e.printStackTrace();
                    ToastUtil.showToast("绑定失败");
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ToastUtil.showToast(rs);
            }
        });
    }

    /**
     * Sends the trimmed phone to the SMS endpoint. Both callbacks post through runOnUiThread so
     * that view updates run on the main thread whatever thread delivers them.
     */
    private void getCode() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", et_phone.getText().toString().trim());
        params.put("type", "bind_wechat");
        params.put("msg_type", "0");
        params.put("api_version", "3.771");
        MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", "GET", params, context, new MallHttpRequest.AsyncListener() {
            @Override
            public void onException(final Object exceptionInfo) {
                runOnUiThread(new Runnable() {//该方法为显示ui的方法
                    @Override
                    public void run() {
                        ToastUtil.showToast(exceptionInfo.toString());
                        // Trimmed text is compared with the error_message_frequently_send_code
                        // resource; a match keeps the countdown going instead of re-enabling the
                        // view, and any other or empty message restores it through failedUI.
                        if (!TextUtils.isEmpty(exceptionInfo.toString()) && getResources().getString(R.string.error_message_frequently_send_code).trim().equals(exceptionInfo.toString().trim())) {
                            countdownTimer.start();
                        } else {
                            failedUI();
                        }

                    }
                });
            }

            @Override
            public void onComplete(final String response) {
                runOnUiThread(new Runnable() {//该方法为显示ui的方法
                    @Override
                    public void run() {
                        // start() is called before errcode is checked; if the body is not valid
                        // JSON the exception is only printed and the view stays disabled until
                        // onFinish.
                        countdownTimer.start();
                        try {
                            JSONObject json = new JSONObject(response);
                            // errcode "0" means sent; any other value shows errmsg, stops the
                            // countdown and restores the view.
                            if ("0".equals(json.getString("errcode"))) {
                                successUI();
                            } else {
                                ToastUtil.showToast(json.optString("errmsg"));
                                countdownTimer.cancel();
                                failedUI();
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
     * Keeps the view disabled and dark while the countdown text goes on updating it.
     */
    private void successUI() {
        ToastUtil.showToast("已发送验证码");
        tv_get_code.setTextColor(Color.parseColor("#ffffff"));
        tv_get_code.setEnabled(false);
        tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);

    }

    /**
     * Re-enables the view and resets its label without touching countdownTimer; onComplete cancels
     * the timer before calling this.
     */
    private void failedUI() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
        tv_get_code.setTextColor(getResources().getColor(R.color.red));
        tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
    }


    /**
     * Runs 60,000 ms with 1,000 ms ticks. onTick shows whole seconds left by integer division, so
     * 59,400 ms shows 59; onFinish re-enables the view with the resend label.
     */
    private CountDownTimer countdownTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setText("发送中" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新发送");
            tv_get_code.setTextColor(Color.parseColor("#489cfa"));
            tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling here keeps pending ticks from updating views after the activity is destroyed.
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Trimmed values are saved; onRestoreInstanceState writes them back after super, so they
        // replace whatever the framework restored into the fields.
        outState.putString("phone", et_phone.getText().toString().trim());
        outState.putString("code", et_code.getText().toString().trim());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        et_phone.setText(savedInstanceState.getString("phone"));
        et_code.setText(savedInstanceState.getString("code"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                onBackPressed();
                break;
            }
            case R.id.tv_get_code:
                // Only the length is checked, so any 11 characters pass. The countdown starts and
                // the view is disabled before the request, so repeated taps are blocked while it
                // is in flight.
                if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11) {
                    countdownTimer.start();
                    tv_get_code.setTextColor(Color.parseColor("#ffffff"));
                    tv_get_code.setEnabled(false);
                    tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
                    getCode();
                } else {
                    ToastUtil.showToast("请输入正确的手机号码");
                }

                break;
            case R.id.login:
                // Repeats the watcher's 11 and 4 length checks, reporting the phone before the
                // code when both are wrong.
                if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11) {
                    if (!TextUtils.isEmpty(et_code.getText().toString()) && et_code.getText().toString().length() == 4) {
                        bind(et_phone.getText().toString(), et_code.getText().toString());
                    } else {
                        ToastUtil.showToast("请输入正确的验证码");
                    }
                } else {
                    ToastUtil.showToast("请输入正确的手机号码");
                }
                break;

            case R.id.tv_switch_login:
                // Closes this screen without binding.
                finish();
                break;
        }
    }


    //手机号、验证码输入框输入字符监听
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields rather than s, so it doesn't matter which field changed; an
            // 11-character phone with a 3-character code leaves the button gray and unclickable.
            if (et_phone.getText().length() == 11 && et_code.getText().length() == 4) {
                login.setClickable(true);
                login.setBackgroundResource(R.drawable.shape_btn_round_red);
            } else {
                login.setClickable(false);
                login.setBackgroundResource(R.drawable.shape_btn_round_gray);
            }
        }


    };
}

/*
 * Runs a quick-login screen: the user types an 11-digit phone number, requests a 4-digit code by
 * SMS (or by voice call), then logs in with phone and code. Tapping the get-code view checks the
 * phone and disables the view, then getCode asks the server to send the code. On success a
 * 60-second countdown runs on that view, the voice-code hint appears, and when the countdown ends
 * the view becomes a resend button again. A successful login stores the user, broadcasts the token
 * and notifies Sessions, then either opens the main screen or first offers a set-password pop
 * window when the server reports that no password is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.MallHttpRequest;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.QuickLoginSetPasswordPopWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.SharedPreferencesUtil;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷登录界面
 *
 */
public class QuickLoginActivity extends BaseActivity {

    public static final String TYPE_NEW_ACCOUNT = "0";

    /**
     * Title bar used as the anchor under which the set-password pop window drops down.
     */
    @ViewInject(R.id.rl_title)
    View archView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_phone)
    TextView et_phone;
    @ViewInject(R.id.et_code)
    TextView et_code;
    @ViewInject(R.id.tv_get_code)
    TextView tv_get_code;
    @ViewInject(R.id.login)
    Button login;
    @ViewInject(R.id.btn_back)
    Button btn_back;
    /**
     * Becomes visible only after an SMS code was sent successfully; tapping it requests the code
     * by voice call instead.
     */
    @ViewInject(R.id.send_code_hint)
    TextView sendCodeHint;
    /**
     * Hidden as soon as a code is requested and shown again when the countdown finishes.
     */
    @ViewInject(R.id.ll_agreement)
    LinearLayout ll_agreement;

    /**
     * Preferences helper created in onCreate, using the application's package name as the store
     * name.
     */
    private SharedPreferencesUtil spu = null;


    private TextViewDialog dialog;
    /** 设置密码提示框 */
    private QuickLoginSetPasswordPopWindow setPasswordPopWindow;


    /**
     * Builds the explicit intent that callers pass to startActivity to open this screen.
     */
    public static Intent actionView(Context context) {
        return new Intent(context, QuickLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the application-wide activity list kept by MyApplication.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_quick_login);
        spu = new SharedPreferencesUtil(this, getApplicationInfo().packageName);
        // Must run after setContentView, because view injection looks the views up in the layout
        // inflated there.
        initUI();
    }

    private void initUI() {
        // Fills every @ViewInject field and binds every @OnClick method; before this call the view
        // fields are null.
        ViewUtils.inject(this);
        tv_title.setText("快捷登录");
        // The same watcher is attached to both fields, so the login button state is recomputed
        // whenever either text changes.
        et_phone.addTextChangedListener(watcher);
        et_code.addTextChangedListener(watcher);
    }

    /**
     * 倒数时间
     */
    private CountDownTimer countdownTimer = new CountDownTimer(60 * 1000, 1000) {

        // Ticks once a second during the 60-second run and shows the whole seconds left, e.g.
        // 45300 ms remaining shows 45; the timer touches views only while ticking, which is after
        // injection.
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setText("发送中" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Returning the view to an enabled resend state is what lets the user ask for a new
            // code after 60 seconds.
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新发送");
            tv_get_code.setTextColor(Color.parseColor("#489cfa"));
            tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_agreement.setVisibility(View.VISIBLE);
        }
    };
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
            // Login becomes clickable only when the phone has exactly 11 characters and the code
            // exactly 4; for example, 11 and 3 leave it gray and unclickable. registerOnClick
            // repeats the same checks before sending anything.
            if (et_phone.getText().length() == 11 && et_code.getText().length() == 4) {
                login.setClickable(true);
                login.setBackgroundResource(R.drawable.shape_btn_round_red);
            } else {
                login.setClickable(false);
                login.setBackgroundResource(R.drawable.shape_btn_round_gray);
            }
        }
    };


    @OnClick(R.id.tv_get_code)
    private void getCodeOnClick(View v) {
        MobclickAgent.onEvent(this, "quick_login_get_verification_code");
        // The phone must be non-empty and exactly 11 characters; the view is disabled before the
        // request so that repeated taps cannot send duplicate requests while the server answers.
        if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11) {
            tv_get_code.setTextColor(Color.parseColor("#ffffff"));
            tv_get_code.setEnabled(false);
            tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
            // getCode returns at once and the result arrives in its callbacks; the agreement row
            // is hidden right away, whatever the outcome.
            getCode();
            ll_agreement.setVisibility(View.GONE);
        } else {
            ToastUtil.showToast("请输入正确的手机号码");
        }
    }

    @OnClick(R.id.login)
    private void registerOnClick(View v) {
        MobclickAgent.onEvent(this, "quick_login_button");
        // Lengths are checked on the untrimmed text, while the trimmed values are the ones sent to
        // quickLogin.
        if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().length() == 11) {
            if (!TextUtils.isEmpty(et_code.getText().toString()) && et_code.getText().toString().length() == 4) {
                quickLogin(et_phone.getText().toString().trim(), et_code.getText().toString().trim());
            } else {
                ToastUtil.showToast("请输入正确的验证码");
                MobclickAgent.onEvent(QuickLoginActivity.this, "quick_login_enter_code_pop");
            }
        } else {
            ToastUtil.showToast("请输入正确的手机号码");
            MobclickAgent.onEvent(QuickLoginActivity.this, "quick_login_enter_telephone_pop");
        }
    }

    /**
     * 返回键
     */
    @OnClick(R.id.btn_back)
    private void backOnClick(View view) {
        // Behaves exactly like the system back action.
        onBackPressed();
    }

    @OnClick(R.id.send_code_hint)
    private void speed(View view) {
        // Starts the voice-call code request; the loading indicator is cleared in that request's
        // callbacks.
        getSpeedCode();
        showLoading();
    }

    /**
     * 快捷登录
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    private void quickLogin(final String phone, final String code) {
        // The loading indicator stays up until onSuccess or onFail hides it.
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("captcha", code);
        // Posts phone and captcha to the quick-login endpoint; a successful response is parsed
        // into LoginInfo before it reaches onSuccess.
        HttpBase.doTaskPost(context, Constants.URL_EVI_CAR_API2_VAUE + "/user/quick_login/", params, LoginInfo.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object object) {
                // Writes an empty string under the third-party preference key before the new login
                // is stored.
                PreferenceUtils.setString(getApplicationContext(),
                        "sp_thirdparyt_", "");
                LoginInfo info = (LoginInfo) object;
                // Saves the logged-in user; savePasswordAndLogin later reads the token through
                // UserService.getToken.
                UserService.getInstance().setLoginUser(QuickLoginActivity.this, info);
                Bundle bundle = new Bundle();
                bundle.putString("token", info.mLoginEntity.token);
                // Sends the new token in a local broadcast on the shopping mall action so
                // receivers in the app can pick it up.
                LocalBroadcastUtil.sendBroadcast("com.bridevio.icar.shoppingmall.action", bundle, context);
                Sessions.getinstance().loginSuccess();
                hideLoading();
                ToastUtil.showToast("登录成功");
                MobclickAgent.onEvent(QuickLoginActivity.this, "quick_login_success");
                // When isUserSetPassword is "0", the activity stays open and the pop window
                // decides what happens next; any other value goes straight to the main screen and
                // closes this one.
                if ("0".equals(info.mLoginEntity.isUserSetPassword.trim())) {
                    showSetPasswordPopWindow(phone, code);
                } else {
                    startActivity(MainActivity.actionViewMy(QuickLoginActivity.this));
                    finish();
                }
            }

            @Override
            public void onFail(String rs) {
                // Shows the server's failure text and hides loading; the entered phone and code
                // are kept so the user can retry.
                MobclickAgent.onEvent(QuickLoginActivity.this, "quick_login_code_error_pop");
                hideLoading();
                ToastUtil.showToast(rs);
            }
        });
    }


    /**
     * Sets only colors and enabled state; the text itself comes from the countdown's onTick.
     */
    private void successUI() {
        ToastUtil.showToast("已发送验证码");
        tv_get_code.setTextColor(Color.parseColor("#ffffff"));
        tv_get_code.setEnabled(false);
        tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
    }


    /**
     * Puts the get-code view back into its initial enabled state so the user can try again without
     * waiting.
     */
    private void failedUI() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
        tv_get_code.setTextColor(getResources().getColor(R.color.red));
        tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * 获取短信验证码
     */
    private void getCode() {
        // Values sent as GET query parameters; type marks the code as being for quick login.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", et_phone.getText().toString().trim());
        params.put("type", "quick_login");
        params.put("api_version", "3.771");
        MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", "GET", params, context, new MallHttpRequest.AsyncListener() {
            @Override
            public void onException(final Object exceptionInfo) {
                // The listener may be called off the UI thread, so all view work is posted to it.
                QuickLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();

                        // When the exception text, trimmed, matches the "sent too frequently"
                        // string resource, the countdown starts anyway so the user must wait; any
                        // other failure shows a generic network error and resets the view.
                        if (!TextUtils.isEmpty(exceptionInfo.toString()) && getResources().getString
                                (R.string.error_message_frequently_send_code).trim()
                                .equals(exceptionInfo.toString().trim())) {
                            ToastUtil.showToast(exceptionInfo.toString());
                            countdownTimer.start();
                        } else {
                            ToastUtil.showToast("网络异常");
                            failedUI();
                        }
                    }
                });


            }

            @Override
            public void onComplete(final String values) {
                QuickLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(values);
                            // errcode "0" means the SMS was sent: the countdown starts and the
                            // voice-code option appears; any other code shows errmsg and resets
                            // the view.
                            if ("0".equals(jsonObject.getString("errcode"))) {
                                successUI();
                                sendCodeHint.setVisibility(View.VISIBLE);
                                countdownTimer.start();
                            } else {
                                ToastUtil.showToast(jsonObject.getString("errmsg"));
                                failedUI();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON or lacks errcode also resets the view
                            // so the user is not stuck on a disabled button.
                            e.printStackTrace();
                            failedUI();
                        }
                    }
                });
            }
        });
    }

    /**
     * Calls the same endpoint as getCode, with msg_type "1" added; on success the toast tells the
     * user a phone call is coming.
     */
    private void getSpeedCode() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phone", et_phone.getText().toString().trim());
        params.put("type", "quick_login");
        params.put("msg_type", "1");
        params.put("api_version", "3.771");
        MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", "GET", params, context, new MallHttpRequest.AsyncListener() {
            @Override
            public void onComplete(final String values) {
                QuickLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(values);
                            if ("0".equals(jsonObject.getString("errcode"))) {
                                ToastUtil.showToast("我们将会给您拨打电话，请注意接听");
                            } else {
                                ToastUtil.showToast(jsonObject.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Unlike onComplete, this callback updates the UI directly without posting to the UI
            // thread.
            @Override
            public void onException(Object exceptionInfo) {
                hideLoading();
                ToastUtil.showToast(exceptionInfo.toString());
            }
        });
    }


    /**
     * 设置密码
     *
     * @param passWord 密码
     */
    private void savePasswordAndLogin(String passWord) {
        // The token comes from the user stored by setLoginUser in quickLogin, so this only works
        // after a successful login.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("password", passWord);
        params.put("token", UserService.getToken(getApplicationContext()));
        // By the time this answers, the activity has normally already started the main screen and
        // finished; the result is reported only by toast.
        HttpBase.doTaskPostToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/user/set_password", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    if ("0".equals(jsonObject.getString("errcode"))) {
                        ToastUtil.showToast("密码设置成功");
                    } else {
                        ToastUtil.showToast(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ToastUtil.showToast(rs);
            }
        });

    }

    private void showSetPasswordPopWindow(String phone, String code) {
        // Created on first use and then reused; the listener is replaced each time it is shown.
        if (setPasswordPopWindow == null) {
            setPasswordPopWindow = new QuickLoginSetPasswordPopWindow(this);
        }
        setPasswordPopWindow.setListener(new QuickLoginSetPasswordPopWindow.OnResultListener() {
            @Override
            public void onImmediateLogin() {
                MobclickAgent.onEvent(QuickLoginActivity.this, "set_password_pop_login");
                startActivity(MainActivity.actionViewMy(QuickLoginActivity.this));
                finish();
            }

            @Override
            public void onSaveAndLogin(String password) {
                MobclickAgent.onEvent(QuickLoginActivity.this, "set_password_pop_confirm_password");
                // Passwords shorter than 6 characters are rejected, e.g. "12345" only shows the
                // length hint and the window stays open.
                if (!isEmpty(password) && password.length() >= 6) {
                    setPasswordPopWindow.dismiss();
                    //本地存储用户登录密码
                    PreferenceUtils.setString(getApplicationContext(), "password", password);
                    savePasswordAndLogin(password);

                    startActivity(MainActivity.actionViewMy(QuickLoginActivity.this));
                    finish();
                } else {
                    ShowToast("密码最小长度为6");
                }
            }
        });

        int position[] = new int[2];
        archView.getLocationOnScreen(position);
        // Drops the window directly below the title bar with no offset.
        setPasswordPopWindow.showAsDropDown(archView, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views of the destroyed
        // activity.
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (setPasswordPopWindow != null) {
            setPasswordPopWindow.onSaveInstanceState(outState);
        }
        // Trimmed phone and code are saved so the entered text survives recreation of the
        // activity.
        outState.putString("phone", et_phone.getText().toString().trim());
        outState.putString("code", et_code.getText().toString().trim());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (setPasswordPopWindow != null) {
            // Runs only when the pop window object already exists in this activity instance.
            setPasswordPopWindow.onRestoreInstanceState(savedInstanceState);
        }
        // Setting the texts fires the watcher, so the login button state is recomputed from the
        // restored values.
        et_code.setText(savedInstanceState.getString("code"));
        et_phone.setText(savedInstanceState.getString("phone"));
    }
}

/*
 * Runs the phone-verification block embedded in the payment page: it shows the phone and code
 * inputs, asks the server for an SMS or voice code, and links to the full login screen. Requesting
 * an SMS code disables the button and hides the agreement row; a 60-second CountDownTimer then
 * shows the remaining seconds and restores both when it finishes, while failedUI re-enables the
 * button early on error. quickLogin posts phone and code, stores the returned login, broadcasts
 * the new token and notifies Sessions, then may set a listener on the set-password popup, whose
 * save action posts the new password with that token.
 */
package com.bridevio.icar.business.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.QuickLoginSetPasswordPopWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面登录
 */
public class PayLoginHelper implements View.OnClickListener{

    /**
     * Activity whose layout holds every view bound below and which handles navigation.
     */
    private BaseActivity mActivity;

    public PayLoginHelper(BaseActivity activity) {
        mActivity = activity;
        initView();
    }

    // PART 1.组件变量定义

    private EditText et_phone;
    private EditText et_code;
    private TextView tv_get_code, tv_agreement;
    private LinearLayout ll_agreement, ll_phone, ll_login;
    private TextView tv_login;
    /**
     * Created on first use and then reused.
     */
    private QuickLoginSetPasswordPopWindow setPasswordPopWindow;


    private void initView() {
        et_phone = (EditText) mActivity.findViewById(R.id.et_phone);
        et_code = (EditText) mActivity.findViewById(R.id.et_code);
        tv_get_code = (TextView) mActivity.findViewById(R.id.tv_get_code);
        tv_agreement = (TextView) mActivity.findViewById(R.id.tv_agreement);
        ll_agreement = (LinearLayout) mActivity.findViewById(R.id.ll_agreement);
        ll_phone = (LinearLayout) mActivity.findViewById(R.id.ll_phone);
        ll_login = (LinearLayout) mActivity.findViewById(R.id.ll_login);
        tv_login = (TextView) mActivity.findViewById(R.id.tv_login);

        tv_agreement.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);


        // These rows are forced visible whatever the layout's default.
        ll_phone.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.VISIBLE);
        et_code.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The agreement text acts as the trigger for a voice code.
            case R.id.tv_agreement:
                //获取语音验证码
                getSpeedCode();
                break;
            case R.id.tv_get_code:
                // Exactly 11 characters are required, counted before trimming, while getCode sends
                // the trimmed value.
                if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }
                // The button is disabled before the request so repeated taps cannot send more
                // requests while one is pending.
                tv_get_code.setTextColor(Color.parseColor("#ffffff"));
                tv_get_code.setEnabled(false);
                tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
                getCode();
                ll_agreement.setVisibility(View.GONE);
                break;
            case R.id.tv_login:
                //跳转登录界面
                mActivity.gotoActivity(mActivity, LoginActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * One shared timer: 60 s total, ticking each second; the label shows whole seconds left, e.g.
     * 59500 ms becomes 59.
     */
    private CountDownTimer countdownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
            tv_get_code.setText("发送中" + l / 1000);
        }

        @Override
        public void onFinish() {
            // Restores the send button and the agreement row hidden when the code was requested.
            tv_get_code.setEnabled(true);
            tv_get_code.setText("重新发送");
            tv_get_code.setTextColor(Color.parseColor("#489cfa"));
            tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_agreement.setVisibility(View.VISIBLE);
        }
    };

    private void successUI() {
        ToastUtil.showToast("已发送验证码");
        tv_get_code.setTextColor(Color.parseColor("#ffffff"));
        tv_get_code.setEnabled(false);
        tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
    }

    /**
     * Resets the button immediately, without waiting for the countdown.
     */
    private void failedUI() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("获取验证码");
        tv_get_code.setTextColor(mActivity.getResources().getColor(R.color.red));
        tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", et_phone.getText().toString().trim());
        params.put("type", "quick_login");
        params.put("msg_type","0");
        // Differs from the voice request only in msg_type "0" and this api_version field.
        params.put("api_version", "3.771");
        HttpBase.doTaskGetToString(mActivity, Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object object) {
                // The countdown starts for any successful response, before errcode is read; a
                // non-zero errcode cancels it and resets the button, and a parse failure leaves it
                // running.
                countdownTimer.start();
                try {
                    JSONObject json = new JSONObject((String) object);
                    if ("0".equals(json.getString("errcode"))) {
                        successUI();
                    } else {
                        ToastUtil.showToast(json.getString("errmsg"));
                        countdownTimer.cancel();
                        failedUI();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
                // When the server says codes are sent too frequently, the countdown runs as if
                // sent; any other failure resets the button.
                if (!TextUtils.isEmpty(rs) && mActivity.getResources().getString(R.string.error_message_frequently_send_code).trim().equals(rs.trim())) {
                    countdownTimer.start();
                } else {
                    failedUI();
                }
            }
        });
    }

    /**
     * 获取语音验证码
     */
    private void getSpeedCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", et_phone.getText().toString().trim());
        params.put("type", "quick_login");
        // msg_type "1" asks the same endpoint for a voice call instead of an SMS; no countdown or
        // button change happens here.
        params.put("msg_type","1");
        HttpBase.doTaskGetToString(mActivity, Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject((String) object);
                    if ("0".equals(json.getString("errcode"))) {
                        ToastUtil.showToast("我们将会给您拨打电话，请注意接听");

                    } else {
                        ToastUtil.showToast(json.getString("errmsg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
            }
        });
    }

    /**
     * 快捷登录
     * @param phone
     * @param code
     */
    private void quickLogin(final String phone, final String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("captcha", code);
        HttpBase.doTaskPost(mActivity, Constants.URL_EVI_CAR_API2_VAUE + "/user/quick_login/", params, LoginInfo.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object object) {
                // Clears the stored third-party login value before the new login is saved.
                PreferenceUtils.setString(mActivity, "sp_thirdparyt_", "");
                UserService.getInstance().setLoginUser(mActivity, (LoginInfo) object);
                LoginInfo loginEntity = (LoginInfo) object;
                // 广播新的 token
                Bundle mBundle = new Bundle();
                mBundle.putString("token", loginEntity.mLoginEntity.token);
                // Other components get the new token through a local broadcast.
                LocalBroadcastUtil.sendBroadcast("com.bridevio.icar.shoppingmall.action", mBundle, mActivity);
                // Observers of Sessions are told that login succeeded.
                Sessions.getinstance().loginSuccess();

                ToastUtil.showToast( "登录成功");
                // isUserSetPassword "0" means the account has no password yet, so the set-password
                // flow follows.
                if ("0".equals(loginEntity.mLoginEntity.isUserSetPassword.trim())) {
                    showSetPasswordPopWindow(phone, code);
                }
            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
            }
        });

    }

    /**
     * 登录成功之后设置密码
     *
     * @param passWord 登录密码
     */
    private void savePasswordAndLogin(String passWord) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("password", passWord);
        // Uses the token stored by quickLogin, so it must run after a successful login.
        params.put("token", UserService.getToken(mActivity));
        HttpBase.doTaskPostToString(mActivity, Constants.URL_EVI_CAR_API2_VAUE + "/user/set_password", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject json = new JSONObject((String) object);
                    // errcode "0" is success; otherwise the server's errmsg is shown.
                    if ("0".equals(json.getString("errcode"))) {
                        ToastUtil.showToast( "密码设置成功");
                    } else {
                        ToastUtil.showToast( json.getString("errmsg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
            }
        });
    }

    /**
     * 登录成功之后设置密码弹窗的监听
     * @param phone
     * @param code
     */
    private void showSetPasswordPopWindow(final String phone,final String code){
        if (setPasswordPopWindow == null) {
            setPasswordPopWindow = new QuickLoginSetPasswordPopWindow(mActivity);
        }
        // The listener is replaced on every call, capturing this login's phone and code.
        setPasswordPopWindow.setListener(new QuickLoginSetPasswordPopWindow.OnResultListener() {
            @Override
            public void onSaveAndLogin(String password) {
                // Passwords need at least 6 characters; e.g. "12345" is rejected and the popup
                // stays open.
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastUtil.showToast("密码最小长度为6");
                    return;
                }
                setPasswordPopWindow.dismiss();
                // The password is stored locally before the server confirms it.
                PreferenceUtils.setString(mActivity, "password", password);
                savePasswordAndLogin(password);
            }

            // Skipping password setup runs nothing here.
            @Override
            public void onImmediateLogin() {
            }
        });
    }
}

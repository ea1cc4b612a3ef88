/*
 * Verifies a phone number with an SMS or voice captcha before a password is set, in one of two
 * modes picked by the intent's "flag" extra: 100 for changing a signed-in user's password, any
 * other value for recovering a forgotten one. Tapping the get-code view sends the SMS request. A
 * successful reply starts a Runnable that reposts itself every second and drives a 60-step
 * countdown through the shared Handler, and the counter k blocks new requests until it resets. The
 * next button checks the typed captcha with the server and on success opens the password screen
 * for the mode, passing phone and code, then finishes.
 */
package com.bridevio.icar.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.MallHttpRequest;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码-1
 */
public class ForgetPassWord1Activity extends BaseActivity implements View.OnClickListener {

    Button btn_back;
    /**
     * Intent "flag" value that selects update-password mode; every other value, including the
     * default 0 when the extra is absent, means forgot-password mode.
     */
    private static final int FLAG_TO_UPDATE_PASS = 100;
    TextView tv_title;
    /**
     * Bound by ViewUtils.inject in onCreate, so it is null before that; it also serves as the
     * countdown label.
     */
    @ViewInject(R.id.tv_get_code)
    TextView tv_get_code;
    @ViewInject(R.id.et_phone)
    TextView et_phone;
    @ViewInject(R.id.et_code)
    TextView et_code;//验证码
    @ViewInject(R.id.layout_edit_code)
    LinearLayout layout_edit_code;
    int type;
    /**
     * Row holding the voice-code link; it is hidden once an SMS request starts and shown again
     * when the countdown ends.
     */
    private LinearLayout lla_agreement;
    private TextView tv_agreement;
    /**
     * Countdown step: 0 when idle and 1 to 60 while counting; any nonzero value makes a get-code
     * tap do nothing.
     */
    int k = 0;
    /**
     * Set before the SMS request and cleared in either callback, so repeated taps while the
     * request is in flight send nothing.
     */
    boolean codeRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // Each mode has its own layout, and both must contain the ids that initUI looks up,
        // because it calls methods on them without null checks.
        if (getIntent().getIntExtra("flag", 0) == FLAG_TO_UPDATE_PASS) {
            setContentView(R.layout.activity_updatepass_1);
        } else {
            setContentView(R.layout.activity_forgetpass1);
        }
        // Binds the @ViewInject fields and the @OnClick methods; the plain fields are looked up
        // separately in initUI.
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("验证手机号码");

        lla_agreement = (LinearLayout) findViewById(R.id.lla_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);
    }

    @OnClick(R.id.tv_get_code)
    private void tv_get_code(View v) {
        // The analytics event is recorded only in forgot-password mode, but the invalid-phone
        // event below fires in both modes.
        if (getIntent().getIntExtra("flag", 0) != FLAG_TO_UPDATE_PASS) {
            MobclickAgent.onEvent(this, "forget_password_get_verification_code");
        }
        // Only the length is checked and it must be exactly 11 characters; for example, a
        // 10-character entry shows the toast and sends nothing.
        if (et_phone.getText().toString().equals("") || et_phone.getText().toString().length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            MobclickAgent.onEvent(this, "forget_password_pop");
            return;
        }
        // Both guards must be clear: k is nonzero during the countdown and codeRequesting is true
        // during the request, so a tap in either window is ignored.
        if (k == 0 && !codeRequesting) {
            codeRequesting = true;
            getCode();//发送验证码请求
            // Hides the voice-code option while the SMS code is pending; the end of the countdown
            // shows it again.
            lla_agreement.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_next)
    private void btn_reg(View v) {
        // Uses the same 11-character phone rule as the get-code tap, then requires a captcha of
        // exactly 4 characters before the server check runs.
        if (et_phone.getText().toString().equals("") || et_phone.getText().toString().length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            MobclickAgent.onEvent(this, "forget_password_pop");
        } else if (et_code.getText().toString().equals("") || et_code.getText().toString().length() != 4) {
            ToastUtil.showToast("请输入正确的验证码");
            MobclickAgent.onEvent(this, "forget_password_pop");
        } else {
            next();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The voice-code link checks only the phone length and does not read k or
            // codeRequesting; it can be tapped only while its row is visible.
            case R.id.tv_agreement:
                if (et_phone.getText().toString().equals("") || et_phone.getText().toString().length() != 11) {
                    ToastUtil.showToast("请输入正确的手机号码");
                } else {
                    getSpeedCode();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //校验验证码
    private void next() {
        // Update mode sends the stored token, which identifies the signed-in user, and success
        // leads to UpdatePassWordActivity.
        if (getIntent().getIntExtra("flag", 0) == FLAG_TO_UPDATE_PASS) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", et_phone.getText().toString());
            params.put("captcha", et_code.getText().toString().trim());
            if (getIntent().getIntExtra("flag", 0) == FLAG_TO_UPDATE_PASS) {
                params.put("type", "set_pass");
                params.put("token", UserService.getToken(getApplicationContext()));
            } else {
                params.put("type", "set_pass");
            }

            // The captcha is sent trimmed, but the bundle built on success carries the untrimmed
            // text.
            HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/index/check_sms_captcha/", params, new HttpBase.OnResult() {
                @Override
                public void onSuccess(Object o) {
                    hideLoading();
                    Bundle bd = new Bundle();
                    bd.putString("phone", et_phone.getText().toString());
                    bd.putString("code", et_code.getText().toString());
                    gotoActivityWithData(ForgetPassWord1Activity.this, UpdatePassWordActivity.class, bd, false);
                    // Finishing here removes this screen, so going back from the next screen skips
                    // verification.
                    finish();
                }

                @Override
                public void onFail(String rs) {
                    hideLoading();
                    ToastUtil.showToast(rs);
                }
            });
        } else {
            // On this branch the flag is not 100, so type is always find_pass and success opens
            // ForgetPassWord2Activity.
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", et_phone.getText().toString());
            params.put("captcha", et_code.getText().toString().trim());
            if (getIntent().getIntExtra("flag", 0) == FLAG_TO_UPDATE_PASS) {
                params.put("type", "set_pass");
            } else {
                params.put("type", "find_pass");
            }

            HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/index/check_sms_captcha", params, new HttpBase.OnResult() {
                @Override
                public void onSuccess(Object o) {
                    hideLoading();
                    Bundle bd = new Bundle();
                    bd.putString("phone", et_phone.getText().toString());
                    bd.putString("code", et_code.getText().toString());
                    if (getIntent().getIntExtra("flag", 0) == FLAG_TO_UPDATE_PASS) {
                        gotoActivityWithData(ForgetPassWord1Activity.this, UpdatePassWordActivity.class, bd, false);
                    } else {
                        gotoActivityWithData(ForgetPassWord1Activity.this, ForgetPassWord2Activity.class, bd, false);
                    }
                    finish();
                }

                @Override
                public void onFail(String rs) {
                    hideLoading();
                    ToastUtil.showToast(rs);
                }
            });
        }
    }

    //获取短信验证码
    private void getCode() {
        // Both branches send the same GET request and treat replies the same way, differing only
        // in type and log level; the token is added only when a non-empty one is stored.
        if (getIntent().getIntExtra("flag", 0) == FLAG_TO_UPDATE_PASS) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", et_phone.getText().toString().trim());
            params.put("type", "set_pass");
            params.put("api_version", "3.771");
            if (!UserService.getToken(getApplicationContext()).equals(""))
                params.put("token", UserService.getToken(getApplicationContext()));
            MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", "GET", params, context, new MallHttpRequest.AsyncListener() {
                @Override
                public void onException(Object exceptionInfo) {
                    L.i(exceptionInfo);
                    // Clearing the flag allows a retry, and k is still 0 because the countdown
                    // never started.
                    codeRequesting = false;
                    Message message = new Message();
                    message.what = 10;
                    handler.sendMessage(message);
                }

                @Override
                public void onComplete(String values) {
                    codeRequesting = false;
                    try {
                        JSONObject json = new JSONObject(values);
                        // errcode "0" starts the countdown at once by posting timerTask with no
                        // delay, and message 9 restyles the button; "108" and any other code leave
                        // k at 0, so the user can tap again.
                        if ("0".equals(json.getString("errcode"))) {//发送成功
                            handler.postDelayed(timerTask, 0);
                            Message message = new Message();
                            message.what = 9;
                            handler.sendMessage(message);
                        } else if ("108".equals(json.getString("errcode"))) {//没注册
                            Message message = new Message();
                            message.what = 11;
                            // For "108", message 11 carries fixed text, while other codes carry
                            // the server's errmsg.
                            message.obj = "没有手机号码";
                            handler.sendMessage(message);
                        } else {//发送失败
                            Message message = new Message();
                            message.what = 11;
                            message.obj = json.getString("errmsg");
                            handler.sendMessage(message);
                        }
                        System.out.println("--------" + values);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } else {
            // Forgot-password branch; it mirrors the update branch with type find_pass.
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", et_phone.getText().toString().trim());
            params.put("type", "find_pass");
            params.put("api_version", "3.771");
            if (!UserService.getToken(getApplicationContext()).equals(""))
                params.put("token", UserService.getToken(getApplicationContext()));
            MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", "GET", params, context, new MallHttpRequest.AsyncListener() {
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
                    codeRequesting = false;
                    L.d(values);
                    try {
                        JSONObject json = new JSONObject(values);
                        if ("0".equals(json.getString("errcode"))) {//发送成功
                            handler.postDelayed(timerTask, 0);
                            Message message = new Message();
                            message.what = 9;
                            handler.sendMessage(message);
                        } else if ("108".equals(json.getString("errcode"))) {//没注册
                            Message message = new Message();
                            message.what = 11;
                            message.obj = "没有手机号码";
                            handler.sendMessage(message);
                        } else {//发送失败
                            Message message = new Message();
                            message.what = 11;
                            message.obj = json.getString("errmsg");
                            handler.sendMessage(message);
                        }
                        System.out.println("--------" + values);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }

    //获取语音验证码
    private void getSpeedCode() {
        // Every path of the reply sends one of messages 10, 11, 12 or 13, and each of those
        // Handler cases calls hideLoading.
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", et_phone.getText().toString().trim());
        if (getIntent().getIntExtra("flag", 0) == FLAG_TO_UPDATE_PASS) {
            params.put("type", "set_pass");
        } else {
            params.put("type", "find_pass");
        }
        params.put("api_version", "3.771");
        params.put("msg_type", "1");// 1表示语音验证码
        MallHttpRequest.getInstance().request(Constants.URL_EVI_CAR_API2_VAUE + "/index/send_sms_captcha/", "GET", params, context, new MallHttpRequest.AsyncListener() {
            @Override
            public void onException(Object exceptionInfo) {
                Message message = new Message();
                message.what = 10;
                handler.sendMessage(message);
            }

            @Override
            public void onComplete(String values) {
                try {
                    JSONObject json = new JSONObject(values);
                    if ("0".equals(json.getString("errcode"))) {//发送成功
                        Message message = new Message();
                        message.what = 12;
                        handler.sendMessage(message);
                    } else if ("108".equals(json.getString("errcode"))) {//没注册
                        // Unlike the SMS path, 108 maps to message 13, which has its own
                        // not-registered text.
                        handler.sendEmptyMessage(13);
                    } else {//发送失败
                        Message message = new Message();
                        message.what = 11;
                        message.obj = json.getString("errmsg");
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // Unlike getCode, a reply that fails to parse is reported as a network error
                    // through message 10.
                    e.printStackTrace();
                    handler.sendEmptyMessage(10);
                }
            }
        });
    }

    /**
     * Used only as a Runnable posted to the Handler, never scheduled on a Timer; each run reposts
     * itself one second later and then sends tick message 1, so ticks continue until
     * removeCallbacks or onDestroy stops them.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Reposting first means a copy is already pending when the final tick runs, and
            // onDestroyTimer2 then removes it.
            handler.postDelayed(timerTask, 1000);
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };


    //计算时间
    Handler handler = new Handler() {
        // Created with no Looper argument while the activity is being built, so it handles
        // messages on the main thread; the network callbacks change views only by sending messages
        // here.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The tick with k=0 shows 60 and sets k to 1, and the tick with k=59 shows 1;
                    // the next tick, with k=60, resets. The label therefore counts from 60 down to
                    // 1 and resets one second later.
                    if (k < 60) {
                        tv_get_code.setText("发送中(" + (60 - k) + ")");
                        tv_get_code.setText("发送中(" + (60 - k) + ")");
                        k++;
                        super.handleMessage(msg);
                    } else {
                        k = 0;
                        tv_get_code.setText("重新发送");
                        tv_get_code.setTextColor(Color.parseColor("#489cfa"));
                        tv_get_code.setBackgroundColor(Color.parseColor("#ffffff"));
                        // Removes the pending Runnable and zeroes k, which enables the get-code
                        // tap again.
                        onDestroyTimer2();
                        lla_agreement.setVisibility(View.VISIBLE);
                    }
                    break;
                // SMS sent: the button turns white on dark; the countdown ticks were already
                // scheduled before this message.
                case 9:
                    hideLoading();
                    ToastUtil.showToast("已发送验证码");
                    tv_get_code.setTextColor(Color.parseColor("#ffffff"));
                    tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
                    break;
                case 10:
                    hideLoading();
                    ToastUtil.showToast("网络异常");
                    break;
                // msg.obj holds the text to show, either the fixed no-number text or the server's
                // errmsg.
                case 11:
                    hideLoading();
                    ToastUtil.showToast((String) msg.obj);
                    tv_get_code.setTextColor(Color.parseColor("#ffffff"));
                    tv_get_code.setBackgroundResource(R.drawable.shape_btn_dark);
                    break;
                case 12://语音发送成功
                    hideLoading();
                    ToastUtil.showToast("我们将会给您拨打电话，请注意接听");
                    break;
                case 13:
                    hideLoading();
                    ToastUtil.showToast("该手机号码尚未注册");
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // The null token removes every pending tick and message, so the self-reposting Runnable
        // stops and no view is touched after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called when the countdown reaches its end; besides stopping the ticks it also calls the
     * activity's onDetachedFromWindow.
     */
    protected void onDestroyTimer2() {
        handler.removeCallbacks(timerTask);
        k = 0;// 这个类似于将一个变量恢复正常位置
        super.onDetachedFromWindow();
    }
}

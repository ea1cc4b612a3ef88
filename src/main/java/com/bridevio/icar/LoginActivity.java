/*
 * Handles password login by chaining requests, each starting only from the success callback of the
 * one before. It checks that both fields are filled, posts the credentials, stores the returned
 * login record and broadcasts its token, then fetches the profile, keeps the saved token and
 * upload_auth in it, and finally reports the device ID to the update endpoint before closing. The
 * loading dialog shown at the start is hidden in the login error handler, on parse failures and at
 * the end of the chain. The activity also observes the Sessions singleton, so a WeChat login
 * reported there closes it.
 */
package com.bridevio.icar;

import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.mine.ForgetPassWord1Activity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.SharedPreferencesUtil;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.KeyBoardScrollview;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Observer {

    @ViewInject(R.id.no_password_login)
    ImageView noPasswordLogin;

    @ViewInject(R.id.et_username)
    EditText et_username;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.tv_forget)
    TextView tv_forget;
    @ViewInject(R.id.btn_login)
    Button btn_login;
    /**
     * Unlike the annotated fields above, these views are looked up by findViewById in initUI, so
     * they stay null until onCreate has run it.
     */
    Button btn_back;
    TextView tv_title;
    TextView tv_reg;
    TextView tv_wx;
    /**
     * Created and registered in initUI, then used by the tv_wx click to send the WeChat
     * authorization request.
     */
    private IWXAPI api;
    KeyBoardScrollview sv_page;
    // 软键盘是否打开
    private boolean mIsKeyboardOpened;
    // 记录菜单打开的高度
    private int mMenuOpenedHeight;
    /**
     * Built in onCreate; onRestart reads its "registered" entry to decide whether to close.
     */
    private SharedPreferencesUtil spu = null;

    /**
     * Posting to a Handler defers the scroll until the current message finishes, so sizes changed
     * by the resize that triggered it can be read. It is called from the resize callback, which
     * runs on the UI thread.
     */
    public void scrollToBottom(final ScrollView scroll, final View inner) {

        Handler mHandler = new Handler();

        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                // Scrolls to the content bottom minus one username-field height. For example,
                // content 1200, viewport 800 and field 100 give 300; content 850 gives -50, which
                // is clamped to 0.
                int offset = inner.getMeasuredHeight() - scroll.getHeight() - et_username.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.smoothScrollTo(0, offset);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_older_login);
        // Must follow setContentView so the @ViewInject fields and @OnClick handlers bind; initUI
        // then relies on et_username and et_password being set.
        ViewUtils.inject(this);
        spu = new SharedPreferencesUtil(this, this.getApplicationInfo().packageName);

        initUI();
    }

    @Override
    protected void onDestroy() {
        // Balances the addObserver in initUI so the singleton stops holding this destroyed
        // activity.
        Sessions.getinstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When the "registered" entry equals "registered", it is cleared so this fires only once,
        // and the login screen closes.
        if (spu.getString("registered").equals("registered")) {
            spu.setString("registered", "");
            finish();
        }
    }

    private void initUI() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        tv_reg.setOnClickListener(this);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_wx.setOnClickListener(this);
        tv_title.setText("登录");
        et_username.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_password.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Prefills the user name saved by the last successful login in the login callback.
        et_username.setText(PreferenceUtils.getString(getApplicationContext(), "user_name", ""));

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        sv_page = (KeyBoardScrollview) findViewById(R.id.sv_page);
        sv_page.setOnResizeRelativeListener(new KeyBoardScrollview.OnResizeRelativeListener() {
            @Override
            public void OnResizeRelative(int w, int h, int oldw, int oldh) {
                mIsKeyboardOpened = false;
                Log.e("菜单高度", "h = " + h + ",oldh = " + oldh);
                /**
                 * 几种特殊情况： 开始：h == oldh > 0 全屏菜单：h == oldh == 0 ;
                 * 初始化：h < oldh ,oldh = 0; 关闭菜单：h > oldh， oldh > 0；
                 * 打开菜单：h < oldh ,oldh > 0
                 */
                if (h < oldh && oldh > 0 && mMenuOpenedHeight == 0) {
                    mMenuOpenedHeight = h;
                }

                if (h < oldh) {
                    // 软键盘打开
                    mIsKeyboardOpened = true;
                } else if (h <= mMenuOpenedHeight && mMenuOpenedHeight != 0) {
                    mIsKeyboardOpened = true;
                }
                Log.e("是否打开", "软键盘  = " + mIsKeyboardOpened);
                // Both branches make the same call, so every resize scrolls the page whatever the
                // flag says.
                if (mIsKeyboardOpened) {
                    scrollToBottom(sv_page, sv_page.getChildAt(0));
                } else {
                    scrollToBottom(sv_page, sv_page.getChildAt(0));
                }

            }
        });

        // Registered here and removed in onDestroy; update reacts only to the WeChatLogin action.
        Sessions.getinstance().addObserver(this);
    }


    @OnClick(R.id.no_password_login)
    private void noPasswordLoginClick(View view) {
        MobclickAgent.onEvent(this, "login_quick_login");
        startActivity(QuickLoginActivity.actionView(this));
    }

    @OnClick(R.id.btn_login)
    private void btn_login(View v) {
        MobclickAgent.onEvent(this,"login_button");
        if (checkInput()) {
            login();
        }
    }

    /**
     * Checks the user name first, so at most one toast shows. It returns true only when both
     * fields are non-empty; TextUtils.isEmpty tests length only, so spaces pass.
     */
    private boolean checkInput() {
        boolean b = false;
        if (TextUtils.isEmpty(et_username.getText())) {
            MobclickAgent.onEvent(this, "login_enter_user_name_pop");
            ToastUtil.showToast("请输入用户名!");
        } else if (TextUtils.isEmpty(et_password.getText())) {
            MobclickAgent.onEvent(this, "login_enter_password_pop");
            ToastUtil.showToast("请输入密码!");
        } else {
            b = true;
        }
        return b;
    }

    @OnClick(R.id.tv_forget)
    private void tv_forget(View v) {
        MobclickAgent.onEvent(this,"login_forget_password");
        gotoActivity(LoginActivity.this, ForgetPassWord1Activity.class, false);
    }

    private void login() {
        // 显示数据加载框
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("user_name", et_username.getText().toString());
        mHashMap.put("password", et_password.getText().toString());
        // The request goes to the "/user/login/" path and is sent as POST; success continues the
        // chain in onComplete.
        HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/user/login/", mHashMap, new AsyncListener() {
            @Override
            public void onException(Object exceptionInfo) {
                MobclickAgent.onEvent(LoginActivity.this, "login_password_error_pop");
                hideLoading();
            }

            @Override
            public void onComplete(String values) {
                // Credentials are saved before the response is parsed, so they stay stored even
                // when parsing then fails. The "sp_thirdparyt_" key is emptied.
                PreferenceUtils.setString(getApplicationContext(), "user_name", et_username.getText().toString());
                PreferenceUtils.setString(getApplicationContext(), "password", et_password.getText().toString());
                PreferenceUtils.setString(getApplicationContext(), "sp_thirdparyt_", "");

                try {
                    // Any exception here, such as a missing mLoginEntity, hides the loading dialog
                    // and returns before getUserInfo runs.
                    LoginInfo mLoginInfo = new Gson().fromJson(values, LoginInfo.class);
                    UserService.getInstance().setLoginUser(LoginActivity.this,mLoginInfo);
                    Bundle bundle = new Bundle();
                    bundle.putString("token",mLoginInfo.mLoginEntity.token);
                    Log.d("login","发送的token");
                    // The token travels in the bundle under the key "token".
                    LocalBroadcastUtil.sendBroadcast("com.bridevio.icar.shoppingmall.action", bundle, context);

                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    return;
                }

                // Runs only after setLoginUser, because getUserInfo reads the token from the
                // stored login record.
                getUserInfo();
                MobclickAgent.onEvent(LoginActivity.this, "login_success");
            }
        }, "POST",false);
    }
    /**
     * 获取个人信息
     */
    private void getUserInfo()
    {
        // The map is built as an anonymous HashMap subclass; the token comes from the record
        // stored by login.
        HashMap<String, String> mHashMap = new HashMap<String, String>() {{
            put("api_version", "3.771");
            put("token", UserService.getToken(getApplicationContext()));
        }};
        HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/user/info", mHashMap, new AsyncListener() {

            @Override
            public void onException(Object exceptionInfo) {
            }

            @Override
            public void onComplete(String values) {
                try {
                    LoginInfo mLoginInfo = new Gson().fromJson(values, LoginInfo.class);
                    // The profile response replaces the whole stored record, so the token and
                    // upload_auth of the previous record are copied in first to keep them.
                    mLoginInfo.mLoginEntity.token = UserService.getToken(getApplicationContext());
                    mLoginInfo.mLoginEntity.upload_auth = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.upload_auth;
                    UserService.getInstance().setLoginUser(getApplicationContext(), mLoginInfo);
                    // Starts the device report, then notifies Sessions observers of the login and
                    // shows the success toast.
                    getCocaVersion();
                    Sessions.getinstance().loginSuccess();
                    ToastUtil.showToast("登录成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }

            }
        }, "GET", false);
    }
    /**
     * Sends the device ID from TelephonyManager with the token and fixed platform and version
     * values. It is the last step of the chain; this is where the activity closes after a
     * successful login.
     */
    private void getCocaVersion() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        String tmDevice = tm.getDeviceId();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // The token is read from the PreferenceUtils "token" key, not through UserService as in
        // getUserInfo.
        mHashMap.put("token", PreferenceUtils.getString(getApplicationContext(), "token"));
        // 蜂车
        mHashMap.put("push_platform", "fengche");
        mHashMap.put("registration_id", tmDevice);
        Log.d("tag", "推送ID:" + tmDevice);
        mHashMap.put("os_type", "android");
        mHashMap.put("api_version", "3.771");
        mHashMap.put("app_version", "3.771");
        // Both outcomes hide the loading dialog and finish, so the activity closes whether or not
        // the report succeeded.
        HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API_VAUE + "/user/check_update/", mHashMap, new HttpBase.OnResult() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_reg:
                MobclickAgent.onEvent(LoginActivity.this,"login_register");
                gotoActivity(LoginActivity.this, RegActivity.class, false);
                break;
            case R.id.tv_wx:
                MobclickAgent.onEvent(LoginActivity.this,"login_wechat");
                // Stops with a toast when MyApplication reports that WeChat is unavailable; no
                // request is sent then.
                if(!MyApplication.getInstance().isSurportWxPay()){
                    ToastUtil.showToast(context,"您的手机未安装微信或微信版本过低");
                    break;
                }
                Constants.WEIXINTYPE = "0";
                SendAuth.Req req = new SendAuth.Req();
                // The "snsapi_userinfo" scope asks WeChat for access to the user's profile
                // information.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            default:
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Casts the notification data to SessionInfo; only the WeChatLogin action closes the
        // screen, and every other action is ignored.
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.WeChatLogin) {
            finish();
        }
    }
}

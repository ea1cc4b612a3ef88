/*
 * Exercises LoginActivity and the screens it leads to against a scripted backend: password login
 * and reset, SMS quick login, registration, WeChat login and binding, phone change and log out.
 * Each flow queues ok() replies per API path, types into fields, clicks, and waits for the screen
 * to finish. It then checks the sent parameters, the token UserService holds, and the session
 * actions. In @Before, every test registers an observer on the Sessions singleton, so actions
 * collects the action of each SessionInfo published during that test.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.activity.mine.ForgetPassWord1Activity;
import com.bridevio.icar.activity.mine.ForgetPassWord2Activity;
import com.bridevio.icar.activity.mine.PhoneBindActivity;
import com.bridevio.icar.activity.mine.SettingActivity;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


/** Job 2: the older version's accounts: password, SMS and WeChat login, register, passwords, phone, log out. */
public class LoginActivityTest extends OlderVersionTestBase {

    /**
     * Application used for every token and preference lookup in the assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the session observer, in publishing order.
     */
    private final List<Integer> actions = new ArrayList<>();

    @Before
    public void phoneAndSessions() {
        // Granted before any screen is built, so the screens run with READ_PHONE_STATE available.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The observer casts each payload to SessionInfo, so a notification with any other payload
        // would throw.
        Sessions.getinstance().addObserver((o, data) -> actions.add(((SessionInfo) data).getAction()));
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotTheAddress() throws Exception {
        backend.answer("api2/user/login/", ok("{\"token\":\"t-2\",\"user_name\":\"13800000000\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "13800000000");
        type(login, R.id.et_password, "secret");
        login.findViewById(R.id.btn_login).performClick();
        until(() -> backend.last("api2/user/login/") != null);
        // The password must be absent from the query string (queryParameter gives null) and
        // present in the posted form.
        assertEquals(null, backend.last("api2/user/login/").getRequestUrl().queryParameter("password"));
        assertEquals("secret", form(backend.last("api2/user/login/")).get("password"));
    }

    @Test
    public void passwordLoginThenForgottenPasswordIsReset() throws Exception {
        backend.answer("api2/user/login/", ok("{\"token\":\"t-2\",\"user_name\":\"13800000000\"}"))
                .answer("api2/user/info", ok("{\"user_name\":\"老王\",\"phone_mob\":\"13800000000\"}"))
                .answer("api/user/check_update/", ok("{}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty username, the click only shows a toast, which toastOf captures at once.
        assertEquals("请输入用户名!", toastOf(() -> login.findViewById(R.id.btn_login).performClick()));
        type(login, R.id.et_username, "13800000000");
        type(login, R.id.et_password, "secret");
        login.findViewById(R.id.btn_login).performClick();
        // Success is seen as the login page finishing, not as a request arriving.
        until(login::isFinishing);
        // param reads the last login request, from either its query or its form.
        assertEquals("secret", param("api2/user/login/", "password"));
        assertEquals("t-2", UserService.getToken(app));
        // The info reply's user_name is stored under the preference key "nike_name".
        assertEquals("老王", PreferenceUtils.getString(app, "nike_name"));
        assertTrue(actions.contains(Sessions.LOGIN_SUCCESS));

        // forgotten password: the phone's SMS code, then the new password
        backend.answer("api2/index/send_sms_captcha/", ok("{}"))
                .answer("api2/index/check_sms_captcha", ok("{}"))
                .answer("api2/user/find_password", ok("{}"));
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPassWord1Activity forget = opened(login, ForgetPassWord1Activity.class);
        type(forget, R.id.et_phone, "13800000000");
        forget.findViewById(R.id.tv_get_code).performClick();
        until(() -> backend.last("api2/index/send_sms_captcha/") != null);
        // The captcha type tells its purpose: "find_pass" here, "quick_login" for quick login, and
        // "register" for registration.
        assertEquals("find_pass", param("api2/index/send_sms_captcha/", "type"));
        type(forget, R.id.et_code, "1234");
        forget.findViewById(R.id.btn_next).performClick();
        // Step one finishes after the code check and starts step two, which opened() then picks
        // up.
        until(forget::isFinishing);
        ForgetPassWord2Activity reset = opened(forget, ForgetPassWord2Activity.class);
        reset.findViewById(R.id.btn_psw_2).performClick();
        type(reset, R.id.et_psw1, "newpass1");
        type(reset, R.id.et_psw2, "newpass2");
        // A mismatch fails locally with an immediate toast. The matching case below uses
        // awaitToast because its toast comes only after the server answers.
        assertEquals("两次输入的密码不一致", toastOf(() -> reset.findViewById(R.id.btn_next).performClick()));
        type(reset, R.id.et_psw2, "newpass1");
        assertEquals("设置密码成功,请重新登录", awaitToast(() -> reset.findViewById(R.id.btn_next).performClick()));
        assertEquals("newpass1", param("api2/user/find_password", "password"));
        // The reset request carries the phone typed on step one along with the new password.
        assertEquals("13800000000", param("api2/user/find_password", "phone"));
    }

    @Test
    public void quickSmsLoginAndRegister() throws Exception {
        // The controller is kept so the login page's lifecycle can be driven after registration.
        ActivityController<LoginActivity> loginPage = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginPage.get();
        backend.answer("api2/index/send_sms_captcha/", ok("{}"))
                .answer("api2/user/quick_login/", ok("{\"token\":\"t-3\",\"is_user_set_password\":\"1\"}"));
        // The SMS entry is the second child of no_password_login's parent, and its label is
        // checked before it is tapped.
        TextView sms = (TextView) ((ViewGroup) login.findViewById(R.id.no_password_login).getParent()).getChildAt(1);
        assertEquals("短信登录", sms.getText().toString());
        tap(sms);
        QuickLoginActivity quick = opened(login, QuickLoginActivity.class);
        type(quick, R.id.et_phone, "13900000000");
        quick.findViewById(R.id.tv_get_code).performClick();
        until(() -> backend.last("api2/index/send_sms_captcha/") != null);
        assertEquals("quick_login", param("api2/index/send_sms_captcha/", "type"));
        type(quick, R.id.et_code, "5678");
        quick.findViewById(R.id.login).performClick();
        until(quick::isFinishing);
        // The typed code goes to quick_login under the name "captcha".
        assertEquals("5678", param("api2/user/quick_login/", "captcha"));
        assertEquals("t-3", UserService.getToken(app));
        assertEquals(MainActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());

        // a new phone registers, and the login page it came from closes with it
        UserService.LogOut(app);
        backend.answer("api/user/check_unique", ok("{\"result\":\"1\"}"))
                .answer("api2/user/on_register", ok("{\"token\":\"t-4\"}"))
                .answer("api/user/check_update/", ok("{}"));
        login.findViewById(R.id.tv_reg).performClick();
        RegActivity reg = opened(login, RegActivity.class);
        type(reg, R.id.et_phone, "13700000000");
        reg.findViewById(R.id.tv_get_code).performClick();
        // A captcha request from quick login is already recorded, so this also waits for its type
        // to be "register".
        until(() -> backend.last("api2/index/send_sms_captcha/") != null && "register".equals(param("api2/index/send_sms_captcha/", "type")));
        type(reg, R.id.et_code, "4321");
        type(reg, R.id.et_pwd, "secret1");
        reg.findViewById(R.id.btn_reg).performClick();
        until(reg::isFinishing);
        assertEquals("t-4", UserService.getToken(app));
        assertEquals("secret1", param("api2/user/on_register", "password"));
        // The page goes through pause, stop and restart, so the check runs once it comes back,
        // after registration has finished.
        loginPage.pause().stop().restart();
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginBindPhoneChangeAndLogOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without WeChat available, the button only shows this toast.
        assertEquals("您的手机未安装微信或微信版本过低", toastOf(() -> login.findViewById(R.id.tv_wx).performClick()));

        // WeChat's answer opens the WeChat login: log in with it, or bind an account to it
        Intent weChat = new Intent(app, WxLoginActivity.class).putExtra("wechat_id", "wx-1").putExtra("access_token", "at-1");
        backend.answer("api/user/login_wx/", ok("{\"token\":\"t-5\"}"));
        // Built with the wechat_id and access_token extras that WeChat's answer would supply.
        WxLoginActivity wx = Robolectric.buildActivity(WxLoginActivity.class, weChat).setup().get();
        wx.findViewById(R.id.login_01).performClick();
        until(wx::isFinishing);
        assertEquals("wx-1", param("api/user/login_wx/", "wechat_id"));
        assertEquals("t-5", UserService.getToken(app));

        backend.answer("api2/user/bind_wechat/", ok("{\"username_is_binded\":\"1\",\"token\":\"t-6\"}"));
        WxLoginActivity again = Robolectric.buildActivity(WxLoginActivity.class, weChat).setup().get();
        // login_02 leads to binding an existing account to the WeChat id instead of logging in
        // with it.
        again.findViewById(R.id.login_02).performClick();
        WxLoginotherActivity bind = opened(again, WxLoginotherActivity.class);
        type(bind, R.id.et_username, "13800000000");
        type(bind, R.id.et_password, "secret");
        bind.findViewById(R.id.btn_login).performClick();
        until(bind::isFinishing);
        // The WeChat id is sent as "openid", with type "password" for binding by username and
        // password.
        assertEquals("wx-1", param("api2/user/bind_wechat/", "openid"));
        assertEquals("password", param("api2/user/bind_wechat/", "type"));
        assertEquals("t-6", UserService.getToken(app));

        // a new phone: the old one is checked, then the new one is bound
        backend.answer("api2/index/check_sms_captcha/", ok("{}")).answer("api2/user/phone", ok("{}"));
        // Type "one" is the old-phone step; after its code check it starts a second
        // PhoneBindActivity for the new phone.
        PhoneBindActivity old = Robolectric.buildActivity(PhoneBindActivity.class, new Intent(app, PhoneBindActivity.class).putExtra("type", "one")).setup().get();
        type(old, R.id.et_phone, "13800000000");
        type(old, R.id.et_code, "1111");
        old.findViewById(R.id.btn_next).performClick();
        // peekNextStartedActivity leaves the intent queued, so opened() can still find it.
        until(() -> shadowOf(old).peekNextStartedActivity() != null);
        PhoneBindActivity bindNew = opened(old, PhoneBindActivity.class);
        type(bindNew, R.id.et_phone, "13600000000");
        type(bindNew, R.id.et_code, "2222");
        assertEquals("修改手机成功", awaitToast(() -> bindNew.findViewById(R.id.btn_next).performClick()));
        assertEquals("13600000000", param("api2/user/phone", "phone"));

        // log out from the settings
        backend.answer("api2/user/logout", ok("{}"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Exiting clears the login and publishes LOGOUT to the observer.
        setting.findViewById(R.id.btn_exit).performClick();
        until(setting::isFinishing);
        assertFalse(UserService.isLogin(app));
        assertTrue(actions.contains(Sessions.LOGOUT));
    }
}

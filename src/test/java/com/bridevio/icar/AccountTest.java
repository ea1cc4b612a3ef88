/*
 * Robolectric tests that drive the account flows through real activities and dialog fragments:
 * password login from the left menu, three-step sign-up, password reset across two activities,
 * account setting edits, and WeChat login and binding. Each test registers canned replies on
 * backend for the paths it expects, clicks and types through the UI, then checks the request
 * fields recorded for those paths, toasts, visible text and login state read through Setting.
 * Steps that follow an asynchronous reply wait with until before reading the next dialog or
 * activity.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.bridevio.icar.wxapi.WxLoginActivity;
import com.bridevio.icar.wxapi.WxLoginotherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AccountTest extends OldestVersionTestBase {

    /**
     * Finds the EditText by id under root and sets its text; the cast throws ClassCastException if
     * the id names another view type.
     */
    private static void type(android.view.View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Gives every test the same starting home screen, with its startup replies registered and a
     * location set.
     */
    private EntranceOfCarWash home() {
        // Registered before setup(), which runs the activity through onCreate to onResume, so the
        // replies are in place when the activity starts.
        backend.answer("advert/get_ad", reply("\"\"")).answer("sstore/get_near_sstore", reply("{\"page_count\":0}"));
        locatedAt(23.13, 113.32);
        return Robolectric.buildActivity(EntranceOfCarWash.class).setup().get();
    }

    @Test
    public void loginFromTheLeftMenu() throws Exception {
        // The reply is USER, the same fixture whose name the left menu must later show.
        backend.answer("user/login", reply(USER));
        EntranceOfCarWash home = home();
        home.findViewById(R.id.id_left_userinfo).performClick();
        DialogFragment login = dialog(home, "login");
        type(login.getView(), R.id.id_nickname_or_mobile, "13800001111");
        type(login.getView(), R.id.id_password, "secret");
        login.getView().findViewById(R.id.id_login_confirm).performClick();
        toastShows("登录成功");
        // Checks what the login request carried, by field name, not only that login succeeded.
        assertEquals("secret", field(backend.last("user/login"), "password"));
        assertEquals("13800001111", field(backend.last("user/login"), "user_name"));
        assertTrue(Setting.isLogined(home));
        assertEquals("小王", text(home, R.id.id_left_username));
    }

    @Test
    public void signUpInThreeDialogs() throws Exception {
        // All four steps are answered up front; check_unique answers with result "1", the reply
        // the flow must accept for the test to reach the code dialog.
        backend.answer("user/check_unique", reply("{\"result\":\"1\"}"))
                .answer("user/send_captcha", reply("\"\""))
                .answer("user/check_captcha", reply("\"\""))
                .answer("user/register", reply(USER));
        EntranceOfCarWash home = home();
        home.findViewById(R.id.id_left_userinfo).performClick();
        dialog(home, "login").getView().findViewById(R.id.id_signup_hint).performClick();

        // Each sign-up step is its own dialog fragment found by tag: signup_42 for the mobile
        // number, signup_13 for the code, signup_2 for password and nickname.
        DialogFragment mobile = dialog(home, "signup_42");
        type(mobile.getView(), R.id.id_mobile, "13900002222");
        mobile.getView().findViewById(R.id.id_signup).performClick();
        // The next dialog appears only after the click's request is answered, so reading it at
        // once could give null.
        until(() -> dialog(home, "signup_13") != null);
        assertEquals("13900002222", field(backend.last("user/send_captcha"), "phone"));

        DialogFragment code = dialog(home, "signup_13");
        type(code.getView(), R.id.id_checkcode, "4321");
        code.getView().findViewById(R.id.id_signup_confirm_checkcode).performClick();
        until(() -> dialog(home, "signup_2") != null);
        assertEquals("4321", field(backend.last("user/check_captcha"), "captcha"));

        DialogFragment account = dialog(home, "signup_2");
        type(account.getView(), R.id.id_password_1, "secret1");
        type(account.getView(), R.id.id_password_2, "secret1");
        type(account.getView(), R.id.id_nickname, "小王");
        account.getView().findViewById(R.id.id_signup_confirm_end).performClick();
        toastShows("注册成功");
        assertEquals("13900002222", field(backend.last("user/register"), "phone"));
        assertEquals("secret1", field(backend.last("user/register"), "password"));
        assertTrue(Setting.isLogined(home));
    }

    @Test
    public void findPasswordByCheckCode() throws Exception {
        backend.answer("user/send_captcha", reply("\"\""))
                .answer("user/check_captcha", reply("\"\""))
                .answer("user/reset_password", reply("\"\""));
        EntranceOfCarWash home = home();
        home.findViewById(R.id.id_left_userinfo).performClick();
        dialog(home, "login").getView().findViewById(R.id.id_forgotten_password).performClick();
        // Password reset runs as a separate activity started from home, taken after the click
        // rather than found as a dialog.
        FindPassword find = opened(home, FindPassword.class);
        type(find.getWindow().getDecorView(), R.id.id_mobile, "13800001111");
        find.findViewById(R.id.id_get_code_bar).performClick();
        type(find.getWindow().getDecorView(), R.id.id_checkcode, "4321");
        find.findViewById(R.id.id_next_step).performClick();
        // FindPassword2 is started only after check_captcha is answered, so the test waits for a
        // started activity before checking the request.
        until(() -> shadowOf(find).peekNextStartedActivity() != null);
        assertEquals("13800001111", field(backend.last("user/check_captcha"), "phone"));

        FindPassword2 reset = opened(find, FindPassword2.class);
        type(reset.getWindow().getDecorView(), R.id.id_pass1, "newpass");
        type(reset.getWindow().getDecorView(), R.id.id_pass2, "newpass");
        reset.findViewById(R.id.id_next_step2).performClick();
        toastShows("密码修改成功");
        assertEquals("newpass", field(backend.last("user/reset_password"), "password"));
        // Advancing the main looper by one second lets delayed posted work run; only after that is
        // the home activity expected as the next started activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(EntranceOfCarWash.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountSettingsChangeLicenceAndPassword() throws Exception {
        loggedIn(USER);
        // Set before the activity is built so it matches the old password typed later in the
        // password dialog.
        Setting.setLoginPassword("secret");
        backend.answer("user/update_driver_no", reply("\"\""))
                .answer("user/change_password", reply("\"\""));
        AccountSetting account = Robolectric.buildActivity(AccountSetting.class).setup().get();
        assertEquals("小王", text(account, R.id.id_nickname));
        // substring(6) skips a six-character prefix before the district, so the assertion depends
        // on that prefix length.
        assertEquals("天河区", text(account, R.id.id_home_address).substring(6));

        account.findViewById(R.id.id_driving_licence_bar).performClick();
        DialogFragment licence = dialog(account, "driving_licence");
        type(licence.getView(), R.id.id_driving_licence, "440100123456");
        licence.getView().findViewById(R.id.id_save_bar).performClick();
        // The licence number on screen changes only after update_driver_no is answered, so the
        // test polls the visible text.
        until(() -> text(account, R.id.id_driving_licence_no).equals("440100123456"));
        assertEquals("440100123456", field(backend.last("user/update_driver_no"), "driver_no"));

        account.findViewById(R.id.id_change_password_bar).performClick();
        DialogFragment password = dialog(account, "password");
        type(password.getView(), R.id.id_old_password, "secret");
        type(password.getView(), R.id.id_new_password, "secret2");
        password.getView().findViewById(R.id.id_save_bar).performClick();
        // Success is read from Setting: the new password becomes the stored login password.
        until(() -> "secret2".equals(Setting.getLoginPassword()));
        assertEquals("secret", field(backend.last("user/change_password"), "old_password"));
    }

    @Test
    public void weChatLoginAndBind() throws Exception {
        backend.answer("login/login_wechat", reply(USER))
                .answer("user/bind_wechat", reply(USER.replace("{", "{\"username_is_binded\":\"1\",")));
        // The same intent, carrying the WeChat id and token as extras, builds both activities
        // below.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WxLoginActivity.class)
                .putExtra("wechat_id", "wx-openid").putExtra("access_token", "wx-token");
        WxLoginActivity wx = Robolectric.buildActivity(WxLoginActivity.class, intent).setup().get();
        wx.findViewById(R.id.login_01).performClick();
        toastShows("登录成功");
        assertEquals("wx-openid", field(backend.last("login/login_wechat"), "wechat_id"));

        // Logs out so the second activity starts the bind path from a logged-out state.
        Setting.setLogined(false);
        WxLoginActivity wx2 = Robolectric.buildActivity(WxLoginActivity.class, intent).setup().get();
        wx2.findViewById(R.id.login_02).performClick();
        WxLoginotherActivity bind = opened(wx2, WxLoginotherActivity.class);
        type(bind.getWindow().getDecorView(), R.id.et_username, "13800001111");
        type(bind.getWindow().getDecorView(), R.id.et_password, "secret");
        bind.findViewById(R.id.btn_login).performClick();
        // The bind screen finishes asynchronously after its reply, so the test waits for
        // isFinishing before reading its result.
        until(bind::isFinishing);
        assertEquals("wx-openid", field(backend.last("user/bind_wechat"), "openid"));
        assertEquals(2, shadowOf(bind).getResultCode());
        assertNotNull(Setting.getTbMyInfo());
    }
}

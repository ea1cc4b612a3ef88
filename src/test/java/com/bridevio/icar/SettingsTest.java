/*
 * These tests cover the settings screen: changing the bound phone through a verify screen then a
 * bind screen, logging out through a confirm dialog, and the about page, feedback and share popup.
 * Each step clicks a settings row, picks up the activity it opened and checks the request fields
 * the backend received and the state left behind.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends OldestVersionTestBase {

    @Test
    public void settingsChangeTheBoundPhoneAndLogOut() throws Exception {
        loggedIn(USER);
        backend.answer("user/send_captcha", reply("\"\""))
                .answer("user/check_captcha", reply("\"\""))
                .answer("user/bind_phone", reply("\"\""))
                .answer("user/logout", reply("\"\""));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // its own rows only: neither the current program's title bar nor its 注销账号 row
        assertNull(setting.findViewById(R.id.rl_base_title_all));
        assertNull(setting.findViewById(R.id.rl_cancel_account));
        assertEquals("小王", text(setting, R.id.userinfo_nike_text));
        assertEquals("13800001111", text(setting, R.id.userinfo_phone_text));

        setting.findViewById(R.id.ll_userinfo_phone).performClick();
        VerPhone verify = opened(setting, VerPhone.class);
        // The verify screen masks the middle four digits: 13800001111 shows as 138****1111.
        assertEquals("138****1111", text(verify, R.id.et_phoneno));
        verify.findViewById(R.id.tv_getcode).performClick();
        ((EditText) verify.findViewById(R.id.et_code)).setText("1234");
        verify.findViewById(R.id.btn_submit).performClick();
        until(() -> shadowOf(verify).peekNextStartedActivity() != null);
        // The captcha check sends the full number, not the masked one.
        assertEquals("13800001111", field(backend.last("user/check_captcha"), "phone"));

        BindingPhone bind = opened(verify, BindingPhone.class);
        ((EditText) bind.findViewById(R.id.et_phoneno)).setText("13900002222");
        ((EditText) bind.findViewById(R.id.et_code)).setText("5678");
        bind.findViewById(R.id.btn_submit).performClick();
        toastShows("成功修改手机号码！");
        assertEquals("13900002222", field(backend.last("user/bind_phone"), "phone"));
        // Binding also updates the user info cached in Setting to the new number.
        assertEquals("13900002222", Setting.getTbMyInfo().getPhone_mob());

        setting.findViewById(R.id.ll_exit).performClick();
        // The exit row's confirm dialog is the latest alert dialog shown.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(setting::isFinishing);
        // Confirming logs the user out and closes settings.
        assertFalse(Setting.isLogined(setting));
    }

    @Test
    public void aboutFeedbackAndSharing() throws Exception {
        loggedIn(USER);
        // The about endpoint's reply is the address the about page must load.
        backend.answer("common/get_about_url", reply("\"http://about.example/icar\""))
                .answer("common/feedback", reply("\"\""));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.ll_about_us).performClick();
        AboutActivity about = opened(setting, AboutActivity.class);
        WebView page = (WebView) about.findViewById(R.id.id_webview_about_us);
        // The web view is loaded only after the about reply arrives, so the check waits for it.
        until(() -> "http://about.example/icar".equals(shadowOf(page).getLastLoadedUrl()));

        setting.findViewById(R.id.ll_help_feedback).performClick();
        FeedbackActivity feedback = opened(setting, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.id_feedback_content)).setText("希望多一些门店");
        feedback.findViewById(R.id.id_feedback_submit).performClick();
        toastShows("提交成功");
        assertEquals("希望多一些门店", field(backend.last("common/feedback"), "content"));
        // A successful submit closes the feedback screen.
        assertTrue(feedback.isFinishing());

        setting.findViewById(R.id.ll_tip_download).performClick();
        // The share row shows the popup held in the screen's sharePopuWindow field.
        assertTrue(setting.sharePopuWindow.isShowing());
    }
}

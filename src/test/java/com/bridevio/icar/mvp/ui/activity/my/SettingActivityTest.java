/*
 * Tests the settings screen for a logged-in user: logging out, the phone-number change and the
 * countdown on the check-code screen. Each test logs in with a mobile number, registers canned
 * answers and builds every next activity from the intent the previous one started. The phone
 * change shows the order the screens need. The user confirms a dialog, sends a code to the old
 * number with sms_type 3 and verifies it. A code then goes to the new number with sms_type 2, the
 * number is bound, and going back closes every check screen but keeps settings open.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

public class SettingActivityTest extends AppTestBase {

    /**
     * Builds settings from the intent SettingActivity.start records, so the tests go through the
     * real entry point.
     */
    private static SettingActivity open() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.start(launcher);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * Picks the showing dialog that has a sure button, or null if there is none; a null here makes
     * the caller's click throw NullPointerException.
     */
    private static Dialog shownDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.sure) != null).findFirst().orElse(null);
    }

    @Test
    public void logoutClearsTheUserAndOffersLogin() throws Exception {
        login("{\"client_id\":\"c1\",\"mobile\":\"13800001111\"}");
        backend.answer("user/logout", ok("\"ok\""));
        SettingActivity setting = open();
        TextView logout = setting.findViewById(R.id.tv_setting_logout);
        assertEquals("退出登录", logout.getText().toString());
        // the page shows inside its loading layout, not the network-error state
        assertTrue(logout.isShown());
        assertFalse(setting.findViewById(R.id.tv_base_networkerror).isShown());
        // The middle four digits of 13800001111 are masked: 138, then ****, then 1111.
        assertEquals("138****1111", ((TextView) setting.findViewById(R.id.tv_setting_phone)).getText().toString());

        logout.performClick();
        // The stored user is expected to clear once the logout answer arrives, and the logout
        // request must carry the header token-1.
        until(() -> !UserServiceUtil.isLogin());
        assertEquals("token-1", backend.last("user/logout").getHeader("token"));
        // After logout the same button shows the login label and the logged-in block is GONE.
        assertEquals("我要登录", logout.getText().toString());
        assertEquals(View.GONE, setting.findViewById(R.id.ll_setting_login_show).getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changingThePhoneChecksTheOldOneThenBindsTheNew() throws Exception {
        login("{\"client_id\":\"c1\",\"mobile\":\"13800001111\"}");
        backend.answer("login/send/sms", ok("\"ok\""))
                .answer("user/mobile_check_code", ok("\"ok\""))
                .answer("user/change_mobile", ok("{\"client_id\":\"c1\",\"mobile\":\"13900002222\"}"));
        SettingActivity setting = open();
        // Bind phone opens a confirm dialog, and its sure button starts the first check screen.
        setting.findViewById(R.id.rl_setting_bind_phone).performClick();
        clickGuardsPassed();
        shownDialog().findViewById(R.id.sure).performClick();
        CheckPhoneFirstActivity first = opened(setting, CheckPhoneFirstActivity.class);

        clickGuardsPassed();
        first.findViewById(R.id.tv_check_phone_first_send).performClick();
        // Waiting for a started activity also waits for the send, since the next screen opens
        // after the code request.
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        Map<String, String> sms = form(backend.last("login/send/sms"));
        assertEquals("13800001111", sms.get("mobile"));
        // The old number comes from the logged-in user; sms_type 3 marks this send, while the send
        // to the new number later uses 2.
        assertEquals("3", sms.get("sms_type"));
        CheckPhoneSecondActivity second = opened(first, CheckPhoneSecondActivity.class);

        ((EditText) second.findViewById(R.id.et_check_phone_second_code)).setText("1111");
        clickGuardsPassed();
        second.findViewById(R.id.tv_check_phone_second_confirm).performClick();
        until(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals("1111", form(backend.last("user/mobile_check_code")).get("check_code"));
        ModifyPhoneSecondActivity change = opened(second, ModifyPhoneSecondActivity.class);

        ((EditText) change.findViewById(R.id.et_modify_phone_second_phone)).setText("13900002222");
        change.findViewById(R.id.tv_modify_phone_second_get_code).performClick();
        // The wait is on sms_type 2 because the earlier send left sms_type 3 as the last request
        // on that path.
        until(() -> "2".equals(form(backend.last("login/send/sms")).get("sms_type")));
        assertEquals("13900002222", form(backend.last("login/send/sms")).get("mobile"));
        ((EditText) change.findViewById(R.id.et_modify_phone_second_code)).setText("2222");
        clickGuardsPassed();
        change.findViewById(R.id.tv_modify_phone_second_confirm).performClick();
        // Success must replace the stored user's mobile with the answer's 13900002222 and finish
        // this screen.
        until(() -> "13900002222".equals(UserServiceUtil.getUser().getMobile()));
        assertEquals("2222", form(backend.last("user/change_mobile")).get("check_code"));
        assertTrue(change.isFinishing());
        ModifyPhoneResultActivity result = opened(change, ModifyPhoneResultActivity.class);

        // back to the settings: the check screens close
        result.findViewById(R.id.tv_modify_phone_result_back_main).performClick();
        // Back to main must finish the result screen and both check screens but not settings.
        idle();
        assertTrue(result.isFinishing());
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void backToTheSettingsAfterTheChangeAlsoClosesTheNumberStep() throws Exception {
        login("{\"client_id\":\"c1\",\"mobile\":\"13800001111\"}");
        // Both screens are built without intents; the result's back button must still finish the
        // number step that was created before it.
        ModifyPhoneFirstActivity step = Robolectric.buildActivity(ModifyPhoneFirstActivity.class).setup().get();
        ModifyPhoneResultActivity result = Robolectric.buildActivity(ModifyPhoneResultActivity.class).setup().get();
        result.findViewById(R.id.tv_modify_phone_result_back_main).performClick();
        idle();
        assertTrue(step.isFinishing());
    }

    @Test
    public void resendingTheCheckCodeStillCountsDownOnceASecond() throws Exception {
        login("{\"client_id\":\"c1\",\"mobile\":\"13800001111\"}");
        backend.answer("login/send/sms", ok("\"ok\""));
        // Building the screen starts its countdown, and after one simulated second the label shows
        // 59.
        CheckPhoneSecondActivity second = Robolectric.buildActivity(CheckPhoneSecondActivity.class).setup().get();
        TextView getCode = second.findViewById(R.id.tv_check_phone_second_get_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(second.getString(R.string.get_code_time, 59), getCode.getText().toString());
        // A resend must not speed up the countdown: one more second must leave 58, so a second
        // ticking timer would push the label past 58 and fail the test.
        getCode.performClick();
        until(() -> backend.last("login/send/sms") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(second.getString(R.string.get_code_time, 58), getCode.getText().toString());
    }
}

/*
 * Drives the login screen through Robolectric against a scripted backend: the code button's phone
 * check and countdown, a phone-and-code login that stores the user and opens the main screen, a
 * login held back until a pending account cancellation is waived, and the WeChat button on a
 * device without WeChat. Each test scripts the backend's answers first, opens the screen with
 * open(), then acts on its views. It then checks the recorded requests, the stored user and the
 * next started activity. For the countdown, the main looper's clock is moved by hand.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LoginActivityTest extends AppTestBase {

    /**
     * Starts a plain activity and calls LoginActivity.start on it, so the login screen is built
     * from the Intent the app itself sends, then runs it through its full create-to-resume
     * lifecycle.
     */
    private LoginActivity open() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private String body(String path) {
        // Reads a copy of the last recorded body for the path and leaves the recorded one unread,
        // so the same body can be read again; the assertion after the countdown reads it three
        // times.
        return backend.last(path).getBody().clone().readUtf8();
    }

    private long smsRequests() {
        // Counts every recorded request whose path ends in the send-code endpoint, so a repeated
        // tap can be told apart from a repeated request.
        return backend.requests().stream().filter(r -> r.getPath().endsWith("login/send/sms")).count();
    }

    private static Dialog shownDialog() {
        // The first dialog still on screen that has a confirm view, or null while none is showing,
        // so a condition on it can be polled until the dialog appears.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.sure) != null).findFirst().orElse(null);
    }

    @Test
    public void smsCodeCountsDownThenLoginStoresUserAndOpensMain() throws Exception {
        backend.answer("login/send/sms", ok("\"13800000000\""))
                .answer("login/login_phone", ok("{\"token\":\"t-9\",\"client_id\":\"c9\",\"name\":\"Wang\"}"));
        LoginActivity activity = open();
        TextView getCode = activity.findViewById(R.id.tv_login_get_code);
        type(activity, R.id.et_login_phone, "1380000");
        // Seven digits are too short, so the tap only raises the invalid-phone toast.
        assertEquals(activity.getString(R.string.notice_input_phone_eorr), toastOf(getCode::performClick));
        type(activity, R.id.et_login_phone, "13800000000");
        clickGuardsPassed();
        getCode.performClick();
        String second59 = activity.getString(R.string.get_code_time, 59);
        // the first tick comes a second after the backend's answer
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return getCode.getText().toString().equals(second59);
        });
        // The code request is form-encoded and carries the phone number with sms_type 0.
        assertTrue(body("login/send/sms"), body("login/send/sms").contains("mobile=13800000000") && body("login/send/sms").contains("sms_type=0"));
        // no second code while counting down
        clickGuardsPassed();
        getCode.performClick();
        idle();
        // A tap during the countdown sends nothing, so the count of send-code requests stays at
        // one.
        assertEquals(1, smsRequests());
        // a minute on, the button offers a new code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.get_code), getCode.getText().toString());
        clickGuardsPassed();
        getCode.performClick();
        until(() -> smsRequests() == 2);

        type(activity, R.id.et_login_code, "1234");
        ((CheckBox) activity.findViewById(R.id.iv_select)).setChecked(true);
        // With the code typed and the agreement box ticked, the start tap posts the phone login;
        // the token, client id and name in the answer become the stored user.
        activity.findViewById(R.id.tv_login_start).performClick();
        until(() -> "t-9".equals(UserServiceUtil.getToken()));
        assertTrue(body("login/login_phone").contains("check_code=1234"));
        assertEquals("Wang", UserServiceUtil.getUser().getName());
        // A successful login finishes this screen and starts the main screen.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountWithCancelRequestLogsInOnlyAfterWaivingIt() throws Exception {
        // The login answer sets if_exist_cancel_account to "1", so a confirm dialog appears
        // instead of the user being stored.
        backend.answer("login/login_phone", ok("{\"token\":\"t-7\",\"name\":\"Zhao\",\"if_exist_cancel_account\":\"1\"}"))
                .answer("login/waive_cancel_account", ok("{}"));
        LoginActivity activity = open();
        type(activity, R.id.et_login_phone, "13800000000");
        type(activity, R.id.et_login_code, "1234");
        ((CheckBox) activity.findViewById(R.id.iv_select)).setChecked(true);
        activity.findViewById(R.id.tv_login_start).performClick();
        until(() -> shownDialog() != null);
        // The user is still logged out while the dialog waits.
        assertFalse(UserServiceUtil.isLogin());
        // Confirming sends the waive request, and the token is stored only after that request is
        // answered.
        shownDialog().findViewById(R.id.sure).performClick();
        until(() -> "t-7".equals(UserServiceUtil.getToken()));
        // The waive call passes the new token in its query string, not in a form body.
        assertTrue(backend.last("login/waive_cancel_account").getPath().contains("token=t-7"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wechatButtonWithoutWechatSendsNothing() throws Exception {
        agreed();
        LoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.iv_select)).setChecked(true);
        // Without WeChat installed, the tap only shows the install-WeChat toast; no dialog, no
        // finish and no request follow it.
        assertEquals("您还没有安装微信，请先安装微信", toastOf(() -> activity.findViewById(R.id.img_login_wechat).performClick()));
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        assertTrue(backend.requests().isEmpty());
    }
}

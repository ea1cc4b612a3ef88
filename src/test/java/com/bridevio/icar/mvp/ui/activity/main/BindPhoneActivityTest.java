/*
 * Follows a new WeChat user from login to the main screen. login_wechat answers with errcode 4015
 * and an openid, which sends the user to bind a phone. The bind screen then requests an SMS code
 * and saves the phone number. The WeChat callback is simulated with a "wechat_login" local
 * broadcast carrying the authorisation code. After a successful save, the returned token is
 * stored, the bind screen finishes and MainActivity starts.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class BindPhoneActivityTest extends AppTestBase {

    @Test
    public void newWechatUserBindsAPhoneThenOpensMain() throws Exception {
        // errcode 4015 carries openid o1 in data, and LoginActivity passes it on to the bind
        // screen.
        backend.answer("login/login_wechat", "{\"errcode\":4015,\"errmsg\":\"bind a phone\",\"data\":{\"openid\":\"o1\"}}")
                .answer("login/send/sms", ok("\"ok\""))
                .answer("login/save_mobile", ok("{\"token\":\"t-3\",\"client_id\":\"c3\",\"mobile\":\"13700003333\"}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(launcher);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // WeChat's callback hands the authorisation code over
        Intent authorised = new Intent("wechat_login").putExtra("code", "wx-1");
        LocalBroadcastManager.getInstance(login).sendBroadcast(authorised);
        // peek waits for a started intent without consuming it, so getNextStartedActivity below
        // still returns it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("wx-1", form(backend.last("login/login_wechat")).get("code"));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("o1", intent.getStringExtra("openid"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_phone_number)).setText("13700003333");
        bind.findViewById(R.id.tv_bind_phone_get_code).performClick();
        until(() -> backend.last("login/send/sms") != null);
        // sms_type "1" is sent for a binding code.
        assertEquals("1", form(backend.last("login/send/sms")).get("sms_type"));
        ((EditText) bind.findViewById(R.id.et_bind_phone_code)).setText("4321");
        clickGuardsPassed();
        bind.findViewById(R.id.tv_bind_phone_next).performClick();
        // The token t-3 from the save_mobile reply ends up stored.
        until(() -> "t-3".equals(UserServiceUtil.getToken()));
        // The save request sends the openid, the typed code as check_code, and the mobile number.
        Map<String, String> saved = form(backend.last("login/save_mobile"));
        assertEquals("o1", saved.get("openid"));
        assertEquals("4321", saved.get("check_code"));
        assertEquals("13700003333", saved.get("mobile"));
        assertTrue(bind.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }
}

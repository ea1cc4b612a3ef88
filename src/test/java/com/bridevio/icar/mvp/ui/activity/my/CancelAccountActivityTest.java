/*
 * Walks the whole account-cancellation path from settings to logout, building each next screen
 * from the Intent the previous one started. The flow runs from settings to the conditions list, a
 * confirm dialog, a notice screen and the code screen, then ends on the success screen. The
 * backend answers the condition list, the code send and the cancel request. The checks cover the
 * checkbox that gates the confirm button, the code going to the account's own phone, the cancel
 * request's query and the final logout.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.my_activity.CancelSmsSureOneActivity;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class CancelAccountActivityTest extends AppTestBase {

    /** Taps a view and opens the screen it starts, as the user moves on a moment later. */
    private static <T extends Activity> T next(Activity from, int viewId, Class<T> type) throws Exception {
        // Clears the tap guard first, so that the tap is not dropped as a quick repeat.
        clickGuardsPassed();
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here, naming the class, when the tap starts a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void settingsLeadThroughConditionsAndSmsToTheApplication() throws Exception {
        // The mobile number given at login is where the cancellation code must be sent later.
        login("{\"client_id\":\"c1\",\"mobile\":\"13800001111\"}");
        backend.answer("login/cancel_account_condition", ok("{\"list\":[{\"app_name\":\"iCar\",\"data\":[{\"option_name\":\"No open orders\"}]}]}"))
                .answer("login/send/sms", ok("\"ok\""))
                .answer("login/cancel_account", ok("\"ok\""));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.start(launcher);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        CancelAccountActivity conditions = next(setting, R.id.rl_cancel_account, CancelAccountActivity.class);
        ListView list = conditions.findViewById(R.id.listView);
        // One app group holding one condition gives exactly one row.
        until(() -> list.getAdapter().getCount() == 1);
        TextView tip = list.getAdapter().getView(0, null, list).findViewById(R.id.tvTip1);
        // Each condition is shown with a bullet in front of it.
        assertEquals("• No open orders", tip.getText().toString());
        TextView sure = conditions.findViewById(R.id.tv_sure);
        // The confirm button stays disabled until the agreement box is ticked.
        assertFalse(sure.isEnabled());
        ((CheckBox) conditions.findViewById(R.id.iv_select)).setChecked(true);
        assertTrue(sure.isEnabled());
        sure.performClick();
        clickGuardsPassed();
        // The confirm tap only opens a dialog, and its positive button starts the notice screen,
        // so that screen is read from the conditions activity instead of through next().
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positiveButton).performClick();
        Intent intent = shadowOf(conditions).getNextStartedActivity();
        CancelSmsSureOneActivity notice = Robolectric.buildActivity(CancelSmsSureOneActivity.class, intent).setup().get();

        CancelSmsSureActivity sms = next(notice, R.id.btn_enter, CancelSmsSureActivity.class);
        // the code goes to the account's own phone as soon as the screen opens
        until(() -> backend.last("login/send/sms") != null);
        Map<String, String> sent = form(backend.last("login/send/sms"));
        assertEquals("13800001111", sent.get("mobile"));
        // Cancellation codes use sms_type 4, while login uses 0.
        assertEquals("4", sent.get("sms_type"));
        ((EditText) sms.findViewById(R.id.et_code)).setText("5678");
        clickGuardsPassed();
        sms.findViewById(R.id.btn_enter).performClick();
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity below still
        // receives it.
        until(() -> shadowOf(sms).peekNextStartedActivity() != null);
        String query = backend.last("login/cancel_account").getPath();
        // The cancel request puts the typed code and the user's token in its query string.
        assertTrue(query, query.contains("check_code=5678") && query.contains("token=token-1"));
        Intent done = shadowOf(sms).getNextStartedActivity();
        assertEquals(ApplyCancelAccountSuccessActivity.class.getName(), done.getComponent().getClassName());

        ApplyCancelAccountSuccessActivity applied = Robolectric.buildActivity(ApplyCancelAccountSuccessActivity.class, done).setup().get();
        clickGuardsPassed();
        // The success screen's button logs the user out and returns to the login screen.
        applied.findViewById(R.id.btn_enter).performClick();
        assertFalse(UserServiceUtil.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(applied).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks the agreement web page that opens from two places. The registration link on login shows
 * the user agreement, and its back arrow closes the page. The privacy link in settings shows the
 * privacy policy. There, the title's back area first steps back through the web history and closes
 * the page only once no history is left.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class XieYiActivityTest extends AppTestBase {

    /**
     * Clicks the link id on the source screen and builds the agreement page from the intent that
     * click started.
     */
    private static XieYiActivity opened(Activity from, int link) throws Exception {
        clickGuardsPassed();
        from.findViewById(link).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(XieYiActivity.class, intent).setup().get();
    }

    @Test
    public void loginShowsTheAgreementAndBackCloses() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(launcher);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        XieYiActivity agreement = opened(login, R.id.tv_login_registration);
        // The loaded URL must be the user-agreement address kept in AssistUtils.
        assertEquals(AssistUtils.yonghuxieyi, shadowOf((WebView) agreement.findViewById(R.id.wv_xieyi)).getLastLoadedUrl());
        // the back arrow the title bar shows closes the page
        tap(agreement.findViewById(R.id.img_base_title_back));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void privacyPolicyFromSettingsGoesBackInsideThePageFirst() throws Exception {
        login("{\"client_id\":\"c1\"}");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.start(launcher);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        XieYiActivity policy = opened(setting, R.id.rl_setting_privacy_protocol);
        WebView page = policy.findViewById(R.id.wv_xieyi);
        assertEquals(AssistUtils.yinsizhengce, shadowOf(page).getLastLoadedUrl());

        // the page itself, then a link inside it
        shadowOf(page).pushEntryToHistory(AssistUtils.yinsizhengce);
        shadowOf(page).pushEntryToHistory(AssistUtils.yinsizhengce + "#third-parties");
        // The history now holds the page plus an anchor inside it, so the first back goes back
        // once and keeps the page open, and the second finds nothing to go back to and closes it.
        policy.findViewById(R.id.ll_base_title_left).performClick();
        assertFalse(policy.isFinishing());
        // Exactly one goBack call is expected after the first click.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        policy.findViewById(R.id.ll_base_title_left).performClick();
        assertTrue(policy.isFinishing());
    }
}

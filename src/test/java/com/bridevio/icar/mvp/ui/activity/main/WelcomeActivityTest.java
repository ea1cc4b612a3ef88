/*
 * Covers the splash screen: the privacy dialog on first start, what agreeing sets off, and the
 * countdown to the main screen. Before each test, Rx's computation scheduler is swapped for a
 * TestScheduler, and it is restored afterwards, so the splash countdown moves only when a test
 * advances that clock. Agreeing stores the consent flag, initialises the app and loads the advert
 * and the user. After two virtual seconds, the main screen starts.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * A virtual clock shared, through the scheduler hook, by the setup, the test body and the
     * activity's Rx timers.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void countdownClock() {
        // Every request for the computation scheduler returns this clock, so timers created by the
        // activity fire only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetClock() {
        // A null handler restores RxJava's default, so later test classes get real timers.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * The newest dialog, checked to be showing and to carry the agreement-and-privacy title before
     * its buttons are used.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("用户协议和隐私政策", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog;
    }

    @Test
    public void decliningPrivacyFinishes() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Declining finishes the splash, saves no consent and sends no request.
        privacyDialog().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getBoolean(CommonParams.AGREE_USER_AND_PRIVACY, false));
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void agreeingLoadsUserAndAdvertThenOpensNearbyStores() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // A 90x160 PNG is taller than it is wide, so the loaded advert can be told apart from the
        // square placeholder by its drawable's proportions.
        Bitmap image = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.serve("/img/ad.png", png.toByteArray())
                .answer("advert/get_ad_list", ok("{\"ad_list\":[{\"ad_img\":\"" + backend.url("/img/ad.png") + "\"}]}"))
                .answer("user/get_user_info", ok("{\"client_id\":\"c1\",\"name\":\"Li\"}"));

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        privacyDialog().findViewById(R.id.sure).performClick();
        assertTrue(SPUtils.getBoolean(CommonParams.AGREE_USER_AND_PRIVACY, false));
        // App.init ran: its WeChat registration listens for WeChat's refresh broadcast
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));

        ImageView advert = activity.findViewById(R.id.img_app_advertisement);
        // the advert (90x160) in place of the square placeholder
        until(() -> advert.getDrawable() != null && advert.getDrawable().getIntrinsicHeight() > advert.getDrawable().getIntrinsicWidth());
        // Pulls the single digit after "type=" out of the form body, which must be 0 for the
        // advert list request.
        assertEquals("0", backend.last("advert/get_ad_list").getBody().readUtf8().replaceAll(".*type=(\\d).*", "$1"));
        until(() -> "Li".equals(UserServiceUtil.getUser().getName()));
        // The user request sends the logged-in user's token, token-1, as a header.
        assertEquals("token-1", backend.last("user/get_user_info").getHeader("token"));

        // One virtual second is not enough for the splash to leave; the second one finishes it.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is told through show_index to open on tab index 4.
        assertEquals(4, next.getIntExtra("show_index", -1));
    }
}

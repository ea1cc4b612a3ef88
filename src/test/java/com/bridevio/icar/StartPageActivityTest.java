/*
 * A single long test follows startup from the start page through the guide or the advert to the
 * main screen. It then checks the tabs, the saved location and the update check that downloads and
 * installs a newer version. Saved token and nickname make the user count as logged in, so the
 * start page also starts the auto login and link services. nextAfterTwoSeconds advances the main
 * looper past the start page's delay and returns the screen it opened. The environment set during
 * the test is put back after each test.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.service.AutoLoginService;
import com.bridevio.icar.service.InitUrlsService;
import com.bridevio.icar.service.UpdateVersionService;
import com.bridevio.icar.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 1: the older version's start page, guide or advert, then the main screen with its tabs, location and update check. */
public class StartPageActivityTest extends AppTestBase {

    /**
     * The test application, shared by the preferences, services and permissions used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void releaseEnvironment() {
        // setEnv changes a value that other tests would see too, so the package's own environment
        // is put back after each test.
        Constants.setEnv(Constants.ENV_PACKAGE_VALUE);
    }

    private static Intent nextAfterTwoSeconds(StartPageActivity start) {
        // Two seconds on the main looper is the start page's wait; by then it must have finished
        // and started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartGuidesLaterStartsShowTheAdvertThenTheTabs() throws Exception {
        // A saved token and nickname make the start page treat the user as logged in.
        PreferenceUtils.setString(app, "token", "t-1");
        PreferenceUtils.setString(app, "nike_name", "老王");
        // Environment 2 makes the start page show its non-production banner, checked next.
        Constants.setEnv(2);
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertEquals("(公测)非线上版本，请勿商用!", ((TextView) start.findViewById(R.id.tv_evi_value)).getText().toString());
        // logged in: auto login, and the public links, start with the page
        List<String> services = new ArrayList<>();
        // Drains every service started so far, so both expected services can be checked in any
        // order.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(AutoLoginService.class.getName()) && services.contains(InitUrlsService.class.getName()));

        Intent guideIntent = nextAfterTwoSeconds(start);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        View startNow = guide.findViewById(R.id.btn_start);
        // The start button is hidden until the guide's last page, index 4, is shown.
        assertEquals(View.GONE, startNow.getVisibility());
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(4);
        assertEquals(View.VISIBLE, startNow.getVisibility());
        startNow.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // the next start shows the advert page; with no advert saved yet it goes on at once
        Intent adIntent = nextAfterTwoSeconds(Robolectric.buildActivity(StartPageActivity.class).setup().get());
        // A later start opens the advert page instead of the guide.
        assertEquals(AdActivity.class.getName(), adIntent.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        // With no advert saved, the advert page starts the main screen at once.
        Intent mainIntent = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        locationAllowed(23.1291, 113.2644, "广东省广州市天河区");
        AMapLocation fix = new AMapLocation(23.1291, 113.2644);
        fix.setProvince("广东省");
        fix.setCity("广州市");
        fix.setDistrict("天河区");
        // The location client returns this fix when the main screen asks for a location.
        AMapLocationClient.setLocation(fix);
        // the main screen binds the update service, whose start checks for a newer version
        ServiceController<UpdateVersionService> updates = Robolectric.buildService(UpdateVersionService.class);
        // The service's binder is registered for bindService, so the main screen binds this same
        // service object, whose create is run later.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateVersionService.class), updates.get().onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // Rows are numbered from 1 and tabs from 0: ll_3 selects tab 2 and ll_2 selects tab 1.
        main.findViewById(R.id.ll_3).performClick();
        assertEquals(2, tabs.getCurrentItem());
        assertEquals("老王", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        main.findViewById(R.id.ll_2).performClick();
        assertEquals(1, tabs.getCurrentItem());

        // the location is asked for after ten seconds and kept as the user's region
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The fix's district is saved, and the city is saved without its last character.
        until(() -> "天河区".equals(PreferenceUtils.getString(app, "district_name")));
        assertEquals("广州", PreferenceUtils.getString(app, "city_name"));

        // the update check finds a newer version: the main screen offers it, downloads and installs it
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The check reply points at a served APK and names version 3.8 with force_upgrade 0.
        backend.serve("/icar.apk", "apk".getBytes())
                .answer("api/user/check_update/", ok("{\"download\":\"" + backend.url("/icar.apk") + "\",\"level\":\"99\",\"description\":\"修复问题\","
                        + "\"latest_version\":\"3.8\",\"force_upgrade\":\"0\",\"user_push_letter\":\"\"}"));
        // Creating the bound service starts the update check.
        updates.create();
        // The update dialog is the latest dialog with a download button.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.down_btn) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("V3.8", ((TextView) update.findViewById(R.id.version_name)).getText().toString());
        update.findViewById(R.id.down_btn).performClick();
        // The install layer appears once the download has finished.
        until(() -> update.findViewById(R.id.version_update_install_layer).getVisibility() == View.VISIBLE);
        // The APK is saved in the app's external files directory as icar_ plus the version, 3.8.
        assertTrue(new File(main.getExternalFilesDir(null), "icar_3.8.apk").exists());
        update.findViewById(R.id.install_btn).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        // Install starts an activity for the APK's MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}

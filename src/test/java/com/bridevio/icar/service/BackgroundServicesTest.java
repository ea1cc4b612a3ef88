/*
 * Runs each background service against the backend in turn and checks what it leaves behind: a
 * session action, stored preferences, a static link field, a downloaded file or a local broadcast.
 * A Sessions observer, added before each test, records every SessionInfo action into actions, and
 * the tests wait on that list with until. Most services are started through their own start method
 * and then run with runService; UpdateVersionService is only created, and the test waits for its
 * broadcast. The second test covers failures: a rejected login, and link loading that falls back
 * to stored values.
 */
package com.bridevio.icar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.Version;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** The older version's background work: auto login, public links, start advert, version check, push. */
public class BackgroundServicesTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session actions in the order they arrive; observeSessions fills the list.
     */
    private final List<Integer> actions = new ArrayList<>();

    @Before
    public void observeSessions() {
        Sessions.getinstance().addObserver((o, data) -> actions.add(((SessionInfo) data).getAction()));
    }

    @Test
    public void servicesLogInFetchLinksAdvertAndVersionAndReportNoPush() throws Exception {
        // The stored credentials are what the login request must send, checked below as the
        // user_name and password form fields.
        PreferenceUtils.setString(app, "user_name", "13800000000");
        PreferenceUtils.setString(app, "password", "secret");
        backend.answer("api2/user/login/", ok("{\"token\":\"t-1\",\"user_name\":\"13800000000\",\"phone_mob\":\"13800000000\"}"));
        AutoLoginService.startActionAutologin(app);
        runService(AutoLoginService.class);
        // Once LOGIN_SUCCESS arrives, UserService must return the token from the answer.
        until(() -> actions.contains(Sessions.LOGIN_SUCCESS));
        assertEquals("t-1", UserService.getToken(app));
        RecordedRequest login = backend.last("api2/user/login/");
        assertEquals("13800000000", form(login).get("user_name"));
        assertEquals("secret", form(login).get("password"));

        // The two links must end up in different places: news in Constants.URL_H5_NEWS, maintain
        // in preferences under key_url_h5_maintain_mannul.
        backend.answer("api2/commonlink/app_public_link", ok("{\"information\":\"http://h5.example/news\",\"maintain\":\"http://h5.example/maintain\"}"));
        InitUrlsService.startActionInitUrls(app);
        runService(InitUrlsService.class);
        until(() -> "http://h5.example/news".equals(Constants.URL_H5_NEWS));
        assertEquals("http://h5.example/maintain", PreferenceUtils.getString(app, "key_url_h5_maintain_mannul"));

        // the start advert is downloaded on Wi-Fi, for the next start's advert page
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The backend serves the image at its own URL, and that URL goes into the ad answer, so
        // the stored ad_start_page must equal it.
        String image = backend.url("/ad.png");
        backend.serve("/ad.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'})
                .answer("api2/adv/get_app_ad/", ok("{\"ads\":[{\"image\":\"" + image + "\"}]}"));
        DownloadAdIntentService.startActionFoo(app);
        runService(DownloadAdIntentService.class);
        File ad = new File(Environment.getExternalStorageDirectory() + "/icar/", "_file_ad_start_page.jpg");
        until(() -> image.equals(PreferenceUtils.getString(app, "ad_start_page")));
        assertTrue(ad.exists());
        // The ad request must carry code=app_icar_login as a query parameter.
        assertEquals("app_icar_login", backend.last("api2/adv/get_app_ad/").getRequestUrl().queryParameter("code"));

        // a newer version is announced to the main screen
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // level 99 must come back as Version.getVersion, and latest_version 3.8 as getVersionCode;
        // 99 is also stored under version_new_level.
        backend.answer("api/user/check_update/", ok("{\"download\":\"" + backend.url("/icar.apk") + "\",\"level\":\"99\",\"description\":\"修复问题\","
                + "\"latest_version\":\"3.8\",\"force_upgrade\":\"0\",\"user_push_letter\":\"\"}"));
        List<Version> announced = new ArrayList<>();
        // Listens for the local broadcast car.com.version and keeps its Version extra.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add((Version) intent.getSerializableExtra("version"));
            }
        }, new IntentFilter("car.com.version"));
        // Only onCreate is called, so the check must start from creation.
        Robolectric.buildService(UpdateVersionService.class).create();
        until(() -> !announced.isEmpty());
        assertEquals(99, announced.get(0).getVersion());
        assertEquals("3.8", announced.get(0).getVersionCode());
        assertEquals(99, PreferenceUtils.getInt(app, "version_new_level", 0));

        // no push server here: the registration fails
        PushService.actionStart(app);
        runService(PushService.class);
        // Checked without waiting, so the failure must be reported by the time runService returns.
        assertTrue(actions.contains(Sessions.PUSH_REG_FAIL));
    }

    @Test
    public void failedAutoLoginLogsOutAndLinksFallBackToTheKeptOnes() throws Exception {
        PreferenceUtils.setString(app, "user_name", "13800000000");
        PreferenceUtils.setString(app, "password", "old");
        PreferenceUtils.setString(app, "token", "t-old");
        // The answer is an errcode body not passed through ok, so the login fails; the stored
        // token t-old must not keep the user logged in.
        backend.answer("api2/user/login/", "{\"errcode\":1,\"errmsg\":\"wrong\"}");
        AutoLoginService.startActionAutologin(app);
        runService(AutoLoginService.class);
        until(() -> actions.contains(Sessions.LOGOUT));
        assertFalse(UserService.isLogin(app));

        // The kept news link sits in preferences and the static field is emptied. This test
        // registers no answer for app_public_link, so the service must fill the field back from
        // the kept value.
        PreferenceUtils.setString(app, "key_url_h5_news", "http://h5.example/kept");
        Constants.URL_H5_NEWS = "";
        InitUrlsService.startActionInitUrls(app);
        runService(InitUrlsService.class);
        until(() -> "http://h5.example/kept".equals(Constants.URL_H5_NEWS));
    }
}

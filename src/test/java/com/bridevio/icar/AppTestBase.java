package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bridevio.icar.mvp.baidu_map_utils.UploadLocationService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.mvp.ui.activity.App;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.utils.WechatOperationUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.bridevio.stubs.backend.BackendStub;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** What every app test shares: Robolectric on a phone screen, and the backend stand-in the app talks to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.get().reset();
        // the older version's addresses were set when the application started, maybe before the backend
        Constants.setEnv(Constants.ENV_PACKAGE_VALUE);
        Sessions.getinstance().deleteObservers();
        // the app keeps the user and the click clocks in statics, which outlive a test's application
        UserServiceUtil.quitUser();
        WechatStoreIdUtil.clearData();
        LocationUtil.quitData();
        AMapLocationClient.setLocation(null);
        clickGuardsPassed();
        // one LocalBroadcastManager per process: without a new one, screens of earlier tests still hear broadcasts
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // requests run in turn where the app subscribes (answers still come through the main looper),
        // so a screen's several requests answer in the order it sends them
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void realIoThreads() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /** FastClick's guards (open a screen, send, log in, log out) run on the wall clock, which the looper's clock does not move. */
    protected static void clickGuardsPassed() throws Exception {
        for (Field field : FastClick.class.getDeclaredFields()) {
            if (field.getType() == long.class) {
                field.setAccessible(true);
                field.setLong(null, 0);
            }
        }
    }

    /** MainActivity opened as WelcomeActivity opens it at the end of the start (JumpUtil picks the tab). */
    protected static MainActivity startMain() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.jumpActivity(launcher);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The older version's main screen; its update service is bound as the system binds it (not started: no update check). */
    protected static com.bridevio.icar.MainActivity startOlderMain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.bridevio.icar.service.UpdateVersionService.class),
                Robolectric.buildService(com.bridevio.icar.service.UpdateVersionService.class).get().onBind(null));
        return Robolectric.buildActivity(com.bridevio.icar.MainActivity.class).setup().get();
    }

    /** Location allowed and GPS on, and the location stand-in's next fix. */
    protected static void locationAllowed(double latitude, double longitude, String address) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AMapLocation fix = new AMapLocation(latitude, longitude);
        fix.setAddress(address);
        AMapLocationClient.setLocation(fix);
    }

    /** Runs the UploadLocationService a screen asked for (Robolectric only records the start). */
    protected static void runLocationService() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(UploadLocationService.class.getName()));
        Robolectric.buildService(UploadLocationService.class, started).create().startCommand(0, 1);
    }

    /** Runs the last started service of this type as the system would (Robolectric only records the start). */
    protected static <T extends android.app.Service> T runService(Class<T> type) {
        Intent started = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                started = next;
            }
        }
        return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
    }

    /** A logged-in user, as LoginActivity leaves it. */
    protected static void login(String userJson) {
        UserServiceUtil.setToken("token-1");
        UserServiceUtil.setUser(MyJsonUtils.JsonO(userJson, UserModel.class));
    }

    /** The backend's envelope around a JSON data value. */
    protected static String ok(String data) {
        return "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + data + "}";
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's network and image threads have brought the result (at most 10 s). */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }

    /** The rows of data a list shows (none while a skeleton placeholder stands in for its adapter). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() : 0;
    }

    /** The view of a list's item, after laying the list out tall enough to bind it (placeholder layouts may squeeze it). */
    protected static View itemAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the middle of a view, through its window: it lands on whatever the screen shows there. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The text a view of a screen shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types a text into a field of a screen. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The screen an activity has opened just now, started with the intent it built. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The form fields of a request (null for no request). */
    protected static Map<String, String> form(RecordedRequest request) {
        if (request == null) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The parameters of a request, from its address or its form. */
    protected static Map<String, String> params(RecordedRequest request) {
        Map<String, String> fields = "GET".equals(request.getMethod()) ? new HashMap<>() : form(request);
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            fields.put(name, url.queryParameter(name));
        }
        return fields;
    }

    /** The app as WelcomeActivity leaves it once the user has agreed to the privacy terms: SDKs set up, WeChat registered. */
    protected static void agreed() throws InterruptedException {
        SPUtils.putBoolean(CommonParams.AGREE_USER_AND_PRIVACY, true);
        App.getInstance().init();
        until(() -> {
            try {
                WechatOperationUtil.isWeixinAvilible();
                return true;
            } catch (NullPointerException notYet) {
                return false;
            }
        });
    }

    protected interface Action {
        void run() throws Exception;
    }

    /** The toast an action shows at once, or null. */
    protected static String toastOf(Action action) throws Exception {
        return toast(action, false);
    }

    /** The toast that the backend's answer to an action brings. */
    protected static String awaitToast(Action action) throws Exception {
        return toast(action, true);
    }

    private static String toast(Action action, boolean await) throws Exception {
        // T keeps its toast in statics (made on an earlier test's application) and shows one in 400 ms at most
        for (String name : new String[]{"toast", "messageTextView", "lastClickTime"}) {
            Field field = T.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("lastClickTime") ? (Object) 0L : null);
        }
        int before = ShadowToast.shownToastCount();
        action.run();
        if (await) {
            until(() -> ShadowToast.shownToastCount() > before);
        }
        if (ShadowToast.shownToastCount() == before) {
            return null;
        }
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}

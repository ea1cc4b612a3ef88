package com.bridevio.icar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridevio.stubs.backend.BackendStub;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** What every app test shares: Robolectric on a phone screen, and the backend stand-in the app talks to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.get().reset();
        // the app keeps the user and the click clock in statics, which outlive a test's application
        UserServiceUtil.quitUser();
        FastClick.setLastClickTime(0);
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
}

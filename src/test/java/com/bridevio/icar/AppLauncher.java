/*
 * Boots the real app under Robolectric as a runnable command rather than a check. It optionally
 * points the backend stub at a data folder, starts the IM server stub, and builds either the
 * package's launch activity or the class named by start.activity. It then idles the main looper
 * until backend requests stop arriving and runs any started ImService or MapService by hand.
 * Finally it prints the screen reached, a showing dialog and any next activity, and saves a PNG of
 * whichever window is on top.
 */
package com.bridevio.icar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridevio.icar.service.UpdateVersionService;
import com.bridevio.stubs.backend.BackendStub;
import com.bridevio.stubs.imserver.ImServerStub;
import com.car.car_im_view_ibrary.service.ImService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Pstart [-Dstart.data=FOLDER] [-Dstart.activity=CLASS]): starts the
 * real App and its launcher activity under Robolectric against the backend stand-in (answering from
 * FOLDER's JSON), idles the looper, prints the screen reached and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Runs as a JUnit test only so that Robolectric can host the app; it asserts nothing, so it
     * fails only when a step throws.
     */
    @Test
    public void start() throws Exception {
        String data = System.getProperty("start.data");
        BackendStub backend = BackendStub.get();
        // An absent or empty start.data skips the folder call entirely.
        if (data != null && !data.isEmpty()) {
            backend.folder(new File(data));
        }
        ImServerStub im = new ImServerStub();
        int imPort = im.start(0); // sets icar.im.port
        android.content.Context app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(pkg);
        // A non-empty start.activity replaces the launch intent with an explicit class in the
        // app's own package.
        String cls = System.getProperty("start.activity", "");
        if (!cls.isEmpty()) {
            intent = new Intent().setClassName(pkg, cls);
        }
        System.out.println("[start] application : " + app.getClass().getName());
        System.out.println("[start] server      : " + System.getProperty("icar.server") + (data == null ? "" : " answering from " + data));
        System.out.println("[start] im server   : port " + imPort);
        System.out.println("[start] intent      : " + intent);
        // the older version's main screen binds its update service: its binder is handed out as the system would
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, UpdateVersionService.class),
                Robolectric.buildService(UpdateVersionService.class).get().onBind(null));
        // The class is loaded by the name on the intent's component, so the launcher and the
        // override are built the same way; a name not on the classpath makes Class.forName throw.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // let the answers of the backend stand-in arrive: idle until no request came for half a second (5 s at most)
        long end = System.currentTimeMillis() + 5000, quiet = System.currentTimeMillis() + 500;
        // The loop stops at whichever comes first: 5 s from the start, or 500 ms after the request
        // count last changed. Because seen starts at -1, the first pass always counts as a change.
        // For example, requests at 0, 300 and 700 ms push quiet to 1200 ms, so the loop exits near
        // 1200 ms, while a request every 400 ms keeps it going until the 5 s cap.
        for (int seen = -1; System.currentTimeMillis() < Math.min(end, quiet); Thread.sleep(20)) {
            // Idling runs the callbacks queued on the main looper, including answers the stub has
            // delivered, before the count is compared.
            shadowOf(Looper.getMainLooper()).idle();
            if (backend.requests().size() != seen) {
                seen = backend.requests().size();
                quiet = System.currentTimeMillis() + 500;
            }
        }
        // Robolectric records started services without running them: run the IM link the app asked for
        for (Intent service; (service = shadowOf((Application) app).getNextStartedService()) != null; ) {
            // Each getNextStartedService call removes one recorded start, so the loop drains the
            // queue; starts of any other service class are discarded without running.
            if (ImService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(ImService.class, service).create().startCommand(0, 1);
            } else if (MapService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(MapService.class, service).create().startCommand(0, 1); // the oldest version's location
            }
        }
        System.out.println("[start] activity    : " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : " (resumed)"));
        // The latest dialog replaces the activity's window as the screenshot root only while it is
        // showing; its title is blank when its layout has no R.id.title view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = activity.getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(R.id.title);
            System.out.println("[start] dialog      : " + (title == null ? "" : title.getText()));
            root = dialog.getWindow().getDecorView();
        }
        // The next started activity is only reported, not built, so the screenshot shows the
        // screen that asked for it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("[start] next        : " + next.getComponent().getClassName());
        }
        System.out.println("[start] screenshot  : " + screenshot(root, "start"));
    }

    static File screenshot(View root, String name) throws Exception {
        // A root that was never laid out is forced to 720×1280 px, which is 360×640 dp at xhdpi's
        // 2× density and matches the class's @Config qualifiers.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE the canvas draws real pixels into the ARGB_8888 bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        // A later screenshot with the same name overwrites the earlier file.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** What the older version's tests (part B1) share on top of AppTestBase: its screens, lists, requests and pay-mode pop-up. */
public abstract class OlderVersionTestBase extends AppTestBase {

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The screen a screen opened just now, started with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next screen of this type that the app opens (once the backend has answered). */
    protected static Intent started(Activity from, Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** A field of the last request to an API path: a query parameter, or a field of a posted form. */
    protected String param(String path, String name) {
        RecordedRequest request = backend.last(path);
        String value = request.getRequestUrl().queryParameter(name);
        return value != null ? value : form(request).get(name);
    }

    /** Picks the first pay mode of the pop-up that a pay page shows at its bottom. */
    protected static void payWithFirstMode() throws Exception {
        PopupWindow[] modes = new PopupWindow[1];
        until(() -> (modes[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && modes[0].isShowing()
                && modes[0].getContentView().findViewById(R.id.lv_pay_mode) != null);
        ListView list = modes[0].getContentView().findViewById(R.id.lv_pay_mode);
        until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }
}

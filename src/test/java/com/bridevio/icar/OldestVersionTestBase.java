package com.bridevio.icar;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.junit.Before;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests of the oldest version (com.bridevio.icar.Main and its screens) share. */
public abstract class OldestVersionTestBase extends AppTestBase {

    /** A store as the server hands it (nearby stores, store page). */
    protected static final String STORE = "{\"sstore_id\":\"7\",\"sstore_name\":\"枫车洗车天河店\",\"contact_name\":\"王\","
            + "\"contact_tel\":\"\",\"contact_mobile\":\"13800001111\",\"im_qq\":\"\",\"im_ww\":\"\",\"region_id\":\"10101\","
            + "\"region_name\":\"天河区\",\"address\":\"天河路1号\",\"longitude\":\"113.33\",\"latitude\":\"23.14\",\"geohash\":\"\","
            + "\"tel\":\"020-88886666\",\"sstore_logo\":\"\",\"sstore_pic\":\"\",\"b_time\":\"08:00\",\"e_time\":\"20:00\","
            + "\"sstore_status\":\"1\",\"recommended\":\"1\",\"description\":\"洗车美容\",\"slicenses\":\"\",\"addtime\":\"\","
            + "\"credit_value\":\"5\",\"praise_rate\":\"98\",\"store_score\":{\"score\":\"4.5\",\"technical_level\":\"5\","
            + "\"technical_level_num\":10,\"service_attitude\":\"4\",\"service_attitude_num\":10,\"store_environment\":\"4.5\","
            + "\"store_environment_num\":10},\"sstore_status_formated\":\"营业中\",\"sstore_sn\":\"S7\",\"addtime_formated\":\"\","
            + "\"licenses\":{},\"goods\":{\"count\":0},\"distance\":\"850.6\"}";

    /** A bonus (红包) as the server hands it: ten yuan, drawable, 3 of 5 drawn. */
    protected static final String BONUS = "{\"bonus_id\":\"21\",\"bonus_sn\":\"B21\",\"bonus_name\":\"洗车红包\",\"tags\":\"\","
            + "\"price\":\"10\",\"stock\":\"5\",\"expire\":\"\",\"b_time\":\"\",\"e_time\":\"\",\"is_online\":\"1\","
            + "\"description\":\"到店洗车可用\",\"drawed_num\":\"3\",\"draw_limit_type\":\"0\",\"draw_limit_num\":\"1\","
            + "\"file_id\":\"\",\"file_path\":\"\",\"dateline\":\"\",\"drawable\":\"1\",\"is_used\":\"0\","
            + "\"addtime_formated\":\"\",\"b_time_formated\":\"2024-01-01\",\"e_time_formated\":\"2030-12-31\","
            + "\"expire_formated\":\"\",\"logo\":\"\"}";

    @Before
    public void oldestVersionReset() {
        Application app = RuntimeEnvironment.getApplication();
        // the version keeps its settings and login in statics, which outlive a test's application
        Setting.readFromSharedPreferences(app);
        Setting.setTbMyInfo(null);
        Setting.hadAutoLoginToday = false;
        Setting.gaodeLocation = null;
        Setting.MemoryImageCache = new ImageCache(app);
    }

    /** A JSON object of the server: these keys empty, then the given key/value pairs (values that start with { or [ as JSON). */
    protected static String object(String emptyKeys, String... pairs) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            for (String key : emptyKeys.split(",")) {
                object.put(key, "");
            }
            for (int i = 0; i < pairs.length; i += 2) {
                String value = pairs[i + 1];
                object.put(pairs[i], value.startsWith("{") ? new org.json.JSONObject(value)
                        : value.startsWith("[") ? new org.json.JSONArray(value) : value);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }

    /** The server's envelope around a data value. */
    protected static String reply(String data) {
        return "{\"status\":1,\"info\":\"ok\",\"data\":" + data + "}";
    }

    /** A logged-in user, as the login leaves it. */
    protected static void loggedIn(String user) {
        Setting.setLogined(true);
        Setting.setTbMyInfo(TBMyInfo.parseMyInfo(user));
    }

    protected static final String USER = "{\"user_id\":\"3\",\"user_name\":\"小王\",\"portrait\":\"\",\"phone_mob\":\"13800001111\","
            + "\"token\":\"t-1\",\"gender\":\"1\",\"region_id\":\"10101\",\"driver_no\":\"\",\"driver_name\":\"\",\"driver_license\":\"\"}";

    /** The phone is here: the fix MapService (run as the system would) keeps for the screens. */
    protected static void locatedAt(double latitude, double longitude) {
        AMapLocationClient.setLocation(new AMapLocation(latitude, longitude));
        Robolectric.buildService(MapService.class).create().startCommand(0, 1);
        idle();
    }

    /** A row of a list, as its adapter makes it. */
    protected static android.view.View row(android.widget.ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A field the version sends: a part of a posted multipart form, or a parameter of a GET. */
    protected static String field(RecordedRequest request, String name) {
        if (request.getMethod().equals("GET")) {
            return request.getRequestUrl().queryParameter(name);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--",
                java.util.regex.Pattern.DOTALL).matcher(request.getBody().clone().readUtf8());
        return m.find() ? m.group(1) : null;
    }

    /** Waits for the screen's message (a toast of another request's late reply may come before or after it). */
    protected static void toastShows(String text) throws InterruptedException {
        until(() -> org.robolectric.shadows.ShadowToast.showedToast(text));
    }

    /** The dialog fragment a screen shows under this tag. */
    @SuppressWarnings("unchecked")
    protected static <T extends DialogFragment> T dialog(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return (T) fragment;
    }
}

package com.bridevio.icar;

import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** What the older version's screens share in their tests: its user, its stores, its toasts, its requests. */
public abstract class OlderScreenTestBase extends AppTestBase {

    /** A logged-in user of the older version, as its LoginActivity leaves it (token, car...). */
    protected static void olderLogin(String entityJson) {
        LoginInfo info = new Gson().fromJson("{\"data\":" + entityJson + "}", LoginInfo.class);
        UserService.getInstance().setLoginUser(RuntimeEnvironment.getApplication(), info);
    }

    /** A store as the backend describes it in its store lists (every field that the lists read). */
    protected static String store(String id, String name) {
        return "{\"store_id\":\"" + id + "\",\"store_name\":\"" + name + "\",\"store_address\":\"深南大道1号\",\"region_id\":\"440304\","
                + "\"region_name\":\"福田区\",\"store_logo\":\"\",\"latitude\":\"22.54\",\"longitude\":\"114.05\",\"store_score_avg\":\"4.5\","
                + "\"distance\":\"1200\",\"store_store_used\":\"0\",\"store_platform_used\":\"0\",\"store_bonus_used\":\"0\",\"store_open_type\":\"1\","
                + "\"store_tel\":\"0755-1234567\",\"sales_amount\":\"12\",\"bonus\":\"\",\"coupon\":\"\"}";
    }

    /** The text of the toast an action shows at once (the older screens' own toasts hold it in their view), or null. */
    protected static String olderToast(Action action) throws Exception {
        int before = ShadowToast.shownToastCount();
        action.run();
        if (ShadowToast.shownToastCount() == before) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        View text = view == null ? null : view.findViewById(R.id.chapterName);
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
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
}

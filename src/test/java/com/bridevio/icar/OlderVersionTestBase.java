package com.bridevio.icar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.UserService;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the older version's tests (parts B1 and B2) share on top of AppTestBase: its user, stores, toasts, lists, requests and pay-mode pop-up. */
public abstract class OlderVersionTestBase extends AppTestBase {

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

    protected static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The intent of the next screen of this type that the app opens (once the backend has answered). */
    protected static Intent started(Activity from, Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** A field of the last request to an API path: a query parameter, or a field of a posted form. */
    protected String param(String path, String name) {
        return params(backend.last(path)).get(name);
    }

    /** Picks this pay mode (row) of the pop-up that a pay page shows at its bottom, once the modes have come. */
    protected static void payWithMode(int row) throws Exception {
        PopupWindow[] modes = new PopupWindow[1];
        until(() -> (modes[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && modes[0].isShowing()
                && modes[0].getContentView().findViewById(R.id.lv_pay_mode) != null);
        ListView list = modes[0].getContentView().findViewById(R.id.lv_pay_mode);
        until(() -> list.getAdapter().getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }
}

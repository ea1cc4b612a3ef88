/*
 * These tests walk through the events feature: the list from the index reply, opening a detail,
 * agreeing to the terms and applying, giving a reason, the status page, and the list of events the
 * user applied to. Robolectric does not launch started activities. Each test therefore reads the
 * next intent with shadowOf(...).getNextStartedActivity() and builds that activity by hand, after
 * scripting the reply it needs. The second test checks that a failed list shows the retry note and
 * that tapping share closes the menu.
 */
package com.bridevio.icar.activity.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActiveHomeActivityTest extends OlderVersionTestBase {

    /**
     * One open event (status 1) with no application yet (apply_status 0). Its join_num is shown as
     * the applied-status text, and its note becomes the prompt on the reason screen.
     */
    private static final String EVENT = "{\"act_id\":\"a1\",\"act_name\":\"周末自驾游\",\"jump_type\":\"3\",\"status\":\"1\",\"apply_status\":\"0\","
            + "\"join_num\":\"已有12人报名\",\"need_apply\":\"1\",\"agreement_name\":\"活动协议\",\"note\":\"请说说您的爱车\"}";

    @Test
    public void eventsListDetailApplyWithReasonAndItsStatus() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        // share_url points at the scripted backend's own address.
        backend.answer("api2/act/index/", ok("{\"share_url\":\"" + backend.url("/h5/act.html") + "\",\"data\":[" + EVENT + "]}"));
        ActiveHomeActivity events = Robolectric.buildActivity(ActiveHomeActivity.class).setup().get();
        ListView list = events.findViewById(R.id.listview);
        // The list is filled only after the index reply arrives, hence the wait.
        until(() -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(events).getNextStartedActivity();
        assertEquals(ActiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("activive_id"));

        // the native detail: apply after agreeing to the event's terms
        backend.answer("api2/act/info/", ok(EVENT));
        ActiveDetailActivity detailScreen = Robolectric.buildActivity(ActiveDetailActivity.class, detail).setup().get();
        TextView apply = detailScreen.findViewById(R.id.tv_want_apply);
        until(() -> "我要报名".equals(apply.getText().toString()));
        assertEquals("周末自驾游", ((TextView) detailScreen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已有12人报名", ((TextView) detailScreen.findViewById(R.id.tv_applied_status)).getText().toString());
        // With the agreement box unticked, tapping only shows a toast.
        assertEquals("请同意当前协议", olderToast(apply::performClick));
        ((CheckBox) detailScreen.findViewById(R.id.cb_agree)).setChecked(true);
        apply.performClick();
        Intent reason = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals(ActiveApplyReasonActivity.class.getName(), reason.getComponent().getClassName());

        // the reason goes to the backend, then the application's status shows
        ActiveApplyReasonActivity reasonScreen = Robolectric.buildActivity(ActiveApplyReasonActivity.class, reason).setup().get();
        assertEquals("请说说您的爱车", ((TextView) reasonScreen.findViewById(R.id.tv_apply_reason)).getText().toString());
        ((EditText) reasonScreen.findViewById(R.id.et_apply_reason)).setText("想和车友一起去");
        backend.answer("api2/act/apply/", ok("{\"data\":[]}"));
        reasonScreen.findViewById(R.id.btn_comit).performClick();
        until(() -> backend.last("api2/act/apply/") != null);
        assertEquals("a1", param("api2/act/apply/", "act_id"));
        assertEquals("想和车友一起去", param("api2/act/apply/", "reason"));
        // A one-slot array lets the lambda store the intent it finds, since a lambda can only use
        // effectively final locals.
        Intent[] status = new Intent[1];
        // The status screen is started only after the apply reply is handled, so the test waits
        // for it.
        until(() -> (status[0] = shadowOf(reasonScreen).getNextStartedActivity()) != null);
        assertEquals(ActiveApplyStatusActivity.class.getName(), status[0].getComponent().getClassName());
        backend.answer("api2/act/apply_info", ok("{\"act_id\":\"a1\",\"status\":\"1\"}"));
        ActiveApplyStatusActivity statusScreen = Robolectric.buildActivity(ActiveApplyStatusActivity.class, status[0]).setup().get();
        TextView result = statusScreen.findViewById(R.id.tv_comit_status);
        // Application status "1" is shown as "submitted successfully!".
        until(() -> "提交成功!".equals(result.getText().toString()));

        // my applied events, from the list's menu
        events.findViewById(R.id.btn_right_more).performClick();
        // The applied-list reply is scripted before the menu item is tapped. It uses a copy of
        // EVENT with apply_status switched to 1.
        backend.answer("api2/act/apply_list/", ok("{\"data\":[" + EVENT.replace("\"apply_status\":\"0\"", "\"apply_status\":\"1\"") + "]}"));
        // The menu's popup is found as the application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item_apply).performClick();
        Intent applied = shadowOf(events).getNextStartedActivity();
        assertEquals(ActiveAppliedActivity.class.getName(), applied.getComponent().getClassName());
        ActiveAppliedActivity mine = Robolectric.buildActivity(ActiveAppliedActivity.class, applied).setup().get();
        ListView appliedList = mine.findViewById(R.id.listview);
        until(() -> appliedList.getCount() == 1);
        assertEquals("t1", param("api2/act/apply_list/", "token"));
    }

    @Test
    public void aFailedEventListOffersTheRetryAndSharingOnlyClosesTheMenu() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        // A raw error code with no data is what makes the list show its retry note.
        backend.answer("api2/act/index/", "{\"errcode\":1}");
        ActiveHomeActivity events = Robolectric.buildActivity(ActiveHomeActivity.class).setup().get();
        TextView note = events.findViewById(R.id.tv_nodata);
        until(() -> "网络异常,请刷新再试".equals(note.getText().toString()));
        events.findViewById(R.id.btn_right_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_item_share).performClick();
        // Tapping share only has to dismiss the popup.
        assertFalse(more.isShowing());
    }
}

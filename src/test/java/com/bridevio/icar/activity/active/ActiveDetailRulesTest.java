/*
 * These tests check the event detail screen. The apply button's text and whether it can be tapped
 * follow the event's status and the user's application status. The tests also cover how an event
 * that has been taken down is shown, that an application needs a reason, and that a login made
 * while the detail is open is used once the status screen returns. event() scripts the info reply
 * with the given statuses and waits for the title, so each check sees the loaded page.
 */
package com.bridevio.icar.activity.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActiveDetailRulesTest extends OlderVersionTestBase {

    /** The event's page once the backend has described it with this status and application status. */
    private ActiveDetailActivity event(String status, String applyStatus) throws Exception {
        // Both statuses are inserted into the reply as given. need_apply is "1", so the event
        // takes applications.
        backend.answer("api2/act/info/", ok("{\"act_id\":\"a1\",\"act_name\":\"周末自驾游\",\"status\":\"" + status + "\",\"apply_status\":\"" + applyStatus
                + "\",\"join_num\":\"已有12人报名\",\"need_apply\":\"1\"}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActiveDetailActivity.class).putExtra("activive_id", "a1").putExtra("activive_tpye", 1);
        ActiveDetailActivity page = Robolectric.buildActivity(ActiveDetailActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        // The title matching shows that this reply, not an earlier one, has been applied.
        until(() -> "周末自驾游".equals(title.getText().toString()));
        return page;
    }

    private static TextView apply(ActiveDetailActivity page) {
        return page.findViewById(R.id.tv_want_apply);
    }

    @Test
    public void anEventsButtonFollowsItsStatusAndTheUsersApplication() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        // Status 2 with no application shows "event ended" and the button cannot be tapped. Status
        // 0 shows "not started", also disabled.
        ActiveDetailActivity ended = event("2", "0");
        assertEquals("活动已结束", apply(ended).getText().toString());
        assertFalse(apply(ended).isEnabled());
        ActiveDetailActivity notStarted = event("0", "0");
        assertEquals("活动未开始", apply(notStarted).getText().toString());
        assertFalse(apply(notStarted).isEnabled());

        // an application under review can be looked at even when the event is full
        ActiveDetailActivity full = event("3", "1");
        // Status 3 with apply_status 1 shows "view (full)". The status line reads "under review"
        // and the button stays enabled.
        assertEquals("查看(报名已满)", apply(full).getText().toString());
        assertEquals("审核中", ((TextView) full.findViewById(R.id.tv_applied_status)).getText().toString());
        assertTrue(apply(full).isEnabled());
        apply(full).performClick();
        // Tapping opens the application status screen rather than starting a new application.
        assertEquals(ActiveApplyStatusActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEventTakenDownSaysSoAndAnApplicationNeedsAReason() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        // The reply is given raw with an error code, not wrapped by ok. Its errmsg is the text the
        // no-data notice must show.
        backend.answer("api2/act/info/", "{\"errcode\":\"20\",\"errmsg\":\"活动已下架\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActiveDetailActivity.class).putExtra("activive_id", "a1").putExtra("activive_tpye", 1);
        ActiveDetailActivity page = Robolectric.buildActivity(ActiveDetailActivity.class, open).setup().get();
        TextView notice = page.findViewById(R.id.tv_nodata);
        until(() -> "活动已下架".equals(notice.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_nodata).getVisibility());
        // For this error the refresh button is hidden, since retrying cannot help.
        assertEquals(View.GONE, page.findViewById(R.id.btn_refresh).getVisibility());

        Intent reason = new Intent(RuntimeEnvironment.getApplication(), ActiveApplyReasonActivity.class).putExtra("activive_id", "a1");
        ActiveApplyReasonActivity applying = Robolectric.buildActivity(ActiveApplyReasonActivity.class, reason).setup().get();
        assertEquals("报名原因", ((TextView) applying.findViewById(R.id.tv_apply_reason)).getText().toString());
        assertEquals("请输入报名原因", olderToast(() -> applying.findViewById(R.id.btn_comit).performClick()));
        assertEquals(null, backend.last("api2/act/apply/"));
    }

    @Test
    public void aLoginWhileTheEventIsOpenIsUsedWhenTheApplicationComesBack() throws Exception {
        // Built before any login, with status 1 and no application, so the button offers to apply.
        ActiveDetailActivity page = event("1", "0");
        assertEquals("我要报名", apply(page).getText().toString());

        // the user logs in from here, applies, and leaves the application's status page
        olderLogin("{\"token\":\"t1\"}");
        // Both replies now report an application, so the detail's reload can only read "view" if
        // it uses the new login.
        backend.answer("api2/act/apply_info", ok("{\"act_id\":\"a1\",\"status\":\"1\"}"))
                .answer("api2/act/info/", ok("{\"act_id\":\"a1\",\"act_name\":\"周末自驾游\",\"status\":\"1\",\"apply_status\":\"1\",\"need_apply\":\"1\"}"));
        Intent status = new Intent(RuntimeEnvironment.getApplication(), ActiveApplyStatusActivity.class).putExtra("activive_id", "a1").putExtra("activive_tpye", 1);
        // Pressing back on the status screen is what makes the open detail reload. The test then
        // waits for the button text, the token on the info request and the token in the web page's
        // URL.
        Robolectric.buildActivity(ActiveApplyStatusActivity.class, status).setup().get().findViewById(R.id.btn_back).performClick();
        until(() -> "查看".equals(apply(page).getText().toString()));
        assertEquals("t1", param("api2/act/info/", "token"));
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webkit)).getLastLoadedUrl().contains("&token=t1&"));
    }
}

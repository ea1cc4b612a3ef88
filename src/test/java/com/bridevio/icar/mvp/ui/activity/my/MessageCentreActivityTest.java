/*
 * Drives the system-notice path of the message centre under Robolectric. Canned backend answers
 * for the unread summary, the notice list and the notice detail are registered first. Each screen
 * is then built from the intent the previous screen started, so the start() calls and extras are
 * what get exercised. The one test follows a notice from the head of the centre's list to the
 * notice list, where opening the notice sends one unread-update broadcast and hides its unread
 * dot. It ends on the detail page, whose look-up link opens the inspection report named by the
 * notice's iid.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.car_archives.VehicleInspectionReportActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

/** The system-message side of the message centre (chat is IM's). */
public class MessageCentreActivityTest extends AppTestBase {

    /**
     * Reads the text of a TextView inside a row, and throws ClassCastException if the id belongs
     * to another kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void systemNoticeOpensItsListThenTheNoticeMarkedRead() throws Exception {
        // All three answers are registered before any screen is built, so they are in place
        // whichever screen sends its request first.
        login("{\"client_id\":\"c1\"}");
        // notice_state 1 is expected to light the unread dot on the first system entry, and
        // proclamation_state 0 leaves the second entry on its empty-state text; extension
        // yc_car_report with iid r7 later becomes the report link.
        backend.answer("message/get_latest_unread_message", ok("{\"notice_state\":1,\"notice_content\":\"Service due\",\"proclamation_state\":0}"))
                .answer("message/get_notice_list", ok("{\"page\":[{\"id\":\"n1\",\"subject\":\"Service due\",\"dateline_format\":\"05-01\",\"status\":0}]}"))
                .answer("message/get_notice_info", ok("{\"id\":\"n1\",\"subject\":\"Service due\",\"dateline_format\":\"05-01\",\"content\":\"<p>x</p>\","
                        + "\"extension\":\"yc_car_report\",\"iid\":\"r7\"}"));
        // A plain activity acts as the launcher, so the centre is created from the intent that
        // MessageCentreActivity.start records rather than from a hand-built one.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MessageCentreActivity.start(launcher);
        MessageCentreActivity centre = Robolectric.buildActivity(MessageCentreActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // the system entries sit in the list's head, above the chats
        RecyclerView system = itemAt(centre.findViewById(R.id.rv_base_recycler), 0).findViewById(R.id.rv_message_center_other);
        // Row 0 of the nested list is the notice entry and row 1 the other system entry; the
        // content text appears only after the unread answer arrives, hence the wait.
        until(() -> "Service due".equals(text(itemAt(system, 0), R.id.tv_message_centre_content)));
        assertEquals(View.VISIBLE, itemAt(system, 0).findViewById(R.id.img_message_centre_not_read).getVisibility());
        assertEquals("您还没有任何消息", text(itemAt(system, 1), R.id.tv_message_centre_content));

        // Every click that must open a screen is preceded by this call in these tests.
        clickGuardsPassed();
        itemAt(system, 0).performClick();
        Intent listIntent = shadowOf(centre).getNextStartedActivityForResult().intent;
        // Type 0 selects the system-notice list; the list page's title is checked against that
        // choice next.
        assertEquals(0, listIntent.getIntExtra("type", -1));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, listIntent).setup().get();
        assertEquals("系统通知", ((TextView) list.findViewById(R.id.tv_base_title_content)).getText().toString());
        RecyclerView notices = list.findViewById(R.id.rv_base_recycler);
        // Waits on the adapter's data so that the single notice from the page array is loaded
        // before the row is read.
        until(() -> ((BaseQuickAdapter<?, ?>) notices.getAdapter()).getData().size() == 1);
        View row = itemAt(notices, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_message_centre_not_read).getVisibility());

        // Counts update_system_unread broadcasts; the receiver is registered before the click so
        // the broadcast cannot be missed, and exactly one is expected.
        AtomicInteger unreadUpdates = new AtomicInteger();
        LocalBroadcastManager.getInstance(list).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unreadUpdates.incrementAndGet();
            }
        }, new IntentFilter("update_system_unread"));
        clickGuardsPassed();
        row.performClick();
        // Runs the posted work so the broadcast and the row's re-bind are done before the checks.
        idle();
        assertEquals(1, unreadUpdates.get());
        // The row is looked up again because the click can re-bind it; the dot must now be GONE.
        assertEquals(View.GONE, itemAt(notices, 0).findViewById(R.id.img_message_centre_not_read).getVisibility());
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("n1", detailIntent.getStringExtra("id"));

        MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class, detailIntent).setup().get();
        until(() -> "Service due".equals(((TextView) detail.findViewById(R.id.tv_message_details_title)).getText().toString()));
        // The detail request must carry the id from the intent, n1.
        assertEquals("n1", form(backend.last("message/get_notice_info")).get("id"));
        View lookUp = detail.findViewById(R.id.tv_look_up);
        assertEquals(View.VISIBLE, lookUp.getVisibility());
        clickGuardsPassed();
        lookUp.performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(VehicleInspectionReportActivity.class.getName(), report.getComponent().getClassName());
        // The report id comes from the notice's iid field, r7.
        assertEquals("r7", report.getStringExtra("report_id"));
    }
}

/*
 * Checks the parcel tracking screen from launch to copy. A logged-in user starts it through its
 * static start method with a mall order id, and the screen requests order/get_order_logistics with
 * that id. The answered company, tracking number and trail of events fill one list whose first row
 * is a header. The test then presses the header's copy button and reads the clipboard.
 */
package com.bridevio.icar.mvp.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogisticsDetailsNewActivityTest extends AppTestBase {

    @Test
    public void showsTheParcelTrackAndCopiesItsNumber() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("order/get_order_logistics", ok("{\"exp_company\":\"SF Express\",\"sn\":\"SF100\","
                + "\"logistics_data\":[{\"time\":\"05-02 09:00\",\"context\":\"Out for delivery, courier 13800000000\"},"
                + "{\"time\":\"05-01 18:00\",\"context\":\"Left Shenzhen\"}]}"));
        // as OrderDetailsActivity's logistics row opens it
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        LogisticsDetailsNewActivity.start(launcher, "m5");
        LogisticsDetailsNewActivity activity = Robolectric.buildActivity(LogisticsDetailsNewActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        // Three rows are the header plus the two logistics events, so the list is complete once
        // the adapter reports three.
        until(() -> list.getAdapter().getItemCount() == 3);
        // The mall order id given to start goes out as order_id.
        assertEquals("m5", form(backend.last("order/get_order_logistics")).get("order_id"));

        View head = itemAt(list, 0);
        assertEquals("SF Express", ((TextView) head.findViewById(R.id.tv_head_logistics_company)).getText().toString());
        // Row 2 is the second event, so the events keep the order in which the answer lists them.
        assertEquals("Left Shenzhen", ((TextView) itemAt(list, 2).findViewById(R.id.tv_logistics_content)).getText().toString());
        // no phone of the carrier: no call button
        assertEquals(View.GONE, head.findViewById(R.id.tv_phone).getVisibility());

        head.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the tracking number from sn on the clipboard, not the company name.
        assertEquals("SF100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

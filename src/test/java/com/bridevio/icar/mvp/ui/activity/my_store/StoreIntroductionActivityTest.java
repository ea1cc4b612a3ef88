/*
 * Checks that the store introduction waits for a location fix before asking for the store. No
 * detail request goes out at creation. Once the location service runs, the request carries wechat
 * store id 30 and the fix's latitude, and the screen shows the name, distance with address, and
 * business hours.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class StoreIntroductionActivityTest extends AppTestBase {

    @Test
    public void locatesThenShowsTheStoreWithItsDistance() throws Exception {
        locationAllowed(23.1, 113.3, "Tianhe Road 1");
        backend.answer("sstore/get_sstore_detail", ok("{\"sstore_id\":3,\"sstore_name\":\"East\",\"distance\":\"1500\","
                + "\"sstore_address\":\"Dongfeng Road 2\",\"business_hours\":\"9:00-18:00\"}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        StoreIntroductionActivity.start(launcher, "30");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        StoreIntroductionActivity activity = Robolectric.buildActivity(StoreIntroductionActivity.class, intent).setup().get();
        // No detail request exists yet, which proves the screen waits for a fix before asking.
        assertNull(backend.last("sstore/get_sstore_detail"));

        runLocationService();
        TextView name = activity.findViewById(R.id.tv_sstore_name);
        // The name appears only after the detail answer, so waiting on it also means the request
        // has been recorded.
        until(() -> "East".equals(name.getText().toString()));
        Map<String, String> asked = form(backend.last("sstore/get_sstore_detail"));
        assertEquals("30", asked.get("wechat_sstore_id"));
        assertEquals("23.1", asked.get("lat"));
        // A distance of "1500" is shown as "1.5km" and joined to the address with " | ". trim
        // tolerates spacing around the text.
        assertEquals("1.5km | Dongfeng Road 2", ((TextView) activity.findViewById(R.id.tv_sstore_distance_address)).getText().toString().trim());
        // Business hours are shown after the fixed 营业时间 label.
        assertEquals("营业时间: 9:00-18:00", ((TextView) activity.findViewById(R.id.tv_business_hours)).getText().toString());
    }
}

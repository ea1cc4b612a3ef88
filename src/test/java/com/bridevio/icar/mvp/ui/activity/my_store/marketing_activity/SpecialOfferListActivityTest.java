/*
 * Checks the special offer list for store 5. It loads tags and offers and puts an "all" chip
 * before the two tags. Each tag tap asks for the list again, with the chosen tag ids joined by
 * commas. tagsAsked reads the nth list request found by filtering recorded requests on their path,
 * so each step waits for its own request instead of the latest one. Tapping an offer opens its
 * details for store 5 with join_type "0".
 */
package com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.RecordedRequest;

public class SpecialOfferListActivityTest extends AppTestBase {

    /** The tags of the n-th list request, once it is made. */
    private String tagsAsked(int n) throws Exception {
        // n counts from 1, so the nth request sits at index n-1. The result is null when that
        // request has no tags field.
        until(() -> listRequests().size() >= n);
        return form(listRequests().get(n - 1)).get("tags");
    }

    private List<RecordedRequest> listRequests() {
        // Keeps only requests whose path ends in get_service_package_list, in the order the
        // backend recorded them.
        return backend.requests().stream().filter(r -> r.getPath().endsWith("get_service_package_list")).collect(Collectors.toList());
    }

    @Test
    public void filtersOffersByTagsAndOpensOne() throws Exception {
        backend.answer("sstore/activity/get_service_package_tag", ok("{\"list\":[{\"tag_id\":\"3\",\"tag_name\":\"洗护\"},{\"tag_id\":\"7\",\"tag_name\":\"保养\"}]}"))
                .answer("sstore/activity/get_service_package_list", ok("{\"list\":[{\"package_id\":\"p1\",\"package_name\":\"洗车套餐\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialOfferListActivity.start(launcher, 5);
        SpecialOfferListActivity activity = Robolectric.buildActivity(SpecialOfferListActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        ViewGroup tags = activity.findViewById(R.id.fl_special_offer_label_screen);
        // Three chips: "all" followed by the two tags.
        until(() -> rows(list) == 1 && tags.getChildCount() == 3);
        assertEquals("5", form(backend.last("sstore/activity/get_service_package_tag")).get("sstore_id"));
        // The first list request has no tags field at all.
        assertNull(form(backend.last("sstore/activity/get_service_package_list")).get("tags"));
        assertEquals("洗车套餐", ((TextView) itemAt(list, 0).findViewById(R.id.tv_special_offer_content)).getText().toString());

        // Trace: tapping 洗护 asks "3", adding 保养 asks "3,7", and tapping 洗护 again removes it,
        // leaving "7".
        tags.getChildAt(1).performClick();
        assertEquals("3", tagsAsked(2));
        tags.getChildAt(2).performClick();
        assertEquals("3,7", tagsAsked(3));
        tags.getChildAt(1).performClick();
        assertEquals("7", tagsAsked(4));
        // the last chosen tag stays chosen until "all" is tapped
        tags.getChildAt(2).performClick();
        assertEquals("7", tagsAsked(5));
        tags.getChildAt(0).performClick();
        // Tapping "all" clears the selection, so the sixth request has no tags field.
        assertNull(tagsAsked(6));

        // The last refetch replaces the rows, so the test waits for them again before tapping.
        until(() -> rows(list) == 1);
        clickGuardsPassed();
        itemAt(list, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialOfferDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getIntExtra("sstore_id", 0));
        assertEquals("p1", details.getStringExtra("package_id"));
        // The list passes join_type "0" along with store 5 and package p1.
        assertEquals("0", details.getStringExtra("join_type"));
    }
}

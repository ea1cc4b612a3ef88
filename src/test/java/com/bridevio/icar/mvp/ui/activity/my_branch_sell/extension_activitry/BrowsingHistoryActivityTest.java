/*
 * Checks the browsing-history screen, which shows browsed goods and browsed promotion activities
 * in two fragment pages. A shared open step logs in with a given distribution_status, answers both
 * history requests with one entry each, and waits until both pages show their row. With status 1
 * each row opens its detail screen. With status 0 each tap only shows the account-disabled
 * message.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.fragment.BrowseHistoryGoodsFragment;
import com.bridevio.icar.mvp.ui.fragment.ExtensionActivityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BrowsingHistoryActivityTest extends AppTestBase {

    /**
     * Finds the first attached fragment of the given class that has a view and returns its base
     * recycler. It returns null while no such page is built, and the waits in open rely on that.
     */
    private static RecyclerView list(BrowsingHistoryActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_base_recycler);
            }
        }
        return null;
    }

    private BrowsingHistoryActivity open(int distributionStatus) throws Exception {
        login("{\"client_id\":\"c1\",\"distribution_info\":{\"distribution_status\":" + distributionStatus + "}}");
        backend.answer("distribution/get_browsing_commodity_history", ok("{\"list\":[{\"spu_id\":\"g1\",\"goods_id\":\"7\",\"spu_goods_name\":\"机油\"}]}"))
                .answer("distribution/get_browsing_activity_history", ok("{\"list\":[{\"activity_id\":\"a1\",\"theme\":\"春季保养\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        BrowsingHistoryActivity.start(launcher);
        BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Each page is checked for null first, so rows is only asked about a list that exists.
        until(() -> list(activity, BrowseHistoryGoodsFragment.class) != null && rows(list(activity, BrowseHistoryGoodsFragment.class)) == 1
                && list(activity, ExtensionActivityFragment.class) != null && rows(list(activity, ExtensionActivityFragment.class)) == 1);
        clickGuardsPassed();
        return activity;
    }

    @Test
    public void browsedGoodsAndActivitiesOpenForADistributor() throws Exception {
        BrowsingHistoryActivity activity = open(1);
        // The goods row opens the goods detail screen by spu_id g1, not by the goods_id 7 that is
        // also in the answer.
        itemAt(list(activity, BrowseHistoryGoodsFragment.class), 0).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("spu_id"));
        clickGuardsPassed();
        itemAt(list(activity, ExtensionActivityFragment.class), 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("a1", details.getStringExtra("activity_id"));
    }

    @Test
    public void aDisabledDistributorOnlyLooks() throws Exception {
        BrowsingHistoryActivity activity = open(0);
        String disabled = activity.getString(R.string.account_disabled);
        assertEquals(disabled, toastOf(() -> itemAt(list(activity, BrowseHistoryGoodsFragment.class), 0).performClick()));
        assertEquals(disabled, toastOf(() -> itemAt(list(activity, ExtensionActivityFragment.class), 0).performClick()));
        // Null here shows that neither tap started a screen, because a start from either one would
        // still be queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Exercises the distributor's promotion lists against scripted answers. The service-list test
 * starts the screen for store 5. It then reads the last recorded service-package request to track
 * how the sort buttons, the exclusive-channel and 20 km filters and the keyword search change the
 * form sent, and finally opens a service. The second test walks the goods list for store 5 and its
 * guide, the store list, and the activity list through to one activity's goods list.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.BranchSellIntroductionActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.ExtensionActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.ExtensionDetailsActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_goods.ExtensionGoodsListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_store.ExtensionStoreListActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The distributor's lists of what can be promoted: services, goods, stores and activities. */
public class ExtensionServiceListActivityTest extends AppTestBase {

    /**
     * Reads the form fields of the most recent request to a path, so each check sees the state
     * after the newest reload.
     */
    private Map<String, String> lastForm(String path) {
        return form(backend.last(path));
    }

    /**
     * Looks up one field of the latest service-package request; every filter check in the first
     * test reads through it.
     */
    private String lastService(String key) {
        return lastForm("distribution/promote/get_distributed_service_package_list").get(key);
    }

    @Test
    public void servicesSortAndFilterThenOpen() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // Besides the one-service list (service 9 in store 5), the tag path is answered with an
        // empty list.
        backend.answer("distribution/promote/get_distributed_service_package_list", ok("{\"list\":[{\"service_id\":9,\"sstore_id\":5,\"service_name\":\"精洗\"}]}"))
                .answer("distribution/get_service_package_tag", ok("{\"list\":[]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ExtensionServiceListActivity.start(launcher, 5);
        ExtensionServiceListActivity activity = Robolectric.buildActivity(ExtensionServiceListActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        until(() -> rows(list) == 1);
        // The first request carries sort_type 0 and the store id 5 passed to start.
        assertEquals("0", lastService("sort_type"));
        assertEquals("5", lastService("sstore_id"));

        // Tapping the price header twice moves sort_type from 0 to 2 and then to 3.
        activity.findViewById(R.id.ll_extension_price).performClick();
        until(() -> "2".equals(lastService("sort_type")));
        activity.findViewById(R.id.ll_extension_price).performClick();
        until(() -> "3".equals(lastService("sort_type")));
        // The exclusive-channel and 20 km taps each set their own flag to 1 in the next request.
        activity.findViewById(R.id.tv_extension_exclusive_channel).performClick();
        until(() -> "1".equals(lastService("vip")));
        activity.findViewById(R.id.tv_extension_nearby_20km).performClick();
        until(() -> "1".equals(lastService("nearby")));
        ((EditText) activity.findViewById(R.id.et_title_extension_content)).setText("洗");
        activity.findViewById(R.id.tv_title_extension_search).performClick();
        until(() -> "洗".equals(lastService("keyword")));
        // The keyword search keeps the sort chosen earlier, so sort_type is still 3 after it.
        assertEquals("3", lastService("sort_type"));

        // The search reloads the list, so the single row is awaited again before it is tapped; the
        // tap opens package 9.
        until(() -> rows(list) == 1);
        clickGuardsPassed();
        itemAt(list, 0).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialOfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("9", offer.getStringExtra("package_id"));
    }

    @Test
    public void goodsStoresAndActivitiesList() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // Four paths are answered up front so that each screen started below finds its data:
        // goods, stores, activities and one activity's goods.
        backend.answer("distribution/promote/distributed_goods_list", ok("{\"list\":[{\"spu_id\":\"g1\",\"spu_goods_name\":\"机油\"}]}"))
                .answer("distribution/promote/get_distributed_store_list", ok("{\"list\":[{\"sstore_id\":5,\"sstore_name\":\"东门店\"}]}"))
                .answer("distribution/promote/get_promote_activity_list", ok("{\"activity_list\":[{\"activity_id\":\"a1\",\"theme\":\"春季保养\"}]}"))
                .answer("distribution/promote/get_promote_activity_goods_list", ok("{\"activity_detail\":{\"theme\":\"春季保养\"},\"list\":[{\"spu_id\":\"g1\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ExtensionGoodsListActivity.start(launcher, 5);
        ExtensionGoodsListActivity goods = Robolectric.buildActivity(ExtensionGoodsListActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> rows(goods.findViewById(R.id.rv_base_recycler)) == 1);
        // The goods list screen, started for store 5, sends sstore_id 5.
        assertEquals("5", lastForm("distribution/promote/distributed_goods_list").get("sstore_id"));
        // 推广说明 opens the promotion guide with its title
        clickGuardsPassed();
        goods.findViewById(R.id.tv_extension_explain).performClick();
        BranchSellIntroductionActivity guide = Robolectric.buildActivity(BranchSellIntroductionActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        assertEquals("推广说明", ((TextView) guide.findViewById(R.id.tv_base_title_content)).getText().toString());

        clickGuardsPassed();
        ExtensionStoreListActivity.start(launcher);
        ExtensionStoreListActivity stores = Robolectric.buildActivity(ExtensionStoreListActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> rows(stores.findViewById(R.id.rv_base_recycler)) == 1);

        clickGuardsPassed();
        ExtensionActivity.start(launcher);
        ExtensionActivity activities = Robolectric.buildActivity(ExtensionActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The activity screen's first fragment holds the list. The fragment is read right after
        // setup, and only its rows are awaited.
        Fragment page = activities.getSupportFragmentManager().getFragments().get(0);
        RecyclerView activityList = page.getView().findViewById(R.id.rv_base_recycler);
        until(() -> rows(activityList) == 1);
        clickGuardsPassed();
        itemAt(activityList, 0).performClick();
        Intent details = shadowOf(activities).getNextStartedActivity();
        assertEquals(ExtensionDetailsActivity.class.getName(), details.getComponent().getClassName());
        ExtensionDetailsActivity detail = Robolectric.buildActivity(ExtensionDetailsActivity.class, details).setup().get();
        until(() -> rows(detail.findViewById(R.id.rv_base_recycler)) == 1);
        // The details screen asks for the activity's goods with the tapped row's activity_id, a1.
        assertEquals("a1", lastForm("distribution/promote/get_promote_activity_goods_list").get("activity_id"));
    }
}

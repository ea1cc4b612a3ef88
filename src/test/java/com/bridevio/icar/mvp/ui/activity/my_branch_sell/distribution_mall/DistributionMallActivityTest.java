/*
 * Drives the distribution mall screen against a scripted backend. It logs in, answers the mall and
 * store-list requests, starts the screen through its start method, then checks the store list, the
 * paged service strip and the sort parameter sent. Clicking the recent-visit tab must request the
 * store list again with a new sort type. Clicks on a service, a store and the show-all link must
 * each start the expected screen.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.distribution_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_service.ExtensionServiceListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_store.StoreDistributionMainActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.fragment.PromotionServicesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DistributionMallActivityTest extends AppTestBase {

    /**
     * Builds one service entry as JSON, always in store 5 and named after its id. For example,
     * service(2) yields service_id 2, which is why the second row of the first page later opens
     * package 2.
     */
    private static String service(int id) {
        return "{\"service_id\":" + id + ",\"sstore_id\":5,\"service_name\":\"服务" + id + "\"}";
    }

    @Test
    public void showsWhatADistributorCanPromoteAndOpensIt() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // The mall answer has distribution_role 1 and four services, and the store-list answer
        // holds a single store, so the store list is expected to settle at one row.
        backend.answer("distribution/get_my_distribution_mall", ok("{\"distribution_role\":1,\"extension_service_list\":["
                        + service(1) + "," + service(2) + "," + service(3) + "," + service(4) + "]}"))
                .answer("distribution/promote/get_distributed_store_list", ok("{\"list\":[{\"sstore_id\":5,\"sstore_name\":\"东门店\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        DistributionMallActivity.start(launcher);
        DistributionMallActivity activity = Robolectric.buildActivity(DistributionMallActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView stores = activity.findViewById(R.id.rv_base_recycler);
        // Both conditions are needed because the store rows and the service block come from
        // separate requests and may appear in either order.
        until(() -> rows(stores) == 1
                && activity.findViewById(R.id.ll_distribution_mall_service).getVisibility() == View.VISIBLE);
        // The first store-list request goes out with sort_type 0; the recent-visit tab below
        // switches it to 1.
        assertEquals("0", form(backend.last("distribution/promote/get_distributed_store_list")).get("sort_type"));
        // four services make two pages of three
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.ll_distribution_mall_service_page)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_distribution_mall_store).getVisibility());

        activity.findViewById(R.id.tv_distribution_mall_recent_visit).performClick();
        until(() -> "1".equals(form(backend.last("distribution/promote/get_distributed_store_list")).get("sort_type")));

        // The service pages are fragments whose views appear later, so the test waits for one with
        // a view before reading its list. The first page shows three of the four services.
        until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PromotionServicesFragment && f.getView() != null));
        Fragment page = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PromotionServicesFragment).findFirst().get();
        RecyclerView services = page.getView().findViewById(R.id.rv_promotion_services);
        assertEquals(3, rows(services));
        clickGuardsPassed();
        itemAt(services, 1).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialOfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("2", offer.getStringExtra("package_id"));
        assertEquals("1", offer.getStringExtra("join_type"));

        // The re-sorted store request reloads the list, so its row is awaited again before the
        // click.
        until(() -> rows(stores) == 1);
        clickGuardsPassed();
        itemAt(stores, 1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDistributionMainActivity.class.getName(), store.getComponent().getClassName());
        clickGuardsPassed();
        activity.findViewById(R.id.tv_distribution_mall_service_show_all).performClick();
        assertEquals(ExtensionServiceListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks the store promotion screen started for store 5. The screen requests the store details
 * with that id, shows the store name, and fills a discount-service list and a high-commission
 * goods list from one answer. Tapping a service opens the offer screen for its package, and the
 * show-all link opens the goods list for the same store.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_goods.ExtensionGoodsListActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoreDistributionMainActivityTest extends AppTestBase {

    @Test
    public void aStoreShowsWhatItLetsDistributorsPromote() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // The answer holds one discount service (9 in store 5) and one high-commission good.
        backend.answer("distribution/promote/get_distributed_store_details", ok("{\"sstore_name\":\"东门店\",\"discount_service_list\":"
                + "[{\"service_id\":9,\"sstore_id\":5,\"service_name\":\"精洗\"}],\"high_commission_goods_list\":[{\"spu_id\":\"g1\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        StoreDistributionMainActivity.start(launcher, 5);
        StoreDistributionMainActivity activity = Robolectric.buildActivity(StoreDistributionMainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView services = activity.findViewById(R.id.rv_store_distribution_service);
        // Both lists come from the same details answer, and each is expected to hold the single
        // entry given for it.
        until(() -> rows(services) == 1 && rows(activity.findViewById(R.id.rv_store_distribution_high_commission)) == 1);
        assertEquals("5", form(backend.last("distribution/promote/get_distributed_store_details")).get("sstore_id"));
        assertEquals("东门店", ((TextView) activity.findViewById(R.id.tv_store_distribution_name)).getText().toString());

        clickGuardsPassed();
        itemAt(services, 0).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialOfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        // The package id is passed as the string "9", whereas the store id below is an int extra
        // read with a default of 0.
        assertEquals("9", offer.getStringExtra("package_id"));
        clickGuardsPassed();
        activity.findViewById(R.id.tv_store_distribution_high_commission_show_all).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensionGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(5, goods.getIntExtra("sstore_id", 0));
    }
}

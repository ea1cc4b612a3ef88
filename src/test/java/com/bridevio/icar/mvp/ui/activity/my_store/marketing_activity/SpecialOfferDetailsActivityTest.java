/*
 * Checks the special offer details. open stubs a package detail with the given activity_status,
 * starts the screen for store 5 and package p1, and waits for the name. With status 2 the page
 * shows price, stock, store and service lines, and buying first calls
 * check_service_package_can_purchase. On success it opens the order confirmation with the package
 * as one-item goods. With status 6 the buy button reads 已售完 and is disabled, and a refusal from
 * the check shows its errmsg as a toast and starts nothing.
 */
package com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SpecialOfferDetailsActivityTest extends AppTestBase {

    /**
     * Only the status is spliced into the JSON. The rest is fixed: price 99, 8 remaining, limit 2
     * and one service 精洗 x3.
     */
    private SpecialOfferDetailsActivity open(int status) throws Exception {
        backend.answer("sstore/activity/get_service_package_detail", ok("{\"package_name\":\"洗车套餐\",\"activity_status\":" + status
                + ",\"stock_display\":1,\"remaining_quantity\":\"8\",\"limited\":2,\"store\":{\"sstore_name\":\"东门店\"},"
                + "\"content\":{\"price\":\"99\",\"orgin_price\":\"150\",\"service\":[{\"name\":\"精洗\",\"number\":3}]}}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialOfferDetailsActivity.start(launcher, 5, "p1", "0");
        SpecialOfferDetailsActivity activity = Robolectric.buildActivity(SpecialOfferDetailsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView name = activity.findViewById(R.id.tv_special_offer_details_name);
        until(() -> "洗车套餐".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void showsPackageAndBuysIt() throws Exception {
        login("{\"client_id\":\"c1\"}");
        SpecialOfferDetailsActivity activity = open(2);
        assertEquals("5", form(backend.last("sstore/activity/get_service_package_detail")).get("sstore_id"));
        assertEquals("p1", form(backend.last("sstore/activity/get_service_package_detail")).get("package_id"));
        // The price is prefixed with ¥, and remaining_quantity "8" shows as "剩余：8".
        assertEquals("¥99", text(activity, R.id.tv_special_offer_details_price));
        assertEquals("剩余：8", text(activity, R.id.tv_special_offer_details_stock));
        assertEquals("东门店", text(activity, R.id.tv_special_offer_details_store_name));
        // Each service becomes a child of the service container, as its name, two spaces, then x
        // and the number.
        assertEquals("精洗  x3", ((TextView) ((ViewGroup) activity.findViewById(R.id.ll_special_offer_details_service)).getChildAt(0)).getText().toString());

        backend.answer("sstore/activity/check_service_package_can_purchase", ok("{}"));
        clickGuardsPassed();
        activity.findViewById(R.id.tv_special_offer_details_buy).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("p1", form(backend.last("sstore/activity/check_service_package_can_purchase")).get("package_id"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("sstore_id", 0));
        assertEquals(ActivityOrderConfirmActivity.GOODS_TYPE_SERVICE_PACKAGE, next.getStringExtra("goods_type"));
        // The goods extra is a JSON array. Stripping the outer brackets leaves the single object
        // for parsing.
        JSONObject goods = new JSONObject(next.getStringExtra("goods").replaceAll("^\\[|\\]$", ""));
        assertEquals("p1", goods.getString("goods_id"));
        assertEquals(1, goods.getInt("quantity"));
    }

    @Test
    public void onlyARunningOfferCanBeBoughtAndTheStoreMayRefuse() throws Exception {
        // Status 6 is opened before signing in, and the button is only inspected, never tapped.
        View buy = open(6).findViewById(R.id.tv_special_offer_details_buy);
        assertEquals("已售完", ((TextView) buy).getText().toString());
        assertFalse(buy.isEnabled());

        // The second open re-registers the detail answer with status 2 after signing in.
        login("{\"client_id\":\"c1\"}");
        SpecialOfferDetailsActivity activity = open(2);
        // The answer is passed raw instead of through ok, with errcode 1, so the check fails and
        // its errmsg becomes the toast.
        backend.answer("sstore/activity/check_service_package_can_purchase", "{\"errcode\":1,\"errmsg\":\"已达限购\"}");
        assertEquals("已达限购", awaitToast(() -> activity.findViewById(R.id.tv_special_offer_details_buy).performClick()));
        // A refused check starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

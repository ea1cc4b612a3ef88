/*
 * Tests the distributor's order list and the customer, team and inviter screens. The first test
 * enters the orders from the wallet's unsettled income and follows how the request fields change.
 * status_type and order_type are both 0 at first, order_type becomes 1 for team promotion, the
 * first tab sends no status_type and the third tab sends status_type 1. The second test logs in as
 * a store distributor with role 2 and expects each list request to carry the store id from the
 * matching type answer.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet.MyWalletActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The distributor's orders, customers, team and inviter. */
public class OrderCoreActivityTest extends AppTestBase {

    /**
     * Counts the rows of the page's base recycler.
     */
    private static int rows(Activity activity) {
        return rows(activity.findViewById(R.id.rv_base_recycler));
    }

    /**
     * Reads one form field from the latest request on the path; the result is null when the
     * request lacks that field.
     */
    private String sent(String path, String key) {
        return form(backend.last(path)).get(key);
    }

    @Test
    public void ordersBySettlementAndOwner() throws Exception {
        login("{\"client_id\":\"c1\",\"distribution_info\":{\"distribution_status\":1}}");
        backend.answer("distribution/get_balance_overview", ok("{\"balance_can_withdrawn\":\"1.00\"}"))
                .answer("distribution/order/get_order_list", ok("[{\"id\":1,\"order_name\":\"精洗\"}]"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The wallet starts with a null overview and loads its own balance, answered with 1.00.
        MyWalletActivity.start(launcher, null);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        clickGuardsPassed();
        // the unsettled income opens the orders still to settle
        wallet.findViewById(R.id.ll_unearned).performClick();
        OrderCoreActivity orders = Robolectric.buildActivity(OrderCoreActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        until(() -> rows(orders) == 1);
        // Entering from unsettled income must select status_type 0 and own orders, order_type 0.
        assertEquals("0", sent("distribution/order/get_order_list", "status_type"));
        assertEquals("0", sent("distribution/order/get_order_list", "order_type"));

        orders.findViewById(R.id.tv_team_extension).performClick();
        // The team-promotion toggle must re-request with order_type 1.
        until(() -> "1".equals(sent("distribution/order/get_order_list", "order_type")));
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // The all tab sends no status_type, so there is no value to wait for; three requests are
        // the first load, the toggle and this tab.
        until(() -> backend.requests().stream().filter(r -> r.getPath().endsWith("get_order_list")).count() == 3);
        assertNull(sent("distribution/order/get_order_list", "status_type"));
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab index 2 must request status_type 1.
        until(() -> "1".equals(sent("distribution/order/get_order_list", "status_type")));
    }

    @Test
    public void customersTeamAndInviterOfAStore() throws Exception {
        // With role 2 and both is_platform flags 0, the lists are expected to use the store lists,
        // and inviter_id u3 is expected to come from the login user.
        login("{\"client_id\":\"c1\",\"distribution_info\":{\"distribution_status\":1,\"distribution_role\":2,\"inviter_id\":\"u3\"}}");
        backend.answer("distribution/get_customer_type", ok("{\"is_platform_customer\":0,\"store_customer_list\":[{\"sstore_id\":5}]}"))
                .answer("distribution/get_performance", ok("{\"total_award\":\"66.00\"}"))
                .answer("distribution/get_client_list", ok("{\"list\":[{\"name\":\"王五\"}]}"))
                .answer("distribution/get_team_type", ok("{\"is_platform_team\":0,\"store_team_list\":[{\"sstore_id\":6}]}"))
                .answer("distribution/get_sub_distributor_list", ok("{\"list\":[{\"name\":\"赵六\"},{\"name\":\"孙七\"}]}"))
                .answer("distribution/promote/get_inviter_info", ok("{\"name\":\"张三\"}"))
                .answer("distribution/invite/get_join_sstore_list", ok("{\"list\":[{\"sstore_name\":\"东门店\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyCustomerActivity.start(launcher);
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> rows(customers) == 1);
        // a store distributor sees the customers of the first store
        assertEquals("5", sent("distribution/get_client_list", "sstore_id"));
        assertEquals("5", sent("distribution/get_performance", "sstore_id"));

        clickGuardsPassed();
        // Each screen is started from the same launcher, so every next intent is read from it in
        // turn.
        MyTeamActivity.start(launcher);
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> rows(team) == 2);
        // The team list uses store_team_list's sstore_id 6, not the customer store 5.
        assertEquals("6", sent("distribution/get_sub_distributor_list", "sstore_id"));

        clickGuardsPassed();
        InvitedByActivity.start(launcher);
        InvitedByActivity invitedBy = Robolectric.buildActivity(InvitedByActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Both the joined-store row and the inviter request are awaited, since they come from
        // separate answers.
        until(() -> rows(invitedBy) == 1 && backend.last("distribution/promote/get_inviter_info") != null);
        assertEquals("u3", sent("distribution/promote/get_inviter_info", "inviter_id"));
    }
}

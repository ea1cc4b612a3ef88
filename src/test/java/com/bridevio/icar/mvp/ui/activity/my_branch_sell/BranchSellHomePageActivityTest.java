/*
 * Tests the distributor home page. The logged-in user's distribution_info and the balance-overview
 * answer fill the page, and each entry opens its own screen. open(status) logs in with the given
 * distribution_status and waits until the withdrawable balance shows, so later checks see a loaded
 * page. Status 1 is the active case and 0 is the disabled one.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BranchSellHomePageModel;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.distribution_mall.DistributionMallActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BranchSellHomePageActivityTest extends AppTestBase {

    /**
     * status is spliced into the login JSON; wait_verify 2 is the number the progress counter
     * should show, and with these values the team entry is expected to be visible.
     */
    private BranchSellHomePageActivity open(int status) throws Exception {
        login("{\"client_id\":\"c1\",\"name\":\"Li\",\"distribution_info\":{\"distribution_id\":\"D9\",\"distribution_status\":" + status
                + ",\"is_subordinate\":1,\"distribution_role\":1,\"wait_verify\":2}}");
        backend.answer("distribution/get_balance_overview", ok("{\"balance_can_withdrawn\":\"120.50\",\"wait_account\":\"30\",\"already_account\":\"90\"}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        BranchSellHomePageActivity.start(launcher);
        BranchSellHomePageActivity activity = Robolectric.buildActivity(BranchSellHomePageActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView balance = activity.findViewById(R.id.tv_balance);
        until(() -> "120.50".equals(balance.getText().toString()));
        return activity;
    }

    /**
     * Clicks an entry and returns the intent it started, or null if it started none; callers read
     * the class name or extras from it.
     */
    private static Intent opened(Activity activity, int id) throws Exception {
        clickGuardsPassed();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsIncomeAndOpensTheDistributorScreens() throws Exception {
        BranchSellHomePageActivity activity = open(1);
        // The identification text is a fixed prefix followed by distribution_id D9.
        assertEquals("标识码：D9", ((TextView) activity.findViewById(R.id.tv_branchsell_identification)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_application_progress_number)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_branchsell_team).getVisibility());

        Intent wallet = opened(activity, R.id.ll_mywallet);
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet gets the loaded overview as a serializable extra under branchSellHome, so its
        // balance must match the 120.50 shown on the page.
        assertEquals("120.50", ((BranchSellHomePageModel) wallet.getSerializableExtra("branchSellHome")).getBalance_can_withdrawn());
        // The order entry passes tab index 0 under the extra key spelled postision.
        assertEquals(0, opened(activity, R.id.ll_branchsell_order).getIntExtra("postision", -1));
        assertEquals(MyCustomerActivity.class.getName(), opened(activity, R.id.ll_branchsell_customer).getComponent().getClassName());
        assertEquals(MyTeamActivity.class.getName(), opened(activity, R.id.ll_branchsell_team).getComponent().getClassName());
        assertEquals(InvitedByActivity.class.getName(), opened(activity, R.id.ll_branchsell_invited_by).getComponent().getClassName());
        assertEquals(ApplicationProgressActivity.class.getName(), opened(activity, R.id.ll_branchsell_application_progress).getComponent().getClassName());
        assertEquals(DistributionMallActivity.class.getName(), opened(activity, R.id.img_my_branch_sell_home).getComponent().getClassName());
        assertEquals(InviteFriendsActivity.class.getName(), opened(activity, R.id.img_extension_good_friend).getComponent().getClassName());
    }

    @Test
    public void aDisabledDistributorCannotPromote() throws Exception {
        // With status 0 the apply block shows and both promotion images are disabled.
        BranchSellHomePageActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_apply_start_up).getVisibility());
        assertFalse(activity.findViewById(R.id.img_my_branch_sell_home).isEnabled());
        assertFalse(activity.findViewById(R.id.img_extension_good_friend).isEnabled());
    }
}

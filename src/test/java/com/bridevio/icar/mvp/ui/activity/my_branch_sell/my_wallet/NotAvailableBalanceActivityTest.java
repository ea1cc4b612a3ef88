/*
 * Drives the frozen-balance path end to end against a stubbed backend. The wallet screen loads its
 * overview, and tapping the frozen row starts the change list with type 5 and the frozen amount.
 * Tapping the listed record then opens its detail. Each screen is built from the Intent the
 * previous one started, so the steps must run in this order, and every answer is registered before
 * the screen that asks for it is created.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotAvailableBalanceActivityTest extends AppTestBase {

    @Test
    public void frozenMoneyListsItsChangesAndTheirDetails() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("distribution/get_balance_overview", ok("{\"balance_can_withdrawn\":\"1.00\",\"disabled_balance\":\"20.00\"}"))
                .answer("distribution/get_amount_modify_list", ok("{\"records\":[{\"id\":\"r5\",\"type\":5,\"money\":\"20.00\"}]}"))
                .answer("distribution/get_revenue_info", ok("{\"id\":\"r5\",\"type\":5,\"money\":\"20.00\"}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyWalletActivity.start(launcher, null);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The overview arrives asynchronously. Waiting for "20.00元" (disabled_balance plus the 元
        // suffix) makes sure it is shown before the frozen row is tapped.
        until(() -> "20.00元".equals(((TextView) wallet.findViewById(R.id.tv_frozen)).getText().toString()));
        clickGuardsPassed();
        wallet.findViewById(R.id.ll_frozen).performClick();
        Intent frozen = shadowOf(wallet).getNextStartedActivity();
        // The frozen row passes type "5" and the balance as string extras; the list request below
        // sends that same type back as its form field.
        assertEquals("5", frozen.getStringExtra("type"));
        assertEquals("20.00", frozen.getStringExtra("balance"));

        NotAvailableBalanceActivity changes = Robolectric.buildActivity(NotAvailableBalanceActivity.class, frozen).setup().get();
        RecyclerView list = changes.findViewById(R.id.rv_base_recycler);
        until(() -> rows(list) == 1);
        // The list screen asks for the type it was started with, which matches the stubbed
        // record's type 5.
        assertEquals("5", form(backend.last("distribution/get_amount_modify_list")).get("type"));
        clickGuardsPassed();
        itemAt(list, 0).performClick();
        BudgetDetailedActivity detail = Robolectric.buildActivity(BudgetDetailedActivity.class, shadowOf(changes).getNextStartedActivity()).setup().get();
        TextView amount = detail.findViewById(R.id.tv_amount);
        // The detail shows the record's money "20.00" with a leading minus and the state 冻结. It
        // asks for the record by record_id r5, the id of the tapped list row.
        until(() -> "-20.00".equals(amount.getText().toString()));
        assertEquals("r5", form(backend.last("distribution/get_revenue_info")).get("record_id"));
        assertEquals("冻结", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
    }
}

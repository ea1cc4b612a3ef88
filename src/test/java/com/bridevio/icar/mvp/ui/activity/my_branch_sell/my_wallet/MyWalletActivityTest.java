/*
 * Covers the distributor wallet and its withdrawal flow against scripted answers. A shared open
 * step logs in, answers the balance overview with the given JSON, and waits until the balance is
 * shown. The tests check the withdrawal form's amount rules and the screens that follow a request.
 * They also cover the paths taken without a card or without permission, a tap on the frozen
 * balance before any overview arrives, and the withdrawal records filtered by status.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyWalletActivityTest extends AppTestBase {

    /**
     * Can be called twice in one test; each call logs in again, re-scripts the overview and starts
     * a new wallet.
     */
    private MyWalletActivity open(String overview) throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("distribution/get_balance_overview", ok(overview));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyWalletActivity.start(launcher, null);
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The balance text is awaited as well, because the request can be recorded before the
        // screen shows its answer.
        until(() -> backend.last("distribution/get_balance_overview") != null && !text(activity, R.id.tv_withdrawal_balance).isEmpty());
        return activity;
    }

    @Test
    public void withdrawsWithinTheRules() throws Exception {
        MyWalletActivity wallet = open("{\"balance_can_withdrawn\":\"100.00\",\"wait_account\":\"5\",\"has_card\":\"1\",\"is_can_withdrawn\":\"1\"}");
        assertEquals("100.00", text(wallet, R.id.tv_withdrawal_balance));
        // wait_account 5 is shown with the 元 suffix, while the withdrawable balance keeps the
        // 100.00 exactly as sent.
        assertEquals("5元", text(wallet, R.id.tv_unearned));

        clickGuardsPassed();
        wallet.findViewById(R.id.tv_cash_withdrawal).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals("100.00", intent.getStringExtra("balance_can_withdrawn"));
        // These answers are set after the wallet is checked and before the withdrawal screen is
        // built, so they are ready for that screen's requests.
        backend.answer("distribution/get_bank_account", ok("{\"card_id\":\"6222\",\"opening_bank_name\":\"工商银行\"}"))
                .answer("distribution/get_could_cash_out_times", ok("{\"withdraw_deposit_count\":1}"))
                .answer("distribution/apply_cash_out", ok("{\"withdraw_deposit_id\":\"W1\"}"));
        CashWithdrawalActivity cash = Robolectric.buildActivity(CashWithdrawalActivity.class, intent).setup().get();
        // The bank line joins card_id and bank name as 6222（工商银行）, and the count shows
        // withdraw_deposit_count 1.
        until(() -> "6222（工商银行）".equals(text(cash, R.id.tv_bank_name)) && "1".equals(text(cash, R.id.tv_number_withdrawals)));

        EditText amount = cash.findViewById(R.id.et_amount);
        TextView apply = cash.findViewById(R.id.tv_apply_cash_withdrawal);
        // The amount checks run in order: empty, below the 10.00 minimum (9.99), then above the
        // 100.00 balance (100.01). None of them sends apply_cash_out.
        assertEquals("请输入提现金额", toastOf(apply::performClick));
        amount.setText("9.99");
        assertEquals("提现金额最低10.00元", toastOf(apply::performClick));
        amount.setText("100.01");
        assertEquals("提现金额大于可用余额", toastOf(apply::performClick));
        idle();
        assertNull(backend.last("distribution/apply_cash_out"));

        // The whole-balance button fills in 100.00, which passes both limits, so the request goes
        // out with money 100.00 and the screen finishes.
        cash.findViewById(R.id.tv_whole_cash).performClick();
        clickGuardsPassed();
        apply.performClick();
        until(cash::isFinishing);
        assertEquals("100.00", form(backend.last("distribution/apply_cash_out")).get("money"));
        SuccessfulApplicationActivity applied = Robolectric.buildActivity(SuccessfulApplicationActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        clickGuardsPassed();
        applied.findViewById(R.id.tv_see_details).performClick();
        // The id from the apply answer, W1, is handed to the details screen as order_sn.
        assertEquals("W1", shadowOf(applied).getNextStartedActivity().getStringExtra("order_sn"));
        // the wallet asks for its balance again
        until(() -> backend.requests().stream().filter(r -> r.getPath().endsWith("get_balance_overview")).count() == 2);
    }

    @Test
    public void pastingAnAmountAfterOneWithAPointKeepsTheAmount() throws Exception {
        login("{\"client_id\":\"c1\"}");
        CashWithdrawalActivity cash = Robolectric.buildActivity(CashWithdrawalActivity.class,
                new Intent().putExtra("balance_can_withdrawn", "100.00")).setup().get();
        EditText amount = cash.findViewById(R.id.et_amount);
        amount.setText("12.5");
        amount.setSelection(amount.length());
        ((ClipboardManager) cash.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("amount", "3.4"));
        // With the cursor after 12.5, pasting 3.4 would give 12.53.4 with two points; the field is
        // expected to refuse the paste and keep 12.5.
        amount.onTextContextMenuItem(android.R.id.paste);
        assertEquals("12.5", amount.getText().toString());
    }

    @Test
    public void withoutACardOrPermissionThereIsNoWithdrawal() throws Exception {
        // has_card 0 sends the withdrawal tap to the bank-card screen instead of the withdrawal
        // form.
        MyWalletActivity wallet = open("{\"balance_can_withdrawn\":\"100.00\",\"has_card\":\"0\",\"is_can_withdrawn\":\"1\"}");
        clickGuardsPassed();
        wallet.findViewById(R.id.tv_cash_withdrawal).performClick();
        assertEquals(EditBankCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // With is_can_withdrawn 0, the server's msg is shown as the toast and no screen starts.
        MyWalletActivity closed = open("{\"balance_can_withdrawn\":\"0.00\",\"is_can_withdrawn\":\"0\",\"msg\":\"未到提现日\"}");
        assertEquals("未到提现日", toastOf(() -> closed.findViewById(R.id.tv_cash_withdrawal).performClick()));
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void frozenBalanceTappedBeforeAnyOverviewOpensNothing() throws Exception {
        // No overview is scripted here, so the frozen-balance tap happens with no balance data
        // loaded.
        login("{\"client_id\":\"c1\"}");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyWalletActivity.start(launcher, null);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        clickGuardsPassed();
        wallet.findViewById(R.id.ll_frozen).performClick();
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withdrawalRecordsByStatusAndTheirDetails() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("distribution/get_cash_out_logs", ok("{\"logs\":[{\"withdraw_deposit_id\":\"W1\",\"money\":\"50.00\",\"status\":2}]}"))
                .answer("distribution/get_withdraw_info", ok("{\"withdraw_deposit_id\":\"W1\",\"money\":\"50.00\",\"withdraw_deposit_status\":2}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        CashWithdrawalRecordActivity.start(launcher);
        CashWithdrawalRecordActivity records = Robolectric.buildActivity(CashWithdrawalRecordActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_base_recycler);
        until(() -> rows(list) == 1);
        // The record list first asks for status 0; selecting the tab at index 2 asks again with
        // status 2.
        assertEquals("0", form(backend.last("distribution/get_cash_out_logs")).get("status"));
        TabLayout tabs = records.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        until(() -> "2".equals(form(backend.last("distribution/get_cash_out_logs")).get("status")));

        // The status change reloads the list, so its row is awaited before the tap.
        until(() -> rows(list) == 1);
        clickGuardsPassed();
        itemAt(list, 0).performClick();
        CashWithdrawalDetailsActivity details = Robolectric.buildActivity(CashWithdrawalDetailsActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        until(() -> "50.00".equals(text(details, R.id.tv_amount)));
        // The details request sends the record's withdraw_deposit_id as order_sn, and the screen
        // shows its amount of 50.00.
        assertEquals("W1", form(backend.last("distribution/get_withdraw_info")).get("order_sn"));
    }
}

/*
 * Covers adding and editing a distributor's bank card. The add test starts at the wallet, opens
 * the edit screen from the title button, and presses save after each field to see the checks fire
 * in order: cardholder, card number length, bank, region and phone number. The bank comes from the
 * bank-list screen. The region comes from a popup stepped through three levels, with each level's
 * list scripted just before the tap that loads it. The edit test opens an existing card, its edit
 * screen and its change log.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyBankCardModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class EditBankCardActivityTest extends AppTestBase {

    /** Picks the region in the area list of the popup (province, city, district in turn); the backend then lists the next level. */
    private void pickRegion(String name, String next) throws Exception {
        // Uses the application's latest popup window, which is the region picker opened by the
        // preceding tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list_select);
        until(() -> rows(list) == 1
                && name.equals(((TextView) itemAt(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        // The next level's answer is set before the click, so the request that the click sends
        // gets that list. Passing "[]" answers with an empty level.
        backend.answer("common/get_region", ok(next));
        itemAt(list, 0).findViewById(R.id.ll_area).performClick();
    }

    @Test
    public void addsACardWithBankAndRegion() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // The wallet starts with has_card 0, and the first region answer lists only the province
        // 广东.
        backend.answer("distribution/get_balance_overview", ok("{\"has_card\":\"0\",\"balance_can_withdrawn\":\"0\"}"))
                .answer("common/get_region", ok("[{\"region_id\":44,\"region_name\":\"广东\"}]"))
                .answer("common/bank_list", ok("[{\"name\":\"工商银行\"},{\"name\":\"建设银行\"}]"))
                .answer("distribution/save_bank_account", ok("\"\""));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyWalletActivity.start(launcher, null);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> backend.last("distribution/get_balance_overview") != null);
        idle();
        clickGuardsPassed();
        wallet.findViewById(R.id.fl_base_title_right).performClick();
        Intent add = shadowOf(wallet).getNextStartedActivity();
        assertEquals("添加银行卡", add.getStringExtra("title"));
        EditBankCardActivity activity = Robolectric.buildActivity(EditBankCardActivity.class, add).setup().get();

        TextView save = activity.findViewById(R.id.tv_modify_bank_card);
        assertEquals("请输入持卡人", toastOf(save::performClick));
        type(activity, R.id.et_cardholder, "李四");
        // Eight digits fail the 16 to 19 digit rule; the sixteen-digit number that follows passes
        // it.
        type(activity, R.id.et_bank_card_number, "62220200");
        assertEquals("请输入16~19位数银行卡号", toastOf(save::performClick));
        type(activity, R.id.et_bank_card_number, "6222020000001234");
        assertEquals("请选择开户银行", toastOf(save::performClick));

        clickGuardsPassed();
        activity.findViewById(R.id.tv_bank_name).performClick();
        OpenAccountBankActivity banks = Robolectric.buildActivity(OpenAccountBankActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView bankList = banks.findViewById(R.id.rv_bank_list);
        until(() -> rows(bankList) == 2);
        // Choosing the second bank returns 建设银行 to the edit screen.
        itemAt(bankList, 1).performClick();
        idle();
        assertEquals("建设银行", text(activity, R.id.tv_bank_name));

        type(activity, R.id.et_sub_branch_name, "南山支行");
        assertEquals("请选择地区", toastOf(save::performClick));
        activity.findViewById(R.id.tv_area).performClick();
        pickRegion("广东", "[{\"region_id\":4403,\"region_name\":\"深圳\"}]");
        pickRegion("深圳", "[{\"region_id\":440305,\"region_name\":\"南山\"}]");
        // Checks that the request for the children of 深圳 carried region_id 4403, the id taken from
        // the city entry.
        until(() -> "4403".equals(form(backend.last("common/get_region")).get("region_id")));
        pickRegion("南山", "[]");
        // The shown area joins the three picked names, while the saved region_id is the deepest
        // level, 440305.
        assertEquals("广东深圳南山", text(activity, R.id.tv_area));

        // Ten digits fail the 11-digit phone rule, and no save request is sent while any check
        // fails.
        type(activity, R.id.et_phone_number, "1380013800");
        assertEquals("请输入11位数手机号码", toastOf(save::performClick));
        idle();
        assertNull(backend.last("distribution/save_bank_account"));
        type(activity, R.id.et_phone_number, "13800138000");
        save.performClick();
        until(() -> backend.last("distribution/save_bank_account") != null);
        Map<String, String> saved = form(backend.last("distribution/save_bank_account"));
        assertEquals("6222020000001234", saved.get("card_id"));
        assertEquals("建设银行", saved.get("bank_name"));
        assertEquals("440305", saved.get("region_id"));
        assertEquals("广东深圳南山", saved.get("region_name"));
        // the wallet learns of the card
        until(() -> backend.requests().stream().filter(r -> r.getPath().endsWith("get_balance_overview")).count() == 2);
    }

    @Test
    public void myCardShowsAndOpensForChangesAndTheirLog() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // The stored card feeds both the card screen and the edit screen. The region path is
        // answered with an empty list, and the change log holds one entry.
        backend.answer("distribution/get_bank_account", ok("{\"name\":\"李四\",\"card_id\":\"6222020000001234\",\"opening_bank_name\":\"建设银行\"}"))
                .answer("common/get_region", ok("[]"))
                .answer("distribution/get_bank_account_change_log", ok("{\"account_log\":[{\"card_id\":\"6222\",\"bank_name\":\"工商银行\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyBankCardActivity.start(launcher);
        MyBankCardActivity card = Robolectric.buildActivity(MyBankCardActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> "李四".equals(text(card, R.id.tv_cardholder)));
        clickGuardsPassed();
        card.findViewById(R.id.tv_modify_bank_card).performClick();
        Intent edit = shadowOf(card).getNextStartedActivity();
        // The edit screen receives the whole card as a serializable extra. In this mode its button
        // reads 保存 and the bank is already filled in.
        assertEquals("6222020000001234", ((MyBankCardModel) edit.getSerializableExtra("myBankCard")).getCard_id());
        EditBankCardActivity activity = Robolectric.buildActivity(EditBankCardActivity.class, edit).setup().get();
        assertEquals("保存", text(activity, R.id.tv_modify_bank_card));
        assertEquals("建设银行", text(activity, R.id.tv_bank_name));

        clickGuardsPassed();
        card.findViewById(R.id.fl_base_title_right).performClick();
        BankCardModificationRecordActivity log = Robolectric.buildActivity(BankCardModificationRecordActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        until(() -> rows(log.findViewById(R.id.rv_base_recycler)) == 1);
    }
}

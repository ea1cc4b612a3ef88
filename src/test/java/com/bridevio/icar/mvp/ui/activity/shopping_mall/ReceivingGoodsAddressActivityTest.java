/*
 * Drives the address picker the way the order confirmation screen would, with a local broadcast
 * receiver recording every address update and clear-address broadcast while a canned two-address
 * list loads. The tests check that the currently selected address is broadcast back at once and
 * that tapping a row broadcasts that row and finishes. They also check that confirming a delete
 * sends the row's delivery id, clears the order's address when it was the selected one, and can
 * reload an empty list.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ReceivingGoodsAddressActivityTest extends AppTestBase {

    /**
     * Two canned addresses, d1 then d2; the tests rely on this order, with row 0 being d1 and row
     * 1 being d2.
     */
    private static final String TWO = "[{\"delivery_id\":\"d1\",\"consignee_name\":\"Wang\",\"district_detail\":\"2 Street\"},"
            + "{\"delivery_id\":\"d2\",\"consignee_name\":\"Zhao\",\"district_detail\":\"3 Street\"}]";

    /**
     * Every broadcast the receiver hears, in arrival order, so heard.get(0) is the first update
     * and heard.get(1) the second.
     */
    private final List<Intent> heard = new ArrayList<>();
    private ReceivingGoodsAddressActivity activity;
    private RecyclerView list;

    /** Opened as ConfirmOrderActivity opens it, with its current address. */
    private void open(String selected) throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("user/address/get_user_address", ok(TWO));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // One receiver hears both actions, so pick and delete broadcasts land in the same list.
        IntentFilter filter = new IntentFilter("updata_confirm_order_address");
        filter.addAction("clear_receiving_address");
        LocalBroadcastManager.getInstance(launcher).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        ReceivingGoodsAddressActivity.start(launcher, selected);
        activity = Robolectric.buildActivity(ReceivingGoodsAddressActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.rv_address_list);
        // Waiting for two items means the load has finished before any test touches a row.
        until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void pickingAnAddressHandsItToTheOrder() throws Exception {
        open("d1");
        // the order's address comes back first, marked
        assertEquals("d1", ((ReceivingGoodsAddressModel) heard.get(0).getSerializableExtra("addressData")).getDelivery_id());
        assertEquals("Zhao", ((TextView) itemAt(list, 1).findViewById(R.id.tv_name)).getText().toString());

        // Row 1 is d2, so the second broadcast must carry d2 after the first one carried the
        // preselected d1.
        itemAt(list, 1).findViewById(R.id.ll_address).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("d2", ((ReceivingGoodsAddressModel) heard.get(1).getSerializableExtra("addressData")).getDelivery_id());
    }

    @Test
    public void deletingTheOrdersAddressClearsItThere() throws Exception {
        open("d1");
        backend.answer("user/address/delete_user_address", ok("{}"));
        itemAt(list, 0).findViewById(R.id.tv_delete_address).performClick();
        // The delete asks for confirmation in a dialog, and its sure button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> heard.stream().anyMatch(i -> i.getAction().equals("clear_receiving_address")));
        assertEquals("d1", form(backend.last("user/address/delete_user_address")).get("delivery_id"));
    }

    @Test
    public void deletingTheLastAddressEmptiesTheList() throws Exception {
        // With an empty selection the test only watches the list: the fetch after the delete is
        // answered with an empty array, so the list drops to no rows.
        open("");
        backend.answer("user/address/delete_user_address", ok("{}")).answer("user/address/get_user_address", ok("[]"));
        itemAt(list, 1).findViewById(R.id.tv_delete_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> rows(list) == 0);
    }
}

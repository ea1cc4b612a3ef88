/*
 * Follows a write-off from the store's activity list through service selection, confirmation and
 * the result screen, building each screen from the intent the previous one started. The store's
 * market reply decides the path: has_package 1 opens plan selection, while 0 shows a dialog and
 * starts nothing. On the selection screen the test chooses one service, raises its count and
 * checks the confirm request's plan and project list. It then checks that leaving the result
 * screen finishes the selection and home screens.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectWriteoffActivityTest extends AppTestBase {

    /**
     * One bought plan with two services: s1 has two uses left and s2 none, which the test uses for
     * the allowed and the refused pick.
     */
    private static final String PLANS = "{\"sstore_name\":\"东门店\",\"service_plan_list\":[{\"service_plan_order_id\":\"o1\",\"service_plan_id\":\"p1\","
            + "\"service_plan_title\":\"洗车套餐\",\"service_plan_detailed\":[{\"id\":\"s1\",\"name\":\"精洗\",\"surplus_quantity\":\"2\"},"
            + "{\"id\":\"s2\",\"name\":\"打蜡\",\"surplus_quantity\":\"0\"}]}]}";

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void writesOffChosenServicesOfABoughtPlan() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("sstore/serviceplan/get_service_market", ok("{\"has_package\":\"1\"}"))
                .answer("sstore/serviceplan/get_service_plan_list", ok(PLANS));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWriteoffActivity.start(launcher, 5);
        ActivityWriteoffActivity home = Robolectric.buildActivity(ActivityWriteoffActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Lets the guarded click below through; it is called again before each later tap that
        // starts a screen.
        clickGuardsPassed();
        itemAt(home.findViewById(R.id.rv_activity_writeoff), 0).performClick();
        // The market request is answered asynchronously, so the test waits until the next screen
        // has been started before reading its request.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("5", form(backend.last("sstore/serviceplan/get_service_market")).get("sstore_id"));

        SelectWriteoffActivity select = Robolectric.buildActivity(SelectWriteoffActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = select.findViewById(R.id.rv_base_recycler);
        TextView count = select.findViewById(R.id.tv_select_writeoff_select_number);
        // the plan, opened: its title row and two services (under the list header)
        until(() -> rows(list) == 4);
        assertEquals("东门店", text(itemAt(list, 0), R.id.tv_head_select_writeoff_store_name));
        assertEquals("洗车套餐", text(itemAt(list, 1), R.id.tv_select_writeoff_first_service_name));
        assertEquals("精洗", text(itemAt(list, 3), R.id.tv_select_writeoff_second_project_name));

        // nothing left of a service: it can't be chosen
        assertEquals("剩余数量不足", toastOf(() -> itemAt(list, 4).findViewById(R.id.ll_select_writeoff_second_left).performClick()));
        // Row 3 is s1: after ticking it and two add taps the row shows a count of 2, and the
        // screen's selected-number label shows 1.
        itemAt(list, 3).findViewById(R.id.ll_select_writeoff_second_left).performClick();
        idle();
        itemAt(list, 3).findViewById(R.id.tv_select_writeoff_second_project_add).performClick();
        idle();
        itemAt(list, 3).findViewById(R.id.tv_select_writeoff_second_project_add).performClick();
        idle();
        assertEquals("2", text(itemAt(list, 3), R.id.tv_select_writeoff_second_project_count));
        assertEquals("1", count.getText().toString());

        clickGuardsPassed();
        select.findViewById(R.id.tv_select_writeoff_select_next).performClick();
        Intent confirmIntent = shadowOf(select).getNextStartedActivity();
        assertEquals("东门店", confirmIntent.getStringExtra("store_name"));
        ConfirmWrieoffActivity confirm = Robolectric.buildActivity(ConfirmWrieoffActivity.class, confirmIntent).setup().get();
        // Queued only now, right before the confirm tap that sends the request; its log_id is what
        // the result screen shows as the record number.
        backend.answer("sstore/serviceplan/confirm_writeoff", ok("{\"log_id\":31,\"datetime\":\"2024-05-01 10:00\"}"));
        clickGuardsPassed();
        confirm.findViewById(R.id.tv_confirm_wrieoff_determine).performClick();
        until(confirm::isFinishing);
        // The confirm request carries service_plan_list as a JSON string: one plan for order o1
        // whose project list holds only the chosen s1 at count 2, while s2, never chosen, is left
        // out.
        JSONObject plan = new JSONArray(form(backend.last("sstore/serviceplan/confirm_writeoff")).get("service_plan_list")).getJSONObject(0);
        assertEquals("o1", plan.getString("order_id"));
        assertEquals(1, plan.getJSONArray("project_list").length());
        assertEquals("s1", plan.getJSONArray("project_list").getJSONObject(0).getString("service_id"));
        assertEquals(2, plan.getJSONArray("project_list").getJSONObject(0).getInt("service_count"));

        // the plan list reloads behind the result screen
        until(() -> backend.requests().stream().filter(r -> r.getPath().endsWith("get_service_plan_list")).count() == 2);
        WrieoffSuccessActivity success = Robolectric.buildActivity(WrieoffSuccessActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertEquals("31", ((TextView) success.findViewById(R.id.tv_wrieoff_success_no)).getText().toString());
        // Going back to the main screen finishes both earlier screens of the flow.
        success.findViewById(R.id.tv_wrieoff_success_back_main).performClick();
        idle();
        assertEquals(true, select.isFinishing());
        assertEquals(true, home.isFinishing());
    }

    @Test
    public void withoutABoughtPlanItOffersTheSpecialOffers() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // With has_package 0 only the market request is answered; no plan list is needed because
        // the flow stops at a dialog.
        backend.answer("sstore/serviceplan/get_service_market", ok("{\"has_package\":\"0\"}"));
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), ActivityWriteoffActivity.class).putExtra("sstore_id", 5);
        ActivityWriteoffActivity home = Robolectric.buildActivity(ActivityWriteoffActivity.class, intent).setup().get();
        clickGuardsPassed();
        itemAt(home.findViewById(R.id.rv_activity_writeoff), 0).performClick();
        // The dialog appears after the asynchronous reply, so the test waits for one that is
        // showing and then checks that no screen was started.
        until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

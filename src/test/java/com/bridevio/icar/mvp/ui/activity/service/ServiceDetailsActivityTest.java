/*
 * Checks the service detail screen and its buy dialog. open() answers the service request, starts
 * the screen for service s9 and waits for the name to appear. Tests log in before calling it when
 * buying should reach the dialog. In the dialog the count starts at 1, changes through the add and
 * reduce buttons or by typing, and is held between 1 and 99. Confirming opens order confirmation
 * with the chosen count and the shop price.
 */
package com.bridevio.icar.mvp.ui.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ServiceDetailsActivityTest extends AppTestBase {

    /**
     * off_shelf 0 is the case whose buy button reads 立即购买, as the first test checks.
     */
    private static final String SERVICE = "{\"service_name\":\"精洗\",\"price_type\":1,\"shop_price\":\"88\",\"original_price\":\"120\","
            + "\"off_shelf\":0,\"sstore_content\":{\"sstore_id\":5,\"sstore_name\":\"东门店\",\"sstore_address\":\"东路1号\"}}";

    private ServiceDetailsActivity open() throws Exception {
        agreed();
        backend.answer("sstore/service/get_service_details", ok(SERVICE));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Of these arguments, only the service id s9 is checked against the request below.
        ServiceDetailsActivity.start(launcher, 5, 0, "s9", "1", false);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ServiceDetailsActivity activity = Robolectric.buildActivity(ServiceDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_service_name);
        until(() -> "精洗".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void showsServiceAndBuysChosenCount() throws Exception {
        login("{\"client_id\":\"c1\"}");
        ServiceDetailsActivity activity = open();
        assertEquals("s9", form(backend.last("sstore/service/get_service_details")).get("service_id"));
        assertEquals("东门店", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("立即购买", ((TextView) activity.findViewById(R.id.tv_off_shelf)).getText().toString());

        // The buy row opens the count dialog for a logged-in user; the guest test below shows the
        // other path.
        activity.findViewById(R.id.rl_off_shelf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.et_dialog_goods_count);
        dialog.findViewById(R.id.tv_dialog_goods_count_add).performClick();
        dialog.findViewById(R.id.tv_dialog_goods_count_add).performClick();
        // Two adds from the starting count of 1 give 3.
        assertEquals("3", count.getText().toString());
        // a typed count is kept when the field is left
        count.setText("12");
        // toastOf returns null here, so leaving the field after typing 12 shows no message and
        // keeps the value.
        assertNull(toastOf(() -> count.getOnFocusChangeListener().onFocusChange(count, false)));
        // Reduce works from the typed value: 12 − 1 = 11.
        dialog.findViewById(R.id.tv_dialog_goods_count_reduce).performClick();
        assertEquals("11", count.getText().toString());

        clickGuardsPassed();
        dialog.findViewById(R.id.tv_dialog_service_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // This path sends from_cart 2, where settling the shopping cart sends 1.
        assertEquals(2, next.getIntExtra("from_cart", 0));
        ConfirmOrderParameterModel model = (ConfirmOrderParameterModel) next.getSerializableExtra("model");
        assertEquals(5, model.getSstore_id());
        // The services string holds one entry with the id, the count 11 as a string and the shop
        // price 88, not the original 120.
        assertEquals("[{\"service_id\":\"s9\",\"quantity\":\"11\",\"price\":\"88\"}]", model.getServices());
    }

    @Test
    public void countStaysWithinOneAndNinetyNine() throws Exception {
        login("{\"client_id\":\"c1\"}");
        ServiceDetailsActivity activity = open();
        activity.findViewById(R.id.rl_off_shelf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.et_dialog_goods_count);
        // At the lower bound, reduce shows the buy_not_reduce text and leaves the count at 1.
        assertEquals(activity.getString(R.string.buy_not_reduce),
                toastOf(() -> dialog.findViewById(R.id.tv_dialog_goods_count_reduce).performClick()));
        assertEquals("1", count.getText().toString());
        count.setText("99");
        // At 99, add shows a message and the count stays at 99.
        assertEquals("该服务不能购买更多了", toastOf(() -> dialog.findViewById(R.id.tv_dialog_goods_count_add).performClick()));
        assertEquals("99", count.getText().toString());
        // Typing 0 is replaced by 1 at once, without leaving the field.
        count.setText("0");
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void buyingAsksAGuestToLogIn() throws Exception {
        ServiceDetailsActivity activity = open();
        clickGuardsPassed();
        activity.findViewById(R.id.rl_off_shelf).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog has no count field, so the count dialog was not shown; the guest goes
        // to LoginActivity instead.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_goods_count));
    }
}

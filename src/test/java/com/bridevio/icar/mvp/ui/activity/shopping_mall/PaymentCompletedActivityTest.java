/*
 * Checks, under Robolectric, the screen shown after a payment: it is started through its static
 * start helper from a bare launcher activity and waits for the order-info reply to fill the price,
 * number and time fields. The test then taps the complete button and expects the screen to finish
 * and to open order details for the same order id.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.bridevio.icar.mvp.ui.activity.order.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaymentCompletedActivityTest extends AppTestBase {

    @Test
    public void showsThePaidOrderAndOpensIt() throws Exception {
        backend.answer("order/get_order_info", ok("{\"order_cost\":\"19.80\",\"order_sn\":\"SN1\",\"order_time\":\"2024-05-01 10:00\","
                + "\"hot_goods\":[{\"goods_id\":\"12\",\"goods_name\":\"Wax\"}]}"));
        // as ChoicePaymentOmdeActivity opens it once paid
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument, 88, is the order id: it comes back as the order_id form field of the
        // info request and as the orderId extra of the next screen, while the other arguments are
        // not checked here.
        PaymentCompletedActivity.start(launcher, 88, 3, "sstore_goods", 7);
        PaymentCompletedActivity activity = Robolectric.buildActivity(PaymentCompletedActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView price = activity.findViewById(R.id.tv_payment_price);
        until(() -> "19.80".equals(price.getText().toString()));
        assertEquals("88", form(backend.last("order/get_order_info")).get("order_id"));
        assertEquals("SN1", ((TextView) activity.findViewById(R.id.tv_payment_numbers)).getText().toString());
        assertEquals("2024-05-01 10:00", ((TextView) activity.findViewById(R.id.tv_payment_time)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_payment_goods).getVisibility());

        // Clears the stored last-click time so the fast-click guard does not drop the tap below.
        FastClick.setLastClickTime(0);
        activity.findViewById(R.id.tv_payment_order_complete).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88, next.getIntExtra("orderId", -1));
    }
}

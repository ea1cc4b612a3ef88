/*
 * Robolectric tests of the service payment screen, run against a backend whose answers each test
 * registers per endpoint before it builds the screen that asks for them. payFor turns a price into
 * a one-store Service and opens PayActivity on it, and payWith presses pay and picks a row of the
 * payment pop-up. The first test takes a logged-in user from the bonus-reduced price through an
 * unpaid result, which must cancel the order, to a paid one that starts the evaluation screen. The
 * second test checks the shared special price for a logged-out user.
 */
package com.bridevio.icar.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.EvaluateActivity;
import com.bridevio.icar.entry.Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PayActivityTest extends OlderVersionTestBase {

    /** The pay screen for a service at a fixed price, as the store's service list opens it. */
    private static PayActivity payFor(String price) {
        // Only the price varies. The service id v1 and the store id s1 come back later as the
        // service_id, sstore_id and STORE_ID that the assertions expect.
        Service service = new Service("{\"svc_id\":\"v1\",\"svc_name\":\"精致洗车\",\"svc_price_type\":\"1\",\"svc_price\":\"" + price + "\","
                + "\"store\":{\"store_id\":\"s1\",\"store_name\":\"东门洗车店\"}}");
        // The cast selects the Parcelable overload of putExtra, so Service must implement
        // Parcelable or the cast fails at run time.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("DATA", (android.os.Parcelable) service).putExtra("action", 10000);
        return Robolectric.buildActivity(PayActivity.class, open).setup().get();
    }

    /** Picks a way to pay in the pop-up of ways (loaded from the backend). */
    private static void payWith(PayActivity pay, int row) throws Exception {
        // This click opens the pop-up of payment ways, so payWithMode has to come after it.
        pay.findViewById(R.id.btn_pay).performClick();
        payWithMode(row);
    }

    @Test
    public void servicePaymentShowsThePriceAndBonusCancelsAnUnpaidOrderAndLeadsToEvaluation() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        backend.answer("api2/activity/myorder_nouse/", ok("{\"data\":[]}"))
                .answer("api2/bonus/user_bonus_list/", ok("{\"data\":[{\"user_bonus_id\":\"ub1\",\"user_bonus_price\":\"10\",\"bonus\":{\"bonus_name\":\"洗车红包\"}}]}"))
                .answer("api2/pay/get_enable_payments/", ok("[{\"id\":\"1\",\"code\":\"alipay2\",\"name\":\"支付宝\"}]"))
                .answer("api2/sstore/mob_pay/", ok("{\"order_id\":\"o1\",\"order_status\":\"0\"}"))
                .answer("api2/pay/get_out_trade_no/", ok("{\"trade_id\":\"t9\",\"order_id\":\"o1\",\"order_info\":\"partner=x\"}"))
                .answer("api/order/service_cancel_order/", ok("{}"));
        PayActivity pay = payFor("30");
        assertEquals("支付确认", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        // the user's bonus is taken off the price at once
        TextView price = pay.findViewById(R.id.tv_pay_price);
        // The backend answers with one bonus of 10, so the price is 30 - 10 = 20, shown with one
        // decimal as ￥20.0.
        until(() -> "￥20.0".equals(price.getText().toString()));
        assertEquals("s1", param("api2/activity/myorder_nouse/", "sstore_id"));

        // Alipay (its stand-in) answers unpaid: the order is cancelled
        payWith(pay, 0);
        // Once the cancel request has been sent, the order and trade requests before it have been
        // sent too, so their parameters can be read next.
        until(() -> backend.last("api/order/service_cancel_order/") != null);
        assertEquals("v1", param("api2/sstore/mob_pay/", "service_id"));
        assertEquals("ub1", param("api2/sstore/mob_pay/", "user_bonus_id"));
        // The payment_code is the code of row 0, the single payment the backend offers.
        assertEquals("alipay2", param("api2/pay/get_out_trade_no/", "payment_code"));
        assertEquals("o1", param("api/order/service_cancel_order/", "order_id"));

        // paid (the test's own answer of the stand-in): the service is evaluated next
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        payWith(pay, 0);
        // A one-slot array lets the lambda keep the intent, because captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in next[0]
        // and not fetched a second time.
        until(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(EvaluateActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("o1", next[0].getStringExtra("ORDER_ID"));
        assertEquals("s1", next[0].getStringExtra("STORE_ID"));
        assertNotNull(Robolectric.buildActivity(EvaluateActivity.class, next[0]).setup().get());
    }

    @Test
    public void aLoggedOutUserGetsTheSharedSpecialPriceAndTheLoadingCloses() throws Exception {
        backend.answer("api2/sstore/check_special_enable/", ok("{\"is_usable\":\"1\"}"));
        // There is no login here. is_special_price, is_user_shared and special_price 15, together
        // with the usable check answered above, make the price 15 instead of 30.
        Service service = new Service("{\"svc_id\":\"v1\",\"svc_name\":\"精致洗车\",\"svc_price_type\":\"1\",\"svc_price\":\"30\","
                + "\"is_special_price\":1,\"is_user_shared\":\"1\",\"special_price\":\"15\",\"store\":{\"store_id\":\"s1\",\"store_name\":\"东门洗车店\"}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("DATA", (android.os.Parcelable) service).putExtra("action", 10000);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
        TextView price = pay.findViewById(R.id.tv_pay_price);
        until(() -> "￥15".equals(price.getText().toString()));
        // The latest dialog is the loading one, and it must be dismissed once the price is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

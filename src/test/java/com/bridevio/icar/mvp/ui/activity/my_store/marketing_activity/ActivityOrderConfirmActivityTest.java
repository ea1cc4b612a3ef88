/*
 * Checks the order confirmation for a service package. It prices the goods through
 * order_confirm_payment and will not submit until the agreement box is checked. After submitting,
 * a zero-price order is completed through pay/zero_purchase and shows the completion screen, while
 * a paid order goes to the payment choice with its countdown. The second case also picks a coupon,
 * which reprices the order by asking order_confirm_payment again with the coupon id.
 */
package com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponSelectActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ChoicePaymentOmdeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityOrderConfirmActivityTest extends AppTestBase {

    /**
     * One service package p1 with quantity 1, sent unchanged as the goods form field.
     */
    private static final String GOODS = "[{\"goods_type\":\"service_package\",\"goods_id\":\"p1\",\"quantity\":1}]";

    /**
     * Signs in, stubs the given price answer, opens the screen for store 5 and waits for the total
     * 99.00. Each test therefore starts after pricing, and both stubs must total 99.00 for the
     * wait to end.
     */
    private ActivityOrderConfirmActivity open(String payment) throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("order/order_confirm_payment", ok(payment));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityOrderConfirmActivity.start(launcher, GOODS, 5, ActivityOrderConfirmActivity.GOODS_TYPE_SERVICE_PACKAGE);
        ActivityOrderConfirmActivity activity = Robolectric.buildActivity(ActivityOrderConfirmActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView price = activity.findViewById(R.id.tv_order_confirm_total_price);
        until(() -> price.getText().toString().equals("99.00"));
        return activity;
    }

    @Test
    public void agreedOrderIsSubmittedAndAFreeOneCompletes() throws Exception {
        ActivityOrderConfirmActivity activity = open("{\"sstore_name\":\"东门店\",\"number\":1,\"total_price\":\"99.00\","
                + "\"show_coupon_type\":1,\"service_plan_info\":{\"service_plan_name\":\"洗车套餐\",\"guarantee_period\":\"30天\"}}");
        assertEquals(GOODS, form(backend.last("order/order_confirm_payment")).get("goods"));
        assertEquals("service_package", form(backend.last("order/order_confirm_payment")).get("goods_type"));
        assertEquals("东门店", text(activity, R.id.tv_order_confirm_store_name));
        assertEquals("有 效 期：30天", text(activity, R.id.tv_order_confirm_term_validity));

        backend.answer("order/submit_activity_order", ok("{\"order_id\":\"88\",\"zero_purchase\":1}"))
                .answer("pay/zero_purchase", ok("{}"))
                .answer("order/get_order_info", ok("{\"order_show_name\":\"洗车套餐\",\"order_cost\":\"0.00\"}"));
        // With the agreement unchecked, tapping pay shows a toast naming both agreements. idle
        // flushes pending work before the test asserts that no submit request went out.
        assertEquals(" 请阅读并同意《示例服务协议》,《示例活动协议》", toastOf(() -> activity.findViewById(R.id.tv_order_confirm_go_pay).performClick()));
        idle();
        assertNull(backend.last("order/submit_activity_order"));

        activity.findViewById(R.id.cb_agree).performClick();
        clickGuardsPassed();
        // After cb_agree is checked, the same tap submits the order.
        activity.findViewById(R.id.tv_order_confirm_go_pay).performClick();
        // zero_purchase 1 in the submit answer makes the screen call pay/zero_purchase for order
        // 88 and finish, instead of opening payment.
        until(activity::isFinishing);
        assertEquals("p1", form(backend.last("order/submit_activity_order")).get("package_id"));
        assertEquals("88", form(backend.last("pay/zero_purchase")).get("order_id"));
        assertEquals("service_package", form(backend.last("pay/zero_purchase")).get("order_type"));

        Intent completed = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPaymentCompletedActivity.class.getName(), completed.getComponent().getClassName());
        ActivityPaymentCompletedActivity done = Robolectric.buildActivity(ActivityPaymentCompletedActivity.class, completed).setup().get();
        // The completion screen asks for order 88's info and shows order_cost prefixed with ¥.
        until(() -> text(done, R.id.tv_payment_completed_pay_amount).equals("¥0.00"));
        assertEquals("88", form(backend.last("order/get_order_info")).get("order_id"));
        assertEquals("洗车套餐", text(done, R.id.tv_payment_completed_activity_name));
    }

    @Test
    public void chosenCouponRepricesAndAPaidOrderGoesToPayment() throws Exception {
        ActivityOrderConfirmActivity activity = open("{\"number\":1,\"total_price\":\"99.00\",\"show_coupon_type\":3,\"usable_coupon_num\":\"2\","
                + "\"service_plan_info\":{}}");
        // With show_coupon_type 3, usable_coupon_num "2" is shown as "可用2张券".
        assertEquals("可用2张券", text(activity, R.id.tv_usable_coupon_num));

        clickGuardsPassed();
        activity.findViewById(R.id.ll_container_coupon).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponSelectActivity.class.getName(), select.getComponent().getClassName());
        // The coupon picker receives the package as a JSON service plan whose service_plan_id is
        // the package id p1.
        JSONObject plan = new JSONObject(select.getStringExtra("service_plan"));
        assertEquals("p1", plan.getString("service_plan_id"));

        backend.answer("user/coupon/get_order_select_coupon_list", ok("{\"coupon_list\":[{\"user_receive_coupon_id\":\"u7\",\"coupon_title\":\"满减\"}]}"));
        CouponSelectActivity coupons = Robolectric.buildActivity(CouponSelectActivity.class, select).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_base_recycler);
        until(() -> rows(list) == 1);
        // The coupon list is asked for the store 5 passed to start.
        assertEquals("5", form(backend.last("user/coupon/get_order_select_coupon_list")).get("sstore_id"));
        // Registered before the coupon tap, so the repricing request gets the 89.00 answer.
        backend.answer("order/order_confirm_payment", ok("{\"number\":1,\"total_price\":\"89.00\",\"show_coupon_type\":2,"
                + "\"selected_coupon_price\":\"10\",\"service_plan_info\":{}}"));
        itemAt(list, 0).performClick();
        TextView price = activity.findViewById(R.id.tv_order_confirm_total_price);
        until(() -> price.getText().toString().equals("89.00"));
        assertEquals("u7", form(backend.last("order/order_confirm_payment")).get("user_coupon_id"));
        // With show_coupon_type 2, the label shows selected_coupon_price as "省¥10".
        assertEquals("省¥10", text(activity, R.id.tv_usable_coupon_num));

        backend.answer("order/submit_activity_order", ok("{\"order_id\":\"88\",\"zero_purchase\":0,\"count_down\":900}"));
        activity.findViewById(R.id.cb_agree).performClick();
        clickGuardsPassed();
        activity.findViewById(R.id.tv_order_confirm_go_pay).performClick();
        // The payment screen starts only after the submit round trip, so the test waits by peeking
        // without consuming the Intent.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("u7", form(backend.last("order/submit_activity_order")).get("user_coupon_id"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoicePaymentOmdeActivity.class.getName(), pay.getComponent().getClassName());
        // The response's string order_id "88" becomes the int extra 88, and count_down 900 becomes
        // a long.
        assertEquals(88, pay.getIntExtra("order_id", 0));
        assertEquals(900L, pay.getLongExtra("count_down", 0));
        assertEquals("service_package", pay.getStringExtra("order_type"));
    }
}

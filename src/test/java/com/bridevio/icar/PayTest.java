/*
 * These tests run the app's payment screens end to end under Robolectric against a scripted
 * backend. Each test queues canned replies for the endpoints a flow calls, then walks the screens
 * by clicking views and confirming the "confirm pay" dialog. It then checks the fields the app
 * posted, the toast shown and the screen opened next. couponPay reaches the pay screen through a
 * coupon's detail page. payStep plays the system's part in a pay step: it starts the step activity
 * from the intent the payer launched, then hands the step's result code and intent back to the
 * payer.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PayTest extends OldestVersionTestBase {

    /**
     * Reply to pay/get_out_trade_no shared by the Alipay, UnionPay and WeChat tests: a trade
     * number, a notify address and a UnionPay pre-order whose value is itself an escaped JSON
     * string carrying the tn.
     */
    private static final String TRADE = "{\"out_trade_no\":\"T100\",\"notify_url\":\"http://pay.example/notify\","
            + "\"unionpay_pre_order\":\"{\\\"tn\\\":\\\"TN100\\\"}\"}";

    /** A store that offers one service, a wash (licence 5). */
    private static final String STORE_WITH_WASH = STORE.replace("\"goods\":{\"count\":0}", "\"goods\":" + "{\"count\":1,\"data\":[" + object("cate_id,if_show,img_file_id,goods_img,description,add_time,is_on_sale,"
                        + "shop_price_formated,market_price_formated,cate_name,description_formated,add_time_formated",
                "goods_id", "31", "goods_name", "精洗", "market_price", "50", "shop_price", "35", "use_card", "0", "license_id", "5") + "]}");

    /** The pay screen that a store coupon's page opens for it (StoreCouponDesc builds the order). */
    private PayActivity couponPay() throws Exception {
        // The detail screen is opened for coupon 12 and gets CouponsTest.COUPON whatever id it
        // asks for.
        backend.answer("coupon/get_coupon_detail", reply(CouponsTest.COUPON));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCouponDesc.class).putExtra("COUPON_ID", 12);
        StoreCouponDesc desc = Robolectric.buildActivity(StoreCouponDesc.class, intent).setup().get();
        // Ordering waits until the detail reply has reached the screen, so the order is built from
        // the loaded coupon.
        until(() -> text(desc, R.id.tv_good_name).equals("精洗券"));
        desc.findViewById(R.id.id_order_firm).performClick();
        return opened(desc, PayActivity.class);
    }

    /** The pay step a screen has started, run as the system would, handing its result back. */
    private static void payStep(Activity payer, Class<? extends Activity> step) throws Exception {
        // The pay screen's last started intent must name the expected step class, or the assertion
        // fails before anything runs.
        Intent intent = shadowOf(payer).getNextStartedActivity();
        assertEquals(step.getName(), intent.getComponent().getClassName());
        // The step is built from that same intent, so it receives the extras the pay screen put on
        // it.
        Activity running = Robolectric.buildActivity(step, intent).setup().get();
        Intent app = shadowOf(running).getNextStartedActivity();
        // Only a step that starts an activity of its own gets this branch; the started intent is
        // run through UnionPay's pay activity and its result is fed back to the step. A step that
        // starts nothing skips it.
        if (app != null) { // UnionPay's pay screen
            Activity control = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, app).setup().get();
            shadowOf(running).receiveResult(app, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        }
        // The step's result code and intent are read only after it finishes, so they hold its
        // final answer.
        until(running::isFinishing);
        // The original intent is passed back so the pay screen matches the result to the request
        // it made.
        shadowOf(payer).receiveResult(intent, shadowOf(running).getResultCode(), shadowOf(running).getResultIntent());
    }

    @Test
    public void couponPaidWithAlipayShowsTheResultScreen() throws Exception {
        loggedIn(USER);
        // order/create yields order 55, which the trade-number request must then carry; TRADE
        // supplies the trade details.
        backend.answer("order/create", reply("{\"order_id\":\"55\",\"order_sn\":\"S55\"}"))
                .answer("pay/get_out_trade_no", reply(TRADE));
        PayActivity pay = couponPay();
        ((EditText) pay.findViewById(R.id.id_extra_car_no)).setText("粤A12345");
        pay.findViewById(R.id.id_pay_confirm).performClick();
        DialogFragment confirm = dialog(pay, "confirm pay");
        confirm.getView().findViewById(R.id.positive_bt).performClick();
        // The step activity is started only after both requests, so waiting for it lets the
        // request assertions below see them.
        until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("粤A12345", field(backend.last("order/create"), "car_no"));
        // No payment type was chosen on this screen, so alipay is the code sent.
        assertEquals("alipay", field(backend.last("pay/get_out_trade_no"), "payment_code"));
        assertEquals("55", field(backend.last("pay/get_out_trade_no"), "order_id"));

        // With this status queued for Alipay, the flow is expected to end on PaySuccessActivity.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        payStep(pay, PayByAliPay.class);
        PaySuccessActivity done = opened(pay, PaySuccessActivity.class);
        assertEquals("精洗券", text(done, R.id.id_goods_name));
    }

    @Test
    public void serviceWashedWithACouponTheUserHolds() throws Exception {
        loggedIn(USER);
        // The store is set directly in the static lastServiceStore, so the pay screens find the
        // wash (licence 5) without any store screen.
        TBServiceStore.lastServiceStore = TBServiceStore.parseSStore(STORE_WITH_WASH);
        // The held coupon is CouponsTest.BOUGHT marked paid (pay_status 1); the second endpoint's
        // reply carries order 77 for the screen that follows.
        backend.answer("user/coupon/get_sstore_user_coupon_list", reply("{\"page_count\":1,\"orders\":["
                        + CouponsTest.BOUGHT.replace("\"pay_status\":\"\"", "\"pay_status\":\"1\"") + "]}"))
                .answer("user/coupon/get_user_coupon_list", reply("{\"order_id\":\"77\",\"sstore_id\":\"7\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayByCoupons.class).putExtra("LICENSESID", "5");
        PayByCoupons pay = Robolectric.buildActivity(PayByCoupons.class, intent).setup().get();
        until(() -> text(pay, R.id.id_coupon_pay).contains("精洗券"));
        pay.findViewById(R.id.id_confirm_pay_by_coupon).performClick();
        dialog(pay, "confirm pay").getView().findViewById(R.id.positive_bt).performClick();
        until(pay::isFinishing);
        // The request sends the held coupon's own order id (9), not the 77 from the reply.
        assertEquals("9", field(backend.last("user/coupon/get_user_coupon_list"), "order_id"));
        Intent comment = shadowOf(pay).getNextStartedActivity();
        assertEquals(CommentOn.class.getName(), comment.getComponent().getClassName());
        // The comment screen gets the order id from the reply, 77.
        assertEquals("77", comment.getStringExtra("ORDERID"));
    }

    @Test
    public void storeCardPaysWithTheCardShownAfterComingBack() throws Exception {
        loggedIn(USER);
        TBServiceStore.lastServiceStore = TBServiceStore.parseSStore(STORE_WITH_WASH);
        // Marking the coupon paid and giving it store_id 7 makes it count as this store's card.
        String card = CouponsTest.BOUGHT.replace("\"pay_status\":\"\"", "\"pay_status\":\"1\"")
                .replace("\"store_id\":\"0\"", "\"store_id\":\"7\"");
        backend.answer("bonus/get_user_bonus_list", reply("{\"pagecount\":0}"))
                .answer("user/coupon/get_sstore_user_coupon_list", reply("{\"page_count\":1,\"orders\":[" + card + "]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayByCash.class)
                .putExtra("GOODID", "31").putExtra("LICENSESID", "5");
        // The controller is kept so the lifecycle can be driven again after setup.
        ActivityController<PayByCash> page = Robolectric.buildActivity(PayByCash.class, intent).setup();
        PayByCash pay = page.get();
        until(() -> text(pay, R.id.tv_coupons_name).contains("精洗券"));

        // card 9 was used up meanwhile: back on the screen, the user holds card 8 only
        backend.answer("user/coupon/get_sstore_user_coupon_list", reply("{\"page_count\":1,\"orders\":["
                + card.replace("\"order_id\":\"9\"", "\"order_id\":\"8\"").replace("粤A12345", "粤B54321") + "]}"));
        // Leaving and returning to the screen must reload the card list, so the newly queued reply
        // with card 8 replaces card 9.
        page.pause().stop().restart().resume();
        // Card 8 is told apart by its different plate in the shown text.
        until(() -> text(pay, R.id.tv_coupons_name).contains("粤B54321"));
        pay.findViewById(R.id.rl_coupons).performClick();
        pay.findViewById(R.id.id_confirm_pay_by_cash).performClick();
        dialog(pay, "confirm pay").getView().findViewById(R.id.positive_bt).performClick();
        until(() -> backend.last("user/coupon/get_user_coupon_list") != null);
        // Payment uses card 8 as shown after coming back, not the stale card 9.
        assertEquals("8", field(backend.last("user/coupon/get_user_coupon_list"), "order_id"));
    }

    @Test
    public void storeServicePaidWithUnionPayOrWeChatStaysUnpaid() throws Exception {
        loggedIn(USER);

        TBServiceStore.lastServiceStore = TBServiceStore.parseSStore(STORE_WITH_WASH);
        // Both the order reply and the status reply give pay_status 0, so the order stays unpaid
        // after each attempt.
        backend.answer("bonus/get_user_bonus_list", reply("{\"pagecount\":0}"))
                .answer("user/coupon/get_sstore_user_coupon_list", reply("{\"page_count\":0}"))
                .answer("order/create_service_order", reply("{\"order_id\":66,\"pay_status\":\"0\"}"))
                .answer("pay/get_out_trade_no", reply(TRADE))
                .answer("pay/get_pay_status", reply("{\"order_id\":66,\"pay_status\":\"0\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayByCash.class)
                .putExtra("GOODID", "31").putExtra("LICENSESID", "5");
        PayByCash pay = Robolectric.buildActivity(PayByCash.class, intent).setup().get();

        // These three arrays line up by index: the payment code sent, the step class started and
        // the toast each failed step shows.
        String[] payments = {"unionpay", "wxpay"};
        Class<?>[] steps = {PayByUnionPay.class, PayByWeixinPay.class};
        String[] answers = {"支付已取消", "未安装微信或微信版本过低"};
        for (int i = 0; i < 2; i++) {
            // the payment chosen in the list the pay type opens
            pay.findViewById(R.id.id_goods_pay_type).performClick();
            Intent choose = shadowOf(pay).getNextStartedActivity();
            // The chooser's result code picks the payment: i + 1 gives 1 for unionpay and 2 for
            // wxpay.
            shadowOf(pay).receiveResult(choose, i + 1, null);
            pay.findViewById(R.id.id_confirm_pay_by_cash).performClick();
            dialog(pay, "confirm pay").getView().findViewById(R.id.positive_bt).performClick();
            until(() -> shadowOf(pay).peekNextStartedActivity() != null);
            assertEquals(payments[i], field(backend.last("pay/get_out_trade_no"), "payment_code"));
            assertEquals("31", field(backend.last("order/create_service_order"), "goods_id"));
            // The cast is unchecked because the array holds Class<?>; each entry is an Activity
            // subclass.
            payStep(pay, (Class<? extends Activity>) steps[i]);
            toastShows(answers[i]);
            // After a failed step the screen asks for the order's pay status, here for order 66.
            until(() -> backend.last("pay/get_pay_status") != null);
            assertEquals("66", field(backend.last("pay/get_pay_status"), "order_id"));
            // Clearing recorded requests means the next round's backend.last calls see only that
            // round's requests.
            backend.requests().clear();
        }
    }
}

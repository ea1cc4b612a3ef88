/*
 * Checks the order detail screen for three order states. Each state is opened through open(),
 * which logs in, answers order/detail with the given order and waits until the header row shows a
 * status. The payment countdown runs on RxJava's computation scheduler, so each test swaps it for
 * a TestScheduler that the test moves forward by hand, and the swap is undone afterwards. The
 * tests follow the pay button, the store row and the logistics row, and confirm receipt through a
 * dialog, after which the screen loads the order again.
 */
package com.bridevio.icar.mvp.ui.activity.order;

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
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ChoicePaymentOmdeActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

public class OrderDetailsActivityTest extends AppTestBase {

    /**
     * Virtual clock: tasks scheduled on it run only when advanceTimeBy moves its time.
     */
    private final TestScheduler clock = new TestScheduler();
    private OrderDetailsActivity activity;

    @Before
    public void payClock() {
        // The handler returns this same clock for any computation scheduler asked for, so timers
        // the countdown starts there wait for the test.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetClock() {
        // A null handler restores the default schedulers, so later tests get a real clock again.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * The status texts live in the list's first row, the header, not in the activity layout
     * itself.
     */
    private TextView head(int id) {
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        return itemAt(list, 0).findViewById(id);
    }

    private void open(String order) throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("order/detail", ok(order));
        // as MyOrderFrament and ConfirmOrderActivity open it
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailsActivity.start(launcher, 88);
        activity = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Both halves are needed, since the request may be recorded before the answer has filled
        // the header.
        until(() -> backend.last("order/detail") != null && head(R.id.tv_order_details_status_text).getText().length() > 0);
        assertEquals("88", form(backend.last("order/detail")).get("order_id"));
    }

    @Test
    public void unpaidOrderCountsDownAndGoesToPay() throws Exception {
        open("{\"order_id\":88,\"order_status\":1,\"order_status_trans\":\"待付款\",\"order_tamps\":3725,"
                + "\"sstore_id\":\"3\",\"wechat_sstore_id\":\"7\",\"order_type\":\"sstore_goods\"}");
        assertEquals("待付款", head(R.id.tv_order_details_status_text).getText().toString());
        // Moving by zero runs the tasks already due at time zero, which puts the first countdown
        // text on screen.
        clock.advanceTimeBy(0, TimeUnit.SECONDS);
        idle();
        // order_tamps 3725 seconds is 1 hour, 2 minutes (120 s) and 5 seconds, shown as 01：02：05
        // with full-width colons.
        assertEquals("剩余支付时间：01：02：05", head(R.id.tv_order_details_status_content).getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        // One second later 3724 remains, so only the seconds field drops, to 04.
        assertEquals("剩余支付时间：01：02：04", head(R.id.tv_order_details_status_content).getText().toString());

        View pay = activity.findViewById(R.id.tv_foot_order_details_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        FastClick.setLastClickTime(0);
        pay.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoicePaymentOmdeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88, next.getIntExtra("order_id", -1));
        assertEquals(7, next.getIntExtra("wechat_sstore_id", -1));
    }

    @Test
    public void storeRowOfAnOrderWithoutGoodsOpensNothing() throws Exception {
        // Status 5 with a store id but no goods in the order.
        open("{\"order_id\":88,\"order_status\":5,\"order_status_trans\":\"已完成\",\"sstore_id\":\"3\",\"is_address\":1}");
        FastClick.setLastClickTime(0);
        itemAt(activity.findViewById(R.id.rv_base_recycler), 0).findViewById(R.id.cl_order_details_store).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deliveredOrderShowsLogisticsAndConfirmsReceipt() throws Exception {
        open("{\"order_id\":88,\"order_status\":8,\"order_status_trans\":\"待收货\",\"express_status\":\"运输中\","
                + "\"express_info\":\"Left Shenzhen\",\"mall_order_id\":[\"m5\"],\"is_address\":1}");
        // For status 8 the short first footer button is the one that confirms receipt.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_foot_order_details_short_first_button).getVisibility());
        View logistics = itemAt(activity.findViewById(R.id.rv_base_recycler), 0).findViewById(R.id.cl_order_details_logistics);
        assertEquals(View.VISIBLE, logistics.getVisibility());
        FastClick.setLastClickTime(0);
        logistics.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        // mall_order_id arrives as a JSON array, and its first element, m5, is passed on as a
        // string extra.
        assertEquals("m5", next.getStringExtra("mall_order_id"));

        // answer returns the backend, so the calls chain. The new order/detail answer serves the
        // reload that follows confirmation.
        backend.answer("order/confirm_collect_goods", ok("{}"))
                .answer("order/detail", ok("{\"order_id\":88,\"order_status\":5,\"order_status_trans\":\"已完成\",\"is_address\":1}"));
        activity.findViewById(R.id.tv_foot_order_details_short_first_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> "已完成".equals(head(R.id.tv_order_details_status_text).getText().toString()));
        assertEquals("88", form(backend.last("order/confirm_collect_goods")).get("order_id"));
        // With status 5 in the reloaded order, the receipt button is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_foot_order_details_short_first_button).getVisibility());
    }
}

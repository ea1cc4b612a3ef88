/*
 * Drives the order list screen tab by tab. openTab logs in, answers order/lists with the given
 * orders, launches the screen on one tab and finds that tab's fragment list. The tests then check
 * the rendered row and what its action button does. listed() reads back the order_status sent with
 * each list request, which is how a test tells which tab loaded and how many times.
 */
package com.bridevio.icar.mvp.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.ChoicePaymentOmdeActivity;
import com.bridevio.icar.mvp.ui.fragment.MyOrderFrament;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class MyOrderActivityTest extends AppTestBase {

    /**
     * Set by openTab so that a test can read the activities the screen starts.
     */
    private MyOrderActivity activity;

    /**
     * The tab number both selects the page on start and is matched against each MyOrderFrament's
     * FRAGMENT_PAGE argument. The wait at the end needs orders to hold exactly one order, or its
     * condition is never met.
     */
    private RecyclerView openTab(int tab, String orders) throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("order/lists", ok("{\"order_list\":[" + orders + "]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderActivity.start(launcher, tab);
        activity = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyOrderFrament && fragment.getArguments().getInt(MyOrderFrament.FRAGMENT_PAGE) == tab) {
                list = fragment.getView().findViewById(R.id.rv_base_recycler);
            }
        }
        // The loop reassigns list, so it is copied into an effectively final variable that the
        // lambda below may capture.
        RecyclerView orderList = list;
        until(() -> ((BaseQuickAdapter<?, ?>) orderList.getAdapter()).getData().size() == 1);
        return orderList;
    }

    /** The order_status of each order list request so far (every tab loads once it is made). */
    private List<String> listed() {
        // Requests are recorded under the full path with its /fcapp/ prefix, which the names given
        // to backend.answer and backend.last leave out.
        return backend.requests().stream().filter(r -> r.getPath().equals("/fcapp/order/lists"))
                .map(r -> form(r).get("order_status")).collect(Collectors.toList());
    }

    @Test
    public void unpaidTabListsOrdersAndPays() throws Exception {
        RecyclerView list = openTab(1, "{\"order_id\":88,\"order_status\":1,\"order_status_trans\":\"待付款\",\"sstore_name\":\"East\","
                + "\"order_amount\":\"19.80\",\"sstore_id\":\"3\",\"wechat_sstore_id\":\"7\",\"order_type\":\"sstore_goods\"}");
        // Tab 1 asks for order_status 1, the same status the unpaid order carries.
        assertTrue(listed().contains("1"));
        View row = itemAt(list, 0);
        assertEquals("East", ((TextView) row.findViewById(R.id.tv_my_order_store_name)).getText().toString());
        // The amount is shown with a ¥ prefix and the string as sent, 19.80, including its
        // trailing zero.
        assertEquals("¥19.80", ((TextView) row.findViewById(R.id.tv_my_order_goods_total_price)).getText().toString());
        TextView button = row.findViewById(R.id.tv_my_order_button);
        assertEquals("马上付款", button.getText().toString());

        // Resets FastClick's last click time before a click that must reach the button.
        FastClick.setLastClickTime(0);
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoicePaymentOmdeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88, next.getIntExtra("order_id", -1));
        // The store ids arrive as the strings "3" and "7" and are passed on as int extras.
        assertEquals(3, next.getIntExtra("sstore_id", -1));
        assertEquals(7, next.getIntExtra("wechat_sstore_id", -1));
        assertEquals("sstore_goods", next.getStringExtra("order_type"));
    }

    @Test
    public void awaitingReceiptTabConfirmsReceiptAndReloads() throws Exception {
        RecyclerView list = openTab(4, "{\"order_id\":89,\"order_status\":8}");
        TextView button = itemAt(list, 0).findViewById(R.id.tv_my_order_button);
        assertEquals("确认收货", button.getText().toString());

        backend.answer("order/confirm_collect_goods", ok("{}"));
        button.performClick();
        // Confirming receipt asks first in a dialog, and the request goes out from its sure
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // "待收货" asks for status 8; the confirmed order leaves it, so its page is loaded again
        assertEquals(1, Collections.frequency(listed(), "8"));
        // Right after the click, status 8 has been asked for once, when the tab opened. The reload
        // arrives later, so the test waits for the second request.
        until(() -> Collections.frequency(listed(), "8") == 2);
        assertEquals("89", form(backend.last("order/confirm_collect_goods")).get("order_id"));
    }
}

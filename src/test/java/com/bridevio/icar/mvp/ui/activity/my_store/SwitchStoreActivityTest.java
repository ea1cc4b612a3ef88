/*
 * Covers the store switch list, opened through JumpUtil.switchStore for a client bound to wechat
 * store 30. One case makes the second store the default, checks that the list is refetched
 * afterwards, then picks that store to make it current. Another checks that refreshing the
 * location asks for the list again with the new fix. The third checks that a coupon field holding
 * only a comma shows no coupons. row waits for both stores before returning one.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbetix.public_library.mvp.data.common.CommonParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class SwitchStoreActivityTest extends AppTestBase {

    /**
     * East (3/30) is flagged is_default 1 and West (4/40) has no flag. Both have an empty service
     * object.
     */
    private static final String STORES = "[{\"sstore_id\":3,\"wechat_sstore_id\":30,\"sstore_name\":\"East\",\"is_default\":1,\"service\":{}},"
            + "{\"sstore_id\":4,\"wechat_sstore_id\":40,\"sstore_name\":\"West\",\"service\":{}}]";

    @Before
    public void boundToAStore() {
        // Runs before each test, so every test opens as a signed-in client bound to wechat store
        // 30.
        login("{\"client_id\":\"c1\",\"wechat_sstore_id\":\"30\"}");
    }

    /**
     * Opens the screen the way app code does, through JumpUtil, then builds it from the started
     * Intent.
     */
    private SwitchStoreActivity open() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.switchStore(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(SwitchStoreActivity.class, intent).setup().get();
    }

    private static View row(SwitchStoreActivity activity, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        // Waits for both stub stores, so position 0 or 1 is always a loaded row.
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        return itemAt(list, position);
    }

    @Test
    public void setsDefaultStoreThenSwitchesToThePickedOne() throws Exception {
        backend.answer("sstore/get_switch_sstore_list", ok(STORES)).answer("sstore/set_default_sstore", ok("{}"));
        SwitchStoreActivity activity = open();
        // is_default 1 gives the label "已设默认" and a missing flag gives "设为默认".
        assertEquals("已设默认", ((TextView) row(activity, 0).findViewById(R.id.tv_setdefault)).getText().toString());
        assertEquals("设为默认", ((TextView) row(activity, 1).findViewById(R.id.tv_setdefault)).getText().toString());

        // The request count is taken before the tap, so the wait expects exactly two more
        // requests: set default, then the list refetch.
        int lists = backend.requests().size();
        row(activity, 1).findViewById(R.id.tv_setdefault).performClick();
        until(() -> backend.requests().size() == lists + 2);
        assertEquals("4", form(backend.last("sstore/set_default_sstore")).get("sstore_id"));
        // The refetch's sequence number is higher, so it was sent after set_default_sstore.
        assertTrue(backend.last("sstore/get_switch_sstore_list").getSequenceNumber() > backend.last("sstore/set_default_sstore").getSequenceNumber());

        row(activity, 1).performClick();
        // Picking a row sets both ids, wechat 40 and store 4, and finishes the screen.
        assertEquals(40, WechatStoreIdUtil.getWechatSstoreId());
        assertEquals(4, WechatStoreIdUtil.getSstoreId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshingLocationListsStoresNearTheFix() throws Exception {
        locationAllowed(22.5, 114.1, "Futian Road 8");
        backend.answer("sstore/get_switch_sstore_list", ok(STORES));
        SwitchStoreActivity activity = open();
        // Before any fix, the first list request sends CommonParams.DEFAULT_LATITUDE.
        assertEquals(CommonParams.DEFAULT_LATITUDE, form(backend.last("sstore/get_switch_sstore_list")).get("lat"));

        activity.findViewById(R.id.tv_refresh_location).performClick();
        runLocationService();
        // The first request carries the defaults, so this waits for a later one with lat 22.5 and
        // lng 114.1 from the fix.
        until(() -> {
            Map<String, String> asked = form(backend.last("sstore/get_switch_sstore_list"));
            return "22.5".equals(asked.get("lat")) && "114.1".equals(asked.get("lng"));
        });
        assertEquals("Futian Road 8", ((TextView) activity.findViewById(R.id.tv_location_detail)).getText().toString());
    }

    @Test
    public void storeWhoseCouponFieldHoldsOnlyACommaListsItsServiceWithoutCoupons() throws Exception {
        backend.answer("sstore/get_switch_sstore_list", ok("[{\"sstore_id\":3,\"wechat_sstore_id\":30,\"sstore_name\":\"East\","
                + "\"service\":{\"service_name\":\"Wash\",\"shop_price\":\"20\",\"bc_coupon\":\",\"}},"
                + "{\"sstore_id\":4,\"wechat_sstore_id\":40,\"sstore_name\":\"West\",\"service\":{}}]"));
        View row = row(open(), 0);
        assertEquals("Wash", ((TextView) row.findViewById(R.id.tv_service_name)).getText().toString());
        // With bc_coupon "," both coupon views stay gone, while the service name still shows.
        assertEquals(View.GONE, row.findViewById(R.id.tv_coupon1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_coupon2).getVisibility());
    }
}

/*
 * Checks the coupon list. It loads unused coupons for a store, routes the use button either to the
 * goods the coupon buys or to choosing a store, switches to expired coupons and redeems exchange
 * codes. open logs in, serves two coupons, starts the list for store 5 and waits for both rows.
 * WechatStoreIdUtil is cleared after each test.
 */
package com.bridevio.icar.mvp.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_store.SwitchStoreActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class CouponListActivityTest extends AppTestBase {

    /**
     * u7 is a type-2 coupon with a coupon id and store 5/15. u8 is type 1 with no store fields,
     * and it drives the path where no store has been chosen.
     */
    private static final String COUPONS = "{\"coupon_list\":[{\"user_receive_coupon_id\":\"u7\",\"coupon_id\":\"c3\",\"coupon_type\":2,"
            + "\"coupon_title\":\"满100减10\",\"status\":2,\"sstore_id\":\"5\",\"wechat_sstore_id\":\"15\"},"
            + "{\"user_receive_coupon_id\":\"u8\",\"coupon_type\":1,\"status\":2}]}";

    @After
    public void forgetStore() {
        WechatStoreIdUtil.clearData();
    }

    private CouponListActivity open() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("user/coupon/get_user_coupon_list", ok(COUPONS));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // true and 5 make the list request carry my_coupon_status "0" and sstore_id "5".
        CouponListActivity.start(launcher, true, 5);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        until(() -> rows(list) == 2);
        return activity;
    }

    @Test
    public void listsMyCouponsAndOpensTheGoodsACouponBuys() throws Exception {
        CouponListActivity activity = open();
        assertEquals("0", form(backend.last("user/coupon/get_user_coupon_list")).get("my_coupon_status"));
        assertEquals("5", form(backend.last("user/coupon/get_user_coupon_list")).get("sstore_id"));
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        TextView use = itemAt(list, 0).findViewById(R.id.tv_immediately_receive);
        assertEquals("立即使用", use.getText().toString());

        clickGuardsPassed();
        use.performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponGoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods intent carries row 0's coupon fields and the list's store id 5.
        assertEquals("u7", goods.getStringExtra("user_receive_coupon_id"));
        assertEquals(2, goods.getIntExtra("coupon_type", 0));
        assertEquals("c3", goods.getStringExtra("coupon_id"));
        assertEquals(5, goods.getIntExtra("sstore_id", 0));

        // a store coupon wants a store first
        assertEquals("请先选择门店", toastOf(() -> itemAt(list, 1).findViewById(R.id.tv_immediately_receive).performClick()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickGuardsPassed();
        // Once 1.5 seconds of main-looper time pass, the delayed start of SwitchStoreActivity
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(SwitchStoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickGuardsPassed();
        // The expired tab starts another list screen, whose request carries my_coupon_status "1".
        activity.findViewById(R.id.tv_expired).performClick();
        Intent expired = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(CouponListActivity.class, expired).setup();
        until(() -> "1".equals(form(backend.last("user/coupon/get_user_coupon_list")).get("my_coupon_status")));
    }

    @Test
    public void exchangesACodeAndReloadsOnlyOnSuccess() throws Exception {
        CouponListActivity activity = open();
        EditText code = activity.findViewById(R.id.et_exchange_code);
        TextView exchange = activity.findViewById(R.id.tv_exchange_code);
        assertEquals("请输入兑换码", toastOf(exchange::performClick));

        // The code is padded with spaces, and it is sent trimmed as "AB12".
        code.setText(" AB12 ");
        backend.answer("user/coupon/coupon_exchange", ok("{\"is_success\":\"3\"}"));
        // is_success "3" gives the limit-reached toast.
        assertEquals("领取已达到上限", awaitToast(exchange::performClick));
        assertEquals("AB12", form(backend.last("user/coupon/coupon_exchange")).get("coupon_code"));
        int loads = (int) backend.requests().stream().filter(r -> r.getPath().endsWith("get_user_coupon_list")).count();
        // Only the initial load has happened, so a failed exchange does not reload the list.
        assertEquals(1, loads);

        backend.answer("user/coupon/coupon_exchange", ok("{\"is_success\":\"2\"}"));
        // is_success "2" means success, and it triggers a second list load.
        assertEquals("兑换成功", awaitToast(exchange::performClick));
        until(() -> backend.requests().stream().filter(r -> r.getPath().endsWith("get_user_coupon_list")).count() == 2);
    }
}

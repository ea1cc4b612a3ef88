/*
 * Drives the coupon and bonus screens end to end under Robolectric against a scripted backend.
 * Each test logs a user in, queues canned JSON replies per API path, and builds the first
 * activity. It then clicks through rows and buttons and checks both the rendered text and the
 * fields of the request the screen sent. The three constants are fixtures built by object(), whose
 * first argument lists keys sent as empty strings. They are wrapped by reply(), either bare or
 * inside a "data" or "orders" object, depending on the endpoint.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CouponsTest extends OldestVersionTestBase {

    /**
     * Coupon fixture with activity_id 12. The detail test expects that id to come back as the
     * request's "id" field, and activity_name is the text expected in both the list row and the
     * detail screen.
     */
    static final String COUPON = object("activity_sn,user_id,user_name,tags,code_num,b_time,e_time,is_coupon_center_must,"
                    + "draw_limit_type,draw_limit_num,num_per_order,dateline,addtime_formated",
            "b_time_formated", "2024-01-01 08:00", "e_time_formated", "2030-12-31 20:00",
            "activity_id", "12", "activity_name", "精洗券", "price", "30", "stock", "100", "drawed_num", "8", "expire", "90",
            "is_on_sale", "1", "description", "到店精洗一次", "drawable", "1", "store_name", "枫车洗车天河店", "store_id", "7");

    /**
     * Bonus fixture whose bonus_id 21 must reappear in the draw request. The list row shows its
     * description, not bonus_name, in tv_bonus_name, as the assertion below relies on.
     */
    static final String WASH_BONUS = object("distance,region_name",
            "bonus_id", "21", "description", "到店洗车可用", "bonus_name", "洗车红包", "drawable", "1", "drawed_num", "3", "price", "10", "stock", "5",
            "store_name", "枫车洗车天河店");

    /**
     * Bought-coupon fixture: extra_data and activity start with "{", so object() stores them as
     * nested JSON objects rather than strings. The activity has an empty store name and store id
     * 0.
     */
    static final String BOUGHT = object("status_formated,price_amount_formated,amount_formated,dateline,phone_mob,payment_code,pay_status,"
                        + "amount,user_id,paid_amount,pay_time,transaction_id,order_status_formated,user_name,paid_amount_formated,"
                        + "pay_time_formated,payment_name,order_sn,pay_status_formated,payment_id,addtime_formated",
                "order_id", "9", "activity_id", "12", "activity_name", "精洗券", "num", "1", "price", "30", "order_status", "1",
                "extra_data", "{\"car_no\":\"粤A12345\"}", "activity", "{\"store_name\":\"\",\"store_id\":\"0\"}");

    @Test
    public void couponCentreListsPlatformCouponsAndOpensOne() throws Exception {
        loggedIn(USER);
        // The list endpoint gets a bare array inside the envelope, while the detail endpoint gets
        // the single coupon object.
        backend.answer("coupon/get_platform_coupon_list", reply("[" + COUPON + "]"))
                .answer("coupon/get_coupon_detail", reply(COUPON));
        CouponCenter centre = Robolectric.buildActivity(CouponCenter.class).setup().get();
        centre.findViewById(R.id.ll_platformcoupon).performClick();
        PlatformCoupon platform = opened(centre, PlatformCoupon.class);
        ViewGroup rows = (ViewGroup) platform.findViewById(R.id.id_loader_list);
        // Rows load after the reply arrives, so this waits for exactly one child before reading
        // it; reading at once would find an empty list.
        until(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("精洗券", ((android.widget.TextView) row.findViewById(R.id.id_goods_name)).getText().toString());

        row.performClick();
        CouponDesc desc = opened(platform, CouponDesc.class);
        until(() -> backend.last("coupon/get_coupon_detail") != null);
        // The detail request carries the coupon's activity_id, 12, under the name "id".
        assertEquals("12", field(backend.last("coupon/get_coupon_detail"), "id"));
        until(() -> text(desc, R.id.id_goods_name).equals("精洗券"));
        desc.findViewById(R.id.id_order_firm).performClick();
        // Only the class of the intent the confirm button starts is checked; no pay screen is
        // built.
        assertEquals(PayActivity.class.getName(), shadowOf(desc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bonusCentreGivesABonusInARedEnvelope() throws Exception {
        loggedIn(USER);
        locatedAt(23.13, 113.32);
        // Unlike the coupon list, the bonus list array sits inside a "data" object. The draw
        // reply's user_bonus_id 88 must be sent on when opening the envelope. The envelope reply's
        // my_drwwed_price 10 and expire_time 30 should become tv_money "10" and tv_time "还剩30天".
        backend.answer("bonus/get_bonus_list", reply("{\"data\":[" + WASH_BONUS + "]}"))
                .answer("bonus/draw_bonus", reply("{\"user_bonus_id\":\"88\"}"))
                .answer("bonus/open_red_envelope", reply("{\"my_drwwed_price\":\"10\",\"expire_time\":\"30\","
                        + "\"shop_name\":\"枫车洗车天河店\",\"store_id\":\"7\"}"));
        BonusCenter centre = Robolectric.buildActivity(BonusCenter.class).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.lv_bonus);
        // The row is built from the adapter, not read from the list's children, so the check
        // depends on the adapter count.
        until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("到店洗车可用", ((android.widget.TextView) row.findViewById(R.id.tv_bonus_name)).getText().toString());

        row.findViewById(R.id.btn_receive).performClick();
        // The receive button draws the bonus and then shows a dialog; waiting for the dialog also
        // means the draw request has been recorded.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("21", field(backend.last("bonus/draw_bonus"), "bonus_id"));
        Dialog envelope = ShadowDialog.getLatestDialog();
        envelope.findViewById(R.id.btn_open).performClick();
        RedEnvelopeActivity opened = opened(centre, RedEnvelopeActivity.class);
        // The null check covers the moment before the screen's views exist, and the text check
        // waits for the envelope reply.
        until(() -> opened.findViewById(R.id.tv_money) != null && "10".equals(text(opened, R.id.tv_money)));
        assertEquals("88", field(backend.last("bonus/open_red_envelope"), "user_bonus_id"));
        assertEquals("还剩30天", text(opened, R.id.tv_time));
        opened.findViewById(R.id.btn_view).performClick();
        assertEquals(MyBonus.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bonusSearchTypedQuicklyListsOnlyTheLastSearch() throws Exception {
        loggedIn(USER);
        locatedAt(23.13, 113.32);
        backend.answer("bonus/get_bonus_list", reply("{\"data\":[" + WASH_BONUS + "]}"));
        BonusCenter centre = Robolectric.buildActivity(BonusCenter.class).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.lv_bonus);
        until(() -> list.getAdapter().getCount() == 1);
        // two characters typed before the first search's reply comes
        type(centre, R.id.et_search, "洗");
        type(centre, R.id.et_search, "洗车");
        // Waits until the most recent list request searched the full "洗车" and the list has rows
        // again.
        until(() -> list.getAdapter().getCount() > 0 && "洗车".equals(field(backend.last("bonus/get_bonus_list"), "keywords")));
        // The extra half second plus idle lets any late reply to the first "洗" search arrive. Both
        // searches answer with the same one bonus, so an appended stale reply would raise the
        // count to 2.
        Thread.sleep(500);
        idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void myCouponsListTheCouponsBought() throws Exception {
        loggedIn(USER);

        // My-coupon replies put the rows under "orders", alongside page_count 1.
        backend.answer("user/coupon/get_my_coupon_list", reply("{\"page_count\":1,\"orders\":[" + BOUGHT + "]}"));
        MyCoupon mine = Robolectric.buildActivity(MyCoupon.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.id_loader_list);
        until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("精洗券", ((android.widget.TextView) row.findViewById(R.id.id_goods_name)).getText().toString());
        // The token travels in the request path as a query parameter.
        assertTrue(backend.last("user/coupon/get_my_coupon_list").getPath().contains("token="));
    }
}

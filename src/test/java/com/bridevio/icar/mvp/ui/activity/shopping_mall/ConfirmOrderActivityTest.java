/*
 * Exercises the order-confirmation screen: open() logs in, scripts an address list and an order
 * check at 19.80, and starts the screen with a buy-now parameter model. It waits until both the
 * total and the consignee in the header row show up, because the two replies arrive separately.
 * Each later action, such as picking a coupon, choosing mail or clearing the address, triggers or
 * depends on a fresh order/check_order request. The tests then verify the fields that order/create
 * sends, the refusals shown as toasts, and the agreement links. The activity field is set by
 * open(), so head() can only be used after it.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.bridevio.icar.mvp.data.bean.ConfirmOrderParameterModel;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponSelectActivity;
import com.bridevio.icar.mvp.ui.activity.order.OrderDetailsActivity;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class ConfirmOrderActivityTest extends AppTestBase {

    /**
     * The %s fills all_goods_total_payment_price, which is what tv_total_price shows. There is one
     * package from warehouse w1 holding goods 11 twice at 9.9, so the original price is 19.80.
     */
    private static final String CHECK = "{\"all_goods_total_count\":2,\"all_goods_total_original_price\":\"19.80\",\"all_goods_total_payment_price\":\"%s\","
            + "\"order_type\":\"2\",\"is_support_mailing\":1,\"goods_package\":[{\"freight_id\":1,\"warehouse_id\":\"w1\","
            + "\"goods\":[{\"goods_id\":\"11\",\"goods_type\":\"1\",\"goods_count\":2,\"goods_price\":\"9.9\"}]}]}";

    private ConfirmOrderActivity activity;

    private void open() throws Exception {
        login("{\"client_id\":\"c1\",\"car_owner_name\":\"Li\",\"mobile\":\"13800000000\"}");
        backend.answer("user/address/get_user_address", ok("[{\"delivery_id\":\"d9\",\"consignee_name\":\"Wang\",\"district_detail\":\"2 Street\"}]"))
                .answer("order/check_order", ok(String.format(CHECK, "19.80")));
        // as GoodsDetailsActivity's buy-now builds it
        ConfirmOrderParameterModel model = new ConfirmOrderParameterModel();
        model.setSstore_id(3);
        model.setSstore_address("1 Road");
        model.setGoods("[{\"goods_type\":\"1\",\"goods_id\":11,\"quantity\":2}]");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.start(launcher, model, 0);
        activity = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_price);
        // The address reply and the check reply come back separately, so the wait needs both the
        // total and the consignee name before the test acts.
        until(() -> "19.80".equals(total.getText().toString()) && "Wang".equals(head(R.id.tv_receiving_goods__name).getText().toString()));
    }

    /**
     * Header views such as the consignee name and the send-by-post button are in row 0 of the
     * confirm list.
     */
    private TextView head(int id) {
        RecyclerView list = activity.findViewById(R.id.rv_confirm_order_list);
        return itemAt(list, 0).findViewById(id);
    }

    @Test
    public void couponAndMailAddressThenSubmitOpensTheOrder() throws Exception {
        open();
        // The goods JSON from the parameter model reaches check_order unchanged, with goods_id
        // still a number.
        assertEquals("[{\"goods_type\":\"1\",\"goods_id\":11,\"quantity\":2}]", form(backend.last("order/check_order")).get("goods"));

        // a coupon chosen in CouponSelectActivity (opened as this screen opens it) comes back by broadcast and is checked again
        backend.answer("order/check_order", ok(String.format(CHECK, "14.80")))
                .answer("user/coupon/get_order_select_coupon_list", ok("{\"coupon_list\":[{\"user_receive_coupon_id\":\"u5\",\"coupon_type\":2}]}"));
        clickGuardsPassed();
        CouponSelectActivity.start(activity, 3, null, "", "", "");
        RecyclerView coupons = Robolectric.buildActivity(CouponSelectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get()
                .findViewById(R.id.rv_base_recycler);
        until(() -> rows(coupons) == 1);
        // Picking the coupon causes a new check carrying user_coupon_id u5 and coupon_type 2, and
        // its reply lowers the total from 19.80 to 14.80.
        itemAt(coupons, 0).performClick();
        TextView total = activity.findViewById(R.id.tv_total_price);
        until(() -> "14.80".equals(total.getText().toString()));
        assertEquals("u5", form(backend.last("order/check_order")).get("user_coupon_id"));
        assertEquals("2", form(backend.last("order/check_order")).get("coupon_type"));

        // Choosing mail sends another check, now carrying delivery_id d9 taken from the address
        // reply.
        head(R.id.tv_send_by_post).performClick();
        until(() -> "d9".equals(form(backend.last("order/check_order")).get("delivery_id")));

        View submit = activity.findViewById(R.id.tv_confirm_order);
        // Submitting before ticking cb_agree only shows the agreement prompt, and no order is
        // created.
        assertEquals(" 请阅读并同意《示例服务协议》,《示例商品协议》", toastOf(submit::performClick));
        activity.findViewById(R.id.cb_agree).performClick();
        backend.answer("order/create", ok("{\"order_id\":88}"));
        FastClick.setLastClickTime(0);
        submit.performClick();
        until(() -> activity.isFinishing());
        // name is the consignee Wang from the address, not the logged-in owner Li. express_type is
        // "1" after mail was chosen. The goods_id JSON carries "11" as a string, as in the check
        // reply, not as the number sent in the model.
        Map<String, String> sent = form(backend.last("order/create"));
        assertEquals("Wang", sent.get("name"));
        assertEquals("1", sent.get("express_type"));
        assertEquals("d9", sent.get("delivery_id"));
        assertEquals("u5", sent.get("user_coupon_id"));
        assertTrue(sent.get("goods_id"), sent.get("goods_id").contains("\"goods_id\":\"11\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The order_id 88 from order/create is forwarded to OrderDetailsActivity as orderId.
        assertEquals(88, next.getIntExtra("orderId", -1));
    }

    @Test
    public void mailWithoutAddressIsRefused() throws Exception {
        open();
        // The clear_receiving_address broadcast removes the address, so choosing mail afterwards
        // leaves the order without one.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("clear_receiving_address"));
        idle();
        head(R.id.tv_send_by_post).performClick();
        activity.findViewById(R.id.cb_agree).performClick();
        assertEquals("请选择收货地址", toastOf(activity.findViewById(R.id.tv_confirm_order)::performClick));
        // The refusal happens before any request, so no order/create is recorded.
        assertNull(backend.last("order/create"));
    }

    @Test
    public void theGoodsAndStoreServiceLinksOpenTheirAgreements() throws Exception {
        open();
        clickGuardsPassed();
        activity.findViewById(R.id.tv_ziying_shangpin_xieyi).performClick();
        // Each agreement link starts an activity whose url extra is the matching AssistUtils
        // constant.
        assertEquals(AssistUtils.mendian_ziying_shangpin_xieyi, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        clickGuardsPassed();
        activity.findViewById(R.id.tv_mendian_fuwu_xieyi).performClick();
        assertEquals(AssistUtils.mendian_fuwu_xiangmu_xieyi, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aCheckWithFewerPackagesLeavesNoOldPackageInTheOrder() throws Exception {
        open();
        // mail splits the goods over two warehouses, then a coupon check returns one package again
        backend.answer("order/check_order", ok(String.format(CHECK, "29.80").replace("}]}]}",
                "}]},{\"freight_id\":2,\"warehouse_id\":\"w2\",\"goods\":[{\"goods_id\":\"12\",\"goods_type\":\"1\",\"goods_count\":1,\"goods_price\":\"10\"}]}]}")));
        head(R.id.tv_send_by_post).performClick();
        TextView total = activity.findViewById(R.id.tv_total_price);
        until(() -> "29.80".equals(total.getText().toString()));
        backend.answer("order/check_order", ok(String.format(CHECK, "14.80")));
        // The coupon is delivered straight through the select_coupon broadcast with its two
        // extras, without opening the coupon screen.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("select_coupon").putExtra("user_coupon_id", "u5").putExtra("coupon_type", "2"));
        until(() -> "14.80".equals(total.getText().toString()));

        activity.findViewById(R.id.cb_agree).performClick();
        backend.answer("order/create", ok("{\"order_id\":88}"));
        FastClick.setLastClickTime(0);
        activity.findViewById(R.id.tv_confirm_order).performClick();
        until(() -> backend.last("order/create") != null);
        String goods = form(backend.last("order/create")).get("goods_id");
        // The created order must reflect only the latest check, which has the single w1 package.
        // Nothing from the earlier two-package check may remain.
        assertTrue(goods, goods.contains("\"warehouse_id\":\"w1\""));
        assertFalse(goods, goods.contains("w2"));
    }
}

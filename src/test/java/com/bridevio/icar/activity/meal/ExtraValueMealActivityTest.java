/*
 * A Robolectric test of value meals that goes from the list through the detail, swaps a good and
 * then the serving store, and ends with paying. Each sub-screen is built from the intent the
 * previous screen recorded. The picker results are handed back with receiveResult, after which the
 * detail asks for its info again with the changed spec_ids or sstore_id. Paying first gets an
 * unpaid result that cancels the order, then a paid one that opens the success page. The second
 * test checks sharing and that replacing a good changes only that good's own spec id.
 */
package com.bridevio.icar.activity.meal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;



/** Job 4: value meals: the list, a meal's detail, other goods, serving stores, paying (unpaid, then paid) and success. */
public class ExtraValueMealActivityTest extends OlderVersionTestBase {

    /**
     * The Robolectric application, shared by the intents and the preference writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A detail answer reused by both tests. IMAGE is replaced with a test backend URL. spec_ids
     * lists one spec per good slot, with sp-1 first matching the single good. arrive_time feeds
     * the text of the success page.
     */
    private static final String DETAIL = "{\"is_show\":0,\"module_id\":\"m-1\",\"package_id\":\"p-1\",\"module_name\":\"小保养套餐\",\"module_price\":\"199\","
            + "\"module_imags\":[\"IMAGE\"],\"ids\":\"1,2\",\"spec_ids\":\"sp-1,sp-2\",\"module_desc_script\":\"三天内到货\",\"arrive_time\":\"12月20日\","
            + "\"module_store\":{\"store_id\":\"s-1\",\"store_name\":\"天河店\",\"store_address\":\"体育西路1号\",\"distance\":1200},"
            + "\"good_list\":[{\"goods_id\":\"g-1\",\"goods_name\":\"机油\",\"cate_id\":\"c-1\",\"spec_id\":\"sp-1\"}]}";

    @Test
    public void mealFromListToDetailGoodsStoreAndPayment() throws Exception {
        // The token is written straight to preferences, so the test starts logged in.
        PreferenceUtils.setString(app, "token", "t-1");
        backend.answer("api2/goods_value/value_good_list", ok("{\"page_count\":1,\"cate\":[],\"list\":[{\"module_id\":\"m-1\",\"spec_id\":\"sp-1\","
                + "\"cate_id\":\"c-1\",\"module_name\":\"小保养套餐\",\"module_price\":\"199\",\"good_name\":\"机油\"}]}"))
                .answer("api2/goods_value/value_good_info", ok(DETAIL.replace("IMAGE", backend.url("/meal.png"))));
        Intent open = new Intent(app, ExtraValueMealActivity.class).putExtra("show_type", "extra_value_meal").putExtra("model_id", "md-1");
        ExtraValueMealActivity meals = Robolectric.buildActivity(ExtraValueMealActivity.class, open).setup().get();
        ListView list = meals.findViewById(R.id.lv_meal);
        until(() -> list.getAdapter().getCount() == 1);
        clickRow(list, 0);
        // The list click only records the intent, and the detail is built from it.
        ExtraValueMealDetailActivity detail = Robolectric.buildActivity(ExtraValueMealDetailActivity.class, shadowOf(meals).getNextStartedActivity()).setup().get();
        until(() -> text(detail, R.id.tv_template_name).equals("小保养套餐"));
        // The module_id comes from the clicked list row.
        assertEquals("m-1", param("api2/goods_value/value_good_info", "module_id"));
        assertEquals("天河店", text(detail, R.id.tv_store_name));

        // another oil instead: the detail asks again with the new goods
        backend.answer("api2/goods_value/replace_goods", ok("{\"page_count\":1,\"list\":[{\"goods_name\":\"全合成机油\",\"spec_id\":\"sp-9\",\"price\":\"50\"}]}"));
        ListView goods = detail.findViewById(R.id.lv_goods);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.rl_change).performClick();
        // The change button starts the picker for a result, so the test takes the picker's intent
        // from the for-result record.
        Intent pickGoods = shadowOf(detail).getNextStartedActivityForResult().intent;
        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class, pickGoods).setup().get();
        ListView goodsList = select.findViewById(R.id.lv_goods);
        until(() -> goodsList.getAdapter().getCount() == 1);
        clickRow(goodsList, 0);
        // Picking a good finishes the picker at once, with its result set.
        assertTrue(select.isFinishing());
        // Robolectric does not route results between activities built separately, so the picker's
        // result code and intent are passed to the detail by hand.
        shadowOf(detail).receiveResult(pickGoods, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // sp-9 takes the place of sp-1, the spec of the first good, and sp-2 stays, giving
        // "sp-9,sp-2".
        until(() -> "sp-9,sp-2".equals(param("api2/goods_value/value_good_info", "spec_ids")));

        // another serving store
        backend.answer("api2/goods_value/service_sstore_list", ok("{\"page_count\":1,\"data\":[{\"store_id\":\"s-2\",\"store_name\":\"越秀店\","
                + "\"store_address\":\"北京路2号\",\"distance\":800,\"store_module_price\":\"189\"}]}"));
        detail.findViewById(R.id.ll_select_store).performClick();
        Intent pickStore = shadowOf(detail).getNextStartedActivityForResult().intent;
        ServeStoreActivity stores = Robolectric.buildActivity(ServeStoreActivity.class, pickStore).setup().get();
        ListView storeList = stores.findViewById(R.id.lv_store);
        // Rows beyond the headers mean that at least one store has arrived. The first of them is
        // clicked next.
        until(() -> storeList.getAdapter().getCount() > storeList.getHeaderViewsCount());
        clickRow(storeList, storeList.getHeaderViewsCount());
        shadowOf(detail).receiveResult(pickStore, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        // The detail asks for its info again, this time with the picked store s-2.
        until(() -> "s-2".equals(param("api2/goods_value/value_good_info", "sstore_id")));

        // buying: the order is placed, Alipay (its stand-in) answers unpaid and the order is cancelled
        backend.answer("api2/pay/get_enable_payments/", ok("[{\"id\":\"1\",\"code\":\"alipay2\",\"name\":\"支付宝\"}]"))
                .answer("api2/goods_value/place_package_order", ok("{\"order_id\":\"o-1\"}"))
                .answer("api2/pay/get_out_trade_no/", ok("{\"trade_id\":\"t-9\",\"order_id\":\"o-1\",\"order_info\":\"partner=x\"}"))
                .answer("api2/goods_value/package_order_cancel/", ok("{}"));
        detail.findViewById(R.id.btn_buy).performClick();
        MealPayActivty pay = Robolectric.buildActivity(MealPayActivty.class, started(detail, MealPayActivty.class)).setup().get();
        // An empty phone number is refused with a toast, before any order is placed.
        assertEquals("请填写手机号码", toastOf(() -> pay.findViewById(R.id.tv_pay).performClick()));
        ((TextView) pay.findViewById(R.id.et_phone)).setText("13800000000");
        pay.findViewById(R.id.tv_pay).performClick();
        payWithMode(0);
        // With no paid result set, the order that was placed is cancelled. Waiting for the cancel
        // request also means the order request has been sent.
        until(() -> backend.last("api2/goods_value/package_order_cancel/") != null);
        assertEquals("o-1", param("api2/goods_value/package_order_cancel/", "order_id"));
        // The phone number typed above goes out as the contact_tel of the order.
        assertEquals("13800000000", param("api2/goods_value/place_package_order", "contact_tel"));

        // paid (the test's own answer of the stand-in): the success page
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.tv_pay).performClick();
        payWithMode(0);
        Intent success = started(pay, MealPaySuccessActivity.class);
        MealPaySuccessActivity done = Robolectric.buildActivity(MealPaySuccessActivity.class, success).setup().get();
        // The success text wraps the detail's arrive_time in a fixed sentence.
        assertEquals("预计到货时间12月20日,备货完有短信通知。", text(done, R.id.tv_result));
    }

    @Test
    public void aTwoWordModelSharesAndAnotherGoodsReplacesOnlyItsOwnSpecId() throws Exception {
        // spec_ids becomes sp-1,sp-12, where the text sp-1 also appears inside sp-12. A plain text
        // replace of sp-1 would give sp-9,sp-92, so the expected sp-9,sp-12 shows that the swap
        // works per id.
        backend.answer("api2/goods_value/value_good_info", ok(DETAIL.replace("IMAGE", backend.url("/meal.png")).replace("sp-1,sp-2", "sp-1,sp-12")))
                .answer("api2/goods_value/replace_goods", ok("{\"page_count\":1,\"list\":[{\"goods_name\":\"全合成机油\",\"spec_id\":\"sp-9\",\"price\":\"50\"}]}"));
        // The model name holds two words split by a space.
        Intent open = new Intent(app, ExtraValueMealDetailActivity.class).putExtra("module_id", "m-1").putExtra("model_id", "md-1")
                .putExtra("model_name", "大众 朗逸").putExtra("show_type", "extra_value_meal");
        ExtraValueMealDetailActivity detail = Robolectric.buildActivity(ExtraValueMealDetailActivity.class, open).setup().get();
        until(() -> text(detail, R.id.tv_template_name).equals("小保养套餐"));
        detail.findViewById(R.id.iv_share).performClick();
        // Sharing opens a popup window rather than a new screen.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        ListView goods = detail.findViewById(R.id.lv_goods);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.rl_change).performClick();
        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        ListView goodsList = select.findViewById(R.id.lv_goods);
        until(() -> goodsList.getAdapter().getCount() == 1);
        clickRow(goodsList, 0);
        assertEquals("sp-9,sp-12", shadowOf(select).getResultIntent().getStringExtra("spec_ids"));
    }

}

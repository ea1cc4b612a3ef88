/*
 * Walks the gas card screens against scripted backend answers. The first test covers nearby
 * stations, the purchase page with its reminder dialog and notes, buying with the protocol and a
 * chosen address, paying through the Alipay SDK, and uploading the holder's ID photos. Each screen
 * is built from the Intent its predecessor started, and results are fed back by hand through
 * receiveResult, so the order of steps matters. A second test checks the discounted price and the
 * total. A third covers a holder's orders, delivery tracking, a reissue paid through the UnionPay
 * SDK, and a recharge.
 */
package com.bridevio.icar.activity.gas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.SelectPicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


/** Job 5: the gas card: nearby stations, notes, buying with its protocol and address, paying, the holder's ID. */
public class GasActivityTest extends OlderVersionTestBase {

    /**
     * The Robolectric application, used as the context for preferences, for the cache directory
     * and for explicit Intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stationsNotesThenBuyingACardAndTheHolderID() throws Exception {
        // Each test here signs in by writing the token preference directly instead of calling
        // olderLogin.
        PreferenceUtils.setString(app, "token", "t-1");
        backend.answer("api2/oil/get_nearby_gasstations", ok("{\"gas_list\":[{\"id\":\"g-1\",\"name\":\"中石化体育西站\",\"address\":\"体育西路\","
                + "\"lat\":\"23.13\",\"lon\":\"113.26\",\"distance\":\"500\"}]}"));
        LocalGasActivity stations = Robolectric.buildActivity(LocalGasActivity.class).setup().get();
        // One station in gas_list shows as the count text "1个" in tv_no.
        until(() -> text(stations, R.id.tv_no).equals("1个"));

        // isBuy "false" with an empty order list is the not-yet-bought state. The test waits for
        // ll_main to become visible, which happens once this answer has arrived.
        backend.answer("api2/oil/my_oil_card", ok("{\"isBuy\":\"false\",\"auth_code\":\"\",\"orderList\":[]}"));
        GasActivity gas = Robolectric.buildActivity(GasActivity.class).setup().get();
        until(() -> gas.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        gas.findViewById(R.id.img_left).performClick();
        // img_left opens a dialog rather than an activity, so the reminder is taken as
        // ShadowDialog's latest dialog.
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("办卡须知", ((TextView) reminder.findViewById(R.id.tv_title)).getText().toString());
        reminder.findViewById(R.id.btn_back).performClick();
        assertTrue(!reminder.isShowing());
        gas.findViewById(R.id.tv_servicenote).performClick();
        GasServicenoteActivity notes = Robolectric.buildActivity(GasServicenoteActivity.class, started(gas, GasServicenoteActivity.class)).setup().get();
        // The notes are an expandable list with three groups, counted through its expandable
        // adapter.
        assertEquals(3, ((ExpandableListView) notes.findViewById(R.id.lv_list)).getExpandableListAdapter().getGroupCount());

        // buying: the protocol, an address of the list, then paying
        backend.answer("api2/user/get_addr_list/", ok("{\"address_list\":[{\"address_id\":\"a-1\",\"consignee\":\"老王\",\"mobile\":\"13800000000\","
                + "\"district\":\"广东 广州 天河区\",\"district_id\":\"440106\",\"address\":\"体育西路1号\",\"is_default\":\"1\"},"
                + "{\"address_id\":\"a-2\",\"consignee\":\"小李\",\"mobile\":\"13900000000\",\"district\":\"广东 广州 越秀区\",\"district_id\":\"440104\","
                + "\"address\":\"北京路2号\",\"is_default\":\"0\"}]}"))
                .answer("api2/oil/get_normal_shipping", ok("{\"value\":\"10\"}"))
                .answer("api2/oil/get_normal_discount/", ok("{\"value\":98,\"name\":\"98折\"}"))
                .answer("api2/pay/get_enable_payments/", ok("[{\"id\":\"1\",\"code\":\"alipay2\",\"name\":\"支付宝\"}]"))
                .answer("api2/oil/buy", ok("{\"order_id\":\"oo-1\"}"))
                .answer("api2/pay/get_out_trade_no/", ok("{\"trade_id\":\"t-9\",\"order_id\":\"oo-1\",\"order_info\":\"partner=x\"}"))
                .answer("api2/order/service_cancel_order/", ok("{}"));
        // Every answer the buy flow needs is registered before btn_buy is clicked. The buy
        // screen's setup shows the address, shipping and discount, and the later payment steps use
        // the rest.
        gas.findViewById(R.id.btn_buy).performClick();
        GasBuyActivity buy = Robolectric.buildActivity(GasBuyActivity.class, started(gas, GasBuyActivity.class)).setup().get();
        // The address marked is_default "1", a-1, fills the name first.
        until(() -> text(buy, R.id.tv_name_unedit).equals("老王"));
        buy.findViewById(R.id.tv_protocol).performClick();
        GasProtocolActivity protocol = Robolectric.buildActivity(GasProtocolActivity.class, started(buy, GasProtocolActivity.class)).setup().get();
        assertEquals("加油卡服务协议", text(protocol, R.id.tv_title));
        buy.findViewById(R.id.ll_uneditinfo).performClick();
        // The address chooser is started for a result, so its Intent comes from
        // getNextStartedActivityForResult and is passed back with the result below.
        Intent choose = shadowOf(buy).getNextStartedActivityForResult().intent;
        GasAddressChooseActivity addresses = Robolectric.buildActivity(GasAddressChooseActivity.class, choose).setup().get();
        ListView addressList = addresses.findViewById(R.id.lv_my_shipadds);
        until(() -> addressList.getAdapter() != null && addressList.getAdapter().getCount() == 2);
        // Row 1 is the second address, a-2. Choosing it finishes the chooser.
        clickRow(addressList, 1);
        assertTrue(addresses.isFinishing());
        // The chooser's result code and Intent are handed to the buy screen by hand, and the buy
        // screen then shows the chosen consignee.
        shadowOf(buy).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("小李", text(buy, R.id.tv_name_unedit));
        ((CheckBox) buy.findViewById(R.id.cb_agree)).setChecked(true);
        buy.findViewById(R.id.btn_pay).performClick();
        payWithMode(0);
        // No PayTask result is set for this first payment, and the screen then cancels order oo-1.
        // The test waits for that cancel request before checking it.
        until(() -> backend.last("api2/order/service_cancel_order/") != null);
        // The order used the chosen address a-2, not the default a-1.
        assertEquals("a-2", param("api2/oil/buy", "address_id"));
        assertEquals("oo-1", param("api2/order/service_cancel_order/", "order_id"));

        // paid (the test's own answer of the stand-in): the holder's ID is asked for
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        // Paying again with resultStatus 9000 starts GasUploadInfoActivity for the holder's ID.
        buy.findViewById(R.id.btn_pay).performClick();
        payWithMode(0);
        GasUploadInfoActivity upload = Robolectric.buildActivity(GasUploadInfoActivity.class, started(buy, GasUploadInfoActivity.class)).setup().get();
        // The upload path is served as raw bytes in the file service's own errcode/data form
        // rather than wrapped by ok. Its fileid "f-1" is what apply_submit later sends.
        backend.serve("/upload/index.php", "{\"errcode\":0,\"data\":{\"fileid\":\"f-1\",\"file\":\"a.jpg\"}}".getBytes())
                .answer("api2/oil/apply_submit", ok("{}"));
        // A three-byte file in the cache directory is the picture whose path the picker returns.
        File photo = new File(app.getCacheDir(), "id.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Both ID sides go through the same pick, result and upload steps.
        for (int side : new int[]{R.id.rl_idcard_positive, R.id.rl_idcard_negative}) {
            upload.findViewById(side).performClick();
            Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
            assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());
            // The toast count is taken before the result, so the wait below only ends on a new
            // toast, not on one from the previous side.
            int before = ShadowToast.shownToastCount();
            // RESULT_OK with a "photo_path" extra is handed back as if SelectPicActivity had
            // returned the picture, and the screen then uploads it.
            shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
            until(() -> ShadowToast.shownToastCount() > before);
            // the older screens' toasts show their text in a view of their own
            assertEquals("上传成功!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.chapterName)).getText().toString());
        }
        ((TextView) upload.findViewById(R.id.et_name)).setText("小李");
        ((TextView) upload.findViewById(R.id.et_idcard)).setText("440106199001011234");
        ((TextView) upload.findViewById(R.id.et_phone)).setText("13900000000");
        ((TextView) upload.findViewById(R.id.tv_car_short)).setText("粤");
        ((TextView) upload.findViewById(R.id.et_license)).setText("A1234");
        // Both photos are uploaded and the fields are filled, so submitting opens
        // GasBuySuccessActivity.
        upload.findViewById(R.id.btn_upload).performClick();
        started(upload, GasBuySuccessActivity.class);
        // The front side is sent as the fileid "f-1" from the upload answer.
        assertEquals("f-1", param("api2/oil/apply_submit", "idcard_front"));
    }

    @Test
    public void theDiscountThatArrivesIsInTheTotalToPay() throws Exception {
        PreferenceUtils.setString(app, "token", "t-1");
        backend.answer("api2/user/get_addr_list/", ok("{\"address_list\":[{\"address_id\":\"a-1\",\"consignee\":\"老王\",\"mobile\":\"13800000000\","
                + "\"district\":\"广东 广州 天河区\",\"district_id\":\"440106\",\"address\":\"体育西路1号\",\"is_default\":\"1\"}]}"))
                .answer("api2/oil/get_normal_shipping", ok("{\"shipping_fee\":\"10\"}"))
                .answer("api2/oil/get_normal_discount/", ok("{\"value\":98,\"name\":\"98折\"}"));
        GasBuyActivity buy = Robolectric.buildActivity(GasBuyActivity.class).setup().get();
        // The discount label is the answered name "98折" followed by "后价", so waiting on it waits
        // for the discount answer.
        until(() -> text(buy, R.id.tv_discount_name).equals("98折后价"));
        // 1000 at 98% plus 10 of postage
        assertEquals("￥980.00", text(buy, R.id.tv_discount));
        // The total is the discounted 980.00 plus 10, giving 990.00.
        assertEquals("￥990.00", text(buy, R.id.tv_totalmoney));
    }

    @Test
    public void cardHolderSeesLogisticsReissuesAndRecharges() throws Exception {
        PreferenceUtils.setString(app, "token", "t-1");
        // isBuy "true" with an order list is the card holder's state. gas_num appears in tv_num,
        // and tv_right offers the reissue.
        String card = ok("{\"isBuy\":\"true\",\"auth_code\":\"5\",\"order_id\":\"oo-1\",\"gas_name\":\"中石化加油卡\",\"gas_num\":\"1000113\","
                + "\"price\":\"500\",\"order_list\":[{\"order_id\":\"r-1\",\"order_code\":\"2\",\"desc\":\"充值500元\","
                + "\"create_time\":\"2026-12-01 10:00\",\"express_code\":\"SF123\"}]}");
        backend.answer("api2/oil/my_oil_card", card)
                .answer("api2/oil/express_info/", ok("[{\"time\":\"2026-12-02 09:00\",\"content\":\"已签收\"}]"));
        // Built with the "type" extra "oil_card". The recharge part below builds the same screen
        // without any extra.
        GasActivity gas = Robolectric.buildActivity(GasActivity.class, new Intent(app, GasActivity.class).putExtra("type", "oil_card")).setup().get();
        until(() -> text(gas, R.id.tv_num).equals("1000113"));
        assertEquals("挂失补办", text(gas, R.id.tv_right));

        // the card's delivery
        ListView orders = gas.findViewById(R.id.listview);
        // The row view is built through the adapter directly, so its logistics button can be
        // clicked without laying out the list.
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.btn_checkwuliu).performClick();
        GasLogisticsActivity logistics = Robolectric.buildActivity(GasLogisticsActivity.class, started(gas, GasLogisticsActivity.class)).setup().get();
        ListView steps = logistics.findViewById(R.id.lv_logistics);
        until(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1);
        // The tracking request carries the order's express_code "SF123".
        assertEquals("SF123", param("api2/oil/express_info/", "express_code"));

        // a lost card is reissued, paid through UnionPay (its stand-in answers cancelled, then success)
        PreferenceUtils.setString(app, "loss_fee", "20");
        // order_info here is itself JSON text. Its "tn" value "tn-8" is what the UnionPay pay
        // screen receives.
        backend.answer("api2/oil/get_order_extm", ok("{\"region_id\":\"440106\",\"name\":\"老王\",\"tel\":\"13800000000\",\"region_name\":\"广东 广州 天河区\","
                + "\"address\":\"体育西路1号\"}"))
                .answer("api2/oil/loss_submit", ok("{\"order_id\":\"l-1\"}"))
                .answer("api2/pay/get_enable_payments/", ok("[{\"id\":\"2\",\"code\":\"unionpay\",\"name\":\"银联\"}]"))
                .answer("api2/pay/get_out_trade_no/", ok("{\"trade_id\":\"t-8\",\"order_id\":\"l-1\",\"order_info\":\"{\\\"tn\\\":\\\"tn-8\\\"}\"}"));
        gas.findViewById(R.id.tv_right).performClick();
        GasReapplyActivity reissue = Robolectric.buildActivity(GasReapplyActivity.class, started(gas, GasReapplyActivity.class)).setup().get();
        until(() -> text(reissue, R.id.et_name).equals("老王"));
        ((CheckBox) reissue.findViewById(R.id.cb_agree)).setChecked(true);
        // The first round answers "cancel" and the reissue screen stays open. The second answers
        // "success" and leads to GasReapplySuccessActivity. In each round the UnionPay PayActivity
        // is built from the started Intent, and its result is handed back by hand.
        for (String answer : new String[]{"cancel", "success"}) {
            com.unionpay.UPPayAssistEx.setNextResult(answer);
            reissue.findViewById(R.id.btn_pay).performClick();
            payWithMode(0);
            Intent unionPay = started(reissue, com.unionpay.uppay.PayActivity.class);
            assertEquals("tn-8", unionPay.getStringExtra("tn"));
            Activity payScreen = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, unionPay).setup().get();
            shadowOf(reissue).receiveResult(unionPay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        }
        started(reissue, GasReapplySuccessActivity.class);
        // The trade number was requested for l-1, the order that loss_submit returned.
        assertEquals("l-1", param("api2/pay/get_out_trade_no/", "order_id"));

        // recharging the card from the purchase page
        backend.answer("api2/oil/recharge", ok("{\"order_id\":\"rc-1\"}"));
        // A fresh purchase page reads my_oil_card again and still gets the holder's answer. Its
        // buy button therefore ends in "充值" and opens the recharge screen.
        GasActivity buyPage = Robolectric.buildActivity(GasActivity.class).setup().get();
        until(() -> buyPage.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE && text(buyPage, R.id.btn_buy).endsWith("充值"));
        buyPage.findViewById(R.id.btn_buy).performClick();
        GasRechargeActivity recharge = Robolectric.buildActivity(GasRechargeActivity.class, started(buyPage, GasRechargeActivity.class)).setup().get();
        ((android.widget.RadioButton) recharge.findViewById(R.id.rb_two)).setChecked(true);
        ((CheckBox) recharge.findViewById(R.id.cb_agree)).setChecked(true);
        recharge.findViewById(R.id.btn_pay).performClick();
        payWithMode(0);
        until(() -> backend.last("api2/oil/recharge") != null);
        assertEquals("1000", param("api2/oil/recharge", "price"));
    }
}

/*
 * Drives the payment-method screen under Robolectric against a scripted backend, then checks what
 * it sends and what it opens next. open() logs in, scripts the enable-payments reply and starts
 * the screen through its own start helper from a blank launcher. It then waits until the first row
 * shows the price. The WeChat test clicks the pay button and feeds cancel, failure and success
 * answers through the pay-callback screen via wechatAnswers. Only the success answer, with the
 * backend now reporting pay_status 1, finishes the screen. The card test checks which method is
 * preselected and that payment happens only after the dialog is confirmed.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.bridevio.icar.mvp.ui.adapter.PayModeAdapter;
import com.bridevio.icar.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChoicePaymentOmdeActivityTest extends AppTestBase {

    /** What WeChat hands back to the app's pay callback screen. */
    private static void wechatAnswers(int errCode) {
        // A new callback activity is built for every answer, so each errCode reaches onResp on a
        // fresh instance. idle() runs afterwards so the caller's toast and finish checks see what
        // the answer caused.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        callback.onResp(resp);
        idle();
    }

    /** Opened as OrderDetailsActivity's pay button opens it, with these pay methods. */
    private RecyclerView open(String methods) throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("pay/get_enable_payments", ok("{\"order_price\":\"19.80\",\"sstore_info\":{\"sstore_name\":\"East\"},"
                + "\"pay_method_list\":" + methods + "}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The assertions below show that 88 comes back as order_id in the enable-payments request
        // and in the completed-screen intent, and 7 comes back as wechat_sstore_id.
        ChoicePaymentOmdeActivity.start(launcher, 88, 3, "sstore_goods", 7);
        // The intent the launcher tried to start is replayed into a real activity, so the extras
        // that start() packs are what the screen actually reads.
        ChoicePaymentOmdeActivity activity = Robolectric.buildActivity(ChoicePaymentOmdeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_pay_mode);
        // The price sits in row 0 of the list, while the pay button sits in the last row, as the
        // tests below show.
        TextView price = itemAt(list, 0).findViewById(R.id.tv_payment_price);
        until(() -> "19.80".equals(price.getText().toString()));
        return list;
    }

    @Test
    public void wechatPayIsNotTakenUntilWechatAnswersThenCompletes() throws Exception {
        agreed();
        RecyclerView list = open("[{\"pay_type_code\":\"WEIXIN_PAY\",\"pay_type_id\":1}]");
        ChoicePaymentOmdeActivity activity = (ChoicePaymentOmdeActivity) list.getContext();
        assertEquals("88", form(backend.last("pay/get_enable_payments")).get("order_id"));

        // Both replies are scripted before the click: T1 must reach notify_order_pay as trade_no,
        // and pay_status 0 must leave the screen open.
        backend.answer("pay/get_out_trade_no", ok("{\"trade_id\":\"T1\"}"))
                .answer("pay/notify_order_pay", ok("{\"pay_status\":0}"));
        // The pay button lives in the adapter's last row, so the index is the item count minus
        // one.
        View pay = itemAt(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tv_payment);
        // The toast count is taken before the click, so the wait ends on a new toast and not on
        // one left from setup.
        int shown = ShadowToast.shownToastCount();
        String toast = toastOf(() -> {
            pay.performClick();
            try {
                until(() -> ShadowToast.shownToastCount() > shown);
            } catch (InterruptedException e) {
                // An interrupted wait is rethrown unchecked so it fails the test from inside the
                // lambda.
                throw new AssertionError(e);
            }
        });
        // no WeChat on this device: the order stays unpaid
        assertEquals(activity.getString(R.string.please_install_wechat_client_first), toast);
        assertEquals("T1", form(backend.last("pay/notify_order_pay")).get("trade_no"));

        // A cancel and a communication error each toast their own message, and neither one
        // finishes the screen or starts another activity.
        assertEquals(activity.getString(R.string.cancel_payment), toastOf(() -> wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)));
        assertEquals(activity.getString(R.string.payment_failed), toastOf(() -> wechatAnswers(BaseResp.ErrCode.ERR_COMM)));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The notify reply is rescripted to pay_status 1, so the success answer below sees the
        // order as paid.
        backend.answer("pay/notify_order_pay", ok("{\"pay_status\":1}"));
        // The click-guard clock is reset so the success path is not dropped as coming too soon
        // after the earlier click.
        FastClick.setLastClickTime(0);
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentCompletedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(88, next.getIntExtra("order_id", -1));
        assertEquals(7, next.getIntExtra("wechat_sstore_id", -1));
    }

    @Test
    public void storedValueCardThatCanPayIsChosenAndPaysAfterConfirming() throws Exception {
        RecyclerView list = open("[{\"pay_type_code\":\"WEIXIN_PAY\",\"pay_type_id\":1},"
                + "{\"pay_type_code\":\"DEBITCARD\",\"pay_type_id\":2,\"is_debit\":1,\"is_balance_enough\":1}]");
        ChoicePaymentOmdeActivity activity = (ChoicePaymentOmdeActivity) list.getContext();
        PayModeAdapter methods = (PayModeAdapter) list.getAdapter();
        // WeChat is listed first, yet the debit entry with is_debit 1 and is_balance_enough 1 is
        // the one preselected.
        assertFalse(methods.getItem(0).isSelect());
        assertTrue(methods.getItem(1).isSelect());

        backend.answer("pay/get_order_pay_info", ok("{\"pay_status\":\"0\"}"))
                .answer("pay/pay_stored_value_card", ok("{}"));
        itemAt(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tv_payment).performClick();
        // The pay click only opens a confirmation dialog; the stored-value card call waits for its
        // "sure" button.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        FastClick.setLastClickTime(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(activity::isFinishing);
        assertEquals("88", form(backend.last("pay/pay_stored_value_card")).get("order_id"));
        assertEquals(PaymentCompletedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

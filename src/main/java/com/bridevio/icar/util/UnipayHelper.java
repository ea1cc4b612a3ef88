package com.bridevio.icar.util;

import android.app.Activity;

import com.bridevio.icar.entry.Trade;
import com.unionpay.UPPayAssistEx;

/**
 * Starts UnionPay's payment control for a trade number; the activity gets the outcome in
 * onActivityResult as the pay_result extra (success, fail, cancel).
 */
public class UnipayHelper {

    /** "00": UnionPay's production environment. */
    private static final String MODE = "00";

    public static void UniPay(String tn, Activity activity) {
        UPPayAssistEx.startPayByJAR(activity, com.unionpay.uppay.PayActivity.class, null, null, tn, MODE);
    }

    /**
     * @param money the amount the trade is for (UnionPay takes it from the trade number itself)
     */
    public static void UniPay(String tn, String money, Activity activity) {
        L.v("UniPay " + tn + " " + money);
        UniPay(tn, activity);
    }

    /**
     * Pays the trade the server opened (its trade number, from pay/get_out_trade_no).
     */
    public static void UniPay(Trade trade, String money, Activity activity) {
        UniPay(trade.trade_id, money, activity);
    }
}

package com.bridevio.icar.util;

import android.app.Activity;

import com.bridevio.icar.entry.Trade;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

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
     * Pays the trade the server opened (pay/get_out_trade_no): its order_info holds UnionPay's trade number as "tn".
     */
    public static void UniPay(Trade trade, String money, Activity activity) {
        try {
            UniPay(new JSONObject(trade.order_info).getString("tn"), money, activity);
        } catch (JSONException e) {
            L.w(e);
        }
    }
}

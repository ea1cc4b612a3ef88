// Stand-in for Alipay's pay task: no payment is made; pay answers "cancelled" (6001) unless a test set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The answer of a cancelled payment, in the result format Alipay hands back. */
    public static final String RESULT_CANCELLED = "resultStatus={6001};memo={cancelled};result={}";
    private static volatile String sNextResult;

    public PayTask(Activity activity) {
    }

    /** Tests only: the result string the next pay() returns. */
    public static void setNextResult(String result) {
        sNextResult = result;
    }

    public String pay(String orderInfo) {
        String result = sNextResult != null ? sNextResult : RESULT_CANCELLED;
        sNextResult = null;
        return result;
    }
}

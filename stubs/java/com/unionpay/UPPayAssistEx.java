// Stand-in for UnionPay's payment control: no payment; answers "cancel" unless a test set another answer.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    static final int REQUEST_CODE = 10;
    private static String sNextResult;

    /** Tests only: the pay_result ("success", "fail", "cancel") the next payment answers. */
    public static void setNextResult(String payResult) {
        sNextResult = payResult;
    }

    /** The answer of this payment: the one a test set, else "cancel". */
    public static String takeResult() {
        String result = sNextResult != null ? sNextResult : "cancel";
        sNextResult = null;
        return result;
    }

    /** Opens the pay screen for a result; it hands back the answer as the pay_result extra. */
    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        Intent intent = new Intent(context, payActivity).putExtra("tn", tn).putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}

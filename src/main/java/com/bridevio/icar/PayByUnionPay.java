/*
 * Hands a UnionPay transaction number from the TN extra to the UnionPay plugin in mode "00" and
 * reports the plugin's outcome as this activity's result. RESULT_OK is set first, so closing early
 * (no TN, or no data returned) reports OK.
 */
package com.bridevio.icar;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayByUnionPay extends BaseNullActivity
{

    private String  payTN;
    private String  payMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setResult(RESULT_OK);

        payMode = "00";
        payTN = getIntent().getStringExtra("TN");

        if (payTN == null || payTN.isEmpty()) {
            finish();
            return;
        }

        Debug.out(">>>PayByUnionPay.TN=", payTN);

        UPPayAssistEx.startPayByJAR(this, com.unionpay.uppay.PayActivity.class, null, null, payTN, payMode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String msg;


        if (data == null) {
            finish();
            return;
        }

        /*
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消
         */
        int result_code;

        Bundle bundle = data.getExtras();

        msg = bundle.getString("pay_result");
        // The plugin's pay_result string is matched without regard to case: success gives 0, fail
        // gives 30001, cancel gives 30002, and anything else gives -1.
        if (msg.equalsIgnoreCase("success")) {
            result_code = 0;

        } else if (msg.equalsIgnoreCase("fail")) {
            result_code = 30001;

        } else if (msg.equalsIgnoreCase("cancel")) {
            result_code = 30002;
        } else {
            result_code = -1;
        }

        setResult(result_code);
        finish();
    }

}

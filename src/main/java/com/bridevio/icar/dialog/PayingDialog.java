package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bridevio.icar.R;

/**
 * "支付中" while a payment is sent; it cannot be closed by the user.
 */
public class PayingDialog extends Dialog {

    public PayingDialog(Context context) {
        super(context, R.style.DialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paying);
    }
}

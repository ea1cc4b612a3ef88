/*
 * Both buttons go through onClick, which calls the constructor's callback only for the open button
 * and then dismisses in every case.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bridevio.icar.R;

/**
 * Shown when a bonus was grabbed: "查看红包" hands over to the callback, the close button only
 * closes.
 */
public class BounsDialog extends Dialog implements View.OnClickListener {

    public interface BonusCallBack {
        void callback();
    }

    private final BonusCallBack mCallBack;

    public BounsDialog(Context context, BonusCallBack callBack) {
        super(context, R.style.DialogStyle);
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bonus);
        findViewById(R.id.btn_open_bonus).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null callback is allowed; the open button then just closes the dialog, like the close
        // icon.
        if (v.getId() == R.id.btn_open_bonus && mCallBack != null) {
            mCallBack.callback();
        }
        // The callback runs while the dialog is still showing, and both buttons end with it
        // closed.
        dismiss();
    }
}

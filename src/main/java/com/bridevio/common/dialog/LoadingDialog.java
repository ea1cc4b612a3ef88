package com.bridevio.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * A spinner with a line of text over the screen. Backing out of it (it is cancelable) calls the
 * IDialogFinish given.
 */
public class LoadingDialog extends Dialog {

    public interface IDialogFinish {
        void dialogFinish();
    }

    private final TextView tvTip;

    /**
     * @param finish told when the user backs out of the dialog; may be null
     * @param cancelOnTouchOutside a touch outside the spinner closes it too
     */
    public LoadingDialog(Context context, final IDialogFinish finish, boolean cancelOnTouchOutside) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_common_loading);
        tvTip = (TextView) findViewById(R.id.tv_loading_tip);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (finish != null) {
                    finish.dialogFinish();
                }
            }
        });
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }
}

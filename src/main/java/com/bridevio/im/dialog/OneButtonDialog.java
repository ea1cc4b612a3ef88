/*
 * A dialog with one button. A tap closes the dialog and then passes the id given to the
 * constructor to the receiver from setInter.
 */
package com.bridevio.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bridevio.im.R;

/**
 * 消息发送失败提示，一个"重新发送"按钮；id 为失败消息在列表中的位置
 */
public class OneButtonDialog extends Dialog {

    public interface ResendDialogInterface {
        void reSendDialog(int id);
    }

    /**
     * Read when the button is tapped, so setting it any time before the tap works.
     */
    private ResendDialogInterface mInter;

    public OneButtonDialog(final int id, Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_one_button);
        findViewById(R.id.tv_dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes whether or not a receiver is set.
                dismiss();
                if (mInter != null) {
                    mInter.reSendDialog(id);
                }
            }
        });
    }

    public void setInter(ResendDialogInterface inter) {
        mInter = inter;
    }
}

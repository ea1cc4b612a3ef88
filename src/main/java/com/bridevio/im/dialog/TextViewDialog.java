/*
 * A confirm dialog. setTip fills in the three texts, and setCallback sets the receiver. A tap on
 * either button calls the matching callback method and then closes the dialog.
 */
package com.bridevio.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bridevio.im.R;

/**
 * 提示框：一段提示文字和取消、确认两个按钮
 */
public class TextViewDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void cancel();

        void confirm();
    }

    /**
     * tv_code shows the tip text passed to setTip.
     */
    private TextView cancel, yes, tv_code;
    private Callback mCallback;

    public TextViewDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_textview_tip);
        cancel = (TextView) findViewById(R.id.cancel);
        yes = (TextView) findViewById(R.id.yes);
        tv_code = (TextView) findViewById(R.id.tv_code);
        cancel.setOnClickListener(this);
        yes.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * The confirm text shows in red.
     */
    public void setTip(CharSequence tip, String cancelText, String confirmText) {
        tv_code.setText(tip);
        cancel.setText(cancelText);
        yes.setText(confirmText);
        // Set to red on every setTip call and never reset.
        yes.setTextColor(Color.RED);
    }

    @Override
    public void onClick(View v) {
        // With no callback both buttons only close the dialog.
        if (mCallback != null) {
            // Any view other than yes, which here can only be cancel, calls cancel.
            if (v.getId() == R.id.yes) {
                mCallback.confirm();
            } else {
                mCallback.cancel();
            }
        }
        dismiss();
    }
}

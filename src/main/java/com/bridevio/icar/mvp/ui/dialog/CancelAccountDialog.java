/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from the
 * constructor. onCreate applies only the non-empty strings, so the layout's own text stays for the
 * rest. A click on either button notifies an optional callback and then dismisses the dialog.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;

public class CancelAccountDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String mTitleStr;
    private LinearLayout txtPlayerDialog;
    private TextView tv_negativeButton, tv_positiveButton;
    private TextView mTvTitle;
    private TextView mTvTip;
    private String mTipStr;
    private String mLeftStr;
    private String mRightStr;

    /**
     * With this constructor every string stays null, so the title, message and buttons keep the
     * layout's text.
     */
    public CancelAccountDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public CancelAccountDialog(Context context, String mTitleStr, String tip, String mLeftStr, String mRightStr) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.mTitleStr = mTitleStr;
        this.mTipStr = tip;
        this.mLeftStr = mLeftStr;
        this.mRightStr = mRightStr;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.canlcel_account_dialog);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTip = findViewById(R.id.tv_message);
        tv_negativeButton = (TextView) findViewById(R.id.tv_negativeButton);
        tv_positiveButton = (TextView) findViewById(R.id.tv_positiveButton);
        tv_negativeButton.setOnClickListener(this);
        tv_positiveButton.setOnClickListener(this);
        // Each override is skipped when its string is null or empty, leaving the layout's default
        // text in place.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTvTitle.setText(mTitleStr);
        }
        if (!TextUtils.isEmpty(mTipStr)) {
            mTvTip.setText(mTipStr);
        }
        // Only this exact title switches the message gravity to FILL_VERTICAL. Any other title
        // keeps the layout's gravity.
        if ("注销账号".equals(mTitleStr)) {
            mTvTip.setGravity(Gravity.FILL_VERTICAL);
        }
        if (!TextUtils.isEmpty(mLeftStr)) {
            tv_negativeButton.setText(mLeftStr);
        }
        if (!TextUtils.isEmpty(mRightStr)) {
            tv_positiveButton.setText(mRightStr);
        }
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, while the dialog is still showing. If no callback has
        // been set, either button simply closes the dialog.
        switch (v.getId()) {
            case R.id.tv_negativeButton:
                if (dialogOnclickInterface != null) {
                    dialogOnclickInterface.OnNegativeClick();
                }
                dismiss();
                break;
            case R.id.tv_positiveButton:
                if (dialogOnclickInterface != null) {
                    dialogOnclickInterface.OnPositiveClick();
                }
                dismiss();
                break;
            default:

                break;
        }
    }

    public void setIDialogOnclickInterface(IDialogOnclickInterface dialogOnclickInterface) {
        this.dialogOnclickInterface = dialogOnclickInterface;
    }

    /**
     * Null until setIDialogOnclickInterface is called, which is why onClick checks it before each
     * call.
     */
    private IDialogOnclickInterface dialogOnclickInterface;

    public interface IDialogOnclickInterface {
        void OnNegativeClick();

        void OnPositiveClick();
    }

}

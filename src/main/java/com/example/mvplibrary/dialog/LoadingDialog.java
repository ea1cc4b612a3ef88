/*
 * Shows a loading indicator over the full window, built on ProgressDialog with a custom layout
 * that holds the indicator and an optional tip text. The constructors inflate the layout and set
 * the window attributes. show() attaches that layout and starts the indicator each time the dialog
 * is shown.
 */
package com.example.mvplibrary.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.mvplibrary.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends ProgressDialog {

    View view;
    private TextView loading_tip; //内容
    private boolean isCanCancel = true;


    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        init(context, null);
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.LoadingDialogStyle);
        init(context, msg);
    }

    /**
     * msg may be null, which leaves the tip text empty. The inflated view is kept in a field and
     * only becomes the content in show().
     */
    private void init(Context context, String msg) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mAVLoadingIndicatorView = view.findViewById(R.id.indicator);
        loading_tip = view.findViewById(R.id.tv_loading_tip);
        loading_tip.setText(msg);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER; // 居中显示
        lp.dimAmount = 0f; // 去背景遮盖
        lp.alpha = 1.0f; // 透明度
        getWindow().setAttributes(lp);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        setCancelable(true);
    }

    AVLoadingIndicatorView mAVLoadingIndicatorView;

    @Override
    public void show() {
        // A dialog that is already showing is dismissed and then shown again. Any exception thrown
        // here is caught and dropped, and the dialog may then stay hidden.
        try {
            if (isShowing()) {
                dismiss();
            }
            // setContentView comes after super.show(), so it replaces the content that
            // ProgressDialog sets up when it is created.
            super.show();
            setContentView(view);
            mAVLoadingIndicatorView.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetachedFromWindow() {
        loading_tip = null;
        super.onDetachedFromWindow();
    }
}

/*
 * Builds the app's quit-confirmation dialog. The constructors pick a theme and a content view,
 * defaulting to R.style.CustomDialog and an inflated dialog_quit_app layout. The two setters store
 * optional cancel and confirm callbacks, and build() wires them to the layout's two buttons.
 * build() also fills in the title, message and button texts from string resources. Each button
 * runs its callback, if any, and then cancels the dialog.
 */
package com.welbetix.public_library.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.welbetix.public_library.R;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 自定义Dialog
 *
 */

public class QuitAppDialogBuilder {
    private Context context;
    private int themeResId;
    private View layout;
    /**
     * Both callbacks are read when a button is clicked, not when build() runs, so setting or
     * replacing them after build() still changes what the buttons do.
     */
    private View.OnClickListener sureClickListener;
    private View.OnClickListener cancelClickListener;

    public QuitAppDialogBuilder(Context context) {
        this(context, R.style.CustomDialog);
    }

    public QuitAppDialogBuilder(Context context, int themeResId) {
        // The layout is inflated without a parent, so its root layout attributes are dropped and
        // build() gives it MATCH_PARENT width and WRAP_CONTENT height instead.
        this(context, themeResId, LayoutInflater.from(context).inflate(R.layout.dialog_quit_app, null));
    }

    public QuitAppDialogBuilder(Context context, int themeResId, View layout) {
        this.context = context;
        this.themeResId = themeResId;
        this.layout = layout;
    }

    public QuitAppDialogBuilder setSureOnClickListener(View.OnClickListener clickListener) {
        this.sureClickListener = clickListener;
        return this;
    }

    public QuitAppDialogBuilder setCancelOnClickListener(View.OnClickListener clickListener) {
        this.cancelClickListener = clickListener;
        return this;
    }

    /**
     * The same layout view is added to every Dialog this creates, and Android rejects adding a
     * view that already has a parent, so call this once per builder.
     */
    public Dialog build() {
        final Dialog dialog = new Dialog(context, themeResId);

        //将布局设置给Dialog
        dialog.addContentView(layout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT));

        // Taps outside the window do not close it; the back key can still cancel it, because the
        // Dialog stays cancelable by default.
        dialog.setCanceledOnTouchOutside(false);

        // All four TextViews must exist in the layout, because the two buttons below get click
        // listeners without a null check.
        final TextView tvDialogTitle = layout.findViewById(R.id.tv_dialog_title);//title文案
        final TextView tvDialogContent = layout.findViewById(R.id.tv_dialog_content);//content文案
        final TextView tvDialogNot = layout.findViewById(R.id.tv_dialog_not);//取消操作文案
        final TextView tvDialogYes = layout.findViewById(R.id.tv_dialog_yes);//确认操作文案

        //文本值设置
        ViewSetTextUtils.setTextViewText(tvDialogTitle, context.getString(R.string.quitapp_tip));
        ViewSetTextUtils.setTextViewText(tvDialogContent, context.getString(R.string.quitapp_content));
        ViewSetTextUtils.setTextViewText(tvDialogNot, context.getString(R.string.quitapp_no));
        ViewSetTextUtils.setTextViewText(tvDialogYes, context.getString(R.string.quitapp_yes));

        //不操作
        tvDialogNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before cancel(), so it still sees the dialog showing; a null
                // callback just closes the dialog.
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(v);
                }
                dialog.cancel();
            }
        });

        //确认操作
        tvDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sureClickListener) {
                    sureClickListener.onClick(v);
                }
                dialog.cancel();
            }
        });

        return dialog;
    }

}

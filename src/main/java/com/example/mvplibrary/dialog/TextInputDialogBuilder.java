/*
 * Builds a Dialog with a text field, a title and cancel and sure buttons from stored settings, and
 * passes the typed text to a callback when sure is pressed. The setters only store values. build()
 * attaches the layout, applies the hint and texts to views found by id, wires both buttons and
 * sets the window to 80% of the screen width. Any of these views may be absent from the layout,
 * and missing ones are skipped.
 */
package com.example.mvplibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.example.mvplibrary.R;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * description : 带输入框的dialog
 */

public class TextInputDialogBuilder {
    private Context context;
    private int themeResId;
    private View layout;
    private boolean cancelable = true;
    private String hint;
    private String title;
    private String cancelText;
    private String sureText;

    /**
     * Receives the field's text as a plain string, which may be empty; only the sure button calls
     * it.
     */
    public interface TextInputCallback {
        void textInputCallback(String text);
    }

    private TextInputCallback mTextInputCallback;

    /**
     * Every dialog this builder creates uses this one view.
     */
    public TextInputDialogBuilder(Context context, int themeResId, View layout) {
        this.context = context;
        this.themeResId = themeResId;
        this.layout = layout;
    }

    public TextInputDialogBuilder(Context context) {
        this(context, R.style.CustomDialog);
    }

    public TextInputDialogBuilder(Context context, int themeResId) {
        // The one-argument constructor passes the CustomDialog theme. The dialog_text_input layout
        // is inflated here with no parent.
        this(context, themeResId, LayoutInflater.from(context).inflate(R.layout.dialog_text_input, null));
    }

    /**
     * 设置是否可以取消，点击空白处和返回按钮无法取消
     *
     * @param cancelable
     * @return
     */
    public TextInputDialogBuilder setCancelable(Boolean cancelable) {
        // A null argument throws NullPointerException on unboxing.
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置标题文本
     *
     * @param title 标题文本
     * @return TextInputDialogBuilder 对象
     */
    public TextInputDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 提示
     *
     * @param hint 提示
     * @return TextInputDialogBuilder 对象
     */
    public TextInputDialogBuilder hint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * 设置取消按钮文本
     *
     * @param cancelText 取消按钮上的文本
     * @return TextInputDialogBuilder 对象
     */
    public TextInputDialogBuilder cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 设置确定按钮文本
     *
     * @param sureText 确定按钮上的文本
     * @return TextInputDialogBuilder 对象
     */
    public TextInputDialogBuilder sureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public TextInputDialogBuilder setTextInputCallback(TextInputCallback textInputCallback) {
        this.mTextInputCallback = textInputCallback;
        return this;
    }

    /**
     * 创建Dialog
     *
     * @return
     */
    public Dialog build() {
        // Each call creates a new Dialog, but it reuses the same layout view and the current field
        // values.
        final Dialog dialog = new Dialog(context, themeResId);
        dialog.setCancelable(cancelable);
        // The view is added with MATCH_PARENT width and WRAP_CONTENT height.
        // ActionBar.LayoutParams only serves here as layout params that carry those two sizes.
        dialog.addContentView(layout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        final EditText editText = layout.findViewById(R.id.et_text_input);
        // A null or empty hint leaves the layout's own hint unchanged.
        if (!TextUtils.isEmpty(hint) && editText != null) {
            editText.setHint(hint);
        }
        TextView tv_dialog_title = layout.findViewById(R.id.tv_text_input_title);
        TextView tv_dialog_cancel = layout.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = layout.findViewById(R.id.tv_dialog_sure);
        // Views with empty texts are hidden; for example, leaving cancelText unset leaves only the
        // sure button.
        setText(title, tv_dialog_title);
        setText(cancelText, tv_dialog_cancel);
        setText(sureText, tv_dialog_sure);

        if (tv_dialog_cancel != null) {
            // Cancel only dismisses the dialog and does not call the callback.
            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        if (tv_dialog_sure != null) {
            tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback field is read at click time, and the text is passed even when
                    // it is empty. The dialog is dismissed afterwards in every case.
                    if (mTextInputCallback != null && editText != null) {
                        mTextInputCallback.textInputCallback(editText.getText().toString());
                    }
                    dialog.dismiss();
                }
            });
        }

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 80% of the screen width, truncated to int, so 720 gives 576; the height is
        // not changed here.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * 给指定的TextView填充文本内容
     */
    private void setText(String text, TextView textView) {
        // A null view is ignored. Null or empty text sets the view GONE; otherwise the text is set
        // and the view made VISIBLE.
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                ViewSetTextUtils.setTextViewText(textView, text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}

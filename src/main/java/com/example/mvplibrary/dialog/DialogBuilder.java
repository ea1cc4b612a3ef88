/*
 * Collects dialog settings through chained setters and turns them into a configured Dialog in
 * build(). The setters only store values in fields. build() creates the Dialog with the chosen
 * theme and sets the layout view as its content. It then fills the title, message and button
 * TextViews found by id, shows separator lines according to which button texts are present, wires
 * the buttons and sizes the window. Any view id missing from the layout is skipped, so a custom
 * layout may leave out any of them. Button callbacks are read from the fields when a button is
 * clicked, not when build() runs.
 */
package com.example.mvplibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.mvplibrary.R;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * description : 对话框封装
 */

public class DialogBuilder {
    private Context context;
    private int themeResId;
    private View layout;
    /**
     * Passed to Dialog.setCancelable in build(); false also stops the back button from closing the
     * dialog.
     */
    private boolean cancelable = true;
    private boolean isTouchOutside = true;
    private String message;
    private String title;
    private String cancelText;
    private String sureText;
    private View.OnClickListener sureClickListener;
    private View.OnClickListener cancelClickListener;
    /**
     * -1 means no window animation is applied, so the theme's animations stay in effect; any other
     * value is passed to setWindowAnimations.
     */
    private int mAnimationsId = -1;
    /**
     * Zero or any non-positive value means the window gets 80% of the screen width; ignored when
     * isFullScreen is true.
     */
    private int dialogWidth = 0;
    /**
     * Only positive values are applied; otherwise the window keeps the height it already has.
     * Ignored in full-screen mode.
     */
    private int dialogHeight = 0;
    private boolean isFullScreen = false;

    /**
     * The given view becomes the content of every dialog this builder creates, and every id in
     * build() and setText() is looked up in it.
     */
    public DialogBuilder(Context context, int themeResId, View layout) {
        this.context = context;
        this.themeResId = themeResId;
        this.layout = layout;
    }

    /**
     * Chains to the CustomDialog theme, which in turn chains to the dialog_custom_layout layout.
     */
    public DialogBuilder(Context context) {
        this(context, R.style.CustomDialog);
    }

    public DialogBuilder(Context context, int themeResId) {
        this(context, themeResId, R.layout.dialog_custom_layout);
    }

    public DialogBuilder(Context context, int themeResId, int layoutId) {
        // Inflated with a null parent, so the root element's layout_ attributes from the XML are
        // not applied at inflation.
        this(context, themeResId, LayoutInflater.from(context).inflate(layoutId, null));
    }

    /**
     * 设置是否可以取消，点击空白处和返回按钮无法取消
     *
     * @param cancelable
     * @return
     */
    public DialogBuilder setCancelable(Boolean cancelable) {
        // Takes a boxed Boolean, so passing null throws NullPointerException on unboxing; the same
        // holds for setTouchOutside.
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置点击屏幕的时候，是否会取消
     *
     * @param isTouchOutside
     * @return
     */
    public DialogBuilder setTouchOutside(Boolean isTouchOutside) {
        this.isTouchOutside = isTouchOutside;
        return this;
    }

    /**
     * 设置标题文本
     *
     * @param title 标题文本
     * @return DialogBuilder 对象
     */
    public DialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置提示内容
     *
     * @param message 提示信息
     * @return DialogBuilder 对象
     */
    public DialogBuilder message(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置取消按钮文本
     *
     * @param cancelText 取消按钮上的文本
     * @return DialogBuilder 对象
     */
    public DialogBuilder cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 设置确定按钮文本
     *
     * @param sureText 确定按钮上的文本
     * @return DialogBuilder 对象
     */
    public DialogBuilder sureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * 设置Dialog的入场动画
     *
     * @param mAnimationsId
     * @return DialogBuilder 对象
     */
    public DialogBuilder setAnimationsId(int mAnimationsId) {
        this.mAnimationsId = mAnimationsId;
        return this;
    }

    /**
     * 设置dialog宽度
     *
     * @param dialogWidth
     * @return DialogBuilder 对象
     */
    public DialogBuilder setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    /**
     * 设置dialog高度
     *
     * @param dialogHeight
     * @return DialogBuilder 对象
     */
    public DialogBuilder setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    /**
     * 设置dialog全屏
     *
     * @param isFullScreen
     * @return DialogBuilder 对象
     */
    public DialogBuilder setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        return this;
    }

    /**
     * 设置确定按钮的点击回调
     *
     * @param sureClickListener
     * @return DialogBuilder 对象
     */
    public DialogBuilder setSureOnClickListener(View.OnClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
        return this;
    }

    /**
     * 设置取消按钮的点击回调
     *
     * @param cancelClickListener
     * @return DialogBuilder 对象
     */
    public DialogBuilder setCancelOnClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    /**
     * 创建Dialog，在这里设置属性
     *
     * @return
     */
    public Dialog build() {
        // Each call creates a new Dialog, but it reuses the same layout view and the field values
        // as they are at this moment.
        final Dialog dialog = new Dialog(context, themeResId);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(isTouchOutside);
        dialog.setContentView(layout);

        //标题
        setText(title, R.id.title);
        // Only the message is parsed as HTML. For every text, a null or empty value hides its
        // view.
        setTextHtml(message, R.id.message);
        setText(cancelText, R.id.cancel);
        setText(sureText, R.id.sure);

        //分割线
        View view2 = layout.findViewById(R.id.line2);
        // line2 appears when at least one button has text, and line only when both do. For
        // example, an empty cancelText with sureText "OK" shows line2 but not line. Neither is
        // hidden here, so in other cases their visibility is whatever the layout sets.
        if ((!TextUtils.isEmpty(cancelText) || !TextUtils.isEmpty(sureText)) && view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        View view = layout.findViewById(R.id.line);
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(sureText) && view != null) {
            view.setVisibility(View.VISIBLE);
        }

        //message 显示居中
        final TextView textView = layout.findViewById(R.id.message);
        if (textView != null) {
            // Runs before every draw while the view is attached; returning true lets the frame go
            // on. A one-line message is centered, and the gravity is never set back afterwards.
            textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (textView.getLineCount() == 1) {
                        textView.setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }

        TextView sure = (TextView) layout.findViewById(R.id.sure);
        if (sure != null) {
            // The caller's listener runs first and the dialog is then dismissed in every case, so
            // the callback cannot keep it open. Setting the listener after build() still takes
            // effect, because the field is read on click.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sureClickListener != null) {
                        sureClickListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        if (cancel != null) {
            // Same order as the sure button: the optional callback first, then dismiss.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }

        Window dialogWindow = dialog.getWindow();
        // Full-screen makes the window match the parent in both directions and ignores dialogWidth
        // and dialogHeight.
        if (isFullScreen) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (dialogWidth > 0) {
                lp.width = dialogWidth;
            } else {
                // The default width is 80% of the screen width, cast down to int: a 1080-pixel
                // width gives 864.
                lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            }
            if (dialogHeight > 0) {
                lp.height = dialogHeight;
            }
            dialogWindow.setAttributes(lp);
        }

        if (mAnimationsId != -1) {
            dialogWindow.setWindowAnimations(mAnimationsId);
        }
        return dialog;
    }

    /**
     * 给指定的TextView填充文本内容
     *
     * @param text
     * @param id
     */
    public void setText(String text, int id) {
        // Looks the view up by id in layout and ignores it if absent. Null or empty text sets it
        // GONE; otherwise the text goes through ViewSetTextUtils and the view becomes VISIBLE. The
        // method is public, so it can also change a dialog's texts after build().
        TextView textView = layout.findViewById(id);
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                ViewSetTextUtils.setTextViewText(textView, text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 给指定的TextView填充文本内容 带html
     *
     * @param text
     * @param id
     */
    public void setTextHtml(String text, int id) {
        // Same visibility rules as setText, but the text goes through Html.fromHtml, so
        // "<b>Note</b>" is shown as a bold Note.
        TextView textView = layout.findViewById(id);
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(Html.fromHtml(text));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}

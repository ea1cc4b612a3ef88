/*
 * A themed hint dialog on the platform Dialog: the one-argument constructor inflates the hint
 * layout and binds its title, message, two buttons and view_link, then chained setters that each
 * return this fill in text, style and click handlers before show. Both button handlers run the
 * caller's listener and then dismiss. The CustomDialog methods share the isCrowdOut field, which
 * dismiss(boolean) stores and the wrapped dismiss listener passes on.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridevio.icar.R;
import com.welbetix.public_library.dialog.manager.CustomDialog;
import com.welbetix.public_library.utils.URLImageParser;

public class HintDialog extends Dialog implements CustomDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_negativeButton)
    TextView tvNegativeButton;
    @BindView(R.id.tv_positiveButton)
    TextView tvPositiveButton;
    @BindView(R.id.view_link)
    View view_link;
    /**
     * Written by dismiss(boolean) just before closing and read by the wrapped dismiss listener; a
     * plain dismiss() from a button keeps the last stored value, false until first set.
     */
    private boolean isCrowdOut;
    private Context mContext;

    /**
     * The layout is set and bound here, so the view fields are usable once the constructor
     * returns; mContext is kept for the HTML image parser.
     */
    public HintDialog(Context context) {
        super(context, R.style.HintDialog);
        this.mContext = context;
        setContentView(R.layout.hint_dialog);
        ButterKnife.bind(this);
    }

    /**
     * Applies only the given theme: no layout is set, no views are bound and mContext stays null.
     */
    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HintDialog setTitle(String title) {
        // A null title changes nothing, so the title keeps its layout visibility; any other value,
        // even an empty one, makes it visible.
        if (null != title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public HintDialog setTitleTextStyle(Typeface fontFamily) {
        tvTitle.setTypeface(fontFamily);
        return this;
    }

    public HintDialog setCacleButtonVisibility(boolean isVisibility) {
        // True shows only the negative button, while false also hides view_link, so a later true
        // leaves view_link gone.
        if (isVisibility) {
            tvNegativeButton.setVisibility(View.VISIBLE);
        } else {
            tvNegativeButton.setVisibility(View.GONE);
            view_link.setVisibility(View.GONE);
        }
        return this;
    }

    public HintDialog setMessage(CharSequence message) {
        if (null != message) {
            tvMessage.setText(message);
        }
        return this;
    }

    public HintDialog setHtmlMessage(String message) {
        if (null != message) {
            // Images in the HTML are fetched through URLImageParser with the message view and
            // mContext, and no tag handler is given.
            Spanned htmlspanned = Html.fromHtml(message, new URLImageParser(tvMessage, mContext), null);
            tvMessage.setText(htmlspanned);
        }
        return this;
    }

    public HintDialog setMessageTextSize(int textSize) {
        tvMessage.setTextSize(textSize);
        return this;
    }

    public HintDialog setNegativeTextColor(int textColor) {
        tvNegativeButton.setTextColor(textColor);
        return this;
    }

    public HintDialog setPositiveTextColor(int textColor) {
        tvPositiveButton.setTextColor(textColor);
        return this;
    }

    public HintDialog setPositiveTextSize(int textSize) {
        tvPositiveButton.setTextSize(textSize);
        return this;
    }

    public HintDialog setNegativeTextSize(int textSize) {
        tvNegativeButton.setTextSize(textSize);
        return this;
    }

    public HintDialog setMsgGravity(int gravity) {
        tvMessage.setGravity(gravity);
        return this;
    }

    public HintDialog setPositiveButton(CharSequence text, final OnHintDialogPositiveButtonClickListener listener) {
        if (null != text) {
            tvPositiveButton.setText(text);
        }
        // The handler is installed even when text is null, so the button keeps its layout text but
        // still closes the dialog; with a null listener it only dismisses.
        tvPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onPositiveClick();
                }
                dismiss();
            }
        });
        return this;
    }


    public HintDialog setContentClickListener(final OnTvContentClickListener listener) {
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onContentClick();
                }
            }
        });
        return this;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }


    @Override
    public void setOnDismissListener(final CustomDialog.OnDismissListener listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(isCrowdOut);
            }
        });
    }

    @Override
    public void setOnShowListener(final CustomDialog.OnShowListener listener) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
    }

    public HintDialog setNegativeButton(CharSequence text, final OnHintDialogNegativeButtonClickListener listener) {
        if (null != text) {
            tvNegativeButton.setText(text);
        }
        tvNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onNegativeClick();
                }
                dismiss();
            }
        });
        return this;
    }

    public HintDialog setDialogCancelable(boolean isTouch) {
        HintDialog.this.setCancelable(isTouch);
        return this;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    public interface OnHintDialogPositiveButtonClickListener {
        void onPositiveClick();
    }

    public interface OnHintDialogNegativeButtonClickListener {
        void onNegativeClick();
    }
    public interface OnTvContentClickListener {
        void onContentClick();

    }
}

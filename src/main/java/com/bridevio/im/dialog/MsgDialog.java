/*
 * A long-press menu for a message. The constructor inflates the layout and sends clicks on its
 * four items to onClick, which forwards each choice to the opening context when that context
 * implements the interface. Callers hide the copy or player item with the two setters before
 * showing the dialog.
 */
package com.bridevio.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridevio.im.R;

/**
 * 长按消息的操作菜单：复制、删除、多选、切换听筒/扬声器。The context that opens it receives the
 * choices when it implements IDialogOnclickInterface.
 */
public class MsgDialog extends Dialog implements View.OnClickListener {

    public interface IDialogOnclickInterface {
        void delOnclick();

        void copyOnclick();

        void moreOnclick();

        void playerOnclick();
    }

    /**
     * Set only in the constructor. It is null when the context does not implement the interface,
     * and a null context also fails the instanceof test.
     */
    private IDialogOnclickInterface mDialogOnclickInterface;
    private TextView mTvCopy, mTvPlayer;

    public MsgDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof IDialogOnclickInterface) {
            mDialogOnclickInterface = (IDialogOnclickInterface) context;
        }
        // The content view must be set before the findViewById calls, or they find nothing.
        setContentView(R.layout.dialog_msg_operate);
        mTvCopy = (TextView) findViewById(R.id.tv_msg_copy);
        mTvPlayer = (TextView) findViewById(R.id.tv_msg_player);
        mTvCopy.setOnClickListener(this);
        mTvPlayer.setOnClickListener(this);
        findViewById(R.id.tv_msg_delete).setOnClickListener(this);
        findViewById(R.id.tv_msg_more).setOnClickListener(this);
    }

    public void setIfCopyShow(boolean show) {
        // GONE also frees the row's space in the layout, which INVISIBLE would not do.
        mTvCopy.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIfPlayerDialogShow(boolean show) {
        mTvPlayer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a receiver, any tap just closes the menu.
        if (mDialogOnclickInterface == null) {
            dismiss();
            return;
        }
        // Each choice leaves closing the menu to the receiver, which dismisses it itself.
        int id = v.getId();
        if (id == R.id.tv_msg_copy) {
            mDialogOnclickInterface.copyOnclick();
        } else if (id == R.id.tv_msg_delete) {
            mDialogOnclickInterface.delOnclick();
        } else if (id == R.id.tv_msg_more) {
            mDialogOnclickInterface.moreOnclick();
        } else if (id == R.id.tv_msg_player) {
            mDialogOnclickInterface.playerOnclick();
        }
    }
}

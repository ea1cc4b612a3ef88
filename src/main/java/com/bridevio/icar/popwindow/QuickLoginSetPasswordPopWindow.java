/*
 * A full-screen popup that collects a password and offers two ways to log in, reporting the choice
 * through OnResultListener. A touch released above the content layout, or a click on the close
 * view, dismisses it. The "立即登录" action dismisses the window before calling the listener. Saving
 * the password only hands the trimmed text to the listener and leaves the window open. The owner
 * must call onSaveInstanceState and onRestoreInstanceState itself to carry the typed password
 * across recreation.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * 快速登录设置密码弹出框
 */
public class QuickLoginSetPasswordPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 立即登录
     */
    private TextView immediateLogin;

    /**
     * 保存密码并登录
     */
    private TextView saveAndLogin;

    /**
     * 密码输入框
     */
    private EditText inputPassword;

    /**
     * May be null; onClick then only handles the close view.
     */
    private OnResultListener listener;

    public QuickLoginSetPasswordPopWindow(Context context) {
        super(context);
        initView(context);
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_window_quick_login_set_password, null);
        immediateLogin = view.findViewById(R.id.immediate_login);
        saveAndLogin = view.findViewById(R.id.save_password_and_login);
        inputPassword = view.findViewById(R.id.input_password);
        immediateLogin.setOnClickListener(this);
        saveAndLogin.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);  // 设置PopupWindow可获得焦点
        setAnimationStyle(R.style.AnimBottom);
        // Translucent black, which dims the screen behind the full-screen window.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        // Compares the touch y, in the root view's coordinates, with the top of the content
        // layout; with that top at 800 px, lifting a finger at y = 500 dismisses and at 900 does
        // not. Returning true consumes every touch that reaches the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        view.findViewById(R.id.close_view).setOnClickListener(this);
    }

    /**
     * Stores the trimmed password so a recreated popup can restore it through
     * onRestoreInstanceState.
     */
    public void onSaveInstanceState(Bundle state) {
        state.putString("password", inputPassword.getText().toString().trim());
    }

    public void onRestoreInstanceState(Bundle bundle) {
        inputPassword.setText(bundle.getString("password"));
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The close view also passes through the switch below, where it reaches the default
        // branch.
        if (id == R.id.close_view) {
            dismiss();
        }
        if (listener != null) {
            switch (id) {
                case R.id.immediate_login:
                    dismiss();
                    listener.onImmediateLogin();
                    break;

                case R.id.save_password_and_login:
                    // The window stays open, and the password may be empty after trimming.
                    listener.onSaveAndLogin(inputPassword.getText().toString().trim());
                    break;

                default:
                    break;
            }
        }
    }

    public interface OnResultListener {

        void onImmediateLogin();

        void onSaveAndLogin(String password);
    }
}

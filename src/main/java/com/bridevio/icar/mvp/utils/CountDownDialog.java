/*
 * Shows a centered popup with a message and a confirm button whose label counts down, and finishes
 * the host activity when the popup closes. show builds the PopupWindow on its first call and
 * starts the timer. The timer's onFinish and a tap on the confirm button both go through cancle.
 * The dismiss listener cancels the timer and finishes the activity.
 */
package com.bridevio.icar.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;

public class CountDownDialog {

    private View _anchor;
    private Activity _activity;
    private View _layout;
    private PopupWindow _popupWindow;
    private LayoutInflater _inflater;
    private TextView tv_message;
    private TextView tv_tips;
    private CountTimer countTimer;

    public CountDownDialog(Activity activity, View anchor, String message, long millisInFuture, long countDownInterval) {
        this._activity = activity;
        this._anchor = anchor;
        this._inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _layout = (LinearLayout) _inflater.inflate(R.layout.dialog_timing_close, null, true);
        tv_message = (TextView) _layout.findViewById(R.id.message);
        tv_message.setText(message);
        tv_tips = (TextView) _layout.findViewById(R.id.confirm);
        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        countTimer = new CountTimer(millisInFuture, countDownInterval);
    }


    public void show() {
        // Built once and reused, so repeated show calls keep one window and one dismiss listener;
        // width is the screen width minus 120 dp and height is 130 dp.
        if (_popupWindow == null) {
            _popupWindow = new PopupWindow(_layout,
                    ScreenUtils.getScreenWidth(_activity) - DensityUtils.dp2px(_activity, 120),
                    DensityUtils.dp2px(_activity, 130), true);
            _popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    countTimer.cancel();
                    if (_activity != null) {
                        _activity.finish();
                    }
                }
            });
        }
        // Centered and shifted 100 dp down; the countdown begins only when the popup is shown, not
        // at construction.
        _popupWindow.showAtLocation(_anchor, Gravity.CENTER, 0, DensityUtils.dp2px(_activity, 100));
        _popupWindow.update();
        countTimer.start();
    }

    public void cancle() {
        // Does nothing unless the popup is showing, so a call after dismissal leaves the activity
        // alone.
        if (_popupWindow != null && _popupWindow.isShowing()) {
            countTimer.cancel();
            _popupWindow.dismiss();
            if (_activity != null) {
                _activity.finish();
            }

        }

    }

    /* 定义一个倒计时 */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancle();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 4999 ms left, the label shows 4.
            tv_tips.setText("确定(" + millisUntilFinished / 1000 + "秒后跳转）");
        }
    }


}

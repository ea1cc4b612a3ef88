/*
 * First step of account cancellation: a security check by SMS. The tip text gets the user's masked
 * mobile number appended in red. The get-code button sends an SMS to the stored number with type
 * "cancel_account"; after the server confirms, a 60-second countdown locks the button. The enter
 * button moves on to CancelSmsSureActivity. The timer field is shared by sendSmsSuccess, which
 * starts it, and onDestroy, which stops and resets it.
 */
package com.bridevio.icar.mvp.ui.activity.my.my_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.CancelSmsSureContact;
import com.bridevio.icar.mvp.presenter.presenter.CancelSmsSurePresenter;
import com.bridevio.icar.mvp.ui.activity.my.ApplyCancelAccountSuccessActivity;
import com.bridevio.icar.mvp.ui.activity.my.CancelSmsSureActivity;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class CancelSmsSureOneActivity extends BaseActivity<CancelSmsSureContact.presenter> implements CancelSmsSureContact.view {
    Button btn_get_code;
    Button btn_enter;
    TextView tvTip;
    EditText et_code;
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            context.startActivity(new Intent(context, CancelSmsSureOneActivity.class));
        }
    }
    @Override
    public CancelSmsSureContact.presenter initPresenter() {
        return new CancelSmsSurePresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "安全验证";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        btn_get_code = (Button)findViewById(R.id.btn_get_code);
        btn_enter = (Button)findViewById(R.id.btn_enter);
        tvTip = (TextView)findViewById(R.id.tvTip);
        tvTip.setText("为确认身份，我们仍需验证您的安全手机\n\n点击 \"发送短信\" 按钮，将会发送一条有验证码的短信至手机");
        et_code = (EditText)findViewById(R.id.et_code);
        btn_get_code.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
        //手机号显示为红色
        StringBuffer sbText = new StringBuffer();
        sbText.append(tvTip.getText().toString());
        // Needs a logged-in user with a mobile number; the masked number is appended directly
        // after the tip's last line.
        String phone  = changPhoneNumber(UserServiceUtil.getUser().getMobile());
        sbText.append(phone);
        SpannableStringBuilder sbTextSb = new SpannableStringBuilder(sbText.toString());
        // The red span runs from the total length minus the phone length to the total length, so
        // only the appended number is colored. With a 40-character tip and "123****4567" (11
        // chars), characters 40 to 51 turn red.
        sbTextSb.setSpan(new ForegroundColorSpan(Color.RED), sbText.toString().length()-phone.length(), sbText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTip.setText(sbTextSb);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // Moves on without reading et_code here.
                CancelSmsSureActivity.start(mContext);
                break;
            case R.id.btn_get_code:
                // Sends the unmasked stored number, not the masked text shown in the tip.
                String phone = UserServiceUtil.getUser().getMobile();
                presenter.sendSms(phone,"cancel_account");
                break;
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_cancel_smssure_one;
    }
    @Override
    public void sendSmsSuccess(String object) {
        ToastUtil.show("获取验证码成功",0);
        // The countdown starts only after the server confirms, so a failed send leaves the button
        // usable.
        timer.start();
    }
    @Override
    public void applyCancelAccountResquest(String object) {
        ToastUtil.showShort("注销账号申请成功");
        // Opens the success screen but leaves this activity open.
        ApplyCancelAccountSuccessActivity.start(mContext);
    }
    /**
     * A logged-out response does nothing on this screen.
     */
    @Override
    public void unLogin() {

    }
    /**
     * 60000 ms total with a 1000 ms tick. Integer division makes the label read, for example, 59
     * at 59400 ms left. The button is disabled on each tick and re-enabled by onFinish.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_code.setEnabled(false);

            btn_get_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btn_get_code.setEnabled(true);
            btn_get_code.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks, and the direct onFinish call puts the button back to its
        // enabled "获取验证码" state.
        timer.cancel();
        timer.onFinish();
    }
    /**
     * 把手机号码中间四位显示为 ****
     * @param phoneNumber 手机号码
     * @return 处理后的手机号码
     */
    public static String changPhoneNumber(String phoneNumber) {
        try {
            // Keeps the first three and last four of each 11-digit run, so "12345678901" becomes
            // "123****8901". Input without such a run comes back unchanged, and any exception
            // returns the input as given.
            phoneNumber = phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } catch (Exception e) {
        }
        return phoneNumber;
    }
}

/*
 * Runs the SMS verification step of account cancellation. On open it shows the user's masked
 * mobile in red inside a hint and at once asks CancelSmsSurePresenter to send a code tagged
 * "cancel_account"; the resend button sends again with the same tag. Each successful send starts a
 * 60-second CountDownTimer that disables the resend button and shows the seconds left. Submitting
 * a non-empty code calls applyCancelAccountResquest, and its success callback opens
 * ApplyCancelAccountSuccessActivity.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.CancelSmsSureContact;
import com.bridevio.icar.mvp.presenter.presenter.CancelSmsSurePresenter;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class CancelSmsSureActivity extends BaseActivity<CancelSmsSureContact.presenter> implements CancelSmsSureContact.view {
    Button btn_get_code;
    Button btn_enter;
    TextView tvTip;
    EditText et_code;

    /**
     * Starts only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CancelSmsSureActivity.class);
            context.startActivity(intent);
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_cancel_smssure;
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
    public CancelSmsSureContact.presenter initPresenter() {
        return new CancelSmsSurePresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "安全验证";
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        btn_enter.setText("确定");
        tvTip = (TextView) findViewById(R.id.tvTip);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_get_code.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
        //显示提示信息
        StringBuffer stringBuffer = new StringBuffer();
        //拼接字符串
        String userMobile = changPhoneNumber(UserServiceUtil.getUser().getMobile());
        // The fixed prefix before the number is seven characters long, which is why the red span
        // below starts at index 7.
        stringBuffer.append("请使用安全手机" + userMobile + "获取验证码");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuffer.toString());
        // The span covers exactly the masked number: an 11-digit mobile masks to 11 characters, so
        // the span runs from 7 to 18.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 7, 7 + userMobile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableStringBuilder);

        //首次进入这个界面，发送短信
        String phone = UserServiceUtil.getUser().getMobile();

        // The first code is sent as soon as the screen is built. The timer starts only in
        // sendSmsSuccess, so if the send fails the button stays usable.
        presenter.sendSms(phone, "cancel_account");
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                String phone = UserServiceUtil.getUser().getMobile();
                presenter.sendSms(phone, "cancel_account");
                break;
            case R.id.btn_enter://提交短信验证码
                // Only an empty string is rejected here; any other input, spaces included, goes to
                // the presenter.
                if (et_code.getText().toString().equals(""))
                    T.showShort("请输入验证码");
                else {
                    //申请登销账号接口
                    presenter.applyCancelAccountResquest(et_code.getText().toString());
                }
                break;
        }
    }

    @Override
    public void sendSmsSuccess(String result) {
        ToastUtil.show("获取验证码成功", Toast.LENGTH_SHORT);
        // The countdown begins only after the send is reported successful.
        timer.start();
    }

    @Override
    public void applyCancelAccountResquest(String result) {
        //成功之后
        ToastUtil.showShort("注销账号申请成功");
        // Opens the success screen without finishing this one.
        ApplyCancelAccountSuccessActivity.start(mContext);
    }

    /**
     * Counts 60 seconds in one-second ticks. It touches btn_get_code only once started, which
     * happens after initView has assigned the button.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //倒计时中
            btn_get_code.setEnabled(false);
            // Integer division drops the fraction: with 45500 ms left, the button shows 45 with
            // the seconds suffix.
            long m = millisUntilFinished / 1000;
            btn_get_code.setText(m + "秒");
        }

        @Override
        public void onFinish() {
            //倒计时结束后，可以重新发送
            btn_get_code.setEnabled(true);
            btn_get_code.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending ticks, then calls onFinish directly to restore the enabled button
        // and its default text, because CountDownTimer.cancel does not call onFinish itself.
        timer.cancel();
        timer.onFinish();
    }

    /**
     * Masks the first run of eleven digits as three digits, four stars and four digits; for
     * example, 12345678901 becomes 123****8901. Input without such a run comes back unchanged. Any
     * exception, such as one from a null input, is swallowed and the input is returned as is.
     */
    public static String changPhoneNumber(String phonStr) {
        try {
            phonStr = phonStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } catch (Exception e) {
        }
        return phonStr;
    }

    @Override
    public void unLogin() {

    }
}

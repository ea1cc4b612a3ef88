/*
 * Shows a masked phone number, requests an SMS code for it and submits the entered code for
 * checking, all through CheckPhoneSecondPresenter with the type "3". The dialog and presenter are
 * built on the first show(phone), and later calls reuse them. Presenter callbacks drive the rest:
 * sendSmsSuccess starts a 60-second countdown on the get-code button, and mobileCheckCodeSuccess
 * notifies the listener and resets everything. The host should call onDestroy to dismiss the
 * dialog and stop the timer.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.CheckPhoneSecondContact;
import com.bridevio.icar.mvp.presenter.presenter.CheckPhoneSecondPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.dialog.LoadingDialog;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Acts as both the click handler for its own views and the view side of the presenter contract, so
 * presenter results arrive on these methods.
 */
public class ChangBindWechatDialog implements View.OnClickListener, CheckPhoneSecondContact.view {
    private Dialog mDialog;
    private int themeResId;
    private View layout;

    /**
     * Starts empty, so the length checks in onClick reject any tap until show(phone) has set a
     * number.
     */
    private String phone = "";

    private TextView mTvBindWechatGetCodeTip, mTvBindWechatGetCode, mTvCancel, mTvSubmit;
    private EditText mEtBindWechatCode;
    private View mVLine;

    protected LoadingDialog mLoadingDialog;

    private ChangBindWechatInterface mChangBindWechatInterface;

    public interface ChangBindWechatInterface {
        void verificationPassed();
    }

    private Activity mActivity;

    //region  用于发送验证码计时
    private final int MAX_WAIT_TIME = 60;
    /**
     * Seconds already elapsed in the countdown; the button shows MAX_WAIT_TIME minus this value.
     */
    private int currentTime = 0;
    /**
     * Non-null only while a countdown runs; startTimeDisposable treats null as "not running", so a
     * second send success during a countdown does not start a second timer.
     */
    private Disposable mDisposable;
    //endregion

    public ChangBindWechatDialog(Activity mActivity, int themeResId, View layout) {
        this.mActivity = mActivity;
        this.themeResId = themeResId;
        this.layout = layout;
    }

    public ChangBindWechatDialog(Activity mActivity) {
        this(mActivity, R.style.CustomDialog, LayoutInflater.from(mActivity).inflate(R.layout.dialog_bind_wechat_code, null));
    }

    public ChangBindWechatDialog setChangBindWechatInterface(ChangBindWechatInterface changBindWechatInterface) {
        mChangBindWechatInterface = changBindWechatInterface;
        return this;
    }

    /**
     * The dialog is not cancelable and ignores outside touches, so only Cancel or a successful
     * check closes it, and both paths run resetStatus. After onDestroy has nulled mDialog, the
     * next call builds a new dialog and presenter around the same layout. The masked phone text is
     * refreshed on every call.
     */
    public void show(String phone) {
        this.phone = phone;
        if (mDialog == null) {
            mCheckPhoneSecondPresenter = new CheckPhoneSecondPresenter(this);
            mCheckPhoneSecondPresenter.setContext(mActivity);
            mDialog = new DialogBuilder(mActivity, themeResId, layout)
                    .setAnimationsId(R.style.dialog_animation)
                    .setFullScreen(false)
                    .setTouchOutside(false)
                    .setCancelable(false)
                    .build();
            findInputDialogLayout(layout);
        }
        setPhoneShow(this.phone);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void findInputDialogLayout(View inflate) {
        mTvBindWechatGetCodeTip = inflate.findViewById(R.id.tv_bind_wechat_get_code_tip);
        mEtBindWechatCode = inflate.findViewById(R.id.et_bind_wechat_code);
        mTvBindWechatGetCode = inflate.findViewById(R.id.tv_bind_wechat_get_code);
        mTvCancel = inflate.findViewById(R.id.tv_cancel);
        mVLine = inflate.findViewById(R.id.v_line);
        mTvSubmit = inflate.findViewById(R.id.tv_submit);

        mTvBindWechatGetCode.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    /**
     * Formats the masked number into the tip string resource and puts it on the tip view.
     */
    private void setPhoneShow(String phone) {
        String textHide = String.format(mActivity.getString(R.string.chang_bind_wechat_get_code),
                StringOperationUtil.getHidePhoneNumber(phone));
        ViewSetTextUtils.setTextViewText(mTvBindWechatGetCodeTip, textHide);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_wechat_get_code:
                // Only a number of exactly 11 characters passes; for example, a 10-character value
                // shows the error toast and sends no request.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    T.showShort("手机号码错误");
                    return;
                }
                if (mCheckPhoneSecondPresenter != null) {
                    // The same "3" is passed to mobileCheckCode below, and the two calls should
                    // keep matching values.
                    mCheckPhoneSecondPresenter.sendSms(phone, "3");
                }
                break;
            case R.id.tv_cancel:
                resetStatus();
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    T.showShort("手机号码错误");
                    return;
                }

                // An empty code is rejected locally, so no check request is made for it.
                if (mEtBindWechatCode == null
                        || TextUtils.isEmpty(mEtBindWechatCode.getText().toString())) {
                    T.showShort("请输入短信验证码");
                    return;
                }

                if (mCheckPhoneSecondPresenter != null) {
                    mCheckPhoneSecondPresenter.mobileCheckCode(phone, mEtBindWechatCode.getText().toString(), "3");
                }
                break;
        }
    }

    //region 用于发送验证码计时
    private void getCodeWaitTime() {
        if (mTvBindWechatGetCode != null) {
            mTvBindWechatGetCode.setText(mActivity.getString(R.string.get_code_time, (MAX_WAIT_TIME - currentTime)));
            mTvBindWechatGetCode.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            mTvBindWechatGetCode.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
            mTvBindWechatGetCode.setClickable(false);
        }
    }

    /**
     * Undoes getCodeWaitTime: restores the plain text, colour and transparent background, and
     * makes the button clickable again.
     */
    private void resetGetCodeButton() {
        if (mTvBindWechatGetCode != null) {
            mTvBindWechatGetCode.setText(mActivity.getString(R.string.get_code));
            mTvBindWechatGetCode.setTextColor(ContextCompat.getColor(mActivity, R.color.wathet_06));
            mTvBindWechatGetCode.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            mTvBindWechatGetCode.setClickable(true);
        }

    }


    //开始倒计时
    public void startTimeDisposable() {
        if (mDisposable == null) {
            // A one-element array lets the posted runnable compare against the disposable of its
            // own timer.
            final Disposable[] timer = new Disposable[1];
            mDisposable = timer[0] = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runnables are queued, so one posted before a stop can run
                                    // afterwards; this drops ticks from a disposed or replaced
                                    // timer.
                                    if (timer[0] == null || mDisposable != timer[0]) {
                                        return;
                                    }
                                    currentTime++;
                                    L.i("currentTime=" + currentTime + " " + (currentTime < MAX_WAIT_TIME));
                                    if (currentTime < MAX_WAIT_TIME) {
                                        getCodeWaitTime();
                                    } else {
                                        resetGetCodeButton();
                                        stopTimeDisposable();
                                    }
                                }
                            });
                        }
                    })
                    .subscribe();
        }
    }

    //停止倒计时
    public void stopTimeDisposable() {
        // The counter is reset even when no timer is running, so the next countdown starts again
        // from 60.
        currentTime = 0;
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    //endregion

    private void resetStatus() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        dismissLoadingDialog();
        stopTimeDisposable();
        resetGetCodeButton();
    }

    /**
     * Nulls mDialog so the next show rebuilds it. It does not reset the get-code button.
     */
    public void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        dismissLoadingDialog();
        stopTimeDisposable();
    }


    /**
     * Created in the first show and null until then, which is why onClick checks it.
     */
    private CheckPhoneSecondPresenter mCheckPhoneSecondPresenter;


    @Override
    public void showLoadingDialog(String content, boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    public void requestError(String message) {

    }

    @Override
    public void unLogin() {
        // Opens the login screen and leaves this dialog as it is.
        LoginActivity.start(mActivity);
    }

    @Override
    public void mobileCheckCodeSuccess(String msg) {
        if (mChangBindWechatInterface != null) {
            mChangBindWechatInterface.verificationPassed();
        }
        resetStatus();
    }

    @Override
    public void sendSmsSuccess(String msg) {
        startTimeDisposable();
    }
}

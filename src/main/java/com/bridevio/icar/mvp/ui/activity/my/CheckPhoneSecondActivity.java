/*
 * Second step of changing the phone number: the user enters the SMS code sent to the current
 * mobile, and CheckPhoneSecondPresenter checks it. The class builds on GetCodeBaseActivity. It
 * fills that base's inherited fields (mTvGetCode, mEtPhone) and overrides its hooks (findView,
 * initCodePresenter, startGetCodeRequest), calling getCodeSuccess after each send. A passing check
 * opens ModifyPhoneSecondActivity, and the "modify_phone_result" broadcast finishes this screen,
 * as in the first step.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.CheckPhoneSecondContact;
import com.bridevio.icar.mvp.presenter.presenter.CheckPhoneSecondPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.GetCodeBaseActivity;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;

public class CheckPhoneSecondActivity extends GetCodeBaseActivity<CheckPhoneSecondContact.presenter> implements CheckPhoneSecondContact.view {

    private TextView mTvCheckPhoneSecondTipTitle;
    private EditText mEtCheckPhoneSecondCode;
    private TextView mTvCheckPhoneSecondConfirm;
    /**
     * The current mobile, read once in setView; it stays empty until then, and both the resend and
     * the code check use the value captured at that point.
     */
    private String phone="";


    /**
     * Starts only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context){
        if (FastClick.isFastClick()){
            Intent intent = new Intent(context, CheckPhoneSecondActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_check_phone_second;
    }

    @Override
    public CheckPhoneSecondContact.presenter initCodePresenter() {
        return new CheckPhoneSecondPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "修改手机安全验证";
    }

    /**
     * This is the view setup hook this class overrides in place of initView. It binds the views,
     * passes two drawables to the base-class background setters, registers the clicks, and ends by
     * calling setView.
     */
    @Override
    protected void findView() {
        setTitleBackgroundColor(R.color.title_gray_background);
        StatusBarUtils.setStatusBarLightMode(this,true);
        mTvCheckPhoneSecondTipTitle = (TextView) findViewById(R.id.tv_check_phone_second_tip_title);
        mEtPhone = (EditText) findViewById(R.id.et_check_phone_second_code);
        mEtCheckPhoneSecondCode = (EditText) findViewById(R.id.et_check_phone_second_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_check_phone_second_get_code);
        mTvCheckPhoneSecondConfirm = (TextView) findViewById(R.id.tv_check_phone_second_confirm);
        setDoNotClickBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
        setBackgroundResource(R.drawable.rectangle_white_red_line_radius_20dp);
        mTvGetCode.setOnClickListener(this);
        mTvCheckPhoneSecondConfirm.setOnClickListener(this);

        setView();
    }

    private void setView(){
        phone = UserServiceUtil.getUser().getMobile();
        // getCodeSuccess is called before this screen sends anything. In the flow shown, this
        // screen is opened from CheckPhoneFirstActivity only after a successful send, so a code
        // has already been sent.
        getCodeSuccess();
        // The hint is a fixed prefix plus the masked mobile in red, with the trailing text
        // appended afterwards.
        SpannableStringBuilder spannableStringBuilder = StringOperationUtil.getDifferentColorComposeString("请使用安全手机", StringOperationUtil.getHidePhoneNumber(phone), ContextCompat.getColor(mContext, R.color.red));
        spannableStringBuilder.append("获取验证码");
        mTvCheckPhoneSecondTipTitle.setText(spannableStringBuilder);
        setEditTextInputFilter(mEtPhone);
        setEditTextInputFilter(mEtCheckPhoneSecondCode);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "modify_phone_result"://修改手机号码成功，销毁本界面
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modify_phone_result");
        return intentFilter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_check_phone_second_get_code:
                // Passes the stored mobile to the inherited getCode.
                getCode(phone);
                break;
            case R.id.tv_check_phone_second_confirm:
                // Only an empty field is rejected here; any other input is passed to the
                // presenter's mobileCheckCode.
                if (TextUtils.isEmpty(mEtCheckPhoneSecondCode.getText().toString())){
                    T.showShort(getString(R.string.notice_input_code));
                }else{
                    // Passes type "3", the same value used for both SMS sends in this flow.
                    codePresenter.mobileCheckCode(phone,mEtCheckPhoneSecondCode.getText().toString(),"3");
                }
                break;
        }
    }

    /**
     * Sends with type "3", matching the send in the first step.
     */
    @Override
    protected void startGetCodeRequest(String phone) {
        codePresenter.sendSms(phone, "3");
    }

    /**
     * Each successful resend calls getCodeSuccess again.
     */
    @Override
    public void sendSmsSuccess(String result) {
        getCodeSuccess();
    }

    /**
     * Moves on only when the code passes the check; this screen stays open until the broadcast
     * finishes it.
     */
    @Override
    public void mobileCheckCodeSuccess(String result) {
        ModifyPhoneSecondActivity.start(mContext);
    }

    /**
     * Sends a user who is not logged in to LoginActivity.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }
}

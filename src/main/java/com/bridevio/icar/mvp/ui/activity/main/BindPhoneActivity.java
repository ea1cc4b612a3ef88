/*
 * Binds a phone number with an SMS code to the openid passed in the launching intent.
 * GetCodeBaseActivity declares the phone field, the get-code view and codePresenter. This class
 * fills those fields from its layout, sends the SMS request with type "1", and colors the Next
 * button by whether the inputs pass the check. On a successful save it stores the user and token,
 * sends the "bind_phone_next" and "login_success" local broadcasts, clears the fragment cache,
 * closes the whole activity stack and opens the main screen.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.BindPhoneContact;
import com.bridevio.icar.mvp.presenter.presenter.BindPhonePresenter;
import com.bridevio.icar.mvp.utils.FragmentFractoryUtil;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.GetCodeBaseActivity;
import com.welbetix.public_library.mvp.utils.EditTextCheckUtil;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class BindPhoneActivity extends GetCodeBaseActivity<BindPhoneContact.presenter> implements BindPhoneContact.view {

    private EditText mEtBindPhoneCode;
    private TextView mTvBindPhoneNext;
    private String openid;

    public static void start(Context context, String openid) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("openid", openid);
            context.startActivity(intent);
        }
    }

    @Override
    public BindPhoneContact.presenter initCodePresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    protected void findView() {
        openid = getIntent().getStringExtra("openid");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // mEtPhone and mTvGetCode are fields of the base class, filled here from this screen's
        // layout.
        mEtPhone = findViewById(R.id.et_bind_phone_number);
        mTvGetCode = findViewById(R.id.tv_bind_phone_get_code);
        mEtBindPhoneCode = findViewById(R.id.et_bind_phone_code);
        mTvBindPhoneNext = findViewById(R.id.tv_bind_phone_next);
        mTvBindPhoneNext.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        setEditTextInputFilter(mEtBindPhoneCode);
        // The same watcher is on both fields, so an edit to either one re-runs checkInput().
        mEtPhone.addTextChangedListener(watcher);
        mEtBindPhoneCode.addTextChangedListener(watcher);
        setTop(5);
        setBottom(5);
    }

    private void checkInput() {
        // The last argument is false here, for the live check while typing, and true on the Next
        // tap.
        if (EditTextCheckUtil.checkPhoneAndCode(mContext, mEtPhone, mEtBindPhoneCode, false)) {
            mTvBindPhoneNext.setClickable(true);
            mTvBindPhoneNext.setBackgroundResource(R.drawable.gradient_red_to_red_no_line_radius_20dp);
            // Padding is set again after each background change because a new background drawable
            // can replace the view's padding.
            mTvBindPhoneNext.setPadding(0, DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10));
        } else {
            mTvBindPhoneNext.setClickable(false);
            mTvBindPhoneNext.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
            mTvBindPhoneNext.setPadding(0, DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10));
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected String getTitleText() {
        return "绑定手机";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_bind_phone_get_code:
                getCode(mEtPhone);
                break;
            case R.id.tv_bind_phone_next:
                // The inputs are checked again here because setOnClickListener left the button
                // clickable until the first edit runs checkInput().
                if (EditTextCheckUtil.checkPhoneAndCode(mContext, mEtPhone, mEtBindPhoneCode, true)) {
                    // Sends the phone number, the code and the openid from the intent, with "1" as
                    // the last argument, the same type used for the SMS request.
                    codePresenter.saveMobile(mEtPhone.getText().toString(), mEtBindPhoneCode.getText().toString(), openid, "1");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void startGetCodeRequest(String phone) {
        codePresenter.sendSms(phone, "1");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void saveMobileSuccess(UserModel model) {
        // The user model is stored first and then its token, so later requests see the new login.
        UserServiceUtil.setUser(model);
        UserServiceUtil.setToken(model.getToken());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("bind_phone_next"));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("login_success"));
        // After the broadcasts, the cached fragments and every open activity are dropped before
        // MainActivity starts fresh.
        FragmentFractoryUtil.cleanFragmentMap();
        ActivityManager.getAppInstance().finishAllActivity();
        MainActivity.start(mContext);
        finish();
    }

    @Override
    public void sendSmsSuccess(String result) {
        // Tells the base class that the code request succeeded.
        getCodeSuccess();
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }


    /**
     * Created as a field initializer, so the watcher already exists when findView() attaches it to
     * both inputs.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInput();
        }
    };

}

/*
 * Second step of changing the account's phone number. The user types a new number and asks for an
 * SMS code, which goes through the presenter with type "2". Confirm sends the number and code
 * through changeMobile with the same type. On success the returned user is stored, a local
 * "get_user_info" broadcast goes out, the result screen opens and this screen closes. The screen
 * also closes itself when a "modify_phone_result" broadcast reaches its receiver. The phone field,
 * get-code button and codePresenter come from GetCodeBaseActivity, so findView has to assign the
 * first two before the base class works with them.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.ModifyPhoneSecondContact;
import com.bridevio.icar.mvp.presenter.presenter.ModifyPhoneSecondPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.GetCodeBaseActivity;
import com.welbetix.public_library.mvp.utils.EditTextCheckUtil;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.FiltersUtils;

public class ModifyPhoneSecondActivity extends GetCodeBaseActivity<ModifyPhoneSecondContact.presenter> implements ModifyPhoneSecondContact.view {

    private EditText mEtModifyPhoneSecondCode;
    private TextView mTvModifyPhoneSecondTipContent;
    private TextView mTvModifyPhoneSecondConfirm;
    private TextView mTvModifyPhoneSecondCancel;




    /**
     * Launches only when FastClick.isFastClick() returns true; otherwise the call does nothing.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            context.startActivity(new Intent(context, ModifyPhoneSecondActivity.class));
        }
    }

    @Override
    protected String getTitleText() {
        return "修改手机";
    }

    @Override
    protected void startGetCodeRequest(String phone) {
        // Uses type "2", the same value the confirm step passes to changeMobile, so the code
        // request and the change request agree.
        codePresenter.sendSms(phone,"2");
    }

    @Override
    public ModifyPhoneSecondContact.presenter initCodePresenter() {
        // The presenter gets this activity as its view and is later reached through codePresenter
        // for both sendSms and changeMobile.
        return new ModifyPhoneSecondPresenter(this);
    }

    @Override
    protected void findView() {


        setTitleBackgroundColor(R.color.title_gray_background);
        StatusBarUtils.setStatusBarLightMode(this, true);

        mEtModifyPhoneSecondCode = (EditText) findViewById(R.id.et_modify_phone_second_code);
        // mTvGetCode and mEtPhone belong to the base class, which is why they have no declaration
        // here; getCode(mEtPhone) and the background setters below depend on them.
        mTvGetCode = (TextView) findViewById(R.id.tv_modify_phone_second_get_code);
        mEtPhone = (EditText) findViewById(R.id.et_modify_phone_second_phone);

        mTvModifyPhoneSecondTipContent = (TextView) findViewById(R.id.tv_modify_phone_second_tip_content);
        mTvModifyPhoneSecondConfirm = (TextView) findViewById(R.id.tv_modify_phone_second_confirm);
        mTvModifyPhoneSecondCancel = (TextView) findViewById(R.id.tv_modify_phone_second_cancel);

        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        mTvGetCode.setOnClickListener(this);
        mTvModifyPhoneSecondConfirm.setOnClickListener(this);
        mTvModifyPhoneSecondCancel.setOnClickListener(this);

        //不能输入空格
        FiltersUtils.noInputSpaces(mEtPhone);
        FiltersUtils.noInputSpaces(mEtModifyPhoneSecondCode);

        // Hands the base class one drawable for the get-code button when it cannot be clicked and
        // one for when it can.
        setDoNotClickBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
        setBackgroundResource(R.drawable.rectangle_white_red_line_radius_20dp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_phone_second_cancel:
                finish();
                break;
            case R.id.tv_modify_phone_second_confirm:
                // changeMobile is sent only when checkPhoneAndCode accepts both fields. The text
                // goes out as typed, and the filters above already block spaces.
                if (EditTextCheckUtil.checkPhoneAndCode(mContext, mEtPhone, mEtModifyPhoneSecondCode,true)) {
                    codePresenter.changeMobile(mEtPhone.getText().toString(),mEtModifyPhoneSecondCode.getText().toString(),"2");
                }
                break;
            case R.id.tv_modify_phone_second_get_code:
                getCode(mEtPhone);
                break;
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The only action handled is the one registered in initIntentFilter; receiving it
                // closes this form.
                switch (action) {
                    case "modify_phone_result":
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
    protected void loadData() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_modify_phone_second;
    }

    @Override
    public void changeMobileSuccess(UserModel model) {
        // The new user is stored before the broadcast, so anything that reads UserServiceUtil in
        // response to "get_user_info" already sees the new number.
        UserServiceUtil.setUser(model);//修改用户信息

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("get_user_info"));

        ModifyPhoneResultActivity.start(mContext);
        finish();
    }

    @Override
    public void sendSmsSuccess(String object) {
        // Hands control back to the base class once the server confirms the SMS was sent.
        getCodeSuccess();
    }
    @Override
    public void unLogin() {
        // Opens the login screen but leaves this activity in place.
        LoginActivity.start(mContext);
    }
}

/*
 * First step of changing the phone number. It shows the current mobile, masked and in red, inside
 * a hint. When the send button is tapped, it checks that mobile and then asks GetCodePresenter to
 * send an SMS with type "3". A successful send opens CheckPhoneSecondActivity, where the code is
 * entered. The screen also supplies a receiver and a filter for the "modify_phone_result" action,
 * so it finishes itself once the phone change succeeds later in the flow.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.GetCodeContact;
import com.bridevio.icar.mvp.presenter.presenter.GetCodePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;

public class CheckPhoneFirstActivity extends BaseActivity<GetCodeContact.presenter> implements GetCodeContact.view {

    private TextView mTvCheckPhoneFirstTipTitle;
    private TextView mTvCheckPhoneFirstTipContent;
    private TextView mTvCheckPhoneFirstSend;

    /**
     * Starts only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context){
        if (FastClick.isFastClick()){
            Intent intent = new Intent(context,CheckPhoneFirstActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_check_phone_first;
    }

    @Override
    public GetCodeContact.presenter initPresenter() {
        return new GetCodePresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "修改手机安全验证";
    }


    @Override
    protected void initView() {
        setTitleBackgroundColor(R.color.title_gray_background);
        StatusBarUtils.setStatusBarLightMode(this,true);
        mTvCheckPhoneFirstTipTitle = (TextView) findViewById(R.id.tv_check_phone_first_tip_title);
        mTvCheckPhoneFirstTipContent = (TextView) findViewById(R.id.tv_check_phone_first_tip_content);
        mTvCheckPhoneFirstSend = (TextView) findViewById(R.id.tv_check_phone_first_send);
        mTvCheckPhoneFirstSend.setOnClickListener(this);
        // The hint joins fixed text with the mobile as masked by
        // StringOperationUtil.getHidePhoneNumber, colored with R.color.red.
        mTvCheckPhoneFirstTipContent.setText(StringOperationUtil.getDifferentColorComposeString("点击发送短信按钮，将会发送一条有验证码的短信至手机",
                StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()), ContextCompat.getColor(mContext,R.color.red)));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Acts only on "modify_phone_result", which finishes this screen; any other action is
        // ignored.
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
        // The filter lists the single action the receiver handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modify_phone_result");
        return intentFilter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_check_phone_first_send:
                // Rejects an empty mobile and any length other than 11 characters. A 10-digit
                // number, for example, shows the error toast and sends nothing.
                if (TextUtils.isEmpty(UserServiceUtil.getUser().getMobile())||UserServiceUtil.getUser().getMobile().length()!=11){
                    T.showShort("手机号码错误");
                }else{
                    presenter.sendSms(UserServiceUtil.getUser().getMobile(),"3");
                }
                break;
        }
    }

    /**
     * Moves to the code-entry step only after the send succeeds; this screen stays open until the
     * broadcast finishes it.
     */
    @Override
    public void sendSmsSuccess(String result) {
        CheckPhoneSecondActivity.start(mContext);
    }

    /**
     * Sends a user who is not logged in to LoginActivity.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }
}

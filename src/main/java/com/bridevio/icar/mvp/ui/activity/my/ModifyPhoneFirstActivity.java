/*
 * First step of changing the phone number. The user types a number, and the next button opens the
 * second step only after EditTextCheckUtil accepts it. The screen stays open underneath the later
 * steps and closes itself when a modify_phone_result broadcast arrives, which the result screen
 * sends as the user leaves it.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.utils.EditTextCheckUtil;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.view_and_string_utils.FiltersUtils;

/**
 * 我的=》修改手机-第一步
 */
public class ModifyPhoneFirstActivity extends BaseActivity {

    private TextView mTvModifyPhoneSecondTip; //提示
    private EditText mEtModifyPhoneSecondPhone; //填写手机号
    private TextView mTvModifyPhoneSecondNext; //下一步


    public static void start(Context mContext){
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, ModifyPhoneFirstActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "修改手机";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_modify_phone_first;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Finishes this step on modify_phone_result so the flow does not come back here after the
        // change completes; other actions are ignored.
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
        // Must list the same action the receiver switches on, or the finish never happens.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modify_phone_result");
        return intentFilter;
    }

    @Override
    protected void initView() {

        mTvModifyPhoneSecondTip = (TextView) findViewById(R.id.tv_modify_phone_second_tip);
        mEtModifyPhoneSecondPhone = (EditText) findViewById(R.id.et_modify_phone_second_phone);
        mTvModifyPhoneSecondNext = (TextView) findViewById(R.id.tv_modify_phone_second_next);

        // Spaces are rejected as they are typed, so the check in onClick never sees them.
        FiltersUtils.noInputSpaces(mEtModifyPhoneSecondPhone);

        mTvModifyPhoneSecondNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_modify_phone_second_next:
                // Returns early on a number checkPhone rejects, leaving the user on this step.
                if (!EditTextCheckUtil.checkPhone(mContext,mEtModifyPhoneSecondPhone,true)) return;
                //手机号校验通过后进入下一步
                ModifyPhoneSecondActivity.start(mContext);
                break;
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }
}

/*
 * Lets the user turn message vibration on or off. The switch starts from the vibrator status
 * stored by VibratorAndSoundUtil, and each change writes the new value back through the same
 * utility. No presenter or data load is involved.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.bridevio.icar.R;
import com.bridevio.im.util.VibratorAndSoundUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

/**
 * 消息推送设置
 */
public class MessageSettingActivity extends BaseActivity {


    private Switch mSMessageSetting;

    public static void start(Context mContext){
        if (FastClick.isFastClick()){
            Intent in =  new Intent(mContext, MessageSettingActivity.class);
            mContext.startActivity(in);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_setting);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void loadData() {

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
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this,true);
        mSMessageSetting = (Switch) findViewById(R.id.s_message_setting);

        // The initial state is set before the listener is attached, so opening the screen does not
        // write the status back.
        if (VibratorAndSoundUtil.getVibratorStatus(mContext)){
            mSMessageSetting.setChecked(true);
        }else {
            mSMessageSetting.setChecked(false);
        }

        mSMessageSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes on every toggle, with no separate save step. For example, switching off
                // stores false at once.
                if(isChecked) {
                    VibratorAndSoundUtil.updateVibratorStatus(true);
                }else{
                    VibratorAndSoundUtil.updateVibratorStatus(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Left empty, so nothing happens here when unLogin is invoked.
     */
    @Override
    public void unLogin() {

    }
}

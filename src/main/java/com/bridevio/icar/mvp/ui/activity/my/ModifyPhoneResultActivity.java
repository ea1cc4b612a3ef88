/*
 * Final screen of the phone-change flow; the user can leave it only through its back-to-home
 * button. The back arrow, the title's left area, swipe-back and the hardware back key are all
 * disabled. The button sends a modify_phone_result local broadcast before finishing, and that
 * broadcast closes the first-step screen, which listens for it.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

/**
 * 我的=》修改手机-修改结果
 */
public class ModifyPhoneResultActivity extends BaseActivity {

    private ImageView mImgModifyPhoneResult; //结果图标
    private TextView mTvModifyPhoneResultTip; //结果描述
    private TextView mTvModifyPhoneResultBackMain; //返回首页

    public static void start(Context mContext){
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, ModifyPhoneResultActivity.class);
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
        return R.layout.activity_modify_phone_result;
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
        // With the back button and swipe-back removed, the broadcast in onClick stays the only way
        // out.
        hideLeftButton();
        setSwipeBackEnable(false);
        setTitleBackgroundColor(R.color.title_gray_background);
        StatusBarUtils.setStatusBarLightMode(this,true);

        mImgModifyPhoneResult = (ImageView) findViewById(R.id.img_modify_phone_result);
        mTvModifyPhoneResultTip = (TextView) findViewById(R.id.tv_modify_phone_result_tip);
        mTvModifyPhoneResultBackMain = (TextView) findViewById(R.id.tv_modify_phone_result_back_main);

        mTvModifyPhoneResultBackMain.setOnClickListener(this);

        // Also hides the base title's left container, a field inherited from BaseActivity.
        ll_base_title_left.setVisibility(View.GONE);
    }
    //屏蔽返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the press and the release of the back key so the default handling never
        // sees them; all other keys pass on to super.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_modify_phone_result_back_main:
                //广播通知手机号修改结果
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("modify_phone_result"));
                finish();
                break;
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }
}

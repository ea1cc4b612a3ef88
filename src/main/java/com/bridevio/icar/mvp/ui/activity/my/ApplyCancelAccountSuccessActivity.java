/*
 * Shows the confirmation screen reached after a cancel-account request succeeds. It loads a fixed
 * layout and sets a white status bar with light-mode icons. Both the title back arrow and the
 * enter button go to one click handler, which opens LoginActivity and then calls
 * LogoutHelper.logoutByMain(). The screen supplies no presenter, broadcast receiver or intent
 * filter, and loadData and unLogin do nothing.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.ApplyCancelAccountSuccessContact;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class ApplyCancelAccountSuccessActivity extends BaseActivity<ApplyCancelAccountSuccessContact.presenter> implements ApplyCancelAccountSuccessContact.view {

    /**
     * Launches only when FastClick.isFastClick() returns true; otherwise the call does nothing.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, ApplyCancelAccountSuccessActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void unLogin() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_apply_cancel_account_success;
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
     * Returns no presenter, so nothing in this class may call presenter methods.
     */
    @Override
    public ApplyCancelAccountSuccessContact.presenter initPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "申请成功";
    }

    Button btn_enter;

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        // img_base_title_back is inherited from BaseActivity; registering it here makes the back
        // arrow take the same exit as the enter button.
        img_base_title_back.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two cases fall through, so both ids run one branch: LoginActivity is started
            // first and LogoutHelper.logoutByMain() runs after it.
            case R.id.btn_enter:
            case R.id.img_base_title_back:
                //返回登录页内
                LoginActivity.start(mContext);
                LogoutHelper.logoutByMain();
                break;
        }
    }
}

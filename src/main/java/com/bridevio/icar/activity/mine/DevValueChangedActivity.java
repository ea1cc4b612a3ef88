/*
 * Developer settings screen with a logging switch and a choice of server environment. The switch
 * starts from the dev_log_enable preference and reports each change to
 * MyApplication.saveDebugLevel. The radio group is set from Constants.ENV_VALUE, codes 0 to 5,
 * before its listener is attached. Picking another button saves the matching code, shows a toast
 * for it, logs the user out, stops push and restarts URL initialisation.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.service.InitUrlsService;
import com.bridevio.icar.service.PushService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.view.SwitchView;
import com.lidroid.xutils.ViewUtils;

public class DevValueChangedActivity extends BaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{

    private Button btn_back;
    private TextView tv_title;
    private SwitchView sw_enable_log;
    private RadioGroup rg_dev_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_value_changed);
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI(){
        // Assigned before the switch listener is registered, since that listener passes context to
        // saveDebugLevel.
        context = this;
        try {
            btn_back= (Button) findViewById(R.id.btn_back);
            btn_back.setOnClickListener(this);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText("开发环境");

            sw_enable_log = (SwitchView) findViewById(R.id.sw_enable_log);
            sw_enable_log.setChecked(PreferenceUtils.getBoolean(getApplicationContext(),"dev_log_enable",false));
            sw_enable_log.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View view, boolean isChecked) {
                    MyApplication.saveDebugLevel(isChecked,context);
                }
            });
            rg_dev_value = (RadioGroup)findViewById(R.id.rg_dev_value);
            L.v(Constants.ENV_VALUE );
            // A value outside 0 to 5 leaves no button checked.
            switch (Constants.ENV_VALUE){
                case 0:((RadioButton)rg_dev_value.findViewById(R.id.rb_206)).setChecked(true);break;
                case 1:((RadioButton)rg_dev_value.findViewById(R.id.rb_206_release)).setChecked(true);break;
                case 2:((RadioButton)rg_dev_value.findViewById(R.id.rb_test)).setChecked(true);break;
                case 3:((RadioButton)rg_dev_value.findViewById(R.id.rb_test_release)).setChecked(true);break;
                case 4:((RadioButton)rg_dev_value.findViewById(R.id.rb_abtest)).setChecked(true);break;
                case 5:((RadioButton)rg_dev_value.findViewById(R.id.rb_release)).setChecked(true);break;
            }
            // Registered only after the initial check above, so restoring the current environment
            // does not trigger a switch and logout.
            rg_dev_value.setOnCheckedChangeListener(this);

        }catch (Exception e){
            // Any failure while building the screen is logged, and the screen stays open with
            // whatever was set up before it.
            L.w(e);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid){
            case R.id.btn_back:onBackPressed();break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {

            // Any id not listed, including rb_release, saves code 5.
            switch (checkedId){
                case R.id.rb_206: MyApplication.saveEVIValues(0,context);break;
                case R.id.rb_206_release: MyApplication.saveEVIValues(1,context);break;
                case R.id.rb_test:MyApplication.saveEVIValues(2,context);break;
                case R.id.rb_test_release:MyApplication.saveEVIValues(3,context);break;
                case R.id.rb_abtest:MyApplication.saveEVIValues(4,context);break;
                default:MyApplication.saveEVIValues(5,context);break;
            }
            MyApplication.setEviToast(Constants.ENV_VALUE);

            //清除登录信息
            UserService.LogOut(getApplicationContext());
            // Each environment change clears the login in both UserService and Sessions, then
            // stops push and restarts URL initialisation, in that order.
            Sessions.getinstance().logout();
            // 停止旧的推送
            PushService.actionStop(MyApplication.getInstance());
            // 重新初始化地址
            InitUrlsService.startActionInitUrls(this);
        }catch (Exception e){
            // Any exception from saving or from the reset steps is logged, and the steps after the
            // failing one are skipped.
            L.w(e);
        }
    }
}

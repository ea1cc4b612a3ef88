/*
 * Sets a new password once the phone has been verified on the previous screen. The user types the
 * password twice, after a button reveals the confirmation field. The next button validates both
 * entries and then posts the phone from the intent extra and the trimmed password to the
 * find_password endpoint. On success a toast asks the user to log in again and the screen
 * finishes.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 忘记密码-2
 */
public class ForgetPassWord2Activity extends BaseActivity implements View.OnClickListener {

    Button btn_back;
    TextView tv_title;
    @ViewInject(R.id.btn_psw_2)
    Button btn_psw_2;
    @ViewInject(R.id.et_psw1)
    EditText et_psw1;
    @ViewInject(R.id.et_psw2)
    EditText et_psw2;
    @ViewInject(R.id.btn_next)
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_forgetpass2);
        initUI();
        ViewUtils.inject(this);
    }

    private void initUI() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("重置密码");

    }

    @OnClick(R.id.btn_psw_2)
    private void btn_start_load_code(View v) {
        // Reveals the confirmation field and hides the button that triggered this, so the button
        // can be used only once per screen.
        et_psw2.setVisibility(View.VISIBLE);
        btn_psw_2.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_next)
    private void btn_next(View v) {
        // Checks run in order and stop at the first failure: first field empty, second empty,
        // mismatch, then a length of 6 to 16 on the raw text; because both fields match by then,
        // the second length test gives the same result as the first.
        if (et_psw1.getText().toString().equals("")) {
            ToastUtil.showToast("请输入密码");
        } else if (et_psw2.getText().toString().equals("")) {
            ToastUtil.showToast("请再次输入密码");
        } else if (!et_psw1.getText().toString().equals(et_psw2.getText().toString())) {
            ToastUtil.showToast("两次输入的密码不一致");
        } else if (et_psw1.getText().toString().length() < 6 || et_psw1.getText().toString().length() > 16) {
            ToastUtil.showToast("密码长度不对，请输入6~16位置的密码");
        } else if (et_psw2.getText().toString().length() < 6 || et_psw2.getText().toString().length() > 16) {
            ToastUtil.showToast("密码长度不对，请输入6~16位置的密码");
        } else {
            next();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    //重置密码请求
    private void next() {
        HashMap<String, String> params = new HashMap<>();
        // The phone comes from the bundle ForgetPassWord1Activity passed; the code extra it also
        // passed is not read here.
        params.put("phone", getIntent().getStringExtra("phone"));
        // Trimming happens after the length check, so "  abc123  " passes with 10 characters and
        // is sent as abc123.
        params.put("password", et_psw1.getText().toString().trim());
        HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/user/find_password", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                ToastUtil.showToast("设置密码成功,请重新登录");
                // Finishing returns to whatever screen is below, because the verification screen
                // already finished itself.
                finish();
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ToastUtil.showToast(rs);
            }
        });

    }
}

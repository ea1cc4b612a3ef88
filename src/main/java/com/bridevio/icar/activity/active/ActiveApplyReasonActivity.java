/*
 * Collects a reason for applying to an activity and submits it. The activity id, title, prompt
 * note and type arrive as intent extras in onCreate. A non-empty reason is posted with the stored
 * token to the apply endpoint, and on success the same title, id and type are forwarded to the
 * apply-status screen.
 */
package com.bridevio.icar.activity.active;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.active.ActiveInfo;
import com.bridevio.icar.util.Constants;

import java.util.HashMap;

/**
 * 填写报名原因的界面
 */
public class ActiveApplyReasonActivity extends BaseActivity implements android.view.View.OnClickListener {
    private Button btn_back;
    private TextView tv_title;
    private TextView tv_apply_reason;
    private EditText et_apply_reason;
    private Button btn_comit;
    private String mId;
    private String mTitle;
    private String mNote;
    /**
     * Defaults to 0 when the extra is absent; it is only forwarded, never interpreted here.
     */
    private int mType;
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_apply_reason);
        mId = getIntent().getStringExtra("activive_id");
        mTitle = getIntent().getStringExtra("active_title");
        mNote = getIntent().getStringExtra("activive_note");
        mType = getIntent().getIntExtra("activive_tpye", 0);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_apply_reason = (TextView) findViewById(R.id.tv_apply_reason);
        et_apply_reason = (EditText) findViewById(R.id.et_apply_reason);
        btn_comit = (Button) findViewById(R.id.btn_comit);
    }

    private void initData() {
        tv_title.setText("活动");
        // Uses the caller's note as the prompt when present, otherwise a fixed label.
        if (!isEmpty(mNote)) {
            tv_apply_reason.setText(mNote);
        } else {
            tv_apply_reason.setText("报名原因");
        }
    }

    private void addListener() {
        btn_back.setOnClickListener(this);
        btn_comit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                hideen(et_apply_reason);
                onBackPressed();
                break;
            //提交
            case R.id.btn_comit:
                String content = et_apply_reason.getText().toString();
                // An empty reason, as judged by isEmpty, is stopped with a toast before any
                // request is made.
                if (isEmpty(content)) {
                    ShowToast("请输入报名原因");
                } else {
                    hideen(et_apply_reason);
                    // The loading indicator shown here is hidden in both callbacks of comit.
                    showLoading();
                    comit(content);
                }
                break;
            default:
                break;
        }
    }

    private void comit(String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", PreferenceUtils.getString(this, "token"));
        params.put("act_id", mId);
        params.put("reason", content);

        HttpBase.doTaskPost(this, Constants.URL_EVI_CAR_API2_VAUE + "/act/apply/", params, ActiveInfo.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object ret) {
                hideLoading();
                // Built only after a successful post, carrying the values that came in as extras.
                bundle = new Bundle();
                bundle.putString("active_title", mTitle);
                bundle.putString("activive_id", mId);
                bundle.putInt("activive_tpye", mType);
                gotoActivityWithData(ActiveApplyReasonActivity.this, ActiveApplyStatusActivity.class, bundle, false);
            }

            @Override
            public void onFail(String rs) {
                // On failure the entered text stays in the field, so it can be resubmitted; the
                // message from the failure is shown.
                hideLoading();
                //提示用户失败
                ShowToast(rs);
            }
        });
    }

    /**
     * 隐藏和显示虚拟键盘
     *
     * @param view
     */
    private void hideen(View view) {
        // Requests the soft keyboard for the view and then hides it from the view's window, so it
        // ends up closed.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    //按键时关闭输入法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on every key press before the default handling, so back and other keys still act as
        // usual once the keyboard is closed.
        hideen(et_apply_reason);
        return super.onKeyDown(keyCode, event);
    }


}

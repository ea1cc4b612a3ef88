/*
 * The id selects a title from TITLES and the matching entry of the gas_card_reminders array, and
 * setId redraws both once the views exist. The back button only calls the callback and leaves
 * closing to it.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * 加油卡须知：id 0 办卡须知、1 充值须知、2 挂失补办，“知道了”交给回调关闭
 */
public class GasCardDialog extends Dialog implements View.OnClickListener {

    public interface GasCardCallBack {
        void gascallback();
    }

    private static final String[] TITLES = {"办卡须知", "充值须知", "挂失补办"};

    private final GasCardCallBack mCallBack;
    private int mId;
    private TextView tv_title, tv_content;

    public GasCardDialog(Context context, GasCardCallBack callBack) {
        super(context, R.style.DialogStyle);
        mCallBack = callBack;
    }

    public void setId(int id) {
        mId = id;
        // Before onCreate the views are null, so the id is only stored, and onCreate's
        // showReminder draws it.
        if (tv_title != null) {
            showReminder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cnpc_reminder);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.btn_back).setOnClickListener(this);
        showReminder();
    }

    private void showReminder() {
        // One index serves both lists: for example, 1 gives "充值须知" and the array's second entry,
        // so the two must stay in the same order.
        tv_title.setText(TITLES[mId]);
        tv_content.setText(getContext().getResources().getStringArray(R.array.gas_card_reminders)[mId]);
    }

    @Override
    public void onClick(View v) {
        mCallBack.gascallback();
    }
}

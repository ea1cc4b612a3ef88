/*
 * Shows the fuel card service agreement from its layout under a title. onClick is registered only
 * on btn_back, so any click it receives goes back.
 */
package com.bridevio.icar.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;

/**
 * 加油卡服务协议
 */
public class GasProtocolActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_protocol);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("加油卡服务协议");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}

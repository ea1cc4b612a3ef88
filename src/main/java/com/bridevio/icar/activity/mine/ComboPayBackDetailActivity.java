/*
 * Hosts the refund records fragment for one combo order under a fixed title. The "order_id" extra
 * is passed to the fragment when it is created.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;

/**
 * 套餐订单的退款详情：退款记录列表（{@link ComboPayBackDetailFragment}），可重新申请退款
 */
public class ComboPayBackDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_pay_back_detail);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("退款详情");
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ComboPayBackDetailFragment.getInstance(getIntent().getStringExtra("order_id")))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that uses this listener.
        onBackPressed();
    }
}

/*
 * Fills two labels from the Serializable Coupon in the intent. The back and finish buttons share
 * one onClick, which finishes the activity.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.Coupon;

/**
 * 卡券购买成功：显示买到的券（"DATA"）和所属门店
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ((TextView) findViewById(R.id.tv_title)).setText("支付结果");
        Coupon coupon = (Coupon) getIntent().getSerializableExtra("DATA");
        // Without the extra, the labels keep the text from the layout.
        if (coupon != null) {
            ((TextView) findViewById(R.id.tv_coupon_name)).setText(coupon.coupon_name);
            ((TextView) findViewById(R.id.tv_store_name)).setText(coupon.store.store_name);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    /**
     * Both buttons call finish instead of opening a screen, so the user returns to the activity
     * below this one in the stack.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}

/*
 * Hosts a PlatformCouponListFragment in fl_container under a titled header whose back button goes
 * back.
 */
package com.bridevio.icar.activity.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.fragment.PlatformCouponListFragment;

/**
 * 枫车卡券：平台发的优惠券列表
 */
public class FengcheCardActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengche_card);
        ((TextView) findViewById(R.id.tv_title)).setText("枫车卡券");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The fragment is added only on first creation. After a recreate the fragment manager
        // restores the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, PlatformCouponListFragment.getInstance(false)).commit();
        }
    }
}

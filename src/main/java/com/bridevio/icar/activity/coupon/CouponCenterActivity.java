package com.bridevio.icar.activity.coupon;

import android.os.Bundle;

import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;

public class CouponCenterActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_center);
		// The layout is shared with the oldest version's coupon centre, so the fragment joins here.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_coupon_center, new CouponCenterFragment()).commit();
		}
	}
}

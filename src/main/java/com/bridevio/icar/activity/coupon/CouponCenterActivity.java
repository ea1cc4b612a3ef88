package com.bridevio.icar.activity.coupon;

import android.os.Bundle;

import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;

public class CouponCenterActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_center);
	}
}

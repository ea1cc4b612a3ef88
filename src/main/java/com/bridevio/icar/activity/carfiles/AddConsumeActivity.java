/*
 * Shows a menu of seven expense categories and, when one is tapped, opens AddConsumeDetailActivity
 * with that category's code in the extras. The back button leaves the screen. The detail screen
 * reads the code to pick its form fields and also sends it to the server as the expense type.
 */
package com.bridevio.icar.activity.carfiles;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;

/**
 * 添加消费记录界面
 */
public class AddConsumeActivity extends MyBaseActivity implements
		View.OnClickListener {
	/**
	 * Extras key for the category code. The detail screen reads it with a default of 0, which
	 * matches none of the codes below.
	 */
	public static final String JUMP_TYPE = "jump_type";

	/**
	 * Category codes 1 to 7. Besides choosing the detail form, the code is posted unchanged as
	 * cost_type, so changing a value changes what gets submitted.
	 */
	public static final int ADD_OIL = 1;
	public static final int WASH_CAR = 2;
	public static final int MAINTAIN = 3;
	public static final int PARK_CAR = 4;
	public static final int WEIXIU = 5;
	public static final int CHEXIAN = 6;
	public static final int OTHERS = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_consume);
		((TextView) findViewById(R.id.tv_title)).setText("添加消费");
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.ll_add_oil).setOnClickListener(this);
		findViewById(R.id.ll_wash_car).setOnClickListener(this);
		findViewById(R.id.ll_maintain).setOnClickListener(this);
		findViewById(R.id.ll_weixiu).setOnClickListener(this);
		findViewById(R.id.ll_park_car).setOnClickListener(this);
		findViewById(R.id.ll_chexian).setOnClickListener(this);
		findViewById(R.id.ll_others).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new Bundle per click holds just the category code of the tapped tile. The tile cases
		// differ only in that code.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_add_oil:
			bundle.putInt(JUMP_TYPE, ADD_OIL);
			gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle,
					false);
			break;
		case R.id.ll_wash_car:
			bundle.putInt(JUMP_TYPE, WASH_CAR);
			gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle,
					false);
			break;

		case R.id.ll_maintain:
			bundle.putInt(JUMP_TYPE, MAINTAIN);
			gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle,
					false);
			break;
		case R.id.ll_park_car:
			bundle.putInt(JUMP_TYPE, PARK_CAR);
			gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle,
					false);
			break;
		case R.id.ll_weixiu:
			bundle.putInt(JUMP_TYPE, WEIXIU);
			gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle,
					false);
			break;
		case R.id.ll_chexian:
			bundle.putInt(JUMP_TYPE, CHEXIAN);
			gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle,
					false);
			break;
		case R.id.ll_others:
			bundle.putInt(JUMP_TYPE, OTHERS);
			gotoActivityWithData(this, AddConsumeDetailActivity.class, bundle,
					false);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}
}

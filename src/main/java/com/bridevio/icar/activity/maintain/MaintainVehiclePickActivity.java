/*
 * Shows the car model handed in through the launching Intent as one line of text, takes a mileage
 * from the user, and on search forwards the brand, line, model and vehicle ids plus the trimmed
 * mileage to MaintainResultActivity. Tapping the model row opens CartBrandActivity with request
 * code 1. A reply with result code 2 replaces the shown name and the brand, line and model ids.
 * vehicle_id, year and the other descriptive fields keep the values from the Intent.
 */
package com.bridevio.icar.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.CartBrandActivity;
import com.bridevio.icar.base.MyBaseActivity;

public class MaintainVehiclePickActivity extends MyBaseActivity implements View.OnClickListener {

	private Button btn_back;

	private TextView tv_title;

	private RelativeLayout rl_title;

	private TextView tv_car_type;

	private LinearLayout ll_car_type;

	private EditText et_mileage;

	private Button btn_search;

	private String mCarName;

	private String mBrandId;

	private String mLineId;

	private String mModleId;

	private String vehicle_id;

	private String year;

	private String engine_desc;

	/**
	 * Descriptive fields below are used only to build the model text in initData and are not
	 * forwarded on search.
	 */
	private String gearbox_type;
	private String cfg_level;
	private String line;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_vehicle_pick);
		initView();
		initData();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		ll_car_type = (LinearLayout) findViewById(R.id.ll_car_type);
		et_mileage = (EditText) findViewById(R.id.et_mileage);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		ll_car_type.setOnClickListener(this);
		tv_title.setText("选择车型");
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mCarName = intent.getStringExtra("brand_name");
			mBrandId = intent.getStringExtra("brand_id");
			mLineId = intent.getStringExtra("line_id");
			mModleId = intent.getStringExtra("model_id");
			vehicle_id = intent.getStringExtra("vehicle_id");
			year = intent.getStringExtra("year");
			engine_desc = intent.getStringExtra("engine_desc");
			gearbox_type = intent.getStringExtra("gearbox_type");
			cfg_level=getIntent().getStringExtra("cfg_level");
			line=getIntent().getStringExtra("line");
			// Only a non-empty year gets its trailing separator, so a missing year adds no extra
			// space: "2015" gives "2015 1.6L", while null gives just "1.6L" after the line part.
			if (!TextUtils.isEmpty(year)) {
				year = year + " ";
			} else {
				year = "";
			}
			// Every other part keeps its separating space even when empty; with only brand_name
			// "X" set, the text is "X" followed by four spaces.
			tv_car_type.setText(orEmpty(mCarName) + " " + orEmpty(line) + " " + year + orEmpty(engine_desc)
					+ " " + orEmpty(gearbox_type) + " "+orEmpty(cfg_level));
		}
	}

	/**
	 * Without this, string concatenation would print a null extra as the text "null".
	 */
	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_search:
			Bundle bun = new Bundle();
			bun.putString("key_carname", mCarName);
			bun.putString("key_brand_id", mBrandId);
			bun.putString("key_line_id", mLineId);
			bun.putString("key_modle_id", mModleId);
			bun.putString("vehicle_id",vehicle_id);
			// A blank field sends an empty string instead of omitting the key. Whitespace-only
			// input also ends up empty after trim.
			if (TextUtils.isEmpty(et_mileage.getText())) {
				bun.putString("key_driven_distance", "");
			} else {
				bun.putString("key_driven_distance", et_mileage.getText()
						.toString().trim());
			}
			
			gotoActivityWithData(this, MaintainResultActivity.class, bun, false);
			break;
		case R.id.ll_car_type:
			// Request code 1 must match the check in onActivityResult, or the picked model is
			// ignored.
			gotoActivityForResult(this, CartBrandActivity.class, 1, false);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and result code 2 are required. The shown text becomes the brand
		// name alone, dropping the line, year and engine parts built in initData.
		if(requestCode==1&&resultCode==2){
			tv_car_type.setText(data.getStringExtra("brand_name")) ;
			mBrandId=data.getStringExtra("brand_id") ;
			mLineId=data.getStringExtra("line_id") ;
			mModleId=data.getStringExtra("model_id") ;	
			mCarName=data.getStringExtra("brand_name") ;			
		}
	}
}

/*
 * Shows model details for a vehicle decoded from a VIN. The header is filled from a VehicleData
 * passed under "key_vin_car". getDetail then posts that vehicle's VIN and id to car_info and lists
 * the reply's "data" array. The TipsLayout is shown with 1 before each request, with 2 on a JSON
 * error and with 4 on a network failure, and its refresh listener runs the same request again. The
 * iv_more button flips the adapter's show-all flag and swaps the arrow icon to match.
 */
package com.bridevio.icar.activity.maintain;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.VehicleDetailAdapter;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.VehicleData;
import com.bridevio.icar.entry.VehicleDetailData;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.view.OnRefreshListener;
import com.bridevio.icar.view.TipsLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIN解析车信息界面
 * 
 */
public class MaintainCardetailActivity extends Activity implements View.OnClickListener {
	private Button btn_back;
	private TextView tv_title;
	private TextView tv_car_name;
	private TextView tv_car_year;
	private TextView tv_car_detail;
	private TextView tv_car_brand;
	private ImageView iv_more;
	private ListView lv_detail;
	private VehicleData mVehicle;
	private VehicleDetailAdapter mAdapter;
	/**
	 * Replaced on each successful parse and handed to the adapter.
	 */
	private ArrayList<VehicleDetailData> mData;
	private TipsLayout mTipsLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_cardetail);
		initView();
		initData();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		tv_car_year = (TextView) findViewById(R.id.tv_car_year);
		tv_car_detail = (TextView) findViewById(R.id.tv_car_detail);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		lv_detail = (ListView) findViewById(R.id.lv_detail);
		mTipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		
		btn_back.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		tv_title.setText("车型信息");
	}
	
	private void initData() {
		// The launching intent must carry a VehicleData under "key_vin_car". The year label
		// appends "款", e.g. a yearPattern of "2015" shows "2015款".
		mVehicle = (VehicleData) getIntent().getSerializableExtra("key_vin_car");
		tv_car_brand.setText(mVehicle.brand_name);
		tv_car_name.setText(mVehicle.modelName);
		tv_car_year.setText(mVehicle.yearPattern + "款");
		
		// The adapter is set up here but only attached to the list after the first successful
		// parse.
		mAdapter = new VehicleDetailAdapter();
		mAdapter.setContext(this);
		mAdapter.setLayoutInflater(getLayoutInflater());
		
		// 请求详细信息
		mTipsLayout.show(1);
		getDetail();
		
		// A refresh repeats the initial sequence: show(1), then getDetail.
		mTipsLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(int which) {
				mTipsLayout.show(1);
				getDetail();
			}
		});
		
	}
	
	private void getDetail() {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("cars_framenum", mVehicle.vin);
		mHashMap.put("id", mVehicle.id);
		HttpBase.doTaskPostToString(this,
				Constants.URL_EVI_CAR_API2_VAUE + "/mycar/car_info", mHashMap,
				new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object object) {
						try {
							// The tips layout is hidden before parsing. If the JSON is bad, the
							// list is left as it was and the error tip is shown.
							mTipsLayout.hide();
							JSONObject obj = new JSONObject((String) object);
							Type type = new TypeToken<ArrayList<VehicleDetailData>>() {
							}.getType();
							Gson gson = new Gson();
							// Gson reads the "data" string as a list of VehicleDetailData. The
							// TypeToken supplies the generic element type, which erasure would
							// otherwise lose.
							mData = gson.fromJson(obj.getString("data"), type);

							lv_detail.setAdapter(mAdapter);
							mAdapter.update(mData);
							mAdapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
							mTipsLayout.show(2);
						}
					}

					@Override
					public void onFail(String errStr) {
						mTipsLayout.show(4);
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.iv_more:
			// Flips the adapter's show-all flag and redraws the rows. The icon is then picked from
			// the new state: up when showing all, down otherwise.
			mAdapter.setShowAll(!mAdapter.isShowAll());
			mAdapter.notifyDataSetChanged();
			iv_more.setImageResource(mAdapter.isShowAll() ? R.drawable.ic_black_up :
				R.drawable.ic_black_down);
			break;
		}
	}

}

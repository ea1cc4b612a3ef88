/*
 * Looks up vehicles by the VIN passed under KEY_VIN and lists the matches. Picking a match opens
 * MaintainResultActivity with that VehicleData and the mileage. With no match, it hides the list
 * and shows a header with the VIN and mileage, plus a no-data panel whose button lets the user
 * choose a model manually. For a logged-in user, check asks the server whether the VIN is already
 * one of the user's cars and switches between showing the plate number and the save option. The
 * activity observes Sessions from onCreate until onDestroy, and an ADD_OR_UPDATE_CAR event repeats
 * that check.
 */
package com.bridevio.icar.activity.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.CartBrandActivity;
import com.bridevio.icar.activity.mine.MyCarActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;
import com.bridevio.icar.adapter.VehicleAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.dialog.SaveCarDialog;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.VehicleData;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.view.OnRefreshListener;
import com.bridevio.icar.view.TipsLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintainVehicleResultActivity extends MyBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SaveCarDialog.OnClickDialogListener,Observer {

	/**
	 * Intent keys read in initData; the VIN goes to the server as cars_framenum.
	 */
	public static final String KEY_VIN = "key_vin";

	public static final String KEY_MILEAGE = "key_mileage";

	private Button btn_back;

	private Button btn_refresh;

	private TextView tv_title;

	private ListView lv_vehicles;

	private TipsLayout mTipsLayout;

	private VehicleAdapter mAdatper;

	private String mVin;

	private String mMileage;

	/**
	 * Holds the last parsed search result; onItemClick indexes into it, so it must be the same
	 * list handed to the adapter.
	 */
	private ArrayList<VehicleData> mData;

	private RelativeLayout rl_nodata;

	private TextView tv_car_no;

	private RelativeLayout rl_head;

	private TextView tv_car_vin;

	private TextView tv_car_mileage;

	private TextView tv_nodata;

	private ImageView img_nodata;

	private TextView tv_car_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_vehicle_result);
		initView();
		initData();
		// Registration comes after initData, so the first search is already in flight by then.
		Sessions.getinstance().addObserver(this);
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_vehicles = (ListView) findViewById(R.id.lv_vehicles);
		mTipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		btn_back.setOnClickListener(this);
		tv_title.setText("选择车型");
		mAdatper = new VehicleAdapter();
		mAdatper.setContext(this);
		mAdatper.setLayoutInflater(getLayoutInflater());
		lv_vehicles.setAdapter(mAdatper);
		lv_vehicles.setOnItemClickListener(this);
		mTipsLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(int btnId) {
				// State 1 is set before each request and state 2 after a failure, so a retry goes
				// through the same path as the first load.
				mTipsLayout.show(1);
				searchMaintain();

			}

		});
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		tv_car_no = (TextView) findViewById(R.id.tv_car_no);
		tv_car_vin = (TextView) findViewById(R.id.tv_car_vin);
		tv_car_mileage = (TextView) findViewById(R.id.tv_car_mileage);
		tv_car_save = (TextView) findViewById(R.id.tv_car_save);
		tv_car_save.setOnClickListener(this);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		img_nodata = (ImageView) findViewById(R.id.img_nodata);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(this);
		tv_car_no.setOnClickListener(this);
		// The refresh button is restyled here to act as the manual model chooser in the no-match
		// panel.
		tv_nodata.setGravity(Gravity.CENTER);
		btn_refresh.setTextColor(0xffffffff);
		btn_refresh.setText("选择车型");
		btn_refresh.setBackgroundResource(R.drawable.shape_btn_round_red);
	}

	private void initData() {
		mVin = getIntent().getStringExtra(KEY_VIN);
		mMileage = getIntent().getStringExtra(KEY_MILEAGE);
		mTipsLayout.show(1);
		searchMaintain();
	}

	/**
	 * 根据vin码查询车辆信息
	 */
	private void searchMaintain() {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("cars_framenum", mVin);
		HttpBase.doTaskPostToString(getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + "/mycar/info_by_framenum",
				mHashMap, new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object o) {

						try {
							// Hiding first means a parse error afterwards switches the tips layout
							// straight to state 2.
							mTipsLayout.hide();
							JSONObject obj = new JSONObject(((String) o));
							Type type = new TypeToken<ArrayList<VehicleData>>() {
							}.getType();
							Gson gson = new Gson();
							// A missing "data" key throws JSONException and lands in the catch
							// below; the value's text is then parsed by Gson as a VehicleData
							// list.
							mData = gson.fromJson(obj.getString("data"), type);
							// Both null and an empty list take the no-match branch.
							if (mData != null && mData.size() > 0) {
								mAdatper.update(mData);
								mAdatper.notifyDataSetChanged();
							} else {
								lv_vehicles.setVisibility(View.GONE);
								// A logged-in user gets the save option hidden until check
								// answers; a guest sees it at once, and tapping it leads to login.
								if (UserService
										.isLogin(MaintainVehicleResultActivity.this)) {
									check("", mVin);
									tv_car_save.setVisibility(View.GONE);
								} else {
									tv_car_save.setVisibility(View.VISIBLE);
								}
								tv_car_vin.setText(mVin);
								// A null, empty or "0" mileage shows the placeholder text instead
								// of a number.
								if (TextUtils.isEmpty(mMileage)
										|| "0".equals(mMileage)) {
									tv_car_mileage.setText("行驶里程数 暂无里程数");
								} else {
									tv_car_mileage.setText("行驶里程数 "
											+ mMileage + "公里");
								}
								tv_car_no.setVisibility(View.GONE);
								rl_head.setVisibility(View.VISIBLE);
								rl_nodata.setVisibility(View.VISIBLE);
								btn_refresh.setVisibility(View.VISIBLE);
								tv_nodata
										.setText("暂无该车型保养方案,请手动选择车型,\n获取保养方案");
								// The panel fills the screen height less 152dp converted to pixels
								// by DensityUtil.dip2px.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										DensityUtil
												.getScreenHeight(MaintainVehicleResultActivity.this)
												- DensityUtil.dip2px(
														MaintainVehicleResultActivity.this,
														152));
								rl_nodata.setLayoutParams(lp);
								// These log calls only report sizes and do not affect the layout.
								L.d("DensityUtil.getScreenHeight(MaintainVehicleResultActivity.this):____"
										+ DensityUtil
												.getScreenHeight(MaintainVehicleResultActivity.this));
								L.d("rl_head.getHeight():____"
										+ rl_head.getHeight());
								L.d("DensityUtil.dip2px(MaintainVehicleResultActivity.this,52):____"
										+ DensityUtil
												.dip2px(
														MaintainVehicleResultActivity.this,
														52));

								// The title changes only in the no-match case; a successful list
								// keeps the title set in initView.
								tv_title.setText("保养查询");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mTipsLayout.show(2);
						}
					}

					@Override
					public void onFail(String s) {
						mTipsLayout.show(2);
					}
				});
	}

	/**
	 * Both callers pass an empty vehicle_id, so only the VIN identifies the car. A failed request
	 * shows the save option.
	 */
	private void check(final String vehicle_id, String vin) {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("vehicle_id", vehicle_id);
		mHashMap.put("vin", vin);
		HttpBase.doTaskPostToString(getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + "/mycar/check_my_car",
				mHashMap, new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object o) {

						try {
							JSONObject obj = new JSONObject(((String) o));
							String result = obj.optJSONObject("data")
									.getString("status");
							// Status "1" shows the plate instead of the save option. An empty
							// plate or the server's "not filled" text shows a placeholder. Any
							// other status shows save and hides the plate.
							if ("1".equals(result)) {
								tv_car_save.setVisibility(View.GONE);
								String carnumber = obj.optJSONObject("data")
										.optString("car_number");
								if (TextUtils.isEmpty(carnumber)
										|| "车牌号未填写".equals(carnumber)) {
									tv_car_no.setText("暂无车牌号");
								} else {
									tv_car_no.setText(carnumber);
								}
								tv_car_no.setVisibility(View.VISIBLE);
							} else {
								tv_car_save.setVisibility(View.VISIBLE);
								tv_car_no.setVisibility(View.GONE);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String s) {
						// On failure only the save option is forced visible; the plate view is
						// left as it was.
						tv_car_save.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_refresh:
			Bundle bundle1 = new Bundle();
			// Launched without a request code, so nothing chosen there comes back to this
			// activity.
			bundle1.putInt("request_type", 2);
			gotoActivityWithData(this, CartBrandActivity.class, bundle1, false);
			break;
		case R.id.tv_car_save:
			if (UserService.isLogin(this)) {
				addToMyCar();
			} else {
				gotoActivity(MaintainVehicleResultActivity.this,
						LoginActivity.class, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reuses the dialog handler with position 0, which opens MyCarActivity without showing any
	 * dialog.
	 */
	private void addToMyCar() {
		onClickDialog(null, 0);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position comes from the ListView and must stay within mData, which only the success
		// branch fills.
		VehicleData vehicleData = mData.get(position);
		Bundle bun = new Bundle();
		bun.putSerializable("key_vin_car", vehicleData);
		// The mileage String goes in as a Serializable under the same key the pick screen uses
		// with putString.
		bun.putSerializable("key_driven_distance", mMileage);
		gotoActivityWithData(this, MaintainResultActivity.class, bun, false);
	}

	@Override
	public void onClickDialog(View view, int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("key_type", 4);
		bundle.putString("key_vin", mVin);
		bundle.putString("key_driven_distance", mMileage);
		// Position 0 opens MyCarActivity and 1 opens MyCarAddActivity, both with the same bundle;
		// other values do nothing.
		switch (position) {
		case 0:
			gotoActivityWithData(MaintainVehicleResultActivity.this,
					MyCarActivity.class, bundle, false);
			break;
		case 1:
			gotoActivityWithData(MaintainVehicleResultActivity.this,
					MyCarAddActivity.class, bundle, false);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Unregisters before super so the Sessions singleton stops calling back into a destroyed
		// activity.
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}
	@Override
	public void update(Observable observable, Object data) {
		SessionInfo info = (SessionInfo) data;
		// The payload is cast to SessionInfo, and only an add-or-update-car event re-runs check.
		// Unlike the search path, this runs without a login test.
		if (info.getAction() == Sessions.ADD_OR_UPDATE_CAR) {
			check("", mVin);
		}
	}
}

/*
 * Shows a server-built maintenance plan for one car and lets a logged-in user save that car.
 * initData picks the car from the launching intent in a fixed order: a saved car entity, then a
 * VIN-decoded vehicle, then a car name plus vehicle id. It fills the header and calls
 * searchMaintain, and for the last two forms also calls check when logged in. searchMaintain
 * either fills the list and records the search through saveSearchHis, or shows a no-data panel.
 * The activity observes Sessions from onCreate to onDestroy so that login or car changes rerun
 * check, and results from the car pages replace the car and search again.
 */
package com.bridevio.icar.activity.maintain;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.CartBrandActivity;
import com.bridevio.icar.activity.mine.MyCarActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;
import com.bridevio.icar.adapter.MaintainResultAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.business.helper.MaintainSearchHisHelper;
import com.bridevio.icar.dialog.SaveCarDialog;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.MaintainResultItem;
import com.bridevio.icar.entry.MaintainSearchItem;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.VehicleData;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DatabaseHelper;
import com.bridevio.icar.util.DensityUtil;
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

/**
 * 保养查询结果页
 */
public class MaintainResultActivity extends MyBaseActivity implements View.OnClickListener,SaveCarDialog.OnClickDialogListener, Observer,DialogInterface.OnCancelListener,TextViewDialog.Callback{
	
	/**
	 * Intent extra keys read by initData; the distance, VIN, car name and vehicle id keys are also
	 * written into the bundle that onClickDialog hands to the car pages.
	 */
	public static final String KEY_CARNAME = "key_carname";
	public static final String KEY_DRIVEN_DISTANCE = "key_driven_distance";
	public static final String KEY_LINE_ID = "key_line_id";
	public static final String KEY_BRAND_ID = "key_brand_id";
	public static final String KEY_MODLE_ID = "key_modle_id";
	public static final String KEY_MY_CAR = "key_mycar";
	public static final String KEY_VIN_CAR = "key_vin_car";
	public static final String KEY_VIN = "key_vin";
	/**
	 * Its value equals the literal key initData reads for vehicle_id, so both spellings refer to
	 * the same extra.
	 */
	public static final String KEY_VEHICLE_ID = "vehicle_id";



	//返回按钮
	private Button btn_back;
	private RelativeLayout rl_head;
	private TextView tv_title;
	private TextView tv_car_save;
	
	private RelativeLayout rl_vehical;
	//车牌号
	private TextView tv_car_no;
	//车架号
	private TextView tv_car_vin;
	//行驶里程
	private TextView tv_car_mileage;
	//车辆品牌
	private TextView tv_car_brand;
	//车辆型号
	private TextView tv_car_type;
	//更多保养信息
	private RelativeLayout rl_maintain_more;
	private LinearLayout ll_brand,ll_car_type;
	//保养查询结果列表
	private MyListView lv_result;
	private TextView tv_nodata;
	private RelativeLayout rl_nodata;
	private Button btn_refresh;
	private TextView tv_result_hint;
	/**
	 * Built lazily by showUpdateTipDialog and kept for reuse, so it is configured at most once per
	 * activity.
	 */
	private TextViewDialog uDialog;
	/**
	 * Loading state is show(1), error state is show(2), and hide() runs on success; its refresh
	 * button reruns initData.
	 */
	private TipsLayout tipslayout;
   private TextView tv_more;

   
    /**
     * Raw intent values; vehicle_id can later be replaced by onActivityResult.
     */
    private String mCarname;
    private String mDriven_distance;
    private String mLineId;
    private String mBrandId;
    private String mModelId;
    private String vehicle_id;
    /**
     * Saved car; when non-null it outranks mVehicle and the name/id pair in initData,
     * saveSearchHis and the observer update.
     */
    private MyCar.Data.Entity mEntity;
    /**
     * VIN-decoded vehicle; second in precedence, and it also makes onClickDialog pass the VIN
     * instead of the name and id.
     */
    private VehicleData mVehicle;
    /**
     * Last parsed result list, replaced by each successful search and possibly null; passed whole
     * to the more-results page.
     */
    private ArrayList<MaintainResultItem> mData;
    private MaintainResultAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_result);
		initView();
		initData();
	    // Registered after initData and removed in onDestroy, so Sessions holds no reference once
	    // the activity is destroyed.
	    Sessions.getinstance().addObserver(this);	
	}



	private void initView(){
		
		btn_back = (Button)findViewById(R.id.btn_back);
		tv_title = (TextView)findViewById(R.id.tv_title);
		rl_vehical = (RelativeLayout)findViewById(R.id.rl_vehical);
		tv_car_brand = (TextView)findViewById(R.id.tv_car_brand);
		tv_car_type = (TextView)findViewById(R.id.tv_car_type);
		rl_maintain_more = (RelativeLayout)findViewById(R.id.rl_maintain_more);
		lv_result = (MyListView)findViewById(R.id.lv_history);
		ll_brand = (LinearLayout)findViewById(R.id.ll_brand);
		ll_car_type=(LinearLayout)findViewById(R.id.ll_car_type);
		tv_result_hint = (TextView)findViewById(R.id.tv_result_hint);
		tipslayout = (TipsLayout)findViewById(R.id.tipslayout);
		rl_nodata = (RelativeLayout)findViewById(R.id.rl_nodata);
		tv_nodata = (TextView)findViewById(R.id.tv_nodata);
		btn_refresh = (Button)findViewById(R.id.btn_refresh);
		rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		tv_more  = (TextView)findViewById(R.id.tv_more);
		btn_back.setOnClickListener(this);
		rl_vehical.setOnClickListener(this);
		rl_maintain_more.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		mAdapter= new MaintainResultAdapter();
		mAdapter.setContext(this);
		mAdapter.setLayoutInflater(getLayoutInflater());
		mAdapter.setIsshowAll(false);
		lv_result.setAdapter(mAdapter);
		tv_title.setText("保养查询");
		btn_refresh.setText("选择车型");
		tv_nodata.setGravity(Gravity.CENTER);
		btn_refresh.setTextColor(Color.WHITE);
		btn_refresh.setBackgroundResource(R.drawable.shape_btn_round_red);
		tv_car_no = (TextView)findViewById(R.id.tv_car_no);
		tv_car_vin = (TextView)findViewById(R.id.tv_car_vin);
		tv_car_mileage = (TextView)findViewById(R.id.tv_car_mileage);
		tv_car_save = (TextView)findViewById(R.id.tv_car_save);
		tv_car_save.setOnClickListener(this);
		// A retry reruns initData, which re-reads every field from the launching intent and
		// repeats the header setup and requests.
		tipslayout.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh(int btnId) {
				initData();
			}
		});
	}
	
	private void initData(){
		Intent intent= getIntent();
		mCarname = intent.getStringExtra(KEY_CARNAME);
		mDriven_distance = intent.getStringExtra(KEY_DRIVEN_DISTANCE);
		mLineId = intent.getStringExtra(KEY_LINE_ID);
		mBrandId = intent.getStringExtra(KEY_BRAND_ID);
		mModelId = intent.getStringExtra(KEY_MODLE_ID);
		vehicle_id = intent.getStringExtra("vehicle_id");

		mEntity = (MyCar.Data.Entity)intent.getSerializableExtra(KEY_MY_CAR);
		mVehicle = (VehicleData)intent.getSerializableExtra(KEY_VIN_CAR);
		// Saved-car form: the tappable vehicle row and the brand and type rows are hidden, and the
		// entity alone fills the header.
		if(mEntity!=null){
			rl_vehical.setVisibility(View.GONE);
			ll_brand.setVisibility(View.GONE);
			ll_car_type.setVisibility(View.GONE);
			// Only cars_num is tested, and the plate is the concatenation of short name, letter
			// and number.
			if(!TextUtils.isEmpty(mEntity.cars_num) ){
				tv_car_no.setText(mEntity.cars_short+ mEntity.cars_letter + mEntity.cars_num);
			}else{
				tv_car_no.setText("暂无车牌号");
			}
			tv_car_vin.setText(mEntity.vehicle_name);
			// Empty and "0" are both shown as no mileage; for example, "0" gives "行驶里程数 暂无里程数" and
			// "12000" gives "行驶里程数 12000公里".
			if (TextUtils.isEmpty(mEntity.driven_distance) || "0".equals(mEntity.driven_distance)){
				tv_car_mileage.setText("行驶里程数 暂无里程数");
			}else{
				tv_car_mileage.setText("行驶里程数 " + mEntity.driven_distance + "公里");
			}
			tv_car_save.setVisibility(View.GONE);

			// Only the hint text changes; the empty or "0" distance is still sent to the server
			// unchanged.
			if (TextUtils.isEmpty(mEntity.driven_distance) || "0".equals(mEntity.driven_distance)){
				tv_result_hint.setText("根据5000公里的行驶里程制定");
			}
			// The same vehicleCode parameter carries the vehicle id or, failing that, the frame
			// number; with neither, the page closes.
			if(!TextUtils.isEmpty(mEntity.vehicle_id)){
				searchMaintain(mEntity.vehicle_id, mEntity.driven_distance);
			}else{
				if(!TextUtils.isEmpty(mEntity.cars_framenum)){
					searchMaintain(mEntity.cars_framenum, mEntity.driven_distance);
				}else{
					finish();
				}

			}
		}else if(mVehicle!=null){
			tv_car_vin.setText(mVehicle.vin);
			if (TextUtils.isEmpty(mDriven_distance) || "0".equals(mDriven_distance)){
				tv_car_mileage.setText("行驶里程数 暂无里程数");
			}else{
				tv_car_mileage.setText("行驶里程数 " + mDriven_distance + "公里");
			}
			tv_car_no.setVisibility(View.GONE);
			tv_car_brand.setText(mVehicle.brand_name);
			tv_car_type.setText(mVehicle.vehicle_name);
			// The search runs whether or not the user is logged in; only the saved-status check
			// needs a login, and guests see the save link.
			searchMaintain(mVehicle.vehicle_id, mDriven_distance);
			if(UserService.isLogin(this)){
				tv_car_save.setVisibility(View.GONE);
				check("",mVehicle.vin);
			}else{
				tv_car_save.setVisibility(View.VISIBLE);
			}


			if (TextUtils.isEmpty(mDriven_distance) || "0".equals(mDriven_distance)){
				tv_result_hint.setText("根据5000公里的行驶里程制定");
			}

		}else if(!TextUtils.isEmpty(mCarname) && !TextUtils.isEmpty(vehicle_id)){
			rl_vehical.setVisibility(View.GONE);
			ll_brand.setVisibility(View.GONE);
			ll_car_type.setVisibility(View.GONE);
			tv_car_vin.setText(mCarname);
			if (TextUtils.isEmpty(mDriven_distance) || "0".equals(mDriven_distance)){
				tv_car_mileage.setText("行驶里程数 暂无里程数");
			}else{
				tv_car_mileage.setText("行驶里程数 " + mDriven_distance + "公里");
			}
			tv_car_no.setVisibility(View.GONE);
			searchMaintain(vehicle_id, mDriven_distance);
			if(UserService.isLogin(this)){
				tv_car_save.setVisibility(View.GONE);
				check(vehicle_id,"");
			}else{
				tv_car_save.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(mDriven_distance) || "0".equals(mDriven_distance)){
				tv_result_hint.setText("根据5000公里的行驶里程制定");
			}
		}
		
	}
	
    /**
     * The cancel listener routes to onCancel, which searches again, and the callback routes to
     * confirm, which opens MyCarAddActivity for mEntity.
     */
    private void showUpdateTipDialog() {
		if (uDialog == null) {
			uDialog = new TextViewDialog(this);
			uDialog.setCancelable(true);
			uDialog.setCanceledOnTouchOutside(true);
			uDialog.setOnCancelListener(this);
			uDialog.setVisiblity(View.GONE, View.VISIBLE);
			uDialog.setTip("该车型数据需更新","","重新选择车型");
			uDialog.setCallback(this);
		} 
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// This button is made visible only in the no-data case; it opens the brand picker with
		// request_type 2.
		case R.id.btn_refresh:
			Bundle bundle1 = new Bundle();
			bundle1.putInt("request_type", 2);
			gotoActivityWithData(this, CartBrandActivity.class, bundle1, false);
			break;
		case R.id.tv_car_save:
			// Guests go to login first, and the LOGIN_SUCCESS notification then reruns check
			// through update.
			if(UserService.isLogin(this)){
				addToMyCar();
			}else{
				gotoActivity(this, LoginActivity.class, false);
			}
			break;
		case R.id.rl_vehical:
			// Only VIN cars get a details page, because getUrl reads mVehicle.vehicle_id.
			if(mVehicle!=null){
				Bundle bun = new Bundle();
                bun.putString("url", getUrl());
                bun.putString("title","车型信息");
				gotoActivityWithData(this, MaintainWebActivity.class, bun, false);
			}
			break;
		case R.id.rl_maintain_more:
			Bundle bundle = new Bundle();
			// Sends the last parsed list; this row is hidden whenever a search returned nothing.
			bundle.putSerializable("key_result", mData);
			gotoActivityWithData(this, MaintainMoreResultActivity.class, bundle, false);
			break;
		}
	}

	private String getUrl(){

		// The base URL is cached in a static field and loaded from preferences only while empty.
		// The vehicle id is appended directly, followed by "&hideBack=true", so the stored base
		// must already end where the id value belongs.
		if(TextUtils.isEmpty(Constants.URL_H5_MAINTAIN_CAR_INFO_DETAIL)) Constants.URL_H5_MAINTAIN_CAR_INFO_DETAIL = PreferenceUtils.getString(this,"key_url_h5_maintain_car_info_detail");

		return Constants.URL_H5_MAINTAIN_CAR_INFO_DETAIL
				+mVehicle.vehicle_id+"&hideBack=true";
	}
	
	/**
	 * Reuses the dialog listener with position 0, which opens MyCarActivity.
	 */
	private void addToMyCar(){
		onClickDialog(null, 0);
	}
	
   private void searchMaintain(String vehicle_id_or_vin,String driven_distance){
		
		tipslayout.show(1);
		
		HashMap<String, String> mHashMap = new HashMap<>();
		// All three values travel as strings; an empty token or distance is sent as it is.
		mHashMap.put("token",	UserService.getToken(getApplicationContext()));
		mHashMap.put("vehicleCode", vehicle_id_or_vin);
		mHashMap.put("driven_distance",	driven_distance);
		HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/mycar/maintain_info",
				mHashMap, new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object object) {
						tipslayout.hide();
					    try {
							// optString yields "" when "data" is missing; Gson parses "" to null,
							// which leads into the no-data branch below.
							String result = new JSONObject((String)object).optString("data");
							Type type = new TypeToken<ArrayList<MaintainResultItem>>(){}.getType();
							mData = new Gson().fromJson(result, type);
							if(mData==null || mData.size()==0){
								rl_vehical.setVisibility(View.GONE);
								ll_brand.setVisibility(View.GONE);
								ll_car_type.setVisibility(View.GONE);
								rl_maintain_more.setVisibility(View.GONE);
								lv_result.setVisibility(View.GONE);
								rl_nodata.setVisibility(View.VISIBLE);
								// Manual model selection is offered only when no model id came in
								// and the car is not a saved one.
								if(TextUtils.isEmpty(mModelId) &&mEntity==null){
									btn_refresh.setVisibility(View.VISIBLE);
									tv_nodata.setText("暂无该车型保养方案,请手动选择车型,\n获取保养方案");
								}else{
									tv_nodata.setText("暂无该车型保养方案");
								}
								// Panel height is screen height minus 152dp; on a 1920px screen
								// where dip2px turns 152dp into 456px, that leaves 1464px.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(MaintainResultActivity.this)-DensityUtil.dip2px(MaintainResultActivity.this, 152));
								rl_nodata.setLayoutParams(lp);
							}else{
								rl_maintain_more.setVisibility(View.VISIBLE);
								lv_result.setVisibility(View.VISIBLE);
								rl_nodata.setVisibility(View.GONE);
								mAdapter.update(mData);
								mAdapter.notifyDataSetChanged();
								// History is written only for a non-empty result, so failed or
								// empty searches leave no record.
								saveSearchHis();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String error) {
						// The error view's refresh button reruns initData.
						tipslayout.show(2);
						
					}
		});
   }
   /**
    * Asks the server whether this car is among the user's cars, by vehicle id or by VIN with the
    * other value empty.
    */
   private void check(final String vehicle_id,String vin){
		HashMap<String, String> mHashMap = new HashMap<>();
		mHashMap.put("token",	UserService.getToken(getApplicationContext()));
		mHashMap.put("vehicle_id", vehicle_id);
		mHashMap.put("vin",	vin);
		HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/mycar/check_my_car",
				mHashMap, new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object str) {
						try {
							JSONObject obj = new JSONObject((String)str);
							String result = obj.optJSONObject("data").getString("status");
							// Status "1" hides the save link and shows the plate row; any other
							// status does the reverse.
							if("1".equals(result)){
								tv_car_save.setVisibility(View.GONE);
								String carnumber= obj.optJSONObject("data").optString("car_number");
								// The server placeholder "车牌号未填写" is treated the same as an empty
								// plate.
								if(!TextUtils.isEmpty(carnumber) && !"车牌号未填写".equals(carnumber)){
									tv_car_no.setText(carnumber);
								}else{
									tv_car_no.setText("暂无车牌号");
								}

								tv_car_no.setVisibility(View.VISIBLE);
							}else{
								tv_car_save.setVisibility(View.VISIBLE);
								tv_car_no.setVisibility(View.GONE);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

					@Override
					public void onFail(String error) {
						// On a network failure the save link is offered again.
						tv_car_save.setVisibility(View.VISIBLE);
					}
		});
	}
   /**
    * 记录查询记录到数据库中
    * 
    */
   public void saveSearchHis() {
		// Uses the same precedence as initData, so the record matches the form that was searched.
		if(mEntity!=null){
			MaintainSearchHisHelper.insertHis(mEntity);
		}else if(mVehicle!=null){
			MaintainSearchHisHelper.insertVinHis(mVehicle,mDriven_distance);
		}else if(!TextUtils.isEmpty(mCarname) && !TextUtils.isEmpty(vehicle_id)){
			MaintainSearchItem item = new MaintainSearchItem();
			item.carname = mCarname;
			item.vehicleid = vehicle_id;
			item.mileage = mDriven_distance;
			MaintainSearchHisHelper.InsertMaintainSearch(DatabaseHelper.getInstance(this),item);
		}
	}

	@Override
	public void onClickDialog(View view, int position) {
		// Saved cars also take the else branch and send mCarname and vehicle_id as they were read
		// from the intent.
		Bundle bundle = new Bundle();
		bundle.putInt("key_type", 4);
		if(mVehicle!=null){
			bundle.putString(MaintainResultActivity.KEY_VIN, mVehicle.vin);
			bundle.putString(MaintainResultActivity.KEY_DRIVEN_DISTANCE, mDriven_distance);
		}else{
			bundle.putString(MaintainResultActivity.KEY_CARNAME, mCarname);
			bundle.putString(MaintainResultActivity.KEY_VEHICLE_ID, vehicle_id);
			bundle.putString(MaintainResultActivity.KEY_DRIVEN_DISTANCE, mDriven_distance);
		}
		
		// Request code 1 sends results to onActivityResult; positions other than 0 and 1 do
		// nothing.
		switch (position) {
		case 0:
			gotoActivityWithDataForResult(this, MyCarActivity.class, bundle, 1, false);
			break;
		case 1:
			gotoActivityWithDataForResult(this, MyCarAddActivity.class,bundle,1, false);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		// The cast assumes Sessions always notifies with a SessionInfo; actions other than these
		// three are ignored.
		SessionInfo info = (SessionInfo)data;
		if(info.getAction()==Sessions.LOGIN_SUCCESS
				||info.getAction()==Sessions.ADD_OR_UPDATE_CAR
				||info.getAction()==Sessions.FINISH_MY_CAR_ACTIVITY){
			// Saved-car pages are skipped because their header never depends on check.
			if(mVehicle!=null){
				check("",mVehicle.vin);
			}else if(!TextUtils.isEmpty(mCarname) && !TextUtils.isEmpty(vehicle_id)){
				check(vehicle_id, "");
			}
			
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Searches again with the saved car's id and distance.
		searchMaintain(mEntity.vehicle_id, mEntity.driven_distance);
	}

	@Override
	public void confirm() {
		Bundle bd = new Bundle();
		bd.putSerializable("data", mEntity);
		// The entity's isdefault value is passed as isSelectRecord.
		bd.putString("isSelectRecord",mEntity.isdefault);
		gotoActivityWithDataForResult(this, MyCarAddActivity.class, bd, 1, false);
	}

	@Override
	public void cancel() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 100 returns only a vehicle id and keeps the current mileage. Result 200 returns a
		// full car entity, and its frame number is passed to check() as the VIN. Either one
		// becomes the page's car, so saveSearchHis records the car now searched.
		if(requestCode==1 && resultCode ==100){
			// Both branches read extras from data, which the car page must supply with these
			// result codes.
			String vehicle_id = data.getStringExtra("vehicle_id");
			if(mEntity!=null) mEntity.vehicle_id = vehicle_id; else this.vehicle_id = vehicle_id;
            searchMaintain(vehicle_id, mDriven_distance);
            // Checks by id only, with an empty VIN.
            check(vehicle_id, "");
		}else if(requestCode==1 && resultCode ==200){
			MyCar.Data.Entity entity = (MyCar.Data.Entity) data.getSerializableExtra("data");
			mEntity = entity;
		    searchMaintain(entity.vehicle_id, entity.driven_distance);
		    // Sends both id and frame number, so the server can match either one.
		    check(entity.vehicle_id, entity.cars_framenum);
		}
	}

}

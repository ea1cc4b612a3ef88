/*
 * Builds a vehicle-records screen for the logged-in user's default car. It shows the plate, model
 * and mileage, a maintenance plan, and countdowns for insurance, annual inspection and score
 * clearing, all loaded from the car API. onCreate injects the views, registers with the Sessions
 * observable and fills the static views from the cached login user; showUI then picks one of three
 * layouts from the network state and the stored car id. Only the normal layout starts the
 * maintenance and inspection requests, whose callbacks set the shared maintenance list and success
 * flags that the click handlers read later. Session events trigger partial reloads, and onResume
 * refreshes the mileage from the server.
 */
package com.bridevio.icar.activity.carfiles;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.http.volley.VolleySingleton;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.ServiceSecondListActivity;
import com.bridevio.icar.activity.mine.MyCarActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;
import com.bridevio.icar.adapter.CarFileInsuranceAdapter;
import com.bridevio.icar.adapter.CarFilesMaintainAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.CarInsurance;
import com.bridevio.icar.entry.JYCarData;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.MaintainResultItem;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.NetUtil;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarFilesActivity extends MyBaseActivity implements Observer {

	/**
	 * Display-mode codes for showUIByType; they are only compared as switch labels, so they only
	 * need to be distinct.
	 */
	private final int SHOW_NORMAL = 1;
	private final int SHOW_NODATA = 17;
	private final int SHOW_NOCAR = 33;

	/**
	 * Visible only in SHOW_NORMAL mode; hidden for no network and no car.
	 */
	@ViewInject(R.id.ll_contain_scroll)
	View ll_contain_scroll;

	/**
	 * Visible only in SHOW_NOCAR mode.
	 */
	@ViewInject(R.id.rl_no_car)
	View rl_no_car;

	/**
	 * Visible only in SHOW_NODATA mode; its text and refresh button are set by initNoDataUI.
	 */
	@ViewInject(R.id.layout_nodata)
	View layout_nodata;

	/**
	 * Visible in both the normal and no-network modes, so the cached car summary still shows
	 * offline.
	 */
	@ViewInject(R.id.ll_car_info)
	View ll_car_info;

	@ViewInject(R.id.btn_refresh)
	TextView btn_refresh;

	@ViewInject(R.id.tv_nodata)
	TextView tv_nodata;

	// -------------------- 车辆信息开始 ------------------------
	private LoginInfo loginUser;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.ll_weather)
	View ll_weather;
	@ViewInject(R.id.iv_weather)
	ImageView iv_weather;
	@ViewInject(R.id.tv_weather)
	TextView tv_weather;
	@ViewInject(R.id.tv_car_no)
	TextView tv_car_no;
	@ViewInject(R.id.tv_car_model)
	TextView tv_car_model;
	/**
	 * Prefilled from the cached login entity, then overwritten by the server value in
	 * getMaxTravle; pressing Done validates the value and submits it (see initView).
	 */
	@ViewInject(R.id.et_travle_mileage)
	EditText et_travle_mileage;
	/**
	 * Shown when the car number, model name or mileage is missing, or the mileage is 0 (see
	 * initCarInfo).
	 */
	@ViewInject(R.id.tv_car_info_tip)
	TextView tv_car_info_tip;
	@ViewInject(R.id.tv_travle_mileage_histroy)
	TextView tv_travle_mileage_histroy;
	@ViewInject(R.id.tv_consume_record)
	TextView tv_consume_record;
	@ViewInject(R.id.tv_maintain_record)
	TextView tv_maintain_record;
	// -------------------- 车辆信息结束 ------------------------

	// ------------------- 保养开始 -------------------------
	@ViewInject(R.id.lv_maintain)
	MyListView lv_maintain;

	/**
	 * adapter
	 */
	private CarFilesMaintainAdapter maintainAdapter;

	@ViewInject(R.id.ll_lv)
	View ll_lv;

	@ViewInject(R.id.ll_maintain)
	View ll_maintain;
	/**
	 * 保养提示
	 */
	@ViewInject(R.id.tv_maintain_tip)
	TextView tv_maintain_tip;
	/**
	 * 去洗车
	 */
	@ViewInject(R.id.ll_go_to_wash_car)
	View ll_go_to_wash_car;
	@ViewInject(R.id.tv_go_to_wash_car)
	TextView tv_go_to_wash_car;
	@ViewInject(R.id.tv_is_suitable_wash_car)
	TextView tv_is_suitable_wash_car;

	/**
	 * 查看保养
	 */
	@ViewInject(R.id.tv_go_to_maintain)
	TextView tv_go_to_maintain;

	/**
	 * Expands or collapses the maintenance list; getMaintainPlan shows it only when there are
	 * three or more items.
	 */
	@ViewInject(R.id.iv_maintain_spread)
	ImageView iv_maintain_spread;

	/**
	 * True while the adapter shows the whole list rather than the first two items; flipped on each
	 * tap of the toggle.
	 */
	private boolean isMaintainSpread = false;
	/**
	 * Full result of the last non-empty maintenance response; it is null until then. The toggle
	 * slices this list, and it only becomes visible after the list has been filled.
	 */
	private ArrayList<MaintainResultItem> list;
	// ----------------------------- 保养结束 -------------------------
	private boolean is_car_info_complete;

	/**
	 * True after a non-empty maintenance plan arrives. It decides whether tv_go_to_maintain opens
	 * the plan page or the car edit page, and whether getMaxTravle rewrites the maintenance tip.
	 */
	private boolean get_maintain_success = false;
	private boolean get_eliminate_success = false;
	private boolean get_insurance_success = false;
	private boolean get_annual_success = false;

	// ----------------------------- 消分开始 -------------------------
	@ViewInject(R.id.ll_refresh_score)
	View ll_refresh_score;
	@ViewInject(R.id.tv_refresh_score_tip)
	TextView tv_refresh_score_tip;
	@ViewInject(R.id.tv_go_to_eliminate)
	TextView tv_go_to_eliminate;
	/**
	 * Passed as "type_date" when the score-clearing screen is opened.
	 */
	private String clear_score_time;
	// ----------------------------- 消分结束 -------------------------

	// ----------------------------- 车险开始 -------------------------
	@ViewInject(R.id.ll_insurance)
	View ll_insurance;
	@ViewInject(R.id.tv_insurance_tip)
	TextView tv_insurance_tip;
	@ViewInject(R.id.tv_buy_insurance)
	TextView tv_buy_insurance;
	@ViewInject(R.id.lv_insurance)
	MyListView lv_insurance;
	/**
	 * Receives only the policies that showInsurance keeps after filtering.
	 */
	private CarFileInsuranceAdapter insuranceAdapter;
	// ----------------------------- 车险结束 -------------------------

	// ----------------------------- 三检开始 -------------------------
	@ViewInject(R.id.ll_annual)
	View ll_annual;
	/**
	 * 年检提示文字
	 */
	@ViewInject(R.id.tv_annual_inspection_tip)
	TextView tv_annual_inspection_tip;
	@ViewInject(R.id.tv_check_annual_inspection)
	TextView tv_check_annual_inspection;
	/**
	 * 查看年检日期传参需要
	 */
	private String annual_survey_time;
	// ----------------------------- 三检结束 -------------------------
	public static final String CAR_FILES = "car_files";

	/**
	 * Order matters: injection needs the inflated layout, and initView sets loginUser through
	 * initCarInfo before showUI can call initData, which reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_files);
		ViewUtils.inject(this);
		// Paired with deleteObserver in onDestroy.
		Sessions.getinstance().addObserver(this);
		initView();
		showUI();
	}

	/**
	 * No network gives SHOW_NODATA whatever the car state. With a network, an empty stored car id
	 * gives SHOW_NOCAR, and anything else gives SHOW_NORMAL. The refresh button and the car-list
	 * reload also call this.
	 */
	private void showUI() {
		boolean isNetConnect = NetUtil.isNetworkConnectionActive(getApplicationContext());
		if (!isNetConnect) {// 没网
			showUIByType(SHOW_NODATA);
		} else { // 有网
			String carId = UserService.getCarId(getApplicationContext());
			if (isEmpty(carId)) {// 没车
				showUIByType(SHOW_NOCAR);
			} else {// 有车
				showUIByType(SHOW_NORMAL);
			}
		}
	}

	/**
	 * Switches the four top-level containers. Only SHOW_NORMAL starts network loading, and an
	 * unknown code changes nothing.
	 */
	private void showUIByType(int showType) {
		switch (showType) {
			case SHOW_NORMAL:// 网络正常且有车
				ll_car_info.setVisibility(View.VISIBLE);
				layout_nodata.setVisibility(View.GONE);
				ll_contain_scroll.setVisibility(View.VISIBLE);
				rl_no_car.setVisibility(View.GONE);
				// Runs on every switch into normal mode, so each refresh requests the maintenance
				// and inspection data again.
				initData();
				break;
			case SHOW_NODATA: // 网络没连上
				ll_car_info.setVisibility(View.VISIBLE);
				layout_nodata.setVisibility(View.VISIBLE);
				ll_contain_scroll.setVisibility(View.GONE);
				rl_no_car.setVisibility(View.GONE);
				break;
			case SHOW_NOCAR: // 没车
				ll_car_info.setVisibility(View.GONE);
				layout_nodata.setVisibility(View.GONE);
				ll_contain_scroll.setVisibility(View.GONE);
				rl_no_car.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void initData() {
		PreferenceUtils.getString(getApplicationContext(), "weather_city", "广州");
		// Uses the cached mileage string as it stands; the maintenance request and the inspection
		// request below run independently and update separate sections.
		getMaintainPlan(loginUser.mLoginEntity.travle_mileage);
		getCarInspectMessage();
	}

	/**
	 * initCarInfo must run before the mileage listener can fire, because the listener reads
	 * loginUser.
	 */
	private void initView() {
		initHeader();
		initCarInfo();
		initNoDataUI();
		initMaintainListView();
		initInsuranceListView();

		// On Done, the input must be non-empty, non-zero and not below the cached mileage,
		// compared as integers. With a cached 12000, an input of 11500 shows a toast; an input of
		// 12500 fetches a plan for 12500 and saves it through updateCarInfo.
		et_travle_mileage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String travleMileageInput = et_travle_mileage.getText().toString().trim();
					if (!isEmpty(travleMileageInput) && ((Integer.parseInt(travleMileageInput) != 0))) {
						if (!isEmpty(loginUser.mLoginEntity.travle_mileage)
								&& Integer.parseInt(travleMileageInput) < Integer.parseInt
								(loginUser.mLoginEntity.travle_mileage)) {
							ShowToast("输入里程必须大于上次里程");
						} else {
							getMaintainPlan(travleMileageInput);
							// The empty vehicle id makes updateCarInfo keep the entity's current
							// vehicle_id, so only the mileage changes.
							updateCarInfo(travleMileageInput, "");
						}
					} else {
						ShowToast("输入里程不能为空且不能为0");
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default Done
				// handling still runs.
				return false;
			}
		});
	}

	/**********
	 * 初始化车险视图
	 **********/
	private void initInsuranceListView() {
		// The adapter is given a context and an inflater before it is attached to the list.
		insuranceAdapter = new CarFileInsuranceAdapter();
		insuranceAdapter.setContext(CarFilesActivity.this);
		insuranceAdapter.setLayoutInflater(LayoutInflater.from(CarFilesActivity.this));
		lv_insurance.setAdapter(insuranceAdapter);
	}

	/**********
	 * 初始化保养视图
	 **********/
	private void initMaintainListView() {
		// Same setup as the insurance list; getMaintainPlan and the spread toggle feed this
		// adapter later.
		maintainAdapter = new CarFilesMaintainAdapter();
		maintainAdapter.setContext(CarFilesActivity.this);
		maintainAdapter.setLayoutInflater(LayoutInflater.from(CarFilesActivity.this));
		lv_maintain.setAdapter(maintainAdapter);
	}

	private void initCarInfo() {
		// Reads the login user from UserService again on each call, so the summary reflects the
		// current default car. Callers include onCreate, session events, the car-list reload and
		// getMaxTravle.
		loginUser = UserService.getInstance().getLoginUser(getApplicationContext());
		tv_car_no.setText(loginUser.mLoginEntity.car_no);
		tv_car_model.setText(loginUser.mLoginEntity.vehicle_name);
		et_travle_mileage.setText(loginUser.mLoginEntity.travle_mileage);

		// Incomplete when any of the car number, model or mileage is empty, or the mileage parses
		// to 0; getMaintainPlan repeats this same test for ll_maintain.
		if (isEmpty(loginUser.mLoginEntity.car_no) || isEmpty(loginUser.mLoginEntity.vehicle_name) ||
				isEmpty(loginUser.mLoginEntity.travle_mileage) || (Integer.parseInt(loginUser.mLoginEntity
				.travle_mileage) ==
				0)) {
			tv_car_info_tip.setVisibility(View.VISIBLE);
			is_car_info_complete = false;
		} else {
			tv_car_info_tip.setVisibility(View.GONE);
			is_car_info_complete = true;
		}

	}

	private void initNoDataUI() {
		tv_nodata.setText("网络异常，请检查网络后点击刷新");
		btn_refresh.setVisibility(View.VISIBLE);
	}

	private void initHeader() {
		tv_title.setText("车辆档案");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("我的车辆");
	}

	/**
	 * A single handler bound by xUtils to every listed id; it dispatches on the view id. Most
	 * car-editing entries redirect to LoginActivity when no user is logged in.
	 */
	@OnClick({
			R.id.tv_car_model_edit,
			R.id.tv_car_model_change,
			R.id.tv_travle_mileage_histroy,
			R.id.tv_consume_record,
			R.id.tv_maintain_record,
			R.id.tv_oil_consumption_record,
			R.id.tv_go_to_wash_car,
			R.id.tv_go_to_maintain,
			R.id.iv_maintain_spread,
			R.id.tv_go_to_eliminate,
			R.id.tv_buy_insurance,
			R.id.tv_check_annual_inspection,
			R.id.btn_add_car,
			R.id.btn_back,
			R.id.tv_right,
			R.id.btn_refresh
	})
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_car_model_edit:
				if (UserService.isLogin(getApplicationContext())) {
					Bundle bundle = new Bundle();
					bundle.putString("jump_from", CAR_FILES);
					// Passes the default car so the edit screen opens with its current values.
					bundle.putSerializable("data", UserService.getDefaultCar());
					gotoActivityWithData(CarFilesActivity.this, MyCarAddActivity.class, bundle, false);
				} else {
					gotoActivity(CarFilesActivity.this, LoginActivity.class, false);
				}
				break;
			case R.id.tv_car_model_change:
				if (UserService.isLogin(getApplicationContext())) {
					gotoActivity(CarFilesActivity.this, MyCarActivity.class, false);
				} else {
					gotoActivity(CarFilesActivity.this, LoginActivity.class, false);
				}
				break;
			case R.id.tv_travle_mileage_histroy:
				gotoActivity(CarFilesActivity.this, TravleMileageHistroyActivity.class, false);
				break;
			case R.id.tv_consume_record:
				gotoActivity(CarFilesActivity.this, ConsumeRecordActivity.class, false);
				break;
			case R.id.tv_maintain_record:
				gotoActivity(CarFilesActivity.this, MaintainRecordActivity.class, false);
				break;
			case R.id.tv_oil_consumption_record:
				gotoActivity(CarFilesActivity.this, OilCaculateActivity.class, false);
				break;
			case R.id.tv_go_to_wash_car:
				Bundle bundle = new Bundle();
				// Opens the service list with a prebuilt service category and request code 1.
				SvcCate cate = new SvcCate("100", "洗车");
				bundle.putSerializable("DATA", cate);
				bundle.putInt("REQ", 1);
				gotoActivityWithData(this, ServiceSecondListActivity.class, bundle, false);
				break;
			case R.id.tv_go_to_maintain: {

				// With a loaded plan this opens the plan page; otherwise it sends the user to fill
				// in car details, or to log in first.
				if (get_maintain_success) {
					gotoActivity(CarFilesActivity.this, WebViewMaintainPlanActivity.class, false);
				} else {
					if (UserService.isLogin(getApplicationContext())) {
						bundle = new Bundle();
						bundle.putString("jump_from", CAR_FILES);
						gotoActivityWithData(CarFilesActivity.this, MyCarAddActivity.class, bundle, false);
					} else {
						gotoActivity(CarFilesActivity.this, LoginActivity.class, false);
					}
				}
				break;
			}
			case R.id.iv_maintain_spread: {

				// Collapsing shows the first two items and expanding shows all of them. The toggle
				// only appears with three or more items, so subList(0, 2) stays in range.
				if (isMaintainSpread) {
					maintainAdapter.update(list.subList(0, 2));
					maintainAdapter.notifyDataSetChanged();
					iv_maintain_spread.setImageResource(R.drawable.ic_black_down);

				} else {
					maintainAdapter.update(list);
					maintainAdapter.notifyDataSetChanged();
					iv_maintain_spread.setImageResource(R.drawable.ic_black_up);
				}
				// Flipped after the adapter update so the next tap does the opposite.
				isMaintainSpread = !isMaintainSpread;
				break;
			}
			case R.id.tv_go_to_eliminate: {
				bundle = new Bundle();
				// The score-clearing and annual-inspection entries open the same screen and differ
				// only by "type" and the date passed.
				bundle.putString("type_date", clear_score_time);
				bundle.putString("type", "type_eliminate");
				gotoActivityWithData(CarFilesActivity.this, EliminateScoreActivity.class,
						bundle, false);
				break;

			}
			case R.id.tv_buy_insurance: {

				bundle = new Bundle();
				// Opens the consumption-detail entry screen with jump type 6.
				bundle.putInt("jump_type", 6);
				gotoActivityWithData(CarFilesActivity.this, AddConsumeDetailActivity.class, bundle,
						false);
				break;
			}
			case R.id.tv_check_annual_inspection:
				bundle = new Bundle();
				bundle.putString("type_date", annual_survey_time);
				bundle.putString("type", "type_check");
				gotoActivityWithData(CarFilesActivity.this, EliminateScoreActivity.class, bundle, false);
				break;
			case R.id.btn_add_car: {
				if (UserService.isLogin(getApplicationContext())) {
					gotoActivity(CarFilesActivity.this, MyCarAddActivity.class, false);
				} else {
					gotoActivity(CarFilesActivity.this, LoginActivity.class, false);
				}
				break;
			}
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_right:
				// The flags tell the car list that it was opened from this screen.
				if (UserService.isLogin(getApplicationContext())) {
					Bundle addCarbundle = new Bundle();
					addCarbundle.putBoolean("needGotoFileCar", true);
					addCarbundle.putString("from", "from_file_car");
					gotoActivityWithData(CarFilesActivity.this, MyCarActivity.class, addCarbundle, false);
				} else {
					gotoActivity(CarFilesActivity.this, LoginActivity.class, false);
				}
				break;
			case R.id.btn_refresh:
				// Re-checks the network and the car id, and reloads the data if the result is
				// normal mode.
				showUI();
				break;
		}
	}

	/**
	 * Posts the full car record to the edit endpoint, filling each field from the cached login
	 * entity. Callers pass a non-empty value for one of the two arguments: the mileage path passes
	 * (input, "") and a model selection passes ("", vehicleId). Which argument is non-empty
	 * chooses the success notification.
	 */
	private void updateCarInfo(final String travle_mileage_input, String vehicle_id) {
		HashMap<String, String> mHashMap = new HashMap<>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("cars_id", loginUser.mLoginEntity.car_id);
		if (!isEmpty(loginUser.mLoginEntity.car_no)) {
			// Splits the plate into the first character, the second character and the rest;
			// "粤A12345" becomes "粤", "A" and "12345". This split expects at least two characters.
			mHashMap.put("cars_short", loginUser.mLoginEntity.car_no.substring(0, 1));
			mHashMap.put("cars_letter", loginUser.mLoginEntity.car_no.substring(1, 2));
			mHashMap.put("cars_num", loginUser.mLoginEntity.car_no.substring(2, loginUser.mLoginEntity.car_no
					.length()));
		}
		mHashMap.put("cars_framenum", loginUser.mLoginEntity.cars_framenum);
		mHashMap.put("cars_enginenum", loginUser.mLoginEntity.cars_enginenum);
		mHashMap.put("drive_time", loginUser.mLoginEntity.drive_time);
		// An empty argument falls back to the entity's value, so each call changes only the one
		// field the caller supplied.
		mHashMap.put("vehicle_id", isEmpty(vehicle_id) ? loginUser.mLoginEntity.vehicle_id : vehicle_id);
		mHashMap.put("driven_distance", isEmpty(travle_mileage_input) ? loginUser.mLoginEntity.travle_mileage :
				travle_mileage_input);
		// Always sent as the default car.
		mHashMap.put("is_default", "1");

		showLoading();
		HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE +
				"/mycar/editor_carsinfo/", mHashMap, new AsyncListener() {
			@Override
			public void onComplete(String values) {
				hideLoading();
				// A mileage change is saved to preferences and the home car info is refreshed;
				// otherwise a vehicle change reports a car update through Sessions.
				if (!isEmpty(travle_mileage_input)) {
					PreferenceUtils.setString(getApplicationContext(), "travle_mileage", travle_mileage_input);
					Sessions.getinstance().refreshHomeCarInfo();
				} else if (!isEmpty(vehicle_id)) {
					Sessions.getinstance().updateOrAddCarSuccess();
				}
			}

			@Override
			public void onException(Object exceptionInfo) {
				// On failure only the loading indicator is removed; the input field keeps what the
				// user typed.
				hideLoading();
			}
		}, "POST", false);

	}

	/**
	 * Builds a GET request with the city name URL-encoded as UTF-8, falling back to the platform
	 * default encoding. A response with a non-zero error_code hides the weather row, and a network
	 * error only shows a toast.
	 */
	private void getWeather(String cityName) {
		String url = "";
		try {
			url = "http://op.juhe.cn/onebox/weather/query?" + "cityname=" + URLEncoder.encode(cityName,
					"UTF-8") + "&key=YOUR_JUHE_APP_KEY";
		} catch (UnsupportedEncodingException e) {
			url = "http://op.juhe.cn/onebox/weather/query?" + "cityname=" + URLEncoder.encode(cityName) +
					"&key=YOUR_JUHE_APP_KEY";
			e.printStackTrace();
		}
		StringRequest request = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String parseString) {
				try {
					JSONObject jO = new JSONObject(parseString);
					if (jO.getInt("error_code") != 0) {
						ll_weather.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showToast("网络异常");
			}
		});

		// No caching, so every call hits the network; there is a 10-second timeout and zero
		// retries.
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleySingleton.getRequestQueue(getApplicationContext()).add(request);
	}

	/**
	 * 从服务器获取车的默认里程
	 */
	private void getMaxTravle() {
		// Fetches the largest recorded mileage for the current car. The value goes into the input
		// field and preferences, the home screen is notified, and the maintenance tip is updated
		// if a plan is already loaded. A failure leaves the screen unchanged.
		HashMap<String, String> mHashMap = new HashMap<>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("api_version", "3.771");
		mHashMap.put("car_id", UserService.getCarId(getApplicationContext()));
		HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE +
				"/mycar/driven_distance_car_user/", mHashMap, new AsyncListener() {
			@Override
			public void onComplete(String values) {
				try {
					JSONObject jsonobj = new JSONObject(values);
					String max_drive_mileage = jsonobj.getString("max_drive_mileage");
					et_travle_mileage.setText(max_drive_mileage);
					PreferenceUtils.setString(getApplicationContext(), "travle_mileage", max_drive_mileage);
					Sessions.getinstance().refreshHomeCarInfo();

					if (get_maintain_success) {
						tv_maintain_tip.setText("您的车已经行驶" + max_drive_mileage + "公里，建议做小保养");
					}

					// Refreshes the summary only while it was incomplete, so a now-valid mileage
					// can hide the incomplete-info tip.
					if (!is_car_info_complete) {
						initCarInfo();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onException(Object exceptionInfo) {
			}
		}, "GET", true);

	}

	/**
	 * Sends the vehicle code and mileage, and receives a JSON array of maintenance items parsed
	 * with Gson. The adapter shows at most two items. For example, five items display two, show
	 * the toggle, and expand to five on tap.
	 */
	private void getMaintainPlan(final String travle_mileage) {

		HashMap<String, String> mHashMap = new HashMap<>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("api_version", "3.771");
		mHashMap.put("vehicleCode", loginUser.mLoginEntity.vehicle_id);
		mHashMap.put("driven_distance", travle_mileage);
		HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE +
				"/mycar/maintain_info", mHashMap, new AsyncListener() {
			@Override
			public void onComplete(String values) {
				try {
					JSONArray ja = new JSONArray(values);
					if (ja != null && ja.length() > 0) {

						Gson gson = new Gson();
						MaintainResultItem mri;
						// Replaces the previous list object entirely, so the toggle always slices
						// the latest response.
						list = new ArrayList<>();
						for (int i = 0; i < ja.length(); i++) {
							mri = gson.fromJson(ja.getString(i), MaintainResultItem.class);
							list.add(mri);
						}

						if (list.size() > 2) {
							maintainAdapter.update(list.subList(0, 2));
						} else {
							maintainAdapter.update(list);
						}
						maintainAdapter.notifyDataSetChanged();

						ll_lv.setVisibility(View.VISIBLE);
						get_maintain_success = true;
						tv_maintain_tip.setText("您的车已经行驶" + travle_mileage + "公里，建议做小保养");
						tv_go_to_maintain.setVisibility(View.GONE);

						if (list.size() < 3) {
							iv_maintain_spread.setVisibility(View.GONE);
						} else {
							iv_maintain_spread.setVisibility(View.VISIBLE);
						}

					} else {
						ll_lv.setVisibility(View.GONE);
						get_maintain_success = false;
						tv_maintain_tip.setText("");
						tv_go_to_maintain.setText(null);
						tv_go_to_maintain.setVisibility(View.VISIBLE);

						// 车辆信息不全时显示ll_maintain
						if (isEmpty(loginUser.mLoginEntity.car_no) || isEmpty(loginUser.mLoginEntity
								.vehicle_name) ||
								isEmpty(loginUser.mLoginEntity.travle_mileage) || (Integer.parseInt(loginUser
								.mLoginEntity.travle_mileage) == 0)) {
							ll_maintain.setVisibility(View.VISIBLE);
						} else {
							ll_maintain.setVisibility(View.GONE);
						}

					}
				} catch (JSONException e) {
					// A malformed response hides the list but leaves the success flag and tip from
					// the previous call.
					e.printStackTrace();
					ll_lv.setVisibility(View.GONE);
				}
			}

			@Override
			public void onException(Object exceptionInfo) {
			}
		}, "GET", true);
	}

	/**
	 * ==================年检三检=============================
	 */
	private void getCarInspectMessage() {

		// One request returns three parts: an insurance array, an annual_survey object and a
		// clear_score object. All three are read before any view changes, so if one is absent or
		// of the wrong type, no section is updated.
		HashMap<String, String> mHashMap = new HashMap<>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("api_version", "3.771");
		mHashMap.put("car_id", UserService.getCarId
					(getApplicationContext()));

		HttpRequest.getInstance().requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE +
				"/mycar/get_car_inspect_message/", mHashMap, new AsyncListener() {
			@Override
			public void onComplete(String values) {

				try {
					JSONObject jsonObj = new JSONObject(values);
					JSONArray car_insurance = jsonObj.getJSONArray("car_insurance");
					JSONObject annual_survey = jsonObj.getJSONObject("annual_survey");
					JSONObject clear_score = jsonObj.getJSONObject("clear_score");

					// Empty arrays are detected by their serialized form. Data hides the
					// add-insurance prompt and shows the filtered list; no data shows the prompt.
					if (!"[]".equals(car_insurance.toString())) {
						ll_insurance.setVisibility(View.GONE);
						showInsurance(car_insurance);
					} else {
						ll_insurance.setVisibility(View.VISIBLE);          // 还没有车险信息
					}

					// left_day is first read as a string to test for emptiness, then read as an
					// int for display.
					if (!"{}".equals(annual_survey.toString())) {

						String left_day;
						if (!isEmpty((left_day = annual_survey
								.getString("left_day")))) {
							int day = annual_survey
									.getInt("left_day");
							String text = "年检倒计时" + day + "天";
							// 先找到第一个匹配到的日期数字的起始位置
							int start = text.indexOf("" + day);
							// 根据起始位置确定结束位置
							int end = start + String.valueOf(day).length();
							SpannableStringBuilder strbuilder = new SpannableStringBuilder(
									text);
							// 天数显示为红色
							strbuilder.setSpan(new ForegroundColorSpan(
											android.graphics.Color.RED), start,
									end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_annual_inspection_tip.setText
									(strbuilder);
							tv_check_annual_inspection.setText("查看");
							get_annual_success = true;

							// The row shows only for 0 to 100 days inclusive; 100 shows it and 150
							// hides it.
							if (day >= 0 && 100 >= day) {
								ll_annual.setVisibility(View.VISIBLE);
							} else {
								ll_annual.setVisibility(View.GONE);
							}
						}
					} else {                            // 没有年检信息
						// Without annual data the row stays visible with both texts cleared.
						ll_annual.setVisibility(View.VISIBLE);
						tv_annual_inspection_tip.setText("");
						tv_check_annual_inspection.setText("");
					}

					// Same steps as the annual block, with the same 0 to 100 visibility range and
					// the same five-character prefix.
					if (!"{}".equals(clear_score.toString())) {
						String left_day;
						if (!isEmpty(left_day = clear_score.getString
								("left_day"))) {
							int day = clear_score.getInt("left_day");
							String text = "消分倒计时" + day + "天";
							// 先找到第一个匹配到的日期数字的起始位置
							int start = text.indexOf("" + day);
							// 根据起始位置确定结束位置
							int end = start + String.valueOf(day).length();
							SpannableStringBuilder strbuilder = new SpannableStringBuilder(
									text);
							// 天数显示为红色
							strbuilder.setSpan(new ForegroundColorSpan(
											android.graphics.Color.RED), start,
									end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_refresh_score_tip.setText(strbuilder);
							tv_go_to_eliminate.setText("查看");
							get_eliminate_success = true;

							if (day >= 0 && 100 >= day) {
								ll_refresh_score.setVisibility(View.VISIBLE);
							} else {
								ll_refresh_score.setVisibility(View.GONE);
							}
						}

					} else {                            // 没有消分信息
						ll_refresh_score.setVisibility(View.VISIBLE);
						tv_refresh_score_tip.setText("");
						tv_go_to_eliminate.setText("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onException(Object exceptionInfo) {
			}
		}, "GET", true);
	}

	/**
	 * Keeps policies with 1 to 89 days left; 0 and 90 are excluded. If none are kept, the list is
	 * hidden and the adapter keeps its earlier data. The local list here is separate from the
	 * maintenance field of the same name.
	 */
	private void showInsurance(JSONArray car_insurance) throws JSONException {
		ArrayList<CarInsurance> list = new ArrayList<>();
		Gson gson = new Gson();
		for (int i = 0; i < car_insurance.length(); i++) {
			CarInsurance insurance = gson.fromJson(car_insurance
					.getString(i), CarInsurance.class);
			if (insurance.getLeft_day() > 0 && insurance.getLeft_day() < 90) {
				list.add(insurance);
			}
		}
		if (list.isEmpty()) {
			lv_insurance.setVisibility(View.GONE);
		} else {
			lv_insurance.setVisibility(View.VISIBLE);
			insuranceAdapter.update(list);
			insuranceAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * ================年检三检结束======================
	 */

	// ---------------------- 车辆开始----------------------

	private void getCarlist() {
		// Reloads the user's cars. With at least one car, the first becomes the default, the
		// summary is re-read, and showUI reloads the sections. With none, the screen switches to
		// the no-car layout and the stored car_id preference is cleared.
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("token", UserService.getToken(getApplicationContext()));
		hashMap.put("api_version", "3.771");
		showLoading();
		HttpBase.doTaskGet(context, Constants.URL_EVI_CAR_API2_VAUE + "/mycar/carslist/", hashMap, MyCar.class, new
				HttpBase.OnResult() {
					@Override
					public void onSuccess(Object o) {
						hideLoading();
						MyCar myCar = (MyCar) o;
						if (myCar.mData.mEntity.size() != 0) { // 有车
							UserService.setDefaultCar(myCar.mData.mEntity.get(0));
							Sessions.getinstance().refreshHomeCarInfo();
							initCarInfo();
							showUI();
						} else { // 没车
							showUIByType(SHOW_NOCAR);
							PreferenceUtils.setString(getApplicationContext(), "car_id", "");
							Sessions.getinstance().carListIsEmpty();
						}
					}

					@Override
					public void onFail(String s) {
						hideLoading();
					}
				});

	}

	@Override
	public void update(Observable observable, Object data) {

		// Assumes every notification from Sessions carries a SessionInfo, and dispatches on its
		// action code.
		SessionInfo info = (SessionInfo) data;
		// Selecting a car or refreshing the home car info reloads the summary, the maintenance
		// plan and the inspection data; a login only reloads the summary.
		if (info.getAction() == Sessions.SelectCustomCar ||
				info.getAction() == Sessions.REFRESH_HOME_CAR_INFO) {
			initCarInfo(); // 更新车辆概要信息
			getMaintainPlan(loginUser.mLoginEntity.travle_mileage);
			// 更新车险、年检、消分信息
			getCarInspectMessage();
		} else if (info.getAction() == Sessions.LOGIN_SUCCESS) {
			initCarInfo(); // 更新车辆概要信息
		} else if (info.getAction() == Sessions.ADD_OR_UPDATE_CAR || info
				.getAction() == Sessions.DELETE_CAR) { // 车辆列表
			// Adding, updating or deleting a car reloads the whole car list, which may also change
			// the layout.
			getCarlist();
		} else if (info.getAction() == 164) {
			// Action code 164 and a score-clearing update both reload only the inspection data.
			getCarInspectMessage();
		} else if (info.getAction() == Sessions.SET_ELOMINATE_SUCCESS) {
			getCarInspectMessage();
		} else if (info.getAction() == Sessions.SELECT_CAR_JY) {
			// Only selections tagged for this screen post the chosen vehicle id; other callers of
			// the same action are ignored here.
			if ("from_car_files_update".equals(info.getStr())) {
				updateCarInfo("",((JYCarData.Cell)info.getData()).getVehicle_id());
			}
		}
	}
	// ---------------------- 车辆结束 ----------------------

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to the screen, so the mileage is refreshed from
		// the server whenever a car id is stored.
		super.onResume();
		String carId = UserService.getCarId(getApplicationContext());
		if (!isEmpty(carId)) {
			getMaxTravle();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super stops Sessions from calling update on a destroyed activity;
		// this matches addObserver in onCreate.
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}
}

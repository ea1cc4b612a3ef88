/*
 * Shows one car's fuel-use summary for a chosen month. On create it fills the text views from the
 * last cached reply, then requests fresh figures for the current month. A non-empty reply is
 * cached under a single key, whatever the month. Picking a month in the date dialog updates mYear
 * and mMonth and requests again. Sessions events for an added consume record or a deleted oil
 * record also trigger a new request. The activity observes Sessions from onCreate until onDestroy.
 */
package com.bridevio.icar.activity.carfiles;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.OilCaculateData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class OilCaculateActivity extends MyBaseActivity implements Observer {
	@ViewInject(R.id.layout_nodata)
	View layout_nodata;
	@ViewInject(R.id.tv_nodata)
	TextView tv_nodata;
	@ViewInject(R.id.btn_refresh)
	Button btn_refresh;
	@ViewInject(R.id.btn_back)
	Button btn_back;
	@ViewInject(R.id.btn_oil_record)
	Button btn_oil_record;
	@ViewInject(R.id.btn_add_record)
	Button btn_add_record;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.ll_time)
	LinearLayout ll_time;
	@ViewInject(R.id.tv_time)
	TextView tv_time;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_oil_recent)
	TextView tv_oil_recent;
	@ViewInject(R.id.tv_oil_month)
	TextView tv_oil_month;
	@ViewInject(R.id.tv_oil_all)
	TextView tv_oil_all;
	@ViewInject(R.id.tv_travle_current)
	TextView tv_travle_current;
	@ViewInject(R.id.tv_money_month)
	TextView tv_money_month;
	@ViewInject(R.id.tv_money_all)
	TextView tv_money_all;
	@ViewInject(R.id.tv_other)
	TextView tv_other;
	@ViewInject(R.id.rl_no_record)
	View rl_no_record;
	@ViewInject(R.id.ll_other)
	View ll_other;
	private DatePickerDialog datePickerDialog;
	/**
	 * Id passed to showDialog and matched in onCreateDialog; it is an instance field set to -1,
	 * not a constant.
	 */
	private int DATE_PICKER_ID = -1;
	/**
	 * mYear and mMonth hold the selected month; mMonth is zero-based like Calendar.MONTH, so every
	 * string built from it adds 1.
	 */
	private int mYear;
	private int mMonth;
	/**
	 * Only one reply is cached, so reopening the screen shows the last non-empty month fetched,
	 * not necessarily the current one.
	 */
	private final String OIL_CACULATE_CACHE_KEY = "oil_caculate_cache_key";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_caculate);
		// Registration is undone in onDestroy; until then update can call requestData at any time.
		Sessions.getinstance().addObserver(this);
		ViewUtils.inject(this);
		// initView must run before requestData because it sets mYear and mMonth, which requestData
		// formats into cost_time.
		initView();
		initDatePicker();
		// Cached values are shown first so the screen is filled while the network request is in
		// flight.
		getCache();
		requestData();
	}

	/**
	 * 递归查找对话框视图中的DatePicker
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null) {
						return result;
					}
				}
			}
		}

		return null;
	}
	/**
	 * Only sets the texts; the visibility of ll_other, rl_no_record and layout_nodata is left to
	 * the request callbacks.
	 */
	private void getCache(){
		String cacheStr = FileCacheManager.getInstance().getAsString(OIL_CACULATE_CACHE_KEY);
		if(!isEmpty(cacheStr)){
			OilCaculateData data = new Gson().fromJson(cacheStr, OilCaculateData.class);
			tv_oil_recent.setText(data.getLatest_oil_use());
			tv_oil_month.setText(data.getMonth_oil_add());
			tv_oil_all.setText(data.getTotal_oil_add());
			// Concatenating "" makes the argument a String whatever the getter returns, so the
			// CharSequence overload of setText is used.
			tv_travle_current.setText(data.getCurrent_travle_mileage() + "");
			tv_money_month.setText(data.getMonth_cost());
			tv_money_all.setText(data.getTotal_cost());
			tv_other.setText(data.getOther_info());
		}
	}

	private void requestData() {
		// Builds "year-month" with a two-digit month: mMonth 2 gives month 3, which is below 10,
		// so the suffix becomes "-03"; mMonth 10 gives "-11" unchanged.
		String cost_time = mYear + "-" + (mMonth + 1);
		if ((mMonth + 1) < 10) {
			cost_time = mYear + "-0" + (mMonth + 1);
		}
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("api_version", "3.771");
		mHashMap.put("car_id", UserService.getCarId(getApplicationContext()));
		mHashMap.put("cost_time", cost_time);
		showLoading();
		HttpRequest.getInstance().requestForResult(getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + "/consumelog/fuel_consumption", mHashMap,
				new AsyncListener() {
					@Override
					public void onComplete(String values) {
						hideLoading();
						// A reply of exactly "[]" means no data for the month; the cache is then
						// left untouched and the no-record panel is shown.
						if (!"[]".equals(values)) {
							// The raw reply is stored before parsing, so getCache later parses the
							// same JSON the same way.
							FileCacheManager.getInstance().put(OIL_CACULATE_CACHE_KEY, values);
							OilCaculateData data = new Gson().fromJson(values, OilCaculateData.class);
							tv_oil_recent.setText(data.getLatest_oil_use());
							tv_oil_month.setText(data.getMonth_oil_add());
							tv_oil_all.setText(data.getTotal_oil_add());
							tv_travle_current.setText(data.getCurrent_travle_mileage() + "");
							tv_money_month.setText(data.getMonth_cost());
							tv_money_all.setText(data.getTotal_cost());
							tv_other.setText(data.getOther_info());
							ll_other.setVisibility(View.VISIBLE);
							rl_no_record.setVisibility(View.GONE);
							layout_nodata.setVisibility(View.GONE);
						} else {
							rl_no_record.setVisibility(View.VISIBLE);
							ll_other.setVisibility(View.GONE);
							layout_nodata.setVisibility(View.GONE);
						}
					}

					@Override
					public void onException(Object exceptionInfo) {
						hideLoading();
						layout_nodata.setVisibility(View.VISIBLE);
						rl_no_record.setVisibility(View.GONE);
						ll_other.setVisibility(View.GONE);
					}
				}, "GET", true);
	}

	private void initView() {
		tv_title.setText("油耗计算");
		Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_record_one_record);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		tv_right.setCompoundDrawables(rightDrawable, null, null, null);
		tv_right.setText("记一记");
		tv_right.setTextSize(14);
		tv_right.setCompoundDrawablePadding(5);
		tv_right.setGravity(Gravity.CENTER_VERTICAL);
		tv_right.setVisibility(View.VISIBLE);
		tv_nodata.setText("网络异常，请检查网络后点击刷新");
		btn_refresh.setVisibility(View.VISIBLE);
		mYear = Calendar.getInstance().get(Calendar.YEAR);
		mMonth = Calendar.getInstance().get(Calendar.MONTH);
		// The title shows the month without zero padding, unlike the cost_time string sent to the
		// server.
		tv_time.setText(mYear + "-" + (mMonth + 1));
	}

	private void initDatePicker() {
		// 获取系统配置，如果系统语言为中文，默认日期选择器为中文
		Configuration config = getResources().getConfiguration();
		Locale systemLocale = config.locale;
		// Locale.setDefault changes the default locale for the whole process, not only for this
		// dialog.
		Locale.setDefault(systemLocale);
		// 使用定义DatePickerDialog的构造函数
		datePickerDialog =
				new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The day is ignored; only year and zero-based month are kept, then the
						// data for that month is requested.
						tv_time.setText(year + "-" + (monthOfYear + 1));
						mYear = year;
						mMonth = (monthOfYear);
						requestData();
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar
						.getInstance().get(Calendar.DAY_OF_MONTH));

	}

	@OnClick({R.id.btn_back, R.id.tv_right, R.id.btn_refresh, R.id.ll_time, R.id.btn_oil_record,
			R.id.btn_add_record})
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_right:
			case R.id.btn_add_record:
				Bundle bundle_str = new Bundle();
				// jump_type 1 is the value this screen passes to AddConsumeDetailActivity.
				bundle_str.putInt("jump_type",1);
				gotoActivityWithData(OilCaculateActivity.this, AddConsumeDetailActivity.class, bundle_str, false);
				break;
			case R.id.btn_refresh:
				requestData();
				break;
			case R.id.ll_time:
				// The dialog is shown first so its window's view tree exists before findDatePicker
				// searches it.
				showDialog(DATE_PICKER_ID);
				DatePicker mDatePicker = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
				if (mDatePicker != null) {
					((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2)
							.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_oil_record:
				// Same zero-padded "year-month" format as requestData, handed to OilRecordActivity
				// as the "month" extra.
				String cost_time2 = mYear + "-" + (mMonth + 1);
				if ((mMonth + 1) < 10) {
					cost_time2 = mYear + "-0" + (mMonth + 1);
				}
				Bundle bundle = new Bundle();
				bundle.putString("month", cost_time2);

				gotoActivityWithData(OilCaculateActivity.this, OilRecordActivity.class, bundle, false);
				break;
			default:
				break;
		}
	}

	/**
	 * 对话框创建时的回调
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns the prebuilt dialog for DATE_PICKER_ID; any other id falls through to the
		// default handling.
		if (id == DATE_PICKER_ID)
			return datePickerDialog;
		return super.onCreateDialog(id);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (null != data) {
			SessionInfo session = (SessionInfo) data;
			// Either event re-requests the currently selected month, so the summary matches the
			// changed records.
			if (session.getAction() == Sessions.ADD_CONSUME_RECORD_SUCCESS || session.getAction() == Sessions.DELETE_OIL_RECORD) {
				requestData();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Removing the observer stops Sessions from calling update on a destroyed activity.
		Sessions.getinstance().deleteObserver(this);
		super.onDestroy();
	}
}

/*
 * Shows either a driving-licence point-clearing reminder or a vehicle annual-inspection reminder,
 * chosen by the TYPE intent extra. onCreate reads that extra. initView then sets the labels for
 * the mode, hides the result rows and builds the date picker. initData shows the date and
 * countdown passed in the intent, then calls getScoreData, which is also called again each time
 * the user picks a date. The server reply is parsed with Gson into an EliminateScore and passed to
 * setUI, which shows the rows that have data. Dialogs go through showDialog and onCreateDialog,
 * using the two negative ids.
 */
package com.bridevio.icar.activity.carfiles;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.dialog.ImageDialog;
import com.bridevio.icar.entry.EliminateScore;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.view.crop.Log;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class EliminateScoreActivity extends MyBaseActivity{
	/**
	 * Intent extra keys. When TYPE's value equals TYPE_ELIMINATE, the screen uses point-clearing
	 * mode; any other value gets the inspection labels.
	 */
	public static final String TYPE = "type";//年检和消分类型
	public static final String TYPE_CHECK = "type_check";//年检
	public static final String TYPE_ELIMINATE = "type_eliminate";//消分
	/**
	 * TYPE_DATE and TYPE_LEFT carry the registration date and the countdown days that are shown
	 * before the server replies.
	 */
	public static final String TYPE_DATE = "type_date";//登记日期
	public static final String TYPE_LEFT = "type_left";//倒计时
	@ViewInject (R.id.btn_back)
	Button btn_back;
	@ViewInject (R.id.iv_help)
	ImageView iv_help;
	@ViewInject (R.id.tv_title)
	TextView tv_title;
	@ViewInject (R.id.tv_begin_date)
	TextView tv_begin_date;
	@ViewInject (R.id.tv_last_date_title)
	TextView tv_last_date_title;
	@ViewInject (R.id.tv_last_date)
	TextView tv_lash_date;
	@ViewInject (R.id.ll_last_date)
	LinearLayout ll_last_date;
	@ViewInject (R.id.ll_next_date)
	LinearLayout ll_next_date;
	@ViewInject (R.id.tv_next_date_title)
	TextView tv_next_date_title;
	@ViewInject (R.id.tv_next_date)
	TextView tv_next_date;
	@ViewInject (R.id.ll_date)
	LinearLayout ll_date;
	@ViewInject (R.id.tv_date)
	TextView tv_date;
	@ViewInject (R.id.tv_tips)
	TextView tv_tips;
	@ViewInject (R.id.ll_begin_date)
	View ll_begin_date;//+选择日期按钮
	@ViewInject (R.id.tv_date_count_down)
	TextView tv_date_count_down;
	@ViewInject (R.id.tv_go_to_eliminate)
	TextView tv_go_to_eliminate;//到店消分、参与年检
	/**
	 * datePickerDialog is built once in initView and imageDialog lazily in showImageDialog; both
	 * reach the framework through onCreateDialog.
	 */
	private DatePickerDialog datePickerDialog;
	private ImageDialog imageDialog;
	private final static int DATE_PICKER_ID = -1;
	private final static int IMG_PICKER_ID = -2;
	/**
	 * Read once in onCreate; it decides the labels, the help image and the request parameters.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eliminate_score);
		// Must run after setContentView so the annotated fields resolve to views in this layout,
		// and before initView uses them.
		ViewUtils.inject(this);
		type = getIntent().getStringExtra(TYPE);
		initView();
		initData();
	}
	

	private void initView(){
		// Only the point-clearing branch replaces tv_tips; inspection mode leaves its text as it
		// is.
		if(TYPE_ELIMINATE.equals(type)){
			tv_title.setText("消分提醒");
			tv_begin_date.setText("驾驶证登记日期");
			tv_last_date_title.setText("上次消分时间");
			tv_next_date_title.setText("下次消分时间");
			tv_tips.setText("说明：\n1、从领取驾驶证日期算起，每12个月，您有12分的扣分限额，12个月到期清零；\n2、我们将会在下次消分最后日期的30天、10天提醒您及时消分。");
		}else{
			tv_title.setText("年检提醒");
			tv_begin_date.setText("行驶证登记日期");
			tv_last_date_title.setText("上次年检时间");
			tv_next_date_title.setText("下次年检时间");
		}

		
		// These rows stay hidden until setUI gets a reply whose matching fields are non-empty.
		ll_last_date.setVisibility(View.GONE);
		ll_next_date.setVisibility(View.GONE);
		// Hidden even though initData sets its text; only setUI can make it visible.
		tv_date_count_down.setVisibility(View.GONE);
		initDatePicker();
	}
	
	private void initData() {
		String type_date = getIntent().getStringExtra(TYPE_DATE);
		String type_left = getIntent().getStringExtra(TYPE_LEFT);
		tv_date.setText(TextUtils.isEmpty(type_date)?"":type_date);
		// With type_left "15" this renders "倒计时15天" with 15 in orange; a null type_left is covered
		// by the empty-text branch below.
		String left = "倒计时<font color=\"#FF6600\">" + type_left + "</font>天";
		tv_date_count_down.setText(TextUtils.isEmpty(type_left)?"":Html.fromHtml(left));
		
		// Requests with the date from the intent; an empty or missing date is sent as "".
		getScoreData(type_date);
	}

	/**
	 * Each row shows as "start至end" only when its start field is non-empty.
	 */
	private void setUI(EliminateScore eliminateScore){
		ll_last_date.setVisibility(TextUtils.isEmpty(eliminateScore.last_s)?View.GONE:View.VISIBLE);
		ll_next_date.setVisibility(TextUtils.isEmpty(eliminateScore.next_s)?View.GONE:View.VISIBLE);
		tv_date_count_down.setVisibility(TextUtils.isEmpty(eliminateScore.left)?View.GONE:View.VISIBLE);
		tv_lash_date.setText(TextUtils.isEmpty(eliminateScore.last_s)?"":eliminateScore.last_s + "至" + eliminateScore.last_e);
		tv_next_date.setText(TextUtils.isEmpty(eliminateScore.next_s)?"":eliminateScore.next_s + "至" + eliminateScore.next_e);
		// no countdown given: treat as out of range so the countdown stays hidden
		int lastDay = TextUtils.isEmpty(eliminateScore.left) ? -1 : Integer.parseInt(eliminateScore.left);
		if(lastDay >= 0 && lastDay <= 100){
			String left = "倒计时<font color=\"#FF6600\">" + eliminateScore.left + "</font>天";
			tv_date_count_down.setVisibility(View.VISIBLE);
			tv_date_count_down.setText(TextUtils.isEmpty(eliminateScore.left)?"":Html.fromHtml(left));
		}else{
			tv_date_count_down.setVisibility(View.GONE);
		}
		
		
		// Replaces the displayed date with the one from the server.
		tv_date.setText(TextUtils.isEmpty(eliminateScore.date)?"":eliminateScore.date);

	}

	private void initDatePicker() {
		Locale locale = getResources().getConfiguration().locale;
		// Sets the process-wide default locale to the resources' locale before the dialog is
		// built.
		Locale.setDefault(locale);
		datePickerDialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so add one and zero-pad: March 5 gives month
						// "03" and day "05".
						String month = monthOfYear + 1 + "";
						String day = dayOfMonth+"";
						if ((monthOfYear + 1) < 10) {
							month = "0" + (monthOfYear + 1);
						}
						if (dayOfMonth < 10) {
							day = "0" + dayOfMonth;
						}
						// Forms yyyy-MM-dd, shows it, and requests data for it straight away.
						String date = year + "-" + month + "-" + day;
						tv_date.setText(date);
						getScoreData(date);
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar
						.getInstance().get(Calendar.MONTH), Calendar
						.getInstance().get(Calendar.DAY_OF_MONTH));
		// setMaxDate needs API 11. It caps the picker at the current time so no future date can be
		// chosen; the picker opens on today.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Calendar cal = Calendar.getInstance(locale);
				datePickerDialog.getDatePicker().setMaxDate(
						cal.getTime().getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showImageDialog(){
		// Built once; type is fixed for the activity's life, so the cached image always matches
		// the mode.
		if (imageDialog == null) {
			if(TYPE_ELIMINATE.equals(type)){
				imageDialog = new ImageDialog(this, R.drawable.ic_cred_drivier_license);
			}else{
				imageDialog = new ImageDialog(this, R.drawable.ic_cred_driving_license);
			}
		}
		// The first call for this id triggers onCreateDialog, and later calls reuse the same
		// dialog.
		showDialog(IMG_PICKER_ID);
	}
	@OnClick(value = {R.id.btn_back,R.id.ll_begin_date,R.id.iv_help,R.id.tv_go_to_eliminate})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_begin_date:
			showDialog(DATE_PICKER_ID);
			break;
		case R.id.iv_help:
			showImageDialog();
			break;
		

		default:
			break;
		}
	};
	private void getScoreData(String date){
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		// Mode "0" is point clearing and "1" is inspection; car_id is sent only for inspection.
		mHashMap.put("type", type.equals(TYPE_ELIMINATE)?"0":"1");
		mHashMap.put("drive_license_date", TextUtils.isEmpty(date)?"":date);
		mHashMap.put("car_id", type.equals(TYPE_ELIMINATE)?"":UserService.getCarId(this));
		mHashMap.put("token", UserService.getToken(this));
		mHashMap.put("api_version", "3.771");
		HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE
				+ "/mycar/get_clear_score_or_annual_survey/", mHashMap,
				new HttpBase.OnResult() {

					@Override
					public void onSuccess(Object rs) {
						Log.e(rs.toString());
						try {
							JSONObject mJsonObject = new JSONObject((String) rs);
							int errcode = mJsonObject.getInt("errcode");
							// A non-zero errcode only hides loading, with no message to the user.
							if (0 == errcode){
								Gson mGson = new Gson();
								EliminateScore eliminateScore = mGson.fromJson(mJsonObject.getString("data"), EliminateScore.class);
								setUI(eliminateScore);
								// Runs only after setUI completes without throwing.
								Sessions.getinstance().set_eliminate_success();
								hideLoading();
							}else{
								hideLoading();
							}
						} catch (Exception e) {
							e.printStackTrace();
							hideLoading();
						}
					}

					@Override
					public void onFail(String rs) {
						// Shows a toast only when the failure text is non-empty.
						hideLoading();
						if(!TextUtils.isEmpty(rs))
							ShowToast(rs);
					}
				});
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DATE_PICKER_ID) {
			return datePickerDialog;
		} else if(id == IMG_PICKER_ID){
			return imageDialog;
		}else {
			return super.onCreateDialog(id);
		}
	}
	
}

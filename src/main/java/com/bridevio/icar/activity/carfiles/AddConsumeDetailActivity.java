/*
 * Collects one expense record for the category chosen on the previous screen and posts it to the
 * server. onCreate reads the category code, shows only the fields that category needs, and
 * prepares a date picker preset to today. The insurance and maintenance categories open
 * ChooseInsuranceActivity for a result, which fills the item field. On submit, checkInput
 * validates the fields and fills the shared mHashMap, then commitData posts it. On success the
 * screen notifies the session, shows a toast and closes.
 */
package com.bridevio.icar.activity.carfiles;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 添加消费记录详情界面
 */
public class AddConsumeDetailActivity extends MyBaseActivity {
	@ViewInject(R.id.ll_oil_count)
	LinearLayout ll_oil_count;
	@ViewInject(R.id.ll_remarks)
	LinearLayout ll_remarks;
	@ViewInject(R.id.ll_item_weixiu)
	LinearLayout ll_item_weixiu;
	@ViewInject(R.id.et_travle)
	EditText et_travle;
	@ViewInject(R.id.et_oil_count)
	EditText et_oil_count;
	@ViewInject(R.id.et_item_weixiu)
	EditText et_item_weixiu;
	@ViewInject(R.id.et_money)
	EditText et_money;
	@ViewInject(R.id.et_remarks)
	EditText et_remarks;
	@ViewInject(R.id.tv_oil_tip)
	TextView tv_oil_tip;
	@ViewInject(R.id.tv_tip)
	TextView tv_tip;
	@ViewInject(R.id.rl_item)
	RelativeLayout rl_item;
	@ViewInject(R.id.rl_time)
	RelativeLayout rl_time;
	@ViewInject(R.id.tv_time_content)
	TextView tv_time_content;
	@ViewInject(R.id.tv_item_content)
	TextView tv_item_content;
	@ViewInject(R.id.btn_commit)
	Button btn_commit;
	@ViewInject(R.id.btn_back)
	TextView btn_back;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_item)
	TextView tv_item;
	@ViewInject(R.id.tv_time)
	TextView tv_time;

	/**
	 * Snapshots of the form taken in checkInput just before putPublicParamsToMap reads them.
	 */
	private String consume_time;
	private String consume_money;
	private String consume_travle;
	/**
	 * Comma-separated maintenance items last returned by the chooser, starting empty. They are
	 * passed back to the chooser so earlier choices show as selected.
	 */
	private String items = "";
	private String remarks;

	/**
	 * Request parameters kept across submit attempts, so keys set by an earlier attempt stay
	 * unless they are overwritten or removed.
	 */
	HashMap<String, String> mHashMap = new HashMap<String, String>();

	private int jump_type;

	/**
	 * Request codes for the chooser. onActivityResult uses them to tell an insurance company
	 * result from a maintenance item result.
	 */
	public static final int INSURANCE_CODE = 1;// 保险选择
	public static final int MAINTAIN_CODE = 17;// 保养项目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the extra is absent. A value of 0 falls to the default branch in
		// initView, so the layout stays as inflated.
		jump_type = getIntent().getIntExtra(AddConsumeActivity.JUMP_TYPE, 0);
		initView();
		initDatePicker();
	}

	/**
	 * Id passed to showDialog. onCreateDialog maps it back to the prepared date picker.
	 */
	private static final int DATE_PICKER_ID = -1;// 自定义的常量，代表对话框的id
	private DatePickerDialog datePickerDialog;

	/**
	 * 初始化时间选择器
	 */
	private void initDatePicker() {// 加载DatePicker的代码放在初始化方法里面
		// 获取系统语言
		Locale myLocale = getResources().getConfiguration().locale;
		// Sets the process default locale to the configuration locale before the picker is built.
		Locale.setDefault(myLocale);
		datePickerDialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// 更改当前对话框的日期
						String monStr = String.valueOf((monthOfYear + 1));
						if (monStr.length() < 2) {
							monStr = "0" + monStr;
						}
						String dayStr = String.valueOf(dayOfMonth);
						if (dayStr.length() < 2) {
							dayStr = "0" + dayStr;
						}
						tv_time_content.setText(year + "-" + monStr
								+ "-" + dayStr);
					}

				},
				Calendar.getInstance().get(Calendar.YEAR),// 初始化对话框的当前为当前年份
				Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 根据jump_type 值设置界面内容
	 */
	private void initView() {
		setContentView(R.layout.activity_add_consume_detail);
		// Must follow setContentView so the annotated views exist to be bound. Every field use
		// below depends on this.
		ViewUtils.inject(this);
		String monStr = String.valueOf((Calendar.getInstance().get(
				Calendar.MONTH) + 1));// 获取系统月份
		if (monStr.length() < 2) {
			monStr = "0" + monStr;
		}
		String dayStr = String.valueOf(Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH));
		if (dayStr.length() < 2) {
			dayStr = "0" + dayStr;
		}

		// Prefills today's date so a record can be submitted without opening the picker.
		// checkInput reads this text as cost_time.
		tv_time_content.setText(Calendar.getInstance().get(
				Calendar.YEAR)
				+ "-"
				+ monStr + "-" + dayStr);
		// Each category hides the parts of the layout it does not use. Fuel shows the litres
		// field. Maintenance and insurance keep the tappable item row. Repair keeps the free-text
		// repair item. The other categories keep only the common fields.
		switch (jump_type) {
		case AddConsumeActivity.ADD_OIL:
			tv_title.setText("加油");
			tv_oil_tip.setVisibility(View.VISIBLE);
			ll_oil_count.setVisibility(View.VISIBLE);
			ll_item_weixiu.setVisibility(View.GONE);
			rl_item.setVisibility(View.GONE);
			ll_remarks.setVisibility(View.GONE);
			tv_tip.setVisibility(View.GONE);
			break;
		case AddConsumeActivity.MAINTAIN:
			tv_title.setText("保养");
			ll_item_weixiu.setVisibility(View.GONE);
			break;

		case AddConsumeActivity.PARK_CAR:
		case AddConsumeActivity.WASH_CAR:
		case AddConsumeActivity.OTHERS:
			if (jump_type == AddConsumeActivity.WASH_CAR) {
				tv_title.setText("洗车");
			} else if (jump_type == AddConsumeActivity.PARK_CAR) {
				tv_title.setText("停车");
				tv_tip.setVisibility(View.GONE);
			} else if (jump_type == AddConsumeActivity.OTHERS) {
				tv_title.setText("其他");
			}
			ll_item_weixiu.setVisibility(View.GONE);
			rl_item.setVisibility(View.GONE);
			break;
		case AddConsumeActivity.WEIXIU:
			tv_title.setText("维修");
			rl_item.setVisibility(View.GONE);
			tv_tip.setVisibility(View.GONE);
			break;
		// Reuses the item row for choosing an insurance company and relabels the date as an
		// effective date.
		case AddConsumeActivity.CHEXIAN:
			tv_title.setText("车险");
			ll_item_weixiu.setVisibility(View.GONE);
			tv_item.setText("保险公司");
			tv_item_content.setHint("请选择保险公司");
			tv_time.setText("生效时间");
			tv_tip.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}


	@OnClick({ R.id.btn_back, R.id.rl_time, R.id.btn_commit, R.id.rl_item })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_time:
			this.showDialog(DATE_PICKER_ID);
			break;
		case R.id.rl_item:
			Bundle bundle = new Bundle();
			// Only insurance and maintenance open the chooser. For every other category initView
			// has hidden this row.
			if (AddConsumeActivity.CHEXIAN == jump_type) {
				bundle.putInt("jump_from", jump_type);
				gotoActivityWithDataForResult(this,
						ChooseInsuranceActivity.class, bundle, INSURANCE_CODE,
						false);
			} else if (AddConsumeActivity.MAINTAIN == jump_type) {
				bundle.putInt("jump_from", jump_type);
				// Sends the current selection so the chooser can mark it again.
				bundle.putString("items", items);
				gotoActivityWithDataForResult(this,
						ChooseInsuranceActivity.class, bundle, MAINTAIN_CODE,
						false);
			}
			break;
		case R.id.btn_commit:
			checkInput();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void commitData() {
		showLoading();
		HttpRequest instance = HttpRequest.getInstance();
		// Posts mHashMap with POST. On success the session is told a record was added before the
		// screen finishes. On failure only the loading indicator is hidden and the form stays open
		// for another try.
		instance.requestForResult(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE
				+ "/consumelog/add_consume_log", mHashMap,
				new AsyncListener() {

					@Override
					public void onComplete(String values) {
						hideLoading();
						Log.d("tag", values);
						Sessions.getinstance().add_consume_record_success();
						ShowToast("添加成功");
						finish();
					}

					@Override
					public void onException(Object exceptionInfo) {
						hideLoading();
					}
				}, "POST", false);
	}

	/**
	 * 检查输入是否合法
	 */
	private void checkInput() {
		consume_time = tv_time_content.getText().toString();
		consume_money = et_money.getText().toString().trim();
		consume_travle = et_travle.getText().toString().trim();
		String weixiu_item = et_item_weixiu.getText().toString().trim();
		String maintain_or_insurance_item = tv_item_content.getText()
				.toString().trim();
		remarks = et_remarks.getText().toString().trim();
		String oil_count = et_oil_count.getText().toString().trim();
		// Amount and mileage are required for every category and are checked first, so their
		// toasts appear before any category-specific one.
		if (isEmpty(consume_money)) {
			ShowToast("请输入消费金额");
			return;
		}
		if (isEmpty(consume_travle)) {
			ShowToast("请输入当前里程");
			return;
		}
		// Each branch validates its own extra field, fills the common parameters and stores that
		// field under cost_other_info. A failed check returns before anything is sent.
		if (AddConsumeActivity.WASH_CAR == jump_type
				|| AddConsumeActivity.PARK_CAR == jump_type
				|| AddConsumeActivity.OTHERS == jump_type) {
			putPublicParamsToMap();
		} else if (AddConsumeActivity.ADD_OIL == jump_type) {
			if (isEmpty(oil_count)) {
				ShowToast("请输入加油量");
				return;
			}
			putPublicParamsToMap();
			mHashMap.put("cost_other_info", oil_count);
		} else if (AddConsumeActivity.MAINTAIN == jump_type
				|| AddConsumeActivity.CHEXIAN == jump_type) {
			// The same row holds either the maintenance items or the insurance company, so the
			// message depends on which category is open.
			if (isEmpty(maintain_or_insurance_item)) {
				if (jump_type == AddConsumeActivity.MAINTAIN) {
					ShowToast("请选择保养项目");
				} else {
					ShowToast("请选择保险公司");
				}
				return;
			}
			putPublicParamsToMap();
			mHashMap.put("cost_other_info", maintain_or_insurance_item);
		} else if (AddConsumeActivity.WEIXIU == jump_type) {
			if (isEmpty(weixiu_item)) {
				ShowToast("请输入维修项目");
				return;
			}
			putPublicParamsToMap();
			mHashMap.put("cost_other_info", weixiu_item);
		}
		commitData();
	}

	private void putPublicParamsToMap() {
		// The category code goes out as cost_type; for example, fuel sends "1". api_version is a
		// fixed string.
		mHashMap.put("token", UserService.getToken(getApplicationContext()));
		mHashMap.put("api_version", "3.771");
		mHashMap.put("cost_time", consume_time);
		mHashMap.put("cost_type", jump_type + "");
		mHashMap.put("cost_fee", consume_money);
		mHashMap.put("cost_travle_mileage", consume_travle);
		mHashMap.put("car_id", UserService.getCarId(getApplicationContext()));
		// Because mHashMap outlives one attempt, an emptied remark is removed so an earlier remark
		// is not sent again.
		if(!isEmpty(remarks)){
			mHashMap.put("cost_remark", remarks);
		} else {
			mHashMap.remove("cost_remark");
		}
	}

	/**
	 * 用于日期选择弹窗
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns the single dialog built in initDatePicker, so its date listener writes into
		// tv_time_content.
		if (id == DATE_PICKER_ID) {
			return datePickerDialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both results require the chooser's RESULT_CODE and non-null data before the item field
		// is changed.
		if (requestCode == INSURANCE_CODE
				&& resultCode == ChooseInsuranceActivity.RESULT_CODE
				&& data != null) {// 保险公司
			tv_item_content.setText(data.getStringExtra("company"));
		} else if (requestCode == MAINTAIN_CODE
				&& resultCode == ChooseInsuranceActivity.RESULT_CODE
				&& data != null) {// 保养项目
			// Kept in items as well as shown, so the next chooser launch preselects them.
			items = data.getStringExtra("items");
			tv_item_content.setText(items);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

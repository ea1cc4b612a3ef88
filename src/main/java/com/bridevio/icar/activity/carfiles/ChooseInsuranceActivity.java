/*
 * Lists either maintenance items or insurance companies, loaded from string array resources
 * according to the caller's jump_from code, and returns the choice with RESULT_CODE. In
 * maintenance mode, tapping a row toggles it, and the confirm button joins the chosen names into a
 * comma-separated string. In insurance mode, one tap returns that company's name at once. Names
 * passed in by the caller are split on commas and marked as chosen before the list is shown.
 */
package com.bridevio.icar.activity.carfiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ChooseInsuranceListAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.InsuranceCompany;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class ChooseInsuranceActivity extends MyBaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.btn_back)
	TextView btn_back;
	@ViewInject(R.id.list_view)
	ListView listView;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	private ArrayList<InsuranceCompany> companies;
	private ChooseInsuranceListAdapter adapter;
	private int jump_from;
	private String item_string = "";

	/**
	 * Result code the caller checks in onActivityResult before it reads the extras.
	 */
	public static final int RESULT_CODE = 0x111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_insurance);
		ViewUtils.inject(this);
		// -1 matches neither mode, so no title or confirm button is set.
		jump_from = getIntent().getIntExtra("jump_from", -1);
		item_string = getIntent().getStringExtra("items");
		initView();
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		if (AddConsumeActivity.MAINTAIN == jump_from) {
			tv_title.setText("保养项目");
			tv_right.setText("确定");
			tv_right.setVisibility(View.VISIBLE);
		} else if (AddConsumeActivity.CHEXIAN == jump_from) {
			tv_title.setText("车险公司");
		}
		adapter = new ChooseInsuranceListAdapter();
		adapter.setLayoutInflater(LayoutInflater.from(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String[] items = null;
		if (AddConsumeActivity.MAINTAIN == jump_from) {
			items = getResources().getStringArray(R.array.maintain_item);
		} else if (AddConsumeActivity.CHEXIAN == jump_from) {
			items = getResources().getStringArray(R.array.insurance_company);
		}
		companies = new ArrayList<InsuranceCompany>();
		// Each resource string becomes one row with only its name set.
		for (int i = 0; i < items.length; i++) {
			InsuranceCompany company = new InsuranceCompany();
			company.company_name = items[i];
			companies.add(company);
		}
		if (!isEmpty(item_string)) {
			// A row counts as chosen only when its name exactly matches one comma-separated piece.
			// For example, "A,B" marks the rows named A and B.
			String[] chosenItems = item_string.split(",");
			for (InsuranceCompany company : companies) {
				for (int i = 0; i < chosenItems.length; i++) {
					if (chosenItems[i].equals(company.company_name)) {
						company.is_choose = true;
					}
				}
			}
		}
		adapter.update(companies);
	}

	@OnClick({ R.id.btn_back, R.id.tv_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_right:
			// Rebuilt from the current row flags on every confirm. Names are joined with a
			// trailing comma, so "A,B," is trimmed to "A,B" before it is returned under "items".
			item_string = "";
			for (InsuranceCompany company : companies) {
				if (company.is_choose == true) {
					item_string += (company.company_name+",");
				}
			}
			// If nothing is ticked the string stays empty, so the screen stays open and shows a
			// prompt.
			if (isEmpty(item_string)) {
				ShowToast("请选择保养项目");
			} else {
				item_string = item_string.substring(0, item_string.length()-1);
				Intent intent = new Intent();
				intent.putExtra("items", item_string);
				setResult(ChooseInsuranceActivity.RESULT_CODE, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		if (AddConsumeActivity.MAINTAIN == jump_from) {
			// Toggles the tapped row and refreshes the list. The screen stays open until the user
			// confirms.
			companies.get(position).is_choose = !companies.get(position).is_choose;
			adapter.update(companies);
			adapter.notifyDataSetChanged();
		} else if (AddConsumeActivity.CHEXIAN == jump_from) {
			// Insurance mode returns the single tapped name under "company" and closes.
			intent.putExtra("company", companies.get(position).company_name);
			setResult(ChooseInsuranceActivity.RESULT_CODE, intent);
			finish();
		}
	}
}

/*
 * Shows the gas card records handed over by the launching screen as a list, with a back button
 * that returns to the previous screen.
 */
package com.bridevio.icar.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MyGasCardAdapter;
import com.bridevio.icar.entry.MyOilInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyGasActivity  extends BaseActivity implements View.OnClickListener {
	Button btn_back;
	TextView tv_title;
	TextView tv_right;
	
	@ViewInject(R.id.listview)
	ListView listview;
	MyGasCardAdapter mygascaAdapter;
	MyOilInfo mMyOilInfo;
	@ViewInject(R.id.tv_title)
	TextView mtv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gas);
		initUI();
		initData();
	}

	/**
	 * Requires a MyOilInfo under the DATA extra; its mData.orderList becomes the adapter's rows,
	 * and a missing extra fails here with a NullPointerException.
	 */
	private void initData() {
		mMyOilInfo = (MyOilInfo)getIntent().getSerializableExtra("DATA");
		mygascaAdapter = new MyGasCardAdapter(this,mMyOilInfo.mData.orderList);
		listview.setAdapter(mygascaAdapter);
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的加油卡");
		listview = (ListView) findViewById(R.id.listviewId);
		// Runs after the manual lookups, so the @ViewInject fields are filled from their
		// annotation ids and listview then refers to R.id.listview rather than the view found
		// above.
		ViewUtils.inject(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}
}

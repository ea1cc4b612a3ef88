/*
 * Shows a maintenance plan list handed in by the caller under KEY_RESULT, and opens the
 * maintenance manual in MaintainWebActivity. initView must run before initData, because it creates
 * the adapter that initData fills.
 */
package com.bridevio.icar.activity.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.MaintainResultAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.MaintainResultItem;
import com.bridevio.icar.util.Constants;

import java.util.ArrayList;

public class MaintainMoreResultActivity extends MyBaseActivity implements
		View.OnClickListener {
	private Button btn_back;
	private TextView tv_title;
	private RelativeLayout rl_maintain_blueprint;
	private ListView lv_maintain;
	private MaintainResultAdapter mAdapter;
	private ArrayList<MaintainResultItem> mData;
	/**
	 * The caller must put an ArrayList of MaintainResultItem under this key.
	 */
	public static final String KEY_RESULT = "key_result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_more_result);

		initView();
		initData();
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_maintain_blueprint = (RelativeLayout) findViewById(R.id.rl_maintain_blueprint);
		lv_maintain = (ListView) findViewById(R.id.lv_maintain);

		rl_maintain_blueprint.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		mAdapter = new MaintainResultAdapter();
		mAdapter.setContext(this);
		mAdapter.setLayoutInflater(getLayoutInflater());
		lv_maintain.setAdapter(mAdapter);
		tv_title.setText("保养方案");
	}

	private void initData() {
		// Unchecked cast of the serializable extra; the list is given to the adapter as it is.
		mData = (ArrayList<MaintainResultItem>) getIntent()
				.getSerializableExtra(KEY_RESULT);
		mAdapter.update(mData);
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
			
		case R.id.rl_maintain_blueprint: {
			// The manual URL is cached in a static Constants field. When it is empty, the value
			// saved in preferences is copied back into it, so later taps skip the lookup.
			if (TextUtils.isEmpty(Constants.URL_H5_MAINTAIN_MANNUL))
				Constants.URL_H5_MAINTAIN_MANNUL = PreferenceUtils.getString(this,
						"key_url_h5_maintain_mannul");
			Bundle bundle = new Bundle();
			bundle.putString("url", Constants.URL_H5_MAINTAIN_MANNUL);
			bundle.putString("title", "保养手册");
			gotoActivityWithData(this, MaintainWebActivity.class, bundle, false);
		}
			break;
		default:
		}
	}
}

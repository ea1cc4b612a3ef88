/*
 * Confirms a paid card replacement; both exits call Sessions' CloseAllGasActivity() so observing
 * gas screens such as GasReapplyActivity finish, then leave this screen via finish() or
 * onBackPressed().
 */
package com.bridevio.icar.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.observer.Sessions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class GasReapplySuccessActivity extends BaseActivity {
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;
	@ViewInject(R.id.tv_left)
	private TextView tv_left;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_reapplysuccess);
		initUI();
	}

	private void initUI() {
		// Binds the @ViewInject fields and @OnClick methods; tv_title has no annotation, so it is
		// looked up by hand afterwards.
		ViewUtils.inject(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("支付成功");

	}

	@OnClick(R.id.tv_left)
	public void onclickback(View v) {
		Sessions.getinstance().CloseAllGasActivity();
		finish();
	}
	
	@OnClick(R.id.btn_sure)
	public void btn_sure(View v) {
		Sessions.getinstance().CloseAllGasActivity();
		onBackPressed();
	}
}

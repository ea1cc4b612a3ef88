/*
 * Displays the dialog_cnpc_reminder layout as an activity and sets tv_title's text in initUI. The
 * activity registers itself as the back button's click listener, and its onClick body is empty.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;

public class ReportAndLossActivity extends BaseActivity implements android.view.View.OnClickListener {

	Button btn_back;
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cnpc_reminder);
		initUI();
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("挂失补办");

	}

	@Override
	public void onClick(View v) {
	}

}

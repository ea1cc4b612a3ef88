/*
 * Hosts two MessageListFragment pages, of types 0 and 1, in one container and switches between
 * them with a left and a right tab button. initLogic reuses fragments found by their tags and
 * shows the first page while hiding the second. The second fragment is created only the first time
 * the right tab is tapped, and each tap restyles both buttons to mark the selected tab.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.fragment.MessageListFragment;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_l, btn_r, btn_back;
	private MessageListFragment fragment1,fragment2;

	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_message);
		initUIWidget();
		initLogic();
	}

	protected void initUIWidget() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_l = (Button) findViewById(R.id.btn_l);
		btn_r = (Button) findViewById(R.id.btn_r);
		btn_back = (Button) findViewById(R.id.btn_back);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("\u901a\u77e5");
		tv_title.setFocusable(true);
		tv_title.setFocusableInTouchMode(true);
		tv_title.requestFocus();

		btn_r.setOnClickListener(this);
		btn_l.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	protected void initLogic() {
		// Looks up the fragments by tag first, so fragments restored by the FragmentManager after
		// recreation are reused instead of added a second time.
		fragment1 = (MessageListFragment) getSupportFragmentManager().findFragmentByTag("message_0");
		fragment2 = (MessageListFragment) getSupportFragmentManager().findFragmentByTag("message_1");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (fragment1 == null) {
			fragment1 = MessageListFragment.getInstance(0);
			ft.add(R.id.fl_container, fragment1, "message_0");
		} else {
			ft.show(fragment1);
		}
		if (fragment2 != null) {
			ft.hide(fragment2);
		}
		// commitAllowingStateLoss lets the transaction go through even after the activity state
		// has been saved, where a plain commit would throw IllegalStateException.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_l:
				// Left tab selected: red background with white text on the left button, white
				// background with black text on the right.
				btn_r.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_finamce_right_white));
				btn_r.setTextColor(getResources().getColor(R.color.black));
				btn_l.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_finamce_left_red));
				btn_l.setTextColor(getResources().getColor(R.color.white));

				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// fragment2 is still null if the right tab has never been opened.
				if (fragment2!=null){
					ft.hide(fragment2);
				}
				ft.show(fragment1);
				ft.commit();
				break;
			case R.id.btn_r:
				btn_l.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_finamce_left_white));
				btn_l.setTextColor(getResources().getColor(R.color.black));
				btn_r.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_finamce_right_red));
				btn_r.setTextColor(getResources().getColor(R.color.white));

				FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
				// fragment1 always exists here, because initLogic creates it if it is missing.
				ft2.hide(fragment1);
				// Creates the second page lazily under tag "message_1" so that a later lookup by
				// tag finds it.
				if(fragment2==null){
					fragment2=MessageListFragment.getInstance(1);
					ft2.add(R.id.fl_container,fragment2,"message_1");
				}else {
					ft2.show(fragment2);
				}
				ft2.commit();
				break;
			default:
				break;
		}
	}
}

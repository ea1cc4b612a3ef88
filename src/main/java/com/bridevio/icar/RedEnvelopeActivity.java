/*
 * Shows one red-envelope bonus, identified by the USER_BONUS_ID extra, using POST request 81. When
 * the reply arrives, httpResponse copies the price, days left, shop name and store id out of its
 * data object, and Initialize then writes them into the views and wires the buttons. onClick
 * routes each tap: the store area opens SStoreExpo, view opens MyBonus, share opens a popup, and
 * return sets result 10 and finishes.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.service.tool.SharePopwindow;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包
 */
public class RedEnvelopeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These four strings are filled only by a successful reply to request 81, and stay null until
	 * then.
	 */
	private String time;
	private String bonus_price;
	private String ssrore_name;
	private String ssrore_id;
	private String user_bonus_id;
	private TextView tv_name,tv_stores_name,tv_time,tv_money;
	private Button btn_view,btn_share,btn_return;
	private Context myContext = this;
	SharePopwindow menuWindow;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBodyContentView(R.layout.activity_red_envelope);
		setHeaderTitle(R.string.title_of_bonus);
		user_bonus_id  = this.getIntent().getStringExtra("USER_BONUS_ID");
		String url = Constant.getURL(81,myContext);
		HttpClientTask clientTask = new HttpClientTask(81);
		// This screen sends its request as a POST, unlike the GET requests on the other screens.
		clientTask.setIsPost(true);
		clientTask.execute(new BasicNameValuePair("URL", url), new BasicNameValuePair("user_bonus_id", user_bonus_id));
		
		// The store area is wired here, before the reply arrives; the buttons are wired later in
		// Initialize.
		View view = findViewById(R.id.rl_gostore);
		view.setOnClickListener(this);	
	}
	
	/**
	 * 组件初始化
	 */
	private void Initialize() {
		tv_name  = (TextView)findViewById(R.id.tv_name);
		// Both the title and the store line show the shop name.
		tv_name.setText(ssrore_name);
		tv_stores_name = (TextView)findViewById(R.id.tv_stores_name);
		tv_stores_name.setText(ssrore_name);
		tv_time = (TextView)findViewById(R.id.tv_time);
		// The day count is placed inside a fixed phrase meaning "N days left".
		tv_time.setText("还剩"+time+"天");
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_money.setText(bonus_price);
		
		btn_view = (Button)findViewById(R.id.btn_view);
		btn_view.setOnClickListener(this);
		
		btn_share = (Button)findViewById(R.id.btn_share);	
		// The share button is hidden, so its onClick case runs only if the button is made visible
		// elsewhere.
		btn_share.setVisibility(View.GONE);
		btn_share.setOnClickListener(this);	
		
		btn_return = (Button)findViewById(R.id.btn_return);
		btn_return.setOnClickListener(this);
	}
	
	@Override
	public void httpResponse(String resultString, int cmdCode) {
		super.httpResponse(resultString, cmdCode);
		
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(resultString);
		if ( tbHttpResponse == null) {
			return;
		} else {
			if ( tbHttpResponse.getCode() != 1){
				return;
			}
		}
		switch ( cmdCode ) {
		case 81:
			 JSONObject jsonObject;
			try {
				// The full reply is parsed again, and all four values come from its "data" object.
				// A missing key throws JSONException, which is only logged, so fields read before
				// the failure keep their new values and Initialize still runs.
				jsonObject = new JSONObject(resultString);
				bonus_price = jsonObject.getJSONObject("data").getString("my_drwwed_price");
				time = jsonObject.getJSONObject("data").getString("expire_time");
				ssrore_name = jsonObject.getJSONObject("data").getString("shop_name");
				ssrore_id = jsonObject.getJSONObject("data").getString("store_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Initialize();
			
			break;	
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_gostore:
			/**
			 * 进入门店
			 */
			intent.putExtra("SSTOREID", ssrore_id);
			intent.setClass(RedEnvelopeActivity.this, SStoreExpo.class);
			startActivity(intent);
			
			
			break;
			
		case R.id.btn_view:
			intent.setClass(RedEnvelopeActivity.this, MyBonus.class);
			startActivity(intent);
			
			break;

		case R.id.btn_share:
			
			// A new popup is created on each tap, given the shop name, and shown at the bottom
			// center of the R.id.main view.
			menuWindow = new SharePopwindow(RedEnvelopeActivity.this, itemsOnClick,ssrore_name);
			menuWindow.showAtLocation(RedEnvelopeActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
			break;
		
		case R.id.btn_return:
			// Returns result code 10 to the activity that started this screen.
			setResult(10);
			finish();
			break;
		
		
		default:
			break;
		}
	}
	
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Any item tap closes the popup; the switch has no cases, so nothing else happens.
			menuWindow.dismiss();
			switch (v.getId()) {
			default:
				break;
			}
		}};

}

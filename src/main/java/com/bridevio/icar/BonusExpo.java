/*
 * Shows the details of one bonus and lets the user claim it or open a vehicle popup. onCreate
 * reads the bonus id and the drawable flag from the launching intent, binds the views and posts
 * request 73. Its reply fills the string fields and posts message 1 to handler, which shows or
 * hides the claim, wash and shop views and writes the texts. The claim button posts request 46,
 * whose reply stores user_bonus_id and opens MyDialog. That dialog's callback starts
 * RedEnvelopeActivity with request code 1, and a result code of 10 from it closes this screen.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.service.tool.MyDialog;
import com.service.tool.VehiclePopwindow;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusExpo extends BaseActivity implements View.OnClickListener ,MyDialog.OrderCallback,VehiclePopwindow.Callback{
	private Context myContext = this;
	private RelativeLayout rla_shop;
	private TextView tv_shop_name;
	private TextView tv_content;
	private TextView tv_total_amount;
	private TextView tv_shop_brought;
	private TextView tv_shop_total;
	private TextView tv_description;
	private Button btn_bonus;
	private Button btn_gowash;
	private Resources rc;
	private LinearLayout lla_parameter;
	VehiclePopwindow vehiclePopwindow;
	private ImageView im_shop_logo;
	private TBBonusInfo tbBonus;
	private int bonusNo = 0;
	private String bonusId = "";
	private String ssrore_id = "";
	private String expire_formated = "";
	private String ssrore_name = "";
    private String brought = "";
    private String total ="";
    private String total_amount = "";
    private String bonus_name = "";
    private String description = "";
    private String user_bonus_id = "";
    private String drawable = "";
    /**
     * Store coordinates from the detail reply, passed on as strings to the map screen; null until
     * that reply arrives.
     */
    private String LAT;
    private String LON;
	List<BaseActivity> activityList = new LinkedList<BaseActivity>();
	SpannableString spas;
	String data = "";
	private DialogFragment progressDialog = new ICarDialogRunning();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.bonus_expo);
		setHeaderTitle(R.string.title_of_bonus);
		rc = getResources();
		// DRAWABLE equal to "1" makes the handler show btn_bonus; any other value shows
		// btn_gowash.
		drawable =getIntent().getStringExtra("DRAWABLE");
		setBackStep();
		// Initialize must run before getData, because it sets the bonusId that the request sends.
		this.Initialize();
		this.getData();
	}
	private void getData() {
		// Dismissed when handler processes message 1. A reply that fails or parses badly never
		// sends that message, so the dialog stays up.
		progressDialog.show(getFragmentManager(), "run");
		String url = Constant.getURL(73, myContext);
		HttpClientTask clientTask = new HttpClientTask(73);
		clientTask.setIsPost(true);
		clientTask.execute(new BasicNameValuePair("URL",url),
				           new BasicNameValuePair("bonus_id",bonusId));
	}
	private void Initialize(){
		bonusNo = getIntent().getIntExtra("BONUSNO", 0);
		// The list screen puts BONUSNO as a String, so bonusId is the value that requests send.
		bonusId = getIntent().getStringExtra("BONUSNO");
		
		vehiclePopwindow = new VehiclePopwindow(this,this);
		rla_shop = (RelativeLayout) findViewById(R.id.rla_shop);
		rla_shop.setOnClickListener(this);
		im_shop_logo = (ImageView) findViewById(R.id.im_shop_logo);
		tv_shop_name  = (TextView)findViewById(R.id.tv_shop_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_total_amount  = (TextView) findViewById(R.id.tv_total_amount);
        tv_shop_brought   = (TextView)findViewById(R.id.tv_shop_brought_packet);
        tv_shop_total    = (TextView)findViewById(R.id.tv_shop_total_packet);
        btn_bonus        = (Button) findViewById(R.id.btn_bonus);
        btn_bonus.setOnClickListener(this);
        btn_gowash       = (Button) findViewById(R.id.btn_gowash);
        btn_gowash.setOnClickListener(this);
        lla_parameter    = (LinearLayout)findViewById(R.id.lla_parameter);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rla_shop:{
			Intent intent = new Intent();
			intent.putExtra("SSTOREID", ssrore_id);
			intent.setClass(this,SStoreExpo.class);
			startActivity(intent);
		}break;
		case R.id.btn_bonus:{
			String url = Constant.getURL(46, myContext);
			HttpClientTask clientTask = new HttpClientTask(46);
			clientTask.setIsPost(true);
			// Same claim request as on the list screen; case 46 below stores the new
			// user_bonus_id.
			clientTask.execute(new BasicNameValuePair("URL",url),
					           new BasicNameValuePair("bonus_id",bonusId));
		
		}break;
		case R.id.btn_gowash:{
			// Opens the vehicle popup at the bottom of the window; its choices come back through
			// toMap and toSstore.
			vehiclePopwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the red-envelope screen started in DialogListening; result code 10
		// from it closes this detail screen as well.
		if(requestCode == 1 && resultCode == 10){
			finish();
		}
	}
	
	
	
	@Override
	public void httpResponse(String textResponse, int httpIndex) {
		super.httpResponse(textResponse, httpIndex);
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);
		if(tbHttpResponse != null && tbHttpResponse.getCode() == 1){
			switch(httpIndex){
			case 46:{
				try {
					// Reads the raw response text rather than the parsed wrapper. If the read
					// fails, the dialog still opens with the earlier user_bonus_id.
					JSONObject jsonObject = new JSONObject(textResponse);
					JSONObject data = jsonObject.getJSONObject("data");
					user_bonus_id = data.getString("user_bonus_id");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				MyDialog.DialogControl(BonusExpo.this,this);

			}break;
			case 73:{
				try {
					// A missing key throws and skips the rest, including the message, so the views
					// stay unfilled and the progress dialog stays up.
					JSONObject jsonObject = new JSONObject(textResponse);
					ssrore_id = jsonObject.getJSONObject("data").getString("sstore_id");
					expire_formated = jsonObject.getJSONObject("data").getString("expire_formated");
					ssrore_name = jsonObject.getJSONObject("data").getString("sstore_name");
					bonus_name = jsonObject.getJSONObject("data").getString("bonus_name");
					ssrore_name = jsonObject.getJSONObject("data").getString("sstore_name");
					description = jsonObject.getJSONObject("data").getString("description");
					LAT = jsonObject.getJSONObject("data").getString("store_latitude");
					LON = jsonObject.getJSONObject("data").getString("store_longitude");
					// Display strings are built here. E.g. drawed_num 3 and total_num 10 give
					// brought "已领取3/10个,", and total_price 50 gives "￥50" and "共50元".
					total_amount = "￥" + jsonObject.getJSONObject("data").getString("total_price");
					brought ="已领取"+jsonObject.getJSONObject("data").getString("drawed_num")+"/"+
					          jsonObject.getJSONObject("data").getString("total_num")+"个,";
					total = "共"+jsonObject.getJSONObject("data").getString("total_price")+"元";
					// View updates go through handler, which runs them on the looper of the thread
					// that created it. For an activity field, that is the main thread.
					Message message = handler.obtainMessage();
					message.what = 1;
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}break;
			}
		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:{
				progressDialog.dismiss();
				// An empty shop name hides the shop row and the wash button. The branches below
				// run afterward and can make the wash button visible again.
				if (ssrore_name == null || "".equals(ssrore_name)) {
					tv_shop_name.setVisibility(View.GONE);
					rla_shop.setVisibility(View.GONE);
					btn_gowash.setVisibility(View.GONE);
				}
				// For TYPE "my", the total shows the my_drawed extra instead of the reply's price,
				// and the parameter block is hidden. The list screen sends "led", which takes the
				// else branch.
				if ("my".equals(getIntent().getStringExtra("TYPE"))) {
					btn_gowash.setVisibility(View.VISIBLE);
					tv_total_amount.setText(getIntent().getStringExtra("my_drawed"));
					lla_parameter.setVisibility(View.GONE);
					tv_content.setText("红包总额 :");
				}else{
					// A null drawable, or any value other than "1", shows the wash button in place
					// of the claim button.
					if (drawable != null && drawable.equals("1")) {
						btn_bonus.setVisibility(View.VISIBLE);
					}else{
						btn_gowash.setVisibility(View.VISIBLE);
					}
					tv_total_amount.setText(total_amount);
					tv_content.setText(bonus_name);
				}
				tv_shop_name.setText(ssrore_name);
				tv_shop_brought.setText(brought);
				tv_shop_total.setText(total);
				tv_description.setText(description);
				
				
			}break;
			}
		}
	};
	@Override
	public void DialogListening() {
		// Runs when MyDialog reports back after a claim; request code 1 ties the result to
		// onActivityResult above.
		Intent intent = new Intent();
		intent.putExtra("USER_BONUS_ID", user_bonus_id);
		intent.setClass(this, RedEnvelopeActivity.class);
	     startActivityForResult(intent, 1);
		
	
		
	}
	@Override
	public void toMap(int position) {
		Intent intent = new Intent();
		intent.putExtra("SSTOREID", ssrore_id);
		intent.putExtra("LAT", LAT);
		intent.putExtra("LON", LON);
		intent.setClass(this, SStoreMap.class);
		startActivity(intent);
	}
	@Override
	public void toSstore(int position) {
		Intent intent = new Intent();
		intent.putExtra("SSTOREID", ssrore_id);
		intent.setClass(this,SStoreExpo.class);
		startActivity(intent);
	}
}

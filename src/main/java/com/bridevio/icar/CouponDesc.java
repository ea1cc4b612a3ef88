/*
 * Shows one coupon's details and lets a logged-in user order it. onCreate reads the coupon id and
 * the optional store and licence ids from the launching Intent, shows a progress dialog and starts
 * a GET request tagged 39. httpResponse closes that dialog, parses the reply into tbCouponInfo and
 * calls setUI to fill the views. The order button depends on tbCouponInfo having been set by that
 * reply. A valid click builds an order, puts it and the coupon in static last* fields and opens
 * PayActivity.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.utils.Universial;

import org.apache.http.message.BasicNameValuePair;

public class CouponDesc extends BaseActivity {

	public Resources rc;
	/**
	 * Kept so the anonymous listeners below can reach the activity, where a bare this would be the
	 * listener.
	 */
	public Context myContext = this;
	
	/**
	 * Stays null until a reply tagged 39 parses into a coupon, and the order button checks it
	 * before ordering.
	 */
	private TBCouponInfo tbCouponInfo = null;
	private int thisCoupon_id;
	private String sstoreID = "";
	private String licensesID = "";
	
    /**
     * Shown in onCreate and dismissed by either httpResponse overload.
     */
    private DialogFragment progressDialog = new ICarDialogRunning();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBodyContentView(R.layout.activity_coupon_desc);
		
		rc = getResources();
		
		setImageByResourceId(R.id.id_win_title_image, R.drawable.coupon);
		setTextByResourceId(R.id.id_win_title_text, R.string.coupon_win_title);
		
		// A missing COUPON_ID falls back to coupon 1.
		thisCoupon_id = getIntent().getIntExtra("COUPON_ID", 1);
		
		sstoreID = getIntent().getStringExtra("SSTOREID");
		// Null extras become empty strings, so PayActivity always receives a non-null SSTOREID and
		// LICENSESID.
		if (sstoreID == null) sstoreID = "";
		
		licensesID = getIntent().getStringExtra("LICENSESID");
		if (licensesID == null) licensesID = "";
		
		progressDialog.show(getFragmentManager(), "");
		// The same 39 tags the task, picks the URL from Constant and is matched in httpResponse's
		// switch, so all three must stay equal.
		HttpClientTask httpClient = new HttpClientTask(39);
		String url = Constant.getURL(39, myContext);
		httpClient.setIsPost(false);
		httpClient.execute(
				new BasicNameValuePair("URL", url),
				new BasicNameValuePair("id", String.valueOf(thisCoupon_id))
				);	
		
		Button btn = (Button)findViewById(R.id.id_order_firm);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
	        	// A user who is not logged in gets the login handler's action instead of an order.
	        	if (!Setting.isLogined(myContext))	{
					loginButtonClick.onClick(view);
					return;
				}
				
        		// The details have not arrived yet: the click waits one second on the calling
        		// thread and then returns without ordering, so the user must tap again.
        		if (tbCouponInfo == null) {
        			try {
    					Thread.sleep(1000);
    				} catch (Exception e) {
    				}
        			return;
        		}
				// Only an is_on_sale value of exactly "1" lets the order go on.
				if (!tbCouponInfo.getIs_on_sale().equals("1")) {
					showMessage(R.string.not_drawable0);
					return;
				}	
				// A drawable count of 0 stops the order with a message different from the
				// not-on-sale one.
				if (tbCouponInfo.getDrawable() == 0) {
					showMessage(R.string.not_drawable1);
					return;
				}
				TBOrderInfo tbOrderInfo = makeOrderInfoByCoupon(tbCouponInfo);
				Intent intent = new Intent();
				// The order and the coupon go through static fields, while only flags and ids
				// travel as Intent extras.
				TBOrderInfo.lastOrderInfo = tbOrderInfo;
				TBCouponInfo.lastCouponInfo = tbCouponInfo;
				intent.putExtra("ISOLDORDER", false);
				intent.putExtra("SSTOREID", sstoreID);
				intent.putExtra("TYPE", "0");
				intent.putExtra("LICENSESID", licensesID);
				
	       		intent.setClass(myContext,PayActivity.class);
				startActivity(intent);				
			}
		});
		
		// Tapping the store area opens SStoreMap with no extras.
		LinearLayout layout = (LinearLayout)findViewById(R.id.id_coupon_store_layout);
		layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(myContext, SStoreMap.class);
				startActivity(intent);
			}
		});
	}

    /**
     * Contact name and mobile come from the logged-in user's info in Setting, and activity id,
     * price, name and store id are copied from the coupon. Quantity is the string "1" and the pay
     * status is a fixed label.
     */
    private TBOrderInfo makeOrderInfoByCoupon(TBCouponInfo couponInfo)	{
    	TBOrderInfo tbOrderInfo = new TBOrderInfo();
    	TBOrderExtraData tbOrderExt = new TBOrderExtraData();
		tbOrderExt.setContact_name(Setting.getTbMyInfo().getUser_name());
		tbOrderExt.setContact_mobile(Setting.getTbMyInfo().getPhone_mob());
		tbOrderInfo.setTbOrderExtraData(tbOrderExt);		
    			
    	tbOrderInfo.setActivity_id(couponInfo.getActivity_id());
    	tbOrderInfo.setPrice(couponInfo.getPrice());
    	tbOrderInfo.setNum("1");
    	tbOrderInfo.setActivity_name(couponInfo.getActivity_name());
    	tbOrderInfo.setPay_status_formated("未付款");
        tbOrderInfo.setStore_id(couponInfo.getStore_id());
        
    	return tbOrderInfo;
    }
    
	@Override
	public void httpResponse(String response, int method)
	{
        if (progressDialog != null)
        	try {
        		// Any error thrown while dismissing is ignored, so the reply is still handled.
        		progressDialog.dismiss();
        	} catch (Exception e) {}            	
		
		super.httpResponse(response, method);
		
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(response);
		// A reply that does not parse, or any code other than 1, ends handling with no message,
		// and the progress dialog is already closed.
		if (tbHttpResponse == null)
			return;
		int co = tbHttpResponse.getCode();
		if (co != 1)
			return;
		switch (method) {
		case 39: {
			tbCouponInfo = TBCouponInfo.parseCouponInfo(tbHttpResponse.getData());
			if (tbCouponInfo == null) {
				// A data part that does not parse into a coupon leaves tbCouponInfo null and shows
				// the system error.
				showMessage(rc.getString(R.string.system_error));
				return;
			}			
    		String picFileName = tbCouponInfo.getPic_url();
    		if (picFileName != null)
    			picFileName.isEmpty();
			
			setUI();
			}			
			break;
		}

	}

	/**
	 * An image reply only closes the progress dialog.
	 */
	@Override
	public void httpResponse(byte[] img, int method)
	{
        if (progressDialog != null)
        	try {
        		progressDialog.dismiss();
        	} catch (Exception e) {}            	
	}
	
	/**
	 * Must run only after tbCouponInfo is set, because every line reads from it.
	 */
	private void setUI() {
		
		ImageView im = (ImageView)findViewById(R.id.id_goods_small_image);
		String pic_url = tbCouponInfo.getPic_url();
		// The picture is loaded through the Universial loader with its shared display options.
		Universial.getLoaer(getApplicationContext())
				.displayImage(pic_url, im, Universial.options(getApplicationContext()));	
		
		TextView nameView = (TextView)findViewById(R.id.id_goods_name);
		nameView.setText(tbCouponInfo.getActivity_name());
		TextView priceView = (TextView)findViewById(R.id.id_goods_price);
		priceView.setText(tbCouponInfo.getPrice_formated());
		TextView numView = (TextView)findViewById(R.id.id_goods_num);
		numView.setText("1");
		TextView eTimeView = (TextView)findViewById(R.id.id_goods_e_time);
		// Keeps the first 10 characters of the formatted end time. A shorter string makes
		// substring throw.
		String eTime = tbCouponInfo.getE_time_formated().substring(0, 10);
		eTimeView.setText(eTime);
		TextView drawedView = (TextView)findViewById(R.id.id_drawed_num);
		// The drawn count is parsed as HTML, so any markup in it is rendered.
		drawedView.setText(Html.fromHtml(tbCouponInfo.getDrawed_num()));
		
		WebView webView = (WebView)findViewById(R.id.id_webview);
		// The description is shown as UTF-8 HTML with no base URL.
		webView.loadDataWithBaseURL(null, tbCouponInfo.getDescription(), "text/html", "utf-8", null);
		
		Button btn = (Button)findViewById(R.id.id_order_firm);
		// The order button is enabled once the coupon's details are on screen.
		btn.setEnabled(true);		
	}


}

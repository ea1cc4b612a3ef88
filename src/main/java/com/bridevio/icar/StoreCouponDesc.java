/*
 * Shows one store coupon's details and lets a logged-in user order it. onCreate reads the coupon,
 * store and license ids from the intent, shows a progress dialog and starts a GET request with
 * code 39. httpResponse closes the dialog, parses the reply into tbCouponInfo and calls setUI to
 * fill the views. The order button's handler reads that same tbCouponInfo, so its checks depend on
 * the response having arrived. When every check passes, the handler builds an order and opens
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

public class StoreCouponDesc extends BaseActivity {
	/**
	 * Kept so the anonymous click listeners below can pass the activity as a Context, because
	 * inside them this is the listener.
	 */
	public Context myContext=this;
	/**
	 * Stays null until a code-39 response parses successfully; the order button treats null as not
	 * yet loaded.
	 */
	private TBStoreCouponInfo tbCouponInfo=null;
	private DialogFragment progressDialog=new ICarDialogRunning();
	private String sstoreID="";
	private String licensesID = "";
	public Resources rc;
	private int thisCoupon_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.activity_storecoupon_desc);
		setHeaderTitle(R.string.sstorecoupon);
		rc=getResources();
		baseViewBody.findViewById(R.id.ll_storeorder_his).setVisibility(View.GONE);
		Intent intent=getIntent();
		// Defaults to coupon id 1 when the caller sends no COUPON_ID extra. Missing SSTOREID and
		// LICENSESID extras become empty strings, so they can be passed on to PayActivity without
		// null checks.
		thisCoupon_id=intent.getIntExtra("COUPON_ID", 1);
		sstoreID = intent.getStringExtra("SSTOREID");
		if(sstoreID == null){
			sstoreID = "";
		}
		licensesID = intent.getStringExtra("LICENSESID");
		if(licensesID == null){
			licensesID = "";
		}
		progressDialog.show(getFragmentManager(),"");
		// The same code 39 selects the URL here and comes back as which in httpResponse, where it
		// routes the reply to the coupon parser.
		HttpClientTask clientTask0=new HttpClientTask(39);
        String urlString=Constant.getURL(39, myContext);        
        clientTask0.setIsPost(false);
        clientTask0.execute(new BasicNameValuePair("URL", urlString),
        		new BasicNameValuePair("id",String.valueOf(thisCoupon_id))
        		);
		
		Button btn = (Button) findViewById(R.id.id_order_firm);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: login, data loaded, own coupon, on sale, drawable. The
				// first one that fails shows a message and stops, so only a coupon that passes all
				// of them reaches the order branch.
				if(!Setting.isLogined(myContext)) {
					loginButtonClick.onClick(v);
				}else{
				if(tbCouponInfo == null){
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
				}else if(tbCouponInfo.getUser_id().equals(Setting.getTbMyInfo().getUser_id())){
					showMessage(R.string.msg_storecoupon_sameuser);
				}else if(!tbCouponInfo.getIs_on_sale().equals("1")){//是否开售,1=是
					showMessage(R.string.not_drawable0);
				}else if(tbCouponInfo.getDrawable()== 0){//是否可领,0＝否
					if(!tbCouponInfo.getDrawable_reason().isEmpty()){
						// Reason "802" is handled on its own: the message says an order already
						// exists, the user is sent to MyCoupon to pay, and this screen closes. Any
						// other non-empty reason is shown as the message itself.
						if(tbCouponInfo.getDrawable_reason().equals("802")){
							showMessage("订单已生成，请移步<我的卡券包>完成支付。");
							//跳转页面
							if(Setting.isLogined(myContext)){
								Intent intent = new Intent();
								intent.setClass(myContext, MyCoupon.class);
								startActivity(intent);
								finish();
							}
						}else{
						showMessage(tbCouponInfo.getDrawable_reason());
						}
					}else{					
						showMessage(R.string.not_drawable1);
					}
				}else{
					TBOrderInfo tbOrderInfo = makeOrderInfoByCoupon(tbCouponInfo);
					//确认下单
					
					Intent intent=new Intent();
					// The order and coupon objects go into static fields rather than the intent.
					// The intent carries only the store and license ids plus the flags ISOLDORDER
					// false and TYPE "1".
					TBOrderInfo.lastOrderInfo=tbOrderInfo;
					TBStoreCouponInfo.lastCouponInfo = tbCouponInfo;//保存优惠券信息
					intent.putExtra("ISOLDORDER", false);
					intent.putExtra("SSTOREID", sstoreID);
					intent.putExtra("LICENSESID", licensesID);
					intent.putExtra("TYPE", "1");
					intent.setClass(myContext, PayActivity.class);
					startActivity(intent);
				}
				}
			}
			
		});
		LinearLayout layout=(LinearLayout) findViewById(R.id.id_coupon_store_layout);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(myContext, SStoreMap.class);
				startActivity(intent);
			}
		});
	}

	//根据优惠券生成订单信息
	private TBOrderInfo makeOrderInfoByCoupon(TBStoreCouponInfo couponInfo){
		// Builds a one-unit order from the coupon's activity, price and store. The contact name
		// and mobile come from the logged-in user's profile, and the pay status text is set to
		// unpaid.
		TBOrderInfo tbOrderInfo=new TBOrderInfo();
		TBOrderExtraData tbOrderExt=new TBOrderExtraData();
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
	public void httpResponse(String responseString, int which) {
		// Dismissal is wrapped in a try so that an exception from the dialog does not stop the
		// reply from being handled.
		if(progressDialog!=null){
			try{
				progressDialog.dismiss();
			}catch(Exception e){}
		}
		super.httpResponse(responseString, which);
		TBHttpResponse tbHttpResponse=TBHttpResponse.parseHttpResponse(responseString);
		// A reply that fails to parse or carries a code other than 1 is dropped with no message,
		// which leaves tbCouponInfo null for the order button.
		if(tbHttpResponse!=null&&tbHttpResponse.getCode()==1){
			switch(which){
			case 39:
				tbCouponInfo=TBStoreCouponInfo.parseCouponInfo(tbHttpResponse.getData());
				if(tbCouponInfo==null){
					showMessage(rc.getString(R.string.system_error));
				}else{
					setUI();
				}
				break;
			default:;
			}
		}
	}
	
	/**
	 * Fills the views from tbCouponInfo, so it must run only after a successful parse. The yuan
	 * unit is appended to price and the day unit to expire; for example, price 50 and expire 30
	 * show as "50元" and "30天". Drawn count, services and description are rendered as HTML. The
	 * order button is enabled last, only once the details are on screen.
	 */
	private void setUI(){
		TextView tGood_name=(TextView)findViewById(R.id.tv_good_name);
		tGood_name.setText(tbCouponInfo.getActivity_name());
		
		TextView tGood_price=(TextView)findViewById(R.id.tv_good_price);
		String sPrice=new StringBuilder().append(tbCouponInfo.getPrice()).append("元").toString();
		tGood_price.setText(sPrice);
		
		TextView tStore_name=(TextView)findViewById(R.id.tv_store_name);
		tStore_name.setText(tbCouponInfo.getStore_name());
		
		TextView tGood_deadline_text=(TextView)findViewById(R.id.tv_good_deadlinetext);
		tGood_deadline_text.setText("有效期：");
		
		TextView tGood_deadline=(TextView)findViewById(R.id.tv_good_deadline);
		String sdeadline=new StringBuilder().append(tbCouponInfo.getExpire()).append("天").toString();
		tGood_deadline.setText(sdeadline);
		
		TextView tNumber=(TextView)findViewById(R.id.id_drawed_num);
		tNumber.setText(Html.fromHtml(tbCouponInfo.getDrawed_num()));
		TextView tGood_services=(TextView)findViewById(R.id.tv_good_services);
		tGood_services.setText(Html.fromHtml(tbCouponInfo.getService_list()));
		
		TextView tGood_description=(TextView)findViewById(R.id.tv_good_description);
		tGood_description.setText(Html.fromHtml(tbCouponInfo.getDescription()));
		Button btn = (Button)findViewById(R.id.id_order_firm);
		btn.setEnabled(true);
	}
}

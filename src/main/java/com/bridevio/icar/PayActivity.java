/*
 * Runs the payment confirmation screen for the order held in TBOrderInfo.lastOrderInfo. It shows
 * the contact, plate and price, lets the user pick a payment method through SpinnerActivity, and
 * checks the plate before asking for confirmation. A confirmed payment either posts a new order
 * (request 36) and then asks for a trade number (request 44), or asks for the trade number of an
 * existing order directly. It then starts the payment activity for the chosen method and routes
 * the user on its result. payPaymenNo indexes three parallel arrays, and isPaying blocks repeated
 * submission until a failure clears it.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.entity.DateData;
import com.service.tool.DatePopwindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayActivity extends BaseActivity
{
	public Context myContext = this;
	public Resources rc = null;
	
	private String[] aryPayment=  null; 
	private String[] aryPaymentCode=  null;
	private int[]    aryPaymentRes=  null;			//支付图标
	/**
	 * Index of the chosen payment method, shared by aryPayment, aryPaymentCode and aryPaymentRes;
	 * changed only by the spinner result (request 200).
	 */
	private int payPaymenNo = 0;  //默认为第一个 
	/**
	 * Set when pay() starts and cleared on any failed request or failed payment result, so the
	 * confirm button does nothing while a payment is in progress.
	 */
	private boolean isPaying = false;
	
	private DialogFragment progressDialog;
	
	private TBCouponInfo tbCouponInfo = null;
	private TBStoreCouponInfo tbStoreCouponInfo = null;
	private TBOrderInfo tbOrderInfo = null;
	
	private String store_id;
	
	private String extra_contact_name;
	private String extra_contact_mobile;
	private String extra_car_no;
	private String type="";
	
	/**
	 * Overwritten in onCreate from the "ISOLDORDER" extra, which defaults to false when absent.
	 */
	private boolean isOldOrder = true;

	private String[] aryProvinceShortName=null;

	/**
	 * Empty when the extras are missing; after a successful payment these pick the screen to go
	 * to.
	 */
	private String sstoreID = "";
	private String licensesID = "";

	DatePopwindow datePo;
	List<DateData> date = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			setBodyContentView(R.layout.activity_pay);
			rc = getResources();
	
			//titlebar
			setTextByResourceId(R.id.id_win_title_text, R.string.pay_confirm);
			aryPayment= rc.getStringArray(R.array.aryPayment);
			aryPaymentCode= rc.getStringArray(R.array.aryPaymentCode);
			aryProvinceShortName = rc.getStringArray(R.array.aryProvinceShortName);
			
			aryPaymentRes = this.getArrDrawableResIdByName(this.myContext, aryPaymentCode);
	
			
			setBackStep();
			
			
			Debug.out("orderinfo >>>>>>>>>>>>>>");
			Debug.out(this.getIntent().getStringExtra("ORDER"));
			this.tbOrderInfo = TBOrderInfo.lastOrderInfo;
			type =this.getIntent().getStringExtra("TYPE");
			// store_id becomes null when there is no order, so the first branch below also covers
			// a missing order.
			this.store_id = this.tbOrderInfo == null ? null : this.tbOrderInfo.getStore_id();
			if(store_id==null||store_id.isEmpty())
			{
				finish();
			}
			else if(this.tbOrderInfo==null)
			{
				finish();
			}
			else
			{
				isOldOrder = this.getIntent().getBooleanExtra("ISOLDORDER", false);
				sstoreID = this.getIntent().getStringExtra("SSTOREID");
				if(sstoreID==null)
					sstoreID = "";
				licensesID = this.getIntent().getStringExtra("LICENSESID");
				if(licensesID==null)
					licensesID = "";
	
				// Blank contact fields are filled from the logged-in user's info before setUI
				// copies them into the form.
				if(tbOrderInfo.getTbOrderExtraData().getContact_name().isEmpty())
					tbOrderInfo.getTbOrderExtraData().setContact_name(Setting.getTbMyInfo().getUser_name());
				if(tbOrderInfo.getTbOrderExtraData().getContact_mobile().isEmpty())
					tbOrderInfo.getTbOrderExtraData().setContact_mobile(Setting.getTbMyInfo().getPhone_mob());
				
				// Contact name and mobile are made read-only by removing the key listener and
				// focus; the mobile text is still read back when paying.
				EditText editor = (EditText)this.findViewById(R.id.id_contact_name);
				editor.setKeyListener(null);  
				editor.setCursorVisible(false);  
				editor.setFocusable(false);  
				editor.setFocusableInTouchMode(false); 
				editor = (EditText)this.findViewById(R.id.id_contact_mobile);
				editor.setKeyListener(null);  
				editor.setCursorVisible(false);  
				editor.setFocusable(false);  
				editor.setFocusableInTouchMode(false); 
				editor = (EditText)this.findViewById(R.id.id_extra_car_no);
		    	// Tapping the plate field opens the plate dialog instead of typing. Dialog index 4
		    	// makes onDialogPositiveClick write the rebuilt plate back here.
		    	editor.setOnClickListener(
		    			new OnClickListener(){
							@Override
							public void onClick(View v) {
								extra_contact_mobile = ((EditText)v).getText().toString();
								String province_code = "";
								String city_code = "";
								String number_code = "";

								// Splits the text into first character, second character and
								// remainder. For "A", substring(1, 2) throws, so province and city
								// fall back to empty and number stays empty. For "AB", the number
								// part is "" with no exception.
								try
								{
									province_code = extra_contact_mobile.substring(0, 1);
									city_code = extra_contact_mobile.substring(1, 2);
									number_code = extra_contact_mobile.substring(2);
								}
								catch (Exception e)
								{
									province_code = "";
									city_code = "";
								}
								DialogFragment dialog = new EditCarNumberDialog(); 
								Bundle bundle = new Bundle();
								bundle.putString("PROVINCE_CODE", province_code);
								bundle.putString("CITY_CODE", city_code);
								bundle.putString("NUMBER_CODE", number_code);
								bundle.putInt("DIALOG_INDEX", 4);
								dialog.setArguments(bundle);
								dialog.show(getFragmentManager(), "car_license_plate_number");

							}});
				
				Button btn =(Button)this.findViewById(R.id.id_pay_confirm);
				btn.setOnClickListener(
						new OnClickListener(){
							@Override
							public void onClick(View v) {
								if(!Setting.isLogined(myContext))
									showMessage("未登录");	//==没有登录
								else if(!isPaying)
								{
									  EditText editor = (EditText) PayActivity.this.findViewById(R.id.id_contact_mobile);  
									  PayActivity.this.extra_contact_mobile = editor.getText().toString();
									  						
									  	// The mobile number is optional and is only checked when
									  	// something was entered.
									  	if(extra_contact_mobile!=null&&!extra_contact_mobile.isEmpty())		//支付时手机可以不填
										if(!Common.isMobile(extra_contact_mobile))
										{
											showMessage(R.string.wrong_mobile_num);
											return;
										}
									  	
									  	if(extra_contact_mobile==null)
									  		extra_contact_mobile = "";
									  	
									  	editor = (EditText) PayActivity.this.findViewById(R.id.id_extra_car_no);
									    PayActivity.this.extra_car_no = editor.getText().toString();
									    // The plate is uppercased before isCarNo, which requires
									    // an uppercase second character, so a lowercase city
									    // letter still passes.
									    extra_car_no = extra_car_no.toUpperCase();
									    if(extra_car_no==null||extra_car_no.isEmpty()||!isCarNo(PayActivity.this.extra_car_no))
									    {
											showMessage(R.string.wrong_car_no);
											return;
									    }
									    // The cached plate is the second choice for the plate
									    // field in setUI, after the order's own plate.
									    Setting.setPlateNumberCache(extra_car_no);
									    
									    ICarDialog dialog = new ICarDialog();
										Bundle bundle = new Bundle();
										String note = "您是否确定要进行本次支付?";
										bundle.putString("MESSAGE", note);
										// Dialog index 16 makes onDialogPositiveClick dismiss the
										// dialog and call pay().
										bundle.putInt("DIALOG_INDEX", 16);
										dialog.setArguments(bundle);
										dialog.show(PayActivity.this.getFragmentManager(), "confirm pay");
								}
							}});
		        setUI();
				EditText paylayout = (EditText)this.findViewById(R.id.id_goods_pay_type);
				paylayout.setOnClickListener(mySpinnerListener);
			}
	 }
	
	
	   private void pay()
	   {
		   	   // The progress dialog stays up until httpResponse fails or onActivityResult
		   	   // dismisses it.
		   	   progressDialog= new ICarDialogRunning();
			   progressDialog.show(getFragmentManager(), "run");
			   isPaying = true;
			   if(isOldOrder)//旧订单直接获取交易单号
			   {
					getTradeNo(tbOrderInfo.getOrder_id());
			   }
			    else	//非会员订单,第一次支付
			    {
			    	// A new order posts the activity id, quantity and plate to endpoint 36.
			    	// httpResponse then parses the new order id and asks for its trade number.
			    	String url = Constant.getURL(36, this.myContext);
					HttpClientTask clientTask = new HttpClientTask(36);
					clientTask.setIsPost(true);
					clientTask.execute(new NameValuePair[] {
							new BasicNameValuePair("URL", 		url),	
						 	new BasicNameValuePair("id", 		tbOrderInfo.getActivity_id()),
						 	new BasicNameValuePair("num", 		tbOrderInfo.getNum()),
						 	new BasicNameValuePair("car_no", 	extra_car_no),
						 	} );
			    }
	   }
	  
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
			Debug.out("onActivityResult resultCode =", resultCode);
		  // Any exception from dismissing is swallowed so the result below is still handled.
		  if(progressDialog!=null)
		   {
			   try{
			   progressDialog.dismiss();
			   }
			   catch(Exception e)
			   {
				   
			   }
		   }
		  
		  switch (requestCode){
		  case 200:
			 // A non-negative result from SpinnerActivity is taken as the chosen row. It updates
			 // the icon and label the same way setUI does.
			 if(resultCode>=0)
			 {
				 this.payPaymenNo = resultCode;
				 ImageView im =(ImageView)this.findViewById(R.id.id_pay_icon);
				 im.setImageResource(this.aryPaymentRes[payPaymenNo]);
			   	 EditText editor = (EditText)this.findViewById(R.id.id_goods_pay_type);
			   	 editor.setText(this.aryPayment[payPaymenNo]);
			
			 }
			break;
			
		  //支付宝，微信支付，银联
		  case 	20000:
		  case 	10000:
		  case 	30000:		
			Debug.out("requestCode return>>>>> resultCode=", resultCode);
			  // Only 3000 or 0 count as success. Any other code re-enables paying and shows the
			  // matching entry from TBErrorInfo.errorInfo, or nothing if the code is not listed.
			  if(resultCode !=3000 && resultCode != 0)
			  {
				  isPaying = false;
				  
				 if(TBErrorInfo.errorInfo.containsKey(String.valueOf(resultCode)))
				 {
					 showMessage( TBErrorInfo.errorInfo.get(String.valueOf(resultCode)));
				 }
				
				break;
			  }
			  else
			  {
					// Routing after success works as follows. If there is a service-store id, the
					// last service store matches it and a licenses id exists, the user goes to
					// PayByCoupons and this screen closes. With a service-store id in any other
					// case, a success message is shown and PaySuccessActivity starts without
					// closing this screen. Without one, store_id "0" goes to the home coupon page
					// and any other store goes to PaySuccessActivity, and both close.
					if(sstoreID!=null&&!sstoreID.isEmpty())
					{
						if((TBServiceStore.lastServiceStore!=null)&&(TBServiceStore.lastServiceStore.getSstore_id().equals(sstoreID))&&!licensesID.isEmpty())
						{
							//跳到使用code
							Intent intent = new Intent();
							intent.putExtra("ISPAYFINISHED", true);
							intent.putExtra("LICENSESID", this.licensesID);
							intent.setClass(this.myContext, PayByCoupons.class);
							this.startActivity(intent);	
							this.finish();
							
							break;
						}
						this.showMessage(R.string.coupon_pay_success2);
						
						Intent intent = new Intent();
						intent.putExtra("ISPAYFINISHED", true);
						intent.putExtra("LICENSESID", this.licensesID);
						intent.setClass(this.myContext, PaySuccessActivity.class);
						this.startActivity(intent);	
						
						break;
					}
					else if(!store_id.equals("0"))
					{
						Intent intent = new Intent();
						intent.putExtra("ISPAYFINISHED", true);
						intent.putExtra("LICENSESID", this.licensesID);
						intent.setClass(this.myContext, PaySuccessActivity.class);
						this.startActivity(intent);	
					}
					else
					{//跳到券页面
						goByHome("MyCoupon");
					}
					
					this.finish();				  
			  }
		   break;
		  }
	  }
	  
	  private void setUI()
	  {
		  if(this.tbOrderInfo==null)
		  {
			 Debug.out("setUI skip,tbOrderInfo is null");
		  }
		  else
		  {
			  ImageView im =(ImageView)this.findViewById(R.id.id_pay_icon);
			  // payPaymenNo is 0 here unless a spinner result arrived first, so the first payment
			  // method is shown by default.
			  im.setImageResource(this.aryPaymentRes[payPaymenNo]);

		   	  EditText editor = (EditText)this.findViewById(R.id.id_goods_pay_type);
		   	  editor.setText(this.aryPayment[payPaymenNo]);
		   	  
		   	  Debug.out(">>>>", tbOrderInfo.getTbOrderExtraData().getContact_name());
		   	  Debug.out(">>>>", tbOrderInfo.getTbOrderExtraData().getContact_mobile());
		   	  			  
		   	  editor = (EditText)this.findViewById(R.id.id_contact_name);
		   	  editor.setText(tbOrderInfo.getTbOrderExtraData().getContact_name());
		   	  editor = (EditText)this.findViewById(R.id.id_contact_mobile);
		   	  editor.setText(tbOrderInfo.getTbOrderExtraData().getContact_mobile());
		   	  
		   	  editor = (EditText)this.findViewById(R.id.id_extra_car_no);
		   	  // The plate is filled from the order's plate first, then the cached plate if it is
		   	  // non-empty, then the user's profile plate.
		   	  if(!tbOrderInfo.getTbOrderExtraData().getCar_no().isEmpty())
		   	  editor.setText(tbOrderInfo.getTbOrderExtraData().getCar_no());
		   	  else if(Setting.PlateNumberCache != null && !Setting.PlateNumberCache.isEmpty()) 	  editor.setText(Setting.PlateNumberCache);
		   	  else 		
		   		  editor.setText(Setting.getTbMyInfo().getCar_no());	 
		   	  TextView textview = (TextView)this.findViewById(R.id.id_goods_total_pay_price);
		   	  // The total and the amount to pay both show the same order price.
		   	  textview.setText("￥"+tbOrderInfo.getPrice());
		   	  
		        textview = (TextView)this.findViewById(R.id.id_goods_pay_price);
		        textview.setText("￥"+tbOrderInfo.getPrice());
		  }
	}
	
	private OnClickListener mySpinnerListener = new OnClickListener() 
	   {
		   @Override
		   public void onClick(View v) 
		   {
		        Intent intent = new Intent();
		        intent.setClass(myContext, SpinnerActivity.class);
		        intent.putExtra("ItemName", aryPayment); 
		        intent.putExtra("ItemImage", aryPaymentRes); 
		        intent.putExtra("ItemTitle", "请选择支付方式"); 
		        // With -1 as DefaultValue, the list starts with no row selected. The chosen index
		        // comes back as the resultCode of request 200.
		        intent.putExtra("DefaultValue", -1);
		        startActivityForResult(intent, 200);
			}
		};
 
	  private void getTradeNo(String oid)
	  {
		  String url = Constant.getURL(44, this.myContext);
		  HttpClientTask clientTask = new HttpClientTask(44);
		  Debug.out("payPaymenNo=", payPaymenNo);
		  Debug.out("aryPaymentCode[payPaymenNo]=", this.aryPaymentCode[payPaymenNo]);
		  clientTask.setIsPost(true);
		  // Posts the order id, the payment code for the chosen method, and the fixed order type
		  // "activity" to endpoint 44.
		  clientTask.execute(new NameValuePair[] {
				  new BasicNameValuePair("URL", 		url),
			  new BasicNameValuePair("order_id", 			oid),
			  new BasicNameValuePair("payment_code", 		this.aryPaymentCode[payPaymenNo]),
			  new BasicNameValuePair("order_type", 		"activity"),
			  } );
	  }
	
	@Override
	public void httpResponse(String strJson, int httpIndex){
		super.httpResponse(strJson, httpIndex);
		
		TBHttpResponse tbHttpResponse  = TBHttpResponse.parseHttpResponse(strJson);
		// A missing response or any code other than 1 ends the attempt. Paying is re-enabled and
		// the progress dialog is removed with state loss allowed.
		if(tbHttpResponse== null || tbHttpResponse.getCode() != 1)
		{
			Debug.out("errrrrrr!");
			isPaying = false;	//可以继续支付
			if(progressDialog!=null)
				progressDialog.dismissAllowingStateLoss();
			return;
		}
		Debug.out("httpIndex=", httpIndex);
		Debug.out("payPaymenNo=", payPaymenNo);
		
		switch(httpIndex)
		{
		case 36:		//提交非会员订单
			TBPayOrderId tborderid = TBPayOrderId.parsePayOrderId(tbHttpResponse.getData());
		  if(tborderid==null)
	      {
			  showMessage("订单生成错误!");
			  isPaying = false;
			  if(progressDialog!=null)
				  progressDialog.dismissAllowingStateLoss();
	    		return;
	      }
		  
		  // The id of the newly created order is fed into the same trade-number request an old
		  // order uses, so both paths meet at request 44.
		  getTradeNo(String.valueOf(tborderid.getOrder_id()));
			break;
		case 44:		//提交购买后返回
		    TBTradeNo tbTradeNo = TBTradeNo.parseTradeNo(tbHttpResponse.getData());
	      if(tbTradeNo==null)
	      {
	    		showMessage("交易单号错误");
	    		isPaying = false;
	    		if(progressDialog!=null)
	    			progressDialog.dismissAllowingStateLoss();
	    		return;
	      }
	      else
	      {
		      Intent intent = new Intent();
		      // The payment index picks the activity and the request code that onActivityResult
		      // expects: 0 starts PayByAliPay with 10000, 1 starts PayByUnionPay with 30000, and 2
		      // starts PayByWeixinPay with 20000.
		      switch(payPaymenNo)
		      {
		      case 0://PayMentCode_ALIPAY:
		      	  // TRADENO receives the raw data string of the response, not a field of the
		      	  // parsed TBTradeNo.
		      	  intent.putExtra("TRADENO", tbHttpResponse.getData());
		    	  intent.putExtra("GOODSNAME", tbOrderInfo.getActivity_name());
		    	  intent.putExtra("GOODSFEE", tbOrderInfo.getPrice());

		    	  intent.setClass(this.myContext, com.bridevio.icar.PayByAliPay.class);
				  startActivityForResult(intent, 10000);
		      	  break;
		      case 1://Constant.PayMentCode_UNIONPAY:
		    	  	Debug.out("__PayMentCode_UNIONPAY here!!!");
		    	  	intent.putExtra("TRADENO", tbHttpResponse.getData());
		    	  	// Only the UnionPay path reads a parsed field: the pre-order TN.
		    	  	intent.putExtra("TN", tbTradeNo.getUnionpay_pre_order_tn());
		    	  	intent.setClass(this.myContext, com.bridevio.icar.PayByUnionPay.class);
				  startActivityForResult(intent, 30000);
		      	  break;
		      case 2://Constant.PayMentCode_WEIXIN:
		    	    intent.putExtra("TRADENO", tbHttpResponse.getData());
					intent.setClass(this.myContext, com.bridevio.icar.PayByWeixinPay.class);
					startActivityForResult(intent, 20000);
		      	 break;
		      }
	      }
		}
	}
	

	private boolean isCarNo(String carno)
	{
		boolean result = false;
		// A plate is accepted only if it has exactly seven characters, starts with an entry from
		// aryProvinceShortName and has an uppercase second character. A six-character text, or one
		// whose second character is a digit, returns false.
		if(carno.length()==7)
		{
			boolean pre = false;
			// The loop starts at index 1, so entry 0 of the province list never matches.
			for(int i=1;i<aryProvinceShortName.length;i++)
				if(carno.startsWith(aryProvinceShortName[i]))
				{
					pre = true;
					break;
				}

			if(pre)
			{
				char ccar_city = carno.charAt(1);
				if(Character.isUpperCase(ccar_city) == true)
					result = true;
			}
		}
		return result;
	}
	
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int dailogIndex, Bundle bundle)
	{
		Debug.out("dialog return ...........");
		switch(dailogIndex)
		{
		case 4:
			{
				Debug.out("Constant.DIALOG_IDX_CARNUMBER here");
				EditText editor = (EditText)this.findViewById(R.id.id_extra_car_no);				
				String car_province = bundle.getString("PROVINCE_CODE");
				String car_city = bundle.getString("CITY_CODE");
				String number_code = bundle.getString("NUMBER_CODE");
				// Rebuilds the plate from the three parts the dialog returns, in the same
				// province, city and number order that the plate field's click handler splits it
				// into.
				this.extra_car_no = car_province + car_city  + number_code;
				editor.setText(this.extra_car_no);
			}
			break;
		// Only a positive click on the confirm dialog starts a payment; the login and input checks
		// were already done in the confirm button's handler.
		case 16:
			dialog.dismiss();			
			pay();
			break;
		}
		
		
	}

	private int[] getArrDrawableResIdByName(Context ctx, String[] arr_name)
	{
		if (arr_name == null)
			return null;
		// Each payment code is looked up as a drawable name. getIdentifier returns 0 for a name
		// with no drawable, and that 0 is stored as is.
		int[] arr = new int[arr_name.length];
		
		for (int i = 0; i < arr_name.length; i++)
		{
			int rid = ctx.getResources().getIdentifier(arr_name[i], "drawable", ctx.getPackageName().toString());
			arr[i] = rid;
		}
		
		return arr;
	}
}

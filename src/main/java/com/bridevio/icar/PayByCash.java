/*
 * Lets a signed-in user pay for one service of the store held in TBServiceStore.lastServiceStore,
 * choosing plain payment, a store coupon or a bonus deduction. onCreate finds the service named by
 * the GOODID extra, then starts the bonus and coupon requests; their replies reach httpResponse,
 * refill the lists and redraw through setUI. pay_type, set by setCheckBox when the coupon or bonus
 * row is tapped, picks the confirm text, the price from setServicePrice and the request chain run
 * by payByCash. Types 0 and 2 first post an order, then register a payment code, then open the pay
 * activity picked by paymentNo; a coupon posts one request and opens CommentOn. Pay activity
 * results come back to onActivityResult.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.entity.DateData;
import com.service.tool.DatePopwindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Also receives the DatePopwindow row choice through setId.
 */
public class PayByCash extends BaseActivity implements View.OnClickListener, DatePopwindow.Callback{

	private Context myContext = this;	
	/**
	 * Index shared by aryPayment, aryPaymentCode and aryPaymentRes, so the three arrays must have
	 * equal length; in the reply to request 44, 0 opens PayByAliPay, 1 PayByUnionPay and 2
	 * PayByWeixinPay.
	 */
	private int paymentNo = 0;
	private String[] aryPayment;
	private String[] aryPaymentCode;
	private int[] aryPaymentRes;
	private TBServiceStore tbServiceStore;
	/**
	 * After the search in onCreate, holds the service whose goods id equals GOODID.
	 */
	private TBSStroeService tbSStroeService;
	/**
	 * Filled from the reply to request 78 or 54; payByCash(1), goCommentOn and onActivityResult
	 * read its order id, so it is null until that reply arrives.
	 */
	TBPayStatus tbPayStatus;
	/**
	 * Replaced in httpGetBonus and dismissed on every HTTP reply and pay activity result.
	 */
	private DialogFragment progressDialog = new ICarDialogRunning();
	/**
	 * Bonuses of this store only, index-aligned with date_mybonus so a popup position picks the
	 * matching bonus.
	 */
	private ArrayList<TBMyBonus> myBonusList = new ArrayList<TBMyBonus>();
	private int bonusNo = 0;	
	/**
	 * Slot 0 holds the "不使用" label and slot i+1 holds the name of myBonusList entry i.
	 */
	private String arrBonus[];
	private RelativeLayout rl_bonus;
	private TextView tv_bonus_name;
	private Resources rc;
	/**
	 * Sent with the order only when pay_type is 2; otherwise an empty bonus_id goes out.
	 */
	private String bonus_id="";
	private String goodId;
	private String licensesId;
	private String storeId;	
	/**
	 * Shown as the amount due and passed as GOODSFEE to PayByAliPay; setServicePrice rewrites it.
	 */
	private double payPrice =0;
	
	/**
	 * Coupons kept for this store, index-aligned with date_mycoupon.
	 */
	private List<TBMyCoupon> myStoreCoupon=new ArrayList<TBMyCoupon>();
	CheckBox cb_mycoupon;
	CheckBox cb_mybonus;
	private RelativeLayout rl_coupons;
	/**
	 * Order id of the chosen coupon, sent as order_id in step 2 of payByCash.
	 */
	private String coupons_id = "";
	List<CheckBox> checkbox = new ArrayList<CheckBox>();	
	/**
	 * Popup rows for DatePopwindow; the position the user picks is handed back to setId.
	 */
	List<DateData> date_mybonus = new ArrayList<DateData>();
	List<DateData> date_mycoupon = new ArrayList<DateData>();
	DatePopwindow datePo;
	
	/**
	 * Also decides which payByCash step the confirm dialog starts.
	 */
	private int pay_type = 0;//0现金 1优惠券 2红包		
	/**
	 * Pay status that means the new order is still unpaid, which moves the flow on to
	 * payByCash(1).
	 */
	private static final String _PAY_NOT_FINISHED = "0";		
	
	private boolean isPaying = false;
	
	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	
	/**
	 * Order matters: the extras and the matching service must be found before setUI and
	 * getServicePrice read tbSStroeService.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setBodyContentView(R.layout.pay_by_cash);	
		setHeaderTitle(R.string.title_activity_pay_by_cash);
		rc = getResources();
		tv_bonus_name = (TextView)findViewById(R.id.tv_bonus_name);
		rl_bonus = (RelativeLayout)findViewById(R.id.rl_bonus);
		rl_bonus.setOnClickListener(this);
		rl_coupons = (RelativeLayout)findViewById(R.id.rl_coupons);
		rl_coupons.setOnClickListener(this);
		
				
		// Payment names, codes and icons are read as parallel arrays; each code must name a
		// drawable, since its icon id is looked up from the code.
		aryPayment = rc.getStringArray(R.array.aryPayment);
		aryPaymentCode = rc.getStringArray(R.array.aryPaymentCode);
		aryPaymentRes = getArrDrawableResIdByName(myContext, aryPaymentCode);
						
		// A missing or empty extra ends the activity; the return is needed because finish() does
		// not stop onCreate from running on.
		licensesId = getIntent().getStringExtra("LICENSESID");
		goodId = getIntent().getStringExtra("GOODID");
		
		if (licensesId == null || licensesId.isEmpty() )
		{
			Debug.out("not found 1!");
			finish();
			return;			
		}else if (goodId == null || goodId.isEmpty())
		{
			Debug.out("not found 1!");
			finish();
			return;			
		}
		
		tbServiceStore = TBServiceStore.lastServiceStore;
		boolean find = false;

		// Linear search; the first service whose goods id matches wins.
		for (int i = 0; i < tbServiceStore.getTbServiceslist().size(); i++) {
			tbSStroeService = tbServiceStore.getTbServiceslist().get(i);
			if (tbSStroeService.getGoods_id().equals(goodId)) {
				find = true;
				break;
			}
		}

		if (!find) {
			Debug.out("not found 2!");
			finish();
			return;

		}		
		
		// pay_type is still 0 here, so this is the parsed shop price, or 0 after finish() when the
		// price is not a number.
		payPrice = getServicePrice();
		storeId = tbServiceStore.getSstore_id();
		
		// The picker opens only when payment names exist; its request code 200 is handled in
		// onActivityResult, which uses the returned result code as the new index.
		if ( aryPayment.length > 0)
		{
			EditText paylayout = (EditText)findViewById(R.id.id_goods_pay_type);   
			paylayout.setOnClickListener(new EditText.OnClickListener(){		        
		        @Override
		        public void onClick(View v) {
		            Intent intent = new Intent();  
					intent.setClass(myContext, SpinnerActivity.class);
		            intent.putExtra("ItemName", aryPayment);
		            intent.putExtra("ItemImage", aryPaymentRes);
		            intent.putExtra("ItemTitle", "选择支付方式");
		            intent.putExtra("DefaultValue", -1);
		        	startActivityForResult(intent, 200);
		        }
		    });
		}
		
		Debug.out("httpGetBonus().....");

		// Both fetches run asynchronously; their replies rebuild the bonus and coupon rows later
		// through setUI.
		httpGetBonus();
		
		// A license id of "0" hides the coupon row and skips the coupon fetch, since coupons are
		// requested per license.
		if (licensesId.isEmpty() || licensesId.equals("0")) {
			rl_coupons.setVisibility(View.INVISIBLE);
		}else {
			httpGetCoupons();			
		}
		
		/**确认支付点击事件*/
		Button button = (Button) findViewById(R.id.id_confirm_pay_by_cash);
		// Without a login the shared login handler runs; otherwise a confirm dialog with index 16
		// opens, which onDialogPositiveClick matches.
		button.setOnClickListener(new View.OnClickListener()	{
			public void onClick(View v)
			{
				if (!Setting.isLogined(myContext))
					loginButtonClick.onClick(v);
				else
				{
					ICarDialog dialog = new ICarDialog();
					Bundle bundle = new Bundle();
					String note = "您是否确定要进行现金支付?";
					if(pay_type ==0){
						note = "您是否确定要进行现金支付?";
					}else if(pay_type ==1){
						note = "您是否确定使用门店卡支付?";
					}else if(pay_type ==2){
						note = "您是否确定要使用红包抵扣?";
					}
					bundle.putString("MESSAGE",note);					
					bundle.putInt("DIALOG_INDEX",	16);
					dialog.setArguments(bundle);
					dialog.show(getFragmentManager(), "confirm pay");					
				}
			}
		});
		
		
		View ib_back = baseViewHeader.findViewById(R.id.id_win_title_image);
		ib_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Debug.out("back....");
				finish();
			}
		});
		
		cb_mycoupon = (CheckBox)findViewById(R.id.cb_mycoupon);
		
		cb_mybonus = (CheckBox)findViewById(R.id.cb_mybonus);
		
		// At this point the bonus and coupon lists are still empty, so both rows start invisible
		// until the replies arrive.
		setUI();		
	}
	
	/**
	 * <dd>
	 *  ICarDialog回调函数
	 * </dd>
	 * @param dialog 窗体
	 * @param dailogIndex 索引
	 * @param bundle Bundle
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int dailogIndex,Bundle bundle) 
	{	
		// Only index 16 is handled; types 0 and 2 share order creation, and differ only in the
		// bonus_id that step 0 sends, while a coupon goes straight to step 2.
		switch (dailogIndex) 
		{
		case	16:
		{
			dialog.dismiss();
			if( pay_type==0){
				payByCash(0);		// 先创建订单
			}else if(pay_type==2){
				payByCash(0);		// 先创建订单
			}else if(pay_type==1){
				payByCash(2);		// 优惠券支付
			}
			break;
		}
		}		
	}
	
	/**
	 * Each step posts one request; step 1 runs only after the step 0 reply reports an unpaid
	 * order, because it needs tbPayStatus.
	 */
	private void payByCash(int step)
	{		
		switch (step) {
			case 0: {				
				String url = Constant.getURL(78,myContext);
				HttpClientTask clientTask = new HttpClientTask(78);
				String bonusid="";
				if(pay_type==2){
					bonusid = bonus_id;
				}
				clientTask.setIsPost(true);
				clientTask.execute(new BasicNameValuePair("URL",url),
						new BasicNameValuePair("goods_id", goodId),
						new BasicNameValuePair("sstore_id", storeId),
						new BasicNameValuePair("bonus_id", bonusid),
						new BasicNameValuePair("car_no", ""));				
				
			}
			break;
			case 1: {				
				// The chosen payment's code goes out with order type "face" and the order id from
				// the previous reply.
				String strBranchPayNo = aryPaymentCode[paymentNo];
				String order_type = "face";
				String url = Constant.getURL(44,myContext);
				HttpClientTask clientTask = new HttpClientTask(44);
				clientTask.setIsPost(true);
				clientTask.execute(new BasicNameValuePair("URL",url),
						new BasicNameValuePair("order_id", String.valueOf(tbPayStatus.getOrder_id())),
						new BasicNameValuePair("payment_code", strBranchPayNo),
						new BasicNameValuePair("order_type", order_type));
				
			}
			break;						
			case 2: {
				String url = Constant.getURL(55,myContext);
				HttpClientTask clientTask = new HttpClientTask(55);
				clientTask.setIsPost(true);
				// The coupon's own order id is sent as order_id, with the store and the license.
				clientTask.execute(new BasicNameValuePair("URL",url),
						new BasicNameValuePair("sstore_id",storeId),
						new BasicNameValuePair("order_id",coupons_id),	
						new BasicNameValuePair("license_id",licensesId));	
			}
			break;
		}		
	}

	/**
	 * <dd>
	 *  获取红包信息
	 * </dd>
	 */
	private void httpGetBonus()
	{
		// 显示滚动框
		progressDialog = new ICarDialogRunning();
		// The running dialog stays up until any HTTP reply arrives; only page 1 of bonuses with
		// status 0 is asked for.
		progressDialog.show(getFragmentManager(), "run");	
		
		String url = Constant.getURL(47,myContext);		
		HttpClientTask clientTask = new HttpClientTask(47);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL",url),
				new BasicNameValuePair("status","0"),
				new BasicNameValuePair("page", Integer.toString(1)));		
	}	
	
	/**
	 * Unlike the bonus fetch, this one shows no progress dialog.
	 */
	private void httpGetCoupons()
	{
		String url = Constant.getURL(56,myContext);		
		HttpClientTask clientTask = new HttpClientTask(56);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL",url),
				new BasicNameValuePair("license_id", licensesId),
				new BasicNameValuePair("sstore_id", storeId));				
	}
	
	/**
	 * Redraws everything from the current state; when rows exist it selects the first bonus and
	 * the first coupon through setId, which also reruns setServicePrice.
	 */
	private void setUI()
	{
				
		ImageView im = (ImageView)findViewById(R.id.id_pay_icon);
		im.setImageResource(aryPaymentRes[paymentNo]);	
		
		EditText editor = (EditText)findViewById(R.id.id_goods_pay_type);				
		editor.setText(aryPayment[paymentNo]);	
		if (date_mybonus.size()>0)
		{
			rl_bonus.setVisibility(View.VISIBLE);
			// The tag holds the selected object, which setServicePrice reads back.
			rl_bonus.setTag(myBonusList.get(0));

			setId(2,0);
		}else
			rl_bonus.setVisibility(View.INVISIBLE);
				
		if (date_mycoupon.size()>0)
		{
			rl_coupons.setVisibility(View.VISIBLE);
			rl_coupons.setTag(myStoreCoupon.get(0));
			TextView couponsName = (TextView)findViewById(R.id.tv_coupons_name);
			setId(1,0);
		}else
			rl_coupons.setVisibility(	View.INVISIBLE);
		
		TextView payPriceView = (TextView)findViewById(R.id.id_pay_price);		
		payPriceView.setText("￥" + payPrice + " 元");
				
		TextView priceView = (TextView)findViewById(R.id.id_price);		
		// The total always shows the shop price, whatever the deduction.
		priceView.setText("总额:￥" + tbSStroeService.getShop_price());

		TextView sstoreNameView = (TextView)findViewById(R.id.id_sstore_name);		
		sstoreNameView.setText(tbServiceStore.getSstore_name());	
		
		TextView serviceNameView = (TextView)findViewById(R.id.id_service_name);		
		serviceNameView.setText(tbSStroeService.getGoods_name()+"    ￥" + tbSStroeService.getShop_price());
		
	}
	
	/**
	 * <dd>
	 *  设置服务价格
	 * </dd>
	 * @return double 服务价格
	 */
	private double setServicePrice()
	{		
		// Parses the shop price, adjusts it by pay_type, rounds it to two places, stores it in
		// payPrice and shows it. Example: price "50" with a bonus of "8" under type 2 gives 42.0,
		// while a bonus of "60" is clamped to 0; a coupon always gives 0.
		double licenses_price = 0;
		try
		{
			// A price that is not a number ends the activity and returns 0, without updating
			// payPrice or the label.
			licenses_price = Double.parseDouble(tbSStroeService.getShop_price());
		}catch(Exception ex)
		{
			ex.printStackTrace();
			finish();
			return licenses_price;
		}
		switch(pay_type){
		case 0 :	licenses_price = licenses_price; 	break;
		case 1 :	
			TBMyCoupon coupon = (TBMyCoupon) rl_coupons.getTag();	
			licenses_price = 0;
			break;
		case 2 :
			TBMyBonus bonus = (TBMyBonus)(rl_bonus.getTag());
			// Uses the bonus stored in the row tag by setUI or setId.
			licenses_price = licenses_price - Double.parseDouble(bonus.getBonus_price());
			if(licenses_price<0){
				licenses_price=0;
			}
			break;
		default:   licenses_price = 0;
		}
		
		BigDecimal   b   =   new BigDecimal(licenses_price);
		// HALF_UP to two places, so 19.999 becomes 20.0 and 12.345 becomes 12.35, or 12.34 if the
		// double sits just below .345.
		licenses_price   =   b.setScale(2,BigDecimal.ROUND_HALF_UP   ).doubleValue();
		payPrice = licenses_price ;
		
		TextView textview = (TextView)findViewById(R.id.id_pay_price);
		textview.setText("￥" + licenses_price + " 元");		

		return licenses_price;
	}
	
	/**
	 * Returns the parsed shop price for every pay_type and, unlike setServicePrice, changes
	 * neither payPrice nor the display.
	 */
	private double getServicePrice()
	{
		double	price = 0;
		try
		{
			price = Double.parseDouble(tbSStroeService.getShop_price());
		}catch(Exception ex)
		{
			ex.printStackTrace();
			finish();
			return price;
		}
		
		switch(pay_type)
		{
		case	0	:		//	无红包
			break;
		case	1:
			break;		
		}

		return	price;
	}	
	
	/**
	 * <dd>
	 *  HttpClientTask回调函数
	 * </dd>
	 * @param textResponse HTTP响应
	 * @param httpIndex HTTP请求标识
	 */
	@Override
	public void httpResponse(String textResponse,int httpIndex)
	{
		// Any reply closes the progress dialog first; errors from dismissing are ignored, so a
		// dialog that is not showing does no harm.
		if(progressDialog != null)
    	{
    		try
    		{
    			progressDialog.dismiss();
    		}
    		catch (Exception ex)
    		{}
    	}
		
		super.httpResponse(textResponse, httpIndex);	
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);
		// A reply that cannot be parsed, or whose code is not 1, ends handling for every request
		// index.
		if( tbHttpResponse == null || (tbHttpResponse.getCode() != 1))
		{
			isPaying = false;
			return;
		}
		
		switch(httpIndex)
		{	
		case 	78:		//  创建订单号
		case	54:
		{
			tbPayStatus =	TBPayStatus.parsePayStatus(tbHttpResponse.getData());
			if( tbPayStatus != null)
			{
				// An unpaid order moves on to payment registration; any other status means the
				// order is already paid, so the flow jumps to CommentOn.
				if( tbPayStatus.getPay_status().equals(_PAY_NOT_FINISHED) )
				{
					payByCash(1);		// 支付
				}
				else
				{
					// 已经支付
					finish();
					goCommentOn();
				}
			}
			
			break;
		}
		case	47:
		{
			ArrayList<TBMyBonus> bonusList = TBMyBonus.parseMyBonusList(tbHttpResponse.getData());
			// An empty or missing list returns before clearing, so the bonuses from an earlier
			// fetch stay listed.
			if ( bonusList == null || bonusList.isEmpty() )
				return;
			
			date_mybonus.clear();
			myBonusList.clear();
			for( int i = 0; i< bonusList.size(); i++){
				// Only bonuses of this store are kept; a row reads like "【name】5元".
				if(bonusList.get(i).getSstore_id().equals(storeId)){
					DateData data = new DateData();
					myBonusList.add(bonusList.get(i));
					String label="【"+bonusList.get(i).getBonus_name()+"】"+bonusList.get(i).getBonus_price()+"元";
					data.data_style=2;
					data.text=label;
					date_mybonus.add(data);
				}
			}

			Debug.out("find ponus size===", myBonusList.size());
			
			// One extra slot is kept for the "不使用" entry at index 0.
			arrBonus = new String[myBonusList.size() + 1];
			arrBonus[0] = "不使用";
			
			for (int i = 0; i < myBonusList.size(); i ++)
			{				
				arrBonus[i + 1] = myBonusList.get(i).getBonus_name();				
			}
			
			bonusNo = 0;
			
			setUI();
			
			break;
		}
		case	66:
		case	56:		// 获取优惠券	
		{
			 List<TBMyCoupon> list=TBMyCoupon.parseMyCoupon(tbHttpResponse.getData());
			 date_mycoupon.clear();
			 myStoreCoupon.clear();
			 for(int i=0; i<list.size() ; i++){
				TBMyCoupon tbmycoupon = list.get(i); 
				// Coupons are kept only if pay status is "1" and the store matches; used 2 and
				// unused 3 gives a label ending "已使用 2/5".
				if(tbmycoupon.getPay_status().equals("1")){
					if(tbmycoupon.getStore_id().equals(storeId)){
						myStoreCoupon.add(list.get(i));							 
						DateData data = new DateData();
						String activity_name = list.get(i).getActivity_name();//名称
						String car_no = list.get(i).getTbOrderExtraData().getCar_no();//车牌
						int used_count = list.get(i).getUsed_count();//使用次数
						int nouse_count = list.get(i).getNouse_count();//未使用次数
						String label="【"+activity_name+"】 "+car_no+",已使用 "+used_count+"/"+String.valueOf(list.get(i).getUsed_count()+nouse_count);
						data.data_style = 1;
						data.text = label;
						date_mycoupon.add(data);
					}		
				}
			 }
			 Debug.out("myStoreCoupon.size():"+myStoreCoupon.size());
			 if(myStoreCoupon.size()>0){
				 Debug.out("List<TBMyCoupon> list size ================== 0");
				 rl_coupons.setVisibility(View.VISIBLE);
			 }else{
				 rl_coupons.setVisibility(View.INVISIBLE);	 
			 }
			 setUI();		
			 break;		 
		}
		
		case	44:		//	登记交易号
		{
			// The raw reply data goes out as TRADENO; request codes 10000, 20000 and 30000 come
			// back together in onActivityResult.
			TBTradeNo _tbTradeNo = TBTradeNo.parseTradeNo(tbHttpResponse.getData());
			if( _tbTradeNo == null)
			{
				showMessage("交易单号错误");
			}else
			{			
				Intent intent = new Intent();
				switch (paymentNo){
				case 0: {//	支付宝					
					intent.putExtra("TRADENO", tbHttpResponse.getData());
					intent.putExtra("GOODSNAME", tbSStroeService.getGoods_name());
					// Sent as text, so a payPrice of 42.0 is passed as "42.0".
					intent.putExtra("GOODSFEE", String.valueOf(payPrice));
					intent.setClass(myContext, PayByAliPay.class);
					
					startActivityForResult(intent, 10000);
				}
				break;
				case 2: { // 微信				
					intent.putExtra("TRADENO", tbHttpResponse.getData());
					intent.setClass(myContext, PayByWeixinPay.class);
					startActivityForResult(intent, 20000);
				}
				break;
				case 1: {//	银联					
					intent.putExtra("TRADENO", tbHttpResponse.getData());
					intent.putExtra("TN", _tbTradeNo.getUnionpay_pre_order_tn());
					intent.setClass(myContext, PayByUnionPay.class);
					
					startActivityForResult(intent, 30000);
				}
				break;						
				}				
			}
			break;
		}
		case	55:{//使用优惠券
			// Coupon use ends this screen and opens CommentOn with type "coupon" and the order id
			// from the result.
			TBUseCouponResult usecouponResult = TBUseCouponResult.parseUseCouponResult(tbHttpResponse.getData());
			finish();
			Intent intent = new Intent();
			intent.putExtra("TYPE", "coupon");
			intent.putExtra("SSTOREID",tbServiceStore.getSstore_id());
			intent.putExtra("ORDERID",usecouponResult.getOrder_id());
			intent.putExtra("ORDERREQ", "1");
			intent.setClass(myContext, CommentOn.class);
			startActivity(intent);
		}
		
		}
	}

	/**
	 * Needs tbPayStatus to be set, since its order id is sent on.
	 */
	public void goCommentOn()
	{
		Intent intent = new Intent();
		intent.putExtra("TYPE", "face");
		intent.putExtra("SSTOREID",tbServiceStore.getSstore_id());
		intent.putExtra("ORDERID", String.valueOf(tbPayStatus.getOrder_id()));
		intent.putExtra("ORDERREQ", "1");
		intent.setClass(myContext, CommentOn.class);
		startActivity(intent);		
		
	}
	
	/**
	 * Keeps the two checkboxes in line with pay_type; a coupon hides pay bar 2 because no payment
	 * method is chosen for it, and an unknown type changes pay_type but leaves the views as they
	 * are.
	 */
	private void setCheckBox(int type){
		pay_type = type;
		View payBar = findViewById(R.id.id_pay_bar2);
		switch (pay_type) {
		case 0:
			cb_mycoupon.setChecked(false);
			cb_mybonus.setChecked(false);	
			payBar.setVisibility(View.VISIBLE);
			break;
		case 1:
			cb_mycoupon.setChecked(true);
			cb_mybonus.setChecked(false);
			payBar.setVisibility(View.GONE);
			break;
		case 2:
			cb_mycoupon.setChecked(false);
			cb_mybonus.setChecked(true);
			payBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		
	}
		
	/**
	 * Tapping the row already chosen falls back to plain payment; otherwise the row is chosen and
	 * a popup lists its entries, whose choice comes back through setId.
	 */
	@Override
	public void onClick(View v) 
	{		
		Button btn = (Button) findViewById(R.id.id_confirm_pay_by_cash);
		switch (v.getId()) 
		{

		case R.id.rl_coupons:			
			if( pay_type==1 ){
				setCheckBox(0);
				setServicePrice();
			}else{
				btn.setText("使用门店优惠卡支付");
				setCheckBox(1);
				setServicePrice();
				datePo = new DatePopwindow(PayByCash.this,date_mycoupon,PayByCash.this);
				datePo.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.rl_bonus:			
			if( pay_type==2 ){
				setCheckBox(0);
				setServicePrice();
			}else{
				btn.setText("确认支付");
				setCheckBox(2);
				setServicePrice();
				cb_mycoupon.setChecked(false);
				cb_mybonus.setChecked(true);
				datePo = new DatePopwindow(PayByCash.this,date_mybonus,PayByCash.this);
				datePo.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}			
						
			break;			
		
		default:
			break;
		}		
	}

	/**
	 * Picker results treat the result code as the chosen index, with -1 meaning no choice.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		Debug.out("resultCode="+Integer.toString(resultCode));
		switch(requestCode)
		{
		case 100:
		{	
			if( resultCode != -1)
				bonusNo = resultCode;
			break;
		}
		case 200:
		{				
			if( resultCode != -1)
			{
				paymentNo = resultCode;
				setUI();
			}
			break;
		}
		case 10000:
		case 20000:
		// The three pay activities share one path: result 0 opens CommentOn, while any other
		// result shows a known message from TBErrorInfo and posts request 59 with the order id.
		case 30000:{
			 if(progressDialog != null)
		     {
		        try
		        {
		        	 progressDialog.dismiss();
		        } 
		        catch (Exception ex)
		        {}
		     }			
			Debug.out("requestCode return>>>>> resultCode=",resultCode);			
			if ( resultCode != 0)
			{
				if (TBErrorInfo.errorInfo.containsKey(String.valueOf(resultCode)))
					showMessage(TBErrorInfo.errorInfo.get(String.valueOf(resultCode)));
				
				String url = Constant.getURL(59,myContext);
				HttpClientTask clientTask = new HttpClientTask(59);
				clientTask.setIsPost(true);
				clientTask.execute(new BasicNameValuePair("URL",url),
						new BasicNameValuePair("order_id", String.valueOf(tbPayStatus.getOrder_id())));
			}else {
				//成功
				goCommentOn();
				finish();			
			}

		}

			
		}
	}
	
	/**
	 * Maps each name to a drawable id in this package; a null array gives null, and a name with no
	 * drawable gives 0.
	 */
	private int[] getArrDrawableResIdByName(Context ctx,String[] arr_name)
	{
		if ( arr_name == null )
			return null;
		
		int[] arr = new int[arr_name.length];
		
		for ( int i = 0; i < arr_name.length; i ++)
		{
			int id = ctx.getResources().getIdentifier(
									arr_name[i],
									"drawable",
									ctx.getPackageName().toString());
			arr[i] = id;
		}
		return arr;		
	}
	/**
	 * <dd>
	 * 获取所选优惠券或红包ID
	 * </dd>
	 */
	@Override
	public void setId(int style,int position){//1优惠券  2红包
		// Style 1 is a coupon and 2 a bonus; position indexes both parallel lists, so it must be
		// below their size. The id, label and tag are updated before the price is worked out
		// again.
		switch(style)
		{
		case 1:coupons_id =myStoreCoupon.get(position).getOrder_id();
				TextView tv = (TextView)rl_coupons.findViewById(R.id.tv_coupons_name);
				tv.setText(date_mycoupon.get(position).text);	
				rl_coupons.setTag(myStoreCoupon.get(position));
				setServicePrice();			
			break;
			
		case 2:bonus_id = myBonusList.get(position).getBonus_id();
				tv_bonus_name.setText(date_mybonus.get(position).text);
				rl_bonus.setTag(myBonusList.get(position));				
				setServicePrice();						
			break;
		}						
	}

	/**
	 * Coming back to this screen, for example from a pay activity, fetches bonuses and coupons
	 * again; the coupon fetch runs here even when the license id is "0".
	 */
	@Override	
	protected void onRestart() {
		super.onRestart();	
		
		httpGetBonus();			
		httpGetCoupons();
	}
}

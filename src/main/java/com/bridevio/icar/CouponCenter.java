/*
 * Activity for the coupon center screen: a link to the user's own coupons and three menu entries
 * opening the bonus, platform coupon and store coupon screens. When an HTTP response with index 41
 * and code 1 reaches httpResponse, the coupon list is parsed and one clickable row per coupon is
 * added to the list container. A row click opens CouponDesc with the coupon id plus the store and
 * license ids taken from the starting intent. Back must be pressed twice within two seconds to
 * leave.
 */
package com.bridevio.icar;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.utils.Universial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class CouponCenter extends BaseActivity {
	private HttpClient picHttpClient;
	private ArrayList<TBCouponInfo> tbCouponInfoList;
	public Resources rc;
	public Context myContext = this;
	private DialogFragment progressDialog = new ICarDialogRunning();
	private long exitKeyClick = 0;
	private Drawable blankDrawableImage;
	private String sstoreID = "", licensesID = "";
	private Context baseContext = this;
	private static Map<Integer,View> mapCacheView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the name is already in place while the base class's
		// onCreate runs.
		setBaseTopActivityName("CouponCenter");
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.activity_coupon_center);
		setHeaderContentView(R.layout.inc_header_couponcenter);
		rc = getResources();
		mapCacheView = new HashMap<Integer,View>();
		blankDrawableImage = this.getResources().getDrawable(R.drawable.blank);  
		sstoreID = getIntent().getStringExtra("SSTOREID");

		// Missing extras become empty strings, so rows always forward non-null SSTOREID and
		// LICENSESID values.
		if(sstoreID == null) sstoreID = "";
		licensesID = getIntent().getStringExtra("LICENSESID");
		if(licensesID == null) licensesID = "";
		
		ImageView imageView = (ImageView)baseViewHeader.findViewById(R.id.id_win_title_image);
		imageView.setEnabled(false);
		
		TextView textview = (TextView)findViewById(R.id.id_coupon_text);
		textview.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// My coupons opens only when logged in; otherwise the tap does nothing.
				if(Setting.isLogined(myContext)){
					Intent intent = new Intent();
					intent.setClass(myContext, MyCoupon.class);
					startActivityForResult(intent, 0);
				}
			}
		});
		addListen();

		setHeaderTitle(R.string.coupon_win_center2);
		LinearLayout ll_couponcenter = (LinearLayout)findViewById(R.id.ll_couponcenter);
		ll_couponcenter.setVisibility(View.VISIBLE);
		TextView view = (TextView) findViewById(R.id.id_coupon_text);
		
	}
	
	private void addListen() {
		int[] arrLeftMenuRid = {
				R.id.ll_bonus,R.id.ll_platformcoupon,R.id.ll_sstorecoupon
		};
		for(int no = 0; no < arrLeftMenuRid.length; no++) {
			View layout = findViewById(arrLeftMenuRid[no]);
			// A new listener per entry, each dispatching on the clicked view's id to pick the
			// target screen.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					switch(v.getId()) {
					case R.id.ll_bonus:
						intent.setClass(baseContext, BonusCenter.class);
						startActivity(intent);
						break;
					case R.id.ll_platformcoupon:
						intent.setClass(baseContext, PlatformCoupon.class);
						startActivity(intent);
						break;
					case R.id.ll_sstorecoupon:
						intent.setClass(baseContext, SStoreCoupon.class);
						startActivity(intent);
						break;
					}
				}
			});
		}
	}
	
	
	/**
	 * HTTP响应结果
	 */
	@Override
	public void httpResponse(String textResponse, int httpIndex) {
		// The progress dialog is closed before anything else; any exception from dismiss is
		// ignored so the response is still processed.
		if(progressDialog != null) try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}

		super.httpResponse(textResponse, httpIndex);

		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);

		// Only a successful response (code 1) to request index 41 builds the list; other indexes
		// and codes are ignored here.
		if(tbHttpResponse != null && tbHttpResponse.getCode() == 1) {
			switch(httpIndex) {
			case 41:
				tbCouponInfoList = TBCouponInfo.parseCouponInfoList(textResponse);
				if(tbCouponInfoList != null) {
					Debug.out("tbCouponInfoList.size()=", tbCouponInfoList.size());
					setUI();
				}
				break;
			}
		} 
	}

	private void setUI() {
		LinearLayout layoutContainer = (LinearLayout)baseViewBody.findViewById(R.id.id_loader_list);
		LayoutInflater inflater = getLayoutInflater();
		if(tbCouponInfoList.size() != 0) {
			Debug.out("setUI ...");
			for(int i = 0; i < tbCouponInfoList.size(); i++) {
				TBCouponInfo tbinfo = tbCouponInfoList.get(i);
				// activity_id arrives as text and is parsed to int (a non-numeric value throws
				// NumberFormatException); it is stored as the row's tag for ItemClick to read
				// back.
				int coupon_id =  Integer.parseInt(tbinfo.getActivity_id());
				LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_coupon_list, null);
				
				// 优惠券图片
				ImageView im = (ImageView)layout.findViewById(R.id.id_goods_small_image);
				String pic_url = tbinfo.getPic_url();
	    		// The image is fetched only for a non-empty URL; otherwise the view keeps its
	    		// layout image.
	    		if(pic_url != null && !pic_url.isEmpty()) {
					Universial.getLoaer(getApplicationContext()).displayImage(pic_url, im,Universial.options(getApplicationContext()));
	    		} 
				
				//优惠券名称
				TextView textview = (TextView)layout.findViewById(R.id.id_goods_name);
				textview.setText(tbinfo.getActivity_name());

				// 优惠券金额
				TextView textview1 = (TextView)layout.findViewById(R.id.id_goods_price);
				// Price gets a yuan sign and expiry a day suffix, e.g. price 20 and expire 30 show
				// "￥20" and "30天".
				textview1.setText("￥"+ tbinfo.getPrice());
				
				// 有效时长
				TextView textview2 = (TextView)layout.findViewById(R.id.id_goods_expire);
				textview2.setText(tbinfo.getExpire() + "天");
				
				// 剩余张数
				TextView textview3 = (TextView)layout.findViewById(R.id.id_goods_stock);
				textview3.setText(tbinfo.getStock());
				
				// 已领取张数
				TextView textview4 = (TextView)layout.findViewById(R.id.id_drawed_num);
				textview4.setText(tbinfo.getDrawed_num());
				
				layout.setTag(coupon_id);
				layout.setOnClickListener(ItemClick);
				// Rows are appended; existing children of the container are not removed.
				layoutContainer.addView(layout);
			}
		}
	}


	View.OnClickListener ItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads back the coupon id set as the row's tag in setUI.
			int coupon_id = (Integer) v.getTag();
			Intent intent = new Intent();
			intent.putExtra("COUPON_ID", coupon_id);
			intent.putExtra("SSTOREID", sstoreID);
			intent.putExtra("LICENSESID", licensesID);
			intent.setClass(myContext, CouponDesc.class);
			startActivity(intent);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flgkeyProcess = true;
		// A first press shows the hint and records the time; a second press under 2000 ms later
		// exits, e.g. presses 1.5 s apart exit, while 2.5 s apart show the hint again and restart
		// the window. Back is always consumed; other keys return false for default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK) { 
			// 两秒内连按两次返回键退出
			if(exitKeyClick !=0 && (System.currentTimeMillis() - exitKeyClick) < 2000) {
				goByHome("Exit");
			} else {
				showMessage2(R.string.exit_key_hint);
				exitKeyClick = System.currentTimeMillis();
			}

		} else {
			flgkeyProcess = false;
		}
		return flgkeyProcess;
	}

	/**
	 * Yes/no exit confirmation: confirm calls goByHome("Exit"), cancel just closes the dialog.
	 */
	protected void dialogExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		builder.setMessage("确定要退出吗?");   
		builder.setTitle("提示");   
		builder.setPositiveButton("确认", 
				new DialogInterface.OnClickListener() {   
			@Override
			public void onClick(DialogInterface dialog, int which) {   
				goByHome("Exit");
			}   
		});   

		builder.setNegativeButton("取消",   
				new DialogInterface.OnClickListener() {   
			@Override
			public void onClick(DialogInterface dialog, int which) {   
				dialog.dismiss();
			}   
		});   

		builder.create().show();  
	}

}

/*
 * Shows the coupons returned by request 41 as a scrollable column of rows, one per coupon.
 * onCreate reads the store and license IDs from the launching intent, wires the header back image
 * and the "my coupons" link, then starts a GET request and shows a progress dialog. The reply
 * comes back through httpResponse, which dismisses the dialog, checks the reply code and hands the
 * parsed list to setUI. setUI inflates the rows and tags each one with its numeric coupon id.
 * Tapping a row opens CouponDesc with that id plus the two IDs from the intent.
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
import org.apache.http.message.BasicNameValuePair;

public class PlatformCoupon extends BaseActivity{
	/**
	 * Holds the activity itself, so the anonymous listeners below can pass it wherever a Context
	 * is needed.
	 */
	public Context myContext = this;
	private SlidingLayout slidingLayout;
	
	private DialogFragment progressDialog = new ICarDialogRunning();
	public Resources rc;		
	private ArrayList<TBCouponInfo> tbCouponInfoList;
	private 	long exitKeyClick = 0;	
	/**
	 * Starts as an empty string; onCreate also turns a missing extra into "", so ItemClick passes
	 * on a non-null value.
	 */
	private String sstoreID ="";
	private String licensesID = "";
	private Drawable blankDrawableImage;
	private HttpClient picHttpClient;

	private static Map<Integer,View> mapCacheView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setBodyContentView(R.layout.activity_platform_coupon);
		setHeaderContentView(R.layout.inc_header_platformcoupon);
		rc = this.getResources();
		mapCacheView = new HashMap<Integer,View>();

		blankDrawableImage = getResources().getDrawable(R.drawable.blank);

		// Both IDs are only passed through to CouponDesc when a row is tapped; this screen does
		// not read them otherwise.
		sstoreID = this.getIntent().getStringExtra("SSTOREID");
		if( sstoreID == null) sstoreID = "";
		
		licensesID = this.getIntent().getStringExtra("LICENSESID");
		if( licensesID == null) licensesID = "";
		
		ImageView imageView = (ImageView)baseViewHeader.findViewById(R.id.id_win_title_image);
		imageView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});

		TextView textview = (TextView)findViewById(R.id.id_coupon_text);
		textview.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only a logged-in user may open MyCoupon, which is started for a result with
				// request code 0; anyone else gets a login prompt.
				if ( Setting.isLogined(myContext) ) {
					Intent intent = new Intent();
					intent.setClass(myContext,MyCoupon.class);
					PlatformCoupon.this.startActivityForResult(intent, 0);
				}
				else {
					showMessage("请登录后操作");
				}				
			}
		});


		// Command code 41 picks both the URL from Constant and the case in httpResponse, so the
		// two numbers must stay equal.
		String url = Constant.getURL(41,myContext);
		HttpClientTask clientTask = new HttpClientTask(41);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", url));
		// The dialog is shown after the task starts and stays up until httpResponse dismisses it.
		progressDialog.show(getFragmentManager(), "coupon list");

	}
	
	@Override
	public void httpResponse(String resultString, int cmdCode){
		if ( progressDialog != null ) {
			// Any exception from dismissing is swallowed so the reply is still processed.
			try{
				progressDialog.dismiss();
			}catch(Exception e){}
		}

		super.httpResponse(resultString, cmdCode);
		
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(resultString);
		// A reply that fails to parse, or that has a code other than 1, ends here with no message
		// to the user.
		if ( tbHttpResponse == null) {
			return;
		} else {
			if ( tbHttpResponse.getCode() != 1){
				return;
			}
		}
		switch ( cmdCode ) {
		case 41:
			// The whole reply string is parsed, not only its data part.
			tbCouponInfoList = TBCouponInfo.parseCouponInfoList(resultString);

			// A null list leaves the screen empty; setUI runs only when parsing produced a list.
			if (tbCouponInfoList != null) {
				Debug.out("tbCouponInfoList.size()=",tbCouponInfoList.size());
				setUI();
			}

			break;
		default:
			return;
		}
		
	}
	

	/**
	 * One listener is shared by every row and tells rows apart by the Integer tag that setUI sets.
	 */
	View.OnClickListener ItemClick = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			
			int coupon_id = (Integer)v.getTag();
			Intent intent = new Intent();
			intent.putExtra("COUPON_ID", coupon_id);
			intent.putExtra("SSTOREID", sstoreID);
			intent.putExtra("LICENSESID", licensesID);
			intent.setClass(myContext,CouponDesc.class);
			PlatformCoupon.this.startActivity(intent);
		}
	};

	
	/**
	 * Appends rows to id_loader_list without clearing it first, so each call adds to the rows
	 * already there; an empty list adds nothing.
	 */
	private void setUI(){

				
		LinearLayout layoutContainer = (LinearLayout)baseViewBody.findViewById(R.id.id_loader_list);

		LayoutInflater inflater = this.getLayoutInflater();
		if ( tbCouponInfoList.size() == 0) {
			
		} else {
			Debug.out("setUI ...");
			for(int i=0; i< tbCouponInfoList.size() ; i++){


				TBCouponInfo tbinfo = tbCouponInfoList.get(i);

				// The activity id must be a decimal integer; any other text makes parseInt throw
				// NumberFormatException.
				int coupon_id = Integer.parseInt(tbinfo.getActivity_id());

				LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_platformcoupon_list, null);
			
				ImageView im = (ImageView)layout.findViewById(R.id.id_goods_small_image);			

				String pic_url = tbinfo.getPic_url();

				// Image download and caching are handed to the Universial loader, with the
				// application context and its display options.
				Universial.getLoaer(getApplicationContext()).displayImage(pic_url, im , Universial.options(getApplicationContext()));

				TextView textview = (TextView)layout.findViewById(R.id.id_goods_name);
				textview.setText(tbinfo.getActivity_name());

				TextView textview1 = (TextView)layout.findViewById(R.id.id_goods_price);
				textview1.setText(tbinfo.getPrice());

				TextView textview2 = (TextView)layout.findViewById(R.id.id_goods_expire);
				textview2.setText(tbinfo.getExpire() + "天");

				TextView textview3 = (TextView)layout.findViewById(R.id.id_goods_stock);
				textview3.setText(tbinfo.getStock());

				TextView textview4 = (TextView)layout.findViewById(R.id.id_drawed_num);
				textview4.setText(tbinfo.getDrawed_num());

//				Setting颜色
				int drawable = R.drawable.pc_61cd8f;
				String color = tbinfo.getStyle_color();
				Resources rc = getResources();
				// Each array entry is a comma-separated string: field 2 is compared with the style
				// color, and field 1 is the name of a drawable resolved by getIdentifier. For
				// example, an entry "a,bg_x,c" selects drawable bg_x when the style color is "c".
				String[] plaformcoupon_color = rc.getStringArray(R.array.plaformcoupon_color);
				for(int j=0; j < plaformcoupon_color.length; j++){
					String[] colors = plaformcoupon_color[j].split(",");
					if (colors[2].equals(color)){
						drawable = getResources().getIdentifier(colors[1], "drawable", getPackageName()); //背景图片
						break;
					}
				}
				LinearLayout ll_goods_item_bar = (LinearLayout)layout.findViewById(R.id.ll_goods_item_bar);
				ll_goods_item_bar.setBackgroundDrawable(getResources()
						.getDrawable(drawable));
			
				// The id is boxed to an Integer here and unboxed again by ItemClick.
				layout.setTag(coupon_id);
				layout.setOnClickListener(ItemClick);
				layoutContainer.addView(layout);				

			}

		}
		
	}

	/**
	 * Asks for confirmation: Confirm calls goByHome("Exit"), and Cancel only closes the dialog.
	 */
	protected void dialogExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");

		builder.setTitle("提示");

		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlatformCoupon.this.goByHome("Exit");
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();

	}
	
}

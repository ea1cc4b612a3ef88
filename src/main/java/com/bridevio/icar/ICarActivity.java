/*
 * Builds the app's home screen: a search bar, a grid of twelve menu tiles read from a string-array
 * resource, and a double-press back exit. onCreate wires the search box and clear button, shows
 * the three menu rows, then calls setMenu, which turns each resource entry into a ViewMenuGridItem
 * tagged with a numeric code. A tap on a tile goes to MenuItemClick, whose switch on that code
 * starts the matching screen or shows a fixed notice. The activity also watches the search box
 * text to toggle the clear button, and handles the negative dialog callback by recording the day's
 * version check.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ICarActivity extends BaseActivity implements TextWatcher{
	/**
	 * Holds the activity itself so the anonymous listeners below can pass it to Intent.setClass,
	 * where `this` would be the listener.
	 */
	public Context myContext = this;
	public Resources rc;
	public LinearLayout.LayoutParams itemPara = null;
	private LinearLayout ll_search;
	private EditText et_search;
	/**
	 * Time in ms of the last back press that showed the exit hint; 0 means there has been none yet
	 * (see onKeyDown).
	 */
	private long exitKeyClick = 0;
	private final String TAG = "ICarActivity";
	/**
	 * Last text read by the search tile's click handler.
	 */
	private String search = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseTopActivityName("ICarAcivity");
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.activity_icar_more);
		setHeaderContentView(R.layout.inc_header_findmore);
		this.ll_search = (LinearLayout) this.findViewById(R.id.ll_search);
		this.et_search = (EditText) this.findViewById(R.id.et_search);
		// The activity is its own watcher; onTextChanged shows or hides the clear button as the
		// box fills or empties.
		this.et_search.addTextChangedListener(this);
		if (this.ll_search != null) {
			this.ll_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					  // Empty search text starts nothing; any non-empty text opens
					  // FindMoreServices with that text under the SEARCH extra.
					  search = et_search.getText().toString();
					  if(search==null || search.length()==0){
						  search = "";
					  }else{
						  //start findmoreservice
						  	Intent intent = new Intent();
						  	intent.putExtra("SEARCH", search);
							intent.setClass(myContext, FindMoreServices.class);
							Debug.log(TAG, "start FindMoreServices.class");
							startActivity(intent);
					  }
					
				}
			});
		}
		TextView tv_clear = (TextView)this.findViewById(R.id.tv_clear);
		if(tv_clear != null){
		  tv_clear.setOnClickListener(new View.OnClickListener() {
			
			  @Override
			 public void onClick(View v) {
				 // Setting empty text fires onTextChanged with an empty value, which hides the
				 // clear button again.
				 et_search.setText("");
				
			  }
		 });
		}
		// Starts hidden because the search box begins empty; onTextChanged shows it on the first
		// typed character.
		tv_clear.setVisibility(View.GONE);
		// The three menu rows are forced visible and the body padding removed before setMenu fills
		// the tiles.
		LinearLayout ll_body = (LinearLayout) findViewById(R.id.id_menu_item_1);
		ll_body.setVisibility(View.VISIBLE);
		LinearLayout ll_body1 = (LinearLayout) findViewById(R.id.id_menu_item_2);
		ll_body1.setVisibility(View.VISIBLE);
		LinearLayout ll_body2 = (LinearLayout) findViewById(R.id.id_menu_item_3);
		ll_body2.setVisibility(View.VISIBLE);
		LinearLayout ll_body3 = (LinearLayout) findViewById(R.id.id_body_layout);
		ll_body3.setPadding(0,0,0,0);
		
		// rc must be set before setMenu, which reads the menu string array through it.
		rc = this.getResources();
		setMenu();
		// The header title image is disabled on this screen, so it does not react to taps.
		ImageView imageView = (ImageView) baseViewHeader.findViewById(R.id.id_win_title_image);
		if (imageView != null) {
			imageView.setEnabled(false);
		}
	}
	// -------------------------------------------------------------------
	// set Menu
	// -------------------------------------------------------------------
	private void setMenu() {
		// Twelve tile containers in layout order; index no here pairs with entry no of
		// findmore_arrymenu, so that array needs at least twelve entries.
		int rid[] = { R.id.id_menu_item_00, R.id.id_menu_item_01, R.id.id_menu_item_02,
				R.id.id_menu_item_10, R.id.id_menu_item_11, R.id.id_menu_item_12, R.id.id_menu_item_13
				,R.id.id_menu_item_20, R.id.id_menu_item_21, R.id.id_menu_item_22, R.id.id_menu_item_23
				,R.id.id_menu_item_30};
		int rid2 = R.array.findmore_arrymenu;
		String[] aryMenuItem = rc.getStringArray(rid2);
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		
		int i = (int) getResources().getDimension(R.dimen.menu_padding_size);
		// The first three tiles share a row as squares a third of the screen wide minus 2 px, e.g.
		// a 1080 px screen gives 358 px sides.
		int width = screenWidth / 3 - 2;
		int no;
		for (no=0;no<3;no++) {
			// A missing container is logged and skipped, leaving its menu entry unused.
			LinearLayout ly = (LinearLayout) baseViewBody.findViewById(rid[no]);
			if (ly == null) {
				Debug.out("null rid=",rid[no]);
				continue;
			}
			// Clearing first keeps a repeated call from stacking a second tile in the same
			// container.
			ly.removeAllViews();
			ly.setBackgroundColor(Color.WHITE);
			// Each entry reads "label,drawable name,code,extra": the label and fourth field go to
			// ViewMenuGridItem, an empty drawable name leaves icon id 0, and the code must parse
			// as an integer. The fourth field must be non-empty, since split drops trailing empty
			// fields and ary[3] would then be out of range.
			String[] ary = aryMenuItem[no].split(",");
			int id = 0;
			if (!ary[1].isEmpty()) {
				id = this.getResources().getIdentifier(ary[1], "drawable", this.getPackageName());
			}
			
			ViewMenuGridItem item = new ViewMenuGridItem(myContext,ary[0],id,ary[3]);
			// The parsed code becomes the tag that MenuItemClick switches on.
			item.setTag(Integer.parseInt(ary[2]));
			item.setOnClickListener(MenuItemClick);
			ly.addView(item,width,width);
		}
	
		// The remaining nine tiles use a quarter of the width minus 3 px; at 1080 px that gives
		// 267 px squares.
		width = screenWidth / 4 - 3;
		for (no=3;no<rid.length;no++) {
			LinearLayout ly = (LinearLayout) baseViewBody.findViewById(rid[no]);
			if (ly == null) {
				Debug.out("null rid=",rid[no]);
				continue;
			}
			ly.removeAllViews();
			ly.setBackgroundColor(Color.WHITE);
			String[] ary = aryMenuItem[no].split(",");
			int id = 0;
			if (!ary[1].isEmpty()) {
				id = this.getResources().getIdentifier(ary[1], "drawable", this.getPackageName());
			}
			
			ViewMenuGridItem item = new ViewMenuGridItem(myContext,ary[0],id,ary[3]);
			item.setTag(Integer.parseInt(ary[2]));
			item.setOnClickListener(MenuItemClick);
			ly.addView(item,width,width);
		}
	}
	/**
	 * Dispatches on the tile's integer tag, and codes with no case do nothing. Service categories
	 * open FindMoreServices with a TITLE, a CATE_ID and a KEYID, e.g. code 110 sends CATE_ID "105"
	 * and KEYID "5". Other codes open their own activity or show the same fixed notice.
	 */
	private View.OnClickListener MenuItemClick = new View.OnClickListener() {
         public void onClick(View view) {
        	 // The tag is an Integer because setMenu stores Integer.parseInt of the entry's code
        	 // field.
        	 int itemno = (Integer)(view.getTag());
        	 Intent intent = new Intent();
        	 
    		 switch (itemno) {
    		 case 111:
    			 intent.putExtra("TITLE", "洗车");
 				 intent.putExtra("CATE_ID", "100");
 				 intent.putExtra("KEYID",String.valueOf(0));
 				 intent.setClass(myContext, FindMoreServices.class);
 				 startActivity(intent);
 				 break;
    		 case 1100:
  				 intent.setClass(myContext, GasStation.class);
  				 startActivity(intent);
  				 break;
    		 case 500:
    			 intent.setClass(myContext, ViolationRecords.class);
    			 startActivity(intent);
    			 break;
    		case 110:
    			 intent.putExtra("TITLE", "轮胎更换");
 				 intent.putExtra("CATE_ID", "105");
 				 intent.putExtra("KEYID",String.valueOf(5));
 				 intent.setClass(myContext, FindMoreServices.class);
 				 startActivity(intent);
 				 break;
    		case 105:
   			   intent.putExtra("TITLE", "紧急救援");
				 intent.putExtra("KEYID",String.valueOf(1));
				 intent.putExtra("CATE_ID", "101");
				 intent.setClass(myContext, FindMoreServices.class);
				 startActivity(intent);
				 break;
    		case 104:
    			 intent.putExtra("TITLE", "美容装潢");
				 intent.putExtra("KEYID",String.valueOf(2));
				 intent.putExtra("CATE_ID", "102");
				 intent.setClass(myContext, FindMoreServices.class);
				 startActivity(intent);
    			 break;
     			
    		case 106:
    		   intent.putExtra("TITLE", "汽车保养");
			   intent.putExtra("KEYID",String.valueOf(3));
			   intent.putExtra("CATE_ID", "103");
			   intent.setClass(myContext, FindMoreServices.class);
			   startActivity(intent);
       		   break;   
      		 case 107:
      			intent.putExtra("TITLE", "钣金油漆");
				intent.putExtra("KEYID",String.valueOf(4));
				intent.putExtra("CATE_ID", "104");
				intent.setClass(myContext, FindMoreServices.class);
				startActivity(intent);
      			break;
    		case 600:
    			showMessage("当前版本暂不支持");
       			break;
    		case 109:
   			 	intent.putExtra("TITLE", "易损物件");
				intent.putExtra("KEYID",String.valueOf(7));
				intent.putExtra("CATE_ID", "107");
				intent.setClass(myContext, FindMoreServices.class);
				startActivity(intent);
	    		break;
    		case 108:
    			intent.putExtra("TITLE", "改装升级");
				intent.putExtra("KEYID",String.valueOf(8));
				intent.putExtra("CATE_ID", "108");
				intent.setClass(myContext, FindMoreServices.class);
				startActivity(intent);
	    		break;	
     			
    		case 200:
         	   intent.setClass(myContext, ActivitiesCenter.class);
         	   startActivity(intent);
         	   break;
         	
 	   		case 300:
 			   intent.setClass(myContext, GasWasting.class);
 			   startActivity(intent);
 			   break;
 		   
 	   		case 400:
	   			intent.setClass(myContext, CostActivity.class);
	   			startActivity(intent);
	   			break;
    	  
 	   		case 1200:
 			  intent.setClass(myContext, CouponCenter.class);
 			  startActivity(intent);
 			  break;
    	   
 	   		case 700:
 	   			intent.setClass(myContext, ParkingLot.class);
            	startActivity(intent);
 	   			break;
          	  
          	case 800:
          		showMessage("当前版本暂不支持");
          		break;
          	case 900:
          		showMessage("当前版本暂不支持");
          		break;
      	   
    		case 100:	
    	        intent.setClass(myContext, QandA.class);
    		    startActivity(intent);  
    			break;
    	    case 1000:	
    	        showMessage("当前版本暂不支持");	
  	        	break;
    	    case 2000:
    	        showMessage("当前版本暂不支持");
    	        break;
    	    case 112:
    	    	intent.putExtra("TITLE", "枫车商城");
 				// The mall page receives a fragment-style URL that carries the token from
 				// Setting.getTokenCode.
 				intent.putExtra("url", "#index/~token_type=icar&token="+Setting.getTokenCode(myContext));
 				intent.setClass(myContext, MallWebActivity.class);
 				startActivity(intent);
   			   break;
           }
         } 
	};
		
	// -------------------------------------------------------------------
	// onLoadHttpResponseListener
	// -------------------------------------------------------------------
	public HttpClientTask2.OnHttpResponseListener onLoadHttpResponseListener = new HttpClientTask2.OnHttpResponseListener() {
	
		// Only the String-and-Bundle overload below does anything; the other three are empty.
		public void OnHttpResponse(byte[] bytResponse, int httpIndex) {
			
		}

		@Override
		public void OnHttpResponse(String strResponse, int httpIndex) {
			
		}
	
		@Override
		public void OnHttpResponse(byte[] bytResponse, Bundle bundleData) {
			
		}
	
		@Override
		public void OnHttpResponse(String strResponse, Bundle bundleData) {
			// The response is parsed by TBHttpResponse; a null parse result ends the call, and
			// otherwise its code, info and data are only logged.
			Debug.out("onLoadHttpResponseListener....");
			// get the response object
			TBHttpResponse httpResponse = TBHttpResponse.parseHttpResponse(strResponse);
			if (httpResponse == null) {
				return;
			}
			// status
			Debug.out("status=", httpResponse.getCode());
			// message
			Debug.out("info=", httpResponse.getCodeInfo());
			// data
			Debug.out("data=",httpResponse.getData());
			// HTTPINDEX
			bundleData.getInt("HTTPINDEX");
		}
	};

	@Override
	public void httpResponse(String strResponse, int httpIndex) {
		super.httpResponse(strResponse, httpIndex); 
		
	}
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int dailogIndex, Bundle bundle) {

	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int dialogIndex, Bundle bundle) {
		// The listener, not ICarDialog, closes the dialog; a negative answer also marks the
		// version check as done, storing today's day from Common.getDay.
		dialog.dismiss();
		Setting.setCheckedVersionToday( true );
		Setting.setCheckVersionDay(Common.getDay());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; every other key returns false as unhandled.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Two back presses less than 2000 ms apart exit through goByHome: presses at 10000 ms
			// and 11500 ms exit, while a second press at 12500 ms shows the hint again and
			// restarts the window. A zero exitKeyClick makes the very first press always show the
			// hint.
			if (exitKeyClick != 0
					&& System.currentTimeMillis() - exitKeyClick < 2000) {
				goByHome("Exit");
			} else {
				showMessage2(R.string.exit_key_hint);
				exitKeyClick = System.currentTimeMillis();
			}
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button is visible only while the box holds text.
		TextView tv_clear = (TextView)this.findViewById(R.id.tv_clear);
		if(s.toString().isEmpty()){
			tv_clear.setVisibility(View.GONE);
		}else{
			tv_clear.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
}

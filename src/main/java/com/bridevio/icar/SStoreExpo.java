/*
 * Shows one service store's details and its bookable services, and lets the user pick one service
 * to pay for by coupon or cash, or navigate, call, or open coupons and comments. onCreate reads
 * the store id and an optional goods id from the intent and sends request 51. httpResponse parses
 * the store and, when MapConver is set, waits for coordinate request 69 before calling showSStore.
 * showSStore builds the UI, preselects a service and sends bonus request 76. Responses fill
 * currentServiceStore, checkBoxList, itemBoxList and bonusIds, which the click listeners then
 * read.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.NaviPara;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SStoreExpo extends BaseActivity {
	private Context myContext = this;
	private Context thisContext = this;
	/**
	 * Null until response 51 parses a store, so the map, call, service and comment handlers check
	 * it before use.
	 */
	private TBServiceStore currentServiceStore;	
	private String sstoreId;
	private Resources rc;
	/**
	 * Goods id of the service to preselect in showSStore; the coupon payment handler later
	 * overwrites it with the checked service.
	 */
	private String goodId = "";
	/**
	 * Check boxes in service order, kept index-aligned with itemBoxList; setCheckBox relies on
	 * this to highlight row i for box i.
	 */
	private ArrayList<View> checkBoxList = new ArrayList<View>();
	private ArrayList<View> itemBoxList = new ArrayList<View>();
	private TextView tv_bonus;
	/**
	 * Ids of bonuses that can still be drawn, filled by response 76; the tv_bonus click opens the
	 * first one.
	 */
	private ArrayList<String> bonusIds = new ArrayList<String>();
	private final String TAG = "SStoreExpo";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBodyContentView(R.layout.sstore_expo);
		LinearLayout layout = (LinearLayout) findViewById(R.id.id_header_layout);
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}

		/* R文件对象 */
		rc = this.getResources();

		// getSStoreById sends the current coordinates, so the screen closes at once when no
		// location is available yet.
		if (Setting.gaodeLocation == null || Setting.gaodeLocation.getBDLag() == null) {
			showMessage("正在获取定位数据，请稍后再试。");
			finish();			
			return;
		}
		
		LinearLayout goneLayout = (LinearLayout) baseViewBody
						.findViewById(R.id.id_comment_layout);
		goneLayout.setVisibility(View.VISIBLE);

		goneLayout = (LinearLayout) baseViewBody
				.findViewById(R.id.id_nav_button_bar);
		goneLayout.setVisibility(View.VISIBLE);
		
		View goneView = baseViewBody
				.findViewById(R.id.id_item_divider);
		goneView.setVisibility(View.VISIBLE);
		
		// tv_bonus is not in arrResId, so it gets the shared listener here.
		tv_bonus = (TextView) this.findViewById(R.id.tv_bonus);
		tv_bonus.setOnClickListener(ViewClickLitener);

		/* 根据资源ID数组arrResId，查找控件，并设置监听器 */
		findViewAndSetListener(arrResId);
		setBackStep();
		
		/* 获取所传如门店ID */
		sstoreId = this.getIntent().getStringExtra("SSTOREID");
		goodId = this.getIntent().getStringExtra("GOODSID");
		
		// With no store id, no request is sent and the screen stays unfilled; only debug output is
		// produced.
		if (sstoreId == null || sstoreId.isEmpty()) {
			Debug.out("SStoreExpo finish...1");
		} else {
			getSStoreById(sstoreId);
			
			ImageView img  = (ImageView) findViewById(R.id.iv_back);
			if(img != null){
				img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SStoreExpo.this.finish();
						
					}
				});
			}
		}
		
	}
	
	
	/**
	 * Sends only for a logged-in user: a POST with request index 76, the store id and type "0".
	 * httpResponse case 76 reads the result and sets tv_bonus visibility. It runs from showSStore
	 * and again from onRestart, so the bonus badge is refreshed on return.
	 */
	private void getStoreBonus() {	
		
		if (Setting.isLogined(myContext)) {
			HttpClientTask clientTask = new HttpClientTask(76);
			clientTask.setIsPost(true);
			clientTask.execute(new BasicNameValuePair("URL", Constant.getURL(76, myContext)),
				new BasicNameValuePair("sstore_id", sstoreId),
				 new BasicNameValuePair("type", "0"));		
		}
		
	}
	/**
	 * Reads the goods id from tag_first of the clicked view; rows and check boxes both end up here
	 * because the box listener forwards its row.
	 */
	private View.OnClickListener checkBoxItemClick = new View.OnClickListener() {
		public void onClick(View v) {
			String click_id = (String) v.getTag(R.id.tag_first);
			setCheckBox(click_id);
		}
	};

	/**
	 * Works like a radio group. A null or empty id ticks only the first box. Otherwise it ticks
	 * the box whose tag_first equals goodid, unticks the rest and highlights the ticked row. The
	 * coupon button follows the ticked service's use_card tag. Example: goods ids "7","9" and
	 * goodid "9": box 0 is unticked with a transparent row, box 1 is ticked with bg_touch.
	 */
	private void setCheckBox(String goodid) {
		if (checkBoxList != null && checkBoxList.size() != 0) {
			if (goodid == null || goodid.isEmpty()) {
				CheckBox checkbox = (CheckBox) checkBoxList.get(0);
				checkbox.setChecked(true);
				String tag = (String) checkbox
						.getTag(R.id.tag_second);
				String user_card = (String) checkbox
						.getTag(R.id.tag_third);
				Button id_pay_by_coupon = (Button) findViewById(R.id.id_pay_by_coupon);
				// Only use_card "2" enables coupon payment; any other value greys the button and
				// disables it.
				if (!user_card.equals("2")) {
					id_pay_by_coupon.setEnabled(false);
					id_pay_by_coupon.setBackgroundColor(Color.GRAY);
				} else {
					id_pay_by_coupon.setEnabled(true);
					id_pay_by_coupon.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.button_red));
				}
				
			} else {
				
				for (int i = 0; i < checkBoxList.size(); i++) {
					CheckBox checkbox = (CheckBox) checkBoxList.get(i);
					String checkgoodId = (String) checkbox
							.getTag(R.id.tag_first);

					if (checkgoodId.equals(goodid)) {
						Debug.out("click_id===checkid");
						checkbox.setChecked(true);
						String tag = (String) checkbox
								.getTag(R.id.tag_second);
						String user_card = (String) checkbox
								.getTag(R.id.tag_third);
						Button id_pay_by_coupon = (Button) findViewById(R.id.id_pay_by_coupon);
						if (!user_card.equals("2")) {
							id_pay_by_coupon.setEnabled(false);
							id_pay_by_coupon.setBackgroundColor(Color.GRAY);
						} else {
							id_pay_by_coupon.setEnabled(true);
							id_pay_by_coupon.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.button_red));
						}

					} else {
						checkbox.setChecked(false);
					}
					// Row colour mirrors the check state for every index, so an earlier selection
					// is cleared visually too.
					if (checkbox.isChecked()) {
						itemBoxList.get(i).setBackgroundColor(
								rc.getColor(R.color.bg_touch));
					} else {
						itemBoxList.get(i).setBackgroundColor(
								rc.getColor(R.color.bg_transparent));
					}
				}
				
			}
			
		}
	}

	/* Button点击事件的监听器 */
	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		// Dispatches on the clicked view id. Each case builds its own intent and uses break to
		// stop early when data or login is missing.
		public void onClick(View v) {

			Intent intent = new Intent();
			int rid = v.getId();
			String licensesId;
			switch (rid) {
		
			// tv_bonus is made visible only when bonusIds is non-empty, which gives this get(0) an
			// element.
			case R.id.tv_bonus:
				intent.putExtra("DRAWABLE","1");
				intent.putExtra("BONUSNO",bonusIds.get(0).toString());
				intent.setClass(SStoreExpo.this.thisContext, BonusExpo.class);
				SStoreExpo.this.startActivity(intent);
				break;
				
			case R.id.ll_store_coupon:
				if (currentServiceStore != null) {
					
					intent.putExtra("SSTOREID",
							currentServiceStore.getSstore_id());
					intent.putExtra("SEARCH_TYPE", "couponlist");
					intent.setClass(SStoreExpo.this.thisContext, SStoreCoupon.class);
					SStoreExpo.this.startActivity(intent);
				}
				break;
			// Requires login. REORDER_TO_FRONT brings an existing CouponCenter forward instead of
			// stacking a new one.
			case R.id.id_go_coupon:
				if (!Setting.isLogined(myContext)) {
					/* 未登录系统，弹出登录窗口 */
					loginButtonClick.onClick(v);
					break;	
				}			
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(thisContext, CouponCenter.class);
				startActivity(intent);	
				break;
			// Checks run in order: license id, goods id, login, then distance. Both ids come from
			// the exactly-one-checked rule, so zero or several ticked boxes show the
			// choose-a-service message.
			case R.id.id_pay_by_coupon:
				licensesId = getCheckBoxlicensesId();
				if (licensesId.isEmpty()) {
					showMessage(R.string.choice_service);
					break;
				}
				goodId = getCheckBoxGoodId();
				if (goodId.isEmpty()) {
					showMessage(R.string.choice_service);
					break;
				}				
				if (!Setting.isLogined(myContext)) {
					/* 未登录系统，弹出登录窗口 */
					loginButtonClick.onClick(v);
					break;
	
				}
				
				Button button = (Button) SStoreExpo.this
						.findViewById(R.id.id_pay_by_coupon);
				// The formatted distance is parsed as whole metres; above 1000 coupon ordering is
				// refused. Example: "1200" shows the message, "800" goes on to PayByCoupons.
				if(Integer.parseInt(currentServiceStore.getDistanceFmt()) > 1000){					
					showMessage(R.string.order_disable_distance);
					break;
				}
				
				intent.putExtra("GOODID", goodId);
				intent.putExtra("LICENSESID", licensesId);
				intent.setClass(SStoreExpo.this.thisContext, PayByCoupons.class);
				SStoreExpo.this.startActivity(intent);
				break;
			// Same target as id_map_bar; the extra ROUTE value "get_route" is what tells the two
			// apart.
			case R.id.id_nav_bar:
				if (currentServiceStore != null) {
					intent.putExtra("ROUTE", "get_route");
					intent.putExtra("SSTOREID",
							currentServiceStore.getSstore_id());
					intent.putExtra("LAT", currentServiceStore.getLatitude());
					intent.putExtra("LON", currentServiceStore.getLongitude());
					
					Debug.log(TAG, "MapBar center: " + currentServiceStore.getLatitude() + "," + currentServiceStore.getLongitude());
			
					intent.setClass(SStoreExpo.this.thisContext, SStoreMap.class);
					startActivity(intent);
				}
				break;
			case R.id.id_map_bar:
				if (currentServiceStore != null) {
					intent.putExtra("SSTOREID",
							currentServiceStore.getSstore_id());
					intent.putExtra("LAT", currentServiceStore.getLatitude());
					intent.putExtra("LON", currentServiceStore.getLongitude());
					
					Debug.log(TAG, "MapBar center: " + currentServiceStore.getLatitude() + "," + currentServiceStore.getLongitude());
					
					intent.setClass(SStoreExpo.this.thisContext, SStoreMap.class);
					startActivity(intent);
				}
				break;

			case R.id.id_call_bar:
				if (currentServiceStore == null) {
					break;
				}
				currentServiceStore.getTel();
				// Dials sstorePhone, which setSStoreInfoUI fills with the first non-empty store
				// number. ACTION_DIAL opens the dialer without placing the call.
				if (sstorePhone != null && !sstorePhone.isEmpty()) {
					Uri uri = Uri.parse("tel:" + sstorePhone);
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(it);
				}
				break;
			// Cash payment checks goods id first, then license and login, and has no distance
			// limit. The local goodId shadows the field, so the preselection field is left
			// unchanged here.
			case R.id.id_pay_by_cash:
			case R.id.id_pay_by_cash2:
				
				String goodId = getCheckBoxGoodId();
				
				if (goodId.isEmpty()) {
					showMessage(R.string.choice_service);
					break;
				}
				
				licensesId = getCheckBoxlicensesId();
				if (licensesId.isEmpty()) {
					showMessage(R.string.choice_service);
					break;
				}
				
				if (!Setting.isLogined(myContext)) {
					/* 未登录系统，弹出登录窗口 */
					loginButtonClick.onClick(v);
					break;

				}
				
				
				intent.putExtra("GOODID", goodId);
				intent.putExtra("LICENSESID", licensesId);
				intent.setClass(SStoreExpo.this.thisContext, PayByCash.class);
				SStoreExpo.this.startActivity(intent);
				break;
			case R.id.id_svc_bar:
				Debug.out("id_svc_bar.................................");
				if (currentServiceStore != null) {
					intent.putExtra("SSTOREID",
							currentServiceStore.getSstore_id());
					intent.putExtra("LAT", currentServiceStore.getLatitude());
					intent.putExtra("LON", currentServiceStore.getLongitude());
					intent.setClass(SStoreExpo.this.thisContext, SStoreServiceList.class);
					startActivity(intent);
				}
				break;
			case R.id.id_comment_bar:
				if (currentServiceStore != null) {
					
					intent.putExtra("SSTOREID",
							currentServiceStore.getSstore_id());
					intent.setClass(SStoreExpo.this.thisContext, CommentExpo.class);
					startActivity(intent);

				}

				break;
			case R.id.id_win_title_image:
				Debug.out("back....");
				break;
			default:
				Debug.out("default");
				break;
			}

		}
	};

	/* 需要绑定ViewClickLitener事件的View资源ID集合 */
	private int[] arrResId = new int[] { R.id.id_map_bar, R.id.id_nav_bar,
			R.id.id_call_bar, R.id.id_svc_bar, R.id.id_comment_bar,
			R.id.id_pay_by_coupon, R.id.id_pay_by_cash,
			R.id.id_pay_by_cash2, R.id.id_go_coupon,R.id.ll_store_coupon };

	/**
	 * Phone number chosen by setSStoreInfoUI and read by the call handler.
	 */
	private String sstorePhone;

	/**
	 * Shown by getSStoreById and dismissed in showSStore, or directly when parsing returns no
	 * store; exceptions from dismiss are ignored.
	 */
	private DialogFragment progressDialog = new ICarDialogRunning();

	/**
	 * Sends GET request 51 with the store id and the current latitude and longitude as strings.
	 * They fall back to empty strings, though onCreate has already required a location.
	 */
	private void getSStoreById(String sstoreId) {
		Debug.out("getSStoreById().....................");
		progressDialog.show(getFragmentManager(), "sstoreExp");
		
		String lat = "";
		String lon = "";
		if (Setting.gaodeLocation != null && Setting.gaodeLocation.getBDLag() != null) {
			lat = String.valueOf(Setting.gaodeLocation.getBDLag().latitude);
			lon = String.valueOf(Setting.gaodeLocation.getBDLag().longitude);
		}
		
		HttpClientTask clientTask = new HttpClientTask(51);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", Constant.getURL(51,myContext)),
				new BasicNameValuePair("sstore_id", sstoreId),
				new BasicNameValuePair("latitude", lat),
				new BasicNameValuePair("longitude", lon));
	}

	/**
	 * Index 69 is handled first and returns without calling super. Every other index goes through
	 * super and TBHttpResponse, and only a code of 1 is acted on.
	 */
	public void httpResponse(String textResponse, int httpIndex) {
		if (httpIndex == 69) {
			/* 坐标转换回调 */
			if (textResponse == null) {
				showNetworkError(getApplicationContext().getResources()
						.getString(R.string.network_error));
			} else {
				try {
					Debug.log("SStoreExpo", "AMAPCONVERT(textResponse): " + textResponse);
					JSONObject json = new JSONObject(textResponse);
					
					// Only the first pair of "lon,lat;lon,lat…" is used. Example: "116.4,39.9"
					// sets latitude "39.9" and longitude "116.4".
					if (json.getInt("status") == 1 && json.getString("locations") != null && !json.getString("locations").isEmpty()) {
						Debug.log("SStoreExpo", "AMAPCONVERT(Markers): " + json.getString("locations"));
				    	String[] str = json.getString("locations").split(";");
				    	
						currentServiceStore.setLatitude(str[0].split(",")[1]);
						currentServiceStore.setLongitude(str[0].split(",")[0]);
					} else {
						// A failed conversion still shows the store, using its unconverted
						// coordinates.
						showNetworkError(getApplicationContext().getResources()
								.getString(R.string.coord_error));
						showSStore();
						return;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// This runs after a successful conversion and also after a JSONException. In the
				// exception case the store keeps its unconverted coordinates.
				showSStore();
			}
			return;
		}
		
		super.httpResponse(textResponse, httpIndex);
		TBHttpResponse tbHttpResponse = TBHttpResponse
				.parseHttpResponse(textResponse);
		if (tbHttpResponse != null) {
			if (tbHttpResponse.getCode() == 1) {
				switch (httpIndex) {			
				case 51:
					
					currentServiceStore = TBServiceStore
							.parseSStore(tbHttpResponse.getData());				

					if (currentServiceStore == null) {
						Debug.out("get data is null!");
						try {
							progressDialog.dismiss();
						} catch (Exception e) {

						}
					} else {
						// When conversion is on, break skips showSStore here; the 69 callback
						// shows the store instead.
						if (MapConver){
							/* 转换门店坐标 */
							String Markers = "";
							// The conversion input is ordered longitude first, then latitude, and
							// the 69 branch reads it back in that order.
							Markers += currentServiceStore.getLongitude() + "," + currentServiceStore.getLatitude();
							Debug.log("SStoreExpo", "Markers: " + Markers);
					    	COORD2GD(Markers, 69, "", "");
					    	break;
						}
						
						showSStore();
					}
					break;
					// The payload's "data" field is itself a JSON array string. A bonus is kept
					// when "drawable" is "1" and "drawed_num" differs from "stock" as text.
					// Example: drawed_num "5" with stock "5" is skipped. The list is cleared
					// first, so onRestart calls do not duplicate entries.
					case 76:					
						try {
							JSONObject jsonObject = new JSONObject(tbHttpResponse.getData());
							bonusIds.clear();
							JSONArray jsonArray1;
							jsonArray1 = new JSONArray(jsonObject.getString("data"));
					       for (int i = 0; i < jsonArray1.length(); i++) {
					    	   if ("1".equals(jsonArray1.getJSONObject(i).getString("drawable"))
										&& !jsonArray1.getJSONObject(i).getString("drawed_num").equals(jsonArray1.getJSONObject(i).getString("stock"))) {
									String bonusId = jsonArray1.getJSONObject(i).getString("bonus_id");
									bonusIds.add(bonusId);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}					
						// A JSONException leaves whatever was added before it, and visibility
						// follows that list.
						if(bonusIds.size() > 0 ){
							tv_bonus.setVisibility(View.VISIBLE);
						}else {
							tv_bonus.setVisibility(View.GONE);
							
						}
						break;
				}
			}
		}

	}

	/**
	 * Shows the loaded store, ticks the service asked for, asks for its bonus and closes the
	 * dialog. setSStoreServicesUI must run before setCheckBox, because setCheckBox reads the check
	 * boxes it creates.
	 */
	private void showSStore() {
		// Publishes the loaded store through the static lastServiceStore for other screens.
		TBServiceStore.lastServiceStore = currentServiceStore;
		setSStoreInfoUI(currentServiceStore);
		setSStoreServicesUI(currentServiceStore);
		setCheckBox(goodId);
		getStoreBonus();
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Inflates one row per service into id_service_bar with its name, price, coupon icons, image
	 * and a check box. Each row is stored for setCheckBox and the id getters.
	 */
	private void setSStoreServicesUI(TBServiceStore tbServiceStore) {
		
		if (tbServiceStore != null) {
			Debug.out("setSStoreServiceUI.....");
			LinearLayout layoutContainer = (LinearLayout) baseViewBody.findViewById(R.id.id_service_bar);

			LayoutInflater inflater = this.getLayoutInflater();

			ArrayList<TBSStroeService> list = tbServiceStore
					.getTbServiceslist();

			checkBoxList.clear();
			for (int i = 0; i < list.size(); i++) {

				final LinearLayout itemlayout = (LinearLayout) inflater.inflate(
						R.layout.item_bar_sstore_service, null);

				TBSStroeService tbStroeService = list.get(i);

				TextView textview = (TextView) itemlayout
						.findViewById(R.id.id_service_name);

				textview.setText(tbStroeService.getGoods_name());

				TextView textview1 = (TextView) itemlayout
						.findViewById(R.id.id_sstore_service_price);
				textview1.setText(tbStroeService.getShop_price_formated());
				
				
				/* 显示勾选选项 */
				LinearLayout ll_service_choice_layout = (LinearLayout) itemlayout.findViewById(R.id.id_service_choice_layout);
				
				ll_service_choice_layout.setVisibility(View.VISIBLE);				
				
				/* 根据可用卡券类型隐藏卡券标识 */
				View view = itemlayout.findViewById(R.id.iv_platform_coupon);
				// use_card 1 hides the platform coupon icon, 0 hides both coupon icons, and any
				// other value shows both.
				if (tbStroeService.getUse_card() == 1) {
					view.setVisibility(View.GONE);
				}
				if (tbStroeService.getUse_card() == 0) {
					view.setVisibility(View.GONE);
					itemlayout.findViewById(R.id.iv_store_coupon).setVisibility(View.GONE);
				}

				ImageView imageview = (ImageView) itemlayout
						.findViewById(R.id.id_service_icon);
				final String logoUrl = tbStroeService.getGoods_img();

				if (!logoUrl.isEmpty()) {
					com.bridevio.icar.utils.Universial.getLoaer(getApplicationContext()).displayImage(logoUrl, imageview,com.bridevio.icar.utils.Universial.options(getApplicationContext())); 
				}

					CheckBox checkBox =  (CheckBox) itemlayout
							.findViewById(R.id.id_service_choice);	
					// The same three tags go on box and row: goods id, license id and use_card as
					// a string. checkBoxItemClick and setCheckBox can then read either view.
					checkBox.setTag(R.id.tag_first ,tbStroeService.getGoods_id());
					checkBox.setTag(R.id.tag_second ,tbStroeService.getLicense_id());
					checkBox.setTag(R.id.tag_third ,String.valueOf(tbStroeService.getUse_card()));
					checkBoxList.add(checkBox);
					checkBox.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Forwards the row, not the box, so selection always goes through
							// setCheckBox; the box's own toggle is then overridden there.
							checkBoxItemClick.onClick(itemlayout);
						
						}
					});
					
					itemlayout.setTag(R.id.tag_first ,tbStroeService.getGoods_id());
					itemlayout.setTag(R.id.tag_second ,tbStroeService.getLicense_id());
					itemlayout.setTag(R.id.tag_third ,String.valueOf(tbStroeService.getUse_card()));
					itemlayout.setOnClickListener(checkBoxItemClick);
					
					itemBoxList.add(itemlayout);

				layoutContainer.addView(itemlayout);
			}
		}
	}

	/**
	 * Maps a use_card value to a label: 1 and 2 have their own texts, and every other value gets
	 * the default.
	 */
	private String getUser_card(int type){
		String s ;
		switch (type) {
		case 1:
			s = "(可使用门店卡)";
			break;
		case 2:
			s = "(可使用平台券，门店卡)";
			break;
		default:
			s = "(仅现金)";
			break;
		}
		return s;
	}
	
	/**
	 * Returns tag_first of the checked box only when exactly one is checked. Example: two boxes
	 * ticked gives ct 2, so "" is returned.
	 */
	private String getCheckBoxId(){
		String checked_id = "";
		int ct = 0;
		for(int i=0 ; i < checkBoxList.size(); i++ ){
			CheckBox checkbox = (CheckBox) checkBoxList.get(i);
			if(checkbox.isChecked()){
				checked_id = (String) checkbox.getTag(R.id.tag_first);			
				ct++;
			}			
		}
		if(ct != 1 ){
			checked_id = "";
		}
		return checked_id;
		
	}
	/**
	 * Same exactly-one rule as getCheckBoxId, returning the license id from tag_second.
	 */
	private String getCheckBoxlicensesId(){
		String checked_id = "";
		int ct = 0;
		for(int i=0 ; i < checkBoxList.size(); i++ ){
			CheckBox checkbox = (CheckBox) checkBoxList.get(i);
			if(checkbox.isChecked()){
				checked_id = (String) checkbox.getTag(R.id.tag_second);				
				ct++;
			}			
		}
		if(ct != 1 ){
			checked_id = "";
		}
		return checked_id;
		
	}
	/**
	 * Same rule again, returning the goods id from tag_first.
	 */
	private String getCheckBoxGoodId(){
		String checked_id = "";
		int ct = 0;
		for(int i=0 ; i < checkBoxList.size(); i++ ){
			CheckBox checkbox = (CheckBox) checkBoxList.get(i);
			if(checkbox.isChecked()){
				checked_id = (String) checkbox.getTag(R.id.tag_first);				
				ct++;
			}			
		}
		if(ct != 1 ){
			checked_id = "";
		}
		return checked_id;
		
	}

	/**
	 * Fills name, phone, distance, address, logo, star image and the three score texts from the
	 * parsed store.
	 */
	private void setSStoreInfoUI(TBServiceStore tbServiceStore) {
		if (tbServiceStore != null) {
			Debug.out("setSStoreInfoUI.....");
			TextView textview = (TextView) baseViewBody
					.findViewById(R.id.tv_ssorename);

			textview.setText(tbServiceStore.getSstore_name());

			// Phone falls back from tel to contact_tel to contact_mobile, taking the first
			// non-empty value.
			sstorePhone = tbServiceStore.getTel();
			if (sstorePhone.isEmpty()) {
				sstorePhone = tbServiceStore.getContact_tel();
				if (sstorePhone.isEmpty()) {
					sstorePhone = tbServiceStore.getContact_mobile();
				}
			}

			TextView textview1 = (TextView) baseViewBody
					.findViewById(R.id.id_sstore_phone);

			textview1.setText(Common.simplifyName(sstorePhone));

			TextView textview2 = (TextView) baseViewBody
					.findViewById(R.id.id_sstore_distance);

			textview2.setText(tbServiceStore.getDistance()  + "m");

			TextView textview3 = (TextView) baseViewBody
					.findViewById(R.id.id_sstore_address);
			
			textview3.setText(tbServiceStore.getAddress());

			final String logoUrl = tbServiceStore.getSstore_logo();

			if (!logoUrl.isEmpty()) {
				Debug.out("logoUrl=", logoUrl);
				ImageView id_sstore_icon = (ImageView) findViewById(R.id.id_sstore_icon);
				com.bridevio.icar.utils.Universial.getLoaer(getApplicationContext()).displayImage(logoUrl, id_sstore_icon,com.bridevio.icar.utils.Universial.options(getApplicationContext()));
			}

			/* 设置门店业务评分图标 */
			TBStoreScore tbStoreScore = tbServiceStore.getTbStoreScore();
			String score = tbStoreScore.getScore();
			int starnum = tbStoreScore.getStarNum(score);
			// The star image is found by resource name. Example: starnum 4 loads drawable
			// "ic_star4".
			int rid = rc.getIdentifier("ic_star" + starnum, "drawable", myContext.getPackageName()
					.toString());
			ImageView im = (ImageView) this.findViewById(R.id.id_image_star);		
			im.setImageDrawable(getResources().getDrawable(rid));
						
			textview = (TextView) baseViewBody
					.findViewById(R.id.id_sstore_comment_value);
			
			if (!score.isEmpty()) {
				textview.setText(score);
			} else {
				textview.setText(score);
			}

			textview = (TextView) baseViewBody
					.findViewById(R.id.id_sstore_comment_1);
			textview.setText("环境:" + tbStoreScore.getStore_environment() + "分");
			textview = (TextView) baseViewBody
					.findViewById(R.id.id_sstore_comment_2);
			textview.setText("态度:" + tbStoreScore.getService_attitude() + "分");
			textview = (TextView) baseViewBody
					.findViewById(R.id.id_sstore_comment_3);
			textview.setText("技术:" + tbStoreScore.getTechnical_level() + "分");

		}
	}

	/**
	 * Looks each id up in the body, then the header, and skips ids found in neither.
	 */
	private void findViewAndSetListener(int[] arrid) {
		for (int i = 0; i < arrid.length; i++) {
			View view = baseViewBody.findViewById(arrid[i]);
			if (view == null) {
				if ((view = baseViewHeader.findViewById(arrid[i])) == null) {
					Debug.out("nulll");
					continue;
				}
			}
			view.setOnClickListener(ViewClickLitener);
		}
	}

	/**
	 * A null target falls back to the current location from getLag. If AMapUtils cannot open
	 * navigation, getLatestAMapApp is called instead.
	 */
	public void startAMapNavi(LatLng lag) {
		NaviPara naviPara = new NaviPara();
		if (lag == null) {
			lag = Setting.gaodeLocation.getLag();
		}
		naviPara.setTargetPoint(lag);
		naviPara.setNaviStyle(4);
		try {
			AMapUtils.openAMapNavi(naviPara, getApplicationContext());
		} catch (AMapException e) {
			AMapUtils.getLatestAMapApp(getApplicationContext());
		}
	}
	
	/**
	 * Reloads the bonus list when the user returns, such as after drawing a bonus in BonusExpo.
	 */
	@Override
	protected void onRestart() {		
		super.onRestart();
		getStoreBonus();

	}
}

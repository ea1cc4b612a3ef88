/*
 * Runs the car-wash home screen. It loads a WebView with a bundled page or a remote ad URL, gets a
 * location fix, finds nearby service stores and shows the nearest one's summary. A successful fix
 * in refreshlistener sets center and starts the store chain. With MapConver set, center is first
 * converted (index 70 in httpResponse), then httpGetData sends request 63, whose reply is handled
 * in onExtHttpResponseListener. An empty result falls back to one store by id (index 51).
 * Auto-login (index 4) leads to a bonus request (index 76). Clicks on the ids in arrResId, and
 * dialog and activity results, open the other screens.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bridevio.icar.utils.Universial;
import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state for the screen: center is the search origin, tbServiceStoreList holds the last
 * nearby list, and currentServiceStore is the store whose summary is shown and which the store,
 * pay and map clicks open.
 */
public class EntranceOfCarWash extends BaseActivity{
	private final String TAG = "EntranceOfCarWash";
	private DialogFragment progressDialog;
	private SlidingLayout slidingLayout;
	private Context myContext = this;
	private WebView webView;
	private ArrayList<TBServiceStore> tbServiceStoreList;
	/**
	 * Position of the chosen bonus in the last bonus list. It stays -1 until a drawable bonus is
	 * found and is passed to BonusExpo together with bonusId.
	 */
	private int bonusNo = -1;
	private GeoPoint ptCenter = null;
	private LatLng center;	
	private String bonusId;
	private Context thisContext = this;
	private DialogFragment searchDialog;
	private Bundle dialogBundleData = new Bundle();
	/**
	 * Every id found gets ViewClickLitener and slidingLayout as its touch listener in
	 * findViewAndSetListener. An id found in neither the body nor the header view is skipped.
	 */
	private int[] arrResId = {
		R.id.id_nearby_bar,
		R.id.id_location_bar,
		R.id.id_bonus_bar,
		R.id.id_item_sstore_desc_layout,
		R.id.id_scan_code,
		R.id.ic_refresh,
		R.id.id_win_title_image,
		R.id.id_ib_search,
		R.id.id_gopay_bar,
		R.id.id_car_num_text
	};
	private final static String APP_CACAHE_DIRNAME = "/cache";
	/**
	 * Static, so these outlive the activity instance. Once an ad URL has been loaded, later
	 * creations open adUrl directly, skip the bundled page and send no new ad request.
	 */
	private static boolean firstLoadPage = true;
	private static String adUrl = "";
	private TBServiceStore currentServiceStore;
	private int[] nearkm = { 1,5,10 };
	private int nearNo = 0;
	private String bridevioSStoreId = "1";//旗舰店id
	/**
	 * Time of the last Back press that showed the exit hint; 0 means none yet.
	 */
	private long exitKeyClick = 0;
	public Resources rc;
	public static final String AVAILABLE="1";//有效红包
	public static final int SCAN_CODE = 10;
	
	/**
	 * Click handler for the ids in arrResId. Each case starts another screen or dialog, and
	 * several first ask for a new location fix, which restarts the nearby-store chain through
	 * refreshlistener.
	 */
	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int rid = v.getId();
			Intent intent = new Intent();
			Debug.out("click ....");
			switch(rid){
			case R.id.id_nearby_bar://附近维修店
				// Requests a new fix when a location source exists, then opens the list screen
				// either way.
				if(refreshlistener!=null && Setting.gaodeLocation!=null)
					Setting.gaodeLocation.requestlistenr(refreshlistener);				
				intent.putExtra("REQ", "request");
				intent.setClass(thisContext, SStoreList.class);
				startActivity(intent);			
				break;
			case R.id.id_location_bar://地图
				// Without a current store, the map screen opens with no SSTOREID extra.
				if(currentServiceStore!=null){
					intent.putExtra("SSTOREID",currentServiceStore.getSstore_id());
				}
				intent.setClass(thisContext, SStoreMap.class);
				startActivity(intent);			
				break;
			case R.id.id_scan_code://二维码
				Intent open = new Intent(thisContext,CaptureActivity.class);
				// The scan result comes back to onActivityResult under SCAN_CODE.
				startActivityForResult(open, SCAN_CODE);
				break;
			case R.id.id_bonus_bar://红包
				intent.putExtra("BONUSID",bonusId);
				intent.putExtra("BONUSNO",bonusNo);
				intent.putExtra("DRAWABLE","1");
				intent.setClass(thisContext, BonusExpo.class);
				startActivity(intent);			
				break;
			case R.id.id_gopay_bar://立即支付
			case R.id.id_sstore_summary:
			case R.id.id_item_sstore_desc_layout://中间描述行
				// Before any store has loaded, a tap re-requests the location instead of opening
				// details, and no screen opens.
				if(currentServiceStore==null){
					if(refreshlistener!=null && Setting.gaodeLocation!=null)
						Setting.gaodeLocation.requestlistenr(refreshlistener);
					break;
				}
				// The store is also kept in the static TBServiceStore.lastServiceStore, and the
				// intent carries only its id.
				TBServiceStore.lastServiceStore = currentServiceStore;
				intent.putExtra("SSTOREID",currentServiceStore.getSstore_id());
				intent.setClass(thisContext, SStoreExpo.class);
				startActivity(intent);						
				break;
			case R.id.id_win_title_image:
				Debug.out("id_win_title_image");
				break;	
			case R.id.id_car_num_text://车牌号
				if(Setting.isLogined(myContext)){
					intent.setClass(myContext, MyCarsActivity.class);
					startActivity(intent);				
				}
				break;
			case R.id.ic_refresh://刷新
				// Resets center to the last known fix, shows the running dialog and requests a new
				// fix. The next reply in onExtHttpResponseListener dismisses the dialog. With no
				// location source, center falls back to (0,0) and no dialog is shown.
				if(refreshlistener!=null && Setting.gaodeLocation!=null){
					center = new LatLng(Setting.gaodeLocation.getLatitude(),Setting.gaodeLocation.getLongitude());
					
					if(progressDialog == null)
						progressDialog = new ICarDialogRunning();
					progressDialog.show(getFragmentManager(), "running");
					Setting.gaodeLocation.requestlistenr(refreshlistener);
				}else{
					center = new LatLng(0, 0);
				}
				break;
			case R.id.id_ib_search:
				searchDialog = new SStoreSearchDialog();
				// DIALOG_INDEX 10 is the case onDialogPositiveClick handles for search text and
				// region choice.
				dialogBundleData.putInt("DIALOG_INDEX", 10);
				searchDialog.setArguments(dialogBundleData);									
				searchDialog.show(getFragmentManager(), "login");
				break;
			default:
				Debug.out("default");
				break;
			}
		}		
	};
	
	/**
	 * A goURL extra of Exit shuts the process down before any layout is set. Any other value goes
	 * to goPage, which may start another screen, before super.onCreate and the layout setup run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseTopActivityName("EntranceOfCarWash");//设定activity名称
		
		String goURL = getIntent().getStringExtra("goURL");
		
		if(goURL!=null && goURL.equals("Exit")){
			closeAllExit();			
		}else{
			goPage(goURL);
			super.onCreate(savedInstanceState);
			
			setBodyContentView(R.layout.activity_entrance_of_car_wash);
			setHeaderContentView(R.layout.inc_header_carwash);
			setHeaderTitle(R.string.title_of_carwash);//设定main header title
			
			rc = getResources();
			
			slidingLayout = (SlidingLayout) findViewById(R.id.slidingLayout);
			RelativeLayout rightRLayout = (RelativeLayout)findViewById(R.id.id_body_carwash);
	        	slidingLayout.setScrollEvent(rightRLayout);
	        	slidingLayout.setOnSlidingFinishedListener(baseSlidingFinishedListener);
			// Runs after slidingLayout is assigned, because each view found gets it as its touch
			// listener.
			findViewAndSetListener(arrResId);
			ImageView imageView = (ImageView)baseViewHeader.findViewById(R.id.id_win_title_image);
			imageView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					  if (slidingLayout.isLeftLayoutVisible()) {
		                    Debug.out("scroll to right!");
		                    slidingLayout.scrollToRightLayout();
		                } else {
		                	Debug.out("scroll to left!");
		                    slidingLayout.scrollToLeftLayout();
		                } 				
				}
			});
			
			// 获取imei码
			String[] ims = Common.getPhoneCodeInfo(myContext);
			// The returned array is read as IMSI at index 0 and IMEI at index 1.
			Setting.IMEI = ims[1];
			Setting.IMSI = ims[0];

			// center starts at the last known fix and is replaced when refreshlistener receives a
			// new one. With no listener or location object it is (0,0) and no fix is requested.
			if(refreshlistener!=null && Setting.gaodeLocation!=null){
				center = new LatLng(Setting.gaodeLocation.getLatitude(),Setting.gaodeLocation.getLongitude());
				String str = center.longitude + "," + center.latitude;
				Debug.log(TAG, "firstly get center:" + str);
				Setting.gaodeLocation.requestlistenr(refreshlistener);
			}else{
				center = new LatLng(0, 0);
			}
			
			
			// When auto-login is on but no name or password is held in memory, preferences are
			// reread, so the next check can see the stored credentials.
			if(Setting.isAutoLogin() && !Setting.isLogined(myContext)  && !Setting.hadAutoLoginToday && Setting.getLoginName().isEmpty() && Setting.getLoginPassword().isEmpty()){
				Debug.out(TAG,"when 360 run and recover memory,need to read SharedPreferences again ");
				Setting.readFromSharedPreferences(this);
			}
			// Needs auto-login on, no current login, hadAutoLoginToday false and both credentials
			// non-empty. The flag is set right after the request starts, so auto-login does not
			// repeat while it stays true. The reply is handled in case 4 of httpResponse.
			if(Setting.isAutoLogin() && !Setting.isLogined(myContext)  && !Setting.hadAutoLoginToday && !Setting.getLoginName().isEmpty() && !Setting.getLoginPassword().isEmpty()){
				//自动登陆
				HttpClientTask clientTask2 = new HttpClientTask(4);
				 clientTask2.execute(new NameValuePair[]{
					 new BasicNameValuePair("URL",Constant.getURL(4,myContext)),
					 new BasicNameValuePair("password", Setting.getLoginPassword()),
					 new BasicNameValuePair("user_name", Setting.getLoginName())
				 });
				Debug.out("Setting.hadAutoLoginToday == ",Setting.hadAutoLoginToday);
				Setting.hadAutoLoginToday = true;					
				baseBundle.putString("PASSWORD",Setting.getLoginPassword());
				baseBundle.putString("NICKNAME",Setting.getLoginName());
				baseBundle.putBoolean("HIDEMESSAGE", true);
			}
			
			webView = (WebView) baseViewBody.findViewById(R.id.id_webview);			
			WebSettings webSettings = webView .getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings .setAllowFileAccess(true);
			webSettings .setAllowContentAccess(true);

	        // 1024*1024*8 bytes is 8 MiB, stored in the private app directory named cache.
	        webSettings .setAppCacheMaxSize(1024*1024*8);
	        String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
	        
	        webSettings.setAppCachePath(appCacheDir);
	        webSettings.setAllowFileAccess(true);
	        webSettings.setAppCacheEnabled(true);
	        
	        // LOAD_DEFAULT: 根据HTTP头确定是否从网络上获取
	        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			
			webView.setWebViewClient(new WebViewClient(){
	            public void onPageFinished(WebView view, String url){  
	                super.onPageFinished(view, url);
	                Debug.out("webView load finish()!!!!!!!!!!!!!!1");
	            }  
			});
			// The first creation in a process shows the bundled home.html and asks for the ad URL
			// with index 58 and code app_index_ad. The index 58 reply loads that URL and clears
			// firstLoadPage.
			if(firstLoadPage){
				webView.loadUrl("file:///android_asset/home.html");//初主页面	
				Debug.out("取远端数据.............");
				//加载广告
				HttpClient loadHttpClient = HttpClientTask2.newHttpClient();
			   		Bundle myBundle = new Bundle();
			   		int httpIndex = 58;
			   		String url = Constant.getURL(httpIndex,myContext);
			   		myBundle.putString("URL",url);					   		
			   		myBundle.putInt("HTTPINDEX", httpIndex);
			   	HttpClientTask2 clientTask2 = new HttpClientTask2(loadHttpClient,myBundle);
				clientTask2.setOnHttpResponseListener(onExtHttpResponseListener);
				clientTask2.setPOST(false);
				clientTask2.execute(new NameValuePair[]{
    					new BasicNameValuePair("URL", url),
    					new BasicNameValuePair("code", "app_index_ad")
    		   	});
			}else{
				// adUrl here comes from an earlier index 58 reply, since firstLoadPage is only
				// cleared together with that assignment.
				webView.loadUrl(adUrl);//初主页面
			}
			
			baseUpdateUserInfoUI();//加载登陆信息
		}		
	}

	/**
	 * Sends the nearby-store request (index 63) whose reply is handled in case 63 of
	 * onExtHttpResponseListener. With MapConver set, center already holds the coordinates
	 * converted in the index 70 reply. Otherwise the values come from the location's getBDLag.
	 */
	private void httpGetData(){//获取初始数据。
		String lat = "";
		String lng = "";
		if(MapConver){
			lat = String.valueOf(center.latitude);
	    		lng = String.valueOf(center.longitude);
		}else{
			lat = String.valueOf(Setting.gaodeLocation.getBDLag().latitude);
			lng = String.valueOf(Setting.gaodeLocation.getBDLag().longitude);
		}
		
		//附近门店
		HttpClient nearHttpClient = HttpClientTask2.newHttpClient();
   		Bundle nearBundle = new Bundle();
   		String urlNear = Constant.getURL(63, myContext);
   		nearBundle.putString("URL", urlNear);					   		
   		nearBundle.putInt("HTTPINDEX", 63);
   		HttpClientTask2 clientTaskNear = new HttpClientTask2(nearHttpClient,nearBundle);
   		clientTaskNear.setOnHttpResponseListener(onExtHttpResponseListener);
   		clientTaskNear.setPOST(false);
   		// page is 1 and the license, activity, keyword and region filters are empty, so only the
   		// first page of unfiltered results is requested.
   		clientTaskNear.execute(new NameValuePair[]{
					new BasicNameValuePair("URL", urlNear),
					new BasicNameValuePair("num", "1"),
					new BasicNameValuePair("latitude",lat),
					new BasicNameValuePair("longitude",lng),
					new BasicNameValuePair("license_id", ""),
					new BasicNameValuePair("activity_id",""),
					new BasicNameValuePair("keywords", ""),
					new BasicNameValuePair("region_id", ""),
					new BasicNameValuePair("page","1")
		   	});
   		
   		Debug.out("httpGetData()");
	}
	/**
	 * 按门店id获取门店详情
	 * @param sstoreId
	 */
	private void getSStoreById(String sstoreId){
		// Fallback for an empty nearby result: fetches one store by id with a GET under index 51,
		// which case 51 of httpResponse shows.
		Debug.out("getSStoreById().....................");
		HttpClientTask clientTask = new HttpClientTask(51);
		clientTask.setIsPost(false);
		clientTask.execute(new NameValuePair[]{
		    new BasicNameValuePair("URL",Constant.getURL(51,myContext)),
		    new BasicNameValuePair("sstore_id",sstoreId)
		});
	}
	/**
	 * Each id is looked up in the body first and then in the header, so an id present in both only
	 * wires the body view.
	 */
	private void findViewAndSetListener(int[] arrid){
		for(int i=0;i<arrid.length;i++){
			View view = baseViewBody.findViewById(arrid[i]);
			if(view==null){
				view = baseViewHeader.findViewById(arrid[i]);
				if(view==null){
					Debug.out("nulll");
					continue;	
				}
			}
			view.setOnClickListener(ViewClickLitener);
			view.setOnTouchListener(slidingLayout);
		}
	}
	
	/**
	 * Receives location fixes. A successful fix sets center, starts either the coordinate
	 * conversion or httpGetData, and then stops locating, so each request leads to one round of
	 * store loading.
	 */
	private AMapLocationListener refreshlistener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			// 刷新按钮变灰
			ImageView refreshIcon = (ImageView) findViewById(R.id.ic_refresh);
			// The refresh icon stays disabled until the index 63 reply re-enables it, and it also
			// stays disabled when the fix fails.
			refreshIcon.setEnabled(false);
			Setting.gaodeLocation.setLocation(location);
			// Error code 0 counts as success. A non-null location with another code only shows its
			// error message, and a null location only updates the stored location.
			if (location != null && location.getAMapException().getErrorCode() == 0) {
				String str = "EntranceOfCarWash "					
						+ ("定位成功:(" + location.getLatitude() + "," + location.getLongitude() + ")")
						+ ("精    度    :" + location.getAccuracy() + "米")
						+ ("定位方式:" + location.getProvider()) + ("城市编码:" + location.getCityCode())
						+ ("位置描述:" + location.getDistrict())
						+ ("省:" + location.getProvince()) + ("市:" + location.getCity())
						+ ("区(县):" + location.getRoad()) + ("区域编码:" + location.getAdCode());								
				Debug.log(TAG, str);
				// center is rebuilt from the stored fix, and str becomes "longitude,latitude", the
				// form passed to COORD2BD with index 70.
				center = new LatLng(Setting.gaodeLocation.getLatitude(),Setting.gaodeLocation.getLongitude());
				str = center.longitude + "," + center.latitude;
				Debug.log(TAG, "refreshlistener center:" + str);
				// 坐标转换（AMap转Baidu）
				if(MapConver)
					COORD2BD(str,70,"","","");
				else
					httpGetData();
				
				// 停止定位
				Setting.gaodeLocation.stop();
			} else if (location != null) {
				showMessage2(location.getAMapException().getErrorMessage());
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {}
	};
	
	
	/**
	 * Handles replies from HttpClientTask2 requests, told apart by the HTTPINDEX put in each
	 * request's bundle: 58 ad URL, 63 nearby stores, 45 and 76 bonus lists.
	 */
	public HttpClientTask2.OnHttpResponseListener onExtHttpResponseListener = new HttpClientTask2.OnHttpResponseListener(){

		@Override
		public void OnHttpResponse(byte[] bytes, Bundle bundleData) {
			if(bytes==null){
				Debug.out("OnHttpResponse(byte[] bytes is null!");
			}else{
				bundleData.getInt("HTTPINDEX");
			}
		}
		
		@Override
		public void OnHttpResponse(String resultData, Bundle bundleData) {
			Debug.out("onLoadHttpResponseListener....httpIndex=", bundleData.getInt("HTTPINDEX"));
			// Any reply dismisses the running dialog. Dismiss errors are ignored, and the field is
			// cleared so the next refresh creates a new dialog.
			if(progressDialog != null){
				try {
					progressDialog.dismiss();
					progressDialog = null;	
				} catch (Exception e) {} 	
			}
   			TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(resultData);
    			boolean hasError = baseErrorHandler(tbHttpResponse);
    			// Replies flagged by baseErrorHandler stop here, before any per-index handling. In
    			// case 63 that also leaves the refresh icon disabled.
    			if(hasError) return;
    			
			int httpIndex = 0;
			httpIndex = bundleData.getInt("HTTPINDEX");
			switch(httpIndex){
			case 58://广告
				String loadedAdUrl = tbHttpResponse.getData();
				Debug.out("加载广告数据 first load ........",loadedAdUrl);
				// Only a network URL replaces the page. Otherwise firstLoadPage stays true, so the
				// next creation again shows home.html and asks again.
				if(loadedAdUrl!=null && URLUtil.isNetworkUrl(loadedAdUrl)){
					adUrl = loadedAdUrl;
					webView.loadUrl(adUrl);//初主页面
					firstLoadPage = false;
				}
				break;
			case 63://附近门店
				((ImageView) findViewById(R.id.ic_refresh)).setEnabled(true);
				if(tbServiceStoreList!=null)
					tbServiceStoreList.clear();
				// The old list is cleared before being replaced by the parsed page of stores.
				tbServiceStoreList = TBServiceStore.parseServiceStoreListByPage(tbHttpResponse.getData());
				// An empty result falls back to the store with id bridevioSStoreId, so the summary
				// row is not left blank.
				if(tbServiceStoreList.size()==0){
					Debug.out("首页未搜到最近的数据.....,取某品牌旗舰的数据,以免首页出现空...");
					getSStoreById(bridevioSStoreId);
				}else{
					Debug.out("sstore_list.size()=", tbServiceStoreList.size());
					if(MapConver){
						// Store coordinates are joined as "lng,lat" pairs separated by ";". For
						// example, stores at lat 30.1, lng 120.2 and lat 30.3, lng 120.4 give
						// "120.2,30.1;120.4,30.3". The index 69 reply writes the converted pairs
						// back by position and only then sets the current store.
						String Markers="";
						for(int i=0; i<tbServiceStoreList.size(); i++) {
							if(i>0){
								Markers += ";";
							}
							Markers +=tbServiceStoreList.get(i).getLongitude()+","+tbServiceStoreList.get(i).getLatitude();
						}
						Debug.log(TAG,"Markers: "+Markers);
						COORD2GD(Markers,69,"","");
					}else{
							// Without conversion, the first store in the server's order becomes
							// the current store.
							currentServiceStore = tbServiceStoreList.get(0);
							setSStoreInfoUI(currentServiceStore);
					}
				}
				Debug.out(">>>>Setting.isCheckedVersionToday()",Setting.isCheckedVersionToday());
				// The version check follows the nearby-store reply, and only when Setting reports
				// it has not run today.
				if(!Setting.isCheckedVersionToday())
					checkVersion(true);
				break;
			case 45://红包
				// Picks the first entry whose drawable is "1". bonusId is reset to empty first, so
				// the bar is only shown when a match exists. bonusNo then points at that entry.
				ArrayList<TBBonusInfo> bonus_info_list = TBBonusInfo.parseBonusInfoList(resultData);
				bonusId="";
				Debug.log(TAG, "红包数量 TBBonusInfo"+bonus_info_list.size());
					for (int i = 0; i < bonus_info_list.size(); i++) {
						TBBonusInfo tbBonus = bonus_info_list.get(i);
						if(tbBonus.getDrawable().equals("1")){
							bonusId = tbBonus.getBonus_id();
							bonusNo = i;// pop bonus number
							break;
						}
					}

				if(!bonusId.isEmpty()){
					TBBonusInfo tbBonus = bonus_info_list.get(bonusNo);
					TextView tv_bonustext= (TextView)baseViewBody.findViewById(R.id.tv_bonustext);
					tv_bonustext.setText("你有一个"+tbBonus.getPrice()+"元的"+tbBonus.getBonus_name()+",点击领取");
					baseViewBody.findViewById(R.id.id_bonus_bar).setVisibility(View.VISIBLE);
				}
				break;
			case 76://有库存限制的红包
				bonus_info_list = TBBonusInfo.parseBonusInfoList(resultData);
				bonusId="";
				Debug.log(TAG, "红包数量 TBBonusInfo"+bonus_info_list.size());
				for (int i = 0; i < bonus_info_list.size(); i++) {
					TBBonusInfo tbBonus = bonus_info_list.get(i);
					// Index 76 also needs drawed_num below stock: 4 drawn of a stock of 5
					// qualifies, 5 of 5 is skipped. Both fields are parsed as integers, so a
					// non-numeric value throws NumberFormatException.
					if(tbBonus.getDrawable().equals("1") && Integer.parseInt(tbBonus.getDrawed_num()) < Integer.parseInt(tbBonus.getStock())){
						bonusId = tbBonus.getBonus_id();
						bonusNo = i;// pop bonus number
						break;
					}
				}
				// 只显示第一个可领取的红包
				if(!bonusId.isEmpty()){
					TBBonusInfo tbBonus = bonus_info_list.get(bonusNo);
					TextView tv_bonustext= (TextView)baseViewBody.findViewById(R.id.tv_bonustext);
					tv_bonustext.setText("你有一个"+tbBonus.getPrice()+"元的"+tbBonus.getBonus_name()+",点击领取");
					baseViewBody.findViewById(R.id.id_bonus_bar).setVisibility(View.VISIBLE);
				}
				break;
			default:
				
			}
		}
		
		@Override
		public void OnHttpResponse(String result, int requestCode) {
			
		}

		

		@Override
		public void OnHttpResponse(byte[] bytes, int httpIndex) {
			
		}
	};
	

	/**
	 * Stops MapService, finishes, then ends the process with System.exit(0), so no code after a
	 * call to this method runs.
	 */
	protected void closeAllExit(){//点返回退出时用到
		Intent intent = new Intent(this, MapService.class);
    		stopService(intent);			
		finish();		
		System.exit(0);
	}
	
	/**
	 * Back first closes an open left panel. Otherwise the first press shows a hint and records the
	 * time, and a second press within 2000 ms exits. For example, presses at 10000 and 11500 ms
	 * exit, while presses at 10000 and 12500 ms just show the hint again. Other keys return false
	 * so default handling runs.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slidingLayout.isLeftLayoutVisible()) {
                Debug.out("scroll to right!");
                slidingLayout.scrollToRightLayout();
            } else {
            		if(exitKeyClick !=0 && (System.currentTimeMillis() - exitKeyClick) <  2000L){
            			closeAllExit();
            		}else{
            			showMessage2(R.string.exit_key_hint);
            			exitKeyClick = System.currentTimeMillis();
            		}            	
            }
        } else {
            retValue = false;
        }
        return retValue;
    }
	
	@Override
	public void onDialogNegativeClick(DialogFragment dialog,int dialogIndex,Bundle bundle) {
		super.onDialogNegativeClick(dialog,dialogIndex, bundle);
	}
	
	/**
	 * Dialog 10 is the store search. Non-empty SEARCH text opens the list filtered by it. GOREGION
	 * opens LocatingActivity with request code 4000, which onActivityResult handles. Both can
	 * happen from one click.
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog,int dailogIndex,Bundle bundle) {
		super.onDialogPositiveClick(dialog,dailogIndex, bundle);
		String searchContent;
		switch (dailogIndex) {	
		case 10://门店搜索
			searchContent = bundle.getString("SEARCH");
			if(searchContent!=null && !searchContent.isEmpty()){
				Intent intent = new Intent();
				intent.putExtra("SEARCH",searchContent);
				intent.setClass(thisContext, SStoreList.class);
				startActivity(intent);							
			}
			boolean goRegion = bundle.getBoolean("GOREGION",false) ;
			if(goRegion){
				Debug.out(">>>region search.....");
				Intent intent = new Intent();
				intent.setClass(myContext, LocatingActivity.class);
				intent.putExtra("TITLE", rc.getString(R.string.locating));
				intent.putExtra("LOCAID", Setting.getGoLocaId());
				startActivityForResult(intent, 4000);				
			}
			break;	
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int loca_id;
		Debug.out("requestCode=", requestCode);
		Debug.out("resultCode=", resultCode);
		switch(requestCode){
		case 4000://区域搜索
			// The result code itself is forwarded as the region id. RESULT_OK and RESULT_CANCELED
			// open no list.
			if(resultCode!=RESULT_OK && resultCode!=RESULT_CANCELED){
				// searchDialog was set when the search button was tapped, and the region flow is
				// only reachable from that dialog.
				searchDialog.dismiss();
				loca_id = resultCode;
				Debug.out("loca id = ", loca_id);
				Intent intent = new Intent();
				intent.putExtra("REGION",loca_id);
				intent.setClass(thisContext, SStoreList.class);
				startActivity(intent);		
			}	
			break;
			
		// Back from settings, the login display is refreshed.
		case REQUEST_SETTING:
			baseUpdateUserInfoUI();
			break;
		case SCAN_CODE:
			Debug.out("SCAN_CODE resultCode=", resultCode);
			// The scanned text in the "result" extra is only logged.
			if (resultCode == RESULT_OK) {
				Debug.out("111");
				Debug.out(data.getExtras().getString("result"));
			}
			break;
		}
	}

	
	/**
	 * Handles replies that come through the base class. Index 70 converts center, index 69
	 * converts the store list, and any other index goes to the base handler and then to the login
	 * (4) and store detail (51) cases.
	 */
	@Override
	public void httpResponse(String response,int httpIndex){
		if(httpIndex == 70){
			if (response == null) {
				showNetworkError(getApplicationContext().getResources().getString(
						R.string.network_error));
			} else {
				JSONObject json;
				try {
					json = new JSONObject(response);
					// A status other than 0 shows a coordinate error and loads no stores. On
					// success, the first element of the result array supplies x as longitude and y
					// as latitude.
					if (json.getInt("status") != 0) {
						showNetworkError(getApplicationContext().getResources().getString(
								R.string.coord_error));
					} else {
						// 请求成功
						String latitude = json.getJSONArray("result")
								.getJSONObject(0).getString("y");
						String longitude = json.getJSONArray("result")
								.getJSONObject(0).getString("x");
						// The converted point becomes both center and the location's stored point,
						// and then httpGetData sends the nearby request with it.
						center = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
						Setting.gaodeLocation.setBDLag(center);
						if(Setting.gaodeLocation.getBDLag() != null){
						}
						Debug.log(TAG, "BAIDUMAPCONVERT(center):" + latitude + "," +longitude);
						//加载附近店家数据
						httpGetData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		} else if(httpIndex == 69){
			// A usable reply has status 1 and a non-empty locations string of "lng,lat" pairs
			// separated by ";". Pair i replaces the coordinates of store i, and extra pairs or
			// extra stores are left as they are. Any other status shows an error and leaves the
			// current store unchanged.
			if (response == null) {
				showNetworkError(getApplicationContext().getResources().getString(
						R.string.network_error));
			} else {
				JSONObject json;
				try {
					Debug.log(TAG, "AMAPCONVERT(textResponse): " + response);
					json = new JSONObject(response);
					if(json.getInt("status")==1 && json.getString("locations")!= null && !json.getString("locations").isEmpty()){	
						Debug.log(TAG, "AMAPCONVERT(Markers): " + json.getString("locations"));
						String[] str = json.getString("locations").split(";");
						for(int i = 0; i < str.length && i < tbServiceStoreList.size(); i++){
							tbServiceStoreList.get(i).setLatitude(str[i].split(",")[1]);
							tbServiceStoreList.get(i).setLongitude(str[i].split(",")[0]);
						}
					} else{
						showNetworkError(getApplicationContext().getResources().getString(
								R.string.coord_error));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// After a JSON error, the first store is still shown, with its unconverted
				// coordinates.
				currentServiceStore = tbServiceStoreList.get(0);
				setSStoreInfoUI(currentServiceStore);
			}
		}
		else{
			super.httpResponse(response, httpIndex);
			TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(response);		
			// Only replies with code 1 reach the per-index cases.
			if(tbHttpResponse!=null && tbHttpResponse.getCode()==1){//正常
				switch(httpIndex){
				case 4://登录
					// After the login reply, the stock-limited bonus list (index 76, sstore_id
					// "0") is only requested if Setting now reports a login.
					if(Setting.isLogined(myContext)){
						Debug.out("get bonus ... ");
						HttpClient loadHttpClient = HttpClientTask2.newHttpClient();
						Bundle myBundle = new Bundle();
						String url = Constant.getURL(76,myContext);
						myBundle.putString("URL",url );					   		
						myBundle.putInt("HTTPINDEX", 76);
						HttpClientTask2 clientTask2 = new HttpClientTask2(loadHttpClient,myBundle);
						clientTask2.setOnHttpResponseListener(onExtHttpResponseListener);
						clientTask2.setPOST(false);
						clientTask2.execute(new NameValuePair[]{
							new BasicNameValuePair("URL", url),
							new BasicNameValuePair("sstore_id", "0")
			   			});
					}
					break;
				case 51://门店详情
					// parseSStore can return null, and in that case the summary keeps its old
					// contents.
					currentServiceStore = TBServiceStore.parseSStore(tbHttpResponse.getData());
					if(currentServiceStore==null){
						Debug.out("get data is null!");
						break;
					}
					setSStoreInfoUI(currentServiceStore);
				}
			}
		}
	}
	
	/**
	 * Fills the summary row from one store; a null store changes nothing.
	 */
	private void setSStoreInfoUI(TBServiceStore tbServiceStore){
		if(tbServiceStore!=null){
			Debug.out("setSStoreInfoUI.....");
			//门店名称
			TextView textview = (TextView)baseViewBody.findViewById(R.id.id_sstore_name);
			textview.setText(tbServiceStore.getSstore_name());		
			
			//电话，需要判断固定电话还是手机号
			String mobile = tbServiceStore.getTel();
			// The phone number falls back from tel to contact_tel to contact_mobile and uses the
			// first non-empty one.
			if(mobile.isEmpty()){
				mobile = tbServiceStore.getContact_tel();
				if(mobile.isEmpty()){
					mobile = tbServiceStore.getContact_mobile();
				}
			}
			TextView textview1 = (TextView)baseViewBody.findViewById(R.id.id_sstore_phone);
			textview1.setText(Common.simplifyName(mobile));
			
			//门店距离
			TextView textview2 = (TextView)baseViewBody.findViewById(R.id.id_sstore_distance);
			textview2.setText(tbServiceStore.getDistanceFmt()+"m");
			
			//门店地址
			TextView textview3 = (TextView)baseViewBody.findViewById(R.id.id_sstore_address);
			textview3.setText(tbServiceStore.getAddress());
			
			//门店图标
			String logoUrl = tbServiceStore.getSstore_logo();
			ImageView id_sstore_icon = (ImageView)findViewById(R.id.id_sstore_icon);
			Universial.getLoaer(getApplicationContext()).displayImage(logoUrl, id_sstore_icon, Universial.options(getApplicationContext()));
			
			//评论信息
			TBStoreScore tbStoreScore = tbServiceStore.getTbStoreScore();
			
			//评论星级分	
			String score = tbStoreScore.getScore();		
			// The star count selects the drawable named ic_star plus that number, so 3 gives
			// ic_star3. getIdentifier returns 0 when no such drawable exists.
			int starnum = tbStoreScore.getStarNum(score);
			int rid = rc.getIdentifier("ic_star"+starnum, "drawable", myContext.getPackageName().toString());
			ImageView im = (ImageView)findViewById(R.id.id_image_star);
			im.setImageDrawable(getResources().getDrawable(rid));
			textview = (TextView)baseViewBody.findViewById(R.id.id_sstore_comment_value);
			// The 分 suffix is only added to a non-empty score.
			if(!score.isEmpty()){
				textview.setText(score+"分");
			}else{
				textview.setText(score);
			}
			
			//评论环境
			textview = (TextView)baseViewBody.findViewById(R.id.id_sstore_comment_1);
			textview.setText("环境:"+tbStoreScore.getStore_environment()+"分");
			
			//评论态度
			textview = (TextView)baseViewBody.findViewById(R.id.id_sstore_comment_2);
			textview.setText("态度:"+tbStoreScore.getService_attitude()+"分");
			
			//评论技术
			textview = (TextView)baseViewBody.findViewById(R.id.id_sstore_comment_3);
			textview.setText("技术:"+tbStoreScore.getTechnical_level()+"分");
		}
	}
	
	/***
	 * page  MyCoupon 我的卡券
	 * 		MyRecordsOfConsumption 消费记录
	 * 		SStoreCoupon 更多服务商活动
	 * 
	 * 跳转到传入参数page指定的页面
	 * @param page
	 * @return 是否成功实现
	 */
	public boolean goPage(String page){
		// For Exit, closeAllExit ends the process, so the caller never receives true in that case.
		if(page==null || page.isEmpty()) return false;
		if(page.equals("Exit")){
			closeAllExit();		
		}else if(page.equals("MyRecordsOfConsumption")){//我的消费记录
			Intent intent = new Intent();
			intent.setClass(myContext, CommentOn.class);
			startActivity(intent);
		}else if(page.equals("MyCoupon")){//我的卡券
			Intent intent = new Intent();
			intent.setClass(myContext, MyCoupon.class);
			startActivity(intent);
		}else if(page.equals("SStoreCoupon")){//更多服务商活动
			Intent intent = new Intent();
			intent.setClass(myContext, SStoreCoupon.class);
			startActivity(intent);
		}else{
			
			return false;
		}	
		return true;
	}
	
	/**
	 * Sets up a WebView with JavaScript, DOM storage, high render priority, and both database and
	 * app cache under filesDir plus /cache.
	 */
	private void initWebView(WebView mWebView){     	
    	mWebView .getSettings().setJavaScriptEnabled(true);
    	mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setDomStorageEnabled(true);
    	mWebView.getSettings().setDatabaseEnabled(true);
    	String cacheDirPath = getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;  	    	    	
    	Debug.out("cacheDirPath=",cacheDirPath);    	
    	mWebView.getSettings().setDatabasePath(cacheDirPath);
    	mWebView.getSettings().setAppCachePath(cacheDirPath);
    	mWebView.getSettings().setAppCacheEnabled(true);
	}
	 
	/**
	 * Deletes the WebView database files, then the cacheDir/webviewCache folder and the
	 * filesDir/cache folder that initWebView points at. An exception from deleteDatabase is
	 * printed, and the folder deletion still runs.
	 */
	public void clearWebViewCache(){
		//清理webview缓存数据库
		try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		//WebView 缓存文件
	    Debug.out("clearWebViewCache===>>>",getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME);
	    File appCacheDir = new File(getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME);
	    Debug.out("appCacheDir path="+appCacheDir.getAbsolutePath());
	    File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
	    Debug.out("webviewCacheDir path="+webviewCacheDir.getAbsolutePath());
	    
		//删除webview 缓存目录
		if(webviewCacheDir.exists()){
			deleteFile(webviewCacheDir);
		}
		//删除webview 缓存缓存目录
		if(appCacheDir.exists()){
			deleteFile(appCacheDir);			
		}
	}
	
	/**
	 * 递归删除 文件/文件夹
	 * 
	 * @param file
	 */
	public void deleteFile(File file) {
	// Works depth first, so a folder's contents are removed before the folder itself, since
	// File.delete does not remove a non-empty folder. A missing path is only logged.
	Debug.out("delete file path="+file.getAbsolutePath());
	
	if (file.exists()) {
		if (file.isFile()) {
			file.delete();
		}else if(file.isDirectory()){
			File files[] = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		}
		file.delete();
	}else{
		Debug.out("delete file no exists "+ file.getAbsolutePath());
	}
}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The plate is refreshed on every resume, so a plate changed on another screen shows on
		// return.
		setUICarNo();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		setUICarNo();
		baseUpdateUserInfoUI();
	}
	
	/**
	 * Shows the plate from the saved user info. With no info or an empty plate, the placeholder
	 * 您的车牌号 is shown instead.
	 */
	private void setUICarNo(){
		TextView textview = (TextView)baseViewHeader.findViewById(R.id.id_car_num_text);//车牌号
		TBMyInfo baseMyInfo = Setting.getTbMyInfo();
		if(textview!=null && baseMyInfo!=null && !baseMyInfo.getCar_no().isEmpty()){
			textview.setText(baseMyInfo.getCar_no());
		}else{
			textview.setText("您的车牌号");
		}
	}
	//实现距离排序
	public class SortComparator implements Comparator {
		/**
		 * Sorts stores by straight-line distance from ptCenter, nearest first, so ptCenter must be
		 * set before use. Coordinates are parsed as float, scaled to integer micro-degrees and
		 * scaled back, which limits them to float precision. Distances are cut to whole meters
		 * before subtracting, so 120.7 m and 120.2 m compare equal.
		 */
		@Override
		public int compare(Object lhs, Object rhs) {
			TBServiceStore tbServiceStore1 = (TBServiceStore)lhs;
			TBServiceStore tbServiceStore2 = (TBServiceStore)rhs;
			GeoPoint center = ptCenter;	
			int lat = (int) (Float.parseFloat(tbServiceStore1.getLatitude())	* 1e6);
			int lon = (int) (Float.parseFloat(tbServiceStore1	.getLongitude()) * 1e6);
			GeoPoint curPoint = new GeoPoint(lat, lon);
			lat = (int) (Float.parseFloat(tbServiceStore2.getLatitude()) * 1e6);
			lon = (int) (Float.parseFloat(tbServiceStore2.getLongitude()) * 1e6);
			GeoPoint curPoint2 = new GeoPoint(lat, lon);
			LatLng lag1 = new LatLng((float)center.getLatitudeE6()/1E6, (float)center.getLongitudeE6()/1E6);	
			LatLng lag2 = new LatLng((float)curPoint.getLatitudeE6()/1E6, (float)curPoint.getLongitudeE6()/1E6); 
			LatLng lag3 = new LatLng((float)curPoint2.getLatitudeE6()/1E6, (float)curPoint2.getLongitudeE6()/1E6);
			double distance = AMapUtils.calculateLineDistance(lag1,lag2);
			double distance2 = AMapUtils.calculateLineDistance(lag1,lag3);
			return (int)distance - (int)distance2;
		}
	}
}

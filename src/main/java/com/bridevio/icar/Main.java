/*
 * Splash screen that starts MapService, loads saved settings, creates shared caches and the
 * encoded client info, then either shows HelpActivity first or moves on to EntranceOfCarWash. Help
 * is launched for result with request code 0; when it returns a code other than RESULT_OK,
 * onActivityResult records that help was shown and continues after one second, while the direct
 * path waits three seconds.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Main extends BaseActivity {
	private Context con = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Intent intentFeenche = new Intent(this, MapService.class);
		startService(intentFeenche);//启动定位服务
		
		Setting.readFromSharedPreferences(this);
		
		Setting.MemoryImageCache = new ImageCache(this);

        baseTBErrorInfo = new TBErrorInfo(getResources());
		
		Debug.out("=======");

		String extInfo = Common.getClientInfo(this);
		Debug.out("extinfo=", extInfo);
		// Kept in Base64 form in Setting.extInfo for later use.
		Setting.extInfo = Common.getBASE64(extInfo);
		Debug.out("base64(extinfo)=", Setting.extInfo);
		Setting.setLogined(false);
		
		// Each notice appears only when the fixed base address starts with the given prefix.
		if("http://api.carwash.example".startsWith("http://test")){
			showMessage("当前版本是公测环境!");
		}
		if("http://api.carwash.example".startsWith("http://192.168.1.206/fengche/release/")){
			showMessage("当前版本是206线上环境!");
		}
		if("http://api.carwash.example".startsWith("http://192.168.1.206/fengche/rest.php")){
			showMessage("当前版本是206开发环境!");
		}
		
		if(!Setting.isShowHelp()){
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setClass(this, HelpActivity.class);
			startActivityForResult(intent, 0);
		}else{
			goStart(3000);
		}
	}

	private void goStart(int nsleep){
		// Created on the UI thread in onCreate, so the delayed Runnable also runs there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent();
				intent.setClass(Main.this, EntranceOfCarWash.class);
				startActivity(intent);
				// Finishing keeps back navigation from the entrance screen from returning to the
				// splash.
				finish();
			}
		}, nsleep);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK return leaves Main open without navigating.
		if(resultCode == RESULT_OK){
			return;
		}
		if(requestCode == 0){
			Setting.setShowHelp(true);
			goStart(1000);
		}
	}
}

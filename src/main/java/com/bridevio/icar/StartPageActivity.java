/*
 * Splash screen. It starts the auto-login service when a user is already logged in, starts URL
 * initialisation, and labels the build environment. It then routes to GuideActivity on first
 * launch or AdActivity afterwards. With ENV_VALUE 4 a non-cancelable warning dialog gates that
 * move, and its OK button routes only if the stored newest version level is not above this
 * install's versionCode. Otherwise the move runs after a 2-second delay.
 */
package com.bridevio.icar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.service.AutoLoginService;
import com.bridevio.icar.service.InitUrlsService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.SharedPreferencesUtil;

public class StartPageActivity extends BaseActivity {

	private SharedPreferencesUtil spu = null;
	/**
	 * True only when the env 4 version check finds this install outdated; it then lets the back
	 * key through and stops the dialog from routing.
	 */
	private boolean backKeyToFinish = false;
	private TextView tv_evi_value;

	
	private ImageView iv_ad;
	private TextView tv_ad;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.AppTheme);
		setContentView(R.layout.activity_start);
		
		tv_evi_value = (TextView) findViewById(R.id.tv_evi_value);
	    if (UserService.isLogin(this)) {
	            AutoLoginService.startActionAutologin(this);
	    }

		InitUrlsService.startActionInitUrls(this);
	
		// Environment values 0–4 get their own label; other values get a label only when
		// ENV_PACKAGE_VALUE isn't 5, otherwise the layout's text stays.
		switch (Constants.ENV_VALUE) {
		case 0:
			tv_evi_value.setText("(内测)非线上版本，请勿商用!");
			break;
		case 1:
			tv_evi_value.setText("(内测Release)非线上版本，请勿商用!");
			break;
		case 2:
			tv_evi_value.setText("(公测)非线上版本，请勿商用!");
			break;
		case 3:
			tv_evi_value.setText("(公测Release)非线上版本，请勿商用!");
			break;
			case 4:
				tv_evi_value.setText("(灰度)非线上版本，请勿商用!");
				break;
		default:
				if(Constants.ENV_PACKAGE_VALUE != 5){

					tv_evi_value.setText("(线上)非线上版本，请勿商用!");
				}
			break;
		}


		// Preferences file named after the package; holds the "guide" first-run flag read by
		// Adjust.
		spu = new SharedPreferencesUtil(this, getApplicationInfo().packageName);
		// 灰度版本：弹出提示框，版本过旧时禁止进入
		if(Constants.ENV_VALUE == 4){
			int newlevel;
			try {
				// Defaults to 0, so a missing stored level never marks the install outdated.
				newlevel = PreferenceUtils.getInt(context, "version_new_level",0);
				int curlevel = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
				if(newlevel > curlevel){
					backKeyToFinish = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			showDevInfo("示例应用\n学习版V1.00\n本应用为内部学习版，请勿对外！",false);
		}else{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					Adjust();
				}
			}, 2000);
		}
	}

	/**
	 * An empty "guide" value means first run; the flag is written before leaving, so later
	 * launches go to AdActivity.
	 */
	public void Adjust() {
		if(spu.getString("guide").equalsIgnoreCase("")){
			spu.setString("guide","guide");
			gotoActivity(this, GuideActivity.class, true);
		}else {
			gotoActivity(this, AdActivity.class, true);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes back key events, so the splash can't be left by back unless the install was
		// found outdated.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !backKeyToFinish) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	private void showDevInfo(String info,final boolean boolUpdate){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("警告");
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setCancelable(false);
		// A null info falls back to a generic warning text.
		builder.setMessage(info==null?"非线上版本，请勿商用。":info);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Outdated installs only get a toast here and are never routed on, leaving the
				// back key as the way out.
				if(!backKeyToFinish){
					dialog.dismiss();
					Adjust();
				}else{
					Toast.makeText(context, "该版本不是最新版且不支持更新，请咨询最新版本安装。", Toast.LENGTH_LONG).show();
				}
			}
		});
		builder.create().show();
	}

}

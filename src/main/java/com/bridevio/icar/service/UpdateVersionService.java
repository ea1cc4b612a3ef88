/*
 * Checks the server for a newer app build once the service is created, and announces one through a
 * local broadcast. onCreate starts a worker thread that sends the device ID, the saved token and
 * fixed version strings to the check_update endpoint. A parsed reply fills the shared version
 * field and posts what 1 to handler, which runs checkVersion. checkVersion compares the installed
 * versionCode with the server level and, if it is lower, has showDialogHandler broadcast the
 * Version under action "car.com.version" with extra key "version". Failed or unparseable replies
 * post what 0, which the handler drops, so nothing is broadcast.
 */
package com.bridevio.icar.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.entry.Version;
import com.bridevio.icar.util.Constants;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 版本升级服务
 * 
 */
public class UpdateVersionService extends Service {

	Dialog noticeDialog;
	/**
	 * Written by the HTTP success callback and read by checkVersion and showDialogHandler; it
	 * stays null until a reply with a download entry is parsed, and checkVersion does nothing
	 * while it is null.
	 */
	private Version version;

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * service. Receivers must register through LocalBroadcastManager to see this intent, since it
	 * is not sent as a global broadcast.
	 */
	Handler showDialogHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == TO_DOWN_VERSION) {
				Intent intent = new Intent("car.com.version");
				intent.putExtra("version", version);
				LocalBroadcastManager.getInstance(UpdateVersionService.this).sendBroadcast(intent);
			}
		};
	};

	public static final int TO_DOWN_VERSION = 0x001;

	public class MyBinder extends Binder {
		public UpdateVersionService getService() {
			return (UpdateVersionService.this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The network call runs off the main thread, and only once per service creation rather
		// than once per start or bind.
		new syncThread().start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	public class syncThread extends Thread {
		@Override
		public void run() {
			getCocaVersion();
		}
	}

	/**
	 *
	 * 获取软件版本号
	 */
	private void checkVersion() {
		try {
			if (version != null) {
				PackageManager pm = getPackageManager();
				PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);

				int versionCode = pi.versionCode;
				// The server level is compared with the installed versionCode: installed 40 and
				// level "42" gives 40 < 42 and a broadcast, while an equal or higher installed
				// code gives nothing.
				if (versionCode < version.getVersion()) {
					showDialogHandler.sendEmptyMessage(TO_DOWN_VERSION);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only what 1, a parsed update reply, triggers the check; what 0 from a failure falls to
	 * default and is dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 1:
				checkVersion();
				break;
			default:
				break;
			}
		}
	};

	private void getCocaVersion() {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// imei串号
		String imei = tm.getDeviceId();
		mHashMap.put("token", PreferenceUtils.getString(getApplicationContext(), "token"));
		mHashMap.put("push_platform", "fengche");
		// The device ID doubles as the push registration ID.
		mHashMap.put("registration_id", imei);
		Log.d("tag", "推送ID:" + imei);
		mHashMap.put("os_type", "android");
		mHashMap.put("api_version", "3.771");
		mHashMap.put("app_version", "3.771");
		HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API_VAUE + "/user/check_update/", mHashMap,
				new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object rs) {
						final String values = (String) rs;
						Log.d("tag", values);
						try {
							JSONObject jsonObject1 = new JSONObject(values);
							// getJSONObject and getString throw when a key is missing, and a
							// non-numeric level throws in parseInt; either way the catch below
							// posts what 0.
							JSONObject jsonObject = jsonObject1.getJSONObject("data");
							if (jsonObject.getString("download") != null) {
								version = new Version();
								version.setVersion(Integer.parseInt(jsonObject.getString("level")));
								version.setVersionMessage(jsonObject.getString("description"));
								version.setDownLoadPath(jsonObject.getString("download"));
								version.setVersionCode(jsonObject.getString("latest_version"));
								version.setUpgrade(jsonObject.getString("force_upgrade"));

								// The newest level and the push letter are saved to preferences
								// under "version_new_level" and "user_push_letter" before the
								// check runs.
								int version_new_level = Integer.parseInt(jsonObject.getString("level"));
								PreferenceUtils.setInt(getApplicationContext(), "version_new_level",
										version_new_level);
								PreferenceUtils.setString(getApplicationContext(), "user_push_letter" ,
										jsonObject1.getJSONObject("data").getString("user_push_letter"));
								sendToHandler(1, "");
							} else {
								sendToHandler(0, "");
							}
						} catch (Exception e) {
							e.printStackTrace();
							sendToHandler(0, "");
						}
					}

					@Override
					public void onFail(String rs) {
						sendToHandler(0, "");
					}
				});
	}

	/**
	 * rs is set as obj, but handler reads only what.
	 */
	public void sendToHandler(int what, String rs) {
		Message message1 = handler.obtainMessage();
		message1.obj = rs;
		message1.what = what;
		handler.sendMessage(message1);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY lets the system recreate the service after killing it, which runs onCreate
		// and so the update check again.
		return Service.START_STICKY;
	}

}

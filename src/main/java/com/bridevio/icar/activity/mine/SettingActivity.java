/*
 * The settings screen shows a version tip, a cache-size row and navigation rows, and handles
 * logout. On creation it injects views, adjusts rows for login state and build environment, and
 * then requests update info from the server. The network callback stores the download URL, level
 * and description in fields and posts message 1 to `handler`. The handler runs `checkVersion`,
 * which compares the installed versionCode with the level and sets `isUpdate`. Tapping the version
 * row later reads `isUpdate` and `version`. Logout first blanks the stored third-party open ids,
 * then calls the logout endpoint, and clears the local session whether the request succeeds or
 * fails.
 */
package com.bridevio.icar.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.dialog.LoadingDialog;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.CommonUtil;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.ThirdpartyData;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.Version;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.PushContentOutPutUtil;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.util.UpdateVersion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Sent as the "flag" extra when opening ForgetPassWord1Activity from the change-password row.
	 */
	private static final int FLAG_TO_UPDATE_PASS = 100;
	Button btn_back;
	TextView tv_title,tv_tip;
	@ViewInject(R.id.btn_exit)
	Button btn_exit;
	@ViewInject(R.id.rl_updatepwd)
	RelativeLayout rl_updatepwd;
	private LoadingDialog clearCacheDialog;
	
	@ViewInject(R.id.rl_clear_cache)
	RelativeLayout rl_clear_cache;
	@ViewInject(R.id.rl_dev_value)
	RelativeLayout rl_dev_value;
	@ViewInject(R.id.rl_clear_push)
	RelativeLayout rl_clear_push;
	@ViewInject(R.id.tv_cache_size)
	TextView tv_cache_size;
	@ViewInject(R.id.rl_version)
	RelativeLayout rl_version;
	@ViewInject(R.id.rl_share)
	RelativeLayout rl_share;
	@ViewInject(R.id.rl_aboutus)
	RelativeLayout rl_aboutus; 
	@ViewInject(R.id.rl_feedback)
	RelativeLayout rl_feedback;
	/**
	 * 版本号
	 */
	private String version_code = "";
	/**
	 * 版本内容
	 */
	private String version_content = "";
	private String apk_url = ""; 
	/**
	 * Stays null until an update check parses successfully; `checkVersion` and the update dialog
	 * both depend on it being set.
	 */
	private Version version; 
	/**
	 * 是否需要 提示更新版本
	 */
	private boolean isUpdate = false; //是否需要更新
	
	/**
	 * Only `what == 1` does any work; the 0 messages sent on failure fall through the switch and
	 * leave the tip and `isUpdate` unchanged.
	 */
	private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	                case 1:
	                	checkVersion();
	                    break;
	            }
	        }
	    };
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_older_setting);
		// Must run before `initUI`, which reads the injected `btn_exit`, `rl_updatepwd`,
		// `tv_cache_size` and dev rows.
		ViewUtils.inject(this);
		initUI();
		getCocaVersion();
	}
	/**
	 * Sends a GET with the token, device id and fixed client fields, and fills the version fields
	 * from the "data" object of the reply.
	 */
	private void getCocaVersion() {

		HashMap<String, String> mHashMap = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// The device id is sent as `registration_id` both here and in the logout request.
		String imei= tm.getDeviceId();

        
		mHashMap.put("token", PreferenceUtils.getString(getApplicationContext(), "token"));
		mHashMap.put("push_platform", "fengche");
		mHashMap.put("registration_id", imei);
		mHashMap.put("os_type", "android");
		mHashMap.put("api_version", "3.771");
        mHashMap.put("app_version", "3.771");
		HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API_VAUE+"/user/check_update/", mHashMap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object result) {
				String values = (String) result;
				try{
					JSONObject jsonObject = new JSONObject(values);
					// Any missing key in "data" throws JSONException, which the catch below turns
					// into message 0, so no tip is shown.
					apk_url = jsonObject.getJSONObject("data").getString("download");
					version_code = jsonObject.getJSONObject("data").getString("level");
					version_content = jsonObject.getJSONObject("data").getString("description");
					PreferenceUtils.setString(getApplicationContext(), "user_push_letter", jsonObject.getJSONObject("data").getString("user_push_letter"));
					if(apk_url != null){
						
						version = new Version();
						// A non-numeric level throws NumberFormatException and takes the same
						// catch path.
						version.setVersion(Integer.parseInt(version_code));
						version.setVersionMessage(version_content);
						version.setDownLoadPath(apk_url);
						version.setVersionCode(jsonObject.getJSONObject("data").getString("latest_version"));
						// The comparison is handed to the handler rather than called here, so
						// `checkVersion` and its `tv_tip` update run on the handler's thread.
						sendToHandler(1, "");
					}else{
						 
						sendToHandler(0, "");
					}
				}catch(Exception e){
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
     * 向 handler 发送消息
     *
     * @param what
     * @param msg
     */
    public void sendToHandler(int what, String msg) {
        // `obj` is filled but never read by the handler; only `what` selects the action.
        Message message = Message.obtain();
        message.obj = msg;
        message.what = what;
        handler.sendMessage(message);
    }
	/**
	 * For example, an installed versionCode of 12 and a server level of 13 give the new-version
	 * tip and `isUpdate = true`, while a level of 12 or lower gives the no-update tip and false.
	 * Exceptions from the package lookup are swallowed, leaving both unchanged.
	 */
	private void checkVersion() {
		try {
			if(version!=null){
				int currentVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
				String versionName  = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
				
				if(currentVersionCode<version.getVersion()){
					tv_tip.setText("枫车快手 V"+versionName+"，有新版本了");
				 	isUpdate = true;
				 }else{
					tv_tip.setText("枫车快手 V"+versionName+"，无最新版本");
					 
					isUpdate = false;
				 }
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initUI() {
		this.clearCacheDialog = new LoadingDialog(this, new LoadingDialog.IDialogFinish() {
			@Override
			public void dialogFinish() {
			}
		}, false);
		this.clearCacheDialog.setTip("缓存清理中...");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_title.setText("设置");
		new CommonUtil(this);
		// When logged out, the exit button is greyed and made unclickable, and the change-password
		// row is hidden.
		if (UserService.isLogin(this)) { 
			btn_exit.setBackgroundResource(R.drawable.shape_btn_white);
		} else {
			btn_exit.setBackgroundResource(R.drawable.shape_btn_dark);
			btn_exit.setClickable(false);
			rl_updatepwd.setVisibility(View.GONE);
		}
		rl_version.setOnClickListener(this);
		try
		{
			// A failure in `getCacheSize` is caught so the screen still opens, keeping the
			// layout's default size text.
			tv_cache_size.setText(FileCacheManager.getInstance().getCacheSize());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		//开发过程中使用此版本提供查看，正式版本隐藏
		if(Constants.ENV_PACKAGE_VALUE!= 5){//不是正式版本，显示 后台配置
			rl_dev_value.setVisibility(View.VISIBLE);
			rl_clear_push.setVisibility(View.VISIBLE);
		}else{
			rl_dev_value.setVisibility(View.GONE);
			rl_clear_push.setVisibility(View.GONE);
		}
		
	}

    @OnClick(R.id.rl_clear_cache)
    private void rl_clear_cache(View view) {
        this.clearCacheDialog.show();
        // This Handler is created on the click thread, so the runnable runs there after 1000 ms.
        // The dialog stays up for at least a second, then the cache is cleared, the size is
        // refreshed and the dialog is dismissed.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                FileCacheManager.getInstance().clearCache();
                tv_cache_size.setText(FileCacheManager.getInstance().getCacheSize());
                clearCacheDialog.dismiss();
            }
        }, 1000);
    }

	@OnClick(R.id.rl_share)
	private void rl_share(View v) {
		MobclickAgent.onEvent(this, "setup_recommended");
		gotoActivity(this, ShareAppActivity.class, false);
	}
	@OnClick(R.id.rl_updatepwd)
	private void updatePWD(View v) {
		MobclickAgent.onEvent(this, "setup_change_password");
			Bundle bd = new Bundle();
			bd.putInt("flag", FLAG_TO_UPDATE_PASS);
			gotoActivityWithData(this, ForgetPassWord1Activity.class, bd, false);
	}
	@OnClick(R.id.btn_exit)
	private void btn_exit(View v) {
		MobclickAgent.onEvent(this, "setup_exit");


		// Open ids are cleared before the network call, so they are gone even if the logout
		// request fails.
		clearThirdParty();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String imei= tm.getDeviceId();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", PreferenceUtils.getString(getApplicationContext(), "token"));

		mHashMap.put("os_type", "android");
		mHashMap.put("push_platform", "fengche");
		mHashMap.put("registration_id", imei);


		showLoading();
		HttpBase.doTaskGetToString(getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + "/user/logout", mHashMap,new HttpBase.OnResult(){
					@Override
					public void onSuccess(Object o) {
						// Only the success path also blanks the saved password; both paths log the
						// user out and close the screen.
						UserService.LogOut(getApplicationContext());
						Sessions.getinstance().logout();
						PreferenceUtils.setString(getApplicationContext(),"password","");
						hideLoading();
						finish();
					}

					@Override
					public void onFail(String s) {
						hideLoading();
						UserService.LogOut(getApplicationContext());
						Sessions.getinstance().logout();
						finish();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.rl_version:
			 
			if(isUpdate){
				// `version` is non-null here because `isUpdate` becomes true only inside
				// `checkVersion`'s `version != null` branch.
				UpdateVersion	updateVersion = new UpdateVersion(context, version);
				updateVersion.showDialog(); 
			}else{
				ToastUtil.showToast("已经是最新版本");
			}
			 
			break;
		default:
			break;
		}
	}
	@OnClick(R.id.rl_aboutus)
	public void rl_aboutus(View v) {
		MobclickAgent.onEvent(this, "setup_about_us");
		gotoActivity(this, AboutUsActivity.class, false);
	}
	@OnClick(R.id.rl_feedback)
	public void onFeedbackActivity(View v){
		MobclickAgent.onEvent(this, "setup_feedback");
		gotoActivity(this, FeedbackActivity.class, false);
	}
	@OnClick(R.id.rl_dev_value)
	public void onDevEviActivity(View v){
		gotoActivity(this, DevValueChangedActivity.class, false);
	}
	@OnClick(R.id.rl_clear_push)
	public void rl_clear_push(View v){
		// 清理本地的push信息
		PushContentOutPutUtil.getInstance().clearAllPushOutPut();
	}

	/**
	 * Parses the JSON cached under "key_thirdparth" and blanks "key_open_id" plus each entry's id,
	 * for example id 3 gives "key_open_id3". An empty or malformed value changes nothing. An
	 * exception partway through leaves the keys already blanked as they are.
	 */
	private void clearThirdParty(){
		String s = PreferenceUtils.getString(MyApplication.getInstance(),"key_thirdparth","");

		if(!TextUtils.isEmpty(s)){
			try {
				JSONObject jsonObject = new JSONObject(s);
				String result = jsonObject.getJSONObject("data").getString("applications_list");
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<ThirdpartyData>>() {}.getType();

				ArrayList<ThirdpartyData> thridPartyList = gson.fromJson(result, type);

				for (ThirdpartyData data:thridPartyList){
					PreferenceUtils.setString(MyApplication.getInstance(),"key_open_id"+data.id,"");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}

	}
}

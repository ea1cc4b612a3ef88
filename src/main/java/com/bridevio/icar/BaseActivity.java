package com.bridevio.icar;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.icar.utils.Universial;
import com.service.tool.FieldHolds;

import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Base of the screens of this version: a header (title and its image) above the screen's body,
 * the left menu of the home screen, the numbered requests (HttpClientTask) whose replies come to
 * httpResponse, and what every screen shares: login and the three sign-up dialogs, logout, the
 * version check and the messages.
 */
public class BaseActivity extends Activity implements ICarDialog.NoticeDialogListener {
	/** Replies to store searches come in Baidu coordinates: true asks the server to convert (69, 70). */
	public static Boolean MapConver = false;
	public static TBErrorInfo baseTBErrorInfo;

	/** The login and sign-up data: NICKNAME, PASSWORD, MOBILE, CHECKCODE, HIDEMESSAGE. */
	protected Bundle baseBundle = new Bundle();
	protected View baseViewHeader;
	protected View baseViewBody;

	/** The login and sign-up dialogs are numbered by the request that their answer sends. */
	static final int DIALOG_UPDATE = 300;
	static final int REQUEST_SETTING = 6;

	/** The three sign-up dialogs are under way (the replies to 1, 13 and 2 lead them on). */
	private boolean signingUp = false;
	private String baseTopActivityName = "";
	private String downloadUrl;

	/** Logged in: the user's settings; else the login dialog. */
	public View.OnClickListener loginButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Setting.isLogined(BaseActivity.this)) {
				Intent intent = new Intent(BaseActivity.this, SettingActivity.class);
				startActivityForResult(intent, REQUEST_SETTING);
			} else {
				showLoginDialog();
			}
		}
	};

	/** The left menu has opened or closed: its user card shows who is logged in. */
	public SlidingLayout.OnSlidingFinishedListener baseSlidingFinishedListener = new SlidingLayout.OnSlidingFinishedListener() {
		@Override
		public void onSlidingFinished(boolean leftLayoutVisible) {
			if (leftLayoutVisible)
				baseUpdateUserInfoUI();
		}
	};

	private final View.OnClickListener leftMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Class<?> target = null;
			boolean needLogin = false;
			int id = v.getId();
			if (id == R.id.id_left_userinfo) {
				loginButtonClick.onClick(v);
			} else if (id == R.id.id_left_controlpanel) {
				target = ControlPanel.class;
			} else if (id == R.id.id_left_more) {
				target = ICarActivity.class;
			} else if (id == R.id.id_left_couponcenter) {
				target = CouponCenter.class;
			} else if (id == R.id.id_left_records) {
				target = MyRecordsOfConsumption.class;
				needLogin = true;
			} else if (id == R.id.id_left_roadphoto) {
				target = RoadPhoto.class;
			}
			if (target == null)
				return;
			if (needLogin && !Setting.isLogined(BaseActivity.this)) {
				showLoginDialog();
			} else {
				startActivity(new Intent(BaseActivity.this, target));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (baseTBErrorInfo == null)
			baseTBErrorInfo = new TBErrorInfo(getResources());
		super.setContentView(R.layout.activity_base_icar);
		setHeaderContentView(R.layout.inc_header_base);
	}

	/** The old screens cast what they look up; this keeps the lookup as plain as they expect. */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	// -------------------------------------------------------------------
	// header and body
	// -------------------------------------------------------------------
	public void setBaseTopActivityName(String name) {
		baseTopActivityName = name;
	}

	private boolean isTopActivity() {
		return !baseTopActivityName.isEmpty();
	}

	public void setHeaderContentView(int layoutResID) {
		LinearLayout header = (LinearLayout) findViewById(R.id.id_header_layout);
		header.removeAllViews();
		baseViewHeader = LayoutInflater.from(this).inflate(layoutResID, header, false);
		header.addView(baseViewHeader);
		if (!isTopActivity())
			setBackStep();
	}

	public void setBodyContentView(int layoutResID) {
		LinearLayout body = (LinearLayout) findViewById(R.id.id_body_layout);
		body.removeAllViews();
		baseViewBody = LayoutInflater.from(this).inflate(layoutResID, body, false);
		body.addView(baseViewBody);
		int[] leftMenu = { R.id.id_left_userinfo, R.id.id_left_controlpanel, R.id.id_left_more,
				R.id.id_left_couponcenter, R.id.id_left_records, R.id.id_left_roadphoto };
		for (int rid : leftMenu) {
			View item = baseViewBody.findViewById(rid);
			if (item != null)
				item.setOnClickListener(leftMenuClick);
		}
	}

	public void setHeaderTitle(int resId) {
		setHeaderTitle(getString(resId));
	}

	public void setHeaderTitle(String title) {
		TextView tv = (TextView) baseViewHeader.findViewById(R.id.id_win_title_text);
		if (tv != null)
			tv.setText(title);
	}

	/** The title image goes back to the screen before. */
	public void setBackStep() {
		View image = findViewById(R.id.id_win_title_image);
		if (image == null)
			return;
		if (image instanceof ImageView)
			((ImageView) image).setImageResource(R.mipmap.icon_back_white);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Title of a screen that the entry grid opens: the grid's label for that menu number. */
	public void setWinHeader(int menuNo) {
		for (String item : getResources().getStringArray(R.array.findmore_arrymenu)) {
			String[] ary = item.split(",");
			if (ary.length > 2 && ary[2].equals(String.valueOf(menuNo))) {
				setTextByString(R.id.id_win_title_text, ary[0]);
				break;
			}
		}
		setBackStep();
	}

	public void setTextByResourceId(int viewId, int resId) {
		setTextByString(viewId, getString(resId));
	}

	public void setTextByString(int viewId, String text) {
		TextView tv = (TextView) findViewById(viewId);
		if (tv != null)
			tv.setText(text);
	}

	public void setImageByResourceId(int viewId, int resId) {
		ImageView iv = (ImageView) findViewById(viewId);
		if (iv != null)
			iv.setImageResource(resId);
	}

	public void setImageByBitmap(int viewId, Bitmap bitmap) {
		ImageView iv = (ImageView) findViewById(viewId);
		if (iv != null)
			iv.setImageBitmap(bitmap);
	}

	/** The user card of the left menu: name and portrait, or the login hint. */
	public void baseUpdateUserInfoUI() {
		TextView name = (TextView) findViewById(R.id.id_left_username);
		ImageView portrait = (ImageView) findViewById(R.id.id_left_portrait);
		if (name == null)
			return;
		TBMyInfo info = Setting.getTbMyInfo();
		if (Setting.isLogined(this) && info != null) {
			name.setText(info.getUser_name());
			if (portrait != null && info.getPortrait() != null && !info.getPortrait().isEmpty())
				Universial.getLoaer(getApplicationContext()).displayImage(info.getPortrait(), portrait,
						Universial.options(getApplicationContext()));
		} else {
			name.setText(R.string.login_hint_left);
			if (portrait != null)
				portrait.setImageResource(R.drawable.transparent);
		}
	}

	/** Home, and there the page named (MyCoupon, MyRecordsOfConsumption, SStoreCoupon; Exit ends the app). */
	public void goByHome(String page) {
		Intent intent = new Intent(this, EntranceOfCarWash.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("goURL", page);
		startActivity(intent);
		finish();
	}

	public void goByHome() {
		goByHome("");
	}

	// -------------------------------------------------------------------
	// messages
	// -------------------------------------------------------------------
	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(int resId) {
		showMessage(getString(resId));
	}

	/** A hint in the middle of the screen. */
	public void showMessage2(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showMessage2(int resId) {
		showMessage2(getString(resId));
	}

	public void showNetworkError(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * True, with a message, when a reply is missing (network) or reports an error: the error's text
	 * from errors.json by its code, else the server's info.
	 */
	public boolean baseErrorHandler(TBHttpResponse response) {
		if (response == null) {
			showNetworkError(getString(R.string.network_error));
			return true;
		}
		if (response.getCode() != 1) {
			String msg = TBErrorInfo.errorInfo.get(response.getErrorMessage());
			showMessage(msg != null ? msg : response.getCodeInfo());
			return true;
		}
		return false;
	}

	// -------------------------------------------------------------------
	// requests
	// -------------------------------------------------------------------
	/** A new connection for a request that is made with HttpClientTask2. */
	public static HttpClient getHttpClient() {
		return HttpClientTask2.newHttpClient();
	}

	/** One numbered request of this screen; its reply comes to httpResponse with the number. */
	public class HttpClientTask extends HttpClientTask2 implements HttpClientTask2.OnHttpResponseListener {
		public HttpClientTask(int httpIndex) {
			super(httpIndex);
			setOnHttpResponseListener(this);
		}

		public void setIsPost(boolean post) {
			setPOST(post);
		}

		public void setIsText(boolean text) {
			setTEXT(text);
		}

		@Override
		public void OnHttpResponse(String response, int index) {
			httpResponse(response, index);
		}

		@Override
		public void OnHttpResponse(byte[] response, int index) {
			httpResponse(response, index);
		}

		@Override
		public void OnHttpResponse(byte[] response, Bundle data) {
		}

		@Override
		public void OnHttpResponse(String response, Bundle data) {
		}
	}

	/** Replies of the requests that the base makes: login, sign-up, logout, user info, version. */
	public void httpResponse(String data, int httpIndex) {
		TBHttpResponse response = TBHttpResponse.parseHttpResponse(data);
		switch (httpIndex) {
		case 4: // login
		case 5: // user info
			boolean hide = baseBundle.getBoolean("HIDEMESSAGE", false);
			baseBundle.remove("HIDEMESSAGE");
			if (response == null || response.getCode() != 1) {
				if (httpIndex == 4 && !hide)
					showMessage(getString(R.string.login_fail) + ":"
							+ (response == null ? getString(R.string.network_error) : response.getCodeInfo()));
				return;
			}
			TBMyInfo tbMyInfo = TBMyInfo.parseMyInfo(response.getData());
			if (tbMyInfo == null)
				return;
			Setting.setTbMyInfo(tbMyInfo);
			if (httpIndex == 4) {
				String password = baseBundle.getString("PASSWORD");
				if (password != null)
					Setting.setLoginPassword(password);
				Setting.setLoginName(tbMyInfo.getUser_name());
				Setting.setLogined(true);
				Setting.setAutoLogin(true);
				new FieldHolds(this, "kuaishou").putString("loginType", "ordinary");
				if (!hide)
					showMessage(R.string.login_success);
			}
			baseUpdateUserInfoUI();
			break;
		case 6: // logout
			Setting.setLogined(false);
			Setting.setTbMyInfo(null);
			Setting.setTokenCode2("");
			showMessage(R.string.logout_success);
			baseUpdateUserInfoUI();
			break;
		case 42: // sign-up: is the mobile number free?
			if (!signingUp || baseErrorHandler(response))
				return;
			TBCheckData check = TBCheckData.parseCheckData(response.getData());
			if (check != null && !check.getResult().equals("0")) {
				HttpClientTask task = new HttpClientTask(1);
				task.setIsPost(false);
				task.execute(new BasicNameValuePair("URL", Constant.getURL(1, this)),
						new BasicNameValuePair("phone", baseBundle.getString("MOBILE")));
			} else if (check != null) {
				showMessage(R.string.signup_mobile_unique);
			}
			break;
		case 1: // sign-up: the check code was sent
			if (!signingUp || baseErrorHandler(response))
				return;
			showSignUpDialog(new SignUp2Dialog(), 13);
			break;
		case 13: // sign-up: the check code
			if (!signingUp)
				return;
			if (response == null || response.getCode() != 1) {
				baseBundle.putBoolean("CHECKCODE_ERROR", true);
				showSignUpDialog(new SignUp2Dialog(), 13);
			} else {
				baseBundle.putBoolean("CHECKCODE_ERROR", false);
				showSignUpDialog(new SignUp3Dialog(), 2);
			}
			break;
		case 2: // sign-up: the account
			if (!signingUp || baseErrorHandler(response))
				return;
			signingUp = false;
			TBMyInfo newInfo = TBMyInfo.parseMyInfo(response.getData());
			if (newInfo != null) {
				Setting.setLoginName(newInfo.getUser_name());
				Setting.setLoginPassword(baseBundle.getString("PASSWORD"));
				Setting.setLogined(true);
				Setting.setTbMyInfo(newInfo);
				new FieldHolds(this, "kuaishou").putString("loginType", "ordinary");
				showMessage(R.string.signup_success);
				baseUpdateUserInfoUI();
			}
			break;
		case 3: // version
			boolean auto = baseBundle.getBoolean("AUTOCHECK", false);
			if (response == null || response.getCode() != 1)
				return;
			Setting.setCheckedVersionToday(true);
			Setting.setCheckVersionDay(Common.getDay());
			TBVersion tbVersion = TBVersion.parseVersion(response.getData());
			if (tbVersion == null)
				return;
			if (tbVersion.getLevel() <= Common.getVersionCode(this)) {
				if (!auto)
					showMessage(R.string.lastest_ver);
			} else {
				downloadUrl = tbVersion.getDownload_url();
				Bundle bundle = new Bundle();
				bundle.putString("MESSAGE", tbVersion.getDescription());
				bundle.putString("CONFIRM", getString(R.string.btn_confirm_update));
				bundle.putString("CANCEL", getString(R.string.btn_cancel_update));
				bundle.putInt("DIALOG_INDEX", DIALOG_UPDATE);
				DialogFragment dialog = new ICarDialog();
				dialog.setArguments(bundle);
				dialog.show(getFragmentManager(), "update");
			}
			break;
		default:
			break;
		}
	}

	/** Replies that are asked for as bytes (setIsText(false)), such as images. */
	public void httpResponse(byte[] data, int httpIndex) {
	}

	/** Asks the server for the newest version; auto: quietly, when it is the latest already. */
	public void checkVersion(boolean auto) {
		if (auto && !Setting.canUpdateVersion())
			return;
		baseBundle.putBoolean("AUTOCHECK", auto);
		HttpClientTask task = new HttpClientTask(3);
		task.setIsPost(false);
		task.execute(new BasicNameValuePair("URL", Constant.getURL(3, this)));
	}

	/** Fetches the new version: the browser downloads it (ControlPanel does it itself). */
	public void downFile(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** The steps of a download that shows its progress: progress, done, install. */
	void setBar() {
	}

	void down() {
		update();
	}

	void update() {
	}

	/** AMap points ("lng,lat;...") to Baidu's; the reply comes to httpResponse(httpIndex). */
	public void COORD2BD(String coords, int httpIndex, String from, String to, String ak) {
		HttpClientTask task = new HttpClientTask(httpIndex);
		task.setIsPost(false);
		task.execute(new BasicNameValuePair("URL", Constant.getURL2(httpIndex)),
				new BasicNameValuePair("coords", coords),
				new BasicNameValuePair("from", from.isEmpty() ? "3" : from),
				new BasicNameValuePair("to", to.isEmpty() ? "5" : to),
				new BasicNameValuePair("ak", ak));
	}

	/** Baidu points ("lng,lat;...") to AMap's; the reply comes to httpResponse(httpIndex). */
	public void COORD2GD(String locations, int httpIndex, String coordsys, String key) {
		HttpClientTask task = new HttpClientTask(httpIndex);
		task.setIsPost(false);
		task.execute(new BasicNameValuePair("URL", Constant.getURL2(httpIndex)),
				new BasicNameValuePair("locations", locations),
				new BasicNameValuePair("coordsys", coordsys.isEmpty() ? "baidu" : coordsys),
				new BasicNameValuePair("key", key));
	}

	// -------------------------------------------------------------------
	// login and sign-up dialogs
	// -------------------------------------------------------------------
	private void showLoginDialog() {
		baseBundle.putString("NICKNAME", Setting.getLoginName());
		baseBundle.putInt("DIALOG_INDEX", 4);
		DialogFragment dialog = new LoginDialog();
		dialog.setArguments(baseBundle);
		dialog.show(getFragmentManager(), "login");
	}

	private void showSignUpDialog(DialogFragment dialog, int dialogIndex) {
		baseBundle.putInt("DIALOG_INDEX", dialogIndex);
		dialog.setArguments(baseBundle);
		dialog.show(getFragmentManager(), "signup_" + dialogIndex);
	}

	/**
	 * The answers of the login and sign-up dialogs, numbered by the request they send (a screen
	 * may send those requests the same way, with no dialog): 4 login, 15 the login dialog's
	 * sign-up link, 42 sign-up's mobile number, 1 send it a check code, 13 check the code, 2 the
	 * new account.
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int dialogIndex, Bundle bundle) {
		HttpClientTask task;
		switch (dialogIndex) {
		case 0: // the login dialog of a screen that gave it no number
		case 4:
			baseBundle = bundle;
			task = new HttpClientTask(4);
			task.execute(new BasicNameValuePair("URL", Constant.getURL(4, this)),
					new BasicNameValuePair("password", bundle.getString("PASSWORD")),
					new BasicNameValuePair("user_name", bundle.getString("NICKNAME")));
			break;
		case 15:
			baseBundle = new Bundle();
			showSignUpDialog(new SignUpDialog(), 42);
			break;
		case 42:
			dialog.dismiss();
			baseBundle = bundle;
			signingUp = true;
			task = new HttpClientTask(42);
			task.execute(new BasicNameValuePair("URL", Constant.getURL(42, this)),
					new BasicNameValuePair("name", bundle.getString("MOBILE")));
			break;
		case 1:
			baseBundle = bundle;
			task = new HttpClientTask(1);
			task.setIsPost(false);
			task.execute(new BasicNameValuePair("URL", Constant.getURL(1, this)),
					new BasicNameValuePair("phone", bundle.getString("MOBILE")));
			break;
		case 13:
			if (dialog != null)
				dialog.dismiss();
			baseBundle = bundle;
			task = new HttpClientTask(13);
			task.setIsPost(false);
			task.execute(new BasicNameValuePair("URL", Constant.getURL(13, this)),
					new BasicNameValuePair("phone", bundle.getString("MOBILE")),
					new BasicNameValuePair("captcha", bundle.getString("CHECKCODE")));
			break;
		case 2:
			dialog.dismiss();
			task = new HttpClientTask(2);
			task.execute(new BasicNameValuePair("URL", Constant.getURL(2, this)),
					new BasicNameValuePair("phone", bundle.getString("MOBILE")),
					new BasicNameValuePair("password", bundle.getString("PASSWORD")),
					new BasicNameValuePair("user_name", bundle.getString("NICKNAME")));
			break;
		case DIALOG_UPDATE:
			dialog.dismiss();
			if (downloadUrl != null && !downloadUrl.isEmpty())
				downFile(downloadUrl);
			break;
		default:
			if (dialog != null)
				dialog.dismiss();
			break;
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int dialogIndex, Bundle bundle) {
		if (dialog != null)
			dialog.dismiss();
		if (dialogIndex == DIALOG_UPDATE) {
			// not now: the next check waits for tomorrow
			Setting.setCheckedVersionToday(true);
			Setting.setCheckVersionDay(Common.getDay());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SETTING)
			baseUpdateUserInfoUI();
	}
}

/*
 * Shows one bonus and lets a logged-in user claim it. The Bonus comes either from a serialized
 * "DATA" extra or, when a bonus id extra is present, from the bonus_info endpoint. updateUI sets
 * the claim button from bonus_state and chooses platform or store presentation from
 * store.store_id. Claiming posts to grab_bonus; when a user_bonus_id comes back, it shows
 * BounsDialog, greys the button, refreshes Sessions and sets result code 1. The dialog's callback
 * then opens MyBonusDetailActivity with the claimed bonus and its share URLs.
 */
package com.bridevio.icar.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.MyBonusDetailActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.BounsDialog;
import com.bridevio.icar.dialog.BounsDialog.BonusCallBack;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.MyImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StoreBounsActivity extends BaseActivity implements OnClickListener, BonusCallBack {
	private Button btn_back;
	private Button btn_confirm;
	private TextView tv_title;
	private Bonus mBonus;
	private ImageView iv_store_logo;
	private TextView tv_store_name;
	private TextView tv_bonus_amount;
	private TextView tv_bonus_price;
	private TextView tv_bonus_description;
	private UserBonus user_bonus;
	/**
	 * When this extra is non-empty, onCreate fetches the bonus by id instead of reading "DATA".
	 */
	public static  final String KEY_BONUS_ID="bonus_id";

	private BounsDialog bounsDialog;
	private SharePopuWindow sharePopuWindow;
	private ImageButton shareBtn;
	private TextView viewStore;

	/**
	 * Builds the intent for the fetch-by-id path.
	 */
	public static Intent actionView(Context context,String boundsId) {
		return new Intent(context, StoreBounsActivity.class).putExtra(KEY_BONUS_ID,boundsId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_store_bouns);
		initUI();
		String bonusid = getIntent().getStringExtra(KEY_BONUS_ID);
		// A missing or empty id takes the "DATA" path. If that extra is absent too, updateUI
		// finishes the activity.
		if(TextUtils.isEmpty(bonusid)){
			mBonus = (Bonus) getIntent().getSerializableExtra("DATA");
			updateUI();
		}else{
			getBonusDetail(bonusid);
		}
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_bonus_amount = (TextView) findViewById(R.id.tv_bonus_amount);
		tv_bonus_price = (TextView) findViewById(R.id.tv_bonus_price);
		tv_bonus_description = (TextView) findViewById(R.id.tv_bonus_description);
		iv_store_logo = (ImageView) findViewById(R.id.iv_store_logo);
		shareBtn = (ImageButton) findViewById(R.id.btn_right_more);
		shareBtn.setBackgroundResource(R.drawable.icon_active_share);

		viewStore = (TextView) findViewById(R.id.view_store);
		viewStore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		viewStore.getPaint().setAntiAlias(true);
		viewStore.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_title.setText("红包详情");
		// callback() reads user_bonus, which only request() sets. The dialog is shown only from
		// request()'s success branch, so user_bonus is set whenever callback() can run.
		bounsDialog = new BounsDialog(context, StoreBounsActivity.this);
	}

	private void updateUI() {
		if (mBonus == null) {
			finish();
			return;
		}
		tv_bonus_price.setText(mBonus.bonus_price);
		if (TextUtils.isEmpty(mBonus.bonus_description)) {
			tv_bonus_description.setText("暂无描述");
		} else {
			tv_bonus_description.setText(Html.fromHtml(mBonus.bonus_description));
		}
		// "0" with bonus_active_num of 0 disables the button; "0" with any other count shows the
		// share button. "-1" and "1" each disable the button with their own label. Any other state
		// leaves the button as laid out.
		if ("0".equals(mBonus.bonus_state)) {
			//已领完
			if (Integer.valueOf(mBonus.bonus_active_num) == 0) {
				btn_confirm.setText("已领完");
				btn_confirm.setBackgroundResource(R.drawable.shape_btn_round_gray);
				btn_confirm.setEnabled(false);
			} else {
				shareBtn.setVisibility(View.VISIBLE);
			}
		} else if ("-1".equals(mBonus.bonus_state)) {
			//已过期
			btn_confirm.setText("已过期");
			btn_confirm.setBackgroundResource(R.drawable.shape_btn_round_gray);
			btn_confirm.setEnabled(false);
		} else if ("1".equals(mBonus.bonus_state)) {
			//已领取不能再领取
			btn_confirm.setText("已领取");
			btn_confirm.setBackgroundResource(R.drawable.shape_btn_round_gray);
			btn_confirm.setEnabled(false);
		}
		// A store_id of "0" marks a platform bonus: it shows the platform name, hides the count
		// and shows bonus_icon. Any other id shows the store logo, the view-store link and the
		// claimed count.
		if ("0".equals(mBonus.store.store_id)) {
			//平台红包
			tv_store_name.setText("枫车红包");
			tv_bonus_amount.setVisibility(View.GONE);
			MyImageLoader.getLoaer(context).displayImage(mBonus.bonus_icon, iv_store_logo,
					MyImageLoader.userIcon(R.drawable.icar_white_logo));
		} else {
			viewStore.setVisibility(View.VISIBLE);
			MyImageLoader.getLoaer(context).displayImage(mBonus.store.store_logo, iv_store_logo,
					MyImageLoader.userIcon(R.drawable.icar_white_logo));
			// num = bonus_amount_num minus bonus_active_num, clamped at 0. A non-numeric field
			// leaves num at 0. For example, amount "50" and active "12" display as "38/50".
			int num = 0;
			try {
				num = Integer.valueOf(mBonus.bonus_amount_num) - Integer.valueOf(mBonus.bonus_active_num);
			} catch (Exception e) {

			}
			if (num < 0) {
				num = 0;
			}
			tv_store_name.setText(mBonus.store.store_name + "的红包");
			tv_store_name.setOnClickListener(this);

			tv_bonus_amount.setText(Html.fromHtml("<font>已领取</font>" + "<font color='#FC2D2D'>" + num + "/"
					+ mBonus.bonus_amount_num + "</font>" + "<font>个。</font>"));
		}

	}

	/**
	 * Needs mBonus to be loaded. Sends the token, the saved latitude and longitude, and bonus_id
	 * by POST; both callbacks hide the loading indicator.
	 */
	public void request() {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", PreferenceUtils.getString(context, "token"));
		mHashMap.put("latitude", PreferenceUtils.getString(this, "latitude"));
		mHashMap.put("longitude", PreferenceUtils.getString(this, "longitude"));
		mHashMap.put("bonus_id", mBonus.bonus_id);
		L.v(mHashMap);
		HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/bonus/grab_bonus/",
				mHashMap, new AsyncListener() {
					@Override
					public void onException(Object exceptionInfo) {
						hideLoading();
						L.v(exceptionInfo);
					}

					@Override
					public void onComplete(String values) {
						user_bonus = new UserBonus(values);
						L.v(user_bonus.user_bonus_id);
						// An empty user_bonus_id is treated as not claimed: only the loading
						// indicator is hidden and the button stays enabled.
						if (!TextUtils.isEmpty(user_bonus.user_bonus_id)) {
							MobclickAgent.onEvent(StoreBounsActivity.this, "pocket_information_success");
							bounsDialog.show();
							btn_confirm.setText("已领取");
							btn_confirm.setBackgroundResource(R.drawable.shape_btn_round_gray);
							btn_confirm.setEnabled(false);
							//平台红包
							if ("0".equals(mBonus.store.store_id)) {
								Sessions.getinstance().getBonus();
								Sessions.getinstance().grabBonus(mBonus.bonus_id);
							}
							Sessions.getinstance().updateBonusList();
							Intent intent = new Intent();
							intent.putExtra("DATA", mBonus);
							setResult(1, intent);

						}

						hideLoading();

					}
				}, "POST", true);

	}

	/**
	 * Fetches the bonus by GET, parses the reply into a Bonus and runs updateUI. On an exception
	 * only the loading indicator is hidden, so the fields stay as laid out.
	 */
	public void getBonusDetail(String boundsId) {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("token", PreferenceUtils.getString(context, "token"));
		mHashMap.put("bonus_id",boundsId);
		// 用户所在位置经纬度
		mHashMap.put("latitude", PreferenceUtils.getString(this, "latitude"));
		mHashMap.put("longitude", PreferenceUtils.getString(this, "longitude"));
		L.v(mHashMap);
		HttpRequest.getInstance()
				.requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/bonus/bonus_info", mHashMap,
						new AsyncListener() {
							@Override
							public void onException(Object exceptionInfo) {
								hideLoading();
								L.v(exceptionInfo);
							}

							@Override
							public void onComplete(String values) {
								mBonus = new Bonus(values);
								updateUI();
								hideLoading();

							}
						}, "GET", true);

	}

	/**
	 * 打开分享popWindow
	 */
	private void showWXSharePopWindow(String title, String url, String content, String wixinurl, String logo) {
		// The popup is created once and reused. Each call resets the QR flag, the WeChat URL and
		// the data before showing it at the bottom of the decor view.
		if (sharePopuWindow == null) {
			sharePopuWindow = new SharePopuWindow(this);
		}
		sharePopuWindow.setShowQRCode(false);
		sharePopuWindow.setmWeixinUrl(wixinurl);
		sharePopuWindow.setData(title, content, url, logo);
		sharePopuWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// An exception in any branch, such as mBonus still being null before the fetch returns, is
		// printed and the click is dropped.
		try {
			Bundle bundle = new Bundle();
			switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_store_name:
			case R.id.view_store:
				MobclickAgent.onEvent(this, "pocket_information_store");
				StoreInfo store_info = new StoreInfo();
				store_info.store = mBonus.store;
				// Only store_id goes to StoreDetailActivity in the bundle; the StoreInfo object
				// itself is not sent.
				bundle.putString("store_id", store_info.store.store_id);
				gotoActivityWithData(this, StoreDetailActivity.class, bundle, false);
				break;
			case R.id.btn_confirm:
				MobclickAgent.onEvent(this, "pocket_receive");
				// A user who is not logged in is sent to the login screen. The claim is not
				// retried when they return.
				if (UserService.isLogin(this)) {
					request();
				} else {
					gotoActivity(this, LoginActivity.class, false);
				}
				break;
			case R.id.btn_right_more:
				MobclickAgent.onEvent(this, "pocket_information_share");
				// Platform bonuses share a fixed message with an empty logo. Store bonuses use the
				// store's name and logo. Both use the bonus's QQ and WeChat share URLs.
				if ("0".equals(mBonus.store.store_id)) {
					showWXSharePopWindow("再也不用担心洗车贵了", mBonus.share_qq_url, "枫车快手送红包咯，快去领吧", mBonus.share_wechat_url,
							"");
				} else {
					showWXSharePopWindow("再也不用担心洗车贵了", mBonus.share_qq_url, mBonus.store.store_name + "送红包咯，快去领吧",
							mBonus.share_wechat_url, mBonus.store.store_logo);
				}

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callback() {
		MobclickAgent.onEvent(this, "pocket_information_open_button");
		L.v(user_bonus.user_bonus_id);
		if (!TextUtils.isEmpty(user_bonus.user_bonus_id)) {
			Bundle bundle = new Bundle();
			user_bonus.share_qq_url = mBonus.share_qq_url;
			user_bonus.share_wechat_url = mBonus.share_wechat_url;
			bundle.putSerializable("DATA", user_bonus);
			bundle.putBoolean("is_come_bonus", true);
			gotoActivityWithData(this, MyBonusDetailActivity.class, bundle, true);
		}
	}
}

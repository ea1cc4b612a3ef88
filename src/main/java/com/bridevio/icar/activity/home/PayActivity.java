/*
 * Confirms and pays for either a service or a discount coupon passed in the Intent. It works out
 * the amount due from the chosen discount, places the order and hands it to a payment channel.
 * initLogic reads the extras and sets good_type (0 service, 1 coupon); for a service it starts up
 * to three requests (user coupon, user bonus, special-price check), whose completion flags in
 * requesting are gathered by getMyCouponDone to preselect a discount. selected keeps
 * pay_mode_value, the checkbox images and SvcPayPrice in step. The pay button goes through Pay,
 * which either places a zero-amount order at once or opens the pay-mode popup; the popup's
 * callback places the order, fetches trade data with getTradeNo and launches WeChat, UnionPay or
 * Alipay, whose results come back through listeners, onActivityResult or onResume. setPayButton
 * owns isPaying, which blocks the back button while a payment is under way.
 */
package com.bridevio.icar.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.mine.EvaluateActivity;
import com.bridevio.icar.activity.mine.MyCarAddActivity;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.business.helper.PayBarginHelper;
import com.bridevio.icar.business.helper.PayBonusHelper;
import com.bridevio.icar.business.helper.PayCouponHelper;
import com.bridevio.icar.business.helper.PayDiscountHelper;
import com.bridevio.icar.business.helper.PayServiceHelper;
import com.bridevio.icar.dialog.ConfimPayDialog;
import com.bridevio.icar.dialog.PayingDialog;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.Order;
import com.bridevio.icar.entry.PayMode;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.Trade;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.entry.UserCoupon;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.PayModePopwindow;
import com.bridevio.icar.popwindow.SelectBonusPopwindow;
import com.bridevio.icar.popwindow.SelectCouponPopwindow;
import com.bridevio.icar.util.AlipayTask;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.MathUtil;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.util.UnipayHelper;
import com.bridevio.icar.util.WxpayHelper;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks of every popup and dialog it opens, so each selection or confirmation
 * returns here and changes the shared payment state fields.
 */
public class PayActivity extends MyActivity implements
		View.OnClickListener, View.OnKeyListener ,
		PayModePopwindow.PayModePopBack , SelectCouponPopwindow.CouponPopBack,
		SelectBonusPopwindow.BonusPopBack , ConfimPayDialog.ComfimPayPopBack ,
		TextViewDialog.Callback
{
	/**
	 * Intent extra key read into actionCode; a missing extra leaves actionCode at 0.
	 */
	public  static final String ACTION="action";
	/**
	 * When actionCode equals this value, the service-flow analytics events are logged; otherwise
	 * several paths log the discount-flow events.
	 */
	public  static final int ACTION_NUM=10000;
	private int actionCode;
	private Button btn_back, btn_pay;
	private TextView tv_title;
	private TextView tv_org_price, tv_pay_price;
	private Coupon coupon;

	private RelativeLayout rl_discount;
	private PayDiscountHelper mPayDiscountHelper;
	private PayServiceHelper mPayServiceHelper;

	private ViewGroup rl_title, ll_user_coupon;

	/**
	 * Result of the special-price check; "1" makes getMyCouponDone preselect mode 3 and shows the
	 * discount row.
	 */
	private String is_usable;
	/**
	 * Only written by setPayButton; while true, the back button and the BACK key are ignored.
	 */
	private  boolean isPaying;

	// 选择支付方式popwindow
	private PayModePopwindow payModePopwindow;
	// 选择优惠券popwindow
	private SelectCouponPopwindow couponPopwindow;
	// 选择红包popwindow
	private SelectBonusPopwindow bonusPopwindow;

	private ConfimPayDialog confimPayDialog;

	private Store store;
	private Service service;
	Trade order_trade;
	private Order order;

	/**
	 * Selected discount: 0 none, 1 user coupon (pays 0), 2 bonus subtracted from the price, 3
	 * special price. selected toggles it, so choosing the current mode again returns it to 0.
	 */
	private int pay_mode_value = 0;
	private UserCoupon user_coupon;
	private UserBonus user_bonus;

	/**
	 * 0 when paying for a service, 1 when buying a coupon; it picks the order, cancel and success
	 * paths.
	 */
	private int good_type = 0;

	// 请求完成标记：0 优惠券，1 红包，2 特价
	private int[] requesting={0,0,0};

	// 支付方式，0：未设置，1：支付宝，2：微信，3：银联
	private int pay_method = 0;

	private PayingDialog mPayDialog;

	/**
	 * Prices are kept as strings; Pay parses SvcPayPrice, and a value of 0 or less skips the
	 * payment channel and places the order directly.
	 */
	String SvcOrgPrice = "";
	String SvcPayPrice = "";
	private PayBonusHelper mPayBounsHelper;
	private PayCouponHelper mPayCouponHelper;
	private PayBarginHelper mPayBarginHelper;
	/**
	 * True when no special-price request was sent, so getMyCouponDone does not wait for
	 * requesting[2].
	 */
	private boolean noBargin = true;

     /**
      * True for services priced as a range, where the user types the amount and it must fall
      * between svc_min_price and svc_max_price.
      */
     private boolean isIntervalPay=false;
	private TextViewDialog tipDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay);
	}

	/**
	 * Looks up the views and builds the helpers; initLogic depends on these fields being set
	 * first.
	 */
	@Override
	protected void initUIWidget() {

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		rl_title = (ViewGroup) findViewById(R.id.rl_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("支付确认");

		ll_user_coupon = (ViewGroup) findViewById(R.id.ll_user_coupon);

		tv_org_price = (TextView) findViewById(R.id.tv_org_price);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);

		rl_discount = (RelativeLayout) findViewById(R.id.rl_discount);
		mPayDiscountHelper = new PayDiscountHelper(this);
		// When the amount input is hidden, recomputes SvcPayPrice for the current mode. Mode 3
		// falls to default and keeps the old value. Example for mode 2: input 50 with a bonus of
		// 20 gives "30.0"; a bonus of 60 gives a negative result, which is clamped to "0".
		mPayServiceHelper = new PayServiceHelper(this, new PayServiceHelper.InputHideListener() {
			@Override
			public void inputHide() {
				switch (pay_mode_value) {
					case 0:
						SvcPayPrice = mPayServiceHelper.getInputMoney();
						break;
					case 1:
						SvcPayPrice = "0";
						break;
					case 2:
						BigDecimal price=BigDecimal.valueOf(Double.valueOf(mPayServiceHelper.getInputMoney())).
								subtract(BigDecimal.valueOf(Double.valueOf(user_bonus.user_bonus_price)));
						if (price.doubleValue()>0){
							SvcPayPrice=price+"";
						}else {
							SvcPayPrice="0";
						}
						break;
					default:
						break;
				}
				L.d("更新应付的值:"+SvcPayPrice+Thread.currentThread());
				// Posting makes setText run on the UI thread, whatever thread the listener is
				// called on.
				tv_pay_price.post(new Runnable() {
					@Override
					public void run() {
						tv_pay_price.setText("￥" + SvcPayPrice);
					}
				});
			}
		});
		mPayCouponHelper = new PayCouponHelper(this);
		mPayBounsHelper = new PayBonusHelper(this);
		mPayBarginHelper = new PayBarginHelper(this);
		// Built once here; Pay shows it when a coupon needs a car number that has not been
		// entered, and its confirm button leads to confirm().
		tipDialog = new TextViewDialog(this);
		tipDialog.setTip("您未添加车辆，请添加车辆后再购买", "", "确定");
		tipDialog.setVisiblity(View.GONE, View.VISIBLE);
		tipDialog.setCallback(this);
	}

	@Override
	protected void initLogic() {
		// A TYPE of "COUPON" means the Serializable DATA extra is a Coupon; any other value means
		// a Parcelable Service. Both paths finish the activity when the object or its id is
		// missing.
		actionCode=getIntent().getIntExtra(ACTION,0);
		if ("COUPON".equals(getIntent().getStringExtra("TYPE"))) {
			coupon = (Coupon) getIntent().getSerializableExtra("DATA");
			if (coupon == null || TextUtils.isEmpty(coupon.coupon_id)) {
				finish();
				return;
			}
			store = coupon.store;
			SvcOrgPrice = coupon.coupon_price;
			mPayDiscountHelper.setDiscountVisible(View.VISIBLE);
			mPayServiceHelper.setServiceInfoVisiable(View.GONE);
			ll_user_coupon.setVisibility(View.GONE);
			mPayDiscountHelper.updateDiscountInfo(coupon, store);
			good_type = 1;
		} else {
			service = getIntent().getParcelableExtra("DATA");
			if (service == null || TextUtils.isEmpty(service.svc_id)) {
				finish();
				return;
			}
			L.v(service.svc_id);
			store = service.store;
			// Price type "1" is a fixed price; any other type is a range, shown with svc_max_price
			// as the original price and paid with the amount the user types.
			if ("1".equals(service.svc_price_type)){
				SvcOrgPrice=service.svc_price;
			}else {
				SvcOrgPrice=service.svc_max_price;
				isIntervalPay=true;
			}
			mPayDiscountHelper.setDiscountVisible(View.GONE);
			mPayServiceHelper.updateServiceInfo(service);
			// pay_mode_value is still 0, so this keeps mode 0, resets all three checkbox images
			// and sets the starting price.
			selected(0);
			good_type = 0;
			// The special-price check is sent only for special-price services marked shared.
			// Otherwise the bargain row is hidden, and noBargin lets getMyCouponDone finish
			// without it.
			if (service.is_special_price==1&&"1".equals(service.is_user_shared)){
				noBargin=false;
				requestBargin(service);
			}else{
				mPayBarginHelper.setBarginVisibility(View.GONE);
				noBargin=true;
			}

			// Guests cannot have coupons or bonuses, so both flags are marked done without a
			// request.
			if(UserService.isLogin(this)){
				getMyCoupon();
			}else{
				requesting[0]=1;
				requesting[1]=1;
			}
		}

		// For range pricing, SvcPayPrice starts at "0" while the label shows the range and the
		// maximum; it is replaced once the input listener or selected reads the typed amount.
		if (!isIntervalPay){
			SvcPayPrice=SvcOrgPrice;
			tv_org_price.setText("￥" + SvcOrgPrice);
			tv_pay_price.setText("￥" + SvcPayPrice);
		}else {
			SvcPayPrice="0";
			tv_org_price.setText("￥" + service.svc_min_price+"-"+service.svc_max_price);
			tv_pay_price.setText("￥" + service.svc_max_price);
		}

		btn_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		mPayCouponHelper.setOnclickEvent(this);
		mPayBounsHelper.setOnclickEvent(this);
		mPayBarginHelper.setOnclickEvent(this);
		payModePopwindow = new PayModePopwindow(this, store, this);
		// Coupons of type "1" hide the store-service part of the pay-mode popup.
		if (coupon!=null){
			if (coupon.coupon_type.equals("1")){
				payModePopwindow.setServerStoreVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks the server whether the special price is still usable for this store and service.
	 * Success, a JSON error and a request failure all end by setting requesting[2] and calling
	 * getMyCouponDone, so the loading view is released in each case.
	 */
	private void requestBargin(final Service service) {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(PayActivity.this, "token"));
				put("sstore_id", service.store.store_id);
				put("service_id", service.svc_id);
				put("api_version","3.771");
			}
		};
		HttpRequest.getInstance().requestForResult(this, Constants.URL_EVI_CAR_API2_VAUE + "/sstore/check_special_enable/", mHashMap, new AsyncListener() {
			@Override
			public void onException(Object exceptionInfo) {
				requesting[2]=1;
				getMyCouponDone();
			}

			@Override
			public void onComplete(String values) {
				try {
					JSONObject object=new JSONObject(values);
					is_usable=object.getString("is_usable");
					mPayBarginHelper.updateBarginUi(service,is_usable);
					if (service.is_special_price==1&&"1".equals(service.is_user_shared)){
						// An answer of "0" means the special price is unusable, and the session
						// observer is told to dismiss the bargain.
						if ("0".equals(is_usable)){
							Sessions.getinstance().baginDismiss();
						}
					}
					if ("1".equals(is_usable)){
						rl_discount.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				requesting[2]=1;
				getMyCouponDone();
			}
		}, "GET", true);
	}

	@Override
	protected void setUI() {

	}

	/**
	 * Called after each discount request ends, and does nothing until all needed flags are 1. The
	 * preselected discount goes first to the special price, then the coupon, then the bonus; with
	 * none of them, mode stays as it is.
	 */
	public void getMyCouponDone(){
		L.v(requesting);
		if (requesting[0]==1&&requesting[1]==1&&(requesting[2]==1||noBargin)){
			hideLoading();
			if ("1".equals(is_usable)){
				selected(3);
			}else if (user_coupon!=null){
				selected(1);
			}else if (user_bonus!=null){
				selected(2);
			}
		}
	}

	/**
	 * Toggles the chosen mode and recomputes the amount due. Example: with mode 2 active, tapping
	 * the bonus again sets mode 0 and restores the original price. In mode 2 with an original
	 * price of "100" and a bonus of "30", BigDecimal gives "70.0"; a bonus of "120" gives "0".
	 */
	private void selected(int sec){
		L.v(sec);
		if (pay_mode_value==sec){
			pay_mode_value=0;
		}
		else {
			pay_mode_value=sec;
		}
		switch (pay_mode_value){
			case 0:
				mPayCouponHelper.changeImageSrc(R.drawable.cb_nol);
				mPayBounsHelper.changeImageSrc(R.drawable.cb_nol);
				mPayBarginHelper.changeImageSrc(R.drawable.cb_nol);
				if (!isIntervalPay){
					SvcPayPrice=SvcOrgPrice;
				}else{

					SvcPayPrice=mPayServiceHelper.getInputMoney();
					// Passes the current mode, and in mode 2 the bonus amount too, to the service
					// helper, so it has the same mode in use when its input-hide callback runs.
					mPayServiceHelper.setPay_mode_value(pay_mode_value);
				}
				break;
			case 1:
				mPayCouponHelper.changeImageSrc(R.drawable.cb_pre);
				mPayBounsHelper.changeImageSrc(R.drawable.cb_nol);
				mPayBarginHelper.changeImageSrc(R.drawable.cb_nol);
				// A user coupon covers the whole service, so nothing is charged and Pay takes the
				// coupon-confirm path.
				SvcPayPrice="0";
				break;
			case 2:
				mPayCouponHelper.changeImageSrc(R.drawable.cb_nol);
				mPayBounsHelper.changeImageSrc(R.drawable.cb_pre);
				mPayBarginHelper.changeImageSrc(R.drawable.cb_nol);
				BigDecimal price=null;
				if (!isIntervalPay)
				 price=BigDecimal.valueOf(MathUtil.DoubleParse(SvcOrgPrice))
						.subtract(BigDecimal.valueOf(Double.valueOf(user_bonus.user_bonus_price)));
				else {
					 price=BigDecimal.valueOf(MathUtil.DoubleParse(mPayServiceHelper.getInputMoney()))
							.subtract(BigDecimal.valueOf(Double.valueOf(user_bonus.user_bonus_price)));
					mPayServiceHelper.setPay_mode_value(pay_mode_value);
					mPayServiceHelper.setmBonusPrice(user_bonus.user_bonus_price);
				}
				if (price.doubleValue()>0){
					SvcPayPrice=price+"";
				}else {
					SvcPayPrice="0";
				}
				break;
			case 3:
				mPayCouponHelper.changeImageSrc(R.drawable.cb_nol);
				mPayBounsHelper.changeImageSrc(R.drawable.cb_nol);
				mPayBarginHelper.changeImageSrc(R.drawable.cb_pre);
				SvcPayPrice=service.special_price;
				break;
			default:
				break;
		}
		tv_pay_price.setText("￥" + SvcPayPrice);
	}


	/**
	 * Sends the coupon and bonus list requests together; each one sets its own requesting flag on
	 * success or failure and calls getMyCouponDone, so their order of arrival does not matter.
	 */
	public void getMyCoupon(){
		L.v();
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(context, "token"));
				put("service_id",service.svc_id);
				put("sstore_id",service.store.store_id);
				put("page", String.valueOf(1));
				put("api_version", "3.771");
			}
		};

		HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/activity/myorder_nouse/", mHashMap, new AsyncListener() {

			@Override
			public void onException(Object exceptionInfo) {
				L.e(exceptionInfo);
				requesting[0]=1;
				getMyCouponDone();
			}

			@Override
			public void onComplete(String values) {
				ArrayList<UserCoupon> data = new ArrayList<UserCoupon>();
				try {
					JSONObject object = new JSONObject(values);
					JSONArray Jarr = object.getJSONArray("data");
					L.v("JSONArray：" + Jarr.length());
					// The loop breaks on its first pass, so only the first coupon of page 1 is
					// kept; an empty array leaves user_coupon null.
					for (int i = 0; i < Jarr.length(); i++) {
						user_coupon = new UserCoupon(Jarr.get(i).toString());
						break;
					}
				} catch (JSONException e) {
					// Reuses the failure handler so the coupon flag is still set and the waiting
					// stops.
					onException("JSONException");
					L.v(e);
					return;
				}
				if (user_coupon!=null){
					rl_discount.setVisibility(View.VISIBLE);
				}
				mPayCouponHelper.updateUserCoupon(user_coupon);
				requesting[0]=1;
				getMyCouponDone();
			}
		}, "GET", true);


		HashMap<String, String> mHashMap2 = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(context, "token"));
				put("type", "1");
				put("status", "0");
				put("sstore_id", service.store.store_id);
				put("latitude",  PreferenceUtils.getString(context, "latitude"));
				put("longitude",  PreferenceUtils.getString(context, "longitude"));
				put("page", String.valueOf(1));
			}
		};

		L.v(mHashMap);

		HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/bonus/user_bonus_list/", mHashMap2, new AsyncListener() {

			@Override
			public void onException(Object exceptionInfo) {
				L.v(exceptionInfo);
				requesting[1]= 1;
				getMyCouponDone();
			}

			@Override
			public void onComplete(String values) {
				ArrayList<UserBonus> data = new ArrayList<UserBonus>();
				try {
					JSONObject object = new JSONObject(values);
					JSONArray Jarr = object.getJSONArray("data");
					L.v("JSONArray：" + Jarr.length());
					// As with coupons, only the first bonus of page 1 is taken.
					for (int i = 0; i < Jarr.length(); i++) {
						user_bonus = new UserBonus(Jarr.getString(i));
						break;
					}
					mPayBounsHelper.updateUserBonus(user_bonus);

					if (user_bonus!=null){
						rl_discount.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					onException(e);
					return;
				}

				requesting[1]= 1;
				getMyCouponDone();
			}
		}, "GET", true);
	}

	/**
	 * 洗车券支付
	 */
	private void PayByCoupon() {
		// Reached from the confirm dialog in mode 1. It redeems the user's coupon for this service
		// through use_wash_coupons and, on success, goes to the service success path; it does
		// nothing when the coupon or its id is missing.
		L.v();
		if (user_coupon == null || user_coupon.user_coupon_id == null) {
			L.v("user_coupon is null");
			return;
		}
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(context,
						"token"));
				put("sstore_id", service.store.store_id);
				put("order_id", user_coupon.order_id);
				put("coupon_type", user_coupon.coupon.coupon_type);
				put("service_id", service.svc_id);
				put("latitude", PreferenceUtils.getString(context, "latitude", ""));
				put("longitude", PreferenceUtils.getString(context, "longitude", ""));
			}
		};
		HttpRequest.getInstance().requestForResult(
				ctx,
				Constants.URL_EVI_CAR_API2_VAUE + "/activity/use_wash_coupons/",
				mHashMap, new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {
						L.v(exceptionInfo);
						if (actionCode==ACTION_NUM){
							MobclickAgent.onEvent(PayActivity.this,"service_confirm_fail");
						}
						confimPayDialog.requestErr();
						if (confimPayDialog != null) {
							confimPayDialog.dismiss();
						}
					}

					@Override
					public void onComplete(String values) {
						order = new Order(values);
						L.v(order.order_status);
						confimPayDialog.requestdone();
						if (confimPayDialog != null) {
							confimPayDialog.dismiss();
						}
						PaySuccess(0);
						if (actionCode==ACTION_NUM){
							MobclickAgent.onEvent(PayActivity.this,"service_confirm_success");
						}
					}
				}, "POST", true);
	}





	/**
	 * 服务下单，跳转到支付
	 */
	private void PayServiceOrder(final PayMode mode) {
		// A null mode means the amount is 0 and no payment channel will open, so a plain loading
		// view is used instead of the paying dialog.
		if (mode==null){
			showLoading();
		}
		else {
			showPayDialog();
		}
		L.v();

		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(context, "token"));
				put("sstore_id", service.store.store_id);
				put("service_id", service.svc_id);
				put("num", "1");
				// Only range-priced services send the amount the user typed; fixed prices are set
				// on the server side.
				if (isIntervalPay){
				put("amount",mPayServiceHelper.getInputMoney());
				}
			}
		};
		// Mode 2 sends the bonus id, and mode 3 sends is_special "1"; modes 0 and 1 send neither
		// the bonus nor the special flag.
		if (pay_mode_value == 2) {
			mHashMap.put("user_bonus_id", user_bonus.user_bonus_id);
		}
		if (pay_mode_value == 3) {
			mHashMap.put("is_special", "1");
		} else {
			mHashMap.put("is_special", "0");
		}

		HttpRequest.getInstance().requestForResult(
				ctx,
				Constants.URL_EVI_CAR_API2_VAUE + "/sstore/mob_pay/",
				mHashMap, new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {
						if (actionCode==ACTION_NUM){
							MobclickAgent.onEvent(PayActivity.this,"service_confirm_fail");
						}
						if (mode==null){
							hideLoading();
						}else {
							dismissPayDialog();
						}
						L.v(exceptionInfo);
						ToastUtil.showToast(context, exceptionInfo.toString());
						// These three server messages all report the special price as no longer
						// available, so the bargain is dismissed in the session observer as well.
						if ("特价不存在".equals(exceptionInfo.toString())||"已达到该特价领取限制".equals(exceptionInfo.toString())||"特价已被其他用户抢完".equals(exceptionInfo.toString())){
							Sessions.getinstance().baginDismiss();
						}
						setPayButton(true);
					}

					@Override
					public void onComplete(String values) {
						order = new Order(values);
						L.v(order.order_status);
						// Status "1" means the order is already fully paid, for example when a
						// bonus covers the price. Status "0" means payment is still due and goes
						// to getTradeNo with order type "face". Any other status is a failed
						// order.
						if ("1".equals(order.order_status)) {
							if (actionCode==ACTION_NUM){
								MobclickAgent.onEvent(PayActivity.this,"service_confirm_success");
							}
							ToastUtil.showToast(context, "支付成功");
							hideLoading();
							PaySuccess(0);
						} else if ("0".equals(order.order_status)) {
							if (mode!=null){
								getTradeNo(order, mode,"face");
							}else {
								hideLoading();
								ToastUtil.showToast(context, "红包抵扣成功，弹出支付交易方式失败。");
								setPayButton(true);
								if (actionCode==ACTION_NUM){
									MobclickAgent.onEvent(PayActivity.this,"service_confirm_fail");
								}
							}
						} else {
							if (mode==null){
								hideLoading();
							}else {
								dismissPayDialog();
							}
							ToastUtil.showToast(context, "下订单失败");
							setPayButton(true);
						}
					}
				}, "POST", true);
	}

	/**
	 * 优惠劵下单，跳转到支付
	 */
	private void PayCouponOrder(final PayMode mode) {
		// Same pattern as PayServiceOrder, but for buying a discount coupon through
		// place_an_order.
		if (mode==null){
			showLoading();
		}
		else {
			showPayDialog();
		}
		L.v();
		// && binds tighter than ||, so a car number is required only when the store id is "0" or
		// the coupon type is "3". Example: store "0", type "1" and no car number go to the else
		// branch and show the toast.
		if (!"0".equals(coupon.store.store_id) && !"3".equals(coupon.coupon_type) || mPayDiscountHelper.isCarNoInput()) {

			HashMap<String, String> mHashMap = new HashMap<String, String>() {
				{
					put("token", PreferenceUtils.getString(context, "token"));
					put("id", coupon.coupon_id);
					put("coupon_type", coupon.coupon_type);
					put("num", "1");
					if ("0".equals(coupon.store.store_id) || "3".equals(coupon.coupon_type)) {
						put("car_no", mPayDiscountHelper.getCarNo());
					}
					// Coupons of type "1" also send the stored latitude and longitude.
					if ("1".equals(coupon.coupon_type)) {
						put("latitude", PreferenceUtils.getString(MyApplication.getInstance(), "latitude"));
						put("longitude", PreferenceUtils.getString(MyApplication.getInstance(), "longitude"));
					}
				}
			};
			HttpRequest.getInstance().requestForResult(
					ctx,
					Constants.URL_EVI_CAR_API2_VAUE
							+ "/activity/place_an_order/", mHashMap,
					new AsyncListener() {
						@Override
						public void onException(
								Object exceptionInfo) {
							L.v();
							if (actionCode!=ACTION_NUM){
								MobclickAgent.onEvent(PayActivity.this,"discount_confirm_fail");
							}
							if (mode==null){
								hideLoading();
							}else {
								dismissPayDialog();
							}
							ToastUtil.showToast(context, exceptionInfo.toString());
							setPayButton(true);
						}

						@Override
						public void onComplete(String values) {
							order = new Order(values);
							L.v(order.order_status);
							if ("1".equals(order.order_status)) {
								if (actionCode!=ACTION_NUM){
									MobclickAgent.onEvent(PayActivity.this,"discount_confirm_success");
								}
								ToastUtil.showToast(context, "支付成功");
								hideLoading();
								PaySuccess(0);
							} else if ("0".equals(order.order_status)) {
								if (mode!=null){
									// Type "3" coupons are paid as "joint" orders; all others as
									// "activity" orders.
									if ("3".equals(coupon.coupon_type)) {
										getTradeNo(order, mode,"joint");
									}
									else {
										getTradeNo(order, mode,"activity");
									}
								}else {
									// Calling onException reuses its cleanup: the dialog is
									// closed, the message is shown and the button is enabled
									// again.
									onException("弹出支付交易方式失败。");
									if (actionCode!=ACTION_NUM){
										MobclickAgent.onEvent(PayActivity.this,"discount_confirm_fail");
									}
								}
							} else {
								onException("下订单失败。");
								if (actionCode!=ACTION_NUM){
									MobclickAgent.onEvent(PayActivity.this,"discount_confirm_fail");
								}
							}
						}
					}, "POST", true);

		} else {
			if (mode==null){
				hideLoading();
			}else {
				dismissPayDialog();
			}
			ToastUtil.showToast(context, "请填写完整的车牌号");
			setPayButton(true);
		}
	}

	/**
	 * 支付成功
	 * @param type
	 **/
	private void PaySuccess(int type) {
		// Type 2 is the WeChat result from onResume; it also tells the server that the trade was
		// paid, with a request whose result is only logged. Types 0, 1 and 3 only navigate.
		L.v();
		if (type == 2 && order_trade != null) {
			try {
				HashMap<String, String> mHashMap = new HashMap<String, String>() {
					{
						put("token",
								PreferenceUtils.getString(context, "token"));
						put("trade_no", order_trade.trade_id);
					}
				};
				HttpRequest.getInstance().requestForResult(
						context,
						Constants.URL_EVI_CAR_API2_VAUE
								+ "/pay/notify_order_pay/", mHashMap,
						new AsyncListener() {
							public void onException(Object exceptionInfo) {
								L.v("当微信支付时，会调用接口:" + exceptionInfo);
							}

							public void onComplete(String values) {
								L.v("当微信支付时，会调用接口:" + values);
							}
						}, "GET", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		PaySuccessGotoAcitivity();
	}

	/**
	 * 支付成功，跳到对应活动
	 */
	private void PaySuccessGotoAcitivity(){
		// Service orders open the evaluation screen with the store and order ids; coupon purchases
		// open the result screen with the coupon.
		L.v();
		Bundle bundle=new Bundle();
		if (good_type==0){
			bundle.putString("STORE_ID",store.store_id);
			bundle.putString("ORDER_ID", order.order_id);
			bundle.putString("CLASS_TYPE",this.getClass().toString());
			L.v(store.store_id + store.store_name);
			gotoActivityWithData(this, EvaluateActivity.class,bundle, true);
		}else {
			bundle.putSerializable("DATA",coupon);
			gotoActivityWithData(this, PayResultActivity.class,bundle, true);
		}
	}

	private void CanclOder(Order order) {
		// Called when a channel reports failure or cancel. The paying dialog is dismissed first,
		// and no request is sent when the order is null.
		L.v(good_type);
		dismissPayDialog();
		if (order!=null){
			String url=Constants.URL_EVI_CAR_API_VAUE + "/order/service_cancel_order/";
			HashMap<String,String> mHashMap=new HashMap<>();
			mHashMap.put("token",PreferenceUtils.getString(context,"token"));
			mHashMap.put("api_version", "3.771");
			mHashMap.put("order_id",order.order_id);
			// Coupon orders use a different API base and endpoint; coupon types "1" and "2" send
			// type "0", and all other types send "1". The response is only logged.
			if (good_type==1){
				url=Constants.URL_EVI_CAR_API2_VAUE +"/activity/activity_order_cancel/";
			    if ("1".equals(coupon.coupon_type)||"2".equals(coupon.coupon_type)){
					mHashMap.put("type","0");
				}else {
					mHashMap.put("type","1");
				}
			}
			HttpRequest.getInstance().requestForResult(ctx, url, mHashMap, new AsyncListener() {
				@Override
				public void onException(Object exceptionInfo) {
					System.out.println("1");
				}

				@Override
				public void onComplete(String values) {
					L.v("cancl successfull ");
				}
			},"POST",true);
		}
	}

	/***
	 * 下订单后，根据流水号获取支付所需信息方法
	 */
	private void getTradeNo(final Order order, final PayMode mode,final String order_type) {
		// Turns a placed, unpaid order into channel payment data for the chosen pay_code. The
		// Trade is stored in order_trade, which PaySuccess(2) later needs for its trade_no.
		L.v(order.order_id);
		if (mode==null){
			return;
		}
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("token", PreferenceUtils.getString(context, "token"));
				put("order_id", order.order_id);
				Log.d("tag",order.order_id);
				put("order_type", order_type);
				put("payment_code", mode.pay_code);
			}
		};
		HttpRequest.getInstance().requestForResult(ctx, Constants.URL_EVI_CAR_API2_VAUE + "/pay/get_out_trade_no/", mHashMap, new AsyncListener() {

			@Override
			public void onException(final Object exceptionInfo) {
				if (actionCode==ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"service_confirm_fail");
				}
				if (actionCode!=ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"discount_confirm_fail");
				}
				dismissPayDialog();
				// 支付方式获取出错
				L.v(exceptionInfo);
				ToastUtil.showToast(context, exceptionInfo.toString());
				setPayButton(true);
			}

			@Override
			public void onComplete(String values) {
				L.v("get_out_trade_no success");
				order_trade = new Trade(values);
				L.v("支付方式：" + mode.pay_code + "，支付信息："
						+ order_trade.order_info);
				Log.d("tag", "流水号："
						+ order_trade.trade_id);

				// Any code containing "wxpay" selects WeChat, while UnionPay and Alipay need exact
				// matches; any other code launches no channel.
				if (mode.pay_code.contains("wxpay"))
					WXPay(order_trade);
				else if ("unionpay".equals(mode.pay_code))
					UniPay(order_trade);
				else if ("alipay2".equals(mode.pay_code))
					AliPay(order_trade);
			}
		}, "POST", true);
	}

	/**
	 * 显示支付方式dialog
	 */
	private void showPayMode() {
		L.v();
		// Recreated here in case it was never built; initLogic normally creates it.
		if (payModePopwindow == null) {
			payModePopwindow = new PayModePopwindow(this, store, this);
		}
		payModePopwindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private void showConfimPay() {
		if (confimPayDialog == null) {
			confimPayDialog = new ConfimPayDialog(this, service, this);
		}
		confimPayDialog.show();
	}

	/**
	 * For services, modes 0, 2 and 3 share one path: an amount of 0 or less places the order at
	 * once, and a positive amount opens the pay-mode popup. Mode 1 redeems the coupon through the
	 * confirm dialog. Coupon purchases follow the same amount rule, and a missing required car
	 * number shows the add-car tip.
	 */
	private void Pay() {
		switch (good_type) {
		case 0:
			switch (pay_mode_value) {
			case 0:
			case 2:

			case 3:
                if (Float.valueOf(SvcPayPrice)<=0){
					setPayButton(false);
					PayServiceOrder(null);
				}
				else {
					showPayMode();
				}
				break;
			case 1:
				showConfimPay();
				break;

			default:

				break;
			}
			break;
		case 1:
			if (Float.valueOf(SvcPayPrice)<=0){
				setPayButton(false);
				PayCouponOrder(null);
			}else {
				if ("0".equals(coupon.store.store_id) || "3".equals(coupon.coupon_type)){
					if (mPayDiscountHelper.isCarNoInput()){
						hideSoftKeyboard();
						showPayMode();
					}else{
						tipDialog.show();
					}
				}else {
					hideSoftKeyboard();
					showPayMode();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back is ignored while a payment is under way.
			if (!isPaying){
				onBackPressed();
			}
			break;
		case R.id.btn_pay:
			if (actionCode==ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"service_confirm_confirm_button");
			}
			if (actionCode!=ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"discount_confirm_confirm_button");
			}
			// Guests are sent to login, and no order is placed.
			if (!UserService.isLogin(getApplicationContext())) {
				gotoActivity(PayActivity.this, LoginActivity.class, false);
				break;
			}
			// For range pricing, every mode except the coupon checks the typed amount. Example:
			// with a range of 50 to 200, an input of 30 shows the toast and Pay is not called.
			if (isIntervalPay&&(pay_mode_value==0||pay_mode_value==2||pay_mode_value==3)){

				double mMinPrice=MathUtil.DoubleParse(service.svc_min_price);
				double mMaxPrice=MathUtil.DoubleParse(service.svc_max_price);
				double value=MathUtil.DoubleParse(mPayServiceHelper.getInputMoney());
				if (value>mMaxPrice||value<mMinPrice){
					ToastUtil.showToast("请与门店确认需支付金额");
				break;
				}
			}

			Pay();
			break;
		case R.id.ll_user_coupon_info:
            if (actionCode==ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"service_confirm_discount_popup");
            }
			// The coupon picker opens only when a coupon was loaded, and it is given the current
			// coupon and order ids.
			if (user_coupon != null) {
				if (couponPopwindow == null) {
					couponPopwindow = new SelectCouponPopwindow(
							PayActivity.this, service, this);
				}
				couponPopwindow.setId(user_coupon.coupon.coupon_id);
				couponPopwindow.setOrderId(user_coupon.order_id);
				couponPopwindow.showAsDropDown(rl_title);
			}
			break;
		case R.id.iv_user_coupon_select:
			if (actionCode==ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"service_confirm_choose_discount");
			}
			selected(1);
			break;
		case R.id.ll_user_bonus_info:
			if (bonusPopwindow == null) {
				bonusPopwindow = new SelectBonusPopwindow(PayActivity.this, service, this);
			}
			bonusPopwindow.setId(user_bonus.bonus.bonus_id);
			bonusPopwindow.showAsDropDown(rl_title);
			break;
		case R.id.iv_user_bonus_select:
			if (actionCode==ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"service_confirm_choose_discount");
			}
			selected(2);
			break;
		case R.id.iv_bargin_select:
			selected(3);
			break;
		default:
			break;
		}
	}

	public void WXPay(Trade trade) {
		// Marks WeChat as the active channel; onResume later reads MyApplication.WXPAY to decide
		// between success and cancelling the order.
		pay_method = 2;
		WxpayHelper.WXPay(trade, this, new WxpayHelper.WXPayListener() {
			@Override
			public void wxLauchSuccess() {
				// A successful launch only closes the dialog; the payment result is handled when
				// the activity resumes.
				dismissPayDialog();
				// 发起微信支付成功
				if (actionCode==ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"service_confirm_success");
				}
				if (actionCode!=ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"discount_confirm_success");
				}
			}

			@Override
			public void wxLauchFail() {
				setPayButton(true);
				dismissPayDialog();
				// 发起微信支付失败
				if (actionCode==ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"service_confirm_fail");
				}
				if (actionCode!=ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"discount_confirm_fail");
				}
			}
		});
	}

	AlipayTask mAliPayTask;

	public void AliPay(Trade trade) {
		// The task receives the trade and the displayed amount. Success goes to PaySuccess(1);
		// failure shows the message, cancels the order and enables the button again.
		pay_method = 1;
		mAliPayTask = new AlipayTask(trade, SvcPayPrice, this, new AlipayTask.PayResultListener() {
			@Override
			public void onPaySuccess() {
				if (actionCode==ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"service_confirm_success");
				}
				if (actionCode!=ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"discount_confirm_success");
				}
				// 支付宝支付成功
				PaySuccess(1);
			}

			@Override
			public void onPayFail(String failmsg) {
				if (actionCode==ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"service_confirm_fail");
				}
				if (actionCode!=ACTION_NUM){
					MobclickAgent.onEvent(PayActivity.this,"discount_confirm_fail");
				}
				// 支付宝支付失败
				Toast.makeText(PayActivity.this, failmsg,
						Toast.LENGTH_SHORT).show();
				CanclOder(order);
				setPayButton(true);

			}
		});
		mAliPayTask.execute();
		// The dialog is closed as soon as the task starts; the result arrives later through the
		// listener.
		dismissPayDialog();
	}


	public void UniPay(Trade trade) {
		// order_info is JSON holding the UnionPay "tn"; the default locale is set to China before
		// launch, and the result comes back through onActivityResult.
		pay_method = 3;
		L.v(trade.order_info);
		try {
			JSONObject jsonObject = new JSONObject(trade.order_info);
			Locale.setDefault(Locale.CHINA);
			UnipayHelper.UniPay(jsonObject.getString("tn"), this);
			dismissPayDialog();
			if (actionCode==ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"service_confirm_success");
			}
			if (actionCode!=ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"discount_confirm_success");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			L.v("UniPay fail");
			// 拉起银联支付失败
			dismissPayDialog();
			// A bad order_info never launches UnionPay, so the button is enabled again here.
			setPayButton(true);
			if (actionCode==ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"service_confirm_fail");
			}
			if (actionCode!=ACTION_NUM){
				MobclickAgent.onEvent(PayActivity.this,"discount_confirm_fail");
			}
		}
		L.v("UniPay success");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Handles the UnionPay result extra "pay_result": "success" finishes the payment, while
		// "fail" and "cancel" cancel the order and enable the button again. Results without that
		// value change nothing.
		if (data != null) {
			L.v("requestCode:" + requestCode + "resultCode:" + resultCode);
			dismissPayDialog();
			// 银联支付结果
			String str = data.getExtras().getString("pay_result");
			L.v(str);

			if (!TextUtils.isEmpty(str)) {
				if (str.equalsIgnoreCase("success")) {
					ToastUtil.showToast(context, "支付成功！");
					PaySuccess(3);
				} else if (str.equalsIgnoreCase("fail")) {
					ToastUtil.showToast(context, "支付失败！");
					CanclOder(order);
					setPayButton(true);
				} else if (str.equalsIgnoreCase("cancel")) {
					ToastUtil.showToast(context, "用户取消了支付！");
					CanclOder(order);
					setPayButton(true);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	@Override
	public void bonusPopBack(UserBonus user) {
		user_bonus = user;
		mPayBounsHelper.updateUserBonus(user_bonus);
		// Mode is cleared first, so selected(2) always turns the bonus on instead of toggling it
		// off when mode 2 was already chosen.
		pay_mode_value = 0;
		selected(2);
	}
	@Override
	public void couponPopBack(UserCoupon user_coupon) {
		this.user_coupon=user_coupon;
		mPayCouponHelper.updateUserCoupon(user_coupon);
		// Same reset as bonusPopBack, so the new coupon is always selected.
		pay_mode_value = 0;
		selected(1);
	}
	@Override
	public void payModePopBack(PayMode mode) {
		// The chosen channel starts the order for the current goods type; the button is disabled
		// until a failure path enables it again.
		if (good_type == 0){
			PayServiceOrder(mode);
		}else if (good_type==1){
			PayCouponOrder(mode);
		}
		setPayButton(false);
	}

	@Override
	public void confimpayPopBack() {
		PayByCoupon();
	}
	@Override
	protected void onResume() {
		// 微信后台支付
		L.v(pay_method + "," + MyApplication.WXPAY);
		// When returning from a WeChat payment, WXPAY set to 1 means success and any other value
		// cancels the order. The flag is cleared either way.
		if (pay_method == 2 && MyApplication.WXPAY == 1) {
			MyApplication.WXPAY = 0;
			PaySuccess(2);
		} else if (pay_method == 2 && MyApplication.WXPAY != 1) {
			MyApplication.WXPAY = 0;
			CanclOder(order);
			setPayButton(true);
		}
		super.onResume();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean b;
		switch (keyCode) {
		// Returning isPaying consumes BACK only while a payment is under way.
		case KeyEvent.KEYCODE_BACK:
			b=isPaying;
			break;
		default:
			b=super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	/**
	 * Single point that sets isPaying, the button colour, the text and the enabled state together.
	 */
	public void setPayButton(boolean isPayable){
		isPaying=!isPayable;
		if (isPayable){
			btn_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_round_red));
			btn_pay.setText("确认支付");
		}else{
			btn_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_round_gray));
			btn_pay.setText("支付中");
		}
		btn_pay.setEnabled(isPayable);
	}

	private void showPayDialog(){
		// A new dialog is created on every call; dismissPayDialog closes only the last one
		// created.
		mPayDialog=new PayingDialog(this);
		mPayDialog.show();
	}

	private void dismissPayDialog(){
		if (mPayDialog!=null){
			mPayDialog.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// Closes the paying dialog and detaches the discount helper's observer before the activity
		// goes away.
		dismissPayDialog();
		if (mPayDiscountHelper!=null){
			mPayDiscountHelper.deleteObserver();
		}
		super.onDestroy();
	}

	@Override
	public void confirm() {
		Bundle bundle=new Bundle();
		bundle.putBoolean("is_from_pay",true);
		gotoActivityWithDataForResult(this,MyCarAddActivity.class,bundle,1,false);
	}

	@Override
	public void cancel() {

	}
}

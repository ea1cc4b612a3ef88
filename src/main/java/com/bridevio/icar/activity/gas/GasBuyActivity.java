/*
 * Runs the screen for buying a fuel card: the user picks a face value, gives or confirms a
 * delivery address, may apply a coupon, places the order and then pays through one of several
 * channels. On start, three requests run in a chain: address list, then shipping fee, then
 * discount. Each one starts the next only on success, and each one feeds the price that
 * updateTotalMoney shows. Paying is also a chain: the protocol and address checks come first, then
 * gotoBuy obtains mOrderId, then the pay-mode callback fetches a trade number and hands it to the
 * chosen channel. Results come back through onActivityResult, onResume (WeChat, via
 * MyApplication.WXPAY), or the AlipayTask listener methods, and a failure leads to CanclOder for
 * the same mOrderId.
 */
package com.bridevio.icar.activity.gas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.PayWayChooseDialog;
import com.bridevio.icar.dialog.ProvinceCityDistrictDialog;
import com.bridevio.icar.entry.MyAddress;
import com.bridevio.icar.entry.PayMode;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.Trade;
import com.bridevio.icar.entry.UserBonus;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.popwindow.GasBonusSelectPopwindow;
import com.bridevio.icar.popwindow.PayModePopwindow;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow;
import com.bridevio.icar.util.AlipayTask;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.util.UnipayHelper;
import com.bridevio.icar.util.WxpayHelper;
import com.bridevio.icar.view.OnRefreshListener;
import com.bridevio.icar.view.TipsLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油卡购买
 *
 */
public class GasBuyActivity extends BaseActivity implements View.OnClickListener, ProvinceCityDistrictPopWindow.DistinctCallBack, PayModePopwindow.PayModePopBack, AlipayTask.PayResultListener, GasBonusSelectPopwindow.BonusPopBack, TextWatcher, CompoundButton.OnCheckedChangeListener {
    Button btn_back;
    TextView tv_title;
    TextView tv_money500;
    TextView tv_money1000;
    TextView tv_money2000;
    TextView tv_money5000;
    TextView tv_money10000;
    TextView tv_discount;
    TextView tv_discount_name;
    EditText et_name;
    EditText et_phone;
    TextView tv_region;
    EditText et_address;
    CheckBox cb_agree;
    Button btn_pay;
    TextView tv_coupon;
    TextView tv_totalmoney;
    private RelativeLayout rl_coupon;
    /**
     * The five face values are read from the gas_denomination resource; index i belongs to the
     * i-th amount box, so the array must hold at least five entries.
     */
    private int[] mDenomination;
    private PayWayChooseDialog mPayWayChooseDialog;
    private ProvinceCityDistrictDialog mDialog;
    /**
     * 充值金额
     */
    private int mMoneyValue = 1000;//充值金额

    private PayModePopwindow mPaymodePopwindow;
    /**
     * A new instance is made on every onResume and unregistered in onPause, so coupon broadcasts
     * are only received while the screen is in the foreground.
     */
    private OnUpdateCouponBroadcaseReceiver mReceiver;
    private GasBonusSelectPopwindow mGasBonusSelectPopwindow;
    private RelativeLayout rl_title;
    /**
     * Stays at its initial value until a coupon is chosen in bonusPopBack or arrives by broadcast,
     * and is sent unchanged as coupon_id in gotoBuy.
     */
    private String mCouponId = "";
    /**
     * Subtracted from the price in updateTotalMoney; it is parsed from the coupon's
     * user_bonus_price string.
     */
    private double mCouponMoney = 0d;
    /**
     * Last value computed by updateTotalMoney; it can go below zero, and it is the amount passed
     * to the UnionPay helper.
     */
    private double mTotalMoney = 0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_gas_buy);
        // initUI must run before initData, because the network callbacks write into the views and
        // mTipsLayout that initUI looks up.
        initUI();
        initData();
        // Unlike the coupon receiver, this one is registered for the whole life of the activity
        // and is unregistered only in onDestroy.
        mAddressReceiver = new OnUpdateAddressBroadcaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bridevio.icar.address.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(mAddressReceiver, intentFilter);
    }

    private void initUI() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("购买加油卡");
        tv_money500 = (TextView) findViewById(R.id.tv_money500);
        tv_money1000 = (TextView) findViewById(R.id.tv_money1000);
        tv_money2000 = (TextView) findViewById(R.id.tv_money2000);
        tv_money5000 = (TextView) findViewById(R.id.tv_money5000);
        tv_money10000 = (TextView) findViewById(R.id.tv_money10000);
        tv_discount_name = (TextView) findViewById(R.id.tv_discount_name);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_money500.setOnClickListener(this);
        tv_money1000.setOnClickListener(this);
        tv_money2000.setOnClickListener(this);
        tv_money5000.setOnClickListener(this);
        tv_money10000.setOnClickListener(this);
        /* 加油卡面额 */
        mDenomination = getResources().getIntArray(R.array.gas_denomination);
        tv_money500.setText("" + mDenomination[0]);
        tv_money1000.setText("" + mDenomination[1]);
        tv_money2000.setText("" + mDenomination[2]);
        tv_money5000.setText("" + mDenomination[3]);
        tv_money10000.setText("" + mDenomination[4]);
        tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        mTipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
        tv_expressfee = (TextView) findViewById(R.id.tv_expressfee);
        ll_uneditinfo = (LinearLayout) findViewById(R.id.ll_uneditinfo);
        tv_name_unedit = (TextView) findViewById(R.id.tv_name_unedit);
        tv_phone_unedit = (TextView) findViewById(R.id.tv_phone_unedit);
        tv_address_unedit = (TextView) findViewById(R.id.tv_address_unedit);
        ll_editinfo = (LinearLayout) findViewById(R.id.ll_editinfo);
        tv_region = (TextView) findViewById(R.id.tv_region);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        et_name.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_address.addTextChangedListener(this);
        cb_agree.setOnCheckedChangeListener(this);
        tv_region.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        findViewById(R.id.rl_coupon).setOnClickListener(this);
        ll_uneditinfo.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        /* 网络请求失败刷新 */
        mTipsLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(int btnId) {
                initData();
            }
        });
        // The popup and the dialog get this activity as their callback target, so the choices made
        // in them come back through bonusPopBack and payModePopBack.
        mGasBonusSelectPopwindow = new GasBonusSelectPopwindow(this, this);
        mPayWayChooseDialog = new PayWayChooseDialog(this, this);
        Store store = new Store();
        store.store_name = "选择支付方式";
        mPaymodePopwindow = new PayModePopwindow(this, store, this);
        // Shows a first price before any request returns, using the discount stored in preferences
        // by an earlier visit and the default express fee.
        updateTotalMoney();
    }

    private void initData() {
        // Puts the tips layout into its loading state; the success paths later hide it, and every
        // failure path calls show(4) to offer a refresh.
        mTipsLayout.show(1);
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        HttpBase.doTaskPost(context, Constants.URL_EVI_CAR_API2_VAUE + "/user/get_addr_list/"
                , mHashMap, MyAddress.class, new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object obj) {
                        MyAddress mo = (MyAddress) obj;
                        List<MyAddress.AddressData.Address_list> address_lists = mo.getData().getAddress_list();
                        // Takes the first address whose is_default is "1". If there is none, or
                        // the list is empty, the user has to type the address by hand.
                        if (address_lists != null && address_lists.size() > 0) {
                            for (int i = 0; i < address_lists.size(); i++) {
                                MyAddress.AddressData.Address_list ad = address_lists.get(i);
                                if ("1".equals(ad.getIs_default())) {
                                    mAddress = ad;
                                    break;
                                }
                            }
                            // A found default address switches the screen into confirm mode: the
                            // pay button turns red and the summary texts are filled.
                            if (mAddress != null) {
                                mIsHasDefaultAddress = true;
                                btn_pay.setBackgroundResource(R.drawable.shape_btn_round_red);
                                showAddress();
                            } else {
                                hideDefaultAddress();
                                mIsHasDefaultAddress = false;
                                // Pre-fills the phone field with the logged-in user's mobile
                                // number, so the user does not need to type it again.
                                String phone = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.phone_mob;
                                et_phone.setText(phone);
                                btn_pay.setBackgroundResource(R.drawable.shape_btn_round_gray);
                            }
                        } else {
                            hideDefaultAddress();
                            mIsHasDefaultAddress = false;
                            String phone = UserService.getInstance().getLoginUser(getApplicationContext()).mLoginEntity.phone_mob;
                            et_phone.setText(phone);
                            btn_pay.setBackgroundResource(R.drawable.shape_btn_round_gray);
                        }
                        // Runs on both branches, so the shipping-fee step follows whether or not a
                        // default address exists.
                        getExpressFee();
                    }

                    @Override
                    public void onFail(String rs) {
                        mTipsLayout.show(4);
                        ToastUtil.showToast(rs);
                    }
                });
    }

    private void getExpressFee() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/oil/get_normal_shipping", mHashMap, new HttpBase.OnResult() {

            @Override
            public void onSuccess(Object obj) {
                mTipsLayout.hide();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String fee = jsonObject.getJSONObject("data").getString("shipping_fee");
                    // The fee arrives as a string inside data.shipping_fee and replaces the
                    // default of 10 before the total is recalculated.
                    mExpressFee = Double.parseDouble(fee);
                    updateTotalMoney();
                    tv_expressfee.setText("+￥" + FormatUtil.toFormatDouble(mExpressFee));
                    // The discount is fetched only after the fee has been parsed, which keeps the
                    // chain strictly in order.
                    getDiscount();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String rs) {
                mTipsLayout.show(4);
                ToastUtil.showToast(rs);
            }
        });
    }

    private void getDiscount() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        HttpBase.doTaskGetToString(this, Constants.URL_EVI_CAR_API2_VAUE + "/oil/get_normal_discount/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object obj) {
                mTipsLayout.hide();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The discount is saved to preferences because updateTotalMoney reads it from
                    // there, so it must be stored before the call on the next lines.
                    PreferenceUtils.setInt(GasBuyActivity.this, "oil_discount", jsonObject.getJSONObject("data").getInt("value"));
                    PreferenceUtils.setString(GasBuyActivity.this, "oil_discount_name", jsonObject.getJSONObject("data").getString("name"));
                    // The label reads as the discount name followed by "price after".
                    tv_discount_name.setText(jsonObject.getJSONObject("data").getString("name") + "后价");
                    updateTotalMoney();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFail(String rs) {
                mTipsLayout.show(4);
                ToastUtil.showToast(rs);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                gotoActivity(this, GasProtocolActivity.class, false);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_uneditinfo:
                // Opens the address picker with request code 120; the choice is picked up in
                // onActivityResult by its result code 121.
                gotoActivityForResult(this, GasAddressChooseActivity.class, 120, false);
                break;
            case R.id.tv_region:
                // A new dialog is built on every tap, and the pick comes back through
                // selectDistinct.
                mDialog = new ProvinceCityDistrictDialog(this, this);
                mDialog.show();
                break;
            // Each amount case styles all five boxes, selected background with white text for one
            // and plain with black for the rest, then sets mMoneyValue from the matching array
            // index and reprices.
            case R.id.tv_money500:
                tv_money500.setBackgroundResource(R.drawable.credit_selected);
                tv_money1000.setBackgroundResource(R.drawable.credit);
                tv_money2000.setBackgroundResource(R.drawable.credit);
                tv_money5000.setBackgroundResource(R.drawable.credit);
                tv_money10000.setBackgroundResource(R.drawable.credit);
                tv_money500.setTextColor(getResources().getColor(R.color.white));
                tv_money1000.setTextColor(getResources().getColor(R.color.black));
                tv_money2000.setTextColor(getResources().getColor(R.color.black));
                tv_money5000.setTextColor(getResources().getColor(R.color.black));
                tv_money10000.setTextColor(getResources().getColor(R.color.black));
                mMoneyValue = mDenomination[0];
                updateTotalMoney();
                break;
            case R.id.tv_money1000:
                tv_money500.setBackgroundResource(R.drawable.credit);
                tv_money1000.setBackgroundResource(R.drawable.credit_selected);
                tv_money2000.setBackgroundResource(R.drawable.credit);
                tv_money5000.setBackgroundResource(R.drawable.credit);
                tv_money10000.setBackgroundResource(R.drawable.credit);
                tv_money500.setTextColor(getResources().getColor(R.color.black));
                tv_money1000.setTextColor(getResources().getColor(R.color.white));
                tv_money2000.setTextColor(getResources().getColor(R.color.black));
                tv_money5000.setTextColor(getResources().getColor(R.color.black));
                tv_money10000.setTextColor(getResources().getColor(R.color.black));
                mMoneyValue = mDenomination[1];
                updateTotalMoney();
                break;
            case R.id.tv_money2000:
                tv_money500.setBackgroundResource(R.drawable.credit);
                tv_money1000.setBackgroundResource(R.drawable.credit);
                tv_money2000.setBackgroundResource(R.drawable.credit_selected);
                tv_money5000.setBackgroundResource(R.drawable.credit);
                tv_money10000.setBackgroundResource(R.drawable.credit);
                tv_money500.setTextColor(getResources().getColor(R.color.black));
                tv_money1000.setTextColor(getResources().getColor(R.color.black));
                tv_money2000.setTextColor(getResources().getColor(R.color.white));
                tv_money5000.setTextColor(getResources().getColor(R.color.black));
                tv_money10000.setTextColor(getResources().getColor(R.color.black));
                mMoneyValue = mDenomination[2];
                updateTotalMoney();
                break;
            case R.id.tv_money5000:
                tv_money500.setBackgroundResource(R.drawable.credit);
                tv_money1000.setBackgroundResource(R.drawable.credit);
                tv_money2000.setBackgroundResource(R.drawable.credit);
                tv_money5000.setBackgroundResource(R.drawable.credit_selected);
                tv_money10000.setBackgroundResource(R.drawable.credit);
                tv_money500.setTextColor(getResources().getColor(R.color.black));
                tv_money1000.setTextColor(getResources().getColor(R.color.black));
                tv_money2000.setTextColor(getResources().getColor(R.color.black));
                tv_money5000.setTextColor(getResources().getColor(R.color.white));
                tv_money10000.setTextColor(getResources().getColor(R.color.black));
                mMoneyValue = mDenomination[3];
                updateTotalMoney();
                break;
            case R.id.tv_money10000:
                tv_money500.setBackgroundResource(R.drawable.credit);
                tv_money1000.setBackgroundResource(R.drawable.credit);
                tv_money2000.setBackgroundResource(R.drawable.credit);
                tv_money5000.setBackgroundResource(R.drawable.credit);
                tv_money10000.setBackgroundResource(R.drawable.credit_selected);
                tv_money500.setTextColor(getResources().getColor(R.color.black));
                tv_money1000.setTextColor(getResources().getColor(R.color.black));
                tv_money2000.setTextColor(getResources().getColor(R.color.black));
                tv_money5000.setTextColor(getResources().getColor(R.color.black));
                tv_money10000.setTextColor(getResources().getColor(R.color.white));
                mMoneyValue = mDenomination[4];
                updateTotalMoney();
                break;
            case R.id.rl_coupon://选择可用优惠券
                mGasBonusSelectPopwindow.showAsDropDown(rl_title);
                break;
            // The agreement box is checked first. With a default address, the || skips checkInput,
            // so the typed fields are ignored in that mode.
            case R.id.btn_pay:
                if (checkProtocol()) {
                    if (mIsHasDefaultAddress || checkInput()) {
                        gotoBuy();
                    }
                }
                break;

        }
    }

    /**
     * The checks run in order and only the first failure shows a toast. The phone is tested only
     * for a length of exactly 11 characters, not for digits.
     */
    private boolean checkInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(et_name.getText())) {
            ShowToast("请填写收获人姓名!");
        } else if (TextUtils.isEmpty(et_phone.getText())) {
            ShowToast("请填写收货人手机号码!");
        } else if (et_phone.getText().toString().length() != 11) {
            ShowToast("请填写正确的手机号码!");
        } else if (TextUtils.isEmpty(tv_region.getText())) {
            ShowToast("请选择收获地区!");
        } else if (TextUtils.isEmpty(et_address.getText())) {
            ShowToast("请填写详细地址!");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Shows a long toast asking the user to read and accept the card service agreement, and
     * returns false when the box is unchecked.
     */
    private boolean checkProtocol() {
        boolean flag = true;
        if (!cb_agree.isChecked()) {
            Toast.makeText(this, "请确保已阅读并同意悦行加油卡服务协议!", Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    /**
     * Builds the order either from mAddress or from the typed fields, depending on
     * mIsHasDefaultAddress; typed orders send an empty address_id.
     */
    private void gotoBuy() {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        if (mIsHasDefaultAddress) {
            mHashMap.put("name", mAddress.getConsignee());
            mHashMap.put("tel", mAddress.getMobile());
            mHashMap.put("region_id", mAddress.getDistrict_id());
            mHashMap.put("address", mAddress.getAddress());
            mHashMap.put("address_id", mAddress.getAddress_id());
        } else {
            mHashMap.put("name", et_name.getText().toString());
            mHashMap.put("tel", et_phone.getText().toString());
            mHashMap.put("region_id", mRegionId);
            mHashMap.put("address", et_address.getText().toString());
            mHashMap.put("address_id", "");
        }
        mHashMap.put("coupon_id", mCouponId);
        // Sends the card face value, not mTotalMoney; discount, fee and coupon are sent only as
        // coupon_id and are not included in this parameter.
        mHashMap.put("price", mMoneyValue + "");
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        L.i(mHashMap);
        HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/oil/buy", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // mOrderId is kept for the pay request and for CanclOder. Opening the pay-way
                    // dialog is the next step of the flow.
                    mOrderId = jsonObject.getJSONObject("data").getString("order_id");
                    L.i("获取到的订单id" + mOrderId);
                    mPayWayChooseDialog.show();
                } catch (JSONException e) {
                    ShowToast("提交失败！");
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ToastUtil.showToast(rs);
            }
        });
    }

    /**
     * The oil_discount preference is taken as a percentage. For example, a face value of 1000, a
     * discount of 95, a fee of 10 and a coupon of 20 give 1000*95/100.0 + 10 - 20 = 940.
     */
    private void updateTotalMoney() {
        // 总金额 = 加油卡面额 * 折扣 + 运费 - 优惠券金额
        mTotalMoney = mMoneyValue * PreferenceUtils.getInt(this, "oil_discount") / 100.0 + mExpressFee - mCouponMoney;
        // A negative total is shown as 0, but mTotalMoney itself keeps the negative value.
        tv_totalmoney.setText("￥" + (mTotalMoney < 0 ? FormatUtil.toFormatDouble(0.0) : FormatUtil.toFormatDouble(mTotalMoney)));
        // Shows only the discounted face value, without the fee or coupon; with 1000 and 95 this
        // is 950.
        tv_discount.setText("￥" + FormatUtil.toFormatDouble(mMoneyValue * PreferenceUtils.getInt(this, "oil_discount") / 100.0));
    }

    /**
     * The address used for the order when mIsHasDefaultAddress is true. It is replaced by the
     * picker result or edited in place by the address broadcast.
     */
    private MyAddress.AddressData.Address_list mAddress;
    /**
     * Chooses between confirm mode and typed mode for the validation in onClick, for gotoBuy's
     * parameters, for checkInfoFill and for gotoPaySuccess.
     */
    private boolean mIsHasDefaultAddress = false;
    private AlipayTask mAlipayTask;
    /**
     * Used as the fee until get_normal_shipping returns a value.
     */
    private double mExpressFee = 10d;

    private LinearLayout ll_uneditinfo;
    private LinearLayout ll_editinfo;
    private TextView tv_name_unedit;
    private TextView tv_phone_unedit;
    private TextView tv_address_unedit;
    private TextView tv_expressfee;
    private TipsLayout mTipsLayout;
    private String mOrderId;
    private OnUpdateAddressBroadcaseReceiver mAddressReceiver;
    /**
     * Set only by selectDistinct, and sent as region_id for typed addresses.
     */
    private String mRegionId;

    /**
     * Fills the summary texts from mAddress but does not change any visibility.
     */
    private void showAddress() {
        tv_name_unedit.setText(mAddress.getConsignee());
        tv_phone_unedit.setText(mAddress.getMobile());
        tv_address_unedit.setText(mAddress.getDistrict() + mAddress.getAddress());
    }

    /**
     * Shows the input form and hides the summary block.
     */
    private void hideDefaultAddress() {
        ll_editinfo.setVisibility(View.VISIBLE);
        ll_uneditinfo.setVisibility(View.GONE);
    }

    @Override
    public void selectDistinct(String province, String city, String district, String district_id) {
        tv_region.setText(province + " " + city + " " + district);
        mRegionId = district_id;
        L.i(province + " " + city + " " + district + " " + district_id);
    }

    @Override
    public void payModePopBack(PayMode payMode) {
        // The chosen pay mode is used for the current mOrderId, so this callback only makes sense
        // after gotoBuy has succeeded.
        getPayOrederno(payMode);
    }

    /**
     * Asks the server for a trade number for mOrderId and the chosen payment_code, then starts the
     * matching SDK helper. If the code matches none of the three branches, nothing is started
     * after the loading view is hidden.
     */
    private void getPayOrederno(final PayMode mode) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PreferenceUtils.getString(context, "token"));
        params.put("order_id", mOrderId);
        params.put("payment_code", mode.pay_code);
        params.put("order_type", "oil_card");
        L.i(params);
        HttpBase.doTaskGetToString(context, Constants.URL_EVI_CAR_API2_VAUE + "/pay/get_out_trade_no/", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject((String) obj);
                    Trade trade = new Trade(jsonObject.getString("data"));
                    L.v(obj);
                    if ("wxpay".equals(mode.pay_code)) {
                        // The flag tells onResume to read MyApplication.WXPAY when the user
                        // returns from WeChat.
                        mIsWxPay = true;
                        WxpayHelper.WXPay(trade, GasBuyActivity.this);
                    } else if ("unionpay".equals(mode.pay_code)) {
                        mIsWxPay = false;
                        // UnionPay gets mTotalMoney as a string; its outcome comes back through
                        // onActivityResult with a pay_result extra.
                        UnipayHelper.UniPay(trade, mTotalMoney + "", GasBuyActivity.this);
                    } else if ("alipay2".equals(mode.pay_code)) {
                        mIsWxPay = false;
                        // The task is kept in mAlipayTask so that onDestroy can cancel it. This
                        // activity implements AlipayTask.PayResultListener, so the outcome arrives
                        // in onPaySuccess or onPayFail.
                        mAlipayTask = new AlipayTask(trade, "0.01", GasBuyActivity.this, GasBuyActivity.this);
                        mAlipayTask.execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowToast("支付失败！");
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                ToastUtil.showToast(context, rs);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch tests the result code, not the request code, so any child that returns 121
        // is treated as an address pick.
        if (resultCode == 121) //选择地址
        {
            mAddress = (MyAddress.AddressData.Address_list) data.getSerializableExtra("data");
            showAddress();
        } else if (requestCode == 10) { // 支付结果
            hideLoading();
            String msg = data.getExtras().getString("pay_result");
            L.v(msg);
            if (!TextUtils.isEmpty(msg)) {
                if (msg.equalsIgnoreCase("success")) {
                    ToastUtil.showToast(context, "支付成功！");
                    gotoPaySuccess();
                } else if (msg.equalsIgnoreCase("fail")) {
                    ToastUtil.showToast(context, "支付失败！");
                } else if (msg.equalsIgnoreCase("cancel")) {
                    ToastUtil.showToast(context, "用户取消了支付！");
                }
            }
        }
    }

    @Override
    public void onPaySuccess() {
        gotoPaySuccess();
    }

    @Override
    public void onPayFail(String failmsg) {
        CanclOder();
    }

    /**
     * Set only in the payment branches of getPayOrederno.
     */
    private boolean mIsWxPay = false;

    @Override
    protected void onResume() {
        if (mIsWxPay && MyApplication.WXPAY == 1) {
            MyApplication.WXPAY = 0;
            gotoPaySuccess();
        } else if (mIsWxPay && MyApplication.WXPAY != 1) {
            MyApplication.WXPAY = 0;
            CanclOder();
        }
        super.onResume();
        // Registered in onResume and paired with the unregister in onPause, so the receiver does
        // not outlive the visible period.
        mReceiver = new OnUpdateCouponBroadcaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bridevio.icar.coupon.action");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * The name passed to the upload screen comes from the same source as the order, the default
     * address or the typed field.
     */
    private void gotoPaySuccess() {
        Bundle bu = new Bundle();
        bu.putString("type", "pay");
        bu.putString("name", mIsHasDefaultAddress ? mAddress.getConsignee() : et_name.getText().toString());
        gotoActivityWithData(this, GasUploadInfoActivity.class, bu, false);
    }

    /**
     * Posts a cancel for mOrderId; both callbacks only log or do nothing, so the user gets no
     * feedback either way.
     */
    private void CanclOder() {
        HashMap<String, String> mParams = new HashMap<String, String>() {
            {
                put("token", PreferenceUtils.getString(context, "token"));
                put("order_id", mOrderId);
            }
        };
        HttpRequest.getInstance().requestForResult(context, Constants.URL_EVI_CAR_API2_VAUE + "/order/service_cancel_order/", mParams, new AsyncListener() {

            @Override
            public void onException(Object e) {

            }

            @Override
            public void onComplete(String values) {
                L.v("cancl successfull ");
            }
        }, "POST", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running Alipay task so it cannot call back into a destroyed activity.
        if (mAlipayTask != null && !mAlipayTask.isCancelled()) {
            mAlipayTask.cancel(true);
            mAlipayTask = null;
        }
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAddressReceiver);
    }

    @Override
    public void bonusPopBack(UserBonus user_bonus) {
        mCouponId = user_bonus.user_bonus_id;
        mCouponMoney = Double.parseDouble(user_bonus.user_bonus_price);
        tv_coupon.setText("-￥" + user_bonus.user_bonus_price);
        updateTotalMoney();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        checkInfoFill();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        checkInfoFill();
    }

    /**
     * Only changes the button colour and never disables it; onClick still runs the real checks. In
     * typed mode the test mirrors checkInput and also requires the agreement box.
     */
    private void checkInfoFill() {
        if (mIsHasDefaultAddress) {
            if (cb_agree.isChecked()) {
                btn_pay.setBackgroundResource(R.drawable.shape_btn_round_red);
            } else {
                btn_pay.setBackgroundResource(R.drawable.shape_btn_round_gray);
            }
        } else {
            if (!TextUtils.isEmpty(et_name.getText())
                    && !TextUtils.isEmpty(et_phone.getText())
                    && et_phone.getText().toString().length() == 11
                    && !TextUtils.isEmpty(tv_region.getText())
                    && cb_agree.isChecked()
                    && !TextUtils.isEmpty(et_address.getText())) {
                btn_pay.setBackgroundResource(R.drawable.shape_btn_round_red);
            } else {
                btn_pay.setBackgroundResource(R.drawable.shape_btn_round_gray);
            }
        }
    }

    /**
     * Applies an edited address only when its address_id matches the one in use, writing the new
     * values into mAddress in place and refreshing the summary.
     */
    public class OnUpdateAddressBroadcaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String address_id = intent.getStringExtra("address_id");
            if (!TextUtils.isEmpty(address_id) && mAddress != null && address_id.equals(mAddress.address_id)) {
                mAddress.consignee = intent.getStringExtra("consignee");
                mAddress.mobile = intent.getStringExtra("mobile");
                mAddress.district_id = intent.getStringExtra("region_id");
                mAddress.address = intent.getStringExtra("address");
                showAddress();
            }
        }
    }

    /**
     * A null data extra shows "none" and disables the coupon row; otherwise the coupon is applied
     * just as in bonusPopBack.
     */
    public class OnUpdateCouponBroadcaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserBonus ub = (UserBonus) intent.getSerializableExtra("data");
            if (ub == null) {
                tv_coupon.setText("无");
                rl_coupon.setEnabled(false);
            } else {
                tv_coupon.setText("-￥" + ub.user_bonus_price);
                mCouponId = ub.user_bonus_id;
                mCouponMoney = Double.parseDouble(ub.user_bonus_price);
                updateTotalMoney();
            }
        }
    }
}

/*
 * Lets the user order a replacement for a lost fuel card and pay the loss fee. On creation it
 * reads the card name, number and fee from preferences, then posts the existing order id to
 * get_order_extm and prefills the recipient form from the reply. Edits, region picks and the
 * agreement checkbox call checkInfoFill, which only recolours the pay button; checkInput is the
 * real gate when pay is pressed. Pay posts loss_submit, keeps the returned order id in
 * pay_order_id and shows the pay-way dialog; once a mode is chosen, getTradeNum fetches a trade
 * number for UnipayHelper and the outcome returns through onActivityResult. The screen also
 * observes Sessions and finishes on the CloseAllGasActivity action.
 */
package com.bridevio.icar.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.dialog.PayWayChooseDialog;
import com.bridevio.icar.dialog.ProvinceCityDistrictDialog;
import com.bridevio.icar.entry.PayMode;
import com.bridevio.icar.entry.Trade;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.PayModePopwindow;
import com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.util.UnipayHelper;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class GasReapplyActivity extends BaseActivity implements View.OnClickListener,
        ProvinceCityDistrictPopWindow.DistinctCallBack, PayModePopwindow.PayModePopBack, Observer, TextWatcher,
        CompoundButton.OnCheckedChangeListener {
    private ImageView iv_logo;
    private TextView tv_cardname;
    private TextView tv_cardno;
    private TextView tv_price;
    private TextView tv_address;
    private TextView tv_protocol;
    private TextView tv_totalmoney;
    private Button btn_pay;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address_detail;
    private CheckBox cb_agree;
    private Button btn_back;
    private TextView tv_title;
    /**
     * Region id sent as region_id on submit; set from the loaded order's region_id or replaced by
     * selectDistinct.
     */
    String oil_district_id = "";
    /**
     * Fee as text, "0" when the preference is absent; shown in both price labels and passed
     * unchanged to UniPay.
     */
    String loss_fee = "";
    /**
     * Id of the existing order, from the launching intent, used only to fetch the prefill data.
     */
    String order_id = "";
    /**
     * Order id returned by loss_submit; empty until a submit succeeds, and it is what getTradeNum
     * pays for.
     */
    String pay_order_id = "";

    private ProvinceCityDistrictDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_reapply);
        initUI();
        initData();
        // Registered so update() can finish this screen; onDestroy removes it again.
        Sessions.getinstance().addObserver(this);
    }

    private void initUI() {
        context = this;
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("挂失补办");
        tv_cardname = (TextView) findViewById(R.id.tv_cardname);
        tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address_detail = (EditText) findViewById(R.id.et_address_detail);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        cb_agree.setOnCheckedChangeListener(this);
        btn_back.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        // Must exist before pay() runs, because the submit success callback shows it.
        mPayWayChooseDialog = new PayWayChooseDialog(this, this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so Sessions stops notifying a destroyed screen.
        Sessions.getinstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 请求数据
     */
    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        tv_cardname.setText(PreferenceUtils.getString(getApplicationContext(),
                "oil_name"));
        tv_cardno.setText(PreferenceUtils.getString(getApplicationContext(),
                "oil_num"));
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("order_id", order_id);
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        HttpBase.doTaskPostToString(context, Constants.URL_EVI_CAR_API2_VAUE
                + "/oil/get_order_extm", mHashMap, new HttpBase.OnResult() {

            @Override
            public void onSuccess(Object o) {
                JSONObject mData;
                try {
                    // Expects {"data":{region_id,name,tel,region_name,address}}; any missing key
                    // throws before the setText calls, so no field is filled, though
                    // oil_district_id may already be set.
                    mData = new JSONObject((String) o).getJSONObject("data");
                    oil_district_id = mData.getString("region_id");
                    String name = mData.getString("name");
                    String tel = mData.getString("tel");
                    String region_name = mData.getString("region_name");
                    String address = mData.getString("address");
                    et_name.setText(name);
                    et_phone.setText(tel);
                    et_address_detail.setText(address);
                    tv_address.setText(region_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Watchers are attached only after the prefill, so the setText calls above do not
                // each run checkInfoFill; they sit outside the try, so a parse failure still
                // attaches them.
                et_name.addTextChangedListener(GasReapplyActivity.this);
                et_phone.addTextChangedListener(GasReapplyActivity.this);
                et_address_detail.addTextChangedListener(GasReapplyActivity.this);
            }

            @Override
            public void onFail(String rs) {
            }
        });
        loss_fee = PreferenceUtils.getString(getApplicationContext(),
                "loss_fee", "0");
        tv_price.setText("¥" + loss_fee);
        tv_totalmoney.setText("¥" + loss_fee);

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
            case R.id.tv_address:
                // A new dialog per tap; the chosen region comes back through selectDistinct.
                mDialog = new ProvinceCityDistrictDialog(this, this);
                mDialog.show();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }

    }

    //支付
    private void pay() {
        if (checkInput()) {
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("token", UserService.getToken(getApplicationContext()));
            // The card number is read from the label, which holds the oil_num preference set in
            // initData.
            mHashMap.put("gas_num", tv_cardno.getText().toString());
            mHashMap.put("name", et_name.getText().toString());
            mHashMap.put("tel", et_phone.getText().toString());
            mHashMap.put("region_id", oil_district_id);
            mHashMap.put("address",
                    et_address_detail.getText().toString());
            HttpBase.doTaskPostToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE
                    + "/oil/loss_submit", mHashMap, new HttpBase.OnResult() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject mData = new JSONObject((String) o)
                                .getJSONObject("data");
                        // Kept for payModePopBack; the dialog is shown only once the id is stored,
                        // and a missing id lands in the catch with a failure toast.
                        pay_order_id = mData.getString("order_id");
                        mPayWayChooseDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowToast("提交失败！");
                    }

                }

                @Override
                public void onFail(String rs) {
                    ShowToast(rs);
                }
            });

        }
    }

    /**
     * GET with payment_code "unionpay" and order_type "oil_card_loss"; showLoading here is matched
     * by hideLoading in both callbacks.
     */
    private void getTradeNum(String order_id) {
        showLoading();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", UserService.getToken(getApplicationContext()));
        mHashMap.put("order_id", order_id);
        mHashMap.put("payment_code", "unionpay");
        mHashMap.put("order_type", "oil_card_loss");
        HttpBase.doTaskGetToString(getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE
                + "/pay/get_out_trade_no/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                JSONObject obj;
                try {
                    obj = new JSONObject((String) o);
                    // The whole "data" value, as a string, is handed to the Trade constructor.
                    Trade trade = new Trade(obj.getString("data"));
                    UnipayHelper.UniPay(trade, loss_fee + "", GasReapplyActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowToast("支付失败！");
                }

            }

            @Override
            public void onFail(String rs) {
                hideLoading();
            }
        });
    }

    /**
     * Checks run in order name, phone present, phone exactly 11 characters, region, detail
     * address, agreement; the first failure toasts and returns false. Example: a 10-character
     * phone "1380013800" passes the empty check and stops at the length check with "请填写正确的手机号码!".
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(et_name.getText())) {
            ShowToast("请填写收货人姓名!");
            return false;
        } else if (TextUtils.isEmpty(et_phone.getText())) {
            ShowToast("请填写收货人手机号码!");
            return false;
        } else if (et_phone.getText().toString().length() != 11) {
            ShowToast("请填写正确的手机号码!");
            return false;
        } else if (TextUtils.isEmpty(tv_address.getText())) {
            ShowToast("请选择收获地区!");
            return false;
        } else if (TextUtils.isEmpty(et_address_detail.getText())) {
            ShowToast("请填写详细地址!");
            return false;
        } else if (!cb_agree.isChecked()) {
            ShowToast("请确保已阅读并同意示例品牌加油卡服务协议!");
            return false;
        } else {
            return true;

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bridevio.icar.popwindow.ProvinceCityDistrictPopWindow.DistinctCallBack#
     * selectDistinct(java.lang.String, java.lang.String, java.lang.String,
     * java.lang.String)
     */
    @Override
    public void selectDistinct(String left, String middle, String right,
                               String rightId) {
        // The three names are joined with single spaces, e.g. "A", "B", "C" shows "A B C"; only
        // rightId is kept as the region id.
        L.i(left + " " + middle + " " + right + "id" + rightId);
        tv_address.setText(left + " " + middle + " " + right);
        oil_district_id = rightId;
        checkInfoFill();

    }

    /*
     * 支付方式结束的回调 (non-Javadoc)
     *
     * @see
     * com.bridevio.icar.popwindow.PayModePopwindow.PayModePopBack#payModePopBack
     * (com.bridevio.icar.entry.PayMode)
     */
    @Override
    public void payModePopBack(PayMode mode) {
        // Ignores which mode was picked; the trade request always asks for unionpay.
        getTradeNum(pay_order_id);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled; pay_result is compared case-insensitively, and values
        // other than success, fail or cancel show nothing.
        if (requestCode == 10) {
            hideLoading();
            String str = data.getExtras().getString("pay_result");
            L.v(str);
            if (!TextUtils.isEmpty(str)) {
                if (str.equalsIgnoreCase("success")) {

                    gotoActivity(this, GasReapplySuccessActivity.class, false);
                } else if (str.equalsIgnoreCase("fail")) {
                    ToastUtil.showToast(context, "支付失败！");
                } else if (str.equalsIgnoreCase("cancel")) {
                    ToastUtil.showToast(context, "用户取消了支付！");
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object data) {
        SessionInfo sin = (SessionInfo) data;
        // Only the CloseAllGasActivity action finishes this screen; GasReapplySuccessActivity
        // calls Sessions' CloseAllGasActivity() on both of its exits.
        if (sin.getAction() == Sessions.CloseAllGasActivity) {
            finish();
        }

    }

    private PayWayChooseDialog mPayWayChooseDialog;

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
     * (android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkInfoFill();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkInfoFill();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Same conditions as checkInput, but it only swaps the background between red (all valid) and
     * gray; the button stays clickable either way, so checkInput still guards pay.
     */
    private void checkInfoFill() {
        if (!TextUtils.isEmpty(et_name.getText()) && !TextUtils.isEmpty(et_phone.getText()) &&
                et_phone.getText().toString().length() == 11 && !TextUtils.isEmpty(tv_address.getText())
                && cb_agree.isChecked() && !TextUtils.isEmpty(et_address_detail.getText())) {
            btn_pay.setBackgroundResource(R.drawable.shape_btn_round_red);
        } else {
            btn_pay.setBackgroundResource(R.drawable.shape_btn_round_gray);
        }

    }

}

/*
 * Fills the service part of the payment screen and reads the amount the user types.
 * updateServiceInfo shows the service name, store and either a fixed price or a min–max range. For
 * a range it reveals the amount field and its hint and attaches, at most once, a watcher that
 * calls InputHideListener.inputHide() whenever the field holds text. getInputMoney returns the
 * typed amount to the caller.
 */
package com.bridevio.icar.business.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.view.KeyBoardScrollview;

public class PayServiceHelper {

    private Activity mActivity;

    private ViewGroup ll_svc_info;

    private TextView tv_svc_name;
    private TextView tv_svc_store_name;
    private TextView tv_svc_price;

    private LinearLayout ll_interval;
    private EditText et_interval;

    private InputHideListener listener;

    private String mBonusPrice;

    private boolean mIsKeyboardOpened;
    private int mMenuOpenedHeight;
    private TextView tv_hint;
    private double mMinPrice;
    private double mMaxPrice;
    private TextView tv_tip_svc;
    private Service mService;
    private KeyBoardScrollview sv_page;
    private int pay_mode_value;
    private TextWatcher mIntervalWatcher;

    /**
     * The listener may be null; the watcher checks before calling it.
     */
    public PayServiceHelper(Activity activity, InputHideListener listener) {
        mActivity = activity;
        this.listener = listener;

        initView();
    }

    public void setmBonusPrice(String bonusPrice) {
        mBonusPrice = bonusPrice;
    }

    public void setPay_mode_value(int mode) {
        pay_mode_value = mode;
    }

    private void initView() {
        ll_svc_info = (ViewGroup) mActivity.findViewById(R.id.ll_svc_info);
        tv_svc_store_name = (TextView) ll_svc_info.findViewById(R.id.tv_svc_store_name);
        tv_tip_svc = (TextView) mActivity.findViewById(R.id.tv_tip_svc);
        // The tip stays hidden until updateServiceInfo is called.
        tv_tip_svc.setVisibility(View.GONE);
        tv_svc_name = (TextView) ll_svc_info.findViewById(R.id.tv_svc_name);
        tv_svc_price = (TextView) ll_svc_info.findViewById(R.id.tv_svc_price);
        ll_interval = (LinearLayout) mActivity.findViewById(R.id.ll_interval);
        et_interval = (EditText) mActivity.findViewById(R.id.et_interval);
        sv_page = (KeyBoardScrollview) mActivity.findViewById(R.id.sv_page);
        tv_hint = (TextView) mActivity.findViewById(R.id.tv_hint);
    }

    private void setEdittextEvent() {
        // The watcher is kept in a field so repeated updateServiceInfo calls never attach a second
        // one.
        if (mIntervalWatcher != null) {
            return;
        }
        mIntervalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on each change that leaves text in the field, e.g. typing "5" then "50"
                // calls inputHide twice; clearing the field does not.
                if (!TextUtils.isEmpty(charSequence)) {
                    if (listener != null) {
                        listener.inputHide();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_interval.addTextChangedListener(mIntervalWatcher);
    }

    public void updateServiceInfo(Service service) {
        mService = service;

        ll_svc_info.setVisibility(View.VISIBLE);
        tv_tip_svc.setVisibility(View.VISIBLE);

        tv_svc_name.setText(service.svc_name);
        tv_svc_store_name.setText(service.store.store_name);
        // svc_price_type "1" is a single price; any other value is treated as a range with a
        // free-entry amount.
        if ("1".equals(service.svc_price_type)) { // 固定价格
            ll_interval.setVisibility(View.GONE);
            et_interval.setVisibility(View.GONE);
            tv_svc_price.setText("￥" + service.svc_price);
        } else {
            ll_interval.setVisibility(View.VISIBLE);
            et_interval.setVisibility(View.VISIBLE);

            // e.g. min 50 and max 200 shows "￥50-￥200".
            tv_svc_price.setText("￥" + service.svc_min_price + "-" + "￥" + service.svc_max_price);

            tv_hint.setText("请与门店确认支付金额,在" + service.svc_min_price + "-" + service.svc_max_price + "之间");

            setEdittextEvent();
        }
    }

    public void setServiceInfoVisiable(int visiable) {
        ll_svc_info.setVisibility(visiable);
    }

    public String getInputMoney() {
        // Returns the trimmed text, or "0" when blank; e.g. " 80 " gives "80". The value is not
        // parsed here.
        return TextUtils.isEmpty(et_interval.getText().toString().trim()) ? "0" : et_interval.getText().toString().trim();
    }

    /**
     * Callback for the page, raised while the user types an amount.
     */
    public interface InputHideListener {
        void inputHide();
    }
}

/*
 * Shows the details of one order record. The static launcher passes a record id and type through
 * the Intent, and initView reads them back and binds six text views. loadData then asks the
 * presenter for the record, and the presenter answers through the view callbacks. On success the
 * model is stored and each non-null order field is copied into its text view; on failure the error
 * state is shown; an unlogged answer opens the login screen. loadData only requests data once
 * record_id has been read, so it relies on initView running before it.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.RecordDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.RecordDetailsContact;
import com.bridevio.icar.mvp.presenter.presenter.RecordDetailsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class OrderRecordDetailsActivity extends BaseActivity<RecordDetailsContact.presenter> implements RecordDetailsContact.view {
    private TextView tvName;
    private TextView tvPayAmount;
    private TextView tvOrderNo;
    private TextView tvOrderTime;
    private TextView tvSstoreName;
    private TextView tvCarNo;
    private String record_id;
    private RecordDetailsModel mRecordDetailsModel;
    /**
     * Defaults to 1, the same fallback initView uses when the Intent carries no type.
     */
    private int record_type = 1;

    /**
     * Starts the screen only when FastClick.isFastClick() returns true, so a rejected call does
     * nothing; the id and type travel as the "record_id" and "record_type" extras that initView
     * reads.
     */
    public static void start(Context mContext, String record_id, int record_type) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, OrderRecordDetailsActivity.class);
            intent.putExtra("record_id", record_id);
            intent.putExtra("record_type", record_type);
            mContext.startActivity(intent);
        }
    }

    @Override
    public RecordDetailsContact.presenter initPresenter() {
        return new RecordDetailsPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "记录详情";
    }

    @Override
    protected void loadData() {
        // With no id from the Intent, no request is made and the text views keep their layout
        // text.
        if (record_id != null) {
            // Passes the fixed value 1 as the second argument and the type taken from the Intent
            // as the third.
            presenter.getOrderRecord(record_id, 1,record_type);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        record_id = getIntent().getStringExtra("record_id");
        // Falls back to 1 when the extra is missing, matching the field's default.
        record_type = getIntent().getIntExtra("record_type",1);
        tvName = findViewById(R.id.tv_name);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvSstoreName = findViewById(R.id.tv_sstore_name);
        tvCarNo = findViewById(R.id.tv_car_no);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void OrderRecordSuccess(RecordDetailsModel mRecordDetailsModel) {
        // Both this callback and OrderRecordFail call setShowLoadingDialog(true) before handling
        // the result.
        setShowLoadingDialog(true);
        this.mRecordDetailsModel = mRecordDetailsModel;
        setData();
    }

    /**
     * Each field is written only when it is non-null, so a missing value leaves that text view
     * unchanged. A null model or null order_info changes nothing at all.
     */
    private void setData() {
        if (mRecordDetailsModel != null) {
            RecordDetailsModel.OrderInfo order_info = mRecordDetailsModel.getOrder_info();
            if (order_info != null) {
                if (order_info.getName() != null) {
                    ViewSetTextUtils.setTextViewText(tvName, order_info.getName());
                }
                if (order_info.getPay_amount() != null) {
                    // Prefixes the amount with "¥ ", so an amount of 12.50 shows as "¥ 12.50".
                    ViewSetTextUtils.setTextViewText(tvPayAmount, "¥ " + order_info.getPay_amount());
                }
                if (order_info.getOrder_no() != null) {
                    ViewSetTextUtils.setTextViewText(tvOrderNo, order_info.getOrder_no());
                }
                if (order_info.getOrder_time() != null) {
                    ViewSetTextUtils.setTextViewText(tvOrderTime, order_info.getOrder_time());
                }
                if (order_info.getSstore_name() != null) {
                    ViewSetTextUtils.setTextViewText(tvSstoreName, order_info.getSstore_name());
                }
                if (order_info.getCar_no() != null) {
                    ViewSetTextUtils.setTextViewText(tvCarNo, order_info.getCar_no());
                }
            }
        }
    }

    @Override
    public void OrderRecordFail() {
        setShowLoadingDialog(true);
        // The stored model and text views are left as they were; only the error state is shown.
        showError();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_record_details;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // No broadcast receiver is supplied for this screen, and initIntentFilter likewise returns
        // no filter.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}

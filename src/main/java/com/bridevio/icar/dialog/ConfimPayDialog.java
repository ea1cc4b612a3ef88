/*
 * Asks the user to confirm paying with a car-wash coupon. On confirm it disables the button and
 * calls ComfimPayPopBack. The caller then reports the outcome: requestErr re-enables the button,
 * and requestdone leaves it disabled with a success label.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Service;

/**
 * 洗车券支付确认：显示服务和门店，确认后回调 ComfimPayPopBack，等待结果时按钮不可再点
 */
public class ConfimPayDialog extends Dialog implements View.OnClickListener {

    private Service service;
    private ComfimPayPopBack popBack;
    private Button btn_confirm;

    public ConfimPayDialog(Context context, Service service, ComfimPayPopBack popBack) {
        super(context, R.style.DialogStyle);
        this.service = service;
        this.popBack = popBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confim_pay);
        ((TextView) findViewById(R.id.tv_service_name)).setText(service.svc_name);
        ((TextView) findViewById(R.id.tv_store_name)).setText(service.store.store_name);
        // Kept in a field because requestErr and requestdone change this button after onCreate.
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Disabling the button before the callback stops a second tap from starting a second
            // payment while the first is pending.
            btn_confirm.setEnabled(false);
            btn_confirm.setText("正在支付...");
            popBack.confimpayPopBack();
        } else {
            dismiss();
        }
    }

    /** 支付失败，可再次确认 */
    public void requestErr() {
        // The button is null until onCreate runs, so a result reported before the dialog was ever
        // shown is ignored.
        if (btn_confirm != null) {
            btn_confirm.setEnabled(true);
            btn_confirm.setText("确认支付");
        }
    }

    /** 支付完成 */
    public void requestdone() {
        if (btn_confirm != null) {
            // The button stays disabled, so a finished payment cannot be confirmed again.
            btn_confirm.setText("支付成功");
        }
    }

    public interface ComfimPayPopBack {
        void confimpayPopBack();
    }
}

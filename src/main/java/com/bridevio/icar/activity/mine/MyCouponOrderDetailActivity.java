/*
 * Shows one coupon passed under "DATA" as a serialized UserCouponInfo. The details are its name,
 * store, price, status, expiry date and an optional plate number. It also shows the coupon id,
 * both as text and as a 400 by 400 QR code to present at the store.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.UserCoupon;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.qrcode.ZXUseHelper;

/**
 * 我的卡券详情（"DATA"：UserCouponInfo）：卡券名称、门店、价格、状态、有效期、车牌，到店出示的券码二维码
 */
public class MyCouponOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_order_detail);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("卡券详情");
        // Callers must pass the info; every field below is read from it and from its nested coupon
        // and store objects directly.
        UserCouponInfo info = (UserCouponInfo) getIntent().getSerializableExtra("DATA");
        UserCoupon user_coupon = info.user_coupon;
        ((TextView) findViewById(R.id.tv_coupon_name)).setText(user_coupon.coupon.coupon_name);
        ((TextView) findViewById(R.id.tv_store_name)).setText(user_coupon.coupon.store.store_name);
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + user_coupon.user_coupon_price);
        ((TextView) findViewById(R.id.tv_status)).setText(user_coupon.user_coupon_status_format);
        ((TextView) findViewById(R.id.tv_dead_time)).setText("有效期至：" + user_coupon.user_coupon_deadtime);
        TextView tv_car_no = (TextView) findViewById(R.id.tv_car_no);
        // An empty plate number hides the whole row instead of showing the label with nothing
        // after it.
        if (TextUtils.isEmpty(user_coupon.car_no)) {
            tv_car_no.setVisibility(View.GONE);
        } else {
            tv_car_no.setText("车牌：" + user_coupon.car_no);
        }
        ((TextView) findViewById(R.id.tv_coupon_code)).setText("券码：" + user_coupon.user_coupon_id);
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(ZXUseHelper.createQRImage(user_coupon.user_coupon_id, 400, 400));
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that uses this listener.
        onBackPressed();
    }
}

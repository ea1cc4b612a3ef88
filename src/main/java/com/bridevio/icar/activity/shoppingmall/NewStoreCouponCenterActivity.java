/*
 * Hosts the store coupon screen: reads the store id from the "DATA" extra and shows
 * StoreCouponCenterFragment as the whole content view.
 */
package com.bridevio.icar.activity.shoppingmall;

import android.os.Bundle;

import com.bridevio.icar.base.MyBaseActivity;

/**
 * 新的店铺优惠券活动界面
 */
public class NewStoreCouponCenterActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String store_id = getIntent().getStringExtra("DATA");
        // Only adds on first creation, because after recreation the fragment manager restores the
        // fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, StoreCouponCenterFragment.getInstance(store_id)).commit();
        }
    }
}

/*
 * Shows a store's detail screen: a detail fragment fills the container, and a bottom menu opens
 * the coupon and shop screens for the same store. The store arrives in the intent either as a
 * serialized StoreInfo or as a plain id, and both values are saved and restored across recreation.
 * A local broadcast tells the activity whether the store has coupons and a shop. The receiver is
 * registered in onCreate and unregistered in onDestroy, and it shows or hides each menu entry and
 * the whole menu bar.
 */
package com.bridevio.icar.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.activity.shoppingmall.NewStoreCouponCenterActivity;
import com.bridevio.icar.activity.shoppingmall.ShoppingMallStoreShopActivity;
import com.bridevio.icar.activity.shoppingmall.StoreCouponCenterFragment;
import com.bridevio.icar.activity.shoppingmall.StoreDetailFragment;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.umeng.analytics.MobclickAgent;

public class StoreDetailActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Key for the serialized StoreInfo, used both as the intent extra and as the saved-state key.
     */
    private static final String EXTRA_DATA_STORE_INFO = "DATA";
    private StoreDetailFragment mStoreDetailFragment;
    private StoreCouponCenterFragment mStoreCouponCenterFragment;
    private TextView tv_service;
    private LinearLayout tv_bonus, tv_shop;
    private StoreInfo mStore_info;
    private String mStoreId;
    /**
     * Tab currently shown; the detail fragment is re-added on a service tap only when this is not
     * 0.
     */
    private int mIndex = 0;
    /**
     * Key for the store id, used for the intent extra, the saved state and the bundle sent to the
     * shop screen.
     */
    public static final String STORE_ID = "store_id";
    /**
     * Boolean extras read from the update broadcast; a missing extra counts as false.
     */
    public static final String ISHAS_COUPON = "ishasCoupon";
    public static final String ISHASSHOP = "ishasshop";
    private OnUpdateServiceReceiver mReceiver;
    private LinearLayout menu_layer;


    /**
     * Carries only a full StoreInfo, so mStoreId ends up null and the menu taps fall back to
     * storeInfo.store.store_id.
     */
    public static Intent actionView(Context context, StoreInfo storeInfo) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(EXTRA_DATA_STORE_INFO, storeInfo);
        return intent;
    }

    /**
     * Carries only the id, so mStore_info is null and the detail fragment is created with a null
     * StoreInfo.
     */
    public static Intent actionView(Context context, String storeId) {
        return new Intent(context, StoreDetailActivity.class).putExtra(STORE_ID, storeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetail_new);

        // 友盟统计
        MobclickAgent.onEvent(this, "store_details");

        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_bonus = (LinearLayout) findViewById(R.id.ll_bonus);
        tv_shop = (LinearLayout) findViewById(R.id.ll_shop);
        menu_layer = (LinearLayout) findViewById(R.id.menu_layer);
        tv_service.setOnClickListener(this);
        tv_bonus.setOnClickListener(this);
        tv_shop.setOnClickListener(this);

        // Either extra may be absent, depending on which actionView built the intent.
        mStore_info = (StoreInfo) getIntent().getSerializableExtra(EXTRA_DATA_STORE_INFO);
        mStoreId = getIntent().getStringExtra(STORE_ID);

        // On recreation the values written by onSaveInstanceState replace the intent values.
        if (savedInstanceState != null) {
            mStore_info = (StoreInfo) savedInstanceState.getSerializable(EXTRA_DATA_STORE_INFO);
            mStoreId = savedInstanceState.getString(STORE_ID);
        }

        // Reusing the fragment that the FragmentManager restored by tag keeps a second copy from
        // being added on top after recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("storeDetail");
        if (fragment != null) {
            mStoreDetailFragment = (StoreDetailFragment) fragment;
        } else {
            mStoreDetailFragment = StoreDetailFragment.getInstance(mStoreId, mStore_info);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mStoreDetailFragment, "storeDetail").commit();
        }


        mReceiver = new OnUpdateServiceReceiver();
        // Until a broadcast arrives, the menu keeps its layout-defined visibility.
        LocalBroadcastUtil.registeBroadcast(mReceiver, "com.bridevio.icar.updata_store_detail_action", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service: {
                if (mIndex != 0) {
                    // Puts the kept detail fragment back in the container and swaps the highlight
                    // colors of the two tabs.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mStoreDetailFragment).commit();
                    tv_service.setBackgroundColor(getResources().getColor(R.color.line));
                    tv_bonus.setBackgroundColor(getResources().getColor(R.color.ss_action_bg));
                    mIndex = 0;
                }
            }
            break;
            case R.id.ll_bonus: {
                // 友盟统计优惠券
                MobclickAgent.onEvent(this, "store_navigation_discount");
                Bundle bundle = new Bundle();
                // TextUtils.isEmpty treats null as empty, so an intent without an id falls back to
                // the StoreInfo's id; the coupon screen reads it under "DATA", not STORE_ID.
                bundle.putString("DATA", TextUtils.isEmpty(mStoreId) ? mStore_info.store.store_id : mStoreId);
                gotoActivityWithData(this, NewStoreCouponCenterActivity.class, bundle, false);
            }
            break;
            case R.id.ll_shop: {
                // 友盟统计商品
                MobclickAgent.onEvent(this, "store_navigation_shelf");
                Bundle bundle = new Bundle();
                // Same id choice as the coupon branch, but the value is sent under STORE_ID.
                bundle.putString(STORE_ID, TextUtils.isEmpty(mStoreId) ? mStore_info.store.store_id : mStoreId);
                gotoActivityWithData(this, ShoppingMallStoreShopActivity.class, bundle, false);
            }
            break;
            default:

                break;
        }
    }

    /**
     * Inner class, so it can reach the activity's menu views directly.
     */
    public class OnUpdateServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean ishasCoupon = intent.getBooleanExtra(ISHAS_COUPON, false);
            boolean ishasshop = intent.getBooleanExtra(ISHASSHOP, false);
            if (ishasCoupon) {
                tv_bonus.setVisibility(View.VISIBLE);
            } else {
                tv_bonus.setVisibility(View.GONE);
            }

            if (ishasshop) {
                tv_shop.setVisibility(View.VISIBLE);
            } else {
                tv_shop.setVisibility(View.GONE);
            }

            // The bar hides only when both flags are false; for example coupon=true and shop=false
            // leaves the bonus entry visible, the shop entry gone and the bar visible.
            if (!ishasCoupon && !ishasshop) {
                menu_layer.setVisibility(View.GONE);
            } else {
                menu_layer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_DATA_STORE_INFO, mStore_info);
        outState.putString(STORE_ID, mStoreId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops touching views once the
        // activity is gone.
        LocalBroadcastUtil.unRegisteBroadcast(mReceiver, this);
    }
}

/*
 * Hosts a shopping-cart fragment in an activity and keeps three launch values: a store id string,
 * a store id number and a source type. start packs them into intent extras. initView reads them
 * back, sets a white status bar with light mode, then adds the fragment once. Code holding this
 * activity can read the values through the three getters.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.fragment.ShoppingCarFragment;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class ShoppingCarActivity extends BaseActivity {
    private String wechat_sstore_id;
    /**
     * Fallback for the "sstore_id" extra: initView passes the current value as the default, so
     * this stays when the extra is absent.
     */
    private int sstore_id = WechatStoreIdUtil.INIT_SSTORE_ID_DATA;

    private int fromType = 0;

    /**
     * The extra keys written here must match the ones read in initView, or the values fall back to
     * their field defaults.
     */
    public static void start(Context context, String wechat_sstore_id, int sstore_id, int from_type) {
        Intent intent = new Intent(context, ShoppingCarActivity.class);
        intent.putExtra("wechat_sstore_id", wechat_sstore_id);
        intent.putExtra("sstore_id", sstore_id);
        intent.putExtra("from_type", from_type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView() {
        wechat_sstore_id = getIntent().getStringExtra("wechat_sstore_id");
        sstore_id = getIntent().getIntExtra("sstore_id", sstore_id);
        // fromType starts at 0, so 0 is what getGoods_from_type returns when the launcher gave no
        // "from_type".
        fromType = getIntent().getIntExtra("from_type", fromType);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        initShowFragment();
    }

    private void initShowFragment() {
        // If the container already holds a fragment, for example one the fragment manager restored
        // after the activity was recreated, no second copy is added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_shopping_car_activity) != null) {
            return;
        }
        ShoppingCarFragment fragment = ShoppingCarFragment.newInstance(true);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_shopping_car_activity, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void unLogin() {

    }

    public int getSstore_id() {
        return sstore_id;
    }

    public String getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    /**
     * Returns the "from_type" launch value even though the getter name differs from the field.
     */
    public int getGoods_from_type() {
        return fromType;
    }
}

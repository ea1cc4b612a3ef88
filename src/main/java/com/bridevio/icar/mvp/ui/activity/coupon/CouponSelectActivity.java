/*
 * Lets the user pick one coupon for an order. The store, services, card, service plan and
 * currently chosen coupon id arrive as extras and are sent with each page request. Selectable
 * coupons are shown with adapter mode 2. A tap sends the choice back as a local "select_coupon"
 * broadcast and finishes, so the caller must register a receiver for that action to get the
 * result.
 */
package com.bridevio.icar.mvp.ui.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.bridevio.icar.mvp.presenter.contact.CouponSelectContact;
import com.bridevio.icar.mvp.presenter.presenter.CouponSelectPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.CouponListAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.List;

/**
 * 优惠券选择界面
 */
public class CouponSelectActivity extends BaseRecyclerActivity<CouponSelectContact.presenter> implements CouponSelectContact.view {
    /**
     * All five values are replaced from the intent in initView. Only user_coupon_id has an initial
     * value, ""; the other strings stay null until then.
     */
    private int sstore_id = 0;
    private String services, card, service_plan, user_coupon_id = "";
    private CouponListAdapter mCouponListAdapter;

    /**
     * Starts the activity only when FastClick.isFastClick() returns true. The extras' keys match
     * those read back in initView.
     */
    public static void start(Context context, int sstore_id, String services, String card, String service_plan, String user_coupon_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CouponSelectActivity.class);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("card", card);
            intent.putExtra("services", services);
            intent.putExtra("service_plan", service_plan);
            intent.putExtra("user_coupon_id", user_coupon_id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler_wihte_title;
    }

    @Override
    protected void loadData() {
        // Each page request carries the store id as text plus the order contents and current
        // choice, with the inherited pageNo.
        recyclerPresenter.getOrderSelectCouponList(sstore_id + "", services, card, service_plan, user_coupon_id, pageNo);
    }

    @Override
    public CouponSelectContact.presenter initRecyclerPresenter() {
        return new CouponSelectPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Mode 2 is the adapter's layout for choosing a coupon; the list and receive screens use
        // modes 1 and 4.
        mCouponListAdapter = new CouponListAdapter(2);
        mCouponListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CouponListModel couponListModel = mCouponListAdapter.getData().get(position);
                // Sends the choice back on "select_coupon" and closes. Tapping the already
                // selected coupon sends empty id and type, which clears the choice. coupon_type goes
                // as a String either way, as the receiver reads it.
                Intent intent = new Intent("select_coupon");
                // is_selected equal to 1 marks the coupon that is already the current choice.
                if (couponListModel.getIs_selected() == 1) {
                    intent.putExtra("user_coupon_id", "");
                    intent.putExtra("coupon_type", "");
                } else {
                    intent.putExtra("user_coupon_id", couponListModel.getUser_receive_coupon_id());
                    intent.putExtra("coupon_type", couponListModel.getCoupon_type() + "");
                }
                // The broadcast goes through LocalBroadcastManager, so only receivers registered
                // in this app's process get the choice. finish() follows at once and nothing waits
                // for a reply.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                finish();

            }
        });
        return mCouponListAdapter;
    }

    @Override
    protected String getTitleText() {
        return "我的优惠券";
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
    protected void initView() {
        // Extras are read before super.initView() so the fields hold the order's values before the
        // base setup runs, and thus before any page request can use them.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        services = getIntent().getStringExtra("services");
        service_plan = getIntent().getStringExtra("service_plan");
        user_coupon_id = getIntent().getStringExtra("user_coupon_id");
        card = getIntent().getStringExtra("card");
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        initBaseRecyclerViewSkeletonScreen(R.layout.item_coupon_list_skeleton);

    }

    @Override
    public void initCustomTitleView(View view) {

    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getOrderSelectCouponListSuccess(List<CouponListModel> oldData) {
        // Passes each page of selectable coupons to the base setRefreshLoadData, which uses the
        // current pageNo.
        setRefreshLoadData(oldData);
    }
}

/*
 * Lists the user's coupons in one of two modes chosen by the "couponlist_type" extra. The default,
 * true, requests status "0" with adapter mode 1 and shows the exchange-code row and the expired
 * link. False requests status "1" with adapter mode 4 and hides both. Pages load through loadData
 * with the inherited pageNo, and results are passed to setRefreshLoadData. Redeeming a code that
 * succeeds resets to page 1 and reloads. Tapping a coupon's receive button opens
 * CouponGoodsActivity for it.
 */
package com.bridevio.icar.mvp.ui.activity.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.bridevio.icar.mvp.presenter.contact.CouponListContact;
import com.bridevio.icar.mvp.presenter.presenter.CouponListPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.SwitchStoreActivity;
import com.bridevio.icar.mvp.ui.adapter.CouponListAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.List;

/**
 * 优惠券列表界面
 */
public class CouponListActivity extends BaseRecyclerActivity<CouponListContact.presenter> implements View.OnClickListener, CouponListContact.view {
    /**
     * Defaults to true, the current-coupons mode; it is replaced from the intent in onCreate.
     */
    private boolean mCouponlistType = true;
    private EditText etExchangeCode;
    private TextView tvExchangeCode, tvExpired;
    private LinearLayout llExchangeCode;
    private int mSstoreId;
    private CouponListAdapter mCouponListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras are read before super.onCreate(), so the fields hold intent values before
        // the base class's onCreate runs.
        mCouponlistType = getIntent().getBooleanExtra("couponlist_type", true);
        mSstoreId = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the activity only when FastClick.isFastClick() returns true.
     */
    public static void start(Context context, boolean couponlistType, int sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, CouponListActivity.class);
            intent.putExtra("couponlist_type", couponlistType);
            intent.putExtra("sstore_id", sstore_id);
            context.startActivity(intent);
        }
    }

    @Override
    public CouponListContact.presenter initRecyclerPresenter() {
        return new CouponListPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Mode 1 serves the current-coupons list and mode 4 the used/expired list; the number is
        // passed to CouponListAdapter unchanged.
        if (mCouponlistType) {
            mCouponListAdapter = new CouponListAdapter(1);
        } else {
            mCouponListAdapter = new CouponListAdapter(4);
        }
        mCouponListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_immediately_receive:
                        CouponListModel couponListModel = mCouponListAdapter.getData().get(position);
                        // A type 1 coupon needs a selected store, checked with
                        // WechatStoreIdUtil.isTrue(). Without one, a toast is shown,
                        // SwitchStoreActivity opens 1500 ms later, and the goods screen is not
                        // opened.
                        if (couponListModel.getCoupon_type() == 1) {
                            if (!WechatStoreIdUtil.isTrue()) {
                                T.showShort("请先选择门店");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SwitchStoreActivity.start(mContext);
                                    }
                                }, 1500L);
                                return;
                            }
                        }
                        // The coupon's store id arrives as a string and is turned into an int by
                        // IsNumber.StringToNumber before being passed on.
                        CouponGoodsActivity.start(mContext, couponListModel.getUser_receive_coupon_id(), couponListModel.getCoupon_type(), couponListModel.getCoupon_id(), IsNumber.StringToNumber(couponListModel.getSstore_id()), couponListModel.getWechat_sstore_id());
                        break;
                }
            }
        });
        return mCouponListAdapter;
    }

    @Override
    protected String getTitleText() {
        if (mCouponlistType) {
            return "我的优惠券";
        } else {
            return "已使用/过期券";
        }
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
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        etExchangeCode = findViewById(R.id.et_exchange_code);
        tvExchangeCode = findViewById(R.id.tv_exchange_code);
        llExchangeCode = findViewById(R.id.ll_exchange_code);
        tvExpired = findViewById(R.id.tv_expired);
        tvExchangeCode.setOnClickListener(this);
        tvExpired.setOnClickListener(this);
        // In used/expired mode there is nothing to redeem and no further list to open, so the code
        // row and the expired link are hidden.
        if (!mCouponlistType) {
            llExchangeCode.setVisibility(View.GONE);
            tvExpired.setVisibility(View.GONE);
        }
        initBaseRecyclerViewSkeletonScreen(R.layout.item_coupon_list_skeleton);
        setEmptyText("没有优惠券");

    }


    @Override
    protected void loadData() {
        // The second argument selects the list: "0" in current mode, "1" in used/expired mode,
        // with the same store and page number either way.
        if (mCouponlistType) {
            recyclerPresenter.getUserCouponList("" + mSstoreId, "0", pageNo);
        } else {
            recyclerPresenter.getUserCouponList("" + mSstoreId, "1", pageNo);
        }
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
        switch (view.getId()) {
            case R.id.tv_exchange_code:
                // A redeem tap is ignored while the loading dialog is showing, so one request runs
                // at a time.
                if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                    return;
                }
                // The input is trimmed first, so a code of only spaces counts as empty and raises
                // the "enter a code" toast instead of a request.
                String codeStr = etExchangeCode.getEditableText().toString().trim();
                if (TextUtils.isEmpty(codeStr)) {
                    T.showShort("请输入兑换码");
                    return;
                }
                recyclerPresenter.couponExchange(codeStr);
                break;
            case R.id.tv_expired:
                // Opens another instance of this activity in used/expired mode, keeping the
                // current store id.
                start(mContext, false, mSstoreId);
                break;
            default:
                break;
        }
    }

    /**
     * 优惠券兑换	status状态：1->兑换码不存在请重新输入  2-> 兑换成功 3-> 领取已达上限 4->兑换码不存在请重新输入
     *
     * @param status 状态
     */
    @Override
    public void couponExchangeSuccess(String status) {
        switch (status) {
            case "1":
                T.showShort("兑换码不存在，请重新输入");
                break;
            case "2":
                T.showShort("兑换成功");
                // pageNo is reset to 1 before loadData so the list reloads from the first page and
                // includes the new coupon.
                pageNo = 1;
                loadData();
                break;
            case "3":
                T.showShort("领取已达到上限");
                break;
            // Status "4" gets the same message as "1". Any unlisted status, including an empty
            // string, reports a failed exchange.
            case "4":
                T.showShort("兑换码不存在，请重新输入");
                break;
            default:
                T.showShort("兑换失败");
                break;
        }
    }


    @Override
    public void couponExchangeFail() {

    }

    @Override
    public void getUserCouponListSuccess(List<CouponListModel> oldData) {
        // Each page of results goes to the base setRefreshLoadData, which uses the current pageNo.
        setRefreshLoadData(oldData);
    }
}

/*
 * Shows a one-entry menu for voucher write-off at a store whose id arrives in the launching
 * Intent. initView reads that id, sets up the list and fills it with a single hard-coded entry.
 * Tapping an entry asks the presenter about the store's special-offer activity, and
 * getServiceMarketSuccess routes on the returned code. Code "1" opens the write-off selection
 * screen; any other code shows a purchase prompt dialog that is built once and reused. The screen
 * finishes itself when a "wrieoff_success_back_home" broadcast arrives, and it dismisses a
 * still-showing dialog in onDestroy.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ActivityWriteoffModel;
import com.bridevio.icar.mvp.presenter.contact.ActivityWriteoffContact;
import com.bridevio.icar.mvp.presenter.presenter.ActivityWriteoffPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferListActivity;
import com.bridevio.icar.mvp.ui.adapter.ActivityWriteoffAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券核销
 */
public class ActivityWriteoffActivity extends BaseActivity<ActivityWriteoffContact.presenter> implements ActivityWriteoffContact.view {

    //  SstoreId
    private int sstore_id;
    //核销Adapter
    private ActivityWriteoffAdapter mActivityWriteoffAdapter;
    //    数据List
    private List<ActivityWriteoffModel> list = new ArrayList<>();
    //    mRvActivityWriteoff
    private RecyclerView mRvActivityWriteoff;
    //    提示Dialog
    private Dialog mDialog;

    /**
     * 卡券核销
     *
     * @param mContext
     * @param sstore_id
     */
    public static void start(Context mContext, int sstore_id) {
        // The activity is launched only when FastClick.isFastClick() returns true; otherwise the
        // call does nothing. The store id goes under the "sstore_id" key that initView reads back.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, ActivityWriteoffActivity.class);
            intent.putExtra("sstore_id", sstore_id);
            mContext.startActivity(intent);
        }
    }

    @Override
    public ActivityWriteoffContact.presenter initPresenter() {
        return new ActivityWriteoffPresenter(this);
    }

    @Override
    protected void initView() {
        // When the extra is missing, the id falls back to WechatStoreIdUtil.INIT_SSTORE_ID_DATA,
        // and that fallback is what later gets sent to the presenter on an item click.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        StatusBarUtils.setWindowStatusBarColor(ActivityWriteoffActivity.this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(ActivityWriteoffActivity.this, true);
        mRvActivityWriteoff = findViewById(R.id.rv_activity_writeoff);

        // initRecyclerView must run before initData, because initData hands the list to
        // mActivityWriteoffAdapter, which is only created in initRecyclerView.
        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {
        mRvActivityWriteoff.setLayoutManager(new LinearLayoutManager(mContext));
        mActivityWriteoffAdapter = new ActivityWriteoffAdapter();
        mRvActivityWriteoff.setAdapter(mActivityWriteoffAdapter);
        mActivityWriteoffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is ignored, so every row triggers the same request. The int
                // store id becomes a String by concatenation, so 12 becomes "12". The request is
                // sent only when FastClick.isFastInNetworkClick() returns true.
                if (FastClick.isFastInNetworkClick())
                    presenter.getServiceMarket(sstore_id + "");
            }
        });
    }

    private void initData() {
        // Clearing first keeps the list at exactly one entry even if initData runs again.
        list.clear();
        ActivityWriteoffModel activityWriteoffModel = new ActivityWriteoffModel();
        activityWriteoffModel.setResId(R.mipmap.icon_write_off);
        activityWriteoffModel.setContent("特惠活动核销");
        list.add(activityWriteoffModel);
        mActivityWriteoffAdapter.setNewData(list);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_activity_writeoff;
    }

    @Override
    protected String getTitleText() {
        return "卡券核销";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the one action added in initIntentFilter is handled, and receiving it
                // closes this screen.
                switch (intent.getAction()) {
                    case "wrieoff_success_back_home":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wrieoff_success_back_home");
        return filter;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void getServiceMarketSuccess(String code) {
        // TextUtils.equals tolerates a null code. A null code falls into the dialog branch, like
        // any value other than "1".
        if (TextUtils.equals(code, "1")) {
//            特惠活动核销
            SelectWriteoffActivity.start(mContext, sstore_id, "");
        } else {
//            暂无特惠活动
            if (mDialog == null) {
                // The dialog is created lazily on the first result other than "1" and kept in
                // mDialog, so later results only show the same instance again.
                mDialog = new DialogBuilder(mContext, R.style.CustomDialog, R.layout.dialog_writeoff_not_has_package_tip)
                        .message("您还没有购买特惠活动")
                        .sureText("去购买")
                        .cancelText("先逛逛")
                        .setSureOnClickListener(new View.OnClickListener() {
                            // The buy button opens the special-offer list with
                            // WechatStoreIdUtil.getSstoreId() rather than with the sstore_id field
                            // this screen received.
                            @Override
                            public void onClick(View v) {
//                            跳转至特惠活动购买界面
                                SpecialOfferListActivity.start(mContext, WechatStoreIdUtil.getSstoreId());
                            }
                        })
                        .build();
            }
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps Android
        // from reporting a leaked window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Shows the user's delivery addresses in a list filled through the presenter, and lets the user
 * pick, edit, delete or add an address. Picking an entry sends it in a local broadcast and closes
 * the screen. The list reloads when an "updata_address_list" broadcast arrives and after each
 * successful delete. The delivery_id given to start marks the currently chosen address: when a
 * reload contains it, that entry is flagged as selected and broadcast again. Deleting that address
 * sends a "clear_receiving_address" broadcast, using is_delete, which the delete dialog sets
 * before the presenter's delete callback reads it.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.bridevio.icar.mvp.presenter.contact.ReceivingGoodsAddressContact;
import com.bridevio.icar.mvp.presenter.presenter.ReceivingGoodsAddressPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.ReceivingGoodsAddressAdapter;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址activity
 */
public class ReceivingGoodsAddressActivity extends BaseActivity<ReceivingGoodsAddressContact.presenter> implements View.OnClickListener, ReceivingGoodsAddressContact.view {
    private LinearLayout mLaNoData;
    private ImageView mIvOnDataIcon;
    private TextView mTvNoDataName, mTvAddData;
    private RelativeLayout mRlAddressList;
    private RecyclerView mRvAddressList;
    private TextView mTvAddAddress;
    private TextView mTvBaseTitleContent;

    private ReceivingGoodsAddressAdapter mReceivingGoodsAddressAdapter;
    private List<ReceivingGoodsAddressModel> mReceivingGoodsAddressList = new ArrayList<>();

    /**
     * Id of the address the caller currently has chosen. initView replaces it with the intent
     * extra, which is null when the extra is absent; TextUtils.equals and TextUtils.isEmpty both
     * accept null, so that case simply matches nothing.
     */
    private String delivery_id = "";
    /**
     * Set only when the address being deleted is the current one. It is cleared again in
     * userAddressDeleteUserAddressSuccess after the clear broadcast is sent.
     */
    private boolean is_delete = false;
    private boolean is_edit = false;

    /**
     * The activity opens only when FastClick.isFastClick() returns true, so a call the helper
     * rejects starts nothing. Pass "" when no address is current.
     */
    public static void start(Context context, String delivery_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, ReceivingGoodsAddressActivity.class);
            intent.putExtra("delivery_id", delivery_id);
            context.startActivity(intent);
        }
    }

    @Override
    public ReceivingGoodsAddressContact.presenter initPresenter() {
        return new ReceivingGoodsAddressPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "收货地址";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_receiving_goods_address;
    }

    @Override
    protected void loadData() {
        // The result arrives in userAddressGetUserAddressSuccess. This method is also called by
        // the broadcast receiver and after a delete, so every refresh goes through this one
        // request.
        presenter.userAddressGetUserAddressPresenter(1);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(ReceivingGoodsAddressActivity.this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(ReceivingGoodsAddressActivity.this, true);
        delivery_id = getIntent().getStringExtra("delivery_id");
        mLaNoData = findViewById(R.id.la_no_data);
        mIvOnDataIcon = findViewById(R.id.iv_on_data_icon);
        mTvNoDataName = findViewById(R.id.tv_no_data_name);
        mTvNoDataName.setText("您尚未添加收货地址，赶紧去添加吧~");
        mTvAddData = findViewById(R.id.tv_add_data);
        mTvAddData.setText("添加新地址");
        mTvAddData.setText("添加新地址");
        mTvAddData.setOnClickListener(this);
        mRlAddressList = findViewById(R.id.rl_address_list);
        mRvAddressList = findViewById(R.id.rv_address_list);
        mTvAddAddress = findViewById(R.id.tv_add_address);
        mRvAddressList = findViewById(R.id.rv_address_list);
        mTvAddAddress = findViewById(R.id.tv_add_address);
        mTvAddAddress.setOnClickListener(this);
        mRvAddressList.addItemDecoration(new DividerItemDecoration(ReceivingGoodsAddressActivity.this, RecyclerView.VERTICAL));
        mReceivingGoodsAddressAdapter = new ReceivingGoodsAddressAdapter();
        mRvAddressList.setAdapter(mReceivingGoodsAddressAdapter);
        mRvAddressList.setLayoutManager(new LinearLayoutManager(ReceivingGoodsAddressActivity.this));
        // The adapter starts with the empty field list. Each later load hands it the presenter's
        // list instead.
        mReceivingGoodsAddressAdapter.setNewData(mReceivingGoodsAddressList);
        mReceivingGoodsAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_address:
                        // The tapped address goes to every local listener for this action, and the
                        // screen closes straight after. Picking an address therefore ends this
                        // screen.
                        Intent clear_intent = new Intent("updata_confirm_order_address")
                                .putExtra("addressData", (Serializable) mReceivingGoodsAddressList.get(position));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(clear_intent);
                        finish();
                        break;
                    case R.id.tv_delete_address:
                        popUpDialog(position);
                        break;
                    case R.id.tv_edit_address:
                        // Editing, like adding, goes ahead only when LogoutHelper.isLogin reports
                        // a logged-in user. Otherwise the tap is ignored.
                        if (!LogoutHelper.isLogin(mContext)) {
                            return;
                        }
                        if (TextUtils.equals(mReceivingGoodsAddressList.get(position).getDelivery_id(), delivery_id)) {
                            is_edit = true;
                        }
                        // The chosen address's id is passed to the edit screen. This list changes
                        // only when a later "updata_address_list" broadcast triggers loadData.
                        AddNewAddressActivity.start(ReceivingGoodsAddressActivity.this, mReceivingGoodsAddressList.get(position).getDelivery_id());
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation and deletes only if the user presses the confirm button. The position
     * is read from the list when the button is pressed, so the list must still hold the same entry
     * at that index.
     */
    private void popUpDialog(int position) {
        new DialogBuilder(mContext)
                .message("确定删除此收货地址？")
                .sureText("确定")
                .cancelText("取消")
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before the request so that the success callback knows
                        // the current address was removed.
                        if (TextUtils.equals(mReceivingGoodsAddressList.get(position).getDelivery_id(), delivery_id)) {
                            is_delete = true;
                        }
                        presenter.userAddressDeleteUserAddressPresenter(mReceivingGoodsAddressList.get(position).getDelivery_id());
                    }
                })
                .build()
                .show();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Works with the action that initIntentFilter registers. A matching broadcast reloads the
        // list, and any other action is ignored.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "updata_address_list":
                        loadData();
                        break;
                    default:
                }
            }

        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updata_address_list");
        return intentFilter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_data:
            case R.id.tv_add_address:
                if (!LogoutHelper.isLogin(mContext)) {
                    return;
                }
                // An empty id opens the edit screen for a new address rather than for an existing
                // one.
                AddNewAddressActivity.start(ReceivingGoodsAddressActivity.this, "");
                break;
        }
    }

    @Override
    public void unLogin() {
        // Called when the presenter reports that the user is not logged in; it opens the login
        // screen.
        LoginActivity.start(mContext);
    }
    @Override
    public void userAddressGetUserAddressSuccess(List<ReceivingGoodsAddressModel> mReceivingGoodsAddressList) {
        // The parameter shadows the field, so the field is only replaced at the assignments below.
        // An empty result shows the empty-state views and empties the displayed list.
        if (mReceivingGoodsAddressList.size() < 1) {
            mLaNoData.setVisibility(View.VISIBLE);
            mTvAddData.setVisibility(View.VISIBLE);
            this.mReceivingGoodsAddressList = mReceivingGoodsAddressList;
            mReceivingGoodsAddressAdapter.setNewData(mReceivingGoodsAddressList);
        } else {
            // Runs only when the caller named a current address. The first entry whose id matches
            // is marked as selected and broadcast again, so listeners get its freshly loaded data.
            // For example, with delivery_id "7" and ids "3","7", index 1 is selected and
            // broadcast, then the loop stops.
            if (!TextUtils.isEmpty(delivery_id)) {
                for (int i = 0; i < mReceivingGoodsAddressList.size(); i++) {
                    if (mReceivingGoodsAddressList.get(i).getDelivery_id().equals(delivery_id)) {
                        mReceivingGoodsAddressList.get(i).setSelect(true);
                        Intent clear_intent = new Intent("updata_confirm_order_address")
                                .putExtra("addressData", mReceivingGoodsAddressList.get(i));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(clear_intent);
                        break;
                    }
                }
            }
            // A non-empty list hides the empty-state layout before the new data replaces what the
            // adapter shows.
            mLaNoData.setVisibility(View.GONE);
            this.mReceivingGoodsAddressList = mReceivingGoodsAddressList;
            mReceivingGoodsAddressAdapter.setNewData(mReceivingGoodsAddressList);
        }
    }

    @Override
    public void userAddressDeleteUserAddressSuccess(String message) {
        T.showShort("删除成功！");
        // Listeners are told to clear their address only when the deleted entry was the current
        // one. Resetting the flag stops a later delete of another entry from sending the clear
        // broadcast again.
        if (is_delete) {
            Intent clear_intent = new Intent("clear_receiving_address");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(clear_intent);
            is_delete = false;
        }
        // Reloads from the presenter so the deleted entry disappears and the empty state shows if
        // no addresses remain.
        loadData();
    }
}

/*
 * Shows the write-off items the user picked, limited to one store, and submits them. start packs
 * the store id, store name and selected list into the Intent. initView unpacks them, binds the
 * views and builds the store tip, and loadData fills the adapter and expands the first group.
 * Tapping the confirm button sends the store id plus a plan list derived by the presenter. On
 * success, a local "wrieoff_success" broadcast is sent, the success screen opens and this one
 * finishes.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ConfirmWriteoffModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffFirstModel;
import com.bridevio.icar.mvp.presenter.contact.ConfirmWrieoffContact;
import com.bridevio.icar.mvp.presenter.presenter.ConfirmWrieoffPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.SelectWriteoffAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认核销界面
 */
public class ConfirmWrieoffActivity extends BaseActivity<ConfirmWrieoffContact.presenter> implements ConfirmWrieoffContact.view {

    //    Sstore_id
    private int sstore_id;
    //    套餐明细Adapter
    private SelectWriteoffAdapter mSelectWriteoffAdapter;
    //    套餐List
    private List<SelectWriteoffFirstModel> selectList = new ArrayList();
    //    mRvConfirmWrieoff
    private RecyclerView mRvConfirmWrieoff;
    //    mLlConfirmWrieoff
    private LinearLayout mLlConfirmWrieoff;
    //    mTvConfirmWrieoffStoreTip
    private TextView mTvConfirmWrieoffStoreTip;
    //    进入核销的门店名
    private String storeName = "";
    //    mTvConfirmWrieoffDetermine
    private TextView mTvConfirmWrieoffDetermine;

    /**
     * 确认核销界面
     *
     * @param mContext
     * @param sstore_id
     * @param storeName
     * @param selectionList
     */
    public static void start(Context mContext, int sstore_id, String storeName, List<SelectWriteoffFirstModel> selectionList) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(mContext, ConfirmWrieoffActivity.class);
            intent.putExtra("sstore_id", sstore_id);
            intent.putExtra("store_name", storeName);
            // The list travels as a Serializable extra. The cast throws ClassCastException unless
            // the list's concrete class implements Serializable, as ArrayList does.
            intent.putExtra("list", (Serializable) selectionList);
            mContext.startActivity(intent);
        }
    }

    @Override
    public ConfirmWrieoffContact.presenter initPresenter() {
        return new ConfirmWrieoffPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "确认核销";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_confirm_writeoff;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(ConfirmWrieoffActivity.this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(ConfirmWrieoffActivity.this, true);
        // A missing store id falls back to WechatStoreIdUtil.INIT_SSTORE_ID_DATA. A missing
        // "store_name" extra leaves storeName null, replacing its empty-string default.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        // The unchecked cast assumes the extra was written by start. selectList is replaced by the
        // deserialized list, or becomes null if no "list" extra is present.
        selectList = (List<SelectWriteoffFirstModel>) getIntent().getSerializableExtra("list");
        storeName = getIntent().getStringExtra("store_name");
        mRvConfirmWrieoff = findViewById(R.id.rv_confirm_wrieoff);
        mLlConfirmWrieoff = findViewById(R.id.ll_confirm_wrieoff);
        mTvConfirmWrieoffStoreTip = findViewById(R.id.tv_confirm_wrieoff_store_tip);
        mTvConfirmWrieoffDetermine = findViewById(R.id.tv_confirm_wrieoff_determine);
        mTvConfirmWrieoffDetermine.setOnClickListener(this);

        // initRecyclerView creates mSelectWriteoffAdapter, which loadData later fills, so it has
        // to run before any data is set.
        initRecyclerView();
        setData();
    }

    private void initRecyclerView() {
        mRvConfirmWrieoff.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectWriteoffAdapter = new SelectWriteoffAdapter();
        mSelectWriteoffAdapter.setShowStyle(2);
        mRvConfirmWrieoff.setAdapter(mSelectWriteoffAdapter);
    }

    private void setData() {
        // Builds the store restriction tip from the prefix, then storeName colored orange by the
        // utility, then the suffix appended in the default color.
        SpannableStringBuilder sb =
                StringOperationUtil.getDifferentColorComposeString("仅限", storeName, ContextCompat.getColor(mContext, R.color.orange));
        sb.append("使用");
        mTvConfirmWrieoffStoreTip.setText(sb);
    }

    @Override
    protected void loadData() {
        // The double cast through the raw List passes the SelectWriteoffFirstModel list where the
        // adapter expects MultiItemEntity items, without copying it. This relies on initView
        // having already created the adapter.
        mSelectWriteoffAdapter.setNewData((List<MultiItemEntity>) (List) selectList);
        // Expanding position 0 is only attempted when Arith.hasList reports data, so an empty list
        // is left unexpanded.
        if (Arith.hasList(mSelectWriteoffAdapter.getData()))
            mSelectWriteoffAdapter.expand(0);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // This screen supplies no broadcast receiver, and initIntentFilter likewise supplies no
        // filter.
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_wrieoff_determine:
                // The request is sent only when FastClick.isFastInNetworkClick() returns true. The
                // presenter converts selectList into the plan list, which is passed along with the
                // store id as a String.
                if (FastClick.isFastInNetworkClick())
//                    调用接口核销
                    presenter.confirmWriteoff(sstore_id + "", presenter.getServicePlanList(selectList));
                break;
        }
    }

    @Override
    public void confirmWriteoffSuccess(ConfirmWriteoffModel confirmWriteoffModel) {
//        发送核销成功广播
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("wrieoff_success"));
//        跳转核销成功界面
        WrieoffSuccessActivity.start(mContext, confirmWriteoffModel);
        // Finishing after starting the success screen removes this screen from the back stack, so
        // pressing back does not return to the confirm step.
        finish();
    }
}

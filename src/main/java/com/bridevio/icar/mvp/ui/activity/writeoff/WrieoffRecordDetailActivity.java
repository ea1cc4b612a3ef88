/*
 * Shows one plan write-off record. start() opens the screen with the record id in the "id" extra;
 * initView stores it, binds the views and covers the scroll view with a skeleton placeholder;
 * loadData then asks the presenter for the detail. The presenter answers through
 * getServicePlanWriteoffDetailSuccess, which removes the skeleton and fills the member, vehicle
 * and plan fields and the project list adapter. A logged-out session is sent to the login screen
 * through unLogin. No click handling or broadcast receiver is used.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.WrieoffRecordDetailModel;
import com.bridevio.icar.mvp.presenter.contact.WrieoffRecordDetailContact;
import com.bridevio.icar.mvp.presenter.presenter.WrieoffRecordDetailPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.RecordDetailPlanProjectAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 方案核销中心-核销记录-核销记录详情
 */
public class WrieoffRecordDetailActivity extends BaseActivity<WrieoffRecordDetailContact.presenter> implements WrieoffRecordDetailContact.view {
    /**方案核销ID*/
    private String service_plan_order_id = "";

    /**
     * Scroll container that the skeleton placeholder covers until the detail arrives.
     */
    private NestedScrollView mSvWrieoffRecordDetail;
    /**会员名称*/
    private TextView mTvRecordDetailName;
    /**核销时间*/
    private TextView mTvRecordDetailTime;
    /**会员电话*/
    private TextView mTvRecordDetailPhone;
    /**车牌号*/
    private TextView mTvRecordDetailCarNo;
    /**方案编号TextView*/
    private TextView mTvRecordDetailPlanNoText;
    /**方案编号*/
    private TextView mTvRecordDetailPlanNo;
    /**方案类型TextView*/
    private TextView mTvRecordDetailPlanTypeText;
    /**方案类型*/
    private TextView mTvRecordDetailPlanType;
    /**方案标题*/
    private TextView mTvRecordDetailPlanTitle;
    /**方案项目列表*/
    private RecyclerView mRvRecordDetailPlanProject;
    /**方案项目列表适配器*/
    private RecordDetailPlanProjectAdapter mRecordDetailPlanProjectAdapter;


    /**
     * Last detail handed over by the presenter; null until the first success callback, and it
     * stays null if that callback delivers null.
     */
    private WrieoffRecordDetailModel mWrieoffRecordDetailModel;

    /**
     * Opens this screen with the record id; nothing is started when FastClick.isFastClick()
     * returns false.
     */
    public static void start(Context context, String id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, WrieoffRecordDetailActivity.class);
            intent.putExtra("id",id);
            context.startActivity(intent);
        }
    }

    @Override
    public WrieoffRecordDetailContact.presenter initPresenter() {
        return new WrieoffRecordDetailPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "核销记录";
    }

    @Override
    protected void initView() {
        // The id must be stored here because loadData passes service_plan_order_id to the
        // presenter. If the extra is absent, the field becomes null instead of its "" default.
        service_plan_order_id = getIntent().getStringExtra("id");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        mSvWrieoffRecordDetail = findViewById(R.id.sv_wrieoff_record_detail);

        mTvRecordDetailName = findViewById(R.id.tv_record_detail_name);
        mTvRecordDetailTime = findViewById(R.id.tv_record_detail_time);
        mTvRecordDetailPhone = findViewById(R.id.tv_record_detail_phone);
        mTvRecordDetailCarNo = findViewById(R.id.tv_record_detail_car_no);

        mTvRecordDetailPlanNoText = findViewById(R.id.tv_record_detail_plan_no_text);
        mTvRecordDetailPlanNo = findViewById(R.id.tv_record_detail_plan_no);
        mTvRecordDetailPlanTypeText = findViewById(R.id.tv_record_detail_plan_type_text);
        mTvRecordDetailPlanType = findViewById(R.id.tv_record_detail_plan_type);
        mTvRecordDetailPlanTitle = findViewById(R.id.tv_record_detail_plan_title);
        mRvRecordDetailPlanProject = findViewById(R.id.rv_record_detail_plan_project);
        // The adapter is created and attached here, before any detail can arrive, because the
        // success callback calls setNewData on it without a null check.
        initRecyclerView();

        // The skeleton stays over the scroll view until hideSkeletonScreen runs in the success
        // callback.
        initViewSkeletonScreen(mSvWrieoffRecordDetail, R.layout.item_wrieoff_record_detail_skeleton);
    }

    /**
     * 初始化RecyclerView配套方案项目列表
     */
    private void initRecyclerView() {
        mRvRecordDetailPlanProject.setLayoutManager(new LinearLayoutManager(mContext));
        mRecordDetailPlanProjectAdapter = new RecordDetailPlanProjectAdapter();
        // The adapter is switched to type 2 before it is attached to the list.
        mRecordDetailPlanProjectAdapter.setType(2);
        mRvRecordDetailPlanProject.setAdapter(mRecordDetailPlanProjectAdapter);
    }


    @Override
    protected void loadData() {
        // Only the detail request is made here; the result comes back through
        // getServicePlanWriteoffDetailSuccess.
        presenter.getServicePlanWriteoffDetail(service_plan_order_id);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void getServicePlanWriteoffDetailSuccess(WrieoffRecordDetailModel mWrieoffRecordDetailModel) {
        // The skeleton is hidden before the null check, so a null result leaves the bound views
        // empty instead of keeping the placeholder.
        hideSkeletonScreen();
        this.mWrieoffRecordDetailModel = mWrieoffRecordDetailModel;
        if(this.mWrieoffRecordDetailModel != null){
            ViewSetTextUtils.setTextViewText(mTvRecordDetailName, mWrieoffRecordDetailModel.getMaster_name());
            ViewSetTextUtils.setTextViewText(mTvRecordDetailTime, this.mWrieoffRecordDetailModel.getService_plan_buytime());
            ViewSetTextUtils.setTextViewText(mTvRecordDetailPhone, this.mWrieoffRecordDetailModel.getMaster_phone());
            ViewSetTextUtils.setTextViewText(mTvRecordDetailCarNo, this.mWrieoffRecordDetailModel.getCar_no());
            ViewSetTextUtils.setTextViewText(mTvRecordDetailPlanNo, this.mWrieoffRecordDetailModel.getWrite_off_number());
            // The write-off way maps to a label. A value of 1 gives "门店核销"; any other value, for
            // example 2 or 0, gives "车主核销".
            String planType ;
            if(this.mWrieoffRecordDetailModel.getService_plan_way() == 1){
                planType = "门店核销";
            }else {
                planType = "车主核销";
            }
            ViewSetTextUtils.setTextViewText(mTvRecordDetailPlanType, planType);
            ViewSetTextUtils.setTextViewText(mTvRecordDetailPlanTitle, this.mWrieoffRecordDetailModel.getService_plan_title());
            // Replaces the project list with the model's items.
            mRecordDetailPlanProjectAdapter.setNewData(this.mWrieoffRecordDetailModel.getService_plan_item_list());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wrieoff_record_detail;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}

/*
 * Shows how a service order has been used. A header holds buyer details, the pay amount and a list
 * of remaining counts, and the paged list below holds the order's write-off records. start()
 * passes order_id and sstore_id, which initView stores before the base setup, along with showing a
 * skeleton. On a refresh, loadData requests both the header detail and a record page; later loads
 * request only the next record page. The presenter answers through getServiceOrderUseDetailSuccess
 * and getServiceOrderUseDetailRecordSuccess. Tapping the warning icon on a remaining-count row
 * opens an explanation dialog with the store phone, and onDestroy dismisses that dialog if it is
 * still showing.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailModel;
import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailRecordModel;
import com.bridevio.icar.mvp.presenter.contact.WrieoffUseDetailContact;
import com.bridevio.icar.mvp.presenter.presenter.WrieoffUseDetailPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.WrieoffUseDetailAdapter;
import com.bridevio.icar.mvp.ui.adapter.WrieoffUseDetailRecordAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

/**
 * 方案核销中心-服务人员-使用详情
 */
public class WrieoffUseDetailActivity extends BaseRecyclerActivity<WrieoffUseDetailContact.presenter> implements WrieoffUseDetailContact.view {
    /**订单ID*/
    private String order_id = "";
    /**门店ID*/
    private String sstore_id = "";

    /**使用详情头部布局-订单名称*/
    private TextView mTvWrieoffUseDetailName;
    /**使用详情头部布局-订单电话*/
    private TextView mTvWrieoffUseDetailPhone;
    /**使用详情头部布局-订单编号*/
    private TextView mTvWrieoffUseDetailPlanNo;
    /**使用详情头部布局-订单付款金额*/
    private TextView mTvWrieoffUseDetailPlanPayAmount;
    /**使用详情头部布局-剩余次数列表*/
    private LinearLayout mLlWrieoffUseDetailSurplus;
    /**
     * List inside the header that shows the remaining counts. It has its own adapter, separate
     * from the paged record list.
     */
    private RecyclerView mRvWrieoffUseDetail;
    private WrieoffUseDetailAdapter mWrieoffUseDetailAdapter;
    /**使用详情头部布局-次卡核销记录列表*/
    private LinearLayout mLlWrieoffUseDetailRecord;
    /**使用详情次卡使用记录列表*/
    private WrieoffUseDetailRecordAdapter mWrieoffUseDetailRecordAdapter;
    /**
     * Latest header detail; its store phone is copied into phone.
     */
    private WrieoffUseDetailModel mWrieoffUseDetailModel;
    /**
     * Most recently built explanation dialog, kept so onDestroy can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Store phone used in the dialog text. It stays "" until a detail arrives, so a tap before
     * that shows an empty number.
     */
    private String phone = "";


    /**
     * Both ids go into the intent; nothing starts when FastClick.isFastClick() returns false.
     */
    public static void start(Context context, String order_id, String sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, WrieoffUseDetailActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("sstore_id",sstore_id);
            context.startActivity(intent);
        }
    }

    @Override
    public WrieoffUseDetailContact.presenter initRecyclerPresenter() {
        return new WrieoffUseDetailPresenter(this);
    }

    /**
     * The adapter returned here drives the paged record list, and the field keeps a reference to
     * it.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mWrieoffUseDetailRecordAdapter = new WrieoffUseDetailRecordAdapter();
        return mWrieoffUseDetailRecordAdapter;
    }

    @Override
    protected String getTitleText() {
        return "使用详情";
    }

    @Override
    protected void initView() {
        // The ids are read first because loadData sends them with every request.
        order_id = getIntent().getStringExtra("order_id");
        sstore_id = getIntent().getStringExtra("sstore_id");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        setShowListNull(false);
        super.initView();
        initBaseRecyclerViewSkeletonScreen(R.layout.item_wrieoff_user_detail_skeleton);
    }

    @Override
    protected void loadData() {
        // The header detail is requested only on a refresh. A load-more call fetches just the
        // record page for the current pageNo; for example, page 2 sends "2".
        if(isRefresh()){
            recyclerPresenter.getServiceOrderUseDetail(order_id,sstore_id);
        }
        recyclerPresenter.getServiceOrderUseDetailRecord(order_id,""+pageNo);
    }

    @Override
    public void initCustomTitleView(View customTitleView) {

    }

    @Override
    protected View getHeadView() {
        //头布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_wrieoff_use_detail,null);
        mTvWrieoffUseDetailName = view.findViewById(R.id.tv_wrieoff_use_detail_name);
        mTvWrieoffUseDetailPhone = view.findViewById(R.id.tv_wrieoff_use_detail_phone);
        mTvWrieoffUseDetailPlanNo = view.findViewById(R.id.tv_wrieoff_use_detail_plan_no);
        mTvWrieoffUseDetailPlanPayAmount = view.findViewById(R.id.tv_wrieoff_use_detail_plan_pay_amount);
        mLlWrieoffUseDetailSurplus = view.findViewById(R.id.ll_wrieoff_use_detail_surplus);
        mRvWrieoffUseDetail = view.findViewById(R.id.rv_wrieoff_use_detail);
        mLlWrieoffUseDetailRecord = view.findViewById(R.id.ll_wrieoff_use_detail_record);
        // Header fields are cleared until getServiceOrderUseDetailSuccess fills them.
        ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailName, "");
        ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailPhone, "");
        ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailPlanNo, "");
        ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailPlanPayAmount, "");

        mRvWrieoffUseDetail.setLayoutManager(new LinearLayoutManager(mContext));
        mWrieoffUseDetailAdapter = new WrieoffUseDetailAdapter();
        mRvWrieoffUseDetail.setAdapter(mWrieoffUseDetailAdapter);
        // Handles child clicks on the remaining-count rows; only the warning icon reacts.
        mWrieoffUseDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.img_detail_surplus_warning:
                        // Each tap builds a new dialog and replaces the stored reference. The
                        // message uses whatever value phone holds at the moment of the tap.
                        mDialog = new DialogBuilder(mContext)
                                .title("说明")
                                .message("已占用的服务次数不能重复核销，如有疑问请拨打电话："+phone+"联系本店")
                                .cancelText("我知道了")
                                .build();
                        mDialog.show();
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void getServiceOrderUseDetailSuccess(WrieoffUseDetailModel mWrieoffUseDetailModel) {
        this.mWrieoffUseDetailModel = mWrieoffUseDetailModel;
        if(this.mWrieoffUseDetailModel != null){
            // The phone is saved for the warning dialog before the header is filled.
            phone = this.mWrieoffUseDetailModel.getSstore_phone();
            ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailName, this.mWrieoffUseDetailModel.getBuyer_name());
            ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailPhone, this.mWrieoffUseDetailModel.getBuyer_phone());
            ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailPlanNo, this.mWrieoffUseDetailModel.getOrder_no());
            // The pay amount is passed with the rmb_symbol string as a separate argument.
            ViewSetTextUtils.setTextViewText(mTvWrieoffUseDetailPlanPayAmount,getString(R.string.rmb_symbol), this.mWrieoffUseDetailModel.getPay_amount());
            // Replaces the remaining-count list inside the header.
            mWrieoffUseDetailAdapter.setNewData(this.mWrieoffUseDetailModel.getSurplus_list());
        }
    }

    @Override
    public void getServiceOrderUseDetailRecordSuccess(List<WrieoffUseDetailRecordModel> list) {
        // The record page is handed to the base class's refresh and load handling.
        setRefreshLoadData(list);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its activity's
        // window.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentLayout() {
        // Uses a shared base recycler layout rather than a layout of its own.
        return R.layout.activity_base_recycler_wihte_title;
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

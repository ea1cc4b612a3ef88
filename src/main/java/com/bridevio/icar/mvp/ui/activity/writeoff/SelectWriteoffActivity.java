/*
 * Shows a store's service plan items for one order and lets the user pick how many uses of each to
 * write off before moving on to confirmation. loadData asks the presenter for the list.
 * getServicePlanListSuccess resets the selection on a refresh, fills the header and sends the
 * model to formatData, whose grouped entities come back through formatDataSucces into the adapter.
 * Each count change goes through the presenter's itemChildClick, then through recordSelectItem,
 * and ends in recordSelectItemSuccess, which replaces selectList and recomputes the total. The
 * "wrieoff_success" broadcast reloads the list, and "wrieoff_success_back_home" closes the screen.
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

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffFirstModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffSecondModel;
import com.bridevio.icar.mvp.presenter.contact.SelectWriteoffContact;
import com.bridevio.icar.mvp.presenter.presenter.SelectWriteoffPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.SelectWriteoffAdapter;
import com.bridevio.icar.mvp.ui.dialog.WriteoffCountInputDialog;
import com.bridevio.icar.mvp.ui.listener.CountInputDialogListener;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectWriteoffActivity extends BaseRecyclerActivity<SelectWriteoffContact.presenter> implements SelectWriteoffContact.view {

    private LinearLayout mLlSelectWriteoffBottom;
    private TextView mTvSelectWriteoffSelectNumber;
    private TextView mTvSelectWriteoffSelectNext;
    private TextView mTvHeadSelectWriteoffStoreName;
    private TextView mTvHeadSelectWriteoffPhone;
    private WriteoffCountInputDialog mWriteoffCountInputDialog;
    private SelectWriteoffAdapter mSelectWriteoffAdapter;
    private int sstore_id;
    private String service_plan_order_id;
    private Dialog mDialog;
    /**
     * Groups that carry the chosen counts. It is passed into every itemChildClick call, replaced
     * by the presenter's result in recordSelectItemSuccess, cleared on each refresh, and handed to
     * ConfirmWrieoffActivity.
     */
    private List<SelectWriteoffFirstModel> selectList = new ArrayList<>();
    /**
     * Sum of getSelectCount over selectList, recomputed only in setSelectCount. The Next button
     * acts only while it is above zero.
     */
    private int selectCount = 0;
    /**
     * Starts empty, so the occupied-quantity dialog can be built before any data arrives. It is
     * filled from getSstore_phone, not from the owner phone shown in the header.
     */
    private String phone = "";

    /**
     * Launches the screen only when FastClick.isFastClick() returns true. The store id and order
     * id travel as extras that initView reads back.
     */
    public static void start(Context context,int sstore_id,String service_plan_order_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, SelectWriteoffActivity.class);
            intent.putExtra("sstore_id",sstore_id);
            intent.putExtra("service_plan_order_id",service_plan_order_id);
            context.startActivity(intent);
        }

    }


    @Override
    public SelectWriteoffContact.presenter initRecyclerPresenter() {
        return new SelectWriteoffPresenter(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mSelectWriteoffAdapter = new SelectWriteoffAdapter();
        mSelectWriteoffAdapter.setShowStyle(1);
        mSelectWriteoffAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_select_writeoff_second_left:
                        // The last two arguments are an operation code (0 here, 1 for reduce, 2
                        // for add, 3 for a typed count) and a count that only the typed-count path
                        // sets.
                        recyclerPresenter.itemChildClick(mSelectWriteoffAdapter, position, 0, 0, selectList);
                        break;
                    case R.id.ll_select_writeoff_second_project_occupied_quantity:
                        // A new dialog is built on each tap and the latest one is kept in mDialog,
                        // so onDestroy can dismiss whichever one is showing.
                        mDialog = new DialogBuilder(mContext)
                                .title("说明")
                                .message(StringOperationUtil.appendString("已占用的服务次数不能重复核销，如有疑问请拨打电话：", phone,"联系本店"))
                                .cancelText("我知道了")
                                .build();
                        mDialog.show();

                        break;
                    case R.id.tv_select_writeoff_second_project_add:
                        recyclerPresenter.itemChildClick(mSelectWriteoffAdapter, position, 2, 0, selectList);
                        break;
                    case R.id.tv_select_writeoff_second_project_count:
                        // Does not change the count directly. The presenter answers through
                        // itemChildClickForInputCountSuccess, which opens the count dialog for
                        // that row.
                        recyclerPresenter.itemChildClickForInputCount(mSelectWriteoffAdapter, position);
                        break;
                    case R.id.tv_select_writeoff_second_project_reduce:
                        recyclerPresenter.itemChildClick(mSelectWriteoffAdapter, position, 1, 0, selectList);
                        break;
                }
            }
        });
        return mSelectWriteoffAdapter;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_writeoff;
    }

    @Override
    protected void initView() {
        super.initView();
        // Falls back to WechatStoreIdUtil.INIT_SSTORE_ID_DATA when the extra is missing.
        sstore_id = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        service_plan_order_id= getIntent().getStringExtra("service_plan_order_id");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mLlSelectWriteoffBottom = (LinearLayout) findViewById(R.id.ll_select_writeoff_bottom);
        mTvSelectWriteoffSelectNumber = (TextView) findViewById(R.id.tv_select_writeoff_select_number);
        mTvSelectWriteoffSelectNext = (TextView) findViewById(R.id.tv_select_writeoff_select_next);
        mTvSelectWriteoffSelectNext.setOnClickListener(this);
        // The bottom bar stays hidden until a refresh returns a non-empty plan list. Nothing shown
        // here hides it again afterwards.
        mLlSelectWriteoffBottom.setVisibility(View.GONE);
        initBaseRecyclerViewSkeletonScreen(R.layout.item_writeoff_list_skeleton);
    }

    @Override
    protected View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_select_writeoff, null);
        mTvHeadSelectWriteoffStoreName = (TextView) view.findViewById(R.id.tv_head_select_writeoff_store_name);
        mTvHeadSelectWriteoffPhone = (TextView) view.findViewById(R.id.tv_head_select_writeoff_phone);
        return view;
    }

    @Override
    public void initCustomTitleView(View view) {

    }

    @Override
    protected String getTitleText() {
        return "选择核销项目";
    }

    @Override
    protected void loadData() {
        // Store id and page number are turned into strings by concatenation. For example, store 12
        // on page 1 is sent as "12" and "1".
        recyclerPresenter.getServicePlanList(sstore_id + "",service_plan_order_id, pageNo + "");
    }

    private void showInputDialog(int position, SelectWriteoffSecondModel selectWriteoffSecondModel) {
        // The dialog and its listener are created once and reused. Each show call passes the row
        // position, which determine receives back.
        if (mWriteoffCountInputDialog == null) {
            mWriteoffCountInputDialog = new WriteoffCountInputDialog(mContext);
            mWriteoffCountInputDialog.setmCountInputDialogListener(new CountInputDialogListener() {
                @Override
                public void determine(int position, int currentCount,int originalCount) {
                    // A count is applied, as operation 3 with the new value, only when it differs
                    // from the original. Confirming 4 over 4 does nothing, while 4 to 6 sends 6.
                    L.i( "determine:position=" + position+ " "+originalCount + " "+currentCount);
                    //核销数量改变才处理
                    if(currentCount!=originalCount)
                    recyclerPresenter.itemChildClick(mSelectWriteoffAdapter, position, 3, currentCount, selectList);

                }

                @Override
                public void onDismiss() {

                }
            });
        }
        mWriteoffCountInputDialog.show(position, selectWriteoffSecondModel);
    }


    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_writeoff_select_next:
                // The header's current store-name text is sent along with the selection, so it
                // reflects the last refresh.
                if (selectCount > 0) {
                    L.i( "记录的数据000：" + selectList.size());
                    ConfirmWrieoffActivity.start(mContext, sstore_id,mTvHeadSelectWriteoffStoreName.getText().toString(), selectList);
                }
                break;
        }
    }


    @Override
    public void getServicePlanListSuccess(SelectWriteoffModel selectWriteoffModel) {
        // A refresh drops the earlier selection first and resets the total to 0, so counts from
        // stale data are not carried forward. Loading a later page keeps them.
        if (isRefresh()) {
            selectList.clear();
            setSelectCount();
            if (selectWriteoffModel != null && Arith.hasList(selectWriteoffModel.getService_plan_list())) {
                mLlSelectWriteoffBottom.setVisibility(View.VISIBLE);
            }
            if (selectWriteoffModel != null) {
            ViewSetTextUtils.setTextViewText(mTvHeadSelectWriteoffStoreName, selectWriteoffModel.getSstore_name());
            phone=selectWriteoffModel.getSstore_phone();
            ViewSetTextUtils.setTextViewText(mTvHeadSelectWriteoffPhone, selectWriteoffModel.getOwner_phoneNumber());
            }
        }
        // Runs for a null model too, so a null result is left for the presenter's formatData to
        // handle.
        recyclerPresenter.formatData(selectWriteoffModel);
    }

    @Override
    public void itemChildClickSuccess(int postion, SelectWriteoffFirstModel selectWriteoffFirstModel) {
        // Updates the row from the returned group first, then gives the same group to the
        // presenter, so the list of selected counts matches what is on screen.
        updateChangeListData(postion, selectWriteoffFirstModel);
        recyclerPresenter.recordSelectItem(selectList, postion, selectWriteoffFirstModel);
    }

    @Override
    public void itemChildClickForInputCountSuccess(int position, SelectWriteoffSecondModel selectWriteoffSecondModel) {
        showInputDialog(position, selectWriteoffSecondModel);
    }

    @Override
    public void itemChildClickOutOfRange() {
        T.showShort( "同时核销数量太多，请减少核销项目后重试！");
    }

    @Override
    public void itemChildClickInsufficient() {
        T.showShort( "剩余数量不足");
    }

    /**
     * 记录选中数据
     *
     * @param selectList
     */
    @Override
    public void recordSelectItemSuccess(List<SelectWriteoffFirstModel> selectList) {
        // Takes the presenter's list as the new selection. Later clicks then pass this same
        // reference back.
        this.selectList = selectList;
        setSelectCount();
    }

    private void setSelectCount() {
        // Example: groups with counts 2 and 3 give a total of 5, a red button and the label "5".
        // An empty or null list gives 0 and a gray button.
        selectCount = 0;
        if (Arith.hasList(selectList)) {
            for (int i = 0; i < selectList.size(); i++) {
                selectCount += selectList.get(i).getSelectCount();
            }
        }
        if (selectCount <= 0) {
            mTvSelectWriteoffSelectNext.setBackgroundResource(R.drawable.rectangle_gray04_no_line_radius_20dp);
        } else {
            mTvSelectWriteoffSelectNext.setBackgroundResource(R.drawable.gradient_red_no_line_radius_20dp);
        }
        // Padding is applied again after each background change, because setBackgroundResource can
        // replace a view's padding with the drawable's own.
        mTvSelectWriteoffSelectNext.setPadding(DensityUtils.dp2px(mContext, 18), DensityUtils.dp2px(mContext, 6), DensityUtils.dp2px(mContext, 18), DensityUtils.dp2px(mContext, 6));
        ViewSetTextUtils.setTextViewInt(mTvSelectWriteoffSelectNumber, selectCount + "");
    }


    /**
     * 接口数据转换成组数据集合
     *
     * @param data
     */
    @Override
    public void formatDataSucces(List<MultiItemEntity> data) {
        setRefreshLoadData(data);
        // On a refresh that produced rows, expands the item at adapter position 1. Later pages
        // leave the expansion state alone.
        if (isRefresh() && Arith.hasList(mSelectWriteoffAdapter.getData())) {
            mSelectWriteoffAdapter.expand(1);
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // initIntentFilter registers only these two actions, so only they reach this
                // switch.
                switch (intent.getAction()) {
                    case "wrieoff_success":
                        loadData();
                        break;
                    case "wrieoff_success_back_home":
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wrieoff_success");
        intentFilter.addAction("wrieoff_success_back_home");
        return intentFilter;
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still open before the window goes away, which would otherwise
        // raise a leaked-window error.
        if(mDialog!=null && mDialog.isShowing())mDialog.dismiss();
        super.onDestroy();
    }
}

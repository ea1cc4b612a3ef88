/*
 * Shows the signed-in user's service plans as a paged list, filtered either to all plans or to one
 * chosen store, plus a switch for whether stores may redeem the user's plans and a help link.
 * initView wires the tabs and the switch, starts in the All state with the switch off, and sets up
 * a skeleton placeholder. Each loadData asks MyServicePlanPresenter for a page of plans, and on a
 * refresh it also fetches the switch state and the first page of stores. The presenter answers
 * through the view callbacks at the end of the class. The store popup and the All tab change
 * selectType and sstore_id, then trigger a refresh that reads them through getSstoreId. A local
 * broadcast closes the screen.
 */
package com.bridevio.icar.mvp.ui.activity.my.my_activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyServicePlanModel;
import com.bridevio.icar.mvp.presenter.contact.MyServicePlanContact;
import com.bridevio.icar.mvp.presenter.presenter.MyServicePlanPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.other.UseHelpActivity;
import com.bridevio.icar.mvp.ui.adapter.MyServicePlanAdapter;
import com.bridevio.icar.mvp.ui.popup_window.ServicePlanListSelectStoreWindow;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MyServicePlanListActivity extends BaseRecyclerActivity<MyServicePlanContact.presenter> implements MyServicePlanContact.view{
    /**
     * The activity is launched only when FastClick.isFastClick() returns true; otherwise the call
     * does nothing.
     */
    public static void start(Context mContext) {
        if (FastClick.isFastClick()){
            mContext.startActivity(new Intent(mContext, MyServicePlanListActivity.class));
        }
    }

    @Override
    public MyServicePlanContact.presenter initRecyclerPresenter() {
        return new MyServicePlanPresenter(this);
    }

    /**
     * ALL and ACCORDING_TO_STORE are the only values select() acts on and that getSstoreId() tests
     * through selectType.
     */
    private final int ALL = 1;
    private final int ACCORDING_TO_STORE = 2;
    private LinearLayout mLlServicePlanListSelectAll;
    private TextView mTvServicePlanListSelectAll;
    private View mVServicePlanListSelectAll;
    private LinearLayout mLlServicePlanListSelectStore;
    private TextView mTvServicePlanListSelectStore;
    private ImageView mImgServicePlanListSelectStore;
    private View mVServicePlanListSelectStore;
    private ImageView mImgServicePlanListSwitch;
    private TextView mTvServicePlanListHelp;
    private MyServicePlanAdapter mMyServicePlanAdapter;
    /**
     * Replaced wholesale by getActivityStoreListSuccess and handed to each new store popup.
     */
    private List<StoreModel> storeList = new ArrayList<StoreModel>();
    public static final int SSTORE_ID_INIT = 0;
    /**
     * Starts at SSTORE_ID_INIT (0); when the popup reports 0, the screen falls back to the All
     * tab.
     */
    private int sstore_id = SSTORE_ID_INIT;
    private int selectType = ALL;
    private CommonPopupWindow mPopupWindow;
    /**
     * Mirrors the switch icon and is changed only by openWrieoff and closeWrieoff, never directly
     * by a tap.
     */
    private boolean isOpen = false;
    private Dialog mDialog;

    @Override
    protected BaseQuickAdapter getAdapter() {
        mMyServicePlanAdapter = new MyServicePlanAdapter();
        mMyServicePlanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only statuses 0 and 100 open MyServicePlanDetailActivity; 1, 9, 99 and any other
                // value open MyServicePlanDetailOtherActivity. For example, status 9 goes to the
                // Other screen with the same order id.
                switch (mMyServicePlanAdapter.getItem(position).getService_plan_is_status()) {
                    case 0:
                        MyServicePlanDetailActivity.start(mContext, mMyServicePlanAdapter.getItem(position).getService_plan_orderid());
                        break;
                    case 1:
                        MyServicePlanDetailOtherActivity.start(mContext, mMyServicePlanAdapter.getItem(position).getService_plan_orderid());
                        break;
                    case 9:
                        MyServicePlanDetailOtherActivity.start(mContext, mMyServicePlanAdapter.getItem(position).getService_plan_orderid());
                        break;
                    case 99:
                        MyServicePlanDetailOtherActivity.start(mContext, mMyServicePlanAdapter.getItem(position).getService_plan_orderid());
                        break;
                    case 100:
                        MyServicePlanDetailActivity.start(mContext, mMyServicePlanAdapter.getItem(position).getService_plan_orderid());
                        break;
                    default:
                        MyServicePlanDetailOtherActivity.start(mContext, mMyServicePlanAdapter.getItem(position).getService_plan_orderid());
                        break;
                }
            }
        });
        return mMyServicePlanAdapter;
    }

    @Override
    protected String getTitleText() {
        return "我的活动";
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_service_plan_list;
    }

    @Override
    public void initCustomTitleView(View titleView) {

    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // Page size 10 is what getPageSize() supplies with every plan-list request.
        setPageSize(10);
        super.initView();
        mLlServicePlanListSelectAll = (LinearLayout) findViewById(R.id.ll_service_plan_list_select_all);
        mTvServicePlanListSelectAll = (TextView) findViewById(R.id.tv_service_plan_list_select_all);
        mVServicePlanListSelectAll = findViewById(R.id.v_service_plan_list_select_all);
        mLlServicePlanListSelectStore = (LinearLayout) findViewById(R.id.ll_service_plan_list_select_store);
        mTvServicePlanListSelectStore = (TextView) findViewById(R.id.tv_service_plan_list_select_store);
        mImgServicePlanListSelectStore = (ImageView) findViewById(R.id.img_service_plan_list_select_store);
        mVServicePlanListSelectStore = findViewById(R.id.v_service_plan_list_select_store);
        mImgServicePlanListSwitch = (ImageView) findViewById(R.id.img_service_plan_list_switch);
        mTvServicePlanListHelp = (TextView) findViewById(R.id.tv_service_plan_list_help);

        mLlServicePlanListSelectAll.setOnClickListener(this);
        mLlServicePlanListSelectStore.setOnClickListener(this);
        mImgServicePlanListSwitch.setOnClickListener(this);
        mTvServicePlanListHelp.setOnClickListener(this);

        // Sets a local starting state before any server reply; getServicePlanWriteoffSuccess later
        // moves the switch to the real value.
        select(ALL);
        closeWrieoff();
        initBaseRecyclerViewSkeletonScreen(R.layout.item_service_plan_skeleton);

    }

    @Override
    protected void loadData() {
        // The switch state and the store list are fetched only on a refresh, while the plan list
        // is requested on every load, including load-more, using the current pageNo.
        if (isRefresh()) {
            recyclerPresenter.getServicePlanWriteoff();
            recyclerPresenter.getActivityStoreList(1, ServicePlanListSelectStoreWindow.pageSize);
        }
        // The second argument is the store filter from getSstoreId, so it is empty while the All
        // tab is active.
        recyclerPresenter.getUserServicePlanList(WechatStoreIdUtil.getSstoreId()+"",getSstoreId(),pageNo,getPageSize());
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the action registered in initIntentFilter reaches this switch, and it
                // closes the screen.
                switch (action){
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
        intentFilter.addAction("wrieoff_success_back_home");
        return intentFilter;
    }

    /**
     * The stored id is sent only in store mode. For example, sstore_id 5 with selectType ALL
     * yields "", so the list is not filtered by store.
     */
    private String getSstoreId() {
        if (selectType==ACCORDING_TO_STORE){
            return sstore_id+"";
        } else {
            return "";
        }

    }

    //选择门店
    private void showWindow() {
        Rect rect = new Rect();
        // The visible frame is measured only for the log line; the popup position below does not
        // use it.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        L.i("statusBarHeight=" + rect.top + " " + rect.bottom);
        // A new popup is built each time it opens, receiving the current sstore_id and whatever
        // store list has arrived so far.
        mPopupWindow = new ServicePlanListSelectStoreWindow(this)
                .setSstore_id(sstore_id)
                .setTempList(storeList)
                .setSelectStoreListener(new ServicePlanListSelectStoreWindow.SelectStoreListener() {
                    @Override
                    public void selectStoreId(String storeName, int sstore_id) {
                        // Writes the outer field, not the listener parameter; an id of 0 means
                        // "all stores" and maps back to the All tab.
                        MyServicePlanListActivity.this.sstore_id = sstore_id;
                        if (MyServicePlanListActivity.this.sstore_id==SSTORE_ID_INIT){
                            select(ALL);
                        } else {
                            select(ACCORDING_TO_STORE);
                        }
                        // The refresh makes loadData run with the new selectType, so the list is
                        // reloaded with the new filter.
                        autoRefreshNoAnimation();
                    }

                    @Override
                    public void windowClose() {
                        // When the popup closes, the arrow resets to the red down arrow.
                        mImgServicePlanListSelectStore.setImageResource(R.mipmap.icon_red_arrow_bottom);
                    }
                })
                .build();
        // The popup drops 4dp below the store tab, and the arrow flips upward while it is open.
        mPopupWindow.showAsDropDown(mLlServicePlanListSelectStore,0,DensityUtils.dp2px(mContext,4),Gravity.BOTTOM);
        mImgServicePlanListSelectStore.setImageResource(R.mipmap.icon_red_arrow_top);
    }

    // 选择
    private void select(int select){
        // selectType is stored before repainting so the next loadData sees the new mode through
        // getSstoreId.
        selectType = select;
        switch (select){
            case ALL:
                all();
                break;
            case ACCORDING_TO_STORE:
                accordingToStore();
                break;
        }
    }

    /**
     * Highlights the All tab in red and sets the store tab to black text, a transparent underline
     * and a plain down arrow; accordingToStore is the mirror image.
     */
    private void all(){
        mTvServicePlanListSelectAll.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        mVServicePlanListSelectAll.setBackgroundColor(ContextCompat.getColor(mContext,R.color.red));
        mImgServicePlanListSelectStore.setImageResource(R.mipmap.icon_down_arrow);
        mTvServicePlanListSelectStore.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        mVServicePlanListSelectStore.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
    }

    private void accordingToStore(){
        mTvServicePlanListSelectAll.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
        mVServicePlanListSelectAll.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
        mImgServicePlanListSelectStore.setImageResource(R.mipmap.icon_red_arrow_bottom);
        mTvServicePlanListSelectStore.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        mVServicePlanListSelectStore.setBackgroundColor(ContextCompat.getColor(mContext,R.color.red));
    }

    //切换是否允许门店核销
    private void switchWrieoff() {
        // The prompt is chosen from the current isOpen, offering to close when it is on and to
        // open when it is off.
        String value = isOpen
                ? "关闭后，门店将不能帮你核销套餐，是否关闭？"
                : "开启后，门店可以核销你的套餐，是否开启？";
        mDialog = new DialogBuilder(mContext)
                .message(value)
                .sureText("确定")
                .cancelText("取消")
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Requests the opposite of the current state, "0" when open and "1" when
                        // closed. isOpen and the icon are left alone here and change only when
                        // updateServicePlanWriteoffSuccess reports the result.
                        String state = isOpen ? "0" : "1";
                        recyclerPresenter.updateServicePlanWriteoff(state);
                    }
                })
                .build();
        mDialog.show();
    }

    //切换到开的状态
    private void openWrieoff() {
        isOpen = true;
        mImgServicePlanListSwitch.setImageResource(R.mipmap.icon_address_default_open);
    }

    //切换到关的状态
    private void closeWrieoff() {
        isOpen = false;
        mImgServicePlanListSwitch.setImageResource(R.mipmap.icon_address_default_close);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_service_plan_list_select_all:
                select(ALL);
                // sstore_id is kept here, so the popup still receives the last chosen store;
                // getSstoreId ignores it while ALL is active.
                autoRefreshNoAnimation();
                break;
            case R.id.ll_service_plan_list_select_store:
                showWindow();
                break;
            case R.id.img_service_plan_list_switch:
                switchWrieoff();
                break;
            case R.id.tv_service_plan_list_help:
                UseHelpActivity.start(mContext,1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog and popup are dismissed before super.onDestroy so neither window stays
        // attached to a destroyed activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void unLogin() {
        // Opens the login screen without finishing this one.
        LoginActivity.start(mContext);
    }

    @Override
    public void getUserServicePlanList(List<MyServicePlanModel> list) {
        // Hands the received page to the base class together with its refresh and paging state.
        setRefreshLoadData(list);
    }

    @Override
    public void getServicePlanWriteoffSuccess(String service_plan_writeoff_status) {
        // Only the exact string "1" turns the switch on; any other value, including null, turns it
        // off.
        if (TextUtils.equals(service_plan_writeoff_status,"1")){
            openWrieoff();
        } else {
            closeWrieoff();
        }
    }

    @Override
    public void updateServicePlanWriteoffSuccess(String service_plan_writeoff_status) {
        if (TextUtils.equals(service_plan_writeoff_status,"1")){
            openWrieoff();
        } else {
            closeWrieoff();
        }
    }

    @Override
    public void getActivityStoreListSuccess(List<StoreModel> list) {
        // Only the next popup opened uses the new list, because an already open popup was given
        // the previous one.
        this.storeList = list;
    }
}

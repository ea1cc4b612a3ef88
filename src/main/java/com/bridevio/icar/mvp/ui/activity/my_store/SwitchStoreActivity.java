/*
 * Shows a paged list of stores the user can switch to, sent with the device's coordinates when a
 * location fix exists and with default coordinates otherwise. From the list the user can switch
 * store, set a default store, open a store's service details, or join a store by code through a
 * dialog. initView configures the recycler base, reads the "key_back" extra and calls initAuth;
 * loadData then asks the presenter for a page, and the presenter's view callbacks fill the list,
 * choose the empty-view content or update the store-code dialog. getLocation handles GPS and
 * permission prompts, and the "get_location_success" broadcast sets isAuth and reloads from the
 * first page.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.baidu_map_utils.UploadLocationService;
import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.bridevio.icar.mvp.presenter.contact.SwitchStoreContact;
import com.bridevio.icar.mvp.presenter.presenter.SwitchStorePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.SwitchStoreAdapter;
import com.bridevio.icar.mvp.ui.dialog.HintDialog;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换门店
 */
public class SwitchStoreActivity extends BaseRecyclerActivity<SwitchStoreContact.presenter> implements SwitchStoreContact.view {

    /**
     * Custom empty view, inflated once in initView. findViewByOrtherState rewrites its image, tip
     * and button, so it must be inflated before that method runs.
     */
    private View nullView;
    private SwitchStoreAdapter mSwitchStoreAdapter;
    /**
     * storeState codes: 2 means no location fix and 4 means no bound store. The value decides both
     * the empty-view content and what its button does in onClick.
     */
    private final int  STORE_NOT_LOCATION =2;
    private final int  STORE_NULL =4;
    private int   storeState = STORE_NULL;

    /**
     * Built with this activity when the field is initialised; both permission paths in getLocation
     * request through it.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);
    private static final int GPS_REQUEST_CODE = 3;
    /**
     * Overwritten in initView from the "key_back" extra; true when the extra is absent.
     */
    private boolean isShowKeyBack = true;
    /**
     * When true, loadData sends the real coordinates instead of the defaults, and setAuthData
     * copies the flag onto every returned StoreModel.
     */
    private boolean isAuth = false;

    /**
     * The dialog views are created lazily in showJoinStoreCodeDialog. The search callbacks write
     * to searchTvOk and tvMessage, so they depend on the dialog having been built first.
     */
    View dialogView;
    ClearEditText searchText;
    TextView btnSearch,tvMessage,searchTvOk,tv_location_detail,tv_refresh_location;
    private Dialog mDialog;
    private String searchResultSstore_id;

    /**
     * Starts the activity without the "key_back" extra, so initView falls back to true and shows
     * the title's back button. Nothing starts unless FastClick.isFastClick() returns true.
     */
    public static void start(Context context){
        if (FastClick.isFastClick()) context.startActivity(new Intent(context, SwitchStoreActivity.class));
    }

    /**
     * Passing isShowKeyBack false hides the title's left button, leaving the user no on-screen
     * back control on this page.
     */
    public static void start(Context context,boolean isShowKeyBack){
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, SwitchStoreActivity.class);
            intent.putExtra("key_back",isShowKeyBack);
            context.startActivity(intent);
        }
    }

    @Override
    public SwitchStoreContact.presenter initRecyclerPresenter() {
        return new SwitchStorePresenter(SwitchStoreActivity.this);
    }

    /**
     * Both location permissions are requested together. RxPermissions emits a single true only
     * when every one of them is granted.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity goes away, then drops the
        // reference.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        setPageSize(Contants.PAGE_SIZE_TEN);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        setShowErrorView (true);
        setShowListNull(true);
        nullView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_store_other_state,null);
        getLoadingLayout().setCustomEmptyView(nullView);
        // Skeleton placeholder rows use the store-list skeleton layout while the first page loads.
        initBaseRecyclerViewSkeletonScreen(R.layout.item_store_list_skeleton);
        isShowKeyBack = getIntent().getBooleanExtra("key_back",true);
        if (isShowKeyBack){
            ll_base_title_left.setVisibility(View.VISIBLE);
        }else {
            ll_base_title_left.setVisibility(View.GONE);
        }
        tv_base_title_right.setVisibility(View.VISIBLE);
        // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid
        // scaling the size a second time.
        tv_base_title_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_mid));
        // Taps on the right title area are routed to onClick's fl_base_title_right case, which
        // opens the store-code dialog.
        fl_base_title_right.setOnClickListener(SwitchStoreActivity.this);
        ViewSetTextUtils.setTextViewText(tv_base_title_right,"门店码");
        tv_location_detail = findViewById(R.id.tv_location_detail);
        tv_refresh_location = findViewById(R.id.tv_refresh_location);
        tv_refresh_location.setOnClickListener(this);
        // Runs after nullView is inflated, because initAuth may call findViewByOrtherState.
        initAuth();
    }

    /**
     * 初始化授权状态
     */
    private void initAuth(){
        // A latitude still equal to LocationUtil's initial value means no fix has been stored yet.
        // Only the latitude is checked. In that case the empty view is switched to the "not
        // authorised" content.
        if(LocationUtil.getLatitude()== LocationUtil.INIT_LOCATION_DATA){
            isAuth = false;
            storeState = STORE_NOT_LOCATION;
            findViewByOrtherState();
        }else {
            isAuth = true;
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mSwitchStoreAdapter = new SwitchStoreAdapter(true);
        mSwitchStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap switches to that store, passing its sstore id and wechat store id, and
                // then closes the page.
                JumpUtil.switchStoreByWechatSstoreId(SwitchStoreActivity.this,mSwitchStoreAdapter.getItem(position).getSstore_id(),mSwitchStoreAdapter.getItem(position).getWechat_sstore_id(),0);
                finish();
            }
        });
        mSwitchStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_setdefault:
                        // The id is sent as a string. On success, setDefaultSuccess reloads the
                        // list from page one.
                        recyclerPresenter.setDefaultSstore(mSwitchStoreAdapter.getItem(position).getSstore_id()+"");
                        break;
                    case R.id.ll_service_area:
                        // Opens service details for the row's store. It reads the item's
                        // service.service_id, so every row reaching this case is expected to carry
                        // a service.
                        ServiceDetailsActivity.start(mContext,mSwitchStoreAdapter.getItem(position).getSstore_id(),mSwitchStoreAdapter.getItem(position).getWechat_sstore_id(),mSwitchStoreAdapter.getItem(position).service.service_id,"1",true);
                        break;
                }
            }
        });
        return mSwitchStoreAdapter;
    }

    private void switchStore(int position){
        recyclerPresenter.scan(mSwitchStoreAdapter.getItem(position).getWechat_sstore_id()+"","",position);
    }

    @Override
    protected String getTitleText() {
        return "切换门店";
    }

    @Override
    protected void loadData() {
        // Start from the default coordinates, so a user who never granted location still gets a
        // store list.
        String latitude  = CommonParams.DEFAULT_LATITUDE;
        String longitude = CommonParams.DEFAULT_LONGITUDE;
        if(isAuth){
            // Real coordinates are formatted through IntIdUtil.getNumber, and the address label is
            // updated along with them.
            latitude  =  IntIdUtil.getNumber(LocationUtil.getLatitude());
            longitude  = IntIdUtil.getNumber(LocationUtil.getLongitude());
            tv_location_detail.setText(LocationUtil.getAddress());

        }
        // pageNo comes from the base class. Callers reset it to Contants.PAGE before calling this
        // when the list should be replaced rather than extended.
        recyclerPresenter.getSwitchSstoreList(pageNo+"",getPageSize(), latitude,longitude,"","");
    }

    /**
     * Fills the empty view for the current storeState. Any other value leaves the image and text
     * untouched and only sets the button listener. The image's params are cast to
     * LinearLayout.LayoutParams, so the image must sit inside a LinearLayout.
     */
    private void findViewByOrtherState() {
        ImageView img_other_state = nullView.findViewById(R.id.img_my_store_other_state);
        TextView tv_other_state_tip = nullView.findViewById(R.id.tv_my_store_other_state_tip);
        TextView tv_other_state_empower = nullView.findViewById(R.id.tv_my_store_other_state_empower);
        tv_other_state_empower.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = null;
        // Both states show the button; onClick then sends the "not location" state to getLocation
        // and the "no store" state to NearbyStoreActivity.
        if (storeState == STORE_NOT_LOCATION){
            tv_other_state_empower.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tv_other_state_tip,"您还没有授权地理位置~");
            ViewSetTextUtils.setTextViewText(tv_other_state_empower,"去授权");
            img_other_state.setImageResource(R.mipmap.icon_location_warrant);
            layoutParams = (LinearLayout.LayoutParams) img_other_state.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(mContext,60);
            layoutParams.height =  DensityUtils.dp2px(mContext,60);

        }else if (storeState == STORE_NULL){
            tv_other_state_empower.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tv_other_state_empower,"查看更多门店");
            ViewSetTextUtils.setTextViewText(tv_other_state_tip,"您暂无绑定门店~");
            img_other_state.setImageResource(R.mipmap.icon_not_store);
            layoutParams = (LinearLayout.LayoutParams) img_other_state.getLayoutParams();
            layoutParams.width =  DensityUtils.dp2px(mContext,60);
            layoutParams.height =  DensityUtils.dp2px(mContext,60);
        }
        L.i("storeState="+storeState+" "+STORE_NULL);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // "select_store_go_my_store" just closes the page. "get_location_success" ends the
        // location wait: it shows the new address, dismisses the loading dialog opened in
        // getLocation, sets isAuth and reloads from the first page with real coordinates.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action){
                    case "select_store_go_my_store":
                        finish();
                        break;
                        case "get_location_success":
                            tv_location_detail.setText(LocationUtil.getAddress());
                            dismissLoadingDialog();
                            isAuth = true;
                            pageNo = Contants.PAGE;
                            loadData();
                            break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // These action strings must match the case labels in initBroadcastReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_store_go_my_store");
        intentFilter.addAction("get_location_success");
        return intentFilter;
    }

    /**
     * 加入门店弹窗
     */
    private void showJoinStoreCodeDialog() {
        // The dialog is built on first use and reused afterwards, so later openings keep the views
        // and the current enabled state of the confirm button.
        if (mDialog == null) {
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_store_code_layout, null);
            searchText = dialogView.findViewById(R.id.et_title_search_store_content);
            btnSearch = dialogView.findViewById(R.id.search);
            btnSearch.setOnClickListener(this);
            tvMessage = dialogView.findViewById(R.id.message);
            tvMessage.setVisibility(View.INVISIBLE);
            searchTvOk = dialogView.findViewById(R.id.sure);
            // Searches only when the field has text. The presenter answers through
            // searchSstoreByCodeResult or searchSstoreCodeFail.
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(searchText.getText().toString())) {
                        recyclerPresenter.search_sstore_by_code(searchText.getText().toString());
                    }
                }
            });

            // The dialog starts with the confirm button disabled and the message hidden (GONE).
            setSearchSureTextViewStatus(0, "", false);

            // Confirming binds by the text currently typed in the field, and only when it is
            // non-empty. Success arrives in bindSStoreByCodeSuccess.
            mDialog = new DialogBuilder(mContext, R.style.CustomDialog, dialogView).setFullScreen(false).title("门店码").sureText("立即加入").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(searchText.getText().toString())) {
                        recyclerPresenter.bindSStoreByCode(searchText.getText().toString());
                    }
                }
            }).build();
        }
        mDialog.show();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_base_title_right:
                // Logged-out users get no dialog; the tap does nothing else.
                if(LogoutHelper.isLogin(this)) {
                    showJoinStoreCodeDialog();
                }
                break;
            case R.id.tv_my_store_other_state_empower:
                // The same button does different things per storeState, matching the text
                // findViewByOrtherState gave it.
                if (storeState == STORE_NOT_LOCATION){
                    getLocation();
                }else if (storeState == STORE_NULL){
                    NearbyStoreActivity.start(mContext,false);
                }
                break;
            case R.id.tv_refresh_location:
                getLocation();
                break;
        }
    }

    private void getLocation() {
        // 检测GPS是否打开
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is checked before permissions. If it is off, the system location settings open under
        // GPS_REQUEST_CODE, and onActivityResult calls getLocation again only if GPS is then on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new HintDialog(SwitchStoreActivity.this)
                    .setMessage("GPS未开启，请先打开GPS以便获取位置信息")
                    .setNegativeButton("取消", new HintDialog.OnHintDialogNegativeButtonClickListener() {
                        @Override
                        public void onNegativeClick() {
                        }
                    })
                    .setPositiveButton("去开启", new HintDialog.OnHintDialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    }).show();
        } else {
            // If either permission is missing, an explanation dialog comes first and the system
            // request is made only after "去授权" is tapped. Cancelling does nothing.
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                new DialogBuilder(SwitchStoreActivity.this).setTouchOutside(false).title("温馨提示").setCancelable(false).message("授权柠檬车生活获取您的位置信息，可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息").sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxPermissions.request(needPermissions)
                                .subscribe(granted -> {
                                    if (granted) {
                                        T.showShort("已授权定位功能，请稍候...");
                                        // The loading dialog stays open until the
                                        // "get_location_success" broadcast dismisses it.
                                        showLoadingDialog();
                                        UploadLocationService.controlLocationService(getApplicationContext(), true);
                                    } else {
                                        // On refusal the list falls back to default coordinates:
                                        // isAuth is cleared and page one is reloaded before the
                                        // refusal handling in AssistUtils runs.
                                        isAuth = false;
                                        pageNo = Contants.PAGE;
                                        loadData();
                                        AssistUtils.locationRefuse(SwitchStoreActivity.this,true,true);
                                    }
                                });
                    }
                }).setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build().show();
            } else {
                // Both permissions are already granted, so the request emits true at once. Only
                // this path stores the SP_HAS_SHOW_REQUEST_LOCATION_DIALOG flag.
                rxPermissions.request(needPermissions)
                        .subscribe(granted -> {
                            if (granted) {
                                SPUtils.putBoolean(CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG, true);
                                T.showShort("已授权定位功能，请稍候...");
                                showLoadingDialog();
                                UploadLocationService.controlLocationService(getApplicationContext(), true);
                            } else {
                                isAuth = false;
                                pageNo = Contants.PAGE;
                                loadData();
                                AssistUtils.locationRefuse(SwitchStoreActivity.this,true,true);
                            }
                        });
            }
        }
    }


    @Override
    public void scanSuccess(String qr_code_body,int position) {
        // position is the one passed to presenter.scan and is used to look up the row again, so
        // the adapter must still hold the same item. A local "get_user_info" broadcast is sent
        // before the page closes.
        JumpUtil.updateStore(SwitchStoreActivity.this,mSwitchStoreAdapter.getItem(position).getSstore_id(),mSwitchStoreAdapter.getItem(position).getWechat_sstore_id());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("get_user_info"));
        finish();
    }

    @Override
    public void getUserBindSstoreListSuccess(List<StoreModel> list) {
        showContent();
        // Only an empty or null first page switches the empty view to "no store". An empty later
        // page leaves it as it is. For example, with no fix at start storeState is 2; if the
        // default-coordinate query returns nothing, it becomes 4 and the button then opens
        // NearbyStoreActivity.
        if (pageNo == Contants.PAGE && !Arith.hasList(list)){
            storeState = STORE_NULL;
            findViewByOrtherState();
        }
        List<StoreModel> storeModels = setAuthData(list);
        setRefreshLoadData(storeModels);
    }

    /**
     * Handled exactly like getUserBindSstoreListSuccess. loadData only issues getSwitchSstoreList,
     * so this is the callback the list loads use.
     */
    @Override
    public void getSwitchSstoreListSuccess(List<StoreModel> list) {
        showContent();
        if (pageNo == Contants.PAGE && !Arith.hasList(list)){
            storeState = STORE_NULL;
            findViewByOrtherState();
        }
        List<StoreModel> storeModels = setAuthData(list);
        setRefreshLoadData(storeModels);
    }

    /**
     * Marks each store in place with the current isAuth and returns the same list. A null or empty
     * list is returned unchanged.
     */
    private List<StoreModel> setAuthData( List<StoreModel> list){
        if(Arith.hasList(list)){
            for (StoreModel storeModel: list) {
                if(isAuth){
                    storeModel.isAuth = true;
                }else {
                    storeModel.isAuth = false;
                }
            }
        }
        return list;
    }


    @Override
    public void refreshFail() {
        // The error view replaces the content only when a refresh fails. A failed load-more keeps
        // the rows already shown.
        if (isRefresh()) {
            showError();
        }
    }

    @Override
    public void searchSstoreByCodeResult(String json) throws JSONException {
        // The response must contain "sstore_id" and "sstore_name"; either key missing throws
        // JSONException, which is passed on to the caller.
        JSONObject jsonObject = new JSONObject(json);
        searchResultSstore_id = jsonObject.getString("sstore_id");
        // State 1 enables the confirm button and shows the found store's name as the message.
        setSearchSureTextViewStatus(1, jsonObject.getString("sstore_name"), true);
    }

    @Override
    public void searchSstoreCodeFail(String message) {
        setSearchSureTextViewStatus(0, message, true);
    }

    /**
     * state 0 disables the button with grey styling, and any other value enables it in red. isShow
     * false hides the message with GONE.
     */
    private void setSearchSureTextViewStatus(int state, String message, boolean isShow) {
        if (state == 0) {
            searchTvOk.setEnabled(false);
            searchTvOk.setBackground(getResources().getDrawable(R.drawable.rectangle_white_gray05_line_radius_20dp));
            searchTvOk.setTextColor(getResources().getColor(R.color.bg_gray_06));
        } else {
            searchTvOk.setEnabled(true);
            searchTvOk.setBackground(getResources().getDrawable(R.drawable.rectangle_red_no_line_radius_20dp));
            searchTvOk.setTextColor(getResources().getColor(R.color.white));
        }
        tvMessage.setText(message);
        tvMessage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDefaultSuccess() {
        // Reloads from the first page so the list is replaced instead of appended to.
        pageNo = Contants.PAGE;
        loadData();
    }

    @Override
    public void bindSStoreByCodeSuccess(BindSstoreCodeModel model) {
        // Clears the field before dismissing, so the reused dialog opens empty next time.
        searchText.setText("");
        if (mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
        T.showShort("加入成功");
        // Switches using only the wechat store id, passing 0 for the sstore id. Integer.parseInt
        // throws NumberFormatException if the model's id is not a decimal integer.
        JumpUtil.switchStoreByWechatSstoreId(SwitchStoreActivity.this,0,Integer.parseInt(model.getWechat_sstore_id()),0);
        finish();
    }

    @Override
    public void unLogin() {
        // Opens the login page without finishing this one.
        LoginActivity.start(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("onActivityResult="+requestCode);
        switch (requestCode){
            case GPS_REQUEST_CODE:
                // GPS is checked again after returning from settings. If it is still off, nothing
                // happens and the user must tap again.
                if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    getLocation();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_switch_store;
    }

    @Override
    public void initCustomTitleView(View view) {

    }
}

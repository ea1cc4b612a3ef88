/*
 * Shows a paged list of stores near the user, with a location prompt, a category filter popup and
 * a dialog for joining a store by code. Each list request goes through the presenter with the page
 * number, page size, coordinates, the selected category ids and a keyword. Coordinates come from
 * LocationUtil when isAuth is set and from the CommonParams defaults otherwise. The success
 * callbacks stamp each store with the current isAuth and pass the page to the base class; an empty
 * first page switches the shared empty view to the no-store state. Once location access is
 * granted, the list reloads only when a get_location_success broadcast sets isAuth, and category
 * edits made in the popup reach classifyModels only on confirm.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.baidu_map_utils.UploadLocationService;
import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.presenter.contact.NearbyStoreContact;
import com.bridevio.icar.mvp.presenter.presenter.NearbyStorePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.NearbyStoreActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.AllServicesAdapter;
import com.bridevio.icar.mvp.ui.adapter.SwitchStoreAdapter;
import com.bridevio.icar.mvp.ui.dialog.HintDialog;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.icar.mvp.utils.assist.ConvertUtils;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.popup.popup_window.TransparentPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging, refresh and the loading, empty and error views come from BaseRecyclerFragment. The
 * fragment is itself the click listener for the title bar buttons, the two tabs and the empty
 * view's grant button, all dispatched in onClick.
 */
public class NearbyStoreFragment extends BaseRecyclerFragment<NearbyStoreContact.presenter>
        implements NearbyStoreContact.view, View.OnClickListener {

    /**
     * Custom empty view inflated once in init; findViewByOrtherState rewrites its image and text
     * in place whenever storeState changes.
     */
    private View nullView;

    /**
     * Values for storeState; they only choose which content findViewByOrtherState puts into the
     * empty view.
     */
    private final int STORE_NOT_LOCATION = 2;
    private final int STORE_NULL = 4;
    /**
     * Starts as STORE_NULL; initAuth switches it to STORE_NOT_LOCATION when no location is known.
     */
    private int storeState = STORE_NULL;

    private RxPermissions rxPermissions;
    /**
     * Request code for the location settings screen; onActivityResult matches it and runs
     * getLocation again to recheck GPS.
     */
    private static final int GPS_REQUEST_CODE = 3;
    /**
     * Sent as the keyword by loadData and by the popup's confirm, while the nearest tab sends an
     * empty keyword instead.
     */
    private String keyword = "";

    LinearLayout ll_ll_location;
    private TextView tvLocationDetail;
    private TextView tvRefreshLocation;

    ImageView img_bg_main;


    /**
     * True while the nearest tab is active; the tv_nearest click returns early while it is set,
     * and opening the category popup clears it.
     */
    private boolean isShowNearest = true;

    TextView tv_nearest;
    TextView tv_services;

    RecyclerView rv_services;
    AllServicesAdapter mAllServicesAdapter;
    LinearLayout ll_options;
    private TransparentPopupWindow servicesWindow;

    /**
     * classifyModels holds the applied category selection, in which row 0 excludes the other rows;
     * classifyModelsFake is the working copy the popup edits, so closing the popup without
     * confirming leaves the applied selection untouched.
     */
    List<ClassifyModel> classifyModels = new ArrayList<>();
    List<ClassifyModel> classifyModelsFake = new ArrayList<>();

    private SwitchStoreAdapter mSwitchStoreAdapter;

    /**
     * Gate for loadData; it starts false, so loadData sends nothing until setCanLoadData(true) is
     * called.
     */
    private boolean isCanLoadData = false;
    private boolean isAuth = false;//是否授权地理位置
    /**
     * Comma-joined ids of the categories chosen on confirm, or empty when none is chosen; loadData
     * sends it with every page.
     */
    private String mService = "";
    boolean isUpdateService = false;

    ClearEditText searchText;
    TextView btnSearch;
    View dialogView;
    TextView tvMessage, searchTvOk;
    private Dialog mDialog;

    /**
     * Both location permissions, requested together through RxPermissions in getLocation; the
     * boolean it emits is true only when every one of them is granted.
     */
    protected String[] needPermissions = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    /**
     * Returns a new instance with an empty arguments bundle.
     */
    public static NearbyStoreFragment newInstance() {

        Bundle args = new Bundle();

        NearbyStoreFragment fragment = new NearbyStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_nearby_store;
    }

    /**
     * Dismisses the filter popup and the store-code dialog before the base teardown so neither
     * window stays attached once the fragment is gone. Clearing mDialog makes a later
     * showJoinStoreCodeDialog build a fresh dialog.
     */
    @Override
    public void onDestroy() {
        if (servicesWindow != null) {
            servicesWindow.dismiss();
        }
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
        setPageSize(Contants.PAGE_SIZE_TEN);

        StatusBarUtils.setWindowStatusBarColor(getActivity(), R.color.white);
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        setShowListNull(true);
        setShowErrorView(true);
        // Inflated without a parent and handed to the loading layout as its empty view;
        // findViewByOrtherState later fills it for the current storeState.
        nullView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_store_other_state, null);
        getLoadingLayout().setCustomEmptyView(nullView);

        ll_ll_location = view.findViewById(R.id.ll_ll_location);
        ll_options = view.findViewById(R.id.ll_options);


        img_base_title_back.setVisibility(View.GONE);

        tv_base_title_content.setText("附近门店");

        ll_base_title_right.setVisibility(View.VISIBLE);

        img_base_title_right_group.setVisibility(View.VISIBLE);
        img_base_title_right_group.setImageResource(R.mipmap.icon_search);

        tv_base_title_right_group.setVisibility(View.VISIBLE);
        tv_base_title_right_group.setText("门店码");

        tv_base_title_right_group.setTextSize(14);

        img_bg_main = view.findViewById(R.id.img_bg_main);
        img_bg_main.setVisibility(View.VISIBLE);


        tvLocationDetail = view.findViewById(R.id.tv_location_detail);
        tvRefreshLocation = view.findViewById(R.id.tv_refresh_location);

        tv_nearest = view.findViewById(R.id.tv_nearest);
        tv_services = view.findViewById(R.id.tv_services);

        tv_nearest.setOnClickListener(this);
        tv_services.setOnClickListener(this);


        tvRefreshLocation.setOnClickListener(this);

        fl_base_title_right.setOnClickListener(this);
        tv_base_title_right_group.setOnClickListener(this);
        img_base_title_right_group.setOnClickListener(this);

        // Skeleton rows use the store list skeleton layout while the first page loads.
        initBaseRecyclerViewSkeletonScreen(R.layout.item_store_list_skeleton);

        tvLocationDetail = view.findViewById(R.id.tv_location_detail);
        tvRefreshLocation = view.findViewById(R.id.tv_refresh_location);

        // Runs last because it may call findViewByOrtherState, which needs nullView to be inflated
        // and set as the empty view.
        initAuth();
    }

    private void initAuth() {
        // A latitude still equal to LocationUtil.INIT_LOCATION_DATA means no position has been
        // stored, which is treated as location not granted; otherwise isAuth is set and list
        // requests use the stored coordinates.
        if (LocationUtil.getLatitude() == LocationUtil.INIT_LOCATION_DATA) {
            //没授权
            isAuth = false;
            storeState = STORE_NOT_LOCATION;
            findViewByOrtherState();
        } else {
            //授权
            isAuth = true;
        }
    }

    private void search() {
        getListAll().clear();
        mSwitchStoreAdapter.setNewData(getListAll());
        showSkeletonScreen();
        autoRefreshNoAnimation();
    }


    /**
     * Rewrites the shared empty view for the current storeState. Only STORE_NOT_LOCATION shows the
     * button that leads to getLocation through onClick.
     */
    private void findViewByOrtherState() {
        // The state views are looked up on every call, and setting the grant button's listener
        // again each time simply replaces the previous one.
        ImageView stateImage = nullView.findViewById(R.id.img_my_store_other_state);
        TextView stateTip = nullView.findViewById(R.id.tv_my_store_other_state_tip);
        TextView empowerText = nullView.findViewById(R.id.tv_my_store_other_state_empower);
        empowerText.setOnClickListener(this);

        if (storeState == STORE_NOT_LOCATION) {
            empowerText.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(stateTip, "您还没有授权地理位置~");
            ViewSetTextUtils.setTextViewText(empowerText, "去授权");
            stateImage.setImageResource(R.mipmap.icon_location_warrant);
            // Both states size the image to 60dp by changing its current LayoutParams object.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateImage.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(mContext, 60);
            layoutParams.height = DensityUtils.dp2px(mContext, 60);


        } else if (storeState == STORE_NULL) {
            empowerText.setVisibility(View.GONE);
            ViewSetTextUtils.setTextViewText(stateTip, "您当前位置没有门店");
            stateImage.setImageResource(R.mipmap.icon_lower_shelf_warning);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateImage.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(mContext, 60);
            layoutParams.height = DensityUtils.dp2px(mContext, 60);
        }
    }

    /**
     * Builds a fresh popup view each time the services tab is opened, including a new
     * AllServicesAdapter that replaces mAllServicesAdapter, and wires the item taps, reset,
     * confirm and the outside area to the shared category state.
     */
    private View getNearbyPopupWindowView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_nearby_store, null);


        RecyclerView rv_services = rootView.findViewById(R.id.rv_services);
        // Flexbox rows that wrap, so category items flow left to right onto as many lines as they
        // need.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rv_services.setLayoutManager(manager);
        mAllServicesAdapter = new AllServicesAdapter();
        rv_services.setAdapter(mAllServicesAdapter);


        // Copies each applied category into new objects so toggling in the popup cannot change
        // classifyModels. For example, applied rows [row 0 selected, row 1, row 2] give three new
        // copies with the same flags.
        classifyModelsFake.clear();
        for (ClassifyModel classifyModel : classifyModels) {
            ClassifyModel model = new ClassifyModel();
            model.isSelect = classifyModel.isSelect;
            model.setCate_id(classifyModel.getCate_id());
            model.setCate_name(classifyModel.getCate_name());
            classifyModelsFake.add(model);
        }

        mAllServicesAdapter.setNewData(classifyModelsFake);
        mAllServicesAdapter.notifyDataSetChanged();
        mAllServicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection changes only while servicesWindow exists, which is true once onClick
                // has created the popup around this view.
                if (servicesWindow != null) {


                    // Row 0 is exclusive: tapping it selects only row 0, while tapping any other
                    // row clears row 0 and toggles that row. With rows 0, 1, 2 and row 0 selected:
                    // tap 1 gives [false, true, false], tap 2 gives [false, true, true], tap 1
                    // again gives [false, false, true], tap 0 gives [true, false, false].
                    // Untoggling the last selected row leaves none selected.
                    if (position == 0) {
                        for (ClassifyModel model : classifyModelsFake) {
                            model.isSelect = false;
                        }
                        classifyModelsFake.get(position).isSelect = true;
                    } else {
                        classifyModelsFake.get(0).isSelect = false;
                        classifyModelsFake.get(position).isSelect = !classifyModelsFake.get(position).isSelect;
                    }


                    mAllServicesAdapter.notifyDataSetChanged();
                }
            }
        });

        // Tapping the translucent area around the list closes the popup without applying anything.
        LinearLayout ll_touming = rootView.findViewById(R.id.ll_touming);
        ll_touming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicesWindow.dismiss();
            }
        });

        TextView tv_reset = rootView.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ClassifyModel model : classifyModelsFake) {
                    model.isSelect = false;
                }
                // Row 0 is marked only when a category row exists. The new filter is not requested
                // until confirm.
                if (!classifyModelsFake.isEmpty()) {
                    classifyModelsFake.get(0).isSelect = true;
                }
                mAllServicesAdapter.notifyDataSetChanged();
            }
        });

        TextView tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the working copy by rebuilding classifyModels from new objects, so the
                // next popup starts from this choice.
                classifyModels.clear();
                for (ClassifyModel model : classifyModelsFake) {
                    ClassifyModel classifyModel = new ClassifyModel();
                    classifyModel.isSelect = model.isSelect;
                    classifyModel.setCate_id(model.getCate_id());
                    classifyModel.setCate_name(model.getCate_name());
                    classifyModels.add(classifyModel);
                }


                servicesWindow.dismiss();

                // Every selected row contributes its cate_id, row 0 included. For example, with
                // the rows with ids 3 and 7 selected, the list ["3", "7"] goes to
                // ConvertUtils.listToString with a comma separator; with no row selected, mService
                // stays empty.
                List<String> service_area_ids = new ArrayList<>();
                for (ClassifyModel model : classifyModels) {
                    if (model.isSelect) {
                        service_area_ids.add(model.getCate_id() + "");
                    }
                }
                mService = "";
                if (service_area_ids.size() > 0) {
                    mService = ConvertUtils.listToString(service_area_ids, ",");
                }

                // A new filter starts again from the first page, and the coordinates follow the
                // same isAuth rule as loadData.
                pageNo = Contants.PAGE;

                String latitude = CommonParams.DEFAULT_LATITUDE;
                String longitude = CommonParams.DEFAULT_LONGITUDE;
                if (isAuth) {
                    latitude = IntIdUtil.getNumber(LocationUtil.getLatitude());
                    longitude = IntIdUtil.getNumber(LocationUtil.getLongitude());
                }
                // Sent directly rather than through loadData, so this request goes out even while
                // isCanLoadData is false.
                recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(),
                        latitude, longitude,
                        mService, keyword);
            }
        });


        return rootView;
    }

    /**
     * Builds the store-code dialog once and then reuses it, so the entered code and the join
     * button's enabled state carry over between openings.
     */
    private void showJoinStoreCodeDialog() {
        if (mDialog == null) {
            dialogView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_switch_store_code_layout, null);
            searchText = (ClearEditText) dialogView.findViewById(R.id.et_title_search_store_content);
            btnSearch = (TextView) dialogView.findViewById(R.id.search);
            btnSearch.setOnClickListener(this);
            tvMessage = dialogView.findViewById(R.id.message);
            tvMessage.setVisibility(View.INVISIBLE);
            searchTvOk = dialogView.findViewById(R.id.sure);
            // This listener replaces the fragment, set as the search button's listener just above,
            // so tapping search calls search_sstore_by_code; an empty code sends nothing.
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(searchText.getText().toString())) {
                        recyclerPresenter.search_sstore_by_code(searchText.getText().toString());
                    }
                }
            });
            // Starts with the join button disabled and the message hidden; a successful code
            // search enables the button through searchSstoreByCodeResult.
            setSearchSureTextViewStatus(0, "", false);
            mDialog = new DialogBuilder(mContext, R.style.CustomDialog, dialogView)
                    .setFullScreen(false)
                    .title("门店码")
                    .sureText("立即加入")
                    .cancelText("取消")
                    .setSureOnClickListener(new View.OnClickListener() {
                        // Binds with whatever code is in the field at the time of the tap. This
                        // listener does not dismiss the dialog itself; bindSStoreByCodeSuccess
                        // does.
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(searchText.getText().toString())) {
                                recyclerPresenter.bindSStoreByCode(searchText.getText().toString());
                            }
                        }
                    })
                    .build();
        }
        mDialog.show();
    }

    @Override
    public NearbyStoreContact.presenter initRecyclerPresenter() {
        return new NearbyStorePresenter(this);
    }

    /**
     * Store list adapter: tapping a row switches to that store by its sstore and wechat ids, and
     * tapping the row's service area opens the details of that row's service.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        mSwitchStoreAdapter = new SwitchStoreAdapter(false);
        mSwitchStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpUtil.switchStoreByWechatSstoreId(getActivity(),
                        mSwitchStoreAdapter.getItem(position).getSstore_id(),
                        mSwitchStoreAdapter.getItem(position).getWechat_sstore_id(), 0);
            }
        });
        mSwitchStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_service_area) {
                    ServiceDetailsActivity.start(mContext,
                            mSwitchStoreAdapter.getItem(position).getSstore_id(),
                            mSwitchStoreAdapter.getItem(position).getWechat_sstore_id(),
                            mSwitchStoreAdapter.getItem(position).service.service_id,
                            "1",
                            true);
                }
            }
        });
        return mSwitchStoreAdapter;
    }

    @Override
    public void getNearSstoreSuccess(List<StoreModel> models) {
        showContent();
        // Content is shown first. Only an empty first page switches the empty view to the no-store
        // state; an empty later page leaves the empty view as it is.
        if (pageNo == Contants.PAGE
                && !Arith.hasList(models)) {
            storeState = STORE_NULL;
            findViewByOrtherState();
        }
        // setAuthData changes the same list in place, so passing models afterwards hands over the
        // stamped items.
        setAuthData(models);
        setRefreshLoadData(models);
    }

    @Override
    public void getNearSstoreFail() {
        // The error view replaces the list only when isRefresh() reports a refresh; a failed load
        // of a later page leaves the loaded rows on screen.
        if (isRefresh()) {
            showError();
        }
    }

    @Override
    public void searchSstoreByCodeResult(String sstoreCodeModel) throws JSONException {
        // The search result arrives as a JSON string. getString throws JSONException when
        // sstore_name is missing, and the exception propagates before the button state changes.
        JSONObject jsonObject = new JSONObject(sstoreCodeModel);
        String storename = jsonObject.getString("sstore_name");
        setSearchSureTextViewStatus(1, storename, true);
    }

    /**
     * Disables joining and shows the failure message under the field.
     */
    @Override
    public void searchSstoreCodeFail(String msg) {
        setSearchSureTextViewStatus(0, msg, true);
    }

    /**
     * Status 0 disables the join button with the gray style, and any other value enables it with
     * the red style. When show is false, the message is hidden with GONE, so it takes no space.
     */
    private void setSearchSureTextViewStatus(int status, String msg, boolean show) {
        if (status == 0) {//禁用状态
            searchTvOk.setEnabled(false);
            searchTvOk.setBackground(getResources().getDrawable(R.drawable.rectangle_white_gray05_line_radius_20dp));
            searchTvOk.setTextColor(getResources().getColor(R.color.bg_gray_06));
        } else {
            searchTvOk.setEnabled(true);
            searchTvOk.setBackground(getResources().getDrawable(R.drawable.rectangle_red_no_line_radius_20dp));
            searchTvOk.setTextColor(getResources().getColor(R.color.white));
        }
        tvMessage.setText(msg);
        tvMessage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindSStoreByCodeSuccess(BindSstoreCodeModel bindSstoreCodeModel) {
        // Clears the code so the next opening of the reused dialog starts with an empty field.
        searchText.setText("");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        T.showShort("加入成功");
        // Switches using only the wechat store id and passes 0 for the sstore id; Integer.parseInt
        // throws NumberFormatException if the returned id is not a plain integer.
        JumpUtil.switchStoreByWechatSstoreId(getActivity(),
                0, Integer.parseInt(bindSstoreCodeModel.getWechat_sstore_id()), 0);
    }

    @Override
    public void getServiceCateListSuccess(List<ClassifyModel> classifyModels) {
        // Keeps the presenter's list itself rather than a copy, and marks row 0 selected so the
        // first popup opens with row 0 chosen.
        this.classifyModels = classifyModels;
        if (ObjectUtils.isNotEmpty(classifyModels) && classifyModels.size() > 0) {
            this.classifyModels.get(0).isSelect = true;
        }
    }

    @Override
    public void getSwitchSstoreListSuccess(List<StoreModel> models) {
        showContent();
        if (pageNo == Contants.PAGE
                && !Arith.hasList(models)) {
            storeState = STORE_NULL;
            findViewByOrtherState();
        }

        // Uses the same empty-first-page handling as getNearSstoreSuccess, and the stamped list
        // returned by setAuthData goes straight to the base class.
        setRefreshLoadData(setAuthData(models));
    }

    /**
     * Stamps each store with the fragment's current isAuth and returns the same list; null or
     * empty input comes back unchanged.
     */
    private List<StoreModel> setAuthData(List<StoreModel> models) {
        if (Arith.hasList(models)) {
            for (StoreModel model : models) {
                if (isAuth) {
                    model.isAuth = true;
                } else {
                    model.isAuth = false;
                }
            }
        }
        return models;
    }

    @Override
    protected void loadData() {
        // Does nothing until setCanLoadData(true). pageNo is read as it stands, after the base
        // class or a caller that resets it to Contants.PAGE has set it.
        if (isCanLoadData()) {
            // Without location the request uses the CommonParams default coordinates, so a list
            // still loads; with location, the stored coordinates are formatted by
            // IntIdUtil.getNumber.
            String latitude = CommonParams.DEFAULT_LATITUDE;
            String longitude = CommonParams.DEFAULT_LONGITUDE;
            if (isAuth) {
                latitude = IntIdUtil.getNumber(LocationUtil.getLatitude());
                longitude = IntIdUtil.getNumber(LocationUtil.getLongitude());
            }
            recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(),
                    latitude, longitude,
                    mService, keyword);
        }
    }

    //只加载一次
    @Override
    protected void firstLoad() {
        // Fetches the category list, which getServiceCateListSuccess stores for the filter popup.
        recyclerPresenter.getServiceCateList();
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }


    /**
     * Checks GPS first and then the permissions. With GPS off, a hint dialog can open the location
     * settings, and the return lands in onActivityResult, which calls this method again. With GPS
     * on, a grant starts UploadLocationService and waits for the get_location_success broadcast,
     * while a denial clears isAuth and reloads the first page with default coordinates.
     */
    private void getLocation() {
        // Created on first use and then kept, so repeated taps reuse one RxPermissions instance.
        if (this.rxPermissions == null) {
            this.rxPermissions = new RxPermissions(this);
        }
        LocationManager locationManager
                = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With GPS on, each permission is compared against 0, which is
        // PackageManager.PERMISSION_GRANTED. When both are already held, the request below
        // completes without a system prompt; otherwise an explanation dialog comes first.
        if (gps) {
            /** 开启成功，判断权限*/

            if ((getActivity().checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0
                    && getActivity().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0)) {
                /** 已拥有权限 直接开启保存定位的前台service*/
                rxPermissions.request(needPermissions).subscribe(granted -> {
                    // On a grant, the preference named by
                    // CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG is set to true, a loading
                    // dialog opens and the location service starts. The loading dialog closes and
                    // the list reloads only when get_location_success arrives.
                    if (granted) {
                        SPUtils.putBoolean(CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG, true);
                        T.showShort("已授权定位功能，请稍候...");
                        showLoadingDialog();
                        UploadLocationService.controlLocationService(getActivity().getApplicationContext(), true);
                    } else {
                        isAuth = false;
                        AssistUtils.locationRefuse(getActivity(), true, true);
                        pageNo = Contants.PAGE;
                        loadData();
                    }
                });

            } else {
                // Permissions reported as revoked skip the explanation dialog and go straight to
                // the denied handling, which reloads the first page with default coordinates. The
                // return keeps the dialog below from opening.
                if (rxPermissions.isRevoked("android.permission.ACCESS_COARSE_LOCATION")
                        || rxPermissions.isRevoked("android.permission.ACCESS_FINE_LOCATION")) {
                    ToastUtil.showShort("您拒绝了定位，附近门店可能不准确");
                    isAuth = false;
                    AssistUtils.locationRefuse(getActivity(), false, true);
                    pageNo = Contants.PAGE;
                    loadData();
                    return;
                }

                /** 未拥有权限，弹窗说明后申请*/
                DialogBuilder builder = new DialogBuilder(requireContext());
                // Explains the use of location before asking. It cannot be cancelled by touching
                // outside or with back, and cancelling leaves isAuth and the list as they are.
                builder.setTouchOutside(false)
                        .title("温馨提示")
                        .setCancelable(false)
                        .message("授权示例应用获取您的位置信息，可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息")
                        .sureText("去授权")
                        .cancelText("取消")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the same grant and denial handling as the already-granted
                                // path above.
                                rxPermissions.request(needPermissions).subscribe(granted -> {
                                    if (granted) {
                                        SPUtils.putBoolean(CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG, true);
                                        T.showShort("已授权定位功能，请稍候...");
                                        showLoadingDialog();
                                        UploadLocationService.controlLocationService(getActivity().getApplicationContext(), true);
                                    } else {
                                        isAuth = false;
                                        AssistUtils.locationRefuse(getActivity(), true, true);
                                        pageNo = Contants.PAGE;
                                        loadData();
                                    }
                                });
                            }
                        })
                        .setCancelOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .build()
                        .show();
            }


        } else {
            //没有开启GPS定位,弹出Dialog提示
            HintDialog hintDialog = new HintDialog(getActivity());
            // GPS is off: the positive button opens the system location settings for a result, and
            // the negative button leaves all state unchanged.
            hintDialog.setMessage("GPS未开启，请先打开GPS以便获取位置信息").setNegativeButton("取消", new HintDialog.OnHintDialogNegativeButtonClickListener() {
                @Override
                public void onNegativeClick() {

                }
            }).setPositiveButton("去开启", new HintDialog.OnHintDialogPositiveButtonClickListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //此为设置完成后返回到获取界面
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                }
            }).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search icon opens the separate nearby store screen.
            case R.id.img_base_title_right_group:
                NearbyStoreActivity.start(mContext, true, true);
                break;
            // The store-code dialog opens only when LogoutHelper.isLogin reports a logged-in user;
            // otherwise the tap does nothing here.
            case R.id.tv_base_title_right_group:
                if (LogoutHelper.isLogin(getActivity())) {
                    showJoinStoreCodeDialog();
                }

                break;
            // The empty view's grant button and the refresh-location text both run the same
            // location flow.
            case R.id.tv_my_store_other_state_empower:
            case R.id.tv_refresh_location:
                getLocation();
                break;
            case R.id.tv_nearest:
                // Tapping the tab that is already active sends no request.
                if (isShowNearest) {
                    return;
                }


                // Restyles the two tabs: the nearest tab turns red, and the services tab turns
                // gray with the icon_top arrow.
                tv_nearest.setTextColor(getResources().getColor(R.color.red));
                Drawable drawable0 = getResources().getDrawable(R.mipmap.icon_top);
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                tv_services.setCompoundDrawables(null, null, drawable0, null);
                tv_services.setTextColor(getResources().getColor(R.color.bg_gray_08));
                isShowNearest = true;

                // Goes back to the first page of the unfiltered list.
                pageNo = Contants.PAGE;
                // Chooses coordinates by isAuth, as loadData does. The category and
                // keyword are sent empty for this request.
                if (!isAuth) {
                    recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(),
                            CommonParams.DEFAULT_LATITUDE,
                            CommonParams.DEFAULT_LONGITUDE,
                            "", "");
                } else {
                    recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(),
                            IntIdUtil.getNumber(LocationUtil.getLatitude()),
                            IntIdUtil.getNumber(LocationUtil.getLongitude()),
                            "", "");
                }

                // Resets the applied selection to row 0 alone so the next popup opens unfiltered.
                // mAllServicesAdapter exists at this point, because isShowNearest becomes false
                // only in the services branch, which builds the popup and its adapter first.
                if (ObjectUtils.isNotEmpty(classifyModels) && classifyModels.size() > 0) {
                    for (ClassifyModel model : classifyModels) {
                        model.isSelect = false;
                    }
                    this.classifyModels.get(0).isSelect = true;
                    mAllServicesAdapter.notifyDataSetChanged();
                }


                break;
            case R.id.tv_services:

                // Marks the services tab active so the nearest tab can be tapped again, then
                // builds a new popup window that replaces any earlier one held in servicesWindow.
                isShowNearest = false;

                servicesWindow = new TransparentPopupWindow.Builder(getActivity())
                        .setView(getNearbyPopupWindowView())
                        .create();


                /**
                 * 设置popwindow  消失监听
                 */
                servicesWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // However the popup closes, the services tab arrow changes to the downward red
                    // icon, while its text color stays as set below.
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_red_arrow_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_services.setCompoundDrawables(null, null, drawable, null);
                    }
                });
                // Drops the popup below the services tab, then styles that tab red with the upward
                // arrow and turns the nearest tab gray.
                servicesWindow.showAsDropDown(tv_services, 0, 0, Gravity.BOTTOM);


                tv_services.setTextColor(getResources().getColor(R.color.red));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_red_arrow_top);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_services.setCompoundDrawables(null, null, drawable, null);
                tv_nearest.setTextColor(getResources().getColor(R.color.bg_gray_08));
                break;
            default:
                break;
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // After logout, the first page is requested again with the current filter and
                    // coordinates.
                    case "logout":
                        pageNo = Contants.PAGE;
                        loadData();
                        break;
                    // Closes the loading dialog opened in getLocation, marks location as
                    // available, shows the resolved address and reloads the first page with the
                    // new coordinates.
                    case "get_location_success":
                        dismissLoadingDialog();
                        isAuth = true;
                        ViewSetTextUtils.setTextViewText(tvLocationDetail, LocationUtil.getAddress());
                        pageNo = Contants.PAGE;
                        loadData();
                        break;

                    default:
                        break;
                }

            }
        };
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("onActivityResult=" + requestCode);
        // Only the GPS settings request is handled here. getLocation checks again whether GPS is
        // now on, so returning with it still off shows the hint again.
        switch (requestCode) {
            case GPS_REQUEST_CODE:
                //处理GPS的返回结果
                getLocation();
                break;
        }
    }


    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("select_store_go_my_store");
        intentFilter.addAction("get_location_success");
        intentFilter.addAction("logout");
        return intentFilter;
    }

    public boolean isCanLoadData() {
        return isCanLoadData;
    }

    /**
     * Stores the flag, then requests a page only when Arith.hasList reports no categories yet;
     * loadData still sends nothing while the flag is false.
     */
    public void setCanLoadData(boolean canLoadData) {
        isCanLoadData = canLoadData;
        if (!Arith.hasList(classifyModels)) {
            loadData();
        }
    }
}

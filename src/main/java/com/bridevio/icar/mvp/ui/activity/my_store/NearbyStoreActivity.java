/*
 * Shows a paged list of stores near the user, in one of two modes chosen by an intent extra: a
 * nearby mode with a location header, and a search mode with a keyword box in the title. loadData,
 * the service-filter popup, the nearest tab and search() all ask the presenter for a page of
 * stores, using the real coordinates when isAuth is set and the default ones otherwise, along with
 * the service filter mService and the keyword. The presenter answers through the view callbacks,
 * which set the empty-state view and pass the list to the base paging code. A location flow checks
 * GPS and permissions, then starts UploadLocationService and waits for the "get_location_success"
 * broadcast before reloading. A store-code dialog first looks up a code and then binds it, which
 * switches to that store and closes the screen.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.baidu_map_utils.UploadLocationService;
import com.bridevio.icar.mvp.data.bean.BindSstoreCodeModel;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.data.bean.SearchStoreTypeModel;
import com.bridevio.icar.mvp.presenter.contact.NearbyStoreContact;
import com.bridevio.icar.mvp.presenter.presenter.NearbyStorePresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.service.ServiceDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.AllServicesAdapter;
import com.bridevio.icar.mvp.ui.adapter.SwitchStoreAdapter;
import com.bridevio.icar.mvp.ui.dialog.HintDialog;
import com.bridevio.icar.mvp.ui.view.ClearEditText;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.icar.mvp.utils.assist.ConvertUtils;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.popup.popup_window.TransparentPopupWindow;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.system_utils.TimeUtil;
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

public class NearbyStoreActivity extends BaseRecyclerActivity<NearbyStoreContact.presenter> implements NearbyStoreContact.view {
    /**
     * Request code for the location settings screen; onActivityResult matches it to retry the
     * location flow.
     */
    private static final int GPS_REQUEST_CODE = 3;
    /**
     * storeState picks which text and icon findViewByOrtherState writes into the empty view;
     * initAuth sets it to STORE_NOT_LOCATION, and an empty first page resets it to STORE_NULL.
     */
    private final int STORE_NOT_LOCATION = 2;
    private final int STORE_NULL = 4;
    private int storeState = STORE_NULL;
    /**
     * Read from the "is" extra in initView, with a default of false.
     */
    private boolean isSearch = false;//标记是否是搜索门店
    /**
     * Read from the "key_back" extra, with a default of true; it decides whether the left title
     * area is visible.
     */
    private boolean isShowKeyBack = true;
    private ImageView mImgTitleSearchStoreBack;
    private LinearLayout mLlTitleSearchStoreType;
    private TextView mTvTitleSearchStoreType;
    private ImageView mImgTitleSearchStoreType;
    private ClearEditText mEtTitleSearchStoreContent;
    private TextView mTvTitleSearchStoreImplement;
    private SwitchStoreAdapter mSwitchStoreAdapter;
    AllServicesAdapter mAllServicesAdapter;
    RecyclerView mRvSearchStoreType;
    RecyclerView rv_services;
    /**
     * Stays null until tv_services is first tapped, and a new popup replaces it on every tap;
     * onDestroy dismisses the current one.
     */
    private TransparentPopupWindow servicesWindow;
    /**
     * Built when the field is initialised, with this activity as its host; startLocation uses it.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Coarse and fine location are requested together, so startLocation gets one combined answer.
     */
    protected String[] needPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Inflated once in initView and set as the custom empty view; findViewByOrtherState rewrites
     * its contents in place.
     */
    private View nullView;
    private TextView tvLocationDetail, tvRefreshLocation;//为了刷新地址，特成员变量
    ///////////////////搜索输入门店码用到的属性///////////////////////////////////////////////////////
    ClearEditText searchText;
    View dialogView;
    TextView btnSearch, tvMessage, searchTvOk;
    private Dialog mDialog;
    ///////////////////搜索输入门店码用到的属性///////////////////////////////////////////////////////

    public static void start(Context context, boolean isSearch) {
        // Same as the three-argument form, with the left title area shown.
        start(context, isSearch, true);
    }

    public static void start(Context context, boolean isSearch, boolean isShowKeyBack) {
        // The intent is sent only when FastClick.isFastClick() returns true; otherwise the call
        // does nothing.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, NearbyStoreActivity.class);
            // The keys "is" and "key_back" must match the ones initView reads back.
            intent.putExtra("is", isSearch);
            intent.putExtra("key_back", isShowKeyBack);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Each request asks for Contants.PAGE_SIZE_TEN stores per page.
        setPageSize(Contants.PAGE_SIZE_TEN);//每页返回条数
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        isSearch = getIntent().getBooleanExtra("is", false);
        isShowKeyBack = getIntent().getBooleanExtra("key_back", true);
        // Turns on the base class's empty-list and error views; the empty one is then replaced by
        // nullView.
        setShowListNull(true);
        setShowErrorView(true);
        nullView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_store_other_state, null);
        getLoadingLayout().setCustomEmptyView(nullView);
        ll_ll_location = findViewById(R.id.ll_ll_location);
        ll_options = findViewById(R.id.ll_options);
        //区分是从搜索门店跳过来的，还是普通的搜索按钮跳过来的
        if (isShowKeyBack) {
            ll_base_title_left.setVisibility(View.VISIBLE);
        } else {
            ll_base_title_left.setVisibility(View.GONE);
        }
        // Search mode swaps in the search title layout, whose views initCustomTitleView looks up,
        // and hides the location header.
        if (isSearch) {
            setCustomTitleLayout(R.layout.item_title_search_store);
            mSwitchStoreAdapter.setRunEnterAnimation(false);
            ll_ll_location.setVisibility(View.GONE);
            tv_nearest = findViewById(R.id.tv_nearest);
            tv_services = findViewById(R.id.tv_services);
            tv_nearest.setOnClickListener(this);
            tv_services.setOnClickListener(this);
        } else {
            ll_base_title_right.setVisibility(View.VISIBLE);
            img_base_title_right_group.setVisibility(View.VISIBLE);
            img_base_title_right_group.setImageResource(R.mipmap.icon_search);
            tv_base_title_right_group.setVisibility(View.VISIBLE);
            tv_base_title_right_group.setText("门店码");
            tv_base_title_right_group.setTextSize(14);
            img_bg_main = findViewById(R.id.img_bg_main);
            img_bg_main.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) img_bg_main.getLayoutParams();
            // The header image keeps a 193:100 width-to-height ratio using integer division; for
            // example, a 1080-pixel-wide screen gives 1080 * 100 / 193 = 559.
            int with = ScreenUtils.getScreenWidth(this);
            int height = with * 100 / 193;
            bgParams.width = with;
            bgParams.height = height;
            img_bg_main.setLayoutParams(bgParams);
            tvLocationDetail = findViewById(R.id.tv_location_detail);
            tvRefreshLocation = findViewById(R.id.tv_refresh_location);
            tv_nearest = findViewById(R.id.tv_nearest);
            tv_services = findViewById(R.id.tv_services);
            tv_nearest.setOnClickListener(this);
            tv_services.setOnClickListener(this);
            tvRefreshLocation.setOnClickListener(this);
            fl_base_title_right.setOnClickListener(this);
            tv_base_title_right_group.setOnClickListener(this);
            img_base_title_right_group.setOnClickListener(this);
        }
        // The skeleton rows use item_store_list_skeleton while data loads.
        initBaseRecyclerViewSkeletonScreen(R.layout.item_store_list_skeleton);

        // The location views are looked up again whatever the mode, so these fields are set in
        // search mode too, where the location header is hidden.
        tvLocationDetail = findViewById(R.id.tv_location_detail);
        tvRefreshLocation = findViewById(R.id.tv_refresh_location);
        //初步校验是否授权APP地理位置权限
        initAuth();
    }

    /**
     * 初步校验是否授权APP地理位置权限
     */
    private void initAuth() {
        // isAuth comes from whether LocationUtil still holds its initial latitude, not from the
        // permission state. Until a location has been stored, the list uses the default
        // coordinates and the empty view asks for authorisation.
        if (LocationUtil.getLatitude() == LocationUtil.INIT_LOCATION_DATA) {
            isAuth = false;
            storeState = STORE_NOT_LOCATION;
            findViewByOrtherState();
        } else {
            isAuth = true;
        }
    }

    @Override
    public void initCustomTitleView(View titleContactView) {
        // Does anything only in search mode, whose title layout contains these ids.
        if (isSearch) {
            mImgTitleSearchStoreBack = (ImageView) titleContactView.findViewById(R.id.img_title_search_store_back);
            mLlTitleSearchStoreType = (LinearLayout) titleContactView.findViewById(R.id.ll_title_search_store_type);
            mTvTitleSearchStoreType = (TextView) titleContactView.findViewById(R.id.tv_title_search_store_type);
            mImgTitleSearchStoreType = (ImageView) titleContactView.findViewById(R.id.img_title_search_store_type);
            mEtTitleSearchStoreContent = (ClearEditText) titleContactView.findViewById(R.id.et_title_search_store_content);
            mTvTitleSearchStoreImplement = (TextView) titleContactView.findViewById(R.id.tv_title_search_store_implement);
            mImgTitleSearchStoreBack.setOnClickListener(this);
            mTvTitleSearchStoreImplement.setOnClickListener(this);
            mLlTitleSearchStoreType.setOnClickListener(this);
            // The keyboard's search action runs search() and consumes the event by returning true;
            // any other action returns false so the default handling applies.
            mEtTitleSearchStoreContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // After a 1000 ms delay, focuses the keyword box and opens the keyboard.
            mEtTitleSearchStoreContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtTitleSearchStoreContent.requestFocus();
                    showKeyboard();
                }
            }, 1000);
        }
    }

    /**
     * 获取adapter
     *
     * @return
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        // Creates the adapter and keeps it in mSwitchStoreAdapter, which initView and the click
        // handlers below use.
        mSwitchStoreAdapter = new SwitchStoreAdapter(false);
        mSwitchStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a store switches to it using its sstore id and wechat sstore id, then
                // closes this screen.
                JumpUtil.switchStoreByWechatSstoreId(NearbyStoreActivity.this, mSwitchStoreAdapter.getItem(position).getSstore_id(), mSwitchStoreAdapter.getItem(position).getWechat_sstore_id(), 0);
                finish();
            }
        });
        mSwitchStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_service_area://点击服务区域

                        // Tapping a store's service area opens that store's service details for
                        // the service held on the item, passing "1" and true.
                        ServiceDetailsActivity.start(NearbyStoreActivity.this.mContext, mSwitchStoreAdapter.getItem(position).getSstore_id(),
                                mSwitchStoreAdapter.getItem(position).getWechat_sstore_id(), mSwitchStoreAdapter.getItem(position).service.service_id, "1", true);
                        break;
                    default:
                        break;
                }
            }
        });
        return mSwitchStoreAdapter;
    }

    @Override
    protected String getTitleText() {
        return "附近门店";
    }

    @Override
    protected void loadData() {
        // Service categories are requested on every load; getServiceCateListSuccess then replaces
        // classifyModels and selects its first entry.
        recyclerPresenter.getServiceCateList();
        // Falls back to the default coordinates unless isAuth is set. IntIdUtil.getNumber converts
        // the stored coordinates to the strings sent with the request.
        String lati = CommonParams.DEFAULT_LATITUDE, longi = CommonParams.DEFAULT_LONGITUDE;
        if (isAuth) {
            lati = IntIdUtil.getNumber(LocationUtil.getLatitude());
            longi = IntIdUtil.getNumber(LocationUtil.getLongitude());
        }
        // pageNo belongs to the base class and is sent as a string; the result arrives in
        // getSwitchSstoreListSuccess.
        recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(), lati, longi, mService, getKeyWord());
    }

    /**
     * Refreshes keyword from the search box only when the box exists, which is search mode; in
     * nearby mode it stays at its starting value "" unless changed elsewhere.
     */
    private String getKeyWord() {
        if (mEtTitleSearchStoreContent != null)
            keyword = mEtTitleSearchStoreContent.getText().toString();
        return keyword;
    }

    /**
     * Only STORE_NOT_LOCATION and STORE_NULL are handled; any other value leaves the empty view as
     * it was. The "authorise" button listener is attached every time.
     */
    private void findViewByOrtherState() {
        ImageView img_my_store_other_state = nullView.findViewById(R.id.img_my_store_other_state);
        TextView tv_my_store_other_state_tip = nullView.findViewById(R.id.tv_my_store_other_state_tip);
        TextView tv_my_store_other_state_empower = nullView.findViewById(R.id.tv_my_store_other_state_empower);
        LinearLayout.LayoutParams params;
        tv_my_store_other_state_empower.setOnClickListener(this);
        if (storeState == STORE_NOT_LOCATION) {
            tv_my_store_other_state_empower.setVisibility(View.VISIBLE);
            ViewSetTextUtils.setTextViewText(tv_my_store_other_state_tip, "您还没有授权地理位置~");
            ViewSetTextUtils.setTextViewText(tv_my_store_other_state_empower, "去授权");
            img_my_store_other_state.setImageResource(R.mipmap.icon_location_warrant);
            params = (LinearLayout.LayoutParams) img_my_store_other_state.getLayoutParams();
            // Both states size the icon to 60 dp square by changing its existing layout params.
            params.width = DensityUtils.dp2px(mContext, 60);
            params.height = DensityUtils.dp2px(mContext, 60);
        } else if (storeState == STORE_NULL) {
            tv_my_store_other_state_empower.setVisibility(View.GONE);
            // With no stores, the message and icon differ between search mode and nearby mode.
            if (isSearch) {
                ViewSetTextUtils.setTextViewText(tv_my_store_other_state_tip, "暂未找到您的门店");
                img_my_store_other_state.setImageResource(R.mipmap.icon_search_store_null);
            } else {
                ViewSetTextUtils.setTextViewText(tv_my_store_other_state_tip, "您当前位置没有门店");
                img_my_store_other_state.setImageResource(R.mipmap.icon_lower_shelf_warning);
            }
            params = (LinearLayout.LayoutParams) img_my_store_other_state.getLayoutParams();
            params.width = DensityUtils.dp2px(mContext, 60);
            params.height = DensityUtils.dp2px(mContext, 60);
        }
    }

    /**
     * Builds the service-filter popup each time it opens. The popup edits classifyModelsFake, a
     * copy of classifyModels, so classifyModels changes only when confirm is pressed.
     */
    private View getNearbyPopupWindowView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_nearby_store, null);
        mRvSearchStoreType = view.findViewById(R.id.rv_services);
        // Category chips flow left to right in rows that wrap, aligned to the start.
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvSearchStoreType.setLayoutManager(mFlexboxLayoutManager);
        mAllServicesAdapter = new AllServicesAdapter();
        mRvSearchStoreType.setAdapter(mAllServicesAdapter);
        // Each entry is copied into a new ClassifyModel with the same isSelect, cate_id and
        // cate_name.
        classifyModelsFake.clear();
        for (ClassifyModel classifyModel : classifyModels) {
            ClassifyModel classifyModelFake = new ClassifyModel();
            classifyModelFake.isSelect = classifyModel.isSelect;
            classifyModelFake.setCate_id(classifyModel.getCate_id());
            classifyModelFake.setCate_name(classifyModel.getCate_name());
            classifyModelsFake.add(classifyModelFake);
        }
        mAllServicesAdapter.setNewData(classifyModelsFake);
        mAllServicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (servicesWindow != null) {
                    // Entry 0 acts as "all": tapping it clears every other entry, and tapping any
                    // other entry toggles that entry and clears entry 0. For example, with [all,
                    // A, B], tapping A gives [false, true, false], and tapping "all" then gives
                    // [true, false, false].
                    if (position == 0) {
                        for (ClassifyModel classifyModel : classifyModelsFake
                                ) {
                            classifyModel.isSelect = false;
                        }
                        classifyModelsFake.get(0).isSelect = true;
                    } else {
                        classifyModelsFake.get(0).isSelect = false;
                        classifyModelsFake.get(position).isSelect = !classifyModelsFake.get(position).isSelect;
                    }
                    mAllServicesAdapter.notifyDataSetChanged();
                }
            }
        });
        // Tapping the transparent area outside the panel closes the popup without applying
        // anything.
        LinearLayout ll_touming = view.findViewById(R.id.ll_touming);
        ll_touming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicesWindow.dismiss();
            }
        });

        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ClassifyModel classifyModel : classifyModelsFake
                        ) {
                    classifyModel.isSelect = false;
                }
                // Reset only clears the copy. It does not reload or touch classifyModels, mService
                // or the page number, so the list changes only after confirm.
                if (!classifyModelsFake.isEmpty()) {
                    classifyModelsFake.get(0).isSelect = true;
                }
                mAllServicesAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the working copy into classifyModels, again as new instances, so
                // the two lists never share objects.
                classifyModels.clear();
                for (ClassifyModel classifyModel : classifyModelsFake
                        ) {
                    ClassifyModel classifyModelTem = new ClassifyModel();
                    classifyModelTem.isSelect = classifyModel.isSelect;
                    classifyModelTem.setCate_id(classifyModel.getCate_id());
                    classifyModelTem.setCate_name(classifyModel.getCate_name());
                    classifyModels.add(classifyModelTem);
                }
                servicesWindow.dismiss();
                // Joins the cate_id of every selected entry, including entry 0 when it is
                // selected, with commas; for example, ids 3 and 7 give "3,7". If nothing is
                // selected, mService stays "".
                List<String> ids = new ArrayList<>();
                for (ClassifyModel classifyModel : classifyModels
                        ) {
                    if (classifyModel.isSelect) ids.add(classifyModel.getCate_id() + "");
                }
                mService = "";
                if (ids.size() > 0) mService = ConvertUtils.listToString(ids, ",");
                // A changed filter always restarts from the first page.
                pageNo = Contants.PAGE;
                String lati = CommonParams.DEFAULT_LATITUDE, longi = CommonParams.DEFAULT_LONGITUDE;
                if (isAuth) {
                    lati = IntIdUtil.getNumber(LocationUtil.getLatitude());
                    longi = IntIdUtil.getNumber(LocationUtil.getLongitude());
                }
                // Unlike search(), this request does not clear the list or show the skeleton
                // first; the answer goes to getSwitchSstoreListSuccess.
                recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(), lati, longi, mService, getKeyWord());
            }
        });
        return view;
    }

    /**
     * classifyModels holds the applied category selection and is replaced wholesale by
     * getServiceCateListSuccess; classifyModelsFake is the popup's working copy.
     */
    List<ClassifyModel> classifyModels = new ArrayList<>();
    List<ClassifyModel> classifyModelsFake = new ArrayList<>();

    private List getList() {
        List<SearchStoreTypeModel> searchStoreTypeModels = new ArrayList<>();
        SearchStoreTypeModel searchStoreTypeModel2 = new SearchStoreTypeModel();
        searchStoreTypeModel2.setName("门店");
        searchStoreTypeModels.add(searchStoreTypeModel2);
        return searchStoreTypeModels;
    }

    private List getTestList() {
        List<SearchStoreTypeModel> searchStoreTypeModels = new ArrayList<>();
        SearchStoreTypeModel searchStoreTypeModel1 = new SearchStoreTypeModel();
        searchStoreTypeModel1.setName("门店1");
        SearchStoreTypeModel searchStoreTypeModel2 = new SearchStoreTypeModel();
        searchStoreTypeModel2.setName("门店");
        SearchStoreTypeModel searchStoreTypeModel3 = new SearchStoreTypeModel();
        searchStoreTypeModel3.setName("门店11111");
        SearchStoreTypeModel searchStoreTypeModel4 = new SearchStoreTypeModel();
        searchStoreTypeModel4.setName("门店");
        SearchStoreTypeModel searchStoreTypeModel5 = new SearchStoreTypeModel();
        searchStoreTypeModel5.setName("门店");
        SearchStoreTypeModel searchStoreTypeModel6 = new SearchStoreTypeModel();
        searchStoreTypeModel6.setName("门店222");
        SearchStoreTypeModel searchStoreTypeModel7 = new SearchStoreTypeModel();
        searchStoreTypeModel7.setName("门店44");
        SearchStoreTypeModel searchStoreTypeModel8 = new SearchStoreTypeModel();
        searchStoreTypeModel8.setName("门店");

        searchStoreTypeModels.add(searchStoreTypeModel1);
        searchStoreTypeModels.add(searchStoreTypeModel2);
        searchStoreTypeModels.add(searchStoreTypeModel3);
        searchStoreTypeModels.add(searchStoreTypeModel4);
        searchStoreTypeModels.add(searchStoreTypeModel5);
        searchStoreTypeModels.add(searchStoreTypeModel6);
        searchStoreTypeModels.add(searchStoreTypeModel7);
        searchStoreTypeModels.add(searchStoreTypeModel8);
        return searchStoreTypeModels;
    }

    @Override
    public NearbyStoreContact.presenter initRecyclerPresenter() {
        // The presenter gets this activity as its view, so every result comes back through the
        // callbacks below.
        return new NearbyStorePresenter(this);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Handles the two actions listed in initIntentFilter.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    // Another screen reports that a store was chosen, so this one closes.
                    case "select_store_go_my_store"://选择门店成功,然后返回我的门店主页
                        finish();
                        break;
                    case "get_location_success":
                        //定位成功
                        dismissLoadingDialog();
                        isAuth = true;
                        ViewSetTextUtils.setTextViewText(tvLocationDetail, LocationUtil.getAddress());
                        pageNo = Contants.PAGE;
                        loadData();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("select_store_go_my_store");
        filter.addAction("get_location_success");
        return filter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_base_title_right_group://点击搜索
                // The search icon opens a second instance of this activity in search mode, with
                // the left title area shown.
                start(mContext, true, true);
                break;
            case R.id.tv_base_title_right_group://点击门店码
                // The store-code dialog opens only for a logged-in user.
                if (LogoutHelper.isLogin(this)) showJoinStoreCodeDialog();
                break;
            case R.id.img_title_search_store_back:
                finish();
                break;
            case R.id.tv_title_search_store_implement:
                search();
                break;
            case R.id.tv_nearest: {

                //由服务筛选商转向附近的
                if (isShowNearest) {
                    break;
                }
                tv_nearest.setTextColor(getResources().getColor(R.color.red));
                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_top);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tv_services.setCompoundDrawables(null, null, drawableRight, null);
                tv_services.setTextColor(getResources().getColor(R.color.bg_gray_08));
                isShowNearest = true;
                // This branch uses isAuth to choose between the default and the real coordinates.
                // The request always sends an empty service filter from the first page.
                mService = "";
                pageNo = Contants.PAGE;
                if (!isAuth) {
                    recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(), CommonParams.DEFAULT_LATITUDE, CommonParams.DEFAULT_LONGITUDE, "", getKeyWord());
                } else {
                    recyclerPresenter.getSwitchSstoreList(pageNo + "", getPageSize(), IntIdUtil.getNumber(LocationUtil.getLatitude()), IntIdUtil.getNumber(LocationUtil.getLongitude()), "", getKeyWord());
                }
                // Resets the applied category selection so that only the first entry, "all", is
                // selected.
                for (ClassifyModel classifyModel : classifyModels
                        ) {
                    classifyModel.isSelect = false;
                }
                classifyModels.get(0).isSelect = true;
                mAllServicesAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.tv_services: {
                // Clearing isShowNearest lets a later tap on tv_nearest apply the nearest sort
                // again. The popup is rebuilt from the current classifyModels on each tap.
                isShowNearest = false;
                servicesWindow = new TransparentPopupWindow.Builder(this).setView(getNearbyPopupWindowView()).setBackGroundLevel(1.0f).create();
                // When the popup closes by any route, the arrow goes back to pointing down.
                servicesWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_red_arrow_bottom);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tv_services.setCompoundDrawables(null, null, drawableRight, null);
                    }
                });
                // The popup drops down below tv_services.
                servicesWindow.showAsDropDown(tv_services, 0, 0, Gravity.BOTTOM);
                tv_services.setTextColor(getResources().getColor(R.color.red));
                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_red_arrow_top);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tv_services.setCompoundDrawables(null, null, drawableRight, null);
                tv_nearest.setTextColor(getResources().getColor(R.color.bg_gray_08));
                break;
            }
            case R.id.tv_refresh_location://点击刷新位置
                //刷新地理位置
                getLocation();
                break;
            case R.id.tv_my_store_other_state_empower://当APP未授权地理位置权限时，跳转授权地理位置页面
                getLocation();
                break;
            default:
                break;
        }
    }

    private void search() {
        // Clears the shown stores before loading page one, so the old results do not stay under
        // the skeleton while the new keyword loads.
        getListAll().clear();
        pageNo = Contants.PAGE;
        loadData();
        showSkeletonScreen();
        autoRefreshNoAnimation();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup and the dialog before super.onDestroy so no window stays attached to
        // the destroyed activity; mDialog is also set to null.
        if (servicesWindow != null) servicesWindow.dismiss();
        if (mDialog != null) {
            if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 定位数据业务
     */
    private void getLocation() {
        // There are three paths. With GPS off, a hint dialog offers the location settings. With
        // GPS on but either permission missing, an explanation dialog's confirm button calls
        // startLocation. With both permissions granted, startLocation runs at once.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 开启定位
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                new DialogBuilder(this).setTouchOutside(false)
                        .title("温馨提示")
                        .setCancelable(false)
                        .message("授权枫车养车获取您的位置信息，可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息")
                        .sureText("去授权")
                        .cancelText("取消")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startLocation();
                            }
                        })
                        .setCancelOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .build()
                        .show();
            } else {
                startLocation();
            }
        } else {//关闭了定位按钮
            new HintDialog(this).setMessage("GPS未开启，请先打开GPS以便获取位置信息")
                    .setNegativeButton("取消", new HintDialog.OnHintDialogNegativeButtonClickListener() {
                        @Override
                        public void onNegativeClick() {

                        }
                    })
                    .setPositiveButton("去开启", new HintDialog.OnHintDialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick() {
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen returns to onActivityResult with
                            // GPS_REQUEST_CODE.
                            startActivityForResult(locationIntent, GPS_REQUEST_CODE);
                        }
                    }).show();
        }
    }


    /**
     * 开启定位
     */
    private void startLocation() {
        // RxPermissions reports one boolean for the whole request, true only when both permissions
        // are granted. The request time is stored whatever the answer.
        rxPermissions.request(needPermissions)
                .subscribe(granted -> {
                    SPUtils.putLong(CommonParams.TIME_STAMP_LOCATION_PERMISSION, TimeUtil.currentTimeMillis());
                    if (granted) {
                        // Records that the location request has been shown, but only when
                        // permission is granted.
                        SPUtils.putBoolean(CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG, true);
                        T.showShort("已授权定位功能，请稍候...");
                        //开启定时获取位置
                        showLoadingDialog();
                        // The service reports a location through the "get_location_success"
                        // broadcast, whose handler closes the loading dialog shown here and
                        // reloads.
                        UploadLocationService.controlLocationService(getApplicationContext(), true);
                    } else {
                        //拒绝授权，刷新一下页面
                        isAuth = false;
                        pageNo = Contants.PAGE;
                        loadData();
                        AssistUtils.locationRefuse(this, true, true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("onActivityResult=" + requestCode);
        // The location flow is retried when the settings screen returns with GPS enabled.
        if (requestCode == GPS_REQUEST_CODE && ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            getLocation();
        }
    }

    @Override
    public void getNearSstoreSuccess(List<StoreModel> data) {
        // An empty result of any page switches the empty view to STORE_NULL; unlike
        // getSwitchSstoreListSuccess, this does not check the page number.
        showContent();
        if (!Arith.hasList(data)) {//空视图时：返回""空视图才显示
            storeState = STORE_NULL;
            findViewByOrtherState();
        }
        setAuthData(data);
        setRefreshLoadData(data);
    }

    @Override
    public void getNearSstoreFail() {
        // A failure shows the error view only during a refresh; when a later page fails, the
        // stores already listed stay.
        if (isRefresh()) {
            showError();
        }
    }

    /**
     * 搜索门店码，展示门店名字
     *
     * @param data
     * @throws JSONException
     */
    @Override
    public void searchSstoreByCodeResult(String data) throws JSONException {
        // getString throws JSONException when "sstore_name" is missing, and the method passes it
        // on as declared. On success the confirm button is enabled and the store name is shown.
        JSONObject jsonObject = new JSONObject(data);
        setSearchSureTextViewStatus(1, jsonObject.getString("sstore_name"), true);
    }

    @Override
    public void searchSstoreCodeFail(String message) {
        // A failed lookup shows the server's message and keeps "立即加入" disabled, so no bind request
        // can be sent for that code.
        setSearchSureTextViewStatus(0, message, true);
    }

    /**
     * 设置搜索加入确认按钮状态
     * 0：无效，灰色
     * 1：有效，红色
     */
    private void setSearchSureTextViewStatus(int state, String message, boolean isShowMessage) {
        // Only 0 disables the button; any other state enables it with the red style.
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
        tvMessage.setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindSStoreByCodeSuccess(BindSstoreCodeModel data) {
        // Clears the code field so the reused dialog opens empty next time, then switches to the
        // joined store with sstore id 0 and the parsed wechat sstore id before closing.
        searchText.setText("");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        T.showShort("加入成功");
        JumpUtil.switchStoreByWechatSstoreId(this, 0, Integer.parseInt(data.getWechat_sstore_id()), 0);
        finish();
    }

    private void showJoinStoreCodeDialog() {
        // The dialog is built on the first call and reused after that; its views and listeners
        // stay the same for the life of the activity.
        if (mDialog == null) {
            /*
             * 门店码确认对话框
             */
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_store_code_layout, null);

            searchText = dialogView.findViewById(R.id.et_title_search_store_content);
            btnSearch = dialogView.findViewById(R.id.search);
            // This listener is replaced by the one set below, so the search button calls the
            // presenter directly.
            btnSearch.setOnClickListener(this);
            tvMessage = dialogView.findViewById(R.id.message);
            tvMessage.setVisibility(View.INVISIBLE);
            searchTvOk = dialogView.findViewById(R.id.sure);

            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty code is ignored; otherwise the presenter's answer arrives in
                    // searchSstoreByCodeResult or searchSstoreCodeFail.
                    if (!TextUtils.isEmpty(searchText.getText().toString())) {//非空判断
                        recyclerPresenter.search_sstore_by_code(searchText.getText().toString());
                    }
                }
            });
            /*
             * 设置输入门店码确认按钮状态
             * 0：无效，灰色
             * 1：有效，红色
             */
            setSearchSureTextViewStatus(0, "", false);
            mDialog = new DialogBuilder(mContext, R.style.CustomDialog, dialogView)
                    .setFullScreen(false).title("门店码").sureText("立即加入").cancelText("取消")
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(searchText.getText().toString())) {//非空判断
                                // Sends the typed code to be bound; success arrives in
                                // bindSStoreByCodeSuccess, which closes the dialog.
                                recyclerPresenter.bindSStoreByCode(searchText.getText().toString());
                            }
                        }
                    })
                    .build();
        }
        mDialog.show();
    }

    @Override
    public void getServiceCateListSuccess(List<ClassifyModel> models) {
        // Replaces classifyModels with the presenter's list rather than copying it, and marks the
        // first entry, "all", as selected.
        classifyModels = models;
        classifyModels.get(0).isSelect = true;
    }

    /**
     * mService is a comma-separated list of category ids, or "" for no filter; keyword is the last
     * text read from the search box.
     */
    private String mService = "";
    private String keyword = "";

    @Override
    public void getSwitchSstoreListSuccess(List<StoreModel> data) {
        showContent();
        // Only an empty first page resets the empty view to STORE_NULL; an empty later page leaves
        // it alone.
        if (pageNo == Contants.PAGE && !Arith.hasList(data)) {//空视图时：返回""空视图才显示 初始值
            storeState = STORE_NULL;
            findViewByOrtherState();
        }
        setAuthData(data);
        setRefreshLoadData(data);
    }

    /**
     * isAuth is true while real coordinates are in use. initAuth sets it, the location broadcast
     * turns it on and a refused permission turns it off.
     */
    private boolean isAuth = false;

    /**
     * Copies the current isAuth onto every store so each list item knows whether real coordinates
     * were used; a null or empty list is returned unchanged.
     */
    private List<StoreModel> setAuthData(List<StoreModel> data) {
        if (Arith.hasList(data)) {
            for (StoreModel model :
                    data) {
                if (isAuth) {
                    model.isAuth = true;
                } else {
                    model.isAuth = false;
                }
            }
        }
        return data;
    }

    /**
     * True while the nearest tab is the active one; it starts true.
     */
    private boolean isShowNearest = true;
    TextView tv_nearest, tv_services;
    LinearLayout ll_ll_location, ll_options;
    ImageView img_bg_main;

    @Override
    public void unLogin() {
        // The presenter reports a logged-out user, and the login screen is opened.
        LoginActivity.start(mContext);
    }

    @Override
    protected int getContentLayout() {
        // The same layout serves both modes; initView hides or shows its parts.
        return R.layout.activity_nearby_store;
    }
}

/*
 * Shows one store's introduction page: logo, name, distance and address, business hours, service
 * tags and three photo grids, plus buttons to navigate, chat with the store's customer service, or
 * call. The store id comes from an intent extra, and loadData starts getLocation. That method
 * works through the GPS and permission dialogs. It then either starts UploadLocationService or
 * requests the store data with empty coordinates. A get_location_success broadcast sets
 * STORE_NOT_LOCATION to 1 and requests the data with coordinates, and StoreIntroductionDataSuccess
 * stores the model for setData to render. The skeleton placeholder shown in initView is hidden
 * only in setData, and all three click handlers return while the model is still null.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.car_im_view_ibrary.activity.PreviewForImActivity;
import com.car.car_im_view_ibrary.bean.SstoreUserClientModel;
import com.car.car_im_view_ibrary.presenter.contact.GetSstoreUserClientContact;
import com.car.car_im_view_ibrary.presenter.presenter.GetSstoreUserClientPresenter;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.baidu_map_utils.UploadLocationService;
import com.bridevio.icar.mvp.data.bean.MainServicesModel;
import com.bridevio.icar.mvp.data.bean.StoreIntroductionModel;
import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.presenter.contact.StoreIntroductionContact;
import com.bridevio.icar.mvp.presenter.presenter.StartGuidePresenter;
import com.bridevio.icar.mvp.presenter.presenter.StoreIntroductionPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my.ChatActivity;
import com.bridevio.icar.mvp.ui.adapter.StoreIntroductionPhotoAdapter;
import com.bridevio.icar.mvp.ui.dialog.HintDialog;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.bridevio.icar.mvp.utils.GpsUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.im.entity.UserInfo;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.LocationUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.presenter.contact.CallPhoneContact;
import com.welbetix.public_library.mvp.presenter.presenter.CallPhonePresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 门店介绍
 */
public class StoreIntroductionActivity extends BaseActivity<StoreIntroductionContact.presenter>
        implements StoreIntroductionContact.view, GetSstoreUserClientContact.view, StartGuideContact.view, CallPhoneContact.view {
    /**
     * Store id read from the intent in initView. While it is null, loadData starts nothing. Every
     * StoreIntroductionData request passes it.
     */
    private String wechat_sstore_id = null;
    /**
     * Disposed and cleared in clearShowLoadingDisposable when the activity is destroyed.
     */
    private Disposable showLoadingDisposable;
    /**
     * Created on the first showViewSkeleton call and reused after that. hideSkeleton does nothing
     * before it exists.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Container that the skeleton placeholder is bound over.
     */
    private LinearLayout ll_root_view;
    private ImageView ivSstoreLogo;
    private TextView tvSstoreName;
    //门店的距离 和 门店的地址
    private TextView tvSstoreDistanceAddress;
    //导航到门店
    private TextView tvNavigateToSstore;
    //营业时间
    private TextView tvBusinessHours;
    private TextView tvCustomerService;
    private TextView tvHotline;
    /**
     * Holds one inflated tag view per main service. It is emptied at the start of each
     * setMainServices call.
     */
    private FluidLayout fluidLayoutMainServices;
    //服务名称
    private TextView tvServiceName;
    private RecyclerView recyclerviewEquipmentPhotos;
    private RecyclerView recyclerviewStation;
    private RecyclerView recyclerviewRestArea;

    /**
     * Each photo section has a header row and a divider view. Both are hidden together when that
     * section's list has no items.
     */
    private RelativeLayout rl_equipment_photos;
    private View view_equipment_photos;
    private RelativeLayout rl_station;
    private View view_station;
    private RelativeLayout rl_rest_area;
    private View view_rest_area;
    /**
     * Last loaded store data, null until StoreIntroductionDataSuccess. setData, the click handlers
     * and the chat callback all read it.
     */
    private StoreIntroductionModel model = null;
    /**
     * Created at field init and shared by the location, navigation and phone-call requests.
     * getLocation recreates it if it is null.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Request code for the settings screen opened from startLocation's GPS dialog. getLocation's
     * own settings launch uses GPS_REQUEST_CODE instead.
     */
    private final int OPEN_SETTING_GPS = 875;
    private static final int GPS_REQUEST_CODE = 3;
    //是否定位到门店
    private int STORE_NOT_LOCATION = 2;
    /**
     * Both location permissions, requested together in startLocation. The RxPermissions result is
     * true only if every one of them is granted.
     */
    protected String[] needPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Helper presenters created in initView with this activity as their view.
     * clearShowLoadingDisposable detaches them.
     */
    private GetSstoreUserClientPresenter mGetSstoreUserClientPresenter;
    private StartGuidePresenter mStartGuidePresenter;
    private CallPhonePresenter mCallPhonePresenter;

    /**
     * Opens the page for the given store id, but only when FastClick.isFastClick() returns true.
     * Otherwise the call does nothing.
     */
    public static void start(Context context, String wechat_sstore_id) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, StoreIntroductionActivity.class);
            intent.putExtra("wechat_sstore_id", wechat_sstore_id);
            context.startActivity(intent);
        }
    }

    /**
     * Main presenter. Every StoreIntroductionData request goes through it.
     */
    @Override
    public StoreIntroductionContact.presenter initPresenter() {
        return new StoreIntroductionPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "门店介绍";
    }

    /**
     * Builds the skeleton over ll_root_view on the first call and shows the same instance again on
     * later calls, so placeholders are never stacked.
     */
    private void showViewSkeleton() {
        if (skeletonScreen == null) {
            skeletonScreen = Skeleton.bind(ll_root_view)
                    .load(R.layout.item_store_introduction_skeleton)
                    .shimmer(false)
                    .duration(1000)
                    .shimmer(false)
                    .color(R.color.shimmer_color)
                    .angle(0)
                    .show();
        } else {
            skeletonScreen.show();
        }
    }

    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_store_introduction;
    }

    /**
     * Data is not requested here directly. It is requested from inside the location flow, which
     * starts with both dialog flags false.
     */
    @Override
    protected void loadData() {
        if (wechat_sstore_id != null) {
            getLocation(false, false);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // loadData skips the whole location flow when this extra is missing, so the skeleton then
        // stays up.
        wechat_sstore_id = getIntent().getStringExtra("wechat_sstore_id");

        ll_root_view = findViewById(R.id.ll_root_view);
        ivSstoreLogo = findViewById(R.id.iv_sstore_logo);
        tvSstoreName = findViewById(R.id.tv_sstore_name);
        tvSstoreDistanceAddress = findViewById(R.id.tv_sstore_distance_address);
        tvNavigateToSstore = findViewById(R.id.tv_navigate_to_sstore);

        tvBusinessHours = findViewById(R.id.tv_business_hours);
        tvCustomerService = findViewById(R.id.tv_customer_service);
        tvHotline = findViewById(R.id.tv_hotline);
        fluidLayoutMainServices = findViewById(R.id.fluid_layout_main_services);

        recyclerviewEquipmentPhotos = findViewById(R.id.recyclerview_equipment_photos);
        recyclerviewStation = findViewById(R.id.recyclerview_station);
        recyclerviewRestArea = findViewById(R.id.recyclerview_rest_area);
        rl_equipment_photos = findViewById(R.id.rl_equipment_photos);
        view_equipment_photos = findViewById(R.id.view_equipment_photos);
        rl_station = findViewById(R.id.rl_station);
        view_station = findViewById(R.id.view_station);
        rl_rest_area = findViewById(R.id.rl_rest_area);
        view_rest_area = findViewById(R.id.view_rest_area);

        // The activity itself is the listener, and onClick tells the three views apart by id.
        tvNavigateToSstore.setOnClickListener(this);
        tvCustomerService.setOnClickListener(this);
        tvHotline.setOnClickListener(this);

        // Each helper presenter gets this activity as its view and the context before onClick can
        // use it.
        mGetSstoreUserClientPresenter = new GetSstoreUserClientPresenter(this);
        mGetSstoreUserClientPresenter.setContext(mContext);
        mStartGuidePresenter = new StartGuidePresenter(this);
        mStartGuidePresenter.setContext(mContext);
        mCallPhonePresenter = new CallPhonePresenter(this);
        mCallPhonePresenter.setContext(mContext);

        // The placeholder stays up until setData hides it.
        showViewSkeleton();
    }

    /**
     * 获取位置事件
     */
    private void getLocation(boolean isShowDialog, boolean isNeedShowLoginDialog) {
        // startLocation needs rxPermissions, so it is recreated here if it was cleared.
        if (rxPermissions == null) rxPermissions = new RxPermissions(this);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. When it is off, the user is sent to the system
        // location settings before any permission is asked.
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpen) {
            // If either permission is missing, an explanation dialog appears first. Its cancel
            // button ends the flow without requesting data, so the page keeps its skeleton.
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                new DialogBuilder(this).setTouchOutside(false).title("温馨提示").setCancelable(false).message("授权枫车养车获取您的位置信息，可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息").sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLocation(isShowDialog, isNeedShowLoginDialog);
                    }
                }).setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).build().show();
            } else {
                // Both permissions are already granted, so the request in startLocation resolves
                // without a prompt.
                startLocation(isShowDialog, isNeedShowLoginDialog);
            }
        } else {
            // GPS is off. Cancel ends the flow with nothing loaded. The positive button opens
            // settings, and onActivityResult may retry under GPS_REQUEST_CODE.
            new HintDialog(this)
                    .setMessage("GPS未开启，请先打开GPS以便获取位置信息")
                    .setNegativeButton("取消", new HintDialog.OnHintDialogNegativeButtonClickListener() {
                        @Override
                        public void onNegativeClick() {
                        }
                    })
                    .setPositiveButton("去开启", new HintDialog.OnHintDialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //获取Settings.ACTION_LOCATION_SOURCE_SETTINGS 打开gps模块
                            startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    })
                    .show();
        }
    }

    /**
     * Requests both location permissions. On grant, it makes sure GPS is on, shows the loading
     * dialog and starts UploadLocationService, after which the data request waits for the
     * get_location_success broadcast. The other branches either load the store without coordinates
     * or wait for the settings screen to return.
     */
    private void startLocation(boolean isShowDialog, boolean isNeedShowLoginDialog) {
        rxPermissions.request(needPermissions).subscribe(granted -> {
            if (granted) {  // 在android 6.0之前会默认返回true
                SPUtils.putBoolean(CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG, true); //只要获取过权限了，该次型号就不再提示位置权限
                //判断GPS是否开启
                if (!GpsUtil.isOPen(mContext)) {
                    // Tries to turn GPS on, then checks again, because this attempt may leave it
                    // off.
                    GpsUtil.openGPS(mContext);
                    if (!GpsUtil.isOPen(mContext)) {
                        //打开失败
                        new DialogBuilder(mContext).sureText("去开启").cancelText("取消").message("请开启GPS以获取位置信息").setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  //获取Settings.ACTION_LOCATION_SOURCE_SETTINGS 打开gps模块
                                // Returning from this screen retries the whole flow under
                                // OPEN_SETTING_GPS, whatever the result code.
                                startActivityForResult(intent, OPEN_SETTING_GPS);
                            }
                        }).setCancelOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining GPS still loads the store with empty coordinates, so
                                // setData shows the address without a distance.
                                STORE_NOT_LOCATION = 2;
                                presenter.StoreIntroductionData(wechat_sstore_id, "", "");
                            }
                        }).build().show();
                    } else {
                        // The loading dialog shown here is dismissed by the broadcast receiver
                        // when the location arrives.
                        showLoadingDialog();
                        //开启成功
                        UploadLocationService.controlLocationService(this, true);
                    }
                } else {
                    // Same path as above: the loading dialog stays until the get_location_success
                    // broadcast.
                    showLoadingDialog();
                    //开启成功
                    UploadLocationService.controlLocationService(this, true);
                }
            } else {
                //权限被拒绝
                STORE_NOT_LOCATION = 2;
                // Denied: both flags are handed to AssistUtils.locationRefuse. The store is then
                // loaded without coordinates, as in the GPS-declined case.
                AssistUtils.locationRefuse(this, isShowDialog, isNeedShowLoginDialog);
                presenter.StoreIntroductionData(wechat_sstore_id, "", "");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GPS_REQUEST_CODE:
                // The first settings launch is retried on RESULT_OK or when GPS is now on. The
                // OPEN_SETTING_GPS launch below is retried whatever the result. Both retries pass
                // true, true, unlike the initial false, false from loadData.
                if (resultCode == Activity.RESULT_OK || ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    getLocation(true, true);
                }
                break;
            case OPEN_SETTING_GPS:
                getLocation(true, true);
                break;
            default:

                break;
        }
        // The base class still receives every result, after any retry above has been started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void unLogin() {
        // Contract callback for a missing login. This page responds by opening LoginActivity.
        LoginActivity.start(mContext);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        // Receiver for the actions in initIntentFilter. Only get_location_success is handled.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "get_location_success"://获取到所在位置的经纬度
                        // The flag is set before the request so that the later setData shows the
                        // distance.
                        STORE_NOT_LOCATION = 1;
                        dismissLoadingDialog();
                        // Latitude and longitude are turned into strings by appending an empty
                        // string, and they are passed in that order.
                        presenter.StoreIntroductionData(wechat_sstore_id, LocationUtil.getLatitude() + "", LocationUtil.getLongitude() + "");
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_location_success");
        return intentFilter;
    }

    @Override
    public void StoreIntroductionDataSuccess(StoreIntroductionModel model) {
        // Same setShowLoadingDialog(true) call as on failure. The model is stored before setData
        // reads it.
        setShowLoadingDialog(true);
        this.model = model;
        setData();
    }

    /**
     * Fills every section from model. A null model skips them all, but the skeleton is still
     * hidden.
     */
    private void setData() {
        if (model != null) {
            // The logo is loaded only when present, so a missing logo leaves the image view as
            // laid out.
            if (model.getSstore_logo() != null) {
                GlideImgManager.glideLoader(mContext, model.getSstore_logo(), ivSstoreLogo);
            }
            ViewSetTextUtils.setTextViewText(tvSstoreName, model.getSstore_name());
            if (STORE_NOT_LOCATION == 1) {
                //计算距离
                double distance = 0;
                String unit = "m";
                // The distance string is treated as metres. For example, 850 stays 850.0 with unit
                // m, since a double prints its .0. 2345 goes through Arith.div with scale 1 and is
                // shown in km. A null or empty string shows 0.0m.
                if (model.getDistance() != null && !model.getDistance().isEmpty()) {
                    double value = Double.parseDouble(model.getDistance());
                    if (value < 1000) {
                        distance = value;
                    } else {
                        distance = Arith.div(value, 1000.0, 1);
                        unit = "km";
                    }
                }
                // The distance is shown in red through an HTML font tag, followed by a bar and the
                // address.
                tvSstoreDistanceAddress.setText(Html.fromHtml("<font color='#FC2D2D'> " + distance + unit + " </font> | " + model.getSstore_address()));
            } else {
                // No coordinates were sent, so only the address is shown.
                ViewSetTextUtils.setTextViewText(tvSstoreDistanceAddress, model.getSstore_address());
            }
            ViewSetTextUtils.setTextViewText(tvBusinessHours, "营业时间: " + model.getBusiness_hours());
            // The tags and the three photo grids read model directly, so they rely on the null
            // check above.
            setMainServices();
            //三个照片
            setEquipmentPhotos();
            setStation();
            setRestArea();
        }

        hideSkeleton();
    }

    /**
     * When Arith.hasList reports no items, the header row and divider are hidden and the method
     * returns. Otherwise a new adapter replaces any earlier one, so a reload does not duplicate
     * photos.
     */
    private void setRestArea() {
        if (!Arith.hasList(model.getRest_area_list())) {
            rl_rest_area.setVisibility(View.GONE);
            view_rest_area.setVisibility(View.GONE);
            return;
        }
        StoreIntroductionPhotoAdapter adapter = new StoreIntroductionPhotoAdapter();
        // The grid never scrolls vertically on its own. With 4 columns, 9 photos take 3 rows.
        recyclerviewRestArea.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerviewRestArea.setAdapter(adapter);
        adapter.setNewData(model.getRest_area_list());
        recyclerviewRestArea.setNestedScrollingEnabled(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets the whole list and the tapped index.
                PreviewForImActivity.start(mContext, model.getRest_area_list(), position);
            }
        });
    }

    /**
     * Station photos, handled the same way as setRestArea.
     */
    private void setStation() {
        if (!Arith.hasList(model.getStation_list())) {
            rl_station.setVisibility(View.GONE);
            view_station.setVisibility(View.GONE);
            return;
        }
        StoreIntroductionPhotoAdapter adapter = new StoreIntroductionPhotoAdapter();
        recyclerviewStation.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerviewStation.setAdapter(adapter);
        adapter.setNewData(model.getStation_list());
        recyclerviewStation.setNestedScrollingEnabled(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets the station list and the tapped index.
                PreviewForImActivity.start(mContext, model.getStation_list(), position);
            }
        });
    }

    /**
     * Equipment photos, handled the same way as setRestArea.
     */
    private void setEquipmentPhotos() {
        if (!Arith.hasList(model.getEquipment_photos_list())) {
            rl_equipment_photos.setVisibility(View.GONE);
            view_equipment_photos.setVisibility(View.GONE);
            return;
        }
        StoreIntroductionPhotoAdapter adapter = new StoreIntroductionPhotoAdapter();
        recyclerviewEquipmentPhotos.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerviewEquipmentPhotos.setAdapter(adapter);
        adapter.setNewData(model.getEquipment_photos_list());
        recyclerviewEquipmentPhotos.setNestedScrollingEnabled(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets the equipment list and the tapped index.
                PreviewForImActivity.start(mContext, model.getEquipment_photos_list(), position);
            }
        });
    }

    private void setMainServices() {
        // Views are cleared before the empty check, so a reload with no services also removes the
        // old tags.
        fluidLayoutMainServices.removeAllViews();
        if (!Arith.hasList(model.getMain_services_list())) return;
        List<MainServicesModel> main_services_list = model.getMain_services_list();
        LayoutInflater infater = LayoutInflater.from(this);
        for (int i = 0; i < main_services_list.size(); i++) {
            // One tag per service in list order. The field is reassigned each pass and ends
            // pointing at the last tag's text view.
            View view = infater.inflate(R.layout.item_main_services, null);
            tvServiceName = (TextView) view.findViewById(R.id.tv_service_name);
            ViewSetTextUtils.setTextViewText(tvServiceName, main_services_list.get(i).getCate_name());
            fluidLayoutMainServices.addView(view);
        }
    }

    @Override
    public void StoreIntroductionDataFail() {
        setShowLoadingDialog(true);
        showError();
    }

    @Override
    public void onClick(View v) {
        // The navigation and hotline cases need the loaded model, and before data arrives those
        // taps do nothing. Customer service needs a login and the model.
        switch (v.getId()) {
            case R.id.tv_navigate_to_sstore: //导航到门店
                if (model == null) return;
                // Longitude is passed before latitude, together with the address, the decor view
                // and the shared permissions object.
                mStartGuidePresenter.startGuide(this, getWindow().getDecorView(), model.getLng() + "", model.getLat() + "",
                        model.getSstore_address(), rxPermissions);
                break;
            case R.id.tv_customer_service: //客服
                // Login is checked before the model. It is checked again when the reply reaches
                // getSstoreUserClientSuccess.
                if (!LogoutHelper.isLogin(mContext)) return;
                if (model == null) return;
                // The store id is turned into a string by appending an empty string, and it is
                // used to fetch that store's customer-service account.
                mGetSstoreUserClientPresenter.getSstoreUserClient(model.getSstore_id() + "");
                break;
            case R.id.tv_hotline: //热线
                if (model == null) return;
                // The store's mobile number goes to the call presenter with the shared permissions
                // object.
                mCallPhonePresenter.callPhone(mContext, model.getMobile(), rxPermissions);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before the base class teardown.
        clearShowLoadingDisposable();
        super.onDestroy();
    }

    /**
     * Besides the disposable, this also detaches all three helper presenters. Only the guide
     * presenter reference is set to null.
     */
    private void clearShowLoadingDisposable() {
        if (showLoadingDisposable != null) {
            showLoadingDisposable.dispose();
        }
        if (showLoadingDisposable != null) {
            showLoadingDisposable = null;
        }

        if (mCallPhonePresenter != null) {
            mCallPhonePresenter.detach();
        }

        if (mGetSstoreUserClientPresenter != null) {
            mGetSstoreUserClientPresenter.detach();
        }

        if (mStartGuidePresenter != null) {
            mStartGuidePresenter.detach();
            mStartGuidePresenter = null;
        }
    }

    @Override
    public void startGuideSuccess() {
    }

    @Override
    public void getSstoreUserClientSuccess(SstoreUserClientModel model) {
        // The parameter model shadows the field, so this.model is the store and model is its
        // customer-service account. Both must be non-null.
        if (!LogoutHelper.isLogin(mContext)) return;
        if (this.model == null || model == null) return;
        // The store's customer-service account becomes fromUser, tagged with the store id.
        UserInfo fromUser = new UserInfo();
        fromUser.setName(model.getCustomer_name());
        fromUser.setAvater(model.getCustomer_avater());
        fromUser.setSstore_id(this.model.getSstore_id());
        fromUser.setClient_id(model.getCustomer_client_id());
        // The signed-in user becomes toUser.
        UserInfo toUser = new UserInfo();
        toUser.setClient_id(UserServiceUtil.getClient_id());
        // Users without a unionid get a masked mobile number as their display name. Others get
        // their stored name.
        toUser.setName(TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid()) ? StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()) : UserServiceUtil.getUser().getName());
        toUser.setAvater(UserServiceUtil.getUser().getWechat_avatar());
        toUser.setIcar_id(UserServiceUtil.getUser().getIcar_id());
        // The string store_home is passed along with both users.
        ChatActivity.start(mContext, toUser, fromUser, "store_home");
    }

    @Override
    public void callPhoneSuccess() {
    }
}

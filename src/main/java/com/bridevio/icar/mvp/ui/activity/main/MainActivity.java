/*
 * Runs the app's main screen, a bottom bar of four items over five fragments that are declared in
 * the layout; one fragment is shown and the rest are hidden. The shared field showIndex holds the
 * current tab. It is read from the launch intent or saved state, changed by bar clicks, new
 * intents and local broadcasts, and always applied through switchTabLayout, which shows the
 * fragment, sets the status bar and recolours the bar icons. At load time the screen also runs the
 * update check, fetches the cart badge count through the presenter, and runs the location
 * permission flow, which can detour through the GPS settings screen and come back via
 * onActivityResult. It also registers with the IM connection manager so that a restored network
 * connection repeats the update check.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.baidu_map_utils.UploadLocationService;
import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.bridevio.icar.mvp.data.bean.ShoppingCarCountModel;
import com.bridevio.icar.mvp.data.bean.WebSeckillModel;
import com.bridevio.icar.mvp.presenter.contact.ClickAdvertisementHandleContact;
import com.bridevio.icar.mvp.presenter.contact.MainContact;
import com.bridevio.icar.mvp.presenter.presenter.ClickAdvertisementHandlePresenter;
import com.bridevio.icar.mvp.presenter.presenter.MainPresenter;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.dialog.HintDialog;
import com.bridevio.icar.mvp.ui.fragment.MyFragment;
import com.bridevio.icar.mvp.ui.fragment.MyStoreFragment;
import com.bridevio.icar.mvp.ui.fragment.NearbyStoreFragment;
import com.bridevio.icar.mvp.ui.fragment.ShoppingCarFragment;
import com.bridevio.icar.mvp.ui.fragment.StoreRecommendFragment;
import com.bridevio.icar.mvp.utils.DownloadApkUtil;
import com.bridevio.icar.mvp.utils.FragmentFractoryUtil;
import com.bridevio.icar.mvp.utils.InstallApkUtil;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.bridevio.icar.mvp.utils.PermissionUtil;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.im.serivce.IMConnectionManager;
import com.bridevio.im.serivce.IMStatusMonitorService;
import com.welbetix.public_library.mvp.data.bean.VersionModel;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.dialog.QuitAppDialogBuilder;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.AppUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.system_utils.TimeUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for MainContact's presenter (update check, cart count, login state), as the
 * view for advertisement-click handling, and as a listener for IM network connect and disconnect
 * events.
 */
public class MainActivity extends BaseActivity<MainContact.presenter> implements MainContact.view, IMConnectionManager.NetEventHandler, ClickAdvertisementHandleContact.view {
    /**
     * Tab indexes match the order in which initView adds fragments to the fragments list.
     * NEAR_STORE_PAGE has no bar item of its own and uses the my-store item's highlight.
     */
    public static final int MY_STORE_PAGE = 0;
    public static final int SHOPPING_MALL_PAGE = 1;
    public static final int SHOPPING_CAR_PAGE = 2;
    public static final int MY_PAGE = 3;
    public static final int NEAR_STORE_PAGE = 4;
    /**
     * Request code handed to DownloadApkUtil; when that request returns, onActivityResult installs
     * the downloaded apk.
     */
    private final int GET_UNKNOWN_APP_SOURCES = 875;
    private DownloadApkUtil mDownloadApkUtil;
    private LinearLayout mLlMainMyStore;
    private ImageView mImgMainMyStore;
    private TextView mTvMainMyStore;
    private LinearLayout mLlMainShoppingMall;
    private ImageView mImgMainShoppingMall;
    private TextView mTvMainShoppingMall;
    private ConstraintLayout mClMainShoppingCar;
    private ImageView mImgMainShoppingCar;
    private TextView mTvMainShoppingCar;
    private LinearLayout mLlMainShoppingCarCount;
    private TextView mTvMainShoppingCarCount;
    private LinearLayout mLlMainMy;
    private ImageView mImgMainMy;
    private TextView mTvMainMy;
    /**
     * Index of the tab to show. NEAR_STORE_PAGE is never kept here, because switchTabLayout stores
     * 0 in its place, so saved state reopens on the my-store tab.
     */
    private int showIndex = 0;
    /**
     * The list position is the tab index that showAndHideFragment compares against, so the order
     * in which initView adds fragments must stay in step with the constants above.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ClickAdvertisementHandlePresenter mClickAdvertisementHandlePresenter;
    /**
     * Store ids from the launch intent. When an extra is absent they hold WechatStoreIdUtil's
     * initial values.
     */
    private int mSstoreId;
    private int mWechatSstoreId;
    private Dialog mDialog;
    private VersionModel mVersionModel;

    /**
     * Always opens tab 0 with no advertisement model, and starts the activity only when
     * FastClick.isFastClick() returns true.
     */
    public static void start(Activity activity) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("show_index", 0);
            activity.startActivity(intent);
        }
    }

    /**
     * This overload and the two below pass defaults (tab 0, no model) on to the three-argument
     * start.
     */
    public static void start(Context context) {
        start(context, 0, null);
    }

    public static void start(Context context, int show_index) {
        start(context, show_index, null);
    }

    public static void start(Context context, AdvertisementModel mode) {
        start(context, 0, mode);
    }

    /**
     * The model extra may be null. initView reads it back with getSerializableExtra and acts only
     * when it is present.
     */
    public static void start(Context context, int show_index, AdvertisementModel model) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("show_index", show_index);
            intent.putExtra("model", model);
            context.startActivity(intent);
        }
    }

    /**
     * setIntent makes later getIntent() calls see this intent. If it has no extras, the previous
     * showIndex is kept and simply applied again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getExtras() != null) {
            showIndex = getIntent().getIntExtra("show_index", 0);
        }
        switchTabLayout(showIndex);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public MainContact.presenter initPresenter() {
        return new MainPresenter(this);
    }

    /**
     * requestWindowFeature is called before super.onCreate, because the window feature has to be
     * requested before content is added. showIndex is settled first as well: saved state takes
     * precedence over the intent, so a recreated activity reopens on the tab the user last had.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.transparent);
        if (savedInstanceState == null) {
            showIndex = getIntent().getIntExtra("show_index", 0);
        } else {
            showIndex = savedInstanceState.getInt("show_index", 0);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The update check is skipped once Contants.isToasUpdate is set, which checkUpdateSuccess does
     * when it finds a newer version. After the cart badge request, VIVO and OPPO devices get an
     * explanatory dialog before the location flow, until its confirm button records that it has
     * been shown. Its cancel button records nothing, so the dialog appears again on the next
     * loadData.
     */
    @Override
    protected void loadData() {
        if (!Contants.isToasUpdate) {
            presenter.checkUpdate();
        }
        getGoodsCount();
        // Upper-casing the manufacturer makes the comparison below ignore case.
        final String manufacturer = Build.MANUFACTURER
                .toString().toUpperCase();
        final boolean hasRequestLocationDialog = SPUtils
                .getBoolean(
                        CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG,
                        false);
        if ((manufacturer.equals("VIVO") || manufacturer.equals("OPPO"))
                && !hasRequestLocationDialog) {
            new DialogBuilder(this)
                    .setTouchOutside(false)
                    .title("温馨提示")
                    .setCancelable(false)
                    .message("授权示例车服请求获取您的位置信息可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息")
                    .sureText("去授权").cancelText("取消")
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming clears any earlier refusal; otherwise getLocation would
                            // return at once.
                            SPUtils.putBoolean(
                                    CommonParams.SP_IS_REFUSE_LOCATION,
                                    false);
                            SPUtils.putBoolean(
                                    CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG,
                                    true);
                            // Location is requested only when PermissionUtil.isShow() allows it,
                            // the same condition the other branch uses.
                            if (PermissionUtil.isShow()) {
                                getLocation(false, false);
                            }
                        }
                    })
                    .setCancelOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    }).build().show();
        } else {
            if (PermissionUtil.isShow()) {
                getLocation(false, false);
            }
        }
    }

    /**
     * The RxPermissions instance is built at construction time from this activity and shared by
     * every request in getLocation.
     */
    final RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Does nothing once the user has declined through this screen's dialog
     * (SP_IS_REFUSE_LOCATION). isHint and isGBMDRefuse are used only as arguments to
     * AssistUtils.locationRefuse when permission is not granted.
     */
    private void getLocation(boolean isHint, boolean isGBMDRefuse) {
        if (SPUtils.getBoolean(CommonParams.SP_IS_REFUSE_LOCATION,
                false)) {
            return;
        }

        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getting GPS status
        final boolean isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // With GPS off, the user is sent to the location settings. Returning with GPS enabled
        // retries through onActivityResult.
        if (isGPSEnabled) {
            // With both location permissions already held, the RxPermissions request emits granted
            // at once. The permission timestamp is then recorded and the location upload service
            // is started.
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                rxPermissions.request(needPermissions)
                        .subscribe(granted -> {
                            SPUtils.putLong(CommonParams.TIME_STAMP_LOCATION_PERMISSION,
                                    TimeUtil.currentTimeMillis());
                            if (granted) {
                                UploadLocationService.controlLocationService(
                                        getApplicationContext(), true);
                            } else {
                                AssistUtils.locationRefuse(this, isHint, isGBMDRefuse);
                            }
                        });
            } else {
                // Without both permissions, the request is preceded by an explanation. Confirming
                // clears the refusal flag and asks; a grant marks the request dialog as shown and
                // starts the upload service. Cancelling sets SP_IS_REFUSE_LOCATION, so every later
                // getLocation call returns early until the VIVO/OPPO dialog's confirm button
                // clears it.
                new DialogBuilder(this).setTouchOutside(false).title("温馨提示").setCancelable(false).message("授权示例车服获取您的位置信息，可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息").sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.putBoolean(CommonParams.SP_IS_REFUSE_LOCATION,
                                false);
                        rxPermissions.request(needPermissions)
                                .subscribe(granted -> {
                                    if (granted) {
                                        SPUtils.putBoolean(
                                                CommonParams.SP_HAS_SHOW_REQUEST_LOCATION_DIALOG,
                                                true);
                                        UploadLocationService.controlLocationService(
                                                getApplicationContext(), true);
                                    } else {
                                        AssistUtils.locationRefuse(MainActivity.this, isHint, isGBMDRefuse);

                                    }
                                });
                    }
                }).setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击取消授权请求
                        SPUtils.putBoolean(CommonParams.SP_IS_REFUSE_LOCATION,
                                true);
                    }
                }).build().show();
            }
        } else {
            // Cancelling the GPS hint does nothing; the positive button opens the system location
            // settings under GPS_REQUEST_CODE.
            new HintDialog(this).setMessage("GPS未开启，请先打开GPS以便获取位置信息").setNegativeButton("取消", new HintDialog.OnHintDialogNegativeButtonClickListener() {
                @Override
                public void onNegativeClick() {
                }
            }).setPositiveButton("去开启", new HintDialog.OnHintDialogPositiveButtonClickListener() {
                @Override
                public void onPositiveClick() {
                    Intent i = new Intent(
                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(i, GPS_REQUEST_CODE);
                }
            }).show();
        }

    }

    /**
     * findView must run before switchTabLayout, because setViewStatic writes to the bar views it
     * looks up. The fragments list must also be filled first, since showAndHideFragment walks it.
     * Clearing the list keeps it from growing past five entries if initView runs again.
     */
    @Override
    protected void initView() {
        mClickAdvertisementHandlePresenter = new ClickAdvertisementHandlePresenter(this);

        setSwipeBackEnable(false);
        findView();
        fragments.clear();
        fragments.add(getSupportFragmentManager().findFragmentById(R.id.fragment_my_store));
        fragments.add(getSupportFragmentManager().findFragmentById(R.id.fragment_store_recommend));
        fragments.add(getSupportFragmentManager().findFragmentById(R.id.fragment_shopping_car));
        fragments.add(getSupportFragmentManager().findFragmentById(R.id.fragment_my));
        fragments.add(getSupportFragmentManager().findFragmentById(R.id.fragment_near_store));

        switchTabLayout(showIndex);
        // Both store ids are forwarded by local broadcast only when ObjectUtils.isNotEmpty accepts
        // each of them.
        mSstoreId = getIntent().getIntExtra("sstore_id", WechatStoreIdUtil.INIT_SSTORE_ID_DATA);
        mWechatSstoreId = getIntent().getIntExtra("wechat_sstore_id", WechatStoreIdUtil.INIT_WECHAT_STORE_ID_DATA);
        if (ObjectUtils.isNotEmpty(mSstoreId) && ObjectUtils.isNotEmpty(mWechatSstoreId)) {
            Intent intent = new Intent("select_store_go_my_store");
            intent.putExtra("wehcat_sstore_id", mWechatSstoreId);
            intent.putExtra("sstore_id", mSstoreId);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        // If the activity was opened with an advertisement model, FastClick's last click time is
        // reset to 0 and the model is passed to the advertisement presenter.
        AdvertisementModel model = (AdvertisementModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            FastClick.setLastClickTime(0);
            mClickAdvertisementHandlePresenter.clickAdvertisementHandle(mContext, model);
        }
        // Any exception from IM listener registration or from starting the status monitor service
        // is caught and ignored, so tab setup still completes.
        try {
            IMConnectionManager.getInstance(getApplicationContext()).addNetEventListener(this);
            IMStatusMonitorService.start(getApplicationContext());
        } catch (Exception e) {

        }
    }

    /**
     * Holds the last value given to setStatusBarTextTransparent.
     */
    private boolean statusBarTextWhite = true;

    /**
     * Looks up the four bar items, their icons and labels, and the cart badge. The activity is set
     * as each item's click listener, so taps arrive in onClick.
     */
    private void findView() {
        mLlMainMyStore = (LinearLayout) findViewById(R.id.ll_main_my_store);
        mImgMainMyStore = (ImageView) findViewById(R.id.img_main_my_store);
        mTvMainMyStore = (TextView) findViewById(R.id.tv_main_my_store);
        mLlMainShoppingMall = (LinearLayout) findViewById(R.id.ll_main_shopping_mall);
        mImgMainShoppingMall = (ImageView) findViewById(R.id.img_main_shopping_mall);
        mTvMainShoppingMall = (TextView) findViewById(R.id.tv_main_shopping_mall);
        mClMainShoppingCar = (ConstraintLayout) findViewById(R.id.cl_main_shopping_car);
        mImgMainShoppingCar = (ImageView) findViewById(R.id.img_main_shopping_car);
        mTvMainShoppingCar = (TextView) findViewById(R.id.tv_main_shopping_car);
        mLlMainShoppingCarCount = (LinearLayout) findViewById(R.id.ll_main_shopping_car_count);
        mTvMainShoppingCarCount = (TextView) findViewById(R.id.tv_main_shopping_car_count);
        mLlMainMy = (LinearLayout) findViewById(R.id.ll_main_my);
        mImgMainMy = (ImageView) findViewById(R.id.img_main_my);
        mTvMainMy = (TextView) findViewById(R.id.tv_main_my);

        mLlMainMyStore.setOnClickListener(this);
        mLlMainShoppingMall.setOnClickListener(this);
        mClMainShoppingCar.setOnClickListener(this);
        mLlMainMy.setOnClickListener(this);
    }

    /**
     * For example, switchTabLayout(4) shows the nearby-store fragment with a white status bar,
     * then stores 0 in showIndex, so setViewStatic(0) highlights the my-store item. An index
     * outside 0–4 changes no fragment and no icon, but it is still stored in showIndex.
     */
    public void switchTabLayout(int thisShowIndex) {
        showIndex = thisShowIndex;
        switch (thisShowIndex) {
            case MY_STORE_PAGE:
                showAndHideFragment(MY_STORE_PAGE);
                setStatusBarTextTransparent(false);
                break;
            case SHOPPING_MALL_PAGE:
                showAndHideFragment(SHOPPING_MALL_PAGE);
                setStatusBarTextTransparent(true);
                break;
            case SHOPPING_CAR_PAGE:
                showAndHideFragment(SHOPPING_CAR_PAGE);
                setStatusBarTextTransparent(true);
                break;
            case MY_PAGE:
                showAndHideFragment(MY_PAGE);
                setStatusBarTextTransparent(false);
                break;
            case NEAR_STORE_PAGE:
                L.d("wechat_store_id========" + WechatStoreIdUtil.getWechatSstoreId());
                showAndHideFragment(NEAR_STORE_PAGE);
                setStatusBarTextTransparent(true);
                showIndex = 0;
                break;
        }
        setViewStatic(showIndex);
    }

    /**
     * true gives a white status bar background and false gives colorPrimary; the same flag is
     * passed to StatusBarUtils' light-status-bar setting.
     */
    public void setStatusBarTextTransparent(boolean isWhite) {
        statusBarTextWhite = isWhite;
        StatusBarUtils.setAndroidNativeLightStatusBar(this, isWhite);
        if (isWhite) {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        } else {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        }
    }

    /**
     * Each fragment gets its own transaction. commitAllowingStateLoss lets tab switches coming
     * from broadcasts or new intents run even after the state has been saved, where commit() would
     * throw. Only the fragment being shown is given setCanLoadData(true); hidden fragments keep
     * whatever flag they had. An index of 5 or more hides every fragment.
     */
    private void showAndHideFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                getSupportFragmentManager().beginTransaction().show(fragments.get(i)).commitAllowingStateLoss();
                if (fragments.get(i) instanceof MyStoreFragment) {
                    ((MyStoreFragment) fragments.get(i)).setCanLoadData(true);
                } else if (fragments.get(i) instanceof StoreRecommendFragment) {
                    ((StoreRecommendFragment) fragments.get(i)).setCanLoadData(true);
                } else if (fragments.get(i) instanceof ShoppingCarFragment) {
                    ((ShoppingCarFragment) fragments.get(i)).setCanLoadData(true);
                } else if (fragments.get(i) instanceof MyFragment) {
                    ((MyFragment) fragments.get(i)).setCanLoadData(true);
                } else if (fragments.get(i) instanceof NearbyStoreFragment) {
                    ((NearbyStoreFragment) fragments.get(i)).setCanLoadData(true);
                }
            } else {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commitAllowingStateLoss();
            }
        }
    }

    /**
     * The back key is always consumed and opens a quit confirmation; confirming calls
     * LogoutHelper.close. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                new QuitAppDialogBuilder(mContext).setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogoutHelper.close(mContext);
                    }
                }).build().show();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The store item opens tab 0 when WechatStoreIdUtil.isTrue(), and the nearby-store fragment
     * otherwise. The mall and cart items need the same condition, or they show a toast asking the
     * user to pick a store first. The my item always switches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_my_store:
                if (WechatStoreIdUtil.isTrue()) {
                    switchTabLayout(0);
                } else {
                    switchTabLayout(4);
                }
                break;
            case R.id.ll_main_shopping_mall:
                if (WechatStoreIdUtil.isTrue()) {
                    switchTabLayout(1);
                } else {
                    T.showShort("请先选择门店");
                }
                break;
            case R.id.cl_main_shopping_car:
                if (WechatStoreIdUtil.isTrue()) {
                    switchTabLayout(2);
                } else {
                    T.showShort("请先选择门店");
                }
                break;
            case R.id.ll_main_my:
                switchTabLayout(3);
                break;
            default:
                break;
        }
    }

    /**
     * The count request uses the current store id as a string, and the answer arrives in
     * goodsCountSuccess. Without a valid store id the badge is hidden at once.
     */
    private void getGoodsCount() {
        if (WechatStoreIdUtil.isSstoreIdTrue()) {
            presenter.goodsCount(WechatStoreIdUtil.getSstoreId() + "");
        } else {
            hideShoppingCarCount();
        }
    }

    /**
     * Every case sets all four items, one red and selected and the other three black and
     * unselected, so no highlight is left over from the previous tab. NEAR_STORE_PAGE falls
     * through to the my-store styling.
     */
    private void setViewStatic(int index) {
        switch (index) {
            case NEAR_STORE_PAGE:
            case MY_STORE_PAGE:
                mImgMainMyStore.setImageResource(R.mipmap.icon_my_store_select);
                mTvMainMyStore.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                mImgMainShoppingMall.setImageResource(R.mipmap.icon_home_store_not_select);
                mTvMainShoppingMall.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainMy.setImageResource(R.mipmap.icon_my_information_not_select);
                mTvMainMy.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainShoppingCar.setImageResource(R.mipmap.icon_shopping_car_no);
                mTvMainShoppingCar.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                break;
            case SHOPPING_MALL_PAGE:
                mImgMainMyStore.setImageResource(R.mipmap.icon_my_store_not_select);
                mTvMainMyStore.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainShoppingMall.setImageResource(R.mipmap.icon_home_store_select);
                mTvMainShoppingMall.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                mImgMainMy.setImageResource(R.mipmap.icon_my_information_not_select);
                mTvMainMy.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainShoppingCar.setImageResource(R.mipmap.icon_shopping_car_no);
                mTvMainShoppingCar.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                break;
            case SHOPPING_CAR_PAGE:
                mImgMainMyStore.setImageResource(R.mipmap.icon_my_store_not_select);
                mTvMainMyStore.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainShoppingMall.setImageResource(R.mipmap.icon_home_store_not_select);
                mTvMainShoppingMall.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainMy.setImageResource(R.mipmap.icon_my_information_not_select);
                mTvMainMy.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainShoppingCar.setImageResource(R.mipmap.icon_shopping_car);
                mTvMainShoppingCar.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
            case MY_PAGE:
                mImgMainMyStore.setImageResource(R.mipmap.icon_my_store_not_select);
                mTvMainMyStore.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainShoppingMall.setImageResource(R.mipmap.icon_home_store_not_select);
                mTvMainShoppingMall.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                mImgMainMy.setImageResource(R.mipmap.icon_my_information_select);
                mTvMainMy.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                mImgMainShoppingCar.setImageResource(R.mipmap.icon_shopping_car_no);
                mTvMainShoppingCar.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                break;
        }
    }


    /**
     * Builds the web page's parameters from the current store id, the activity id and the user's
     * H5 token and user id, then opens the URL in CurrencyWebViewActivity with mode 1.
     */
    @Override
    public void getH5TokenSuccess(PhpUserModel phpUserModel, String activity_id, String url) {
        WebSeckillModel model = new WebSeckillModel();
        model.setSstore_id(WechatStoreIdUtil.getSstoreId());
        model.setActivity_id(activity_id);
        model.setToken(phpUserModel.getH5_token());
        model.setUser_id(phpUserModel.getUser_id());
        CurrencyWebViewActivity.start(mContext, url, 1, model);
    }


    /**
     * Coming back from the location settings retries getLocation only if GPS is now on. Coming
     * back from the unknown-sources screen calls installApk whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("onActivityResult=" + requestCode);
        switch (requestCode) {
            case GPS_REQUEST_CODE:
                LocationManager gpsLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                if (gpsLocationManager != null && gpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    getLocation(false, false);
                }
                break;
            case GET_UNKNOWN_APP_SOURCES:
                L.i("onActivityResult11=" + requestCode + " " + GET_UNKNOWN_APP_SOURCES);
                InstallApkUtil.installApk(mContext);
                break;
        }
    }

    /**
     * 定位设置请求码
     */
    private static final int GPS_REQUEST_CODE = 3;

    /**
     * The presenter reports that the user is not logged in, so the login screen is opened.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * Compares the server's level with the installed version code. For example, level 12 against
     * code 11 sets Contants.isToasUpdate and creates the downloader. Level 11 against 11 does
     * nothing, so the flag stays false and loadData or netConnect will check again.
     */
    @Override
    public void checkUpdateSuccess(VersionModel versionModel) {
        mVersionModel = versionModel;
        if (versionModel.getLevel() > AppUtils.getVersionCode(mContext)) {
            Contants.isToasUpdate = true;
            mDownloadApkUtil = new DownloadApkUtil(MainActivity.this, mVersionModel, GET_UNKNOWN_APP_SOURCES);
        }
    }

    /**
     * go_main_page_appoint_tab switches to the tab named by its show_index extra, or to 0 if the
     * extra is missing. Both cart updates and login_success refresh the badge.
     * wrieoff_success_back_home returns to tab 0. Other actions that pass the filter match no case
     * and are ignored.
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "go_main_page_appoint_tab":
                        if (intent != null) {
                            showIndex = intent.getIntExtra("show_index", 0);
                            switchTabLayout(showIndex);
                        }
                        break;
                    case "update_shopping_car_count":
                        getGoodsCount();
                        break;
                    case "login_success":
                        getGoodsCount();
                        break;
                    case "wrieoff_success_back_home":
                        switchTabLayout(0);
                        break;
                }
            }
        };
    }

    /**
     * Declares the six local broadcast actions that the receiver from initBroadcastReceiver is
     * given.
     */
    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("go_main_page_appoint_tab");
        intentFilter.addAction("update_shopping_car_count");
        intentFilter.addAction("login_success");
        intentFilter.addAction("im_kit_out_tip");
        intentFilter.addAction("start_im_status_monitor_service");
        intentFilter.addAction("wrieoff_success_back_home");
        return intentFilter;
    }

    /**
     * Clears FragmentFractoryUtil's fragment map, releases the downloader if one was created,
     * dismisses any held dialog, and removes the IM listener before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        FragmentFractoryUtil.cleanFragmentMap();
        if (mDownloadApkUtil != null) {
            mDownloadApkUtil.onDestroy();
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        IMConnectionManager.getInstance(getApplicationContext()).removeNetEventListener(this);
        super.onDestroy();
    }

    /**
     * A null model or a count of 0 or less hides the badge. Counts above 99 show "99+": for
     * example, 150 shows "99+" and 7 shows "7".
     */
    private void UpdataShoppingCarCount(ShoppingCarCountModel model) {
        if (model != null && model.getCount() > 0) {
            mLlMainShoppingCarCount.setVisibility(View.VISIBLE);
            if (model.getCount() > 99) {
                ViewSetTextUtils.setTextViewInt(mTvMainShoppingCarCount, "99+");
            } else {
                ViewSetTextUtils.setTextViewInt(mTvMainShoppingCarCount, model.getCount() + "");
            }
        } else {
            hideShoppingCarCount();
        }
    }

    /**
     * showIndex is written before super.onSaveInstanceState, so it goes into the saved bundle that
     * onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putInt("show_index", showIndex);
        super.onSaveInstanceState(outState);
        L.i("addOrShowFragment-onSaveInstanceState");
    }

    /**
     * getInt without a default gives 0 when the key is missing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            showIndex = savedInstanceState.getInt("show_index");
        }
        super.onRestoreInstanceState(savedInstanceState);
        L.i("addOrShowFragment-onRestoreInstanceState-showIndex=" + showIndex);
    }

    private void hideShoppingCarCount() {
        mLlMainShoppingCarCount.setVisibility(View.GONE);
    }

    /**
     * Presenter callback for the cart count requested in getGoodsCount.
     */
    @Override
    public void goodsCountSuccess(ShoppingCarCountModel model) {
        UpdataShoppingCarCount(model);
    }

    /**
     * When the IM connection reports the network back, the update check runs again unless a newer
     * version has already been found.
     */
    @Override
    public void netConnect() {
        if (!Contants.isToasUpdate) {
            presenter.checkUpdate();
        }
    }

    /**
     * A lost connection needs no action on this screen.
     */
    @Override
    public void netDisConnect() {

    }
}

/*
 * Runs the app's home screen: a title bar with the user's car, an ad banner, a grid of service
 * shortcuts, a one-line notice (tv_ad) and a nearby-bonus popup. When the view is created it loads
 * the built-in shortcut list and the cached banner, registers with the Sessions observable and a
 * local location-update broadcast, and then starts network requests. Their callbacks fill fields
 * such as ad_info, customBonus, custommsg, storeList and thridPartyList and redraw the views.
 * ad_type records which source the notice line is showing, so a tap knows where to go. Grid,
 * banner and button taps are routed through ItemSelect, adOnclick and onClick, and each logs a
 * MobclickAgent event.
 */
package com.bridevio.icar.activity.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyGridView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.MainActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.active.ActiveHomeActivity;
import com.bridevio.icar.activity.carfiles.CarFilesActivity;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.home.bonus.NearByBonusActivity;
import com.bridevio.icar.activity.home.helper.HomeShowHelper;
import com.bridevio.icar.activity.maintain.MaintainMainActivity;
import com.bridevio.icar.activity.meal.ExtraValueMealActivity;
import com.bridevio.icar.activity.mine.MyMessageDetailActivity;
import com.bridevio.icar.activity.weizhang.WeizhangActivity;
import com.bridevio.icar.adapter.AdvertisementAdapter;
import com.bridevio.icar.adapter.HomeTypeAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.AdInfo;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.entry.HomeItem;
import com.bridevio.icar.entry.HomeItemList;
import com.bridevio.icar.entry.JYCarData;
import com.bridevio.icar.entry.LoginInfo;
import com.bridevio.icar.entry.MoreServiceData;
import com.bridevio.icar.entry.Msg;
import com.bridevio.icar.entry.MsgInfo;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.ThirdpartyData;
import com.bridevio.icar.entry.UrlProtocol;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.BubblePopupWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.FileReadUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.Advertisements;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the shortcut grid, the banner (ADCallBack), the header and panel
 * views, and as an Observer of the Sessions singleton, so one instance handles all home-screen
 * input.
 */
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdvertisementAdapter.ADCallBack, View.OnClickListener, Observer {


    /**
     * Value the nearby-bonus endpoint returns, and that is stored under "key_is_near_by_bonus",
     * when a bonus is nearby; showBubblePopupWindow compares the stored flag against it.
     */
    private static final String IS_NEAR_BY_BONUS = "1";
    /**
     * Key under which onSaveInstanceState records whether the bubble popup was showing.
     */
    public static final String IS_SHOWING = "isShowing";
    /**
     * Kept so initLogic can unregister an earlier receiver before registering a new one, and
     * onDetach can unregister it.
     */
    private LocationUpdateBroadcastReceiver mBroadcastReceiver;
    private TextView tv_title, tv_cur_store, tv_ad, tv_car_model_name, tv_travle_mileage, tv_online_act;
    private TextView tv_scan;
    /**
     * All third-party services returned for the current city, flattened by parserJson; a grid
     * position minus one indexes into it.
     */
    private ArrayList<ThirdpartyData> thridPartyList;
    private Button btn_back, btn_right;
    private LinearLayout layout_ad;
    private LinearLayout vg_maintain, vg_cur_store, vg_store_list, vg_scan;
    private View archView, iv_car_info_arrow, ll_car_info, ll_online_act;
    private MyGridView gv_home_type_bottom;
    private HomeTypeAdapter mHomeTypeBottomAdapter;
    Bundle bundle;
    /**
     * In-flight guard for getNearStore: 1 while a nearby-store request is pending, 0 otherwise, so
     * repeated location broadcasts do not stack requests.
     */
    private int requesting = 0;
    /**
     * Banner data; replaced by the server result in initAd and then by the copy reread from
     * preferences in setAdImagUrl, so banner positions match its ads indexes.
     */
    private AdInfo ad_info;
    /**
     * Current store, set to the first entry of the nearby-store result and shown by updateStoreUI.
     */
    private Store store;

    public static final int MSG_REQ_STEP_INTO_AD = 2;

    /**
     * Intent carried by the latest push notification; started when the notice line is tapped while
     * ad_type is 3.
     */
    private Intent pushIntent;

    /**
     * Latest unused bonus from getBonus; read when the notice line is tapped while ad_type is 1.
     */
    private Bonus customBonus;

    private ScrollView sv_page;

    /**
     * Full nearby-store result, handed to the local store list screen; stays null until the first
     * successful getNearStore.
     */
    private ArrayList<Store> storeList;
    /**
     * Home shortcuts parsed from the bundled asset; updateHomeItems splits it into the top and
     * bottom lists.
     */
    private HomeItemList itemlist;
    private static int[] location = new int[2];
    private BubblePopupWindow bubblePopupWindow;
    private TextView tv_store_list;
    private ImageView iv_car_logo;
    private ImageView iv_cur_store_logo;
    /**
     * Created last in onViewCreated from the inflated view; onClick, onResume, onPause and update
     * depend on it being set.
     */
    private HomeShowHelper homeShowHelper;

    /**
     * Reads the system airplane-mode setting, defaulting to 0 when absent, and returns true only
     * when the value is exactly 1.
     */
    public static boolean getAirplaneMode(Context context) {
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode == 1) ? true : false;
    }

    /**
     * Inflates the home layout without attaching it, because the fragment manager adds the
     * returned view to the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d("");
        return inflater.inflate(R.layout.activity_home, container, false);
    }

    /**
     * The order matters: the header and widgets must exist before initLogic starts requests,
     * because their callbacks write to those views and to the grid adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeadView(view);
        initUIWidget(view);
        initLogic(savedInstanceState);
        // Built after the views are bound; the car-tile click and the notice scroll in onResume
        // read it.
        homeShowHelper = new HomeShowHelper(view, this);
        L.d("");
    }

    /**
     * Runs each time the fragment attaches, so the airplane-mode prompt can appear again and the
     * more-service flag is reset to true each time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initNetState();
        PreferenceUtils.setBoolean(getActivity(), "is_more_service_first", true);
        L.v("");
    }

    /**
     * Sets up the title bar and the car summary tile, then fills the car tile either from stored
     * login data or by first fetching the user profile.
     */
    @TargetApi(11)
    protected void initHeadView(View view) {

        btn_back = (Button) view.findViewById(R.id.btn_back);
        // The left button is styled but then hidden; only the right button opens the help screen.
        btn_back.setBackgroundResource(R.drawable.layer_ic_earphone);
        btn_back.setOnClickListener(this);
        btn_back.setVisibility(View.GONE);

        btn_right = (Button) view.findViewById(R.id.btn_right);
        btn_right.setBackgroundResource(R.drawable.ic_earphone_white);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        // Padding is given in dp and converted to pixels: 10 left, 2 top, 30 right and 2 bottom.
        tv_title.setPadding(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 2), DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 2));
        tv_title.setBackgroundResource(R.drawable.bg_car);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_small);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // from its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_title.setCompoundDrawables(drawable, null, null, null);
        archView = view.findViewById(R.id.layout);


        ll_car_info = view.findViewById(R.id.ll_car_info);
        ll_car_info.setOnClickListener(this);
        tv_car_model_name = (TextView) view.findViewById(R.id.tv_car_model_name);
        iv_car_logo = (ImageView) view.findViewById(R.id.iv_car_logo);
        tv_travle_mileage = (TextView) view.findViewById(R.id.tv_travle_mileage);
        iv_car_info_arrow = view.findViewById(R.id.iv_car_info_arrow);
        // A logged-in user without a stored car id triggers a profile fetch, whose callback calls
        // setCarInfo; otherwise the car tile is filled at once from stored data.
        if (UserService.isLogin(getMyApplication())) {
            if (TextUtils.isEmpty(UserService.getCarId(getMyApplication()))) {
                getUserInfo();
            } else {
                setCarInfo();
            }
        } else {
            // Logged out: only the title gets the placeholder text, and the car tile keeps its
            // layout defaults.
            tv_title.setText("我的车牌");
        }
    }

    /**
     * Fetches the user profile and saves it as the login user, then redraws the car tile; failures
     * are printed or ignored, so the tile keeps what it showed.
     */
    private void getUserInfo() {
        HashMap<String, String> mHashMap = new HashMap<String, String>() {{
            put("api_version", "3.771");
            put("token", UserService.getToken(getMyApplication()));
        }};
        HttpRequest.getInstance().requestForResult(getMyApplication(), Constants.URL_EVI_CAR_API2_VAUE + "/user/info", mHashMap, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                try {
                    // The parsed response replaces the stored login user, so the token and
                    // upload_auth are copied over from the old record first to keep them.
                    LoginInfo mLoginInfo = new Gson().fromJson(values, LoginInfo.class);
                    mLoginInfo.mLoginEntity.token = UserService.getToken(getMyApplication());
                    mLoginInfo.mLoginEntity.upload_auth = UserService.getInstance().getLoginUser(getMyApplication()).mLoginEntity.upload_auth;
                    UserService.getInstance().setLoginUser(getMyApplication(), mLoginInfo);
                    setCarInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Object exceptionInfo) {
            }
        }, "GET", false);
    }

    /**
     * Fills the car tile from the stored login entity, choosing between model name, mileage or
     * both; a missing car id or a logged-out user shows the add-car prompt instead.
     */
    private void setCarInfo() {
        if (!TextUtils.isEmpty(UserService.getCarId(getActivity().getApplicationContext())) && UserService.isLogin(getActivity().getApplicationContext())) {
            LoginInfo.LoginEntity mLoginEntity = UserService.getInstance().getLoginUser(getActivity()).mLoginEntity;
            // Name present and mileage empty or "0": shows the name, hides the mileage but keeps
            // its space (INVISIBLE) and uses a transparent logo.
            if (!TextUtils.isEmpty(mLoginEntity.vehicle_name) && (TextUtils.isEmpty(mLoginEntity.travle_mileage) || "0".equals(mLoginEntity.travle_mileage))) {
                tv_car_model_name.setText(mLoginEntity.vehicle_name);
                tv_car_model_name.setVisibility(View.VISIBLE);
                tv_travle_mileage.setVisibility(View.INVISIBLE);
                iv_car_info_arrow.setVisibility(View.VISIBLE);
                iv_car_logo.setImageDrawable(getResources().getDrawable(R.drawable.shape_tran_dot));
            } else if (TextUtils.isEmpty(mLoginEntity.vehicle_name) && (!TextUtils.isEmpty(mLoginEntity.travle_mileage) && !"0".equals(mLoginEntity.travle_mileage))) {
                tv_car_model_name.setVisibility(View.INVISIBLE);
                tv_travle_mileage.setText("里程 " + mLoginEntity.travle_mileage + "km");
                tv_travle_mileage.setVisibility(View.VISIBLE);
                iv_car_logo.setVisibility(View.INVISIBLE);
                iv_car_info_arrow.setVisibility(View.VISIBLE);
            } else if ((!TextUtils.isEmpty(mLoginEntity.vehicle_name) && !TextUtils.isEmpty(mLoginEntity.travle_mileage)) && !"0".equals(mLoginEntity.travle_mileage)) {
                tv_car_model_name.setText(mLoginEntity.vehicle_name);
                tv_car_model_name.setVisibility(View.VISIBLE);
                tv_travle_mileage.setText("里程 " + mLoginEntity.travle_mileage + "km");
                tv_travle_mileage.setVisibility(View.VISIBLE);
                iv_car_logo.setImageDrawable(getResources().getDrawable(R.drawable.shape_tran_dot));
                iv_car_info_arrow.setVisibility(View.VISIBLE);
            }

            // The title shows the plate number when one is stored, otherwise the placeholder text.
            if (!TextUtils.isEmpty(mLoginEntity.car_no)) {
                tv_title.setText(mLoginEntity.car_no);
            } else {
                tv_title.setText("我的车牌");
            }
        } else {
            // No car or not logged in: the title shows a fixed sample plate, the logo becomes the
            // red add icon and the model line invites the user to add a car.
            tv_title.setText("粤AAAAAA");
            iv_car_logo.setImageResource(R.drawable.ic_add_red_bg);
            tv_car_model_name.setText("添加我的爱车");
            tv_travle_mileage.setVisibility(View.GONE);
            iv_car_info_arrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the notice line, the store, scan and maintain panels and the bottom grid, then shows
     * whatever banner is cached before any network reply arrives.
     */
    protected void initUIWidget(View view) {

        tv_online_act = (TextView) view.findViewById(R.id.tv_online_act);

        tv_ad = (TextView) view.findViewById(R.id.tv_ad);
        layout_ad = (LinearLayout) view.findViewById(R.id.layout_ad);
        vg_cur_store = (LinearLayout) view.findViewById(R.id.vg_cur_store);
        vg_store_list = (LinearLayout) view.findViewById(R.id.vg_store_list);
        vg_scan = (LinearLayout) view.findViewById(R.id.vg_scan);
        vg_maintain = (LinearLayout) view.findViewById(R.id.vg_maintain);
        vg_cur_store.setOnClickListener(this);
        vg_store_list.setOnClickListener(this);
        vg_scan.setOnClickListener(this);
        tv_ad.setOnClickListener(this);
        vg_maintain.setOnClickListener(this);
        ll_online_act = view.findViewById(R.id.ll_online_act);
        ll_online_act.setOnClickListener(this);

        tv_store_list = ((TextView) view.findViewById(R.id.tv_store_list));
        tv_cur_store = ((TextView) view.findViewById(R.id.tv_cur_store));
        iv_cur_store_logo = ((ImageView) view.findViewById(R.id.iv_cur_store_logo));
        tv_scan = (TextView) view.findViewById(R.id.tv_scan);
        tv_scan.setOnClickListener(this);


        gv_home_type_bottom = (MyGridView) view.findViewById(R.id.gv_home_type_bottom);
        sv_page = (ScrollView) view.findViewById(R.id.sv_page);

        // Parses the bundled shortcut JSON; the grid adapter below is built over the bottom list
        // that updateHomeItems fills from it.
        itemlist = new Gson().fromJson(getHomeItems(), HomeItemList.class);
        updateHomeItems();
        // The adapter must exist before parserJson runs, because that method pushes the
        // third-party cells into it.
        mHomeTypeBottomAdapter = new HomeTypeAdapter(getActivity(), mHomeTypeBottom);
        gv_home_type_bottom.setAdapter(mHomeTypeBottomAdapter);
        gv_home_type_bottom.setOnItemClickListener(this);

        // Draws the banner from the preference cache, or from a single built-in image when nothing
        // is cached.
        setAdImagUrl();


    }

    /**
     * Registers for session events and location broadcasts and starts the first data loads.
     */
    protected void initLogic(Bundle savedInstanceState) {


        Sessions.getinstance().addObserver(this);
        // Removes any earlier receiver first, so a recreated view does not leave two receivers
        // running for the same action.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = new LocationUpdateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bridevio.icar.updatelocation.action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);
        //第一次加载数据
        if (savedInstanceState == null) {
            // The bonus requests run only on a fresh start (no saved state); the ad and
            // third-party loads below run every time.
            getNearByBonus();
            getBonus();
        }
        initAd();
        // Third-party services are fetched by city, so this waits until a city id has been stored.
        if (!TextUtils.isEmpty(PreferenceUtils.getString(getActivity(), "city_id"))) {
            getThirtPartyList(PreferenceUtils.getString(getActivity(), "city_id"));
        }
    }

    /**
     * str starts empty, so the check always passes and the list is always read from the
     * "home_item.txt" asset.
     */
    private String getHomeItems() {
        String str = "";
        if (TextUtils.isEmpty(str)) {
            str = FileReadUtil.ReadAssetFile(getActivity(), "home_item.txt");
        }
        return str;
    }

    /**
     * Stores str as a JSON string under "district_id", then rebuilds the grid lists from the
     * current itemlist, which this method does not change.
     */
    private void setHomeItems(String str) {
        PreferenceUtils.setString(getActivity(), "district_id", new Gson().toJson(str));
        updateHomeItems();
    }

    /**
     * Rebuilds both lists from itemlist, skipping hidden items: the first 12 visible go to the top
     * list and the rest to the bottom, so 15 items with 2 hidden give 12 top and 1 bottom.
     */
    private void updateHomeItems() {
        mHomeTypeTop.clear();
        mHomeTypeBottom.clear();
        // Assumes itemlist and its data list are non-null, i.e. the asset parsed successfully.
        for (int i = 0; i < itemlist.data.size(); i++) {
            HomeItem home = itemlist.data.get(i);
            if (!home.isHide) {
                if (mHomeTypeTop.size() < 12) {
                    mHomeTypeTop.add(home);
                } else {
                    mHomeTypeBottom.add(home);
                }
            }
        }
    }

    /**
     * Not given to any adapter in this file; onItemClick uses it to work out an item's overall
     * position for analytics.
     */
    private List<HomeItem> mHomeTypeTop = new ArrayList<>();
    private List<HomeItem> mHomeTypeBottom = new ArrayList<>();
    /**
     * Popup offset of 120 dp in pixels, computed once from the application context when the
     * fragment object is constructed.
     */
    private int mPopY = DensityUtil.dip2px(MyApplication.getInstance(), 120f);
    /**
     * Reused holder for gas-station results; cleared and refilled on each initGasStation reply.
     */
    private ArrayList<Store> nearStores = new ArrayList<>();
    /**
     * Shows the nearby-bonus popup below the current-store text when the fragment is attached, the
     * popup is not already up, the home page (mIndex 0) is selected and the stored flag equals
     * "1".
     */
    public void showBubblePopupWindow(int y) {
        L.d("" + this);
        if (getActivity() != null) {
            // Created lazily and kept for reuse; dismissBubblePopupWindow clears it only after
            // dismissing a visible popup.
            if (bubblePopupWindow == null) {
                bubblePopupWindow = new BubblePopupWindow(getActivity());
            }
            // The listener is set again on each call, which is harmless because it captures
            // nothing but the fragment.
            bubblePopupWindow.setListener(new BubblePopupWindow.OnResultListener() {
                @Override
                public void onClose() {
                }

                @Override
                public void onBonusClick() {
                    MobclickAgent.onEvent(getActivity(), "home_pop_bonus");
                    startActivity(NearByBonusActivity.actionView(getActivity()));
                }
            });
            // The flag defaults to "0", so the popup stays hidden until getNearByBonus has stored
            // "1".
            if (!bubblePopupWindow.isShowing() && mIndex==0 && IS_NEAR_BY_BONUS.equals(PreferenceUtils.getString(getActivity(), "key_is_near_by_bonus", "0"))) {
                bubblePopupWindow.showAsDropDown(tv_cur_store);
            }
        }
    }

    /**
     * Dismisses and forgets the popup only if it is showing; a created but hidden popup is kept
     * for the next show.
     */
    public void dismissBubblePopupWindow() {
        L.d("" + this);
        if (bubblePopupWindow != null && bubblePopupWindow.isShowing()) {
            bubblePopupWindow.dismiss();
            bubblePopupWindow = null;
        }
    }

    /**
     * Requests the home banner ads for the fixed placement code and redraws the banner only when
     * the reply has at least one ad; on failure the cached or built-in banner stays.
     */
    private void initAd() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("code", "app_icar_index_2.0");
        HttpBase.doTaskGetToString(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/adv/get_app_ad/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject json = new JSONObject((String) o);
                    // ad_info is replaced even when the reply holds no ads, but setAdImagUrl is
                    // then skipped, so the cache in preferences is left unchanged.
                    ad_info = new Gson().fromJson(json.getString("data"), AdInfo.class);
                    if (ad_info.ads != null && !ad_info.ads.isEmpty()) {
                        setAdImagUrl();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String rs) {

            }
        });
    }

    /**
     * Saves a non-empty ad_info to the "ad_img_url" preference, then always rebuilds the banner
     * from that preference, so a cached list from an earlier run is used when no fresh reply
     * exists.
     */
    private void setAdImagUrl() {
        try {
            if (ad_info != null && !ad_info.ads.isEmpty()) {

                String json = new Gson().toJson(ad_info);
                PreferenceUtils.setString(getActivity(), "ad_img_url", json);
            }
            L.v(new Gson().toJson(ad_info));
            String str = PreferenceUtils.getString(getActivity(), "ad_img_url", "");
            // ad_info now points to the deserialized copy, and adOnclick indexes into this list.
            ad_info =  new Gson().fromJson(str, AdInfo.class);
            ArrayList<String> urls = new ArrayList<>();
            // With no cached ads, a single ad with a built-in drawable URI is used, so the banner
            // is never empty.
            if (ad_info == null || ad_info.ads==null || ad_info.ads.isEmpty()) {
                AdInfo ad = new AdInfo();
                String url = "drawable://2130837566";
                ad.image = url;
                ad_info = new AdInfo();
                ad_info.ads = new ArrayList<AdInfo>();
                ad_info.ads.add(ad);
            }
            for (int i = 0; i < ad_info.ads.size(); i++) {
                urls.add(ad_info.ads.get(i).image);
            }
            // Old banner views are removed first; each call builds a new Advertisements view from
            // the image URLs in ads order.
            layout_ad.removeAllViews();
            layout_ad.addView(new Advertisements(getActivity(), true, getActivity().getLayoutInflater(), 3000, this).setRatio(1, 4).initView(urls));
        } catch (Exception e) {
            L.w(e);
        }
    }

    /**
     * If airplane mode is on, shows a two-button dialog; confirming opens the system airplane-mode
     * settings and cancelling only closes the dialog.
     */
    private void initNetState() {
        if (getAirplaneMode(getActivity())) {
            final TextViewDialog mAirplaneDialog = new TextViewDialog(getActivity());
            mAirplaneDialog.setTip("关闭飞行模式或开启wifi", "取消", "设置");
            mAirplaneDialog.setCallback(new TextViewDialog.Callback() {
                @Override
                public void confirm() {
                    mAirplaneDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                    mAirplaneDialog.dismiss();
                }
            });
            mAirplaneDialog.show();
        }
    }

    /**
     * Asks the server whether a bonus is near the stored location and shows or hides the popup to
     * match, recording the answer under "key_is_near_by_bonus".
     */
    private void getNearByBonus() {
        // The flag is reset before the request, so a stale "1" cannot show the popup while waiting
        // or after a failed call.
        PreferenceUtils.setString(MyApplication.getInstance(), "key_is_near_by_bonus", "0" );
        HashMap<String, String> params = new HashMap<>();
        params.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token", ""));
        params.put("latitude", PreferenceUtils.getString(MyApplication.getInstance(), "latitude"));
        params.put("longitude", PreferenceUtils.getString(MyApplication.getInstance(), "longitude"));
        // token, latitude and longitude come from preferences; no request is skipped for missing
        // values.
        HttpBase.doTaskGetToString(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/bonus/is_nearby_bonus/", params, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject newsJson = new JSONObject(o.toString());
                    String result = newsJson.getString("data");

                    // Only a data value of exactly "1" after trimming counts as a nearby bonus;
                    // any other value clears the flag and hides the popup.
                    if (!TextUtils.isEmpty(result) && IS_NEAR_BY_BONUS.equals(result.trim())) {
                        PreferenceUtils.setString(MyApplication.getInstance(), "key_is_near_by_bonus", "1" );
                        L.d("");
                        showBubblePopupWindow(mPopY);
                    } else {
                        dismissBubblePopupWindow();
                        L.v("");
                        PreferenceUtils.setString(MyApplication.getInstance(), "key_is_near_by_bonus", "0" );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the server message is shown as a toast and the popup is hidden; the flag
            // stays at the "0" set above.
            @Override
            public void onFail(String rs) {
                Log.d("tag", rs);
                ToastUtil.showToast(rs);
                L.v("");
                dismissBubblePopupWindow();
            }
        });
    }

    /**
     * Fetches the user's unclaimed bonus and, if there is one, shows it in the notice line as type
     * 1; otherwise falls through to getMessages, so a bonus always takes priority over a system
     * message.
     */
    public void getBonus() {

        HashMap<String, String> mHashMap = new HashMap<String, String>() {{
            put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token"));
            // Store id "0" is passed, i.e. no particular store is selected.
            put("sstore_id", "0");
        }};
        HttpRequest.getInstance().requestForResult(MyApplication.getInstance(), Constants.URL_EVI_CAR_API2_VAUE + "/bonus/get_nouse_bonus/", mHashMap, new AsyncListener() {
            @Override
            public void onException(Object exceptionInfo) {
            }

            @Override
            public void onComplete(String values) {
                // Parsed by the Bonus constructor; an empty bonus_id means no unclaimed bonus.
                customBonus = new Bonus(values);
                L.v(customBonus.bonus_id);
                if (!TextUtils.isEmpty(customBonus.bonus_id)) {
                    tv_ad.setVisibility(View.VISIBLE);
                    // Tells onClicktv_ad that a tap should open the bonus screen.
                    ad_type = 1;
                    String str = "您有一个" + customBonus.bonus_name + "未领取，请点击领取。";
                    tv_ad.setText(Html.fromHtml(str));
                } else {
                    getMessages();
                }

            }
        }, "GET", true);


    }

    /**
     * Latest unread system message; read by onClicktv_ad when ad_type is 2.
     */
    private Msg custommsg;

    //获取系统消息

    private void getMessages() {
        // Skipped without a stored token; with one, an unread system message of type 1 replaces
        // the notice text and sets ad_type 2, and an empty reply leaves the notice line unchanged.
        if (!TextUtils.isEmpty(PreferenceUtils.getString(MyApplication.getInstance(), "token"))) {
            HashMap<String, String> mHashMap = new HashMap<String, String>() {{
                put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token"));
                put("type_id", "1");
            }};
            HttpRequest.getInstance().requestForResult(MyApplication.getInstance(), Constants.URL_EVI_CAR_API2_VAUE + "/bulletin/get_nouse_bulletin/", mHashMap, new AsyncListener() {
                @Override
                public void onException(Object exceptionInfo) {
                }

                @Override
                public void onComplete(String values) {
                    custommsg = new Msg(values);
                    L.v(custommsg.msg_id);
                    if (!TextUtils.isEmpty(custommsg.msg_id)) {
                        ad_type = 2;
                        String str = "系统消息:" + custommsg.msg_title;
                        tv_ad.setText(Html.fromHtml(str));
                        tv_ad.setVisibility(View.VISIBLE);
                    }
                }
            }, "GET", true);
        }
    }


    //获取最近门店

    public void getNearStore() {
        // Needs both coordinates in preferences; without them nothing is requested and store stays
        // as it was.
        if (!TextUtils.isEmpty(PreferenceUtils.getString(MyApplication.getInstance(), "latitude")) && !TextUtils.isEmpty(PreferenceUtils.getString(MyApplication.getInstance(), "longitude"))) {

            // Only one request at a time; a call made while requesting is 1 is logged and dropped,
            // not queued.
            if (requesting == 1) {
                L.v("requesting");
            } else {
                requesting = 1;
                // Asks for the first page of 10 open stores ordered by distance, with no keyword
                // or region filter.
                HashMap<String, String> mHashMap = new HashMap<String, String>() {{
                    put("keywords", "");
                    put("latitude", PreferenceUtils.getString(MyApplication.getInstance(), "latitude"));
                    put("longitude", PreferenceUtils.getString(MyApplication.getInstance(), "longitude"));
                    put("region_id", "");
                    put("num", "10");
                    put("order_by", "distance");
                    put("page", "1");
                    put("store_status", "1");
                }};
                HttpRequest.getInstance().requestForResult(MyApplication.getInstance(), Constants.URL_EVI_CAR_API2_VAUE + "/sstore/get_nearby_sstores/", mHashMap, new AsyncListener() {
                    @Override
                    public void onException(Object exceptionInfo) {
                        requesting = 0;
                    }

                    // Parses each array element into a Store and replaces storeList with the
                    // result, even when that result is empty.
                    @Override
                    public void onComplete(String values) {
                        try {
                            ArrayList<Store> datas = new ArrayList<>();
                            JSONArray Jarr = new JSONObject(values).getJSONArray("data");
                            L.v("JSONArray：" + Jarr.length());
                            for (int j = 0; j < Jarr.length(); j++) {
                                Store data = new Store(Jarr.get(j).toString());
                                datas.add(data);
                            }
                            storeList = datas;
                            if (datas.size() > 0) {

                                // The first store returned becomes the current store; with
                                // distance ordering that is the nearest one.
                                store = datas.get(0);
                                updateStoreUI();
                                // Cleared after the UI update; empty results and JSON errors are
                                // routed to onException, which clears the flag too.
                                requesting = 0;
                            } else {
                                onException("datas.size():" + datas.size());
                            }

                        } catch (JSONException e) {
                            onException(e);
                        }
                    }
                }, "GET", true);
            }


        }
    }


    /**
     * Shows only the current store's logo, and only when a store with a non-empty id is set.
     */
    public void updateStoreUI() {
        if (store != null && !TextUtils.isEmpty(store.store_id)) {
            // Sets up the image loader before ImageLoader.getInstance() is used to display images.
            MyImageLoader.getLoaer(getActivity());
            // Loads the logo as a rounded icon, with the default shop icon used by the given
            // display options.
            ImageLoader.getInstance().displayImage(store.store_logo, iv_cur_store_logo, MyImageLoader.userRoundIcon(R.drawable.icon_myshop));
        }
    }

    /**
     * Lists every installed package and checks whether packageName is among them; a null list
     * gives false.
     */
    public boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = getActivity().getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Routes a grid tap: first by the item's name, then by the scheme in its parsed home_url, then
     * by the target app and type.
     */
    private void ItemSelect(HomeItem item, int position) {
        UrlProtocol url = new UrlProtocol(item.home_url);
        L.v(getActivity().getApplicationInfo().packageName);
        // The name checks come before URL parsing is used, so the fixed "城市服务" and "违章查询" cells
        // work with an empty home_url; both cast the host to MainActivity.
        if (item.home_name.equals("城市服务")) {
            ((MainActivity) getActivity()).gotoActivity(getActivity(), MoreServiceActivity.class, false);
        } else if (item.home_name.equals("违章查询")) {
            ((MainActivity) getActivity()).gotoActivity(getActivity(), WeizhangActivity.class, false);
        } else if ("fengche://".equals(url.title)) {
            // Internal links name this app's own package; each type opens a screen, with a REQ
            // code telling it which mode to use.
            if (getActivity().getApplicationInfo().packageName.equals(url.app)) {
                if ("service_item".equals(url.type)) {
                    // The URL data is JSON for a service category; its cate_id picks the analytics
                    // event, for example "100" logs home_service_wash_car.
                    SvcCate cate = new Gson().fromJson(url.data, SvcCate.class);
                    if ("100".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_wash_car");
                    } else if ("103".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_car_care");
                    } else if ("104".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_sheet_metal");
                    } else if ("108".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_refit");
                    } else if ("101".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_emergency");
                    } else if ("102".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_car_beauty");
                    } else if ("105".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_tire_replace");
                    } else if ("106".equals(cate.cate_id)) {
                        MobclickAgent.onEvent(getActivity(), "home_service_car_business");
                    }
                    L.v(cate.toString());
                    // The bundle field is reused; the category and REQ 1 are passed to the
                    // second-level service list.
                    bundle = new Bundle();
                    bundle.putSerializable("DATA", cate);
                    bundle.putInt("REQ", 1);
                    gotoActivityWithData(getActivity(), ServiceSecondListActivity.class, bundle, false);
                } else if ("gas".equals(url.type)) {
                    MobclickAgent.onEvent(getActivity(), "home_service_gas");
                    bundle = new Bundle();
                    bundle.putInt("REQ", 7);
                    gotoActivityWithData(getActivity(), StoreMapActivity.class, bundle, false);
                } else if ("park".equals(url.type)) {
                    MobclickAgent.onEvent(getActivity(), "home_service_parking");
                    bundle = new Bundle();
                    bundle.putInt("REQ", 8);
                    gotoActivityWithData(getActivity(), StoreMapActivity.class, bundle, false);
                } else if ("oil".equals(url.type)) {
                    // Oil first fetches nearby gas stations; the map opens from that request's
                    // callback.
                    initGasStation();
                } else if ("weizhang".equals(url.type)) {
                    MobclickAgent.onEvent(getActivity(), "home_service_illegal_traffic");
                    gotoActivity(getActivity(), WeizhangActivity.class, false);
                }
            } else if ("com.bridevio.imall.activity".equals(url.app)) {
                MobclickAgent.onEvent(getActivity(), "home_mall");
                if (isAppInstalled("com.bridevio.imall.activity")) {
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.bridevio.imall.activity");
                    intent.putExtra("username", PreferenceUtils.getString(getActivity(), "user_name"));
                    intent.putExtra("password", PreferenceUtils.getString(getActivity(), "password"));
                    startActivity(intent);
                } else {
                    // Failure to start the browser is caught and ignored.
                    try {
                        Uri uri = Uri.parse("http://www.mall-download.example/index.php?act=fc_mall_app_release");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("http://".equals(url.title)) {

        } else if ("thirdparth://".equals(url.title)) {
            //三方服务
            ThirdpartyData thirdpartyData = thridPartyList.get(position - 1);
            // thridPartyList.get(position - 1) works because parserJson puts the "违章查询" cell first
            // and the services after it in the same order; services whose is_grant is not "0" need
            // login first.
            if (!UserService.isLogin(getActivity()) && !"0".equals(thirdpartyData.is_grant)) {
                gotoActivity(getActivity(), LoginActivity.class, false);
            } else {
                // is_grant "0" opens the service web page at once, marked as not needing login.
                if ("0".equals(thirdpartyData.is_grant)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", thirdpartyData.url);
                    bundle.putString("title", thirdpartyData.title);
                    bundle.putString("id", thirdpartyData.id);
                    bundle.putBoolean("isneedopenid", "1".equals(thirdpartyData.is_need_openid));
                    bundle.putString("logo", thirdpartyData.app_img);
                    bundle.putBoolean("isnotneedlogin", true);
                    gotoActivityWithData(getActivity(), ThirdPartyWebViewCustomActivity.class, bundle, false);
                } else {
                    // Granted services are stored as comma-separated "id:flag" pairs; for example
                    // "12:1,15:0" marks id 12 as authorized and id 15 as not.
                    String isAuthroizeStr = PreferenceUtils.getString(getActivity(), "sp_thirdparyt_");
                    boolean isAuthroize = false;
                    if (!TextUtils.isEmpty(isAuthroizeStr)) {
                        String[] split = isAuthroizeStr.split(",");
                        for (int i = 0; i < split.length; i++) {
                            // Compares the text before ':' with the service id, and counts it as
                            // authorized only when the text after ':' is "1".
                            if (thirdpartyData.id.equals(split[i].subSequence(0, split[i].indexOf(":")))) {
                                if ("1".equals(split[i].subSequence((split[i].indexOf(":")) + 1, split[i].length()))) {
                                    isAuthroize = true;
                                    break;
                                }
                            }
                        }

                        // An authorized service opens its web page; otherwise the whole list and
                        // the index are sent to the authorization screen.
                        if (isAuthroize) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", thirdpartyData.url);
                            bundle.putString("title", thirdpartyData.title);
                            bundle.putString("id", thirdpartyData.id);
                            bundle.putBoolean("isneedopenid", "1".equals(thirdpartyData.is_need_openid));
                            bundle.putString("logo", thirdpartyData.app_img);
                            gotoActivityWithData(getActivity(), ThirdPartyWebViewCustomActivity.class, bundle, false);
                        } else {

                            // Not authorized: the authorization screen receives the whole list
                            // plus the index, the same as when nothing has been stored yet.
                            Bundle b = new Bundle();
                            b.putSerializable("data", thridPartyList);
                            b.putInt("position", position - 1);
                            gotoActivityWithData(getActivity(), ThirdPartyAuthorizeActivity.class, b, false);
                        }
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("data", thridPartyList);
                        b.putInt("position", position - 1);
                        gotoActivityWithData(getActivity(), ThirdPartyAuthorizeActivity.class, b, false);
                    }
                }
            }
        }
    }

    /**
     * Logs an analytics event for the tapped item's overall position, then routes the tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeItem type = (HomeItem) parent.getAdapter().getItem(position);
        // Top items keep their index; bottom items are offset by the top list's size, so with 12
        // top items the third bottom item is position 14 and logs "home_item_pos141".
        int pos = mHomeTypeTop.indexOf(type);
        if (pos == -1) {
            pos = mHomeTypeBottom.indexOf(type) + mHomeTypeTop.size();
        }
        L.v(pos);
        MobclickAgent.onEvent(getActivity(), "home_item_pos" + pos + "1");
        // ItemSelect gets the adapter position, not the overall one, because it indexes
        // thridPartyList by grid position.
        ItemSelect(type, position);
    }

    /**
     * Fetches gas stations near the stored map coordinates, converts them into Store objects and
     * opens the store map in gas mode.
     */
    private void initGasStation() {
        String lat = PreferenceUtils.getString(getActivity(), "amap_latitude", "");
        String lng = PreferenceUtils.getString(getActivity(), "amap_longitude", "");
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("lat", lat);
        mHashMap.put("lon", lng);
        // Failures are ignored and parse errors are printed, so in either case no map opens.
        HttpBase.doTaskPostToString(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/oil/get_nearby_gasstations", mHashMap,
                new HttpBase.OnResult() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONArray gas_list = new JSONObject((String) o).getJSONObject("data").getJSONArray("gas_list");
                            // The shared list is cleared first so stations from an earlier tap are
                            // not kept.
                            nearStores.clear();
                            for (int i = 0; i < gas_list.length(); i++) {
                                Store store = new Store();
                                // Each Store is added before its fields are set; this works
                                // because the list holds the same object that is filled in next.
                                nearStores.add(store);
                                store.store_address = gas_list.getJSONObject(i).getString("address");
                                store.store_id = gas_list.getJSONObject(i).getString("id");
                                store.store_name = gas_list.getJSONObject(i).getString("name");
                                store.latitude = gas_list.getJSONObject(i).getString("lat");
                                store.longitude = gas_list.getJSONObject(i).getString("lon");
                                store.distance = gas_list.getJSONObject(i).getString("distance");
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DATA", nearStores);
                            bundle.putString("type","gas");
                            // MAP_TYPE 5 together with type "gas" tells the map screen these are
                            // gas stations.
                            bundle.putInt("MAP_TYPE", 5);
                            gotoActivityWithData(getActivity(), StoreMapActivity.class, bundle, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String rs) {
                    }
                });
    }

    /**
     * Logs which banner slot was tapped, then opens the ad's page in the web view when that slot
     * has a URL.
     */
    @Override
    public void adOnclick(int position) {
        L.v("adOnclick" + position);

        // Slots 0 to 3 have their own events; any later slot shares "home_ad_pos_more".
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "home_ad_pos1");
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "home_ad_pos2");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "home_ad_pos3");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "home_ad_pos4");
                break;

            default:
                MobclickAgent.onEvent(getActivity(), "home_ad_pos_more");
                break;
        }

        try {
            // Checks the index against the current list and needs a non-empty URL, so the built-in
            // placeholder banner does nothing.
            if (ad_info != null && ad_info.ads != null && ad_info.ads.size() > position && !TextUtils.isEmpty(ad_info.ads.get(position).url)) {
                // A new AdInfo is built so that adding the query parameter does not change the
                // cached ad.
                AdInfo ad = new AdInfo();
                ad.image = ad_info.ads.get(position).image;
                ad.title = ad_info.ads.get(position).title;
                ad.url = ad_info.ads.get(position).url;

                // Adds hidden=false with '&' when the URL already has '?' or '~', otherwise with
                // '?'; for example "a/b" becomes "a/b?hidden=false" and "a/b?x=1" becomes
                // "a/b?x=1&hidden=false".
                if (ad.url.contains("?") || ad.url.contains("~")) {
                    ad.url = ad.url + "&" + "hidden=" + "false";
                } else {
                    ad.url = ad.url + "?" + "hidden=" + "false";
                }
                L.v("token set:" + !TextUtils.isEmpty(UserService.getToken(getActivity())));
                L.v("ad.url:" + ad.url);
                L.v("ad.url:" + ad_info.ads.get(position).url + ";");
                Bundle bundle = new Bundle();
                bundle.putInt("REQ", 1);
                bundle.putSerializable("DATA", ad);
                gotoActivityWithData(getActivity(), WebViewCustomActivity.class, bundle, false);
            }
        } catch (Exception e) {
            L.w(e);
        }
    }

    /**
     * Handles taps on the header, notice line and panels; most cases log an event and open a
     * screen.
     */
    @Override
    public void onClick(View v) {
        // Shared by the cases that pass a REQ code; the current-store case builds its own bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.tv_ad:
                MobclickAgent.onEvent(getActivity(), "home_note");
                onClicktv_ad();
                break;
            // Logged-in users reach the car files screen only when the helper reports a new car;
            // logged-out users are sent to login.
            case R.id.ll_car_info:
                if (UserService.isLogin(getMyApplication())) {
                    if (homeShowHelper.isCarNew()) {
                        gotoActivity(getActivity(), CarFilesActivity.class, false);
                    }
                } else {
                    gotoActivity(getActivity(), LoginActivity.class, false);
                }
                break;
            case R.id.vg_cur_store:
                MobclickAgent.onEvent(getActivity(), "home_current_store");
                Bundle bundle1 = new Bundle();
                // Passes the last nearby-store result, which is null until getNearStore has
                // succeeded once.
                bundle1.putSerializable("data",storeList);
                gotoActivityWithData(getActivity(), LocalStoreListActivity.class,bundle1, false);
                break;
            case R.id.vg_store_list:
                MobclickAgent.onEvent(getActivity(), "home_near_store");
                bundle.putInt("REQ", 2);
                gotoActivityWithData(getActivity(), StoreListActivity.class, bundle, false);
                break;
            case R.id.vg_scan:
                MobclickAgent.onEvent(getActivity(), "home_scan");
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanActivity.class);
                startActivity(intent);
                // The scan screen opens with a slide-in animation.
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.vg_maintain:
                MobclickAgent.onEvent(getActivity(), "home_maintain_search");
                gotoActivity(getActivity(), MaintainMainActivity.class, false);
                break;
            case R.id.ll_online_act:
                gotoActivity(getActivity(), ActiveHomeActivity.class, false);
                break;
            case R.id.tv_title:
                MobclickAgent.onEvent(getActivity(), "home_title_search_store");
                MobclickAgent.onEvent(getActivity(), "home_title_search");
                bundle.putInt("REQ", 1);
                gotoActivityWithData(getActivity(), SearchListActivity.class, bundle, false);
                break;
            // Logged in: opens the customer-help screen and sends the user's details to the help
            // SDK; the break inside the if keeps logged-in users from also going to login.
            case R.id.btn_right:
                if (UserService.isLogin(getActivity())) {
                    MobclickAgent.onEvent(getActivity(), "home_navigation_help");
                    UdeskSDKManager.getInstance().toLanuchMainHelperAcitivty(getActivity());
                    String sdktoken = PreferenceUtils.getString(getActivity(),"user_id");
                    Map<String, String> info = new HashMap<String, String>();
                    // The help SDK token is the stored user id prefixed with "icar_".
                    info.put("sdk_token", "icar_" + sdktoken);
                    info.put("nick_name", PreferenceUtils.getString(getActivity(),"nike_name"));
                    info.put("email", "");
                    info.put("cellphone", PreferenceUtils.getString(getActivity(),"phone_mob"));
                    info.put("description", "");
                    UdeskSDKManager.getInstance().setUpdateUserinfo(info);

                    String path;
                    // The avatar is read from external storage when it is mounted, otherwise from
                    // the app's files directory, and is passed as a file URI.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().getPath() + "/icar/head_image.jpg";
                    } else {
                        path = getActivity().getFilesDir().getPath() + "/icar/head_image.jpg";
                    }

                    UdeskSDKManager.getInstance().setCustomerUrl("file://"+path);
                    break;
                }
                gotoActivity(getActivity(), LoginActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * Which source the notice line shows: 1 unclaimed bonus, 2 system message, 3 push message;
     * session action 159 sets 4; 0 until one of these appears.
     */
    private int ad_type = 0;

    /**
     * Opens the screen for whatever the notice line currently shows, based on ad_type.
     */
    private void onClicktv_ad() {
        Bundle bd = new Bundle();
        switch (ad_type) {
            // Opens the bonus screen with the saved bonus id; with no saved bonus the tap does
            // nothing.
            case 1:
                if (customBonus != null) {
                    bd.putString("bonus_id", customBonus.bonus_id);
                    gotoActivityWithData(getActivity(), StoreBounsActivity.class, bd, false);
                }
                break;
            // The line is hidden before navigating; a message without an action opens the message
            // detail screen.
            case 2:
                //点击通知跳转到消息详情
                tv_ad.setVisibility(View.GONE);
                if (custommsg != null) {
                    if (TextUtils.isEmpty(custommsg.action)) {
                        MsgInfo msg_info = new MsgInfo();
                        msg_info.msg = custommsg;
                        bd.putSerializable("DATA", msg_info);
                        gotoActivityWithData(getActivity(), MyMessageDetailActivity.class, bd, false);
                    } else {
                        try {
                            // An action of type "url" opens its params.url in the web view and
                            // then reports the message through requestMsgInfo.
                            org.json.JSONObject actionObj = new org.json.JSONObject(custommsg.action);
                            if (actionObj != null && "url".equals(actionObj.getString("type"))) {
                                String params = actionObj.getString("params");
                                JSONObject paramsObj = new JSONObject(params);
                                AdInfo ad = new AdInfo();
                                ad.url = paramsObj.getString("url");
                                Bundle b = new Bundle();
                                b.putInt("REQ", 1);
                                b.putSerializable("DATA", ad);
                                gotoActivityWithData(getActivity(), WebViewCustomActivity.class, b, false);
                                requestMsgInfo(custommsg);
                            } else if (actionObj != null && "app".equals(actionObj.getString("type"))) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // After a message is handled, the bonus and message requests run again so the
                    // line can show the next item.
                    getBonus();
                }
                break;

            // Push notices start the intent saved by update and then reload the notice line the
            // same way.
            case 3:
                //push消息;
                tv_ad.setVisibility(View.GONE);
                if (pushIntent != null) {
                    startActivity(pushIntent);
                    getBonus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the message's type and id to the message-info endpoint; the reply is not used and
     * errors are only logged.
     */
    private void requestMsgInfo(final Msg msg) {
        HashMap<String, String> mHashMap = new HashMap<String, String>() {{
            put("token", PreferenceUtils.getString(getActivity(), "token"));
            put("type_id", msg.msg_type);
            put("id", msg.msg_id);
        }};
        L.v("type_id:" + msg.msg_type + ", id:" + msg.msg_id);
        HttpRequest.getInstance().requestForResult(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/notice/msg_info/", mHashMap, new AsyncListener() {
            @Override
            public void onException(Object exceptionInfo) {
                L.v(exceptionInfo);
            }

            @Override
            public void onComplete(String values) {

            }
        }, "GET", true);
    }

    /**
     * Paired with the registration in initLogic; stops location broadcasts from reaching a
     * detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Dismisses the popup and leaves the Sessions singleton, which would otherwise keep calling
     * update on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        L.v("");
        dismissBubblePopupWindow();
        Sessions.getinstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Receives Sessions events; data is always cast to SessionInfo and its action decides which
     * part of the screen is refreshed.
     */
    @Override
    public void update(Observable observable, Object data) {
        final SessionInfo info = (SessionInfo) data;
        // Car chosen: the title takes the stored plate, and an empty stored value falls back to
        // the placeholder.
        if (info.getAction() == Sessions.GET_CAR) {
            String str = PreferenceUtils.getString(MyApplication.getInstance(), "car_no", "我的车牌");
            if (str.equals("")) {
                str = "我的车牌";
            }
            tv_title.setText(str);
        } else if (info.getAction() == Sessions.getBonus) {
            L.v("getBonus()");
            getBonus();
        } else if (info.getAction() == Sessions.GRAB_BONUS) {
            L.v("");
            dismissBubblePopupWindow();
        } else if (info.getAction() == Sessions.SelectCustomCar || info.getAction() == Sessions.ADD_OR_UPDATE_CAR || info.getAction() == Sessions.REFRESH_HOME_CAR_INFO) {
            // Selecting, adding or updating a car, or a refresh request, reloads the profile so
            // the car tile shows fresh data.
            getUserInfo();
        } else if (info.getAction() == Sessions.DELETE_CAR) {
            // After a deletion the profile is reloaded only when the event's data is the Integer
            // 0.
            if ((Integer) info.getData() == 0) {
                getUserInfo();
            }
        } else if (info.getAction() == Sessions.RECEIVE_PUSH_MESSAGE) {
            // This branch switches to the UI thread before changing views, then keeps the push
            // intent for a later tap.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_ad.setVisibility(View.VISIBLE);
                    tv_ad.setText(info.getStr());
                    pushIntent = (Intent) info.getData();
                    ad_type = 3;
                }
            });
        } else if (info.getAction() == 159) {
            // Action 159 shows the given text and sets ad_type 4.
            tv_ad.setVisibility(View.VISIBLE);
            tv_ad.setText(info.getStr());
            ad_type = 4;
        } else if (info.getAction() == Sessions.LOGIN_SUCCESS) {
            // On login the notice line and car tile are refreshed, and a model chosen before login
            // is added as a car.
            getBonus();
            setCarInfo();
            autoAddCar(PreferenceUtils.getString(getActivity(), "model_id_jy"));
        } else if (info.getAction() == Sessions.LOGOUT) {
            // On logout the notice line is hidden and the header shows the placeholder title and
            // add-car prompt.
            tv_ad.setVisibility(View.GONE);
            tv_title.setText("我的车牌");
            iv_car_logo.setImageResource(R.drawable.ic_add_red_bg);
            tv_car_model_name.setText("添加我的爱车");
            tv_travle_mileage.setVisibility(View.INVISIBLE);
        } else if (info.getAction() == Sessions.CAR_LIST_IS_EMPTY) {
            setCarInfo();
        } else if (info.getAction() == Sessions.SELECT_CAR_JY) {
            if ("bestcombo".equals(info.getStr())) {
                // Only a logged-in user with no stored vehicle id adopts the chosen model as their
                // car.
                if (UserService.isLogin(getActivity()) && TextUtils.isEmpty(UserService.getVehicleId(getActivity()))) {
                    JYCarData.Cell carCell = (JYCarData.Cell) info.getData();
                    UserService.setVehicleId(getActivity(), carCell.getVehicle_id());
                    // The stored name joins brand, line, year plus engine (with no space between
                    // them), gearbox and configuration.
                    PreferenceUtils.setString(getActivity(), "vehicle_name", carCell.getBrand() + " " + carCell.getLine() + " " + carCell.getYear() + carCell.getEngine_desc() + " " + carCell.getGearbox_type() + " " + carCell.getCfg_level());
                    autoAddCar(carCell.getVehicle_id());
                }
                // The meal screen opens only when it is not already open; INTO and EXIT events
                // keep isExtraValueMealIn up to date.
                if (!isExtraValueMealIn) {
                    Bundle bundle = new Bundle();
                    // The stored show_type decides between the general meal list and one store's
                    // meals; the store case also passes the stored store id.
                    if ("extra_value_meal".equals(PreferenceUtils.getString(getMyApplication(), "show_type"))) {
                        bundle.putString("show_type", "extra_value_meal");
                    } else {
                        bundle.putString("show_type", "store_meal");
                        bundle.putString("store_id", PreferenceUtils.getString(getMyApplication(), "store_id_for_meal"));
                    }
                    gotoActivityWithData(getActivity(), ExtraValueMealActivity.class, bundle, false);
                    homeShowHelper.selectCarGoToCarFile = false;
                }
            } else if ("from_car_files_update".equals(info.getStr())) {
                // Handled only when the helper has asked for a car selection that leads to car
                // files; the flag is then cleared so the selection is used once.
                if (homeShowHelper.selectCarGoToCarFile) {
                    JYCarData.Cell carCell = (JYCarData.Cell) info.getData();
                    UserService.setVehicleId(getActivity(), carCell.getVehicle_id());
                    PreferenceUtils.setString(getActivity(), "vehicle_name", carCell.getBrand() + " " + carCell.getLine() + " " + carCell.getYear() + carCell.getEngine_desc() + " " + carCell.getGearbox_type() + " " + carCell.getCfg_level());
                    gotoActivity(getActivity(), CarFilesActivity.class, false);
                    homeShowHelper.updateCarInfo(carCell.getVehicle_id());
                    homeShowHelper.selectCarGoToCarFile = false;
                }
            }
        } else if (info.getAction() == Sessions.EXIT_EXTRA_VALUE_MEAL) {
            // Paired with INTO_EXTRA_VALUE_MEAL below; together they track whether the meal screen
            // is open.
            isExtraValueMealIn = false;
        } else if (info.getAction() == Sessions.INTO_EXTRA_VALUE_MEAL) {
            isExtraValueMealIn = true;
        }

    }

    /**
     * Adds a car for the given model on the server, makes it the default and broadcasts the
     * selection; an empty id does nothing.
     */
    private void autoAddCar(String vehicle_id) {
        if (!TextUtils.isEmpty(vehicle_id)) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("api_version", "3.771");
            mHashMap.put("token", UserService.getToken(getActivity()));
            mHashMap.put("vehicle_id", vehicle_id);
            HttpRequest.getInstance().requestForResult(getActivity().getApplicationContext(), Constants.URL_EVI_CAR_API2_VAUE + "/mycar/auto_add_cars", mHashMap, new AsyncListener() {
                @Override
                public void onComplete(String values) {
                    try {
                        JSONObject response = new JSONObject(values);
                        int errcode = response.getInt("errcode");
                        // Error codes 0 and 1 are both treated as success and carry car_data; any
                        // other code, a JSON error or a failed request changes nothing.
                        if (errcode == 0 || 1 == errcode) {
                            MyCar.Data.Entity carEntity = new Gson().fromJson(response.getJSONObject("data").getString("car_data"), MyCar.Data.Entity.class);
                            UserService.setDefaultCar(carEntity);
                            // Tells other observers of the Sessions singleton that this car is now
                            // selected.
                            Sessions.getinstance().SelectCustomCar(carEntity);
                            // The pending model is cleared, so the next login does not try to add
                            // it again.
                            PreferenceUtils.setString(getActivity(), "model_id_jy", "");
                            PreferenceUtils.setString(getActivity(), "model_name_jy", "");
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onException(Object exceptionInfo) {
                }
            }, "POST", false);
        }
    }

    /**
     * Loads the third-party services for a city and rebuilds the bottom grid row from them;
     * failures only show a toast.
     */
    private void getThirtPartyList(String cityId) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", UserService.getToken(getActivity()));
        mHashMap.put("api_version", "3.771");
        mHashMap.put("city_id", cityId);
        HttpBase.doTaskGetToString(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/third_party/get_third_party_all_by_city/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                // isSave is false here, so results from this path are never written to
                // "key_thirdparth".
                parserJson(o.toString(), false);
            }

            @Override
            public void onFail(String rs) {
                ToastUtil.showToast(rs);
            }
        });
    }

    /**
     * True while the meal screen is open; stops SELECT_CAR_JY from opening it a second time.
     */
    private boolean isExtraValueMealIn = false;

    /**
     * Flattens every group's children into thridPartyList in order, then rebuilds the bottom grid
     * row as a fixed violation-lookup cell followed by one cell per service.
     */
    private void parserJson(String o, boolean isSave) {
        Gson gson = new Gson();
        MoreServiceData moreServiceData = gson.fromJson(o, MoreServiceData.class);
        thridPartyList = new ArrayList<ThirdpartyData>();
        for (int i = 0; i < moreServiceData.getData().size(); i++) {
            for (int j = 0; j < moreServiceData.getData().get(i).getChilderen().size(); j++) {
                thridPartyList.add(moreServiceData.getData().get(i).getChilderen().get(j));
            }
        }

        // The row is cleared up front, but the adapter is only given the new row when the city has
        // at least one service.
        mHomeTypeBottom.clear();
        if (thridPartyList != null && thridPartyList.size() > 0) {
            // This fixed first cell shifts every service cell by one, which is why ItemSelect uses
            // position - 1.
            HomeItem hI = new HomeItem();
            hI.home_img = "drawable://R.drawable.icon_home3";
            hI.home_name = "违章查询";
            hI.home_url = "";
            mHomeTypeBottom.add(hI);
            for (int i = 0; i < thridPartyList.size(); i++) {
                ThirdpartyData thirdpartyData = thridPartyList.get(i);
                HomeItem item = new HomeItem();
                item.home_img = thirdpartyData.logo;
                item.home_name = thirdpartyData.title;
                // Every service cell gets the same thirdparth scheme, so ItemSelect tells them
                // apart by grid position, not by URL.
                item.home_url = "thirdparth://?www.partner.example";
                mHomeTypeBottom.add(item);
            }

            // Caps the row at four cells: the first three entries plus a trailing "城市服务" cell. For
            // example, five services give six entries, which are cut to three with "城市服务" added,
            // for four cells and no padding. After the cut, the field refers to a new list holding
            // those three entries, and adding to it grows it to four.
            if (mHomeTypeBottom.size() >= 3) {
                HomeItem homeItem = new HomeItem();
                homeItem.home_img = "drawable://R.drawable.icon_city_service";
                homeItem.home_name = "城市服务";
                homeItem.home_url = "";
                mHomeTypeBottom = new ArrayList<>(mHomeTypeBottom.subList(0, 3));
                mHomeTypeBottom.add(homeItem);
            }

            // pad the grid row to 4 cells with empty items
            int emptyCount = 4 - mHomeTypeBottom.size();
            for (int i = 0; i < emptyCount; i++) {
                HomeItem item = new HomeItem();
                item.isEmpty = true;
                mHomeTypeBottom.add(item);
            }
            // Both paths end with exactly four cells; for example one service gives two entries
            // plus two empty cells, and two services give three entries plus the "城市服务" cell.
            mHomeTypeBottomAdapter.update(mHomeTypeBottom);
            mHomeTypeBottomAdapter.notifyDataSetChanged();
            // The raw reply is cached only when isSave is true, and a city without services clears
            // the cache in that case.
            if (isSave) {
                PreferenceUtils.setString(MyApplication.getInstance(), "key_thirdparth", o);
            }
        } else {
            if (isSave) {
                PreferenceUtils.setString(MyApplication.getInstance(), "key_thirdparth", "");
            }
        }
    }

    /**
     * Handles the local location-update broadcast registered in initLogic by reloading
     * location-based data.
     */
    public class LocationUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.v();
            // All three loads use the newly stored location or city; getNearStore skips itself
            // while an earlier request is pending.
            getNearStore();
            getNearByBonus();
            // Unlike initLogic, the city id is not checked for emptiness here.
            getThirtPartyList(PreferenceUtils.getString(MyApplication.getInstance(), "city_id"));

        }
    }

    /**
     * Restarts the notice scroll and reloads the bonus and message notice each time the fragment
     * becomes active.
     */
    @Override
    public void onResume() {
        super.onResume();
        homeShowHelper.startVerticalTextViewScroll();
        getBonus();
    }

    /**
     * Stops the notice scroll started in onResume so it does not run while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        homeShowHelper.stopVerticalTextViewScroll();
        L.v("current fragment is visiable" + isVisible());
    }

    /**
     * Records whether the popup was showing, then dismisses it so it is not left attached while
     * the fragment's state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.v("");
        if (bubblePopupWindow != null) {
            outState.putBoolean(IS_SHOWING, bubblePopupWindow.isShowing());
        }
        dismissBubblePopupWindow();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
    /**
     * Index of the selected main page; the popup is shown only while it is 0.
     */
    private int mIndex = 0;
    /**
     * Called when the main page changes; choosing page 0 tries to show the popup, and other pages
     * only record the index so later shows are blocked.
     */
    public void changPage(int index) {
        mIndex = index;
        if (index == 0) {
            L.d("");
            showBubblePopupWindow(mPopY);
        }
    }
}

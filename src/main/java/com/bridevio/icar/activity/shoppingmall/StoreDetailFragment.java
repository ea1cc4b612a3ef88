/*
 * Shows one store's detail page: the header with name, rating, sales, address and distance, the
 * bonus and share buttons, and the service list split into one child fragment per category with a
 * tab strip or expandable grid to switch between them. initData takes a StoreInfo from the
 * arguments or saved state, then a background thread reads the file cache for the store id; cached
 * text is parsed first and a network request always follows on the UI thread. parseData is the
 * single point that rebuilds store_info, calls updateUI, recreates the category fragments and
 * binds the collapsed tab strip. currentIndex is the selected category, shared by the tab strip,
 * the grid, the fragment tags "0".."n" and saved state. The fragment listens to the Sessions
 * observable from addListener until onDestroy and reloads the store or its bonus when told to.
 */
package com.bridevio.icar.activity.shoppingmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.MyListView;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.NewEvaluateListActivity;
import com.bridevio.icar.activity.home.PayActivity;
import com.bridevio.icar.activity.home.ServiceDetailActivity;
import com.bridevio.icar.activity.home.StoreBounsActivity;
import com.bridevio.icar.activity.home.StoreComplaintActivity;
import com.bridevio.icar.activity.home.StoreCouponCenterActivity;
import com.bridevio.icar.activity.home.StoreDetailCategoryFragment;
import com.bridevio.icar.activity.home.StoreExpertActivity;
import com.bridevio.icar.activity.home.StoreMapActivity;
import com.bridevio.icar.activity.home.StoreMoreDetailActivity;
import com.bridevio.icar.activity.meal.ExtraValueMealActivity;
import com.bridevio.icar.activity.mine.CartBrandActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.adapter.StoreDetailCategoryGirdAdapter;
import com.bridevio.icar.adapter.StoreServiceGroupAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.Bonus;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.ServiceCateList;
import com.bridevio.icar.entry.ServiceInfo;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.FileCacheManager;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.LocalBroadcastUtil;
import com.bridevio.icar.util.MyImageLoader;
import com.bridevio.icar.view.MyGridView;
import com.bridevio.icar.view.ObservableScrollView;
import com.bridevio.icar.view.PagerSlidingTabStrip;
import com.bridevio.icar.view.TipsLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 商家详情
 */
public class StoreDetailFragment extends BaseFragment implements
        View.OnClickListener, StoreServiceGroupAdapter.CallBack, CompoundButton.OnCheckedChangeListener, Observer {
    private int REQ_VALUE = 0;
    /**
     * Bundle key reused for several payloads: the StoreInfo in arguments and saved state, and in
     * outgoing bundles a Store, a list of Stores, a Service or the whole StoreInfo depending on
     * the target screen.
     */
    private static final String EXTRA_DATA_STORE_INFO = "DATA";
    /**
     * Key for the store id in both the arguments and the saved state bundle, read back by
     * initData.
     */
    public static final String STORE_ID = "store_id";
    private TextView tv_store_address, tv_get_bonus;
    private TextView tv_distance;
    private LinearLayout layout_complaint,  layout_call, commentLayout;
    private ImageView iv_store_logo, iv_goto_top;
    private TextView tv_store_name, tv_store_score, tv_sale_num,tv_store_score_ave;
    private ImageView iv_store_open;
    private LinearLayout layout_commit, layout_map;
    private ObservableScrollView sv_page;
    private MyListView lv_svc_list;
    /**
     * Taken from the arguments or saved state, or from store_info.store.store_id when those are
     * empty; it is the key for the cache read and is sent as "sstore_id" in requestData.
     */
    private String store_id;

    // 商家信息实体
    private StoreInfo store_info;
    // 服务项目列表
    private ArrayList<ServiceCateList> service_list;
    // 服务项目列表adapter
    private StoreServiceGroupAdapter adapter;

    private static final String TAG_ALL_CATEGORY_FRAGMENT = "all_category";
    private static final String TAG_SINGLE_CATEGORY_FRAGMENT = "single_category";
    // 当前fragment索引
    private int currentIndex = 0;

    /**
     * Coupon card container; setCouponUI fills its children and makes it clickable, and a click
     * opens the coupon detail screen.
     */
    private ViewGroup ll_coupon_info;

    /**
     * Created on the first share click and reused for later ones, so only its data is reset each
     * time.
     */
    private SharePopuWindow sharePopuWindow;
    private ViewGroup vg_back;
    /**
     * Text last read from the store's file cache; parseData compares network responses against it
     * to skip an identical reparse.
     */
    private String data_cache;

    // 优惠信息部分
    private ViewGroup vg_coupon, vg_bonus;
    /**
     * Created fresh in initData; the coupon click copies the current coupon and store into its
     * coupon_info before opening the detail screen.
     */
    private UserCouponInfo user_coupon_info;
    private TipsLayout mTipsLayout;
    private ImageView iv_order_status;
    private RatingBar rb_store_score;
    private ImageView iv_share,iv_share_one;
    private ViewGroup gv_store_coupon;
    private ViewGroup ll_more;
    private LinearLayout storeNameLayout;

    // 红包信息
    private Bonus bonus;
    /**
     * Bonus card views filled by setBonusUI from store_info.bonus and store_info.store.
     */
    private TextView tv_store_name_bonus, tv_bonus_price_bonus,
            tv_dead_time_bonus, tv_store_address_bonus;
    private TextView tv_store_name0_bonus,tv_store_name1_bonus;
    private ViewGroup rl_bonus_bonus;
    private ImageView iv_bonus_status_bonus;

    /**
     * Set to true only after cached text has been parsed, so the first parse of the cache itself
     * is never skipped by the equality check in parseData.
     */
    private boolean hasCache; //是否有缓存
    private MyGridView gridView;
    private MyListView listView;
    private CheckBox arrowDown;
    /**
     * Built lazily the first time the category grid is expanded, then kept for later expansions.
     */
    private StoreDetailCategoryGirdAdapter gridAdapter;
    private LinearLayout tabLayout;
    private PagerSlidingTabStrip tabStrip;
    private FrameLayout container;
    private View ll_extra_value_meal;
    private ImageView iv_mark_cobrand;
    private TextView allCategory;
    private View divider;
    private boolean isFirstInit = true;

    /**
     * Puts the id and the optional StoreInfo into the arguments so initData can read them back
     * after the system recreates the fragment; either may be null or empty, and initData falls
     * back from one to the other.
     */
    public static StoreDetailFragment getInstance(String store_id, StoreInfo storeInfo) {
        StoreDetailFragment fragment = new StoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STORE_ID, store_id);
        bundle.putSerializable(EXTRA_DATA_STORE_INFO, storeInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Views must be looked up in initView before initData and addListener, since both touch the
     * fields it assigns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_store_detail, container, false);
        initView(view);
        initData(savedInstanceState);
        addListener();
        // Restoring currentIndex after initData still takes effect, because initData only defers
        // the parse; the tab strip reads currentIndex later, when parseData runs.
        if(savedInstanceState != null){
            currentIndex = savedInstanceState.getInt("currentIndex");
        }
        return view;
    }

    /**
     * Context kept from onAttach and used for preferences, resources and the store request, even
     * inside callbacks that run after the view has been built.
     */
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    /**
     * Binds every view field from the inflated layout; no data is shown yet, so the header stays
     * in its layout state until updateUI runs.
     */
    protected void initView(View view) {
        vg_back = (ViewGroup) view.findViewById(R.id.vg_back);
        vg_back.setFocusableInTouchMode(true);
        layout_map = (LinearLayout) view.findViewById(R.id.layout_map);
        lv_svc_list = (MyListView) view.findViewById(R.id.lv_svc_list);
        tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        tv_store_score = (TextView) view.findViewById(R.id.tv_store_score);
        tv_store_score_ave = (TextView) view.findViewById(R.id.tv_store_score_ave);
        tv_store_address = (TextView) view.findViewById(R.id.tv_store_address);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        gv_store_coupon = (ViewGroup) view.findViewById(R.id.gv_store_coupon);
        rb_store_score = (RatingBar) view.findViewById(R.id.rb_store_score);
        ll_coupon_info = (ViewGroup) view.findViewById(R.id.ll_coupon_info);
        layout_complaint = (LinearLayout) view.findViewById(R.id.layout_complaint);
        layout_commit = (LinearLayout) view.findViewById(R.id.layout_commit);
        layout_call = (LinearLayout) view.findViewById(R.id.layout_call);
        ll_more = (ViewGroup) view.findViewById(R.id.ll_more);
        tv_get_bonus = (TextView) view.findViewById(R.id.tv_get_bonus);
        iv_store_logo = (ImageView) view.findViewById(R.id.iv_store_logo);
        iv_store_open = (ImageView) view.findViewById(R.id.iv_store_open);
        tv_sale_num = (TextView) view.findViewById(R.id.tv_sale_num);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_goto_top = (ImageView) view.findViewById(R.id.iv_goto_top);

        sv_page = (ObservableScrollView) view.findViewById(R.id.sv_page);

        // 优惠信息部分
        vg_coupon = (ViewGroup) view.findViewById(R.id.vg_coupon);
        // 红包信息部分
        vg_bonus = (ViewGroup) view.findViewById(R.id.vg_bonus);
        iv_share_one = (ImageView) view.findViewById(R.id.iv_share_one);
        tv_store_name_bonus = (TextView) view.findViewById(R.id.tv_store_name_bonus);
        tv_store_name0_bonus = (TextView) view.findViewById(R.id.tv_store_name0);
        tv_store_name1_bonus = (TextView) view.findViewById(R.id.tv_store_name1);
        tv_dead_time_bonus = (TextView) view.findViewById(R.id.tv_dead_time);
        tv_bonus_price_bonus = (TextView) view.findViewById(R.id.tv_bonus_price);
        tv_store_address_bonus = (TextView) view.findViewById(R.id.tv_store_address_bonus);
        rl_bonus_bonus = (ViewGroup) view.findViewById(R.id.rl_bonus);
        iv_bonus_status_bonus = (ImageView) view.findViewById(R.id.iv_bonus_status);
        iv_mark_cobrand = (ImageView) view.findViewById(R.id.iv_mark_cobrand);

        storeNameLayout = (LinearLayout) view.findViewById(R.id.store_name_layout);
        commentLayout = (LinearLayout)view.findViewById(R.id.comment_layout);

        arrowDown = (CheckBox) view.findViewById(R.id.arrow_down);
        divider = view.findViewById(R.id.divider);
        allCategory = (TextView) view.findViewById(R.id.all_category);
        
        gridView = (MyGridView) view.findViewById(R.id.grid_view);
        listView = (MyListView) view.findViewById(R.id.list_view);

        container = (FrameLayout) view.findViewById(R.id.container);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_strip);
        tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
        mTipsLayout = (TipsLayout) view.findViewById(R.id.tipslayout);
        iv_order_status = (ImageView) view.findViewById(R.id.iv_order_status);

        // 超值套餐
        ll_extra_value_meal = view.findViewById(R.id.ll_extra_value_meal);
        // Both the meal image and its row go to the same onClick branch, so either one opens the
        // meal screen.
        View ivExtraValueMeal = view.findViewById(R.id.iv_extra_value_meal);
        ivExtraValueMeal.setOnClickListener(this);
        ll_extra_value_meal.setOnClickListener(this);


        // The address row opens the map screen through onClick; its view is not kept in a field.
        View llAddress = view.findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);

    }

    /**
     * Starts the loading indicator, which hideLoading clears only when the store request completes
     * or fails.
     */
    protected void initData(Bundle savedInstanceState) {
        showLoading();
        user_coupon_info = new UserCouponInfo();
        // Arguments give the initial values; a non-null saved state replaces both, so a restored
        // fragment uses the StoreInfo it saved rather than the one it was created with.
        store_info = (StoreInfo) getArguments().getSerializable(EXTRA_DATA_STORE_INFO);
        store_id = getArguments().getString(STORE_ID);
        if(savedInstanceState != null){
            store_info = (StoreInfo) savedInstanceState.getSerializable(EXTRA_DATA_STORE_INFO);
            store_id = savedInstanceState.getString(STORE_ID);
        }
        L.v("store_id:" + store_id);
        service_list = new ArrayList<ServiceCateList>();
        // With an id present nothing is drawn yet and the page waits for the cache or network;
        // with no id, a passed StoreInfo supplies the id and is drawn at once.
        if (!TextUtils.isEmpty(store_id)) {
        } else {
            if (store_info != null) {
                store_id = store_info.store.store_id;
                updateUI();
            }
        }
        // The cache read runs on a new thread after a 10 ms delay; every result path hops back
        // with runOnUiThread, because parseData and requestData touch views.
        gridView.postDelayed(new Runnable() {

            @Override
            public void run() {
                //将读取操作放在子线程中，避免影响页面的load
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Reads the cached response text for this store id; an empty result
                            // means there is nothing to show from cache.
                            data_cache = FileCacheManager.getInstance().readStoreCache(store_id);
                            Activity activity = getActivity();
                            // If the fragment has already left its activity by the time the read
                            // finishes, neither the cache nor the network is used.
                            if (activity == null) {
                                return;
                            }
                            // With cached text, the page is drawn from the cache first and then
                            // refreshed from the network; parseData skips the second parse when
                            // the response matches.
                            if (!TextUtils.isEmpty(data_cache)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseData(data_cache);
                                        hasCache = true;
                                        requestData();
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestData();
                                    }
                                });
                            }
                        } catch (IOException e) {
                            // A failed cache read is treated like an empty cache: the network
                            // request still runs if the activity is present.
                            e.printStackTrace();
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestData();
                                    }
                                });
                            }
                        }
                    }
                }.start();
            }
        },10);
    }

    /**
     * Registers with the Sessions observable, which update() answers; onDestroy removes it, so
     * each addListener call needs a matching onDestroy.
     */
    private void addListener() {
        Sessions.getinstance().addObserver(this);
        //开单和呼叫按钮
        layout_commit.setOnClickListener(this);
        layout_call.setOnClickListener(this);

        iv_share.setOnClickListener(this);
        iv_goto_top.setOnClickListener(this);
        layout_complaint.setOnClickListener(this);
        tv_get_bonus.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        layout_map.setOnClickListener(this);
        vg_back.setOnClickListener(this);
        gv_store_coupon.setOnClickListener(this);
        iv_share_one.setOnClickListener(this);
        rl_bonus_bonus.setOnClickListener(this);
        storeNameLayout.setOnClickListener(this);
        // 评价
        commentLayout.setOnClickListener(this);
        // 展开/收起分类
        arrowDown.setOnCheckedChangeListener(this);

        // 监听滑动:判断是否显示滑动到顶部按钮
        sv_page.setCallbacks(new ObservableScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int scrollY) {
                // The back-to-top button appears once the page is scrolled at least 200 dp; on a
                // screen with density 2.0 that is 400 px, so scrollY 399 keeps it invisible and
                // 400 shows it.
                if (scrollY >= DensityUtil.dip2px(MyApplication.getInstance(), 200)) {
                    iv_goto_top.setVisibility(View.VISIBLE);
                } else {
                    iv_goto_top.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent() {

            }
        });
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // Sends a local broadcast carrying ishasCoupon and ishasshop in each of the three
        // branches; ishasCoupon is true when either a coupon id or a bonus id is present, and
        // ishasshop is true only when has_goods is "1".
        Bundle bundle = new Bundle();
        // A coupon is checked before a bonus, and in either case the bonus group and the
        // coupon-center entry are hidden.
        if (!TextUtils.isEmpty(store_info.coupon.coupon_id)) {
            bundle.putBoolean("ishasCoupon", true);
            bundle.putBoolean("ishasshop", "1".equals(store_info.has_goods));
            LocalBroadcastUtil.sendBroadcast("com.bridevio.icar.updata_store_detail_action",
                    bundle, getActivity());
            vg_bonus.setVisibility(View.GONE);
            gv_store_coupon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(store_info.bonus.bonus_id)) {
            vg_bonus.setVisibility(View.GONE);
            gv_store_coupon.setVisibility(View.GONE);
            bundle.putBoolean("ishasCoupon", true);
            bundle.putBoolean("ishasshop", "1".equals(store_info.has_goods));
            LocalBroadcastUtil.sendBroadcast("com.bridevio.icar.updata_store_detail_action",
                    bundle, getActivity());
        } else {
            gv_store_coupon.setVisibility(View.GONE);
            bundle.putBoolean("ishasCoupon", false);
            bundle.putBoolean("ishasshop", "1".equals(store_info.has_goods));
            LocalBroadcastUtil.sendBroadcast("com.bridevio.icar.updata_store_detail_action",
                    bundle, getActivity());
        }
        store_info.store_score.toString();
        if (!TextUtils.isEmpty(store_info.good_rate)){
            tv_store_score.setText("好评"+store_info.good_rate);
        }else {
            tv_store_score.setText("好评");
        }
        // Sales under 10 hide the label; 25 shows the count as is, 15000 shows ">10000", and
        // exactly 10000 is shown as "10000" because the test is strictly greater.
        if (!TextUtils.isEmpty(store_info.sales_amount)) {

            if (Integer.valueOf(store_info.sales_amount) < 10) {
                tv_sale_num.setVisibility(View.GONE);
            } else {
                tv_sale_num.setVisibility(View.VISIBLE);
                tv_sale_num.setText(("已售") + (Integer.valueOf(store_info.sales_amount) > 10000 ? ">10000"
                        : store_info.sales_amount));
            }
        } else {
            // An empty sales amount shows the label with no number and leaves its visibility
            // unchanged.
            tv_sale_num.setText(("已售"));
        }
        tv_store_name.setText(store_info.store.store_name);
        // A missing average score is replaced with "4.5" inside store_info itself, so later
        // readers of the object, including saved state, see the default.
        if (TextUtils.isEmpty(store_info.store.store_score_avg)){
            store_info.store.store_score_avg = "4.5";
        }
        tv_store_score_ave.setText(store_info.store.store_score_avg+"分");
        rb_store_score.setRating(Float.valueOf(store_info.store.store_score_avg));
        // The address is prefixed with the region name only when a region name is present.
        if (TextUtils.isEmpty(store_info.store.region_name)) {
            tv_store_address.setText(store_info.store.store_address);
        } else {
            tv_store_address.setText(store_info.store.region_name
                    + store_info.store.store_address);
        }
        // 格式化距离显示
        int distance = Integer.parseInt(store_info.store.distance);
        // Distance is in metres: 850 shows "850m", while 2350 is divided by 1000.0f into 2.35 and
        // passed to FormatUtil.toFormatDouble before "km" is appended.
        if (distance < 1000) {
            tv_distance.setText(distance + "m");
        } else {
            tv_distance.setText(FormatUtil.toFormatDouble(distance / 1000.0f)
                    + "km");
        }
        if ("0".equals(store_info.store.store_open_type)) {
          L.v("store_open_type"+store_info.store.store_open_type);
        }

        // 门店详情 服务项目
        service_list = store_info.service_list;
        // The store logo is loaded into iv_store_logo, with the store_bg drawable passed in the
        // loader options.
        MyImageLoader.getLoaer(getActivity()).displayImage(
                store_info.store.store_logo, iv_store_logo,
                MyImageLoader.userIcon(R.drawable.store_bg));
        // 没有红包时隐藏领取按钮
        if (TextUtils.isEmpty(store_info.bonus.bonus_id)) {
            // The same visibility rules are applied again in getBonus after a fresh bonus arrives;
            // iv_share is only ever hidden here, and the else branch leaves its visibility as it
            // was.
            tv_get_bonus.setVisibility(View.GONE);
            iv_share_one.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.GONE);
        } else {
            tv_get_bonus.setVisibility(View.VISIBLE);
            iv_share_one.setVisibility(View.VISIBLE);
        }
        // Open type "0" shows the iv_store_open image; any other value hides it.
        if ("0".equals(store_info.store.store_open_type)){
            iv_store_open.setVisibility(View.VISIBLE);
        }else{
            iv_store_open.setVisibility(View.GONE);
        }

        // The value-meal row is shown only when package_info names a module.
        if(!TextUtils.isEmpty(store_info.package_info.module_name)){
            ll_extra_value_meal.setVisibility(View.VISIBLE);
        } else {
            ll_extra_value_meal.setVisibility(View.GONE);
        }
    }

    /**
     * 获取红包
     */
    private void getBonus() {
        // Fetches the bonus for the current store and swaps it into store_info.bonus; it needs
        // store_info to be loaded already, because the parameter map reads
        // store_info.store.store_id.
        L.v();
        HashMap<String, String> mHashMap = new HashMap<String, String>() {
            {
                put("token", PreferenceUtils.getString(getActivity(), "token"));
                // The server parameter name is "sstore_id", matching the one used in requestData.
                put("sstore_id", store_info.store.store_id);
            }
        };

        HttpRequest.getInstance().requestForResult(getActivity(),
                Constants.URL_EVI_CAR_API2_VAUE + "/bonus/get_nouse_bonus/", mHashMap,
                new AsyncListener() {
                    // A failed bonus request changes nothing, so the previous bonus and button
                    // states stay on screen.
                    @Override
                    public void onException(Object exceptionInfo) {

                    }

                    @Override
                    public void onComplete(String values) {
                        // The response replaces both the bonus field and store_info.bonus, so
                        // later bonus clicks use the new bonus id.
                        bonus = new Bonus(values);
                        store_info.bonus = bonus;
                        L.v(bonus.bonus_id);
                        // 没有红包时隐藏领取按钮
                        if (TextUtils.isEmpty(store_info.bonus.bonus_id)) {
                            tv_get_bonus.setVisibility(View.GONE);
                            iv_share_one.setVisibility(View.VISIBLE);
                            iv_share.setVisibility(View.GONE);
                        } else {
                            tv_get_bonus.setVisibility(View.VISIBLE);
                            iv_share_one.setVisibility(View.VISIBLE);
                        }
                    }
                }, "GET", true);
    }

    /**
     * 网络请求
     */

    private void requestData() {
        // Loads the full store detail; called after the cache step in initData and again from
        // update() on session events.
        L.v();
        HashMap<String, String> mHashMap = new HashMap<String, String>() {
            {
                // Location and token come from stored preferences through mContext, so the request
                // does not depend on getActivity() returning non-null.
                put("latitude", PreferenceUtils.getString(mContext, "latitude"));
                put("longitude", PreferenceUtils.getString(mContext, "longitude"));
                put("token", PreferenceUtils.getString(mContext, "token"));
                put("sstore_id", store_id);
                put("api_version", "3.771");
            }
        };
        HttpRequest.getInstance().requestForResult(mContext,
                Constants.URL_EVI_CAR_API2_VAUE + "/sstore/get_sstore_info/", mHashMap,
                new AsyncListener() {
                    @Override
                    public void onException(Object exceptionInfo) {
                        // On failure only the loading indicator is cleared; whatever the cache or
                        // an earlier response drew stays in place.
                        hideLoading();
                    }

                    @Override
                    public void onComplete(final String values) {
                        hideLoading();
                        // Parsing runs before the cache write, so the cache file is keyed by the
                        // store id of the StoreInfo that is now current.
                        parseData(values);

                        // The raw response text is written on a separate thread so file output
                        // does not block the UI; a write failure is only printed.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    FileCacheManager.getInstance().writeStoreCache(store_info.store.store_id,values);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }, "GET", true);
    }

    /**
     * 解析数据
     */
    private synchronized void parseData(String values) {

        //数据相等就不解析了
        if(hasCache && TextUtils.equals(data_cache,values)){
            // Returns early only when cache was already parsed and the network text is identical,
            // so the header, fragments and tabs are not rebuilt twice for the same data.
            return;
        }
        // Synchronized so two parses cannot interleave; each call replaces store_info with a new
        // object built from the response text.
        store_info = new StoreInfo(values);
        store_info.store.Coord(getActivity());
        // Status "4" shows the tips layout with code 5 and skips the UI, fragment and tab rebuild
        // entirely.
        if ("4".equals(store_info.store_status)) {
            mTipsLayout.show(5, "门店被小狮子吃掉了,找不到了");
        } else {
            // updateUI must come first, because it copies store_info.service_list into
            // service_list, which addFragment and the tab titles then read.
            updateUI();
            addFragment();
            bindDataToBeforeExpandUI();
        }
    }

    /**
     * 设置优惠券信息UI
     */
    private void setCouponUI() {
        // Fills the coupon card only when store_info.coupon has an id; otherwise the card is left
        // exactly as it was.
        L.v(store_info.coupon);

        if (!TextUtils.isEmpty(store_info.coupon.coupon_id)) {
            TextView tv_item_store_name = (TextView) ll_coupon_info
                    .findViewById(R.id.tv_store_name);
            TextView tv_item_coupon_name = (TextView) ll_coupon_info
                    .findViewById(R.id.tv_coupon_name);
            TextView tv_item_svc_list = (TextView) ll_coupon_info
                    .findViewById(R.id.tv_service_list);
            TextView tv_item_coupon_price = (TextView) ll_coupon_info
                    .findViewById(R.id.tv_coupon_price);
            ViewGroup rl_coupon = (ViewGroup) ll_coupon_info.findViewById(R.id.rl_coupon);
            TextView tv_servcie_list_free = (TextView) ll_coupon_info.findViewById(R.id.tv_servcie_list_free);

            tv_item_store_name.setText(store_info.store.store_name);
            tv_item_coupon_name.setText(store_info.coupon.coupon_name);
            tv_item_coupon_price.setText(store_info.coupon.coupon_price);
            // bg_ff4c4c is the fallback background when the coupon color is missing, too short or
            // has no matching drawable.
            int drawable = R.drawable.bg_ff4c4c;
            // The color text minus its first character names a drawable: "#ff4c4c" gives
            // "bg_ff4c4c"; getIdentifier returns 0 when no such drawable exists, and the default
            // is kept.
            if (!TextUtils.isEmpty(store_info.coupon.coupon_color) && store_info.coupon.coupon_color.length() >= 5) {
                int draw = mContext.getResources().getIdentifier(
                        "bg_" + store_info.coupon.coupon_color.substring(1), "drawable",
                        mContext.getPackageName());
                if (draw != 0) {
                    drawable = draw;
                }
            }
            rl_coupon.setBackgroundDrawable(mContext.getResources().getDrawable(drawable));
            ll_coupon_info.setOnClickListener(this);
            ll_coupon_info.setVisibility(View.VISIBLE);
            // Coupon type "3" shows the co-brand mark and badge and lists the paid services joined
            // with no separator; any other type shows getServiceListToString and hides both marks.
            if ("3".equals(store_info.coupon.coupon_type)) {// 联合优惠
                iv_mark_cobrand.setVisibility(View.VISIBLE);
                StringBuilder sbb = new StringBuilder();
                for (String str : store_info.coupon.getPayServiceListToString()) {
                    sbb.append(str);
                }
                tv_item_svc_list.setText(sbb);
                iv_order_status.setImageResource(R.drawable.ic_corbrand_logo);// 联合优惠
                iv_order_status.setVisibility(View.VISIBLE);
                // 附加免费服务
                if (!store_info.coupon.getFreeServiceListToString().isEmpty() && store_info.coupon.getPayServiceListToString().size() < 4) {
                    tv_servcie_list_free.setVisibility(View.VISIBLE);
                    // At most four services appear in total: with 1 paid service and 5 free ones,
                    // min(4 - 1, 5) = 3 free services are added; the section is hidden when there
                    // are no free services or already 4 or more paid ones.
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (int i = 0; i < Math.min(4 - store_info.coupon.getPayServiceListToString().size(), store_info.coupon.getFreeServiceListToString().size()); i++) {
                        // The leading "m" is a one-character placeholder that the ImageSpan
                        // covers, so each free service shows the ic_free icon followed by its
                        // name.
                        SpannableStringBuilder sb1 = new SpannableStringBuilder("m" + store_info.coupon.getFreeServiceListToString().get(i));
                        ImageSpan span = new ImageSpan(getActivity(), R.drawable.ic_free);
                        sb1.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        sb.append(sb1);
                    }
                    tv_servcie_list_free.setText(sb);
                } else {
                    tv_servcie_list_free.setVisibility(View.GONE);
                }
            } else {
                iv_mark_cobrand.setVisibility(View.GONE);
                tv_item_svc_list.setText(store_info.coupon
                        .getServiceListToString());
                iv_order_status.setVisibility(View.GONE);
                tv_servcie_list_free.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 设置红包信息UI
     */
    private void setBonusUI() {
        // 红包数据
        Bonus bonus = store_info.bonus;
        // Fills the bonus card only when a bonus id is present; with no id every bonus view keeps
        // its previous content.
        if (!TextUtils.isEmpty(bonus.bonus_id)) {
            // Claimed count is total minus remaining: amount 100 and active 30 give 70;
            // non-numeric text leaves 0, and a negative difference is clamped to 0.
            int num = 0;
            try {
                num = Integer.valueOf(bonus.bonus_amount_num)
                        - Integer.valueOf(bonus.bonus_active_num);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (num < 0) {
                num = 0;
            }
            tv_dead_time_bonus.setText(Html
                    .fromHtml("<font>"+"已有"+"</font><font color='#FC2D2D'>"
                            + num + "</font><font>"+"人领取"+"</font>"));

            tv_bonus_price_bonus.setText(bonus.bonus_price);
            // A bonus whose own store id is "0" gets the platform background; any other store id
            // gets the store background.
            if ("0".equals(bonus.store.store_id)) {
                rl_bonus_bonus.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.item_bg_platform_line));
            } else {
                rl_bonus_bonus.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.item_bg_store_line));
            }
            // The name and address lines depend on the page's store id rather than the bonus's:
            // "0" shows the bonus name and an all-stores label and hides the two extra name lines.
            if ("0".equals(store_info.store.store_id)) {
                tv_store_name_bonus.setText(bonus.bonus_name);
                tv_store_name0_bonus.setVisibility(View.GONE);
                tv_store_name1_bonus.setVisibility(View.GONE);
                tv_store_address_bonus.setText(("所有门店可用"));
            } else {
                tv_store_name_bonus.setText(Html
                        .fromHtml("<font color='#ff6600'>"
                                + store_info.store.store_name + "</font>"));
                tv_store_name0_bonus.setVisibility(View.VISIBLE);
                tv_store_name1_bonus.setVisibility(View.VISIBLE);
                // 距离超过4位时显示为>10000
                String distance = store_info.store.distance;
                // Distance text longer than four characters is replaced, so "9999" is shown as is
                // while "12345" becomes ">10000".
                if (store_info.store.distance.length() > 4) {
                    distance = ">10000";
                }
                tv_store_address_bonus.setText(store_info.store.store_address + "  "
                        + distance + "米");
            }
            // Checks run in order: state "1" shows the claimed badge, state "-1" or zero remaining
            // shows the used-up badge, and anything else hides the badge.
            if ("1".equals(bonus.bonus_state)) {
                iv_bonus_status_bonus
                        .setImageResource(R.drawable.item_bg_status_got);
                iv_bonus_status_bonus.setVisibility(View.VISIBLE);
            } else if ("-1".equals(bonus.bonus_state)) {
                iv_bonus_status_bonus
                        .setImageResource(R.drawable.item_bg_status_gotover);
                iv_bonus_status_bonus.setVisibility(View.VISIBLE);
            } else if ("0".equals(bonus.bonus_active_num)) {
                iv_bonus_status_bonus
                        .setImageResource(R.drawable.item_bg_status_gotover);
                iv_bonus_status_bonus.setVisibility(View.VISIBLE);
            } else {
                iv_bonus_status_bonus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by all branches; the address case builds its own, and the complaint
        // and meal cases use separate bundles.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.vg_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_share:
            case R.id.iv_share_one:
                MobclickAgent.onEvent(getActivity(),"store_share");
                // Shares the store name, the QQ link, region plus address as text, the logo and
                // the WeChat link.
                showWXSharePopWindow(store_info.store.store_name,
                        store_info.share_qq_url, store_info.store.region_name
                                + store_info.store.store_address,
                        store_info.store.store_logo, store_info.share_wechat_url);
                break;
            case R.id.rl_bonus:// 点击红包
                L.v(store_info.bonus.bonus_id);
                // Both bonus entries open the bonus screen with request code 1, which
                // onActivityResult matches to hide the claim button after a successful claim.
                if (!TextUtils.isEmpty(store_info.bonus.bonus_id)) {
                    // The page's store is attached to the bonus object before the bonus id is sent
                    // on.
                    store_info.bonus.store = store_info.store;
                    bundle.putString("bonus_id", store_info.bonus.bonus_id);
                    gotoActivityWithDataForResult(getActivity(), StoreBounsActivity.class,
                            bundle, 1, false);
                }
                break;
            case R.id.ll_address:
                MobclickAgent.onEvent(getActivity(),"store_map");
                ArrayList<Store> stores = new ArrayList<Store>();
                // The map screen receives a list holding just this store, plus REQ 2.
                bundle = new Bundle();
                stores.add(store_info.store);
                bundle.putSerializable(EXTRA_DATA_STORE_INFO, stores);
                bundle.putInt("REQ", 2);
                gotoActivityWithData(getActivity(), StoreMapActivity.class,
                        bundle, false);
                break;
            case R.id.tv_get_bonus:// 领取红包
                L.v(store_info.bonus.bonus_id);
                if (!TextUtils.isEmpty(store_info.bonus.bonus_id)) {
                    store_info.bonus.store = store_info.store;
                    bundle.putString("bonus_id", store_info.bonus.bonus_id);
                    gotoActivityWithDataForResult(getActivity(), StoreBounsActivity.class,
                            bundle, 1, false);
                }
                break;
            case R.id.ll_more:
            case R.id.store_name_layout: // 更多详情
                // Both the name row and the "more" row pass the whole StoreInfo to the detail
                // screen.
                bundle.putSerializable(EXTRA_DATA_STORE_INFO, store_info);
                 gotoActivityWithData(getActivity(), StoreMoreDetailActivity.class,
                 bundle, false);

                break;
            case R.id.layout_map:// 看看专家点
            bundle.putString("sstore_id", store_info.store.store_id);
            gotoActivityWithData(getActivity(), StoreExpertActivity.class,
                    bundle, false);
                break;
            case R.id.layout_complaint:// 投诉
                // Complaints need a logged-in user; otherwise the login screen opens instead and
                // nothing is carried over.
                if (UserService.isLogin(getActivity())) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable(EXTRA_DATA_STORE_INFO, store_info.store);
                    gotoActivityWithData(getActivity(), StoreComplaintActivity.class, bundle1, false);
                } else {
                    gotoActivity(getActivity(), LoginActivity.class, false);
                }
                break;
            case R.id.comment_layout: //评价
                MobclickAgent.onEvent(getActivity(),"store_evaluation");
                startActivity(NewEvaluateListActivity.actionViewFromStore(getActivity(),store_info.store.store_id));
                break;
            case R.id.layout_call:// 拨号
                MobclickAgent.onEvent(getActivity(),"store_tel_number");
                // The dialog shows the store number and only opens the dialer on confirm; cancel
                // just dismisses it.
                final TextViewDialog mAirplaneDialog = new TextViewDialog(getActivity());
                mAirplaneDialog.setTip(Html.fromHtml("<font color='#808080'>"
                        + "是否联系门店" + "</font><font color='#3366cc'>"
                        + store_info.store_tel + "</font>"), "取消", "确定");
                mAirplaneDialog.setCallback(new TextViewDialog.Callback() {
                    @Override
                    public void confirm() {
                        mAirplaneDialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number and needs no permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:"
                                        + store_info.store_tel));
                        L.v(store_info.store_tel);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                        mAirplaneDialog.dismiss();
                    }
                });
                mAirplaneDialog.show();
                break;

            // 超值套餐
            case R.id.ll_extra_value_meal:
            case R.id.iv_extra_value_meal:
                // Without a saved vehicle id the user is sent to pick a car brand first, tagged
                // with "bestcombo"; otherwise the store's meal list opens.
                if (TextUtils.isEmpty(UserService.getVehicleId(getActivity()))) {
                    Intent intent = new Intent(getActivity(), CartBrandActivity.class);
                    intent.putExtra("from", "bestcombo");
                    startActivity(intent);
                } else {
                    Bundle b = new Bundle();
                    b.putString("type", "store_pkg_list");
                    b.putString("store_id", store_info.store.store_id);
                    b.putString("show_type", "store_meal");
                    gotoActivityWithData(getActivity(), ExtraValueMealActivity.class, b, false);
                }

                // The meal show type and store id are saved to preferences in both branches, so
                // the value is available after the user comes back from picking a car.
                PreferenceUtils.setString(getMyApplication(), "show_type", "store_meal");
                PreferenceUtils.setString(getMyApplication(), "store_id_for_meal", store_info.store.store_id);
                break;
            case R.id.gv_store_coupon:
                // ACCESS_TAYPE carries this class's name so the coupon screen can tell where it
                // was opened from.
                bundle.putString("ACCESS_TAYPE", getClass().toString());
                bundle.putSerializable(EXTRA_DATA_STORE_INFO, store_info.store);

                gotoActivityWithData(getActivity(), StoreCouponCenterActivity.class, bundle, false);
                break;
            case R.id.ll_coupon_info:
                if (store_info.coupon != null) {
                    // The coupon and its store are copied into user_coupon_info, and the detail
                    // screen receives the id, the type and a fixed "2".
                    user_coupon_info.coupon_info.coupon = store_info.coupon;
                    user_coupon_info.coupon_info.coupon.store = store_info.store;

                    bundle.putString("ACCESS_TAYPE", getClass().toString());
                    bundle.putString("couponid", user_coupon_info.coupon_info.coupon.coupon_id);
                    bundle.putString("coupontype", user_coupon_info.coupon_info.coupon.coupon_type);
                    bundle.putString("type", "2");

                    gotoActivityWithData(getActivity(), MyCouponDetailActivity.class, bundle, false);
                }
                break;
            case R.id.iv_goto_top:// 返回到顶部
                // Jumps the scroll view back to the top; the scroll callback then hides the button
                // again.
                sv_page.scrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 分享面板
     */
    private void showWXSharePopWindow(String title, String url, String content,
                                      String logoUrl, String weixinurl) {
        // The popup is reused between clicks, so setShowQRCode, the WeChat link and the data are
        // set every time before showing it.
        if (sharePopuWindow == null) {
            sharePopuWindow = new SharePopuWindow(getActivity());
        }
        sharePopuWindow.setShowQRCode(false);
        sharePopuWindow.setmWeixinUrl(weixinurl);
        sharePopuWindow.setData(title, content, url, logoUrl);
        sharePopuWindow.showAtLocation(getActivity()
                        .getWindow().getDecorView(), Gravity.BOTTOM, 0,
                0);
    }

    /**
     * 选择服务项目
     */
    @Override
    public void select(int position, int p) {
        // Opens payment for item p of category position, or the login screen when logged out; any
        // exception, such as an out-of-range index, is printed and the click is ignored.
        try {

            if (UserService.isLogin(getActivity())) {
                Service service = store_info.service_list
                        .get(position).service.get(p);
                L.v(service.svc_id + service.store.store_id);
                if (service.svc_id != null) {
                    // The page's store is attached to the service before it is passed on, and
                    // action 10000 goes to the pay screen with it.
                    service.store = store_info.store;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_DATA_STORE_INFO, service);
                    bundle.putInt("action", 10000);

                    L.v(service.svc_name);
                    gotoActivityWithData(getActivity(), PayActivity.class,
                            bundle, false);
                }
            } else {
                gotoActivity(getActivity(), LoginActivity.class, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 去服务项目详情页面
     */
    @Override
    public void toService(int position, int p) {
        // Item p of category position is opened by its service id; unlike select there is no login
        // check and no catch, so the indices must be valid.
        Service service = store_info.service_list.get(position).service
                .get(p);
        if (service != null) {
            ServiceInfo service_info = new ServiceInfo();
            service_info.service = service;
            service_info.service.store = store_info.store;
            L.v(service.svc_name);
            Bundle bundle = new Bundle();
            bundle.putString("service_id", service_info.service.svc_id);
            gotoActivityWithData(getActivity(), ServiceDetailActivity.class,
                    bundle, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 from the bonus screen is handled; result code 1 hides the claim
        // button, and any other result leaves the page unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 领取返回
                if (resultCode == 1) {// 领取成功后隐藏领取按钮
                    tv_get_bonus.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * For a restored fragment, shows the child at index currentIndex of the manager's fragment
     * list and hides the rest, walking from last to first; it does nothing on a fresh start or
     * when the list is null or empty.
     */
    private void initContentFragment(Bundle savedInstanceState) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            List<Fragment> fragments = getFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                boolean showFlag = false;
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null) {
                        if (!showFlag && i == currentIndex) {
                                ft.show(fragments.get(i));
                                showFlag = true;
                        } else {
                                ft.hide(fragments.get(i));
                        }
                    }
                }
                ft.commitAllowingStateLoss();
            }
        }
    }


    /**
     * 加载单独分类的fragment
     */
    private void switchContentFragment(int position) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Child fragments are tagged "0" for all services and "1".."n" for each category, hence
        // the size + 1 bound; with three categories and position 2, tag "2" is shown and tags "0",
        // "1" and "3" are hidden.
        for (int i = 0; i < service_list.size() + 1; i++) {
            Fragment fragment = getFragmentManager().findFragmentByTag(i + "");
            if (fragment != null) {
                if (i == position) {
                    // Fragments are only shown or hidden when their state actually differs, so an
                    // unchanged fragment adds no operation to the transaction.
                    if (!fragment.isVisible()) {
                        ft.show(fragment);
                    }
                } else {
                    if (!fragment.isHidden()) {
                            ft.hide(fragment);
                    }
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Index 0 is always the all-services title, matching the child tagged "0"; category names
     * follow in service_list order, and a null service_list yields just that first title.
     */
    private ArrayList<String> getCategoryNameList() {
        ArrayList<String> categoryNameList = new ArrayList<String>();
        categoryNameList.add("全部");
        if (service_list != null) {
            for (ServiceCateList temp : service_list) {
                if (temp != null) {
                    categoryNameList.add(temp.svc_type_name);
                }
            }
        }
        return categoryNameList;
    }



    /**
     * Rebuilt on every successful parse: replace drops whatever is in the container and adds the
     * all-services child as tag "0", then each category is added hidden under its index plus one.
     */
    private void addFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        //首次加载，加载所有的Fragment
        Fragment allCategoryFragment = StoreDetailCategoryFragment.newAllDataInstance(service_list, store_info.store,"1".equals(store_info.store.store_open_type));
        ft.replace(R.id.container, allCategoryFragment, "0");
        for (int i = 0; i < service_list.size(); i++) {
            Fragment singleCategoryFragment = StoreDetailCategoryFragment.newInstance(service_list.get(i).service, store_info.store,"1".equals(store_info.store.store_open_type));
            ft.add(R.id.container, singleCategoryFragment, (i + 1) + "");
            ft.hide(singleCategoryFragment);
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * 绑定UI数据，收缩后
     */
    private void bindDataToBeforeExpandUI() {
        // The collapsed view shows the tab strip with the all-services tab first, selects
        // currentIndex, and routes each tab selection through switchContentFragment.
        arrowDown.setBackgroundResource(R.drawable.icon_arrow_down);
        tabLayout.setPadding(0, 0, 0, 0);
        tabStrip.setTitleList(getCategoryNameList());
        tabStrip.setCurrentPosition(currentIndex);
        tabStrip.setOnSelectedListener(new PagerSlidingTabStrip.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                // An analytics event is logged only when the selected tab changes to position 0,
                // 1, 2, 3 or 5; other positions log nothing but still switch the fragment.
                if(currentIndex != 0 && position == 0) {
                    MobclickAgent.onEvent(getActivity(),"store_filter1");
                } else if (currentIndex != 1 && position == 1) {
                    MobclickAgent.onEvent(getActivity(),"store_filter2");
                } else if (currentIndex != 2 && position == 2) {
                    MobclickAgent.onEvent(getActivity(),"store_filter3");
                } else if (currentIndex != 3 && position == 3){
                    MobclickAgent.onEvent(getActivity(),"store_filter4");
                } else if (currentIndex != 5 &&  position == 5) {
                    MobclickAgent.onEvent(getActivity(),"store_filter5");
                }
                // currentIndex is updated before switching, so saved state and a later expand or
                // collapse use the new tab.
                currentIndex = position;
                switchContentFragment(position);
            }
        });
    }


    /**
     * 绑定UI数据，展开后
     */
    private void bindDataToAfterExpandUI() {
        // The expanded view lists the same titles in a grid, with currentIndex marked as selected.
        arrowDown.setBackgroundResource(R.drawable.icon_arrow_up);
        if (gridAdapter == null) {
            gridAdapter = new StoreDetailCategoryGirdAdapter(getActivity());
        }
        tabLayout.setPadding(0, 20, 0, 20);
        // The adapter is attached only once; later expansions just refresh its titles and
        // selection.
        if(gridView.getAdapter() == null) {
            gridView.setAdapter(gridAdapter);
        }
        gridAdapter.setCategoryList(getCategoryNameList());
        gridAdapter.setSelectedPosition(currentIndex);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentIndex = position;
                gridAdapter.setSelectedPosition(position);
                switchContentFragment(position);
                // Choosing a grid item switches the fragment and then collapses back to the tab
                // strip, which picks up the new currentIndex.
                updateExpandUI(false);
            }
        });
    }


    /**
     * Rebinds the chosen mode first, then swaps visibility: expanded shows the all-category label,
     * grid and list and hides the divider and tab strip; collapsed does the reverse.
     */
    private void updateExpandUI(boolean isExpand) {
        if(isExpand){
            bindDataToAfterExpandUI();
        } else {
            bindDataToBeforeExpandUI();
        }
        divider.setVisibility(isExpand ? View.GONE : View.VISIBLE);
        tabStrip.setVisibility(isExpand ? View.GONE : View.VISIBLE);
        allCategory.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        gridView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        listView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the arrow checkbox is handled; its checked state is passed straight on as the
        // expanded flag.
        switch (buttonView.getId()) {
            case R.id.arrow_down:
                MobclickAgent.onEvent(getActivity(),"store_filter_drop_down");
                updateExpandUI(isChecked);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the selected tab, the StoreInfo and the id under the same keys that onCreateView
        // and initData read back.
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
        outState.putSerializable(EXTRA_DATA_STORE_INFO, store_info);
        outState.putString(STORE_ID, store_id);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer added in addListener, so session events stop reaching this fragment
        // once it is destroyed.
        Sessions.getinstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The payload is cast to SessionInfo; the three listed actions reload the whole store,
        // while a bonus-list update only refetches the bonus.
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.BAGINDISMISS ||
                info.getAction() == Sessions.BARGINSHARE ||
                info.getAction() == Sessions.LOGIN_SUCCESS) {
            requestData();
        }else if(info.getAction() == Sessions.UPDATE_BONUS_LIST){
            getBonus();
        }
    }
}

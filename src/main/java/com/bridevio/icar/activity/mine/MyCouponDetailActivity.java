/*
 * Shows the detail page of one coupon or store card: it reads the coupon id, type and mode flag
 * from the launching intent, fetches the coupon from the server, and fills the header, service
 * grid, store block, status stamp and description from the parsed result. onCreate binds the views
 * first, then initLogic starts the request; the click handlers and the navigation code read
 * user_coupon_info, which exists only after the request's onComplete has run. Paying opens
 * PayActivity, or LoginActivity first. Sharing builds a text and opens a reused share popup, and
 * calling shows a confirm dialog before dialing. Navigating chains a location fix, an AMap
 * drive-route calculation and, on success, StoreNaviActivity; the activity registers itself as
 * AMapNavi listener and tears navigation and location down in onDestroy.
 */
package com.bridevio.icar.activity.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.PullToRefreshView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.PayActivity;
import com.bridevio.icar.activity.home.StoreDetailActivity;
import com.bridevio.icar.activity.home.StoreNaviActivity;
import com.bridevio.icar.adapter.CouponServiceItemAdapter;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.Coupon;
import com.bridevio.icar.entry.CouponInfo;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.entry.StoreInfo;
import com.bridevio.icar.entry.UserCouponInfo;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.AsyncRequest;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.popwindow.SharePopuWindow;
import com.bridevio.icar.service.MapService;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.FormatUtil;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.TTSController;
import com.bridevio.icar.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本店卡详情/我的本店卡
 */
public class MyCouponDetailActivity extends MyBaseActivity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AMapNaviListener {
    //我的卡列表,数据传递 key
    public static final String KEY_COUPON_ID = "couponid";
    /**
     * Together with KEY_COUPON_ID, these are the extra keys that actionView writes and that
     * initUIWidget and initLogic read back, so changing a value here changes both sides.
     */
    public static final String KEY_COUPON_TYPE = "coupontype";
    public static final String EXTRA_TYPE_IS_STORE = "extra_type_is_store";
    private Button btn_back, btn_go;
    private TextView tv_store_info, tv_coupon_stock_num, tv_title;
    private TextView tv_coupon_name, tv_coupon_description;
    private TextView tv_only, tv_store_name, tv_dead_time, tv_price, tv_no_svclist, tv_no_record, tv_store_name_new, tv_region_name,
            tv_address, tv_distance;
    private TextView tv_call_store, tv_navigation_store;
    private GridView gv_serverlist;
    private ImageView iv_store_name, iv_order_status, iv_mark_cobrand, iv_coupon_bg, iv_corband_logo;
    private ViewGroup ll_record;

    /**
     * Parsed server response, null until the coupon request succeeds and replaced by a new object
     * on each success; onClick, navigation and the share text read it directly, and onClick's
     * catch absorbs taps made before it exists.
     */
    private UserCouponInfo user_coupon_info;
    protected int requestRecord = 0;
    private int page = 1;//初始页
    private int pageCount = 0;//总页数
    private int req_type = 0;
    private PullToRefreshView layout_refresh;
    CouponServiceItemAdapter serviceAdapter;
    /**
     * Request guard: 1 while a coupon request is in flight, 0 otherwise; requestCouponInfo ignores
     * calls while it is 1, and both response callbacks reset it.
     */
    private int requestInfo = 0;

    private ImageButton shareBtn;
    private SharePopuWindow sharePopuWindow;
    private RelativeLayout rootLayout;       //root view
    /**
     * Mode flag from EXTRA_TYPE_IS_STORE, default false; it picks the title, hides the store
     * block, and selects the analytics event names and share text in onClick.
     */
    private boolean isStore;
    /**
     * Object the caller passed under the "DATA" extra; null when the intent carries none.
     */
    private StoreInfo mStoreInfo;

    /**
     * @param couponId   卡的id
     * @param couponType 卡的类型
     * @param isStore    true 显示券详情，false 显示本店卡详情
     */
    public static Intent actionView(Context context, String couponId, String couponType, boolean isStore) {
        // Builds the launch intent; a fixed "type" extra of "2" is added on every call besides the
        // three documented values.
        return new Intent(context, MyCouponDetailActivity.class).
                putExtra(KEY_COUPON_ID, couponId).
                putExtra(KEY_COUPON_TYPE, couponType).
                putExtra(EXTRA_TYPE_IS_STORE, isStore).
                putExtra("type", "2");
    }

    /**
     * 计算listview的高度
     *
     * @param listView
     */
    private static void measureListViewHeight(final AbsListView listView) {
        // Resizes a grid or list so that all of its items fit at full height; a null or empty
        // adapter leaves the height untouched.
        final ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null && !listAdapter.isEmpty()) {
            // Posted to the view's message queue, so it runs after the current pass, once the
            // adapter and column count are in place.
            listView.post(new Runnable() {
                // @TargetApi covers GridView.getNumColumns, which exists from API 11.
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void run() {
                    int totalHeight = 0;
                    int count = listAdapter.getCount();
                    // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural
                    // height.
                    View listItem = listAdapter.getView(0, null, listView);
                    listItem.measure(0, 0);
                    int itemHeight;
                    // For a grid, only the first item is measured and its height is used for every
                    // row; rows is count divided by columns, rounded up, e.g. 8 services in 3
                    // columns give 8 / 3 + 1 = 3 rows.
                    if (listView instanceof GridView) {
                        int columns = ((GridView) listView).getNumColumns();
                        int rows = count % columns == 0 ? count / columns : count
                                / columns + 1;
                        totalHeight += listItem.getMeasuredHeight() * rows;
                    } else if (listView instanceof ListView) {
                        // For a list, each item is built and measured in turn, and its height is
                        // added together with the divider term.
                        for (int i = 0; i < count; i++) {
                            listItem = listAdapter.getView(i, null, listView);
                            listItem.measure(0, 0); // 计算子项View 的宽高
                            itemHeight = listItem.getMeasuredHeight();
                            totalHeight += itemHeight
                                    + ((ListView) listView).getDividerHeight()
                                    * (listAdapter.getCount() - 1);
                        }
                    }
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    // A fixed 100 pixels are added on top of the summed height before it is
                    // applied.
                    params.height = totalHeight + 100;
                    listView.setLayoutParams(params);

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initLogic, since the request's callback writes into them.
        setContentView(R.layout.activity_my_coupon_detail);
        initUIWidget();
        initLogic();
    }

    /**
     * Binds views and click listeners and applies the mode flag from the intent; it uses no server
     * data, so it runs before the request is made.
     */
    protected void initUIWidget() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_store_info = (TextView) findViewById(R.id.tv_store_info);
        tv_coupon_stock_num = (TextView) findViewById(R.id.tv_coupon_stock_num);
        tv_coupon_description = (TextView) findViewById(R.id.tv_coupon_description);
        iv_coupon_bg = (ImageView) findViewById(R.id.iv_coupon_bg);
        iv_store_name = (ImageView) findViewById(R.id.iv_store_name);
        iv_order_status = (ImageView) findViewById(R.id.iv_order_status);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_coupon_name = (TextView) findViewById(R.id.tv_coupon_name);
        tv_only = (TextView) findViewById(R.id.tv_only);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_only = (TextView) findViewById(R.id.tv_only);
        tv_dead_time = (TextView) findViewById(R.id.tv_dead_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_no_svclist = (TextView) findViewById(R.id.tv_no_svclist);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        gv_serverlist = (GridView) findViewById(R.id.gv_serverlist);
        ll_record = (ViewGroup) findViewById(R.id.ll_record);
        // Both pull directions are handed to this activity, whose refresh callbacks only close the
        // indicators.
        layout_refresh = (PullToRefreshView) findViewById(R.id.layout_refresh);
        layout_refresh.setOnHeaderRefreshListener(this);
        layout_refresh.setOnFooterRefreshListener(this);
        tv_region_name = (TextView) findViewById(R.id.tv_region_name);
        iv_mark_cobrand = (ImageView) findViewById(R.id.iv_mark_cobrand);

        //分享
        shareBtn = (ImageButton) findViewById(R.id.btn_right_more);
        // The title bar's right button is turned into a visible share icon; its clicks arrive in
        // onClick as R.id.btn_right_more.
        shareBtn.setBackgroundResource(R.drawable.icon_active_share);
        shareBtn.setVisibility(View.VISIBLE);
        // Root layout, used as the anchor when the share popup is shown at the bottom.
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);

        btn_go = (Button) findViewById(R.id.btn_go);
        //============本店卡详情页
        iv_corband_logo = (ImageView) findViewById(R.id.iv_corband_logo);
        tv_store_name_new = (TextView) findViewById(R.id.tv_store_name_new);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_call_store = (TextView) findViewById(R.id.tv_call_store);
        tv_navigation_store = (TextView) findViewById(R.id.tv_navigation_store);
        // ll_store_info is kept local because it is only hidden here, in store mode; rl_store_info
        // opens the store detail page in card mode.
        View ll_store_info = findViewById(R.id.ll_store_info);
        View rl_store_info = findViewById(R.id.rl_store_info);
        rl_store_info.setOnClickListener(this);
        tv_call_store.setOnClickListener(this);
        tv_navigation_store.setOnClickListener(this);
        tv_store_name.setOnClickListener(this);
        //============本店卡详情页
        tv_title.setFocusable(true);
        tv_title.setFocusableInTouchMode(true);
        tv_title.requestFocus();
        btn_back.setOnClickListener(this);
        tv_store_info.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        btn_go.setVisibility(View.VISIBLE);
        // Defaults to false, so an intent without the extra shows the store-card layout and title.
        isStore = getIntent().getBooleanExtra(EXTRA_TYPE_IS_STORE, false);
        if (isStore) {
            tv_title.setText("蓝桥券详情");
            ll_store_info.setVisibility(View.GONE);
        } else {
            tv_title.setText("本店卡详情");
        }

    }

    protected void initLogic() {
        // Coupon id and type go straight into the request map and are null if the caller left them
        // out.
        String couponid = getIntent().getStringExtra(KEY_COUPON_ID);
        String coupontype = getIntent().getStringExtra(KEY_COUPON_TYPE);
        mStoreInfo = (StoreInfo) getIntent().getSerializableExtra("DATA");
        requestCouponInfo(couponid, coupontype);
        // The record section is hidden at once, and nothing in this class shows it again.
        ll_record.setVisibility(View.GONE);

    }

    // 请求卡券详情

    private void requestCouponInfo(String couponid, String coupontype) {
        L.v();
        // A second call while one is pending returns early, so repeated calls fire no duplicate
        // request and stack no loading indicator.
        if (requestInfo == 1) { // 已请求或者不能再请求
            L.v("requesting ... or no more data ");
            return;
        }
        requestInfo = 1;
        // 显示进度条
        this.showLoading();

        // Parameters: the saved token, the coupon id and type, and the saved latitude and
        // longitude, which default to empty strings when none are stored.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", PreferenceUtils.getString(this, "token"));
        mHashMap.put("id", couponid);
        mHashMap.put("coupon_type", coupontype);
        mHashMap.put("latitude", PreferenceUtils.getString(this, "latitude", ""));
        mHashMap.put("longitude", PreferenceUtils.getString(this, "longitude", ""));
        L.v(mHashMap);
        // GET request to the coupon-info endpoint; the listener receives either the raw response
        // string or the error.
        HttpRequest.getInstance().requestForResult(this,
                Constants.URL_EVI_CAR_API2_VAUE + "/activity/get_coupon_info/",
                mHashMap, new AsyncListener() {

                    @Override
                    public void onException(Object exceptionInfo) {
                        // On error the guard is reopened and the spinner removed, but the views
                        // keep their layout defaults and user_coupon_info keeps its previous
                        // value, which is null on the first load.
                        requestInfo = 0;
                        L.v(exceptionInfo);
                        hideLoading();
                    }

                    @Override
                    public void onComplete(String values) {
                        requestInfo = 0;
                        // A fresh holder is built from the raw response string each time, and
                        // CouponInfo does the parsing.
                        user_coupon_info = new UserCouponInfo();
                        user_coupon_info.coupon_info = new CouponInfo(values);
                        user_coupon_info.coupon_info.coupon.store.Coord(context);
                        // 设置本店卡信息数据
                        serviceAdapter = new CouponServiceItemAdapter(
                                MyCouponDetailActivity.this,
                                user_coupon_info.coupon_info.coupon.service);
                        // 设置3列
                        gv_serverlist.setNumColumns(3);
                        gv_serverlist.setAdapter(serviceAdapter);
                        // Measured after the grid is set to 3 columns, so the row count uses 3;
                        // with no services the adapter is empty and the height is left unchanged.
                        measureListViewHeight(gv_serverlist);
                        // With services, the adapter is updated with the same list and redrawn;
                        // with none, the empty-list notice is shown instead.
                        if (user_coupon_info.coupon_info.coupon.service.size() > 0) {
                            serviceAdapter.update(user_coupon_info.coupon_info.coupon.service);
                            serviceAdapter.notifyDataSetChanged();

                        } else {
                            L.v("无服务");
                            tv_no_svclist.setVisibility(View.VISIBLE);

                        }

                        // updateUI runs before the spinner is hidden, so the page is already
                        // filled when the loading view goes away.
                        updateUI();

                        // 关闭进度条
                        hideLoading();
                    }
                }, "GET", true);

    }

    // 更新显示
    private void updateUI() {
        // Fills the texts and images from user_coupon_info; it is called only from the request's
        // onComplete, after a fresh parse.
        L.v(user_coupon_info.user_coupon.user_coupon_id);
        tv_coupon_name.setText(user_coupon_info.coupon_info.coupon.coupon_name);
        // Store id "0" takes the generic branch: the store-name icon, a fixed label, the default
        // background and the coupon's own region name. Any other id fills the store block with
        // name, address, distance and a coloured background.
        if (user_coupon_info.coupon_info.coupon.store.store_id.equals("0")) {
            iv_store_name.setVisibility(View.VISIBLE);
            tv_store_name.setText("标识门店使用");
            iv_coupon_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_line_ff4c4c));
            tv_region_name.setText(user_coupon_info.coupon_info.coupon.
                    region_name);
        } else {

            //**************本店卡
            tv_store_name_new.setText(user_coupon_info.coupon_info.coupon.store.store_name);
            tv_address.setText(user_coupon_info.coupon_info.coupon.store.region_name + user_coupon_info.coupon_info.coupon.store.store_address);
            // Distance is parsed as whole metres. Below 1000 it is shown as is, e.g. 850 gives
            // "850m"; otherwise it is divided by 1000, e.g. 2345 becomes 2.345, which FormatUtil
            // formats before "km" is appended.
            Integer distance = Integer.parseInt(user_coupon_info.coupon_info.coupon.store.distance);
            if (distance < 1000) {
                tv_distance.setText(distance + "m");
            } else {
                tv_distance.setText(FormatUtil.toFormatDouble((float) distance / 1000) + "km");
            }
            tv_only.setVisibility(View.GONE);
            // The store name is placed inside an HTML font tag, so it renders in orange between
            // the fixed prefix and suffix.
            tv_store_name.setText(Html.fromHtml("仅限<font color='#ff6600'>" + user_coupon_info.coupon_info.coupon.store.store_name + "</font>使用"));


            // 按卡券颜色取背景，找不到时用默认背景
            int drawable_bg;
            // A colour of at least 5 characters becomes a drawable name by dropping its first
            // character, e.g. "#ff4c4c" gives bg_line_ff4c4c; getIdentifier returns 0 when no such
            // drawable exists, and the default background is then used.
            if (!TextUtils.isEmpty(user_coupon_info.coupon_info.coupon.coupon_color) && user_coupon_info.coupon_info.coupon.coupon_color.length() >= 5) {
                String color = user_coupon_info.coupon_info.coupon.coupon_color.substring(1);
                int img = getResources().getIdentifier("bg_line_" + color, "drawable", getPackageName());
                if (img == 0) {
                    drawable_bg = R.drawable.bg_line_ff4c4c;
                } else {
                    drawable_bg = img;
                }
            } else {
                drawable_bg = R.drawable.bg_line_ff4c4c;
            }
            iv_coupon_bg.setBackgroundDrawable(getResources().getDrawable(drawable_bg));
        }
        // Only the three listed status strings set a stamp image; any other value leaves the
        // layout's default.
        if ("5".equals(user_coupon_info.user_coupon.user_coupon_status)) {
            iv_order_status.setImageResource(R.drawable.item_bg_status_over);
        } else if ("4".equals(user_coupon_info.user_coupon.user_coupon_status)) {//已使用
            iv_order_status.setImageResource(R.drawable.item_bg_status_used);
        } else if ("-2".equals(user_coupon_info.user_coupon.user_coupon_status)) {//已退款
            iv_order_status.setImageResource(R.drawable.ic_bg_status_back);
        }

        // The store info label is hidden in both modes.
        tv_store_info.setVisibility(View.GONE);

        // Validity is shown as a number of days from coupon_active_day, and the price with a yuan
        // sign in front.
        tv_dead_time.setText("有效期:" + user_coupon_info.coupon_info.coupon_active_day + "天");
        tv_price.setText("¥" + user_coupon_info.coupon_info.coupon.coupon_price);
        // The stock line is filled even while hidden, so showing it later needs only a visibility
        // change.
        tv_coupon_stock_num.setVisibility(View.GONE);
        tv_coupon_stock_num.setText(Html.fromHtml("<font>"
                + "剩余: " + "</font>" + "<font color='#FC2D2D'>"
                + user_coupon_info.coupon_info.coupon_stock_num + "</font>"));

        // Co-brand type "3" shows two descriptions, the store's and the fc one under a fixed
        // heading; joining the Html.fromHtml results with strings keeps their text but not their
        // styling. Other types render the single description as HTML.
        if (!TextUtils.isEmpty(user_coupon_info.coupon_info.coupon_description)) {
            if ("3".equals(user_coupon_info.coupon_info.coupon.coupon_type)) {
                tv_coupon_description
                        .setText(user_coupon_info.coupon_info.coupon.store.store_name
                                + ":\n"
                                + Html.fromHtml(user_coupon_info.coupon_info.coupon_description) + "\n\n蓝桥:\n" + Html
                                .fromHtml(user_coupon_info.coupon_info.fc_coupon_description));
            } else {
                tv_coupon_description.setText(Html.fromHtml(user_coupon_info.coupon_info.
                        coupon_description));
            }

        } else {
            // An empty or null description is set directly, which clears the text view.
            tv_coupon_description.setText(user_coupon_info.coupon_info.
                    coupon_description);
        }
        // Type "3" also shows both co-brand marks; other types leave them at the layout's default
        // visibility.
        if ("3".equals(user_coupon_info.coupon_info.coupon.coupon_type)) {
            iv_mark_cobrand.setVisibility(View.VISIBLE);
            iv_corband_logo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Any exception while a click is handled, such as reading user_coupon_info before the
        // request has finished, is printed and swallowed, so the tap has no effect.
        try {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.btn_back:
                    // 返回
                    onBackPressed();
                    break;
                case R.id.rl_store_info:
                    // The store detail page is opened only in card mode; in store mode the store
                    // block is hidden anyway.
                    if (!isStore) {
                        Bundle bundle_store_detail = new Bundle();
                        bundle_store_detail.putString("store_id", user_coupon_info.coupon_info.coupon.store.store_id);
                        gotoActivityWithData(this, StoreDetailActivity.class, bundle_store_detail, false);
                    }
                    break;


                case R.id.btn_go:
                    // The analytics event depends on the mode and is sent before the login check,
                    // so it counts taps, not payments.
                    if (isStore) {
                        MobclickAgent.onEvent(this, "coupon_details_pay_button");
                    } else {
                        MobclickAgent.onEvent(this, "discount_card_pay_button");
                    }

                    // When not logged in, LoginActivity is opened and nothing else happens;
                    // otherwise the coupon, a "COUPON" type tag and this activity's toString are
                    // passed to PayActivity.
                    if (!UserService.isLogin(getApplicationContext())) {
                        gotoActivity(this, LoginActivity.class, false);
                    } else {
                        Coupon coupon = user_coupon_info.coupon_info.coupon;
                        bundle.putSerializable("DATA", coupon);
                        bundle.putString("TYPE", "COUPON");
                        bundle.putString("CLASS", this.toString());
                        gotoActivityWithData(this, PayActivity.class, bundle, false);
                    }
                    break;
                case R.id.tv_call_store: {
                    // The dialog appears only when the parsed coupon has a store; confirm opens
                    // the dialer with the number filled in, since ACTION_DIAL needs no call
                    // permission, and cancel only closes the dialog.
                    if (user_coupon_info.coupon_info.coupon.store != null) {
                        final TextViewDialog mDialog = new TextViewDialog(MyCouponDetailActivity.this);
                        mDialog.setTip("是否联系门店?\n" + user_coupon_info.coupon_info.coupon.store.store_tel, "取消", "确定");
                        mDialog.setCallback(new TextViewDialog.Callback() {
                            @Override
                            public void confirm() {
                                mDialog.dismiss();
                                // 使用Intent拨打电话
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user_coupon_info.coupon_info.coupon.store.store_tel));
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {
                                mDialog.dismiss();
                            }
                        });
                        mDialog.show();
                    }
                }
                break;
                case R.id.tv_navigation_store: {
                    // Starts the locate-then-route chain. The outcome is a toast if locating
                    // fails; otherwise it arrives in onCalculateRouteSuccess or
                    // onCalculateRouteFailure.
                    getLocation();
                }
                break;
                case R.id.btn_right_more://分享图标
                {
                    // Store mode shares under the store name with a fixed slogan and the store
                    // logo; card mode builds a text from the price and services and passes an
                    // empty logo.
                    if (isStore) {
                        MobclickAgent.onEvent(this, "coupon_details_share");
                        String shareContent = "更多优惠等着您";
                        showWXSharePopWindow(user_coupon_info.coupon_info.coupon.store.store_name, user_coupon_info.coupon_info.share_qq_url, shareContent, user_coupon_info.coupon_info.share_wechat_url, user_coupon_info.coupon_info.coupon.store.store_logo);
                    } else {
                        MobclickAgent.onEvent(this, "discount_card_share");

                        // 分享内容最多列出7条服务
                        String shareContent = "仅" + user_coupon_info.coupon_info.coupon.coupon_price + "元，享";
                        List<Service> services;
                        // At most the first 7 services are listed, taken through a subList view of
                        // the service list.
                        if (user_coupon_info.coupon_info.coupon.service.size() > 7) {
                            services = user_coupon_info.coupon_info.coupon.service.subList(0, 7);
                        } else {
                            services = user_coupon_info.coupon_info.coupon.service;
                        }
                        // Each service adds its name, amount and "次，", and the last separator is
                        // cut when any service was added; e.g. price 99 with A×3 and B×2 gives
                        // "仅99元，享A3次，B2次", and with no services the text ends in "享".
                        for (Service service : services) {
                            shareContent += (service.svc_name + service.svc_amount + "次，");
                        }
                        if (!services.isEmpty()) {
                            shareContent = shareContent.substring(0, shareContent.length() - 1);
                        }

                        showWXSharePopWindow(user_coupon_info.coupon_info.coupon.coupon_name, user_coupon_info.coupon_info.share_qq_url, shareContent, user_coupon_info.coupon_info.share_wechat_url, "");
                    }
                    L.d("user_coupon_info.share_wechat_url" + user_coupon_info.coupon_info.share_wechat_url);
                    L.d("user_coupon_info.share_qq_url" + user_coupon_info.coupon_info.share_qq_url);
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Route start point, set by getLocation's success callback just before navigation reads it.
     */
    private NaviLatLng mNaviStart;

    /**
     * The spinner stays up during the fix. On failure a toast is shown; on success the coordinates
     * are saved under the amap_ preference keys and route calculation starts.
     */
    public void getLocation() {
        /**
         *  地图定位服务
         */
        showLoading();
        MapService.getInstance(context).Request(new AsyncRequest() {
            @Override
            public void onFaile(Object error) {
                ToastUtil.showToast("定位失败!");
                hideLoading();
            }

            @Override
            public void onComplete(Object result) {
                AMapLocation location = (AMapLocation) result;
                PreferenceUtils.setString(context, "amap_latitude", location.getLatitude() + "");
                PreferenceUtils.setString(context, "amap_longitude", location.getLongitude() + "");
                mNaviStart = new NaviLatLng(location.getLatitude(), location.getLongitude());
                navigation();
            }
        });
    }

    /**
     * 路线规划监听回调
     */
    @Override
    public void onCalculateRouteSuccess() {
        // Route ready: the spinner is closed and StoreNaviActivity is opened, or an existing
        // instance of it in the task is brought to the front instead of a new one being stacked.
        hideLoading();
        Intent intent = new Intent(this, StoreNaviActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        hideLoading();
        ToastUtil.showToast("路线规划失败！");
    }

    private void navigation() {
        // Registers this activity as listener before each calculation, so the route callbacks
        // above receive the result; onDestroy removes it again.
        AMapNavi.getInstance(this).setAMapNaviListener(this);
        ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
        ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
        // The destination is built from the store's latitude and longitude strings, parsed with
        // Double.valueOf.
        NaviLatLng mNaviEnd = new NaviLatLng(Double.valueOf(user_coupon_info.coupon_info.coupon.store.latitude), Double.valueOf(user_coupon_info.coupon_info.coupon.store.longitude));
        mStartPoints.add(mNaviStart);
        mEndPoints.add(mNaviEnd);
        // Voice output is started along with the route request.
        TTSController.getInstance(this).startSpeaking();
        AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints, null,
                AMapNavi.DrivingDefault);
        // The spinner is hidden as soon as calculation is requested, and the result callbacks call
        // hideLoading again when the route result arrives.
        hideLoading();
    }




//    	分享唤醒
    private void showWXSharePopWindow(String title, String shareUrl, String content, String imageUrl, String logourl) {
        // The popup is created on the first share and reused afterwards, with its data overwritten
        // on each call.
        if (sharePopuWindow == null) {
            sharePopuWindow = new SharePopuWindow(this);
        }
        sharePopuWindow.setShowQRCode(false);
        // The imageUrl argument, which onClick fills with share_wechat_url, goes to setmWeixinUrl;
        // shareUrl, filled with share_qq_url, goes to setData.
        sharePopuWindow.setmWeixinUrl(imageUrl);
        // With a logo, the four-argument setData is used, otherwise the three-argument one; card
        // mode always passes an empty logo.
        if (!TextUtils.isEmpty(logourl)) {
            sharePopuWindow.setData(title, content, shareUrl, logourl);
        } else {
            sharePopuWindow.setData(title, content, shareUrl);
        }
        // Shown at the bottom of the root layout with no offset.
        sharePopuWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A pull in either direction only closes both indicators; no data is reloaded and no
        // paging happens.
        layout_refresh.onFooterRefreshComplete();
        layout_refresh.onHeaderRefreshComplete();

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        layout_refresh.onFooterRefreshComplete();
        layout_refresh.onHeaderRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from the AMapNavi instance, destroys that instance and stops
        // location updates, all before the base class cleanup.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        AMapNavi.getInstance(this).destroy();
        MapService.getInstance(context).stopLocation();
        super.onDestroy();
    }

    /**
     * The remaining callbacks are required by AMapNaviListener but do nothing here; only route
     * success and failure are acted on.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    /**
     * Location and guidance updates during navigation are ignored on this page.
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayId) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    /**
     * Both navigation-info callbacks are empty as well.
     */
    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }
}

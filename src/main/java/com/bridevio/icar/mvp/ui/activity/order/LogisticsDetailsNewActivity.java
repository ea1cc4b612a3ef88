/*
 * Shows an order's shipment on a map page inside a WebView, with the tracking list in a bottom
 * sheet layered over it. initView reads the order id, finds the views, builds the list with a
 * header holding copy and phone buttons, configures the WebView, and works out a peek height of
 * 30% of the screen height. When the presenter answers, setData chooses the layout: an http or
 * https map link shows the WebView and makes the sheet draggable between collapsed, half-expanded
 * and expanded, with a callback snapping each drag to a neighbouring state. Any other link hides
 * the WebView and fixes the sheet at full height. The header buttons copy the waybill number or
 * open the dialer with the carrier's phone number.
 */
package com.bridevio.icar.mvp.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.LogisticsModel;
import com.bridevio.icar.mvp.presenter.contact.LogisticsDetailsContact;
import com.bridevio.icar.mvp.presenter.presenter.LogisticsDetailsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.LogisticsDetailsAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 物流信息 根据传id
 * logistics_details_new
 */
public class LogisticsDetailsNewActivity extends BaseActivity<LogisticsDetailsContact.presenter> implements LogisticsDetailsContact.view {

    private String mall_order_id = ""; //商城订单id
    private final RxPermissions rxPermissions = new RxPermissions(this);

    public static void start(Context context, String mall_order_id) {
        // Launches only when FastClick.isFastClick() returns true.
        if (FastClick.isFastClick()) {
            Intent in = new Intent(context, LogisticsDetailsNewActivity.class);
            in.putExtra("mall_order_id", mall_order_id);
            context.startActivity(in);
        }
    }

    @Override
    public LogisticsDetailsContact.presenter initPresenter() {
        return new LogisticsDetailsPresenter(this);
    }


    @Override
    protected String getTitleText() {
        return "物流详情";
    }

    @Override
    protected void initView() {
        // If the extra is missing, this becomes null and is passed to the presenter unchanged.
        mall_order_id = getIntent().getStringExtra("mall_order_id");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        mWebView = findViewById(R.id.webView);

        // The assignment inside the call stores the sheet view for setData and gets its behavior;
        // BottomSheetBehavior.from throws if that view has no bottom-sheet behavior in a
        // CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet = findViewById(R.id.nsv_logistics_detail));
        mRvBaseRecycler = findViewById(R.id.rv_base_recycler);

        setRecyclerView();
        setupWebView();

        // Height in pixels, used both as the peek height in the no-map case and as the divisor
        // when locating the sheet; for example, a 2400 px screen gives a peek height of (int)(2400
        // × 0.3) = 720 px below.
        screenHeight = getResources().getDisplayMetrics().heightPixels;


        // 计算底部露出高度 (屏幕高度的 30%)
        bottomHeight = (int) (screenHeight * DEFAULT_OFFSET);
    }

    @Override
    protected void loadData() {
        presenter.getOrderLogistics(mall_order_id);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_logistics_details_new;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both buttons live in the list header and send their clicks here; the ids are told apart
        // below.
        int id = v.getId();
        if (id == R.id.tv_copy) {

            // 获取物流单号
            String logisticsSn = mLogisticsModel != null ? mLogisticsModel.getSn() : null;
            // Copies only when data has loaded and the waybill number is non-empty; otherwise a
            // toast reports that the number does not exist.
            if (logisticsSn != null && !TextUtils.isEmpty(logisticsSn)) {
                // Set to Clipboard
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // "Logistics Sn" is only the clip's label; the copied text is the number itself.
                ClipData clip = ClipData.newPlainText("Logistics Sn", logisticsSn);
                clipboard.setPrimaryClip(clip);

                ToastUtil.showLong("运单号复制成功");
            } else {
                ToastUtil.showLong("运单号不存在");
            }

        } else if (id == R.id.tv_phone) {
            //物流电话
            // 获取物流公司电话
            String supplierContact = mLogisticsModel != null ? mLogisticsModel.getTelphone() : null;
            // The phone button is hidden in setData when no number exists, but the check is
            // repeated because a click can arrive before any data has loaded.
            if (supplierContact != null && !TextUtils.isEmpty(supplierContact)) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself, so no call permission is needed; the catch covers devices
                    // where no app can handle the intent.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + supplierContact));
                    startActivity(dialIntent);
                } catch (Exception e) {
                    ToastUtil.showLong("打电话失败");
                }
            } else {
                ToastUtil.showLong("物流公司电话不存在");
            }
        }
    }


    private TextView mTvHeadLogisticsCompany; //物流公司
    private TextView mTvHeadLogisticsSendNo; //物流单号
    private TextView mTvCopy; // 复制按钮
    private TextView mTvPhone; // 电话按钮
    private RecyclerView mRvBaseRecycler;

    private LogisticsDetailsAdapter mLogisticsDetailsAdapter;
    private LogisticsModel mLogisticsModel;


    private void setRecyclerView() {
        mRvBaseRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLogisticsDetailsAdapter = new LogisticsDetailsAdapter(this, rxPermissions);
        mRvBaseRecycler.setAdapter(mLogisticsDetailsAdapter);
        // getHeadView also assigns mTvPhone and attaches the click listeners, so setData must not
        // run before this line.
        mLogisticsDetailsAdapter.setHeaderView(getHeadView());

        // 启用嵌套滑动
        mRvBaseRecycler.setNestedScrollingEnabled(true);
    }

    /**
     * 配置 WebView
     */
    private WebView mWebView;

    /**
     * JavaScript and DOM storage are turned on for the map page, overview mode with a wide
     * viewport fits the page to the screen width, and the compatibility mixed-content mode lets an
     * https page load some http resources.
     */
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 设置 WebViewClient 以监听页面加载状态
        mWebView.setWebViewClient(new WebViewClient() {
            // Only this four-argument form is overridden; on newer platforms the newer overload
            // forwards to it for main-frame failures only.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 页面加载出错时隐藏加载弹窗
                dismissLoadingDialog();
            }

        });
    }

    private View getHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_head_logistics_details_new, null);

        mTvHeadLogisticsCompany = headView.findViewById(R.id.tv_head_logistics_company);
        mTvHeadLogisticsSendNo = headView.findViewById(R.id.tv_head_logistics_send_no);

        mTvCopy = headView.findViewById(R.id.tv_copy);
        // Both buttons use the activity as their listener, so their handling stays in onClick.
        mTvCopy.setOnClickListener(this);
        mTvPhone = headView.findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(this);

        return headView;
    }

    private String map_link = "";

    /**
     * Accepts only strings whose parsed scheme is http or https, ignoring case. Empty or null
     * input gives false, and so does any other scheme, such as tel, which sends setData to the
     * no-map layout.
     */
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 初始化页面数据
     */
    private void setData() {

        if (mLogisticsModel != null) {

            // The link is kept in a field, but the WebView is loaded from the value read here.
            map_link = mLogisticsModel.getMap_link();
            String telphone = mLogisticsModel.getTelphone();


            // The dial button is shown only when the model carries a non-empty phone number.
            if (telphone != null && !TextUtils.isEmpty(telphone)) {
                mTvPhone.setVisibility(View.VISIBLE);
            } else {
                mTvPhone.setVisibility(View.GONE);
            }

            // Map case: the WebView fills the screen and the sheet floats over it with a partly
            // transparent background shape.
            if (isWebUrl(map_link)) {
                mWebView.setVisibility(View.VISIBLE);
                // 加载地图链接
                mWebView.loadUrl(map_link);

                // Made visible explicitly because an earlier null result may have set it to GONE.
                bottomSheet.setVisibility(View.VISIBLE);
                bottomSheet.setBackgroundResource(R.drawable.shape_background_logistics_bottom_sheet);

                // 设置底部控件露出的高度
                bottomSheetBehavior.setPeekHeight(bottomHeight);
                // 设置是否可隐藏
                bottomSheetBehavior.setHideable(false);
                // 关闭内容自适应高度
                bottomSheetBehavior.setFitToContents(false);
                // 设置是否可拖动
                bottomSheetBehavior.setDraggable(true);
                // 设置半展开状态的高度比例 (70%)
                bottomSheetBehavior.setHalfExpandedRatio(BOTTOM_OFFSET);
                // 设置展开状态高度
                bottomSheetBehavior.setExpandedOffset(0);
                // The sheet starts at the peek height, 30% of the screen. Every call adds one more
                // BottomSheetCallback through setupBottomSheetCallback.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); // 初始状态为折叠

                // 设置回调处理滑动方向
                setupBottomSheetCallback();
            } else {
                // No map: the sheet becomes a fixed white page. The peek height equals the full
                // screen height (for example 2400 px), so even the collapsed sheet fills the
                // screen and dragging is disabled.
                mWebView.setVisibility(View.GONE);
                bottomSheet.setVisibility(View.VISIBLE);
                bottomSheet.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                // 设置是否可隐藏
                bottomSheetBehavior.setHideable(false);
                // 开启内容自适应高度
                bottomSheetBehavior.setFitToContents(true);
                // 设置是否可拖动
                bottomSheetBehavior.setDraggable(false);
                bottomSheetBehavior.setPeekHeight(screenHeight);
            }


            ViewSetTextUtils.setTextViewText(mTvHeadLogisticsCompany, mLogisticsModel.getExp_company());
            ViewSetTextUtils.setTextViewText(mTvHeadLogisticsSendNo, mLogisticsModel.getSn());

            // The tracking entries replace the adapter's whole list each time.
            mLogisticsDetailsAdapter.setNewData(mLogisticsModel.getLogistics_data());
        } else {
            // A null result hides both the map and the sheet.
            mWebView.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);
        }
    }

    private int screenHeight;

    private int bottomHeight;

    /**
     * 仅仅支持拖动half高度拖动
     */
    private static final float TOP_OFFSET = 0.0f;  // 顶部高度(0%)
    /**
     * Used both as the peek ratio and, in the callback, as the top-edge fraction that marks
     * half-expanded: with a half-expanded ratio of 0.7, the sheet's top sits about 30% down the
     * screen.
     */
    private static final float DEFAULT_OFFSET = 0.3f;  // 默认露出高度(30%)
    /**
     * Used both as the half-expanded ratio and as the top-edge fraction that marks collapsed: with
     * a 30% peek, the collapsed sheet's top sits about 70% down the screen.
     */
    private static final float BOTTOM_OFFSET = 0.7f;  // 底部高度(70%)

    /**
     * Drag state lives on the activity; it is set when a drag starts and cleared when the drag's
     * first later state arrives in the callback.
     */
    private boolean isDragging = false;
    private float startDragY;

    private BottomSheetBehavior<View> bottomSheetBehavior;
    private View bottomSheet;

    private void setupBottomSheetCallback() {
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            private boolean isSettling = false;
            // Starts collapsed to match the initial state set in setData; if a drag begins at a
            // position that matches no known fraction, the previous value is kept.
            private int lastState = BottomSheetBehavior.STATE_COLLAPSED;

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    isDragging = true;
                    isSettling = false;
                    // Records the sheet's top edge in pixels when the drag begins, as the baseline
                    // for the total drag distance.
                    startDragY = bottomSheet.getTop();

                    // 记录拖动开始时的状态
                    float offset = startDragY / screenHeight;
                    // Checks within 0.1 of the screen height, top first. For example, on a 2400 px
                    // screen, a top of 1700 gives 0.708, which is within 0.1 of 0.7, so the drag
                    // started from collapsed.
                    if (Math.abs(offset - TOP_OFFSET) < 0.1) {
                        lastState = BottomSheetBehavior.STATE_EXPANDED;
                    } else if (Math.abs(offset - BOTTOM_OFFSET) < 0.1) {
                        lastState = BottomSheetBehavior.STATE_COLLAPSED;
                    } else if (Math.abs(offset - DEFAULT_OFFSET) < 0.1) {
                        lastState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    }
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    isSettling = true;
                } else if (isDragging) {
                    isDragging = false;
                    float totalDragDistance = bottomSheet.getTop() - startDragY;
                    int screenHeight = LogisticsDetailsNewActivity.this.screenHeight;
                    // Ten density-independent pixels in pixels; at density 3.0 this is 30 px.
                    // Positive distances mean the sheet moved down.
                    float dragThreshold = 10 * getResources().getDisplayMetrics().density;

                    // Each drag moves the sheet at most one step. For example, starting collapsed
                    // and dragging up 200 px gives −200 < −30, so the sheet goes to half-expanded;
                    // a smaller drag snaps back to collapsed.
                    switch (lastState) {
                        case BottomSheetBehavior.STATE_EXPANDED:
                            // 顶部状态只能向下拖动到半展开
                            if (totalDragDistance > dragThreshold) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                            } else {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                            break;

                        // From half-expanded, a drag within ±threshold sets no state and leaves
                        // the sheet where the behavior settled it.
                        case BottomSheetBehavior.STATE_HALF_EXPANDED:
                            // 半展开状态可以上下滑动
                            if (totalDragDistance > dragThreshold) {
                                // 向下拖动到折叠状态
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            } else if (totalDragDistance < -dragThreshold) {
                                // 向上拖动到展开状态
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                            break;

                        case BottomSheetBehavior.STATE_COLLAPSED:
                            // 折叠状态只能向上拖动到半展开
                            if (totalDragDistance < -dragThreshold) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                            } else {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                            break;
                    }
                    isSettling = false;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // 不在此处理状态
            }
        });
    }

    /**
     * presenter回调
     */
    @Override
    public void unLogin() {
        // Opens the login page when the presenter reports that the user is not logged in.
        LoginActivity.start(mContext);
    }

    @Override
    public void getOrderLogisticsSuccess(LogisticsModel logisticsModel) {
        // Unlike the refresh-list version, this screen has no refresh layout to stop; each result
        // simply rebuilds the layout through setData.
        mLogisticsModel = logisticsModel;
        setData();
    }


}

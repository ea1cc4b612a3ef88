/*
 * Shows one activity's details. It fetches the activity's record from the API, fills a bottom
 * action bar from that record, and then loads the activity's H5 page in a web view. onCreate reads
 * the id, type and stored token and builds the views; initData then builds the page URL and starts
 * the request, and only a successful request configures and loads the web view. Two flags,
 * isGetSeccess and isRoadSuccess, are shared by the request callbacks and the web client, and
 * onPageFinished uses them to choose between the content and the retry panel. A session observer
 * rebuilds the URL and refetches when notified.
 */
package com.bridevio.icar.activity.active;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.common.view.ProgressWebView;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.base.MyBaseActivity;
import com.bridevio.icar.dialog.WeixinShareDialog;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.active.ActiveDetail;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as its own click listener, geolocation callback and session observer; the observer
 * registration made in initView is undone in onDestroy.
 */
public class ActiveDetailActivity extends MyBaseActivity implements View.OnClickListener, GeolocationPermissions.Callback, Observer {
    private Button btn_back, btn_refresh;
    private ImageButton btn_right_more;
    private TextView tv_title, tv_close, tv_item_share, tv_nodata;
    private ViewGroup layout_nodata;
    private ProgressWebView mWebkit;
    private PopupWindow mPopupWindow;
    private TextView tv_protocol, tv_aplly, tv_applied_status, tv_want_apply;
    private CheckBox cb_agree;
    private View mPopView;
    private Bundle bundle;
    /**
     * mUrl is first read from the ACTIVE_SHARE_URL extra, but initData always overwrites it with
     * the built page URL; token comes from preferences and is reread on session updates.
     */
    private String mUrl, mId, mTitle, token;
    private LinearLayout ll_protocol, ll_detail;
    /**
     * These keys name intent and bundle extras; onClick reuses them to pass the id, title, type
     * and note on to the agreement, status and reason screens.
     */
    public static final String ACTIVE_TYPE = "activive_tpye";
    public static final String ACTIVE_ID = "activive_id";
    public static final String ACTIVE_TITLE = "active_title";
    public static final String ACTIVE_SHARE_URL = "activive_share_url";
    public static final String ACTIVE_NOTE = "activive_note";
    public static final String ACTIVE_ICON = "activive_icon";
    public static final String ACTIVE_INTRO = "activive_intro";

    /**
     * Read from the ACTIVE_TYPE extra with default 0; only 1 and 2 change the bottom bar in setUI,
     * and 1 with no token drops the token from the page URL.
     */
    private int mType;

    /**
     * Set only by a successful request; the web client, the share item and the bottom bar handlers
     * read it directly, relying on the page being loaded only after it is set.
     */
    private ActiveDetail.ActiveDetailInfo mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);
        mId = getIntent().getStringExtra(ACTIVE_ID);
        mTitle = getIntent().getStringExtra(ACTIVE_TITLE);
        mUrl = getIntent().getStringExtra(ACTIVE_SHARE_URL);
        mType = getIntent().getIntExtra(ACTIVE_TYPE, 0);
        // The token must be read before initData, which puts it into both the page URL and the
        // request parameters.
        token = PreferenceUtils.getString(ActiveDetailActivity.this, "token");
        // Views must be bound before initData, because the request callbacks write to them, and
        // before addListener, which attaches handlers to them.
        initView();
        initData();
        addListener();

    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        btn_right_more = (ImageButton) findViewById(R.id.btn_right_more);

        mPopView = LayoutInflater.from(ActiveDetailActivity.this).inflate(
                R.layout.popwindow_share_active, null);
        tv_item_share = (TextView) mPopView.findViewById(R.id.tv_item_share);

        // 80 by 40 dip, converted to pixels; the true argument makes the popup focusable, so it
        // takes key events while it is open.
        mPopupWindow = new PopupWindow(mPopView, DensityUtil.dip2px(this, 80),
                DensityUtil.dip2px(this, 40), true);

        // A fully transparent background, so only the inflated share layout is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.update();
        layout_nodata = (ViewGroup) findViewById(R.id.layout_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Default retry text; onFail replaces it with the server's message in one specific case.
        tv_nodata.setText("网络异常,请刷新再试");
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        mWebkit = (ProgressWebView) findViewById(R.id.webkit);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_aplly = (TextView) findViewById(R.id.tv_aplly);
        tv_applied_status = (TextView) findViewById(R.id.tv_applied_status);
        tv_want_apply = (TextView) findViewById(R.id.tv_want_apply);
        ll_protocol = (LinearLayout) findViewById(R.id.ll_protocol);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        // Registered here and removed in onDestroy, so session updates reach this screen for its
        // whole life.
        Sessions.getinstance().addObserver(this);


    }

    private void initData() {
        showLoading();
        // With mType 1 and no token the URL is URL_H5_ACTIVE + mId +
        // "&hideNav=true&hideButton=true". Every other case inserts "&token=" + token; for
        // example, mId "42" and token "abc" give ...42&token=abc&hideNav=true&hideButton=true. mId
        // is appended directly after the constant.
        if (1 == mType && isEmpty(token)) {
            mUrl = Constants.URL_H5_ACTIVE + mId + "&hideNav=true&hideButton=true";
        } else {
            mUrl = Constants.URL_H5_ACTIVE + mId + "&token=" + token + "&hideNav=true&hideButton=true";
        }
        // With an empty mId no request is sent and the web view is never loaded.
        if (!isEmpty(mId))
            getActiveData(mId);
    }

    private void getActiveData(String id) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("token", token);
        mHashMap.put("act_id", id);
        // Sends token and act_id as parameters and parses the reply into ActiveDetail; the
        // callbacks choose between the content and the retry panel.
        HttpBase.doTaskGet(ActiveDetailActivity.this, Constants.URL_EVI_CAR_API2_VAUE + "/act/info/", mHashMap, ActiveDetail.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                ActiveDetail info = (ActiveDetail) o;
                mData = info.data;
                // The web view is configured and loaded only here, after mData is set, because
                // onPageFinished reads mData's fields.
                if (mData != null) {
                    isGetSeccess = true;
                    setUI(mData);
                    setWebConfig(mWebkit);
                } else {
                    // A reply without data is handled like a failure: the retry panel is shown
                    // with its refresh button.
                    hideLoading();
                    HideenAndShowTips();
                }

            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                // Only this exact server message is treated as final. It replaces the retry text
                // and the refresh button is hidden, so no retry is offered; any other message is
                // toasted and the ordinary retry panel is shown.
                if ("活动已下架".equals(rs)) {
                    isGetSeccess = false;
                    tv_nodata.setText(rs);
                    layout_nodata.setVisibility(View.VISIBLE);
                    btn_refresh.setVisibility(View.GONE);
                    mWebkit.setVisibility(View.GONE);
                    ll_detail.setVisibility(View.GONE);
                    btn_right_more.setVisibility(View.GONE);
                } else {
                    ShowToast(rs);
                    HideenAndShowTips();
                }

            }
        });
    }

    /**
     * isRoadSuccess is cleared by web load errors and set back only by the refresh button.
     * isGetSeccess is set by a successful request and cleared by HideenAndShowTips and the
     * final-failure branch. onPageFinished shows content only when both are true.
     */
    boolean isRoadSuccess = true;
    boolean isGetSeccess = true;

    /**
     * Shows the retry panel with its refresh button and hides the web view, bottom bar, agreement
     * row and more button; clearing isGetSeccess stops a later onPageFinished from revealing the
     * content again.
     */
    private void HideenAndShowTips() {
        isGetSeccess = false;
        layout_nodata.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.VISIBLE);
        mWebkit.setVisibility(View.GONE);
        ll_detail.setVisibility(View.GONE);
        ll_protocol.setVisibility(View.GONE);
        btn_right_more.setVisibility(View.GONE);
    }

    /**
     * Fills the title, agreement text and bottom bar from item.status and, when a token exists,
     * from item.apply_status. Status or apply_status values that match no branch leave the views
     * as they were.
     */
    private void setUI(ActiveDetail.ActiveDetailInfo item) {
        if (!isEmpty(item.act_name))
            tv_title.setText(item.act_name);
        // The agreement label is always set here; whether its row shows is decided in
        // onPageFinished.
        tv_protocol.setText("已阅读并同意 《" + item.agreement_name + "》");
        // The button text also drives onClick: any enabled label containing 查看 opens the status
        // screen and every other enabled label goes through the agreement check, so a
        // server-supplied button_name containing that word would open the status screen too.
        if (1 == mType) {
            // Status "1" enables the button. Without a token, or with apply_status "0", it shows
            // join_num and button_name or the default label; apply_status 1, 2 or 3 hides tv_aplly
            // and shows the review state with a 查看 label.
            if ("1".equals(item.status)) {
                tv_want_apply.setEnabled(true);
                if (!isEmpty(token)) {
                    if ("0".equals(item.apply_status)) {
                        tv_applied_status.setText(item.join_num);
                        if (!isEmpty(item.button_name)) {
                            tv_want_apply.setText(item.button_name);
                        } else {
                            tv_want_apply.setText("我要报名");
                        }
                    } else if ("1".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("审核中");
                        tv_want_apply.setText("查看");
                    } else if ("2".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("已通过");
                        tv_want_apply.setText("查看");
                    } else if ("3".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("未通过");
                        tv_want_apply.setText("查看");
                    }
                } else {
                    tv_applied_status.setText(item.join_num);
                    if (!isEmpty(item.button_name)) {
                        tv_want_apply.setText(item.button_name);
                    } else {
                        tv_want_apply.setText("我要报名");
                    }
                }

            } else if ("2".equals(item.status)) { // 活动结束
                if (!isEmpty(token)) {
                    if ("0".equals(item.apply_status)) {
                        tv_applied_status.setText(item.join_num);
                        tv_want_apply.setText("活动已结束");
                        tv_want_apply.setBackgroundColor(getResources().getColor(R.color.no_click));
                        tv_want_apply.setEnabled(false);
                    } else if ("1".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("审核中");
                        tv_want_apply.setText("查看(活动已结束)");
                        tv_want_apply.setEnabled(true);
                    } else if ("2".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("已通过");
                        tv_want_apply.setText("查看(活动已结束)");
                        tv_want_apply.setEnabled(true);
                    } else if ("3".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("未通过");
                        tv_want_apply.setText("查看(活动已结束)");
                        tv_want_apply.setEnabled(true);
                    }
                } else {
                    tv_applied_status.setText(item.join_num);
                    tv_want_apply.setText("活动已结束");
                    tv_want_apply.setBackgroundColor(getResources().getColor(R.color.no_click));
                    tv_want_apply.setEnabled(false);
                }

            } else if ("0".equals(item.status)) { //  活动未开始
                tv_applied_status.setText(item.join_num);
                tv_want_apply.setText("活动未开始");
                tv_want_apply.setBackgroundColor(getResources().getColor(R.color.no_click));
                tv_want_apply.setEnabled(false);
            } else if ("3".equals(item.status)) { // 报名已满
                if (!isEmpty(token)) {
                    if ("0".equals(item.apply_status)) {
                        tv_applied_status.setText(item.join_num);
                        tv_want_apply.setText("报名已满");
                        tv_want_apply.setBackgroundColor(getResources().getColor(R.color.no_click));
                        tv_want_apply.setEnabled(false);
                    } else if ("1".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("审核中");
                        tv_want_apply.setText("查看(报名已满)");
                        tv_want_apply.setEnabled(true);
                    } else if ("2".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("已通过");
                        tv_want_apply.setText("查看(报名已满)");
                        tv_want_apply.setEnabled(true);
                    } else if ("3".equals(item.apply_status)) {
                        tv_aplly.setVisibility(View.GONE);
                        tv_applied_status.setText("未通过");
                        tv_want_apply.setText("查看(报名已满)");
                        tv_want_apply.setEnabled(true);
                    }
                } else {
                    tv_applied_status.setText(item.join_num);
                    tv_want_apply.setText("报名已满");
                    tv_want_apply.setBackgroundColor(getResources().getColor(R.color.no_click));
                    tv_want_apply.setEnabled(false);
                }

            }

        } else if (2 == mType) {
            tv_want_apply.setEnabled(true);
            tv_aplly.setVisibility(View.GONE);
            if ("1".equals(item.apply_status)) {
                tv_applied_status.setText("审核中");
            } else if ("2".equals(item.apply_status)) {
                tv_applied_status.setText("已通过");
            } else if ("3".equals(item.apply_status)) {
                tv_applied_status.setText("未通过");
            }

            if ("1".equals(item.status)) {
                tv_want_apply.setText("查看");
            } else if ("2".equals(item.status)) {
                tv_want_apply.setText("查看(活动已结束)");
            } else if ("3".equals(item.status)) {
                tv_want_apply.setText("查看(报名已满)");
            }
        }
    }


    private void setWebConfig(WebView webkit) {
        webkit.loadUrl(mUrl);
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets some insecure subresources load on a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webkit.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webkit.getSettings().setDomStorageEnabled(true);
        webkit.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + "Bridevio" + "/Web";
        webkit.getSettings().setDatabasePath(cacheDirPath);
        webkit.getSettings().setAppCachePath(cacheDirPath);
        webkit.getSettings().setAppCacheEnabled(false);
        webkit.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE loads every page from the network without using the cache, which matches
        // the disabled app cache above.
        webkit.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A wide viewport together with overview mode fits the page width to the screen.
        webkit.getSettings().setUseWideViewPort(true);
        webkit.getSettings().setLoadWithOverviewMode(true);
        webkit.setWebViewClient(new FindWebViewClient());
        webkit.setWebChromeClient(new GeoClient());

    }

    /**
     * Keeps every navigation inside this web view and maps load errors onto the retry panel.
     */
    private class FindWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps links in this view instead of
            // handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Stays false until the refresh button resets it, so onPageFinished for this load
            // shows the retry panel.
            isRoadSuccess = false;
            hideLoading();
            HideenAndShowTips();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load, so certificate errors also end in the retry
            // panel.
            super.onReceivedSslError(view, handler, error);
            isRoadSuccess = false;
            hideLoading();
            HideenAndShowTips();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Also runs after failed loads; the error callbacks above have already cleared
            // isRoadSuccess.
            super.onPageFinished(view, url);
            hideLoading();
            if (!isRoadSuccess) {
                HideenAndShowTips();
            }
            if (isGetSeccess && isRoadSuccess) {
                layout_nodata.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                btn_right_more.setVisibility(View.VISIBLE);

                // need_apply "0" hides the bottom bar and "1" shows it; the agreement row then
                // shows only while status is not "2" and agreement_name is non-empty. Other
                // need_apply values leave the bar as it was.
                if ("0".equals(mData.need_apply)) {
                    ll_detail.setVisibility(View.GONE);
                } else if ("1".equals(mData.need_apply)) {
                    ll_detail.setVisibility(View.VISIBLE);
                    if ("2".equals(mData.status)) {
                        ll_protocol.setVisibility(View.GONE);
                    } else {
                        if (isEmpty(mData.agreement_name)) {
                            ll_protocol.setVisibility(View.GONE);
                        } else {
                            ll_protocol.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }

        }
    }


    /**
     * Asks the user about geolocation requests and replaces page alerts with the no-data panel.
     */
    class GeoClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // The dialog cannot be cancelled, so one of its buttons always answers the callback;
            // retain false means the answer is not remembered, and the page asks again next time.
            new AlertDialog.Builder(ActiveDetailActivity.this)
                    .setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Any alert from the page hides the web view and shows the no-data panel instead of a
         * dialog, and the message is not displayed. confirm() lets the page script continue, and
         * returning true suppresses the default dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            layout_nodata.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            result.confirm();
            return true;
        }
    }


    @Override
    public void invoke(String origin, boolean allow, boolean retain) {

    }

    /**
     * Called after initView, since every view used here must already be bound.
     */
    private void addListener() {
        btn_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        btn_right_more.setOnClickListener(this);
        tv_item_share.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        ll_protocol.setOnClickListener(this);
        tv_want_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_protocol:
                bundle = new Bundle();
                // Reads mData, so it relies on the row becoming visible only after the data has
                // loaded.
                bundle.putString(ACTIVE_ID, mData.act_id);
                gotoActivityWithData(ActiveDetailActivity.this, ActiveAgreementActivity.class, bundle, false);
                break;
            case R.id.tv_want_apply:
                // Without a login, the tap only opens the login screen.
                if (UserService.isLogin(this)) {
                    String content = tv_want_apply.getText().toString();
                    if (!isEmpty(content)) {
                        bundle = new Bundle();
                        bundle.putString(ACTIVE_TITLE, mData.act_name);
                        bundle.putString(ACTIVE_ID, mData.act_id);
                        bundle.putInt(ACTIVE_TYPE, mType);
                        // Disabled buttons (not started, or ended or full with apply_status "0" or
                        // no token) do nothing. Enabled labels containing 查看 open the status
                        // screen; other labels open the reason screen only when the agreement box
                        // is ticked. For example, 查看(报名已满) opens ActiveApplyStatusActivity.
                        if (tv_want_apply.isEnabled()) {
                            if (content.contains("查看")) {
                                gotoActivityWithData(ActiveDetailActivity.this, ActiveApplyStatusActivity.class, bundle, false);
                            } else {
                                if (cb_agree.isChecked()) {
                                    bundle.putString(ACTIVE_NOTE, mData.note);
                                    gotoActivityWithData(ActiveDetailActivity.this, ActiveApplyReasonActivity.class, bundle, false);
                                } else {
                                    ShowToast("请同意当前协议");
                                }
                            }
                        }
                    }
                } else {
                    gotoActivity(ActiveDetailActivity.this, LoginActivity.class, false);
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                // Resets only isRoadSuccess; isGetSeccess is set again by a successful request.
                // The request and the page reload both start here.
                showLoading();
                isRoadSuccess = true;
                layout_nodata.setVisibility(View.GONE);
                getActiveData(mId);
                mWebkit.loadUrl(mUrl);
                break;
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.btn_right_more:
                // Shows the share popup under the more button, shifted 30 pixels up.
                mPopupWindow.showAsDropDown(btn_right_more, 0, -30);
                break;
            case R.id.tv_item_share:
                // Sharing is skipped while the title text is empty; the dialog takes the intro,
                // name, share URL and icon from mData.
                if (!isEmpty(tv_title.getText().toString())) {
                    WeixinShareDialog dialog = new WeixinShareDialog(this);
                    // 活动描述
                    dialog.setContent(mData.act_intro);
                    dialog.setTitle(mData.act_name);
                    dialog.setUrl(mData.share_url);
                    dialog.setLogo(mData.act_icon);
                    dialog.show();
                    mPopupWindow.dismiss();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer added in initView, so the shared Sessions instance stops notifying
        // this destroyed activity.
        Sessions.getinstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only GetActiveDetail actions react here. The token is reread, and initData rebuilds the
        // URL and refetches, so a newly stored token reaches both the page and the bottom bar.
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.GetActiveDetail) {
            token = PreferenceUtils.getString(ActiveDetailActivity.this, "token");
            initData();
        }
    }
}

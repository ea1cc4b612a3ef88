/*
 * Shows one event: it fetches the event record by id from the API, fills the title and bottom
 * apply bar from it, then loads the intent's page URL into a WebView. Two flags decide what is
 * shown. isGetSeccess tracks the record fetch, isRoadSuccess tracks the page load, and
 * onPageFinished reveals the page and bar only when both are true; otherwise HideenAndShowTips
 * shows the error panel. The first page load starts only after a non-null record arrives, so mData
 * is set before page callbacks read it. The activity observes Sessions from initView until
 * onDestroy, and a GetActiveDetail action re-reads the token and fetches again.
 */
package com.bridevio.icar.activity.active;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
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
 * 活动详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActiveDetailWebActivity extends MyBaseActivity implements View.OnClickListener,
        GeolocationPermissions.Callback, Observer {
    public static final String TAG = ActiveDetailWebActivity.class.getSimpleName();
    private Button btn_back, btn_refresh;
    private ImageButton btn_right_more;
    private WebView mWebkit;
    private ViewGroup layout_nodata;
    private TextView tv_title, tv_close, tv_nodata, tv_item_share, tv_protocol,
            tv_aplly, tv_applied_status, tv_want_apply;
    private String mTitle, mUrl, mId, token;
    private View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * Cleared by any WebView load or SSL error and set back to true only by the refresh button, so
     * one failed load keeps content hidden until the user retries.
     */
    boolean isRoadSuccess = true;
    /**
     * Starts true and is set true again only when a fetch returns a non-null record;
     * HideenAndShowTips and the taken-down branch clear it.
     */
    boolean isGetSeccess = true;
    /**
     * Read from the intent, default 0. Value 1 picks the full status and apply_status table in
     * setUI, 2 picks the view-only branch, and any other value leaves the bar labels as the layout
     * defines them.
     */
    private int mType;
    private LinearLayout ll_detail, ll_protocol;
    private CheckBox cb_agree;
    /**
     * Rebuilt on each click that navigates, so extras from an earlier click never leak into the
     * next screen.
     */
    private Bundle bundle;
    /**
     * Last non-null record from the API; onPageFinished and the click handlers read its fields.
     */
    private ActiveDetail.ActiveDetailInfo mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_web_detail);
        // The extra keys are spelled this way on purpose of matching what callers put; the same
        // keys are reused when forwarding to the apply screens.
        mId = getIntent().getStringExtra("activive_id");
        mTitle = getIntent().getStringExtra("active_title");
        mUrl = getIntent().getStringExtra("activive_share_url");
        mType = getIntent().getIntExtra("activive_tpye", 0);
        // May be empty for a guest; it is still sent as the token query parameter, and setUI uses
        // its emptiness to choose the guest labels.
        token = PreferenceUtils.getString(this, "token");
        // initView must run before initData and addListener, because the fetch callbacks and the
        // listener setup both dereference the views found here.
        initView();
        initData();
        addListener();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        btn_right_more = (ImageButton) findViewById(R.id.btn_right_more);

        mPopView = LayoutInflater.from(this).inflate(R.layout.popwindow_share_active, null);
        tv_item_share = (TextView) mPopView.findViewById(R.id.tv_item_share);
        // Popup holding the share item, sized from 80 by 40 through DensityUtil.dip2px; it is
        // shown under the more button in onClick.
        mPopupWindow = new PopupWindow(mPopView, DensityUtil.dip2px(this, 80), DensityUtil.dip2px(this, 40), true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.update();

        layout_nodata = (ViewGroup) findViewById(R.id.layout_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Default error text; the taken-down branch in onFail overwrites it with its own message.
        tv_nodata.setText("网络异常,请刷新再试");
        btn_refresh = (Button) findViewById(R.id.btn_refresh);

        mWebkit = (WebView) findViewById(R.id.webkit);

        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_aplly = (TextView) findViewById(R.id.tv_aplly);
        tv_applied_status = (TextView) findViewById(R.id.tv_applied_status);
        tv_want_apply = (TextView) findViewById(R.id.tv_want_apply);
        ll_protocol = (LinearLayout) findViewById(R.id.ll_protocol);

        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        // Registration is paired with deleteObserver in onDestroy; update then receives session
        // actions while the screen exists.
        Sessions.getinstance().addObserver(this);
    }

    private void initData() {
        // The loading indicator stays up until a fetch failure, a null record, a WebView error or
        // onPageFinished hides it.
        showLoading();

        // Only a non-empty id starts a request.
        if (!isEmpty(mId)) {
            getActiveData(mId);
        }
    }

    private void getActiveData(String id) {
        // The request carries two query parameters, token and act_id, and HttpBase maps the
        // response into an ActiveDetail.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        mHashMap.put("act_id", id);
        HttpBase.doTaskGet(this, Constants.URL_EVI_CAR_API2_VAUE + "/act/info/", mHashMap, ActiveDetail.class, new HttpBase.OnResult() {

            @Override
            public void onSuccess(Object result) {
                ActiveDetail info = (ActiveDetail) result;
                mData = info.data;
                // A non-null record drives setUI first and then setWebConfig, which starts the
                // page load; loading is left visible here because the page callbacks hide it.
                if (mData != null) {
                    isGetSeccess = true;
                    setUI(mData);
                    setWebConfig(mWebkit);
                } else {
                    hideLoading();
                    HideenAndShowTips();
                }
            }

            @Override
            public void onFail(String rs) {
                hideLoading();
                // Only this exact server message, meaning the event was taken down, gets a panel
                // without the refresh button, since retrying cannot bring the event back.
                if ("活动已下架".equals(rs)) {
                    isGetSeccess = false;
                    tv_nodata.setText("活动已下架");
                    layout_nodata.setVisibility(View.VISIBLE);
                    btn_refresh.setVisibility(View.GONE);
                    mWebkit.setVisibility(View.GONE);
                    ll_detail.setVisibility(View.GONE);
                    btn_right_more.setVisibility(View.GONE);
                } else {
                    // Any other failure text is shown as a toast and the error panel with refresh
                    // is shown.
                    ShowToast(rs);
                    HideenAndShowTips();
                }
            }
        });
    }

    private void HideenAndShowTips() {
        // Clearing isGetSeccess here means a page that finishes later cannot reveal the content,
        // because onPageFinished needs both flags true.
        isGetSeccess = false;
        layout_nodata.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.VISIBLE);
        mWebkit.setVisibility(View.GONE);
        ll_detail.setVisibility(View.GONE);
        ll_protocol.setVisibility(View.GONE);
        btn_right_more.setVisibility(View.GONE);


    }

    /**
     * Sets only labels and enabled state; whether the bar and agreement row are visible is decided
     * later in onPageFinished.
     */
    private void setUI(ActiveDetail.ActiveDetailInfo item) {

        if (!isEmpty(item.act_name)) {
            tv_title.setText(item.act_name);
            tv_title.setSingleLine(true);
        }
        tv_protocol.setText("已阅读并同意 《" + item.agreement_name + "》");
        // Labels follow the event status, then apply_status when a token exists. For example,
        // status "3", a token and apply_status "2" hide tv_aplly, show "已通过" and label the button
        // "查看(报名已满)" enabled, so a click opens the status screen.
        if (1 == mType) {
            if ("1".equals(item.status)) {
                // Only the open status ("1") enables the button explicitly; an apply_status
                // outside 0 to 3 leaves the status text and button label unchanged.
                tv_want_apply.setEnabled(true);
                if (!isEmpty(token)) {
                    if ("0".equals(item.apply_status)) {//0  未报名 1 审核中 2通过 3 未通过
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
            } else if ("2".equals(item.status)) {
                if (!isEmpty(token)) {
                    if ("0".equals(item.apply_status)) {//0  未报名 1 审核中 2通过 3 未通过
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

            } else if ("0".equals(item.status)) {
                tv_applied_status.setText(item.join_num);
                tv_want_apply.setText("活动未开始");
                tv_want_apply.setBackgroundColor(getResources().getColor(R.color.no_click));
                tv_want_apply.setEnabled(false);
            } else if ("3".equals(item.status)) {
                if (!isEmpty(token)) {
                    if ("0".equals(item.apply_status)) {//0  未报名 1 审核中 2通过 3 未通过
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
            // In this mode the button is always enabled and for statuses 1 to 3 its label starts
            // with "查看", so a click always opens the status screen; status "0" or another value
            // keeps the layout label.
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

    @SuppressWarnings("deprecation")
    private void setWebConfig(WebView webkit) {
        // The URL load is requested before the settings and clients below are assigned in the same
        // call.
        webkit.loadUrl(mUrl);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, compatibility mode lets an HTTPS page load some HTTP
            // sub-resources instead of blocking all mixed content.
            webkit.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webkit.getSettings().setDomStorageEnabled(true);
        webkit.getSettings().setDatabaseEnabled(true);
        // Database and app cache paths are built under the app's private files directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "Bridevio/Web";
        webkit.getSettings().setDatabasePath(cacheDirPath);
        webkit.getSettings().setAppCachePath(cacheDirPath);
        // App cache off plus LOAD_NO_CACHE makes each load fetch from the network rather than a
        // stored copy.
        webkit.getSettings().setAppCacheEnabled(false);
        webkit.getSettings().setJavaScriptEnabled(true);
        webkit.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport with overview mode lays the page out by its viewport meta tag and zooms
        // out to fit the screen width.
        webkit.getSettings().setUseWideViewPort(true);
        webkit.getSettings().setLoadWithOverviewMode(true);
        webkit.setWebViewClient(new FindWebViewClient());
        webkit.setWebChromeClient(new GeoClient());
    }

    private class FindWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link inside this WebView, which builds the history that
            // onKeyDown walks back through.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The flag is cleared before the panel is shown because onPageFinished still runs for
            // the failed load and would otherwise show the page again.
            super.onReceivedError(view, errorCode, description, failingUrl);
            isRoadSuccess = false;
            hideLoading();
            HideenAndShowTips();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on any certificate error, and the screen then
            // switches to the error panel.
            super.onReceivedSslError(view, handler, error);
            isRoadSuccess = false;
            hideLoading();
            HideenAndShowTips();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Loading is hidden on every finished page, whether or not it succeeded.
            hideLoading();
            if (!isRoadSuccess) {
                HideenAndShowTips();
            }

            // Content appears only when both the record fetch and the page load succeeded, which
            // also ensures mData is non-null before it is read below.
            if (isGetSeccess && isRoadSuccess) {
                layout_nodata.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                btn_right_more.setVisibility(View.VISIBLE);
                // need_apply "0" hides the bottom bar and "1" shows it; any other value leaves
                // ll_detail as it was.
                if ("0".equals(mData.need_apply)) {//不需要报名，隐藏底部详情
                    ll_detail.setVisibility(View.GONE);
                } else if ("1".equals(mData.need_apply)) {//需要报名
                    ll_detail.setVisibility(View.VISIBLE);
                    // The agreement row is hidden for an ended event and when agreement_name is
                    // empty, and shown otherwise.
                    if ("2".equals(mData.status)) {//活动已经结束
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

    class GeoClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The default handling runs first, and then the dialog asks the user.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Asks the user before granting location to the origin. The grant is not retained
            // beyond this request.
            new AlertDialog.Builder(ActiveDetailWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false asks WebView not to retain this grant.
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
            // Confirm and prompt dialogs keep WebView's default behaviour.
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Any JavaScript alert hides the page and shows the no-data panel instead of a dialog;
            // confirm() releases the page script, and returning true suppresses the default
            // dialog.
            layout_nodata.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            result.confirm();
            return true;
        }

    }

    private void addListener() {
        btn_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        btn_right_more.setOnClickListener(this);
        // The share item lives in the popup's view, not the activity layout, so it needs its own
        // listener.
        tv_item_share.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        ll_protocol.setOnClickListener(this);
        tv_want_apply.setOnClickListener(this);
    }

    @Override
    public void invoke(String origin, boolean allow, boolean retain) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_protocol:
                // Opens the agreement screen for this event, keyed by the record's act_id.
                bundle = new Bundle();
                bundle.putString("activive_id", mData.act_id);
                gotoActivityWithData(this, ActiveAgreementActivity.class, bundle, false);
                break;
            // Clicks are ignored while the button is disabled. Navigation depends on the button
            // text: only a label starting with "查看" opens the status screen. Every other enabled
            // label needs the agreement box checked and leads to the reason screen.
            case R.id.tv_want_apply:
                // Login is checked before the label, so a guest tapping any label goes to
                // LoginActivity.
                if (UserService.isLogin(this)) {
                    String content = tv_want_apply.getText().toString();
                    if (!isEmpty(content)) {
                        bundle = new Bundle();
                        bundle.putString("active_title", mData.act_name);
                        bundle.putString("activive_id", mData.act_id);
                        bundle.putInt("activive_tpye", mType);
                        if (tv_want_apply.isEnabled()) {
                            if (content.startsWith("查看")) {
                                gotoActivityWithData(this, ActiveApplyStatusActivity.class, bundle, false);
                            } else {
                                if (!cb_agree.isChecked()) {
                                    ShowToast("请同意当前协议");
                                } else {
                                    // The note is passed only to the reason screen, along with the
                                    // title, id and mode used by both targets.
                                    bundle.putString("activive_note", mData.note);
                                    gotoActivityWithData(this, ActiveApplyReasonActivity.class, bundle, false);
                                }
                            }
                        }
                    }
                } else {
                    gotoActivity(this, LoginActivity.class, false);
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                // Refresh resets only isRoadSuccess; isGetSeccess becomes true again only if the
                // new fetch returns a record, and the fetch and page load run in parallel.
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
                // The popup drops under the more button, shifted up by 30 pixels.
                mPopupWindow.showAsDropDown(btn_right_more, 0, -30);
                break;
            case R.id.tv_item_share:
                // Sharing needs a non-empty title text; setUI fills it from act_name, and
                // otherwise the layout's own text decides.
                if (!isEmpty(tv_title.getText().toString())) {
                    WeixinShareDialog dialog = new WeixinShareDialog(this);
                    if (!isEmpty(mData.act_intro)) {
                        dialog.setContent(mData.act_intro);
                    } else {
                        // A blank intro is replaced by a single space rather than passed as empty.
                        dialog.setContent(" ");
                    }
                    dialog.setTitle(mData.act_name);
                    dialog.setUrl(mData.share_url);
                    dialog.setLogo(mData.act_icon);
                    dialog.show();
                    // The popup closes only after the dialog opens; if the title check fails it
                    // stays open.
                    mPopupWindow.dismiss();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back steps through WebView history first; after following two links, two presses go back
        // through pages before the activity handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebkit.canGoBack()) {
            mWebkit.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer added in initView, so Sessions stops notifying this activity after
        // it is destroyed.
        Sessions.getinstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The notification data is cast to SessionInfo; a different type would throw
        // ClassCastException.
        SessionInfo info = (SessionInfo) data;
        // Only GetActiveDetail matters here: the token is re-read, because it may have changed
        // since onCreate, and the record is fetched again to refresh the labels.
        if (info.getAction() == Sessions.GetActiveDetail) {
            token = PreferenceUtils.getString(this, "token");
            getActiveData(mId);
        }
    }
}

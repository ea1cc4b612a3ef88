/*
 * Renders HTML rich text in a web view in one of two modes chosen by the "type" extra. One mode
 * shows the distribution strategy fetched through RichTextWebViewPresenter; the other shows a
 * notice whose HTML arrives in the "content" extra. initView() reads the extras and sets the
 * title. loadData() then either asks the presenter, which answers through getStrategySuccess(), or
 * renders the stored content directly; both paths end in setData().
 */
package com.bridevio.icar.mvp.ui.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.RichTextWebViewContact;
import com.bridevio.icar.mvp.presenter.presenter.RichTextWebViewPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.view.CustomWebView;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

public class RichTextWebViewActivity extends BaseActivity<RichTextWebViewContact.presenter> implements RichTextWebViewContact.view {

    private CustomWebView mWvRichText;
    /**
     * Default value only until initView replaces it with the value from the intent.
     */
    private String type = DISTRIBUTION_STRATEGY;
    private String content;//内容
    //分销策略
    public static final String DISTRIBUTION_STRATEGY = "1";
    //站内推广
    public static final String ADVERTISEMENT = "2";

    public static void start(Context context, String type) {
        // Passes an empty content string, which only the ADVERTISEMENT mode would display.
        start(context, type, "");
    }

    public static void start(Context context, String type, String content) {
        // The intent is sent only when FastClick.isFastClick() returns true; otherwise the call
        // does nothing.
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, RichTextWebViewActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("content", content);
            context.startActivity(intent);
        }
    }

    @Override
    public RichTextWebViewContact.presenter initPresenter() {
        return new RichTextWebViewPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_rich_text_web_view;
    }

    @Override
    protected void loadData() {
        // Reads the type and content that initView stores, so it depends on initView having run
        // first; any other type loads nothing.
        switch (type) {
            case DISTRIBUTION_STRATEGY:
                presenter.getStrategy();
                break;
            case ADVERTISEMENT:
                setData(content);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        type = getIntent().getStringExtra("type");
        switch (type) {
            case DISTRIBUTION_STRATEGY:
                setTitleText(getString(R.string.distribution_strategy));
                break;
            case ADVERTISEMENT:
                setTitleText(getString(R.string.notice_details));
                content = getIntent().getStringExtra("content");
                break;
            default:
                break;
        }

        mWvRichText = (CustomWebView) findViewById(R.id.wv_rich_text);
    }

    @Override
    public void onClick(View v) {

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
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    private void setData(String content) {
        String jsContent = getJSContent(content);
        // JavaScript is enabled before loading so that the image-resizing script added by
        // getJSContent runs.
        mWvRichText.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the HTML string is loaded as text/html in UTF-8.
        mWvRichText.loadDataWithBaseURL(null, jsContent, "text/html", "utf-8", null);
    }

    /**
     * Wraps the fragment in a page whose trailing script walks every img element and caps its max
     * width at 100%, so wide images shrink to the page width; each image is also written to the
     * console.
     */
    public String getJSContent(String data) {
        return "<html><body>" + "<div id=\"small\" style=\"width:device-width\" type = \"application/x-shockwave-flash\">" +
                data +
                "</div><script>" +
                "var arr = document.getElementsByTagName('img');" +
                "for(var i = 0; i < arr.length; i++){" +
                "arr[i].style.maxWidth = '100%';" +
                "console.log(arr[i])  " +
                "}" +
                "</script>" +
                "</body><html>";
    }

    @Override
    public void getStrategySuccess(String result) {
        setData(result);
    }
}

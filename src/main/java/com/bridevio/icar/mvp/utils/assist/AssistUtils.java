package com.bridevio.icar.mvp.utils.assist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.bridevio.icar.mvp.ui.activity.my.XieYiActivity;
import com.bridevio.icar.mvp.ui.view.CustomWebView;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.T;


/**
 * Shared helpers: the agreement page addresses, one fixed WebView setup, toasts for coupon
 * results, the location-refusal prompt and the clickable agreement links.
 */
public class AssistUtils {
    /**
     * 隐私政策
     */
    public static String yinsizhengce = "https://h5.vendor.example/agreement/privacy-policy.html";

    /**
     * 用户协议
     */
    public static String yonghuxieyi = "https://h5.vendor.example/agreement/agreement.html";

    /**
     * 第三方信息共享清单
     */
    public static String list_of_third_party_info_sharing = "https://h5.vendor.example/agreement/other-agreement.html";

    /**
     * 个人信息收集清单
     */
    public static String personal_info_collection_checklist = "https://h5.vendor.example/agreement/personal-agreement.html";

    /**
     * 门店自营商品协议
     */
    public static String mendian_ziying_shangpin_xieyi = "https://h5.vendor.example/agreement/goods-agreement.html";

    /**
     * 门店服务项目协议
     */
    public static String mendian_fuwu_xiangmu_xieyi = "https://h5.vendor.example/agreement/service-agreement.html";

    /**
     * 门店特惠活动协议
     */
    public static String mendian_tehui_huodong_xieyi = "https://h5.vendor.example/agreement/activity-agreement.html";
    /**
     * Applies one fixed set of settings to the given view. It also installs a plain WebViewClient,
     * which replaces any client set on this view before.
     */
    public static void initWebView(Context context, CustomWebView mWebView) {

        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //设置H5的缓存打开,默认关闭
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置localStorage API的开启
        mWebView.getSettings().setDatabaseEnabled(true);
        //数据库位置
        String databasePath = context.getFilesDir().getAbsolutePath() + "Bridevio/Web";
        mWebView.getSettings().setDatabasePath(databasePath);
        //缓存模式 LOAD_DEFAULT
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setUseWideViewPort(true);
        //支持插件
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置自适应屏幕，两者合用
        mWebView.getSettings().setLoadWithOverviewMode(true); //将图片调整到适合webView的大小
        mWebView.getSettings().setAllowFileAccess(true);
        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //设置webview字体大小
        mWebView.getSettings().setTextZoom(120);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.requestFocus();
        mWebView.getSettings().setDomStorageEnabled(true);
        //=======file协议页面的跨域访问设置=======
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }
    /**
     * 领取优惠券之后的操作
     *
     * @param res_code              结果Code
     * @param res_message           结果消息
     * @param is_newbie             是否仅限新手领取
     * @param is_show_coupon_center 是否显示领券中心
     */
    public static void afterTakeCoupon(String res_code,
                                       final String res_message,
                                       final boolean is_newbie,
                                       final boolean is_show_coupon_center) {
        // A null or empty code shows nothing. Codes "1" to "5" each map to a fixed toast. Any
        // other non-empty code shows an eligibility message chosen by is_newbie.
        if (ObjectUtils.isNotEmpty(res_code)) {
            switch (res_code) {
                case "1"://来晚了，已经领完了
                    T.showShort("来晚了，已经领完了");
                    break;
                case "2"://领取成功
                    T.showShort("领取成功");
                    ObjectUtils.isNotEmpty(res_message);
                    break;
                case "3":
                    T.showShort("来晚了，已经结束了");
                    break;
                case "4"://领取已达到上限

                    T.showShort("领取已达到上限");
                    break;

                case "5"://领取失败
                    T.showShort("领取失败");

                    break;
                default:
                    if (is_newbie) {//仅限新手领取
                        T.showShort("当前优惠券仅限新用户领取");

                    } else {
                        T.showShort("没有领取资格");

                    }
                    break;
            }
        }
    }

    /**
     * 当用户拒绝授权位置信息时
     * 弹出授权弹窗
     */
    public static void locationRefuse(Context mContext,
                                      boolean showSettingDialog,
                                      boolean toastRefusedNotice) {
        // The count is stored across calls and never reset here. It is increased before the check,
        // so the first two refusals only toast and the third and later may show the dialog.
        int refuseCount = SPUtils.getInt(CommonParams.LOCATION_REFUSE_COUNT, 0);
        SPUtils.putInt(CommonParams.LOCATION_REFUSE_COUNT, ++refuseCount);
        // SDK_INT > 28 means API 29 and up. On older systems this always takes the toast branch,
        // whatever the count is.
        if (refuseCount > 2 && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {//9.0以上
            //弹出自定义弹窗
            if (showSettingDialog) {
                new DialogBuilder(mContext).sureText("去开启").cancelText("取消")
                        .message("授权枫车养车获取您的位置信息，可以方便的为您展示附近的门店，APP彻底关闭的时候不会收集您的位置信息")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens this app's own system settings page, where the user can
                                // grant location.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                mContext.startActivity(intent);
                            }
                        }).build().show();
            }
        } else {//未达到弹窗条件
            //通知页面弹窗拒绝
            if (toastRefusedNotice) T.showShort("权限已拒绝");
        }
    }
    /**
     * 隐私政策用户协议内容
     */
    public static SpannableStringBuilder getPrivacyContent(Context context) {
        // The append order fixes the text: user agreement link, "、", then privacy link.
        // SpannableStringBuilder.append keeps the spans of Spanned input, so the links stay
        // clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("感谢您信任并使用枫车养车！请您务必仔细阅读并透彻理解相关条款内容，在确认充分理解并同意后使用枫车养车相关产品或服务，点击同意即代表您已阅读并同意")
                .append(getUserLink(context))
                .append("、")
                .append(getPrivacyLink(context))
                .append("，如果您不同意，将可能影响使用枫车养车的产品和服务。")
                .append("\n")
                .append("我们将按法律法规要求，采取相关安全保护措施，尽力保护您的个人信息安全可控。");
        return builder;
    }

    /**
     * The span reacts to taps only in a TextView whose movement method handles ClickableSpan, such
     * as LinkMovementMethod.
     */
    public static SpannableString getUserLink(final Context context) {
        SpannableString spannableString = new SpannableString("《用户协议》");
        // The range 0 to 6 covers the whole six-character title, brackets included. If the text
        // changes, both end indices must change with it.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieYiActivity.start(context, "", yonghuxieyi, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overridden without calling super, so the default link colour and underline are
                // both skipped. Only the red ForegroundColorSpan colours the text.
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getPrivacyLink(final Context context) {
        SpannableString spannableString = new SpannableString("《隐私政策》");
        // Same 0 to 6 range as the user agreement link. It must match the length of the
        // six-character title.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                XieYiActivity.start(context, "", yinsizhengce, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}

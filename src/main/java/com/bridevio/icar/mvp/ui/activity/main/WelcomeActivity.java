/*
 * Splash screen that gates startup on privacy consent, then initialises local databases and IM and
 * requests a launch advertisement and user info. A one-second RxJava timer counts ticks and moves
 * on once the tick reaches countDownMax. That limit starts at 5 and is cut to 2 when the ad image
 * loads, or to 1 when no ad is available or a request fails. The canJump flag, shared by onResume,
 * onPause and jump, delays navigation until the activity is in the foreground. When the time is
 * up, JumpUtil picks the next screen and this activity finishes.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import campusfriends.xgh.com.selector.utils.AssetsDatabaseManager;

import cn.jiguang.api.utils.JCollectionAuth;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.car.car_im_view_ibrary.service.ImService;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.bridevio.icar.mvp.presenter.contact.AdvertisementContact;
import com.bridevio.icar.mvp.presenter.contact.UserContact;
import com.bridevio.icar.mvp.presenter.presenter.AdvertisementPresenter;
import com.bridevio.icar.mvp.presenter.presenter.UserPresenter;
import com.bridevio.icar.mvp.ui.activity.App;
import com.bridevio.icar.mvp.utils.FragmentFractoryUtil;
import com.bridevio.icar.mvp.utils.assist.AssistUtils;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.bridevio.im.db.ChatDBUtil;
import com.welbetix.public_library.model.HttpUrlUtil;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends Activity implements AdvertisementContact.view
        , UserContact.view {

    private ImageView mImgAppStart; // 启动图

    private ImageView mImgAppAdvertisement;  // 启动图广告
    private TextView mTvEviValue;
    private AdvertisementPresenter mAdvertisementPresenter; // 广告
    private UserPresenter mUserPresenter; // 用户

    private Context mContext;
    private AdvertisementModel mAdvertisementModel; // 线上广告

    private boolean isGetAdvertisementSuccess = false; // 标志是否获取到了广告图

    private Disposable seckillTimeDisposable = null;
    /**
     * Read on every timer tick, so a later ad result still changes when the jump happens: 5 with
     * no result yet, 2 after the ad image loads, 1 on any failure.
     */
    private int countDownMax = 5; // 秒

    /**
     * False until the first onResume completes and after every onPause. If the timer fires while
     * paused, jump only sets this flag to true, and the next onResume then performs the
     * navigation.
     */
    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mContext = this;
        // Both global flags are reset on every launch of this screen.
        Contants.isToasUpdate = false;
        Contants.isShowAdvertisement = false;

        initstatusBar();

        mAdvertisementPresenter = new AdvertisementPresenter(this);
        mAdvertisementPresenter.setContext(mContext);
        mUserPresenter = new UserPresenter(this);
        mUserPresenter.setContext(mContext);

        findView();
        setShowTipText();
        // 隐私相关弹窗展示
        if (!SPUtils.getBoolean(CommonParams.AGREE_USER_AND_PRIVACY, false)) {
            // Not yet agreed: loading waits for the dialog's answer. Already agreed:
            // JCollectionAuth is enabled and loading starts at once.
            showUserAndPrivacy();
        } else {
            JCollectionAuth.setAuth(mContext, true);
            loadData();
        }
    }

    protected void initstatusBar() {
        // 设置状态栏颜色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.title_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate finds canJump false and only sets it. A later resume
        // finds it true only if jump ran while paused, and then completes that deferred
        // navigation.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    //用户协议和隐私政策
    private void showUserAndPrivacy() {
        if (!SPUtils.getBoolean("agree_user_and_privacy", false)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_and_privacy_tips, null);
            TextView content = (TextView) view.findViewById(R.id.content);
            // The transparent highlight and LinkMovementMethod let the clickable spans in the
            // privacy text respond to taps without a coloured highlight.
            content.setHighlightColor(Color.parseColor("#00000000"));
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(AssistUtils.getPrivacyContent(mContext));
            Boolean cancelable = false;
            // The dialog can't be dismissed by back or an outside touch, so the user must pick a
            // button. "暂不使用" just finishes the activity without loading anything. "同意" stores
            // consent, enables JCollectionAuth, runs App.init and then loadData.
            new DialogBuilder(mContext, R.style.CustomDialog, view).setFullScreen(false)
                    .title("用户协议和隐私政策")
                    .sureText("同意")
                    .cancelText("暂不使用")
                    .setCancelable(cancelable)
                    .setTouchOutside(cancelable)
                    .setCancelOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtils.putBoolean(CommonParams.AGREE_USER_AND_PRIVACY, true);
                            JCollectionAuth.setAuth(mContext, true);
                            App.getInstance().init();
                            loadData();
                        }
                    }).build()
                    .show();
        } else {
            JCollectionAuth.setAuth(mContext, false);
            loadData();
        }
    }


    private void findView() {

        mTvEviValue = (TextView) findViewById(R.id.tv_evi_value);
        mImgAppAdvertisement = (ImageView) findViewById(R.id.img_app_advertisement);
        adsParent = (RelativeLayout) findViewById(R.id.adsRl);
        mImgAppStart = (ImageView) findViewById(R.id.img_app_start);

        // 设置根据屏幕 的比例 ，比例 9:16
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgAppStart
                .getLayoutParams();
        // 1.778 approximates 16/9. For example, a screen width of 1080 gives 1920.24, floored to
        // 1920. This runs in onCreate before the first layout pass, so editing the params object
        // in place takes effect.
        int height = (int) Math
                .floor(ScreenUtils.getScreenWidth(mContext) * 1.778);// 向下取整
        layoutParams.height = height;

    }

    private void initAppData() {
        AssetsDatabaseManager.initManager(getApplicationContext());  // 初始化地址数据库
        ChatDBUtil.initDBUtil(mContext); // 初始化聊天数据库
        // The IM service is started only for a logged-in user; the two databases are initialised
        // regardless.
        if (UserServiceUtil.isLogin()) {
            // 初始化IM
            ImService.startImService(mContext);
        }
    }

    protected void loadData() {
        initAppData();
        // 解决Android 9.0以上的WebView多进程同目录资源文件冲突问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = App.getProcessName(getApplicationContext());
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 清一下fragment缓存
        FragmentFractoryUtil.cleanFragmentMap();

        // 获取广告图
        mAdvertisementPresenter.getAdvertisement("", "0");

        if (UserServiceUtil.isLogin()) {
            mUserPresenter.getUserInfo();

        }
        // The timer starts whether or not any request answers, so the screen still moves on after
        // the default 5 ticks if no callback arrives.
        startUpdateTimer();
    }


    private void startUpdateTimer() {
        // The null check keeps a second call from starting a second timer while one is running.
        if (seckillTimeDisposable == null) {
            // interval emits tick 0 at once and then one tick per second off the main thread,
            // which is why the check is posted with runOnUiThread.
            seckillTimeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(final Long tick) throws Exception {
                            L.i("倒计时：" + tick + " " + countDownMax);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tick >= countDownMax) {
                                        dispose(); // 取消循环
                                        next();  // 跳转
                                    }
                                }
                            });


                        }
                    }).subscribe();
        }
    }

    private void next() {
        jump();
    }

    private void jump() {
        // In the foreground, it navigates and finishes. Otherwise it only records the jump in
        // canJump, and onResume calls back in to complete it.
        if (canJump) {
            JumpUtil.jumpActivity(this);
            finish();
        } else {
            canJump = true;
        }
    }


    @Override
    public void getAdvertisementSuccess(List<AdvertisementModel> resultList, String type) {
        if (Arith.hasList(resultList)) {
            // Only the first advertisement is used, and only when it has a non-empty image URL.
            // Every other case falls back to the failure timing.
            mAdvertisementModel = resultList.get(0);
            if (mAdvertisementModel != null
                    && !TextUtils.isEmpty(mAdvertisementModel.getAd_img())) {
                GlideImgManager.glideLoader(mContext, mAdvertisementModel.getAd_img(), mImgAppAdvertisement,
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                setGetAdvertisementFail();
                                L.i("图片加载失败");
                                // Returning false leaves Glide's own failure handling for the
                                // target in place after the countdown is shortened.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                L.i("图片加载成功");
                                isGetAdvertisementSuccess = true;
                                // Once the image is shown, the jump comes at tick 2, about two
                                // seconds after the timer started.
                                countDownMax = 2;
                                return false;
                            }

                        });
            } else {
                setGetAdvertisementFail();
                L.i("广告图为空");
            }
        } else {
            setGetAdvertisementFail();
            L.i("广告图为空");
        }
    }


    @Override
    public void getAdvertisementFail() {
        setGetAdvertisementFail();
    }

    @Override
    public void requestError(String msg) {
        // Request errors and the unLogin callback below are treated the same as having no
        // advertisement, which shortens the wait to one tick.
        setGetAdvertisementFail();
    }

    @Override
    public void unLogin() {
        L.d("unLogin");
        setGetAdvertisementFail();
    }

    private void setGetAdvertisementFail() {
        isGetAdvertisementSuccess = false;
        // For example, with a failure before tick 1, the jump happens at tick 1. A failure
        // arriving after tick 1 triggers the jump on the next tick, since the check uses >=.
        countDownMax = 1;
    }

    @Override
    public void showLoadingDialog(String msg, boolean cancelable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    /**
     * The null checks make repeat calls harmless; it runs both when the countdown ends and in
     * onDestroy. It also detaches the advertisement presenter, so ad callbacks are no longer
     * delivered after the countdown ends.
     */
    private void dispose() {

        if (seckillTimeDisposable != null) {
            seckillTimeDisposable.dispose();
            seckillTimeDisposable = null;
        }

        if (mAdvertisementPresenter != null) {
            mAdvertisementPresenter.detach();
            mAdvertisementPresenter = null;
        }
    }

    @Override
    protected void onDestroy() {
        dispose();
        L.i("onDestroy()");
        super.onDestroy();
    }

    /**
     * 设置内网外网提示
     */
    private void setShowTipText() {
        int hostName = HttpUrlUtil.ENV_VALUE; // 当前环境
        // Any value other than 0 or 1 leaves mTvEviValue with whatever text the layout gives it.
        switch (hostName) {
            case 0:
                // 内网
                ViewSetTextUtils.setTextViewText(mTvEviValue, "(内测)非线上版本，请勿商用!");
                break;
            case 1:
                // 外网
                ViewSetTextUtils.setTextViewText(mTvEviValue, "(公测)非线上版本，请勿商用!");
                break;
            default:
                // 线上
                break;
        }
    }

    RelativeLayout adsParent;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 启动页屏蔽返回按钮
            return true;
        }
        return super.dispatchKeyEvent(event); // 继续对other按键进行响应
    }

    @Override
    public void getUserInfoSuccess(UserModel userModel) {
        // The fetched user is stored through UserServiceUtil; this screen doesn't wait for it
        // before jumping.
        UserServiceUtil.setUser(userModel);
    }


    public void setStatusBarFullTransparent() {

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content draw under the status bar,
        // which becomes see-through once its colour is set to transparent below.
        window.getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //设置状态颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }

}

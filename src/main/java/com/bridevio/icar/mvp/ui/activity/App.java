/*
 * Application subclass that sets up process-wide services at start-up: MultiDex, global RxJava
 * error logging, and the toast, preference and file-path helpers. Push, map, location, analytics
 * and WeChat setup in init run from onCreate only when the stored privacy agreement is true, and
 * only in the main process. In the main process a foreground/background listener manages the IM
 * service: going to background while logged in starts a one-second timer, and returning to
 * foreground or being logged out stops it. The timer handle and its tick counter are state shared
 * by the synchronized startTimeDisposable and stopTimeDisposable.
 */
package com.bridevio.icar.mvp.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.mvp.utils.BaseUrlAmbientUtil;
import com.bridevio.icar.mvp.utils.ProcessMonitor;
import com.bridevio.icar.mvp.utils.WechatOperationUtil;
import com.bridevio.icar.mvp.utils.im.NotificationUtils;
import com.bridevio.im.serivce.IMConnectionManager;
import com.bridevio.im.serivce.IMManager;
import com.bridevio.im.serivce.IMStatusMonitorService;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class App extends MyApplication {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set in onCreate and returned by getInstance; it is null until the Application has been
     * created.
     */
    private static App mInstance;
    //最大时间
    private final int MAX_BACKSTAGE_TIME = 30;
    /**
     * Counts one-second ticks while in background; stopTimeDisposable resets it to zero, and so
     * does reaching MAX_BACKSTAGE_TIME.
     */
    private int currentTime = 0;

    /**
     * Non-null only while the background timer runs; startTimeDisposable checks it for null so a
     * second call cannot start another timer.
     */
    private Disposable mDisposable;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so secondary dex files are loaded before onCreate or any class
        // in them is used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object for anything that runs during the rest
        // of onCreate.
        mInstance = this;

        // Installed before any SDK or request starts, so RxJava errors with nowhere to go are
        // logged instead of reaching the default handler, which rethrows them.
        setRxJavaErrorHandler();
        NotificationUtils.getInstance(this).initNewMessageChannel();
        //设置是否打印log日志
        L.isDebug = true;
        Contants.API_VERSION = "5.61";
        ToastUtil.init(this);
        com.example.mvplibrary.utils.debug_util.T.init(this);
        // SPUtils must be initialised before the SPUtils.getBoolean privacy check below reads the
        // agreement flag.
        SPUtils.init(this);

        //  中台接口替换地址 - 生产、测试环境
        BaseUrlAmbientUtil.init();

        //  初始化 matisse 需要的多媒体file path
        FilePathUtil.initMatissePath(this);
        //  只有在同意隐私条例后才初始化sdk
        if (SPUtils.getBoolean(CommonParams.AGREE_USER_AND_PRIVACY, false)) {
            //  如果用户同意隐私条例，初始化友盟、极光推送和地图sdk
            init();
        }

    }

    /**
     * 第三方sdk初始化
     */
    public void init() {
        //  根据pid获取当前进程的名字，一般情况下它和包名相同。
        //  如果应用程序可以运行在多个进程中，则包名.进程名就  是当前进程名。
        String processName = getProcessName(getApplicationContext(),
                android.os.Process.myPid());
        //  如果app启用了远程的service，此application:onCreate 会被调用2 次
        // 为了防止当前app的其他进程的Application 也被调用一次初始化方法，
        //  这里判断如果等于主进程的名字，  就只在主进程初始化即可。
        //  如果主进程名+":remote" ，那这里的pkgName.equals(processName) 返回false，避免了重复调用。
        if (!getPackageName().equals(processName)) {
            // getProcessName returns null when the pid is not found; equals(null) is false, so
            // init is skipped in that case too.
            return;
        }
        //  极光推送日志控制
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        //百度地图
        // 此方法需要在setApiKey前执行；如果setAgreePrivacy接口参数设置为false，则不能正常定位和地图功能使用
        SDKInitializer.setAgreePrivacy(this, true);
        //在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);

        // Location privacy consent is set separately from the map SDK's consent above.
        LocationClient.setAgreePrivacy(true);
        //`CoordType.BD09LL`将会返回`百度经纬度`坐标系
        SDKInitializer.setCoordType(CoordType.BD09LL);

        //  设置组件化的Log开关
        UMConfigure.setLogEnabled(false);
        //  友盟预初始化
        UMConfigure.preInit(this, null, null);
        //  正式初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //  搭配预初始化代码使用的手动采集页面，使用这行代码即可
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        //进程监听
        initProcessMonitor();
        // WeChat registration runs on a new thread so it does not hold up the rest of init on the
        // calling thread.
        new Thread((new Runnable() {
            @Override
            public void run() {
                regToWx();
            }
        })).start();

    }

    /**
     * 进程监听
     */
    private void initProcessMonitor() {
        // The listener is attached only in the main process; isMain returns false if no running
        // process matches this pid.
        if (!isMain()) {
            return;
        }
        // Any exception while creating or registering the listener is caught and dropped, so init
        // still finishes.
        try {
            ProcessMonitor.init(App.this).setListener(
                    new ProcessMonitor.Listener() {
                        @Override
                        public void onForeground() {
                            //1.如果未登录，则销毁IM服务
                            //2.如果已登录，IM重连业务
                            if (!UserServiceUtil.isLogin()) {
                                IMStatusMonitorService.stopService(getApplicationContext());
                                // Stopping here also resets currentTime, so a background countdown
                                // left over from an earlier session cannot end IM after logout.
                                stopTimeDisposable();
                                return;
                            } else {
                                IMStatusMonitorService.start(getApplicationContext());
                                // The background timer clears this flag again on its first tick.
                                Contants.isNeedStartService = true;
                                // Returning to foreground cancels any pending background
                                // countdown, so the next background period starts counting from
                                // zero.
                                stopTimeDisposable();
                                if (IMManager.getInstance().getmIMState() == 4) {
                                    IMManager.getInstance().checkIM();
                                }
                            }
                        }

                        @Override
                        public void onBackground() {
                            //1.如果未登录，则销毁IM服务
                            //2.如果已登录 启动后台计时器
                            if (!UserServiceUtil.isLogin()) {
                                IMStatusMonitorService.stopService(getApplicationContext());
                                stopTimeDisposable();
                                return;
                            } else {
                                startTimeDisposable();
                            }

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized with stopTimeDisposable so the null check and the assignment of mDisposable
     * cannot interleave; a call while the timer runs does nothing, and the count keeps going.
     */
    public synchronized void startTimeDisposable() {
        if (mDisposable == null) {
            // interval with an initial delay of 0 emits at once and then every second. Ticks at 0s
            // through 29s give counts 1 through 30, so the limit is reached about 29 seconds after
            // going to background.
            mDisposable = Flowable.interval(0L, 1, TimeUnit.SECONDS)
                    .doOnNext(aLong -> {
                        if (Contants.isNeedStartService)
                            Contants.isNeedStartService = false;
                        currentTime += 1;
                        if (currentTime >= MAX_BACKSTAGE_TIME) {
                            currentTime = 0;
                            // exit is called unless the IM state is 5, 7, 2 or 4; the timer is
                            // stopped either way, so this check runs at most once per background
                            // period.
                            if (IMManager.getInstance().getmIMState() != 5 &&
                                    IMManager.getInstance().getmIMState() != 7 &&
                                    IMManager.getInstance().getmIMState() != 2 &&
                                    IMManager.getInstance().getmIMState() != 4
                            ) {
                                IMManager.getInstance().exit();
                            }
                            stopTimeDisposable();
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Resets the counter even when no timer is running, and nulls mDisposable so the next
     * startTimeDisposable creates a fresh timer.
     */
    public synchronized void stopTimeDisposable() {
        currentTime = 0;
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private IWXAPI api;

    /**
     * Registers with the WeChat SDK and keeps the registration current: a receiver for the refresh
     * broadcast calls registerApp again each time that broadcast arrives.
     */
    private void regToWx() {
        //  将该 app 注册到微信
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        WechatOperationUtil.initMiniProgram(api, getApplicationContext());
        // Context.RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), so older versions use the
        // two-argument registerReceiver; being exported lets the broadcast from the other app
        // reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信
                    api.registerApp(WX_APP_ID);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信
                    api.registerApp(WX_APP_ID);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        IMConnectionManager.getInstance(getApplicationContext()).terminate();
    }

    /**
     * handle  全局捕获RXJAVA 异常
     */
    private void setRxJavaErrorHandler() {

        // Two handlers are needed because RxJava 3 (io.reactivex.rxjava3) and RxJava 2
        // (io.reactivex) keep separate plugin registries; each one only logs the message.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("setRxJavaErrorHandler=" + throwable.getMessage());
            }
        });
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("setRxJavaErrorHandler=" + throwable.getMessage());
            }
        });
    }

    /**
     * If no running process has this pid, mainProcessName stays empty and the result is false.
     */
    private boolean isMain() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context
                .ACTIVITY_SERVICE);
        String mainProcessName = "";
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager
                .getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                mainProcessName = processInfo.processName;
                break;
            }
        }

        return mainProcessName.equals(getPackageName());

    }

    /**
     * 根据pid获取进程的名字
     *
     * @param context
     * @param pid
     * @return
     */
    public String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps =
                am.getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取当前进程号对应的进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}

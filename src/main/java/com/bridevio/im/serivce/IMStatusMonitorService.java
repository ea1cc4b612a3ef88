/*
 * Background service that, once started, runs a 3-second RxJava timer for as long as the user
 * stays logged in. After a warm-up count it exits the IM link when there is no network and
 * otherwise reconnects it from the failed or exited states, leaving user exit and kick-out alone.
 * A global flag can switch off that reconnect step, and the service stops itself once there is no
 * context or the user logs out. onCreate starts the timer and onDestroy disposes it.
 */
package com.bridevio.im.serivce;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bridevio.im.util.NetUtil;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * im 状态监控类
 * 每3秒监测IM状态
 */
public class IMStatusMonitorService extends Service {

    private Disposable mDisposable;
    private Context mContext;
    private int currentTime = 0;
    //开始监控前需计数的次数
    private int START_MONITOR_TIME = 15;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 服务开启初始化
     */
    public static void start(Context activity) {
        L.e("企图开启服务");
        activity.startService(new Intent(activity,
                IMStatusMonitorService.class));
    }

    /**
     * 服务销毁
     */
    public static void stopService(Context activity) {
        activity.stopService(new Intent(activity, IMStatusMonitorService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.e("服务开启成功");
        mContext = this;
        startTimeDisposable();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the default start mode from Service; the timer is started only in onCreate, so
        // repeated start calls do not add timers.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        L.e("服务被杀掉了！！!");
        stopTimeDisposable();
        super.onDestroy();
    }


    /**
     * 开启定时器 看IM 是否在线
     */
    public void startTimeDisposable() {
        if (mDisposable == null) {
            mDisposable = Flowable
                    .interval(0, 3, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (mContext == null || !UserServiceUtil.isLogin()) {
                                // Stopping the service leads to onDestroy, which disposes this
                                // timer.
                                stopService(mContext); //停止服务
                                return;
                            }


                            if (currentTime < START_MONITOR_TIME) {
                                currentTime += 1;
                                return;
                            } else {
                                // Held at 16 once warmed up, so the count stops growing and every
                                // later tick does the check.
                                currentTime = START_MONITOR_TIME + 1;
                            }


                            //######################检测网络，如果没有网络退出IM 并不检测IM状态######################
                            if (NetUtil.getNetworkState(mContext) == 0) {
                                // Same rule as in IMConnectionManager: exit only while the state
                                // is -1, 1, 3 or 6, so an already-down link is not exited twice.
                                if(IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_USER_EXIT&&IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_KIT_OUT&&IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_CONNECT_FAILED&&IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_EXIT){
                                    IMManager.getInstance().exit();
                                }

                                return;
                            }


                            //测试策略开关
                            if (!Contants.isNeedStartService) {
                                return;
                            }

                            //##############################################检测IM状态##############################################
                            switch (IMManager.getInstance().getmIMState()) {
                                case IMManager.IM_STATE_CONNECT_FAILED:                //链接失败
                                    IMManager.getInstance().reConnect();
                                    break;
                                case IMManager.IM_STATE_EXIT:                        //被退出
                                    IMManager.getInstance().reConnect();
                                    break;
                                case IMManager.IM_STATE_USER_EXIT:
                                case IMManager.IM_STATE_KIT_OUT:
                                    break;

                            }

                        }
                    })
                    .subscribe();
        }
    }

    /**
     * 停止timer
     */
    public void stopTimeDisposable() {
        // Resets the warm-up count, so a restarted timer waits the full 45 seconds again.
        currentTime = 0;
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

    }
}

/*
 * Keeps one shared IM client and an integer state code, and turns the client's IBridevioIMCallBack
 * events into state changes that it forwards to ChattingSession. checkIM and reConnect are the
 * entry points: they check the context, login, network and current state before calling the
 * private connect, which builds a new client and opens it on a background thread. The state in
 * mIMState is what every guard reads, so the order in which methods set it decides whether a later
 * reconnect is allowed. A one-second RxJava timer can postpone a single checkIM call, and exit and
 * logout stop that timer.
 */
package com.bridevio.im.serivce;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.bridevio.im.session.ChattingSession;
import com.bridevio.im.util.ImContants;
import com.bridevio.im.util.NetUtil;
import com.bridevio.net.im.client.BridevioIMClient;
import com.bridevio.net.im.client.callback.IBridevioIMCallBack;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Base of the IM link: holds one shared client and a state code, turns IBridevioIMCallBack events
 * into state changes and passes them on to ChattingSession.
 */
public abstract class IMBaseManager implements IBridevioIMCallBack {


    /**
     * Built from the subclass IMManager, so both classes log under the same tag.
     */
    public static final String TAG = IMManager.class.getSimpleName();
    protected static Context context;

    /**
     * The initial -1 has no named constant; connect and reConnect treat it like a failed or exited
     * state and allow a new connection from it.
     */
    protected int mIMState = -1; //-1 没有链接 1链接成功 2链接失败 3socket开启 4 被退出 5 （用户退出）  6(链接开启) 7 被踢下线
    public static final int IM_STATE_CONNECT_SUCCESS = 1;
    public static final int IM_STATE_CONNECT_FAILED = 2;
    public static final int IM_STATE_SOCKET_SUCCESS = 3;
    public static final int IM_STATE_EXIT = 4;
    public static final int IM_STATE_USER_EXIT = 5;
    public static final int IM_STATE_CONNECT_LOADING = 6;
    public static final int IM_STATE_KIT_OUT = 7;

    /**
     * Static, so every instance shares one client; connect replaces it on each attempt and the
     * other methods read whichever client was created last.
     */
    protected static BridevioIMClient client = null;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile IMManager instance = null;
    private Disposable mDisposable;
    //在后台的最大时间 秒
    private final int MAX_BACKSTAGE_TIME = 6; //计时达到该秒数后检查IM并尝试开启
    private Dialog mDialog;
    /**
     * Counts the ticks of the timer started by startTimeDisposable; stopTimeDisposable sets it
     * back to 0.
     */
    private int currentTime = 0;


    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads from each creating one.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public void setContent(Context context) {
        // Writes the static field through an instance, so the last context passed here is shared
        // by every instance.
        this.context = context;
    }

    /**
     * 检查IM是否在线， 并决定是否检测重连
     */
    public void checkIM() {
        if (context == null) {
            return;
        }
        if (!UserServiceUtil.isLogin()) {
            return;
        }
        //如果没有网络 也不进行链接
        if (NetUtil.getNetworkState(context) == 0) {
            return;
        }
        // connect runs its own state guard, so calling checkIM while a connection is loading or up
        // changes nothing.
        connect();
    }


    /**
     * 发起链接
     */
    private synchronized void connect() {
        if (context == null) {
            return;
        }

        //赶紧关闭掉 dialog，不管是不是loading
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // Stops duplicate attempts: it only goes on from -1, failed (2), exited (4), user exit (5)
        // or kicked out (7).
        if (mIMState == IMBaseManager.IM_STATE_CONNECT_LOADING || mIMState == IMBaseManager.IM_STATE_CONNECT_SUCCESS || mIMState == IMBaseManager.IM_STATE_SOCKET_SUCCESS) {
            return;
        }

        // Close any earlier client so its socket is not left open.
        disconnect();

        // Set to loading before the thread starts; because connect is synchronized, a second
        // caller then returns at the guard above instead of creating another client.
        setmIMState(IMBaseManager.IM_STATE_CONNECT_LOADING);

        client = new BridevioIMClient();
        // The callback is set through a static method, so client events for any client reach this
        // object.
        BridevioIMClient.setCallBack(this);
        client.setClientId(UserServiceUtil.getClient_id());  //设置 IM 登录标识
        client.setAppkey(ImContants.IM_APPKEY);  // 设置开发者标识
        client.setAppsecret(ImContants.IM_SECRET);	// 设置开发者通讯密钥
        client.setDeviceId(JPushInterface.getRegistrationID(context));  // 设置当前手机唯一标识
        client.setInterval(40);
        //在新线程中进行链接
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The connection is made in two steps: open the socket, wait 3 seconds, then
                    // call connect; each step's failure is reported on its own.
                    if (client.open(ImContants.getImAddress(), ImContants.getImPort())) {
                        TimeUnit.SECONDS.sleep(3);
                        if (client.connect()) {
                            setmIMState(IMBaseManager.IM_STATE_CONNECT_SUCCESS);

                            ChattingSession.getinstance().OB_IMManager_onConnected();
                        } else {
                            setmIMState(IMBaseManager.IM_STATE_CONNECT_FAILED);

                            ChattingSession.getinstance().OB_IMManager_onDisConnected();
                        }
                    } else {

                        ChattingSession.getinstance().OB_IMManager_onOpenError();

                        setmIMState(IMBaseManager.IM_STATE_CONNECT_FAILED);
                    }

                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, ends as failed (2), which the
                    // monitor service retries through reConnect.
                    e.printStackTrace();
                    setmIMState(IMBaseManager.IM_STATE_CONNECT_FAILED);
                }
            }
        }).start();
    }


    @Override
    public void onConnected(Object session) {
        if (context == null) {
            return;
        }
        // State 3 counts as connected for the guards in connect and reConnect.
        setmIMState(IMBaseManager.IM_STATE_SOCKET_SUCCESS);

        ChattingSession.getinstance().OB_IMManager_onConnected();

    }

    @Override
    public void onConnectedAck(JSONObject ack) {
        if (context == null) {
            return;
        }

        // Only an ack code of 1 counts as logged in; a missing code reads as 0 and marks the state
        // as failed.
        if (ack.optInt("code") == 1) {
            setmIMState(IMBaseManager.IM_STATE_CONNECT_SUCCESS);

        } else {
            setmIMState(IMBaseManager.IM_STATE_CONNECT_FAILED);
        }

    }


    @Override
    public void onDisConnected(Object session) {
        if (context == null) {
            return;
        }
        // Keeps the kicked-out state, so reConnect keeps refusing until reConnectForKitOut clears
        // it.
        if (getmIMState() != IM_STATE_KIT_OUT) {
            setmIMState(IM_STATE_EXIT);
        }
        ChattingSession.getinstance().OB_IMManager_onDisConnected();
    }


    @Override
    public void onExceptionCaught(Throwable cause) {
        //抛出异常

        if (cause != null) {
            // A null cause is ignored and neither event nor state changes.
            cause.printStackTrace();
            ChattingSession.getinstance().OB_IMManager_onExceptionCaught();
        }

    }

    @Override
    public void onKitOut() {
        if (context == null) {
            return;
        }
        // Set before disconnect so that reConnect and the monitor service will not reconnect on
        // their own.
        setmIMState(IMBaseManager.IM_STATE_KIT_OUT);
        disconnect();
        ChattingSession.getinstance().OB_IMManager_onKickOut();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("im_kit_out_tip"));
    }

    /**
     * 踢下线实现重连
     */
    public void reConnectForKitOut() {
        if (context == null) {
            return;
        }
        // reConnect refuses while the state is kicked out (7), so it is moved to exited (4) first.
        setmIMState(IMBaseManager.IM_STATE_EXIT);
        reConnect();
    }


    /**
     * 重新链接
     */
    public void reConnect() {
        if (context == null) {
            return;
        }
        //如果没有网络 也不进行链接
        if (NetUtil.getNetworkState(context) == 0) {
            return;
        }

        if (!UserServiceUtil.isLogin()) {
            return;
        }

        // Returns when kicked, already connecting or connected, or when the client is still
        // connected.
        if (mIMState == IM_STATE_KIT_OUT || mIMState == IM_STATE_CONNECT_LOADING || mIMState == IM_STATE_CONNECT_SUCCESS || mIMState == IM_STATE_SOCKET_SUCCESS || (IMBaseManager.client != null && client.isConnected())) {
            return;
        }

        checkIM();
    }


    /**
     * 断开链接,并改变状态
     */
    private void disconnectAndModifyStatus() {
        disconnect();
    }


    /**
     * 断开链接
     */
    private void disconnect() {
        try {
            // Only closes the socket and leaves mIMState unchanged; any state change comes from
            // the onDisConnected callback.
            if (instance == null || client == null) {

                return;
            }
            client.disConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开启定时器 看IM 是否在线
     */
    public void startTimeDisposable() {
        if (mDisposable == null) {
            // The first tick comes at once and then one every second, so the count reaches 6 at
            // the tick about 5 seconds in; checkIM then runs once and the timer disposes itself.
            mDisposable = Flowable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            currentTime += 1;
                            if (currentTime >= MAX_BACKSTAGE_TIME) {
                                currentTime = 0;
                                checkIM();
                                stopTimeDisposable();
                            }
                        }
                    })
                    .subscribe();
        } else {
            // Calling again while the timer runs restarts the count and so pushes the check back.
            currentTime = 0;
        }
    }

    public int getmIMState() {
        return mIMState;
    }

    public void setmIMState(int mIMState) {
        this.mIMState = mIMState;
    }

    /**
     * 退出
     */
    public void exit() {
        if (context == null) {
            return;
        }
        disconnectAndModifyStatus();
        stopTimeDisposable();
    }

    /**
     * 用户退出IM
     */
    public void logout() {
        // With no client yet there is nothing to log out of, so the state stays as it is.
        if (instance == null || client == null || context == null) {

            return;
        }
        try {

            client.userLogout();
            // User exit (5) is the state the network listener and the monitor service leave alone.
            setmIMState(IMBaseManager.IM_STATE_USER_EXIT);
            stopTimeDisposable();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 停止timer
     */
    public void stopTimeDisposable() {
        // Resets the count as well, so a later startTimeDisposable begins a full 6-tick wait.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        currentTime = 0;
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

    }

    @Override
    public void onMessageReceived(String s) {
    }

    @Override
    public void onMessageSync(JSONObject object) {
    }
}

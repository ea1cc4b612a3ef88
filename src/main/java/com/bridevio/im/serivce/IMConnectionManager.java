/*
 * Watches connectivity-change broadcasts and drives the IM link from them: when the network drops
 * it calls IMManager.exit, unless the state already shows the link down, and when the network
 * returns it calls reConnect. After each such event it tells every registered NetEventHandler
 * whether the network is up. One instance registers the receiver in its constructor, and terminate
 * removes the receiver and clears the listeners.
 */
package com.bridevio.im.serivce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bridevio.im.util.ActivityUtil;
import com.bridevio.im.util.NetUtil;
import com.example.mvplibrary.utils.debug_util.L;

import java.util.HashSet;

/**
 * 网络链接变化监听
 * 针对:WiFi/3G/4G/断网、3G/4G/wifi切换时进行IM重连
 */
public class IMConnectionManager {

    private static IMConnectionManager instance;
    private Context context;
    /**
     * -1 means no broadcast has been handled yet; the first one only stores the network state
     * here.
     */
    private int currentNetworkState = -1; //网络状态

    //回调接口
    public interface NetEventHandler {
        void netConnect();
        void netDisConnect();
    }

    /**
     * Static and a set, so adding the same handler twice keeps one entry, and removing it once is
     * enough.
     */
    private static HashSet<NetEventHandler> mListeners = new HashSet<NetEventHandler>();

    private IMConnectionManager(Context context) {
        this.context = context;
        //注册广播监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkStateListener, intentFilter);
    }

    public static IMConnectionManager getInstance(Context context) {
        if (instance == null) {
            // Only the context from the first call is kept; contexts passed later are ignored.
            instance = new IMConnectionManager(context);
        }
        return instance;
    }


    //添加事件回调
    public void addNetEventListener(NetEventHandler runnable) {
        mListeners.add(runnable);
    }

    //移除事件回调
    public void removeNetEventListener(NetEventHandler runnable) {
        mListeners.remove(runnable);
    }

    /**
     * 网络状态监听广播
     */
    private BroadcastReceiver networkStateListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connectImEvent(intent);
        }
    };


    /**
     * 网络状态变化的事件
     */
    private synchronized void connectImEvent(Intent intent) {
        if (context == null) {
            return;
        }
        if (!TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            return;
        }

        //后台无需重连
        if (ActivityUtil.isBackground(context)) {
            return;
        }

        //检测网络状态
        if (currentNetworkState == -1) {
            currentNetworkState = NetUtil.getNetworkState(context);
            return;
        }

        //断网
        boolean isConnect = true;
        if (NetUtil.getNetworkState(context) == 0) {
            // Calls exit only while the state is -1, connected (1), socket open (3) or loading
            // (6); states that already mean the link is down are left unchanged.
            if(IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_USER_EXIT&&IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_KIT_OUT&&IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_CONNECT_FAILED&&IMManager.getInstance().getmIMState() !=IMManager.IM_STATE_EXIT){
                IMManager.getInstance().exit();
            }
            L.e("IM exit");

            isConnect = false;

        }
        //联网
        else {
            // reConnect does its own network, login and state checks, so calling it on every
            // broadcast with a network is harmless when already connected.
            IMManager.getInstance().reConnect();
            L.e("IM try to reConnect");
            isConnect = true;
        }

        for (NetEventHandler handler : mListeners) {

            if (isConnect) {
                handler.netConnect();
            } else {
                handler.netDisConnect();
            }
        }
    }

    //对象注销
    public void terminate() {
        mListeners.clear();
        try{
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, so a second terminate only logs the error.
            context.unregisterReceiver(networkStateListener);
        }catch (IllegalArgumentException e){
            L.e("注销广播异常->"+e.getMessage());
        }
    }



}

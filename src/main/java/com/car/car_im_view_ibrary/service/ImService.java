package com.car.car_im_view_ibrary.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bridevio.im.serivce.IMConnectionManager;
import com.bridevio.im.serivce.IMManager;

/**
 * 启动 IM：给 IMManager 设置上下文、开始监听网络变化（断网退出、联网重连），并发起连接。
 * checkIM connects only for a logged-in user with a network, and leaves a link that is up or
 * coming up alone, so starting this again is harmless.
 */
public class ImService extends Service {

    public static void startImService(Context context) {
        context.startService(new Intent(context, ImService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IMManager.getInstance().setContent(getApplicationContext());
        IMConnectionManager.getInstance(getApplicationContext());
        IMManager.getInstance().checkIM();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Started service that initialises JPush and reports the registration result through
 * PushContentOutPutUtil and Sessions. actionStart and actionStop both go through startService and
 * differ only by the intent action. Every start that isn't a stop, including a restart with a null
 * intent, re-runs init and the registration check.
 */
package com.bridevio.icar.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.PushContentOutPutUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 消息推送服务：启动时向推送平台注册，注册结果通过 Sessions 通知（成功 160 / 失败 161）；停止时结束服务
 */
public class PushService extends Service {

    private static final String ACTION_START = "com.bridevio.icar.service.push.START";
    private static final String ACTION_STOP = "com.bridevio.icar.service.push.STOP";

    public static void actionStart(Context context) {
        context.startService(new Intent(context, PushService.class).setAction(ACTION_START));
    }

    public static void actionStop(Context context) {
        context.startService(new Intent(context, PushService.class).setAction(ACTION_STOP));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a sticky restart delivers, is treated as a start.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        JPushInterface.init(this);
        // The id is read right after init; an empty one is reported as a failed registration.
        String registrationId = JPushInterface.getRegistrationID(this);
        if (TextUtils.isEmpty(registrationId)) {
            L.v("推送注册失败");
            PushContentOutPutUtil.getInstance().outPut("register fail");
            Sessions.getinstance().push_reg_fail();
        } else {
            L.v("推送注册成功:" + registrationId);
            PushContentOutPutUtil.getInstance().outPut("register " + registrationId);
            Sessions.getinstance().push_reg_success();
        }
        // START_STICKY asks the system to recreate the service if it is killed, which arrives here
        // with the null intent handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }
}

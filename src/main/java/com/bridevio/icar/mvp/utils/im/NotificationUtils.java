/*
 * Keeps notification settings in one process-wide instance and turns them into Android
 * notifications. Callers get the singleton, set fields through setters that mostly chain, then
 * call sendNotification or getNotification. Each build reads whatever fields are set at that
 * moment, so values carry over to later notifications until overwritten. On API 26+ notifications
 * use Notification.Builder on the NewMessage channel, which initNewMessageChannel must have
 * created; below that they use NotificationCompat.Builder. After building, any stored flags are
 * ORed into the result.
 */
package com.bridevio.icar.mvp.utils.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/**
 * Extends ContextWrapper so getSystemService and getApplicationContext resolve through the context
 * given on the first getInstance call.
 */
public class NotificationUtils extends ContextWrapper {

    private boolean ongoing = false;// ture设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
    private RemoteViews remoteViews = null;// 设置自定义布局
    private PendingIntent intent = null;// 点击事件
    private String ticker = "";// 在status bar上显示的提示文字
    private int priority = 0;// 设置此通知的优先级
    private boolean onlyAlertOnce = false;// 当标志设置时,每次更新一个通知,你的手机就会发出声音或震动。当flag没有设置时,一旦notification出现在status bar上方,手机就会震动或者声音一下
    private long when = 0;// 设置发送事件,一般是系统获取: System.currentTimeMillis()
    private Uri sound = null;// 显示和执行声音，并指定为'android.resource://' Uri
    private int defaults = 0;// 通知的各种默认监定,可选DEFAULT_SOUND,DEFAULT_VIBRATE,DEFAULT_LIGHTS,设置多种属性的监听使用以下标记表达 defaults
    // = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
    private long[] pattern = null;// 添加通知并设这个通知的振动模式
    /**
     * Each entry is ORed into Notification.flags after building; null or empty leaves the flags
     * the builder produced.
     */
    private int[] flags;// 设置flags对象
    private Bitmap largeIcon;// 通知的大图标
    /**
     * Null or empty means no group is set on the notification.
     */
    private String groupKey;
    private NotificationManager mManager;

    public static final String CHANNEL_ID_NewMessage = "NewMessage";
    private static final String CHANNEL_NAME = "新消息通知";

    private static NotificationUtils instance = null;

    /**
     * 获取单例对象
     *
     * @param context
     * @return
     */
    public static NotificationUtils getInstance(Context context) {
        // The instance is created once, so the context passed on later calls is ignored.
        if (null == instance) {
            instance = new NotificationUtils(context);
        }
        return instance;
    }

    private NotificationUtils(Context base) {
        super(base);
    }

    public void initNewMessageChannel(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // IMPORTANCE_DEFAULT is 3; the check in NotificationTool.showNotification compares the
        // live importance against 2.
        NotificationChannel newMessageChannel = new NotificationChannel(CHANNEL_ID_NewMessage, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);


        newMessageChannel.canBypassDnd();//可否绕过，请勿打扰模式
        newMessageChannel.enableLights(true);//闪光
        newMessageChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
        newMessageChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        newMessageChannel.canShowBadge();//桌面launcher消息角标
        newMessageChannel.enableVibration(false);//是否允许震动
        newMessageChannel.getAudioAttributes();//获取系统通知响铃声音配置
        newMessageChannel.getGroup();//获取通知渠道所属群组
        newMessageChannel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        newMessageChannel.shouldShowLights();
        // On API 26+ a channel's sound takes precedence over the builder's, so notifications on
        // this channel get no channel sound.
        newMessageChannel.setSound(null,null);//渠道本身不发出声音
        // Creating a channel whose id already exists keeps the importance the user chose, so
        // calling initNewMessageChannel again does not reset it.
        getManager().createNotificationChannel(newMessageChannel);
    }

    public NotificationManager getManager() {
        // Fetched lazily on first use and cached for every later call.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    // 清除所有的通知
    public void clearNotification() {
        // cancelAll removes every notification posted by this app, not just chat messages.
        getManager().cancelAll();
    }

    // 获取通知Notification
    public Notification getNotification(String title, String text, int icon) {
        //适配8.0以上Notification不兼容问题
        Notification notification = null;
        // Builds the same notification as sendNotification but returns it instead of posting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = getChannelNotification(title, text, icon).build();
        } else {
            notification = getNotificationCompat(title, text, icon).build();
        }
        // For example setFlags(Notification.FLAG_NO_CLEAR, Notification.FLAG_SHOW_LIGHTS) adds
        // both bits on top of what the builder set.
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        return notification;
    }

    // 发送通知
    public void sendNotification(int notificationID, String title, String text, int icon) {
        //适配8.0以上Notification不兼容问题
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = getChannelNotification(title, text, icon).build();
        } else {
            notification = getNotificationCompat(title, text, icon).build();
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        getManager().notify(notificationID, notification);
    }



    /**
     * 分组归类
     *
     * @param groupKey 用户的id
     */
    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }


    /* 低于O(API26 8.0) 发送通知 */
    public void sendNotificationCompat(int notificationID, String title, String text, int icon) {
        // Always uses the compat builder, even on API 26+, where that builder still targets the
        // NewMessage channel.
        Notification notification = getNotificationCompat(title, text, icon).build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        getManager().notify(notificationID, notification);
    }

    /**
     * 得到NotificationCompat.Builder
     *
     * @param title
     * @param text
     * @param icon
     * @return
     */
    private NotificationCompat.Builder getNotificationCompat(String title, String text, int icon) {
        NotificationCompat.Builder notification;
        // On API 26+ the compat builder needs a channel id or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID_NewMessage);
        } else {
            notification = new NotificationCompat.Builder(getApplicationContext());
            //低于8.0的手机设置是否声音，震动，闪光可以使用priority属性
            //PRIORITY_DEFAULT 重要通知（状态栏中显示，当通知到来时会发出声音或者震动，并且绑定在底部通知栏）
            //PRIORITY_HIGH 紧急重要通知（悬挂式，出现在桌面，其他界面之上，伴有声音和震动，会一直显示）
            //PRIORITY_LOW 低通知（当通知到来时仍在状态栏中显示，但没有声音和震动）
            //PRIORITY_MIN 很低（当有新的通知时和系统顶部没有图标，需要下拉通知栏才能找到）
            //PRIORITY_MAX 最重要的通知，应立即着手处理（通知到来时会发出声音或者震动，并且处于HIGH等级时会悬挂通知在界面之上）
            notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        notification.setContentTitle(title);//标题
        notification.setContentText(text);//内容
        notification.setSmallIcon(icon); //小图标一定需要设置,这里是通知屏幕顶端的图标,否则收不到通知消息
        // 优先级
        notification.setPriority(priority);
        // 当标志设置时，每次更新一个通知，你的手机就会发出声音或震动。当flag没有设置时，一旦notification出现在status bar上方，手机就会震动或者声音一下
        notification.setOnlyAlertOnce(onlyAlertOnce);
        // ture设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        notification.setOngoing(ongoing);

        // 自定义布局
        if (remoteViews != null) {
            notification.setContent(remoteViews);
        }

        // 点击的逻辑
        if (intent != null) {
            notification.setContentIntent(intent);
        }

        // 在status bar上显示的提示文字
        if (ticker != null && ticker.length() > 0) {
            notification.setTicker(ticker);
        }

        // Zero means "not set", so the builder keeps its own default time.
        if (when != 0) {
            notification.setWhen(when);
        }

        // The large icon is applied only on this compat path; getChannelNotification never sets
        // it.
        if (largeIcon != null) {
            notification.setLargeIcon(largeIcon);
        }

        if (sound != null) {
            notification.setSound(sound);
        }
        if (defaults != 0) {
            // 设置通知的默认效果
            notification.setDefaults(defaults);
        }
        if (!TextUtils.isEmpty(groupKey)) {
            notification.setGroup(groupKey);
        }
        // The notification is dismissed when the user taps it.
        notification.setAutoCancel(true);

        return notification;
    }


    /**
     * 获得Notification
     *
     * @param title
     * @param text
     * @param icon
     * @return
     */
    private Notification.Builder getChannelNotification(String title, String text, int icon) {
        // Notification.Builder with a channel id needs API 26, so this is reached only from
        // branches guarded by SDK_INT >= O.
        Notification.Builder notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_NewMessage)
                .setContentTitle(title) //标题
                .setContentText(text) //内容
                .setSmallIcon(icon) //小图标一定需要设置,这里是通知屏幕顶端的图标,否则收不到通知消息
                .setOngoing(ongoing)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);

        // 自定义布局
        if (remoteViews != null) {
            notification.setContent(remoteViews);
        }

        // 点击的逻辑
        if (intent != null) {
            notification.setContentIntent(intent);
        }

        // 在status bar上显示的提示文字
        if (ticker != null && ticker.length() > 0) {
            notification.setTicker(ticker);
        }

        if (when != 0) {
            notification.setWhen(when);
        }

        if (sound != null) {
            notification.setSound(sound);
        }

        if (defaults != 0) {
            // 设置通知的默认效果
            // DEFAULT_ALL = DEFAULT_SOUND | DEFAULT_VIBRATE | DEFAULT_LIGHTS;
            notification.setDefaults(defaults);
        }

        // Vibration is applied only here, not on the compat path. In a pattern such as {0, 200,
        // 100, 200}, the first value is the delay before starting, so the device vibrates 200 ms
        // at once, pauses 100 ms, then vibrates 200 ms.
        if (pattern != null) {
            // 设置振动模式
            // long [] 参数的意义分别为：发出响声时长，等待时长，在发出响声时长... 后续的参数意义相同，数目上限受系统本身限制
            notification.setVibrate(pattern);
        }

        return notification;
    }

    // 是否需要用户主动去清除(点击)
    public NotificationUtils setOngoing(boolean ongoing) {
        // Each setter stores one field and returns this so calls can be chained; the value applies
        // to every notification built afterwards.
        this.ongoing = ongoing;
        return this;
    }

    // 设置自定义的布局
    public NotificationUtils setContent(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        return this;
    }

    // 设置点击事件
    public NotificationUtils setContentIntent(PendingIntent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * 设置状态栏类似短信那种消息提示
     *
     * @param ticker
     * @return
     */
    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    // 设置优先级
    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    // 指定 onlyAlertOnce 是否只提醒一次
    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    /**
     * 设置通知的时间,一般是系统获取: System.currentTimeMillis()
     *
     * @param when
     * @return：NotificationUtils
     */
    public NotificationUtils setWhen(long when) {
        this.when = when;
        return this;
    }

    // 设置响铃
    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    /**
     * 设置通知的默认效果（声音、振动、闪光）
     *
     * @param defaults
     */
    public NotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    // 设置震动
    public NotificationUtils setVibrate(long[] pattern) {
        this.pattern = pattern;
        return this;
    }

    // 设置标志
    public NotificationUtils setFlags(int... flags) {
        // The varargs array is kept as passed, so a call with no arguments stores an empty array
        // and no flags are added.
        this.flags = flags;
        return this;
    }

    // 设置大图标
    public void setLargeIcon(Bitmap largeIcon) {
        // Unlike the other setters this returns void, so it cannot be chained.
        this.largeIcon = largeIcon;
    }
}

/*
 * Builds and posts a chat-message notification, and handles the prompts for notification
 * permission. showNotification builds the current user from UserServiceUtil and the sender from
 * the incoming message, and picks a preview line from the message type. It then sets up the shared
 * NotificationUtils singleton (vibration, sound, click intent, group) and posts through it. On API
 * 26+ it also reads the NewMessage channel's importance to decide whether to vibrate by hand.
 * checkNotificationEnable shows a dialog only when notifications are off, and its confirm button
 * leads to gotoSet, which opens the system notification settings for this package.
 */
package com.bridevio.icar.mvp.utils.im;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my.ChatActivity;
import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.SendReceiveMessage;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.util.ExpressionUtil;
import com.bridevio.im.util.VibratorAndSoundUtil;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;

public class NotificationTool {
    public static final int G0_CHAT = 1;

    /**
     * 通知的形式提醒消息
     *
     * @param context            上下文
     * @param type               消息接收者的账号类型
     * @param message            收到的消息对象
     * @param notificationNumber 新消息提示通知的id
     */
    public static void showNotification(Context context, int type, SendReceiveMessage message, int notificationNumber) {
        UserInfo Uself = new UserInfo(); //自己
        Uself.setClient_id(UserServiceUtil.getClient_id());
        // When the user has no unionid, the display name comes from
        // StringOperationUtil.getHidePhoneNumber applied to the mobile number; otherwise the
        // stored name is used.
        Uself.setName(TextUtils.isEmpty(UserServiceUtil.getUser().getUnionid()) ? StringOperationUtil.getHidePhoneNumber(UserServiceUtil.getUser().getMobile()) :
                UserServiceUtil.getUser().getName());
        Uself.setAvater(UserServiceUtil.getUser().getWechat_avatar());
        Uself.setIcar_id(UserServiceUtil.getUser().getIcar_id());

        UserInfo Ufrom = new UserInfo();    //对方
        Ufrom.setAvater(message.getFrom_client_avater());
        Ufrom.setClient_id(message.getFrom_client_id());
        Ufrom.setName(message.getFrom_nick_name());
        Ufrom.setSstore_id(IsNumber.StringToNumber(message.getFrom_store_id()));

        // The message type picks the preview text. Products and commodities both show [商品], and any type not
        // listed falls to the last branch.
        if (message.getType() == ChatMessage.TYPE_TEXT) {   //文本类型
            Ufrom.setLastMsg(message.getData().getContent());
        } else if (message.getType() == ChatMessage.TYPE_IMAGE) { //图片类型
            Ufrom.setLastMsg("[图片]");
        } else if (message.getType() == ChatMessage.TYPE_FILE) { //文件类型
            Ufrom.setLastMsg("[文件]");
        } else if (message.getType() == ChatMessage.TYPE_VOICE) { //语音类型
            Ufrom.setLastMsg("[语音]");
        } else if (message.getType() == ChatMessage.TYPE_PRODUCT) { //商品类型
            Ufrom.setLastMsg("[商品]");
        } else if (message.getType() == ChatMessage.TYPE_COMMODITY) { //商品类型
            Ufrom.setLastMsg("[商品]");
        } else {    //错的类型
            Ufrom.setLastMsg("这是一个bug");
        }


        // Sender name and preview are joined, e.g. a sender named "A" sending an image gives "A:
        // [图片]".
        String content = Ufrom.getName() + ": " + Ufrom.getLastMsg();

        // 点击通知开启新的activity
        PendingIntent contentIntent = ChatActivity.getStartIntent(context, Uself, Ufrom);

        // The instance is process-wide, so every value set below stays on it and is also used by
        // later notifications until it is overwritten.
        NotificationUtils notificationUtils = NotificationUtils.getInstance(context);

        // 设置振动
        notificationUtils.setVibrate(VibratorAndSoundUtil.pattern);
        // 设置声音
        notificationUtils.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + VibratorAndSoundUtil.resId));
        notificationUtils.setContentIntent(contentIntent);

        // The sender's client id is the group key, so notifications from one sender are grouped
        // together.
        notificationUtils.setGroupKey(message.getFrom_client_id());
        // sendNotification builds from the fields set above, so those setters must run first. The
        // regex turns hex-style emoji codes into a placeholder, e.g. "hi 0x1f600" matches the
        // first alternative and becomes "hi [表情]", and "0x263a" matches the second.
        notificationUtils.sendNotification(notificationNumber, "您有新消息", content.replaceAll("0x1f[0-9a-f]{3}|0x[0-9a-f]{4}", "[表情]"), R.mipmap.icon_logo_square);
        // This timestamp is stored on the singleton after the send, so it is used by the next
        // notification built, not by the one just posted.
        notificationUtils.setWhen(System.currentTimeMillis());


        // 如果可以弹出横幅，就不震动了，如果不能就需要震动
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The NewMessage channel must already exist (initNewMessageChannel), because
            // getNotificationChannel returns null for an unknown id. A manual vibration runs only
            // when importance is 2 (IMPORTANCE_LOW) or lower; the channel is created at
            // IMPORTANCE_DEFAULT (3), so this is false unless the user lowers the channel.
            boolean canTicker = notificationUtils.getManager().getNotificationChannel(NotificationUtils.CHANNEL_ID_NewMessage).getImportance() <= 2;
            if (canTicker) {
                VibratorAndSoundUtil.showVibrator(context);
            }
        }
    }

    /**
     * 将有表情符号的字符串转换成表情图片
     * @param context
     * @param message
     * @return
     */
    private static String getEmojiString(Context context, String message){
        // Wraps the text in a StringBuffer and passes it, with the same emoji pattern used in
        // showNotification, to ExpressionUtil.getExpressionString, returning the result's string
        // form.
        StringBuffer sb =  new StringBuffer(message);
        String emojiStr = "0x1f[0-9a-f]{3}|0x[0-9a-f]{4}";
        return ExpressionUtil.getExpressionString(context, sb, emojiStr).toString();
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }
    /**
     * Nothing is shown when notifications are already enabled; otherwise the dialog's confirm
     * button sends the user to gotoSet.
     */
    public static void checkNotificationEnable(final Context context){
        if (!isNotificationEnabled (context)){
            new DialogBuilder(context).message("\"示例应用\"想给您发送通知,\"通知\"可能包括提醒,声音和图标标记。这些都可在\"设置\"中配置").
                    sureText ("去设置").cancelText ("暂不开启")
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoSet(context);
                        }
                    })
                    .build().show();
        }
    }
    public static void gotoSet(Context context) {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // Below API 26 the same action string is used, but the package and uid go in
            // "app_package" and "app_uid" extras instead of EXTRA_APP_PACKAGE.
            localIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(localIntent);
    }

}

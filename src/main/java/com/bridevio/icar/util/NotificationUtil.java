/*
 * Builds a Notification with Notification.Builder on API levels above 11, and with the legacy
 * field-based form otherwise, so API 11 itself takes the legacy path; both paths apply the
 * caller's defaults bit mask.
 */
package com.bridevio.icar.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class NotificationUtil {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Notification buildNotification(Context context, int smallIconResId, int defaults, boolean enableOnlyVibrate, String tickerText, String contentTitle
            , String contentText, Bitmap largeIcon, PendingIntent intent) {

        Notification n;
        if (Build.VERSION.SDK_INT > 11) {
            Notification.Builder builder = new Notification.Builder(
                    context);
            builder.setSmallIcon(smallIconResId).setTicker(tickerText).
                    setContentTitle(contentTitle).setContentIntent(intent);
            builder.setContentText(contentText);
            // With enableOnlyVibrate, only the vibrate bit of defaults is kept: DEFAULT_ALL (-1)
            // gives DEFAULT_VIBRATE, and DEFAULT_SOUND gives 0, which means no defaults at all.
            builder.setDefaults(enableOnlyVibrate ? defaults & Notification.DEFAULT_VIBRATE : defaults);

            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            n = builder.getNotification();

        } else {
            n = new Notification();
            // Only the legacy path blinks the LED, 300 ms on and 1000 ms off; FLAG_SHOW_LIGHTS is
            // what makes these values take effect.
            n.ledOnMS = 300;
            n.ledOffMS = 1000;
            n.flags |= Notification.FLAG_SHOW_LIGHTS;
            n.icon = smallIconResId;
            n.tickerText = tickerText;
            n.defaults = enableOnlyVibrate ? defaults & Notification.DEFAULT_VIBRATE : defaults;
            n.setLatestEventInfo(context, contentTitle,
                    contentText, intent);
        }
        return n;
    }


}

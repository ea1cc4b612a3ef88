/*
 * Plays the new-message vibration only when the user's vibration switch allows it, and reads and
 * writes that switch in SPUtils under a single key, where a missing value counts as on. resId
 * names the new-message sound, but nothing in this class plays it.
 */
package com.bridevio.im.util;

import android.content.Context;
import android.os.Vibrator;

import com.bridevio.im.R;
import com.example.mvplibrary.utils.data_utils.SPUtils;

/**
 * 新消息的震动与提示音；震动开关存在 SPUtils 里，默认打开
 */
public class VibratorAndSoundUtil {

    private static final String KEY_VIBRATOR = "im_message_vibrator";

    //震动：停 0 毫秒，震 300，停 200，震 300
    public static final long[] pattern = {0, 300, 200, 300};
    //提示音
    public static final int resId = R.raw.im_new_message;

    public static void showVibrator(Context context) {
        if (!getVibratorStatus(context)) {
            return;
        }
        // getSystemService may return null and a device may have no vibrator; in either case the
        // call is skipped without an error.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // A repeat index of -1 plays the pattern once instead of looping it.
            vibrator.vibrate(pattern, -1);
        }
    }

    public static boolean getVibratorStatus(Context context) {
        return SPUtils.getBoolean(KEY_VIBRATOR, true);
    }

    public static void updateVibratorStatus(boolean open) {
        SPUtils.putBoolean(KEY_VIBRATOR, open);
    }
}

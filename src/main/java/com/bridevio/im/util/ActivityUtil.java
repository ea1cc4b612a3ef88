/*
 * Reports whether this app's process is currently in the foreground, judged from ActivityManager's
 * list of running processes.
 */
package com.bridevio.im.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityUtil {

    /**
     * 应用是否在后台：本进程不是前台进程即为后台。A process that is not listed counts as in front.
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // When the system gives no list, the app counts as in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Processes are matched by package name, so only the process named after the package
            // is checked.
            if (process.processName.equals(context.getPackageName())) {
                // Any importance other than FOREGROUND, such as visible or service, counts as
                // background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}

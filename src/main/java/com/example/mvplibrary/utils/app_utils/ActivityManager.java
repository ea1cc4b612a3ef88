/*
 * Keeps one process-wide stack of Activities that callers register and unregister, and finishes
 * them in bulk or ends the process. The single static instance holds strong references, so each
 * add needs a matching remove or a finished Activity stays in the stack.
 */
package com.example.mvplibrary.utils.app_utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity集合管理：LibBaseActivity创建时加入、销毁时移除
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked: adding the same Activity twice leaves two entries, and one
        // remove drops only the first.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Iterates over a snapshot so the stack can change while the loop runs.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing())
                activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 结束除cls以外的所有Activity
     */
    public void finishBesidesActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Compares exact classes, so subclasses of cls are finished too, while every instance
            // of cls is kept.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        // Activities are asked to finish first; killing the current pid then ends the app, so
        // nothing after this call runs.
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

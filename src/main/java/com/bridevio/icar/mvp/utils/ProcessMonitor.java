/*
 * Tracks whether the app has a visible activity by keeping a set of started activities fed by
 * Application lifecycle callbacks. When the set goes from empty to one entry, the listener's
 * onForeground runs; when it becomes empty again, onBackground runs. init registers one shared
 * instance, and only the started and stopped callbacks do any work. A stop caused by a
 * configuration change suppresses both the background call and the foreground call that follows,
 * so rotating the screen doesn't look like leaving the app.
 */
package com.bridevio.icar.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 进程前后台监听：第一个界面可见时回调 onForeground，最后一个界面不可见时回调 onBackground
 */
public class ProcessMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared instance: the first init registers it, and later calls return it whatever application
     * they pass.
     */
    private static ProcessMonitor mInstance;

    // 已启动（可见）的界面；只统计注册之后启动的界面
    private final Set<Integer> startedActivities = new HashSet<>();
    /**
     * Only one listener is held; setListener replaces the previous one.
     */
    private Listener mListener;
    // 旋转屏幕等重建界面时不算切换前后台
    private boolean isChangingConfigurations;

    public static ProcessMonitor init(Application application) {
        if (mInstance == null) {
            mInstance = new ProcessMonitor();
            application.registerActivityLifecycleCallbacks(mInstance);
        }
        return mInstance;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // add returns false for an activity already counted, so a repeated start callback can't
        // raise a second foreground event.
        if (startedActivities.add(System.identityHashCode(activity)) && startedActivities.size() == 1) {
            if (!isChangingConfigurations && mListener != null)
                mListener.onForeground();
            // Cleared on the first start after a configuration change, so later real returns are
            // reported again.
            isChangingConfigurations = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only activities counted at start can be removed, so activities started before init can't
        // empty the set.
        if (startedActivities.remove(System.identityHashCode(activity)) && startedActivities.isEmpty()) {
            // Read from the last activity to stop; true means it is being recreated, not left.
            isChangingConfigurations = activity.isChangingConfigurations();
            if (!isChangingConfigurations && mListener != null)
                mListener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Listener {
        void onForeground();

        void onBackground();
    }
}

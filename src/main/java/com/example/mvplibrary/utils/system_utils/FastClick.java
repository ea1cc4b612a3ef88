/*
 * Debounces actions with six independent gates, each a static last-pass time with its own minimum
 * gap in milliseconds. A gate passes when at least its gap has elapsed since its own last pass and
 * then records the current time. Blocked calls do not move that time, so steady tapping still
 * passes once per gap. Passing one gate never blocks another, and all the state is shared across
 * the process.
 */
package com.example.mvplibrary.utils.system_utils;

/**
 * 防止重复点击：各方法返回true表示距上次通过已超过间隔，可以执行
 */
public class FastClick {

    private static final int MIN_CLICK_DELAY_TIME = 500;//页面跳转点击间隔
    private static final int MIN_NETWORK_CLICK_DELAY_TIME = 1000;//网络请求点击间隔
    private static final int MIN_ADD_CLICK_DELAY_TIME = 200;//数量加减点击间隔
    private static final int MIN_LOGIN_DELAY_TIME = 1000;//打开登录页间隔
    private static final int MIN_LOGOUT_DELAY_TIME = 2000;//退出登录间隔

    /**
     * Starts at 0, so the first call to each gate passes.
     */
    private static long lastClickTime;
    private static long lastNetworkClickTime;
    private static long lastButtomClickTime;
    private static long lastAddClickTime;
    private static long lastLoginTime;
    private static long lastLogoutTime;

    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Trace: after a pass at 1000 ms, a call at 1300 ms is 300 below 500 and fails, and one at
        // 1500 ms is exactly 500 and passes.
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME)
            return false;
        lastClickTime = curClickTime;
        return true;
    }

    /**
     * 重置页面跳转的上次点击时间，0表示下一次isFastClick必定通过
     */
    public static void setLastClickTime(long time) {
        // A value later than the current time keeps isFastClick failing until 500 ms past that
        // value, because the difference is negative until then.
        lastClickTime = time;
    }

    public static synchronized boolean isFastInNetworkClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastNetworkClickTime < MIN_NETWORK_CLICK_DELAY_TIME)
            return false;
        lastNetworkClickTime = curClickTime;
        return true;
    }

    public static synchronized boolean isFastClickButtom() {
        long curClickTime = System.currentTimeMillis();
        // Uses the same 500 ms gap as isFastClick but keeps its own time, so the two do not affect
        // each other.
        if (curClickTime - lastButtomClickTime < MIN_CLICK_DELAY_TIME)
            return false;
        lastButtomClickTime = curClickTime;
        return true;
    }

    public static synchronized boolean isAddClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastAddClickTime < MIN_ADD_CLICK_DELAY_TIME)
            return false;
        lastAddClickTime = curClickTime;
        return true;
    }

    public static synchronized boolean startLogin() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastLoginTime < MIN_LOGIN_DELAY_TIME)
            return false;
        lastLoginTime = curTime;
        return true;
    }

    public static synchronized boolean logoutTime() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastLogoutTime < MIN_LOGOUT_DELAY_TIME)
            return false;
        lastLogoutTime = curTime;
        return true;
    }
}

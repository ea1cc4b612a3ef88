/*
 * Gathers the app's logout, exit and login-check steps. Each logout or exit path runs only when
 * FastClick.logoutTime() returns true and does nothing otherwise. clearData is the shared reset:
 * it empties the saved password, quits the user, clears the stored wechat store id and logs out of
 * IM. After that reset, the paths differ in whether they close screens and open LoginActivity.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;

import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.serivce.IMConnectionManager;
import com.bridevio.im.serivce.IMManager;
import com.bridevio.im.serivce.IMStatusMonitorService;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.utils.app_utils.ActivityManager;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.umeng.analytics.MobclickAgent;

public class LogoutHelper {
    /**
     * Keeps MainActivity open and finishes every other activity, without starting LoginActivity.
     */
    public static void logoutByMain() {
        if (FastClick.logoutTime()) {
            clearData();
            ActivityManager.getAppInstance().finishBesidesActivity(MainActivity.class);
        }
    }

    /**
     * Unlike clearData, this path leaves the wechat store id and the IM session in place. isExit
     * decides whether fragments and all activities are torn down before LoginActivity starts.
     */
    public static void logoutBySetting(Context context, boolean isExit) {
        if (context == null)
            return;
        if (FastClick.logoutTime()) {
            SPUtils.putString(CommonParams.SP_PASSWORD, "");
            UserServiceUtil.quitUser();
            if (isExit) {
                //销毁所有碎片工厂
                FragmentFractoryUtil.cleanFragmentMap();
                //销毁所有界面
                ActivityManager.getAppInstance().finishAllActivity();
            }
            LoginActivity.start(context);
        }
    }

    /**
     * Same steps as pushLogout: the full clearData, optional teardown when isExit is true, then
     * LoginActivity.
     */
    public static void logout(Context context, boolean isExit) {
        if (context == null)
            return;
        if (FastClick.logoutTime()) {
            clearData();
            if (isExit) {
                //销毁所有碎片工厂
                FragmentFractoryUtil.cleanFragmentMap();
                //销毁所有界面
                ActivityManager.getAppInstance().finishAllActivity();
            }
            LoginActivity.start(context);
        }
    }

    /**
     * Exits the app without clearing the user or password. IM is shut down in order (connection,
     * database, status service) before analytics is told the process is ending and ActivityManager
     * exits.
     */
    public static void close(Context context) {
        if (FastClick.logoutTime()) {
            FragmentFractoryUtil.cleanFragmentMap();
            WechatStoreIdUtil.clearData();
            //IM处理 1 断开链接
            IMConnectionManager.getInstance(context.getApplicationContext()).terminate();
            //IM处理 2 关闭IM数据库
            ChatDBUtil.close();
            IMStatusMonitorService.stopService(context);

            MobclickAgent.onKillProcess(context);
            ActivityManager.getAppInstance().AppExit(context);
        }
    }

    public static void pushLogout(Context context, boolean isExit) {
        if (context == null)
            return;
        if (FastClick.logoutTime()) {
            clearData();
            if (isExit) {
                //销毁所有碎片工厂
                FragmentFractoryUtil.cleanFragmentMap();
                //销毁所有界面
                ActivityManager.getAppInstance().finishAllActivity();
            }
            LoginActivity.start(context);
        }
    }

    public static void clearData() {
        SPUtils.putString(CommonParams.SP_PASSWORD, "");
        UserServiceUtil.quitUser();
        WechatStoreIdUtil.clearData();
        IMManager.getInstance().logout();
    }

    /**
     * On false it has already shown the toast and started LoginActivity, so callers only need to
     * stop.
     */
    public static boolean isLogin(Context context) {
        if (!UserServiceUtil.isLogin()) {
            T.showShort("请先登录");
            LoginActivity.start(context);
            return false;
        }
        return true;
    }

    /**
     * Same as the overload above, but passes requestCode to LoginActivity.start.
     */
    public static boolean isLogin(Context context, int requestCode) {
        if (!UserServiceUtil.isLogin()) {
            T.showShort("请先登录");
            LoginActivity.start(context, requestCode);
            return false;
        }
        return true;
    }


}

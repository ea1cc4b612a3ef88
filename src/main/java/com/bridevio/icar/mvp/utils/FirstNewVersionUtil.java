/*
 * Tracks a "first launch of this version" flag in SPUtils storage, keyed by the version code
 * string saved under SP_THIS_VERSION. isFirstNewVersion is true whenever the saved code differs
 * from the installed one. Otherwise it returns the stored flag, which defaults to true.
 */
package com.bridevio.icar.mvp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.AppUtils;

public class FirstNewVersionUtil {

    public static void setFirstNewVersion(Context context, boolean value) {
        // 检测当前的版本
        if (isCurrentVersion(context)) {
            SPUtils.putBoolean(getThisVersion(), value);
        } else {
            // On a version change the old version's flag is removed, the new code is saved and the
            // flag is written under it: with "-1" saved and 12 installed, the key becomes "12".
            SPUtils.remove(getThisVersion());
            setThisVersion(AppUtils.getVersionCode(context) + "");
            SPUtils.putBoolean(getThisVersion(), value);
        }
    }

    public static boolean isFirstNewVersion(Context context) {
        boolean value = SPUtils.getBoolean(getThisVersion(), true);
        L.i("isFirstNewVersion=" + value + " " + isCurrentVersion(context) + " " + getThisVersion());
        return !isCurrentVersion(context) || value;
    }

    /**
     * 判断本地保存的版本是否为当前的版本
     */
    private static boolean isCurrentVersion(Context context) {
        if (TextUtils.equals(AppUtils.getVersionCode(context) + "", getThisVersion())) {
            return true;
        }
        return false;
    }

    private static String getThisVersion() {
        return SPUtils.getString(CommonParams.SP_THIS_VERSION, "-1");
    }

    private static void setThisVersion(String version) {
        SPUtils.putString(CommonParams.SP_THIS_VERSION, version);
    }
}

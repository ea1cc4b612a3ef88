package com.bridevio.icar.util;

import android.content.Context;

/**
 * Network state for the older versions: getNetworkState (0 none, 1 WIFI, 2 mobile) as the IM's NetUtil.
 */
public class NetUtil extends com.bridevio.im.util.NetUtil {

    public static boolean isNetworkConnectionActive(Context context) {
        return getNetworkState(context) != 0;
    }
}

/*
 * Reports whether the device can reach the network. One check uses the system's view of the active
 * network; the other pings a public host.
 */
package com.welbetix.public_library.mvp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.example.mvplibrary.utils.debug_util.L;

public class NetworkIsConnectUtil {

    /**
     * @return 是否能够联网
     */
    private static boolean isNetPingUsable() {
        Runtime runtime = Runtime.getRuntime();
        String ip = "www.baidu.com";
        try {
            // Blocks until the three pings finish, so it must not run on the main thread. Exit
            // status 0 counts as reachable, and any exception gives false.
            Process process = runtime.exec("ping -c 3 " + ip);
            int status = process.waitFor();
            if (status == 0) {
                L.i("网络连接正常");
                return true;
            } else {
                L.i("网络连接异常");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 系统提供的方法，是否可以联网
     */
    public static boolean isNetSystemUsable(Context context) {
        boolean isNetUsable = false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // 无活动网络时没有网络能力信息
        if (networkCapabilities == null) {
            return false;
        }
        // Checks only that the active network declares the internet capability; it does not prove
        // that traffic gets through, which is what the ping check tests.
        isNetUsable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        return isNetUsable;
    }

}

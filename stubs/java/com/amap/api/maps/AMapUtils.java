// Stand-in for AMap's map utilities: the AMap app is not installed here.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.NaviPara;

public class AMapUtils {
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        throw new AMapException("AMap app not installed");
    }

    /** Would open the AMap app's download page; no vendor page is opened here. */
    public static void getLatestAMapApp(Context context) {
    }
}

// Stand-in for Baidu map SDK's initializer: there is no Baidu engine here, so it only takes the calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) { }
    public static void initialize(Context context) { }
    public static void setCoordType(CoordType type) { }
}

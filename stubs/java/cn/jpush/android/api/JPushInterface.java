// Stand-in for JPush: there is no push server here, so no registration id is ever given.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static Context sContext;

    public static void setDebugMode(boolean debug) { }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The push server hands out the id; with none, it stays empty as before registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}

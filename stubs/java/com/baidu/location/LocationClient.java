// Stand-in for Baidu's location client: only the privacy switch the app calls; no positioning here.
package com.baidu.location;

public class LocationClient {
    public static void setAgreePrivacy(boolean agree) { }
}

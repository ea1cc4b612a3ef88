// Stand-in for AMap's location options: there is no positioning engine here, so they change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public void setLocationMode(AMapLocationMode mode) { }
    public void setInterval(long interval) { }
    public void setNeedAddress(boolean b) { }
    public void setOnceLocation(boolean b) { }
    public void setWifiActiveScan(boolean b) { }
    public void setMockEnable(boolean b) { }
}

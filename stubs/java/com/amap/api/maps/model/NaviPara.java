// Stand-in for AMap's parameters for opening the AMap app's navigation (the app is not present here).
package com.amap.api.maps.model;

public class NaviPara {
    public void setTargetPoint(LatLng target) { }
    public void setNaviStyle(int style) { }
}

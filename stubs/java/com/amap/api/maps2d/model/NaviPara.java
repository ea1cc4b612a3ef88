// Stand-in for AMap 2D's parameters for opening the AMap app's navigation (the app is not present here).
package com.amap.api.maps2d.model;

public class NaviPara {
    public void setTargetPoint(LatLng target) { }
    public void setNaviStyle(int style) { }
}

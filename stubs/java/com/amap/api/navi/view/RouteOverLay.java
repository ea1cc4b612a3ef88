// Stand-in for AMap navigation's route overlay: the map draws nothing.
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
    public RouteOverLay(AMap map, AMapNaviPath path) {
    }

    public void setRouteInfo(AMapNaviPath path) { }
    public void addToMap() { }
    public void removeFromMap() { }
    public void zoomToSpan() { }
}

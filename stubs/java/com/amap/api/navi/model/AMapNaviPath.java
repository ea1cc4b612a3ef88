// Stand-in for AMap navigation's route (no route is calculated here, so none is ever made).
package com.amap.api.navi.model;

public class AMapNaviPath {
}

// Stand-in for AMap navigation's AMapNaviLocation (no navigation runs here, so none is ever made).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}

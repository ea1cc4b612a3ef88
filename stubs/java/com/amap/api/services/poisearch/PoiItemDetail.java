// Stand-in for AMap search's POI detail (the stand-in search finds none).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}

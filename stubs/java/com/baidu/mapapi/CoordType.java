// Stand-in for Baidu map SDK's coordinate type.
package com.baidu.mapapi;

public enum CoordType { BD09LL }

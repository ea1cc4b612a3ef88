/*
 * Plain holder pairing an installed map app's display name with its package name.
 */
package com.welbetix.public_library.mvp.data.bean;

/**
 * 手机上已安装的地图应用：显示名称与包名
 */
public class MapUtilModel {
    private String mapName;
    private String packageName;

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

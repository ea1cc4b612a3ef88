/*
 * A Serializable holder for the server's newest version, with a getter and a setter per field.
 * Mind the naming: the int version is the level that gets compared, while the String field
 * versionCode holds the version number text.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * 服务器上的最新版本：版本级别（与 versionCode 比较）、版本号、更新说明、下载地址、是否强制更新（"1"）
 */
public class Version implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 0 until set.
     */
    private int version;
    private String versionCode;
    private String versionMessage;
    private String downLoadPath;
    /**
     * Kept as a string; compare it with "1" as text rather than parsing it.
     */
    private String upgrade;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionMessage() {
        return versionMessage;
    }

    public void setVersionMessage(String versionMessage) {
        this.versionMessage = versionMessage;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }
}

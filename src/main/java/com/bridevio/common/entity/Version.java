package com.bridevio.common.entity;

/**
 * A new version of the app, as the update dialog shows it.
 */
public class Version {

    private String versionName;
    private String versionMessage;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionMessage() {
        return versionMessage;
    }

    public void setVersionMessage(String versionMessage) {
        this.versionMessage = versionMessage;
    }
}

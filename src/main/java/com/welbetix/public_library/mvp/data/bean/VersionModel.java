/*
 * Holds the result of a version check as plain fields with getters and setters, plus a toString
 * for logging; it makes no update decision itself and leaves callers to read the version, level
 * and upgrade fields.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example as a
 * Serializable extra in an Android Bundle; every field is a String or an int, so no extra handling
 * is needed.
 */
public class VersionModel implements Serializable {
    private String region_data_version;
    private String download; //下载地址
    private String latest_version; //最新版本号
    /**
     * Unlike the String fields, level is a primitive int, so an instance that never had it set
     * reports 0 rather than null.
     */
    private int level; //是否强制更新
    private String description; //更新内容
    private String force_upgrade;//强制升级
    private String error_version;//错误版本
    private String error_file;//文件md5值
    public String getRegion_data_version() {
        return region_data_version;
    }

    public void setRegion_data_version(String region_data_version) {
        this.region_data_version = region_data_version;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getForce_upgrade() {
        return force_upgrade;
    }

    public void setForce_upgrade(String force_upgrade) {
        this.force_upgrade = force_upgrade;
    }

    public String getError_version() {
        return error_version;
    }

    public void setError_version(String error_version) {
        this.error_version = error_version;
    }

    public String getError_file() {
        return error_file;
    }

    public void setError_file(String error_file) {
        this.error_file = error_file;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes and a null one prints as 'null', so an
        // empty string ('') and a missing value look different in logs.
        return "VersionModel{" +
                "region_data_version='" + region_data_version + '\'' +
                ", download='" + download + '\'' +
                ", latest_version='" + latest_version + '\'' +
                ", level=" + level +
                ", description='" + description + '\'' +
                ", force_upgrade='" + force_upgrade + '\'' +
                ", error_version='" + error_version + '\'' +
                ", error_file='" + error_file + '\'' +
                '}';
    }
}

/*
 * Promotion activity record with display and share fields, a type, an end flag, a countdown value
 * and a browsing time. Only record_time_str and elapsedRealtime have setters, so they are the
 * values callers attach after loading.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 推广活动; time is the remaining seconds counted from elapsedRealtime
 */
public class ExtensionActivityModel implements Serializable {
    private String activity_id;
    private String theme;
    private String banner;
    private String description;
    private String share_title;
    private String share_img;
    private String share_url;
    private int activity_type;
    /**
     * If the data has no value, it stays 0, so the activity reads as not ended.
     */
    private int is_end; // 1 已结束
    /**
     * This value is fixed after loading, so a live countdown must subtract the time passed since
     * elapsedRealtime; for example, 90 left at a reading taken 30 s ago gives 60.
     */
    private long time;
    private long record_time; // 浏览时间(秒)
    /**
     * Null until set; nothing here fills it from record_time.
     */
    private String record_time_str;
    private long elapsedRealtime;

    public String getActivity_id() {
        return activity_id;
    }

    public String getTheme() {
        return theme;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public int getIs_end() {
        return is_end;
    }

    public long getTime() {
        return time;
    }

    public long getRecord_time() {
        return record_time;
    }

    public String getRecord_time_str() {
        return record_time_str;
    }

    public void setRecord_time_str(String record_time_str) {
        this.record_time_str = record_time_str;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }
}

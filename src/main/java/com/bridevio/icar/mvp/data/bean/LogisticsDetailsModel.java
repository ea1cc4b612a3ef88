/*
 * One tracking step: a time string and the text describing what happened at that time.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 物流轨迹的一条
 */
public class LogisticsDetailsModel implements Serializable {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}

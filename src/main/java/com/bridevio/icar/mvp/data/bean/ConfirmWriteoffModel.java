/*
 * Records one write-off result: a log id plus the moment it was recorded, kept both as an
 * epoch-style long and as a formatted string.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class ConfirmWriteoffModel implements Serializable {
    private int log_id;
    /**
     * The long timestamp and the datetime string are set separately; changing one does not update
     * the other.
     */
    private long record_timestamp;
    private String datetime;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getLog_id() {
        return log_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public long getRecord_timestamp() {
        return record_timestamp;
    }

    public void setRecord_timestamp(long record_timestamp) {
        this.record_timestamp = record_timestamp;
    }
}

/*
 * Base row for system messages, holding an id, a subject, preformatted date text and a read
 * status.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 系统通知/系统公告 list entry; status 1 = read
 */
public class BaseSysMessagebean implements Serializable {
    private String id;
    private String subject;
    private String dateline_format;
    private int status;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDateline_format() {
        return dateline_format;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is the only setter, so status is the one field callers can change, for example to 1 to
     * mark a row read.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Adds body text, an extension and iid pair, and car and date fields to the inherited message row.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 系统通知; extension names the linked page, iid its id
 */
public class NoticeListModel extends BaseSysMessagebean {
    private String content;
    private String extension;
    private String iid;
    private String car_no;
    /**
     * Year and month arrive as separate strings, not as one date value.
     */
    private String year;
    private String month;

    public String getContent() {
        return content;
    }

    public String getExtension() {
        return extension;
    }

    public String getIid() {
        return iid;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }
}

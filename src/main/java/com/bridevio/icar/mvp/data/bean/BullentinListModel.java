/*
 * Adds a content body to the message row fields it inherits.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 系统公告
 */
public class BullentinListModel extends BaseSysMessagebean {
    private String content;

    public String getContent() {
        return content;
    }
}

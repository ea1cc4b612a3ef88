/*
 * Carries two parallel pairs for the message centre, each an int state with a String content: one
 * pair for notices and one for proclamations. Getters and setters only.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class MessageCentreAllModel implements Serializable {

    /**
     * A fresh object has both states at 0 and both contents null, so it looks like two empty
     * entries.
     */
    private int notice_state;
    private String notice_content;
    private int proclamation_state;
    private String proclamation_content;

    public int getNotice_state() {
        return notice_state;
    }

    public void setNotice_state(int notice_state) {
        this.notice_state = notice_state;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public int getProclamation_state() {
        return proclamation_state;
    }

    public void setProclamation_state(int proclamation_state) {
        this.proclamation_state = proclamation_state;
    }

    public String getProclamation_content() {
        return proclamation_content;
    }

    public void setProclamation_content(String proclamation_content) {
        this.proclamation_content = proclamation_content;
    }
}

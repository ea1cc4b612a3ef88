/*
 * Holds one text-message ad entry: a link and a content string set by the constructor, plus an
 * ad_id that the constructor does not set and toString does not print.
 */
package com.bridevio.im.entity;

/**
 * 即时通讯文本消息广告栏
 */

public class MallAdData {
    public String ad_id;

    @Override
    public String toString() {
        return "MallAdData{" +
               "imall_url='" + imall_url + '\'' +
               ", content='" + content + '\'' +
               '}';
    }

    public MallAdData(String imall_url, String content) {

        this.imall_url = imall_url;
        this.content = content;
    }

    public String imall_url;
    public String content;
}

/*
 * Holds the four values of a store-topic share (title, description, image URL and share link),
 * each read only through a getter and null until filled.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 门店专题分享
 */
public class StoreShareModel implements Serializable {
    private String title;
    private String desc;
    private String imgUrl;
    private String share_url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShare_url() {
        return share_url;
    }
}

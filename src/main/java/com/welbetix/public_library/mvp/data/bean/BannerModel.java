/*
 * Serializable holder for one banner slide: main image URL, an overlay image URL drawn over it,
 * title and content; being Serializable lets a slide travel in a Bundle or Intent.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

/**
 * 轮播图一页：主图、覆盖图（如活动角标）、标题
 */
public class BannerModel implements Serializable {
    private String url;//主图地址
    private String doubleurl;//覆盖在主图上的图片地址
    private String title;//标题
    private String content;//内容

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDoubleurl() {
        return doubleurl;
    }

    public void setDoubleurl(String doubleurl) {
        this.doubleurl = doubleurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

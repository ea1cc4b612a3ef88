/*
 * Poster data: a list of image references, body text, a page link, and the title, image and text
 * used when sharing.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请海报
 */
public class PosterStyleModel implements Serializable {
    /**
     * Stays null unless loaded, so callers that pick an image by index must check the size first.
     */
    private List<String> img_list;
    private String content;
    private String h5_url;
    private String share_title;
    private String share_img;
    private String share_text;

    public List<String> getImg_list() {
        return img_list;
    }

    public String getContent() {
        return content;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_text() {
        return share_text;
    }
}

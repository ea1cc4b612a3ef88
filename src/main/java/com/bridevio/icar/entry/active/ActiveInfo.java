/*
 * Wraps one page of events with errcode, errmsg and a share link; the events reuse
 * ActiveDetail.ActiveDetailInfo, and data and its inner list start empty rather than null.
 */
package com.bridevio.icar.entry.active;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表（广场、首页、我的报名）的一页，及分享地址
 */
public class ActiveInfo implements Serializable {

    public String errcode;
    public String errmsg;
    public ActiveData data = new ActiveData();

    public static class ActiveData implements Serializable {
        public String share_url;
        public List<ActiveDetail.ActiveDetailInfo> data = new ArrayList<ActiveDetail.ActiveDetailInfo>();
    }
}

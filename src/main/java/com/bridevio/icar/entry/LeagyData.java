/*
 * Response with an error code, a message and a single LeagyBean record whose fields, including
 * ids, sort_order and add_time, are all strings.
 */
package com.bridevio.icar.entry;

public class LeagyData {

    public int errcode;
    public String errmsg;
    public LeagyBean data;


    public static class LeagyBean {

        public String article_id;
        public String code;
        public String title;
        public String link;
        public String img_id;
        public String content;
        public String short_content;
        public String if_show;
        public String sort_order;
        public String store_id;
        public String add_time;
        /**
         * addtime_formated sits beside add_time; nothing here derives one from the other.
         */
        public String addtime_formated;


    }
}

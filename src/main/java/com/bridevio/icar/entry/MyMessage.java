/*
 * Maps a JSON message list with Gson: "data" fills entity, and its "page" array fills a list of
 * PageEntity records with id, date, subject, url, content and status strings.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyMessage implements Serializable{
    private static final long serialVersionUID = 1L;
    @SerializedName("data")
    public Entity entity = new Entity();

    public class Entity implements Serializable{
        /**
         * Starts as an empty list, so code can iterate it before or without parsing.
         */
        @SerializedName("page")
        public List<PageEntity> list = new ArrayList<PageEntity>();
        /**
         * Doubly nested inner class: each PageEntity keeps a reference to an Entity, which keeps
         * one to its MyMessage.
         */
        public class PageEntity implements Serializable{
            @SerializedName("id")
            public String id;
            @SerializedName("dateline")
            public String dateline;
            @SerializedName("subject")
            public String subject;
            @SerializedName("url")
            public String url;
            @SerializedName("dateline_format")
            public String dateline_format;
            @SerializedName("content")
            public String content;
            @SerializedName("status")
            public String status;
        }
    }
}

package com.bridevio.common.entity;

/**
 * An error code of the server and the words shown for it (assets/errors.json, see HttpBase.initErrors).
 */
public class ErrorMsg {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

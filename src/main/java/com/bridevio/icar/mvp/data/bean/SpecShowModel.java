/*
 * Read-only id and display name for one selectable spec value.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 规格值
 */
public class SpecShowModel implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

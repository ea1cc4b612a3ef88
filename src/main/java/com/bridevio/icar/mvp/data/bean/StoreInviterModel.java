/*
 * Serializable holder for two string fields, sstore_name and name, each exposed through a plain
 * getter and setter with no checks, so either stays null until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class StoreInviterModel implements Serializable {
    private String sstore_name;
    private String name;

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

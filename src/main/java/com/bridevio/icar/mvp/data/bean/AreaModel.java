/*
 * Holds one region's numeric id and name plus a selection flag, and every field can be changed
 * through a setter.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 省市区街道 region entry; isSelect marks the picked one in a list
 */
public class AreaModel implements Serializable {
    private int region_id;
    private String region_name;
    /**
     * Starts false, and nothing here clears other entries, so keeping a single pick is up to the
     * caller.
     */
    private boolean isSelect;

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

/*
 * Service tag with a text id and name, plus a selection flag that is the only field with a setter.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 服务标签
 */
public class LabelModel implements Serializable {
    private String tag_id;
    private String tag_name;
    private boolean isSelect;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

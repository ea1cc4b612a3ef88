/*
 * Read-only pair of a short tag and its description text for one discount line.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 优惠信息
 */
public class DiscountModel implements Serializable {
    private String tag;
    private String desc;

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }
}

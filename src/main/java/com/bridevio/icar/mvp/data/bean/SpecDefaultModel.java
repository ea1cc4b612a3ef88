/*
 * Read-only holder of two text fields, s1 and s2, exposed through getters.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 默认选中的规格
 */
public class SpecDefaultModel implements Serializable {
    private String s1;
    private String s2;

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }
}

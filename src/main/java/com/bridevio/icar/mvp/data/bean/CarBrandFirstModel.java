/*
 * First level of the vehicle picker: a brand's id, name, logo reference and initial letter, all
 * read-only through getters.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * @Description 车型第一级 品牌
 */
public class CarBrandFirstModel implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String first_char; // 品牌首字母

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getFirst_char() {
        return first_char;
    }
}

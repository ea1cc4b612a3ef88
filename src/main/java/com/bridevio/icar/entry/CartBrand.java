/*
 * A mutable brand record with a getter and a setter for each field, serializable through Java
 * serialization.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * 车品牌 with the letter its list section is sorted under.
 */
public class CartBrand implements Serializable {

    /**
     * Fixed at 1, so serialized brands stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String brand_id;

    private String brand;

    private String brand_img;

    /**
     * Not part of the brand's id, name or image; it is set on its own and decides which lettered
     * group the brand falls in.
     */
    private String sortLetters;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand_img() {
        return brand_img;
    }

    public void setBrand_img(String brand_img) {
        this.brand_img = brand_img;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

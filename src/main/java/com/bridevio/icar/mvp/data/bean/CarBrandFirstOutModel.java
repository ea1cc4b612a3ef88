/*
 * Pairs one initial letter with the list of CarBrandFirstModel entries under it, forming the outer
 * level of a brand list grouped by letter. list stays null until it is set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 第一级 外层model
 */
public class CarBrandFirstOutModel implements Serializable {
    //车型开头的字母
    private String   letter_name;
    private List<CarBrandFirstModel> list;

    public String getLetter_name() {
        return letter_name;
    }

    public void setLetter_name(String letter_name) {
        this.letter_name = letter_name;
    }

    public List<CarBrandFirstModel> getList() {
        return list;
    }

    public void setList(List<CarBrandFirstModel> list) {
        this.list = list;
    }
}

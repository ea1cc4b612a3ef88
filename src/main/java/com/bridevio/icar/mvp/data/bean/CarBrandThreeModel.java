/*
 * Forms the third level of car selection: one model year with the list of configurations for that
 * year, plus an isSelect flag that starts false. The flag is client-side selection state, and
 * nothing here keeps it in step with the isSelect flags of the entries in list.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 第三级车型 外层model
 */
public class CarBrandThreeModel implements Serializable {

    private String year;
    private List<CarBrandThreeRightModel> list;
    private boolean isSelect = false;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<CarBrandThreeRightModel> getList() {
        return list;
    }

    public void setList(List<CarBrandThreeRightModel> list) {
        this.list = list;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The isSelect and setSelect pair forms the bean-style accessors of a boolean property named
     * select.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}

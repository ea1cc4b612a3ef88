/*
 * Root of the car-mark data: a list of CarMarkProvinceModel entries, each holding its own
 * CarMarkCityModel list, plus one DefaultMark pair of ids. The class only stores references, and
 * nothing here checks that the default ids match any province or city in the list.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class CarMarkAll implements Serializable {

    private List<CarMarkProvinceModel> provs; // 省
    private DefaultMark default_mark; // 车标默认值

    public DefaultMark getDefault_mark() {
        return default_mark;
    }

    public void setDefault_mark(DefaultMark default_mark) {
        this.default_mark = default_mark;
    }

    public List<CarMarkProvinceModel> getProvs() {
        return provs;
    }

    public void setProvs(List<CarMarkProvinceModel> provs) {
        this.provs = provs;
    }

    /**
     * Non-static inner class, so creating one directly with new needs an enclosing CarMarkAll
     * instance.
     */
    public class DefaultMark implements Serializable {

        private String short_id;
        private String letter_id;

        public String getShort_id() {
            return short_id;
        }

        public void setShort_id(String short_id) {
            this.short_id = short_id;
        }

        public String getLetter_id() {
            return letter_id;
        }

        public void setLetter_id(String letter_id) {
            this.letter_id = letter_id;
        }
    }
}

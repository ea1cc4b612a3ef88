/*
 * Holds a nested answer: Data wraps the first_letter groups, and each group wraps its Cars_short
 * provinces. Every field is private, has only a getter and no default, so it stays null unless
 * filled from outside the getters. A caller walking data, then first_letter, then cars_short must
 * check each level for null.
 */
package com.bridevio.icar.entry;

import java.util.List;

/**
 * 车牌省简称: {"data": {"first_letter": [{"cars_short": [...]}, ...]}}
 */
public class CarShortEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<First_letter> first_letter;

        public List<First_letter> getFirst_letter() {
            return first_letter;
        }
    }

    public static class First_letter {

        /**
         * Provinces of one group; null when the group has none set.
         */
        private List<Cars_short> cars_short;

        public List<Cars_short> getCars_short() {
            return cars_short;
        }
    }

    /**
     * A province: its id, its name and its one-character short name (e.g. 广东, 粤).
     */
    public static class Cars_short {

        private String short_id;

        private String short_province;

        private String short_name;

        public String getShort_id() {
            return short_id;
        }

        public String getShort_province() {
            return short_province;
        }

        public String getShort_name() {
            return short_name;
        }
    }
}

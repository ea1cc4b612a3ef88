package com.bridevio.icar.entry;

import java.util.List;

/**
 * The plate letters of a province: {"data": {"cars_letter": [...]}}
 */
public class CarLetterEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Cars_letter> cars_letter;

        public List<Cars_letter> getCars_letter() {
            return cars_letter;
        }
    }

    /**
     * A letter and its city (e.g. B, 深圳).
     */
    public static class Cars_letter {

        private String letter_name;

        private String letter_city;

        public String getLetter_name() {
            return letter_name;
        }

        public String getLetter_city() {
            return letter_city;
        }
    }
}

package com.bridevio.icar.entry;

import java.util.List;
import java.util.Map;

/**
 * 精友车品牌: errcode, errmsg and the brands under their first letter.
 */
public class JYCarBrand {

    private int errcode;

    private String errmsg;

    private Map<String, List<Cell>> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Map<String, List<Cell>> getData() {
        return data;
    }

    /**
     * A brand: its id, its name, and the letter its list section is sorted under (set by the
     * list, not by the answer).
     */
    public static class Cell {

        private String id;

        private String name;

        private String sortLetters;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}

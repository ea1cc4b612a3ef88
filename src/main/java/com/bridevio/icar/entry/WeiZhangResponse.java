/*
 * Holds an integer rspcode and a list of History records, each with text fields, integer money and
 * score, place names, a status and lat/lng coordinates.
 */
package com.bridevio.icar.entry;

import java.util.List;

public class WeiZhangResponse {

    public int rspcode;

    public List<History> historys;

    public class History {
        public String info;
        public String code;
        public int money;
        public int score;
        public String time;
        public String province_name;
        public String city_name;
        public String status;
        public String address;
        public String accuracy;
        public double lat;
        public double lng;
    }
}

package com.bridevio.icar.entry;

import java.util.List;

/**
 * The provinces with the plate prefix of each city (assets/car_city.json).
 */
public class CarCityData {

    public List<Configs> configs;

    public static class Configs {

        public String province_name;

        /**
         * 省简称, e.g. 粤
         */
        public String province_short_name;

        public List<Citys> citys;
    }

    public static class Citys {

        public String city_name;

        /**
         * 车牌前缀, e.g. 粤B
         */
        public String car_head;
    }
}

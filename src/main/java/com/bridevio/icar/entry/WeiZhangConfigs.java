/*
 * Serializable holder for a two-level configuration tree: provinces with ids and names, each
 * holding a list of cities with ids, a code, car_head text and the integers engine_num and
 * body_num.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.List;

public class WeiZhangConfigs implements Serializable{

    public List<ProvinceConfigs> configs ;

    public class ProvinceConfigs implements Serializable {
        public int province_id ;
        public String province_name ;
        public String province_short_name ;

        public List<CityConfig> citys ;
    }

    public class CityConfig implements Serializable{
        public int city_id ;
        public String city_name ;
        public int city_code ;
        public String car_head ;

        public int engine_num ;
        public int body_num ;
    }
}

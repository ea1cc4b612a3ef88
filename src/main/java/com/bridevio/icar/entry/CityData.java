package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A row of the city list: type 0 the located city, 1 the recent cities, 2 the hot cities, 3 the
 * "all" header, any other value a city with its districts.
 */
public class CityData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String cityid;

    public String name;

    public String pinyi;

    public int type;

    public ArrayList<DistrictData> districts = new ArrayList<DistrictData>();

    /**
     * Arguments follow field order: cityid, name, pinyi, type.
     */
    public CityData(String cityid, String name, String pinyi, int type) {
        this.cityid = cityid;
        this.name = name;
        this.pinyi = pinyi;
        this.type = type;
    }

    /**
     * A city (type 4).
     */
    public CityData(String cityid, String name, String pinyi) {
        this(cityid, name, pinyi, 4);
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }
}

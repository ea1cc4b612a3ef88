/*
 * Describes one vehicle configuration within a model year: display name, engine, year,
 * configuration level, fuel type, vehicle id, body type and gearbox, plus a selection flag. Each
 * data field is a String with plain accessors. isSelect starts false and changes only through
 * setSelect.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class CarBrandThreeRightModel implements Serializable {

    /**
     "standardName": "2020款 1.4 T DSG 豪享型",
     "engine_desc": "1.4T",
     "yearPattern": 2020,
     "powerType": "汽油",
     "vehicle_id": 129703
     */

    private String standardName;
    private String engine_desc;
    /**
     * yearPattern and vehicle_id are Strings, although the header sample shows them as bare
     * numbers (2020 and 129703). Any numeric comparison or sort needs them parsed first.
     */
    private String yearPattern;
    /**
     * cfg_level is not in the header sample, so it may stay null when no value was given.
     */
    private String cfg_level;
    private String powerType;
    private String vehicle_id;
    private String bodyType;                    //车身型号：轿车
    private String gearbox_type;             //变速器类型：自动
    /**
     * Selection state starts false and is not part of the sample data.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getGearbox_type() {
        return gearbox_type;
    }

    public void setGearbox_type(String gearbox_type) {
        this.gearbox_type = gearbox_type;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getEngine_desc() {
        return engine_desc;
    }

    public void setEngine_desc(String engine_desc) {
        this.engine_desc = engine_desc;
    }

    public String getYearPattern() {
        return yearPattern;
    }

    public void setYearPattern(String yearPattern) {
        this.yearPattern = yearPattern;
    }

    public String getCfg_level() {
        return cfg_level;
    }

    public void setCfg_level(String cfg_level) {
        this.cfg_level = cfg_level;
    }

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }
}

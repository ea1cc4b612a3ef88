/*
 * Holds a response made of an error code, a message and a map from string keys to lists of Cell
 * records, where every Cell attribute, even numeric-looking ones such as year or gear_num, is kept
 * as text, and every accessor only assigns or returns its field without checks or conversion.
 */
package com.bridevio.icar.entry;

import java.util.List;
import java.util.Map;

public class JYCarData {

    private int errcode;
    private String errmsg;
    /**
     * Null until setData is called; getData hands back this same map, so changes made through it
     * show up in this object.
     */
    private Map<String,List<Cell>> data;

    /**
     * errcode is 0 until setErrcode is called; this class gives no meaning to any value.
     */
    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }

    /**
     * Replaces the whole map; passing null makes getData return null.
     */
    public void setData(Map<String,List<Cell>> data) {
        this.data = data;
    }

    public Map<String,List<Cell>> getData() {
        return data;
    }

    /**
     * errmsg stays null until set.
     */
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * Non-static inner class: code outside JYCarData must create it through an instance, as
     * outer.new Cell(), and each Cell keeps a reference to that instance.
     */
    public class Cell{
        /**
         * Every field below starts null and changes only through its setter; none has a default
         * value or a check.
         */
        private String postscript;
        private String vehicle_id;
        private String name;
        private String pl;
        private String zws;
        private String listed_year;
        private String year;
        private String note;
        private String brand;
        private String line;
        private String car_set;
        private String driven_type;
        private String zllx;
        private String random_code;
        private String engine_desc;
        private String engine_model;
        private String effluent_standard;
        private String cfg_level;
        private String cscsjg;
        private String gearbox_type;
        private String array_type_name;
        private String valve_num_name;
        private String gear_num;
        private String wheel_base;
        private String cms;
        private String gyfs;
        private String jqxs;
        /**
         * brand_id and line_id share their names with the fields of JYBrandLine.DataList and
         * JYSeriseCarData.Car.
         */
        private String brand_id;
        private String line_id;
        private String power;

        /**
         * Setters accept any string, including null or empty, and overwrite the previous value
         * without a check.
         */
        public void setVehicle_id(String vehicle_id) {
            this.vehicle_id = vehicle_id;
        }

        /**
         * Getters return null for any field that was never set.
         */
        public String getPostscript() {
            return postscript;
        }

        public void setPostscript(String postscript) {
            this.postscript = postscript;
        }

        /**
         * Returns exactly what setVehicle_id last stored, with no trimming or normalising.
         */
        public String getVehicle_id() {
            return vehicle_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getPl() {
            return pl;
        }

        public void setZws(String zws) {
            this.zws = zws;
        }

        public String getZws() {
            return zws;
        }

        public void setListed_year(String listed_year) {
            this.listed_year = listed_year;
        }

        public String getListed_year() {
            return listed_year;
        }

        /**
         * listed_year and year are separate fields; setting one leaves the other unchanged.
         */
        public void setYear(String year) {
            this.year = year;
        }

        public String getYear() {
            return year;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getBrand() {
            return brand;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getLine() {
            return line;
        }

        public void setCar_set(String car_set) {
            this.car_set = car_set;
        }

        public String getCar_set() {
            return car_set;
        }

        public void setDriven_type(String driven_type) {
            this.driven_type = driven_type;
        }

        public String getDriven_type() {
            return driven_type;
        }

        public void setZllx(String zllx) {
            this.zllx = zllx;
        }

        public String getZllx() {
            return zllx;
        }

        /**
         * random_code is stored verbatim; nothing here generates or checks it.
         */
        public void setRandom_code(String random_code) {
            this.random_code = random_code;
        }

        public String getRandom_code() {
            return random_code;
        }

        public void setEngine_desc(String engine_desc) {
            this.engine_desc = engine_desc;
        }

        public String getEngine_desc() {
            return engine_desc;
        }

        public void setEngine_model(String engine_model) {
            this.engine_model = engine_model;
        }

        public String getEngine_model() {
            return engine_model;
        }

        public void setEffluent_standard(String effluent_standard) {
            this.effluent_standard = effluent_standard;
        }

        public String getEffluent_standard() {
            return effluent_standard;
        }

        public void setCfg_level(String cfg_level) {
            this.cfg_level = cfg_level;
        }

        public String getCfg_level() {
            return cfg_level;
        }

        public void setCscsjg(String cscsjg) {
            this.cscsjg = cscsjg;
        }

        public String getCscsjg() {
            return cscsjg;
        }

        public void setGearbox_type(String gearbox_type) {
            this.gearbox_type = gearbox_type;
        }

        public String getGearbox_type() {
            return gearbox_type;
        }

        public void setArray_type_name(String array_type_name) {
            this.array_type_name = array_type_name;
        }

        public String getArray_type_name() {
            return array_type_name;
        }

        public void setValve_num_name(String valve_num_name) {
            this.valve_num_name = valve_num_name;
        }

        public String getValve_num_name() {
            return valve_num_name;
        }

        /**
         * gear_num is kept as text, so a caller needing a number must parse it and handle empty or
         * malformed values.
         */
        public void setGear_num(String gear_num) {
            this.gear_num = gear_num;
        }

        public String getGear_num() {
            return gear_num;
        }

        /**
         * Like every field here, wheel_base is a string, so compare values only after parsing: as
         * text "900" sorts after "2800" because '9' is greater than '2'.
         */
        public void setWheel_base(String wheel_base) {
            this.wheel_base = wheel_base;
        }

        public String getWheel_base() {
            return wheel_base;
        }

        public void setCms(String cms) {
            this.cms = cms;
        }

        public String getCms() {
            return cms;
        }

        public void setGyfs(String gyfs) {
            this.gyfs = gyfs;
        }

        public String getGyfs() {
            return gyfs;
        }

        public void setJqxs(String jqxs) {
            this.jqxs = jqxs;
        }

        public String getJqxs() {
            return jqxs;
        }

        /**
         * power is stored as given; no unit or format is checked.
         */
        public void setPower(String power) {
            this.power = power;
        }

        public String getPower() {
            return power;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setLine_id(String line_id) {
            this.line_id = line_id;
        }

        public String getLine_id() {
            return line_id;
        }
    }
}

/*
 * Extends the library's ICarArchivesModel with wash fields and a has_read int, so one object
 * carries the base car record plus these extras. Each added field has a plain getter and setter.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

public class ICarArchivesInfoModel extends ICarArchivesModel {
    /**
     * Reads 0 when never set, because that is the default for an int field.
     */
    private int has_read;
    private int wash_cate_id;
    private String last_wash_time;
    /**
     * The day count is a String, so comparisons need parsing. As text, "9" sorts after "10".
     */
    private String not_wash_car_days;
    private String wash_car_type_name;
    private String wash_car_type_color;


    public int getWash_cate_id() {
        return wash_cate_id;
    }

    public void setWash_cate_id(int wash_cate_id) {
        this.wash_cate_id = wash_cate_id;
    }

    public String getLast_wash_time() {
        return last_wash_time;
    }

    public void setLast_wash_time(String last_wash_time) {
        this.last_wash_time = last_wash_time;
    }

    public String getNot_wash_car_days() {
        return not_wash_car_days;
    }

    public void setNot_wash_car_days(String not_wash_car_days) {
        this.not_wash_car_days = not_wash_car_days;
    }

    public String getWash_car_type_name() {
        return wash_car_type_name;
    }

    public void setWash_car_type_name(String wash_car_type_name) {
        this.wash_car_type_name = wash_car_type_name;
    }

    public String getWash_car_type_color() {
        return wash_car_type_color;
    }

    public void setWash_car_type_color(String wash_car_type_color) {
        this.wash_car_type_color = wash_car_type_color;
    }


    public int getHas_read() {
        return has_read;
    }

    public void setHas_read(int has_read) {
        this.has_read = has_read;
    }
}

/*
 * Data holder for one car record of a user: plate parts, model and logo, mileage, owner name and
 * mobile, several ids, and int flags for default, delete, edit and last-chosen. Each accessor
 * stores or returns the field as given, with no checks or conversion; int fields start at 0 and
 * strings at null. toString prints every field, so the whole record appears wherever that string
 * is logged.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

public class ICarArchivesModel implements Serializable {

    /**
     * Sentinel car ids; no field here is set to them, but because car_id starts at 0, an instance
     * whose car_id was never set already equals DEFAULT_CAR_ID_NOT_DATA, while DEFAULT_CAR_ID (-1)
     * must be assigned explicitly.
     */
    public static final int DEFAULT_CAR_ID = -1;
    public static final int DEFAULT_CAR_ID_NOT_DATA = 0;

    private String car_logo;
    /**
     * is_recommend_goods and is_icar_user are strings, unlike the int flags below, so tests on
     * them compare text rather than numbers.
     */
    private String is_recommend_goods;
    /**
     * Mileage is an int, capped at 2147483647; this class fixes no unit.
     */
    private int drive_mileage;
    /**
     * Three ids live side by side: icar_id and car_id as ints and vehicle_id as a string; the
     * setters keep them independent, so updating one never changes the others.
     */
    private int icar_id;
    private String mobile;
    private String letter_name;
    private String model_name;
    /**
     * car_no, short_name, letter_name and cars_num are separate strings; toString lists them apart
     * and nothing here joins them into one value.
     */
    private String car_no;
    private String name;
    private String short_name;
    private String cars_num;
    private String is_icar_user;
    private String vehicle_id;
    private int car_id;
    private int is_default; //1 true  0 false
    private int can_delete; //1 true  0 false
    private int can_edit;    //1 true  0 false

    /**
     * Not derived from the other flags; setting is_default does not touch if_last_choose, so both
     * may be 1 at once.
     */
    private int if_last_choose; //1 true  0 false

    public int getIf_last_choose() {
        return if_last_choose;
    }

    public void setIf_last_choose(int if_last_choose) {
        this.if_last_choose = if_last_choose;
    }

    public int getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(int can_delete) {
        this.can_delete = can_delete;
    }

    public int getCan_edit() {
        return can_edit;
    }

    public void setCan_edit(int can_edit) {
        this.can_edit = can_edit;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public String getIs_recommend_goods() {
        return is_recommend_goods;
    }

    public void setIs_recommend_goods(String is_recommend_goods) {
        this.is_recommend_goods = is_recommend_goods;
    }

    public int getDrive_mileage() {
        return drive_mileage;
    }

    public void setDrive_mileage(int drive_mileage) {
        this.drive_mileage = drive_mileage;
    }

    public int getIcar_id() {
        return icar_id;
    }

    public void setIcar_id(int icar_id) {
        this.icar_id = icar_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLetter_name() {
        return letter_name;
    }

    public void setLetter_name(String letter_name) {
        this.letter_name = letter_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getCars_num() {
        return cars_num;
    }

    public void setCars_num(String cars_num) {
        this.cars_num = cars_num;
    }

    public String getIs_icar_user() {
        return is_icar_user;
    }

    public void setIs_icar_user(String is_icar_user) {
        this.is_icar_user = is_icar_user;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    /**
     * Includes mobile and name along with ids and flags, so anything logging this string records
     * those values.
     */
    @Override
    public String toString() {
        return "ICarArchivesModel{" +
                "car_logo='" + car_logo + '\'' +
                ", is_recommend_goods='" + is_recommend_goods + '\'' +
                ", drive_mileage=" + drive_mileage +
                ", icar_id=" + icar_id +
                ", mobile='" + mobile + '\'' +
                ", letter_name='" + letter_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", car_no='" + car_no + '\'' +
                ", name='" + name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", cars_num='" + cars_num + '\'' +
                ", is_icar_user='" + is_icar_user + '\'' +
                ", vehicle_id='" + vehicle_id + '\'' +
                ", car_id=" + car_id +
                ", is_default=" + is_default +
                ", can_delete=" + can_delete +
                ", can_edit=" + can_edit +
                ", if_last_choose=" + if_last_choose +
                '}';
    }

}

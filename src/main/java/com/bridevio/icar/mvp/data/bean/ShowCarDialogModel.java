/*
 * Holds eleven String values for one car, among them car_id, car_no, model_name, drive_mileage,
 * wash_car_tip and app_QRCode, in a mutable bean with no logic of its own. Nothing is validated,
 * trimmed or defaulted, so every field reads null until its setter runs.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * Unlike most of the beans beside it, the class does not implement Serializable, so
 * ObjectOutputStream cannot write an instance.
 */
public class ShowCarDialogModel {
    private String car_id;
    private String car_logo;
    private String car_no;
    /**
     * cars_num, drive_mileage and not_wash_car_days look numeric but are kept as raw strings. Any
     * arithmetic must parse them first and handle null or non-numeric text itself.
     */
    private String cars_num;
    private String model_name;
    private String drive_mileage;
    private String not_wash_car_days;
    private String wash_car_type_name;
    /**
     * wash_car_type_color is stored exactly as given. Nothing here parses it, so a malformed value
     * is not caught at this point.
     */
    private String wash_car_type_color;
    private String wash_car_tip;
    /**
     * The mixed-case name carries into the accessors as getApp_QRCode and setApp_QRCode, so a
     * rename must change all three together.
     */
    private String app_QRCode;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCars_num() {
        return cars_num;
    }

    public void setCars_num(String cars_num) {
        this.cars_num = cars_num;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getDrive_mileage() {
        return drive_mileage;
    }

    public void setDrive_mileage(String drive_mileage) {
        this.drive_mileage = drive_mileage;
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

    public String getWash_car_tip() {
        return wash_car_tip;
    }

    public void setWash_car_tip(String wash_car_tip) {
        this.wash_car_tip = wash_car_tip;
    }

    public String getApp_QRCode() {
        return app_QRCode;
    }

    public void setApp_QRCode(String app_QRCode) {
        this.app_QRCode = app_QRCode;
    }
}

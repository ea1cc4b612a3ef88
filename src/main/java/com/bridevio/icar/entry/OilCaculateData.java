/*
 * Holds computed figures as plain fields with getters and setters, namely oil use, monthly and
 * total additions, mileage, costs and extra info, where only current_travle_mileage is an int and
 * the rest are strings.
 */
package com.bridevio.icar.entry;

public class OilCaculateData {

    private String latest_oil_use;
    private String month_oil_add;
    private String total_oil_add;
    /**
     * current_travle_mileage is 0 until set, so a zero reading and an unset value look the same.
     */
    private int current_travle_mileage;
    /**
     * month_cost and total_cost are strings; "9.5" and "10" compare as text with "9.5" after "10",
     * so parse before comparing.
     */
    private String month_cost;
    private String total_cost;
    private String other_info;

    public String getLatest_oil_use() {
        return latest_oil_use;
    }

    public void setLatest_oil_use(String latest_oil_use) {
        this.latest_oil_use = latest_oil_use;
    }

    public String getMonth_oil_add() {
        return month_oil_add;
    }

    public void setMonth_oil_add(String month_oil_add) {
        this.month_oil_add = month_oil_add;
    }

    public String getTotal_oil_add() {
        return total_oil_add;
    }

    public void setTotal_oil_add(String total_oil_add) {
        this.total_oil_add = total_oil_add;
    }

    public int getCurrent_travle_mileage() {
        return current_travle_mileage;
    }

    public void setCurrent_travle_mileage(int current_travle_mileage) {
        this.current_travle_mileage = current_travle_mileage;
    }

    public String getMonth_cost() {
        return month_cost;
    }

    public void setMonth_cost(String month_cost) {
        this.month_cost = month_cost;
    }

    public String getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }
}

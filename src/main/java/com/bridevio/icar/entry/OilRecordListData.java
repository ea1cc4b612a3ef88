/*
 * Holds a page of records with a total cost, a month label, a page count and InfoBean rows, each
 * of which also carries a show_time flag set through setShow_time.
 */
package com.bridevio.icar.entry;

import java.util.List;

public class OilRecordListData {

    private String total_cost;
    private String date_time_month;
    private int page_count;
    /**
     * Null until setInfo is called; getInfo returns this same list, so edits made through it
     * change this object.
     */
    private List<InfoBean> info;

    public String getDate_time_month() {
        return date_time_month;
    }

    public void setDate_time_month(String date_time_month) {
        this.date_time_month = date_time_month;
    }

    public String getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested class, so rows can be built on their own without an OilRecordListData.
     */
    public static class InfoBean {

        private String record_id;
        private String date_time_day;
        private String travle_mileage;
        /**
         * oil_amount, travle_mileage and cost_fee are strings, so "8" and "12" compare as text
         * with "8" placed after "12".
         */
        private String oil_amount;
        private String cost_fee;
        /**
         * show_time is false until setShow_time(true) is called.
         */
        private boolean show_time;

        /**
         * The getter is getShow_Time with a capital T, while the setter is setShow_time; call each
         * by its exact name.
         */
        public boolean getShow_Time() {
            return show_time;
        }

        public void setShow_time(boolean show_time) {
            this.show_time = show_time;
        }

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getDate_time_day() {
            return date_time_day;
        }

        public void setDate_time_day(String date_time_day) {
            this.date_time_day = date_time_day;
        }

        public String getTravle_mileage() {
            return travle_mileage;
        }

        public void setTravle_mileage(String travle_mileage) {
            this.travle_mileage = travle_mileage;
        }

        public String getOil_amount() {
            return oil_amount;
        }

        public void setOil_amount(String oil_amount) {
            this.oil_amount = oil_amount;
        }

        public String getCost_fee() {
            return cost_fee;
        }

        public void setCost_fee(String cost_fee) {
            this.cost_fee = cost_fee;
        }


    }
}

/*
 * Holds a paged list result made of a total cost string, a page count, and Info rows with an id,
 * date, mileage, project, fee and an integer flag, all behind plain getters and setters.
 */
package com.bridevio.icar.entry;

import java.util.List;

public class MaintainRecordListData {

    /**
     * total_cost is text, so summing or comparing costs needs parsing first.
     */
    private String total_cost;
    /**
     * page_count is 0 until setPage_count is called.
     */
    private int page_count;
    private List<Info> info;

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

    /**
     * Returns the stored list itself, null until setInfo is called; changes made through it alter
     * this object.
     */
    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    /**
     * Static nested class, so Info rows can be created without a MaintainRecordListData instance,
     * unlike the inner Cell in JYCarData.
     */
    public static class Info {
        private String record_id;
        private String date_time;
        private String travle_mileage;
        private String maintain_project;
        private String cost_fee;
        /**
         * is_maintain_record is an int, 0 by default; this class attaches no meaning to its
         * values.
         */
        private int is_maintain_record;

        public int getIs_maintain_record() {
            return is_maintain_record;
        }

        public void setIs_maintain_record(int is_maintain_record) {
            this.is_maintain_record = is_maintain_record;
        }

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        /**
         * travle_mileage and cost_fee are strings, so "95" and "120" compare as text with "95"
         * placed after "120".
         */
        public String getTravle_mileage() {
            return travle_mileage;
        }

        public void setTravle_mileage(String travle_mileage) {
            this.travle_mileage = travle_mileage;
        }

        public String getMaintain_project() {
            return maintain_project;
        }

        public void setMaintain_project(String maintain_project) {
            this.maintain_project = maintain_project;
        }

        public String getCost_fee() {
            return cost_fee;
        }

        public void setCost_fee(String cost_fee) {
            this.cost_fee = cost_fee;
        }
    }
}

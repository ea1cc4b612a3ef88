/*
 * Holds a vehicle's inspection records. has_read is an overall flag, and list holds one ListModel
 * per inspection report. Each entry carries the item name, time, store and worker names, its own
 * is_read flag, three counts kept as strings, and a report_id. Neither class implements
 * Serializable.
 */
package com.bridevio.icar.mvp.data.bean;

import java.util.List;

public class CarDetailsInspectModel {

    /**
     * has_read is an int that reads 0 when unset. Each entry's is_read is independent of it, and
     * nothing here derives one from the other.
     */
    private int has_read;
    private List<ListModel> list;

    public int getHas_read() {
        return has_read;
    }

    public void setHas_read(int has_read) {
        this.has_read = has_read;
    }

    public List<ListModel> getList() {
        return list;
    }

    public void setList(List<ListModel> list) {
        this.list = list;
    }

    /**
     * ListModel is a non-static inner class, so each instance holds a hidden reference to a
     * CarDetailsInspectModel. Outside the outer class it can only be built with the form outer.new
     * ListModel().
     */
    public class ListModel{
        private String item_name;

        private String time;

        private String sstore_name;

        private String worker_name;

        private int is_read;

        /**
         * The three counts are strings. Nothing here checks that they are numeric or that they add
         * up to any total.
         */
        private String item_inspected_count;

        private String item_not_inspected_count;

        private String item_uninspected_count;

        public String getReport_id() {
            return report_id;
        }

        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }

        /**
         * Declared after its accessors. Field position has no effect on behaviour.
         */
        private String report_id;

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getItem_inspected_count() {
            return item_inspected_count;
        }

        public void setItem_inspected_count(String item_inspected_count) {
            this.item_inspected_count = item_inspected_count;
        }

        public String getItem_not_inspected_count() {
            return item_not_inspected_count;
        }

        public void setItem_not_inspected_count(String item_not_inspected_count) {
            this.item_not_inspected_count = item_not_inspected_count;
        }

        public String getItem_uninspected_count() {
            return item_uninspected_count;
        }

        public void setItem_uninspected_count(String item_uninspected_count) {
            this.item_uninspected_count = item_uninspected_count;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSstore_name() {
            return sstore_name;
        }

        public void setSstore_name(String sstore_name) {
            this.sstore_name = sstore_name;
        }

        public String getWorker_name() {
            return worker_name;
        }

        public void setWorker_name(String worker_name) {
            this.worker_name = worker_name;
        }
    }
}

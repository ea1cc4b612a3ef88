/*
 * Serializable row for one service plan item: its name, an item count, a write-off count, an
 * occupy count and a last buy time, all kept as Strings behind plain accessors.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class WrieoffRecordDetailSecondModel implements Serializable {

    private String service_plan_item_name;
    /**
     * service_plan_item_num, write_off_times and occupy_num are Strings, so any arithmetic on them
     * needs parsing first, and a null or non-numeric value will make that parse fail.
     */
    private String service_plan_item_num;
    private String write_off_times;
    private String occupy_num;
    private String last_service_plan_buytime;

    public String getService_plan_item_name() {
        return service_plan_item_name;
    }

    public void setService_plan_item_name(String service_plan_item_name) {
        this.service_plan_item_name = service_plan_item_name;
    }

    public String getService_plan_item_num() {
        return service_plan_item_num;
    }

    public void setService_plan_item_num(String service_plan_item_num) {
        this.service_plan_item_num = service_plan_item_num;
    }

    public String getWrite_off_times() {
        return write_off_times;
    }

    public void setWrite_off_times(String write_off_times) {
        this.write_off_times = write_off_times;
    }

    public String getOccupy_num() {
        return occupy_num;
    }

    public void setOccupy_num(String occupy_num) {
        this.occupy_num = occupy_num;
    }

    public String getLast_service_plan_buytime() {
        return last_service_plan_buytime;
    }

    public void setLast_service_plan_buytime(String last_service_plan_buytime) {
        this.last_service_plan_buytime = last_service_plan_buytime;
    }
}

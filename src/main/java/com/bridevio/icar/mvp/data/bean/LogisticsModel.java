/*
 * Holds a shipment lookup result: String fields com, exp_company, sn, ship_type, state, message,
 * status, telphone and map_link, plus a list of LogisticsDetailsModel entries. No method converts,
 * checks or combines any value; each field has a plain getter and setter.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsModel implements Serializable {
    private String com;
    private String exp_company;
    private String sn;
    private String ship_type;
    /**
     * state, message and status are three independent Strings, and nothing here keeps them
     * consistent with each other.
     */
    private String state;
    private String message;
    private String status;
    private String telphone;
    private String map_link;
    private List<LogisticsDetailsModel> logistics_data;


    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getExp_company() {
        return exp_company;
    }

    public void setExp_company(String exp_company) {
        this.exp_company = exp_company;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getShip_type() {
        return ship_type;
    }

    public void setShip_type(String ship_type) {
        this.ship_type = ship_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getMap_link() {
        return map_link;
    }

    public void setMap_link(String map_link) {
        this.map_link = map_link;
    }

    /**
     * Returns null until setLogistics_data runs. The setter stores the given list itself, so later
     * changes the caller makes to that list show through this getter.
     */
    public List<LogisticsDetailsModel> getLogistics_data() {
        return logistics_data;
    }

    public void setLogistics_data(List<LogisticsDetailsModel> logistics_data) {
        this.logistics_data = logistics_data;
    }
}

/*
 * Serializable holder for the inputs of an order confirmation: goods and services each packed into
 * one string, the chosen store by numeric id and by address, and the car archive record.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

import java.io.Serializable;

public class ConfirmOrderParameterModel implements Serializable {
    /**
     * Goods and services are single strings, not lists, so whatever builds this model decides
     * their encoding.
     */
    private String goods;
    private String services;
    private String sstore_address;
    private int sstore_id;
    private ICarArchivesModel car_archives;

    public int getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public ICarArchivesModel getCar_archives() {
        return car_archives;
    }

    public void setCar_archives(ICarArchivesModel car_archives) {
        this.car_archives = car_archives;
    }
}

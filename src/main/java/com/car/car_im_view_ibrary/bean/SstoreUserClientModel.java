/*
 * Serializable holder for one client record with three string fields, an id, a name and an avatar.
 * Each field has a plain getter and setter with no checks, so any field stays null until it is
 * set.
 */
package com.car.car_im_view_ibrary.bean;

import java.io.Serializable;

public class SstoreUserClientModel implements Serializable{

    private String customer_client_id;
    private String customer_name;
    private String customer_avater;

    public String getCustomer_client_id() {
        return customer_client_id;
    }

    public void setCustomer_client_id(String customer_client_id) {
        this.customer_client_id = customer_client_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_avater() {
        return customer_avater;
    }

    public void setCustomer_avater(String customer_avater) {
        this.customer_avater = customer_avater;
    }
}

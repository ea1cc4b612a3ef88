/*
 * Reports a customer's type: an int flag for platform customers and the list of stores where the
 * user is a customer.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.StoreModel;

import java.io.Serializable;
import java.util.List;

public class CustomerTypeModel implements Serializable {

    private int is_platform_customer;
    private List<StoreModel> store_customer_list;

    public int getIs_platform_customer() {
        return is_platform_customer;
    }

    public void setIs_platform_customer(int is_platform_customer) {
        this.is_platform_customer = is_platform_customer;
    }

    public List<StoreModel> getStore_customer_list() {
        return store_customer_list;
    }

    public void setStore_customer_list(List<StoreModel> store_customer_list) {
        this.store_customer_list = store_customer_list;
    }


}

/*
 * One service line in an order: id, name, image, current and original price as text, and a count,
 * on top of BaseModel's fields.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.BaseModel;

/**
 * 订单中的服务
 */
public class ServiceModel extends BaseModel {
    private String service_id;
    private String service_name;
    private String service_img;
    /**
     * Both prices are text, so comparing them to show a discount needs parsing.
     */
    private String service_price;
    private String service_origin_price;
    private int service_count;

    public String getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_img() {
        return service_img;
    }

    public String getService_price() {
        return service_price;
    }

    public String getService_origin_price() {
        return service_origin_price;
    }

    public int getService_count() {
        return service_count;
    }
}

/*
 * Holds a delivery address and a logistics status for delivered goods, both as plain strings.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class DeliveryGoodsModel implements Serializable {
    /**
     * 配送地址
     */
    private String delivery_addr;

    /**
     * 物流状态
     */
    private String express_status;

    public String getDelivery_addr() {
        return delivery_addr;
    }

    public void setDelivery_addr(String delivery_addr) {
        this.delivery_addr = delivery_addr;
    }

    public String getExpress_status() {
        return express_status;
    }

    public void setExpress_status(String express_status) {
        this.express_status = express_status;
    }
}

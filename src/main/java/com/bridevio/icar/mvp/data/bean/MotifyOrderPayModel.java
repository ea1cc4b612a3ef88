/*
 * Reports a payment result as an int status plus a message, with constants naming the codes 0, 1
 * and 2.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class MotifyOrderPayModel implements Serializable {

    public static final int PAY_STATUS_FAIL = 0;
    public static final int PAY_STATUS_SUCCESS = 1;
    public static final int PAY_STATUS_CANCEL = 2;

    /**
     * Defaults to 0, which equals PAY_STATUS_FAIL, so an object whose status was never set reads
     * as a failure. Any value other than 0, 1 or 2 matches none of the constants.
     */
    private int pay_status;

    private String status_msg;

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }
}

/*
 * Holds a single code string through one getter and one setter; it is null until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * Description : 服务二维码
 */
public class ServiceCodeModel implements Serializable {

    private String service_code;
    public String getService_code() {
        return service_code;
    }
    public void setService_code(String service_code) {
        this.service_code = service_code;
    }
}

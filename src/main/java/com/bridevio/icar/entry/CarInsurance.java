package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * 车险: the insurer, the day it runs out and the days left until then.
 */
public class CarInsurance implements Serializable {

    private static final long serialVersionUID = 1L;

    private String insurance_company;

    private String expire_time;

    private int left_day;

    public String getInsurance_company() {
        return insurance_company;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getLeft_day() {
        return left_day;
    }
}

/*
 * Holds one bank name for the opening-bank choice list.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 开户银行
 */
public class OpenAccountBankModel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}

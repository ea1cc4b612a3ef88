/*
 * Holds only a draw type; if the data has none, it stays 0, which is not the store draw value.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 领取抽奖
 */
public class LuckDrawModel implements Serializable {
    private int type; // 1 门店抽奖

    public int getType() {
        return type;
    }
}

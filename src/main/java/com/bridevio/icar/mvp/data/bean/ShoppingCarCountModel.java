/*
 * Holds only the cart item count; if the data has none, it stays 0.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 购物车商品数量
 */
public class ShoppingCarCountModel implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}

package com.bridevio.icar.entry;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券列表 ({"data": [...]})
 */
public class CouponList implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<Coupon> data = new ArrayList<Coupon>();

    /**
     * Converts the coordinates of every entry's store to AMap ones (see Store.Coord).
     */
    public void Coord(Context context) {
        if (data == null) {
            return;
        }
        for (Coupon coupon : data) {
            if (coupon.store != null) {
                coupon.store.Coord(context);
            }
        }
    }
}

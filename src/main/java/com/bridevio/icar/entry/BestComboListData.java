/*
 * Answer of the combo order list. The orders sit two levels deep, under data and then data again,
 * and each Combo holds its store, module, goods name, prices and status.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的套餐订单: {"errcode": 0, "data": {"data": [combo, ...]}}
 */
public class BestComboListData {

    public int errcode;

    public String errmsg;

    public DataBean data;

    public static class DataBean {

        /**
         * Starts as an empty list, so a DataBean built with no orders has nothing to iterate
         * instead of null.
         */
        public List<Combo> data = new ArrayList<Combo>();

        /**
         * One combo order.
         */
        public static class Combo {

            public String order_id;

            public String store_name;

            public String module_name;

            public String module_icon;

            public String good_name;

            /**
             * 订单总价 / 实付
             */
            public String order_price;

            public String user_order_price;

            public String user_order_status;

            public String user_order_status_format;
        }
    }
}

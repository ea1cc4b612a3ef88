/*
 * Maps a JSON result with Gson, where the "data" object fills one Data record of string fields
 * plus an order_list array of inner Order records, and both mData and orderList start non-null so
 * they can be read before any JSON is bound.
 */
package com.bridevio.icar.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOilInfo implements Serializable {

    @SerializedName("data")
    public Data mData = new Data();

    public class Data implements Serializable {

        @SerializedName("order_id")
        public String order_id;

        @SerializedName("auth_code")
        public String auth_code;

        @SerializedName("auth")
        public String auth;

        @SerializedName("create_time")
        public String create_time;

        @SerializedName("gas_name")
        public String gas_name;

        @SerializedName("gas_num")
        public String gas_num;

        @SerializedName("price")
        public String price;

        public String amount;

        public String paid_amount;

        /**
         * isBuy is a string, not a boolean, so checks on it compare text.
         */
        @SerializedName("isBuy")
        public String isBuy;

        @SerializedName("gas_logo")
        public String gas_logo;

        /**
         * Starts empty, so looping over it works even when no orders are present.
         */
        @SerializedName("order_list")
        public ArrayList<Order> orderList = new ArrayList<Order>();

        /**
         * This is a different class from com.bridevio.icar.entry.Order. Inside Data, the simple
         * name Order means this inner class, not the top-level one.
         */
        public class Order implements Serializable {

            /**
             * order_id and create_time reuse the JSON key names of Data's own fields; each class
             * binds them separately.
             */
            @SerializedName("order_id")
            public String order_id;

            @SerializedName("order_code")
            public String order_code;

            @SerializedName("create_time")
            public String create_time;

            @SerializedName("desc")
            public String desc;

            @SerializedName("express_sn")
            public String express_sn;

            @SerializedName("express_name")
            public String express_name;

            @SerializedName("express_code")
            public String express_code;

        }
    }
}

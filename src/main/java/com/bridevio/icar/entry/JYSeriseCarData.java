/*
 * Same shape as JYBrandLine: an error code, a message, and a data block with a count string and a
 * list of Car rows holding four string fields.
 */
package com.bridevio.icar.entry;

import java.util.List;

public class JYSeriseCarData {

    public int errcode;
    public String errmsg;
    public DataBean data;


    public static class DataBean {

        public String count;
        public List<Car> data;


        public static class Car {

            public String brand_id;
            public String line_id;
            public String is_del;
            public String line;


        }
    }
}

/*
 * Response shape with an error code, a message, and a data block holding a count string and a list
 * of rows whose id and line fields are all strings.
 */
package com.bridevio.icar.entry;

import java.util.List;

public class JYBrandLine {

    public int errcode;
    public String errmsg;
    public DataBean data;


    public static class DataBean {

        public String count;
        public List<DataList> data;


        public static class DataList {

            public String brand_id;
            public String line_id;
            public String is_del;
            public String line;


        }
    }
}

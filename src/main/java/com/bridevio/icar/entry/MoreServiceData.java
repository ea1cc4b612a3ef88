/*
 * Holds an error code, a message and a list of categories, each with an id, a name and a list of
 * ThirdpartyData children, all reached through getters and setters.
 */
package com.bridevio.icar.entry;

import java.util.List;

public class MoreServiceData {

    private int errcode;
    private String errmsg;
    private List<ServiceCateData> data;

    /**
     * Non-static inner class, so code outside MoreServiceData needs an instance of it to create a
     * ServiceCateData.
     */
    public class ServiceCateData {

        private String cate_id;
        private String cate_name;
        private List<ThirdpartyData> children;

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        /**
         * The accessors are spelled Childeren while the field is children; setChilderen and
         * getChilderen are the only way to reach it.
         */
        public void setChilderen(List<ThirdpartyData> childeren) {
            this.children = childeren;
        }

        public List<ThirdpartyData> getChilderen() {
            return children;
        }
    }


    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setData(List<ServiceCateData> data) {
        this.data = data;
    }

    public List<ServiceCateData> getData() {
        return data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

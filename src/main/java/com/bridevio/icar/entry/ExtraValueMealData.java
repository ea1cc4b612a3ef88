/*
 * Holds a page of the combo list, the total page count and the tab categories, with getters only.
 * cate and list start as empty lists rather than null, so they can be iterated even when nothing
 * fills them. page_count is 0 until set.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 超值套餐列表: a page of combos, the number of pages and the categories of the tabs.
 */
public class ExtraValueMealData {

    /**
     * Total number of pages, 0 when unset.
     */
    private int page_count;

    private List<Cate> cate = new ArrayList<Cate>();

    private List<ListBean> list = new ArrayList<ListBean>();

    public int getPage_count() {
        return page_count;
    }

    public List<Cate> getCate() {
        return cate;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One combo of the list.
     */
    public static class ListBean {

        private String module_id;

        private String spec_id;

        private String cate_id;

        private String module_name;

        private String module_icon;

        /**
         * The price stays as text, as received; parse it before doing arithmetic with it.
         */
        private String module_price;

        private String good_name;

        public String getModule_id() {
            return module_id;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getModule_name() {
            return module_name;
        }

        public String getModule_icon() {
            return module_icon;
        }

        public String getModule_price() {
            return module_price;
        }

        public String getGood_name() {
            return good_name;
        }
    }
}

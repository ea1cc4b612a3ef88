package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stores that serve a combo, a page at a time.
 */
public class MealServeStoreListData {

    private int page_count;

    private List<DataBean> data = new ArrayList<DataBean>();

    public int getPage_count() {
        return page_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A store with its price for the combo and its distance in metres; is_selected marks the
     * store the user picked.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String store_id;

        private String store_name;

        private String store_address;

        private double distance;

        private String store_module_price;

        private boolean is_selected;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public double getDistance() {
            return distance;
        }

        public String getStore_module_price() {
            return store_module_price;
        }

        public boolean getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }
    }
}

package com.bridevio.icar.entry;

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
    public static class DataBean extends ExtraValueMealDetailData.StoreBean {

        private static final long serialVersionUID = 1L;

        private double distance;

        private String store_module_price;

        private boolean is_selected;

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

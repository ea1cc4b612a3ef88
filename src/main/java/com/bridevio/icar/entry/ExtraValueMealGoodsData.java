/*
 * Holds one page of goods that can replace an item of a combo, together with the total page count.
 * The received fields have only getters. selected is the only field with a setter, so it is the
 * local state a list changes when the user picks a good.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 超值套餐可更换的商品（一页），page_count 为总页数
 */
public class ExtraValueMealGoodsData {

    private int page_count;
    private List<ListBean> list = new ArrayList<ListBean>();

    public int getPage_count() {
        return page_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String goods_name;
        private String good_icon;
        private String spec_id;
        private String price;
        /** 是否为套餐当前选用的商品（本地标记） */
        private boolean selected;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGood_icon() {
            return good_icon;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public String getPrice() {
            return price;
        }

        /**
         * false until setSelected is called; a received entry without the key leaves it false.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

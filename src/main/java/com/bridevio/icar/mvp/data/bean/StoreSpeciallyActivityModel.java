/*
 * Mutable data holder for one floor: a name, a background image string and a list of nested
 * SpeciallyActivityModel entries, each carrying a package title, id, image and two price strings.
 * No field is checked or given a default, so every value, the list included, stays null until a
 * setter runs. Neither class here implements Serializable, unlike several of the neighbouring
 * beans.
 */
package com.bridevio.icar.mvp.data.bean;

import java.util.List;

public class StoreSpeciallyActivityModel {
    private String floor_name;
    private String floor_bg_img;
    /**
     * setList stores the caller's list itself and getList returns that same object, so changes
     * made to it through either side show up in this model.
     */
    private List<SpeciallyActivityModel> list;

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getFloor_bg_img() {
        return floor_bg_img;
    }

    public void setFloor_bg_img(String floor_bg_img) {
        this.floor_bg_img = floor_bg_img;
    }

    public List<SpeciallyActivityModel> getList() {
        return list;
    }

    public void setList(List<SpeciallyActivityModel> list) {
        this.list = list;
    }

    /**
     * floor_name is left out here, so two floors differing only by name print the same; the list
     * part relies on each entry's own toString below.
     */
    @Override
    public String toString() {
        return "StoreSpeciallyActivityModel{" +
                "floor_bg_img='" + floor_bg_img + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so an entry can be built on its own without an enclosing
     * StoreSpeciallyActivityModel instance.
     */
    public static class SpeciallyActivityModel {

        private String package_title;
        private String package_id;
        private String package_img;
        /**
         * Both prices are kept as strings, so any arithmetic or comparison between them needs
         * parsing by the caller first.
         */
        private String orgin_price;
        private String activity_price;

        public String getPackage_title() {
            return package_title;
        }

        public void setPackage_title(String package_title) {
            this.package_title = package_title;
        }

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public String getPackage_img() {
            return package_img;
        }

        public void setPackage_img(String package_img) {
            this.package_img = package_img;
        }

        public String getOrgin_price() {
            return orgin_price;
        }

        public void setOrgin_price(String orgin_price) {
            this.orgin_price = orgin_price;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(String activity_price) {
            this.activity_price = activity_price;
        }

        @Override
        public String toString() {
            return "SpeciallyActivityModel{" +
                    "package_title='" + package_title + '\'' +
                    ", package_id='" + package_id + '\'' +
                    ", package_img='" + package_img + '\'' +
                    ", orgin_price='" + orgin_price + '\'' +
                    ", activity_price='" + activity_price + '\'' +
                    '}';
        }
    }
}

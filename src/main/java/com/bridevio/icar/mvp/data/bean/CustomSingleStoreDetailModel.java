/*
 * Describes the layout of a custom single-store page: a background colour string, a floor model,
 * share data and a banner holding one URL.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class CustomSingleStoreDetailModel implements Serializable {
    private String page_bg_color;
    private StoreFloorModel floor;
    private StoreShareModel share;
    private Banner banner;

    public String getPage_bg_color() {
        return page_bg_color;
    }

    public void setPage_bg_color(String page_bg_color) {
        this.page_bg_color = page_bg_color;
    }

    public StoreFloorModel getFloor() {
        return floor;
    }

    public void setFloor(StoreFloorModel floor) {
        this.floor = floor;
    }

    public StoreShareModel getShare() {
        return share;
    }

    public void setShare(StoreShareModel share) {
        this.share = share;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * Builds the text from each nested object's own toString. Banner does not override it, so the
     * banner shows only its class name and hash code, not its URL.
     */
    @Override
    public String toString() {
        return "CustomSingleStoreDetailModel{" +
                "page_bg_color='" + page_bg_color + '\'' +
                ", floor=" + floor +
                ", share=" + share +
                ", banner=" + banner +
                '}';
    }

    /**
     * Non-static inner class, so each Banner keeps a reference to its enclosing
     * CustomSingleStoreDetailModel.
     */
    public class Banner {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

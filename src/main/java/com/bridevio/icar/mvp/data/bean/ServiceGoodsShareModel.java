/*
 * Holds the subset of service data used for a goods share: images, prices, the QR code string, a
 * background image, the name and a small store block. Like the other beans, it only stores values
 * through getters and setters. Unlike ServiceDetailsModel, neither it nor its inner class
 * implements Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
package com.bridevio.icar.mvp.data.bean;

import java.util.List;

public class ServiceGoodsShareModel {
    /**
     * Stored and returned as the same List reference, with no copy in either direction.
     */
    private List<String> service_img;
    private int off_shelf;
    /**
     * Prices stay Strings as given. max_price, min_price and shop_price are not compared or
     * reconciled here, and price_type is only stored.
     */
    private String max_price;
    private String min_price;
    private String original_price;
    private int price_type;
    private String service_QRCode;
    private String service_share_background_img;
    private String service_name;
    private String shop_price;
    private SstoreContentModel sstore_content;

    public List<String> getService_img() {
        return service_img;
    }

    public void setService_img(List<String> service_img) {
        this.service_img = service_img;
    }

    public int getOff_shelf() {
        return off_shelf;
    }

    public void setOff_shelf(int off_shelf) {
        this.off_shelf = off_shelf;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public String getService_QRCode() {
        return service_QRCode;
    }

    public void setService_QRCode(String service_QRCode) {
        this.service_QRCode = service_QRCode;
    }

    public String getService_share_background_img() {
        return service_share_background_img;
    }

    public void setService_share_background_img(String service_share_background_img) {
        this.service_share_background_img = service_share_background_img;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public SstoreContentModel getSstore_content() {
        return sstore_content;
    }

    public void setSstore_content(SstoreContentModel sstore_content) {
        this.sstore_content = sstore_content;
    }

    /**
     * This is a separate type from ServiceDetailsModel.SstoreContentModel despite the shared name,
     * and it has only mobile and sstore_name. As a non-static inner class, each instance needs an
     * enclosing ServiceGoodsShareModel to be created.
     */
    public class SstoreContentModel {
        private String mobile;
        private String sstore_name;


        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSstore_name() {
            return sstore_name;
        }

        public void setSstore_name(String sstore_name) {
            this.sstore_name = sstore_name;
        }
    }
}

/*
 * Holds the details of one service as plain fields, each with a getter and a setter. Three
 * non-static inner classes cover the nested parts: the before and after images, the store that
 * offers the service, and an introduction made of image ids and text. Nothing is computed or
 * checked, so int fields read 0 and string, list and object fields read null until they are set.
 * The class and its inner classes implement Serializable with no serialVersionUID, so changing
 * their fields breaks copies serialized earlier.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailsModel implements Serializable {
    private String share_webpageUrl;
    private String share_path;
    //是否有优惠券
    private int has_coupon;
    /**
     * bc_coupon is set on its own, and no setter ties it to has_coupon. A caller can therefore see
     * has_coupon as 0 next to a non-empty list, or the other way round.
     */
    private List<String> bc_coupon;
    //是否适用借款
    private int is_suit_debit;
    /**
     * All four prices (max, min, original, shop) stay Strings, so any comparison or sum needs the
     * caller to parse them. Null or non-numeric text is passed through unchanged.
     */
    private String max_price;
    private String min_price;
    /**
     * off_shelf and price_type are plain ints with no constants or range checks. Any value is
     * accepted, and 0 is both the default and a possible real value.
     */
    private int off_shelf;
    private String original_price;
    private int price_type;
    private String service_icon;
    private String service_QRCode;
    //分享海报背景图片
    private String service_share_background_img;
    /**
     * The getter returns the same List object that was set, not a copy. Changes made through the
     * returned list show up in this model.
     */
    private List<String> service_img;
    /**
     * Creating any of the three nested types outside this class needs an enclosing instance, as in
     * details.new ServiceIntroduceModel().
     */
    private ServiceIntroduceModel service_introduce;
    private String service_name;
    private String service_process;
    private String shop_price;
    private String service_period;
    private String service_estimated_time;
    private ServiceContrastImgModel service_contrast_img;
    private SstoreContentModel sstore_content;

    /**
     * As a non-static inner class, each instance keeps a hidden reference to its enclosing
     * ServiceDetailsModel. Serializing it also writes that outer object.
     */
    public class ServiceContrastImgModel implements Serializable {
        public String getFront_img() {
            return front_img;
        }

        public void setFront_img(String front_img) {
            this.front_img = front_img;
        }

        public String getLater_img() {
            return later_img;
        }

        public void setLater_img(String later_img) {
            this.later_img = later_img;
        }

        private String front_img;
        private String later_img;

    }

    /**
     * This is a different type from the SstoreContentModel in ServiceGoodsShareModel, and the two
     * can't be assigned to each other. This one also carries coordinates, address, id and work
     * time.
     */
    public class SstoreContentModel implements Serializable {
        /**
         * lat and lng are Strings, so map or distance code has to parse them itself, e.g.
         * Double.parseDouble(getLat()). That call throws on null or malformed text.
         */
        private String lat;
        private String lng;
        private String mobile;
        private String sstore_address;
        /**
         * sstore_id is an int here but a String in ShareTemplateModel. Moving a value between them
         * needs String.valueOf or Integer.parseInt.
         */
        private int sstore_id;
        private String sstore_name;

        public String getWork_time() {
            return work_time;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSstore_address() {
            return sstore_address;
        }

        public void setSstore_address(String sstore_address) {
            this.sstore_address = sstore_address;
        }

        public int getSstore_id() {
            return sstore_id;
        }

        public void setSstore_id(int sstore_id) {
            this.sstore_id = sstore_id;
        }

        public String getSstore_name() {
            return sstore_name;
        }

        public void setSstore_name(String sstore_name) {
            this.sstore_name = sstore_name;
        }

        private String work_time;
    }

    public class ServiceIntroduceModel implements Serializable {
        public List<String> getWximg_file_id() {
            return wximg_file_id;
        }

        public void setWximg_file_id(List<String> wximg_file_id) {
            this.wximg_file_id = wximg_file_id;
        }

        public String getWxservice_description() {
            return wxservice_description;
        }

        public void setWxservice_description(String wxservice_description) {
            this.wxservice_description = wxservice_description;
        }

        private List<String> wximg_file_id;
        private String wxservice_description;
    }

    /**
     * Each accessor from here down reads or writes its matching field directly, with no null
     * handling or validation.
     */
    public String getShare_webpageUrl() {
        return share_webpageUrl;
    }

    public void setShare_webpageUrl(String share_webpageUrl) {
        this.share_webpageUrl = share_webpageUrl;
    }

    public String getShare_path() {
        return share_path;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public int getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(int has_coupon) {
        this.has_coupon = has_coupon;
    }

    public List<String> getBc_coupon() {
        return bc_coupon;
    }

    public void setBc_coupon(List<String> bc_coupon) {
        this.bc_coupon = bc_coupon;
    }

    public int getIs_suit_debit() {
        return is_suit_debit;
    }

    public void setIs_suit_debit(int is_suit_debit) {
        this.is_suit_debit = is_suit_debit;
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

    public int getOff_shelf() {
        return off_shelf;
    }

    public void setOff_shelf(int off_shelf) {
        this.off_shelf = off_shelf;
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

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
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

    public List<String> getService_img() {
        return service_img;
    }

    public void setService_img(List<String> service_img) {
        this.service_img = service_img;
    }

    public ServiceIntroduceModel getService_introduce() {
        return service_introduce;
    }

    public void setService_introduce(ServiceIntroduceModel service_introduce) {
        this.service_introduce = service_introduce;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_process() {
        return service_process;
    }

    public void setService_process(String service_process) {
        this.service_process = service_process;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getService_period() {
        return service_period;
    }

    public void setService_period(String service_period) {
        this.service_period = service_period;
    }

    public String getService_estimated_time() {
        return service_estimated_time;
    }

    public void setService_estimated_time(String service_estimated_time) {
        this.service_estimated_time = service_estimated_time;
    }

    /**
     * service_contrast_img and sstore_content are null until set. Callers must check the nested
     * object before calling getFront_img() or getLat() on it.
     */
    public ServiceContrastImgModel getService_contrast_img() {
        return service_contrast_img;
    }

    public void setService_contrast_img(ServiceContrastImgModel service_contrast_img) {
        this.service_contrast_img = service_contrast_img;
    }

    public SstoreContentModel getSstore_content() {
        return sstore_content;
    }

    public void setSstore_content(SstoreContentModel sstore_content) {
        this.sstore_content = sstore_content;
    }
}
